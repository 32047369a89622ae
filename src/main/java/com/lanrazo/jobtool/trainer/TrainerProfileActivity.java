/*
 * Shows a trainer's profile header above a paged list of that trainer's courses. The intent data
 * is either a full TrainerData or a Long trainer id. In both cases initData fetches the trainer
 * info, binds it to the header and then calls refreshData for the first course page, and
 * loadMoreData fetches later pages by advancing PAGE_NUM. The header switches between the course
 * list and an abstract view through mData.mIsAbs, with mItemData holding the course rows while
 * they are hidden. calOffset fades the title bar from transparent to opaque as the list scrolls.
 */
package com.lanrazo.jobtool.trainer;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseListActivity;
import com.lanrazo.jobtool.databinding.TrainerHeaderBinding;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.comment.CommentListActivity;
import com.lanrazo.jobtool.trainer.course.CourseDetailActivity;
import com.lanrazo.jobtool.trainer.data.CourseData;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.trainer.list.CourseBinder;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;
import com.melsatia.devlib.widget.list.ZXRecycleView;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class TrainerProfileActivity extends BaseListActivity {
    /**
     * Header binding, inflated without a parent and installed as the list's normal header rather
     * than in the activity layout.
     */
    private TrainerHeaderBinding mBinding;
    private ZXRecycleView mRecyclerView;
    private TitleBar mTitle;
    private CommonHttpRequest<LinkedList<CourseData>> mRequest;
    private Type mType = new TypeReference<LinkedList<CourseData>>() {
    }.getType();
    private TrainerData mData = null;
    private TextView mTitleView = null;
    /**
     * Copy of the course rows, restored when switching from the abstract back to the course list.
     */
    private List mItemData=null;
    private Handler mHandler = null;
    private static final int PAGE_COUNT=10;
    /**
     * Used for the info request only when the intent data is not a TrainerData.
     */
    private long mTrainerID=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.trainer_header,null,false);
        mTitle = (TitleBar) findViewById(R.id.title_bar);
        // A TrainerData fills the header at once; any other intent data is cast to Long as the
        // trainer id.
        if(mIntentData instanceof TrainerData) {
            mData = (TrainerData)mIntentData;
            mBinding.setItem(mData);
            mTitle.setText(mData.name);
        }else{
            mTrainerID = (Long) mIntentData;
        }
        mBinding.setHandler(this);
        mRecyclerView = getRecyclerView();
        // Pull-to-refresh is off; the list only grows through load-more.
        mRecyclerView.mPtrFrameLayout.setPullToRefresh(false);
        mRecyclerView.setNormalHeader(mBinding.getRoot());

        mTitle = (TitleBar) findViewById(R.id.title_bar);
        // Returning true consumes every touch, so the WebView never scrolls or reacts to taps
        // itself.
        mBinding.webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mBinding.webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            public void 	onPageFinished(WebView view, String url){

                // Hides the fake view 500 ms after a page finishes loading.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.fake.setVisibility(View.GONE);

                    }
                },500);

            }

        });
        mTitleView = (TextView)mTitle.findViewById(R.id.title);
        // Title text and bar start fully transparent; calOffset raises their alpha as the list
        // scrolls.
        mTitleView.setTextColor(Color.TRANSPARENT);
        mTitle.setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                calOffset();
            }

        });
        initData();
    }




    private void calOffset(){
        // The scroll offset, capped at 255, is used directly as an alpha value, so the fade
        // completes after 255 pixels of scrolling.
        int y = mRecyclerView.mRecyclerView.computeVerticalScrollOffset();
        if(y > 255)
        {
            y = 255;
        }
        int color = Color.argb(y,255,255,255);

        mTitleView.setTextColor(color);
        color = getResources().getColor(R.color.actionbar_background);
        // Keeps the colour's RGB bits and ANDs its alpha byte with y; for y = 128, an opaque
        // 0xFF3366CC becomes 0x803366CC.
        color &= (y<<24 | 0x00FFFFFF);
        mTitle.setBackgroundColor(color);
    }

    @Override
    protected ZXViewBinder getItemBinder() {
        CourseBinder mBinder = new CourseBinder();
        mBinder.setHandler(this);
        return mBinder;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.trainer_profile_activity;
    }

    protected void initData(){
        CommonHttpRequest<TrainerData> mRequest = new CommonHttpRequest<TrainerData>(TrainerData.class,new HttpResponse.Listener<TrainerData>() {
            @Override
            public void onResponse(HttpResponse<TrainerData> response) {
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if(response.isSuccess()){
                    mData = response.result;
                    mBinding.setItem(response.result);
                    mTitle.setText(mData.name);
                    // refreshData reads mData.id, so it is started only after mData has been set
                    // from this response.
                    refreshData();
                }
            }
        });
        mRequest.setAddress(TrainerConfig.ADDRESS_TRAINER_INFO);
        // Prefers the id of the TrainerData passed in, otherwise the Long id read in onCreate.
        if(mData != null) {
            mRequest.addParam("id",mData.id);
        }else{
            mRequest.addParam("id",mTrainerID);
        }
        sendRequest(mRequest);
    }

    @Override
    protected void refreshData() {
        mRequest = new CommonHttpRequest<LinkedList<CourseData>>(mType, new HttpResponse.Listener<LinkedList<CourseData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<CourseData>> response) {
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if (response.isSuccess()) {
                    setData(response.result);
                    if(mData!=null && mData.mIsAbs){
                        onShowAbsClick(null);
                    }
                    // Snapshot of the loaded rows for restoring after the abstract view; load-more
                    // is re-enabled because a failed page or the abstract view may have disabled
                    // it.
                    mItemData = new LinkedList<CourseData>(getData());
                    getRecyclerView().reenableLoadmore();
                }
            }
        });
        // Restarts paging: page 1 is sent, and the post-increment leaves PAGE_NUM at 2 for the
        // next loadMoreData.
        PAGE_NUM=1;
        mRequest.setAddress(TrainerConfig.ADDRESS_COURSE_LIST);
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        mRequest.addParam("trainer_id",mData.id);
        sendRequest(mRequest);
    }
    @Override
    protected void loadMoreData() {
        // Without trainer data there is no id to page by, so nothing is requested.
        if(mData != null) {
            mRequest = new CommonHttpRequest<LinkedList<CourseData>>(mType, new HttpResponse.Listener<LinkedList<CourseData>>() {
                @Override
                public void onResponse(HttpResponse<LinkedList<CourseData>> response) {
                    getRecyclerView().mPtrFrameLayout.refreshComplete();
                    if (response.isSuccess()) {
                        addData(response.result);
                        mBinding.setItem(mData);
                    }else{
                        // A failed page stops further load-more attempts until refreshData
                        // re-enables them.
                        getRecyclerView().disableLoadmore();
                        getRecyclerView().getAdapter().notifyDataSetChanged();
                    }
                }
            });
            mRequest.setAddress(TrainerConfig.ADDRESS_COURSE_LIST);
            mRequest.addParam("page", PAGE_NUM++);
            mRequest.addParam("limit", PAGE_COUNT);
            mRequest.addParam("trainer_id", mData.id);
            sendRequest(mRequest);
        }
    }

    public void onCourseClick(View v){
        // Each course row carries its CourseData under R.id.id_data, which is passed on to
        // CourseDetailActivity.
        CourseData data = (CourseData)v.getTag(R.id.id_data);
        ActivityJumpHelper.startActivity(this,data,CourseDetailActivity.class);
    }

    public void onShowCourseClick(View v){
        // Only acts in abstract mode: restores the saved rows, re-enables load-more and recomputes
        // the title fade 10 ms later, after the content height has changed.
        if(mData.mIsAbs) {
            mData.mIsAbs = false;
            getRecyclerView().enableLoadmore();
            mBinding.setItem(mData);
            setData(mItemData);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calOffset();
                }
            },10);
        }
    }

    public void onShowAbsClick(View v){
        // Only acts in course mode: saves the current rows to mItemData, empties the list and
        // disables load-more, so only the header remains.
        if(!mData.mIsAbs) {
            mData.mIsAbs = true;
            getRecyclerView().disableLoadmore();
            mBinding.setItem(mData);
            mItemData = new LinkedList<CourseData>(getData());
            setData(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calOffset();
                }
            },10);
        }
    }

    public void onCommentListClick(View v){
        // Opens the comment list with this trainer's data.
        ActivityJumpHelper.startActivity(this,mData, CommentListActivity.class);
    }

}
