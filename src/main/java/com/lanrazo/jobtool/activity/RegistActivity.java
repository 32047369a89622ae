/*
 * Registers a new account from name, phone number, SMS code, optional invite code and password.
 * Clicks go to onClick: one button asks the server to send a code, and the other validates the
 * form and posts the registration. Each request runs through a BasePostLoadDateTask whose
 * getLoadResult callback parses the JSON reply and branches on its "code" field, where 0 means
 * success. A successful code request starts startCountDown, which locks the send button while it
 * runs. A successful registration stores the returned token and opens MainActivity.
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

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.CommonUtil;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class RegistActivity extends BaseFragmentActivity {
	private EditText etAccount, etPwd, etCode, etName, etInviteCode;
	private Button btSendCode;
	private JSONArray jsonArray;
	/**
	 * Latest countdown started by startCountDown; it stays null until a code request succeeds,
	 * which is why onDestroy checks it.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initViews();
	}

	/**
	 * Binds the form fields, the password-visibility toggle, the title and the agreement link;
	 * onCreate calls it right after setContentView, because before that findViewById would find
	 * nothing.
	 */
	protected void initViews() {
		etName = (EditText) findViewById(R.id.regist_et_name); // 姓名
		etAccount = (EditText) findViewById(R.id.regist_et_account); // 手机号
		etCode = (EditText) findViewById(R.id.regist_et_code); // 验证码
		etInviteCode = (EditText) findViewById(R.id.regist_et_invitecode); // 邀请码
		etPwd = (EditText) findViewById(R.id.regist_et_pwd); // 密码
		btSendCode = (Button) findViewById(R.id.btn_send_code); // 发送验证码按钮

		CheckBox cbPwdVisi = (CheckBox) findViewById(R.id.cb_pwd_visibility);// 密码可见checkbox
		// Switches the password field between plain and masked text; the typed text itself is not
		// changed.
		cbPwdVisi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {// 设为可见
					etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_regist_user));

		findViewById(R.id.tv_qzb_service_agreement).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAgreement();
			}
		});
	}

	/**
	 * 获取协议
	 */
	private void getAgreement() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		// Posts an empty parameter map; on code 0 the reply's data.url is opened in
		// WebDetailActivity under the bundle keys "title" and "URL", otherwise the server's "desc"
		// text is toasted.
		new BasePostLoadDateTask(this, true, "http://app.sample-host.example/index.php/User/get_agreement") {

			@Override
			public void getLoadResult(String result) {
				try {
					JSONObject obj = JSONObject.parseObject(result);
					// getInteger returns an Integer, so a reply without "code" fails while
					// unboxing; the catch below only prints that failure.
					if (obj.getInteger("code") == 0) {
						String url = obj.getJSONObject("data").getString("url");
						Bundle bundle = new Bundle();
						bundle.putString("title", RegistActivity.this.getString(R.string.text_user_protocol));
						bundle.putString("URL", url);
						RegistActivity.this.openActivity(WebDetailActivity.class, bundle);
					} else {
						RegistActivity.this.showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(paramsMap);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Name and phone are read once before the switch because both buttons validate them.
		String name = etName.getText().toString().trim();
		String phoneNumber = etAccount.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_send_code:
			// A name is required even just to send a code; each check toasts its own message and
			// returns, so only the first failure is shown.
			if(TextUtils.isEmpty(name)){
				showToastSafe("请输入姓名", Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(phoneNumber)) {
				showToastSafe("请输入手机号", Toast.LENGTH_SHORT);
				return;
			}

			if (!CommonUtil.isMobileNumber(phoneNumber)) {
				showToastSafe("手机号填写不正确", Toast.LENGTH_SHORT);
				return;
			}
			HashMap<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("mobile", phoneNumber);
			paramsMap.put("type", "register");
			// The "type" value "register" tells the shared code endpoint which flow the code is
			// for.
			new BasePostLoadDateTask(this, true, "https://app.sample-host.example/index.php/User/getMobileCode") {
				@Override
				public void getLoadResult(String result) {
					try {
						JSONObject obj = JSONObject.parseObject(result);
						if (obj.getInteger("code") == 0) {
							// 60 * 1000 ms gives a 60-second lockout of the send button.
							RegistActivity.this.startCountDown(60 * 1000);
						} else {
							RegistActivity.this.showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute(paramsMap);
			break;
		case R.id.bt_sumbit:
			// Submit checks name, phone, phone format, code, password and then length, in that
			// order.
			if(TextUtils.isEmpty(name)){
				showToastSafe("请输入姓名", Toast.LENGTH_SHORT);
				return;
			}
			String code = etCode.getText().toString().trim();
			String invitecode = etInviteCode.getText().toString().trim();
			String pwd = etPwd.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				showToastSafe("请输入手机号", Toast.LENGTH_SHORT);
				return;
			}

			if (!CommonUtil.isMobileNumber(phoneNumber)) {
				showToastSafe("手机号填写不正确", Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(code)) {
				showToastSafe("请输入验证码", Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(pwd)) {
				showToastSafe("请输入密码", Toast.LENGTH_SHORT);
				return;
			}

			int le = pwd.length();
			// Only the length is tested, inclusive: a 3-character password is rejected, while 4
			// and 20 pass.
			if (le < 4 || le > 20) {
				showToastSafe("密码必须为4-20位字母、数字组成", Toast.LENGTH_SHORT);
				return;
			}

			HashMap<String, Object> paramsMap2 = new HashMap<String, Object>();
			paramsMap2.put("uname", name);
			paramsMap2.put("mobile", phoneNumber);
			paramsMap2.put("mobile_code", code);
			paramsMap2.put("upass", pwd);
			// An empty invite code is still sent, as an empty string.
			paramsMap2.put("invitecode", invitecode);
			// The push registration ID is sent with the form.
			paramsMap2.put("registionid", JPushInterface.getRegistrationID(this));
			new BasePostLoadDateTask(this, true, "https://app.sample-host.example/index.php/User/register") {
				@Override
				public void getLoadResult(String result) {
					try {
						JSONObject obj = JSONObject.parseObject(result);
						if (obj.getInteger("code") == 0) {
							String token = obj.getJSONObject("data").getString("token");
							// The token is written to both preference stores before MainActivity
							// opens.
							SharedPreferencesUtil.GetSharedPreferences(RegistActivity.this.getThemeContext()).putString("token", token);
							SharedPreferenceHelper.saveString("token", obj.getJSONObject("data").getString("token"));
							RegistActivity.this.openActivity(MainActivity.class);
						} else {
							RegistActivity.this.showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Unlike the other callbacks, a parse failure here also shows a failure
						// toast.
						RegistActivity.this.showToastSafe("注册失败", Toast.LENGTH_SHORT);
					}
				}
			}.execute(paramsMap2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onFinish restores the button text and enables it, then cancel stops any further ticks.
		if (timer != null) {
			timer.onFinish();
			timer.cancel();
		}
	}

	/**
	 * 启动倒计时
	 * 
	 * @param mills
	 *            倒计时总时间
	 */
	private void startCountDown(long mills) {
		// Ticks every 1000 ms; the button is disabled on each tick and re-enabled only in
		// onFinish.
		timer = new CountDownTimer(mills, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so 59,400 ms left shows "59".
				int second = (int) (millisUntilFinished / 1000);
				btSendCode.setText(second + " 秒后重试");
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
