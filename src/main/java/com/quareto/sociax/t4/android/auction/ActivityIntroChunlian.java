/*
 * Shows an artist introduction, passed as HTML in the intro extra, inside a WebView under a
 * back-button title. web_html parses it with Jsoup, sets every img tag's style to width:100% so
 * images fit the view width, and loads the rewritten page.
 */
package com.quareto.sociax.t4.android.auction;

import android.os.Bundle;
import android.webkit.WebView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 艺术家简介
 */
public class ActivityIntroChunlian extends QuaretoAbscractActivity {
    private String intro;
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intro = getIntent().getStringExtra("intro");
        initview();
    }

    private void initview() {
        web_view = (WebView) findViewById(R.id.web_view);
        web_html(intro);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "艺术家简介";
    }

    /**
     * 当wiget显示html文本的时候用这个方法
     */
    private void web_html(String data) {
        Document doc = Jsoup.parse(data);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element element : elements) {
                // Replaces any style the image already had rather than adding to it.
                element.attr("style", "width:100%");
            }
        }
        data = doc.toString();
        // Using Api.getHost as the base URL lets relative image and link paths in the intro
        // resolve against the server.
        web_view.loadDataWithBaseURL(Api.getHost(), data, "text/html", "utf-8", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro_chunlian;
    }
}
