/*
 * Builds the first main tab: a banner carousel, today's schedules, hot schedules and recommended
 * articles, each filled by its own network call once the view exists, plus a city lookup.
 * onViewCreated binds the views first, because all four response handlers and the location
 * callback write to fields that initView sets. Each list loader shows its list when the reply
 * succeeds with a non-empty result, and otherwise hides the list and shows a hint view. The city
 * found by getLocation is saved in shared preferences under "cityName", and getHotSchedule sends
 * that saved value as its "cityname" parameter.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.AddScheduleActivity;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.CompanyDescActivity;
import com.lanrazo.jobtool.activity.ScheduleDetailActivity;
import com.lanrazo.jobtool.adapter.ImageAdapter;
import com.lanrazo.jobtool.adapter.PositionArticleAdapter;
import com.lanrazo.jobtool.adapter.ScheduleMainPageAdapter;
import com.lanrazo.jobtool.constans.Constant;
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.explore.model.ScheduleInMainPage;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.util.LocationUtil;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;
import com.lanrazo.jobtool.widget.MyListViewInScrollView;

import java.util.HashMap;
import java.util.LinkedList;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class MainTabFragment01 extends BaseFragment implements View.OnClickListener {

    /**
     * Banner carousel, sized in initView and filled by getPropagandaData.
     */
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    private MyListViewInScrollView todayScheduleListView;
    private MyListViewInScrollView hotScheduleListView;
    private MyListViewInScrollView articleListView;
    private RelativeLayout noTodayScheduleHint;
    private TextView noHotScheduleHint;
    private TextView noArticleHint;
    /**
     * Non-null only while a lookup is pending. The result callback clears it, so the next
     * getLocation call builds a fresh helper.
     */
    private LocationUtil mLocationUtil;

    @Override
    public int getRootContentViewId() {
        return R.layout.fragment_maintab01;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound and data is loaded on each creation, restored from saved state or not.
        initView(view);
        initData();
        // Runs after initData, so the hot schedule request has already read the previously stored
        // city. A city found here only affects later loads.
        getLocation();
    }

    private void initData() {
        getPropagandaData(false);
        getMySchedule();
        getHotSchedule();
        getArticleRecommend();
    }

    private void getArticleRecommend() {

        // Loads hot articles. The anonymous TypeReference keeps the LinkedList element type at
        // runtime for fastjson parsing. A successful reply with a null or empty result shows the
        // same hint as a failed request.
        CommonHttpRequest<LinkedList<PositionArticle>> request = new CommonHttpRequest<LinkedList<PositionArticle>>(new TypeReference<LinkedList<PositionArticle>>() {
        }.getType(), new HttpResponse.Listener<LinkedList<PositionArticle>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
                if (response.isSuccess()) {
                    if (response.result != null && response.result.size() > 0) {
                        PositionArticleAdapter mAdapter = new PositionArticleAdapter(response.result, getActivity());
                        articleListView.setAdapter(mAdapter);
                        articleListView.setVisibility(View.VISIBLE);
                        noArticleHint.setVisibility(View.GONE);
                    } else {
                        articleListView.setVisibility(View.GONE);
                        noArticleHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    articleListView.setVisibility(View.GONE);
                    noArticleHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every loader sends its request through the host activity, so that activity must be a
        // BaseFragmentActivity or the cast throws ClassCastException.
        request.setAddress("/Post_article/gethot");
        request.addParam("token", SharedPreferenceHelper.getString("token"));
        ((BaseFragmentActivity) getActivity()).sendRequest(request);
    }

    private void getHotSchedule() {
        CommonHttpRequest<LinkedList<ScheduleInMainPage>> request = new CommonHttpRequest<LinkedList<ScheduleInMainPage>>(new TypeReference<LinkedList<ScheduleInMainPage>>() {
        }.getType(), new HttpResponse.Listener<LinkedList<ScheduleInMainPage>>() {
            @Override
            public void onResponse(final HttpResponse<LinkedList<ScheduleInMainPage>> response) {
                if (response.isSuccess()) {
                    if (response.result != null && response.result.size() > 0) {
                        // The adapter and the click handler share response.result, so a row
                        // position is used directly as an index into that list to read the company
                        // id. The third constructor argument is true here and false for today's
                        // list.
                        ScheduleMainPageAdapter mAdapter = new ScheduleMainPageAdapter(response.result, getActivity(), true);
                        hotScheduleListView.setAdapter(mAdapter);
                        hotScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                Intent mIntent = new Intent(getActivity(), CompanyDescActivity.class);
                                mIntent.putExtra("companyid", response.result.get(arg2).companyid);
                                getActivity().startActivity(mIntent);
                            }
                        });
                        hotScheduleListView.setVisibility(View.VISIBLE);
                        noHotScheduleHint.setVisibility(View.GONE);
                    } else {
                        hotScheduleListView.setVisibility(View.GONE);
                        noHotScheduleHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    hotScheduleListView.setVisibility(View.GONE);
                    noHotScheduleHint.setVisibility(View.VISIBLE);
                }
            }
        });
        request.setAddress("/User_schedule/getHotData");
        request.addParam("token", SharedPreferenceHelper.getString("token"));
        // Industry and city come from shared preferences and default to an empty string when
        // nothing is stored. The city is the one getLocation last saved.
        request.addParam("catid", SharedPreferencesUtil.GetSharedPreferences(getActivity()).getString("TargetIndustry", ""));
        request.addParam("cityname", SharedPreferencesUtil.GetSharedPreferences(getActivity()).getString("cityName", ""));
        ((BaseFragmentActivity) getActivity()).sendRequest(request);
    }

    private void getMySchedule() {

        CommonHttpRequest<LinkedList<ScheduleInMainPage>> request = new CommonHttpRequest<LinkedList<ScheduleInMainPage>>(new TypeReference<LinkedList<ScheduleInMainPage>>() {
        }.getType(), new HttpResponse.Listener<LinkedList<ScheduleInMainPage>>() {
            @Override
            public void onResponse(final HttpResponse<LinkedList<ScheduleInMainPage>> response) {
                if (response.isSuccess()) {
                    if (response.result != null && response.result.size() > 0) {
                        // Same pattern as the hot list, except that a row click opens the schedule
                        // detail screen with that entry's sid.
                        ScheduleMainPageAdapter mAdapter = new ScheduleMainPageAdapter(response.result, getActivity(), false);
                        todayScheduleListView.setAdapter(mAdapter);
                        todayScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
                                intent.putExtra("sid", response.result.get(arg2).sid);
                                getActivity().startActivity(intent);
                            }
                        });
                        todayScheduleListView.setVisibility(View.VISIBLE);
                        noTodayScheduleHint.setVisibility(View.GONE);
                    } else {
                        todayScheduleListView.setVisibility(View.GONE);
                        noTodayScheduleHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    todayScheduleListView.setVisibility(View.GONE);
                    noTodayScheduleHint.setVisibility(View.VISIBLE);
                }
            }
        });
        request.setAddress("/User_schedule/getTodayData");
        request.addParam("token", SharedPreferenceHelper.getString("token"));
        ((BaseFragmentActivity) getActivity()).sendRequest(request);
    }

    private void initView(View view) {
        viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Keeps the banner at a fixed aspect by dividing the width by 1.8. For example, a
        // 1080-pixel-wide display gives a 600-pixel-tall banner.
        int logoWidth = display.getWidth();
        int logoHeight = (int) (logoWidth / 1.8f);
        ViewGroup.LayoutParams lp = viewFlow.getLayoutParams();
        lp.width = logoWidth;
        lp.height = logoHeight;
        viewFlow.setLayoutParams(lp);
        indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        // The indicator stays hidden until banner data arrives. A failed or non-zero banner reply
        // leaves it hidden.
        indic.setVisibility(View.GONE);
        todayScheduleListView = (MyListViewInScrollView) view.findViewById(R.id.today_schedule_list);
        hotScheduleListView = (MyListViewInScrollView) view.findViewById(R.id.hot_schedule_list);
        articleListView = (MyListViewInScrollView) view.findViewById(R.id.article_recommend_list);
        noTodayScheduleHint = (RelativeLayout) view.findViewById(R.id.no_today_schedule_hint);
        noHotScheduleHint = (TextView) view.findViewById(R.id.no_hot_schedule_hint);
        noArticleHint = (TextView) view.findViewById(R.id.no_article_recommend_hint);
        // Tapping the hint shown when there is nothing today opens AddScheduleActivity.
        noTodayScheduleHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(getActivity(), AddScheduleActivity.class);
                startActivity(mIntent);

            }
        });
    }

    public void getLocation() {
        // Reuses a pending helper instead of building a second one. In both cases location() is
        // then called on it.
        if (mLocationUtil == null) {
            mLocationUtil = new LocationUtil(getActivity(), new LocationUtil.LocationListener() {
                @Override
                public void getLocationResult(String city, Double geoLat, Double geoLng) {
                    mLocationUtil = null;
                    // The city goes both to the static Constant.cityName and to shared
                    // preferences, where later getHotSchedule calls read it.
                    Constant.cityName = city;
                    SharedPreferencesUtil.GetSharedPreferences(getActivity()).putString("cityName", city);
                }
            });
        }
        mLocationUtil.location();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void getPropagandaData(boolean isShow) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Posts an empty parameter map to the banner endpoint. isShow is passed through to the
        // task, and initData passes false.
        new BasePostLoadDateTask(getActivity(), isShow, "https://app.jobtool.example/index.php/Propaganda/getPropaganda") {
            @Override
            public void getLoadResult(String result) {
                try {
                    JSONObject obj = JSONObject.parseObject(result);
                    // Only code 0 fills the banner; any other code does nothing. A missing code
                    // unboxes null and throws, which the catch below prints along with any parse
                    // error.
                    if (obj.getInteger("code") == 0) {

                        JSONArray dataArray = obj.getJSONArray("data");

                        viewFlow.setAdapter(new ImageAdapter(getContext(), dataArray));
                        viewFlow.setmSideBuffer(dataArray.size()); // 实际图片张数

                        indic.setVisibility(View.VISIBLE);
                        // The indicator is made visible and linked before the auto-play timer is
                        // started with the 6500 span.
                        viewFlow.setFlowIndicator(indic);
                        viewFlow.setTimeSpan(6500);
                        // The start position is the image count times 1000. For example, 4 images
                        // start at position 4000, a multiple of the count far from zero.
                        viewFlow.setSelection(dataArray.size() * 1000); // 设置初始位置
                        viewFlow.startAutoFlowTimer(); // 启动自动播放
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(paramsMap);
    }

}
