/*
 * Shows a JSONArray as a list of names in item_company rows, and flag picks the field that is
 * read: 0 for rname, 1 for cname, 2 for pname. When rightState is 1, each row shows the info icon,
 * and a click on it opens a company or position detail screen through the hosting
 * BaseFragmentActivity. Otherwise the row shows a bracket icon. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.CompanyDescActivity;
import com.lanrazo.jobtool.activity.PositionDetailActivity;

public class CityAdapter extends BaseAdapter{
	JSONArray jsonArray;
	Context context;
	/**
	 * Stays 0 with the two-argument constructor, so rows then show rname. Any value other than 0,
	 * 1 or 2 leaves the name text as the recycled row last had it, because the switch has no
	 * default.
	 */
	private int flag;
	
	private int rightState;//为1显示右边的图标即（i），不为1就不显示右边的图标
	
	public CityAdapter(JSONArray jsonArray, Context mContext) {
		super();
		this.jsonArray = jsonArray;
		this.context = mContext;
	}

	public CityAdapter(JSONArray jsonArray, Context mContext,int flag) {
		super();
		this.jsonArray = jsonArray;
		this.context = mContext;
		this.flag = flag;
	}

	public CityAdapter(JSONArray jsonArray, Context mContext,int flag,int rightState) {
		super();
		this.jsonArray = jsonArray;
		this.context = mContext;
		this.flag = flag;
		this.rightState = rightState;
	}
	
	/**
	 * Needs a non-null array, since the size is read without a check.
	 */
	@Override
	public int getCount() {
		return jsonArray.size();
	}

	/**
	 * getView reads jsonArray directly by position, so getItem and getItemId are not used to bind
	 * rows.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView tvCompanyName;
		ImageView ivbracket,ivInfo;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			convertView = View.inflate(context, R.layout.item_company, null);
			holder = new ViewHolder();
			
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.ivbracket = (ImageView) convertView.findViewById(R.id.iv_item_right_bracket);
			holder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_item_right_info);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		switch (flag) {
		case 0:
			holder.tvCompanyName.setText(jsonArray.getJSONObject(position).getString("rname"));
			break;
		case 1:
			holder.tvCompanyName.setText(jsonArray.getJSONObject(position).getString("cname"));
			break;
		case 2:
			holder.tvCompanyName.setText(jsonArray.getJSONObject(position).getString("pname"));
			break;
		}
		
		// Both icons get their visibility on every bind, because a recycled row may come from the
		// other state.
		if (rightState == 1) {
			holder.ivbracket.setVisibility(View.GONE);
			holder.ivInfo.setVisibility(View.VISIBLE);
			
			// A new listener is set on each bind, so it captures this row's position. With flag 0
			// a click does nothing, since only flags 1 and 2 have cases. The context is cast to
			// BaseFragmentActivity, so the adapter must be built with such an activity.
			holder.ivInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (flag) {
					//公司推荐
					case 1:
						Bundle bundle = new Bundle();
						// cid is stored as a string and parsed here, so a value that is not
						// numeric makes Integer.parseInt throw NumberFormatException.
						bundle.putInt("companyid", Integer.parseInt(jsonArray.getJSONObject(position).getString("cid")));
						((BaseFragmentActivity) context).openActivity(CompanyDescActivity.class,bundle);
						break;
					//职位栏目
					case 2:
						Bundle bundle2 = new Bundle();
						bundle2.putInt("pid", Integer.parseInt(jsonArray.getJSONObject(position).getString("pid")));
						// pid is always read and parsed, but companyid is added only when the item
						// carries cid.
						if (jsonArray.getJSONObject(position).containsKey("cid")) {
							bundle2.putInt("companyid", Integer.parseInt(jsonArray.getJSONObject(position).getString("cid")));
						}
						bundle2.putBoolean("fromCityAdapter", true);
						((BaseFragmentActivity) context).openActivity(PositionDetailActivity.class,bundle2);
						break;
					}
				}
			});
		}else{
			holder.ivbracket.setVisibility(View.VISIBLE);
			holder.ivInfo.setVisibility(View.GONE);
		}
		return convertView;
	}

}
