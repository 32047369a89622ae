package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;

/**
 * 公司介绍
 */
public class CompanyIntroduction implements Serializable {

    /**
     * Descriptive company profile; every field is a plain string.
     */
    public String brief;//一句话简介
    public String category;//行业
    public String cproperty;//公司性质
    public String csize;//公司规模
    public String logo;//公司logo
    public String cproducts;//运营范围
    public String cdesc;//公司描述
}
