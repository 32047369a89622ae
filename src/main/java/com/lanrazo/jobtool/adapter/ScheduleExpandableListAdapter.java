/*
 * Backs an expandable list of a user's schedule. Each group is a date string, and the entry at the
 * same index in childArrayList is a JSON array string whose objects are that day's schedule
 * entries. Child counts and child objects are parsed again from that JSON on every call, so the
 * two lists must stay index-aligned. Row views are reused through holders kept in each view's tag.
 * The finish icons on a child call changeFinishState, which posts the new state and, on success,
 * restyles the row in place and asks the hosting MainActivity to refresh its schedule.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.MainActivity;
import com.lanrazo.jobtool.constans.Constant;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ScheduleExpandableListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Each entry must be a year-month-day string that LocalDate.parse accepts, because
	 * getGroupView parses it.
	 */
	private ArrayList<String> groupList;
	/**
	 * One JSON array string per group, holding that group's schedule objects.
	 */
	private ArrayList<String> childArrayList;
	/** 上下文引用 */
	private Context context;
	/** 视图构建器 */
	private LayoutInflater inflater;
	
	public ScheduleExpandableListAdapter(Context context, ArrayList<String> groupList, ArrayList<String> childArrayList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groupList = groupList;
		this.childArrayList = childArrayList;
	}
	
	public int getGroupCount() {
		return groupList.size();
	}

	public int getChildrenCount(int groupPosition) {
		// A group with no matching JSON string reports zero children, so childArrayList may be
		// shorter than groupList.
		if (childArrayList.size() == 0 || childArrayList.size() <= groupPosition) {
			return 0;
		} else {
			JSONArray array =JSONArray.parseArray(childArrayList.get(groupPosition));
			return array.size();
		}
	}

	public Object getGroup(int groupPosition) {
		if (groupList.size() == 0) {
			return "";
		} else {
			return groupList.get(groupPosition);
		}
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		// The empty string means there is no child; getChildView tests the toString() of the
		// result and binds nothing when it is empty. Otherwise the group's JSON is parsed and the
		// object at childPosition is returned.
		if (childArrayList.size() == 0) {
			return "";
		} else {
			JSONArray jsonarray = JSONArray.parseArray(childArrayList.get(groupPosition));
			return jsonarray.getJSONObject(childPosition);
		}
	}
	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_schedule_time_title, null);
			groupHolder.tvWeek = (TextView) convertView.findViewById(R.id.tv_top_title_week);
			groupHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_top_title_time);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// Only a non-empty group string is parsed and shown.
		if (!TextUtils.isEmpty(getGroup(groupPosition).toString())) {
			LocalDate ld = LocalDate.parse(getGroup(groupPosition).toString());
			String time = "";
			// The suffix is chosen by comparing day-of-year numbers. If today is day 100, a group
			// on day 100 gets （今天）, day 101 gets （明天）, day 102 gets （后天）, and any other day gets
			// no suffix.
			int day = ld.getDayOfYear();
			int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			if(day==now){
				time = "（今天）";
			}else if(day == now+1){
				time = "（明天）";
			}else if(day == now+2){
				time = "（后天）";
			}
			// Pattern E gives the short weekday name in the default locale, followed by the
			// relative-day suffix.
			groupHolder.tvWeek.setText(ld.toString(DateTimeFormat.forPattern("E"))+time);
			groupHolder.tvTime.setText(getGroup(groupPosition).toString());
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_schedule_company, null);
			holder = new ChildViewHolder();
			holder.llItemSchedule = (LinearLayout) convertView.findViewById(R.id.ll_item_schedule);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tvCompanyWork = (TextView) convertView.findViewById(R.id.tv_company_work);
			holder.tvSheduleTime = (TextView) convertView.findViewById(R.id.tv_schedule_time);
			holder.tvSheduleProgress = (TextView) convertView.findViewById(R.id.tv_schedule_progress);
			holder.ivFinishN = (ImageView) convertView.findViewById(R.id.iv_schedule_finish_n);
			holder.ivFinishY = (ImageView) convertView.findViewById(R.id.iv_schedule_finish_y);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		if (!TextUtils.isEmpty(getChild(groupPosition, childPosition).toString())) {
			final JSONObject scheduleObj = (JSONObject) getChild(groupPosition, childPosition);
			// Type 0 entries show their own schedule name with no job line; every other type shows
			// the company name and the post name.
			if(Integer.parseInt(scheduleObj.getString("type"))==0){				
				holder.tvCompanyName.setText(scheduleObj.getString("schename"));
				holder.tvCompanyWork.setText("");
			}else{
				String cname = scheduleObj.getString("cname");
				holder.tvCompanyName.setText(cname);
				holder.tvCompanyWork.setText(scheduleObj.getString("postname"));
			}
			// The job line is removed from layout whenever it is empty, which always happens for
			// type 0.
			if(TextUtils.isEmpty(holder.tvCompanyWork.getText())){
				holder.tvCompanyWork.setVisibility(View.GONE);
			}else{
				holder.tvCompanyWork.setVisibility(View.VISIBLE);
			}
			// The converted date string is split on spaces and its second and third parts are
			// shown, so Constant.getLocalTime must return at least three space-separated parts.
			String[] time = Constant.getLocalTime(scheduleObj.getString("date")).split(" ");
			holder.tvSheduleTime.setText(time[1]+" "+time[2]);
						
			int type = Integer.parseInt(scheduleObj.getString("type"));
			holder.tvSheduleProgress.setText(Constant.getScheduleProgress(type));
			// A finish of 1 marks a done entry: the unfinished icon is removed and all text is
			// greyed. The done icon is shown except for type 7, where INVISIBLE keeps its layout
			// space without drawing it. Any other finish value is treated as unfinished.
			if(scheduleObj.getIntValue("finish") ==1){
				holder.ivFinishN.setVisibility(View.GONE);
				if(type ==7){
					holder.ivFinishY.setVisibility(View.INVISIBLE);
				}else{
					holder.ivFinishY.setVisibility(View.VISIBLE);	
				}
				
				
				holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
				holder.tvCompanyWork.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
				holder.tvSheduleTime.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
				holder.tvSheduleProgress.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
			}else{
				holder.ivFinishN.setVisibility(View.VISIBLE);
				holder.ivFinishY.setVisibility(View.GONE);
				
				holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.green));
				holder.tvSheduleProgress.setTextColor(context.getResources().getColor(R.color.green));
				
				holder.tvSheduleTime.setTextColor(context.getResources().getColor(R.color.black));
				holder.tvCompanyWork.setTextColor(context.getResources().getColor(R.color.black));
			}
			
			// Listeners are set again on every bind, so a reused row sends the sid of the entry it
			// currently shows. The unfinished icon asks for finish 1 and the done icon asks for
			// finish 0.
			holder.ivFinishN.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 标记为已完成
					changeFinishState(holder,scheduleObj.getIntValue("sid"),1);
				}
			});
			
			holder.ivFinishY.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 取消已完成
					changeFinishState(holder,scheduleObj.getIntValue("sid"),0);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * 标记完成状态
	 */
	private void changeFinishState(final ChildViewHolder holder, int sid, final int finish){
		// The request carries the saved login token (empty if none is stored), the schedule id and
		// the requested finish value.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(
				context).getString("token", ""));
		paramsMap.put("sid", sid);
		paramsMap.put("finish", finish);
		new BasePostLoadDateTask(context, true,
				"https://app.jobtool.example/index.php/User_schedule/finish") {
			@Override
			public void getLoadResult(String result) {
				try {
					// A reply that is not JSON or has no code, or a context that is not a
					// MainActivity, throws inside this block, and the exception is only printed by
					// the catch below.
					JSONObject json = JSONObject.parseObject(result);
					// Code 0 means success. The holder's views are restyled directly, so this
					// adapter's JSON strings in childArrayList keep the old finish value.
					if (json.getInteger("code") == 0) {
						if(finish==1){
							holder.ivFinishN.setVisibility(View.GONE);
							holder.ivFinishY.setVisibility(View.INVISIBLE);
							holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
							holder.tvCompanyWork.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
							holder.tvSheduleTime.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
							holder.tvSheduleProgress.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color_shadow));
							((BaseFragmentActivity)context).showToastSafe("已完成目标日程", Toast.LENGTH_SHORT);
						}else{
							holder.ivFinishN.setVisibility(View.VISIBLE);
							holder.ivFinishY.setVisibility(View.GONE);
							holder.tvCompanyName.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color));
							holder.tvSheduleProgress.setTextColor(context.getResources().getColor(R.color.schedule_company_work_text_color));
							
							holder.tvSheduleTime.setTextColor(context.getResources().getColor(R.color.black));
							holder.tvCompanyWork.setTextColor(context.getResources().getColor(R.color.black));
							((BaseFragmentActivity)context).showToastSafe("已取消目标日程", Toast.LENGTH_SHORT);
						}
						// 更新首页日程列表
						((MainActivity)context).refreshScheduleDate();
					} else {
						((BaseFragmentActivity)context).showToastSafe(json.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
					
		}.execute(paramsMap);
	}

	/**
	 * Children report as selectable, so the list can deliver child click events.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 标题view的holder
	 * 
	 */
	class GroupHolder {
		TextView tvWeek;// 星期
		TextView tvTime;// 时间字符串
	}

	/**
	 * 本地日程item的holder
	 * 
	 */
	class ChildViewHolder {
		LinearLayout llItemSchedule;
		TextView tvCompanyName;
		TextView tvCompanyWork;
		TextView tvSheduleTime;
		TextView tvSheduleProgress;
		ImageView ivFinishN;
		ImageView ivFinishY;
	}
}
