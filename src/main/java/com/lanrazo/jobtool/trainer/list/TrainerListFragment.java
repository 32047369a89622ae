/*
 * Paged trainer list whose requests to /Trainer/get_list carry the current course and grade
 * filters. refreshData loads page 1 into the list and, on success, moves straight into
 * loadMoreData for page 2; later pages are appended as the user scrolls. Only one request is held
 * at a time: each new one cancels the previous one, and load-more stays disabled until a reply
 * arrives. The filter lives in the static FILTER_DATA, which is restored from preferences on
 * create, edited in TrainerFilterActivity, then saved back and used for a fresh refresh.
 */
package com.lanrazo.jobtool.trainer.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.fragment.BaseListFragment;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.trainer.TrainerProfileActivity;
import com.lanrazo.jobtool.trainer.data.FilterData;
import com.lanrazo.jobtool.trainer.data.TrainerData;
import com.lanrazo.jobtool.util.ActivityJumpHelper;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.widget.TitleBar;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.LinkedList;

public class TrainerListFragment extends BaseListFragment {

    /**
     * Static, so every instance shares one filter; both request builders read it, and onCreate and
     * onActivityResult replace it.
     */
    public static FilterData FILTER_DATA = new FilterData();

    /**
     * Page size sent as the "limit" parameter on every request.
     */
    private static final int PAGE_COUNT = 30;

    /**
     * Next page number to request; refreshData resets it to 1, and each request post-increments
     * it, so after the first request it is 2.
     */
    protected int PAGE_NUM = 1;

    /**
     * The TypeReference keeps the generic type LinkedList<TrainerData>, which a plain class token
     * cannot express, so the response parses into a typed list.
     */
    private Type mType = new TypeReference<LinkedList<TrainerData>>() {
    }.getType();

    /**
     * The single outstanding request; it is cancelled before a new one is built so a late reply
     * for an older page cannot be added to the list.
     */
    private CommonHttpRequest<LinkedList<TrainerData>> mRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Restores the saved filter before super.onCreate, so FILTER_DATA is ready before any
        // base-class setup runs; unparsable JSON falls back to an empty filter.
        String filterJson = SharedPreferenceHelper.getString("filter", "");
        try {
            FILTER_DATA = JSON.parseObject(filterJson, FilterData.class);
        } catch (Exception e) {
            FILTER_DATA = new FilterData();
        }
        // an empty preference parses to null
        if (FILTER_DATA == null) {
            FILTER_DATA = new FilterData();
        }


        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The left title button opens the filter screen with the current filter under request code
        // 100; the result comes back in onActivityResult.
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpHelper.startActivityForResult(TrainerListFragment.this, FILTER_DATA, TrainerFilterActivity.class, 100);
            }
        });
        return view;
    }

    @Override
    protected ZXViewBinder getItemBinder() {
        TrainerBinder binder = new TrainerBinder();
        // The binder gets this fragment as its handler so each card's layout can call
        // onTrainerClick.
        binder.setHandler(this);
        return binder;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_trainer_fragment;
    }

    @Override
    protected void refreshData() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Load-more stays off while a page is in flight, so no scroll cancels it.
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<LinkedList<TrainerData>>(mType, new HttpResponse.Listener<LinkedList<TrainerData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<TrainerData>> response) {
                // The pull-to-refresh indicator is stopped whether the reply succeeded or failed.
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if (response.isSuccess()) {
                    // setData replaces the list with page 1, and then loadMoreData asks for page 2
                    // at once. For example, refresh sends page=1 and leaves PAGE_NUM at 2, then
                    // loadMoreData sends page=2 and leaves it at 3.
                    setData(response.result);
                    getRecyclerView().reenableLoadmore();
                    loadMoreData();
                } else {
                    // After a failure load-more stays off, so nothing more loads until the next
                    // refresh.
                    getRecyclerView().disableLoadmore();
                }
            }
        });
        // Refresh always starts over from the first page.
        PAGE_NUM = 1;

        mRequest.setAddress("/Trainer/get_list");

        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);
        // 这里进行了移位操作
        HashSet<Integer> temp = new HashSet<>();
        for (Integer item : FILTER_DATA.mCourseFilter) {
            // Each course number n becomes the single bit 1 << (n - 1): 1 becomes 1, 3 becomes 4,
            // and 7 becomes 64, so the seven courses map to bits 0 to 6.
            temp.add(1 << (item - 1));
        }
        mRequest.addParam("lecture_category", temp);
        // Grade numbers are sent as chosen, with no shifting.
        mRequest.addParam("level", FILTER_DATA.mGradeFilter);
        sendRequest(mRequest);
    }

    @Override
    protected void loadMoreData() {
        // Cancelling first and disabling load-more until the reply arrives means a scroll cannot
        // queue a second page request at the same time.
        if (mRequest != null) {
            mRequest.cancel();
        }
        getRecyclerView().mPtrFrameLayout.refreshComplete();
        getRecyclerView().disableLoadmore();
        mRequest = new CommonHttpRequest<LinkedList<TrainerData>>(mType, new HttpResponse.Listener<LinkedList<TrainerData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<TrainerData>> response) {
                getRecyclerView().mPtrFrameLayout.refreshComplete();
                if (response.isSuccess()) {
                    // addData appends the page after the rows already shown, unlike setData in
                    // refreshData.
                    addData(response.result);
                    getRecyclerView().reenableLoadmore();
                } else {
                    // Load-more stays off after a failure, so paging resumes only through
                    // refreshData, which restarts at page 1; notifyDataSetChanged then rebinds the
                    // whole list.
                    getRecyclerView().disableLoadmore();
                    getRecyclerView().getAdapter().notifyDataSetChanged();
                }
            }
        });

        mRequest.setAddress("/Trainer/get_list");

        // The page number carries on from wherever refreshData or the previous load left PAGE_NUM.
        mRequest.addParam("page", PAGE_NUM++);
        mRequest.addParam("limit", PAGE_COUNT);

        // 这里进行了移位操作
        HashSet<Integer> temp = new HashSet<>();
        for (Integer item : FILTER_DATA.mCourseFilter) {
                temp.add(1 << (item -1));

        }
        mRequest.addParam("lecture_category", temp);
        mRequest.addParam("level", FILTER_DATA.mGradeFilter);
        sendRequest(mRequest);
    }

    @Override
    public int getRootContentViewId() {
        return 0;
    }

    public void onTrainerClick(View view) {
        // The card's layout stores its TrainerData under R.id.id_data, and that object is passed
        // on to open the trainer's profile.
        TrainerData data = (TrainerData) view.getTag(R.id.id_data);
        ActivityJumpHelper.startActivity(this, data, TrainerProfileActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    FILTER_DATA = (FilterData) data.getSerializableExtra("data");
                    SharedPreferenceHelper.saveString("filter", JSON.toJSONString(FILTER_DATA));
                    refreshData();
            }
        }

    }
}
