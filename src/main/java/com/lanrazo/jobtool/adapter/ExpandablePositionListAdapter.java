/*
 * Binds a list of position groups to an expandable list, with one group row per category and one
 * child row per position in that group. The adapter keeps the caller's list and reads it on every
 * call, so the count methods and the view methods all see the same state. Child rows build a
 * one-line summary of city, degree and requirement. A tap on a child opens the position detail
 * screen with that position's ids.
 */
package com.lanrazo.jobtool.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.PositionDetailActivity;
import com.lanrazo.jobtool.explore.model.NewExpandablePosition;
import com.lanrazo.jobtool.explore.model.NewPosition;

import java.util.LinkedList;

public class ExpandablePositionListAdapter extends BaseExpandableListAdapter {

	/**
	 * Each group carries its own positions list; a null outer list or a null inner list counts as
	 * zero rows in the count methods.
	 */
	private LinkedList<NewExpandablePosition> positions;
	private Context mContext;

	public ExpandablePositionListAdapter(
			LinkedList<NewExpandablePosition> positions,
			Context context) {
		this.positions = positions;
		this.mContext = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (positions != null
				&& positions.get(groupPosition).positions != null) ? positions
				.get(groupPosition).positions.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child index itself serves as the id, so ids are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Unlike getChild, this reads the inner list without a null check, relying on the list
		// asking only for children below getChildrenCount.
		final NewPosition position = positions.get(groupPosition).positions
				.get(childPosition);
		ChildViewHolder holder;
		// Only a fresh row is inflated and has its three views cached in a holder; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.expandable_position_child_item, null);
			holder.name = ((TextView) convertView
					.findViewById(R.id.position_name));
			holder.description = ((TextView) convertView
					.findViewById(R.id.position_description));
			holder.container = ((LinearLayout) convertView
					.findViewById(R.id.container));
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.name.setText(position.name);
		StringBuilder description = new StringBuilder();
		// Split before the checks below; an empty or missing cityname gives no elements and takes
		// no branch, so no city part is added.
		String[] cities = TextUtils.isEmpty(position.cityname) ? new String[0] : position.cityname.split("、");
		int i = 0;
		StringBuilder cityToShow = new StringBuilder();
		// The literal 不限 is shown as is, without splitting. Otherwise at most two non-empty cities
		// are shown: for "A、B、C" the loop appends A, then 、 because there is more than one
		// element, then B, stops once i reaches 2, and the length check adds 等, giving "A、B等/".
		if ("不限".equalsIgnoreCase(position.cityname)) {
			description.append(position.cityname + "/");
		} else if (!TextUtils.isEmpty(position.cityname)) {
			for (int j = 0; j < cities.length; j++) {
				if (i >= 2) {
					break;
				}
				if (TextUtils.isEmpty(cities[j])) {
					continue;
				} else {
					cityToShow.append(cities[j]);
					if (++i == 1 && cities.length > 1) {
						cityToShow.append("、");// 实现同行城市 以“、”分割
					}
				}
			}
			if (cities.length > 2) {
				cityToShow.append("等");
			}
			description.append(cityToShow.toString() + "/");
		}
		// A degree that is null, empty or the text "null" in any case is left out; otherwise it
		// follows the city part with no separator of its own.
		if (position.degreename == null
				|| position.degreename.equalsIgnoreCase("null")
				|| position.degreename.equals("")) {
		} else {
			description.append(position.degreename);
		}

		// The requirement brings its own leading slash, so city A, degree D and requirement P give
		// "A/D/P".
		if (position.proferequire == null
				|| position.proferequire.equalsIgnoreCase("null")
				|| position.proferequire.equals("")) {
		} else {
			description.append("/" + position.proferequire);
		}
		holder.description.setText(description.toString());
		// The listener is replaced on every bind and captures this bind's position, so a recycled
		// row opens the entry it now shows.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						PositionDetailActivity.class);
				// The detail screen receives the position id, the company id and a flag marking
				// that it was opened from this adapter.
				intent.putExtra("pid", position.id);
				intent.putExtra("companyid", position.companyid);
				intent.putExtra("fromCityAdapter", true);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (positions != null && positions.get(groupPosition).positions != null) ? positions
				.get(groupPosition).positions.size() : 0;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return positions.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return (positions != null) ? positions.size() : 0;

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.expandable_parent_item, null);
			groupHolder.name = ((TextView) convertView
					.findViewById(R.id.tv_name));
			groupHolder.expand = ((ImageView) convertView
					.findViewById(R.id.iv_expand));
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.name.setText(positions.get(groupPosition).positioncategory);
		// The indicator is set on each bind from the expanded state, so a recycled group row never
		// keeps another group's arrow.
		if (isExpanded) {
			groupHolder.expand
					.setBackgroundResource(R.drawable.table_up_tip);
		} else {
			groupHolder.expand
					.setBackgroundResource(R.drawable.table_down_tip);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {

		return true;
	}

	class GroupHolder {
		TextView name;
		ImageView expand;
	}

	class ChildViewHolder {
		TextView name, description;
		LinearLayout container;
	}
}
