/*
 * Each instance gets a unique ID when it is constructed. sendRequest tags requests with that ID,
 * and onDestroy cancels them by it through HttpManager and then removes the screen from
 * ActivityQueueManager, to which onCreate added it. onCreate also reads the serializable extra
 * under ActivityJumpHelper.DATA into mIntentData for subclasses. The openActivity helpers build an
 * explicit Intent to the given class, optionally with extras, and start it with or without a
 * request code.
 */
package com.lanrazo.jobtool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.ActivityQueueManager;
import com.melsatia.devlib.network.BaseHttpRequest;
import com.melsatia.devlib.network.HttpManager;
import com.melsatia.devlib.utils.ZXUniqueIDGenerator;

import java.io.Serializable;

/**
 * Base of the app's screens: the title, toasts from any thread, opening screens, and requests that
 * are cancelled with the screen.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected TextView tvTitle;
    protected Object mIntentData;
    /**
     * Final and per instance, so every request sent from one screen carries the same tag that
     * onDestroy cancels.
     */
    private final int mUniqueID = ZXUniqueIDGenerator.getUniqueID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen was opened without that extra.
        mIntentData = getIntent().getSerializableExtra(ActivityJumpHelper.DATA);
        ActivityQueueManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, by this screen's tag, the requests that went through sendRequest.
        HttpManager.cancel(mUniqueID);
        ActivityQueueManager.getInstance().popActivity(this);
    }

    /**
     * The title bar's back button closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_main_back) {
            finish();
        }
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    public void showToastSafe(final String text, final int duration) {
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise, so background callbacks can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseFragmentActivity.this, text, duration).show();
            }
        });
    }

    public void showToastSafe(int resId, int duration) {
        showToastSafe(getResString(resId), duration);
    }

    public BaseFragmentActivity getThemeContext() {
        return this;
    }

    public void sendRequest(BaseHttpRequest request) {
        // Tagged before sending, so the cancel in onDestroy covers this request.
        request.setTag(mUniqueID);
        request.send();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    /**
     * Takes only a String extra; the Bundle overloads carry other types.
     */
    public void openActivity(Class<?> cls, String key, String value) {
        Intent intent = intent(cls, null);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    public void openActivityForResult(Class<?> cls, String key, Serializable value, int requestCode) {
        Intent intent = intent(cls, null);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Explicit Intent to cls; a null bundle adds no extras.
     */
    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
