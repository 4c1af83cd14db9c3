/*
 * Lets the user redeem a prize for one reward activity, either by sending a typed redemption code
 * to the server or, for the QR-code kind, by matching the typed code against the one passed in.
 * onCreate copies the intent extras into fields, initview sizes and loads the banner image and the
 * rules page, and initListener wires the redeem button. A server submission runs on a background
 * thread that posts message 607 to TaskHandler. TaskHandler parses the JSON reply and opens the
 * next screen. The rules panel rl_web is shown by the title's right icon and hidden by tapping the
 * panel itself.
 */
package com.quareto.sociax.t4.android.expiry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionAdvertiseTop;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityExpiryVerify extends QuaretoAbscractActivity {

    private Button btn_presentation;    //前往兑奖
    private EditText edit_verificatio;  //验证码
    private EditText ed_expiry_code;    //兑奖码
    private String pic; //轮播图图片
    /**
     * Stays zero unless the vote_id extra is present; it is sent with the code in getAllMedals.
     */
    private int vote_id = 0;
    private String code;
    private String height;
    private String width;
    private String html;
    /**
     * Copied from the type extra, or 0 if absent; on success, 1 leads to ActivityExpiryPunching
     * and any other value leads to ActivityExpiryDetails.
     */
    private int type;
    private int vote_wx_id = 0;
    private FunctionAdvertiseTop fc_ads;
    private ImageView image_ads;
    /**
     * Created as a field during construction, so it is tied to the looper of the thread that
     * builds the activity, and handleMessage runs there rather than on the worker thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Stays 0 when neither id extra is given, and then the redeem button does nothing; if both are
     * given, the later check wins and sets it to 2.
     */
    private int id_type;   //类型   1---兑奖码类型，2---微信二维码类型

    private ImageView image_score_rule; //奖励规则
    private RelativeLayout rl_web;  //显示图文详情
    private WebView web_view;   //webview

    /**
     * Sends the current code and vote_id to the server off the main thread and always posts a 607
     * message; if the call throws, obj stays null, which TaskHandler reports as a failed request.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 607;
                try {
                    msg.obj = new Api.Users().getSubmitCode(code, vote_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra("vote_id")) {
            vote_id = getIntent().getIntExtra("vote_id", 0);
            id_type = 1;
        }
        if (intent.hasExtra("vote_wx_id")) {
            vote_wx_id = getIntent().getIntExtra("vote_wx_id", 0);
            id_type = 2;
        }
        if (intent.hasExtra("code")) {
            code = getIntent().getStringExtra("code");
        }
        if (intent.hasExtra("height")) {
            height = getIntent().getStringExtra("height");
        }
        if (intent.hasExtra("width")) {
            width = getIntent().getStringExtra("width");
        }
        // Unlike the extras above, these are read unconditionally, so pic and html are null and
        // type is 0 when missing.
        pic = getIntent().getStringExtra("pic");
        html = getIntent().getStringExtra("html");
        type = getIntent().getIntExtra("type", 0);

        // initview must run before initListener because the listeners are attached to the views it
        // looks up.
        initview();
        initListener();
    }

    private void initview() {
        btn_presentation = (Button) findViewById(R.id.btn_presentation);
        edit_verificatio = (EditText) findViewById(R.id.edit_verificatio);
        ed_expiry_code = (EditText) findViewById(R.id.ed_expiry_code);

        // The rules icon is taken from the title bar's right view rather than found in the layout.
        image_score_rule = (ImageView) title.getRight();
        rl_web = (RelativeLayout) findViewById(R.id.rl_web);
        web_view = (WebView) findViewById(R.id.web_view);

        image_ads = (ImageView) findViewById(R.id.image_ads);

        try {
            int widths = UnitSociax.getWindowWidth(this);
            // Scales the picture to full screen width while keeping its aspect ratio, multiplying
            // before dividing so integer division keeps precision: height 400, width 800 on a
            // 1080-pixel screen gives 400*1080/800 = 540. A missing, non-numeric or zero size
            // throws here and skips both the sizing and the image load.
            int heights = Integer.parseInt(height) * widths / Integer.parseInt(width);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths, heights);
            image_ads.setLayoutParams(lp);

            Picasso.with(ActivityExpiryVerify.this).load(pic).into(image_ads);
        } catch (Exception e){
            e.printStackTrace();
        }




        if (html != null && !html.equals("")) {
            int jetLar = UnitSociax.dip2px(ActivityExpiryVerify.this, 24);
            // The web view is a square whose side is the screen width less 24dp, e.g. 1080 - 72 =
            // 1008 pixels at a density of 3.
            int l = getWindowManager().getDefaultDisplay().getWidth() - jetLar;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(l, l);

            lp.addRule(RelativeLayout.CENTER_IN_PARENT);

            web_view.setLayoutParams(lp);

            Document doc2 = Jsoup.parse(html);
            Elements elements2 = doc2.getElementsByTag("img");
            if (elements2.size() != 0) {
                for (Element img2 : elements2) {
                    // Makes every image in the description fit the web view width; this replaces
                    // any style attribute the tag already had.
                    img2.attr("style", "width:100%");
                }
            }
            String newHtml2 = doc2.toString();
            // Using Api.getHost() as the base URL lets relative links and image paths in the
            // description resolve against the server.
            web_view.loadDataWithBaseURL(Api.getHost(), newHtml2, "text/html", "utf-8", null);
        } else {
            // Without a description the rules icon is hidden, so the rules panel can never be
            // opened.
            image_score_rule.setVisibility(View.GONE);
        }

    }

    private void initListener() {

        btn_presentation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code kind: whatever is typed becomes code and is checked by the server.
                if (id_type == 1){      //兑奖码
                    if (ed_expiry_code.getText().length() > 0) {
                        code = ed_expiry_code.getText().toString();
                        getAllMedals();
                    } else {
                        ToastUtils.showToast("请输入正确的兑奖码");
                    }
                }else if (id_type ==2){     //二维码
                    // QR kind: checked locally against the code received in the intent; a match
                    // goes straight to ActivityExpiryPunching without a server call.
                    if (code.equals(ed_expiry_code.getText().toString())) {
                        Intent intent = new Intent(ActivityExpiryVerify.this, ActivityExpiryPunching.class);
                        intent.putExtra("vote_wx_id", vote_wx_id);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("请输入正确的兑奖码");
                    }
                }
            }
        });

        image_score_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_web.setVisibility(View.VISIBLE);
            }
        });
        //点击弹框外部取消弹框
        rl_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_web.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Gives fc_ads full screen width and a 16:9 height, e.g. 1080 * 0.5625 = 607.5, truncated to
     * 607.
     */
    private void initAds() {
        fc_ads = (FunctionAdvertiseTop) findViewById(R.id.fc_ads);
        int widths = UnitSociax.getWindowWidth(this);
        int heights = (int) (widths * 0.5625);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widths,
                heights);
        fc_ads.setLayoutParams(lp);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 607:
                    // A null obj means the worker thread's server call threw.
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            // Both status and msg must be present or a JSONException is thrown and
                            // only logged, with no toast; status 0 means success and any other
                            // value shows msg to the user.
                            int state = jb.getInt("status");
                            String sg = jb.getString("msg");
                            if (state == 0) {
                                JSONObject js = jb.getJSONObject("data");
                                int vote_code_id = js.getInt("vote_code_id");
                                if (type == 1) {
                                    Intent intent = new Intent(ActivityExpiryVerify.this, ActivityExpiryPunching.class);
                                    intent.putExtra("vote_code_id", vote_code_id);
                                    startActivity(intent);
                                } else {
                                    // rank is read only on this path, so a type-1 reply need not
                                    // carry it.
                                    int rank = js.getInt("rank");
                                    Intent intent = new Intent(ActivityExpiryVerify.this, ActivityExpiryDetails.class);
                                    intent.putExtra("rank", rank);
                                    intent.putExtra("vote_code_id", vote_code_id);
                                    startActivity(intent);
                                }
                                // Closes this screen after starting the next one, so Back does not
                                // return to the redeem form.
                                finish();
                            } else {
                                ToastUtils.showToast(sg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showToast("网络请求失败，请稍后重试");
                    }
                    break;
            }
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this,R.drawable.img_back,R.drawable.image_score_rule);
    }

    @Override
    public String getTitleCenter() {
        return "兑奖";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expiry_verfy;
    }
}
