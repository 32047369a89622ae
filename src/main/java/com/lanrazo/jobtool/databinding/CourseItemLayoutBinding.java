/*
 * Binds one course row shown for a TrainerProfileActivity: a CourseData's picture, title, duration
 * and "人学过" learner count go into the row's views, and clicks anywhere on the row reach the
 * activity's onCourseClick. setHandler sets dirty bit 0x1, setItem 0x2 and invalidateAll 0x4.
 * executeBindings takes and clears those bits under lock, then refreshes the row listener on 0x5
 * and the data views on 0x6. The static inflate and bind methods build instances, and bind rejects
 * views not tagged as this layout's root.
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

public class CourseItemLayoutBinding extends ViewDataBinding {
    
    // views
    private final android.widget.LinearLayout itemLayout;

    private final com.lanrazo.jobtool.widget.BDImageView pictureView;

    private final android.widget.TextView titleText;

    private final android.widget.TextView durationText;

    private final android.widget.TextView scheduleNumText;

    // variables
    private com.lanrazo.jobtool.trainer.TrainerProfileActivity mHandler;

    private com.lanrazo.jobtool.trainer.data.CourseData mItem;

    private long mDirtyFlags = -1L;

    // listeners
    private OnClickListenerImpl mClickListener;


    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no id-only views; all five views are found by binding tag.
        sViewsWithIds = null;
    }
    
    public CourseItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots indexed by binding tag number, with the clickable row container in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, 
                                             sViewsWithIds);

        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        // The binding tag placed on each located view is cleared.
        this.itemLayout.setTag(null);

        this.pictureView = (com.lanrazo.jobtool.widget.BDImageView) bindings[1];
        this.pictureView.setTag(null);

        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);

        this.durationText = (android.widget.TextView) bindings[3];
        this.durationText.setTag(null);

        this.scheduleNumText = (android.widget.TextView) bindings[4];
        this.scheduleNumText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x5 and 0x6 tests, forcing a full refresh on the next pass.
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
            // Any other id returns false and leaves the binding unchanged.
            if (4 == variableId) {
                setHandler((com.lanrazo.jobtool.trainer.TrainerProfileActivity) variable);
            }
            else if (6 == variableId) {
                setItem((com.lanrazo.jobtool.trainer.data.CourseData) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandler(com.lanrazo.jobtool.trainer.TrainerProfileActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only the row's click listener depends on this bit.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.TrainerProfileActivity getHandler() {
        return mHandler;
    }
    public void setItem(com.lanrazo.jobtool.trainer.data.CourseData Item) {
        this.mItem = Item;
        synchronized(this) {
            // The picture, texts and the bindData call on the row all depend on this bit.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.data.CourseData getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock so a setter running during this pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String scheduleNumItemPersonS = null;
        com.lanrazo.jobtool.trainer.TrainerProfileActivity handler = mHandler;
        java.lang.String titleItem = null;
        java.lang.String pictureItem = null;
        com.lanrazo.jobtool.trainer.data.CourseData item = mItem;
        int scheduleNumItem = 0;
        android.view.View.OnClickListener handlerCourseClickAndroidViewViewOnClickListener = null;
        java.lang.String durationStrItem = null;

        // A null handler leaves the listener null, so the row loses any earlier click listener.
        if ((dirtyFlags & 0x5L) != 0) {
                if (handler != null) {
                    // read handler::onCourseClick
                    if (mClickListener == null) {
                        // Created once, then only its target is replaced on later binds.
                        mClickListener = new OnClickListenerImpl();
                    }
                    mClickListener.setValue(handler);
                    handlerCourseClickAndroidViewViewOnClickListener = mClickListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null item leaves everything null or 0, producing "0人学过".
                if (item != null) {
                    // read item.duration_str
                    durationStrItem = item.duration_str;
                    // read item.title
                    titleItem = item.title;
                    // read item.picture
                    pictureItem = item.picture;
                    // read item.schedule_num
                    scheduleNumItem = item.schedule_num;
                }
                // read item.schedule_num + "人学过"
                scheduleNumItemPersonS = scheduleNumItem + "人学过";
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Listener and data updates are independent; either runs without the other when only
            // one variable changed.
            this.itemLayout.setOnClickListener(handlerCourseClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Gets the same item that fills the texts below, or null when no item is set.
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.itemLayout, item);
            com.melsatia.devlib.databinding.ImageBindUtil.loadImage(this.pictureView, pictureItem);
            this.titleText.setText(titleItem);
            this.durationText.setText(durationStrItem);
            this.scheduleNumText.setText(scheduleNumItemPersonS);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.TrainerProfileActivity value;
        public OnClickListenerImpl setValue(com.lanrazo.jobtool.trainer.TrainerProfileActivity value) {
            this.value = value;
            // Returns null for a null target; executeBindings ignores the result and never passes
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
        	// Assumes value is non-null, which holds because the listener is only installed after
        	// a non-null setValue.
        	value.onCourseClick(arg0); 
        }
    }
	public static CourseItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static CourseItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CourseItemLayoutBinding)DataBindingUtil.<CourseItemLayoutBinding>inflate(inflater, R.layout.course_item_layout, root, attachToRoot, bindingComponent);
    }
	public static CourseItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
	public static CourseItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind's root-tag check.
        return bind(inflater.inflate(R.layout.course_item_layout, null, false), bindingComponent);
    }
	public static CourseItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CourseItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/course_item_layout_0" is accepted; anything else, including a
        // null tag, throws.
        if (!"layout/course_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseItemLayoutBinding(bindingComponent, view);
    }
}
