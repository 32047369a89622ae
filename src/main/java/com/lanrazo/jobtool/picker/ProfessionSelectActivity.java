/*
 * Lets the user choose one profession for the faculty in the SchoolInfoData passed as the "data"
 * extra. Typing triggers a fresh first-page search through the text watcher, which onCreate also
 * calls once to load the initial list. Scrolling the list to its bottom fetches and appends the
 * next page. Both paths share mRequest and mPage: each new request cancels the previous one, and
 * the watcher resets mPage to 1. Tapping a row returns its ProfessionData to the caller and closes
 * the screen.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.data.ProfessionData;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.lanrazo.jobtool.util.LocationUtil;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class ProfessionSelectActivity extends BaseFragmentActivity{
	public static final int PAGE_NUM = 20;
	private CommonAdapter mAdapter;
	private EditText mSearchEdit;
	private LocationUtil mLocationUtil;
	private SelectListview mListView;
	private String mCityName;
	private String mKeyWord;
	private List<CommonData> mSearchResult;
	private CommonHttpRequest mRequest = null;
	/**
	 * Last page requested. The scroll listener pre-increments it, so the first scroll after a
	 * search asks for page 2.
	 */
	private int mPage = 1;
	/**
	 * A fastjson TypeReference keeps the LinkedList<ProfessionData> element type for response
	 * parsing.
	 */
	private Type mType = new TypeReference<LinkedList<ProfessionData>>() {}.getType();
	private SchoolInfoData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profession_select);

		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
		mListView = (SelectListview) findViewById(R.id.list);
		
		mAdapter = new CommonAdapter(this);
		mListView.setAdapter(mAdapter);
		mSearchEdit.addTextChangedListener(mTextWatcher);
		mSearchResult = new LinkedList<CommonData>();
		mAdapter.setData(mSearchResult);
		mListView.setOnScrollToBottomListener(mOnScroolToBottomListener);
	
		// Must be read before the watcher runs at the end of onCreate, since every request sends
		// its facultyid.
		mData = (SchoolInfoData) this.getIntent().getSerializableExtra("data");
		
		mAdapter.setOnClickListener(mOnClickListener);
		mTextWatcher.afterTextChanged(mSearchEdit.getText());
	}

	private SelectListview.OnScrolToBottomListener mOnScroolToBottomListener = new SelectListview.OnScrolToBottomListener() {
		
		@Override
		public void onScrollToBottom() {
			if (mRequest != null) {
				mRequest.cancel();
			}
			mRequest = new CommonHttpRequest<LinkedList<ProfessionData>>(mType, new HttpResponse.Listener<LinkedList<ProfessionData>>() {
				
				@Override
				public void onResponse(HttpResponse<LinkedList<ProfessionData>> response) {
					if (response.isSuccess()) {
						// Appends instead of replacing, so the list grows page by page. A failed
						// page leaves the list as it is, with mPage already advanced.
						mSearchResult.addAll(response.result);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// Next pages always use the keyword endpoint with the current mKeyWord, whatever the
			// search box holds.
			mRequest.setAddress("/Profession/get_info_by_keyword");
			mRequest.addParam("keyword", mKeyWord);
			mRequest.addParam("page", ++mPage);
			mRequest.addParam("fid", mData.facultyid);
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
		}
	};
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mRequest != null) {
				mRequest.cancel();
				mRequest = null;
			}
			mKeyWord = s.toString();
			// A new search restarts paging, so the following scroll asks for page 2.
			mPage  = 1;
			
			mRequest = new CommonHttpRequest<LinkedList<ProfessionData>>(mType, new HttpResponse.Listener<LinkedList<ProfessionData>>() {
				
				@Override
				public void onResponse(HttpResponse<LinkedList<ProfessionData>> response) {
					if (response.isSuccess()) {
						mSearchResult.clear();
						mSearchResult.addAll(response.result);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// With text, professions are searched by keyword within the faculty. With an empty
			// box, they are listed by faculty id.
			if (s.length() > 0) {
				mRequest.setAddress("/Profession/get_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
				mRequest.addParam("fid", mData.facultyid);
			} else {
				mRequest.setAddress("/Profession/get_info_by_cid");
				mRequest.addParam("fid", mData.facultyid);
				mRequest.addParam("cid", mData.facultyid);
				
			}
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
			
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped view carries its ProfessionData under the R.id.id_data tag. That item is
			// passed back as the "data" extra with RESULT_OK.
			ProfessionData item = (ProfessionData) v.getTag(R.id.id_data);
			Intent intent = new Intent();
			intent.putExtra("data", item);
			ProfessionSelectActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	};
}
