/*
 * Lets the user pick up to two industries from a server-fetched list that is filtered by the
 * search box. The picks live in mSelectCity, which is seeded from the comma-joined
 * industry/industry_name strings on the shared ProfileActvity.mProfileData. refresh shows the
 * picks in the two slot views and refreshData copies them into each row's isSelect flag. Each text
 * change cancels the pending request and sends a new one, and its response replaces the list
 * contents. The title bar's right button writes the picks back to the profile, saves the ids under
 * "TargetIndustry" and finishes with RESULT_OK.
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
import com.lanrazo.jobtool.picker.data.IndustryData;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 行业分类
 */
public class IndustrySelectActivity extends BaseFragmentActivity {
	private TextView mSelect1,mSelect2;
	private SelectListview mListView;
	private EditText mSearchEdit;
	private CommonAdapter mAdapter;
	
	private CommonHttpRequest mRequest = null;
	/**
	 * Sent as the "limit" parameter on every request, for both the keyword and the empty-text
	 * endpoints.
	 */
	public final static int PAGE_NUM = 200;
	private int mPage = 1;
	private String mKeyWord;
	private List<CommonData> mSearchResult;
	
	/**
	 * The generic type handed to CommonHttpRequest so the JSON body parses as a
	 * LinkedList<IndustryData>; it is captured through an anonymous TypeReference because type
	 * arguments are erased at runtime.
	 */
	private Type mType = new TypeReference<LinkedList<IndustryData>>(){}.getType();

	/**
	 * Ordered picks: index 0 fills mSelect1 and index 1 fills mSelect2. The row click handler only
	 * adds while fewer than two are held.
	 */
	private LinkedList<IndustryData> mSelectCity = new LinkedList<IndustryData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industry_select);
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		
		mSelect1 = (TextView)findViewById(R.id.select1);
		mSelect2 = (TextView)findViewById(R.id.select2);
		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
		mListView = (SelectListview) findViewById(R.id.list);
		mAdapter = new CommonAdapter(this);
		mListView.setAdapter(mAdapter);

		mSearchEdit.addTextChangedListener(mTextWatcher);

		mSearchResult = new LinkedList<CommonData>();
		mAdapter.setData(mSearchResult);
		mAdapter.setOnClickListener(mOnClickListener);

		// Runs the watcher by hand so the list loads before any typing. With an empty box this
		// takes the full-list branch.
		mTextWatcher.afterTextChanged(mSearchEdit.getText());
		
		title.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ProfileActvity.mProfileData == null){
					ProfileActvity.mProfileData = new ProfileData();
				}
				ProfileActvity.mProfileData.industry = "";
				ProfileActvity.mProfileData.industry_name = "";
				// Both strings get their separator under the same test, so the n-th id and the
				// n-th name stay paired when read back by the split below.
				for(IndustryData s : mSelectCity){
					if(StringHelper.checkString(ProfileActvity.mProfileData.industry_name)){
						ProfileActvity.mProfileData.industry_name += ",";
						ProfileActvity.mProfileData.industry += ",";
					}
					ProfileActvity.mProfileData.industry_name += s.cname;
					ProfileActvity.mProfileData.industry += String.valueOf(s.cid);
				}
				SharedPreferencesUtil.GetSharedPreferences(IndustrySelectActivity.this).putString("TargetIndustry", ProfileActvity.mProfileData.industry);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		//创建时读取
		try{
			// Rebuilds the picks from the parallel saved lists. Any exception (null profile or
			// field, a non-numeric id, fewer names than ids) ends the loop silently and keeps the
			// entries added so far.
			String[] jobCityId = ProfileActvity.mProfileData.industry.split(",");
			String[] jobCityName = ProfileActvity.mProfileData.industry_name.split(",");
			for(int i = 0; i<jobCityId.length; i++){
				// Splitting an empty saved string yields one empty element, so only element 0 is
				// tested. This stops Integer.valueOf from being reached for a blank list.
				if(!StringHelper.checkString(jobCityId[0]))break;
				IndustryData city = new IndustryData();
				city.cid = Integer.valueOf(jobCityId[i]);
				city.cname = jobCityName[i];
				mSelectCity.add(city);
			}
		}catch(Exception e){
			
		}
		refresh();
		mSelect1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removing slot one shifts the second pick to index 0, so after refresh it shows
				// in mSelect1.
				if(mSelectCity.size()>0){
					mSelectCity.remove(0);
					refresh();
				}
			}
		});
		mSelect2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSelectCity.size()>1){
					mSelectCity.remove(1);
					refresh();
				}
			}
		});
	}
	
	private void refresh(){
		mSelect1.setText("");
		mSelect2.setText("");
		if(mSelectCity.size()>0){
			mSelect1.setText(mSelectCity.get(0).cname);
		}
		if(mSelectCity.size()>1){
			mSelect2.setText(mSelectCity.get(1).cname);
		}
		refreshData();
	}


	/**
	 * Recomputes every IndustryData row's flag by matching cid against each pick, so rows
	 * deselected elsewhere are cleared too. Rows of other types are left alone.
	 */
	private void refreshData() {
		for(CommonData data:mSearchResult){
			if(data instanceof IndustryData){
				data.isSelect = false;
				for(IndustryData select:mSelectCity){
					if(select.cid==((IndustryData)data).cid){
						data.isSelect = true;
					}
				}
			}
		}		
		mAdapter.notifyDataSetChanged();
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {	
			// 再次发起搜索时把上次的搜索取消
			if (mRequest != null) {
				// Cancelling stops a slower, older response from overwriting the results for newer
				// text.
				mRequest.cancel();
				mRequest = null;
			}
			mKeyWord = s.toString();
			mPage = 1;

			mRequest = new CommonHttpRequest<LinkedList<IndustryData>>(mType, new HttpResponse.Listener<LinkedList<IndustryData>>() {
				@Override
				public void onResponse(HttpResponse<LinkedList<IndustryData>> response) {
					// Marks the new rows before they replace the list, so picks stay highlighted
					// across searches. A failed response leaves the previous rows shown.
					if (response.isSuccess()) {
						for(IndustryData data : response.result){
							for(IndustryData select:mSelectCity){
								if(select.cid==data.cid){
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
			
			// A keyword search sends keyword and page (always 1 here). Empty text asks a different
			// endpoint with only the limit.
			if (s.length() > 0) {
				mRequest.setAddress("/Industry_category/get_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
			}else{
				mRequest.setAddress("/Company_category/get_list");
			}

			mRequest.addParam("limit", PAGE_NUM);

			sendRequest(mRequest);
			
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row's model comes from the view tag. If its cid is already picked, every
			// matching pick is removed; otherwise it is added only while fewer than two are held,
			// else a toast is shown.
			IndustryData city = (IndustryData) v.getTag(R.id.id_data);
			boolean hasSelect = false;
			for(Iterator<IndustryData> it = mSelectCity.iterator();it.hasNext();){
				IndustryData s = it.next();
				if(s.cid == city.cid){
					it.remove();
					city.isSelect = false;
					hasSelect = true;
				}
			}
			if(!hasSelect){
				if(mSelectCity.size()<2){
					mSelectCity.add(city);
					city.isSelect = true;
				}else{
					showToastSafe("目标行业最多2个",2000);
				}
			}
			mAdapter.notifyDataSetChanged();
			// refresh resyncs flags on all rows by cid, including other row objects that share
			// this cid.
			refresh();
		}
	};
}
