package com.lanrazo.jobtool.adapter;

import android.content.Context;

import com.lanrazo.jobtool.explore.model.HistoryRecruit;

import java.util.List;

/**
 * One row per past recruitment season of a company: its year and name.
 */
public class RecruitSeasonAdapter extends ScheduleCompanyAdapter {
    public RecruitSeasonAdapter(List<HistoryRecruit> list, Context context) {
        super(labels(list), context);
    }

    private static String[] labels(List<HistoryRecruit> list) {
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.get(i).year + " " + list.get(i).name;
        }
        return labels;
    }
}
