/*
 * Shows the about screen: the title bar text and the version name from UpgradeUtil behind a label.
 */
package com.lanrazo.jobtool.about;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.util.UpgradeUtil;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // tvTitle is the inherited title field, looked up here because this screen inflates its
        // own layout.
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(getResString(R.string.text_about));
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + UpgradeUtil.getVersionName(this));
    }
}
