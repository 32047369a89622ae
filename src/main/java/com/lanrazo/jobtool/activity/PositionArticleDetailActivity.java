package com.lanrazo.jobtool.activity;

import com.lanrazo.jobtool.explore.model.PositionArticle;

/**
 * Shows the article of the extra "article": its title and its page.
 */
public class PositionArticleDetailActivity extends WebDetailActivity {
    @Override
    protected void show() {
        PositionArticle article = (PositionArticle) getIntent().getSerializableExtra("article");
        tvTitle.setText(article.title);
        mWebView.loadUrl(article.visitUrl);
    }
}
