/*
 * Degree picker that first fills its list from the string array degree_info and then replaces it
 * with the list from "/Degree/get_list". Both passes apply the same rules to every degree. The
 * degree of the SchoolInfoData passed in the extra "data" is marked as selected. A degree already
 * used by another school entry in the profile is left out, so the same degree is not picked twice.
 * A tap returns the DegreeData in the extra "data" with RESULT_OK.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.MyApplication;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.ProfileActvity;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DegreeSelectActivity extends BaseFragmentActivity {
    private CommonAdapter mAdapter;
    private SelectListview mListView;
    private CommonHttpRequest mRequest;
    private List<CommonData> mSearchResult;
    private Type mType = new TypeReference<LinkedList<DegreeData>>() {}.getType();
    private SchoolInfoData mSchoolData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_select);
        mListView = (SelectListview) findViewById(R.id.list);
        mAdapter = new CommonAdapter(this);
        mListView.setAdapter(mAdapter);
        //学位列表
        String[] items = MyApplication.getInstance().getResources().getStringArray(R.array.degree_info);

        // This is the school entry being edited: its degreeid is marked, and its own entry is
        // exempt from the filter.
        mSchoolData = (SchoolInfoData) getIntent().getSerializableExtra("data");

        List<CommonData> data = new ArrayList<CommonData>(20);
        //如果详细学校信息已经存在了，那么需要过滤学位
        for(String s: items) {
            // Each item needs three comma-separated fields: the id, a middle field not read here,
            // and the name. Any other count is skipped, and a non-numeric first field makes
            // Integer.valueOf throw.
            String[] temp = s.split(",");
            if(temp.length != 3) {
                continue;
            }
            DegreeData itemData = new DegreeData();
            itemData.id = Integer.valueOf(temp[0]);
            itemData.name = temp[2];
            if(mSchoolData!= null && mSchoolData.degreeid == itemData.id) {
                itemData.isSelect = true;
            }
            boolean isadd = true;
            if(ProfileActvity.mProfileData != null && ProfileActvity.mProfileData.school_info != null) {
                for (SchoolInfoData old : ProfileActvity.mProfileData.school_info) {
                    // Example: the profile holds entry 10 with degree 2 and entry 11 with degree
                    // 3, and entry 11 is being edited. Degree 2 is dropped because entry 10 uses
                    // it, while degree 3 stays because it is the edited entry's own.
                    if (old.degreeid == itemData.id && itemData.id != mSchoolData.degreeid) {
                        //如果id包含就表示不添加
                        if(mSchoolData.id != old.id) {
                            isadd = false;
                        }
                    }
                }
            }
            if(isadd) {
                data.add(itemData);
            }
        }
        // Filled only from the network response; until then the adapter shows the local list.
        mSearchResult = new LinkedList<CommonData>();
        mAdapter.setData(data);
        mAdapter.setOnClickListener(mOnClickListener);
        initData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DegreeData data = (DegreeData) v.getTag(R.id.id_data);
            Intent i = new Intent();
            i.putExtra("data", data);
            setResult(RESULT_OK,i);
            DegreeSelectActivity.this.finish();
        }
    };

    private void initData(){
        mRequest = new CommonHttpRequest(mType, new HttpResponse.Listener<LinkedList<DegreeData>>() {
            @Override
            public void onResponse(HttpResponse<LinkedList<DegreeData>> response) {
                if (response.isSuccess()) {
                    // Filtered degrees are removed through the iterator, so the response list
                    // shrinks while it is walked.
                    Iterator<DegreeData> it = response.result.iterator();
                    while (it.hasNext()){
                        DegreeData item = it.next();
                        if(mSchoolData!= null && mSchoolData.degreeid == item.id) {
                            item.isSelect = true;
                        }
                        if(ProfileActvity.mProfileData.school_info != null) {
                            for (SchoolInfoData old : ProfileActvity.mProfileData.school_info) {
                                if (old.degreeid == item.id && item.id != mSchoolData.degreeid) {
                                    //如果id包含就表示不添加
                                    if(mSchoolData.id != old.id) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                    }
                    // mSearchResult starts empty, so after the response the adapter shows only the
                    // server's list and no longer the local one.
                    mSearchResult.addAll(response.result);
                    mAdapter.setData(mSearchResult);
                }
            }
        });
        mRequest.setAddress("/Degree/get_list");
        sendRequest(mRequest);
    }
}
