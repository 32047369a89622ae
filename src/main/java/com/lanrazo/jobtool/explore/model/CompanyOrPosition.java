/*
 * Holds either a company brand or a position in one record, with flag choosing which name
 * getKeyString returns.
 */
package com.lanrazo.jobtool.explore.model;

import com.lanrazo.jobtool.profile.common.CommonData;

import java.io.Serializable;

/**
 * 保存:公司(品牌)/职位名称保存在同一个类中.
 */
public class CompanyOrPosition extends CommonData implements Serializable{
    public int companyid;
    public String companyname;//如果该纪录是公司品牌类型（flag=1），公司(品牌)的名称.
    public int positionid;
    public String positionname; //如果该纪录是职位类型（flag=0），职位名称.
    public int flag; //通过flag判断纪录类型,flag=1表示是品牌类型,flag=0,表示是职位类型.

    @Override
    public String getKeyString() {
        // flag 1 returns companyname; any other value, not just 0, returns positionname.
        return flag==1?companyname:positionname;
    }
}
