/*
 * Lets a seller withdraw their balance to WeChat. Balance data passed in the intent's "json" extra
 * fills in the withdrawable amount, the locked phone field and a tip line, and the user then
 * requests an SMS code and presses the withdraw button. That button only checks the form and
 * starts a WeChat login through FunctionThirdPlatForm. The withdrawal itself is sent when a
 * WxEvent carrying an openid arrives on the EventBus: getAllMear calls the shop API on a worker
 * thread and passes the JSON result to TaskHandler on the main thread. The phone, openid and
 * amount fields are state shared by setup, the event handler and TaskHandler.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Listener.ListenerSociax;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.entity.WxEvent;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.SellerBalanceDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TixianWxActivity extends BaseActivity {
    private TextView tv_withdraw, tips_tv;
    private EditText ed_enter_amount, tv_phone, ed_verification_code, name_et,account_et;
    private TextView tv_verification_code;
    private Button btn_draw_money;
    /**
     * phone is first taken from the balance data and is replaced by the phone field's text when a
     * code is requested. openid stays null until a WxEvent delivers it. Both are sent with the
     * withdrawal.
     */
    private String phone, openid;
    /**
     * Withdrawable balance from the balance data. It is written into text fields by string
     * concatenation, so 100 appears as "100.0".
     */
    private double amount;
    private SmallDialog smallDialog;
    private FunctionThirdPlatForm fc_third;
    /**
     * Created together with the activity, so it uses the Looper of the thread building the
     * activity. Worker threads post results here, and they are handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private TextView tv_remaining_sum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_wx);
        // EventBus throws on a second registration of the same subscriber, so the check guards
        // against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ShareSDK is initialised before the withdraw button asks it for the WeChat platform.
        ShareSDK.initSDK(this);
        // initView must run first because initData and initListenner use the views it looks up.
        initView();
        initData();
        initListenner();
    }

    /**
     * Runs on the main thread. The openid from the WeChat login is the last value the request
     * needs, so receiving it submits the withdrawal straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWsMessage(WxEvent event) {
        // A null event is ignored, and no request is sent.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }

        openid = event.getOpenid();
        getAllMear();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        String json = getIntent().getStringExtra("json");
        try {

            SellerBalanceDto balanceDto = JSON.parseObject(json, SellerBalanceDto.class);
            // A positive status means the server reported an error. Its message is shown and the
            // form is left unfilled.
            if (balanceDto.getStatus() > 0) {
                ToastUtils.showToast(balanceDto.getMsg());
                return;
            }
            balanceDto.getNumber();
            phone = balanceDto.getPhone();
            balanceDto.getReal_name();
            amount = balanceDto.getSeller_balance();
            balanceDto.getSeller_balance_all();
            balanceDto.getSeller_freeze();
            tv_remaining_sum.setText("可提现金额 " + amount + "元");
            tv_phone.setText(phone);
            // The phone field is filled from the account data and disabled, so the user cannot
            // change the number.
            tv_phone.setEnabled(false);
            ed_enter_amount.setText(amount + "");
            // Only the first tip is shown. If this line throws, the fields set above stay filled.
            String tipsTest = balanceDto.getTips().get(0);
            tips_tv.setText(tipsTest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty field goes ahead. The field's text replaces phone, so the code
                // is requested for the number shown.
                if (tv_phone.getText().toString().length() > 0) {
                    phone = tv_phone.getText().toString();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0); //强制隐藏键盘
                    FunctionVerifyCode mVerifyCode;
                    mVerifyCode = new FunctionVerifyCode(TixianWxActivity.this, ed_verification_code, tv_verification_code, phone);
                    // The code is requested only when checkPhoneNumbe returns true.
                    if (mVerifyCode.checkPhoneNumbe()) {
                        mVerifyCode.getRegisterVerif();
                    }
                } else {
                    ToastUtils.showLongToast("请输入正确的手机号码");
                }


            }
        });

        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills the amount field with the whole withdrawable balance.
                ed_enter_amount.setText("" + amount);
            }
        });

        btn_draw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                // The checks run in order (amount, then name, then code), and only the first
                // failure is shown. parseAmount returns 0 for "abc", so that fails like an empty
                // field; "-3" parses to -3 and fails as well.
                if (ed_enter_amount.getText().toString().length() <= 0 || parseAmount(ed_enter_amount.getText().toString()) <= 0) {
                    msg = "提款金额请大于0";
                } else if (name_et.getText().length() <= 0) {
                    msg = "请输入真实姓名";
                } else if (ed_verification_code.getText().length() <= 0) {
                    msg = "请输入验证码";
                } else {
                    if (ed_verification_code.getText().length() > 0) {
                        // No withdrawal is sent here. This starts a WeChat login, and the request
                        // follows once the login's WxEvent reaches OnWsMessage.
                        fc_third = new FunctionThirdPlatForm(TixianWxActivity.this,ShareSDK.getPlatform(TixianWxActivity.this, Wechat.NAME));
                        fc_third.setTixianType(1);
                        // The dialog stays up until the listener reports success, error or cancel,
                        // or until TaskHandler dismisses it.
                        smallDialog.show();
                        fc_third.doLogin();
                        fc_third.setListenerSociax(new ListenerSociax() {
                            @Override
                            public void onTaskSuccess() {
                                smallDialog.dismiss();
                            }

                            @Override
                            public void onTaskError() {
                                smallDialog.dismiss();
                            }

                            @Override
                            public void onTaskCancle() {
                                smallDialog.dismiss();
                            }
                        });
                        // Returning skips the toast below, which only reports validation failures.
                        return;
                    } else {
                        msg = "请输入验证码";
                    }
                }
                ToastUtils.showLongToast(msg);
            }
        });
    }

    /**
     * Returns the parsed value, or 0 for text that is not a number. For example, "12.5" gives 12.5
     * and "" gives 0, and the caller treats 0 as invalid.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sends the withdrawal on a new thread with the name, amount text, code, phone and openid. The
     * second argument is an empty string.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 339 is the code TaskHandler handles as a withdrawal result.
                msg.what = 339;
                try {
                    // If the call throws, obj stays null and the handler only closes the dialog.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerWithWx(name_et.getText().toString(), "", ed_enter_amount.getText().toString(), ed_verification_code.getText().toString(), phone, openid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the waiting dialog is still
                // dismissed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 获取所有数据
    private void getAllData() {
        // A new dialog replaces the field, so the handler's dismiss closes this one.
        smallDialog = new SmallDialog(TixianWxActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 100 marks balance data, which the handler parses the same way initData does.
                msg.what = 100;
                try {
                    msg.obj = new Api.Public().getSellData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 初始化控件
    private void initView() {
        // The dialog is created here so the withdraw button and the handler have one to show or
        // dismiss before any request runs.
        smallDialog = new SmallDialog(TixianWxActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        ed_enter_amount = (EditText) findViewById(R.id.ed_enter_amount);
        name_et = (EditText) findViewById(R.id.name_et);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        btn_draw_money = (Button) findViewById(R.id.btn_draw_money);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        tv_remaining_sum = (TextView) findViewById(R.id.tv_remaining_sum);
        account_et = (EditText) findViewById(R.id.account_et);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
    }


    /**
     * handler类接收数据
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message closes the waiting dialog first, whatever its code or outcome.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (msg.obj != null) {
                        try {
                            // Same filling steps as initData, but the JSON comes from the API and
                            // is parsed with Gson.
                            SellerBalanceDto balanceDto = new Gson().fromJson(msg.obj.toString(), SellerBalanceDto.class);
                            if (balanceDto.getStatus() > 0) {
                                ToastUtils.showToast(balanceDto.getMsg());
                                return;
                            }
                            balanceDto.getNumber();
                            phone = balanceDto.getPhone();
                            balanceDto.getReal_name();
                            amount = balanceDto.getSeller_balance();
                            balanceDto.getSeller_balance_all();
                            balanceDto.getSeller_freeze();
                            tv_remaining_sum.setText("可提现金额 " + amount + "元");
                            tv_phone.setText(phone);
                            tv_phone.setEnabled(false);
                            ed_enter_amount.setText(amount + "");
                            String tipsTest = balanceDto.getTips().get(0);
                            tips_tv.setText(tipsTest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 338:
                    if (msg.obj != null) {
                        try {
                            // A 338 result is only checked to be valid JSON. Nothing is shown or
                            // stored.
                            new JSONObject(msg.obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 339:
                    if (msg.obj == null) {
                        break;
                    }
                    try {

                        JSONObject wx = new JSONObject(msg.obj.toString());
                        // getInt and getString throw JSONException when "status" or "msg" is
                        // missing. That exception is caught below, and the screen stays open.
                        int status = wx.getInt("status");
                        String msg2 = wx.getString("msg");
                        // Status 0 means the request was accepted: the bell flag on
                        // ActivitySellCentral is cleared, and both the stored TixianFirstActivity
                        // and this screen are closed. Any other status shows the server's message
                        // and keeps the form open for another try.
                        if (status == 0) {
                            ToastUtils.showLongToast("提款申请已提交");
                            ActivitySellCentral.bell = false;
                            TixianFirstActivity.activity.finish();
                            finish();
                        } else {
                            ToastUtils.showLongToast(msg2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
