/*
 * Company detail bundle: one basic-information record plus lists of past recruitment records and
 * current open positions.
 */
package com.lanrazo.jobtool.explore.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 公司详情
 */
public class CompanyInfo implements Serializable {

    public CompanyIntroduction companyinfo;//公司基本信息

    public LinkedList<HistoryRecruit> historyinfo;//数组	历史招聘信息

    public LinkedList<NewPosition> postinfo;//数组	当前活动岗位信息
}
