/*
 * Lets the user change their password. On a submit click it reads the old password, the new
 * password and the repeated new password. It checks them in a fixed order and stops at the first
 * failure with a toast. It then posts them to the server along with the stored token. The
 * background task's callback closes the screen when the server returns code 0. Otherwise it shows
 * the server's message.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class ModfiyPwdActivity extends BaseFragmentActivity
{	
	//原密码、新密码、再次输入密码
	private EditText etOldPwd,etNewPwd,etNewPwdAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modfiy_pwd);	
		initViews();
	}

	/**
	 * tvTitle is inherited from the base activity and is given this screen's title here.
	 */
	protected void initViews()
	{	
		etOldPwd = (EditText) findViewById(R.id.modfiy_et_old_pwd);
		etNewPwd = (EditText) findViewById(R.id.modfiy_et_new_pwd);
		etNewPwdAgain = (EditText) findViewById(R.id.modfiy_et_new_pwd_again);
		tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(getResString(R.string.text_modfiy_pwd));
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The old password is read on every click, before the switch, but it is used only by the
		// submit case.
		String oldPwd = etOldPwd.getText().toString().trim();
		switch (v.getId())
		{		
			case R.id.bt_sumbit:
					/*先校验，网络
					 * */
					String newPwd = etNewPwd.getText().toString().trim();
					String newPwdAgain = etNewPwdAgain.getText().toString().trim();				
					// All three fields are trimmed first, so input made only of spaces counts as
					// empty.
					if(TextUtils.isEmpty(oldPwd)){
						showToastSafe("请输入原始密码",Toast.LENGTH_SHORT);
						return;
					}
					if(TextUtils.isEmpty(newPwd)){
						showToastSafe("请输入新密码",Toast.LENGTH_SHORT);
						return;
					}
					if(TextUtils.isEmpty(newPwdAgain)){
						showToastSafe("请再次输入新密码",Toast.LENGTH_SHORT);
						return;
					}
					if(!newPwdAgain.equals(newPwd)){
						showToastSafe("两次新密码输入不相同",Toast.LENGTH_SHORT);
						return;
					}
					int passwordLength = newPwd.length();
					// Only the length of the new password is checked, against 6 to 12 inclusive.
					// For example, "abc12" (5) and a 13-character password are rejected, and
					// "abc123" passes.
					if(passwordLength<6||passwordLength>12){
						showToastSafe("密码必须为6-12位字母、数字组成",Toast.LENGTH_SHORT);
						return;
					}
					HashMap<String, Object> paramsMap = new HashMap<String, Object>();
					// The token comes from shared preferences, and an empty string is sent when
					// none is saved.
					paramsMap.put("token",
							SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).getString("token", ""));
					paramsMap.put("oldpass", oldPwd);
					paramsMap.put("newpass", newPwd);
					paramsMap.put("renewpass", newPwdAgain);
					
					new BasePostLoadDateTask(this, true,"https://app.example/index.php/User/user_up_pass") {

						@Override
						public void getLoadResult(String result) {
							try {

								// If the response is not valid JSON, parsing throws, and the catch
								// shows the generic failure toast.
								JSONObject obj = JSONObject.parseObject(result);
								
								// A missing code fails on unboxing and lands in the catch, so the
								// screen stays open with a failure message. Code 0 closes the
								// screen; any other code shows the server's desc.
								if(obj.getInteger("code") ==0){
									finish();
								
								}else{
									String message = obj.getString("desc");
									showToastSafe(message,Toast.LENGTH_SHORT);
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToastSafe("修改失败", Toast.LENGTH_SHORT);
							}
						}

					}.execute(paramsMap);
				break;
			default:
				break;
		}		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
