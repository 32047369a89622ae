/*
 * Faculty search screen that filters by the degree of the SchoolInfoData passed in the extra
 * "data". Each text change cancels the pending request and starts a new one from page 1. An empty
 * field queries "/Faculty/get_list", and any other text queries "/Faculty/get_info_by_keyword"
 * with the keyword. Scrolling to the bottom asks the keyword endpoint for the next page and
 * appends it. onCreate calls the watcher once by hand so that the first list loads without typing,
 * and a tap returns the FacultyData in "data" with RESULT_OK.
 */
package com.lanrazo.jobtool.picker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.picker.data.FacultyData;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.lanrazo.jobtool.util.LocationUtil;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class FacultySelectActivity extends BaseFragmentActivity {

    private CommonAdapter mAdapter;
    private EditText mSearchEdit;
    private SelectListview mListView;
    private CommonHttpRequest mRequest = null;
    private List<CommonData> mSearchResult;
    /**
     * Page of the latest keyword request: reset to 1 on each text change and raised before each
     * bottom-scroll request.
     */
    private int mPage = 1;
    /**
     * Page size sent as limit with every request.
     */
    public static final int PAGE_NUM = 20;
    private LocationUtil mLocationUtil;
    private String mCityName;
    private String mKeyWord;
    private SchoolInfoData mData;

    private Type mType = new TypeReference<LinkedList<FacultyData>>() {
    }.getType();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_select);
        mSearchEdit = (EditText) findViewById(R.id.et_city_name);
        mListView = (SelectListview) findViewById(R.id.list);
        mAdapter = new CommonAdapter(this);
        mListView.setAdapter(mAdapter);
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchResult = new LinkedList<CommonData>();
        // This is the adapter's own list, so responses change it in place and only notify.
        mAdapter.setData(mSearchResult);
        mListView.setOnScrollToBottomListener(mOnScroolToBottomListener);

        mData = (SchoolInfoData) getIntent().getSerializableExtra("data");
        mAdapter.setOnClickListener(mOnClickListener);
        // Runs the search once with the current text so that a list is requested as soon as the
        // screen opens.
        mTextWatcher.afterTextChanged(mSearchEdit.getText());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FacultyData data = (FacultyData) v.getTag(R.id.id_data);
            Intent i = new Intent();
            i.putExtra("data", data);
            setResult(RESULT_OK,i);
            FacultySelectActivity.this.finish();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling makes CommonHttpRequest skip parsing and delivery once it sees the flag,
            // so an older search stops feeding the list.
            if (mRequest != null) {
                mRequest.cancel();
                mRequest = null;
            }
            mKeyWord = s.toString();
            mPage = 1;
            mRequest = new CommonHttpRequest(mType, new HttpResponse.Listener<LinkedList<FacultyData>>() {
                @Override
                public void onResponse(HttpResponse<LinkedList<FacultyData>> response) {
                    if (response.isSuccess()) {
                        // A new search replaces the list instead of appending to it.
                        mSearchResult.clear();
                        mSearchResult.addAll(response.result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            if(s.length() > 0) {
                mRequest.setAddress("/Faculty/get_info_by_keyword");
                mRequest.addParam("keyword",mKeyWord);
                mRequest.addParam("page",mPage);
            } else {
                mRequest.setAddress("/Faculty/get_list");
            }

            // Reads mData for both endpoints, so the caller has to pass "data".
            mRequest.addParam("degreeid",mData.degreeid);
            mRequest.addParam("limit",PAGE_NUM);
            sendRequest(mRequest);
        }
    };

    private SelectListview.OnScrolToBottomListener mOnScroolToBottomListener = new SelectListview.OnScrolToBottomListener() {
        @Override
        public void onScrollToBottom() {
            // Reuses mKeyWord, so with an empty field this asks the keyword endpoint with an empty
            // keyword.
            mRequest = new CommonHttpRequest(mType, new HttpResponse.Listener<LinkedList<FacultyData>>() {
                @Override
                public void onResponse(HttpResponse<LinkedList<FacultyData>> response) {
                    if (response.isSuccess()) {
                        // Appended, so each later page lands below the earlier ones.
                        mSearchResult.addAll(response.result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            mRequest.setAddress("/Faculty/get_info_by_keyword");
            mRequest.addParam("keyword",mKeyWord);
            // Pre-increment: the first bottom scroll after a search asks for page 2, and the next
            // one for page 3.
            mRequest.addParam("page",++mPage);
            mRequest.addParam("degreeid",mData.degreeid);
            mRequest.addParam("limit",PAGE_NUM);
            sendRequest(mRequest);
        }
    };
}
