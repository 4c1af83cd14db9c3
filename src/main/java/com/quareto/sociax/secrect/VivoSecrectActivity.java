/*
 * A variant of the consent screen that also shows the notice in content_tv, with 《…》 names made
 * tappable through CustomClickableSpan. It reads and writes the same isFirstIn key in the same
 * "data" preferences file as SecrectXieyiActivity. On later launches it forwards straight to
 * QuaretoActivity. The accept area stores isFirstIn as false and opens QuaretoActivity. out_tv
 * closes the screen without storing anything. tv2 and tv4 open the agreement and privacy pages.
 */
package com.quareto.sociax.secrect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.LogUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.video.BaseActivity;

public class VivoSecrectActivity extends BaseActivity {
    private CheckBox checkBox;
    private Quareto app;
    private Intent intent;
    private int type;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isFirst;
    private TextView content_tv;

    /**
     * Each span covers a 《 up to, but not including, the next space after it. The span is given
     * the 《 index so that it can read the name back out on click. Text without any 《 is set as
     * plain text with no movement method.
     */
    private void layoutContent(TextView textView, String content) {
        if (!content.contains("《")) {
            textView.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int start = 0;
        int end = 0;
        int atIndex = 0;

        while (content.indexOf("《", atIndex) != -1) {//存在高亮字符串
            start = content.indexOf("《", atIndex);
            // In this notice, the first two names are each followed by a space and get spans. The
            // 《隐私政策》 that opens the second line has no space anywhere after it, so end is -1 and
            // the loop stops there, leaving that name plain.
            end = content.indexOf(" ", start);
            // Moving atIndex to the space makes the next search start after this name.
            atIndex = end;
            if (end < start) {
                break;
            }

            LogUtils.e("ClickSpan", "《= " + start + " S = " + end);
            builder.setSpan(new CustomClickableSpan(this, start), start, end
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is needed so that taps on a ClickableSpan reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_secrect);
        sharedPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The notice is built before the isFirstIn check, so this also runs when the activity
        // immediately forwards and finishes.
        content_tv = findViewById(R.id.content_tv);
        layoutContent(content_tv, "欢迎使用拾光！在您使用拾光之前，请您阅读并了解《服务协议》 和《隐私政策》 。点击“同意”标识您已阅读并同意前述协议和政策。\n" +
                "《隐私政策》阐述了拾光将如何收集和处理您的个人信息：为了您下载、缓存相关文件，我们可能申请存储权限；为了向您提供发布图文、视频等功能，我们可能申请相机权限；为了向您精选附近的用户内容或活动，我们可能申请定位权限；为了向您提供直播、连麦等语音交互相关功能，我们可能申请麦克风权限；为了帮助您完成注册、登录功能，我们可能申请IMEI、应用列表、MAC地址权限。\n" +
                "您可以访问、更正、删除您的个人信息，我们也为您提供注销、投诉渠道。");

        // This defaults to true when the key was never written, so a fresh install always shows
        // this screen.
        isFirst = sharedPreferences.getBoolean(
                "isFirstIn", true);
        if (isFirst) {
            initApp();
            // initView sets checkBox before initListenner wires the handler that reads it.
            initView();
            initListenner();
        } else {
            Intent intent = new Intent(VivoSecrectActivity.this, QuaretoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initListenner() {
        // This leaves without writing isFirstIn, so the notice appears again on the next launch.
        findViewById(R.id.out_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Stores acceptance and moves on to QuaretoActivity. commit finishes writing before
        // finish runs.
        findViewById(R.id.tiyan_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                }
                Intent intent = new Intent(VivoSecrectActivity.this, QuaretoActivity.class);
                startActivity(intent);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirstIn", false);
                editor.commit();
                finish();
            }
        });

        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VivoSecrectActivity.this, XieyiDetailsActivity.class);
                // This is the same URL that CustomClickableSpan opens for 服务协议. tv4 below uses the
                // t=1 URL, which the span opens for 隐私政策.
                intent.putExtra("url", Api.getHost() + "/api.php?mod=Public&act=showAbout&t=2");
                startActivity(intent);
            }
        });

        findViewById(R.id.tv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VivoSecrectActivity.this, XieyiDetailsActivity.class);
                intent.putExtra("url", Api.getHost() + "/api.php?mod=Public&act=showAbout&t=1");
                startActivity(intent);
            }
        });
    }

    protected void initApp() {
        // This casts the application context, so it throws ClassCastException unless the
        // application class is Quareto.
        app = (Quareto) getApplicationContext();
        app.initApi();
        app.HasLoginUser();
    }

    private void initView() {
        checkBox = findViewById(R.id.check_box);
    }
}
