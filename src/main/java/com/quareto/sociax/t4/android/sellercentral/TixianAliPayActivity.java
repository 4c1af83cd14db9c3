/*
 * Lets the user request a withdrawal of their balance to an Alipay account. The balance record
 * comes in as JSON in the "json" intent extra, and initData uses it to prefill the amount, phone,
 * tips, name and account fields. Tapping the draw button checks the form, disables the button and
 * sends the request on a worker thread. The reply comes back to TaskHandler on the main thread as
 * a what=339 message; it re-enables the button and then either closes this screen and the method
 * selection screen or shows the server's message. The fields amount and phone are shared by
 * initData, the click listeners and the worker thread.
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

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.SellerBalanceDto;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianAliPayActivity extends BaseActivity {

    private EditText ed_enter_amount;
    private EditText account_et;
    private EditText name_et;

    private EditText tv_phone;
    private EditText ed_verification_code;
    private TextView tv_verification_code;
    private TextView tips_tv;

    private Button btn_draw_money;
    private TextView tv_remaining_sum;
    private TextView tv_withdraw;
    /**
     * The withdrawable balance taken from the balance record. The "all" link copies it back into
     * the amount field. The amount actually submitted is the raw text of that field, not this
     * value.
     */
    private double amount;
    /**
     * Phone number sent with the withdrawal request. It is first set from the balance record, then
     * overwritten from tv_phone each time a verification code is requested.
     */
    private String phone;
    /**
     * Stays null unless getAllData creates it, so TaskHandler's dismiss is skipped when no dialog
     * exists.
     */
    private SmallDialog smallDialog;

    /**
     * Built during field initialisation, which happens on the thread creating the activity. That
     * lets the worker threads post results back to the UI thread through it.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * initView must run before initData and initListenner, because both of them use the view
     * fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_ali_pay);
        initView();

        initData();
        initListenner();
    }

    /**
     * With no extra, nothing is filled. A positive status means the server refused the request:
     * its message is shown and no field is filled. Fields are set in order, and an exception stops
     * at the failing line. For example, if getTips() returns an empty list, get(0) throws, the
     * error is only logged, and the amount and phone stay filled while tips, name and account stay
     * empty.
     */
    private void initData() {
        String jsonString = getIntent().getStringExtra("json");
        if (ObjectUtils.isNotEmpty(jsonString)) {
            try {
                SellerBalanceDto sellerBalanceDto = JSON.parseObject(jsonString, SellerBalanceDto.class);
                if (sellerBalanceDto.getStatus() > 0) {
                    ToastUtils.showToast(sellerBalanceDto.getMsg());
                    return;
                }
                sellerBalanceDto.getNumber();
                phone = sellerBalanceDto.getPhone();
                sellerBalanceDto.getReal_name();
                amount = sellerBalanceDto.getSeller_balance();
                sellerBalanceDto.getSeller_balance_all();
                sellerBalanceDto.getSeller_freeze();

                tv_remaining_sum.setText("可提现金额 " + amount + "元");
                tv_phone.setText(phone);
                // Locks the phone field, so the number shown is the one from the balance record.
                tv_phone.setEnabled(false);
                // A double concatenated with "" uses Java's default formatting, so 100 becomes
                // "100.0" and 12.5 becomes "12.5". parseAmount reads both back correctly.
                ed_enter_amount.setText(amount + "");
                String tips = sellerBalanceDto.getTips().get(0);
                tips_tv.setText(tips);
                name_et.setText(sellerBalanceDto.getUsername());
                account_et.setText(sellerBalanceDto.getUserid());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A code is requested only when the phone field is not empty and FunctionVerifyCode's
        // checkPhoneNumbe returns true. The keyboard is hidden first. The code input and this
        // button are passed to FunctionVerifyCode along with the number.
        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_phone.getText().toString().length()>0) {
                    phone = tv_phone.getText().toString();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken(),0);
                    FunctionVerifyCode verifyCode = new FunctionVerifyCode(TixianAliPayActivity.this,
                            ed_verification_code, tv_verification_code, phone);
                    if (verifyCode.checkPhoneNumbe()) {
                        verifyCode.getRegisterVerif();
                    }
                }else{
                    ToastUtils.showLongToast("请输入正确的手机号码");
                }
            }
        });

        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_enter_amount.setText(amount+"");
            }
        });


        // The checks run in order: amount above zero, then name, then code, then account, and the
        // first one that fails picks the toast. For example, an amount of "abc" parses to 0, so
        // the amount message is shown even when every other field is empty. On success the button
        // is disabled, so further taps do nothing until the 339 reply enables it again.
        btn_draw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if (ed_enter_amount.getText().toString().length()>0 && parseAmount(ed_enter_amount.getText().toString())>0) {
                    if (name_et.getText().length()>0) {
                        if (ed_verification_code.getText().length()>0) {
                            if (account_et.getText().length()>0) {
                                if (ed_verification_code.getText().length()>0) {
                                    btn_draw_money.setEnabled(false);
                                    getAllMear();
                                    return;
                                }else {
                                    msg = "请输入验证码";
                                }
                            }else {
                                msg = "请输入支付宝账号";
                            }
                        }else {
                            msg = "请输入验证码";
                        }
                    }else {
                        msg = "请输入真实姓名";
                    }
                }else {
                    msg = "提款金额请大于0";
                }
                ToastUtils.showLongToast(msg);
            }
        });
    }

    /**
     * Reads the form fields and sends them with phone to the shop API on a background thread. The
     * message is posted even when the call throws, with obj left null, so the handler still
     * re-enables the button and reports the failure.
     */
    public void getAllMear(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 339;
                try{
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerWithApipay(name_et.getText().toString(),
                            "", ed_enter_amount.getText().toString(),
                            ed_verification_code.getText().toString(),
                            phone, account_et.getText().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }

                mHandler.sendMessage(message);
            }
        }
        ).start();
    }

    /**
     * Unparseable text counts as 0, so the draw check treats it like a non-positive amount. For
     * example, "" and "1,5" both return 0.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void getAllData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           Message message = new Message();
                           message.what = 100;
                           try{
                               message.obj = new Api.Public().getSellData();
                           }catch (Exception e){
                               e.printStackTrace();
                           }

                           mHandler.sendMessage(message);
                       }
                   }
        ).start();
    }

    /**
     * Looks up every view this screen uses. All other setup depends on these fields being
     * assigned.
     */
    private void initView() {
        //提款金额
        ed_enter_amount = (EditText) findViewById(R.id.ed_enter_amount);
        //姓名
        name_et = (EditText) findViewById(R.id.name_et);
        //手机号
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        //验证码
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        //获取验证码
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        //提款
        btn_draw_money = (Button) findViewById(R.id.btn_draw_money);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        //可提现金额
        tv_remaining_sum = (TextView) findViewById(R.id.tv_remaining_sum);

        account_et = (EditText) findViewById(R.id.account_et);

        //全部
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 100: {
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            SellerBalanceDto sellerBalanceDto = gson.fromJson(msg.obj.toString(), SellerBalanceDto.class);
                            if (sellerBalanceDto.getStatus() > 0) {
                                ToastUtils.showToast(sellerBalanceDto.getMsg());
                                return;
                            }
                            sellerBalanceDto.getNumber();
                            phone = sellerBalanceDto.getPhone();
                            sellerBalanceDto.getReal_name();
                            amount = sellerBalanceDto.getSeller_balance();
                            sellerBalanceDto.getSeller_balance_all();
                            sellerBalanceDto.getSeller_freeze();

                            tv_remaining_sum.setText("可提现金额 " + amount + "元");
                            tv_phone.setText(phone);
                            tv_phone.setEnabled(false);
                            ed_enter_amount.setText(amount + "");
                            String tips = sellerBalanceDto.getTips().get(0);
                            tips_tv.setText(tips);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 338: {
                    if (msg.obj != null) {
                        try {
                            new JSONObject(msg.obj.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 339: {
                    // The button is re-enabled before anything else. A null reply, an unparseable
                    // reply or a refusal all leave the user able to retry.
                    btn_draw_money.setEnabled(true);
                    // no response when the request failed
                    if (msg.obj == null) {
                        ToastUtils.showLongToast("提款申请失败，请稍后重试");
                        break;
                    }
                    try{
                        // The reply must be a JSON object with an int "status" and a string "msg".
                        // If either key is missing, a JSONException is thrown, the error is
                        // logged, and no toast is shown.
                        JSONObject allMArray = new JSONObject(msg.obj.toString());
                        int status = allMArray.getInt("status");
                        String msgtips = allMArray.getString("msg");
                        // A status of 0 means the request was accepted. Any other value shows the
                        // server's msg.
                        if(status==0){
                            ToastUtils.showLongToast("提款申请已提交");
                            ActivitySellCentral.bell = false;
                            // Closes the method selection screen through the static reference it
                            // registers in its onCreate, then closes this screen. Both are
                            // removed, so the user does not land back on the selection screen.
                            TixianFirstActivity.activity.finish();
                            finish();

                        }
                        else{
                            ToastUtils.showLongToast(msgtips);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
