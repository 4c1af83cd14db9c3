/*
 * Renders HTML in a WebView from two sources: an "html" intent extra at creation and, when the
 * "type" extra equals "rules", the "html" string of a getCautionConfig reply. That reply is
 * fetched on a background thread and handed to TaskHandler on the main thread. Both paths parse
 * the markup with Jsoup, set every img to full width, and load the result with Api.getHost() as
 * the base URL. When both extras are present, the extra's markup is shown first and is replaced
 * once the fetch returns.
 */
package com.quareto.sociax.t4.android.consumersecurity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityWebView extends QuaretoAbscractActivity  {
    private ImageView image_back;
    private WebView web_view;
    /**
     * Holds the latest markup, taken either from the intent extra or from the fetched reply.
     */
    private String html;
    private TaskHandler mHandler = new TaskHandler();
    public void getAllMedals(final String type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1014;
                Api.Vip vip = new Api.Vip();
                try {
                    message.obj=  vip.getCautionConfig(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1014:
                        if (msg.obj != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                // Here "html" is read as a single string, unlike the array read
                                // for type "assets" on the deposit screen.
                                html = jsonObject.getString("html");
                                Document document = Jsoup.parse(html);
                                Elements elements = document.getElementsByTag("img");
                                if (elements.size() != 0) {
                                    for (Element element : elements) {
                                        // attr replaces the whole style attribute, so any other
                                        // inline styles on the image are dropped.
                                        element.attr("style", "width:100%");
                                    }
                                }
                                String html1 = document.toString();
                                // Using the host as base URL lets relative image and link paths in
                                // the markup resolve against the API server.
                                web_view.loadDataWithBaseURL(Api.getHost(), html1, "text/html", "utf-8", null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Read before initview, because initview renders html at once when it is non-null.
        if(getIntent().hasExtra("html")){
            html = getIntent().getStringExtra("html");
        }
        initview();
        initListener();
        if(getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");
            // Only "rules" starts a fetch, so any other type shows just the extra's markup or an
            // empty page.
            if (type.equals("rules")) {
                getAllMedals(type);
            }
        }
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        web_view = (WebView) findViewById(R.id.web_view);
        if(html!=null){
            Document document = Jsoup.parse(html);
            Elements elements = document.getElementsByTag("img");
            if(elements.size()!=0){
                for (Element element:elements) {
                    element.attr("style","width:100%");
                }
            }
            String html1 = document.toString();
            //直接通过WebView显示HTML代码
            web_view.loadDataWithBaseURL(Api.getHost(), html1, "text/html", "utf-8", null);
        }
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes this screen and returns to the one that started it.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleCenter() {
        // Returns null for the centre title text.
        return null;
    }

}
