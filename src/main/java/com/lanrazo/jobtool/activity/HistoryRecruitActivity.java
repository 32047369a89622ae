/*
 * Shows one HistoryRecruit record passed in the launching intent under historyInfo. Its name fills
 * the heading, and the whole record goes to HistoryRecruitAdapter to fill the list.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.HistoryRecruitAdapter;
import com.lanrazo.jobtool.explore.model.HistoryRecruit;

public class HistoryRecruitActivity extends BaseFragmentActivity {

	private ListView recruitDetailListView;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_recruit);
		initViews();
		// Must follow initViews, because it writes into the title and list views found there.
		initData();
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText("历史进度");
		title = (TextView)findViewById(R.id.title);
		recruitDetailListView = (ListView) findViewById(R.id.recruit_information);

	}

	private void initData() {
		HistoryRecruit historyInfo = (HistoryRecruit) getIntent().getSerializableExtra("historyInfo");
		title.setText(historyInfo.name + "信息");
		HistoryRecruitAdapter mAdapter = new HistoryRecruitAdapter(historyInfo, this);
		recruitDetailListView.setAdapter(mAdapter);

	}
}
