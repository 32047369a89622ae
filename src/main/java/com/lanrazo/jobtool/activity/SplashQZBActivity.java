/*
 * Shows a full-screen splash layout, waits 1.5 seconds on a background thread, then opens either
 * the user guide or the welcome screen depending on the stored FIRST_GUIDE flag, which counts as
 * true when it was never saved, and finishes itself.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

public class SplashQZBActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen window features are set before setContentView, because Android
		// rejects a window feature request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_qzb);
		initViews();
		new Thread() {
			public void run() {
				SystemClock.sleep(1500);
				// Opening an activity and finishing must happen on the main thread, so the
				// decision is posted back there rather than run on the sleeping thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (SharedPreferencesUtil
								.GetSharedPreferences(getThemeContext()).getBoolean(
										"FIRST_GUIDE", true)) {
							openActivity(UserGuiDeQZBActivity.class);
						} else {
							openActivity(WelcomeActivity.class);
						}
						finish();
					}
				});
			};
		}.start();

	}

	protected void initViews() {

	}

}
