/*
 * Turns one HistoryRecruit into five labelled lines and shows them through ScheduleCompanyAdapter,
 * one row per line in the order given.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;

import com.lanrazo.jobtool.explore.model.HistoryRecruit;

/**
 * The fields of one past recruitment season, a row each.
 */
public class HistoryRecruitAdapter extends ScheduleCompanyAdapter {
    public HistoryRecruitAdapter(HistoryRecruit historyInfo, Context context) {
        // String concatenation turns a null field into the text null after its label.
        super(new String[]{
                "招聘名：" + historyInfo.name,
                "年份：" + historyInfo.year,
                "开始时间：" + historyInfo.starttime,
                "结束时间：" + historyInfo.endtime,
                "岗位个数：" + historyInfo.pnumber}, context);
    }
}
