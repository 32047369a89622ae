/*
 * Fills the home page's schedule list from ScheduleInMainPage records, in one of two modes fixed
 * by the hot flag at construction. In hot mode a row shows a hot badge, an add button for records
 * not yet added, and the company name. Otherwise the badge and the button are hidden, and the
 * record's cname with its remark or address is shown. Every row shows the start time and a
 * countdown derived from the record's date, which is in epoch seconds. The add button calls
 * addSchedule, which posts the record and, on success, marks it added and redraws the list.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.explore.model.PositionDetailSchedule;
import com.lanrazo.jobtool.explore.model.ScheduleInMainPage;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class ScheduleMainPageAdapter extends BaseAdapter {

	LinkedList<ScheduleInMainPage> list;
	Context context;
	/**
	 * Read on every bind and in addSchedule to choose which record fields are shown and which are
	 * sent.
	 */
	boolean hot;

	public ScheduleMainPageAdapter(LinkedList<ScheduleInMainPage> list,
			Context context, boolean hot) {
		super();
		this.list = list;
		this.context = context;
		this.hot = hot;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.main_page_schedule_item, null);
			holder = new ViewHolder();
			holder.hot = (ImageView) convertView.findViewById(R.id.hot);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.begin = (TextView) convertView.findViewById(R.id.begin);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.addSchedule = (ImageView) convertView
					.findViewById(R.id.add_schedule);
			holder.contentName = (TextView) convertView
					.findViewById(R.id.content_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (hot) {
			holder.hot.setVisibility(View.VISIBLE);
			// An isadd of "1" hides the add button. addSchedule sets this after a successful add,
			// so later binds keep the button hidden.
			if(list.get(position).isadd!=null && list.get(position).isadd.equals("1")){	
				holder.addSchedule.setVisibility(View.GONE);
			}else{
				holder.addSchedule.setVisibility(View.VISIBLE);
			}
		} else {
			holder.hot.setVisibility(View.GONE);
			holder.addSchedule.setVisibility(View.GONE);
		}

		
		try {
			// date holds seconds since the epoch as text. A value that does not parse sends
			// control to the catch, which shows the raw text as the time.
			long time = Long.parseLong(list.get(position).date) * 1000;
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			String ctime = formatter.format(date);

			holder.time.setText(ctime);

			long currentTime = System.currentTimeMillis();

			long space = time - currentTime;
			// The countdown uses the largest unit that fits, and integer division truncates each
			// step. 90 minutes ahead exceeds 60, and 90/60 gives 1 hour. 3 days ahead gives 4320
			// minutes, then 72 hours, then 3 days. Beyond 30 days the day count is divided by 30
			// for months. A start at or before now shows 已过期.
			if (space > 0) {
				space = space / 1000 / 60;
				if (space <= 60) {
					holder.begin.setText(space + "分钟后开始");
				} else {
					space = space / 60;
					if (space <= 24) {
						holder.begin.setText(space + "小时后开始");
					} else {
						space = space / 24;
						if (space <= 30) {
							holder.begin.setText(space + "天后开始");
						} else {
							space = space / 30;
							holder.begin.setText(space + "月后开始");
						}
					}
				}
			} else {
				holder.begin.setText("已过期");
			}
		} catch (Exception e) {
			holder.time.setText(list.get(position).date);
		}

		if (hot) {
			// Hot records carry companyname and the user's own records carry cname. In either
			// case, with no company only the section name for the type is shown.
			if (TextUtils.isEmpty(list.get(position).companyname)) {
				holder.title.setText(PositionDetailSchedule
						.getSectionNameByType(list.get(position).type));
			} else {
				holder.title
						.setText(list.get(position).companyname
								+ "  "
								+ PositionDetailSchedule
										.getSectionNameByType(list.get(position).type));
			}
		} else {
			if (TextUtils.isEmpty(list.get(position).cname)) {
				holder.title.setText(PositionDetailSchedule
						.getSectionNameByType(list.get(position).type));
			} else {
				holder.title.setText(list.get(position).cname
						+ "  "
						+ PositionDetailSchedule
								.getSectionNameByType(list.get(position).type));
			}
		}

		// type must be non-null, because equals is called on it outside any try block. Own
		// schedules show remark for types 2 and 7, address for types 1 and 3 to 6, and the
		// schedule name for any other type.
		if (!hot) {
			if (list.get(position).type.equals("2")
					|| list.get(position).type.equals("7")) {
				holder.contentName.setText("备注：");
				holder.content.setText(list.get(position).remark);
			} else if (list.get(position).type.equals("1")
					|| list.get(position).type.equals("3")
					|| list.get(position).type.equals("4")
					|| list.get(position).type.equals("5")
					|| list.get(position).type.equals("6")) {
				holder.contentName.setText("地址：");
				holder.content.setText(list.get(position).address);
			} else {
				holder.contentName.setText("内容：");
				holder.content.setText(list.get(position).schename);
			}
		} else {
			// In hot mode type 2 shows its address field under a 说明 label; addSchedule sends that
			// same field as remark.
			if (list.get(position).type.equals("2")) {
				holder.contentName.setText("说明：");
				holder.content.setText(list.get(position).address);
			} else if (list.get(position).type.equals("1")) {
				holder.contentName.setText("地址：");
				holder.content.setText(list.get(position).address);
			} else {
				holder.contentName.setText("内容：");
				holder.content.setText(list.get(position).schename);
			}
		}

		// The listener is replaced on each bind so it uses the row's current position; the button
		// can only be tapped in hot mode, since it is hidden otherwise.
		holder.addSchedule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addSchedule(position, holder.addSchedule);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView hot;
		TextView time;
		TextView begin;
		TextView title;
		TextView content;
		ImageView addSchedule;
		TextView contentName;
	}

	protected void addSchedule(final int position, final ImageView add) {
		ScheduleInMainPage scheduleInMainPage = list.get(position);
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(
				context).getString("token", ""));
		// cname is filled from companyname, the field hot records use. In non-hot mode neither
		// remark nor address is added.
		paramsMap.put("type", scheduleInMainPage.type);
		paramsMap.put("companyid", scheduleInMainPage.companyid);
		paramsMap.put("cname", scheduleInMainPage.companyname);
		paramsMap.put("cityname", scheduleInMainPage.cityname);
		paramsMap.put("hot_schedule_id", scheduleInMainPage.id);
		paramsMap.put("date", scheduleInMainPage.date);
		if (hot) {
			if (scheduleInMainPage.type.equals("2")) {
				paramsMap.put("remark", scheduleInMainPage.address);
			} else if (scheduleInMainPage.type.equals("1")) {
				paramsMap.put("address", scheduleInMainPage.address);
			}
		}
		new BasePostLoadDateTask(context, true,
				"https://app.jobtool.example/index.php/User_schedule/add_info") {
			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject json = JSONObject.parseObject(result);
					// On code 0 the button is hidden at once, the record is marked added, and the
					// list is redrawn. A parse failure, a missing code, or a context that is not a
					// BaseFragmentActivity is caught and only printed.
					if (json.getInteger("code") == 0) {
						((BaseFragmentActivity) context).showToastSafe("添加日程成功",
								2000);
						add.setVisibility(View.GONE);
						list.get(position).isadd = "1";
						ScheduleMainPageAdapter.this.notifyDataSetChanged();
					} else {
						((BaseFragmentActivity) context).showToastSafe("添加失败请稍后重试",
								2000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);

	}

}
