/*
 * Two-step picker: shows company categories, filters them by typed text, and on a tap opens
 * CompanyListActivity for that category; a company chosen there is passed back unchanged to this
 * screen's caller. The category list is downloaded each time and also cached in shared
 * preferences, and the search runs over the cached copy while jsonArray holds what the list shows.
 * It reuses the region-list layout and CityAdapter.
 */
package com.lanrazo.jobtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.CityAdapter;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 公司类型列表
 */
public class CompanyCategoryListActivity extends BaseFragmentActivity {

	private ListView cityListView;
	private CityAdapter adapter;
	private String jsonCityAllData;
	private JSONArray jsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		initViews();
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_list_company_category));
		cityListView = (ListView) findViewById(R.id.listview_city);
		// Read before the download starts; "" when nothing has been stored yet.
		jsonCityAllData = SharedPreferencesUtil.GetSharedPreferences(
				getThemeContext()).getString(
				"JSON_ALL_COMPANY_CATEGORY_DATA", "");

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		new BasePostLoadDateTask(this, true, "http://api.example/index.php/Company_category/get_list") {

			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					if (obj.getInteger("code") == 0) {
						jsonArray = obj.getJSONArray("data");
						// Stores the fresh list so the next opening of this screen has a search
						// source at once.
						SharedPreferencesUtil.GetSharedPreferences(
								getThemeContext()).putString(
								"JSON_ALL_COMPANY_CATEGORY_DATA",
								jsonArray.toJSONString());
						fillCityData();
					} else
						showToastSafe(obj.getString("desc"),
								Toast.LENGTH_SHORT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);

		EditText etCtiyName = (EditText) findViewById(R.id.et_city_name);
		etCtiyName.setHint(R.string.text_list_search_company_category);
		etCtiyName.addTextChangedListener(new TextWatcher() {
			private JSONArray searchCityArray;
			// Parsed once, when the watcher is created. The search therefore covers the cached
			// list and not the one just downloaded. While this or the download is null, typing does
			// nothing.
			private JSONArray defCityArray = JSONArray
					.parseArray(jsonCityAllData);

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				searchCityArray = new JSONArray();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// jsonArray is null until the download succeeds, and the filter writes into it, so
				// both must be present.
				if (defCityArray != null && jsonArray != null) {
					searchCityArray.clear();
					if (s == null || s.toString() == "" || s.length() == 0) {
						jsonArray.clear();
						jsonArray.addAll(defCityArray);
					} else {
						for (int i = 0; i < defCityArray.size(); ++i) {
							// Same case-sensitive substring test as the region list, here on the
							// cname field.
							if (defCityArray.getJSONObject(i)
									.getString("cname").contains(s.toString()))
								searchCityArray.add(defCityArray
										.getJSONObject(i));
						}
						// Refilled in place because the adapter was built on this same array.
						jsonArray.clear();
						jsonArray.addAll(searchCityArray);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void fillCityData() {
		adapter = new CityAdapter(jsonArray, getThemeContext(), 1);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Request code 1 is what onActivityResult matches to forward the pick.
				JSONObject obj = jsonArray.getJSONObject(arg2);
				openActivityForResult(CompanyListActivity.class, "cid",
						obj.getString("cid"), 1);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or otherwise non-OK return leaves this screen open so another category can
		// be tried.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Forwards the company list's result intent as is, so the caller reads the same
				// extras that screen set.
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
