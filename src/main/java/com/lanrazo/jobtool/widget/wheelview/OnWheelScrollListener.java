package com.lanrazo.jobtool.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>Wheel is moving - scroll event from one position to another
 * <p>Because scrolling could last for a long time we have 2 methods
 * -<li> onScrollingStarted
 * -<li> onScrollingFinished
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
