/*
 * Serializable schedule entry for a position, with date, type code, company, city, address and
 * post fields, plus a static lookup from a type code to its section label.
 */
package com.lanrazo.jobtool.explore.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PositionDetailSchedule implements Serializable {
    public int id;
    public String date;
    public String type;//"1" 表示宣讲
    public String companyname;
    public String cityname;
    public String address;
    public String companyid;
    public String postid;
    public String isadd;
    public String postname;

    /**
     * Maps codes 0 to 7 to fixed labels by exact string match; null, empty or any other string,
     * e.g. "8" or " 1", yields an empty string.
     */
    public static String getSectionNameByType(String sectionCode) {
        if(TextUtils.isEmpty(sectionCode)) {
            return "";
        } else if(sectionCode.equals("0")) {
            return "其他";
        } else if(sectionCode.equals("1")) {
            return "宣讲";
        } else if(sectionCode.equals("2")) {
            return "投简历";
        } else if(sectionCode.equals("3")) {
            return "笔试";
        } else if(sectionCode.equals("4")) {
            return "一面";
        } else if(sectionCode.equals("5")) {
            return "二面";
        } else if(sectionCode.equals("6")) {
            return "终面";
        } else if(sectionCode.equals("7")) {
            return "offer";
        } else {
            return "";
        }
    }
}
