/*
 * Start-up step that runs once and then closes itself. It initializes the app's Api, checks
 * whether a user is logged in, and always starts the home screen. It then puts the login screen on
 * top when the intent carries login_out=true, or when a param1 push payload arrives and no user is
 * logged in. Finishing at the end keeps this screen out of the back stack.
 */
package com.quareto.sociax.t4.android;

import android.content.Intent;
import android.os.Bundle;

import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.BaseActivity;

/**
 * 启动页：初始化 Api、读取本地登录用户后进入主页 ActivityHome。
 * 注销账号后（login_out=true）或推送到达时无人登录（param1），在主页之上打开登录页。
 */
public class QuaretoActivity extends BaseActivity {
    private static QuaretoActivity instance;

    public static QuaretoActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Quareto app = (Quareto) getApplicationContext();
        app.initApi();
        boolean hasUser = app.HasLoginUser();
        // 已有主页时（注销后）回到它，而不是再开一个
        startActivity(new Intent(this, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (getIntent().getBooleanExtra("login_out", false)
                || (getIntent().getStringExtra("param1") != null && !hasUser)) {
            startActivity(new Intent(this, ActivityLogin.class));
        }
        finish();
    }
}
