/*
 * Exercises profile screens against the backend that BackendClient talks to. The screens are the
 * saved-articles list with its search, paging and pull-to-refresh, the resume list that downloads
 * a PDF and hands it on, the vote-test pager, personal-info editing, and two resume screens that
 * only need to open. Network work finishes off the test thread, so most network-dependent steps
 * poll with BackendClient.waitFor instead of asserting at once. Counts in the asserts follow from
 * the data each test puts on the server, or from the accounts it logs in as.
 */
package com.lanrazo.jobtool.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.MyInfoActivity;
import com.lanrazo.jobtool.activity.testquestion.VoteSubmitActivity;
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.pdf.PDFViewerActivity;
import com.lanrazo.jobtool.profile.collection.MyCollectionsActivity;
import com.lanrazo.jobtool.profile.data.ResumeData;
import com.lanrazo.jobtool.profile.resume.ResumeActivity;
import com.lanrazo.jobtool.resume.ResuleViewActivity;
import com.lanrazo.jobtool.resume.ResumeListActivity;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CollectionsAndResumesTest {
    /**
     * The pull-to-refresh widget wraps the real ListView, and the adapter and rows belong to that
     * inner view.
     */
    private static ListView rows(MyCollectionsActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
    }

    @Test
    public void collectionsListSearchRefreshAndOpen() throws Exception {
        String token = BackendClient.logInNew();
        // 22 collections are more than one page, so the list first shows 20 and only paging brings
        // the last 2.
        for (int pcid = 1; pcid <= 22; pcid++) {
            BackendClient.post("Collection/add", "token", token, "pcid", pcid);
        }
        final MyCollectionsActivity activity = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        final ListView list = rows(activity);
        // The first page holds 20 rows.
        BackendClient.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.like).getVisibility());
        assertEquals("暑期实习投递指南（第5期）", ((TextView) first.findViewById(R.id.headline)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_city_name)).setText("群面");
        // The search term narrows the list to 4 rows, which reach the adapter later, so the test
        // polls for them.
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(0, null, list).findViewById(R.id.headline).performClick();
        // Tapping a headline starts the article screen for a result and passes the whole article,
        // whose title must contain the search term.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(((PositionArticle) opened.getSerializableExtra("article")).title.contains("群面"));

        ((EditText) activity.findViewById(R.id.et_city_name)).setText("");
        // Clearing the search returns the list to its first page of 20 rows.
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 20);
        scrollToBottom(activity, list);
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 22);
        // The list is put back at its first row before the pull gesture, so the pull starts from
        // the top of the list.
        list.setSelection(0);
        list.layout(0, 0, 480, 400);
        // Deleting one collection on the server means the refreshed page can no longer match the
        // old one.
        BackendClient.post("Collection/del", "token", token, "pcid", 22);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list);
        long now = System.currentTimeMillis();
        // Down, a move 390 pixels downward, then up within 100 ms: the pull gesture that starts a
        // refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        BackendClient.waitFor(() -> !pull.isRefreshing());
        // After the refresh there are again 20 rows, and the first headline is the one the server
        // now lists first.
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 20 && "秋招季如何准备网申（第5期）".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.headline)).getText().toString()));
        // After the refresh, the next page is page 2 again.
        scrollToBottom(activity, list);
        // 22 collections minus the deleted one leave 21: the 20 on page 1 plus 1 more. That shows
        // the refresh reset paging to page 2.
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 21);
    }

    /**
     * Puts the list on its last row and lays it out at 480 by 400, doing this twice, so the
     * visible range ends at the last item. It then sends the idle state to the activity's own
     * scroll listener, which triggers loading the next page.
     */
    private static void scrollToBottom(MyCollectionsActivity activity, ListView list) {
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 400);
        }
        // The listener is read by reflection from the private field mOnScrollListener, so renaming
        // that field breaks this helper.
        android.widget.AbsListView.OnScrollListener listener = org.robolectric.util.ReflectionHelpers.getField(activity, "mOnScrollListener");
        listener.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void resumesDownloadAndOpenAsPdfOrSayThereIsNone() throws Exception {
        // A new account has no resumes, so the screen shows a toast that starts with the no-resume
        // message.
        BackendClient.logInNew();
        Robolectric.buildActivity(ResumeActivity.class).setup();
        BackendClient.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("您暂时没有上传简历"));

        // This account has two resumes on the backend, giving the two rows waited for below.
        BackendClient.logIn("13900000001", "123456");
        final ResumeActivity activity = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        BackendClient.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).performClick();
        // Opening a resume first shows a confirmation dialog, and its positive button starts the
        // download.
        android.app.AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        mobileData.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the download, the file is handed on in an intent typed application/pdf, with the
        // file's path as its data.
        BackendClient.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        File pdf = new File(view.getData().getPath());
        // A PDF file begins with the ASCII bytes %PDF, so this checks that real content was
        // written.
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF"));
        // A failed download leaves no file behind to be taken for a downloaded one later.
        File failed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "404.pdf");
        // Both static download helpers return the target File, and after a failed download that
        // file must not exist.
        assertFalse(ResumeActivity.downloadFile("http://app.jobtool.example/missing/404.pdf", failed).exists());
        assertFalse(PDFViewerActivity.downloadFile("http://app.jobtool.example/missing/404.pdf", failed).exists());

        ResumeData resume = new ResumeData();
        resume.title = "李同学-产品简历";
        resume.pdfurl = "http://app.jobtool.example/resume/2.pdf";
        // The viewer takes a ResumeData under "data", downloads its pdfurl itself and hands the
        // file on the same way.
        final PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra("data", resume)).setup().get();
        BackendClient.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(viewer).getNextStartedActivity().getType());
    }

    @Test
    public void voteTestMovesOnWithEachAnswer() {
        VoteSubmitActivity activity = Robolectric.buildActivity(VoteSubmitActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vote_submit_viewpager);
        // The pager holds 7 questions. Checking an answer on the first page moves the pager from
        // item 0 to item 1.
        assertEquals(7, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertTrue(((TextView) page.findViewById(R.id.vote_question)).getText().toString().startsWith("1. "));
        ((RadioButton) ((RadioGroup) page.findViewById(R.id.vote_answers)).getChildAt(1)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void myInfoEditsNameSexAndBirthday() {
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        activity.findViewById(R.id.ll_my_info_name).performClick();
        android.app.AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming an empty name is refused with a toast. idleMainLooper runs the posted work so
        // the toast exists before the assert.
        nameDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_my_info_name).performClick();
        nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("李同学");
        nameDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("李同学", ((TextView) activity.findViewById(R.id.tv_my_info_name)).getText().toString());
        activity.findViewById(R.id.ll_my_info_sex).performClick();
        // Item 1 of the sex list is the female choice.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_my_info_sex)).getText().toString());
        activity.findViewById(R.id.ll_my_info_borthday).performClick();
        BottomChooseTimeDialog birthday = (BottomChooseTimeDialog) ShadowDialog.getLatestDialog();
        // Confirming without turning the wheels saves the dialog's current choice, which
        // getChooseTime reads back.
        birthday.sure.performClick();
        assertEquals(birthday.getChooseTime(), ((TextView) activity.findViewById(R.id.tv_my_info_borthday)).getText().toString());
    }

    @Test
    public void resumeListAndViewScreensOpen() {
        // Only checks that each screen builds and has the shared title bar.
        assertTrue(Robolectric.buildActivity(ResumeListActivity.class).setup().get().findViewById(R.id.tv_main_title) != null);
        assertTrue(Robolectric.buildActivity(ResuleViewActivity.class).setup().get().findViewById(R.id.tv_main_title) != null);
    }
}
