/*
 * Displays an HTML string passed in the "data" extra in a WebView. Before loading, Jsoup sets
 * every img element to full width, and Api.getHost() is used as the base URL so relative
 * references resolve against that host.
 */
package com.quareto.sociax.verify.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//最新规则
public class NewRulesActivity extends BaseActivity {

    private ImageView backIv;
    private WebView     web_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rules);
        initView();
        initListenner();
    }

    private void initListenner() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void web_html(String webHtml) {
        Document doc = Jsoup.parse(webHtml);
        Elements allImageElements = doc.getElementsByTag("img");
        if (allImageElements.size() != 0) {
            for (Element element : allImageElements) {
                // Setting the style attribute replaces any inline style the image already had, so
                // its own width or height rules are lost.
                element.attr("style", "width:100%");
            }
        }
        // Jsoup serializes a whole document, adding html, head and body around a plain fragment.
        String html  = doc.toString();
        web_view.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        web_view = findViewById(R.id.web_view);
        String data = getIntent().getStringExtra("data");
        // A null or empty extra skips loading, so the WebView stays blank.
        if (!StringUtils.isEmpty(data)) {
            web_html(data);
        }
    }
}
