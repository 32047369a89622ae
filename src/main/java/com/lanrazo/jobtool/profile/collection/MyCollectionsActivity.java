/*
 * Shows the user's collected position articles in a pull-to-refresh list with a search box above
 * it. Start-up, pull-down refresh and any returning activity result reload page 1 through
 * initData. Each text edit cancels the pending request and replaces the rows with either a keyword
 * search or page 1. With no accepted keyword, stopping at the bottom of the list appends the next
 * page. All these paths share mRequest, mPage and mSearchResult.
 */
package com.lanrazo.jobtool.profile.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.adapter.PositionArticleAdapter;
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.util.StringHelper;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class MyCollectionsActivity extends BaseFragmentActivity {
    private EditText mSearchEdit;
    private PullToRefreshListView mListView;
    private String mKeyWord;

    private CommonHttpRequest mRequest = null;

    /**
     * Rows shown by mAdapter; replies change this list in place, by clear plus addAll or by addAll
     * alone, and then call notifyDataSetChanged.
     */
    private LinkedList<PositionArticle> mSearchResult;
    /**
     * Next page of the full list to request; every page request sends the current value and then
     * increments it, whether or not that reply succeeds.
     */
    private int mPage = 1;
    public final static int PAGE_NUM = 20;
    private PositionArticleAdapter mAdapter = null;



    /**
     * Captures the generic type LinkedList<PositionArticle>, which a plain class literal cannot
     * express; every request built here uses it.
     */
    private Type mType = new TypeReference<LinkedList<PositionArticle>>() {
    }.getType();

    private TextWatcher mTextWatcher = new TextWatcher() {



        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Drops whatever request is pending (search, paging or refresh alike) before a request
            // for the new text replaces it.
            if (mRequest != null) {
                mRequest.cancel();
                mRequest = null;
            }
            /**
             * 更新数据
             */
            mKeyWord = s.toString();
            mPage = 1;

            // A reply replaces all rows because it answers a new query; a failed reply is ignored
            // and the old rows stay.
            mRequest = new CommonHttpRequest<LinkedList<PositionArticle>>(mType,new HttpResponse.Listener<LinkedList<PositionArticle>>() {

                @Override
                public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
                    if (response.isSuccess()){
                        mSearchResult.clear();
                        mSearchResult.addAll(response.result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            // When checkString accepts the keyword, this is a server search with no paging
            // parameters; otherwise it is page 1 of the full list with limit 20, leaving mPage at
            // 2 for the scroll handler.
            if (StringHelper.checkString(mKeyWord)){
                mRequest.addParam("keyword", mKeyWord);
                mRequest.setAddress("/Collection/get_info_by_keyword");
            }else {
                mRequest.setAddress("/Collection/getList");
                mPage = 1;
                mRequest.addParam("page",mPage++);
                mRequest.addParam("limit", PAGE_NUM);
            }

            sendRequest(mRequest);
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only once scrolling stops, so a fling to the end sends one page request
            // rather than one per scroll callback.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    /**
                     * 判断滚动到底部
                     */
                    if (!StringHelper.checkString(mKeyWord) && (view.getLastVisiblePosition() == (view
                            .getCount() - 1)) && (view.getFirstVisiblePosition() != 0)) {
                        // Reached only with no accepted keyword, the last row visible and the
                        // first row scrolled off, so a list shorter than one screen never pages;
                        // the reply is appended.
                        mRequest = new CommonHttpRequest<>(mType, new HttpResponse.Listener<LinkedList<PositionArticle>>() {
                            @Override
                            public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
                                if (response.isSuccess()){
                                    mSearchResult.addAll(response.result);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        mRequest.setAddress("/Collection/getList");
                        mRequest.addParam("keyword",mKeyWord);
                        // For example, this sends 2 after a fresh load and 3 on the next bottom
                        // stop; a page whose reply fails is not requested again.
                        mRequest.addParam("page",mPage++);
                        mRequest.addParam("limit", PAGE_NUM);
                        sendRequest(mRequest);
                    }
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collections);
        mSearchEdit = (EditText) findViewById(R.id.et_city_name);
        mListView = (PullToRefreshListView) findViewById(R.id.list);

        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchResult = new LinkedList<PositionArticle>();


        mListView.setOnScrollListener(mOnScrollListener);
        // The watcher fires only on edits, so it is called by hand here to send a first request
        // for the box's starting text.
        mTextWatcher.afterTextChanged(mSearchEdit.getText());

        mAdapter = new PositionArticleAdapter(mSearchResult,this);
        mListView.setAdapter(mAdapter);
        mAdapter.hideLike();
        // Pulling from the top calls onRefresh, which reloads page 1; later pages come from the
        // scroll listener.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // initData replaces mRequest, so the next text edit cancels this load rather than the
        // watcher's request above.
        initData();
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    private void initData(){
        // Every reply ends the refresh spinner, success or not; a success replaces the rows, and a
        // failure keeps them and shows the error message.
        mRequest = new CommonHttpRequest<LinkedList<PositionArticle>>(mType, new HttpResponse.Listener<LinkedList<PositionArticle>>() {
                @Override
                public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
                    mListView.onRefreshComplete();
                    if (response.isSuccess()){
                        mSearchResult.clear();
                        mSearchResult.addAll(response.result);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        showToastSafe(response.error.getMessage(),2000);
                    }
                }
            });
        mRequest.setAddress("/Collection/getList");
        mRequest.addParam("keyword", mKeyWord);
        // Sends page 1 and leaves mPage at 2, the next page to fetch.
        mPage = 1;
        mRequest.addParam("page", mPage++);
        mRequest.addParam("limit", PAGE_NUM);
        sendRequest(mRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, reloads page 1.
        initData();
    }
}
