package com.lanrazo.jobtool.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Holds a screen part inflated from a layout and the data it shows; it is not a View itself.
 */
public class BaseView<T> {
    protected FragmentActivity mActivity;
    protected View mRootView;
    protected T mData;
    protected View.OnClickListener mOnClickListener;

    public BaseView(FragmentActivity activity, int layoutResId) {
        mActivity = activity;
        mRootView = View.inflate(activity, layoutResId, null);
    }

    public void setData(T data) {
        mData = data;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public View getRootView() {
        return mRootView;
    }
}
