/*
 * Binds the order submission screen: a CourseData item supplies the duration and price texts, and
 * a SubmitOrderActivity handler receives clicks on mTransView, the time row and the submit button.
 * Setters mark bit 0x1 for the handler or 0x2 for the item and request a rebind. executeBindings
 * takes and clears the bits and reruns only the matching blocks. Four views (content, name,
 * phoneNum, courseTime) are found by id and exposed as public fields, but carry no bound values.
 * The static inflate and bind methods create the binding from submit_order_activity and reject a
 * view with the wrong root tag.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrazo.jobtool.R;

public class SubmitOrderActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to slots 6 to 9 of the mapBindings array, so those views are found by id
     * rather than by binding tag. Slots 0 to 5 hold the tagged views that receive bound values or
     * listeners.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.phoneNum, 8);
        sViewsWithIds.put(R.id.course_time, 9);
    }
    // views
    public final android.widget.LinearLayout content;
    private final android.widget.RelativeLayout mContainer;
    public final android.widget.TextView courseTime;
    private final android.view.View mTransView;
    private final android.widget.LinearLayout mTimeLayout;
    private final android.widget.TextView mDurationView;
    private final android.widget.TextView mPriceView;
    private final android.widget.Button mSubmitButton;
    public final android.widget.EditText name;
    public final android.widget.EditText phoneNum;
    // variables
    private com.lanrazo.jobtool.trainer.data.CourseData mItem;
    private com.lanrazo.jobtool.trainer.order.SubmitOrderActivity mHandler;
    // listeners
    private OnClickListenerImpl mTransClickListener;
    private OnClickListenerImpl1 mSelectTimeClickListener;
    private OnClickListenerImpl2 mSubmitClickListener;
    /**
     * mapBindings fills 10 slots. The views in slots 0 to 5 have their binding tags cleared after
     * lookup, while the id-mapped views in slots 6 to 9 are taken unchanged.
     */
    public SubmitOrderActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[6];
        this.courseTime = (android.widget.TextView) bindings[9];
        this.mContainer = (android.widget.RelativeLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTransView = (android.view.View) bindings[1];
        this.mTransView.setTag(null);
        this.mTimeLayout = (android.widget.LinearLayout) bindings[2];
        this.mTimeLayout.setTag(null);
        this.mDurationView = (android.widget.TextView) bindings[3];
        this.mDurationView.setTag(null);
        this.mPriceView = (android.widget.TextView) bindings[4];
        this.mPriceView.setTag(null);
        this.mSubmitButton = (android.widget.Button) bindings[5];
        this.mSubmitButton.setTag(null);
        this.name = (android.widget.EditText) bindings[7];
        this.phoneNum = (android.widget.EditText) bindings[8];
        setRootTag(root);
        // Flag 0x4 is in both the 0x5 and 0x6 masks, so the first executeBindings sets the
        // listeners and both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 6 and 4 are accepted. These differ from the ids OrderItemLayoutBinding accepts,
        // so a caller must use the ids of this layout. Any other id returns false, and a wrong
        // type for an accepted id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((com.lanrazo.jobtool.trainer.data.CourseData) variable);
        }
        else if (4 == variableId) {
            setHandler((com.lanrazo.jobtool.trainer.order.SubmitOrderActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies only in the 0x6 mask, so a new item redraws the duration and price texts
     * without touching the listeners.
     */
    public void setItem(com.lanrazo.jobtool.trainer.data.CourseData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.data.CourseData getItem() {
        return mItem;
    }
    /**
     * Bit 0x1 lies only in the 0x5 mask, so a new handler resets the three click listeners and
     * leaves the texts as they are.
     */
    public void setHandler(com.lanrazo.jobtool.trainer.order.SubmitOrderActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.order.SubmitOrderActivity getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDurationStr = null;
        java.lang.String resourcesGetStringRString = null;
        com.lanrazo.jobtool.trainer.order.SubmitOrderActivity handler = mHandler;
        java.lang.String dataCurrentprice = null;
        java.lang.String dataCurrentpriceText = null;
        com.lanrazo.jobtool.trainer.data.CourseData item = mItem;
        java.lang.String resourcesGetStringRStringTimeDurationStr = null;
        android.view.View.OnClickListener transClick = null;
        android.view.View.OnClickListener selectTimeClick = null;
        android.view.View.OnClickListener submitClick = null;


        // A null handler leaves all three listener locals null, and the 0x5 block below then
        // removes the listeners from the views.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            // reuse the cached click listeners, pointed at the current handler
            transClick = (mTransClickListener == null ? (mTransClickListener = new OnClickListenerImpl()) : mTransClickListener).setValue(handler);
            selectTimeClick = (mSelectTimeClickListener == null ? (mSelectTimeClickListener = new OnClickListenerImpl1()) : mSelectTimeClickListener).setValue(handler);
            submitClick = (mSubmitClickListener == null ? (mSubmitClickListener = new OnClickListenerImpl2()) : mSubmitClickListener).setValue(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null item both strings stay null, so the texts become the time label
                // followed by "null" and "￥null" under Java string concatenation.
                if (item != null) {
                    // read item.duration_str
                    dataDurationStr = item.duration_str;
                    // read item.currentprice
                    dataCurrentprice = item.currentprice;
                }
                // read resources.getString(R.string.time) + item.duration_str
                resourcesGetStringRString = getRoot().getResources().getString(R.string.time);
                // read "￥" + item.currentprice
                dataCurrentpriceText = "￥" + dataCurrentprice;
                // read resources.getString(R.string.time) + item.duration_str
                resourcesGetStringRStringTimeDurationStr = resourcesGetStringRString + dataDurationStr;
        }
        // The listener and text blocks touch different views, so their order does not matter.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mTransView.setOnClickListener(transClick);
            this.mTimeLayout.setOnClickListener(selectTimeClick);
            this.mSubmitButton.setOnClickListener(submitClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mDurationView.setText(resourcesGetStringRStringTimeDurationStr);
            this.mPriceView.setText(dataCurrentpriceText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value;
        /**
         * A null handler returns null, so the result can be passed directly to setOnClickListener
         * to clear it. Otherwise this cached instance is returned and reused on every bind.
         */
        public OnClickListenerImpl1 setValue(com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked time row view to onSelectTime. value is non-null here because
            // the listener is attached only after setValue received a non-null handler.
            this.value.onSelectTime(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value;
        /**
         * Same null-returning rule as the other listener classes, so a missing handler yields no
         * listener at all.
         */
        public OnClickListenerImpl setValue(com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked mTransView to onTransClick on the current handler.
            this.value.onTransClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value;
        public OnClickListenerImpl2 setValue(com.lanrazo.jobtool.trainer.order.SubmitOrderActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked submit button to submitOrder on the current handler.
            this.value.submitOrder(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static SubmitOrderActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates submit_order_activity and creates this binding for it. The shorter
     * overloads pass the default component.
     */
    public static SubmitOrderActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SubmitOrderActivityBinding>inflate(inflater, com.lanrazo.jobtool.R.layout.submit_order_activity, root, attachToRoot, bindingComponent);
    }
    public static SubmitOrderActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SubmitOrderActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(com.lanrazo.jobtool.R.layout.submit_order_activity, null, false), bindingComponent);
    }
    public static SubmitOrderActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root view must carry the tag layout/submit_order_activity_0. A missing or different tag
     * throws RuntimeException naming the tag found, and no binding is created.
     */
    public static SubmitOrderActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/submit_order_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubmitOrderActivityBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
