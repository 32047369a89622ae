/*
 * Fills a list view with job positions, each row showing the position name and a one-line summary
 * built from the position's cities, degree and professional requirement. getCount returns 0 for a
 * null list, and getView reuses row views through a ViewHolder kept in each row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.PositionDetail;

import java.util.LinkedList;

public class PositionListAdapter extends BaseAdapter{
	
	LinkedList<PositionDetail> list;
	Context context;
	
	public PositionListAdapter(LinkedList<PositionDetail> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			convertView = View.inflate(context,R.layout.item_position, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.position_name);
			holder.description = (TextView) convertView.findViewById(R.id.position_description);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(list.get(position).name);
		StringBuilder description = new StringBuilder();
		// A null or empty city name gives no entries; otherwise the name is split on 、, so "A、B、C"
		// gives three entries.
		String[] cities = TextUtils.isEmpty(list.get(position).cityname) ? new String[0] : list.get(position).cityname.split("、");
		StringBuilder cityToShow = new StringBuilder();
		// The exact value 不限 is shown whole, followed by a slash, instead of going through the
		// trimming loop below.
		if("不限".equalsIgnoreCase(list.get(position).cityname)){
			description.append(list.get(position).cityname + "/");
		}else if(!TextUtils.isEmpty(list.get(position).cityname)){	
			int countOfCity = 0;
			// At most two non-empty cities are kept and blank entries are not counted. Tracing
			// "A、B、C": A is appended with 、, B is appended, the loop breaks at C, and the length
			// check adds 等, giving "A、B等/".
			for(int i = 0; i < cities.length; i++){
				if(countOfCity < 2){
					if(!TextUtils.isEmpty(cities[i])){
						cityToShow.append(cities[i]);
						countOfCity++;
						if(countOfCity == 1 && cities.length > 1){
							cityToShow.append("、");
						}
					}
				}else{
					break;
				}
			}
			if(cities.length > 2){
				cityToShow.append("等");
			}
			
			description.append(cityToShow.toString() + "/");
		}
		// The literal text "null" counts as no value here, as do null and empty, for both the
		// degree and the requirement.
		if(list.get(position).degreename != null && !list.get(position).degreename.equalsIgnoreCase("null") && !list.get(position).degreename.equals("")){
			description.append(list.get(position).degreename);
		}
		if(list.get(position).proferequire != null && !list.get(position).proferequire.equalsIgnoreCase("null") && !list.get(position).proferequire.equals("")){
			description.append("/" + list.get(position).proferequire);
		}
		
		holder.description.setText(description.toString());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView title;
		TextView description;
	}

}
