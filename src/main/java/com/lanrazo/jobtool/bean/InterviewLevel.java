/*
 * Names the stages of a job application in order, each paired with a fixed number so a stage can
 * be stored as an int and read back with toInterviewLevel.
 */
package com.lanrazo.jobtool.bean;

public enum InterviewLevel {
    None(0),         /*无*/
    Declare(1),      /*宣讲会*/
    DeliverResume(2),/*投递简历*/
    Written(3),      /*笔试*/
    Interview_01(4), /*一面*/
    Interview_02(5), /*二面*/
    Interview_end(6),/*终面*/
    Offer(7),        /*offer*/
    Other(8);        /*回执*/

    /**
     * Numbers run 0 to 8 in declaration order.
     */
    private int level;

    private InterviewLevel(int level) {
        this.level = level;
    }

    public int getValue() {
        return level;
    }

    /**
     * Any number outside 0 to 8, such as -1 or 9, falls through to None, so the result is never
     * null.
     */
    public static InterviewLevel toInterviewLevel(int level) {
        switch (level) {
            case 0: return InterviewLevel.None;        /*无*/
            case 1: return InterviewLevel.Declare;     /*宣讲会*/
            case 2: return InterviewLevel.DeliverResume;/**投递简历**/
            case 3: return InterviewLevel.Written;     /**笔试*/
            case 4: return InterviewLevel.Interview_01;/*一面*/
            case 5: return InterviewLevel.Interview_02;/*二面*/
            case 6: return InterviewLevel.Interview_end;/*终面*/
            case 7: return InterviewLevel.Offer;        /*offer*/
            case 8: return InterviewLevel.Other;        /*回执*/
        }

        return InterviewLevel.None;
    }
}
