/*
 * Adapts an array of strings to a list, one plain text row each, using the platform's
 * simple_list_item_1 layout. HistoryRecruitAdapter and RecruitSeasonAdapter reuse it by passing in
 * their own texts.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row per given text.
 */
public class ScheduleCompanyAdapter extends BaseAdapter {
    private final String[] items;
    private final Context context;

    public ScheduleCompanyAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1's root is a TextView, so convertView is cast directly below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
