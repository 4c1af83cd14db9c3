/*
 * Renders an HTML string passed in the data extra inside a WebView, after rewriting every img tag
 * with a full-width style so images fit the screen width.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveGuizeActivity extends BaseActivity {

    private String data;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_guize_activitu);
        initView();
    }

    private void initView() {
        data = getIntent().getStringExtra("data");
        webView = findViewById(R.id.web_view);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With empty or missing data nothing is loaded and the view stays blank.
        if (ObjectUtils.isNotEmpty(data)) {
            Document parse = Jsoup.parse(data);
            Elements img = parse.getElementsByTag("img");
            if (img.size() != 0) {
                for (Element element : img) {
                    // Replaces any existing inline style on the image, not just its width.
                    element.attr("style", "width:100%");
                }
            }
            String s = parse.toString();
            // Api.getHost() is the base URL, so relative image and link addresses in the HTML
            // resolve against that host.
            webView.loadDataWithBaseURL(Api.getHost(), s, "text/html", "utf-8", null);
        }
    }
}
