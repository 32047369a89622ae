/*
 * Shows a bottom sheet for booking the course handed over in mData. It slides in, fills in name
 * and phone from the cached profile, loads the course's time slots into a picker and posts the
 * booking. The slot list, the chosen slot and the picker are shared between refresh, the picker
 * listener and submitOrder. A booking needs a chosen slot, and both name and phone must pass
 * StringHelper.checkString. Back presses and taps on the transparent area both run the exit
 * animation, which finishes the activity when the fade ends. A successful booking returns
 * RESULT_OK with the course and the chosen slot's start time.
 */
package com.lanrazo.jobtool.trainer.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseActivity;
import com.lanrazo.jobtool.databinding.SubmitOrderActivityBinding;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.trainer.data.CourseData;
import com.lanrazo.jobtool.trainer.data.CourseTime;
import com.lanrazo.jobtool.util.StringHelper;
import com.melsatia.devlib.databinding.TimeHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

public class SubmitOrderActivity extends BaseActivity {

    private SubmitOrderActivityBinding binding;
    /**
     * Slots from the last successful refresh, null until then. Its order matches the picker rows,
     * so a picker index selects a slot.
     */
    private LinkedList<CourseTime> mDataList;
    private CourseData mCourseData;
    /**
     * The slot chosen in the picker. While it is null, submitOrder refuses to send.
     */
    private CourseTime mCurrentData;
    private Type mType = new TypeReference<LinkedList<CourseTime>>() {
    }.getType();
    private OptionsPopupWindow mPopWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.submit_order_activity, null, false);
        setContentView(binding.getRoot());
        // The course must carry id, trainer_id, duration and currentprice, because refresh and
        // submitOrder send them.
        mCourseData = (CourseData) mData;
        binding.setItem(mCourseData);
        binding.setHandler(this);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                this, R.anim.popup_bottom_in);
        // The content panel slides up from the bottom while the whole root fades in.
        binding.content.startAnimation(hyperspaceJumpAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(
                this, R.anim.alpha_in);
        binding.getRoot().startAnimation(alphaAnimation);

        // Name and phone are filled in only when a profile is cached; otherwise the user types
        // them.
        if(ProfileActvity.mProfileData!=null) {
            binding.name.setText(ProfileActvity.mProfileData.uname);
            binding.phoneNum.setText(ProfileActvity.mProfileData.mobile);
        }

        // The picker must exist before refresh runs, because refresh's reply fills it.
        mPopWindow = new OptionsPopupWindow(this);
        refresh();
        //选中滚轮后
        mPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is a row index into mDataList, whose order matches the strings given to
                // setPicker.
                if (mDataList.size() != 0) {
                    mCurrentData = mDataList.get(options1);
                    binding.courseTime.setText(TimeHelper.parseCourseTime(mCurrentData.starttime,mCurrentData.endtime));
                }
            }

        });
    }
    @Override
    public void onBackPressed() {
        // Back runs the exit animation instead of finishing at once.
        animExit();
    }

    public void onTransClick(View view) {
        animExit();
    }

    public void onSelectTime(View view) {
        // The picker opens only after slots have loaded and at least one exists.
        if (mDataList != null && mDataList.size() != 0) {
            mPopWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void animExit() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                this, R.anim.popup_bottom_out);
        binding.content.startAnimation(hyperspaceJumpAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(this,
                R.anim.alpha_out);
        binding.getRoot().startAnimation(alphaAnimation);
        // The finish is tied to the end of the fade on the root, not to the slide of the panel.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero transitions stop a window animation from playing after the custom one.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void refresh() {
        CommonHttpRequest<LinkedList<CourseTime>> request = new CommonHttpRequest<>(mType, new HttpResponse.Listener<LinkedList<CourseTime>>() {

            @Override
            public void onResponse(HttpResponse<LinkedList<CourseTime>> response) {
                if (response.isSuccess()) {
                    mDataList = response.result;
                    // Builds one label per slot in list order, so picker row i stands for slot i.
                    ArrayList<String> listString = new ArrayList<String>();
                    for (CourseTime time : mDataList) {
                        listString.add(TimeHelper.parseCourseTime(time.starttime, time.endtime));
                    }
                    mPopWindow.setPicker(listString);
                } else {
                    showToastSafe(response.error.getMessage(),2000);
                }
            }
        });
        request.setAddress("/Trainer_lecture_time/get_list");
        request.addParam("lecture_id", mCourseData.id);
        // Page 1 with a limit of 1000 fetches up to 1000 slots in one request, and no further
        // pages are asked for.
        request.addParam("page", 1);
        request.addParam("limit", 1000);
        sendRequest(request);
    }

    public void submitOrder(View view) {
        if(mCurrentData!=null && StringHelper.checkString(binding.name.getText().toString())
                && StringHelper.checkString(binding.phoneNum.getText().toString())) {
            CommonHttpRequest<CourseData> request = new CommonHttpRequest<>(CourseData.class, new HttpResponse.Listener<CourseData>() {

                @Override
                public void onResponse(HttpResponse<CourseData> response) {
                    if (response.isSuccess()) {
                        showToastSafe("预约成功",2000);
                        // animExit only finishes after the fade ends, so the setResult below still
                        // runs before finish and reaches the caller.
                        animExit();
                        Intent intent = new Intent();
                        intent.putExtra("data",mCourseData);
                        // The caller gets the chosen slot's start time along with the course.
                        intent.putExtra("time",mCurrentData.starttime);
                        setResult(RESULT_OK,intent);
                    } else {
                        showToastSafe(response.error.getMessage(),2000);
                    }
                }
            });
            request.setAddress("/Lecture_order/order");
            request.addParam("lecture_id",mCourseData.id);
            request.addParam("trainer_id",mCourseData.trainer_id);
            request.addParam("pay_type",1);
            request.addParam("user_name",binding.name.getText().toString());
            request.addParam("user_phone",binding.phoneNum.getText().toString());
            request.addParam("time_id",mCurrentData.id);
            request.addParam("duration",mCourseData.duration);
            request.addParam("order_price",mCourseData.currentprice);
            sendRequest(request);
        }else{
            // Shown when no slot is chosen or when name or phone fails the check.
            showToastSafe("请完善信息",2000);
        }
    }
}
