/*
 * Fills the course detail screen from a CourseData: picture, title, duration, a "人学过" learner
 * count and a QZWebView loading the course's detail page, with the order button calling a
 * CourseDetailActivity's onOrderClick. setHandler sets dirty bit 0x1, setCourse 0x2 and
 * invalidateAll 0x4. executeBindings takes and clears the bits under lock and refreshes the click
 * listener on 0x5 and the course views on 0x6. scrollView, titleBar and bottomLayout carry no
 * bound data; they are found by id and exposed so the activity can use them directly.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrazo.jobtool.R;

public class CourseDetailActivityBinding extends ViewDataBinding {
    
    // views
    public final android.widget.LinearLayout bottomLayout;

    private final android.widget.RelativeLayout contentLayout;

    private final com.lanrazo.jobtool.widget.BDImageView pictureView;

    private final android.widget.TextView titleText;

    private final android.widget.TextView durationText;

    private final android.widget.TextView scheduleNumText;

    private final android.widget.Button orderButton;

    public final com.lanrazo.jobtool.widget.InnerScrollView scrollView;

    public final com.lanrazo.jobtool.widget.TitleBar titleBar;

    public final com.lanrazo.jobtool.trainer.widget.QZWebView webview;

    // variables
    private com.lanrazo.jobtool.trainer.course.CourseDetailActivity mHandler;

    private com.lanrazo.jobtool.trainer.data.CourseData mCourse;

    private long mDirtyFlags = -1L;

    // listeners
    private OnClickListenerImpl mClickListener;


    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views have ids but no bound expressions, so mapBindings places them by id
        // into slots 7, 8 and 9, after the seven tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
    }
    
    public CourseDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Ten slots: 0–6 hold the views with binding tags, 7–9 the id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, 
                                             sViewsWithIds);

        // Views found by id had no binding tag, so nothing is cleared on them, unlike the tagged
        // views below.
        this.bottomLayout = (android.widget.LinearLayout) bindings[9];

        this.contentLayout = (android.widget.RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);

        this.pictureView = (com.lanrazo.jobtool.widget.BDImageView) bindings[1];
        this.pictureView.setTag(null);

        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);

        this.durationText = (android.widget.TextView) bindings[3];
        this.durationText.setTag(null);

        this.scheduleNumText = (android.widget.TextView) bindings[4];
        this.scheduleNumText.setTag(null);

        this.orderButton = (android.widget.Button) bindings[6];
        this.orderButton.setTag(null);

        this.scrollView = (com.lanrazo.jobtool.widget.InnerScrollView) bindings[7];

        this.titleBar = (com.lanrazo.jobtool.widget.TitleBar) bindings[8];

        this.webview = (com.lanrazo.jobtool.trainer.widget.QZWebView) bindings[5];
        this.webview.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 satisfies both the 0x5 and 0x6 tests, so the next pass rebinds the listener
                // and every course view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Ids other than these two are rejected with false and change nothing.
            if (4 == variableId) {
                setHandler((com.lanrazo.jobtool.trainer.course.CourseDetailActivity) variable);
            }
            else if (2 == variableId) {
                setCourse((com.lanrazo.jobtool.trainer.data.CourseData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandler(com.lanrazo.jobtool.trainer.course.CourseDetailActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only the order button's listener depends on this bit.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.course.CourseDetailActivity getHandler() {
        return mHandler;
    }
    public void setCourse(com.lanrazo.jobtool.trainer.data.CourseData Course) {
        this.mCourse = Course;
        synchronized(this) {
            // Every data view, including the web view's URL, depends on this bit.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.data.CourseData getCourse() {
        return mCourse;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step keeps changes made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pictureCourse = null;
        java.lang.String scheduleNumCoursePersonS = null;
        com.lanrazo.jobtool.trainer.course.CourseDetailActivity handler = mHandler;
        java.lang.String detail_pageCourse = null;
        int scheduleNumCourse = 0;
        com.lanrazo.jobtool.trainer.data.CourseData course = mCourse;
        java.lang.String titleCourse = null;
        android.view.View.OnClickListener handlerOrderButtonAndroidViewViewOnClickListener = null;
        java.lang.String durationStrCourse = null;

        // A null handler leaves the listener null, which clears the order button's listener below.
        if ((dirtyFlags & 0x5L) != 0) {
                if (handler != null) {
                    // read handler::onOrderClick
                    if (mClickListener == null) {
                        // Created once and retargeted on later binds.
                        mClickListener = new OnClickListenerImpl();
                    }
                    mClickListener.setValue(handler);
                    handlerOrderButtonAndroidViewViewOnClickListener = mClickListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null course every field stays null or 0.
                if (course != null) {
                    // read course.picture
                    pictureCourse = course.picture;
                    // read course.detail_page
                    detail_pageCourse = course.detail_page;
                    // read course.schedule_num
                    scheduleNumCourse = course.schedule_num;
                    // read course.title
                    titleCourse = course.title;
                    // read course.duration_str
                    durationStrCourse = course.duration_str;
                }
                // read course.schedule_num + "人学过"
                scheduleNumCoursePersonS = scheduleNumCourse + "人学过";
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.melsatia.devlib.databinding.ImageBindUtil.loadImage(this.pictureView, pictureCourse);
            this.titleText.setText(titleCourse);
            this.durationText.setText(durationStrCourse);
            this.scheduleNumText.setText(scheduleNumCoursePersonS);
            // Called through QZWebView's static loadUrl with the detail_page value; a null course
            // passes null.
            com.lanrazo.jobtool.trainer.widget.QZWebView.loadUrl(this.webview, detail_pageCourse);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.orderButton.setOnClickListener(handlerOrderButtonAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.course.CourseDetailActivity value;
        public OnClickListenerImpl setValue(com.lanrazo.jobtool.trainer.course.CourseDetailActivity value) {
            this.value = value;
            // Result is ignored by executeBindings, which only passes a non-null handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        	// Assumes a non-null target, which executeBindings guarantees before installing this
        	// listener.
        	value.onOrderClick(arg0); 
        }
    }
	public static CourseDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static CourseDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CourseDetailActivityBinding)DataBindingUtil.<CourseDetailActivityBinding>inflate(inflater, R.layout.course_detail_activity, root, attachToRoot, bindingComponent);
    }
	public static CourseDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
	public static CourseDetailActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the same root-tag check as bind.
        return bind(inflater.inflate(R.layout.course_detail_activity, null, false), bindingComponent);
    }
	public static CourseDetailActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CourseDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/course_detail_activity_0" is accepted; any other tag,
        // including null, throws.
        if (!"layout/course_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseDetailActivityBinding(bindingComponent, view);
    }
}
