/*
 * Plain Serializable holder for one course: its id, title, picture, price text, schedule count,
 * detail page and trainer, with duration kept as both an int and a ready-made string.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class CourseData implements Serializable {
    public long id;
    public String title;
    public String picture;
    public String currentprice; // 现价
    public int schedule_num; // 排课数量
    public String detail_page;
    public String trainer_name;
    public long trainer_id;

    public int duration;
    public String duration_str;


}
