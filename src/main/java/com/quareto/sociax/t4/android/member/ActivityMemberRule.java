/*
 * Shows an HTML page in a WebView and picks its source from the launching intent. A "desc" string
 * extra is shown directly, an "auction" extra fetches the auction rules, and otherwise the
 * membership agreement is fetched. Fetches run on background threads and post raw results to
 * TaskHandler with what 825 or 1013. The handler reads the "tips2" or "content" field from the
 * JSON, sets each img to width:100% with Jsoup, and loads the page with the API host as its base
 * URL.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 会员规则/关于拍卖活动的说明
 */

public class ActivityMemberRule extends QuaretoAbscractActivity {

    private WebView web_view;
    private String desc;
    private TaskHandler shandler = new TaskHandler();


    /**
     * Fetches the membership agreement; a failed call posts a null obj, which the handler skips,
     * so the page stays blank.
     */
    public void getAllMearl() {
        Runnable shareRunble = new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1013;

                Object object = null;
                try {
                    object = new Api.Vip().getVipAgreement(); // 会员协议
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                shandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(shareRunble);
        thread.start();
    }

    /**
     * Same pattern as getAllMearl, but fetches the auction rules under message code 825.
     */
    public void getAuctionRules() {
        Runnable shareRunble = new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 825;

                Object object = null;
                try {
                    Api.Auction sapi = new Api.Auction();
                    object = sapi.getAuctionRules(); // 拍卖规则
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                shandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(shareRunble);
        thread.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fetch may start before initview binds web_view. Its result reaches the main-thread
        // handler only after onCreate returns, so web_view is already set by then.
        if (getIntent().hasExtra("desc")){
            this.desc = getIntent().getStringExtra("desc");
        }else if (getIntent().hasExtra("auction")) { // 拍卖活动说明
            getAuctionRules();
        }else { // 会员/申请升级/获取规则
            getAllMearl();
        }
        initview();
    }

    private void initview(){
        this.web_view = (WebView) findViewById(R.id.web_view);
        // Only the desc path renders here. When a fetch was started, desc is null and the handler
        // fills the view later.
        if (desc != null&&!desc.equals("")){ // 申请会员规则
            Document doc = Jsoup.parse(desc);
            Elements contentElements = doc.getElementsByTag("img");
            if (contentElements.size() != 0) {
                for (Element element : contentElements) {
                    // Sets the whole style attribute, replacing any style the image had, so images
                    // fit the view width.
                    element.attr("style","width:100%");
                }
            }
            String html = doc.toString();
            // The API host as base URL lets relative image and link paths resolve against it.
            this.web_view.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(R.drawable.img_back,this);
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_rule;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Auction rules come from the "tips2" field of the response object.
                case 825: // 拍卖规则
                    if (msg.obj!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // getString throws JSONException if the key is absent or the body is
                            // not a JSON object; it is printed and the view is left unchanged.
                            String content = jsonObject.getString("tips2");
                            Document doc = Jsoup.parse(content);
                            Elements contentElements = doc.getElementsByTag("img");
                            if (contentElements.size() != 0) {
                                for (Element element : contentElements) {
                                    element.attr("style","width:100%");
                                }
                            }
                            String html = doc.toString();
                            web_view.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // The membership agreement comes from the "content" field and gets the same img
                // width treatment.
                case 1013: // 会员协议
                    if (msg.obj!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String content = jsonObject.getString("content");
                            Document doc = Jsoup.parse(content);
                            Elements contentElements = doc.getElementsByTag("img");
                            if (contentElements.size() != 0) {
                                for (Element element : contentElements) {
                                    element.attr("style","width:100%");
                                }
                            }
                            String html = doc.toString();
                            web_view.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
