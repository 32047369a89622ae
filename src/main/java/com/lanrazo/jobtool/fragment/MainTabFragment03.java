/*
 * Shows two tabs, position and information, over a pager with two child pages, and keeps the tab
 * highlight and the visible page in step. A tap on a tab jumps the pager to that tab's page and
 * then calls setSelected. setSelected marks one tab and its underline and stores the choice in
 * isPosition. It moves the pager again only when setUserVisibleHint last reported the fragment as
 * visible. The me image opens the profile screen.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.ViewPagerAdapter;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment03 extends BaseFragment {

    private TextView position, information;
    private ImageView positionLine, informationLine, me;
    private CustomViewPager viewPager;
    private ViewPagerAdapter viewPagerAapter;
    /**
     * Which tab is highlighted: true means the position tab and page 0, false means the
     * information tab and page 1. setSelected keeps it current, and initView applies its starting
     * value.
     */
    private boolean isPosition = true;
    /**
     * 标识当前Fragment是否可见
     */
    private boolean isVisibleToUser;

    @Override
    public int getRootContentViewId() {
        return R.layout.fragment_maintab03;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tvTitle.setText(R.string.text_explore);

        position = (TextView) view.findViewById(R.id.position);
        information = (TextView) view.findViewById(R.id.information);

        positionLine = (ImageView) view.findViewById(R.id.line_below_position);
        informationLine = (ImageView) view.findViewById(R.id.line_below_information);

        me = (ImageView) view.findViewById(R.id.me);
        me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), ProfileActvity.class);
                startActivity(mIntent);
            }
        });


        // This runs before viewPager is looked up below, so here only the tab highlight changes;
        // setItem skips the pager while it is still null.
        setSelected(isPosition);

        PageChangeListener listener = new PageChangeListener();
        position.setOnClickListener(listener);
        information.setOnClickListener(listener);


        viewPager = (CustomViewPager) view.findViewById(R.id.explore_viewpager);
        List<Fragment> list = new ArrayList<Fragment>();

        // List order fixes the page indices that setItem and the tab clicks rely on: index 0 is
        // ExplorePositionFragment and index 1 is ExploreArticleFragment.
        list.add(new ExplorePositionFragment());
        list.add(new ExploreArticleFragment());
        // The child fragment manager ties both pages to this fragment's lifecycle rather than to
        // the activity's.
        viewPagerAapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(viewPagerAapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffPx) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Highlights exactly one tab by toggling the labels' selected state and showing only that
     * tab's underline, then records the choice. It moves the pager only if the fragment was last
     * reported visible, so a call while hidden changes the tabs but not the page.
     */
    public void setSelected(boolean isPosition) {
        if (isPosition) {
            position.setSelected(true);
            positionLine.setVisibility(View.VISIBLE);
            information.setSelected(false);
            informationLine.setVisibility(View.GONE);
            this.isPosition = true;
        } else {
            position.setSelected(false);
            positionLine.setVisibility(View.GONE);
            information.setSelected(true);
            informationLine.setVisibility(View.VISIBLE);
            this.isPosition = false;
        }

        if (isVisibleToUser) {
            setItem(isPosition);
        }

    }

    /**
     * Stores the visibility flag that setSelected checks before it switches pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Maps the tab flag to a page index (true to 0, false to 1) and jumps without the scroll
     * animation. It does nothing until the pager has been assigned.
     */
    public void setItem(boolean isPosition) {
        if (viewPager != null) {
            if (isPosition) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared click handler for both tab labels. It sets the page first and then calls setSelected,
     * which sets the same page again when the fragment is visible.
     */
    private class PageChangeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.position:
                    viewPager.setCurrentItem(0, false);
                    setSelected(true);
                    break;
                case R.id.information:
                    viewPager.setCurrentItem(1, false);
                    setSelected(false);
                    break;
                case R.id.me:
                    Intent mIntent = new Intent(getActivity(), ProfileActvity.class);
                    startActivity(mIntent);
                    break;
            }
        }

    }
}
