/*
 * Shows one job posting with its recruiting schedule and lets the user send a résumé for it.
 * initData sets pid, cityid and companyid from the intent. It fills the views either from a
 * serialized PositionDetail or, when "fromCityAdapter" is set, from a server fetch by pid. The
 * schedule request always follows. displayPositionDetail fills the text views and decides whether
 * the fold toggle is needed; switchFoldState then swaps between the short and long description.
 * Sending a résumé is a chain: fetch the user's résumé list, pick one in a single-choice dialog,
 * then post it with the token, companyid, pid and resumeid.
 */
package com.lanrazo.jobtool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.PositionDetailScheduleAdapter;
import com.lanrazo.jobtool.adapter.ResumeListAdapter;
import com.lanrazo.jobtool.explore.model.PositionDetail;
import com.lanrazo.jobtool.explore.model.PositionDetailSchedule;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.data.ResumeData;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.widget.MyListViewInScrollView;

import java.util.HashMap;
import java.util.LinkedList;

public class PositionDetailActivity extends BaseFragmentActivity {
	TextView position;
	TextView educationBackground;
	TextView salary;
	TextView workingPlace;
	private TextView descriptionShort;
	private TextView descriptionLong;
	private TextView fold;
	/**
	 * true while the collapsed view is showing; switchFoldState reads it, sets the views, then
	 * flips it.
	 */
	private boolean isFold = false;
	private TextView major;
	private TextView requirement;
	private LinearLayout positionRequirementLayout;
	private TextView postResume;

	/**
	 * Read only from the intent (default 0) and used only when posting a résumé.
	 */
	private int companyid;
	private String cityid;
	/**
	 * Set in initData before the schedule request and the résumé post read it.
	 */
	private int pid;
	private MyListViewInScrollView scheduleList;
	private TextView noScheduleHint;
	private TextView subTitleOfSchedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_detail);
		initViews();
		initData();
	}

	/**
	 * 获取传递过来的数据
	 * 根据传递的数据判断职位详情的来源，决定从服务器获取详情还是直接将intent中传递过来的详情填充到view中
	 */
	private void initData() {
		Intent intent = getIntent();
		companyid = intent.getIntExtra("companyid", 0);
		cityid = intent.getStringExtra("cityid");
		// 来自城市列表时根据pid从服务器获取详情
		if (intent.getBooleanExtra("fromCityAdapter", false)) {
			pid = getIntent().getIntExtra("pid", 0);
			getPositionDetailFromServer();
		} else {// 否则获取序列化的positionDetail对象
			// When the flag is false, the intent must carry a PositionDetail under "position",
			// because its id and cityid are read right away.
			PositionDetail mPositionDetail = (PositionDetail) intent.getSerializableExtra("position");
			pid = mPositionDetail.id;
			// Replaces the cityid extra read above with the object's own value.
			cityid = mPositionDetail.cityid;
			// 根据取出的数据手动填充
			displayPositionDetail(mPositionDetail);
		}

		// 从服务器获取招聘行程.
		getScheduleFromServer();

	}

	/**
	 * 从服务器获取招聘行程
	 */
	private void getScheduleFromServer() {
		CommonHttpRequest<LinkedList<PositionDetailSchedule>> request = new CommonHttpRequest<>(
				new TypeReference<LinkedList<PositionDetailSchedule>>() {
				}.getType(), new HttpResponse.Listener<LinkedList<PositionDetailSchedule>>() {

					@Override
					public void onResponse(HttpResponse<LinkedList<PositionDetailSchedule>> response) {
						if (response.isSuccess()) {
							// An empty or null list is handled the same as a failed request: the
							// subtitle is hidden and the no-schedule hint is shown.
							if (response.result != null && response.result.size() > 0) {
								PositionDetailScheduleAdapter mAdapter = new PositionDetailScheduleAdapter(
										response.result, PositionDetailActivity.this);
								scheduleList.setAdapter(mAdapter);
							} else {
								subTitleOfSchedule.setVisibility(View.GONE);
								noScheduleHint.setVisibility(View.VISIBLE);
							}
						} else {
							subTitleOfSchedule.setVisibility(View.GONE);
							noScheduleHint.setVisibility(View.VISIBLE);
						}
					}
				});
		request.setAddress("/Company/get_schedule");
		request.addParam("postid", pid);
		// The token comes from SharedPreferenceHelper here, while postResume reads it through
		// SharedPreferencesUtil.
		request.addParam("token", SharedPreferenceHelper.getString("token"));
		
		SharedPreferences preferences = SharedPreferencesUtil.GetSharedPreferences(this);
		// cityname is sent only when a non-empty city name is stored.
		String cityName = preferences.getString("cityName","");
		if(!TextUtils.isEmpty(cityName)){
		    request.addParam("cityname", cityName);
		}
		sendRequest(request);
	}

	/**
	 * 从服务器获取职位详情
	 */
	private void getPositionDetailFromServer() {
		// The result is not generic, so the plain class is enough for parsing, with no
		// TypeReference.
		CommonHttpRequest<PositionDetail> request = new CommonHttpRequest<PositionDetail>(
				PositionDetail.class, new HttpResponse.Listener<PositionDetail>() {

					@Override
					public void onResponse(HttpResponse<PositionDetail> response) {
						if (response.isSuccess()) {
							displayPositionDetail(response.result);
						}
					}
				});
		request.setAddress("/Company_post/get_info_by_id");
		// Reads pid from the intent again; this is the same value initData has just put in the
		// field.
		request.addParam("postid", getIntent().getIntExtra("pid", 0));
		sendRequest(request);
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		position = (TextView) findViewById(R.id.position);
		educationBackground = (TextView) findViewById(R.id.education_background);
		salary = (TextView) findViewById(R.id.salary);
		workingPlace = (TextView) findViewById(R.id.working_place);

		descriptionLong = (TextView) findViewById(R.id.position_description_long);
		descriptionShort = (TextView) findViewById(R.id.position_description_short);
		fold = (TextView) findViewById(R.id.fold);

		major = (TextView) findViewById(R.id.major);
		requirement = (TextView) findViewById(R.id.requirement);

		positionRequirementLayout = (LinearLayout) findViewById(R.id.position_requirement_layout);

		postResume = (TextView) findViewById(R.id.post_resume);
		postResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onPostResumeClicked();
			}
		});

		scheduleList = (MyListViewInScrollView) findViewById(R.id.schedule_list);
		noScheduleHint = (TextView) findViewById(R.id.no_schedule_hint);
		subTitleOfSchedule = (TextView) findViewById(R.id.information_supplement);
	}

	/**
	 * 将序列化对象或者对象的各个值填充到view当中
	 * 
	 * @param mPositionDetail
	 */
	private void displayPositionDetail(final PositionDetail mPositionDetail) {
		position.setText(mPositionDetail.name);
		educationBackground.setText(mPositionDetail.degreename);
		salary.setText(mPositionDetail.price);
		workingPlace.setText(mPositionDetail.cityname);

		// Adds up the description and requirement lengths to decide folding. A 40-char description
		// with a 10-char requirement gives 50, below 54, so all text shows with no toggle. With a
		// 20-char requirement it gives 60, so the toggle appears.
		int totalLength = 0;
		descriptionLong.setText(Html.fromHtml(mPositionDetail.description));
		descriptionShort.setText(Html.fromHtml(mPositionDetail.description));
		// Measured on the raw string before Html.fromHtml, so markup tags count toward the total.
		totalLength += mPositionDetail.description.length();

		// A literal "null" string is treated as missing. The major text never adds to totalLength.
		if (TextUtils.isEmpty(mPositionDetail.proferequire) || mPositionDetail.proferequire.equals("null")) {
			major.setText("暂无数据");
		} else {
			major.setText(mPositionDetail.proferequire);

		}
		if (TextUtils.isEmpty(mPositionDetail.require) || mPositionDetail.require.equals("null")) {
			requirement.setText("暂无数据");
		} else {
			requirement.setText(mPositionDetail.require);
			totalLength += mPositionDetail.require.length();

		}
		if (totalLength < 54) {// 文字总长度不足54时不显示折叠按钮，直接显示完整的职位说明
			fold.setVisibility(View.GONE);
			positionRequirementLayout.setVisibility(View.VISIBLE);
			descriptionLong.setVisibility(View.VISIBLE);
			descriptionShort.setVisibility(View.GONE);
		} else {
			fold.setVisibility(View.VISIBLE);
			// A description under 36 chars keeps the requirement section visible, clipped to one
			// line, even when collapsed.
			if (mPositionDetail.description.length() < 36) {
				positionRequirementLayout.setVisibility(View.VISIBLE);
				requirement.setMaxLines(1);
				requirement.setEllipsize(TextUtils.TruncateAt.END);
			}
			// isFold starts false, so this first call shows the collapsed view and sets isFold to
			// true.
			switchFoldState(mPositionDetail);
		}

		// Attached even when the toggle is hidden; each click flips between the two views.
		fold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchFoldState(mPositionDetail);
			}
		});
	}

	/**
	 * 切换折叠状态
	 * 
	 * @param mPositionDetail
	 */
	private void switchFoldState(final PositionDetail mPositionDetail) {
		// The collapsed view is showing, so this branch expands it and labels the toggle "收起".
		if (isFold) {// 是否处于折叠状态
			fold.setText("收起");
			descriptionLong.setVisibility(View.VISIBLE);
			descriptionShort.setVisibility(View.GONE);
			positionRequirementLayout.setVisibility(View.VISIBLE);
			if (mPositionDetail.description.length() < 36) {
				positionRequirementLayout.setVisibility(View.VISIBLE);
				// Undoes the one-line clip used in the collapsed view for short descriptions.
				requirement.setMaxLines(20);
				requirement.setEllipsize(TextUtils.TruncateAt.END);
			}
		} else {
			fold.setText("展开");
			descriptionLong.setVisibility(View.GONE);
			descriptionShort.setVisibility(View.VISIBLE);
			positionRequirementLayout.setVisibility(View.GONE);

			// Overrides the GONE set just above, so short descriptions still show the
			// requirements, cut to one line.
			if (mPositionDetail.description.length() < 36) {
				positionRequirementLayout.setVisibility(View.VISIBLE);
				requirement.setMaxLines(1);
				requirement.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		isFold = !isFold;
	}

	@Override
	public void onClick(View v) {
		// Only the view with id back is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 投递简历
	 */
	private void onPostResumeClicked() {
		// The résumé list is fetched first. A null or empty list shows an upload hint, and a
		// failed request shows the error message.
		CommonHttpRequest<LinkedList<ResumeData>> request = new CommonHttpRequest<LinkedList<ResumeData>>(
				new TypeReference<LinkedList<ResumeData>>() {
				}.getType(), new HttpResponse.Listener<LinkedList<ResumeData>>() {

					@Override
					public void onResponse(HttpResponse<LinkedList<ResumeData>> response) {
						if (response.isSuccess()) {
							LinkedList<ResumeData> data = response.result;
							if (data == null || data.size() == 0) {
								showToastSafe("您暂时没有上传简历，请登录http://www.resumeportal.example上传", 2000);
							} else {
								showResumeListDialog(data);
							}
						} else {
							showToastSafe(response.error.getMessage(), 2000);
						}
					}
				});
		request.setAddress("/Resume/getlist");
		sendRequest(request);
	}

	/**
	 * 展示简历列表
	 * 
	 * @param data
	 */
	private void showResumeListDialog(final LinkedList<ResumeData> data) {
		ListView resumeListView = new ListView(this);
		// Single choice lets the adapter track one chosen row; getChosen returns -1 when none is
		// picked.
		resumeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final ResumeListAdapter adapter = new ResumeListAdapter(data, this);
		resumeListView.setAdapter(adapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择简历").setView(resumeListView).setPositiveButton("投递", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				int position = adapter.getChosen();
				if (position != -1) {
					postResume(data.get(position));
				} else {
					showToastSafe("请选择简历", Toast.LENGTH_SHORT);
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 投递简历
	 * 
	 * @param resumeData
	 */
	private void postResume(ResumeData resumeData) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		// Token defaults to "" when none is stored.
		paramsMap.put("token", SharedPreferencesUtil.GetSharedPreferences(this).getString("token", ""));
		paramsMap.put("companyid", companyid);
		paramsMap.put("postid", pid);
		paramsMap.put("resumeid", resumeData.resumeid);

		// Sent through BasePostLoadDateTask to a fixed absolute address rather than the relative
		// paths CommonHttpRequest uses; the map is passed to execute.
		new BasePostLoadDateTask(this, true, "https://app.resumeportal.example/index.php/Resume/send") {

			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					// Code 0 means success, and any other code shows the server's desc. Bad JSON,
					// or a missing code that fails unboxing, lands in the catch and shows the
					// failure toast.
					if (obj.getInteger("code") == 0) {
						showToastSafe("投递成功", Toast.LENGTH_SHORT);
					} else {
						showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToastSafe("投递失败", Toast.LENGTH_SHORT);
				}
			}
		}.execute(paramsMap);
	}
}
