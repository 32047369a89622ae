/*
 * A BaseView that reuses the education layout and its row list from R.array.education_info.
 * setData passes the entry to BaseView and then refreshes the adapter, and a click listener is
 * given both to the base view and to every row through the adapter.
 */
package com.lanrazo.jobtool.profile;

import android.view.View;
import android.widget.ListView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.base.BaseView;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;

public class EducationView extends BaseView<SchoolInfoData> {

	private ListView mList;
	private ProfileAdapter mAdapter;
	public EducationView(BaseFragmentActivity activity) {
		super(activity, R.layout.activity_education);
		mList = (ListView) mRootView.findViewById(R.id.item_list);
		mAdapter = new ProfileAdapter(activity);
		mList.setAdapter(mAdapter);
		
		mAdapter.setData(ProfileAdapter.getList(R.array.education_info));
	}

	@Override
	public void setData(SchoolInfoData data) {
		super.setData(data);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener mOnClickListener) {
		super.setOnClickListener(mOnClickListener);
		mAdapter.setOnClickListener(mOnClickListener);
	}
}
