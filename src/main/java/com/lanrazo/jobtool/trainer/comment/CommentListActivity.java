/*
 * Shows a trainer's comments as a server-paged list, 20 per page. refreshData resets to page 1 and
 * replaces the list, then on success calls loadMoreData straight away to fetch page 2 ahead; each
 * later loadMoreData appends the next page. Both methods share mRequest, so starting one cancels
 * whichever request is still pending. Both also share the inherited PAGE_NUM counter, which holds
 * the next page to ask for. Tapping a comment's course opens its course detail.
 */
package com.lanrazo.jobtool.trainer.comment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseListActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.course.CourseDetailActivity;
import com.lanrazo.jobtool.trainer.data.CommentData;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class CommentListActivity extends BaseListActivity
{
    /**
     * The one outstanding list request, replaced by each refresh or load-more.
     */
    private CommonHttpRequest<LinkedList<CommentData>> mRequest;
    private TrainerData                                mTrainerData = null;

    /**
     * Captures the full generic response type through an anonymous TypeReference subclass, since
     * erasure would otherwise lose the CommentData element type.
     */
    private Type mType = new
            TypeReference<LinkedList<CommentData>>()
            {
            }
                    .getType();

    private static final int PAGE_COUNT = 20;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super
                .onCreate(savedInstanceState);

        // The launching intent carries the trainer whose comments are listed, and its id goes with
        // every page request.
        mTrainerData = (TrainerData) mIntentData;
        refreshData();
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.comment_list_activity;
    }

    @Override
    protected ZXViewBinder getItemBinder()
    {
        CommentBinder binder = new CommentBinder();
        binder.setHandler(this);

        return binder;
    }

    @Override
    protected void refreshData()
    {
        if (mRequest != null)
        {
            mRequest.cancel();
        }

        // Load-more stays off while page 1 is in flight, so an empty list's first layout does not
        // cancel it for page 2.
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<LinkedList<CommentData>>(mType,
                new HttpResponse.Listener<LinkedList<CommentData>>()
                {
                    @Override
                    public void onResponse(HttpResponse<LinkedList<CommentData>> response)
                    {
                        getRecyclerView().mPtrFrameLayout.refreshComplete();

                        if (response.isSuccess())
                        {
                            setData(response.result);
                            getRecyclerView().reenableLoadmore();

                            // 首页预加载下一页
                            loadMoreData();
                        }
                        else
                        {
                            // With load-more off, no further pages are requested until refreshData
                            // runs again.
                            getRecyclerView().disableLoadmore();
                        }
                    }
                });
        // Trace: PAGE_NUM becomes 1, page=1 is sent and PAGE_NUM moves to 2, which the follow-up
        // loadMoreData then uses.
        PAGE_NUM = 1;
        mRequest.setAddress("/Lecture_comment/get_list");
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        mRequest.addParam("trainer_id", mTrainerData.id);

        sendRequest(mRequest);
    }

    @Override
    protected void loadMoreData()
    {
        if (mRequest != null)
        {
            mRequest.cancel();
        }

        // Load-more stays off while this page is in flight and comes back on when it arrives.
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<LinkedList<CommentData>>(mType,
                new HttpResponse.Listener<LinkedList<CommentData>>()
                {
                    @Override
                    public void onResponse(HttpResponse<LinkedList<CommentData>> response)
                    {
                        getRecyclerView().mPtrFrameLayout.refreshComplete();

                        if (response.isSuccess())
                        {
                            addData(response.result);
                            getRecyclerView().reenableLoadmore();
                        }
                        else
                        {
                            getRecyclerView().disableLoadmore();
                        }
                    }
                });
        getRecyclerView().getAdapter().notifyDataSetChanged();
        mRequest.setAddress("/Lecture_comment/get_list");
        // Sends the current page number and then advances it, so the counter moves even if this
        // request later fails or is cancelled.
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        mRequest.addParam("trainer_id", mTrainerData.id);

        sendRequest(mRequest);
    }

    public void onCourseClick(View v)
    {
        // The item layout must store the CommentData as the view's tag under R.id.id_data. Its
        // lecture_id is passed as a Long, which CourseDetailActivity takes as a course ID.
        CommentData data = (CommentData)v.getTag(R.id.id_data);
        ActivityJumpHelper.startActivity(this, Long.valueOf(data.lecture_id), CourseDetailActivity.class);
    }
}
