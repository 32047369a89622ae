/*
 * Moves the list that UltimateRecyclerView creates into a pull-to-refresh frame: the constructor
 * detaches mRecyclerView, wraps it in a PtrFrameLayout and inserts the frame where the list was,
 * with the list's old layout params.
 */
package com.melsatia.devlib.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * An UltimateRecyclerView whose list sits in a pull-to-refresh frame, mPtrFrameLayout.
 */
public class ZXRecycleView extends UltimateRecyclerView {
    public PtrFrameLayout mPtrFrameLayout;

    public ZXRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final RecyclerView list = mRecyclerView;
        ViewGroup parent = (ViewGroup) list.getParent();
        // Index and params are read before removeView, because the frame must take this exact slot
        // among the parent's children.
        int index = parent.indexOfChild(list);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        parent.removeView(list);
        mPtrFrameLayout = new PtrFrameLayout(context) {
            {
                addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mContent = list;
            }
        };
        parent.addView(mPtrFrameLayout, index, params);
    }
}
