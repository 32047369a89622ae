/*
 * Lists a position's schedule entries, each with a section name, time, city, address and a
 * checkbox for adding it to the user's own schedule. Checking or unchecking, by the box or by
 * tapping anywhere on the row, stores "1" or "0" in the entry's isadd field and posts an add or
 * delete request. Responses are shown as toasts through a cast to BaseFragmentActivity, so the
 * context must be one.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.explore.model.PositionDetailSchedule;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class PositionDetailScheduleAdapter extends BaseAdapter {

	/**
	 * Read on each bind and changed by checkbox toggles, so its isadd values are what rows show
	 * after recycling.
	 */
	LinkedList<PositionDetailSchedule> list;
	Context context;

	public PositionDetailScheduleAdapter(
			LinkedList<PositionDetailSchedule> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the row click listener can reach this row's checkbox.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_position_detail_schedule, null);
			holder = new ViewHolder();
			holder.section = (TextView) convertView.findViewById(R.id.section);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.place = (TextView) convertView
					.findViewById(R.id.place_in_detail);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.schedule_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The checked state is set on every bind, so a recycled row shows its own entry's state;
		// the earlier row's listener is taken off first, and a toggle is kept in the entry.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Only the exact string "1" counts as added; null, empty or any other value shows
		// unchecked.
		if (!TextUtils.isEmpty(list.get(position).isadd)
				&& list.get(position).isadd.equals("1")) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// The model class turns the numeric type into the section label.
		holder.section.setText(PositionDetailSchedule
				.getSectionNameByType(list.get(position).type));
		try {
			// Seconds since the epoch, shown to the minute; a non-numeric date falls back to the
			// raw string.
			long time = Long.parseLong(list.get(position).date) * 1000;
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String ctime = formatter.format(date);
			holder.time.setText(ctime);
		} catch (Exception e) {
			holder.time.setText(list.get(position).date);
		}
		holder.city.setText(list.get(position).cityname);
		holder.place.setText(list.get(position).address);
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// isadd changes before the request and is kept even if the server returns
						// an error.
						list.get(position).isadd = isChecked ? "1" : "0";
						if (isChecked) {
							addNewSchedule(list.get(position));
						} else {
							deleteSchedule(list.get(position));
						}
					}
				});
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the box fires the checked-change listener above, so a row tap sends the
				// same request as a box tap.
				holder.checkBox.setChecked(!holder.checkBox.isChecked());
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView section, time, city, place;
		CheckBox checkBox;
		LinearLayout layout;
	}

	/**
	 * Copies the entry's fields into the add request; the entry's own id goes as
	 * company_schedule_id.
	 */
	private void addNewSchedule(PositionDetailSchedule mSchedule) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(
				context).getString("token", ""));
		paramsMap.put("type", mSchedule.type);
		paramsMap.put("companyid", mSchedule.companyid);
		paramsMap.put("cname", mSchedule.companyname);
		paramsMap.put("postid", mSchedule.postid);
		paramsMap.put("postname", mSchedule.postname);
		paramsMap.put("cityname", mSchedule.cityname);
		paramsMap.put("company_schedule_id", mSchedule.id);
		paramsMap.put("date", mSchedule.date);
		paramsMap.put("address", mSchedule.address);
		// The call returns at once; the result arrives in getLoadResult, where a non-zero code
		// shows the server's desc text.
		new BasePostLoadDateTask(context, true,
				"https://app.sample-host.example/index.php/User_schedule/add_info") {
			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					// A missing code unboxes null and throws, which the catch only prints.
					if (obj.getInteger("code") == 0) {
						((BaseFragmentActivity) context).showToastSafe(
								"添加日程成功", Toast.LENGTH_SHORT);
					} else {
						((BaseFragmentActivity) context).showToastSafe(
								obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);

	}

	private void deleteSchedule(PositionDetailSchedule mSchedule) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(
				context).getString("token", ""));
		// Deletion names the entry by the same id, sent as sid.
		paramsMap.put("sid", mSchedule.id);
		new BasePostLoadDateTask(context, true,
				"https://app.sample-host.example/index.php/Company/del_schedule_to_calendar") {
			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					if (obj.getInteger("code") == 0) {
						((BaseFragmentActivity) context).showToastSafe(
								"删除日程成功", Toast.LENGTH_SHORT);
					} else {
						((BaseFragmentActivity) context).showToastSafe(
								obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);
	}
}
