/*
 * Lets the user pick a company by typing into a search box, and returns the tapped company to the
 * calling activity as the "data" extra with RESULT_OK. While the box is empty, a list of past
 * searches is shown. Any text switches to the result list, and each edit cancels the pending
 * request and reloads results from the first page. Scrolling to the bottom of a keyword search
 * fetches the next page. Choosing a company saves the typed text at the front of a comma-separated
 * history kept in SharedPreferences.
 */
package com.lanrazo.jobtool.profile.company;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.profile.Company;
import com.lanrazo.jobtool.profile.common.CommonAdapter;
import com.lanrazo.jobtool.profile.common.CommonData;
import com.lanrazo.jobtool.search.history.SearchAutoAdapter;
import com.lanrazo.jobtool.search.history.SearchAutoData;
import com.lanrazo.jobtool.util.StringHelper;
import com.lanrazo.jobtool.widget.listview.SelectListview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CompanySelectActivity extends BaseFragmentActivity implements View.OnClickListener{
    private EditText mSearchEdit;
    private SelectListview mListView;

    private String mKeyWord;

    private CommonHttpRequest mRequest = null;

    /**
     * Shared with mAdapter through setData, so replies update the screen by changing this list and
     * calling notifyDataSetChanged.
     */
    private List<CommonData> mSearchResult;
    private int mPage = 1;
    public final static int PAGE_NUM = 20;
    private CommonAdapter mAdapter;
    private SearchAutoAdapter mSearchAutoAdapter;

    private LinearLayout historyLayout;
    private ListView historyListView;

    /**
     * Used both as the SharedPreferences file name and as the key inside that file.
     */
    public final static String SEARCH_HISTORY = "search_company_history";


    /**
     * Generic type token for parsing replies as LinkedList<Company>; because those rows are added
     * to a List<CommonData>, Company rows are CommonData.
     */
    private Type mType = new TypeReference<LinkedList<Company>>() {
    }.getType();



    private View.OnClickListener mOnClickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the row that CommonAdapter stored under id_data; title rows get no click
            // listener, so only item rows reach here.
            Company data = (Company)v.getTag(R.id.id_data);
            if (data != null){
                Intent intent = new Intent();
                intent.putExtra("data",data);
                // The history entry saved next is the typed text, not the company's name, and
                // blank text is not saved.
                setResult(RESULT_OK, intent);
                /**
                 * 保存搜索历史
                 */
                saveSearchHistory(mSearchEdit.getText().toString().trim());
                finish();
            }
        }
    };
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
            if (mRequest != null) {
                mRequest.cancel();
                mRequest = null;
            }
            /**
             * 更新数据
             */
            mKeyWord = s.toString();


            // Empty text shows the history panel instead of results, but the request below still
            // runs and refills the hidden list.
            if (TextUtils.isEmpty(mKeyWord)){
                historyLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }else {
                historyLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            mPage = 1;
            mRequest = new CommonHttpRequest<LinkedList<Company>>(mType,new HttpResponse.Listener<LinkedList<Company>>() {

                @Override
                public void onResponse(HttpResponse<LinkedList<Company>> response) {
                    // A reply replaces all rows; a failed reply leaves the previous rows in place.
                    if (response.isSuccess()){
                        mSearchResult.clear();
                        mSearchResult.addAll(response.result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            // With text, this is a keyword search for page 1 (for example keyword=ab, page=1,
            // limit=20); without text, it is the plain company list with only the limit.
            if (s.length() > 0){
                mRequest.setAddress("/Company/get_info_by_keyword");
                mRequest.addParam("keyword",mKeyWord);
                mRequest.addParam("page",mPage);
            }else {
                mRequest.setAddress("/Company/get_list");
            }
            mRequest.addParam("limit", PAGE_NUM);
            sendRequest(mRequest);
        }
    };

    private SelectListview.OnScrolToBottomListener mOnScrolToBottomListener = new SelectListview.OnScrolToBottomListener() {


        @Override
        public void onScrollToBottom() {
            // Paging applies only to keywords that checkString accepts; the plain list loaded for
            // empty text is never extended.
            if (StringHelper.checkString(mKeyWord)){
                // An earlier page request still running is cancelled, so a text edit cancels
                // the only one left.
                if (mRequest != null) {
                    mRequest.cancel();
                }
                mRequest = new CommonHttpRequest<LinkedList<Company>>(mType, new HttpResponse.Listener<LinkedList<Company>>() {
                    @Override
                    public void onResponse(HttpResponse<LinkedList<Company>> response) {
                        if (response.isSuccess()){
                            mPage++;
                            mSearchResult.addAll(response.result);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mRequest.setAddress("/Company/get_info_by_keyword");
                mRequest.addParam("keyword",mKeyWord);
                // mPage holds the last page fetched and advances when the next one arrives, so the
                // first scroll after new text asks for page 2, and a failed page is asked again.
                mRequest.addParam("page", mPage + 1);
                mRequest.addParam("limit", PAGE_NUM);
                sendRequest(mRequest);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_select);
        mSearchEdit = (EditText) findViewById(R.id.et_city_name);
        mListView = (SelectListview) findViewById(R.id.list);
        historyListView = (ListView) findViewById(R.id.search_history);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        mAdapter = new CommonAdapter(this);
        mListView.setAdapter(mAdapter);
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchResult = new LinkedList<CommonData>();
        mAdapter.setData(mSearchResult);
        mListView.setOnScrollToBottomListener(mOnScrolToBottomListener);
        mAdapter.setOnClickListener(mOnClickListenr);

        // Starts on the history panel, and no request is sent until the text first changes.
        historyLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        mSearchAutoAdapter = new SearchAutoAdapter(this, -1, this, 2);
        historyListView.setAdapter(mSearchAutoAdapter);

        // Putting a history entry into the box fires mTextWatcher, which switches to the result
        // list and runs the search.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(i);
                mSearchEdit.setText(data.getContent());
            }
        });
    }

    /*
    保存搜索历史
     */
    private void saveSearchHistory(String searchContent){
        searchContent = searchContent.trim();
        if(searchContent.length() < 1){
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, 0);
            String longHistory = sp.getString(SEARCH_HISTORY, "");
            // History is one string with each entry followed by a comma; split drops the trailing
            // empty piece, so "a,b," yields [a, b].
            String tmpHistory[] = longHistory.split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
            if(history.size() > 0){
                int i = 0;
                // Removes only the first equal entry before reinserting the search at the front,
                // so a repeated search moves to the top: stored "a,b," plus "b" gives [b, a].
                for( i = 0; i < history.size(); i++){
                    if(searchContent.equals(history.get(i))){
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, searchContent);
            }
            if(history.size() > 0){
                StringBuilder sb = new StringBuilder();
                // Writes at most the 20 newest entries, each with a trailing comma, for example
                // "b,a,"; older entries are dropped.
                for(int i = 0; i < history.size() && i < 20; i++){
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
            }else {
            sp.edit().putString(SEARCH_HISTORY, searchContent + ",").commit();
        }
    }
}
