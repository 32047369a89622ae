/*
 * Drives the two search screens against the test backend and checks what they show and which
 * screen they open. The layout and flingToBottom helpers give a ListView a real size and fake the
 * end of a fling, so paging logic that waits for the list to come to rest can run. The article
 * test covers typing a keyword, paging from 20 to 25 results, opening the first result, and
 * reusing the saved keyword on a fresh screen. The company-and-position test checks that a
 * position row opens the position details and a company row opens the company page, each with its
 * id.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.CompanyOrPosition;
import com.lanrazo.jobtool.explore.model.PositionArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest {
    /**
     * Measures and lays out the view at a fixed 480x800 pixels, so a list gets a size and creates
     * its child rows, which the unlaid views under Robolectric would otherwise lack.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Scrolls the list to its last row and lets it come to rest, as a fling does. */
    private static void flingToBottom(ListView list) {
        // The list is laid out once so it has a height and rows. After setSelection it is laid out
        // again, so the selection actually moves the last row on screen before the scroll states
        // are reported.
        layout(list);
        list.setSelection(list.getAdapter().getCount() - 1);
        layout(list);
        // reportScrollStateChange is private in AbsListView, so reflection is used to pass FLING
        // and then IDLE to the scroll listener, as a real fling that comes to rest would.
        for (int state : new int[]{AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
        }
    }

    @Test
    public void articleSearchPagesOpensAResultAndRemembersTheKeyword() throws Exception {
        BackendClient.logInNew();
        PositionArticleSearchActivity activity = Robolectric.buildActivity(PositionArticleSearchActivity.class).setup().get();
        final ListView results = (ListView) activity.findViewById(R.id.list);
        ((EditText) activity.findViewById(R.id.et_city_name)).setText("第");
        BackendClient.waitFor(() -> results.getAdapter().getCount() == 20);
        // The history panel is expected to be hidden while results are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());

        flingToBottom(results);
        // Reaching the bottom should load a second page, growing the list from 20 to 25 rows.
        BackendClient.waitFor(() -> results.getAdapter().getCount() == 25);

        // A fresh row is built from the adapter and clicked directly, with no need for the list's
        // own children to exist.
        View row = results.getAdapter().getView(0, null, results);
        PositionArticle first = (PositionArticle) results.getAdapter().getItem(0);
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The article is compared by pcid because the intent carries a serialized copy, not the
        // same object.
        assertEquals(first.pcid, ((PositionArticle) opened.getSerializableExtra("article")).pcid);
        assertTrue(activity.isFinishing());

        // A new search screen should list the one keyword saved by the search above, and clicking
        // it fills the field again.
        PositionArticleSearchActivity again = Robolectric.buildActivity(PositionArticleSearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.search_history);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        assertEquals("第", ((EditText) again.findViewById(R.id.et_city_name)).getText().toString());
    }

    @Test
    public void companyAndPositionSearchOpensEachKind() throws Exception {
        BackendClient.logInNew();
        SearchCompanyAndPositionActivity activity = Robolectric.buildActivity(SearchCompanyAndPositionActivity.class).setup().get();
        final ListView results = (ListView) activity.findViewById(R.id.list);
        ((EditText) activity.findViewById(R.id.et_city_name)).setText("工程师");
        BackendClient.waitFor(() -> results.getAdapter().getCount() == 2);
        ListAdapter adapter = results.getAdapter();
        // getView is called a second time with the row as the recycled view, so rebinding an
        // existing row is exercised as well as building one.
        View row = adapter.getView(0, null, results);
        adapter.getView(0, row, results);
        assertEquals("Java开发工程师", ((TextView) row.findViewById(R.id.text_key)).getText().toString());
        assertEquals("星云科技", ((TextView) row.findViewById(R.id.text_sub_key)).getText().toString());
        assertEquals("Java开发工程师", ((CompanyOrPosition) adapter.getItem(0)).positionname);
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PositionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11, opened.getIntExtra("pid", 0));

        // A second screen searches a keyword that matches only a company, so its one row takes the
        // company branch.
        activity = Robolectric.buildActivity(SearchCompanyAndPositionActivity.class).setup().get();
        final ListView companies = (ListView) activity.findViewById(R.id.list);
        ((EditText) activity.findViewById(R.id.et_city_name)).setText("星河");
        BackendClient.waitFor(() -> companies.getAdapter().getCount() == 1);
        companies.getAdapter().getView(0, null, companies).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDescActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("companyid", 0));
    }
}
