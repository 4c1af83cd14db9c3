/*
 * Lets the user pay for the order given by the "sn" and "price" intent extras, using Alipay,
 * WeChat Pay or the wallet balance. Network and SDK calls run on background threads and post their
 * results as Messages to TaskHandler, which runs on the main thread and branches on msg.what: 1126
 * carries the balance, 324 the signed order and 326 the Alipay result. The selected method lives
 * in the shared field payment. The row listeners set it, and it is read both when the signature is
 * requested and again when the reply is decoded. A successful payment reports "PAID" through
 * getAllMedals and opens ActivitySuccessfulTrade with the order number. WeChat completion comes
 * back later through onNewIntent.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.gson.ShopOrderSignStore;
import com.quareto.sociax.t4.gson.WxGsonStore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单页面
 */

public class ActivityShoppingCartOrder extends QuaretoAbscractActivity {
    private TextView tv_sn, tv_price;
    private ImageView  img_select_wx, img_select_zfb,img_select_wallet;
    private Button btn_pay;
    private RelativeLayout rl_pay_zfb, rl_pay_wx,rl_pay_wallet;
    /**
     * sn identifies the order for every server call; payment_code is the method name sent with the
     * signature request.
     */
    private String sn, payment_code;
    private TextView tv_select_wallet;
    /**
     * Amount sent to the signature request only for wallet payments; it is empty for the other
     * methods.
     */
    private String income;
    //alipay
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_ZFB = 2;
    private static final int REQUEST_WX = 3;
    private static final int REQUEST_WAllET = 4;
    /**
     * Starts at 1, which matches none of the REQUEST_ constants, so the pay button only shows a
     * toast until a row is picked; the balance check sets it back to 1 when the wallet can no
     * longer be used.
     */
    private int payment = 1;
    /**
     * Filled from the "amount" field of the 1126 reply and compared with price to decide whether
     * wallet payment is allowed.
     */
    private double ballance=0.00;
    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private double price;
    private int order_id;

    /**
     * Asks the server for a payment signature off the main thread and posts the reply as message
     * 324. A failed call leaves msg.obj null, and the handler turns that into the failure toast.
     */
    public void getid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                //2: 支付宝 3：微信 4：余额
                if (payment == 3) {
                    payment_code = "wxpay";
                    income ="";
                } else if (payment == 2) {
                    payment_code = "alipay";
                    income ="";
                }else if(payment == 4){
                    payment_code = "";
                    income =""+price;
                }
                try {
                    msg.obj = ((Quareto)getApplicationContext()).getShopApi().getOrderSign(String.valueOf(price), payment_code, "order", sn, "", "",income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception, so the user always gets feedback for a tap on pay.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Reports order status s (for example "PAID") for sn in the background; its reply is posted as
     * 329, which TaskHandler has no case for, so the result is dropped.
     */
    public void getAllMedals(final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto)getApplicationContext()).getShopApi().getOrderStatus(sn, order_id, "", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the user's balance in the background and posts it as message 1126. If the call
     * throws, obj stays null and the handler leaves the wallet row as it is.
     */
    public void getBallance() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1126;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getUsers().getBallance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs the Alipay PayTask on its own thread because payV2 blocks until the user finishes in
     * the Alipay flow. It then posts the result map as message 326.
     */
    public void getorder(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ActivityShoppingCartOrder.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 326;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Hands the server-signed prepay fields to the WeChat SDK through sendReq. The payment outcome
     * is not returned here; success is reported later through onNewIntent.
     */
    private void wxpay(WxGsonStore actbean) {
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityShoppingCartOrder.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = actbean.getData().getPartnerid();
        request.prepayId = actbean.getData().getPrepayid();
        // Fixed package value that the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = actbean.getData().getNoncestr();
        request.timeStamp = actbean.getData().getTimestamp();
        request.sign = actbean.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(2);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initview, which prints sn and price. Price falls back to
        // 0.00 when the extra is missing.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sn = intent.getStringExtra("sn");
        price = intent.getDoubleExtra("price", 0.00);
        initview();
        initListener();
        // Called after initview so the wallet views exist when the 1126 reply arrives.
        getBallance();

    }


    private void initview() {
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_sn = (TextView) findViewById(R.id.tv_sn);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_sn.setText("订单号： " + sn);
        // Price is a double joined into the string, so 12.5 shows as "12.5", not "12.50".
        tv_price.setText("支付金额： ¥" + price + "元");
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);
    }

    private void initListener() {
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = REQUEST_ZFB;
            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = REQUEST_WX;
            }
        });

        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet row is ignored while img_select_wallet is disabled; the balance reply
                // disables it when the balance is below the price.
                if (!img_select_wallet.isEnabled()) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = REQUEST_WAllET;
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three REQUEST_ values start a payment; the initial or reset value 1
                // falls through to the prompt.
                if (payment == REQUEST_ZFB | payment == REQUEST_WX | payment == REQUEST_WAllET) {
                    getid();
                } else {
                    Toast.makeText(ActivityShoppingCartOrder.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,ActivityShoppingCartOrder.this);
    }

    @Override
    public String getTitleCenter() {
        return "提交订单";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that processExtraData's getIntent sees the new extras
        // rather than the ones from onCreate.
        setIntent(intent);
        Handler handler = new Handler();
        // Waits 500 ms on the main thread before checking the result.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processExtraData();
            }
        }, 500);
    }

    /**
     * Finishes the order only when the "succeed" extra is true; otherwise the page stays open so
     * the user can retry.
     */
    private void processExtraData() {
        Intent pIntent = getIntent();
        boolean succeed = pIntent.getExtras().getBoolean("succeed");
        if (succeed == true) {
            getAllMedals("PAID");
            Intent intent = new Intent();
            intent.putExtra("sn", sn);
            intent.setClass(ActivityShoppingCartOrder.this, ActivitySuccessfulTrade.class);
            startActivity(intent);
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        /**
         * Runs on the main thread for every worker result; msg.what selects the reply type and
         * payment selects how a 324 reply is parsed.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 324:
                    if (msg.obj == null) {
                        Toast.makeText(ActivityShoppingCartOrder.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                    } else if (msg.obj != null) {
                        try {
                            //支付宝
                            if (payment == REQUEST_ZFB) {
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                // For Alipay, the data field holds the order string passed
                                // directly to PayTask.
                                ShopOrderSignStore actBean = gson.fromJson(String.valueOf(msg.obj), ShopOrderSignStore.class);
                                if (actBean.getErrcode() == 0) {
                                    String orderInfo = actBean.getData();
                                    getorder(orderInfo);
                                } else {
                                    Toast.makeText(ActivityShoppingCartOrder.this, actBean.getErrmsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                            //微信支付
                            else if (payment == REQUEST_WX) {
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                                WxGsonStore actBean = gson.fromJson(String.valueOf(msg.obj), WxGsonStore.class);
                                if (actBean.getErrcode() == 0) {
                                    wxpay(actBean);
                                } else {
                                    Toast.makeText(ActivityShoppingCartOrder.this, actBean.getErrmsg(), Toast.LENGTH_LONG).show();

                                }
                            }
                            //余额支付
                            else if(payment == REQUEST_WAllET){
                                try {
                                    // Wallet replies are read as plain JSON, and status 100 is
                                    // treated as paid, leading to the same report and navigation
                                    // as Alipay success.
                                    JSONObject actbean = new JSONObject(msg.obj.toString());
                                    int code = actbean.getInt("status");
                                    if (code == 100) {
                                        getAllMedals("PAID");
                                        Toast.makeText(ActivityShoppingCartOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent1 = new Intent();
                                        intent1.putExtra("sn", sn);
                                        intent1.setClass(ActivityShoppingCartOrder.this, ActivitySuccessfulTrade.class);
                                        startActivity(intent1);
                                        finish();
                                    } else {
                                        Toast.makeText(ActivityShoppingCartOrder.this,  actbean.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ActivityShoppingCartOrder.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityShoppingCartOrder.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case 326:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getAllMedals("PAID");
                        Toast.makeText(ActivityShoppingCartOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent();
                        intent1.putExtra("sn", sn);
                        intent1.setClass(ActivityShoppingCartOrder.this, ActivitySuccessfulTrade.class);
                        startActivity(intent1);
                        finish();
                    } else {
                        // Status 8000 only shows a pending notice and keeps the page open, without
                        // marking the order paid.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityShoppingCartOrder.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ActivityShoppingCartOrder.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Reveals the wallet row and enables it only when the balance covers the price.
                // For example, a balance of 50 with a price of 80 greys the row, disables it and
                // clears a wallet selection so that pay prompts again.
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject actbean = new JSONObject(msg.obj.toString());
                            ballance = actbean.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            //余额支付
                            if (ballance >= price) {
                                tv_select_wallet.setText("真迹钱包共"+ballance+"元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                                img_select_wallet.setEnabled(true);
                             } else {
                                 tv_select_wallet.setText("余额不足，真迹钱包共"+ballance+"元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                                img_select_wallet.setEnabled(false);
                                 if(payment == REQUEST_WAllET){
                                     payment = 1;
                                     img_select_wallet.setImageResource(R.drawable.img_noselected);
                                 }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_order;
    }
}
