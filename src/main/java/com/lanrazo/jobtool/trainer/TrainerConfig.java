/*
 * Server path constants for the trainer feature: trainers, their lectures and time slots, lecture
 * orders and comments. TrainerProfileActivity passes ADDRESS_TRAINER_INFO and ADDRESS_COURSE_LIST
 * to CommonHttpRequest.setAddress.
 */
package com.lanrazo.jobtool.trainer;

public class TrainerConfig {
    public static final String ADDRESS_TRAINER_LIST="/Trainer/get_list";
    public static final String ADDRESS_TRAINER_INFO="/Trainer/get_info_by_id";
    //获取培训师下的培训课程详细
    public static final String ADDRESS_COURSE_LIST="/Trainer_lecture/get_list";
    public static final String ADDRESS_COURSE_INFO="/Trainer_lecture/get_info_by_id";
    //获取培训时间列表
    public static final String ADDRESS_COURSE_INFO_TIME="/Trainer_lecture_time/get_list";
    /**
     * Order endpoints: place an order, list orders, delete one and fetch one by id; cancelling
     * uses its own path below.
     */
    public static final String ADDRESS_SUBMIT_ORDER="/Lecture_order/order";
    public static final String ADDRESS_ORDER_LIST="/Lecture_order/get_list";
    public static final String ADDRESS_LECTURE_DEL="/Lecture_order/delOrder";
    public static final String ADDRESS_ORDER_INFO="/Lecture_order/get_info_by_id";
    //撤销订单
    public static final String ADDRESS_LECTURE_CANCEL="/Lecture_order/cancel";
    //提交评论
    public static final String ADDRESS_LECTURE_COMMENT="/Lecture_comment/comment";
    //获取评论列表
    public static final String ADDRESS_LECTURE_COMMENT_LIST="/Lecture_comment/get_list";

}
