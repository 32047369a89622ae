/*
 * Lets the user pick a job position within a category or enter a new one by hand. When cid is
 * non-empty, it posts cid and companyid and receives the category's positions, caching them in
 * shared preferences and in jsonWorkAllData and showing them through a CityAdapter. The
 * ViewSwitcher shows the list as child 0 and the manual-add panel as child 1. A keyword search
 * replaces the contents of the shared jsonArray in place, and an empty query restores the saved
 * full list. Tapping a row or the manual-add button finishes with RESULT_OK and a WORK_DATA JSON
 * extra.
 */
package com.lanrazo.jobtool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.CityAdapter;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class WorkListActivity extends BaseFragmentActivity {

	private ViewSwitcher vsViewswithcer;

	/**
	 * The adapter and the click listener both hold this one array, so search and reset change its
	 * contents instead of replacing it. It stays null until the first successful load or search.
	 */
	private JSONArray jsonArray;
	private CityAdapter adapter;
	private int companyid;

	private ListView cityListView;
	private EditText etCtiyName;

	private String cid;
	/**
	 * Holds the unfiltered list as JSON text so an empty search can rebuild the array after a
	 * keyword search has replaced its rows.
	 */
	private String jsonWorkAllData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citylist);
		companyid = getIntent().getIntExtra("companyid", 0);
		// May be null when the extra is absent. TextUtils.isEmpty treats null the same as "".
		cid = getIntent().getStringExtra("cid");

		initViews();
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_choose_work));
		vsViewswithcer = (ViewSwitcher) findViewById(R.id.vs_list_viewswitcher);
		TextView tvByHand = (TextView) findViewById(R.id.tv_no_date_add_by_hand);
		tvByHand.setText(getResString(R.string.text_no_add_list_work));
		Button btnAddHand = (Button) findViewById(R.id.bt_add_list_by_hand);
		btnAddHand.setVisibility(View.VISIBLE);
		cityListView = (ListView) findViewById(R.id.listview_city);
		// Holds the value cached by an earlier run until this request succeeds. If no request is
		// made, it is set to "[]" below.
		jsonWorkAllData = SharedPreferencesUtil
				.GetSharedPreferences(getThemeContext()).getString(
						"JSON_ALL_WORK_DATA", "");
		if (!TextUtils.isEmpty(cid)) {
			HashMap<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("cid", cid);
			paramsMap.put("companyid", companyid);
			new BasePostLoadDateTask(this, true,
					"http://app.jobtool.example/index.php/Position/get_info_by_cid") {

				@Override
				public void getLoadResult(String result) {
					try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					// A missing code unboxes from null and throws, and so does unparsable text.
					// The catch only logs the error, leaving the switcher unchanged.
					if (jsonObject.getInteger("code") == 0) {
						jsonArray = jsonObject.getJSONArray("data");
						SharedPreferencesUtil
								.GetSharedPreferences(getThemeContext())
								.putString("JSON_ALL_WORK_DATA",
										jsonArray.toJSONString());
						jsonWorkAllData = jsonArray.toJSONString();
						fillCityData();
					} else {
						showToastSafe(jsonObject.getString("desc"), Toast.LENGTH_SHORT);
						// 显示手动添加新的职位界面
						vsViewswithcer.setDisplayedChild(1);
					}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute(paramsMap);
		} else {
			// Nothing is loaded, so an empty query restores an empty list.
			jsonWorkAllData = "[]";
			// 显示手动添加新的职位界面
			vsViewswithcer.setDisplayedChild(1);
		}
		etCtiyName = (EditText) findViewById(R.id.et_city_name);
		etCtiyName.setHint(R.string.text_list_choose_work);
		etCtiyName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		etCtiyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Because && binds tighter than ||, this reads as a search action, or an Enter key
				// event. The null check is needed because IME actions can arrive without an event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					String keyWord = etCtiyName.getText().toString().trim();
					if (TextUtils.isEmpty(keyWord)) {
						vsViewswithcer.setDisplayedChild(0);
						// 列表尚未加载时无可恢复的数据
						if (jsonArray != null) {
							// For example, if a search left 2 rows and the saved list has 10, the
							// array is cleared and refilled with those 10 rows, so the existing
							// adapter needs only a notify.
							jsonArray.clear();
							jsonArray
									.addAll(JSONArray.parseArray(jsonWorkAllData));
							adapter.notifyDataSetChanged();
						}
					} else {
						getSearchWorkByKeyWord(keyWord);
					}
					// Returning true consumes the action, whether or not the query was empty.
					flag = true;
				}
				return flag;
			}
		});

	}

	/**
	 * 根据关键词搜索职位
	 */
	private void getSearchWorkByKeyWord(String keyword) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		// Sent even when cid is null, which happens when no category was chosen.
		paramsMap.put("cid", cid);
		paramsMap.put("companyid", companyid);
		paramsMap.put("keyword", keyword);
		new BasePostLoadDateTask(this, true,
				"http://app.jobtool.example/index.php/Position/get_info_by_keyword") {

			@Override
			public void getLoadResult(String result) {
				try {
				JSONObject jsonObject = JSONObject.parseObject(result);
				if (jsonObject.getInteger("code") == 0) {
					JSONArray searchWorkArray = jsonObject.getJSONArray("data");
					// An empty result switches to the manual-add panel. The keyword stays in the
					// field, where the add button reads it.
					if (searchWorkArray.size() > 0) {
						vsViewswithcer.setDisplayedChild(0);
						if (jsonArray != null) {
							jsonArray.clear();
						} else {
							// A search before any list was loaded creates the array and the
							// adapter here. fillCityData must run before notifyDataSetChanged
							// below, or adapter would still be null.
							jsonArray = new JSONArray();
							fillCityData();
						}
						jsonArray.addAll(searchWorkArray);
						adapter.notifyDataSetChanged();
					} else {
						// 显示手动添加新的职位界面
						vsViewswithcer.setDisplayedChild(1);
					}

				} else {
					showToastSafe(jsonObject.getString("desc"), Toast.LENGTH_SHORT);
					// 显示手动添加新的职位界面
					vsViewswithcer.setDisplayedChild(1);
				}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);
	}

	/**
	 * 填充ListView
	 */
	private void fillCityData() {
		adapter = new CityAdapter(jsonArray, getThemeContext(), 2, 1);

		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes the current contents, which may be search results rather
				// than the full list.
				JSONObject jsonObject = jsonArray.getJSONObject(arg2);
				Intent intent = new Intent();
				intent.putExtra("WORK_DATA", jsonObject.toJSONString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 手动添加职位
		case R.id.bt_add_list_by_hand:
			String jobName = etCtiyName.getText().toString().trim();
			if (!TextUtils.isEmpty(jobName)) {
				Intent intent = new Intent();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("pname", jobName);
				// A hand-entered position is returned as a JSON object holding the typed text as
				// pname and pid set to 0.
				jsonObject.put("pid", 0);
				intent.putExtra("WORK_DATA", jsonObject.toJSONString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				// An empty field only shows a toast, and the screen stays open.
				showToastSafe(R.string.text_search_keyword_is_null, Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}

}
