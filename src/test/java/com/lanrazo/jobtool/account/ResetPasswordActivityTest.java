/*
 * Tests ResetPasswordActivity end to end. Each test registers a fresh number and stores its token
 * before building the screen, then drives the three fields through submit. It checks the outcome
 * on the backend with BackendClient.login, which returns 0 when the password is accepted and 1
 * when it is refused.
 */
package com.lanrazo.jobtool.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private ResetPasswordActivity mActivity;

    /**
     * Only fills in the fields and clicks, without waiting: local refusals can be read at once,
     * but a backend reply needs waiting.
     */
    private void submit(String oldPwd, String newPwd, String verify) {
        ((EditText) mActivity.findViewById(R.id.password_old)).setText(oldPwd);
        ((EditText) mActivity.findViewById(R.id.password_new)).setText(newPwd);
        ((EditText) mActivity.findViewById(R.id.password_verify)).setText(verify);
        mActivity.findViewById(R.id.password_change).performClick();
    }

    @Test
    public void changesThePasswordThroughTheRequestLayer() throws Exception {
        String mobile = BackendClient.newMobile();
        SharedPreferenceHelper.saveString("token", BackendClient.register(mobile, "oldpass1"));
        mActivity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();

        submit("oldpass1", "newpass1", "newpass1");
        // The screen finishing is the one sign of success awaited here, for up to ten seconds.
        BackendClient.waitFor(() -> mActivity.isFinishing());
        assertEquals(0, BackendClient.login(mobile, "newpass1"));
        assertEquals(1, BackendClient.login(mobile, "oldpass1"));
    }

    @Test
    public void refusesMismatchSameAndWrongOldPassword() throws Exception {
        String mobile = BackendClient.newMobile();
        SharedPreferenceHelper.saveString("token", BackendClient.register(mobile, "oldpass1"));
        mActivity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();

        submit("oldpass1", "newpass1", "newpass2");
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        submit("oldpass1", "oldpass1", "oldpass1");
        assertEquals("新旧密码一样", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and goes to the backend. With no signal to
        // wait for, the test sleeps and idles once, then checks that the screen stayed open and
        // that the old password still logs in.
        submit("wrongold", "newpass1", "newpass1");
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(mActivity.isFinishing());
        assertEquals(0, BackendClient.login(mobile, "oldpass1"));
    }
}
