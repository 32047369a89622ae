/*
 * Serializable holder for one evaluation: the rated CourseData, free text, an overall score and
 * three separate integer scores.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class EvaluateData implements Serializable {

    public long id;
    public CourseData course;
    public String content;
    public int evalute;
    public int evalute_attitude;
    public int evalute_content;
    public int evalute_harvest;
}
