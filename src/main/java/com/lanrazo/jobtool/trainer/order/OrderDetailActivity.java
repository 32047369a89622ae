/*
 * Shows one order's details. The order handed over in mData is bound at once, then fetched again
 * from the server by id and rebound when that reply succeeds. Layout click handlers open the
 * trainer profile, offer a phone call after confirmation, and either delete or cancel the order
 * depending on its status. Delete finishes with RESULT_OK; cancel marks the order locally as -200,
 * reports RESULT_OK and keeps the screen open, so in both cases the calling list reloads.
 */
package com.lanrazo.jobtool.trainer.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseActivity;
import com.lanrazo.jobtool.databinding.OrderDetailActivityBinding;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.DialogHelper;

public class OrderDetailActivity extends BaseActivity {
    private OrderDetailActivityBinding mBinding = null;
    private OrderData mOrderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's order must be an OrderData with its id set, because initData reads that id
        // for the reload.
        mOrderData = (OrderData) mData;
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.order_detail_activity, null, false);
        setContentView(mBinding.getRoot());
        // The passed-in copy is bound first so the screen has content before the server copy
        // arrives.
        mBinding.setOrder(mOrderData);
        mBinding.setHandler(this);
        initData();
    }

    protected void initData(){
        final CommonHttpRequest<OrderData> request = new CommonHttpRequest<>(OrderData.class, new HttpResponse.Listener<OrderData>() {
            @Override
            public void onResponse(HttpResponse<OrderData> response) {
                // On failure the passed-in order simply stays on screen.
                if (response.isSuccess()){
                    // mOrderData is replaced too, so a later cancel or delete works on the server
                    // copy's status.
                    mOrderData = response.result;
                    mBinding.setOrder(response.result);
                }
            }
        });
        request.setAddress("/Lecture_order/get_info_by_id");
        request.addParam("id",mOrderData.id);
        sendRequest(request);
    }

    public void onTrainerItemClick(View view){
        // The id_data tag must hold an OrderData; its trainer id is passed to the profile screen
        // as a Long.
        OrderData data = (OrderData) view.getTag(R.id.id_data);
        ActivityJumpHelper.startActivity(this,Long.valueOf(data.trainer_id), TrainerProfileActivity.class);
    }

    public void onContractTrainerClick(View view) {
        DialogHelper.showDialog(this, null, "确定联系客服么？", "确定", "取消",new Runnable(){
            @Override
            public void run() {
                // ACTION_CALL dials straight away rather than opening the dialer, which on Android
                // needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"000-00000000"));
                startActivity(intent);
            }
        },
                null);
    }

    public void onCancelOrderClick(View view) {
        // An absolute status above 100 picks delete. For example, status -200, which the cancel
        // branch sets, gives 200 and deletes, while a status of 50 gives cancel.
        if(Math.abs(mOrderData.status)>100){
            DialogHelper.showDialog(this, null, "确定删除么？", "确定", "取消",
                    new Runnable(){
                        @Override
                        public void run() {
                            final CommonHttpRequest<OrderData> request = new CommonHttpRequest<>(OrderData.class, new HttpResponse.Listener<OrderData>() {
                                @Override
                                public void onResponse(HttpResponse<OrderData> response) {
                                    if(response.isSuccess()){
                                        // RESULT_OK under request code 100 makes OrderListActivity
                                        // reload its list.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                            request.setAddress("/Lecture_order/delOrder");
                            request.addParam("id",mOrderData.id);
                            sendRequest(request);
                        }
                    },
                    null);
        }else {
            DialogHelper.showDialog(this, null, "确定取消么？", "确定", "取消",
                    new Runnable(){
                        @Override
                        public void run() {
                            final CommonHttpRequest<Object> request = new CommonHttpRequest<>(Object.class, new HttpResponse.Listener<Object>() {
                                @Override
                                public void onResponse(HttpResponse<Object> response) {
                                    if(response.isSuccess()){
                                        // The order is marked cancelled locally instead of being
                                        // reloaded; -200 sends the next tap on this button to the
                                        // delete branch.
                                        mOrderData.status = -200;
                                        mBinding.setOrder(mOrderData);
                                        // The screen stays open so the cancelled state is visible;
                                        // the result only reaches the list when the user leaves.
                                        setResult(RESULT_OK);
                                    }
                                }
                            });
                            request.setAddress("/Lecture_order/cancel");
                            request.addParam("id",mOrderData.id);
                            sendRequest(request);
                        }
                    },
                    null);
        }
    }
}
