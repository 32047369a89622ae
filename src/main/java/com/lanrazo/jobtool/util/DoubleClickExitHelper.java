/*
 * The host activity passes its key events here. The first back press records the time and shows a
 * hint. A second press within the interval finishes every queued activity and the host.
 */
package com.lanrazo.jobtool.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back once shows a hint; back again within two seconds closes every screen.
 */
public class DoubleClickExitHelper {
    private static final long INTERVAL = 2000;
    private final Activity mActivity;
    /**
     * Starts at 0, so the first back press always shows the hint.
     */
    private long mLastBack;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys return false, so the host handles them itself.
            return false;
        }
        long now = System.currentTimeMillis();
        // For example, a first press at t and a second at t+1500 ms exits. A second press at
        // t+2500 ms shows the hint again and restarts the timing.
        if (now - mLastBack < INTERVAL) {
            ActivityQueueManager.getInstance().doFinishAll();
            mActivity.finish();
        } else {
            mLastBack = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
