/*
 * Binds the trainer comment layout's views to a TrainerCommentActivity handler and an OrderData
 * order. The constructor locates 15 views in the inflated tree and marks everything dirty. Setters
 * record a dirty bit and request a rebind. executeBindings reads and clears those bits under a
 * lock. It then refreshes only the affected views: the order fields go to the avatar, lecture
 * title and name, and the handler goes to the commit button's click listener. Static inflate and
 * bind methods check the root view's tag before building an instance.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.trainer.comment.TrainerCommentActivity;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.melsatia.devlib.databinding.ImageBindUtil;

public class TrainerCommentActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 5–14 of the bindings array; these views carry ids but no binding
     * expressions, while slots 0–4 hold the root and the four views with bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.grade_selector, 6);
        sViewsWithIds.put(R.id.grade_1, 7);
        sViewsWithIds.put(R.id.grade_2, 8);
        sViewsWithIds.put(R.id.grade_3, 9);
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.rating1, 11);
        sViewsWithIds.put(R.id.rating2, 12);
        sViewsWithIds.put(R.id.rating3, 13);
        sViewsWithIds.put(R.id.bottom_layout, 14);
    }
    // views
    public final com.lanrazo.jobtool.widget.BDImageView avatar;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.EditText content;
    public final android.widget.RadioButton grade1;
    public final android.widget.RadioButton grade2;
    public final android.widget.RadioButton grade3;
    public final android.widget.RadioGroup gradeSelector;
    private final android.widget.RelativeLayout mRootLayout;
    private final TextView mLectureTitle;
    private final android.widget.Button mCommitButton;
    public final TextView name;
    public final android.widget.RatingBar rating1;
    public final android.widget.RatingBar rating2;
    public final android.widget.RatingBar rating3;
    public final com.lanrazo.jobtool.widget.TitleBar titleBar;
    // variables
    private TrainerCommentActivity mHandler;
    private OrderData mOrder;
    // listeners
    private OnClickListenerImpl mOnCommitClickListener;
    // dirty flags: 0x1 handler, 0x2 order, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TrainerCommentActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once, filling a 15-slot array that the casts below index into.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatar = (com.lanrazo.jobtool.widget.BDImageView) bindings[1];
        // Each bound view's tag is cleared once it has been located, which is done for every view
        // found through slots 0–4.
        this.avatar.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[14];
        this.content = (android.widget.EditText) bindings[10];
        this.grade1 = (android.widget.RadioButton) bindings[7];
        this.grade2 = (android.widget.RadioButton) bindings[8];
        this.grade3 = (android.widget.RadioButton) bindings[9];
        this.gradeSelector = (android.widget.RadioGroup) bindings[6];
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mLectureTitle = (TextView) bindings[3];
        this.mLectureTitle.setTag(null);
        this.mCommitButton = (android.widget.Button) bindings[4];
        this.mCommitButton.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.rating1 = (android.widget.RatingBar) bindings[11];
        this.rating2 = (android.widget.RatingBar) bindings[12];
        this.rating3 = (android.widget.RatingBar) bindings[13];
        this.titleBar = (com.lanrazo.jobtool.widget.TitleBar) bindings[5];
        setRootTag(root);
        // Marks every binding dirty so the first executeBindings fills all views even if neither
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x4 matches both the 0x5 and 0x6 masks, so every
                // block in executeBindings runs on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags; the all-ones initial value also
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Any other id returns false and leaves both variables unchanged.
            case 4 :
                setHandler((TrainerCommentActivity) variable);
                break;
            case 7 :
                setOrder((OrderData) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * A null handler is accepted and still marks bit 0x1, so the next pass removes the commit
     * button's listener.
     */
    public void setHandler(TrainerCommentActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public TrainerCommentActivity getHandler() {
        return mHandler;
    }
    /**
     * Bit 0x2 refreshes the avatar, lecture title and name on the next pass, including when the
     * order is null.
     */
    public void setOrder(OrderData Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public OrderData getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside an OrderData are not shown
        // until setOrder is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it in one locked step means a setter called during
            // binding sets fresh bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrainerCommentActivity handler = mHandler;
        String orderLectureTitile = null;
        java.lang.String orderTrainerAvatar = null;
        java.lang.String orderTrainerName = null;
        OnClickListenerImpl handlerOnCommitClickAndroidViewViewOnClickListener = null;
        OrderData order = mOrder;

        // 0x5 is the handler bit plus the invalidate bit; after only setOrder the flags are 0x2,
        // 0x2 & 0x5 is 0, and the button is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {


                if (handler != null) {
                    // read handler::onCommitClick(android.view.View)
                    handlerOnCommitClickAndroidViewViewOnClickListener = (mOnCommitClickListener == null) ? (mOnCommitClickListener = new OnClickListenerImpl()) : mOnCommitClickListener;
                    handlerOnCommitClickAndroidViewViewOnClickListener = handlerOnCommitClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null order the three values stay null and are still written below, which
                // clears both texts and passes null to loadImage.
                if (order != null) {
                    // read order.lecture_titile
                    orderLectureTitile = order.lecture_titile;
                    // read order.trainer_avatar
                    orderTrainerAvatar = order.trainer_avatar;
                    // read order.trainer_name
                    orderTrainerName = order.trainer_name;
                }
        }
        // After only setOrder, 0x2 & 0x6 is 2, so these three views are rebound.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindUtil.loadImage(this.avatar, orderTrainerAvatar);
            this.mLectureTitle.setText(orderLectureTitile);
            this.name.setText(orderTrainerName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Receives null when the handler is null, because the listener variable was never
            // assigned.
            this.mCommitButton.setOnClickListener(handlerOnCommitClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TrainerCommentActivity value;
        public OnClickListenerImpl setValue(TrainerCommentActivity value) {
            this.value = value;
            // Returning null for a null target means no listener is installed, so onClick is never
            // reached through this path with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click view to the handler's onCommitClick.
            this.value.onCommitClick(arg0); 
        }
    }
	/**
	 * Uses the default binding component and lets DataBindingUtil inflate the layout and construct
	 * the binding.
	 */
	public static TrainerCommentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static TrainerCommentActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		return (TrainerCommentActivityBinding)DataBindingUtil.<TrainerCommentActivityBinding>inflate(inflater, R.layout.trainer_comment_activity, root, attachToRoot, bindingComponent);
	}
	public static TrainerCommentActivityBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static TrainerCommentActivityBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
		// Inflates with no parent, so layout params from a container are not applied, then binds
		// the detached root.
		return bind(inflater.inflate(R.layout.trainer_comment_activity, null, false), bindingComponent);
	}
	public static TrainerCommentActivityBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static TrainerCommentActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
		// Only a root tagged for this layout is accepted; any other view makes bind throw a
		// RuntimeException that includes the tag it found.
		if (!"layout/trainer_comment_activity_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new TrainerCommentActivityBinding(bindingComponent, view);
	}
}
