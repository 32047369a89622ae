/*
 * Serves a fixed array of views as ViewPager pages. Each page's object is the view itself, so
 * instantiating a page adds that view to the container, and destroying it removes the view again.
 */
package com.lanrazo.jobtool.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages that are the given views.
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
    private final V[] views;

    /**
     * The array is kept as given, not copied. Its length is the page count, so it must not be
     * null.
     */
    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A view matches an object only when they are the same instance, which holds because
        // instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
