/*
 * Serializable holder for one timed slot of a lecture: a date plus integer start and end times.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class CourseTime implements Serializable {
    public long id;
    public long lecture_id;
    public String date;
    public int starttime;
    public int endtime;


}
