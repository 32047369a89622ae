/*
 * Registers one card type for a list handled by TrainerProfileActivity: getItemViewType answers 0
 * for every object, and type 0 is built from the course item layout binding and filled by
 * CourseCardViewHolder.
 */
package com.lanrazo.jobtool.trainer.list;

import com.lanrazo.jobtool.databinding.CourseItemLayoutBinding;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

public class CourseBinder extends ZXViewBinder<TrainerData, TrainerProfileActivity> {

    public CourseBinder() {
        registeItem(0, CourseItemLayoutBinding.class, CourseCardViewHolder.class);
    }

    @Override
    public int getItemViewType(Object object) {
        return 0;
    }
}
