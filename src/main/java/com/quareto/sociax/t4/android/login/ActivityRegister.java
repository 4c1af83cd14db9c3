/*
 * Registers an account from phone, SMS code and password. The code button asks FunctionVerifyCode
 * to send a code; submit checks the fields, shows a wait dialog, calls send on a worker thread and
 * hands the reply to a Handler that parses it, shows the server message and closes the page on
 * success.
 */
package com.quareto.sociax.t4.android.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.component.SmallDialog;

import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、密码。注册成功后回到登录页用新账号登录。
 */
public class ActivityRegister extends QuaretoAbscractActivity {
    /** 地区选择的级别：省、市、区 */
    public enum REQUEST_TYPE {
        /**
         * Only the level keys; ActivitySelectCity uses them to choose which list to fill.
         */
        REQUEST_PROVINCE, REQUEST_CITY, REQUEST_ZONE
    }

    private EditText ed_phone, ed_verification_code, ed_password;
    private TextView tv_verification_code;
    private SmallDialog dialog;
    /** 空项提示里密码的叫法、失败提示：找回密码页另有 */
    protected String passwordWord = "密码", failText = "注册失败";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ed_phone = (EditText) findViewById(R.id.account_phone);
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        ed_password = (EditText) findViewById(R.id.account_password);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        dialog = new SmallDialog(this, "请稍后...");
        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built anew on each tap with the phone number as typed at that moment.
                FunctionVerifyCode verifyCode = new FunctionVerifyCode(ActivityRegister.this, ed_verification_code,
                        tv_verification_code, ed_phone.getText().toString().trim());
                // A code is requested only when checkPhoneNumbe accepts the number.
                if (verifyCode.checkPhoneNumbe()) {
                    verifyCode.getRegisterVerif();
                }
            }
        });
        findViewById(R.id.account_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String phone = ed_phone.getText().toString().trim();
        final String code = ed_verification_code.getText().toString().trim();
        final String password = ed_password.getText().toString().trim();
        // All three values are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请填写手机号、验证码和" + passwordWord, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        // Created in submit, which runs from a click on the main thread, so handleMessage also
        // runs there and may touch the dialog and toasts.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                try {
                    // If send threw, msg.obj is null and parsing fails, so the catch shows
                    // failText; a reply that is not JSON does the same.
                    JSONObject result = new JSONObject((String) msg.obj);
                    Toast.makeText(ActivityRegister.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Status 1 closes the page; any other status, e.g. 0, shows the server's msg
                    // and leaves the form filled for another try.
                    if (result.optInt("status") == 1) {
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityRegister.this, failText, Toast.LENGTH_SHORT).show();
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    msg.obj = send(phone, code, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the worker thread; a subclass can override it to call another API with the same
     * three values.
     */
    protected String send(String phone, String code, String password) throws Exception {
        return new Api.Oauth().register(phone, code, password);
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "注册";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
