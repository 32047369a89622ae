/*
 * Fills one course card: the CourseData and the TrainerProfileActivity handler are set on the
 * generated course item binding, so the layout can read the course and send clicks to the
 * activity.
 */
package com.lanrazo.jobtool.trainer.list;

import android.databinding.ViewDataBinding;

import com.lanrazo.jobtool.databinding.CourseItemLayoutBinding;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.CourseData;
import com.melsatia.devlib.base.listactivity.ZXViewHolder;

public class CourseCardViewHolder extends ZXViewHolder<CourseData,TrainerProfileActivity> {

    public CourseCardViewHolder(ViewDataBinding binding) {
        super(binding);
    }

    @Override
    protected void bindData(CourseData trainerData, TrainerProfileActivity trainerSearchListFragmentBinder) {
        CourseItemLayoutBinding binding = (CourseItemLayoutBinding) mBinding;
        binding.setItem(trainerData);
        binding.setHandler(trainerSearchListFragmentBinder);
        // Runs the bindings at once instead of on the next frame, so a reused card does not
        // briefly show the previous course.
        binding.executePendingBindings();
    }
}
