/*
 * Displays an HTML string passed in the "data" extra inside a WebView, after making every image
 * fill the width. Jsoup parses the markup, and each img element gets style="width:100%", which
 * replaces any style it already had. The rewritten document is then loaded with the API host as
 * its base URL, so relative image and link paths resolve against that host.
 */
package com.quareto.sociax.myorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GuizeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guize);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        WebView web_view = findViewById(R.id.new_web_view);
        TextView title = findViewById(R.id.title);
        title.setText("规则说明");
        // Jsoup wraps a bare fragment in html, head and body elements, so the string serialized
        // below is always a complete document.
        Document document = Jsoup.parse(data);//获取html文档
        Elements elements = document.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element e: elements) {
                e.attr("style", "width:100%");
            }
        }
        String body = document.toString();
        web_view.loadDataWithBaseURL(Api.getHost(),body,"text/html","utf-8", null);
    }
}
