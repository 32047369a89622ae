/*
 * Gives every comment item in the list the same card layout and view holder.
 */
package com.lanrazo.jobtool.trainer.comment;

import com.lanrazo.jobtool.databinding.CommentItemLayoutBinding;
import com.lanrazo.jobtool.trainer.data.CommentData;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

public class CommentBinder extends ZXViewBinder<CommentData, CommentListActivity>
{

    public CommentBinder()
    {

        registeItem(0, CommentItemLayoutBinding.class, CommentCardViewHolder.class);
    }

    @Override
    public int getItemViewType(Object mData)
    {
        // Type 0 always, matching the only registration.
        return 0;
    }
}
