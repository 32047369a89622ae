/*
 * Base fragment that builds a pull-to-refresh recycler list with a load-more footer, and keeps the
 * built root view so a later onCreateView reuses the same list, adapter and data. Subclasses
 * supply the item binder, and may supply a layout and a layout manager. They implement
 * refreshData, which runs when the header refresh begins, and loadMoreData, which runs when the
 * list nears its end. They deliver results through setData or addData. Those two calls stop the
 * refresh animation and clear the loading flag, so another load-more can start only after one of
 * them runs.
 */
package com.lanrazo.jobtool.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrazo.jobtool.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.melsatia.devlib.base.listactivity.ZXBaseListAdapter;
import com.melsatia.devlib.base.listactivity.ZXViewBinder;
import com.melsatia.devlib.widget.list.ZXRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.LinkedList;
import java.util.List;

/**
 * 需要列表展示数据的fragment
 */
public abstract class BaseListFragment extends BaseFragment {

    private ZXBaseListAdapter mAdapter;
    private ZXRecycleView mRecycleView;
    /**
     * The one list handed to the adapter; setData swaps its contents and addData appends, and the
     * adapter is given it again each time.
     */
    private List mData = new LinkedList();
    protected int PAGE_NUM = 1;
    protected abstract void refreshData();
    protected abstract void loadMoreData();

    private View mLoadingMoreLayout = null;

    /**
     * Set when loadMoreData starts and cleared only in setData or addData.
     */
    private boolean isLoadingMore;
    private UltimateRecyclerView.OnLoadMoreListener mLoadMoreListener = new UltimateRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
            // The listener can fire again while the end stays in view; only the first call starts
            // a load until the data comes back.
            if (!isLoadingMore){
                isLoadingMore = true;
                loadMoreData();
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View mRootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoadingMoreLayout = inflater.inflate(R.layout.load_more_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLoadingMoreLayout.setLayoutParams(lp);
        // Built once per fragment instance; a recreated view returns the same root, so the list
        // keeps its items and the auto refresh is not repeated.
        if (mRootView == null) {
            // A layout ID of 0 selects the default layout; a custom layout must still hold a
            // ZXRecycleView with the id list.
            mRootView = inflater.inflate(getLayoutID() == 0 ? R.layout.qs_base_list_activity : getLayoutID(), null);
            mRecycleView = (ZXRecycleView)mRootView.findViewById(R.id.list);

            mAdapter = new ZXBaseListAdapter(getActivity(), getItemBinder());
            mAdapter.setCustomLoadMoreView(mLoadingMoreLayout);

            mRecycleView.setAdapter(mAdapter);
            mRecycleView.setLayoutManager(getLayoutManager());

            mRecycleView.setOnLoadMoreListener(mLoadMoreListener);
            mRecycleView.enableLoadmore();

            refreshingString();
        }
        return mRootView;
    }

    protected abstract ZXViewBinder getItemBinder();

    protected ZXRecycleView getRecyclerView() {
        return mRecycleView;
    }

    protected int getLayoutID() { return 0;}
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    /**
     * Used for a first page or a refresh: the old items are dropped before the new ones are added.
     */
    protected void setData(List<? extends Object> data) {
        isLoadingMore = false;
        mData.clear();
        mData.addAll(data);

        mRecycleView.mPtrFrameLayout.refreshComplete();
        mAdapter.setData(mData);
    }

    /**
     * Used for a further page: new items go after the existing ones.
     */
    protected void addData(List<? extends Object> data) {
        isLoadingMore = false;
        mRecycleView.mPtrFrameLayout.refreshComplete();
        mData.addAll(data);

        mAdapter.setData(mData);
    }

    private void refreshingString() {
        StoreHouseHeader storeHouseHeader = new StoreHouseHeader(getContext());
        storeHouseHeader.initWithString("loading");

        mRecycleView.mPtrFrameLayout.setHeaderView(storeHouseHeader);
        mRecycleView.mPtrFrameLayout.addPtrUIHandler(storeHouseHeader);
        // Starts a refresh without a user pull; when it begins, the handler below calls
        // refreshData to load the first page.
        mRecycleView.mPtrFrameLayout.autoRefresh(false);

        mRecycleView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A pull is accepted only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshData();
            }
        });
    }

}
