package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private String mToken;

    private MainActivity main() {
        mToken = BackendClient.logInNew();
        SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication()).putString("token", mToken);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void homeTabShowsBannersSchedulesAndArticles() throws Exception {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.GetSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.putString("cityName", "上海");
        final MainActivity main = main();

        final ViewFlow banners = (ViewFlow) main.findViewById(R.id.viewflow);
        BackendClient.waitFor(() -> banners.getAdapter() != null);
        int shown = banners.getSelectedItemPosition();
        ShadowLooper.idleMainLooper(6600, TimeUnit.MILLISECONDS);
        assertEquals(shown + 1, banners.getSelectedItemPosition());
        banners.getSelectedView().findViewById(R.id.imgView).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());

        BackendClient.waitFor(() -> main.findViewById(R.id.no_today_schedule_hint).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.no_today_schedule_hint).performClick();
        assertEquals(AddScheduleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final ListView hot = (ListView) main.findViewById(R.id.hot_schedule_list);
        BackendClient.waitFor(() -> hot.getAdapter() != null);
        assertEquals(2, hot.getAdapter().getCount());
        assertTrue(((TextView) row(hot, 0).findViewById(R.id.title)).getText().toString().startsWith("绿叶食品"));
        hot.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("companyid", 0));
        row(hot, 0).findViewById(R.id.add_schedule).performClick();
        BackendClient.waitFor(() -> "添加日程成功".equals(ShadowToast.getTextOfLatestToast()));

        final ListView articles = (ListView) main.findViewById(R.id.article_recommend_list);
        BackendClient.waitFor(() -> articles.getAdapter() != null);
        View article = row(articles, 0);
        article.findViewById(R.id.like).performClick();
        BackendClient.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(articles, 0).findViewById(R.id.like).performClick();
        BackendClient.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(articles, 0).findViewById(R.id.headline).performClick();
        assertEquals(PositionArticleDetailActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

    }

    @Test
    public void exploreTabShowsCompaniesBannerSearchArticlesAndMe() throws Exception {
        final MainActivity main = main();
        main.findViewById(R.id.ll_main_bottom_02).performClick();
        ShadowLooper.idleMainLooper();
        final ExpandableListView companies = (ExpandableListView) main.findViewById(R.id.company_list);
        BackendClient.waitFor(() -> companies.getExpandableListAdapter() != null && companies.getExpandableListAdapter().getGroupCount() == 3);
        companies.getExpandableListAdapter().getChildView(0, 0, false, null, companies).findViewById(R.id.container).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("companyid", 0));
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
        main.findViewById(R.id.interview).performClick();
        BackendClient.waitFor(() -> articles.getAdapter().getCount() == 5);
        assertTrue(((TextView) row(articles, 0).findViewById(R.id.headline)).getText().toString().startsWith("群面"));

        main.findViewById(R.id.me).performClick();
        assertEquals(ProfileActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
