/*
 * Covers each of the main screen's five tabs against the test backend: home, explore, trainers,
 * schedule and me. main() logs in a new user, keeps the token in mToken for direct backend calls,
 * stores it in the preferences the app reads, and builds MainActivity. Tests switch tabs by
 * clicking the bottom bar and idling the main looper, wait for asynchronous loads with
 * BackendClient.waitFor, and check screens started via the Robolectric shadow. The schedule test
 * fixes the Joda clock, and the After method restores the system clock so later tests see real
 * time.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.calendar.widget.CollapseCalendarView;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.FilterData;
import com.lanrazo.jobtool.trainer.list.TrainerFilterActivity;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.melsatia.devlib.base.listactivity.ZXBaseListAdapter;
import com.melsatia.devlib.widget.list.ZXRecycleView;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;
import com.lanrazo.jobtool.widget.wheelview.WheelView;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Token of the user logged in by main() or by the recreate test; it is needed for the backend
     * posts that set up data as that user.
     */
    private String mToken;

    private MainActivity main() {
        mToken = BackendClient.logInNew();
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", mToken);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A finger drag on the view from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row each time, so after a click the new row reflects the adapter's
        // current state rather than a stale view.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void homeTabShowsBannersSchedulesAndArticles() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication());
        // A city is stored in advance so the home tab has one before any location comes in. The
        // permission and the network provider are enabled so that a location simulated later in
        // the test reaches the app.
        prefs.putString("cityName", "上海");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        final MainActivity main = main();

        final ViewFlow banners = (ViewFlow) main.findViewById(R.id.viewflow);
        BackendClient.waitFor(() -> banners.getAdapter() != null);
        int shown = banners.getSelectedItemPosition();
        // Advancing the looper 6600 ms should move the banner on by exactly one slide.
        ShadowLooper.idleMainLooper(6600, TimeUnit.MILLISECONDS);
        assertEquals(shown + 1, banners.getSelectedItemPosition());
        banners.getSelectedView().findViewById(R.id.imgView).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());

        // The new user has no schedule today, so the empty-day hint appears, and clicking it opens
        // the add-schedule screen.
        BackendClient.waitFor(() -> main.findViewById(R.id.no_today_schedule_hint).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.no_today_schedule_hint).performClick();
        assertEquals(AddScheduleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final ListView hot = (ListView) main.findViewById(R.id.hot_schedule_list);
        BackendClient.waitFor(() -> hot.getAdapter() != null);
        assertEquals(2, hot.getAdapter().getCount());
        assertTrue(((TextView) row(hot, 0).findViewById(R.id.title)).getText().toString().startsWith("绿叶食品"));
        hot.performItemClick(null, 0, 0);
        // Clicking the first hot schedule opens company 3.
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("companyid", 0));
        row(hot, 0).findViewById(R.id.add_schedule).performClick();
        BackendClient.waitFor(() -> "添加日程成功".equals(ShadowToast.getTextOfLatestToast()));
        // The add request must have used https, as reported by BackendClient for that path.
        assertEquals("https", BackendClient.scheme("User_schedule/add_info"));

        final ListView articles = (ListView) main.findViewById(R.id.article_recommend_list);
        BackendClient.waitFor(() -> articles.getAdapter() != null);
        View article = row(articles, 0);
        // The same like button is clicked twice on fresh rows: the first click collects the
        // article and the second removes it, each confirmed by its toast.
        article.findViewById(R.id.like).performClick();
        BackendClient.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(articles, 0).findViewById(R.id.like).performClick();
        BackendClient.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(articles, 0).findViewById(R.id.headline).performClick();
        assertEquals(PositionArticleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        android.location.Address beijing = new android.location.Address(java.util.Locale.CHINA);
        beijing.setLocality("北京");
        // The AMap location manager's private geocoder is reached by reflection and its shadow is
        // given a fixed address, so reverse geocoding of the simulated location returns that
        // locality.
        Object geocoder = org.robolectric.util.ReflectionHelpers.getField(com.amap.api.location.LocationManagerProxy.getInstance(main), "mGeocoder");
        ((org.robolectric.shadows.ShadowGeocoder) org.robolectric.shadow.api.Shadow.extract(geocoder)).setFromLocation(java.util.Collections.singletonList(beijing));
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(locations).simulateLocation(here);
        // The home tab should replace the stored city with the locality geocoded from the new
        // location.
        BackendClient.waitFor(() -> "北京".equals(prefs.getString("cityName", "")));

    }

    @Test
    public void exploreTabShowsCompaniesBannerSearchArticlesAndMe() throws Exception {
        final MainActivity main = main();
        main.findViewById(R.id.ll_main_bottom_02).performClick();
        ShadowLooper.idleMainLooper();
        final ExpandableListView companies = (ExpandableListView) main.findViewById(R.id.company_list);
        // The company list is expected to load three groups. Clicking the first child's container
        // opens company 1.
        BackendClient.waitFor(() -> companies.getExpandableListAdapter() != null && companies.getExpandableListAdapter().getGroupCount() == 3);
        companies.getExpandableListAdapter().getChildView(0, 0, false, null, companies).findViewById(R.id.container).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("companyid", 0));
        // The banner is found inside the company list because it is added there as a header view.
        final ViewFlow banner = (ViewFlow) companies.findViewById(R.id.viewflow);
        BackendClient.waitFor(() -> banner.getAdapter() != null);
        banner.getSelectedView().findViewById(R.id.imgView).performClick();
        assertEquals(CompanyDescActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search_company).performClick();
        assertEquals(SearchCompanyAndPositionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.information).performClick();
        ShadowLooper.idleMainLooper();
        final ListView articles = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.position_information_list)).getRefreshableView();
        BackendClient.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 10);
        final com.handmark.pulltorefresh.library.PullToRefreshListView pull = (com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.position_information_list);
        // The pull-to-refresh view is laid out 4000 pixels tall so all loaded rows exist. Dragging
        // from 3000 to 2000 pulls up from the bottom and loads the next page, taking 10 rows to
        // 20.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 4000);
        drag(pull, 3000, 2000);
        BackendClient.waitFor(() -> articles.getAdapter().getCount() == 20 && !pull.isRefreshing());
        // Dragging from 100 down to 1000 pulls from the top and refreshes. After it ends the list
        // still holds 20 rows.
        drag(pull, 100, 1000);
        BackendClient.waitFor(() -> !pull.isRefreshing());
        assertEquals(20, articles.getAdapter().getCount());
        main.findViewById(R.id.interview).performClick();
        // The interview filter narrows the list to 5 articles, whose first headline starts with
        // the expected prefix.
        BackendClient.waitFor(() -> articles.getAdapter().getCount() == 5);
        assertTrue(((TextView) row(articles, 0).findViewById(R.id.headline)).getText().toString().startsWith("群面"));
        row(articles, 0).findViewById(R.id.like).performClick();
        BackendClient.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.all).performClick();
        BackendClient.waitFor(() -> articles.getAdapter().getCount() == 20);
        // Drawables are compared by constant state because getDrawable returns a new Drawable each
        // time, so the objects themselves never match.
        assertEquals(main.getDrawable(R.drawable.discover_info_btn_like).getConstantState(), row(articles, 1).findViewById(R.id.like).getBackground().getConstantState());

        main.findViewById(R.id.me).performClick();
        assertEquals(ProfileActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The tab's view is let go two tabs away and made anew on return, with its header and banner.
        main.findViewById(R.id.ll_main_bottom_04).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_main_bottom_02).performClick();
        ShadowLooper.idleMainLooper();
        final ExpandableListView again = (ExpandableListView) main.findViewById(R.id.company_list);
        // Waits for a new list object, not the old one, that again has exactly one header holding
        // a banner with an adapter.
        BackendClient.waitFor(() -> again != companies && again.getHeaderViewsCount() == 1
                && ((ViewFlow) again.findViewById(R.id.viewflow)).getAdapter() != null);
    }

    @Test
    public void tabsAreWiredAgainWhenTheScreenIsRecreated() throws Exception {
        // The token is stored before building the controller, because main() would build a screen
        // of its own and the recreate call needs this one.
        mToken = BackendClient.logInNew();
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", mToken);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Every tab has been made once before the screen is recreated from its saved state.
        screen.get().findViewById(R.id.ll_main_bottom_04).performClick();
        ShadowLooper.idleMainLooper();
        screen.get().findViewById(R.id.ll_main_bottom_01).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() rebuilds the activity from its saved state. The checks that follow use the
        // new instance for every tab, so each one must still load and respond.
        final MainActivity main = screen.recreate().get();
        final ListView hot = (ListView) main.findViewById(R.id.hot_schedule_list);
        BackendClient.waitFor(() -> hot.getAdapter() != null);
        main.findViewById(R.id.ll_main_bottom_02).performClick();
        ShadowLooper.idleMainLooper();
        final ExpandableListView companies = (ExpandableListView) main.findViewById(R.id.company_list);
        BackendClient.waitFor(() -> companies.getExpandableListAdapter() != null);
        main.findViewById(R.id.information).performClick();
        final ListView articles = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.position_information_list)).getRefreshableView();
        BackendClient.waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 0);
        main.findViewById(R.id.me).performClick();
        assertEquals(ProfileActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_main_bottom_04).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ExpandableListView) main.findViewById(R.id.expandablelist_schedule)).getExpandableListAdapter() != null);
        main.findViewById(R.id.ll_main_bottom_05).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.head).performClick();
        // The info screen is not run. The name is set in the shared static profile data, and
        // RESULT_OK is delivered so the me tab rereads it.
        ProfileActvity.mProfileData.uname = "新名字";
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("新名字", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @After
    public void systemClock() {
        // Resets Joda time to the system clock after every test, since the schedule test fixes it.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void scheduleTabShowsMarksAddsOpensAndFinishes() throws Exception {
        // The calendar's today is a Wednesday, so the shown week has days before and after it.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().withDayOfWeek(DateTimeConstants.WEDNESDAY).toDateTime(new LocalTime(12, 0)).getMillis());
        final MainActivity main = main();
        // The time is in seconds, one hour after the fixed noon, so the schedule still falls on
        // the fixed day. The second schedule is two days earlier, on a day of the same week.
        long soon = DateTimeUtils.currentTimeMillis() / 1000 + 3600;
        BackendClient.post("User_schedule/add_info", "token", mToken, "type", 0, "schename", "准备笔试", "date", soon, "address", "图书馆");
        BackendClient.post("User_schedule/add_info", "token", mToken, "type", 0, "schename", "宣讲会", "date", soon - 2 * 86400, "address", "礼堂");
        main.findViewById(R.id.ll_main_bottom_04).performClick();
        ShadowLooper.idleMainLooper();
        final CollapseCalendarView calendar = (CollapseCalendarView) main.findViewById(R.id.calendar);
        final ExpandableListView day = (ExpandableListView) main.findViewById(R.id.expandablelist_schedule);
        final LocalDate today = new LocalDate(soon * 1000);
        // Waits until the day list shows one schedule and the calendar marks both schedule days.
        BackendClient.waitFor(() -> day.getExpandableListAdapter() != null && day.getExpandableListAdapter().getGroupCount() == 1
                && calendar.indicatorScheduleMap.get(today).getVisibility() == View.VISIBLE
                && calendar.indicatorScheduleMap.get(today.minusDays(2)).getVisibility() == View.VISIBLE);
        // Two days chosen in quick succession: only the later one's (empty) week shows.
        com.lanrazo.jobtool.fragment.MainTabFragment02 tab = org.robolectric.util.ReflectionHelpers.getField(main, "mainTabFragment02");
        tab.onDateSelected(today.minusDays(2));
        tab.onDateSelected(today.plusDays(1));
        final ViewSwitcher week = (ViewSwitcher) main.findViewById(R.id.vs_schedule_viewswitcher);
        // Once the week shows again, the 300 ms sleep and looper idle let the load for the earlier
        // choice finish. Its result must not replace the later day's empty list.
        BackendClient.waitFor(() -> week.getDisplayedChild() == 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, day.getExpandableListAdapter().getGroupCount());

        calendar.mTitleView.performClick();
        BottomChooseTimeDialog jump = (BottomChooseTimeDialog) ShadowDialog.getLatestDialog();
        ((WheelView) jump.findViewById(R.id.wv_date_of_year)).setCurrentItem(today.getYear() + 1 - 1930);
        ((WheelView) jump.findViewById(R.id.wv_date_of_hour)).setCurrentItem(1);
        jump.sure.performClick();
        final ViewSwitcher switcher = (ViewSwitcher) main.findViewById(R.id.vs_schedule_viewswitcher);
        BackendClient.waitFor(() -> switcher.getDisplayedChild() == 0);
        assertTrue(calendar.mTitleView.getText().toString().startsWith(String.valueOf(today.getYear() + 1)));
        // Clicking the date area should switch the view to its second child.
        calendar.dataSchedule.performClick();
        BackendClient.waitFor(() -> switcher.getDisplayedChild() == 1);

        calendar.addSchedule.performClick();
        // The add screen itself is not run. A schedule two days ahead is posted straight to the
        // backend, then RESULT_OK is delivered so the tab reloads it.
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddScheduleActivity.class.getName(), add.intent.getComponent().getClassName());
        BackendClient.post("User_schedule/add_info", "token", mToken, "type", 0, "schename", "投简历", "date", soon + 2 * 86400, "address", "网申");
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, null);
        BackendClient.waitFor(() -> day.getExpandableListAdapter().getGroupCount() == 2
                && calendar.indicatorScheduleMap.get(today.plusDays(2)).getVisibility() == View.VISIBLE);

        View entry = day.getExpandableListAdapter().getChildView(0, 0, false, null, day);
        // Flat position 1 is the first child under the expanded first group, so the item click
        // opens that schedule's details.
        day.performItemClick(entry, 1, 0);
        assertEquals(ScheduleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The finish button on the same entry marks the schedule done. The finish request must
        // also have used https.
        entry.findViewById(R.id.iv_schedule_finish_n).performClick();
        BackendClient.waitFor(() -> "已完成目标日程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https", BackendClient.scheme("User_schedule/finish"));
    }

    @Test
    public void trainerTabListsFiltersAndOpensTrainers() throws Exception {
        final MainActivity main = main();
        main.findViewById(R.id.ll_main_bottom_03).performClick();
        ShadowLooper.idleMainLooper();
        // The RecyclerView inside ZXRecycleView is used directly. It is given 480x2000 pixels so
        // getChildAt(0) finds a laid-out row to click.
        final android.support.v7.widget.RecyclerView list = ((ZXRecycleView) main.findViewById(R.id.list)).mRecyclerView;
        BackendClient.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        assertEquals(TrainerProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.title_left).performClick();
        ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TrainerFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        // A filter for grade 2 alone is returned as the filter screen's result under the "data"
        // extra. The list should shrink to one trainer, and the filter should be saved in shared
        // preferences.
        FilterData levelTwo = new FilterData();
        levelTwo.mGradeFilter.add(2);
        shadowOf(main).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("data", levelTwo));
        BackendClient.waitFor(() -> ((ZXBaseListAdapter) list.getAdapter()).getAdapterItemCount() == 1);
        assertTrue(SharedPreferenceHelper.getString("filter", "").contains("mGradeFilter"));
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsScreens() throws Exception {
        final MainActivity main = main();
        // The name is set on the backend before the me tab is opened, so the tab must fetch it
        // from there.
        BackendClient.post("User/set_profel", "token", mToken, "uname", "我自己");
        main.findViewById(R.id.ll_main_bottom_05).performClick();
        ShadowLooper.idleMainLooper();
        BackendClient.waitFor(() -> "我自己".equals(((TextView) main.findViewById(R.id.name)).getText().toString()));
        final ListView rows = (ListView) main.findViewById(R.id.item_list);
        main.findViewById(R.id.head).performClick();
        ShadowActivity.IntentForResult info = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.lanrazo.jobtool.profile.ProfileInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        // The name is set in the shared static profile data and RESULT_OK is delivered in place of
        // running the info screen, so the tab shows it at once.
        ProfileActvity.mProfileData.uname = "新名字";
        shadowOf(main).receiveResult(info.intent, Activity.RESULT_OK, null);
        assertEquals("新名字", ((TextView) main.findViewById(R.id.name)).getText().toString());
        main.findViewById(R.id.title_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.my_resume).performClick();
        assertEquals(com.lanrazo.jobtool.profile.resume.ResumeActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "期望薪酬").performClick();
        com.lanrazo.jobtool.widget.wheelview.BottomChoosePriceDialog price = (com.lanrazo.jobtool.widget.wheelview.BottomChoosePriceDialog) ShadowDialog.getLatestDialog();
        ((WheelView) price.findViewById(R.id.wv_price)).setCurrentItem(14);
        price.sure.performClick();
        BackendClient.waitFor(() -> "15k".equals(BackendClient.post("User/get_info_by_uid", "token", mToken).getJSONObject("data").getString("price")));

        com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "我的收藏").performClick();
        assertEquals(com.lanrazo.jobtool.profile.collection.MyCollectionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "我的订单").performClick();
        assertEquals(com.lanrazo.jobtool.trainer.order.OrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "目标行业").performClick();
        ShadowActivity.IntentForResult industry = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.lanrazo.jobtool.picker.IndustrySelectActivity.class.getName(), industry.intent.getComponent().getClassName());
        // The picked industry is passed back through the static profile data, and an empty result
        // intent is enough for the tab to save it to the backend.
        com.lanrazo.jobtool.profile.ProfileActvity.mProfileData.industry = "3";
        shadowOf(main).receiveResult(industry.intent, Activity.RESULT_OK, new Intent());
        BackendClient.waitFor(() -> "3".equals(BackendClient.post("User/get_info_by_uid", "token", mToken).getJSONObject("data").getString("industry")));

        com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "教育经历").findViewById(R.id.icon).performClick();
        assertEquals(com.lanrazo.jobtool.profile.EducationActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        View share = com.lanrazo.jobtool.profile.ProfileScreensTest.row(main, R.id.item_list, "我的进度").findViewById(R.id.icon);
        // The share icon opens a popup. Sharing through the weixin friends entry cannot complete
        // under Robolectric, so the test waits for the toast shown in that case.
        share.performClick();
        android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.ll_weixin_friends).performClick();
        BackendClient.waitFor(() -> "微信未安装或版本过低".equals(ShadowToast.getTextOfLatestToast()));

        // ProfileActvity built as its own screen also loads the name set on the backend.
        final com.lanrazo.jobtool.profile.ProfileActvity standalone = Robolectric.buildActivity(com.lanrazo.jobtool.profile.ProfileActvity.class).setup().get();
        BackendClient.waitFor(() -> "我自己".equals(((TextView) standalone.findViewById(R.id.name)).getText().toString()));
    }
}
