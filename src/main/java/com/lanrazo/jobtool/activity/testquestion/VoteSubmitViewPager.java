/*
 * A ViewPager subclass with only the constructor that layout inflation calls, giving the test's
 * pager its own type for XML.
 */
package com.lanrazo.jobtool.activity.testquestion;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the test's questions.
 */
public class VoteSubmitViewPager extends ViewPager {
    public VoteSubmitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
