package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 历史招聘
 */
public class HistoryRecruit implements Serializable {
    /**
     * Times and the position count are kept as strings, unparsed.
     */
    public String year;//招聘日程所在年份
    public String starttime;//招聘开始时间
    public String endtime;//招聘结束时间
    public String name;//招聘名
    public String pnumber;//岗位个数
}
