/*
 * Drives the register, login, forgotten-password and settings screens under Robolectric against
 * the backend. Each test checks what the user sees, namely toasts and the next screen, and what
 * the backend kept: the texted code in the outbox, the scheme each address was called over, login
 * codes and the stored token. Local input checks answer at once, so their toasts are asserted
 * right after the click. Backend replies arrive later and are awaited with BackendClient.waitFor.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.about.AboutActivity;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Waits up to ten seconds for a launch, then consumes it, so successive calls return
     * successive launches in order.
     */
    private static String opened(Activity activity) throws Exception {
        BackendClient.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns only the latest toast: a click that shows none leaves the previous text in place.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersWithTheTextedCode() throws Exception {
        final RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        click(activity, R.id.tv_qzb_service_agreement);
        BackendClient.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://app.jobtool.example/agreement.html", agreement.getStringExtra("URL"));

        // With every field empty, the name is the first thing checked.
        click(activity, R.id.btn_send_code);
        assertEquals("请输入姓名", toast());
        type(activity, R.id.regist_et_name, "新同学");
        // Seven digits are refused as a malformed number.
        type(activity, R.id.regist_et_account, "1380000");
        click(activity, R.id.btn_send_code);
        assertEquals("手机号填写不正确", toast());
        String mobile = BackendClient.newMobile();
        type(activity, R.id.regist_et_account, mobile);
        click(activity, R.id.btn_send_code);
        final Button send = (Button) activity.findViewById(R.id.btn_send_code);
        // After a valid number the button disables itself and shows a countdown text.
        BackendClient.waitFor(() -> !send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重试"));

        click(activity, R.id.bt_sumbit);
        assertEquals("请输入验证码", toast());
        // Chooses a code that cannot be the texted one: if the outbox holds 000000, the field gets
        // 111111, otherwise 000000.
        type(activity, R.id.regist_et_code, "000000".equals(BackendClient.outbox(mobile).getString("code")) ? "111111" : "000000");
        type(activity, R.id.regist_et_pwd, "secret1");
        click(activity, R.id.bt_sumbit);
        // The backend refuses the wrong code, so its toast arrives later and is awaited.
        BackendClient.waitFor(() -> "验证码不正确".equals(toast()));
        type(activity, R.id.regist_et_code, BackendClient.outbox(mobile).getString("code"));
        click(activity, R.id.bt_sumbit);
        assertEquals(MainActivity.class.getName(), opened(activity));
        // The backend records the scheme for each address, and both calls must have gone over
        // https.
        assertEquals("https", BackendClient.scheme("User/getMobileCode"));
        assertEquals("https", BackendClient.scheme("User/register"));
        // The token is written through both preference helpers, and the two must agree.
        String token = SharedPreferencesUtil.GetSharedPreferences(activity).getString("token", "");
        assertFalse(token.isEmpty());
        assertEquals(token, SharedPreferenceHelper.getString("token"));
        assertEquals(0, BackendClient.login(mobile, "secret1"));
    }

    @Test
    public void logsInOnlyWithTheRightPassword() throws Exception {
        // The account is made through BackendClient, so only the login screen is under test.
        String mobile = BackendClient.newMobile();
        BackendClient.register(mobile, "secret1");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.bt_login);
        assertEquals("请输入手机号", toast());
        // Checks run in this order: empty number, malformed number (five digits), empty password,
        // then a password that is too short (abc has three characters).
        type(activity, R.id.login_et_account, "12345");
        click(activity, R.id.bt_login);
        assertEquals("手机号填写不正确", toast());
        type(activity, R.id.login_et_account, mobile);
        click(activity, R.id.bt_login);
        assertEquals("请输入密码", toast());
        type(activity, R.id.login_et_pwd, "abc");
        click(activity, R.id.bt_login);
        assertEquals("密码必须为4-20位字母、数字组成", toast());
        type(activity, R.id.login_et_pwd, "wrong1");
        click(activity, R.id.bt_login);
        // Only the wrong password reaches the backend, so only its toast is awaited.
        BackendClient.waitFor(() -> "手机号或密码错误".equals(toast()));
        type(activity, R.id.login_et_pwd, "secret1");
        click(activity, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertEquals("https", BackendClient.scheme("User/login"));
        assertFalse(SharedPreferenceHelper.getString("token", "").isEmpty());
    }

    @Test
    public void resetsTheForgottenPasswordWithACode() throws Exception {
        String mobile = BackendClient.newMobile();
        BackendClient.register(mobile, "secret1");
        final ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(activity, R.id.reset_et_account, mobile);
        click(activity, R.id.btn_send_code);
        BackendClient.waitFor(() -> BackendClient.outbox(mobile) != null);
        type(activity, R.id.reset_et_code, BackendClient.outbox(mobile).getString("code"));
        type(activity, R.id.reset_et_new_pwd, "newpass1");
        click(activity, R.id.bt_sumbit);
        // A successful reset sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), opened(activity));
        assertEquals("https", BackendClient.scheme("User/getMobileCode"));
        assertEquals("https", BackendClient.scheme("User/udpass"));
        // The new password logs in with code 0, and the old one is refused with 1.
        assertEquals(0, BackendClient.login(mobile, "newpass1"));
        assertEquals(1, BackendClient.login(mobile, "secret1"));
    }

    @Test
    public void settingsOpenTheirScreensRememberPushAndLogOut() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication());
        // logInNew stores the token through SharedPreferenceHelper; it is also put here through
        // SharedPreferencesUtil, which the logout check reads back.
        prefs.putString("token", BackendClient.logInNew());
        // A second open screen, used to check that logging out finishes it as well.
        Activity other = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", ((android.widget.TextView) activity.findViewById(R.id.tv_setting_app_version)).getText().toString());
        ToggleButton push = (ToggleButton) activity.findViewById(R.id.wiperswitch_bt);
        // Push starts on. getBoolean defaults to true, so reading false below proves that a value
        // was written.
        assertTrue(push.isToggleOn());
        push.performClick();
        assertFalse(prefs.getBoolean("PUSH", true));
        // A freshly built SettingActivity must read the stored off state back.
        assertFalse(((ToggleButton) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.wiperswitch_bt)).isToggleOn());

        // opened consumes each row's launch before the next click, so each assertion sees its own
        // screen.
        click(activity, R.id.ll_setting_server);
        assertEquals(WebDetailActivity.class.getName(), opened(activity));
        click(activity, R.id.ll_setting_feedback);
        assertEquals(FeedBackActivity.class.getName(), opened(activity));
        click(activity, R.id.ll_setting_about);
        assertEquals(AboutActivity.class.getName(), opened(activity));
        click(activity, R.id.ll_setting_account);
        assertEquals(ModfiyPwdActivity.class.getName(), opened(activity));
        click(activity, R.id.ll_setting_logout);
        assertEquals(LoginActivity.class.getName(), opened(activity));
        // Logging out empties the token and finishes both this screen and the other one.
        assertEquals("", prefs.getString("token", ""));
        assertTrue(activity.isFinishing() && other.isFinishing());
    }
}
