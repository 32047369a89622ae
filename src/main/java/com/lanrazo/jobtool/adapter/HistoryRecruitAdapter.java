package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrazo.jobtool.explore.model.HistoryRecruit;

/**
 * The fields of one past recruitment season, a row each.
 */
public class HistoryRecruitAdapter extends BaseAdapter {
    private final String[] rows;
    private final Context context;

    public HistoryRecruitAdapter(HistoryRecruit historyInfo, Context context) {
        this.context = context;
        rows = new String[]{
                "招聘名：" + historyInfo.name,
                "年份：" + historyInfo.year,
                "开始时间：" + historyInfo.starttime,
                "结束时间：" + historyInfo.endtime,
                "岗位个数：" + historyInfo.pnumber};
    }

    @Override
    public int getCount() {
        return rows.length;
    }

    @Override
    public Object getItem(int position) {
        return rows[position];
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
        ((TextView) convertView).setText(rows[position]);
        return convertView;
    }
}
