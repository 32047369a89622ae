/*
 * Checks the feedback form end to end. An empty submit is refused on the spot. A filled one with a
 * chosen type is posted with the stored token and appears in the backend's stub feedback list. A
 * submit with no stored token gets the backend's login message and the screen stays open.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void sendsFeedbackWithTypeAndToken() throws Exception {
        // A new mobile number per run also makes the content below unique, so this run's entry can
        // be told apart among everything the stub has kept.
        String mobile = BackendClient.newMobile();
        String token = BackendClient.register(mobile, "secret1");
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        SharedPreferencesUtil.GetSharedPreferences(activity).putString("token", token);

        activity.findViewById(R.id.bt_sumbit).performClick();
        assertEquals("请输入意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String content = "反馈 " + mobile;
        ((EditText) activity.findViewById(R.id.et_feedback)).setText(content);
        ((RadioButton) activity.findViewById(R.id.rb_feedback_e)).setChecked(true);
        // getCurrent reads the state-dependent layer of each button's background: the unchecked
        // button is transparent and the checked one takes the action-bar color.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.findViewById(R.id.rb_feedback_f).getBackground().getCurrent()).getColor());
        assertEquals(activity.getColor(R.color.actionbar_background), ((ColorDrawable) activity.findViewById(R.id.rb_feedback_e).getBackground().getCurrent()).getColor());
        activity.findViewById(R.id.bt_sumbit).performClick();
        BackendClient.waitFor(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https", BackendClient.scheme("Feedback/add_info"));

        // Fetches every feedback the stub recorded. Any entry carrying this run's content must
        // have type 2, the value sent for the checked rb_feedback_e.
        JSONArray received = JSON.parseArray(HttpHelper.getResult(BackendClient.HOST + "/stub/feedback"));
        boolean found = false;
        for (int i = 0; i < received.size(); i++) {
            if (content.equals(received.getJSONObject(i).getString("content"))) {
                assertEquals(2, received.getJSONObject(i).getIntValue("type"));
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void feedbackWithoutLoginIsRefusedByTheBackend() throws Exception {
        // No token is saved in this test, so the request goes out without one and the backend
        // answers with the login message asynchronously.
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("没有登录");
        activity.findViewById(R.id.bt_sumbit).performClick();
        BackendClient.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
