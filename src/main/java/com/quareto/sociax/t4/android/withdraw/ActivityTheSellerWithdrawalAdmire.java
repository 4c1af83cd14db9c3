/*
 * Collects a withdrawal request (holder name, card number, amount, phone and verification code)
 * and sends it to the server. The balance shown and offered by the "all" button is the static
 * `ActivityWithdraw.amount`. A submit tap first validates the fields locally, then stores the
 * amount text, disables the button and starts a background thread. That thread posts the API reply
 * to `TaskHandler` as message 353. The handler shows the result and re-enables the button; on
 * success it also lowers the shared balance and closes the screen.
 */
package com.quareto.sociax.t4.android.withdraw;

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

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionVerifyCode;
import com.quareto.sociax.t4.android.video.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTheSellerWithdrawalAdmire extends QuaretoAbscractActivity {
    private EditText ed_name, ed_enter_amount, ed_phone,ed_verification_code,ed_credit_card_numbers;
    private TextView tv_remaining_sum, tv_withdraw,tv_verification_code;
    private Button btn_draw_money;
    /**
     * Amount text captured at submit time; the handler parses it to lower the shared balance, so
     * it holds the value actually sent even if the field is edited while the request runs.
     */
    private String amount;
    /**
     * Built during field initialisation on the thread creating the activity, so the no-argument
     * Handler binds to the main looper and `handleMessage` may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 353:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // A status of 0 is taken as success; any other status shows the
                            // server's `msg` text instead.
                            if (jsonObject.getInt("status")==0){
                                ToastUtils.showLongToast("提现成功,钱款将于3个工作日内到账，详情可联系客服");
                                // This cannot fail to parse, because the submit check already
                                // parsed the same text; lowering the shared balance lets the
                                // wallet screen show the new figure in its `onResume`.
                                ActivityWithdraw.amount-=Double.parseDouble(amount);
                                finish();
                            }else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("提现结果未知，请联系客服核实");
                        }
                    } else {
                        ToastUtils.showLongToast("提现请求失败，请检查网络后联系客服核实");
                    }
                    // Runs on every path of message 353 and undoes the disabling done at submit,
                    // so a failed request can be retried.
                    btn_draw_money.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
    public void getAllMedals() {
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // If the call throws, `obj` is left null and the handler takes its network-failure
                // branch, so a message is always sent.
                Message msg = new Message();
                msg.what = 353;
                try {
                    // The name, card, code and phone are read when the thread runs, but the amount
                    // comes from the captured field.
                    msg.obj = new Api.Credit().getDonateWithdraw(ed_name.getText().toString(),ed_credit_card_numbers.getText().toString(),amount,ed_verification_code.getText().toString(),ed_phone.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivityTheSellerWithdrawalAdmire.this.mHandler.sendMessage(msg);
            }
        });
        loginThread.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        ed_name=(EditText) findViewById(R.id.ed_name);
        ed_credit_card_numbers=(EditText)findViewById(R.id.ed_credit_card_numbers);
        tv_remaining_sum =(TextView) findViewById(R.id.tv_remaining_sum);
        tv_withdraw=(TextView) findViewById(R.id.tv_withdraw);
        ed_enter_amount =(EditText) findViewById(R.id.ed_enter_amount);
        ed_phone=(EditText) findViewById(R.id.ed_phone);
        tv_verification_code=(TextView) findViewById(R.id.tv_verification_code);
        ed_verification_code=(EditText) findViewById(R.id.ed_verification_code);
        btn_draw_money=(Button) findViewById(R.id.btn_draw_money);
        // The static balance keeps its default 0.0 until the wallet screen's balance reply has
        // arrived.
        tv_remaining_sum.setText("账户余额 "+ActivityWithdraw.amount+"元");
    }

    private void initListener() {
        //全部
        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the whole balance into the amount field, e.g. 250.5 becomes "250.5" and
                // 100.0 becomes "100.0", both of which pass the minimum check.
                ed_enter_amount.setText(""+ActivityWithdraw.amount);
            }
        });

        //获取验证码
        tv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_verification_code.getWindowToken() , 0);
                // The phone number is read at tap time; the code is requested only if
                // `checkPhoneNumbe()` accepts it.
                FunctionVerifyCode functionVerifyCode=new FunctionVerifyCode(ActivityTheSellerWithdrawalAdmire.this,ed_verification_code,tv_verification_code,ed_phone.getText().toString());
                if (functionVerifyCode.checkPhoneNumbe()){
                    functionVerifyCode.getRegisterVerif();
                }

            }
        });

        //申请提现
        btn_draw_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toast="";
                // an empty or malformed amount counts as below the minimum
                double enterAmount;
                // For example, "abc" or an empty field becomes 0 and "99.9" stays 99.9; both get
                // the minimum message, while "100" passes.
                try {
                    enterAmount = Double.parseDouble(ed_enter_amount.getText().toString());
                } catch (NumberFormatException e) {
                    enterAmount = 0;
                }
                if (enterAmount>=100){
                    // Checks run in order and only the first failing one shows its message; the
                    // card check accepts any non-empty text.
                    if (ed_credit_card_numbers.length()>0){
                        if (ed_verification_code.getText().length()>0){
                            if (ed_name.getText().length()>0){
                                // Set before `start()`, so the worker thread sees this value.
                                amount=ed_enter_amount.getText().toString();
                                getAllMedals();
                                // Disabled so repeated taps can't send duplicate requests while
                                // one is pending.
                                btn_draw_money.setEnabled(false);
                                // Skips the toast below, which only reports validation failures.
                                return;
                            }else {
                                toast="请输入持卡人姓名";
                            }
                        }else {
                            toast="请输入验证码";
                        }
                    }else {
                        toast="请输入正确的银行卡号";
                    }
                }else {
                    toast="提款金额请大于等于100";
                }
                ToastUtils.showLongToast(toast);
            }
        });
    }
    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle lat = new LeftAndRightTitle(R.drawable.img_back, this);
        return lat;
    }

    @Override
    public String getTitleCenter() {
        return "提款";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_admire;
    }
}
