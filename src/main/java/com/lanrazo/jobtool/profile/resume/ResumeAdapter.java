/*
 * List adapter showing each resume as a title row with its creation date below. setData and
 * setOnClickListener both refresh the list, and every row gets the same click listener. The row's
 * resume is stored on the row view under R.id.id_data, so the listener can find which one was
 * tapped.
 */
package com.lanrazo.jobtool.profile.resume;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.profile.data.ResumeData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's resumes by title and date; a tapped row carries its resume under R.id.id_data.
 */
public class ResumeAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Starts empty. setData stores the given list itself, which must not be null.
     */
    private List<ResumeData> mData = new ArrayList<ResumeData>();
    private View.OnClickListener mOnClickListener;

    public ResumeAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(List<ResumeData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        // Refreshes the list so rows already shown pick up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; its texts, tag and listener are all set again
        // below.
        if (convertView == null) {
            convertView = View.inflate(mActivity, android.R.layout.simple_list_item_2, null);
        }
        // ctime is read as seconds and multiplied by 1000 for Date, so 86400 shows as one day
        // after 1970-01-01.
        ResumeData resume = mData.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(resume.title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(resume.ctime * 1000)));
        // Stored under a resource id key, so other tags on the row are untouched.
        convertView.setTag(R.id.id_data, resume);
        convertView.setOnClickListener(mOnClickListener);
        return convertView;
    }
}
