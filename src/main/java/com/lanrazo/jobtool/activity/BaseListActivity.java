/*
 * Base screen for a single list with pull-to-refresh and load-more paging. onCreate builds the
 * list, binds a ZXBaseListAdapter to the subclass's item binder and starts a refresh whose handler
 * calls refreshData, while reaching the list's end calls loadMoreData. Subclasses hand results
 * back through setData to replace the list or addData to append to it; both stop the refresh
 * animation and pass the shared mData list to the adapter. A flag keeps at most one loadMoreData
 * call pending until addData runs.
 */
package com.lanrazo.jobtool.activity;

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

public abstract class BaseListActivity extends BaseFragmentActivity {
    protected abstract ZXViewBinder getItemBinder() ;

    private List mData = new LinkedList();
    private ZXRecycleView mRecycleView ;
    private ZXBaseListAdapter mAdapter ;
    /**
     * Page counter starting at 1; nothing in this class reads or advances it, so subclasses own
     * its meaning.
     */
    protected int PAGE_NUM = 1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add Loading More View
        mLoadingMoreLayout = LayoutInflater.from(this).inflate(R.layout.load_more_layout, null);
        // Inflating without a parent drops the XML root's layout params, so full width and
        // wrap-content height are set explicitly for the load-more footer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingMoreLayout.setLayoutParams(lp);

        // A subclass returning 0 from getLayoutID gets the default layout; any other layout must
        // contain a ZXRecycleView with id list for the cast below.
        setContentView(getLayoutID() == 0 ? R.layout.qs_base_list_activity : getLayoutID());
        mRecycleView = (ZXRecycleView) findViewById(R.id.list) ;
        mAdapter = new ZXBaseListAdapter(this,getItemBinder()) ;
        mAdapter.setCustomLoadMoreView(mLoadingMoreLayout);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setLayoutManager(getLayoutManager());
        mRecycleView.setOnLoadMoreListener(mLoadMoreListener);
        mRecycleView.enableLoadmore();
        refreshingString() ;
    }

    protected ZXRecycleView getRecyclerView(){
        return mRecycleView ;
    }

    protected int getLayoutID(){
        return 0 ;
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(this) ;
    }

    protected abstract void refreshData() ;

    protected abstract void loadMoreData() ;

    protected void setData(List<? extends Object> data){
        mData.clear();
        if(data!=null) {
            mData.addAll(data);
        }
        mRecycleView.mPtrFrameLayout.refreshComplete();
        mAdapter.setData(mData);
    }
    protected void addData(List<? extends Object> data){
        // Clearing the flag is what lets the next end-of-list callback call loadMoreData again, so
        // a subclass that never calls addData after a load-more gets no further pages; a null page
        // still clears it.
        isLoadingMore = false ;
        mRecycleView.mPtrFrameLayout.refreshComplete();
        if(data!=null) {
            mData.addAll(data);
        }
        mAdapter.setData(mData);
    }

    private void refreshingString() {
        StoreHouseHeader storeHouseHeader = new StoreHouseHeader(this);
        storeHouseHeader.initWithString("loading");

        mRecycleView.mPtrFrameLayout.setHeaderView(storeHouseHeader);
        mRecycleView.mPtrFrameLayout.addPtrUIHandler(storeHouseHeader);

        mRecycleView.mPtrFrameLayout.autoRefresh(false);
        mRecycleView.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, so a downward
                // swipe inside a scrolled list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                refreshData();

            }
        });
    }
    protected List getData(){
        return mData ;
    }
    private boolean isLoadingMore ;
    private View mLoadingMoreLayout = null ;
    /**
     * The list may report reaching its end several times while scrolling; the flag drops repeats,
     * so three callbacks before a page arrives still yield one loadMoreData call.
     */
    private UltimateRecyclerView.OnLoadMoreListener mLoadMoreListener = new UltimateRecyclerView.OnLoadMoreListener() {

        @Override
        public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
            if(!isLoadingMore) {
                isLoadingMore = true ;
                loadMoreData() ;
            }else{
                return ;
            }
        }
    };
}
