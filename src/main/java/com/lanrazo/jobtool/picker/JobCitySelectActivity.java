/*
 * Lets the user pick up to two job cities from a list made of a "热门城市" block followed by cities
 * grouped under pinyin initials. Each text change cancels both pending requests, clears the list
 * and sends two requests: one for hot cities and one for the full or keyword-filtered city list.
 * Each response marks rows already in mSelectCity before inserting them. The picks are seeded from
 * the shared profile's jobcitys/jobcity_name strings and shown in two slot views. refresh and
 * refreshData keep the slots and row flags in step with the picks. The title bar's right button
 * writes the picks back as comma-joined ids and names, saves the ids under "TargetCity" and
 * finishes with RESULT_OK.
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
import com.lanrazo.jobtool.picker.data.CityData;
import com.lanrazo.jobtool.picker.data.CommonTitleData;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 求职城市选择
 */
public class JobCitySelectActivity extends BaseFragmentActivity {
	private TextView mSelect1,mSelect2;
	private SelectListview mListView;
	private EditText mSearchEdit;
	private CommonAdapter mAdapter;
	
	private CommonHttpRequest mRequest = null;
	/**
	 * Keeps the hot-city request reachable for cancelling, because mRequest is reassigned to the
	 * city-list request within the same call.
	 */
	private CommonHttpRequest mHotRequest = null;
	/**
	 * Used as "limit" on both requests, so each returns at most this many entries if the server
	 * honours it.
	 */
	public final static int PAGE_NUM = 20;
	private int mPage = 1;
	private String mKeyWord;
	private List<CommonData> mSearchResult;
	
	private Type mType = new TypeReference<LinkedList<CityData>>(){}.getType();

	/**
	 * Ordered picks: index 0 fills mSelect1 and index 1 fills mSelect2. The row click handler only
	 * adds while fewer than two are held.
	 */
	private LinkedList<CityData> mSelectCity = new LinkedList<CityData>();
	
	// 拼音相关
	private HanyuPinyinOutputFormat format;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobcity_select);
		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		
		mSelect1 = (TextView)findViewById(R.id.select1);
		mSelect2 = (TextView)findViewById(R.id.select2);
		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
		mListView = (SelectListview) findViewById(R.id.list);
		
		// 拼音相关
		format = new HanyuPinyinOutputFormat();
		// Uppercase output lets the first letter of a city's pinyin serve directly as its group
		// header text.
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		
		mAdapter = new CommonAdapter(this);
		mListView.setAdapter(mAdapter);

		mSearchEdit.addTextChangedListener(mTextWatcher);

		mSearchResult = new LinkedList<CommonData>();
		mAdapter.setData(mSearchResult);
		mAdapter.setOnClickListener(mOnClickListener);

		// Runs the watcher once by hand so both lists load before any typing.
		mTextWatcher.afterTextChanged(mSearchEdit.getText());
		
		title.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProfileActvity.mProfileData.jobcity_name = "";
				ProfileActvity.mProfileData.jobcitys = "";
				// Ids and names get their comma under the same test, so they stay paired when the
				// seeding code splits them again.
				for(CityData s : mSelectCity){
					if(StringHelper.checkString(ProfileActvity.mProfileData.jobcity_name)){
						ProfileActvity.mProfileData.jobcity_name += ",";
						ProfileActvity.mProfileData.jobcitys += ",";
					}
					ProfileActvity.mProfileData.jobcity_name += s.rname;
					ProfileActvity.mProfileData.jobcitys += String.valueOf(s.rid);
				}
				SharedPreferencesUtil.GetSharedPreferences(JobCitySelectActivity.this).putString("TargetCity", ProfileActvity.mProfileData.jobcitys);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		//创建时读取
		try{
			// Rebuilds the picks from the saved parallel lists. Any exception (null data, a
			// non-numeric id, fewer names than ids) silently stops the loop and keeps the entries
			// added so far.
			String[] jobCityId = ProfileActvity.mProfileData.jobcitys.split(",");
			String[] jobCityName = ProfileActvity.mProfileData.jobcity_name.split(",");
			for(int i = 0; i<jobCityId.length; i++){
				// An empty saved string splits to a single empty element, so only element 0 is
				// tested before parsing.
				if(!StringHelper.checkString(jobCityId[0]))break;
				CityData city = new CityData();
				city.rid = Integer.valueOf(jobCityId[i]);
				city.rname = jobCityName[i];
				mSelectCity.add(city);
			}
		}catch(Exception e){
			
		}
		refresh();
		mSelect1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
					// Only the second slot can be removed here. A tap on slot one instead shifts
					// the second pick into index 0.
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
			mSelect1.setText(mSelectCity.get(0).rname);
		}
		if(mSelectCity.size()>1){
			mSelect2.setText(mSelectCity.get(1).rname);
		}
		refreshData();
	}


	/**
	 * Resets and recomputes each CityData row's flag against the picks by rid. Header rows are
	 * skipped by the type check.
	 */
	private void refreshData() {
		for(CommonData data:mSearchResult){
			if(data instanceof CityData){
				data.isSelect = false;
				for(CityData select:mSelectCity){
					if(select.rid==((CityData)data).rid){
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
				mRequest.cancel();
				mRequest = null;
			}
			if (mHotRequest != null) {
				mHotRequest.cancel();
			}
			mKeyWord = s.toString();
			mPage = 1;
			// Both responses add to the list rather than replace it, so it is emptied here, once
			// per text change.
			mSearchResult.clear();
			mAdapter.notifyDataSetChanged();

			mRequest = new CommonHttpRequest<LinkedList<CityData>>(mType, new HttpResponse.Listener<LinkedList<CityData>>() {
				@Override
				public void onResponse(HttpResponse<LinkedList<CityData>> response) {
					if (response.isSuccess()) {
						CommonTitleData title = new CommonTitleData();
						title.mKey ="热门城市";
						title.mMode = 1;
						if(response.result != null){
							for(CityData data : response.result){
								for(CityData select:mSelectCity){
									if(select.rid==data.rid){
										data.isSelect = true;
									}
								}
							}
							// The hot cities go in at index 0 and then the header goes in front of
							// them. For example, an existing [X] becomes [header, H1, H2, X], so
							// the block sits on top whichever response arrives first.
							mSearchResult.addAll(0, response.result);
							mSearchResult.add(0, title);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			
			mRequest.setAddress("/Region/hot_city");
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
			// Saved before mRequest is reused, so the next text change can cancel this request
			// too.
			mHotRequest = mRequest;
			
			mRequest = new CommonHttpRequest<LinkedList<CityData>>(mType, new HttpResponse.Listener<LinkedList<CityData>>() {
				@Override
				public void onResponse(HttpResponse<LinkedList<CityData>> response) {
					if (response.isSuccess()) {
						if(response.result != null){
							for(CityData data : response.result){
								for(CityData select:mSelectCity){
									if(select.rid==data.rid){
										data.isSelect = true;
									}
								}
								
								// 城市名转拼音，用于排序和按首字母分组
								try {
									// Produces one uppercase syllable per character, each with its
									// tone digit, joined by commas. On a format error the pinyin
									// is set to "ZZ".
									data.pinyin = PinyinHelper.toHanyuPinyinString(data.rname, format, ",");
								} catch (BadHanyuPinyinOutputFormatCombination e) {
									e.printStackTrace();
									data.pinyin = "ZZ";
								}
						
							}
							LinkedList<CommonData> finalData = new LinkedList<CommonData>();
							// The sentinel "*" makes the first city open a header unless its own
							// pinyin starts with "*".
							String mPre = "*";
							// Uses CityData's own compareTo. Grouping below only merges cities
							// whose pinyin initials come out adjacent.
							Collections.sort(response.result);
							for(CityData data : response.result){
								// A header is emitted whenever the initial changes. For example,
								// pinyins starting B, B, C give [B, city, city, C, city].
								if(!data.pinyin.startsWith(mPre)){
									mPre = String.valueOf(data.pinyin.charAt(0));
									CommonTitleData titleData = new CommonTitleData();
									titleData.mMode = 1;
									titleData.mKey = mPre;
									finalData.add(titleData);
								}
								finalData.add(data);
							}
							// Appended after whatever is already in the list, so a hot block that
							// arrived first stays above the groups.
							mSearchResult.addAll(finalData);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			

			// Non-empty text searches the cities by keyword; empty text fetches the full city
			// list, both capped at PAGE_NUM.
			if (s.length() > 0) {
				mRequest.setAddress("/Region/city");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
			}else{
				mRequest.setAddress("/Region/city");
			}

			mRequest.addParam("limit", PAGE_NUM);

			sendRequest(mRequest);
			
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row's CityData comes from its view tag. An already-picked rid is removed;
			// otherwise the city is added only while fewer than two are held, else a toast is
			// shown.
			CityData city = (CityData) v.getTag(R.id.id_data);
			boolean hasSelect = false;
			for(Iterator<CityData> it = mSelectCity.iterator();it.hasNext();){
				CityData s = it.next();
				if(s.rid == city.rid){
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
					showToastSafe("目标地区最多2个",2000);
				}
			}
			mAdapter.notifyDataSetChanged();
			// Re-syncs the slots and the flags of every row sharing this rid, including the same
			// city listed both in the hot block and under its letter.
			refresh();
		}
	};
}
