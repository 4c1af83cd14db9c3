/*
 * Collects a deposit amount and a payment method, creates an order on the server, then hands it to
 * the Alipay or WeChat Pay SDK. Tapping pay parses the amount. If it exceeds 999, a wait dialog
 * appears and getAllMedals posts the order response to TaskHandler as message 324. For payment 2,
 * the handler passes the signed order string to getorder, and the Alipay PayTask result comes back
 * as message 326. For payment 3, the handler builds a PayReq and sends it through the WeChat API.
 * payment, payment_type and amount are shared between the UI thread and the worker threads.
 */
package com.quareto.sociax.t4.android.consumersecurity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.Map;

public class ActivityConsumerPay extends QuaretoAbscractActivity {
    private RelativeLayout rl_pay_zfb, rl_pay_wx;
    private ImageView img_select_zfb, img_select_wx;
    private Button btn_pay;
    private EditText ed_price;
    private final int REQUEST_CODE = 1;
    private final int REQUEST_ZFB = 2;
    private final int REQUEST_WX = 3;
    // 3 为微信支付，2 为支付宝
    private int payment = 3;
    /**
     * getAllMedals derives this from payment, mapping 3 to 0 and 2 to 1, and sends it to
     * addCautionOrder.
     */
    private int payment_type = 0;
    /**
     * Parsed as an int but stored as a float, so String.valueOf sends an entry of 1000 as
     * "1000.0".
     */
    private float amount = 0;
    private SmallDialog smallDialog;
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Builds the PayReq from the server's data block; the package value is the fixed "Sign=WXPay".
     * After sending, it stores 3 on Quareto through setWxsum.
     */
    private void wxpay(WxGson wxGson) {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(this, "");
        api.registerApp("");
        PayReq payReq = new PayReq();
        payReq.appId = "";
        payReq.partnerId = wxGson.getData().getPartnerid();
        payReq.prepayId = wxGson.getData().getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxGson.getData().getNoncestr();
        payReq.timeStamp = wxGson.getData().getTimestamp();
        payReq.sign = wxGson.getData().getSign();
        api.sendReq(payReq);
        Quareto.setWxsum(3);
    }

    /**
     * payV2 blocks until the payment flow returns, so it runs on a worker thread. The result map
     * is posted as message 326.
     */
    public void getorder(final String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask(ActivityConsumerPay.this);
                Map<String, String> result = alipay.payV2(data, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Any exception leaves msg.obj null, which the 324 branch treats as failure by re-enabling the
     * button. The message is sent in every case.
     */
    public void getAllMedals() {
        Runnable allMedalRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                if (payment == 3) {
                    payment_type = 0;
                } else if (payment == 2) {
                    payment_type = 1;
                }
                try {
                    Object result = new Api.Vip().addCautionOrder(String.valueOf(amount), payment_type);
                    msg.obj = result;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(allMedalRunnable);
        payThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
    }

    private void initview() {
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        ed_price = (EditText) findViewById(R.id.ed_price);
    }

    private void initListener() {
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = 2;
            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = 3;
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: "1500" passes the check below, "999" fails it, and an empty or
                    // non-numeric entry becomes 0 and shows the toast.
                    amount = Integer.parseInt(ed_price.getText().toString());
                } catch (NumberFormatException e) {
                    // 空或非法输入按 0 处理，走下面的提示
                    amount = 0;
                }
                // amount always holds a whole number, so > 999 means at least 1000, which matches
                // the toast text.
                if (amount > 999) {
                    // Stays disabled until the handler runs. Every 324 path re-enables it except
                    // the successful Alipay order, where the 326 branch re-enables it afterward.
                    btn_pay.setEnabled(false);
                    smallDialog = new SmallDialog(ActivityConsumerPay.this,
                            getString(R.string.please_wait));
                    smallDialog.show();
                    getAllMedals();
                } else {
                    ToastUtils.showToast("请缴纳大于或等于1千元");
                }

            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityConsumerPay.this);
    }

    @Override
    public String getTitleCenter() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumer_pay;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 324:    //下单的返回结果
                    if (msg.obj == null) {
                        btn_pay.setEnabled(true);
                        Toast.makeText(ActivityConsumerPay.this, "", Toast.LENGTH_LONG).show();
                    } else {
                        // The branch follows payment as it stands when the response arrives.
                        if (payment == 2) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // The response's string form is parsed as JSON. Status 0 means the
                                // order was created and data holds the order string for PayTask.
                                ShopOrderSign shopOrderSign = gson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (shopOrderSign.getStatus() == 0) {
                                    String data = shopOrderSign.getData();
                                    getorder(data);
                                } else {
                                    Toast.makeText(ActivityConsumerPay.this, shopOrderSign.getMsg(), Toast.LENGTH_LONG).show();

                                    btn_pay.setEnabled(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityConsumerPay.this, "支付失败", Toast.LENGTH_LONG).show();
                                btn_pay.setEnabled(true);
                            }
                        } else if (payment == 3) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            try {
                                WxGson wxGson = gson.fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (wxGson.getStatus() == 0) {
                                    // The button is re-enabled right after sending, because this
                                    // activity receives no WeChat payment result.
                                    wxpay(wxGson);
                                    btn_pay.setEnabled(true);
                                } else {
                                    Toast.makeText(ActivityConsumerPay.this, wxGson.getMsg(), Toast.LENGTH_LONG).show();

                                    btn_pay.setEnabled(true);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityConsumerPay.this, "", Toast.LENGTH_LONG).show();

                                btn_pay.setEnabled(true);
                            }
                        }
                    }
                    // Dismissed on every 324 path. smallDialog is always assigned before
                    // getAllMedals runs, so it is non-null here.
                    smallDialog.dismiss();
                    break;
                case 326:    //各种支付以后的返回结果
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivityConsumerPay.this, "", Toast.LENGTH_SHORT).show();

                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityConsumerPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ActivityConsumerPay.this, "", Toast.LENGTH_SHORT).show();

                        }
                    }
                    // Reached whenever the activity stays open, letting the user start another
                    // payment.
                    btn_pay.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
}
