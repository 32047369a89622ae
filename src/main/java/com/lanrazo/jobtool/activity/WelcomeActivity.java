package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanrazo.jobtool.util.SharedPreferencesUtil;

/**
 * Opens the main screen for a logged-in user, else the login screen.
 */
public class WelcomeActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = SharedPreferencesUtil.GetSharedPreferences(this).getString("token", "");
        openActivity(TextUtils.isEmpty(token) ? LoginActivity.class : MainActivity.class);
        finish();
    }
}
