/*
 * Runs the article search screen, where each edit of the search box drives a request. Each edit
 * cancels the pending request and starts a new one: a keyword search for page 1 when there is
 * text, or the plain article list when the box is empty. A successful reply replaces
 * mSearchResult. Scrolling to the bottom asks for the next keyword page and appends it. Tapping a
 * result opens the detail screen, records the keyword in a comma-joined preference string, and
 * closes this screen. Tapping a history entry only sets the box text, so the watcher runs the
 * search.
 */
package com.lanrazo.jobtool.activity;

import android.content.Context;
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
import com.lanrazo.jobtool.explore.model.PositionArticle;
import com.lanrazo.jobtool.network.CommonHttpRequest;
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

/**
 * 招聘资讯搜索页
 */
public class PositionArticleSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Shared by the text watcher and the scroll listener; each cancels the held request before
	 * replacing it.
	 */
	private CommonHttpRequest mRequest = null;
	private EditText mSearchEdit;
	public static final int PAGE_NUM = 20;
	private CommonAdapter mAdapter;
	private SelectListview mListView;
	private List<CommonData> mSearchResult;
	private String mKeyWord;
	/**
	 * Last page merged into mSearchResult; reset to 1 on every text change and advanced only by a
	 * successful scroll load.
	 */
	private int mPage = 1;
	/**
	 * The fastjson TypeReference keeps the generic element type so replies parse into
	 * PositionArticle objects.
	 */
	private Type mType = new TypeReference<LinkedList<PositionArticle>>() {
	}.getType();
	private View.OnClickListener mOnClickListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The adapter puts the article in the R.id.id_data tag; a view without it does
			// nothing.
			PositionArticle article = (PositionArticle) v.getTag(R.id.id_data);
			if (article != null) {
				Intent intent = new Intent(PositionArticleSearchActivity.this, PositionArticleDetailActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("article", article);
				intent.putExtras(bd);
				startActivity(intent);
				// The keyword is saved before finish() so that the history write happens while the
				// activity still exists.
				saveSearchHistory(mSearchEdit.getText().toString().trim());
				finish();
			}
		}
	};
	
    //搜索记录 listView
    private ListView historyListView;
    
    private LinearLayout historyLayout;
    
    //搜索历史 adapter
    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public static final String SEARCH_HISTORY = "search_history";

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mRequest != null) {
				mRequest.cancel();
				mRequest = null;
			}

			mKeyWord = s.toString();
			// Empty text shows the history panel instead of results, but a request for the general
			// list is still sent below.
			if (TextUtils.isEmpty(mKeyWord)) {
			    historyLayout.setVisibility(View.VISIBLE);
			    mListView.setVisibility(View.GONE);
			}else {
			    historyLayout.setVisibility(View.GONE);
			    mListView.setVisibility(View.VISIBLE);
			}
			mPage = 1;
			mRequest = new CommonHttpRequest<LinkedList<PositionArticle>>(mType,
					new HttpResponse.Listener<LinkedList<PositionArticle>>() {
						@Override
						public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
							if (response.isSuccess()) {
								// Only a successful reply clears and refills the list; a failed
								// one leaves the previous results showing.
								mSearchResult.clear();
								mSearchResult.addAll(response.result);
								mAdapter.notifyDataSetChanged();
							}
						}
					});
			// Keyword and page are sent only for non-empty text; limit is added in both cases.
			if (s.length() > 0) {
				mRequest.setAddress("/Post_article/get_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage);
			} else {
				mRequest.setAddress("/Post_article/get_list");
			}
			mRequest.addParam("limit", PAGE_NUM);
			sendRequest(mRequest);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_search);

		mSearchEdit = (EditText) findViewById(R.id.et_city_name);
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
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
		
		 historyLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
        mSearchAutoAdapter = new SearchAutoAdapter(this,-1,PositionArticleSearchActivity.this,1);
        historyListView.setAdapter(mSearchAutoAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchAutoData d = (SearchAutoData) mSearchAutoAdapter.getItem(position);
                mSearchEdit.setText(d.getContent());
            }
        });
        
	}

	/**
     * 保存搜索记录(忽略空词，已有的词移到最前)
     * 
     * @param searchKeyWord
     */
    private void saveSearchHistory(String searchKeyWord) {
        
        searchKeyWord = searchKeyWord.trim();

        if (searchKeyWord.length() < 1)
            return;
        
        SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        String longhistory = sp.getString(SEARCH_HISTORY, "");
        // String.split drops trailing empty strings, so the trailing comma added on save does not
        // become an entry.
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
        	for (int i = 0; i < history.size(); i++) {
	            // Removes one earlier copy of the same word, then puts the word first. For
	            // example, stored "a,b,c," with keyword "b" becomes "b,a,c,".
	            if (searchKeyWord.equals(history.get(i))) {
	                history.remove(i);
	                break;
	            }
	        }
        	history.add(0, searchKeyWord);
        }
        
        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                // Keeps at most 20 entries, so the oldest ones fall off the end.
                if (i >= 20) {
                    break;
                }
                
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        }else {
        	sp.edit().putString(SEARCH_HISTORY, searchKeyWord+",").commit();
        }
        
    }
	private SelectListview.OnScrolToBottomListener mOnScrolToBottomListener = new SelectListview.OnScrolToBottomListener() {

		@Override
		public void onScrollToBottom() {
			// Loads more only for a keyword StringHelper.checkString accepts, so the unpaged
			// general list never gets a page 2.
			if (StringHelper.checkString(mKeyWord)) {
				if (mRequest != null) {
					mRequest.cancel();
				}
				mRequest = new CommonHttpRequest<LinkedList<PositionArticle>>(mType,
						new HttpResponse.Listener<LinkedList<PositionArticle>>() {
							@Override
							public void onResponse(HttpResponse<LinkedList<PositionArticle>> response) {
								if (response.isSuccess()) {
									// The page advances only on success, so a failed load asks for
									// the same page again. After page 1, mPage is 1, the request
									// asks for 2, and success sets mPage to 2.
									mPage++;
									mSearchResult.addAll(response.result);
									mAdapter.notifyDataSetChanged();
								}
							}
						});
				mRequest.setAddress("/Post_article/get_info_by_keyword");
				mRequest.addParam("keyword", mKeyWord);
				mRequest.addParam("page", mPage + 1);
				mRequest.addParam("limit", PAGE_NUM);
				sendRequest(mRequest);
			}
		}

	};
}
