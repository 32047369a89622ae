/*
 * Fills one order row: the holder's binding is cast to the order item layout, then given the order
 * as data and the list activity as the handler for its click methods.
 */
package com.lanrazo.jobtool.trainer.order;

import android.databinding.ViewDataBinding;

import com.lanrazo.jobtool.databinding.OrderItemLayoutBinding;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.melsatia.devlib.base.listactivity.ZXViewHolder;

public class OrderCardViewHolder extends ZXViewHolder<OrderData,OrderListActivity> {
    public OrderCardViewHolder(ViewDataBinding binding) {
        super(binding);
    }

    @Override
    protected void bindData(OrderData data, OrderListActivity view_delegate) {
        OrderItemLayoutBinding binding = (OrderItemLayoutBinding)mBinding;
        binding.setOrder(data);
        binding.setHandlers(view_delegate);
        // Flushes the bindings at once so a recycled row shows this order before it is drawn,
        // instead of on a later frame.
        binding.executePendingBindings();
    }
}
