/*
 * Plain Serializable holder with public fields tying a lecture, a user and a trainer together by
 * id, alongside their display text, several text grades, an integer grade and a time; it has no
 * methods.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class CommentData implements Serializable {

    public long id;
    public long lecture_id;
    public long user_id;

    public String lecture_picture;
    public String lecture_titile;
    public String user_name;
    public String user_avatar;
    public String value_grade;
    public String content_grade;
    public String description;
    public String trainer_avatar;
    public String attitude_grade;
    public String trainer_name;
    public int trainer_level;

    public long trainer_id;

    public int grade;
    public int ctime;



}
