/*
 * RecyclerView holder base. The binding constructor keeps the data-binding object and uses its
 * root as the item view; the View constructor leaves mBinding null.
 */
package com.melsatia.devlib.base.listactivity;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ZXViewHolder<T,H> extends RecyclerView.ViewHolder {

    protected ViewDataBinding mBinding;
    public ZXViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        mBinding=binding;
    }

    public ZXViewHolder(View itemView) {
        super(itemView);
    }

    //绑定数据
    protected abstract void bindData(T data,H handler);
}
