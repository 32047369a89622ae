/*
 * Gives the trainer list a single view type, 0, whose cards come from the trainer item layout
 * binding and are filled by TrainerCardViewHolder, with TrainerListFragment as the handler.
 */
package com.lanrazo.jobtool.trainer.list;

import com.lanrazo.jobtool.databinding.TrainerItemLayoutBinding;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

public class TrainerBinder extends ZXViewBinder<TrainerData, TrainerListFragment> {

    public TrainerBinder() {
        registeItem(0, TrainerItemLayoutBinding.class, TrainerCardViewHolder.class);
    }

    @Override
    public int getItemViewType(Object object) {
        return 0;
    }
}
