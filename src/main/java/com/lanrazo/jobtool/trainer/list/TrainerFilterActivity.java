/*
 * Lets the user pick course categories and trainer grades, editing the FilterData it was launched
 * with and rebinding the layout after each change so the checkboxes follow the sets. Course boxes
 * and grade boxes each carry their number under the R.id.id_data tag, and their click handlers add
 * or remove that number from the matching set. Every exit through finish hands the filter back as
 * RESULT_OK, so the caller always receives the current sets.
 */
package com.lanrazo.jobtool.trainer.list;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.OnRebindCallback;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseActivity;
import com.lanrazo.jobtool.databinding.ActivityTrainerFilterBinding;
import com.lanrazo.jobtool.trainer.data.FilterData;

public class TrainerFilterActivity extends BaseActivity {
    private ActivityTrainerFilterBinding mBinding;
    public FilterData mFilterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mData is cast straight to FilterData, so whoever starts this screen must pass one;
        // TrainerListFragment passes FILTER_DATA.
        mFilterData = (FilterData) mData;
        mBinding = (ActivityTrainerFilterBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_trainer_filter, null, false);
        mBinding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reset empties both sets in place and rebinds, which leaves every box unchecked without
        // closing the screen.
        mBinding.titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterData.mCourseFilter.clear();
                mFilterData.mGradeFilter.clear();
                mBinding.setFilter(mFilterData);
            }
        });
        mBinding.setFilter(mFilterData);
        mBinding.setHandler(this);
        setContentView(mBinding.getRoot());
        // After every rebind, which each setFilter call requests, top padding is set again on the
        // three grade boxes and seven course boxes from the dimension resources.
        mBinding.addOnRebindCallback(new OnRebindCallback() {
            @Override
            public void onBound(ViewDataBinding binding) {
                super.onBound(binding);
                mBinding.grade1.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_55),0,0);
                mBinding.grade2.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_55),0,0);
                mBinding.grade3.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_55),0,0);
                mBinding.check1.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check2.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check3.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check4.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check5.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check6.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
                mBinding.check7.setPadding(0,getResources().getDimensionPixelSize(R.dimen.default_gap_30),0,0);
            }
        });

    }

    /**
     * The title bar's left button and the save button both end here, so either one returns the
     * filter under the "data" extra with RESULT_OK, which TrainerListFragment reads for request
     * code 100.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("data", mFilterData);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * The box's state has already flipped when this runs, so checked means add and unchecked means
     * remove; adding a number twice keeps one entry, and removing an absent one changes nothing.
     */
    public void onCourseCheckClick(View view) {
        int id = (int) view.getTag(R.id.id_data);
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            mFilterData.mCourseFilter.add(id);
        } else {
            mFilterData.mCourseFilter.remove(id);
        }
        mBinding.setFilter(mFilterData);
    }

    /**
     * Works like onCourseCheckClick but edits the grade set.
     */
    public void onGradeClick(View view) {
        int id = (int) view.getTag(R.id.id_data);
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            mFilterData.mGradeFilter.add(id);
        } else {
            mFilterData.mGradeFilter.remove(id);
        }
        mBinding.setFilter(mFilterData);
    }

    /**
     * Acts as a toggle. If all seven course numbers are selected, it clears them; otherwise it
     * fills in 1 through 7. For example, {2, 5} becomes {1..7}, and a second press empties the
     * set. The size check counts on the set only ever holding numbers 1 to 7.
     */
    public void onSelectAllClick(View view) {
        if (mFilterData.mCourseFilter.size() == 7) {
            mFilterData.mCourseFilter.clear();
        } else {
            for (int i = 1; i < 8; ++i) {
                mFilterData.mCourseFilter.add(i);
            }
        }
        mBinding.setFilter(mFilterData);
    }

    /**
     * Saving is just finishing, since finish already returns the edited filter.
     */
    public void onSaveClick(View view) {
        finish();
    }
}
