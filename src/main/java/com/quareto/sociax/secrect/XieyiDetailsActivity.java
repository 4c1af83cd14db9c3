/*
 * Shows a web page inside the app with a back button and a title bar. onCreate wires the back
 * button to finish, sets up the WebView so pages load inside it, copies each page title into the
 * title bar and loads the URL given in the intent.
 */
package com.quareto.sociax.secrect;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.video.BaseActivity;

/**
 * 服务协议 / 隐私政策页：在 WebView 中打开 extra "url"，标题取网页标题。
 */
public class XieyiDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi_details);
        // Final so the anonymous WebChromeClient below can capture it.
        final TextView tvTitle = (TextView) findViewById(R.id.xieyi_title);
        findViewById(R.id.xieyi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.xieyi_webview);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // Reads the page address from the "url" extra; it is null when the caller did not set that
        // extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
