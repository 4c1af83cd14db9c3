/*
 * Shows a certification agreement as HTML in a WebView. Once the user ticks the consent box and
 * confirms, it moves on to the matching certification flow. The "type" extra picks the title, the
 * agreement text requested from the server and the confirm action: 3 opens the real-name page
 * directly, 4 fetches artist status, and 5 or any other value fetches agent status. Each server
 * call runs on its own worker thread and posts its raw reply to one main-thread handler, keyed by
 * message code 816 (agreement), 100 (artist) or 120 (agent). For 100 and 120 the handler routes on
 * the returned state and closes this screen once a status object parses.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.AgentVerfyDto;
import com.quareto.sociax.verify.model.ArtistPageDataDto;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 用户认证协议页面
 */
public class UserVerActivity extends BaseActivity {

    /**
     * Starts at 3, but initView replaces it with the "type" extra before initData sends it to
     * getUserVer, so a missing extra yields 0, not 3.
     */
    private int type = 3;
    private SmallDialog smallDialog;
    /**
     * Raw agreement HTML, taken from the "data" field of the 816 reply.
     */
    private String content;


    private TaskHandler mHandler = new TaskHandler();
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ver);
        initView();
        initData();
    }

    /**
     * Only this request shows the wait dialog; the artist and agent lookups run without it.
     */
    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    msg.obj = new Api.Public().getUserVer(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts the agent status reply as message 120. If the call throws, msg.obj stays null but the
     * message is still sent.
     */
    private void getAgentPageData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 120;
                try {
                    msg.obj = new Api.Public().getAgentPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private TextView titleTv;
    private WebView webView;
    /**
     * Status codes taken from the caller's extras (default 0) and passed on unchanged to
     * UserVerPageActivity.
     */
    private int agent, artist;

    private void initView() {
        Intent intent = getIntent();
        agent = intent.getIntExtra("agent", 0);
        artist = intent.getIntExtra("artist", 0);
        titleTv = (TextView) findViewById(R.id.title_tv);
        type = intent.getIntExtra("type", 0);
        // Only 3 and 5 get their own titles; 4, 0 and any other value show the artist title.
        if (type == 3) {
            titleTv.setText("实名认证");
        } else if (type == 5) {
            titleTv.setText("代理认证");
        } else {
            titleTv.setText("艺术家认证");
        }
        ImageView finishIv = (ImageView) findViewById(R.id.back_iv);
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        TextView exitTv = (TextView) findViewById(R.id.tv_exit);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkBox is looked up at the end of initView, after this listener is set. That
                // works because no click can arrive before onCreate has returned.
                boolean checked = checkBox.isChecked();
                if (checked) {
                    // Only the real-name branch finishes here at once. The artist and agent
                    // branches wait for their replies, and the handler finishes the screen there.
                    if (type == 3) {
                        Intent intent = new Intent(UserVerActivity.this, UserVerPageActivity.class);
                        intent.putExtra("artist", artist);
                        intent.putExtra("agent", agent);
                        startActivity(intent);
                        finish();
                    } else if (type == 4) {
                        getArtistPageData();
                    } else {
                        getAgentPageData();
                    }
                } else {
                    ToastUtils.showShort("请点击同意按钮");
                }
            }
        });
        checkBox = (CheckBox) findViewById(R.id.check_box);
    }

    /**
     * Same pattern as getAgentPageData, but posts the artist status reply as message 100.
     */
    private void getArtistPageData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Public().getArtistPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message closes the dialog first, whatever its code.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 816:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            content = jsonObject.getString("data");
                            Document document = Jsoup.parse(content);
                            Elements select = document.getElementsByTag("img");
                            // Each img gets style width:100%, replacing any style it had, so
                            // images scale to the WebView's width instead of spilling past it.
                            if (select.size() != 0) {
                                for (Element element : select) {
                                    element.attr("style", "width:100%");
                                }
                            }
                            String string = document.toString();
                            // The API host serves as the base URL, so relative image and link
                            // paths in the agreement resolve against the server. Only
                            // JSONException is caught here; for example, a reply without a "data"
                            // key throws it and leaves the WebView empty.
                            webView.loadDataWithBaseURL(Api.getHost(), string, "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("加载失败");
                    }
                    break;
                case 100:
                    if (msg.obj != null) {
                        try {
                            // State 1 opens ArtistPassActivity and 2 opens VerfySuccessActivity.
                            // States 0, 3 and 4 each open ArtistVerfyActivity with the DTO
                            // re-serialized as "json" plus type 1. Any other state opens nothing,
                            // but the screen still finishes, because finish runs for every parsed
                            // object.
                            ArtistPageDataDto artistPageDataDto = JSON.parseObject(msg.obj.toString(), ArtistPageDataDto.class);
                            if (ObjectUtils.isNotEmpty(artistPageDataDto)) {
                                int state = artistPageDataDto.getState();
                                if (state == 1) {
                                    Intent intent = new Intent(UserVerActivity.this, ArtistPassActivity.class);
                                    startActivity(intent);
                                } else if (state == 2) {
                                    Intent intent = new Intent(UserVerActivity.this, VerfySuccessActivity.class);
                                    startActivity(intent);
                                } else if (state == 0 || state == 3) {
                                    Intent intent = new Intent(UserVerActivity.this, ArtistVerfyActivity.class);
                                    intent.putExtra("json", JSON.toJSONString(artistPageDataDto));
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else if (state == 4) {
                                    Intent intent = new Intent(UserVerActivity.this, ArtistVerfyActivity.class);
                                    intent.putExtra("json", JSON.toJSONString(artistPageDataDto));
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 120:
                    try {
                        // No null check comes before toString here, so a reply that failed to load
                        // throws into the catch and leaves this screen open. A parsed reply routes
                        // like case 100, except that states 0, 3 and 4 open AgentEditActivity.
                        AgentVerfyDto artistPageDataDto = JSON.parseObject(msg.obj.toString(), AgentVerfyDto.class);
                        if (ObjectUtils.isNotEmpty(artistPageDataDto)) {
                            int state = artistPageDataDto.getState();
                            if (state == 1) {
                                Intent intent = new Intent(UserVerActivity.this, ArtistPassActivity.class);
                                startActivity(intent);
                            } else if (state == 2) {
                                Intent intent = new Intent(UserVerActivity.this, VerfySuccessActivity.class);
                                startActivity(intent);
                            } else if (state == 0 || state == 3) {
                                Intent intent = new Intent(UserVerActivity.this, AgentEditActivity.class);
                                intent.putExtra("json", JSON.toJSONString(artistPageDataDto));
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else if (state == 4) {
                                Intent intent = new Intent(UserVerActivity.this, AgentEditActivity.class);
                                intent.putExtra("json", JSON.toJSONString(artistPageDataDto));
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
