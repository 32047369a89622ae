/*
 * Validates a phone number and password, posts them with the push registration id, and on success
 * stores the returned token and opens MainActivity. The token is written to both
 * SharedPreferencesUtil and SharedPreferenceHelper; the feedback screen reads it back from the
 * first. Two other clickable views open the registration and password-reset screens. A checkbox
 * toggles whether the password field shows plain text.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.CommonUtil;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class LoginActivity extends BaseFragmentActivity {

    private EditText etAccount, etPwd;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login );
        initViews();
    }

    protected void initViews() {
        etAccount = (EditText)findViewById( R.id.login_et_account );
        etPwd = (EditText)findViewById( R.id.login_et_pwd );
        tvTitle = (TextView)findViewById( R.id.tv_main_title );
        tvTitle.setText( getResString( R.string.text_login ) );

        CheckBox cbPwdVisi = (CheckBox)findViewById(R.id.cb_pwd_visibility);
        // Checked shows the password as typed; unchecked masks it again.
        cbPwdVisi.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if( isChecked ) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        } );
    }

    @Override
    public void onClick( View v ) {
        super.onClick( v );
        switch( v.getId() ) {
            case R.id.bt_login:
                // Both inputs are trimmed before the checks, so surrounding spaces count neither
                // toward the length test nor in the request.
                String phoneNumber = etAccount.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                // Checks run in order and stop at the first failure, each with its own toast:
                // empty phone, phone rejected by CommonUtil.isMobileNumber, empty password, then
                // password length.
                if( TextUtils.isEmpty( phoneNumber )){
                    showToastSafe( "请输入手机号", Toast.LENGTH_SHORT );
                    return;
                }

                if (!CommonUtil.isMobileNumber( phoneNumber)){
                    showToastSafe( "手机号填写不正确", Toast.LENGTH_SHORT );
                    return;
                }

                if( TextUtils.isEmpty( pwd )) {
                    showToastSafe( "请输入密码", Toast.LENGTH_SHORT );
                    return;
                }

                int length = pwd.length();
                // Only the length is enforced here, from 4 to 20 characters inclusive: a
                // 3-character password is rejected and a 20-character one passes.
                if( length < 4 || length>20){
                    showToastSafe( "密码必须为4-20位字母、数字组成", Toast.LENGTH_SHORT );
                    return;
                }

                HashMap<String,Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("mobile", "" + phoneNumber);
                paramsMap.put("upass", "" + pwd);
                //注册推送的id
                paramsMap.put("registionid", JPushInterface.getRegistrationID(this) );

                new BasePostLoadDateTask( LoginActivity.this, true, "https://app.jobtool.example/index.php/User/login" ) {

                    @Override
                    public void getLoadResult( String result ) {

                        try {
                            JSONObject obj = JSONObject.parseObject( result );
                            // Success needs code 0 and a data object holding token. A missing data
                            // object throws, and the catch then shows the failure toast.
                            if( obj.getInteger( "code" ) == 0 ) {
                                SharedPreferencesUtil.GetSharedPreferences( getThemeContext() ).putString( "token", obj.getJSONObject( "data" ).getString( "token" ) );
                                SharedPreferenceHelper.saveString("token",obj.getJSONObject( "data" ).getString( "token" ));
                                openActivity( MainActivity.class );
                            }else {
                                showToastSafe( obj.getString( "desc" ), Toast.LENGTH_SHORT );
                            }
                        } catch( Exception e ) {
                            e.printStackTrace();
                            showToastSafe( "登录失败", Toast.LENGTH_SHORT );
                        }
                    }
                }.execute( paramsMap );
                break;
            // These two views only navigate, with no validation or request.
            case R.id.login_htv_noaccount:
                openActivity( RegistActivity.class );
                break;
            case R.id.login_htv_forgotpassword:
                openActivity( ResetPwdActivity.class );
                break;
            default:
                break;
        }
    }

}
