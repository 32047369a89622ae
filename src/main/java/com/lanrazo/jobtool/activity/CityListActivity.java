/*
 * Lets the user pick a region: downloads the list, shows it, filters it as the user types, and
 * returns the tapped entry to the caller. The downloaded array is kept twice, as jsonArray, which
 * the adapter shows and the filter rewrites in place, and as a JSON string that each edit
 * re-parses into the full unfiltered list.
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

import java.util.HashMap;

public class CityListActivity extends BaseFragmentActivity {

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
		tvTitle.setText(getResString(R.string.text_choose_city));
		cityListView = (ListView) findViewById(R.id.listview_city);

		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		new BasePostLoadDateTask(this, true, "http://api.example/index.php/Region/province") {

			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					if (obj.getInteger("code") == 0) {
						jsonArray = obj.getJSONArray("data");
						// Serialized copy kept as the unfiltered source, because jsonArray itself
						// is cleared and refilled by the search.
						jsonCityAllData = jsonArray.toJSONString();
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
		etCtiyName.addTextChangedListener(new TextWatcher() {
			private JSONArray searchCityArray;
			private JSONArray defCityArray;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				searchCityArray = new JSONArray();
				// Re-parsed before every edit, so each search filters the full list rather than
				// the previous result.
				defCityArray = JSONArray.parseArray(jsonCityAllData);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (defCityArray != null) {
					searchCityArray.clear();
					if (s == null || s.toString() == "" || s.length() == 0) {
						jsonArray.clear();
						jsonArray.addAll(defCityArray);
					} else {
						// Case-sensitive substring match on rname: typing "an" keeps an entry
						// named "Hunan" but not "Anhui".
						for (int i = 0; i < defCityArray.size(); ++i) {
							if (defCityArray.getJSONObject(i)
									.getString("rname").contains(s.toString()))
								searchCityArray.add(defCityArray
										.getJSONObject(i));
						}
						// jsonArray is the array given to the adapter in fillCityData, so it is
						// refilled in place rather than replaced before notifying.
						jsonArray.clear();
						jsonArray.addAll(searchCityArray);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void fillCityData() {
		adapter = new CityAdapter(jsonArray, getThemeContext());
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position indexes the possibly filtered jsonArray, so it picks the entry
				// the user actually sees.
				JSONObject obj = jsonArray.getJSONObject(arg2);
				Intent intent = new Intent();
				// The caller receives the chosen entry as a JSON string under CITY_DATA along with
				// RESULT_OK.
				intent.putExtra("CITY_DATA", obj.toJSONString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
