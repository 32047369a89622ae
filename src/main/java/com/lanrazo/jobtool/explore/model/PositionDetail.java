/*
 * Serializable detail record for one position, with ids and names for company, city, degree and
 * category, plus description, requirements and price text.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 岗位信息详情
 *
 */
public class PositionDetail implements Serializable {
    public String cid;
    public String cityid;
    public String name;
    public String cityname;
    public int companyid;
    public String degreeid;
    public String degreename;//学历
    public String description;//岗位描述
    public String require;//岗位要求
    public String proferequire;//岗位要求
    public String catname;//岗位所属分类
    public int id;//岗位ID
    public String price;//职位标签
}
