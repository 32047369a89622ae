/*
 * Checks on the Robolectric host that two web screens show the title they are given in the title
 * bar and load the address they are given into their WebView. The first screen takes the title and
 * the address as two string extras. The second takes one serialized article and reads both values
 * from it.
 */
package com.lanrazo.jobtool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.explore.model.PositionArticle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {
    @Test
    public void showsThePageUnderItsTitle() {
        // The extra keys are "title" and "URL", with URL in upper case. setup() runs the activity
        // through create, start and resume, so the page load has already been requested when the
        // asserts run.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
                .putExtra("title", "用户协议").putExtra("URL", "http://app.jobtool.example/agreement.html");
        WebDetailActivity activity = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        // getLastLoadedUrl reports the last address passed to loadUrl, so this checks the
        // requested address and not any fetched content.
        assertEquals("http://app.jobtool.example/agreement.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void showsTheArticleItIsGiven() {
        PositionArticle article = new PositionArticle();
        article.title = "群面的五个技巧";
        article.visitUrl = "http://app.jobtool.example/article/4.html";
        // The whole article goes in one Serializable extra under "article". Its visitUrl is the
        // address the WebView must load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionArticleDetailActivity.class)
                .putExtra("article", article);
        PositionArticleDetailActivity activity = Robolectric.buildActivity(PositionArticleDetailActivity.class, intent).setup().get();
        assertEquals("群面的五个技巧", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(article.visitUrl, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
