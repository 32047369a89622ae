package com.lanrazo.jobtool.trainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class QZWebView extends WebView {
    public QZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Loads the page each time it is given one, so that onPageFinished follows every call.
     */
    public static void loadUrl(QZWebView view, String url) {
        if (url != null) {
            view.loadUrl(url);
        }
    }
}
