/*
 * Shows a rules page. On create it opens a waiting dialog and fetches a JSON response on a
 * background thread, then passes the raw string to TaskHandler on the main thread as message 101.
 * The handler closes the dialog and takes the "content" HTML out of the JSON. It sets every img in
 * that HTML to full width with Jsoup and loads the result into the WebView, using the API host as
 * the base URL.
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

//页面功能  邀请好友  奖励规则
public class YjhdGuizeActivity extends BaseActivity {

    private WebView  webView;
    private String content;
    private int type;
    private com.quareto.sociax.t4.component.SmallDialog smallDialog;
    /**
     * Built while the activity is constructed, which happens on the main thread, so the no-arg
     * Handler binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjhd_guize);
        // initView must run before initData, because getRules and the handler rely on smallDialog
        // and webView being set.
        initView();
        initData();
        initListenner();
    }

    // 返回按钮
    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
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
        if(!ObjectUtils.isEmpty(smallDialog)){
            smallDialog.show();
        }
        // The request runs off the main thread because Android forbids network calls there; its
        // result always comes back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String str = null;
                try {
                    str = new Api.Auction().getAwardRules();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // On ApiException str stays null, so msg.obj.toString() in the handler throws and
                // the catch there shows the failure toast.
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        type = getIntent().getIntExtra("type",0);
        webView = findViewById(R.id.web_view);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so the dialog closes for every message, even one that
            // fails to parse.
            if(!ObjectUtils.isEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what){
                case 101:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        content = object.getString("content");
                        //处理content 里面的 img  使其铺满屏
                        Document document = Jsoup.parse(content);
                        Elements elements = document.getElementsByTag("img");
                        if(elements.size() != 0){
                            for (Element img : elements) {
                                // Replaces the whole style attribute, so any inline style is lost;
                                // for example, style="width:300px" becomes width:100%.
                                img.attr("style","width:100%");
                            }
                        }
                        String html = document.toString();
                        // Relative image and link paths in the content resolve against the API
                        // host, and the utf-8 encoding keeps the Chinese text intact.
                        webView.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8",null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(YjhdGuizeActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
