/*
 * Shows one course's details and lets the user order it. The course arrives either as a full
 * CourseData or as a Long ID, and in both cases initData fetches fresh details from the server and
 * rebinds them. The title bar fades in as the page scrolls. Ordering opens SubmitOrderActivity
 * with request code 100. When that returns RESULT_OK, a dialog offers to add the course time to
 * the user's schedule through a separate request.
 */
package com.lanrazo.jobtool.trainer.course;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.databinding.CourseDetailActivityBinding;
import com.lanrazo.jobtool.databinding.DialogOrderDoneBinding;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.data.CourseData;
import com.lanrazo.jobtool.trainer.order.SubmitOrderActivity;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.DialogHelper;
import com.lanrazo.jobtool.widget.InnerScrollView;

public class CourseDetailActivity
        extends BaseFragmentActivity
{
    /**
     * When the screen is opened by ID, this stays null until the info request succeeds, and the
     * layout is bound with null until then.
     */
    private CourseDetailActivityBinding mBinding = null;
    private CourseData                  mData    = null;

    /**
     * Used only when no CourseData was passed in.
     */
    private int mCourseID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super
                .onCreate(savedInstanceState);

        mBinding = DataBindingUtil
                .inflate(LayoutInflater.from(this), R.layout.course_detail_activity, null, false);
        setContentView(mBinding
                .getRoot());

        // Intent data that is not a CourseData must be a Long, or the cast below throws
        // ClassCastException.
        if (mIntentData instanceof CourseData)
        {
            mData = (CourseData) mIntentData;
        }
        else
        {
            mCourseID = ((Long) mIntentData).intValue();
        }


        mBinding.setCourse(mData);
        mBinding.setHandler(this);
        // The title bar starts fully transparent and the scroll listener below fades it in.
        mBinding.titleBar.setAlpha(0);

        initData();

        mBinding.scrollView.setOutterOnScrollListener(new
                                                              InnerScrollView
                                                                      .OnScrollListener()
                                                              {
                                                                  @Override
                                                                  public void onScrollChanged(int l, int t, int oldl, int oldt)
                                                                  {
                                                                      // Alpha grows linearly with the scroll offset: at
                                                                      // 256 px it is 0.5, and at 512 px the bar is fully
                                                                      // opaque.
                                                                      int distance = mBinding.scrollView
                                                                              .getScrollY();
                                                                      mBinding
                                                                              .titleBar
                                                                              .setAlpha(
                                                                                      distance /
                                                                                              512.0f);
                                                                  }
                                                              });
    }

    public void onOrderClick(View v)
    {
        // onActivityResult matches request code 100 to show the schedule dialog.
        ActivityJumpHelper.startActivityForResult(this, mData, SubmitOrderActivity.class, 100);
    }

    public void initData()
    {
        CommonHttpRequest<CourseData> request = new CommonHttpRequest<CourseData>(CourseData.class, new HttpResponse.Listener<CourseData>()
        {
            @Override
            public void onResponse(HttpResponse<CourseData> response)
            {
                if (response.isSuccess())
                {
                    // Replaces any passed-in course with the server copy; a failed request keeps
                    // the current data.
                    mData = response.result;
                    mBinding.setCourse(mData);
                }
            }
        });
        request.setAddress("/Trainer_lecture/get_info_by_id");
        // Sends the passed-in course's id if there is one, otherwise the numeric ID from the
        // intent.
        if (mData != null)
        {
            request.addParam("id", mData.id);
        }
        else
        {
            request.addParam("id", mCourseID);
        }

        sendRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super
                .onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and only for request code 100 from onOrderClick.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 100:
                {
                    // The order screen returns the chosen time in the "time" extra, 0 if it is
                    // absent, and that value is sent unchanged as the schedule date.
                    final int time = data.getIntExtra("time", 0);
                    final DialogOrderDoneBinding binding = DataBindingUtil
                            .inflate(LayoutInflater.from(this), R.layout.dialog_order_done, null, false);
                    // Both buttons close this dialog, and only OK goes on to add the schedule
                    // entry.
                    final Dialog dialog = DialogHelper.showDialogView(this, binding.getRoot());
                    binding.cancelButton.setOnClickListener(new View
                            .OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                    binding.okButton.setOnClickListener(new View
                            .OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            CommonHttpRequest<Object> request = new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener<Object>()
                            {
                                @Override
                                public void onResponse(HttpResponse<Object> response)
                                {
                                    if (response.isSuccess())
                                    {
                                        showToastSafe("添加成功！", 2000);
                                    }
                                    else
                                    {
                                        // A failure shows the server's error message.
                                        showToastSafe(response.error.getMessage(), 2000);
                                    }
                                }
                            });
                            request.setAddress("/User_schedule/add_info");
                            // Schedule entry of type 0, titled with the trainer's name from mData
                            // and given a fixed address text.
                            request.addParam("type", 0);
                            request.addParam("date", time);
                            request.addParam("schename", "培训师:" + mData.trainer_name);
                            request.addParam("address", "线上培训");

                            sendRequest(request);
                        }
                    });
                }
            }
        }

    }
}
