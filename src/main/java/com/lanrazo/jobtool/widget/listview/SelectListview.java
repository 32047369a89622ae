package com.lanrazo.jobtool.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.hb.views.PinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Wraps the list's scroll events so it can pause image loading while the list moves and report
 * when scrolling stops at the end of the data. init installs one internal listener through the
 * superclass, and setOnScrollListener only stores the caller's listener. The internal listener
 * forwards each event to that stored listener first, so both keep working.
 */
public class SelectListview extends PinnedSectionListView {

    private AbsListView.OnScrollListener mOnScrollListener ;
    private OnScrolToBottomListener mOnScrollToBottomListener ;



    public interface OnScrolToBottomListener{
        public void onScrollToBottom();
    }


    public SelectListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Does not call super, so the internal listener set in init stays attached.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnScrollToBottomListener(OnScrolToBottomListener l){

        mOnScrollToBottomListener = l;
    }

    private void init() {

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ( mOnScrollListener != null ){
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // The bottom is checked only when the list comes to rest, not on every onScroll
                // call.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 判断滚动到底部
                    if ( view.getLastVisiblePosition() == (view.getCount() - 1) && mOnScrollToBottomListener != null) {
                        // Skips lists whose items all fit on screen. With 5 items all visible, the
                        // first visible position is 0 and nothing fires; with 20 items showing
                        // positions 12 to 19, it fires.
                        if(view.getFirstVisiblePosition()!=0){
                            mOnScrollToBottomListener.onScrollToBottom();
                        }
                    }
                    //等待翻到停止是支持Load图片~
                    ImageLoader.getInstance().resume();
                }else{
                    //开始翻页的时候停止Load图片~
                    ImageLoader.getInstance().pause();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if ( mOnScrollListener != null ){
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }



}
