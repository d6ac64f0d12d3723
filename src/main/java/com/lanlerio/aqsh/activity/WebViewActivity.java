/*
 * Shows the web page of the extra URL in a WebView, with the extra TITLE in the title bar when the
 * intent carries one.
 */
package com.lanlerio.aqsh.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;
import com.lanlerio.digmakids2.R;

/**
 * A web page: "URL" shown under the title "TITLE".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("TITLE")) {
            setTitleBarTitle(getIntent().getStringExtra("TITLE"));
        }
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped in the page open inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
