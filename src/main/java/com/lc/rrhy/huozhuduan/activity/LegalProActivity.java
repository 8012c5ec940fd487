/*
 * Shows a static legal-terms screen: onCreate starts the asynchronous layout load through the base
 * class, and the title is set only in onAsyLayoutInit, once that layout is ready.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;

import com.lc.rrhy.huozhuduan.R;

// 法律条款
public class LegalProActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_legal_pro);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("法律条款");
    }
}
