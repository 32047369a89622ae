package com.lanrazo.jobtool.explore.model;

/**
 * 公司（品牌）
 */
public class Company {
    /**
     * The company ID is an int here but a String in CompanySearchResult.
     */
    public int cid;//公司ID
    public String cname;//公司名称
}
