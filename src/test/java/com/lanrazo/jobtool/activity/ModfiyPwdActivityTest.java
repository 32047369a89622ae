/*
 * Checks the change-password form. Local checks on the three fields come first, and only then does
 * the backend judge the old password. Each test registers a new mobile and saves its token, then
 * confirms the outcome with BackendClient.login, where 0 is a successful login.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModfiyPwdActivityTest {
    private ModfiyPwdActivity mActivity;

    /**
     * All three fields are set on every call, so no text carries over from the previous call.
     */
    private void submit(String oldPwd, String newPwd, String again) {
        ((EditText) mActivity.findViewById(R.id.modfiy_et_old_pwd)).setText(oldPwd);
        ((EditText) mActivity.findViewById(R.id.modfiy_et_new_pwd)).setText(newPwd);
        ((EditText) mActivity.findViewById(R.id.modfiy_et_new_pwd_again)).setText(again);
        mActivity.findViewById(R.id.bt_sumbit).performClick();
    }

    @Test
    public void changesThePasswordOverHttps() throws Exception {
        String mobile = BackendClient.newMobile();
        String token = BackendClient.register(mobile, "oldpass1");
        mActivity = Robolectric.buildActivity(ModfiyPwdActivity.class).setup().get();
        SharedPreferencesUtil.GetSharedPreferences(mActivity).putString("token", token);

        submit("oldpass1", "newpass1", "newpass1");
        BackendClient.waitFor(() -> mActivity.isFinishing());
        // The new password must now log in and the old one must not.
        assertEquals(0, BackendClient.login(mobile, "newpass1"));
        assertEquals(1, BackendClient.login(mobile, "oldpass1"));
    }

    @Test
    public void checksFieldsInOrderThenTheOldPassword() throws Exception {
        String mobile = BackendClient.newMobile();
        String token = BackendClient.register(mobile, "oldpass1");
        mActivity = Robolectric.buildActivity(ModfiyPwdActivity.class).setup().get();
        SharedPreferencesUtil.GetSharedPreferences(mActivity).putString("token", token);

        // Each call breaks exactly one rule, so each toast names that rule alone.
        submit("", "newpass1", "newpass1");
        assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
        submit("oldpass1", "", "newpass1");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit("oldpass1", "newpass1", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        submit("oldpass1", "newpass1", "newpass2");
        assertEquals("两次新密码输入不相同", ShadowToast.getTextOfLatestToast());
        // abc12 has five characters, one short of the six the length rule asks for.
        submit("oldpass1", "abc12", "abc12");
        assertEquals("密码必须为6-12位字母、数字组成", ShadowToast.getTextOfLatestToast());
        submit("wrongold", "newpass1", "newpass1");
        // This form passes every local check and reaches the backend, whose refusal arrives
        // asynchronously. The screen stays open and the old password still works.
        BackendClient.waitFor(() -> "原始密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mActivity.isFinishing());
        assertEquals(0, BackendClient.login(mobile, "oldpass1"));
    }
}
