/*
 * Full-screen popup that shows consumer-protection tips as HTML in a WebView. Building it inflates
 * the layout and at once starts a background request for the "tips" caution config. TaskHandler
 * gets the JSON reply as message 1014, stretches every image to full width with Jsoup and loads
 * the page. The back text and the background area both close the popup.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 消费者保护
 */
public class ConsumerProtectionWindow extends PopupWindow {
    private TextView tv_back;
    private View mMenuView;
    private WebView web_view;
    private RelativeLayout rl_background;
    /**
     * Initialized right after super(context), before the constructor body calls initview. The
     * request started there therefore always has a handler to post to.
     */
    private TaskHandler mHandler= new TaskHandler();
    private Context context;
    public ConsumerProtectionWindow(Context context) {
        super(context);
        this.context = context;
        initview();
    }
    /**
     * Fetches the caution config under key "tips" on a new thread and posts it as message 1014. If
     * the call throws, obj stays null and the WebView is left empty.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what= 1014;
                try {
                    msg.obj = new Api.Vip().getCautionConfig("tips");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void initview(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_consumer_protection, null);

        tv_back = mMenuView.findViewById(R.id.tv_back);
        web_view = mMenuView.findViewById(R.id.web_view);
        rl_background = (RelativeLayout) mMenuView.findViewById(R.id.rl_background);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 点击外部不关闭，窗体可获取焦点
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(00000000);
        // 软键盘弹出时调整窗体大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(dw);
        // The request starts during construction, so the page may load before or after the popup
        // is shown.
        getAllMedals();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the surrounding area also closes the popup, since outside touches are turned off
        // and the window fills the screen.
        rl_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1014:
                    // Only a non-null reply is used. A reply without an "html" string throws
                    // JSONException, which is logged, and nothing is loaded.
                    if (msg.obj != null) {
                        // 图片宽度适配屏幕后载入网页
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            String str = object.getString("html");
                            Document document = Jsoup.parse(str);
                            Elements elements = document.getElementsByTag("img");
                            if (elements.size() != 0) {
                                for (Element element : elements) {
                                    // Overwrites each image's whole inline style so it fits the
                                    // WebView width; for example, img with style="height:50px"
                                    // becomes style="width:100%".
                                    element.attr("style", "width:100%");
                                }
                            }

                            String html = document.toString();
                            // Using the API host as base URL lets relative image and link paths in
                            // the HTML resolve against the server.
                            web_view.loadDataWithBaseURL(Api.getHost(), html,
                                    "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
