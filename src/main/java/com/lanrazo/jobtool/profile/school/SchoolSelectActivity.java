/*
 * Lets the user pick a school and hands it back to the caller: tapping a row returns that
 * SchoolData as the "data" extra with RESULT_OK and finishes. The adapter is bound once to
 * mSearchResult. While the search box has text, that list holds keyword search results; otherwise
 * refresh() rebuilds it as the hot-schools section followed by the nearby-schools section. Hot
 * schools are requested in onCreate and nearby schools once LocationUtil reports a city, and each
 * edit of the search box cancels the pending keyword request and starts a new one.
 */
package com.lanrazo.jobtool.profile.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.data.CommonTitleData;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.util.LocationUtil;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SchoolSelectActivity extends BaseFragmentActivity {
    private SelectListview mListView;
    private CommonAdapter mAdapter;
    private EditText mSearchEdit;
    private LocationUtil mLocationUtil;
    /**
     * The keyword request in flight, kept so the next edit can cancel it before its response
     * overwrites newer results.
     */
    private CommonHttpRequest mRequest = null;
    private CommonHttpRequest mLbsRequest = null;
    private CommonHttpRequest mHotRequest = null;
    private int mPage = 1;
    /**
     * The anonymous TypeReference subclass captures the full generic type LinkedList<SchoolData>,
     * which fastjson needs to build SchoolData elements; a plain class literal would lose the
     * element type to erasure.
     */
    private Type mType = new TypeReference<LinkedList<SchoolData>>() {
    }.getType();
    private String mKeyWord;
    /**
     * Adapter's backing list, passed to setData once; later updates clear and refill this same
     * list and then call notifyDataSetChanged.
     */
    private List<CommonData> mSearchResult;
    private List<CommonData> mLocationResult;
    /**
     * Input and output of refreshSchool: the schools in mListResult get pinyin keys, and
     * mSortResult receives a 学校 title row followed by them.
     */
    private List<SchoolData> mListResult;
    private List<CommonData> mSortResult;
    private List<CommonData> mHotResult;
    /**
     * Pinyin output format set in onCreate (uppercase, tone digits, ü as a Unicode character) and
     * used by refreshSchool.
     */
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    private String mCityName;
    public static final int PAGE_NUM = 50;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows carry their item under R.id.id_data; SchoolData is Serializable, which lets it
            // travel as an Intent extra.
            SchoolData item = (SchoolData)v.getTag(R.id.id_data);
            Intent intent = new Intent();
            intent.putExtra("data",item);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_select);

        mSearchEdit = (EditText) findViewById(R.id.et_city_name);
        mListView = (SelectListview) findViewById(R.id.list);
        mAdapter = new CommonAdapter(this);
        mListView.setAdapter(mAdapter);
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchResult = new LinkedList<CommonData>();
        mLocationResult = new LinkedList<CommonData>();
        mListResult = new LinkedList<SchoolData>();
        mSortResult = new LinkedList<CommonData>();
        mHotResult = new LinkedList<CommonData>();
        // 开始显示的是所有的信息
        mAdapter.setData(mSearchResult);
        mListView.setOnScrollListener(mOnScrollListener);
        // Starts the location lookup; the nearby request is only built later, from the callback.
        getLocation();
        mAdapter.setOnClickListener(mOnClickListener);
        // Runs the watcher once with the initial text so mKeyWord is set and, for an empty box,
        // refresh() draws the still-empty sections.
        mTextWatcher.afterTextChanged(mSearchEdit.getText());

        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        mHotRequest = new CommonHttpRequest<LinkedList<SchoolData>>(mType, new HttpResponse.Listener<LinkedList<SchoolData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<SchoolData>> response) {
                if (response.isSuccess()) {
                    CommonTitleData mData = new CommonTitleData();
                    // A CommonTitleData with mMode 1 heads the section; the list is cleared first
                    // so a repeated response replaces it rather than duplicating it.
                    mData.mMode = 1;
                    mData.mKey = "热门学校";
                    mHotResult.clear();
                    mHotResult.add(mData);
                    mHotResult.addAll(response.result);
                    // The results are stored even during a search; refresh() only draws them while
                    // the search box is empty.
                    refresh();
                }
            }
        });
        mHotRequest.setAddress("/School/get_hot_list");
        mHotRequest.addParam("limit", 100);
        // mCityName holds whatever the location callback has set by this point and is null if it
        // has not run yet.
        mHotRequest.addParam("cityname", mCityName);
        sendRequest(mHotRequest);
    }

    public void getLocation()
    {
        // The listener and LocationUtil are created once; each call asks for a fresh fix, and each
        // result sends a new nearby request for the reported city with limit 400.
        if(mLocationUtil == null){
            LocationUtil.LocationListener listener = new LocationUtil.LocationListener() {

                @Override
                public void getLocationResult(String city, Double geoLat, Double geoLng) {
                    mCityName= city;
                    mLbsRequest = new CommonHttpRequest<LinkedList<SchoolData>>(mType, new HttpResponse.Listener<LinkedList<SchoolData>>() {
                        @Override
                        public void onResponse(HttpResponse<LinkedList<SchoolData>> response) {
                            if (response.isSuccess()) {
                                CommonTitleData mData = new CommonTitleData();
                                mData.mMode = 1;
                                mData.mKey = "附近学校";
                                mLocationResult.clear();
                                mLocationResult.add(mData);
                                mLocationResult.addAll(response.result);
                                refresh();
                            }
                        }
                    });
                    mLbsRequest.setAddress("/School/get_nearlist");
                    mLbsRequest.addParam("limit", 400);
                    mLbsRequest.addParam("cityname", mCityName);
                    sendRequest(mLbsRequest);

                }
            };
            mLocationUtil = new LocationUtil(this,listener);
        }
        mLocationUtil.location();
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mRequest != null) {
                mRequest.cancel();
                mRequest = null;
            }
            // mKeyWord is what refresh() checks: any text stops it from replacing keyword results
            // with the hot and nearby sections.
            mKeyWord = s.toString();
            mPage = 1;
            if (s.length() > 0) {
                mRequest = new CommonHttpRequest<LinkedList<SchoolData>>(mType, new HttpResponse.Listener<LinkedList<SchoolData>>() {
                    @Override
                    public void onResponse(HttpResponse<LinkedList<SchoolData>> response) {
                        if (response.isSuccess()) {
                            mSearchResult.clear();
                            mSearchResult.addAll(response.result);
                            // Search results replace the list with no title row, up to PAGE_NUM
                            // (50) entries.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mRequest.setAddress("/School/get_nearlist_by_keyword");
                mRequest.addParam("keyword", mKeyWord);
                mRequest.addParam("limit", PAGE_NUM);
                sendRequest(mRequest);
            }else{
                // Clearing the box restores the hot and nearby sections from their stored lists
                // without a new request.
                refresh();
            }
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };



    public void refreshSchool(){
        mSortResult.clear();
        // Each school gets a comma-separated pinyin string of its name for compareTo; if the
        // format combination is rejected, it falls back to ZZ.
        for (SchoolData day : mListResult) {
            try {
                day.pinyin = PinyinHelper.toHanyuPinyinString(day.name, format, ",");
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                day.pinyin = "ZZ";
            }
        }
        CommonTitleData mData = new CommonTitleData();
        mData.mMode = 1;
        mData.mKey = "学校";
        mSortResult.add(mData);
        mSortResult.addAll(mListResult);
    }

    private void refresh(){
        // The hot section comes first, then nearby. Rebuilding both each time keeps this order
        // whichever response arrives first. A keyword search's results stay while there is text.
        if (!TextUtils.isEmpty(mKeyWord)) {
            return;
        }
        mSearchResult.clear();
        mSearchResult.addAll(mHotResult);
        mSearchResult.addAll(mLocationResult);

        mAdapter.notifyDataSetChanged();
    }

}
