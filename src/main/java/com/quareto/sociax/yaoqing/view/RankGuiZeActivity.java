/*
 * Shows rules text from the server in a WebView, with a wait dialog while it loads. The intent's
 * type extra picks the source: 2 fetches the comment rules and any other value the general rules,
 * on a background thread. The raw response is posted to TaskHandler as message 101. The handler
 * closes the dialog, reads the content field from the JSON, makes every img full width and loads
 * the HTML with the API host as base URL.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RankGuiZeActivity extends BaseActivity {


    private int type;
    private WebView webView;
    private SmallDialog smallDialog;
    private String content;

    /**
     * Created during field setup on the main thread, so its messages run on the UI thread, where
     * the WebView may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_gui_ze);
        // initView must run before initData because it reads type, which getRules checks.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }

                });
    }

    private void initData() {
        getRules();
    }

    private void getRules() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        if (type == 2) {
            // The request runs off the main thread. On ApiException obj stays null, and the
            // handler's toString() then throws inside its try, leaving the page blank and showing
            // an error message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 101;
                    String dataS = null;
                    try {
                        dataS = new Api.Auction().getCommentRules();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = dataS;
                    mHandler.sendMessage(msg);
                }
            }).start();
        } else {
            // Same flow as the comment-rules branch, against the general rules endpoint.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 101;
                    String dataS = null;
                    try {
                        dataS = new Api.Auction().getRules();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = dataS;
                    mHandler.sendMessage(msg);
                }
            }).start();

        }
    }

    private void initView() {
        // A missing extra gives 0, which takes the general-rules branch.
        type = getIntent().getIntExtra("type", 0);
        webView = findViewById(R.id.web_view);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 101:
                    try {
                        // msg.obj is the raw response string, and its content field holds the HTML
                        // body.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        content = jsonObject.getString("content");
                        Document doc = Jsoup.parse(content);
                        // Every img gets style width:100%, which replaces any style it had, so
                        // wide images shrink to the WebView's width.
                        Elements elements = doc.getElementsByTag("img");
                        if (elements.size() != 0) {
                            for (Element element : elements) {
                                element.attr("style", "width:100%");
                            }
                        }


                        String s = doc.toString();

                        // Using the API host as base URL lets relative image and link paths in the
                        // HTML resolve against the server.
                        webView.loadDataWithBaseURL(Api.getHost(), s, "text/html", "utf-8", null);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(RankGuiZeActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
