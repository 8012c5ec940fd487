/*
 * Shows the shipper-version usage guide by loading a fixed path under the api base into the bound
 * WebView, keeping default WebView settings, so JavaScript stays disabled.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.fenrilio.helper.bound.BoundView;

public class UseInstrActivity extends BaseActivity {

    @BoundView(R.id.web)
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_instr);
        setTitle("货主版使用说明");
         webView.loadUrl(Constants.api() + "interfaces/Webinfo/membergoodinfo");
    }
}
