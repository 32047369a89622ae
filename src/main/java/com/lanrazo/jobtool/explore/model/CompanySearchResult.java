package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 公司搜索结果
 *
 */
public class CompanySearchResult implements Serializable {
    /**
     * Every field is a String here, including cid, unlike Company.
     */
    public String cid;//公司ID
    public String cname;//公司名称
    public String logo;//公司Logo
    public String category;//公司所属行业
    public String address;//公司所属地址
    public String cproperty;//公司性质
    public String csize;//公司人数
    public String brief;//一句话简介
}
