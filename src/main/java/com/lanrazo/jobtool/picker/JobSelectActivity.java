/*
 * Lets the user pick up to two jobs from a server list and saves them into the static profile data
 * on ProfileActvity. Text in the search box queries by keyword, and an empty box lists jobs of the
 * profile's industry. mSelectCity holds the picks: onCreate fills it from the profile's
 * comma-separated jobs and job_name, list taps toggle entries, the two labels each remove one, and
 * refresh mirrors it into the labels and the row flags. The title bar's right button writes the
 * picks back and finishes with RESULT_OK.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.data.JobData;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JobSelectActivity extends BaseFragmentActivity{
	public static final int PAGE_NUM = 20;
	private CommonAdapter mAdapter;
	private EditText mSearchEdit;
	private SelectListview mListView;
	private String mKeyWord;
	private List<CommonData> mSearchResult;
	private CommonHttpRequest mRequest = null;
	private int mPage = 1;
	/**
	 * Generic LinkedList<JobData> type, captured by a fastjson TypeReference so responses can be
	 * parsed into job rows.
	 */
	private Type mType = new TypeReference<LinkedList<JobData>>() {}.getType();
	/**
	 * Picks in the order chosen; entries 0 and 1 feed mSelect1 and mSelect2.
	 */
	private LinkedList<JobData> mSelectCity = new LinkedList<JobData>();
	
	private TextView mSelect1, mSelect2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_select);
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		
		mSelect1 = (TextView) findViewById(R.id.select1);
		mSelect2 = (TextView) findViewById(R.id.select2);

		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
		
		mListView = (SelectListview) findViewById(R.id.list);
		
		mAdapter = new CommonAdapter(this);
		mListView.setAdapter(mAdapter);
		mSearchEdit.addTextChangedListener(mTextWatcher);
		mSearchResult = new LinkedList<CommonData>();
		mAdapter.setData(mSearchResult);
		mAdapter.setOnClickListener(mOnClickListener);
		
		// Called by hand so the list loads before any typing, since the listener fires only on
		// edits.
		mTextWatcher.afterTextChanged(mSearchEdit.getText());
		
		
		title.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both strings are rebuilt from scratch. A comma goes before each entry once
				// StringHelper.checkString accepts the name built so far, so names and ids stay in
				// matching order.
				ProfileActvity.mProfileData.job_name = "";
				ProfileActvity.mProfileData.jobs = "";
				for (JobData s : mSelectCity) {
					if (StringHelper.checkString(ProfileActvity.mProfileData.job_name)) {
						ProfileActvity.mProfileData.job_name += ",";
						ProfileActvity.mProfileData.jobs += ",";
					}
					ProfileActvity.mProfileData.job_name += s.cname;
					ProfileActvity.mProfileData.jobs += String.valueOf(s.cid);
				}
				Intent intent = new Intent();
				JobSelectActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		try {
			// Splits the saved ids and names into parallel arrays: jobs "5,9" with job_name "A,B"
			// gives picks (5, A) and (9, B). Any error, such as a non-numeric id or fewer names
			// than ids, stops parsing and keeps the picks already added.
			String[] jobCityId = ProfileActvity.mProfileData.jobs.split(",");
			String[] jobCityName = ProfileActvity.mProfileData.job_name.split(",");
			for (int i = 0; i < jobCityId.length && StringHelper.checkString(jobCityId[0]); i++) {
				JobData city = new JobData();
				city.cid = Integer.valueOf(jobCityId[i]);
				city.cname = jobCityName[i];
				mSelectCity.add(city);
			}
		}catch (Exception e) {
			
		}
		
		refresh();
		
		mSelect1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing entry 0 shifts the second pick up, so refresh shows it in mSelect1.
				if (mSelectCity.size() > 0) {
					mSelectCity.remove(0);
					refresh();
				}
			}
		});
		mSelect2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mSelectCity.size() > 1) {
					mSelectCity.remove(1);
					refresh();
				}
			}
		});
		
	}

	/**
	 * Clears both labels first so a removed pick leaves no stale text.
	 */
	private void refresh() {
		mSelect1.setText("");
		mSelect2.setText("");
		if (mSelectCity.size() > 0) {
			mSelect1.setText(mSelectCity.get(0).cname);
		}
		if (mSelectCity.size() > 1) {
			mSelect2.setText(mSelectCity.get(1).cname);
		}
		refreshData();
	}

	private void refreshData() {
		// Recomputes isSelect for each loaded JobData row by comparing its cid with every pick,
		// then redraws.
		for (CommonData data : mSearchResult) {
			if (data instanceof JobData) {
				data.isSelect = false;
				for (JobData select : mSelectCity) {
					if (select.cid == ((JobData) data).cid) {
						data.isSelect = true;
					}
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit cancels the pending request and starts a new search from page 1.
			if (mRequest != null) {
				mRequest.cancel();
				mRequest = null;
			}
			mKeyWord = s.toString();
			mPage  = 1;
			
			mRequest = new CommonHttpRequest<LinkedList<JobData>>(mType, new HttpResponse.Listener<LinkedList<JobData>>() {
				
				@Override
				public void onResponse(HttpResponse<LinkedList<JobData>> response) {
					// Rows already picked are flagged by cid before the list is replaced. A failed
					// response keeps the old rows.
					if (response.isSuccess()) {
						for (JobData data : response.result) {
							for (JobData select : mSelectCity) {
								if (select.cid == data.cid) {
									data.isSelect = true;
								}
							}
						}
						mSearchResult.clear();
						mSearchResult.addAll(response.result);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// An empty box lists jobs for the profile's industry instead of searching, and sends
			// no page parameter.
			if (s.length() > 0) {
				mRequest.setAddress("/Industry_category/get_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
			} else {
				mRequest.setAddress("/Industry_category/get_industry_list");
				mRequest.addParam("cid", ProfileActvity.mProfileData.industry);
			}
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
			
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps toggle by cid: a picked job is removed. Otherwise the job is added only while
			// fewer than two are held, and if two are already held a toast shows for 2000 ms.
			JobData city = (JobData) v.getTag(R.id.id_data);
			boolean hasSelect = false;
			for (Iterator<JobData> it = mSelectCity.iterator(); it.hasNext();) {
				JobData s = it.next();
				if (s.cid == city.cid) {
					it.remove();
					city.isSelect = false;
					hasSelect = true;
				}
			}
			if (!hasSelect) {
				if (mSelectCity.size() < 2) {
					mSelectCity.add(city);
					city.isSelect =true;
				}else {
					showToastSafe("目标职位最多2个", 2000);
				}
			}
			mAdapter.notifyDataSetChanged();
			refresh();
		}
	};
}
