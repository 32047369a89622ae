/*
 * Fills one comment card by handing the comment and the list activity to the card's data binding,
 * so the layout can call the activity's click handlers.
 */
package com.lanrazo.jobtool.trainer.comment;

import android.databinding.ViewDataBinding;

import com.lanrazo.jobtool.databinding.CommentItemLayoutBinding;
import com.lanrazo.jobtool.trainer.data.CommentData;
import com.melsatia.devlib.base.listactivity.ZXViewHolder;

public class CommentCardViewHolder extends ZXViewHolder<CommentData, CommentListActivity>
{
    public CommentCardViewHolder(ViewDataBinding binding)
    {
        super(binding);
    }

    @Override
    protected void bindData(CommentData item, CommentListActivity handler)
    {
        CommentItemLayoutBinding binding = (CommentItemLayoutBinding) mBinding;

        binding.setComment(item);
        binding.setHandlers(handler);

        // Applies the bindings now rather than on the next frame, so a reused card shows its new
        // comment at once.
        binding.executePendingBindings();
    }
}
