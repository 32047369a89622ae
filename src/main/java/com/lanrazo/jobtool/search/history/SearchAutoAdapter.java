package com.lanrazo.jobtool.search.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrazo.jobtool.activity.PositionArticleSearchActivity;
import com.lanrazo.jobtool.activity.SearchCompanyAndPositionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords a search screen saved, newest first: type 1 the article search, type 2 the
 * company/position search. A maxCount below 0 shows them all. A row is chosen through the list's
 * item click, so the screen's click listener is not put on the rows.
 */
public class SearchAutoAdapter extends BaseAdapter {
    public static final String[] HISTORY = {PositionArticleSearchActivity.SEARCH_HISTORY, SearchCompanyAndPositionActivity.SEARCH_HISTORY};
    private final Context mContext;
    private final List<SearchAutoData> mData = new ArrayList<SearchAutoData>();

    public SearchAutoAdapter(Context context, int maxCount, View.OnClickListener onClickListener, int type) {
        mContext = context;
        String name = HISTORY[type - 1];
        String saved = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
        for (String keyword : saved.split(",")) {
            if (keyword.length() > 0 && (maxCount < 0 || mData.size() < maxCount)) {
                mData.add(new SearchAutoData(keyword));
            }
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(mData.get(position).getContent());
        return convertView;
    }
}
