/*
 * Shows the HTML passed as the "html" extra in a WebView. Jsoup first sets every image to full
 * width, and relative links resolve against `Api.getHost()`.
 */
package com.quareto.sociax.t4.android.withdraw;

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

public class ActivityWithdrawHelp extends QuaretoAbscractActivity {

    private WebView wv_net;
    private String html;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wv_net = (WebView)findViewById(R.id.wv_net);
        html=getIntent().getStringExtra("html");
        // the help text may not have been loaded yet
        if (html == null) {
            // Gives Jsoup a non-null input, so an empty page is shown instead.
            html = "";
        }

        Document doc = Jsoup.parse(html);
        //获取到doc中的img元素，设置style
        Elements tags = doc.getElementsByTag("img");
        if (tags.size()!=0){
            for(Element element : tags){
                // Replaces any existing inline style on the image, so its other style rules are
                // lost.
                element.attr("style","width:100%");
            }
        }
        String newhtml = doc.toString();
        // The base URL lets relative image and link paths in the help text resolve against the API
        // host.
        wv_net.loadDataWithBaseURL(Api.getHost(),newhtml, "text/html", "utf-8", null);
    }
    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle lat = new LeftAndRightTitle(R.drawable.img_back, this);
        return lat;
    }

    @Override
    public String getTitleCenter() {
        return "帮助";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_help;
    }
}
