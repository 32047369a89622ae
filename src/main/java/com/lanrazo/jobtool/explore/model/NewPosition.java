package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 岗位信息
 *
 */
public class NewPosition implements Serializable {

    /**
     * Carries two company IDs: cid as a String and companyid as an int. require and proferequire
     * are separate fields.
     */
    public String cid;//公司ID
    public String cityid;//地理位置ID
    public String name;//岗位名称
    public String cityname;//城市名
    public int companyid;//公司ID
    public String degreeid;//学历ID
    public String degreename;//学历
    public String description;//岗位描述
    public String require;//岗位要求
    public String proferequire;//岗位要求
    public String catname;//岗位所属分类
    public int id;//岗位ID
    public String price;//赏金
    public String positioncategory;
}
