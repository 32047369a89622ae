/*
 * One company group in an expandable list: group id, group name and that group's companies.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 新探索界面公司列表中子列表类
 */
public class NewExpandableCompany implements Serializable {
    public String catid;//分组ID
    public String catname;//分组名称
    public LinkedList<Company> companyinfo;//每一个分组下的公司列表信息
}
