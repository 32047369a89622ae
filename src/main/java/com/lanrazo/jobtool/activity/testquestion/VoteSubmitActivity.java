/*
 * Sets up a paged questionnaire screen: onCreate loads the layout, then initView sets the title
 * and builds the pager. initView inflates seven page views and hands them, with one shared
 * DataLoader, to a VoteSubmitAdapter on the custom VoteSubmitViewPager. setCurrentView lets other
 * code jump to a page, and it needs initView to have run first.
 */
package com.lanrazo.jobtool.activity.testquestion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class VoteSubmitActivity extends BaseFragmentActivity {

    VoteSubmitViewPager viewPager;
    VoteSubmitAdapter pagerAdapter;

    List<View> viewItems = new ArrayList<View>();
    DataLoader dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_submit);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(getResString(R.string.text_find_work_test));

        // Seven pages are built up front with no parent, so the root layout params of the item
        // layout are not applied when it is inflated.
        for (int i = 0; i < 7; i++) {
            viewItems.add(getLayoutInflater().inflate(R.layout.vote_submit_viewpager_item, null));
        }

        dataLoader = new DataLoader();
        viewPager = (VoteSubmitViewPager) findViewById(R.id.vote_submit_viewpager);
        pagerAdapter = new VoteSubmitAdapter(this, viewItems, dataLoader);
        viewPager.setAdapter(pagerAdapter);
        // Passing false leaves the pager's parent free to intercept touch events again.
        viewPager.getParent().requestDisallowInterceptTouchEvent(false);
    }

    public void setCurrentView(int position) {
        viewPager.setCurrentItem(position);
    }
}
