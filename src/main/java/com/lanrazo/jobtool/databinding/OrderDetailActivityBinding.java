/*
 * Builds and refreshes the order detail screen from an OrderData and an OrderDetailActivity that
 * handles its clicks. The two setters store their value, mark a bit in a shared dirty mask under
 * the object lock, and ask for a rebind. executeBindings later takes and clears that mask and
 * updates only the views tied to the marked inputs. The order's status picks the label of the last
 * button. The static inflate and bind methods build an instance from the order_detail_activity
 * layout.
 */
package com.lanrazo.jobtool.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.calendar.DateUtil;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.trainer.order.OrderDetailActivity;
import com.lanrazo.jobtool.widget.BDImageView;
import com.melsatia.devlib.databinding.DataBindUtil;
import com.melsatia.devlib.databinding.ImageBindUtil;
import com.melsatia.devlib.databinding.TextBindUtil;

public class OrderDetailActivityBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings works from the layout's tags alone, with no included layouts
     * and no views that are known only by id.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 1 marks a new handler, bit 2 a new order and bit 4 a full refresh. It starts at -1 so
     * that every bit is set before the first pass, and every read or write of it holds the lock on
     * this object.
     */
    private long mDirtyFlags = -1L;
    public final BDImageView avatar;
    public final TextView courseTitle;
    private OrderDetailActivity mHandler;
    private OrderData mOrder;

    private final LinearLayout mboundView0;

    private final TextView mboundView1;

    private final TextView mboundView10;

    private final TextView mboundView11;

    private final TextView mboundView12;

    private final TextView mboundView13;

    private final Button mboundView14;

    private final Button mboundView15;

    private final TextView mboundView2;

    private final TextView mboundView4;

    private final TextView mboundView5;

    private final RelativeLayout mboundView6;

    private final TextView mboundView9;

    public final TextView name;
    /**
     * The three listener objects are created once, on the first pass that has a handler, and
     * reused after that. Each later pass only points them at the current handler.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;

    public OrderDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 16 slots are indexed by the numbers in the layout's binding tags. Most slots match
        // the mboundViewN names, but avatar is slot 7, courseTitle is slot 3 and name is slot 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatar = ((BDImageView) bindings[7]);
        // Each view's binding tag is cleared once it has been mapped, so the views' tags stay free
        // for other uses.
        this.avatar.setTag(null);
        this.courseTitle = ((TextView) bindings[3]);
        this.courseTitle.setTag(null);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView10 = ((TextView) bindings[10]);
        this.mboundView10.setTag(null);
        this.mboundView11 = ((TextView) bindings[11]);
        this.mboundView11.setTag(null);
        this.mboundView12 = ((TextView) bindings[12]);
        this.mboundView12.setTag(null);
        this.mboundView13 = ((TextView) bindings[13]);
        this.mboundView13.setTag(null);
        this.mboundView14 = ((Button) bindings[14]);
        this.mboundView14.setTag(null);
        this.mboundView15 = ((Button) bindings[15]);
        this.mboundView15.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView4 = ((TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((TextView) bindings[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((RelativeLayout) bindings[6]);
        this.mboundView6.setTag(null);
        this.mboundView9 = ((TextView) bindings[9]);
        this.mboundView9.setTag(null);
        this.name = ((TextView) bindings[8]);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views get their labels and listeners even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The mask is set to 4, not OR-ed. Bit 4 falls inside both the 0x5 handler mask and
            // the 0x6 order mask, so the next pass runs every block.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the initial -1 before the first pass, means a pass is
            // still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable ids 4 and 7 route to the two typed setters. Any other id returns false,
            // which tells the caller that this binding did not take the value.
            case 4 :
                setHandler((com.lanrazo.jobtool.trainer.order.OrderDetailActivity) variable);
                break;
            case 7 :
                setOrder((com.lanrazo.jobtool.trainer.data.OrderData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(OrderDetailActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only the flag changes here. The views are updated later, in executeBindings, so
            // several setter calls can share one pass.
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }
    public OrderDetailActivity getHandler() {
        return mHandler;
    }

    public void setOrder(OrderData Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        super.requestRebind();
    }
    public OrderData getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, which matches the 0 passed to
        // the super constructor. Changes made inside an OrderData object therefore show only after
        // setOrder is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step. A setter that runs during this pass
            // sets new bits, and those bits cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int trainerLevelOrder = 0;
        java.lang.String durationText = null;
        java.lang.String durationStrOrder = null;
        int statusOrder = 0;
        boolean statusZeroOrHundred = false;
        java.lang.String trainerAvatarOrder = null;
        long idOrder = 0L;
        java.lang.String startTimeText = null;
        int ctimeOrder = 0;
        android.view.View.OnClickListener contractTrainerClickListener = null;
        java.lang.String buttonText = null;
        java.lang.String priceText = null;
        java.lang.String userNameAndPhone = null;
        java.lang.String statusText = null;
        boolean statusEqualsHundred = false;
        java.lang.String idText = null;
        java.lang.String userNameOrder = null;
        // The fields are copied to locals, so a concurrent setter cannot swap the handler or the
        // order halfway through a pass.
        com.lanrazo.jobtool.trainer.order.OrderDetailActivity handler = mHandler;
        android.view.View.OnClickListener trainerClickListener = null;
        com.lanrazo.jobtool.trainer.data.OrderData order = mOrder;
        boolean statusEqualsZero = false;
        java.lang.String levelText = null;
        int startTimeOrder = 0;
        android.view.View.OnClickListener cancelClickListener = null;
        java.lang.String ctimeText = null;
        java.lang.String trainerNameOrder = null;
        boolean statusEqualsNegativeHundred = false;
        java.lang.String orderPriceOrder = null;
        java.lang.String userPhoneOrder = null;

        // Runs when the handler or a full refresh is marked. If the handler is null, the three
        // listeners stay null.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            // read handler::onContractTrainerClick
            if (mAndroidViewViewOnCl == null) {
                mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            contractTrainerClickListener = (mAndroidViewViewOnCl.setValue(handler));
            // read handler::onTrainerItemClick
            if (mAndroidViewViewOnCl1 == null) {
                mAndroidViewViewOnCl1 = new OnClickListenerImpl1();
            }
            trainerClickListener = (mAndroidViewViewOnCl1.setValue(handler));
            // read handler::onCancelOrderClick
            if (mAndroidViewViewOnCl2 == null) {
                mAndroidViewViewOnCl2 = new OnClickListenerImpl2();
            }
            cancelClickListener = (mAndroidViewViewOnCl2.setValue(handler));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null order leaves the defaults above in place: status 0, id 0 and null strings.
            // The concatenations below then turn those nulls into the text "null", for example the
            // id text "0" and the user text "null  null".
            if (order != null) {
                trainerLevelOrder = order.trainer_level;
                durationStrOrder = order.duration_str;
                statusOrder = order.status;
                trainerAvatarOrder = order.trainer_avatar;
                idOrder = order.id;
                ctimeOrder = order.ctime;
                userNameOrder = order.user_name;
                startTimeOrder = order.start_time;
                trainerNameOrder = order.trainer_name;
                orderPriceOrder = order.order_price;
                userPhoneOrder = order.user_phone;
            }

            levelText = TrainerData.getLevelString(trainerLevelOrder);
            // A fixed label is prefixed to the duration text, and a currency sign is prefixed to
            // the price further down.
            durationText = ("课时：") + (durationStrOrder);
            statusText = OrderData.getStatusString(statusOrder);
            statusEqualsZero = statusOrder == 0;
            idText = String.valueOf(idOrder);
            ctimeText = DateUtil.formatTimeMMDD(ctimeOrder);
            java.lang.String userNameWithSpace = userNameOrder + ("  ");
            startTimeText = DateUtil.formatTime(startTimeOrder);
            priceText = ("￥") + (orderPriceOrder);

            if ((dirtyFlags & 0x6L) != 0) {
                // Bit 0x40 or 0x20 records which branch the status took. Only bit 0x20 lets the
                // next block test for 100, so that test is skipped whenever the status is 0.
                if (statusEqualsZero) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            userNameAndPhone = (userNameWithSpace) + (userPhoneOrder);
        }
        // status 100 is only checked when status isn't 0
        if ((dirtyFlags & 0x20L) != 0) {
            statusEqualsHundred = statusOrder == 100;
        }
        // Traced values: status 0 sets 0x40 and gives true here. Status 100 sets 0x20, the 100
        // test succeeds, and this gives true. Status -100 or 50 sets 0x20 and gives false.
        if ((dirtyFlags & 0x6L) != 0) {
            if (statusEqualsZero) {
                statusZeroOrHundred = true;
            }
            else {
                statusZeroOrHundred = statusEqualsHundred;
            }

            if ((dirtyFlags & 0x6L) != 0) {
                // A true result sets bit 0x10. A false result sets bit 0x8, and only that bit
                // enables the -100 test that follows.
                if (statusZeroOrHundred) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // status -100 is only checked when status is neither 0 nor 100
        if ((dirtyFlags & 0x8L) != 0) {
            statusEqualsNegativeHundred = statusOrder == -100;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            boolean cancelable;
            // Status values 0, 100 and -100 all make the order cancelable. For example, status 50
            // fails every test and lands in the else branch with false.
            if (statusZeroOrHundred) {
                cancelable = true;
            }
            else {
                cancelable = statusEqualsNegativeHundred;
            }

            if ((dirtyFlags & 0x6L) != 0) {
                if (cancelable) {
                    // Bits 0x100 and 0x80 record the cancelable branch in the same way. Nothing
                    // after this point reads them.
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }

            // The label of the last button comes from string resources: cancel_order for the three
            // statuses above, and order_delete for any other status.
            if (cancelable) {
                buttonText = getRoot().getResources().getString(R.string.cancel_order);
            }
            else {
                buttonText = getRoot().getResources().getString(R.string.order_delete);
            }
        }
        // All order-driven views are written together whenever the order or a full refresh is
        // marked, even if only some of the order's fields changed.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageBindUtil.loadImage(this.avatar, trainerAvatarOrder);
            this.mboundView10.setText(durationText);
            this.mboundView11.setText(priceText);
            this.mboundView12.setText(idText);
            this.mboundView13.setText(ctimeText);
            this.mboundView15.setText(buttonText);
            this.mboundView2.setText(statusText);
            this.mboundView4.setText(startTimeText);
            this.mboundView5.setText(userNameAndPhone);
            // The trainer row gets the whole order object, which may be null, and it also gets the
            // trainer click listener in the block at the end.
            DataBindUtil.bindData(this.mboundView6, order);
            this.mboundView9.setText(levelText);
            this.name.setText(trainerNameOrder);
        }
        // These labels do not depend on either variable, so they are written only on a full
        // refresh and not on every setOrder.
        if ((dirtyFlags & 0x4L) != 0) {
            this.courseTitle.setText(getRoot().getResources().getString(R.string.course_time) + "：");
            TextBindUtil.bindStyle(this.courseTitle, 32);
            this.mboundView1.setText(getRoot().getResources().getString(R.string.order_status) + "：");
        }
        // Setting a null listener removes an earlier one. So a null handler leaves all three views
        // without click handling.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView14.setOnClickListener(contractTrainerClickListener);
            this.mboundView15.setOnClickListener(cancelClickListener);
            this.mboundView6.setOnClickListener(trainerClickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OrderDetailActivity value;
        public OnClickListenerImpl setValue(OrderDetailActivity value) {
            this.value = value;
            // Returns null for a null handler, so the caller sets no listener rather than one that
            // would fail when clicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handler stored by the last setValue call.
            this.value.onContractTrainerClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private OrderDetailActivity value;
        public OnClickListenerImpl1 setValue(OrderDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click on the trainer row to the handler.
            this.value.onTrainerItemClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private OrderDetailActivity value;
        public OnClickListenerImpl2 setValue(OrderDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click on the last button to the handler, whether its label reads cancel
            // or delete.
            this.value.onCancelOrderClick(arg0); 
        }
    }
    public static OrderDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. The overload that takes a component inflates
        // through DataBindingUtil, which builds the binding for the order_detail_activity layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (OrderDetailActivityBinding) DataBindingUtil.inflate(inflater, R.layout.order_detail_activity, root, attachToRoot, bindingComponent);
    }
    public static OrderDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the new view's root tag in
        // bind before it wraps the view.
        return bind(inflater.inflate(R.layout.order_detail_activity, null, false), bindingComponent);
    }
    public static OrderDetailActivityBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailActivityBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not match this layout. Wrapping such a view would map
        // the wrong slots.
        if (!"layout/order_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailActivityBinding(bindingComponent, view);
    }
}
