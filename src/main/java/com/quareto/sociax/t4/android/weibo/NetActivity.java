/*
 * Opens the address from the "url" extra in an embedded WebView with JavaScript enabled. Because a
 * WebViewClient is set, pages that are followed load inside this view instead of being handed to
 * an external browser. The title centre is left empty.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import cn.zhenji.R;

/**
 * 网页：打开 extra "url" 给的地址（广告、首页入口的链接），链接在本页内跳转。
 */
public class NetActivity extends QuaretoAbscractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.p5_wv_net);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link navigation would be passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_net;
    }

    @Override
    public String getTitleCenter() {
        return "";
    }
}
