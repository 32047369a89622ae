/*
 * Checks the schedule detail screen through a full lifecycle. An entry is added straight through
 * the backend, shown, edited in the add screen the detail opens, and deleted after a confirm
 * dialog. Entries are dated a week ahead and found through that day's query by taking the first
 * entry of the first group. Each step is confirmed by reading the entry back by its sid.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailActivityTest {
    /**
     * Seconds since the epoch, a week ahead (7 × 86400 s = 604800 s), fixed once when the class
     * loads. The add requests send it in seconds.
     */
    private static final long NEXT_WEEK = System.currentTimeMillis() / 1000 + 7 * 86400;

    /** An entry of the logged-in user, added as the position screen adds one; returns its sid. */
    private static String addEntry(String token) {
        BackendClient.post("User_schedule/add_info", "token", token, "type", 3, "companyid", 1, "cname", "星云科技",
                "postid", 11, "postname", "Java开发工程师", "cityname", "北京", "date", NEXT_WEEK, "address", "星云大厦", "remark", "笔试");
        // %tF treats a long as milliseconds, hence the ×1000, and yields the yyyy-MM-dd day the
        // query takes.
        JSONObject day = BackendClient.post("User_schedule/get_info_by_date", "token", token,
                "date", String.format("%tF", NEXT_WEEK * 1000)).getJSONObject("data");
        // The sid is taken from the first entry of the first group, so the entry just added must
        // be the first one for that day.
        return day.getJSONObject("info").getJSONArray(day.getJSONArray("key").getString(0)).getJSONObject(0).getString("sid");
    }

    private static ScheduleDetailActivity open(String token, String sid) throws Exception {
        // The token goes into preferences before the screen is built, so the screen's load request
        // carries it.
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailActivity.class).putExtra("sid", sid);
        final ScheduleDetailActivity activity = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        // content_layout turning visible marks that the entry has loaded; the field checks come
        // only after it.
        BackendClient.waitFor(() -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEditsAndDeletesAnEntry() throws Exception {
        String token = BackendClient.logInNew();
        String sid = addEntry(token);
        ScheduleDetailActivity detail = open(token, sid);
        assertEquals("https", BackendClient.scheme("User_schedule/get_info_by_id"));
        assertEquals("星云科技", text(detail, R.id.tv_schedule_company_name));
        assertEquals("笔试", text(detail, R.id.tv_schedule_company_progress));
        assertEquals("星云大厦", text(detail, R.id.tv_schedule_company_address));

        detail.findViewById(R.id.bt_right_text).performClick();
        // The edit button starts the add screen for a result. Built from that intent, the add
        // screen opens in edit mode, as its title shows.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        final AddScheduleActivity editor = Robolectric.buildActivity(AddScheduleActivity.class, edit).setup().get();
        assertEquals("修改日程", text(editor, R.id.tv_main_title));
        ((EditText) editor.findViewById(R.id.et_schedule_company_address)).setText("星云大厦三层");
        editor.findViewById(R.id.bt_sumbit).performClick();
        BackendClient.waitFor(() -> editor.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = BackendClient.post("User_schedule/get_info_by_id", "token", token, "sid", sid).getJSONObject("data");
        assertEquals("星云大厦三层", saved.getString("address"));
        // postid must survive an edit that changed only the address.
        assertEquals("11", saved.getString("postid"));
        assertEquals("https", BackendClient.scheme("User_schedule/upd_info_by_id"));

        final ScheduleDetailActivity again = open(token, sid);
        // Delete asks for confirmation. Only the positive button sends the request, after which
        // the screen finishes with RESULT_OK.
        again.findViewById(R.id.bt_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendClient.waitFor(() -> again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // A nonzero code from the lookup shows that the sid no longer resolves.
        assertTrue(BackendClient.post("User_schedule/get_info_by_id", "token", token, "sid", sid).getIntValue("code") != 0);

        // An offer's edit keeps its new remark.
        BackendClient.post("User_schedule/add_info", "token", token, "type", 7, "companyid", 1, "cname", "星云科技",
                "postid", 11, "postname", "Java开发工程师", "date", NEXT_WEEK, "remark", "待定");
        // The first entry was deleted, so the first entry of the first group for that day is now
        // the new one.
        JSONObject day = BackendClient.post("User_schedule/get_info_by_date", "token", token,
                "date", String.format("%tF", NEXT_WEEK * 1000)).getJSONObject("data");
        String offer = day.getJSONObject("info").getJSONArray(day.getJSONArray("key").getString(0)).getJSONObject(0).getString("sid");
        // This entry was added without a city or address, and editing only its remark must still
        // save.
        ScheduleDetailActivity offerDetail = open(token, offer);
        offerDetail.findViewById(R.id.bt_right_text).performClick();
        final AddScheduleActivity offerEditor = Robolectric.buildActivity(AddScheduleActivity.class,
                shadowOf(offerDetail).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) offerEditor.findViewById(R.id.et_schedule_company_annotation)).setText("已签约");
        offerEditor.findViewById(R.id.bt_sumbit).performClick();
        BackendClient.waitFor(() -> offerEditor.isFinishing());
        // The remark is read back by sid to confirm the edit reached the backend.
        assertEquals("已签约", BackendClient.post("User_schedule/get_info_by_id", "token", token, "sid", offer).getJSONObject("data").getString("remark"));
    }
}
