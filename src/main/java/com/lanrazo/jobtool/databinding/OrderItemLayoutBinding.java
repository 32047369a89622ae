/*
 * Binds one order row: an OrderData supplies the trainer avatar, name and level, the course title,
 * start time, status, duration and price texts, and an OrderListActivity receives clicks on the
 * row, the trainer area and the comment button. Each setter records what changed as a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under a
 * lock and updates only the views whose inputs changed. The static inflate and bind methods build
 * an instance from the order_item_layout resource, and the constructor ends with invalidateAll so
 * the first pass fills every view.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrazo.jobtool.R;

public class OrderItemLayoutBinding extends ViewDataBinding {
    /**
     * Both are null: there are no included layouts and no views found by id alone, so every slot
     * in the mapBindings array is found through a binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mOrderItemLayout;
    private final android.widget.RelativeLayout mTrainerLayout;
    public final com.lanrazo.jobtool.widget.BDImageView avatar;
    private final android.widget.Button mCommentButton;
    private final android.widget.TextView mLevelView;
    private final android.widget.TextView mCourseTimeView;
    private final android.widget.TextView mStatusView;
    private final android.widget.TextView mDurationView;
    private final android.widget.TextView mPriceView;
    public final android.widget.TextView name;
    public final android.widget.TextView courseTitle;
    // variables
    private com.lanrazo.jobtool.trainer.data.OrderData mOrder;
    private com.lanrazo.jobtool.trainer.order.OrderListActivity mHandlers;
    // listeners
    private OnClickListenerImpl mOrderItemClickListener;
    private OnClickListenerImpl2 mCommentClickListener;
    private OnClickListenerImpl1 mTrainerItemClickListener;
    /**
     * mapBindings fills 11 slots, so indexes run 0 to 10 and the comment button sits in the last
     * slot. Each view has its binding tag cleared once taken, and setRootTag marks the root so the
     * binding can be found from that view later.
     */
    public OrderItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (com.lanrazo.jobtool.widget.BDImageView) bindings[2];
        this.avatar.setTag(null);
        this.courseTitle = (android.widget.TextView) bindings[5];
        this.courseTitle.setTag(null);
        this.mOrderItemLayout = (android.widget.LinearLayout) bindings[0];
        this.mOrderItemLayout.setTag(null);
        this.mTrainerLayout = (android.widget.RelativeLayout) bindings[1];
        this.mTrainerLayout.setTag(null);
        this.mCommentButton = (android.widget.Button) bindings[10];
        this.mCommentButton.setTag(null);
        this.mLevelView = (android.widget.TextView) bindings[4];
        this.mLevelView.setTag(null);
        this.mCourseTimeView = (android.widget.TextView) bindings[6];
        this.mCourseTimeView.setTag(null);
        this.mStatusView = (android.widget.TextView) bindings[7];
        this.mStatusView.setTag(null);
        this.mDurationView = (android.widget.TextView) bindings[8];
        this.mDurationView.setTag(null);
        this.mPriceView = (android.widget.TextView) bindings[9];
        this.mPriceView.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);
        setRootTag(root);
        // Flag 0x4 lies inside both the 0x5 and 0x6 masks, so this first pass runs every block of
        // executeBindings.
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
        // Ids 5 and 7 are the only ones this layout accepts. Any other id returns false and
        // changes nothing. An object of the wrong type for an accepted id throws
        // ClassCastException at the cast, while null is accepted and clears the variable.
        boolean variableSet = true;
        if (5 == variableId) {
            setHandlers((com.lanrazo.jobtool.trainer.order.OrderListActivity) variable);
        }
        else if (7 == variableId) {
            setOrder((com.lanrazo.jobtool.trainer.data.OrderData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 falls only in the 0x5 mask, so a new handler reruns just the listener block and
     * leaves the texts, avatar and visibility as they are.
     */
    public void setHandlers(com.lanrazo.jobtool.trainer.order.OrderListActivity Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.order.OrderListActivity getHandlers() {
        return mHandlers;
    }
    /**
     * Bit 0x2 falls only in the 0x6 mask, so a new order redraws the texts, avatar, bound data and
     * comment button visibility but leaves the click listeners alone.
     */
    public void setOrder(com.lanrazo.jobtool.trainer.data.OrderData Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public com.lanrazo.jobtool.trainer.data.OrderData getOrder() {
        return mOrder;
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
        java.lang.String dataTrainerLevelGetLevelStringData = null;
        int dataStatus = 0;
        boolean dataIntStatus200 = false;
        java.lang.String dataDurationStr = null;
        java.lang.String resourcesGetStringRString = null;
        java.lang.String stringValueOf = null;
        com.lanrazo.jobtool.trainer.order.OrderListActivity handlers = mHandlers;
        java.lang.String dataTrainerAvatar = null;
        java.lang.String dataOrderDataGetStatusStringData = null;
        com.lanrazo.jobtool.trainer.data.OrderData order = mOrder;
        java.lang.String dataOrderPriceText = null;
        java.lang.String dataLecture_titile = null;
        java.lang.String dataTrainerNameText = null;
        int dataStart_time = 0;
        int dataOrderDataGetStatusStringDataInt200DataStatus = 0;
        int trainerLevel = 0;
        java.lang.String resourcesGetStringRStringTimeDurationStr = null;
        java.lang.String dataOrderPrice = null;
        java.lang.String stringValueOfDataStart_time = null;
        android.view.View.OnClickListener orderItemClick = null;
        android.view.View.OnClickListener trainerItemClick = null;
        android.view.View.OnClickListener commentClick = null;


        // When handlers is null the three listener locals stay null, and the 0x5 block below then
        // removes any listeners the views still hold.
        if ((dirtyFlags & 0x5L) != 0 && handlers != null) {
            // reuse the cached click listeners, pointed at the current handlers
            orderItemClick = (mOrderItemClickListener == null ? (mOrderItemClickListener = new OnClickListenerImpl()) : mOrderItemClickListener).setValue(handlers);
            trainerItemClick = (mTrainerItemClickListener == null ? (mTrainerItemClickListener = new OnClickListenerImpl1()) : mTrainerItemClickListener).setValue(handlers);
            commentClick = (mCommentClickListener == null ? (mCommentClickListener = new OnClickListenerImpl2()) : mCommentClickListener).setValue(handlers);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null order every value keeps its default of 0 or null. getLevelString,
                // getStatusString and formatTime are still called with 0, and the status-200 test
                // comes out false.
                if (order != null) {
                    // read order.trainer_level
                    trainerLevel = order.trainer_level;
                    // read order.duration_str
                    dataDurationStr = order.duration_str;
                    // read order.status
                    dataStatus = order.status;
                    // read order.trainer_avatar
                    dataTrainerAvatar = order.trainer_avatar;
                    // read order.lecture_titile
                    dataLecture_titile = order.lecture_titile;
                    // read order.start_time
                    dataStart_time = order.start_time;
                    // read order.trainer_name
                    dataTrainerNameText = order.trainer_name;
                    // read order.order_price
                    dataOrderPrice = order.order_price;
                }
                // read com.lanrazo.jobtool.trainer.data.TrainerData.getLevelString(order.trainer_level)
                dataTrainerLevelGetLevelStringData = com.lanrazo.jobtool.trainer.data.TrainerData.getLevelString(trainerLevel);
                // read com.lanrazo.jobtool.trainer.data.OrderData.getStatusString(order.status)
                dataOrderDataGetStatusStringData = com.lanrazo.jobtool.trainer.data.OrderData.getStatusString(dataStatus);
                // read com.lanrazo.jobtool.calendar.DateUtil.formatTime(order.start_time)
                stringValueOfDataStart_time = com.lanrazo.jobtool.calendar.DateUtil.formatTime(dataStart_time);
                // read order.status == 200
                dataIntStatus200 = dataStatus == 200;
            if((dirtyFlags & 0x6L) != 0) {
                if(dataIntStatus200) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read order.status == 200 ? View.VISIBLE : View.GONE
                dataOrderDataGetStatusStringDataInt200DataStatus = ((dataIntStatus200) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "￥" + order.order_price
                dataOrderPriceText = "￥" + dataOrderPrice;
        }
        // Resources come from the root view on each pass. The time label and duration_str are
        // joined with no separator, while the course time label gets a full-width colon before the
        // formatted start time.
        if ((dirtyFlags & 0x6L) != 0) {

                // read resources.getString(R.string.time) + order.duration_str
                resourcesGetStringRString = getRoot().getResources().getString(R.string.time);
                resourcesGetStringRStringTimeDurationStr = resourcesGetStringRString + dataDurationStr;
                // read resources.getString(R.string.course_time) + "：" + DateUtil.formatTime(order.start_time)
                stringValueOf = getRoot().getResources().getString(R.string.course_time);
                stringValueOf = stringValueOf + "：";
                stringValueOf = stringValueOf + stringValueOfDataStart_time;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The avatar loader receives the raw avatar string, which is null when no order is
            // set.
            com.melsatia.devlib.databinding.ImageBindUtil.loadImage(this.avatar, dataTrainerAvatar);
            this.courseTitle.setText(dataLecture_titile);
            // The same order object is handed to the row, the trainer area and the comment button,
            // which are the three views that also get click listeners.
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.mOrderItemLayout, order);
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.mTrainerLayout, order);
            com.melsatia.devlib.databinding.DataBindUtil.bindData(this.mCommentButton, order);
            // Status 200 shows the comment button. Any other status, for example 100, or the 0
            // used for a null order, sets GONE, so the button takes no space.
            this.mCommentButton.setVisibility(dataOrderDataGetStatusStringDataInt200DataStatus);
            this.mLevelView.setText(dataTrainerLevelGetLevelStringData);
            this.mCourseTimeView.setText(stringValueOf);
            this.mStatusView.setText(dataOrderDataGetStatusStringData);
            this.mDurationView.setText(resourcesGetStringRStringTimeDurationStr);
            this.mPriceView.setText(dataOrderPriceText);
            this.name.setText(dataTrainerNameText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only invalidateAll sets bit 0x4. This style is therefore applied on the first bind
            // and after later invalidateAll calls, never after setOrder or setHandlers alone.
            com.melsatia.devlib.databinding.TextBindUtil.bindStyle(this.courseTitle, 32);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null local here clears the listener left on the view by an earlier, non-null
            // handler.
            this.mOrderItemLayout.setOnClickListener(orderItemClick);
            this.mTrainerLayout.setOnClickListener(trainerItemClick);
            this.mCommentButton.setOnClickListener(commentClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates order_item_layout and creates the binding for it. The overloads
     * without a component use the default one.
     */
    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OrderItemLayoutBinding>inflate(inflater, com.lanrazo.jobtool.R.layout.order_item_layout, root, attachToRoot, bindingComponent);
    }
    public static OrderItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OrderItemLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.lanrazo.jobtool.R.layout.order_item_layout, null, false), bindingComponent);
    }
    public static OrderItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag layout/order_item_layout_0. A view with any other tag, or with
     * none, throws RuntimeException before a binding is built.
     */
    public static OrderItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/order_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): order
        flag 2 (0x4L): null
        flag 3 (0x8L): order.status == 200 ? View.VISIBLE : View.GONE (status is not 200)
        flag 4 (0x10L): order.status == 200 ? View.VISIBLE : View.GONE (status is 200)
    flag mapping end*/
    //end
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.OrderListActivity value;
        /**
         * A null handler returns null, so the result can go straight to setOnClickListener and
         * remove the listener. A non-null handler returns this same cached instance, so no new
         * object is made per bind.
         */
        public OnClickListenerImpl setValue(com.lanrazo.jobtool.trainer.order.OrderListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, since setValue returns this
            // only for a non-null handler.
            this.value.onOrderItemClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.OrderListActivity value;
        public OnClickListenerImpl2 setValue(com.lanrazo.jobtool.trainer.order.OrderListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which is the comment button, to onCommentClick on the
            // current handler.
            this.value.onCommentClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.lanrazo.jobtool.trainer.order.OrderListActivity value;
        public OnClickListenerImpl1 setValue(com.lanrazo.jobtool.trainer.order.OrderListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked trainer area view to onTrainerItemClick on the current handler.
            this.value.onTrainerItemClick(arg0); 
        }
    }
}
