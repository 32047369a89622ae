/*
 * Lists the user's orders in pages of 30 from /Lecture_order/get_list. Pull-to-refresh replaces
 * the list and load-more appends to it. Both paths share one request field, cancel the previous
 * request and turn load-more off until their reply arrives. Row click handlers open an order's
 * detail, the trainer profile or the comment screen. Detail and comment are started with request
 * code 100, and a RESULT_OK from either one triggers a full refresh.
 */
package com.lanrazo.jobtool.trainer.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseListActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.comment.TrainerCommentActivity;
import com.lanrazo.jobtool.trainer.data.OrderData;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class OrderListActivity extends BaseListActivity {

    private static final int PAGE_COUNT = 30;
    /**
     * The next page to request. refreshData resets it to 1, and each request sends the value and
     * then increments it, so after a refresh it is 2.
     */
    protected int PAGE_NUM = 1;
    /**
     * The TypeReference keeps the generic type, so the parser can build a LinkedList of OrderData.
     */
    private Type mType = new TypeReference<LinkedList<OrderData>>() {
    }.getType();
    /**
     * Holds only the latest list request, so a new refresh or load-more can cancel the one before
     * it.
     */
    private CommonHttpRequest<LinkedList<OrderData>> mRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page as soon as the screen opens.
        refreshData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    protected ZXViewBinder getItemBinder() {
        OrderBinder binder = new OrderBinder();
        binder.setHandler(this);
        return binder;
    }

    @Override
    protected void refreshData() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Load-more stays off while page 1 loads, so a scroll cannot ask for page 2 first.
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<>(mType, new HttpResponse.Listener<LinkedList<OrderData>>() {

            @Override
            public void onResponse(HttpResponse<LinkedList<OrderData>> response) {
                // The pull-to-refresh spinner is ended on success and on failure alike.
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if (response.isSuccess()) {
                    setData(response.result);
                    getRecyclerView().reenableLoadmore();
                    getRecyclerView().mPtrFrameLayout.refreshComplete();
                } else {
                    // After a failed refresh, load-more stays off until a later refresh succeeds.
                    getRecyclerView().disableLoadmore();
                }
            }
        });
        // Sends page 1 and leaves PAGE_NUM at 2 for the first load-more.
        PAGE_NUM = 1;
        mRequest.setAddress("/Lecture_order/get_list");
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        sendRequest(mRequest);
    }

    @Override
    protected void loadMoreData() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<>(mType, new HttpResponse.Listener<LinkedList<OrderData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<OrderData>> response) {
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if (response.isSuccess()) {
                    // Appends the page to the rows already shown; a successful refresh replaces
                    // them instead.
                    addData(response.result);
                    getRecyclerView().reenableLoadmore();
                } else {
                    // Load-more stays off after a failed page. PAGE_NUM has already advanced, so
                    // only a refresh, which restarts at page 1, can load more.
                    getRecyclerView().disableLoadmore();
                    getRecyclerView().getAdapter().notifyDataSetChanged();
                }
            }
        });
        mRequest.setAddress("/Lecture_order/get_list");
        // Sends the current page and advances it; right after a refresh this sends 2 and leaves 3.
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        sendRequest(mRequest);
    }

    public void onOrderItemClick(View view) {
        OrderData data = (OrderData) view.getTag(R.id.id_data);
        // Request code 100 is shared with the comment screen, and onActivityResult treats both the
        // same way.
        ActivityJumpHelper.startActivityForResult(this, data, OrderDetailActivity.class, 100);
    }

    public void onTrainerItemClick(View view) {
        OrderData data = (OrderData) view.getTag(R.id.id_data);
        ActivityJumpHelper.startActivity(this, Long.valueOf(data.trainer_id), TrainerProfileActivity.class);
    }

    public void onCommentClick(View view) {
        OrderData data = (OrderData) view.getTag(R.id.id_data);
        ActivityJumpHelper.startActivityForResult(this, data, TrainerCommentActivity.class, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK under code 100 reloads from page 1, which drops any pages added later.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 100:
                    refreshData();
                    break;
                default:
                    break;
            }
    }
}
