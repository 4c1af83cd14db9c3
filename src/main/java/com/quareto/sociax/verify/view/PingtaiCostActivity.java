/*
 * Shows a fee payment screen. It fetches a configuration holding the amount due, an HTML rules
 * page, a date and the wallet balance, then lets the user pay by Alipay, WeChat or wallet. Each
 * network or SDK call runs on its own thread and posts a Message to mHandler, which dismisses the
 * progress dialog and updates the views on the main thread according to msg.what. The int field
 * payment carries the chosen method between the click listeners, the handler and getid: 1 means
 * none, 2 Alipay, 3 WeChat, 4 wallet. Pressing pay requests a signed order for that method, and
 * the handler then launches Alipay or WeChat, or for the wallet reports the result directly.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;
import com.quareto.sociax.verify.model.PingtaiDataDto;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PingtaiCostActivity extends BaseActivity {

    private static final int REQUEST_CODE = 1;
    private ImageView img_select_zfb;
    private ImageView img_select_wx;
    private RelativeLayout rl_pay_zfb;
    private RelativeLayout rl_pay_wx;
    private Button btn_pay;
    private int payment = 1;
    private WebView webView;
    private ImageView img_select_wallet;
    private TextView tv_select_wallet;
    private RelativeLayout rl_pay_wallet;

    private int order_id;
    private String sn;
    private static final int REQUEST_WAllET = 4;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private LinearLayout botLl;
    private TextView time_tv;
    private TextView money_tv;
    /**
     * Amount due, taken from the config reply (message 405); 0 means nothing is owed, and the
     * handler then shows the date panel instead of the pay bar.
     */
    private double money;
    private String payment_code;
    private double price;
    /**
     * Wallet balance taken from message 1126, where it is compared against price to decide whether
     * the wallet row can be chosen.
     */
    private double ballance = 0;
    private String income;
    private SmallDialog smallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingtai_cost);
        // initView must run first: initData shows smallDialog and sets the icon images, and
        // initListenner attaches to the rows, all of which are null until they are looked up
        // there.
        initView();
        initData();
        initListenner();

    }

    /**
     * Each payment row marks its own icon as selected, clears the other two and records its code
     * in payment, so exactly one icon shows as selected after any tap.
     */
    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = 2;
            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = 3;
            }
        });
        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet icon is disabled by the handler when the balance is below the amount,
                // so taps on the row are ignored and payment keeps its previous value.
                if (!img_select_wallet.isEnabled()) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = 4;
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only codes 2, 3 and 4 start a payment; payment is 1 only after the handler has
                // cleared a wallet choice the balance cannot cover.
                if (payment == 2 | payment == 3 | payment == 4) {
                    getid();
                } else {
                    Toast.makeText(PingtaiCostActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initData() {

        // WeChat is preselected, so pressing pay works without any row being tapped first.
        img_select_zfb.setImageResource(R.drawable.img_noselected);
        img_select_wallet.setImageResource(R.drawable.img_noselected);
        img_select_wx.setImageResource(R.drawable.img_selected);
        payment = 3;
        // Starts the config request; the handler later fills the rules page, the amount and the
        // wallet row from its reply.
        getAll();

    }

    private static final int REQUEST_ZFB = 2;
    private static final int REQUEST_WX = 3;

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views even though the messages come from worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the progress dialog first, whatever its what code, so a failed
            // request still unblocks the screen.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 405:
                    try {
                        // If the request threw, msg.obj is null and toString throws here; the
                        // catch below only prints it, leaving the views as laid out.
                        PingtaiDataDto data = JSON.parseObject(msg.obj.toString(), PingtaiDataDto.class);
                        money = data.getMoney();
                        String rules = data.getRules();
                        double account = data.getAccount();
                        // Each img tag in the rules HTML gets style width:100% so pictures are
                        // scaled to the WebView width; the modified document is then serialised
                        // back to a string.
                        Document document = Jsoup.parse(rules);
                        Elements images = document.getElementsByTag("img");
                        if (images.size() != 0) {
                            for (Element element : images) {
                                element.attr("style", "width:100%");
                            }
                        }
                        rules = document.toString();
                        // The API host is used as base URL so relative links and image paths in
                        // the rules resolve against the server.
                        webView.loadDataWithBaseURL(Api.getHost(), rules, "text/html", "utf-8", null);
                        // An amount of exactly 0 hides the amount panel and the pay bar, showing
                        // only the date; the wallet row is left untouched in that case.
                        if (money == 0) {
                            time_tv.setText(data.getDate());
                            rl1.setVisibility(View.GONE);
                            rl2.setVisibility(View.VISIBLE);
                            botLl.setVisibility(View.GONE);
                        } else {
                            money_tv.setText("" + money);
                            rl1.setVisibility(View.VISIBLE);
                            rl2.setVisibility(View.GONE);
                            botLl.setVisibility(View.VISIBLE);
                            // For example money 50 and account 30 fail this test, so the row reads
                            // as insufficient in gray and the wallet icon is disabled; money 30
                            // and account 50 enable it.
                            if (money <= account) {
                                tv_select_wallet.setText("真迹钱包共" + account + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                                img_select_wallet.setEnabled(true);
                            } else {
                                tv_select_wallet.setText("余额不足，真迹钱包共" + account + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                                img_select_wallet.setEnabled(false);
                                // A wallet choice that can no longer be paid is dropped to 1,
                                // which makes the pay button ask the user to pick a method.
                                if (payment == 4) {
                                    payment = 1;
                                    img_select_wallet.setImageResource(R.drawable.img_noselected);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 324://支付id
                    // The reply is decoded by the method getid sent, carried in msg.arg1.
                    // Alipay and WeChat succeed on status 0, the wallet on status 100.
                    if (msg.obj != null) {
                        try {
                            if (msg.arg1 == 2) {
                                // For Alipay the data string is the signed order info; getorder
                                // hands it to the Alipay SDK on a new thread.
                                ShopOrderSign ddata = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (ddata.getStatus() == 0) {
                                    String data = ddata.getData();
                                    getorder(data);
                                } else {
                                    Toast.makeText(PingtaiCostActivity.this, ddata.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else if (msg.arg1 == 3) {
                                // For WeChat the reply carries the prepay fields that wxpay copies
                                // into a PayReq.
                                WxGson wx = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (wx.getStatus() == 0) {
                                    wxpay(wx);
                                } else {
                                    Toast.makeText(PingtaiCostActivity.this, wx.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else if (msg.arg1 == 4) {
                                try {
                                    JSONObject data = new JSONObject(msg.obj.toString());
                                    int status = data.getInt("status");
                                    if (status == 100) {
                                        Toast.makeText(PingtaiCostActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(PingtaiCostActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PingtaiCostActivity.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PingtaiCostActivity.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 326:
                    // msg.obj is the Map returned by PayTask.payV2 in getorder; PayResult reads
                    // the status code out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    //"9000"为成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PingtaiCostActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    //支付结果确认中
                    else if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending result leaves the activity open, unlike success, which closes
                        // it.
                        Toast.makeText(PingtaiCostActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    }
                    //交易失败
                    else {
                        Toast.makeText(PingtaiCostActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject data = new JSONObject(msg.obj.toString());
                            // A missing or non-numeric amount key throws JSONException, which
                            // skips all wallet updates below, including making the row visible.
                            ballance = data.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            // Here the balance is compared with price rather than with money;
                            // equal values count as enough.
                            if (ballance >= price) {
                                tv_select_wallet.setText("真迹钱包共" + ballance + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                                img_select_wallet.setEnabled(true);
                            } else {
                                tv_select_wallet.setText("余额不足，真迹钱包共" + ballance + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                                img_select_wallet.setEnabled(false);
                                if (payment == 4) {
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

    /**
     * Asks the shop API for the status of the order identified by sn and order_id, passing t, and
     * posts the reply as message 329; a thrown call leaves msg.obj null.
     */
    public void getAllMedals(final String t) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    Quareto quareto = (Quareto) getApplicationContext();
                    msg.obj = quareto.getShopApi().getOrderStatus(sn, order_id, "", t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Fetches the wallet balance off the main thread and posts it as message 1126; on failure
     * msg.obj stays null and the handler changes nothing.
     */
    public void getBallance() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1126;
                try {
                    Quareto quareto = (Quareto) getApplicationContext();
                    msg.obj = quareto.getUsers().getBallance();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Runs the Alipay payment for the signed order string and posts the SDK's result map as
     * message 326.
     */
    public void getorder(final String data) {
        // 必须异步调用
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask(PingtaiCostActivity.this);
                // payV2 blocks this worker thread until the Alipay flow returns; true asks the SDK
                // to show its own loading indicator.
                msg.obj = alipay.payV2(data, true);
                mHandler.sendMessage(msg);
            }
        });
        thread.start();

    }


    /**
     * Builds a WeChat app-pay request from the server's prepay data and hands it to the WeChat
     * SDK; nothing in this class waits for the outcome, so the activity stays open after sendReq.
     */
    private void wxpay(WxGson data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        // Sign=WXPay is the fixed package value the WeChat SDK expects for app payments; the other
        // fields must match what the server signed.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(3);
    }

    public void getAll() {
        // The dialog is shown before the thread starts; the 405 handler case dismisses it even
        // when the request failed.
        smallDialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 405;
                try {
                    Quareto quareto = (Quareto) getApplicationContext();
                    msg.obj = quareto.getCertification().getRoyaltyConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        thread.start();

    }

    /**
     * Creates the non-cancellable progress dialog and looks up every view the listeners and
     * handler use; it must run before any other setup step.
     */
    private void initView() {
        smallDialog = new SmallDialog(PingtaiCostActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        webView = (WebView) findViewById(R.id.web_view);
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        botLl = (LinearLayout) findViewById(R.id.bot_ll);
        time_tv = (TextView) findViewById(R.id.time_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);

    }

    public void getid() {
        // The method is copied into a final local, so a row tapped while the request runs does not
        // change the arg1 the handler uses to decode the reply.
        final int method = payment;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                msg.arg1 = method;
                // The selected method is read when getid is called and mapped to the code sent to
                // the server. Payment 1 never reaches here because the button checks it first.
                if (method == 3) {
                    payment_code = "wxpay";
                    income = "";
                } else if (method == 2) {
                    payment_code = "alipay";
                    income = "";
                } else if (method == 4) {
                    payment_code = "account";
                    income = price + "";
                }
                try {
                    Quareto quareto = (Quareto) getApplicationContext();
                    // Only payment_code is sent; the signed reply is decoded in the 324 case
                    // according to method, and a thrown call leaves msg.obj null.
                    msg.obj = quareto.getShopApi().getRoyaltySign(payment_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }
}
