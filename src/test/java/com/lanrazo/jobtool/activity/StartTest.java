/*
 * Checks the app's start-up paths and its main screen. launch() starts the splash screen from the
 * package's launcher intent, waits for it to finish, and returns the intent it fired. next()
 * returns the class name of the next started activity. The first test walks guide, welcome and
 * login on a first start, then checks that later starts skip the guide and go to the main screen
 * once a token is stored. The second test switches tabs, checks the update dialog offered for a
 * newer release, and checks that back must be pressed twice to leave.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the app the way the launcher does and returns the screen the splash opens next. */
    static Intent launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity splash = Robolectric.buildActivity(SplashQZBActivity.class, launcher).setup().get();
        // Confirms the launcher intent really points at the splash screen, so this helper tests
        // the manifest entry and not only the class.
        assertEquals(SplashQZBActivity.class.getName(), launcher.getComponent().getClassName());
        // The splash moves on by itself, so the test polls until it finishes before reading what
        // it started.
        BackendClient.waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideThenLoginAndLaterStartsSkipIt() throws Exception {
        Intent guide = launch();
        assertEquals(UserGuiDeQZBActivity.class.getName(), guide.getComponent().getClassName());
        UserGuiDeQZBActivity guideScreen = Robolectric.buildActivity(UserGuiDeQZBActivity.class, guide).setup().get();
        ((ViewPager) guideScreen.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        guideScreen.findViewById(R.id.guide_start).performClick();
        Intent welcome = shadowOf(guideScreen).getNextStartedActivity();
        WelcomeActivity welcomeScreen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // With no token stored yet, the welcome screen sends the user to login.
        assertEquals(LoginActivity.class.getName(), next(welcomeScreen));

        // A second launch goes straight to the welcome screen, showing the guide is shown only
        // once.
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        // Storing a fresh login token makes a new welcome screen open the main screen instead of
        // login.
        SharedPreferencesUtil.GetSharedPreferences(welcomeScreen).putString("token", BackendClient.logInNew());
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
    }

    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void mainScreenSwitchesTabsOffersUpdatesAndLeavesOnDoubleBack() throws Exception {
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", BackendClient.logInNew());
        // The stub release is set to version 2.0 so the main screen finds a newer release and
        // shows its dialog. The finally block sets it back to 1.0 even if an assertion fails, so
        // other tests see no update.
        HttpHelper.getResult(BackendClient.HOST + "/stub/release", new java.util.HashMap<String, Object>() {{
            put("version", "2.0");
        }});
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BackendClient.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
            main.findViewById(R.id.ll_main_bottom_03).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(2, pager.getCurrentItem());
            // The selected tab's label is expected in #00BF8F and every other label in #A6A6A6.
            assertEquals(Color.parseColor("#00BF8F"), color(main, R.id.tv_main_bottom_03));
            assertEquals(Color.parseColor("#A6A6A6"), color(main, R.id.tv_main_bottom_01));
            // Moving the pager directly, not by a click, must also recolor the labels, so the
            // pager's page change is what drives them.
            pager.setCurrentItem(4, false);
            ShadowLooper.idleMainLooper();
            assertEquals(Color.parseColor("#00BF8F"), color(main, R.id.tv_main_bottom_05));
            assertEquals(Color.parseColor("#A6A6A6"), color(main, R.id.tv_main_bottom_03));

            // The first back press only warns and keeps the screen open; the second one in a row
            // finishes it.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(main.isFinishing());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.isFinishing());
        } finally {
            HttpHelper.getResult(BackendClient.HOST + "/stub/release", new java.util.HashMap<String, Object>() {{
                put("version", "1.0");
            }});
        }
        // With the release reset to 1.0, a new main screen must show no dialog. The 300 ms sleep
        // and the looper idle give the background check time to post any result before the check.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
