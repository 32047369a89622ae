/*
 * Stand-in for the ViewFlow library (not served): what a ViewFlow tells the indicator that shows
 * which of its views is on screen. Written from the app's callers.
 */
package org.taptwo.android.widget;

import android.view.View;

public interface FlowIndicator {
    void setViewFlow(ViewFlow view);

    void onSwitched(View view, int position);
}
