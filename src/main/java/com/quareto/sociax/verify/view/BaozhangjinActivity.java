/*
 * Runs a deposit page: it loads the page data, renders the rules HTML in a WebView, lets the user
 * choose Alipay, WeChat or the wallet, and then either places a deposit order and starts payment,
 * asks to withdraw, or cancels a withdrawal, depending on the status the server reports. Each
 * network call runs on a new thread and posts a Message whose what code names the request to
 * mHandler. On the main thread, mHandler dismisses the waiting dialog and dispatches on that code.
 * The fields payment, status, money and account are shared between the click listeners, the worker
 * threads and the handler.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;
import com.quareto.sociax.verify.model.BaozhangjingDto;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BaozhangjinActivity extends BaseActivity {


    private WebView webView;
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_ZFB = 2;
    private static final int REQUEST_WX = 3;
    private static final int REQUEST_WAllET = 4;
    private Button btn_pay;
    /**
     * Selected payment method: 2 Alipay, 3 WeChat, 4 wallet, 1 none. The row listeners set it,
     * initData starts it at 3, and the balance checks drop it from 4 to 1 when the wallet can't
     * cover the amount.
     */
    private int payment = 1;
    private RelativeLayout rl1, rl2;
    private LinearLayout botLl;
    private int order_id;
    private String sn;
    private String payment_code, income;
    private double price;
    private ImageView img_select_zfb;
    private ImageView img_select_wx;
    private RelativeLayout rl_pay_zfb;
    private RelativeLayout rl_pay_wx;
    private ImageView img_select_wallet;
    private TextView tv_select_wallet;
    private RelativeLayout rl_pay_wallet;
    private TextView time_tv, money_tv, loading_tv, normal_tv;
    private SmallDialog smallDialog;

    /**
     * Wallet balance from the 1126 reply, compared with price to enable or disable the wallet row.
     */
    private double ballance = 0;

    /**
     * Server status from the page data. It picks the pay button's action (1 or 2 pay, 3 withdraw,
     * 4 cancel withdrawal) and the layout in renderView.
     */
    private int status;
    /**
     * Deposit amount from the page data; getAllMedals() sends it as the order amount.
     */
    private double money;
    /**
     * Balance from the page data. It is compared with money to enable the wallet row and is shown
     * instead of money for status 3 and 4.
     */
    private double account;
    /**
     * Written on the worker thread in getAllMedals(): 0 for WeChat, 1 for Alipay.
     */
    private int payment_type;

    /**
     * Created during construction with the no-argument Handler constructor, so it binds to the
     * main looper; every handleMessage runs on the UI thread, where views may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the selection images and getAll
        // shows smallDialog. The 405 reply is posted to the main queue, so it cannot be handled
        // before onCreate returns and the listeners are in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baozhangjin);

        initView();

        initData();

        initListenner();

    }

    /**
     * The three payment rows act as a single choice: each click sets its own image to selected,
     * the other two to unselected, and stores its code in payment.
     */
    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The balance checks disable the wallet image, not the row, so the row still
                // receives clicks; this check makes them do nothing while the wallet can't cover
                // the amount.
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
            public void onClick(View v) {
                // The same button pays, withdraws or cancels, chosen by the server status. Any
                // other status makes a click do nothing.
                if (status == 1 || status == 2) {
                    // payment is 1 when the wallet choice was cleared for low balance, so the user
                    // is asked to pick a method.
                    if (payment == 2 | payment == 3 | payment == 4) {
                        getAllMedals();
                    } else {
                        Toast.makeText(BaozhangjinActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                    }

                } else if (status == 3) {
                    cautionWithdraw();
                } else if (status == 4) {
                    cautionWithdrawCancel();
                }
            }
        });
    }

    /**
     * WeChat is the default choice before the page data request starts.
     */
    private void initData() {
        img_select_zfb.setImageResource(R.drawable.img_noselected);
        img_select_wallet.setImageResource(R.drawable.img_noselected);
        img_select_wx.setImageResource(R.drawable.img_selected);
        payment = 3;
        getAll();
    }

    /**
     * Receives every worker reply by its what code. Each branch parses msg.obj as JSON or as the
     * Alipay result map and updates views or finishes the activity.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, including replies whose request never showed the
            // dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {

                // The reply is parsed according to payment as it is now, not as it was when the
                // order was sent. A row tapped in between makes the body parse as the other
                // method's type.
                case 324:   //获取缴纳保证金订单号
                    if (msg.obj != null) {
                        try {
                            if (payment == 2) {
                                Gson gson;
                                gson = new GsonBuilder().serializeNulls().create();
                                ShopOrderSign data = gson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);

                                // For Alipay, status 0 carries the signed order string in data,
                                // which getorder hands to the Alipay SDK.
                                if (data.getStatus() == 0) {
                                    String orderInfo = data.getData();
                                    getorder(orderInfo);
                                } else {
                                    Toast.makeText(BaozhangjinActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else if (payment == 3) {

                                Gson gsons = new GsonBuilder().serializeNulls().create();
                                WxGson wxGson = gsons.fromJson(String.valueOf(msg.obj), WxGson.class);
                                // For WeChat, status 0 carries the prepay fields that wxpay copies
                                // into a PayReq.
                                if (wxGson.getStatus() == 0) {
                                    wxpay(wxGson);
                                } else {
                                    Toast.makeText(BaozhangjinActivity.this, wxGson.getMsg(), Toast.LENGTH_LONG).show();
                                }

                            } else if (payment == 4) {
                                //真迹钱包
                                try {
                                    JSONObject object = new JSONObject(msg.obj.toString());
                                    // This local status shadows the page status field. Wallet
                                    // replies count 100 as success, while the other replies here
                                    // use 0.
                                    int status = object.getInt("status");
                                    if (status == 100) {
                                        getAllMedals("PAID");
                                        Toast.makeText(BaozhangjinActivity.this, "支付成功", 0).show();
                                        finish();
                                    } else {
                                        Toast.makeText(BaozhangjinActivity.this, object.getString("msg"), 0).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Toast.makeText(BaozhangjinActivity.this, "支付失败，请前往我的订单重新支付", 1).show();
                        }

                    } else {
                        Toast.makeText(BaozhangjinActivity.this, "支付失败，请前往我的订单重新支付", 1).show();
                    }

                    break;
                case 1126:
                    //钱包余额
                    if (msg.obj != null) {
                        JSONObject object;
                        try {
                            object = new JSONObject(msg.obj.toString());
                            ballance = object.getDouble("amount");

                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            // Example: ballance 50 and price 30 enable the wallet row. With
                            // ballance 20 the row is disabled, and a current wallet choice is
                            // reset to 1.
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

                // obj is the result map returned by payV2 in getorder.
                case 326:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the server is told the order is PAID, and the success screen
                        // opens with sn before this page closes.
                        getAllMedals("PAID");
                        Toast.makeText(BaozhangjinActivity.this, "支付成功", 0).show();

                        Intent intent = new Intent();
                        intent.putExtra("sn", sn);
                        intent.setClass(BaozhangjinActivity.this, ActivitySuccessfulTrade.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BaozhangjinActivity.this, "支付结果确认中", 0).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(BaozhangjinActivity.this, "支付失败", 0).show();

                        }
                    }

                    break;

                // Reply to cautionWithdraw. Status 0 closes the page; otherwise the server's msg
                // is shown. A null obj throws inside the try and shows the submit-failed toast.
                case 100:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.getInt("status") == 0) {
                            Toast.makeText(BaozhangjinActivity.this, "提交成功", 1).show();
                            finish();
                        } else {
                            String msg1 = object.getString("msg");
                            Toast.makeText(BaozhangjinActivity.this, msg1, 1).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BaozhangjinActivity.this, "提交失败", 1).show();
                    }


                    break;

                // Reply to cautionWithdrawCancel, handled like case 100 except that a parse
                // failure is only logged.
                case 110:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.getInt("status") == 0) {
                            Toast.makeText(BaozhangjinActivity.this, "提交成功", 1).show();
                            finish();
                        } else {
                            String msg1 = object.getString("msg");
                            Toast.makeText(BaozhangjinActivity.this, msg1, 1).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;

                case 405:
                    try {
                        BaozhangjingDto all = JSON.parseObject(msg.obj.toString(), BaozhangjingDto.class);
                        // status is set before renderView so that the layout and button text match
                        // it.
                        status = all.getStatus();
                        money = all.getMoney();
                        // money_tv first shows the deposit amount; renderView replaces it with
                        // account for status 3 and 4.
                        money_tv.setText(money+"");
                        account = all.getBalance();

                        String content = all.getRules();
                        // The rules HTML is parsed with Jsoup, and every img is given a full-width
                        // style so that images fit the WebView.
                        Document document = Jsoup.parse(content);
                        Elements elements = document.getElementsByTag("img");
                        if (elements.size()!=0){
                        for (Element img:elements) {
                            img.attr("style", "width:100%");
                        }}
                        renderView();
                        String html = document.toString();
                        // Api.getHost is the base URL, so relative links and images in the rules
                        // resolve against the API host.
                        webView.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);

                        // Same wallet check as case 1126, but against money and account. Example:
                        // money 500 and account 200 disable the wallet row.
                        if (money > account){
                            tv_select_wallet.setText("余额不足，真迹钱包共"+account+"元");
                            tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                            img_select_wallet.setEnabled(false);
                            if (payment == 4) {
                                payment = 1;
                                img_select_wallet.setImageResource(R.drawable.img_noselected);
                            }
                        }else {
                            tv_select_wallet.setText("真迹钱包共"+account+"元");
                            tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                            img_select_wallet.setEnabled(true);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BaozhangjinActivity.this, "加载失败", 1).show();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reports an order status for the current sn and order_id to the shop API and posts the reply
     * with code 329. It doesn't show the waiting dialog.
     */
    public void getAllMedals(String order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getOrderStatus(sn, order_id, "", order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call throws, with obj left null.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the wallet balance; the reply arrives as code 1126 and sets ballance and the wallet
     * row state.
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
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The true argument
     * asks the SDK to show its loading indicator. The result map comes back as code 326.
     */
    public void getorder(final String orderInfo) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BaozhangjinActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the prepay fields from the order reply into a PayReq and hands it to the WeChat app.
     * The payment result is not delivered back to this handler.
     */
    private void wxpay(WxGson data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        // The WeChat SDK expects this fixed package value in app payment requests.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(3);
    }

    public void cautionWithdraw() {
        // Shows the blocking dialog; the handler dismisses it when the 100 reply arrives.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getCertification().cautionWithdraw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void cautionWithdrawCancel() {
        // Same pattern as cautionWithdraw; the reply arrives as code 110.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 110;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getCertification().cautionWithdrawCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAll() {
        // Loads the page data shown on entry. The 405 reply sets status, money and account and
        // renders the page.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 405;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getCertification().getCautionPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAllMedals() {
        // Places a deposit order for money. The 324 reply is parsed according to the method still
        // selected in payment.
        smallDialog.show();
        new Thread(new Runnable() {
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
                    Api.Vip vip = new Api.Vip();
                    // money is sent in its double string form; for example, 500 becomes "500.0".
                    msg.obj = vip.addCautionOrder(String.valueOf(money), payment_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        // Touching outside doesn't close the dialog, so the user waits for the reply that
        // dismisses it.
        smallDialog = new SmallDialog(this, this.getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        webView = (WebView) findViewById(R.id.web_view);

        //真迹钱包
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        botLl = (LinearLayout) findViewById(R.id.bot_ll);
        time_tv = (TextView) findViewById(R.id.time_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        loading_tv = (TextView) findViewById(R.id.loading_tv);
        normal_tv = (TextView) findViewById(R.id.normal_tv);
    }

    /**
     * Status 1 and 2 keep the payment options visible. Status 3 and 4 hide them, show account, and
     * switch the button to withdraw or cancel. For status 4 only, loading_tv is shown again.
     */
    private void renderView() {
        loading_tv.setVisibility(View.GONE);
        if (status==1){
            botLl.setVisibility(View.VISIBLE);
        }else if (status==2){
            botLl.setVisibility(View.VISIBLE);
        }else  if (status == 3){
            botLl.setVisibility(View.GONE);
            normal_tv.setText("可用余额");
            money_tv.setText(""+account);
            btn_pay.setText("申请提出");
        } else  if (status == 4){
            money_tv.setText(""+account);
            botLl.setVisibility(View.GONE);
            normal_tv.setText("提出金额");
            btn_pay.setText("取消申请");


            loading_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a royalty signature for the chosen payment_code and posts it with code 324, so the
     * handler parses it like an order reply for the current method.
     */
    public void getid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;

                if (payment == 3) {
                    payment_code = "wxpay";
                    income = "";
                } else if (payment == 2) {
                    payment_code = "alipay";
                    income = "";
                } else if (payment == 4) {
                    payment_code = "account";
                    // Only the wallet choice sends an amount: price as a string, for example 30.0
                    // gives "30.0".
                    income = price + "";
                }

                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getRoyaltySign(payment_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
