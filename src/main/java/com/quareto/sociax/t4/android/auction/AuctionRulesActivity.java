/*
 * Shows rule text that arrives as HTML in the "content" extra. The HTML is parsed with jsoup,
 * every img element gets a width:100% style so images scale to the view width, and the
 * re-serialised HTML is loaded into a WebView. The back image closes the screen.
 */
package com.quareto.sociax.t4.android.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AuctionRulesActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_rules);
        initView();

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView(){
        webView = (WebView) findViewById(R.id.new_web_view);

        Intent intent = getIntent();
        String article = intent.getStringExtra("content");

        // Jsoup.parse wraps the fragment in a full html/head/body document, and doc.toString()
        // writes that whole document back out.
        Document doc = Jsoup.parse(article);
        Elements pingbis = doc.getElementsByTag("img");
        if (pingbis.size() != 0){
            for (Element pingbi : pingbis) {
                // Setting the style attribute replaces any inline style the image already had.
                pingbi.attr("style","width:100%");
            }
        }
        String content = doc.toString();
        // Api.getHost() is the base URL, so relative image and link paths in the HTML resolve
        // against that host.
        webView.loadDataWithBaseURL(Api.getHost(), content, "text/html", "utf-8", null);
    }
}
