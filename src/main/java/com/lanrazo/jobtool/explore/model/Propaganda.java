package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 品牌宣传
 */
public class Propaganda implements Serializable {

    /**
     * cid and catid are ints here, unlike CompanySearchResult's string cid.
     */
    public int cid;//公司ID
    public String cname;//公司名称
    public int catid;//品牌宣讲类型分组id
    public String category;//品牌宣讲类型
    public String logo;//品牌宣讲logo
}
