/*
 * Settings screen: shows the app version, keeps the push switch in shared preferences under
 * "PUSH", and routes each settings row to its screen or action in onClick. The service agreement
 * row first fetches the agreement URL from the server and opens it in WebDetailActivity. Logout
 * removes the stored token, finishes the queued activities and then opens the login screen.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.about.AboutActivity;
import com.lanrazo.jobtool.util.ActivityQueueManager;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.util.UpgradeUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

/**
 * @类功能说明  设置界面
 */
public class SettingActivity extends BaseFragmentActivity {

	private ImageView ivInfoFace;
	private TextView tvAppVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
	}

	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_setting));
		tvAppVersion = (TextView) findViewById(R.id.tv_setting_app_version);
		tvAppVersion.setText(UpgradeUtil.getVersionName(this));
		
		ToggleButton button = (ToggleButton) findViewById(R.id.wiperswitch_bt);
		// Push defaults to on when no "PUSH" value has been saved; the switch writes each change
		// straight back.
		boolean isPush = SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).getBoolean("PUSH", true);
		if(isPush) {
			
			button.setToggleOn();
		}else {
			
			button.setToggleOff();
		}
		button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).putBoolean("PUSH", on);
			}
		});
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.ll_setting_account:				// 账号设置

			openActivity(ModfiyPwdActivity.class);
			break;
			
			case R.id.ll_setting_server:			// 服务协议

				getAgreement();
				break;
			case R.id.ll_setting_feedback:			// 意见反馈
				
				openActivity(FeedBackActivity.class);
				break;
				
			case R.id.ll_setting_about:				// 关于我们

				openActivity(AboutActivity.class);
				break;
				
			case R.id.ll_setting_check_version:		// 检查更新

				UpgradeUtil.chekedVersion(this);
				break;
				
			case R.id.ll_setting_logout:			// 注销退出
				
				// With the token removed, later reads of "token" with an empty default get an
				// empty string; doFinishAll runs before LoginActivity is opened.
				SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).remove("token");	// 清空token
				ActivityQueueManager.getInstance().doFinishAll();
				// 重新登录
				openActivity(LoginActivity.class);
				break;
				
			default:
				break;

		}
	}

	/**
	 * @方法说明  网络获取协议地址
	 * @return void  
	 */
	private void getAgreement() {
		
		// No parameters are sent; the request carries an empty map.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		
		BasePostLoadDateTask loadDateTask = new BasePostLoadDateTask(this,true,"http://app.jobhelper.example/index.php/User/get_agreement") {

			@Override
			public void getLoadResult(String result) {
				
				try {
					
					JSONObject obj = JSONObject.parseObject(result);
					// On code 0 the "data.url" value is opened with the user-protocol title under
					// the keys "title" and "URL"; otherwise the server's "desc" is shown, and
					// parse errors are only printed.
					if(obj.getInteger("code")==0) {
						
						JSONObject dataObj = obj.getJSONObject("data");
						String url = dataObj.getString("url");
						Bundle bundle = new Bundle();
						bundle.putString("title", getString(R.string.text_user_protocol));
						bundle.putString("URL", url);
						openActivity(WebDetailActivity.class, bundle);
						
					}else {
						
						showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		loadDateTask.execute(paramsMap);
	}
}
