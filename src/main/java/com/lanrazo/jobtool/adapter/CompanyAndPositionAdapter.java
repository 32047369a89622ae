/*
 * Backs a PinnedSectionListView with one mixed list of CompanyOrPosition items, where each item's
 * mMode picks the row kind: 0 for an item row, 1 for a section title that the list pins. setData
 * swaps the list and refreshes it, and setKeywords changes the highlight on rows bound afterwards.
 * Item rows keep their holder and their bound item under two separate view tags, so a click
 * handler can read the clicked item back from R.id.id_data.
 */
package com.lanrazo.jobtool.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.CompanyOrPosition;

import java.util.List;

public class CompanyAndPositionAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	private List<CompanyOrPosition> mData = null;
	private View.OnClickListener mOnClickListener;
	private Activity mActivity;
	private String keywords;

	public CompanyAndPositionAdapter(Activity activity) {
		super();
		mActivity = activity;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setData(List<CompanyOrPosition> list) {
		mData = list;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	private class ItemHolder {
		public TextView mKeyView;
		public View mDiv;
		public View mSelectedView;
		public TextView mSubKeyView;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Reads mData without a null check. getCount reports 0 while mData is null, so no position
		// is asked for before setData supplies a list.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyOrPosition data = (CompanyOrPosition) getItem(position);
		int type = getItemViewType(position);
		// Looks one row ahead, so an item row directly above a title hides its divider. Past the
		// end getItemViewType returns 1, so with 3 items, position 2 asks about 3 and the last row
		// hides its divider too.
		int typeNext = getItemViewType(position + 1);
		// Because the type methods are overridden, a recycled convertView always has the same type
		// as this position, so the holder or title layout looked up below matches it.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.company_and_position_layout, null);
				ItemHolder item = new ItemHolder();
				item.mKeyView = (TextView) convertView
						.findViewById(R.id.text_key);
				item.mSelectedView = convertView.findViewById(R.id.selected);
				item.mDiv = convertView.findViewById(R.id.div);
				item.mSubKeyView = (TextView) convertView
						.findViewById(R.id.text_sub_key);
				convertView.setTag(R.id.id_holder, item);
				// The listener is attached only when a row is inflated, so a listener set after
				// rows exist reaches only rows inflated later.
				convertView.setOnClickListener(mOnClickListener);
				break;
			case 1:
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.common_title_layout, null);
				// Title rows get full width and a fixed height from default_gap_66.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						mActivity.getResources().getDimensionPixelSize(
								R.dimen.default_gap_66));
				convertView.setLayoutParams(lp);
				break;
			}
		}

		switch (type) {
		case 0:
			ItemHolder item = (ItemHolder) convertView
					.getTag(R.id.id_holder);
			// Rebinding overwrites the data tag, so a click on a recycled row sees the item it now
			// shows.
			convertView.setTag(R.id.id_data, data);
			if (data.isSelect) {
				item.mSelectedView.setVisibility(View.VISIBLE);
			} else {
				item.mSelectedView.setVisibility(View.GONE);
			}
			// flag 1 shows the company name alone. Any other flag shows the position name,
			// highlighted, above the company name.
			if (data.flag == 1) {
				item.mSubKeyView.setVisibility(View.GONE);
				item.mKeyView.setText(data.companyname);
			} else {
				// Wraps each match in a font tag that Html.fromHtml renders. For example, keywords
				// "Java" turns "Java Dev" into "<font color="#00bf8f">Java</font> Dev". The item
				// keeps its plain name, so a row shown again is not wrapped twice.
				String positionname = data.positionname;
				if (!TextUtils.isEmpty(keywords)) {
					positionname = positionname.replace(keywords,
							"<font color=\"#00bf8f\">" + keywords + "</font>");
				}
				item.mKeyView.setText(Html.fromHtml(positionname));
				item.mSubKeyView.setVisibility(View.VISIBLE);
				item.mSubKeyView.setText(data.companyname);
			}
			if (typeNext == 1) {
				item.mDiv.setVisibility(View.GONE);
			} else {
				item.mDiv.setVisibility(View.VISIBLE);
			}
			break;

		case 1:
			((TextView) convertView.findViewById(R.id.text_key)).setText(data
					.getKeyString());
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions at or past the end count as titles, and this is what lets getView ask about
		// position + 1 without going out of range.
		return position < getCount() ? ((CompanyOrPosition) getItem(position)).mMode
				: 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only title rows, type 1, stay pinned at the top while the list scrolls.
		return 1 == viewType;
	}
}
