package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrazo.jobtool.explore.model.HistoryRecruit;

import java.util.List;

/**
 * One row per past recruitment season of a company: its year and name.
 */
public class RecruitSeasonAdapter extends BaseAdapter {
    private final List<HistoryRecruit> list;
    private final Context context;

    public RecruitSeasonAdapter(List<HistoryRecruit> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        HistoryRecruit item = list.get(position);
        ((TextView) convertView).setText(item.year + " " + item.name);
        return convertView;
    }
}
