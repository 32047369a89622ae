/*
 * Drives the trainer screens under Robolectric against the backend that BackendClient talks to.
 * Each test logs in a new user where it needs one and fetches or creates data through
 * BackendClient. It then opens a screen with that data as its "data" extra, taps views found by
 * the text they show, and follows the intents the screen starts. Intents and results do not pass
 * between separately built activities, so a test reads the started or result intent through
 * Robolectric's shadows and opens or feeds the next screen itself. Network-loaded content is
 * awaited with waitForText.
 */
package com.lanrazo.jobtool.trainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.trainer.comment.CommentListActivity;
import com.lanrazo.jobtool.trainer.comment.TrainerCommentActivity;
import com.lanrazo.jobtool.trainer.course.CourseDetailActivity;
import com.lanrazo.jobtool.trainer.data.CourseData;
import com.lanrazo.jobtool.trainer.data.FilterData;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.trainer.list.TrainerFilterActivity;
import com.lanrazo.jobtool.trainer.list.TrainerListActivity;
import com.lanrazo.jobtool.trainer.order.OrderDetailActivity;
import com.lanrazo.jobtool.trainer.order.OrderListActivity;
import com.lanrazo.jobtool.trainer.order.SubmitOrderActivity;
import com.melsatia.devlib.widget.list.ZXRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class TrainerScreensTest {
    /**
     * Posts to the backend address with params given as alternating name and value, then parses
     * only the reply's "data" field into the type. It is used both to build a screen's "data"
     * extra and to read expected values, such as comment_num, straight from the backend.
     */
    static <T> T data(String address, Class<T> type, Object... params) {
        return JSON.parseObject(BackendClient.post(address, params).getString("data"), type);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * any loading it begins on start has been kicked off. A null data still puts a "data" extra,
     * as the order list test does.
     */
    static <T extends Activity> T open(Class<T> screen, Serializable data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the intent that an earlier screen started, after checking that it names the expected
     * activity. A wrong target fails here, not later with a confusing cast or a missing view.
     */
    static <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The list of a list screen, laid out so that its rows exist. */
    static RecyclerView list(Activity activity) {
        // Robolectric runs no layout pass on its own, so the inner RecyclerView of the
        // ZXRecycleView is measured and laid out by hand at a fixed 480 by 4000 pixels. Only rows
        // that fit in that height get views, which is why the comment test scrolls before looking
        // for row 25.
        RecyclerView list = ((ZXRecycleView) activity.findViewById(R.id.list)).mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The view showing the text, among the view's descendants; null when none does. */
    static View find(View view, String text) {
        // The match is on the whole text, not a substring. The search is depth-first in child
        // order, so the first matching view wins when two views show the same text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (or the text itself) that shows the text. */
    static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text up to the first ancestor with a click listener, which is
        // usually the list row. A text that is not on screen gives null, and the test fails with a
        // NullPointerException here.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        // Each check lays out the list again first, so rows bound since the last check become
        // findable. Screens without an R.id.list skip that step.
        BackendClient.waitFor(() -> {
            if (activity.findViewById(R.id.list) != null) {
                list(activity);
            }
            return find(activity.getWindow().getDecorView(), text) != null;
        });
    }

    /**
     * Checks that the profile shows the trainer and links to a course and to all comments.
     */
    @Test
    public void profileShowsTheTrainerCoursesAndComments() throws Exception {
        BackendClient.logInNew();
        TrainerProfileActivity activity = open(TrainerProfileActivity.class, data("Trainer/get_info_by_id", TrainerData.class, "id", 1));
        waitForText(activity, "模拟群面");
        View root = activity.getWindow().getDecorView();
        assertTrue(find(root, "王老师") != null);
        tap(root, "简历一对一诊断");
        // The course row starts CourseDetailActivity, or another screen, with the tapped
        // CourseData as its "data" extra, and course 101 is expected.
        CourseData course = (CourseData) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(101, course.id);
        // The link text is built from the backend's own count. If comment_num were 30, the tapped
        // text would be 查看全部评论(30条).
        tap(root, "查看全部评论(" + data("Trainer/get_info_by_id", TrainerData.class, "id", 1).comment_num + "条)");
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, ((TrainerData) comments.getSerializableExtra("data")).id);
    }

    @Test
    public void commentsPageOnAndOpenTheirCourse() throws Exception {
        BackendClient.logInNew();
        CommentListActivity comments = open(CommentListActivity.class, data("Trainer/get_info_by_id", TrainerData.class, "id", 1));
        waitForText(comments, "第1条评价：讲得很实用");
        // Waits until paging has loaded more than 25 comments, so that scrolling to position 25
        // has a row to reach.
        BackendClient.waitFor(() -> list(comments).getAdapter().getItemCount() > 25);
        list(comments).scrollToPosition(25);
        waitForText(comments, "第25条评价：讲得很实用");
        // Tapping the course name inside a comment opens that comment's course.
        tap(comments.getWindow().getDecorView(), "简历一对一诊断");
        final CourseDetailActivity course = open(shadowOf(comments).getNextStartedActivity(), CourseDetailActivity.class);
        waitForText(course, "35人学过");
    }

    @Test
    public void booksACourseAndAddsItToTheSchedule() throws Exception {
        // The token is kept so that the schedule can be read back through the backend at the end.
        String token = BackendClient.logInNew();
        final CourseDetailActivity course = open(CourseDetailActivity.class, data("Trainer_lecture/get_info_by_id", CourseData.class, "id", 101));
        waitForText(course, "立即预约");
        tap(course.getWindow().getDecorView(), "立即预约");
        // The booking screen is started for a result, so the intent is taken from the for-result
        // queue and reused at the end to deliver the result.
        Intent booking = shadowOf(course).getNextStartedActivityForResult().intent;
        final SubmitOrderActivity submit = open(booking, SubmitOrderActivity.class);
        View sheet = submit.getWindow().getDecorView();
        // An empty form must be refused with a toast and no request.
        tap(sheet, "提交预约");
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        // The tap is repeated on every check, because the time picker may only open once the time
        // options have loaded.
        BackendClient.waitFor(() -> {
            tap(submit.getWindow().getDecorView(), "上课时间");
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        OptionsPopupWindow times = (OptionsPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Exactly two time options are expected for course 101. The second one, at index 1, is
        // picked.
        assertEquals(2, ((android.widget.ListView) times.getContentView()).getAdapter().getCount());
        ((android.widget.ListView) times.getContentView()).performItemClick(null, 1, 1);
        ((EditText) submit.findViewById(R.id.name)).setText("测试");
        ((EditText) submit.findViewById(R.id.phoneNum)).setText("13800000000");
        tap(sheet, "提交预约");
        BackendClient.waitFor(() -> submit.isFinishing());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // Hands the booking screen's result back to the course screen by hand, with the same
        // intent that started it. This should make the course screen show the dialog that offers
        // to add the course to the schedule.
        shadowOf(course).receiveResult(booking, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.ok_button).performClick();
        BackendClient.waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The date is the seconds value times 1000, which gives milliseconds as a long, formatted
        // by %tF as year-month-day in the default time zone.
        JSONObject day = BackendClient.post("User_schedule/get_info_by_date", "token", token, "date", String.format("%tF", 2000000000L * 1000)).getJSONObject("data");
        // The day's reply lists its keys under "key" and their entries under "info". The first
        // entry of the first key must name the trainer.
        assertEquals("培训师:王老师", day.getJSONObject("info").getJSONArray(day.getJSONArray("key").getString(0)).getJSONObject(0).getString("schename"));
    }

    /**
     * Books course 101 with trainer 1 straight through the backend, for the given time, and
     * ignores the reply. It returns the token so that a login and a booking can be chained in one
     * expression.
     */
    private static String book(String token, int timeId) {
        BackendClient.post("Lecture_order/order", "token", token, "lecture_id", 101, "trainer_id", 1, "pay_type", 1,
                "user_name", "测试", "user_phone", "13800000000", "time_id", timeId, "duration", 60, "order_price", "200");
        return token;
    }

    @Test
    public void ordersListDetailCancelAndDelete() throws Exception {
        // Booked for time 1002. The list is expected to show this order as 待上课, the state in which
        // it can still be cancelled.
        String token = book(BackendClient.logInNew(), 1002);
        final OrderListActivity orders = open(OrderListActivity.class, null);
        waitForText(orders, "待上课");
        tap(orders.getWindow().getDecorView(), "简历一对一诊断");
        Intent detailIntent = shadowOf(orders).getNextStartedActivityForResult().intent;
        final OrderDetailActivity detail = open(detailIntent, OrderDetailActivity.class);
        waitForText(detail, "取消订单");
        tap(detail.getWindow().getDecorView(), "取消订单");
        // Cancelling and deleting each ask for confirmation, and the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(detail, "已取消");
        tap(detail.getWindow().getDecorView(), "删除订单");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendClient.waitFor(() -> detail.isFinishing());
        // After deletion the user's first page of orders must be empty, as seen by the backend
        // itself.
        assertEquals(0, BackendClient.post("Lecture_order/get_list", "token", token, "page", 1).getJSONArray("data").size());
    }

    @Test
    public void writesACommentWithItsThreeRatings() throws Exception {
        // Booked for time 1001. The order is then read back from the backend, not from a screen.
        String token = book(BackendClient.logInNew(), 1001);
        OrderData order = JSON.parseObject(BackendClient.post("Lecture_order/get_list", "token", token, "page", 1)
                .getJSONArray("data").getString(0), OrderData.class);
        // The comment screen is opened only on an order whose status is 200, so this precondition
        // is checked first.
        assertEquals(200, order.status);
        final TrainerCommentActivity activity = open(TrainerCommentActivity.class, order);
        tap(activity.getWindow().getDecorView(), "提交");
        // Submitting without text must be refused, even though the ratings are still untouched.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) activity.findViewById(R.id.rating1)).setRating(5);
        ((RatingBar) activity.findViewById(R.id.rating2)).setRating(3);
        ((RatingBar) activity.findViewById(R.id.rating3)).setRating(4);
        ((EditText) activity.findViewById(R.id.content)).setText("很有帮助");
        tap(activity.getWindow().getDecorView(), "提交");
        BackendClient.waitFor(() -> activity.isFinishing());
        JSONObject comment = BackendClient.post("Lecture_comment/get_list", "trainer_id", 1, "page", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("很有帮助", comment.getString("description"));
        // The three rating bars map in order to attitude_grade, content_grade and value_grade. The
        // delta is 0, so the grades must match exactly.
        assertEquals(5f, comment.getFloatValue("attitude_grade"), 0);
        assertEquals(3f, comment.getFloatValue("content_grade"), 0);
        assertEquals(4f, comment.getFloatValue("value_grade"), 0);
    }

    @Test
    public void filterTicksSelectsAllClearsAndHandsBack() throws Exception {
        // Needs no login: the filter screen works only on the FilterData it is given.
        TrainerFilterActivity activity = open(TrainerFilterActivity.class, new FilterData());
        View root = activity.getWindow().getDecorView();
        tap(root, "面试");
        tap(root, "资深");
        // Runs the tasks that the taps posted, so checkbox states and select-all have taken effect
        // before they are read.
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) find(root, "面试")).isChecked());
        tap(root, "全选");
        ShadowLooper.idleMainLooper();
        tap(root, "保存");
        FilterData result = (FilterData) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // After select-all, seven course filters are expected, and grade 2 must be among the grade
        // filters.
        assertEquals(7, result.mCourseFilter.size());
        assertTrue(result.mGradeFilter.contains(2));

        TrainerFilterActivity again = open(TrainerFilterActivity.class, result);
        // The title's right button clears every choice. The result is read after finish(), so the
        // screen must have set it by then.
        again.findViewById(R.id.title_right).performClick();
        again.finish();
        FilterData cleared = (FilterData) shadowOf(again).getResultIntent().getSerializableExtra("data");
        assertTrue(cleared.mCourseFilter.isEmpty() && cleared.mGradeFilter.isEmpty());
    }

    @Test
    public void trainerListScreenOpens() {
        BackendClient.logInNew();
        // Built with no intent extras; only the type of the list view is checked.
        TrainerListActivity activity = Robolectric.buildActivity(TrainerListActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.list) instanceof ZXRecycleView);
    }
}
