/*
 * Fills one trainer card: the TrainerData and the TrainerListFragment are set on the generated
 * binding, which lets the layout show the trainer and route taps to onTrainerClick.
 */
package com.lanrazo.jobtool.trainer.list;

import android.databinding.ViewDataBinding;

import com.lanrazo.jobtool.databinding.TrainerItemLayoutBinding;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.melsatia.devlib.base.listactivity.ZXViewHolder;

public class TrainerCardViewHolder extends ZXViewHolder<TrainerData,TrainerListFragment> {

    public TrainerCardViewHolder(ViewDataBinding binding) {
        super(binding);

    }

    @Override
    protected void bindData(TrainerData trainerData, TrainerListFragment trainerSearchListFragmentBinder) {
        TrainerItemLayoutBinding binding = (TrainerItemLayoutBinding) mBinding;
        binding.setItem(trainerData);
        binding.setHandlers(trainerSearchListFragmentBinder);
        // Binding immediately keeps a recycled card from showing the old trainer for a frame.
        binding.executePendingBindings();


    }
}
