/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. Both buttons
 * are handled in onClick. The send-code button validates the phone and requests a code of type
 * "udpass". On success, startCountDown disables the button for 60 seconds. Submit validates every
 * field and posts the new password, then opens LoginActivity when the reply's "code" is 0.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.CommonUtil;

import java.util.HashMap;

public class ResetPwdActivity extends BaseFragmentActivity{
	private EditText etAccount,etNewPwd,etCode;
	private Button btSendCode;
	/**
	 * Holds the running countdown so onDestroy can stop it; it is null until a code is sent.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		initViews();
	}

	protected void initViews() {
		etAccount = (EditText)findViewById(R.id.reset_et_account);
		etCode = (EditText)findViewById(R.id.reset_et_code);
		etNewPwd = (EditText)findViewById(R.id.reset_et_new_pwd);
		btSendCode = (Button)findViewById(R.id.btn_send_code);
		
		CheckBox cbPwdVisi = (CheckBox)findViewById(R.id.cb_pwd_visibility);//密码可见checkbox
		// Toggles masking only on the new-password field.
		cbPwdVisi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {//设为可见
					etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		tvTitle = (TextView)findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_reset_pwd));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The phone is read before the switch because both branches validate it.
		String phoneNumber = etAccount.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_send_code : 
			// Unlike registration, no name is required before a code can be sent.
			if (TextUtils.isEmpty(phoneNumber)) {
				showToastSafe("请输入手机号", Toast.LENGTH_SHORT);
				return;
			}
			
			if(!CommonUtil.isMobileNumber(phoneNumber)){
				showToastSafe("手机号填写不正确", Toast.LENGTH_SHORT);
				return;
			}
			HashMap<String,Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("mobile", phoneNumber);
			// "udpass" marks the code request as belonging to the password-reset flow rather than
			// registration.
			paramsMap.put("type", "udpass");
			new BasePostLoadDateTask(this, true, "https://app.sample-host.example/index.php/User/getMobileCode") {
				@Override
				public void getLoadResult(String result) {
					try {
						JSONObject obj = JSONObject.parseObject(result);
						if(obj.getInteger("code")==0){
							// 60,000 ms, so the button stays locked for one minute.
							ResetPwdActivity.this.startCountDown(60*1000);
						}else{
							ResetPwdActivity.this.showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute(paramsMap);
			break;
		case R.id.bt_sumbit : 
			// Validation runs phone, phone format, code, password and then length, and stops at
			// the first failure with its own toast.
			String code = etCode.getText().toString().trim();
			String pwd = etNewPwd.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				showToastSafe("请输入手机号", Toast.LENGTH_SHORT);
				return;
			}
			
			if(!CommonUtil.isMobileNumber(phoneNumber)){
				showToastSafe("手机号填写不正确", Toast.LENGTH_SHORT);
				return;
			}
			
			
			if(TextUtils.isEmpty(code)){
				showToastSafe("请输入验证码", Toast.LENGTH_SHORT);
				return;
			}
			
			if(TextUtils.isEmpty(pwd)){
				showToastSafe("请输入密码", Toast.LENGTH_SHORT);
				return;
			}
			
			int le = pwd.length();
			// The length bound is inclusive: 4 to 20 characters pass, 21 fails.
			if(le < 4 || le >20){
				showToastSafe("密码必须为4-20位字母、数字组成", Toast.LENGTH_SHORT);
				return;
			}
			
			// Unlike registration, the password is sent under the key "newpass", alongside the
			// phone and its SMS code.
			HashMap<String,Object> paramsMap2 = new HashMap<String, Object>();
			paramsMap2.put("mobile", phoneNumber);
			paramsMap2.put("mobile_code", code);
			paramsMap2.put("newpass", pwd);
			new BasePostLoadDateTask(this, true, "https://app.sample-host.example/index.php/User/udpass") {
				@Override
				public void getLoadResult(String result) {
					try {
						JSONObject obj = JSONObject.parseObject(result);
						if(obj.getInteger("code")==0){
							// On success LoginActivity is opened; this activity stays open.
							ResetPwdActivity.this.openActivity(LoginActivity.class);
						}else{
							ResetPwdActivity.this.showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						// A malformed reply or one missing "code" is only logged; the user sees no
						// toast.
						e.printStackTrace();
					}
				}
			}.execute(paramsMap2);
			
			
			break;
		default : 
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			// onFinish is called first to restore the button, then cancel stops any pending ticks.
			timer.onFinish();
            timer.cancel();
		}
	}

	/**
	 * 启动倒计时
	 * @param mills 倒计时总时间
	 */
	private void startCountDown(long mills){
		// Ticks once per second; each tick disables the button, and onFinish re-enables it.
		timer = new CountDownTimer(mills, 1000){

			@Override
			public void onTick(long millisUntilFinished) {
				// The remaining time is truncated to whole seconds, so 1,999 ms shows "1".
				int second = (int)(millisUntilFinished/1000);
				btSendCode.setText(second+" 秒后重试");
				btSendCode.setEnabled(false);
			}

			@Override
			public void onFinish() {
				btSendCode.setText("重新获取");
				btSendCode.setEnabled(true);
			}
		}.start();
		
	}
}
