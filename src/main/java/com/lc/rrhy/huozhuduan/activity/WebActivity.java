/*
 * Displays a web page whose title and URL come from the title and url intent extras. The URL is
 * loaded once, in onCreate, with no extra WebView settings or navigation handling.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.rrhy.huozhuduan.R;
import com.fenrilio.helper.bound.BoundView;

/**
 * 网页: 标题和地址由调用者给出
 */
public class WebActivity extends BaseActivity {

    @BoundView(R.id.web_view)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
