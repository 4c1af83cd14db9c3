/*
 * Runs the account-cancellation screen. On creation it shows a wait dialog and fetches the user's
 * phone number and a tips text from the shop API on a worker thread; TaskHandler receives the
 * result on the UI thread as message 1001 and fills the phone and tips views. Tapping the code
 * view requests an unregister captcha for the shown phone. After the user confirms, the exit
 * button sends the typed code through doUnregister on another worker thread, and the reply arrives
 * as message 1002. Both requests share smallDialog and mHandler.
 */
package com.quareto.sociax.t4.android.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoActivity;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.model.UserPhoneDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.sharesdk.ShareSDKManager;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.tschat.chat.TSChatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuxiaoActivity extends BaseActivity {
    private TextView tv_verification_code, tv_phone, tips_tv;
    private EditText ed_verification_code;
    private String phone;
    private SmallDialog smallDialog;
    private Button btn_exit;
    /**
     * Created during field initialisation, so the no-argument Handler binds to the looper of the
     * thread that builds the activity, which is the main thread; messages sent from the worker
     * threads are therefore handled where views may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        // initData runs before initView, but its reply is queued on the main looper and cannot be
        // handled until onCreate returns, so the views are already found by then.
        initData();
        initView();
        initListenner();
    }

    private void initData() {
        // 加载进度条
        smallDialog = new SmallDialog(ZhuxiaoActivity.this, getString(R.string.please_wait));
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If getUserPone throws, msg.obj stays null but the message is still sent, so the
                // handler still dismisses the dialog and simply skips filling the views.
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getUserPone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * The code is sent exactly as typed; an empty field is not checked here and goes to the server
     * as an empty string.
     */
    public void zhuxiao(String code) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().doUnregister(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message text is shown at size 18 with no title; only the positive button
                // starts the request, and the negative button does nothing.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setMessage("确认注销?", 18);
                builder.setTitle(null, 0);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        zhuxiao(ed_verification_code.getText().toString());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
            }
        });

        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone comes from the server-filled view, so if the 1001 fetch failed, the
                // view is empty and the user gets a toast instead of a captcha request.
                if (tv_phone.getText().toString().length() > 0) {
                    phone = tv_phone.getText().toString();
                    // Hides the keyboard before the captcha request starts, using the code view's
                    // window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
                    new FunctionVerifyCode(ZhuxiaoActivity.this, ed_verification_code, tv_verification_code, phone).sendUnregisterCaptcha();
                } else {
                    ToastUtils.showLongToast("请输入正确的手机号码");
                }
            }
        });
    }

    private void initView() {
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissal happens before the switch, so it applies to every message, including
            // failures and unknown codes.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (msg.obj != null) {
                        String data = msg.obj.toString();
                        JSONObject obj;
                        try {
                            obj = new JSONObject(data);
                            // getInt throws JSONException when "status" is missing or not a
                            // number; the catch then leaves the phone and tips views unset.
                            int status = obj.getInt("status");
                            // The same text is parsed a second time with fastjson into
                            // UserPhoneDto to read the phone and tips fields.
                            UserPhoneDto userPhoneDto = JSON.parseObject(msg.obj.toString(), UserPhoneDto.class);
                            String tel = userPhoneDto.getPhone();
                            String tips = userPhoneDto.getTips();
                            tv_phone.setText(tel);
                            tips_tv.setText(tips);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    if (msg.obj != null) {
                        try {
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            // Status 0 is treated as success; any other status shows the server's
                            // msg text as a toast.
                            if (reposnseBody.getStatus() == 0) {
                                // Closes chat, zeroes the cart count, stores false under "tpns"
                                // and stops the application's service before leaving the screen.
                                TSChatManager.close();
                                Quareto.setCartnum(0);
                                SPUtils.getInstance().put("tpns", false);
                                Quareto.getApplication().stopService();
                                /**运用ActivityStack,退出需要重新登陆**/
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("login_out", true);
                                // Starts QuaretoActivity with login_out set to true in the bundle,
                                // then finishes this screen.
                                ActivityStack.startActivity(ZhuxiaoActivity.this, QuaretoActivity.class, bundle);
                                ShareSDKManager.unregister();
                                ((Quareto) getApplication()).stopService();
                                finish();
                            } else {
                                ToastUtils.showToast(reposnseBody.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null result means doUnregister threw on the worker thread, so a
                        // generic retry message is shown instead.
                        ToastUtils.showToast("注销失败,请稍后重试");
                    }
                    break;
            }
        }
    }
}
