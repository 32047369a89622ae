/*
 * Gives every order list entry view type 0, which is registered to inflate the order item layout
 * and bind it through OrderCardViewHolder.
 */
package com.lanrazo.jobtool.trainer.order;

import com.lanrazo.jobtool.databinding.OrderItemLayoutBinding;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

public class OrderBinder extends ZXViewBinder<OrderBinder, OrderListActivity> {


    public OrderBinder() {
        registeItem(0, OrderItemLayoutBinding.class, OrderCardViewHolder.class);
    }

    @Override
    public int getItemViewType(Object data) {
        return 0;
    }

}
