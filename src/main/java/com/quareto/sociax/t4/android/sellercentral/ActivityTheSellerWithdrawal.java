/*
 * Shows a seller's withdrawal form, fills it from a balance record passed in the launching intent,
 * and submits a withdrawal request. getAllData parses the "json" extra once in onCreate and sets
 * the card, name, phone, amount and tips views. The button listeners check the input, and a valid
 * submit starts getAllMear on a worker thread. Worker threads hand results back through mHandler,
 * whose handleMessage runs on the thread that built the activity and so can touch views. The
 * amount and phone fields are shared between the intent data, the listeners, the worker threads
 * and the handler.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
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
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.SellerBalanceDto;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTheSellerWithdrawal extends QuaretoAbscractActivity {
    private TextView tv_withdraw;
    private EditText ed_enter_amount;
    private EditText tv_phone;
    private TextView tv_verification_code;
    private EditText ed_verification_code;
    private EditText ed_credit_card_numbers;
    private Button btn_draw_money;
    /**
     * Last known withdrawable balance; set from the intent data, from handler cases 338 and 100,
     * and copied back into the amount box when tv_withdraw is tapped.
     */
    private double amount;
    private EditText tv_name;
    private TextView tv_remaining_sum;
    private SmallDialog smallDialog;
    /**
     * Phone number sent with the withdrawal; first taken from the intent data, then replaced by
     * the phone box's text each time a verification code is requested.
     */
    private String phone;
    private TextView tips_tv;
    /**
     * Created during construction, so it is bound to that thread's looper and delivers the worker
     * threads' messages there.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Fetches the seller's balance off the main thread; the raw response is routed as message 338,
     * and the handler reads its "amount" key.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 338;
                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getSellerMoney("1", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the withdrawal with the name, card number, amount and code boxes as typed, plus the
     * stored phone, and routes the response as message 339.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 339;
                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getSellerWithdraw(tv_name.getText().toString(), ed_credit_card_numbers.getText().toString(),
                                    ed_enter_amount.getText().toString(), ed_verification_code.getText().toString(), phone);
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
        initview();
        initListener();
        getAllData();
    }

    /**
     * Reads the "json" intent extra with fastjson; a status above 0 shows the server's msg and
     * leaves the form empty. Any exception, such as a missing extra or an empty tips list, is only
     * logged, and views set before the failure keep their values.
     */
    private void getAllData() {
        String json = getIntent().getStringExtra("json");
        try {
            SellerBalanceDto sellerBalanceDto = JSON.parseObject(json, SellerBalanceDto.class);
            if (sellerBalanceDto.getStatus() > 0) {
                ToastUtils.showToast(sellerBalanceDto.getMsg());
                return;
            }
            String number = sellerBalanceDto.getNumber();
            phone = sellerBalanceDto.getPhone();
            String real_name = sellerBalanceDto.getReal_name();
            amount = sellerBalanceDto.getSeller_balance();
            sellerBalanceDto.getSeller_balance_all();
            sellerBalanceDto.getSeller_freeze();
            ed_credit_card_numbers.setText(number);
            tv_name.setText(real_name);
            tv_phone.setText(phone);
            // The phone comes from the record and is locked, so later code requests use this
            // number unless the box is changed some other way.
            tv_phone.setEnabled(false);
            // Prefills the full balance as the default amount; a balance of 100 gives the text
            // "100.0".
            ed_enter_amount.setText(amount + "");
            tv_remaining_sum.setText("可提现金额 " + amount + "元");
            String s = sellerBalanceDto.getTips().get(0);
            tips_tv.setText(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initview() {
        tv_name = (EditText)findViewById(R.id.tv_name);
        tv_remaining_sum = (TextView)findViewById(R.id.tv_remaining_sum);
        tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
        ed_enter_amount = (EditText) findViewById(R.id.ed_enter_amount);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        btn_draw_money = (Button) findViewById(R.id.btn_draw_money);
        ed_credit_card_numbers = (EditText) findViewById(R.id.ed_credit_card_numbers);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
    }

    /**
     * Turns text that is not a number, such as "abc" or "", into 0, so the submit check rejects it
     * as a non-positive amount instead of crashing.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initListener() {
        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the amount box to the full balance held in amount.
                ed_enter_amount.setText("" + amount);
            }
        });
        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone box shows a toast instead of requesting a code.
                if (tv_phone.getText().toString().length() > 0) {
                    phone = tv_phone.getText().toString();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tv_verification_code.getWindowToken(), 0);
                    FunctionVerifyCode mVerify = new FunctionVerifyCode(ActivityTheSellerWithdrawal.this, ed_verification_code, tv_verification_code, phone);
                    // The code is requested only when the helper's own phone check passes.
                    if (mVerify.checkPhoneNumbe()) {
                        mVerify.getRegisterVerif();
                    }
                } else {
                    ToastUtils.showLongToast("请输入正确的手机号码");
                }
            }
        });

        btn_draw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = "";
                // Checks run in order (amount, card, code, name) and the first one that fails
                // chooses the toast; for example, amount "12.5" with an empty card box shows the
                // card message. Only when all four pass does it submit and return without a toast.
                if (ed_enter_amount.getText().toString().length() > 0 && parseAmount(ed_enter_amount.getText().toString())>0) {
                    if (ed_credit_card_numbers.length() > 0) {
                        if (ed_verification_code.getText().length() > 0) {
                            if (tv_name.getText().length() > 0) {
                                getAllMear();
                                return;
                            } else {
                                s = "请输入持卡人姓名";
                            }
                        } else {
                            s = "请输入验证码";
                        }
                    } else {
                        s = "请输入正确的银行卡号";
                    }
                }else {
                    s = "提款金额请大于0";
                }
                ToastUtils.showLongToast(s);
            }
        });
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the progress dialog, if one exists, whichever result arrives.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            JSONObject object;

            switch (msg.what) {
                case 338:
                    if (msg.obj != null) {
                        try {
                            object = new JSONObject(msg.obj.toString());
                            // Only the "amount" key is read; a missing key throws JSONException,
                            // which is logged and leaves the old balance showing.
                            amount = object.getDouble("amount");
                            tv_remaining_sum.setText("可提现金额 " + amount + "元");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 339:
                    if (msg.obj != null) {
                        try {
                            object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String message = object.getString("msg");
                            // Status 0 means success: it toasts, clears ActivitySellCentral.bell
                            // and closes the form. Any other status shows the server's msg and
                            // keeps the form open for another try.
                            if (status == 0) {
                                ToastUtils.showLongToast("提款申请已提交");
                                ActivitySellCentral.bell = false;
                                finish();
                            } else {
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("提款申请失败，请稍后重试");
                    }
                    break;
                case 100:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            // Case 100 parses with Gson but otherwise repeats getAllData, except
                            // that phone here is a local variable, so the field used for
                            // withdrawals is not changed.
                            SellerBalanceDto sellerBalanceDto = gson.fromJson(msg.obj.toString(), SellerBalanceDto.class);
                            if (sellerBalanceDto.getStatus() > 0) {
                                ToastUtils.showToast(sellerBalanceDto.getMsg());
                                // Returning ends handleMessage early, so no view is updated for a
                                // failed status.
                                return;
                            }
                            String number = sellerBalanceDto.getNumber();
                            String phone = sellerBalanceDto.getPhone();
                            String real_name = sellerBalanceDto.getReal_name();
                            amount = sellerBalanceDto.getSeller_balance();
                            sellerBalanceDto.getSeller_balance_all();
                            sellerBalanceDto.getSeller_freeze();
                            ed_credit_card_numbers.setText(number);
                            tv_name.setText(real_name);
                            tv_phone.setText(phone);
                            tv_phone.setEnabled(false);
                            ed_enter_amount.setText(amount + "");
                            String s = sellerBalanceDto.getTips().get(0);
                            tips_tv.setText(s);
                            tv_remaining_sum.setText("可提现金额 " + amount + "元");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // Uses a back-arrow title bar bound to this activity.
        return new LeftAndRightTitle(R.drawable.img_back, ActivityTheSellerWithdrawal.this);
    }


    @Override
    public String getTitleCenter() {
        return "提现到银行卡";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_withdrawal;
    }


}
