/*
 * Lets the user rate and review a trainer's lecture for an order handed over by the launching
 * intent. onCreate binds the order, routes layout clicks back to this activity and preselects
 * grade 1. onCommitClick checks the text, maps the checked grade button to 1–3 and posts the
 * review together with three star ratings. On success it returns RESULT_OK and closes.
 */
package com.lanrazo.jobtool.trainer.comment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseActivity;
import com.lanrazo.jobtool.databinding.TrainerCommentActivityBinding;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.lanrazo.jobtool.util.StringHelper;

public class TrainerCommentActivity
        extends BaseActivity
{
    private OrderData mOrderData = null;

    TrainerCommentActivityBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super
                .onCreate(savedInstanceState);
        mOrderData = (OrderData) mData;
        mBinding = DataBindingUtil
                .inflate(LayoutInflater.from(this), R.layout.trainer_comment_activity, null, false);
        mBinding.setOrder(mOrderData);
        mBinding.setHandler(this);

        // With grade 1 preselected, the grade switch in onCommitClick normally finds a match.
        mBinding.gradeSelector.check(R.id.grade_1);

        setContentView(mBinding
                .getRoot());
    }

    public void onCommitClick(View v)
    {
        String content = mBinding.content.getText().toString();

        // Content that StringHelper.checkString rejects stops the commit with a toast.
        if (!StringHelper.checkString(content))
        {
            showToastSafe("请填写评价内容", 2000);
            return;
        }

        // The limit counts Java chars, so 150 Chinese characters pass and 151 are refused.
        if (content.length() > 150)
        {
            showToastSafe("评价最多150个字！", 2000);
            return;
        }

        // Stays 0 if no grade button is checked.
        int grade = 0;
        switch (mBinding.gradeSelector.getCheckedRadioButtonId())
        {
            case R.id.grade_1:
                grade = 1;
                break;

            case R.id.grade_2:
                grade = 2;
                break;

            case R.id.grade_3:
                grade = 3;
                break;
        }

        CommonHttpRequest<Object> mRequest = new CommonHttpRequest<Object>(Object.class, new HttpResponse.Listener<Object>()
        {

            @Override
            public void onResponse(HttpResponse<Object> response)
            {
                // On failure nothing happens here, so the form stays open and can be submitted
                // again.
                if (response.isSuccess())
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mRequest.setAddress("/Lecture_comment/comment");
        mRequest.addParam("trainer_id", mOrderData.trainer_id);
        mRequest.addParam("lecture_id", mOrderData.lecture_id);
        mRequest.addParam("order_id", mOrderData.id);
        mRequest.addParam("description", content);
        mRequest.addParam("grade", grade);
        // Each rating is the float star value of its rating bar, sent as read.
        mRequest.addParam("attitude_grade", mBinding.rating1.getRating());
        mRequest.addParam("content_grade", mBinding.rating2.getRating());
        mRequest.addParam("value_grade", mBinding.rating3.getRating());

        sendRequest(mRequest);
    }
}
