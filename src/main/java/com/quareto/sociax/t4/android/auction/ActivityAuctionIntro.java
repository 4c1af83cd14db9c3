/*
 * Shows an artist introduction passed in the intent as author_desc. The same text is put into a
 * TextView as given and into a WebView as parsed HTML. Before loading, every img element is given
 * an inline width of 100%, and the result is loaded with the API host as base URL so relative
 * links resolve against it.
 */
package com.quareto.sociax.t4.android.auction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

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
 *@describe 艺术家简介
 */
public class ActivityAuctionIntro extends QuaretoAbscractActivity{
    private WebView web_view;
    private String author_desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        author_desc = intent.getStringExtra("author_desc");
        web_view = (WebView) findViewById(R.id.web_view);
        TextView textview = (TextView) findViewById(R.id.textView);
        textview.setText(author_desc);
        //替换WebView图片大小
        Document doc = Jsoup.parse(author_desc);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size()!=0){
            for (Element element : elements) {
                element.attr("style","width:100%");
            }
        }
        String newRules = doc.toString();
        //加载自定义标签数据
        web_view.loadDataWithBaseURL(Api.getHost(), newRules, "text/html", "utf-8", null);
    }
    @Override
    public String getTitleCenter() {
        return "艺术家简介";
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityAuctionIntro.this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_intro;
    }

}
