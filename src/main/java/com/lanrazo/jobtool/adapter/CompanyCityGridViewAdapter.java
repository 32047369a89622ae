/*
 * Shows recruit cities as grid cells and tracks the selected ones in a Boolean list that runs
 * parallel to the city list. A selected cell is green with white text, and any other cell is white
 * with black text. changeState flips a cell and refreshes the grid; in single-choice mode, which
 * is the default, it first clears the last cell chosen.
 */
package com.lanrazo.jobtool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.RecruitCity;

import java.util.ArrayList;
import java.util.LinkedList;

@SuppressLint("ResourceAsColor")
public class CompanyCityGridViewAdapter extends BaseAdapter
{
	private LinkedList<RecruitCity> listbean;
	private Context context;
	/**
	 * -1 means no cell has been chosen yet in single-choice mode.
	 */
	private int lastPosition = -1;
	private boolean multiChoose = false;
	// 用来控制选中的状态
	private ArrayList<Boolean> mImage_bs = new ArrayList<Boolean>();

	public CompanyCityGridViewAdapter(Context context,
			LinkedList<RecruitCity> listbean) {
		this.context = context;
		this.listbean = listbean;
		// The flags are sized once, here. listbean must not grow later, because getView reads a
		// flag for every position.
		for (int i = 0; i < listbean.size(); i++) {
			mImage_bs.add(false);
		}
	}

	public void changeState(int position) {
		if (multiChoose == true) {
			mImage_bs.set(position, !mImage_bs.get(position));
		} else {
			// Tapping cell 2 and then cell 5 clears 2 and selects 5. Tapping 5 again sets it false
			// and then flips it back to true, so in this mode the chosen cell stays selected.
			if (lastPosition != -1) {
				mImage_bs.set(lastPosition, false);
			}
			mImage_bs.set(position, !mImage_bs.get(position));
			lastPosition = position;
		}
		notifyDataSetChanged();
	}

	static class Holder {
		RelativeLayout rl;
		TextView tv;
	}

	@Override
	public int getCount() {
		return listbean == null ? 0 : listbean.size();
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
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gridview_company_city, null);
			holder = new Holder();
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_company_city);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_item_company_city);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText(listbean.get(position).cityname);
		// Both branches set background and text color, so a recycled cell never keeps the previous
		// city's look.
		if (mImage_bs.get(position)) {
			holder.rl.setBackgroundColor(context.getResources().getColor(
					R.color.green));
			holder.tv.setTextColor(Color.WHITE);
		} else {
			holder.rl.setBackgroundColor(Color.WHITE);
			holder.tv.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
