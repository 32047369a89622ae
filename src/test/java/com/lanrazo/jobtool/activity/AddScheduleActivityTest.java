/*
 * Drives the schedule-entry form and the picker screens it opens, under Robolectric against the
 * backend reached through BackendClient. pick builds whichever screen the caller last started for
 * a result, waits for its list and clicks the matching row. handBack then delivers that screen's
 * result to its caller. Chained pickers must be handed back innermost first. One test holds
 * AsyncTask work to control which answer arrives first; the other walks the form's validation
 * messages and reads the saved entry back.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;
import com.lanrazo.jobtool.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddScheduleActivityTest {
    /** Runs the screen that the caller opened, picks the row with the text and hands the result back. */
    static Activity pick(Activity caller, String row) throws Exception {
        // The picker is built from the exact intent the caller started, so it sees the same extras
        // and handBack can match its result to this request.
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        final Activity picker = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.listview_city);
        // The list loads asynchronously; scanning before rows arrive would find nothing and click
        // nothing.
        BackendClient.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter to read its name. Only the first match
            // is clicked. If no row matches, nothing is clicked and the picker is still returned.
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_company_name);
            if (row.equals(name.getText().toString())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        return picker;
    }

    /** Hands the result of the picker (and of any picker it opened) back to the caller. */
    static void handBack(Activity caller, Activity picker) {
        // The picker's own intent is the request being answered, and its result code and data are
        // whatever the row click set.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void chooseTime(AddScheduleActivity activity, int yearsFromNow) {
        activity.findViewById(R.id.ll_schedule_company_time).performClick();
        BottomChooseTimeDialog dialog = (BottomChooseTimeDialog) ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) dialog.findViewById(R.id.wv_date_of_year);
        // The item index is the current year plus yearsFromNow minus 1930, so -1 and 1 land one
        // year on either side of now.
        year.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) + yearsFromNow - 1930);
        WheelView minutes = (WheelView) dialog.findViewById(R.id.wv_date_of_mins);
        minutes.setCurrentItem(minutes.getCurrentItem() + 1);
        dialog.sure.performClick();
    }

    private static void submit(AddScheduleActivity activity) {
        activity.findViewById(R.id.bt_sumbit).performClick();
    }

    private static ListView search(Activity picker, String text) {
        EditText box = (EditText) picker.findViewById(R.id.et_city_name);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) picker.findViewById(R.id.listview_city);
    }

    @Test
    public void pickersTakeASearchBeforeTheirListArrivesAndWithoutACategory() throws Exception {
        // A category list cached by an earlier run; the searches are typed while the downloads are
        // held back.
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication())
                .putString("JSON_ALL_COMPANY_CATEGORY_DATA", "[{\"cid\":\"1\",\"cname\":\"互联网\"}]");
        // From here on every AsyncTask is queued in held instead of running, so each search below
        // is typed while its download is still pending.
        java.util.List<Runnable> held = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // This search runs while only the one-row cached category list is in place. The final
        // check expects more rows once the held downloads run.
        final ListView categoryList = search(Robolectric.buildActivity(CompanyCategoryListActivity.class).setup().get(), "互");
        Intent byCategory = new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class).putExtra("cid", "1");
        Activity companyPicker = Robolectric.buildActivity(CompanyListActivity.class, byCategory).setup().get();
        search(companyPicker, "");
        // A keyword search that answers before the company list does.
        final ListView companies = search(companyPicker, "星");
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Index 2 depends on the order in which tasks were queued above. Running it alone first
        // makes the keyword search answer ahead of the company list download.
        held.remove(2).run();
        BackendClient.waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getCount() > 0);
        for (Runnable download : held) {
            download.run();
        }
        // More than one row means the downloaded categories reached the list, not only the cached
        // one.
        BackendClient.waitFor(() -> categoryList.getAdapter() != null && categoryList.getAdapter().getCount() > 1);

        // Without a category the job list is searched only; an empty query leaves nothing stale.
        Intent noCategory = new Intent(RuntimeEnvironment.getApplication(), WorkListActivity.class).putExtra("companyid", 1);
        Activity jobs = Robolectric.buildActivity(WorkListActivity.class, noCategory).setup().get();
        final ListView jobList = search(jobs, "Java");
        BackendClient.waitFor(() -> jobList.getAdapter() != null && jobList.getAdapter().getCount() > 0);
        // This is checked without waiting: the empty query must empty the list at once rather than
        // leave the Java results showing.
        search(jobs, "");
        assertEquals(0, jobList.getAdapter().getCount());
    }

    @Test
    public void addsAnEntryThroughThePickersAndChecksItsFields() throws Exception {
        String token = BackendClient.logInNew();
        final AddScheduleActivity activity = Robolectric.buildActivity(AddScheduleActivity.class).setup().get();
        SharedPreferencesUtil.GetSharedPreferences(activity).putString("token", token);

        // Each submit fills in only the next missing piece, so each toast pins one step: stage,
        // then time, then a past time, then the address.
        submit(activity);
        assertEquals("请选择环节", ShadowToast.getTextOfLatestToast());
        GridView stages = (GridView) activity.findViewById(R.id.gv_schedule_progress);
        stages.performItemClick(null, 0, 0);
        submit(activity);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_schedule_company_name).performClick();
        // Choosing a company takes two screens: a category picker, then the company picker it
        // opens.
        Activity categories = pick(activity, "互联网");
        Activity companies = pick(categories, "星云科技");
        handBack(categories, companies);
        handBack(activity, categories);
        assertEquals("星云科技", ((TextView) activity.findViewById(R.id.tv_schedule_company_name)).getText().toString());

        activity.findViewById(R.id.ll_schedule_company_work).performClick();
        // The job is picked the same way, and the saved entry's postid below comes from this
        // choice.
        Activity jobCategories = pick(activity, "技术类");
        Activity jobs = pick(jobCategories, "Java开发工程师");
        handBack(jobCategories, jobs);
        handBack(activity, jobCategories);

        activity.findViewById(R.id.ll_schedule_company_city).performClick();
        handBack(activity, pick(activity, "上海"));
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_schedule_company_city)).getText().toString());

        chooseTime(activity, -1);
        submit(activity);
        assertEquals("日程时间不能比现在早", ShadowToast.getTextOfLatestToast());
        chooseTime(activity, 1);
        submit(activity);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_schedule_company_address)).setText("复旦大学光华楼");
        ((EditText) activity.findViewById(R.id.et_schedule_company_annotation)).setText("带简历");
        submit(activity);
        BackendClient.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https", BackendClient.scheme("User_schedule/add_info"));

        // The form shows the time as yyyy-MM-dd HH:mm. Parsing it and formatting with %tF keeps
        // only the yyyy-MM-dd day the query takes.
        String time = ((TextView) activity.findViewById(R.id.tv_schedule_company_time)).getText().toString();
        JSONObject day = BackendClient.post("User_schedule/get_info_by_date", "token", token,
                "date", String.format("%tF", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time))).getJSONObject("data");
        // The day's data lists group keys under key and each group's entries under info. This
        // reads the first entry of the first group.
        JSONObject entry = day.getJSONObject("info").getJSONArray(day.getJSONArray("key").getString(0)).getJSONObject(0);
        assertEquals("星云科技", entry.getString("cname"));
        assertEquals("Java开发工程师", entry.getString("postname"));
        assertEquals("11", entry.getString("postid"));
        assertEquals("上海", entry.getString("cityname"));
        assertEquals("复旦大学光华楼", entry.getString("address"));
    }
}
