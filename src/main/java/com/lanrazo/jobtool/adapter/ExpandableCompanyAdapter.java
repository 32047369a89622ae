/*
 * Shows company categories as expandable groups, with each group's companyinfo list as its
 * children. A group row shows catname and an up or down arrow that follows its expanded state. A
 * child row shows the company name, and tapping it starts CompanyDescActivity with the company id
 * under companyid. Group and child rows are each recycled through their own holder kept in the
 * view tag.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.CompanyDescActivity;
import com.lanrazo.jobtool.explore.model.NewExpandableCompany;

import java.util.LinkedList;

public class ExpandableCompanyAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LinkedList<NewExpandableCompany> companyList;

	public ExpandableCompanyAdapter(Context context, LinkedList<NewExpandableCompany> companyList) {
		this.mContext = context;
		this.companyList = companyList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A group whose companyinfo is null counts as having no children, so here it gives null,
		// and getChildrenCount gives 0.
		if (companyList != null && companyList.get(groupPosition).companyinfo != null) {
			return companyList.get(groupPosition).companyinfo.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Name and id are copied into finals so the click listener below captures this row's
		// company.
		final String companyName = companyList.get(groupPosition).companyinfo.get(childPosition).cname;
		final int companyId = companyList.get(groupPosition).companyinfo.get(childPosition).cid;
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.expandable_child_company_item, null);
			holder.companyName = ((TextView) convertView.findViewById(R.id.tv_company_name));
			holder.container = ((LinearLayout) convertView.findViewById(R.id.container));
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.companyName.setText(companyName);

		// The listener is replaced on every bind, so a recycled row opens the company it now shows
		// rather than the one it showed before.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompanyDescActivity.class);
				intent.putExtra("companyid", companyId);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// ExpandableListView binds children only below this count, so getChildView is reached only
		// for groups whose companyinfo is not null.
		if (companyList != null && companyList.get(groupPosition).companyinfo != null) {
			return companyList.get(groupPosition).companyinfo.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return companyList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (companyList != null) {
			return companyList.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.expandable_parent_item, null);
			groupHolder.name = ((TextView) convertView.findViewById(R.id.tv_name));
			groupHolder.expand = ((ImageView) convertView.findViewById(R.id.iv_expand));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.name.setText(companyList.get(groupPosition).catname);

		// Both arrow states are set on each bind, since a recycled group view may carry the other
		// one.
		if (isExpanded) {
			groupHolder.expand.setBackgroundResource(R.drawable.table_up_tip);
		} else {
			groupHolder.expand.setBackgroundResource(R.drawable.table_down_tip);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids here are plain positions, so an id names the same group or child only while
		// companyList keeps its order and contents.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildViewHolder {
		TextView companyName;
		LinearLayout container;
	}

	class GroupHolder {
		TextView name;
		ImageView expand;
	}
}
