/*
 * Serializable holder for one order: ids, a status code, creation time, lecture and price text,
 * user and trainer display fields, start time, duration and payment type, with a static helper
 * that turns a status code into its display label.
 */
package com.lanrazo.jobtool.trainer.data;

import java.io.Serializable;

public class OrderData implements Serializable {
    public long id; // 订单id
    public long lecture_id; //课程id
    public int status; // 订单状态
    public int ctime; // 下单时间
    /*
    -300	未上课
	-200	订单取消
	-100	交易失败
	0       待付款
	100	    待上课
	200	    待评价
	300	    已完成

     */
    public String lecture_titile; // 课程标题
    public String lecture_picture; // 图片
    public String order_price; // 价格

    public String user_name;
    public String trainer_name;
    public  long trainer_id;
    public int trainer_level;
    public String trainer_avatar;

    public int start_time;
    public int duration;
    public String duration_str;
    public String user_phone;
    public int pay_type;


    /**
     * Returns the label for each of the seven codes listed above; any other code, for example 50,
     * matches no case and yields the empty string, so callers never get null.
     */
    public static String getStatusString(int status) {
        // 获取显示状态
        String ret = "";
        switch (status) {
            case -300: ret = "未上课"; break;
            case -200: ret = "已取消"; break;
            case -100: ret = "交易失败"; break;
            case 0: ret = "待付款"; break;
            case 100: ret = "待上课"; break;
            case 200: ret = "待评价"; break;
            case 300: ret = "已完成"; break;

        }
        return  ret;
    }
}
