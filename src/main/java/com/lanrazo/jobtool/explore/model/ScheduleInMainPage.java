/*
 * Serializable recruitment-schedule entry for the main page, with date, reminder, remark, ids,
 * company, city and post names, plus string flags for type and position presence.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 主界面内招聘日程
 */
public class ScheduleInMainPage implements Serializable {
    public String date;
    public String remindtime;
    public String remark;
    public String sid;
    public String id;
    public int companyid;
    public String schename;
    public String cname;
    public String rname;
    public String type;//1是宣讲，0为其他
    public String isadd;//1是有岗位，0为无岗位
    public String address;
    public String cityname;
    public String companyname;
    public String postname;
}
