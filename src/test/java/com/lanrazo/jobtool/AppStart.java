/*
 * Walks the app's first-run path in one Robolectric test, following each screen to the next
 * through the intent it starts. show builds the started activity and passes it to shot, which
 * renders it. next waits for the next started intent and consumes it, so the calls chain as
 * show(next(previous)). The counter mShot is shared by every picture, so the files sort in the
 * order the screens were reached.
 */
package com.lanrazo.jobtool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.lanrazo.jobtool.activity.SplashQZBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see the README): launches the app from the launcher intent, lets the splash
 * run on, goes through the guide and logs in as the seed account, and saves a picture of each
 * screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Incremented before use, so the first picture is numbered 1.
     */
    private int mShot;

    private Activity show(Intent intent) throws Exception {
        // Throws if the intent's component class is not on the test classpath.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return shot(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private Activity shot(Activity activity) throws Exception {
        Class<? extends Activity> screen = activity.getClass();
        // Always runs fifty rounds of idling and 20 ms sleeps, about one second, so posted work
        // and network replies land before drawing.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at a fixed 480 by 800, matching the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // For example, the third picture, taken of LoginActivity, is
        // target/screens/3-LoginActivity.png, relative to the working directory.
        File file = new File("target/screens/" + (++mShot) + "-" + screen.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getName() + " -> " + file);
        return activity;
    }

    private static Intent next(final Activity activity) throws Exception {
        // peek leaves the intent queued while waiting, for up to ten seconds; get then removes it,
        // so the next call sees only a later launch.
        BackendClient.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launcher);
        // Only printed, not asserted.
        System.out.println("launcher: " + SplashQZBActivity.class.getName().equals(launcher.getComponent().getClassName()));
        Activity guide = show(next(splash));
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.guide_start).performClick();
        Activity welcome = show(next(guide));
        Activity login = show(next(welcome));
        ((EditText) login.findViewById(R.id.login_et_account)).setText("13900000001");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        Activity main = show(next(login));
        // show already pictured main, so each of these tabs adds one more picture of the same
        // activity.
        for (int tab : new int[]{R.id.ll_main_bottom_02, R.id.ll_main_bottom_03, R.id.ll_main_bottom_04, R.id.ll_main_bottom_05}) {
            main.findViewById(tab).performClick();
            shot(main);
        }
    }
}
