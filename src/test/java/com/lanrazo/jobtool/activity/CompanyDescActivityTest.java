/*
 * Checks the company detail screen against backend data: positions grouped by category in an
 * expandable list, the company's scale and its past recruiting seasons. Tapping a season starts
 * the history screen with that season as a serializable extra, and the test builds that screen
 * from the same intent. Tapping a position starts the position detail screen with the position and
 * company ids.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.HistoryRecruit;
import com.lanrazo.jobtool.explore.model.NewPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompanyDescActivityTest {
    @Test
    public void showsCompanyPositionsByCategoryAndOpensASeason() throws Exception {
        BackendClient.logInNew();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDescActivity.class).putExtra("companyid", 1);
        final CompanyDescActivity activity = Robolectric.buildActivity(CompanyDescActivity.class, intent).setup().get();
        final ExpandableListView positions = (ExpandableListView) activity.findViewById(R.id.position_list);
        // Positions load asynchronously. The wait pins two groups, with two positions in the
        // first, before anything is read.
        BackendClient.waitFor(() -> positions.getExpandableListAdapter() != null
                && positions.getExpandableListAdapter().getGroupCount() == 2
                && positions.getExpandableListAdapter().getChildrenCount(0) == 2);

        ExpandableListAdapter adapter = positions.getExpandableListAdapter();
        assertEquals("技术类", ((TextView) adapter.getGroupView(0, false, null, positions).findViewById(R.id.tv_name)).getText().toString());
        // The child item is the NewPosition model itself, while its description line is checked
        // through the view the adapter builds.
        assertEquals("Java开发工程师", ((NewPosition) adapter.getChild(0, 0)).name);
        View child = adapter.getChildView(0, 0, false, null, positions);
        assertEquals("北京、上海等/本科/计算机相关专业",
                ((TextView) child.findViewById(R.id.position_description)).getText().toString());
        assertEquals("1000-5000人", ((TextView) activity.findViewById(R.id.tv_company_scale)).getText().toString());

        ListView seasons = (ListView) activity.findViewById(R.id.recruit_season);
        // This count is taken without waiting, so the seasons must be filled by the time the
        // positions are.
        assertEquals(2, seasons.getAdapter().getCount());
        seasons.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        HistoryRecruit season = (HistoryRecruit) opened.getSerializableExtra("historyInfo");
        assertEquals("2016春季校园招聘", season.name);

        // Built from the very intent that was started, so the history screen gets the season
        // through the historyInfo extra. Its title is the season name followed by 信息.
        HistoryRecruitActivity history = Robolectric.buildActivity(HistoryRecruitActivity.class, opened).setup().get();
        assertEquals("2016春季校园招聘信息", ((TextView) history.findViewById(R.id.title)).getText().toString());
        ListView rows = (ListView) history.findViewById(R.id.recruit_information);
        // At least four rows are required, not an exact count.
        assertTrue(rows.getAdapter().getCount() >= 4);
    }

    @Test
    public void tappingAPositionOpensItsDetail() throws Exception {
        BackendClient.logInNew();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDescActivity.class).putExtra("companyid", 3);
        final CompanyDescActivity activity = Robolectric.buildActivity(CompanyDescActivity.class, intent).setup().get();
        final ExpandableListView positions = (ExpandableListView) activity.findViewById(R.id.position_list);
        BackendClient.waitFor(() -> positions.getExpandableListAdapter() != null
                && positions.getExpandableListAdapter().getChildrenCount(0) == 1);
        // The click is carried by the child's container view. It starts the detail screen plainly,
        // not for a result, hence getNextStartedActivity.
        positions.getExpandableListAdapter().getChildView(0, 0, true, null, positions).findViewById(R.id.container).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PositionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // pid comes from company 3's single position, and companyid is passed on from this
        // screen's own extra.
        assertEquals(31, opened.getIntExtra("pid", 0));
        assertEquals(3, opened.getIntExtra("companyid", 0));
    }
}
