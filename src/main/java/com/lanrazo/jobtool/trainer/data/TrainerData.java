/*
 * Serializable trainer record carrying profile, pricing, promotion, grade and comment fields plus
 * the trainer's courses as CourseData. Its two level helpers turn a numeric level into a localized
 * label read from the application's string resources. The instance form reads this record's own
 * level. The static form takes any level, so code holding only a number, such as the level stored
 * on an order or comment, gets the same text.
 */
package com.lanrazo.jobtool.trainer.data;

import com.lanrazo.jobtool.MyApplication;
import com.lanrazo.jobtool.R;

import java.io.Serializable;
import java.util.List;

public class TrainerData implements Serializable {
    public long id;
    public String name;
    public String title;
    public int level;
    public List<String> brief;
    public int promotion; // 1 是0否
    public String currentprice;
    public String originprice;
    public String discount;
    public String avatar;
    public String introduction_page;
    public int evaluate; // 评价
    public int sales_activity;

    public List<CourseData> course;

    public String value_grade;
    public String attitude_grade;
    public String content_grade;
    public int comment_num;
    public String lecture_category_name;
    public String description;

    public String lectures;
    public boolean mIsAbs = false;

    /**
     * Levels 1 and 2 each have their own string; every other value, including 0, negatives and 3
     * or 7, falls to the default label. It depends on MyApplication.getInstance() being available
     * when called.
     */
    public String getLevelString() {
        String ret = "";
        switch (level) {
            case 1:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_super_start);
                break;
            case 2:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_senior);
                break;
            default:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_advanced);
                break;
        }
        return ret;
    }

    /**
     * Same three-way mapping as the instance method, for callers that have a level number but no
     * TrainerData.
     */
    public static String getLevelString(int level) {
        String ret = "";
        switch (level) {
            case 1:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_super_start);
                break;
            case 2:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_senior);
                break;
            default:
                ret = MyApplication.getInstance().getString(R.string.trainer_level_advanced);
                break;
        }
        return ret;
    }
}
