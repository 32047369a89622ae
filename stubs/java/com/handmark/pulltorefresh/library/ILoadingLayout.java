/*
 * Stand-in for Android-PullToRefresh (not served): the texts a pull shows. Written from the app's
 * callers.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
