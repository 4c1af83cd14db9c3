/*
 * Password reset screen that reuses the registration form, changing only its labels, title and
 * layout and sending through resetPassword.
 */
package com.quareto.sociax.t4.android.temp;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.login.ActivityRegister;

/**
 * 找回密码：手机号、短信验证码、新密码，表单同注册页。重置成功后回到登录页用新密码登录。
 */
public class T4ForgetPasswordActivity extends ActivityRegister {
    {
        // Instance initializers run during construction, so these inherited labels are set before
        // onCreate.
        passwordWord = "新密码";
        failText = "重置密码失败";
    }

    @Override
    protected String send(String phone, String code, String password) throws Exception {
        // Returns the raw server reply to the inherited flow.
        return new Api.Oauth().resetPassword(phone, code, password);
    }

    @Override
    public String getTitleCenter() {
        return "找回密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
