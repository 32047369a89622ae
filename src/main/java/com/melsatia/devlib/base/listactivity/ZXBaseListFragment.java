/*
 * Base fragment for a pull-to-refresh list with load-more paging. Subclasses supply the item
 * binder and the two loaders, and report results through setData and addData. onCreateView builds
 * the adapter, wires the load-more listener, then installs the pull header and starts an automatic
 * refresh. The handler set right after routes each refresh to refreshData. Both result methods end
 * the refresh animation and push the same list object to the adapter.
 */
package com.melsatia.devlib.base.listactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrazo.jobtool.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.melsatia.devlib.base.ZXBaseFragment;
import com.melsatia.devlib.widget.list.ZXRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.LinkedList;
import java.util.List;

public abstract class ZXBaseListFragment extends ZXBaseFragment {

    private ZXRecycleView mRecycleView;
    private ZXBaseListAdapter mAdapter;

    /**
     * One list for the fragment's life; the adapter keeps a reference to it, so it is cleared and
     * refilled rather than replaced.
     */
    private List mData = new LinkedList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout ID of 0 selects the default layout; a custom layout must still contain a
        // ZXRecycleView with id list, or the cast or later calls fail.
        View root = inflater.inflate(getLayoutID() == 0 ? R.layout.qs_base_list_activity : getLayoutID(), null);
        mRecycleView = (ZXRecycleView) root.findViewById(R.id.list);
        // getItemBinder is called once per view creation, so the binder is fixed for that view.
        mAdapter = new ZXBaseListAdapter(getActivity(), getItemBinder());
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setLayoutManager(getLayoutManager());
        mRecycleView.setOnLoadMoreListener(mLoadMoreListener);
        mRecycleView.enableLoadmore();
        refreshingString();


        return root;

    }

    protected abstract ZXViewBinder getItemBinder();

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected ZXRecycleView getRecyclerView() {
        return mRecycleView;
    }

    protected int getLayoutID() {
        return 0;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Replaces all rows with the given list, e.g. after refreshData, and ends the pull animation.
     */
    protected void setData(List<? extends Object> data) {
        mData.clear();
        mData.addAll(data);
        mRecycleView.mPtrFrameLayout.refreshComplete();

        mAdapter.setData(mData);
    }

    /**
     * Clears the load-more guard, so a subclass must call this after loadMoreData, even with an
     * empty list, or every later load-more event is ignored.
     */
    protected void addData(List<? extends Object> data) {
        isLoadingMore=false;
        mRecycleView.mPtrFrameLayout.refreshComplete();
        mData.addAll(data);
        mAdapter.setData(mData);
    }

    /**
     * The StoreHouseHeader is set as the header view and also added as a UI handler, so it
     * animates with the pull progress.
     */
    private void refreshingString() {
        StoreHouseHeader storeHouseHeader = new StoreHouseHeader(getContext());
        storeHouseHeader.initWithString("loading");
        mRecycleView.mPtrFrameLayout.setHeaderView(storeHouseHeader);
        mRecycleView.mPtrFrameLayout.addPtrUIHandler(storeHouseHeader);


        mRecycleView.mPtrFrameLayout.autoRefresh(false);
        mRecycleView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               refreshData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is scrolled to its top, per the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }
    /**
     * Set when a load-more starts and cleared only in addData.
     */
    private boolean isLoadingMore;
    private UltimateRecyclerView.OnLoadMoreListener mLoadMoreListener = new UltimateRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore(int itemsCount, int lastPosition) {
            // Drops repeated load-more callbacks while one is pending.
            if (!isLoadingMore) {
                isLoadingMore=true;
                loadMoreData();
            }

        }
    };


}
