/*
 * Checks the position detail screen against the backend. It shows the position and lists its
 * schedule items, and tapping an item's row toggles it in and out of the user's own schedule. It
 * also sends a resume: a user with none gets a message, while a user with resumes picks one in a
 * list dialog and the send lands in the backend's stub record. open stores the token in
 * preferences before building the screen, so the screen's requests carry it.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PositionDetailActivityTest {
    private PositionDetailActivity open(int pid, int companyid, String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionDetailActivity.class)
                .putExtra("pid", pid).putExtra("companyid", companyid).putExtra("fromCityAdapter", true);
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", token);
        return Robolectric.buildActivity(PositionDetailActivity.class, intent).setup().get();
    }

    private String text(PositionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePositionAndTicksItsScheduleIntoMine() throws Exception {
        String token = BackendClient.logInNew();
        final PositionDetailActivity activity = open(11, 1, token);
        final ListView schedules = (ListView) activity.findViewById(R.id.schedule_list);
        // Both the position text and the schedule adapter arrive asynchronously. Waiting on both
        // keeps the reads below from racing the load.
        BackendClient.waitFor(() -> "Java开发工程师".equals(text(activity, R.id.position)) && schedules.getAdapter() != null);
        assertEquals("本科", text(activity, R.id.education_background));
        assertEquals("10k-15k", text(activity, R.id.salary));
        // A short description and requirement show whole, with no fold button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.position_description_long).getVisibility());
        assertEquals(2, schedules.getAdapter().getCount());

        View row = schedules.getAdapter().getView(0, null, schedules);
        assertEquals("宣讲", ((TextView) row.findViewById(R.id.section)).getText().toString());
        // Tapping the row adds the item to this user's schedule, and the screen reopened below
        // must show it ticked.
        row.findViewById(R.id.schedule_item_layout).performClick();
        BackendClient.waitFor(() -> "添加日程成功".equals(ShadowToast.getTextOfLatestToast()));
        final PositionDetailActivity again = open(11, 1, token);
        final ListView reloaded = (ListView) again.findViewById(R.id.schedule_list);
        BackendClient.waitFor(() -> reloaded.getAdapter() != null);
        View ticked = reloaded.getAdapter().getView(0, null, reloaded);
        assertTrue(((CheckBox) ticked.findViewById(R.id.checkbox)).isChecked());
        // Row 1 is built on row 0's view as convertView, so the adapter must set the checkbox
        // again on reuse rather than keep row 0's tick.
        View recycled = reloaded.getAdapter().getView(1, reloaded.getAdapter().getView(0, null, reloaded), reloaded);
        assertFalse(((CheckBox) recycled.findViewById(R.id.checkbox)).isChecked());

        // Tapping the ticked row removes the item again, undoing the add above.
        ticked.findViewById(R.id.schedule_item_layout).performClick();
        BackendClient.waitFor(() -> "删除日程成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendsAChosenResumeOrSaysThereIsNone() throws Exception {
        // A user fresh from logInNew has no resumes, so sending only yields the toast, which is
        // matched by its prefix.
        final PositionDetailActivity without = open(21, 2, BackendClient.logInNew());
        without.findViewById(R.id.post_resume).performClick();
        BackendClient.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("您暂时没有上传简历"));

        // This account is expected to hold two resumes, which the choice dialog lists in a
        // ListView.
        final PositionDetailActivity activity = open(21, 2, BackendClient.logIn("13900000001", "123456"));
        activity.findViewById(R.id.post_resume).performClick();
        BackendClient.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView resumes = (ListView) shadowOf(dialog).getView();
        ListAdapter adapter = resumes.getAdapter();
        assertEquals(2, adapter.getCount());
        // Clicking row 1's view and then the positive button sends that resume. The stub's record
        // must then show resumeid 2 and postid 21, matching the row picked and the position
        // opened.
        adapter.getView(1, null, resumes).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendClient.waitFor(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https", BackendClient.scheme("Resume/send"));

        // The last element of the stub's list is the most recent send, which is this test's.
        JSONArray sent = JSON.parseArray(HttpHelper.getResult(BackendClient.HOST + "/stub/resumes-sent"));
        assertEquals("2", sent.getJSONObject(sent.size() - 1).getString("resumeid"));
        assertEquals("21", sent.getJSONObject(sent.size() - 1).getString("postid"));
    }
}
