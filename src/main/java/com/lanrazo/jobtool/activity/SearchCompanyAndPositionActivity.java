/*
 * Searches companies and positions by keyword as the user types, and shows a saved search history
 * while the box is empty. Each text change cancels any request in flight, resets paging to page 1
 * and replaces the result list. Scrolling to the bottom fetches the next page and appends it.
 * Picking a result saves the typed text to the front of a comma-separated history in
 * SharedPreferences, opens the company or position screen, and closes this one. Tapping a history
 * entry fills the box, which runs the same text-change search.
 */
package com.lanrazo.jobtool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.CompanyAndPositionAdapter;
import com.lanrazo.jobtool.explore.model.CompanyOrPosition;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.search.history.SearchAutoAdapter;
import com.lanrazo.jobtool.search.history.SearchAutoData;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * @类功能说明  搜索职位或公司界面
 */
public class SearchCompanyAndPositionActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** 搜索记录标签 **/
	public final static String SEARCH_HISTORY = "search_company_or_position_history";
	/**
	 * Page size of each search request, and also the most history entries saveSearchHistory keeps.
	 */
	public final static int PAGE_NUM = 20;
	
	private EditText mSearchEdit;
	private SelectListview mListView;
	private CommonHttpRequest mRequest = null;
	/**
	 * Last page loaded for the current keyword; reset to 1 on every text change and raised only
	 * after a bottom-scroll page arrives.
	 */
	private int mPage = 1;
	private String mKeyWord;
	/**
	 * The anonymous TypeReference subclass captures the full generic type
	 * LinkedList<CompanyOrPosition>, which a class literal cannot express; it is handed to every
	 * CommonHttpRequest here.
	 */
	private Type mType = new TypeReference<LinkedList<CompanyOrPosition>>(){}.getType();
	private CompanyAndPositionAdapter mAdapter;
	/**
	 * The list given to the adapter in onCreate; responses write into it and then notify the
	 * adapter.
	 */
	private List<CompanyOrPosition> mSearchResult;
	/** 搜索历史记录 **/
	private ListView historyListView;
	private SearchAutoAdapter mSearchAutoAdapter;
	private LinearLayout historyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_or_position_select);
		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
		mSearchEdit.setFocusable(true);
		mSearchEdit.setFocusableInTouchMode(true);
		// Focus and the soft keyboard are requested at once so the user can type without tapping
		// the box.
		mSearchEdit.requestFocus();
		InputMethodManager inputManager =
	        (InputMethodManager)mSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mSearchEdit, 0);
		mListView = (SelectListview) findViewById(R.id.list);
		historyListView = (ListView) findViewById(R.id.search_history);
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		mAdapter = new CompanyAndPositionAdapter(this);
		mListView.setAdapter(mAdapter);
		mSearchEdit.addTextChangedListener(mTextWatcher);
		mSearchResult = new LinkedList<CompanyOrPosition>();
		mAdapter.setData(mSearchResult);
		mListView.setOnScrollToBottomListener(mOnScrolToBottomListener);
		mAdapter.setOnClickListener(mOnClickListenr);
	
		historyLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this, 2);
		historyListView.setAdapter(mSearchAutoAdapter);
		
		// 点击搜索历史记录自动填充
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SearchAutoData data = (SearchAutoData)mSearchAutoAdapter.getItem(position);
				mSearchEdit.setText(data.getContent());
			}
		});
	}
	
	private View.OnClickListener mOnClickListenr = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only views carrying a CompanyOrPosition under the R.id.id_data tag react. A flag of
			// 1 opens the company page; any other value opens the position page with both ids.
			CompanyOrPosition  companyOrPosition = (CompanyOrPosition) v.getTag(R.id.id_data);
			if(companyOrPosition!=null)
			{
				Intent intent;
				if(companyOrPosition.flag==1)//1 公司 ，其他都为职位
				{
					intent = new Intent(SearchCompanyAndPositionActivity.this,CompanyDescActivity.class);
					intent.putExtra("companyid", companyOrPosition.companyid);
				}
				else
				{
					intent = new Intent(SearchCompanyAndPositionActivity.this, PositionDetailActivity.class);
					intent.putExtra("pid", companyOrPosition.positionid);
					intent.putExtra("companyid", companyOrPosition.companyid);
					intent.putExtra("fromCityAdapter", true);
				}
				// History is saved before the next screen starts and this one finishes.
				saveSearchHistory(mSearchEdit.getText().toString().trim());
				startActivity(intent);
				finish();
			}
		}
	};
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			if(mRequest != null)
			{
				mRequest.cancel();
				mRequest = null;
			}
			mKeyWord = s.toString();
			if(TextUtils.isEmpty(mKeyWord))
			{
				historyLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
			else
			{
				historyLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			// A new keyword restarts paging; the response clears mSearchResult before adding, so
			// rows from the previous keyword are replaced.
			mPage = 1;
			mAdapter.setKeywords(mKeyWord);
			mRequest = new CommonHttpRequest<LinkedList<CompanyOrPosition>>(mType, new HttpResponse.Listener<LinkedList<CompanyOrPosition>>() {

				@Override
				public void onResponse(HttpResponse<LinkedList<CompanyOrPosition>> response) {
					if(response.isSuccess())
					{
						mSearchResult.clear();
						mSearchResult.addAll(response.result);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// With an empty keyword the same address is still called, carrying only limit, while
			// the result list stays hidden.
			if(s.length() > 0)
			{
				mRequest.setAddress("/Company/get_company_position_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
			}
			else
			{
				mRequest.setAddress("/Company/get_company_position_info_by_keyword");
			}
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
		}
	};
	
	private SelectListview.OnScrolToBottomListener mOnScrolToBottomListener = new SelectListview.OnScrolToBottomListener() {

		@Override
		public void onScrollToBottom() {
			// Nothing is fetched unless StringHelper.checkString accepts the current keyword.
			if(StringHelper.checkString(mKeyWord))
			{
				if(mRequest != null)
				{
					mRequest.cancel();
				}
				mRequest = new CommonHttpRequest<LinkedList<CompanyOrPosition>>(mType, new HttpResponse.Listener<LinkedList<CompanyOrPosition>>() {

					@Override
					public void onResponse(HttpResponse<LinkedList<CompanyOrPosition>> response) {
						if(response.isSuccess())
						{
							mPage++;
							mSearchResult.addAll(response.result);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
				mRequest.setAddress("/Company/get_company_position_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				// Asks for the page after the last one loaded, and mPage rises only on success, so
				// a failed page is requested again on the next bottom scroll. Example: after
				// typing, mPage is 1, this asks for page 2, and success makes mPage 2.
				mRequest.addParam("page", mPage + 1);
				mRequest.addParam("limit", PAGE_NUM);
				sendRequest(mRequest);
			}
		}
	};
     
	 /**
     * @方法说明  preference 存储搜索记录
     * @参数  @param strSearch  
     * @return void  
     */
    private void saveSearchHistory(String strSearch) {
        
    	// Empty text, after trimming, is never stored.
    	String tmp = strSearch.trim();
    	// 搜索记录至少1个字才添加
    	if(tmp.length() >= 1) {
    		
    		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
    		String historyString = sp.getString(SEARCH_HISTORY, "");
    		// 以","为分隔符将字符串切割成字符串数组
    		String[] haveArray = historyString.split(",");
    		// Example: stored "a,b," with search "b" splits to [a, b]; the loop removes b and it
    		// is put at index 0, so "b,a," is written back. Split drops trailing empty strings, so
    		// the final comma adds no entry.
    		ArrayList<String> haveList = new ArrayList<String>(Arrays.asList(haveArray));
    		if(haveList.size() > 0) {
    			
    			for(int i=0;i<haveList.size();i++) {
    				
    				if(tmp.equals(haveList.get(i))) {
    					
    					// Only the first match is removed, then the loop breaks, so the index
    					// stays valid; reinserting at the front moves a repeated search to the top
    					// instead of listing it twice.
    					haveList.remove(i);
    					break;
    				}
    			}
    			haveList.add(0, tmp);
    		}
    		
    		if(haveList.size() > 0) {
    			
    			StringBuilder  sb = new StringBuilder();
    			// Writes at most PAGE_NUM entries, each followed by a comma, so entries past the
    			// twentieth are dropped.
    			for(int i=0;i<haveList.size() && i<PAGE_NUM;i++) {
    				
    				sb.append(haveList.get(i) + (","));
    			}
    			
    			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
    		// 无搜索记录时
    		}else {
    			
    			sp.edit().putString(SEARCH_HISTORY, tmp + ",").commit();
    		}
    	}
    }
}
