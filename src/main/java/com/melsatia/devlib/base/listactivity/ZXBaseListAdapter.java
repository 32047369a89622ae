/*
 * RecyclerView adapter over a plain object list. It hands view-type choice, holder creation and
 * binding to a ZXViewBinder, while UltimateViewAdapter supplies the header and load-more footer
 * rows. getItemViewType adds VIEW_TYPE_BASE to the binder's types, and onCreateViewHolder
 * subtracts it again before asking the binder. getItem undoes the one-row header offset so adapter
 * positions map to mData indexes. The footer stays hidden while the list is empty.
 */
package com.melsatia.devlib.base.listactivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class ZXBaseListAdapter extends UltimateViewAdapter<ZXViewHolder> {

    /**
     * Offset added to every binder view type: binder type 2 becomes 12 here and is handed back to
     * the binder as 2.
     */
    public static int VIEW_TYPE_BASE = 10;

    private ZXViewBinder mBinder;

    /**
     * Held by reference; setData replaces it and redraws the whole list.
     */
    private List<? extends Object> mData = null;

    private Context mContext;

    public ZXBaseListAdapter(Context ctx, ZXViewBinder binder) {
        mBinder = binder;
        mContext = ctx;
    }

    public void setData(List<? extends Object> data) {
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * Used for the header and footer views, whose SimpleViewHolder binds nothing.
     */
    @Override
    public ZXViewHolder getViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    @Override
    public ZXViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // This overload ignores the binder and returns a holder around an empty TextView.
        TextView tv = new TextView(mContext);
        return new SimpleViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ZXViewHolder viewHolder, int i) {
        // Null for the header, the footer and any position outside mData, which sends it to the
        // footer branch.
        Object item = getItem(i);
        if (item != null)
            mBinder.onBindViewHolder(viewHolder, item);
        else if (viewHolder.getItemViewType() == VIEW_TYPES.FOOTER || viewHolder.getItemViewType() == VIEW_TYPES.CHANGED_FOOTER)
            // The load-more footer shows again once the list has data.
            viewHolder.itemView.setVisibility(getAdapterItemCount() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public ZXViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ZXViewHolder holder = null;
        if (viewType == VIEW_TYPES.FOOTER) {

            // customLoadMoreView and customHeaderView are inherited from UltimateViewAdapter; the
            // footer starts hidden when there is no data, matching onBindViewHolder.
            holder = getViewHolder(customLoadMoreView);
            if(getAdapterItemCount()==0)
            holder.itemView.setVisibility(View.GONE);
        } else if (viewType == VIEW_TYPES.HEADER) {

            if (customHeaderView != null) {

                holder = getViewHolder(customHeaderView);
            } else {
                // Without a custom header view, the header type goes to the binder after the same
                // offset subtraction.
                holder = mBinder.onCreateViewHolder(viewGroup, viewType - VIEW_TYPE_BASE);
            }
        } else if (viewType == VIEW_TYPES.CHANGED_FOOTER) {

            holder = getViewHolder(customLoadMoreView);
            if(getAdapterItemCount()==0)
                holder.itemView.setVisibility(View.GONE);
        } else {

            holder = mBinder.onCreateViewHolder(viewGroup, viewType - VIEW_TYPE_BASE);
        }

        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the header and footer are not included.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemViewType(int position) {
        // The base class sorts positions into header, footer and normal; only NORMAL rows are
        // asked of the binder, so binder type 3 becomes 13.
        int viewType = super.getItemViewType(position);

        if (viewType == VIEW_TYPES.NORMAL)
            viewType = VIEW_TYPE_BASE + mBinder.getItemViewType(getItem(position));
        return viewType;
    }

    private Object getItem(int i) {
        // With a header at position 0, adapter position 1 is mData index 0.
        if (customHeaderView != null)
            i--;
        // The header (index -1) and the footer fall outside the range and give null.
        return (mData != null && i >= 0 && i < mData.size()) ? mData.get(i) : null;
    }

    /**
     * Holder for the header and footer views; bindData is a no-op.
     */
    private class SimpleViewHolder extends ZXViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(Object data, Object handler) {

        }
    }

}
