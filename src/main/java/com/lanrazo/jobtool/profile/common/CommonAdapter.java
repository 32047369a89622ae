/*
 * Feeds CommonData rows to a PinnedSectionListView, building item rows and section titles from
 * separate layouts and keeping titles pinned while scrolling. Callers pass the list with setData
 * and the click listener with setOnClickListener. Each item view carries its row under the id_data
 * tag, so that listener can tell which row was tapped. An item hides its divider when a title or
 * the end of the list comes next.
 */
package com.lanrazo.jobtool.profile.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.lanrazo.jobtool.R;

import java.util.List;

public class CommonAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    /**
     * Kept by reference, so a caller that later changes this list must call notifyDataSetChanged
     * itself.
     */
    private List<CommonData> mData = null;
    private Activity mActivity;
    private View.OnClickListener mOnClickListener;

    public void setData(List<CommonData> data){
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        mOnClickListener =onClickListener;
    }

    public CommonAdapter(Activity activity){
        mActivity =activity;
    }

    @Override
    public int getCount() {
        // With no list set there are zero rows, so getItem and getView are not reached before
        // setData.
        return mData == null ?0:mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    private class ItemHolder{
        public TextView mKeyView;
        public View mSelectedView;
        public View mDiv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonData commonData = (CommonData)getItem(position);
        int type = getItemViewType(position);
        // Looking past the last row returns MODE_TITLE from getItemViewType, so the last item
        // hides its divider too.
        int typeNext = getItemViewType(position + 1);
        if (convertView==null){
            switch (type){
                case CommonData.MODE_ITEM:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.common_item_layout,null);
                    ItemHolder itemHolder = new ItemHolder();
                    itemHolder.mKeyView = (TextView) convertView.findViewById(R.id.text_key);
                    itemHolder.mSelectedView = convertView.findViewById(R.id.selected);
                    itemHolder.mDiv = convertView.findViewById(R.id.div);
                    convertView.setTag(R.id.id_holder,itemHolder);
                    // Attached only when a view is inflated, so setOnClickListener must come
                    // before rows are first drawn; recycled views keep the old listener.
                    convertView.setOnClickListener(mOnClickListener);
                    break;
                case CommonData.MODE_TITLE:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.common_title_layout,null);
                    // Inflating with a null parent discards the layout's own size, so the title
                    // height is set here from default_gap_66.
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mActivity.getResources().getDimensionPixelSize(R.dimen.default_gap_66));
                    convertView.setLayoutParams(lp);
                    break;
            }
        }
        switch (type){
            case CommonData.MODE_ITEM:
                ItemHolder itemHolder = (ItemHolder) convertView.getTag(R.id.id_holder);
                itemHolder.mKeyView.setText(commonData.getKeyString());
                // Rebound on every call because a recycled view still holds the previous row's
                // tag.
                convertView.setTag(R.id.id_data, commonData);
                if (commonData.isSelect){
                    itemHolder.mSelectedView.setVisibility(View.VISIBLE);
                }else {
                    itemHolder.mSelectedView.setVisibility(View.GONE);
                }
                if (typeNext == CommonData.MODE_TITLE){
                    itemHolder.mDiv.setVisibility(View.GONE);
                }else{
                    itemHolder.mDiv.setVisibility(View.VISIBLE);
                }
                break;
            case CommonData.MODE_TITLE:
                TextView titleView = (TextView)convertView.findViewById(R.id.text_key);
                titleView.setText(commonData.getKeyString());
                break;
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return CommonData.MODE_TITLE==viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return position<getCount()?((CommonData)getItem(position)).mMode:CommonData.MODE_TITLE;
    }

    @Override
    public int getViewTypeCount() {
        // Matches MODE_ITEM 0 and MODE_TITLE 1; ListView needs every view type to lie in
        // 0..count-1.
        return 2;
    }


}
