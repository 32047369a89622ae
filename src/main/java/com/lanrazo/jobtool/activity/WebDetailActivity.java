/*
 * Sets up a JavaScript-enabled WebView whose WebViewClient keeps link navigation inside the view,
 * then calls show, which subclasses override to choose the title and the page.
 */
package com.lanrazo.jobtool.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanrazo.jobtool.R;

/**
 * Shows the page of the extra "URL" under the title of the extra "title".
 */
public class WebDetailActivity extends BaseFragmentActivity {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        tvTitle = (TextView) findViewById(R.id.tv_main_title);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Called last, after tvTitle and mWebView are set, since show and its overrides use both.
        show();
    }

    protected void show() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        mWebView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
