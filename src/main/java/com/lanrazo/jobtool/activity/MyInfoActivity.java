/*
 * Lets the user edit their details in place. Tapping the name, sex or birthday row opens an input
 * dialog, a two-choice list or a bottom date picker. The chosen value is written only into that
 * row's on-screen text. The view lookups in initViews must run before any click, because the
 * dialogs write into the fields they fill.
 */
package com.lanrazo.jobtool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

/**
 * 个人信息
 */
public class MyInfoActivity extends BaseFragmentActivity {
	// 头像
	private ImageView ivInfoFace;
	// 姓名
	private TextView tvInfoName;
	// 性别
	private TextView tvInfoSex;
	// 生日
	private TextView tvInfoBorthday;
	// 所在城市
	private TextView tvInfoCity;
	// 期望行业
	private TextView tvInfoTrade;
	// 期望城市
	private TextView tvInfoWantCity;
	// 期望职务
	private TextView tvInfoWork;
	// 期望薪资
	private TextView tvInfoPay;
	// 毕业学校
	private TextView tvInfoSchool;
	// 学院
	private TextView tvInfoCollege;
	// 专业
	private TextView tvInfoMajor;
	// 学历
	private TextView tvInfoDegrees;
	// 毕业时间
	private TextView tvInfoGraduated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		initViews();
	}

	/**
	 * Fills the fields that the dialog callbacks later write into, so it must run in onCreate
	 * before any row is tapped.
	 */
	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_my_info));
		ivInfoFace = (ImageView) findViewById(R.id.iv_my_info_face);
		tvInfoName = (TextView) findViewById(R.id.tv_my_info_name);
		tvInfoSex = (TextView) findViewById(R.id.tv_my_info_sex);
		tvInfoBorthday = (TextView) findViewById(R.id.tv_my_info_borthday);
		tvInfoCity = (TextView) findViewById(R.id.tv_my_info_city);
		tvInfoTrade = (TextView) findViewById(R.id.tv_my_info_want_trade);
		tvInfoWantCity = (TextView) findViewById(R.id.tv_my_info_want_city);
		tvInfoWork = (TextView) findViewById(R.id.tv_my_info_want_work);
		tvInfoPay = (TextView) findViewById(R.id.tv_my_info_want_pay);
		tvInfoSchool = (TextView) findViewById(R.id.tv_my_info_school);
		tvInfoCollege = (TextView) findViewById(R.id.tv_my_info_college);
		tvInfoMajor = (TextView) findViewById(R.id.tv_my_info_major);
		tvInfoDegrees = (TextView) findViewById(R.id.tv_my_info_degrees);
		tvInfoGraduated = (TextView) findViewById(R.id.tv_my_info_graduated_time);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base class sees the click first, and then the row's id selects which editor opens.
		// Clicks on any other view fall through and do nothing here.
		switch (v.getId()) {
		// 姓名
		case R.id.ll_my_info_name:
			changeName();
			break;
		// 性别
		case R.id.ll_my_info_sex:
			changeSex();
			break;
		// 生日
		case R.id.ll_my_info_borthday:
			changeBorthday();
			break;

		default:
			break;
		}

	}

	/**
	 * 更改名字
	 */
	private void changeName() {
		// The input box is built in code, and the confirm handler reads it through the final
		// reference.
		final EditText etName = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle("请输入姓名")
				.setIcon(android.R.drawable.ic_dialog_info).setView(etName)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userName = etName.getText().toString().trim();
						// A name that is empty after trimming leaves the current text as it is and
						// shows a prompt toast instead.
						if (!TextUtils.isEmpty(userName)) {
							tvInfoName.setText(userName);
							dialog.dismiss();
						} else {
							showToastSafe("请输入姓名", Toast.LENGTH_SHORT);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The current text decides which choice is preselected: "女" selects index 1. Any other text,
	 * including empty, selects index 0, "男".
	 */
	private void changeSex() {
		int sexFalg = 0;
		String sexTxt = tvInfoSex.getText().toString().trim();
		if ("女".equals(sexTxt)) {
			sexFalg = 1;
		}
		final String[] sexStr = { "男", "女" };
		new AlertDialog.Builder(this)
				.setTitle("选择性别")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(sexStr, sexFalg,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the tapped index into sexStr, so tapping the second
								// entry writes "女" into the row.
								dialog.dismiss();
								tvInfoSex.setText(sexStr[which]);
							}
						}).setNegativeButton("取消", null).show();
	}

	private void changeBorthday() {
		final BottomChooseTimeDialog dialog = new BottomChooseTimeDialog(this,
				2);
		dialog.show();
		// The confirm listener is attached to the dialog's sure button after show. On a press it
		// closes the picker and copies the text from getChooseTime into the birthday row.
		dialog.sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				tvInfoBorthday.setText(dialog.getChooseTime());							
			}
		});
		
	}
}
