/*
 * Shows articles in six categories picked by a radio group, keeping a cached list and a next page
 * number for each category across category switches and view recreation. curPage indexes type,
 * pages and the cache key, and initData decides between showing the cache and sending a request. A
 * non-pull load of a category with cached items only rebinds the adapter. Otherwise a request goes
 * out, and its reply either prepends newer items on pull-down or appends a page on first load and
 * pull-up. The adapter is then rebuilt over that category's list. A failed pull leaves the list as
 * it was.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.PositionArticleSearchActivity;
import com.lanrazo.jobtool.adapter.PositionArticleAdapter;
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.LinkedList;

public class ExploreArticleFragment extends BaseFragment {

    private RadioGroup group;
    /**
     * Index of the shown category into type and pages; it starts at 0, the first category.
     */
    private int curPage;
    /**
     * Next page to ask for in each category, same order as type; it rises only after a non-empty
     * appended page.
     */
    private int[] pages = {1,1,1,1,1,1};
    private String[] type = {"不限","资讯类","实习类","简历类","面试类","政策类"};
    private PullToRefreshListView listView;
    private Button search;
    private PositionArticleAdapter adapter;
    /**
     * Cache of articles per category name; adapters are built straight over these lists.
     */
    private HashMap<String, LinkedList<PositionArticle>> listArticlesMap = null;
    /**
     * Maps a category name back to its index, so a reply bumps the page of the category it was
     * sent for, not whatever is shown when it arrives.
     */
    private HashMap<String, Integer> map;
    @Override
    public int getRootContentViewId() {
        return R.layout.fragment_explore_articles;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map = new HashMap<>();
        map.put("不限", 0);
        map.put("资讯类", 1);
        map.put("实习类", 2);
        map.put("简历类", 3);
        map.put("面试类", 4);
        map.put("政策类", 5);
        // Kept while the fragment instance lives, so a view created anew shows already loaded
        // articles without new requests.
        if (listArticlesMap == null) {
            listArticlesMap = new HashMap<String, LinkedList<PositionArticle>>();
            for (int i = 0; i < 6; i++) {
                listArticlesMap.put(type[i], new LinkedList<PositionArticle>());
            }
        }
        // The views are wired and the first category loaded on each creation, restored or not.
        initView(view);
        initData(pages[0],type[0],false,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        group = (RadioGroup) view.findViewById(R.id.group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed leaves curPage unchanged, and that category is loaded again.
                switch (checkedId){
                    case R.id.all:
                        curPage=0;
                        break;  //不限
                    case R.id.information:
                        curPage=1;
                        break; //资讯类
                    case R.id.intern:
                        curPage=2;
                        break;  //实习类
                    case R.id.resume:
                        curPage=3;
                        break;  //简历类
                    case R.id.interview:
                        curPage=4;
                        break;  //面试类
                    case R.id.policy:
                        curPage=5;
                        break;  //政策类
                }
                initData(pages[curPage],type[curPage],false,false);
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.position_information_list);
        // BOTH enables the pull-down (refresh) and pull-up (next page) gestures handled below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        search = (Button) view.findViewById(R.id.search_company);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PositionArticleSearchActivity.class);
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for items newer than the first cached one and puts them in front.
                initData(pages[curPage],type[curPage],true,true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page of the shown category and adds it at the end.
                initData(pages[curPage],type[curPage],true,false);
            }
        });
        adapter = new PositionArticleAdapter(listArticlesMap.get(type[curPage]),getActivity());
        listView.setAdapter(adapter);
    }

    private void initData(int page, final String type, final boolean fromPullToRefresh, final boolean isPullDown) {
        // Only a non-pull call with a non-empty cache skips the network; an empty category is
        // always fetched.
        if (!fromPullToRefresh && listArticlesMap.get(type).size() > 0) {
            adapter = new PositionArticleAdapter(listArticlesMap.get(type),getActivity());
            listView.setAdapter(adapter);
        }else {
            CommonHttpRequest<LinkedList<PositionArticle>> mRequest = new CommonHttpRequest<LinkedList<PositionArticle>>(new TypeReference<LinkedList<PositionArticle>>() {
            }.getType(), new HttpResponse.Listener<LinkedList<PositionArticle>>() {
                @Override
                public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
                    if (response.isSuccess()) {
                        // Where the list is scrolled after the reply: on append, the old size, the
                        // first new row (10 cached plus 5 new scrolls to row 10); on prepend, the
                        // count of new items, where the former first item now sits (5 new scrolls
                        // to row 5).
                        int position = listArticlesMap.get(type).size();
                        if (isPullDown) {
                            listArticlesMap.get(type).addAll(0, response.result);
                            position = response.result.size();
                        }else {
                            listArticlesMap.get(type).addAll(response.result);
                        }
                        // A late reply for a category that is no longer shown only fills its cache.
                        if (type.equals(ExploreArticleFragment.this.type[curPage])) {
                            adapter = new PositionArticleAdapter(listArticlesMap.get(type),getActivity());
                            listView.setAdapter(adapter);
                            listView.getRefreshableView().setSelection(position);
                        }
                        // Pull-down never moves the page number; an empty page leaves it, so the
                        // next pull-up asks for the same page again.
                        if (!isPullDown && null != response.result && response.result.size() > 0) {
                            pages[map.get(type)]++;
                        }
                    }else {
                        // A failed first load of the shown category shows an empty list; a failed
                        // pull keeps the cached items on screen.
                        if (!fromPullToRefresh && type.equals(ExploreArticleFragment.this.type[curPage])) {
                            adapter = new PositionArticleAdapter(new LinkedList<PositionArticle>(),getActivity());
                            listView.setAdapter(adapter);
                        }
                    }
                    // Called on every reply, success or not, to end the pull indicator.
                    listView.onRefreshComplete();
                }
            });
            if (isPullDown) {
                mRequest.setAddress("/Post_article/get_info_gt_pcid");
                // Sends the pcid of the first cached article, or an empty string when the category
                // has none.
                mRequest.addParam("pcid",listArticlesMap.get(type).size() > 0 && null != listArticlesMap.get(type).get(0) ? listArticlesMap.get(type).get(0).pcid : "");
            }else {
                mRequest.setAddress("/Post_article/get_list");
                mRequest.addParam("page", page);
            }
            // Every article request carries the token stored in shared preferences.
            mRequest.addParam("token", SharedPreferenceHelper.getString("token"));
            // The first category, type[0], sends no type filter; every other category sends its
            // name.
            if (!type.equals(this.type[0])) {
                mRequest.addParam("type", type);
            }
            ((BaseFragmentActivity)getActivity()).sendRequest(mRequest);
        }
    }
}
