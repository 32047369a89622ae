/*
 * Backs a grid of job-schedule stages. Each label string is shown in a cell with a stage icon
 * picked by its position, an optional choice marker, and a green or white highlight. Highlight
 * state lives in a list of flags parallel to the labels. A tap goes to changeState, which updates
 * the flags and asks the grid to redraw; getView then reads those flags while filling each
 * recycled cell.
 */
package com.lanrazo.jobtool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ScheduleProgressGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, and getCount, getItem and getView all read it
     * directly.
     */
    private ArrayList<String> listbean;
    /**
     * Index of the item last tapped in single-choice mode, or -1 before any tap.
     */
    private int lastPosition = -1;
    private boolean showChoose;
    private boolean multiChoose = false;
    /**
     * One highlight flag per label, all false at construction, so index i matches listbean
     * position i for the items present then.
     */
    private ArrayList<Boolean> mImage_bs = new ArrayList<Boolean>();

    /**
     * Leaves showChoose false, so choice markers stay hidden.
     */
    public ScheduleProgressGridViewAdapter(Context context, ArrayList<String> listbean) {
        this.context = context;
        this.listbean = listbean;
        for (int i = 0; i < listbean.size(); i++) {
            mImage_bs.add(false);
        }
    }

    public ScheduleProgressGridViewAdapter(Context context, ArrayList<String> listbean, boolean showChoose) {
        this.context = context;
        this.listbean = listbean;
        this.showChoose = showChoose;
        for (int i = 0; i < listbean.size(); i++) {
            mImage_bs.add(false);
        }
    }

    /**
     * In single-choice mode the previous pick is cleared before toggling. With item 2 picked,
     * tapping 4 clears 2 and sets 4; tapping 2 again clears it, then toggles it back to true, so
     * it stays picked.
     */
    public void changeState(int position) {
        if (multiChoose) {
            mImage_bs.set(position, (!mImage_bs.get(position)));
        } else {
            // -1 means nothing has been picked yet, so there is no earlier flag to clear.
            if (lastPosition != -1) {
                mImage_bs.set(lastPosition, false);
            }
            mImage_bs.set(position, !mImage_bs.get(position));
            lastPosition = position;
        }

        // Without this the grid keeps showing the old highlight until it redraws for another
        // reason.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listbean.size();
    }

    @Override
    public Object getItem(int position) {
        return listbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated once and cached in a Holder tag, so a recycled cell skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_schedule_section, null);
            holder = new Holder();
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_item_company_city);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_item_company_city);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_schedule_progress_choose);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_schedule_progress_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv.setText(listbean.get(position));
        // Visibility and colours are set on every bind because a recycled cell still carries the
        // previous item's state.
        if (showChoose) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setVisibility(View.GONE);
        }
        if (mImage_bs.get(position)) {
            holder.rl.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.tv.setTextColor(Color.WHITE);
        } else {
            holder.rl.setBackgroundColor(Color.WHITE);
            holder.tv.setTextColor(Color.BLACK);
        }

        // The icon follows the position, not the label: position 3 always gets schedule_3, and
        // positions above 7 set no icon.
        switch (position) {
            case 0:
                holder.icon.setBackgroundResource(R.drawable.schedule_0);
                break;
            case 1:
                holder.icon.setBackgroundResource(R.drawable.schedule_1);
                break;
            case 2:
                holder.icon.setBackgroundResource(R.drawable.schedule_2);
                break;
            case 3:
                holder.icon.setBackgroundResource(R.drawable.schedule_3);
                break;
            case 4:
                holder.icon.setBackgroundResource(R.drawable.schedule_4);
                break;
            case 5:
                holder.icon.setBackgroundResource(R.drawable.schedule_5);
                break;
            case 6:
                holder.icon.setBackgroundResource(R.drawable.schedule_6);
                break;
            case 7:
                holder.icon.setBackgroundResource(R.drawable.schedule_7);
                break;
            default:
                break;

        }

        return convertView;
    }

    /**
     * Caches the four child views of one cell.
     */
    static class Holder {
        TextView tv;
        ImageView iv;
        RelativeLayout rl;
        ImageView icon;
    }
}
