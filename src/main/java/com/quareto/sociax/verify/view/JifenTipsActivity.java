/*
 * Fetches the points help text from the server on a worker thread and shows it in a WebView.
 * TaskHandler receives the raw response on the main thread, reads its "tips" field as HTML, forces
 * every image to the page width with Jsoup, and loads the result against the API host.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//积分帮助
public class JifenTipsActivity extends BaseActivity{
    private ImageView backIv;
    private WebView webView;
    private SmallDialog smallDialog;
    /**
     * Built on the main thread at construction, so its messages run on the main looper where the
     * WebView can be updated.
     */
    private TaskHandler mHandler = new TaskHandler();
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_tips);
        initView();
        initData();
    }

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed request leaves obj null; the handler then only dismisses the dialog and
                // the WebView stays blank.
                Message msg = new Message();
                msg.what = 816;
                try {
                    msg.obj = new Api.Public().getHelpTips();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        webView = (WebView) findViewById(R.id.web_view);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 816:
                    //列表数据
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // getString throws JSONException when "tips" is absent, which the
                            // catch below absorbs, again leaving the page empty.
                            content = jsonObject.getString("tips");
                            Document document = Jsoup.parse(content);
                            Elements imgElements = document.getElementsByTag("img");

                            if (imgElements.size() != 0) {
                                for (Element imgElement : imgElements) {
                                    // Overwrites any existing inline style on the image rather
                                    // than adding to it, so each image scales to the WebView
                                    // width.
                                    imgElement.attr("style", "width:100%");
                                }
                            }

                            String html = document.toString();
                            // Using the API host as base URL lets relative links and image paths
                            // in the tips HTML resolve against the server.
                            webView.loadDataWithBaseURL(Api.getHost(), html,"text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
