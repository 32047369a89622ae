/*
 * Lists provinces fetched from "/Region/province" and returns the tapped one to the caller.
 * mSearchResult is the adapter's own data list, so the response inserts into it and only notifies
 * the adapter. Before display, each entry whose rname equals the profile's rname is flagged as
 * selected. A tap reads the CityData stored under the view tag id_data and returns it in the extra
 * "data" with RESULT_OK, then finishes.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.data.CityData;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.widget.TitleBar;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class CitySelectActivity extends BaseFragmentActivity {
    private CommonAdapter mAdapter;
    private SelectListview mListView;
    private CommonHttpRequest mRequest = null;
    private List<CommonData> mSearchResult;
    /**
     * Generic list type handed to CommonHttpRequest so that data is parsed into a
     * LinkedList<CityData>.
     */
    private Type mType = new TypeReference<LinkedList<CityData>>() {
    }.getType();

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        mListView = (SelectListview) findViewById(R.id.list);

        // Sets the format to uppercase letters, tone digits and the ü character.
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        mAdapter = new CommonAdapter(this);
        mListView.setAdapter(mAdapter);
        mSearchResult = new LinkedList<CommonData>();
        // The adapter keeps this same list, so later changes to it show after
        // notifyDataSetChanged.
        mAdapter.setData(mSearchResult);
        mAdapter.setOnClickListener(mOnClickListener);
        initData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CityData data = (CityData) v.getTag(R.id.id_data);
            Intent i = new Intent();
            i.putExtra("data", data);
            setResult(RESULT_OK,i);
            CitySelectActivity.this.finish();
        }
    };

    private void initData(){
        mRequest = new CommonHttpRequest(mType, new HttpResponse.Listener<LinkedList<CityData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<CityData>> response) {
                if (response.isSuccess()) {
                    // The result is null when data was missing or failed to parse, and the list
                    // then stays as it was.
                    if(response.result == null) {
                        return;
                    }
                    for (CityData data: response.result) {

                        // Reads the static ProfileActvity.mProfileData, so that has to be set
                        // before this screen opens.
                        if(data.rname.equals(ProfileActvity.mProfileData.rname)) {
                            data.isSelect = true;
                        }
                    }
                    // Inserted at index 0, ahead of anything already in the list.
                    mSearchResult.addAll(0,response.result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mRequest.setAddress("/Region/province");
        sendRequest(mRequest);
    }


}
