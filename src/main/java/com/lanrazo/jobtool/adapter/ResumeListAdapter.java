/*
 * Lists resume titles in single-choice rows and remembers the tapped position in chosen; each tap
 * redraws the list so only that row is checked. Callers read the choice through getChosen.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lanrazo.jobtool.profile.data.ResumeData;

import java.util.List;

/**
 * The user's resumes by title, of which one can be chosen.
 */
public class ResumeListAdapter extends BaseAdapter {
    private final List<ResumeData> list;
    private final Context context;
    /**
     * Starts at -1, which matches no row, so nothing is checked until the first tap.
     */
    private int chosen = -1;

    public ResumeListAdapter(List<ResumeData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The chosen row, or -1 when none is.
     */
    public int getChosen() {
        return chosen;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's single-choice row layout has a CheckedTextView as its root, which the
            // cast below relies on.
            convertView = View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(list.get(position).title);
        // Set on every bind, because a recycled row would otherwise keep the check state of its
        // previous item.
        row.setChecked(position == chosen);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = position;
                // Redraws all rows so that the previously chosen row is unchecked.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
