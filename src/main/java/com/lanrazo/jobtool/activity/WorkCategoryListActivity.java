/*
 * Lets the user pick a work category for a company. It posts the company id to the category list
 * endpoint, caches the returned array in shared preferences and shows it in a list. Choosing a row
 * opens WorkListActivity for result with that row's cid. A response with a non-zero code opens it
 * with an empty cid instead. When that screen comes back with RESULT_OK under request code 1, its
 * intent is handed unchanged to this screen's caller and this screen closes.
 */
package com.lanrazo.jobtool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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

public class WorkCategoryListActivity extends BaseFragmentActivity {

	private CityAdapter adapter;
	private JSONArray jsonArray;
	private ListView cityListView;
	/**
	 * Stays 0 when the caller passed no companyid extra, and is then sent to the server as 0.
	 */
	private int companyid;
	private LinearLayout searchLayout;
	private String jsonWorkAllData;

	private int cityid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		companyid = getIntent().getIntExtra("companyid", 0);
		cityid = getIntent().getIntExtra("cityid", 1);
		initViews();
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_choose_work_category));
		cityListView = (ListView) findViewById(R.id.listview_city);
		// Starts as the array cached by an earlier successful load, or "" if nothing was stored.
		// It is replaced only when this request succeeds.
		jsonWorkAllData = SharedPreferencesUtil
				.GetSharedPreferences(getThemeContext()).getString(
						"JSON_ALL_WORK_CATEGORY_DATA", "");
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("companyid", companyid);
		new BasePostLoadDateTask(this, true,
				"http://app.jobtool.example/index.php/Industry_category/get_list") {

			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					// Unparsable text throws here, and so does a missing code, because it unboxes
					// from null. The catch only logs the error, so the list stays empty and no
					// screen is opened.
					if (jsonObject.getInteger("code") == 0) {
						jsonArray = jsonObject.getJSONArray("data");
						SharedPreferencesUtil
								.GetSharedPreferences(getThemeContext())
								.putString("JSON_ALL_WORK_CATEGORY_DATA",
										jsonArray.toJSONString());
						jsonWorkAllData = jsonArray.toJSONString();
						// Runs only after jsonArray is set, because the adapter and the click
						// handler both read that same array.
						fillCityData();
					} else {
						showToastSafe(jsonObject.getString("desc"), Toast.LENGTH_SHORT);
						Bundle bundle = new Bundle();
						// The empty cid makes WorkListActivity skip loading and show its
						// manual-add panel. No companyid is put in this bundle, so that screen
						// reads 0.
						bundle.putString("cid", "");
						openActivityForResult(WorkListActivity.class, bundle,
								1);
					}

				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		searchLayout.setVisibility(View.GONE);
	}

	private void fillCityData() {
		adapter = new CityAdapter(jsonArray, getThemeContext(), 1);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position indexes the same array that the adapter displays.
				JSONObject jsonObject = jsonArray.getJSONObject(arg2);
				Bundle bundle = new Bundle();
				bundle.putString("cid", jsonObject.getString("cid"));
				bundle.putInt("companyid", companyid);
				openActivityForResult(WorkListActivity.class, bundle, 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so this screen stays open for another choice.
		if (resultCode != Activity.RESULT_OK) {
			return;

		}
		switch (requestCode) {
		case 1:
			// Forwards the child's WORK_DATA intent as it is, so the picked position reaches the
			// original caller one level up.
			setResult(Activity.RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

}
