/*
 * A consent screen that is shown until the user accepts. The isFirstIn flag in the "data"
 * preferences file picks the path. While it is true, the app's API and login state are initialised
 * and the listeners are wired. Otherwise the activity forwards straight to QuaretoActivity.
 * Accepting needs the checkbox ticked, stores isFirstIn as false and opens QuaretoActivity. Two
 * links open the agreement pages.
 */
package com.quareto.sociax.secrect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import cn.zhenji.R;

import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.video.BaseActivity;

public class SecrectXieyiActivity extends BaseActivity {
    private CheckBox checkBox;
    private Quareto app;
    private Intent intent;
    private int type;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrect_xieyi);
        sharedPreferences = getSharedPreferences("data",
                MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // This defaults to true when the key was never written, so a fresh install always shows
        // this screen.
        isFirst = sharedPreferences.getBoolean(
                "isFirstIn", true);
        if (isFirst) {
            initApp();
            // initView must run before initListenner so that checkBox is set when the accept
            // handler reads it.
            initView();
            initListenner();
        } else {
            // Already accepted: go straight to QuaretoActivity and close this screen without
            // running initApp here.
            Intent intent = new Intent(SecrectXieyiActivity.this, QuaretoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initListenner() {
        findViewById(R.id.tiyan_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unticked, only a toast asking the user to tap agree appears, and
                // nothing is stored.
                if (checkBox.isChecked()) {
                    Intent intent = new Intent(SecrectXieyiActivity.this, QuaretoActivity.class);
                    startActivity(intent);
                    // commit writes synchronously, so the flag is saved before finish. The next
                    // launch then takes the else branch in onCreate.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFirstIn", false);
                    editor.commit();
                    finish();
                } else {
                    ToastUtils.showShort("请点击同意按钮");
                }
            }
        });

        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecrectXieyiActivity.this, XieyiDetailsActivity.class);
                // This is the same URL that CustomClickableSpan opens for 服务协议. tv4 below uses the
                // t=1 URL, which the span opens for 隐私政策.
                intent.putExtra("url", Api.getHost() + "/api.php?mod=Public&act=showAbout&t=2");
                startActivity(intent);
            }
        });

        findViewById(R.id.tv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecrectXieyiActivity.this, XieyiDetailsActivity.class);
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
