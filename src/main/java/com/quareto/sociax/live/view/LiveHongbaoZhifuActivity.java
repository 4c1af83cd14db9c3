/*
 * Lets the user pay for a hongbao with Alipay, WeChat Pay or the in-app wallet, and closes the
 * screen once a payment succeeds. onCreate reads rid, hid and price from the launching Intent,
 * preselects WeChat and asks the server for the wallet balance; that reply decides whether the
 * wallet row can be chosen. Each server call and the Alipay call run on a new Thread and report
 * back by sending a Message to the single TaskHandler. The handler switches on msg.what and runs
 * on the main thread, where views may be touched. Alipay and WeChat take two round trips: the
 * server signs the order, then Alipay's PayTask runs or a WeChat PayReq is built from the signed
 * fields. The wallet path makes one call, payHongbao, and the fields payment, ballance and price
 * are shared by the click listeners and the handler.
 */
package com.quareto.sociax.live.view;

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
import com.quareto.sociax.live.model.HongbaoEvent;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;
import com.quareto.sociax.verify.model.PingtaiDataDto;
import com.quareto.sociax.verify.model.ReposnseBody;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LiveHongbaoZhifuActivity extends BaseActivity {
    private ImageView img_select_zfb, img_select_wx, img_select_wallet;
    private RelativeLayout rl_pay_zfb, rl_pay_wx, rl_pay_wallet;
    private Button btn_pay;
    private SmallDialog smallDialog;
    /**
     * The value 1 means nothing is selected, and the pay button then only shows a toast. The
     * balance reply resets payment to 1 when the wallet was selected but cannot cover the price.
     */
    private int payment = 1;// 2 支付宝    3 微信    4 钱包
    private TextView tv_select_wallet;
    /**
     * Filled from the "amount" field of the balance reply and compared with price to enable or
     * disable the wallet row.
     */
    private double ballance = 0;
    private LinearLayout botLl;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private TextView money_tv;
    private TextView time_tv;
    private double money;
    private WebView webView;
    /**
     * Created along with the Activity on the main thread, so its default Looper is the main one
     * and every worker thread below delivers its result here.
     */
    private TaskHandler mHandler = new TaskHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_hongbao_zhifu);

        // initView must run first: initData and initListenner use the views it looks up, and it
        // reads price, which the balance reply is compared against.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row marks its own icon selected and clears the other two, so exactly one icon shows
        // as selected and it matches payment.
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = 2;
            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = 3;
            }
        });
        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the icon is disabled; the balance reply disables it when
                // the wallet holds less than price.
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
                // Both external methods fetch a server signature first. The reply is parsed by
                // the method recorded in the message when the request was made.
                if (payment == 2 | payment == 3) { //支付宝支付  或者微信支付
                    getid();
                } else if (payment == 4) {    //钱包
                    payHongbao();
                } else {
                    Toast.makeText(LiveHongbaoZhifuActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Read from the Intent in initView (rid defaults to 0, hid may be null) and passed unchanged
     * to getOrderSign and payHongbao.
     */
    private int rid;
    private String hid;

    public void getid() {
        // Copying payment into a final local fixes the method for this request. arg1 carries it to
        // the handler, so the reply is parsed for the method in effect at the tap, even if the
        // user switches rows before it arrives.
        final int method = payment;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 324;
                m.arg1 = method;
                // payment_code names the method sent to the server; income holds the price as text
                // only for the account code and is empty otherwise.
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
                    // If getOrderSign throws, m.obj stays null and the handler's null branch shows
                    // the failure toast that points to the order list. The cast requires the
                    // application object to be a Quareto.
                    m.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderSign(payment_code, rid, hid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The Message is sent even after an exception, so the handler always gets a reply
                // for the request.
                mHandler.sendMessage(m);
            }
        }).start();
    }

    private void initData() {
        img_select_zfb.setImageResource(R.drawable.img_noselected);
        img_select_wallet.setImageResource(R.drawable.img_noselected);
        img_select_wx.setImageResource(R.drawable.img_selected);
        // WeChat is the default method until the user taps another row.
        payment = 3;

        // The balance is requested at once; the wallet row's enabled state comes from the layout
        // until the reply arrives.
        getBallance();// 获取真迹钱包余额
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        botLl = (LinearLayout) findViewById(R.id.bot_ll);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);

        Intent intent = getIntent();
        rid = intent.getIntExtra("rid", 0);
        hid = intent.getStringExtra("hid");
        // A missing extra gives 0, so any non-negative balance passes the wallet check in the
        // handler.
        price = intent.getDoubleExtra("price", 0);


    }

    private double price;

    /**
     * 红包支付
     */
    public void payHongbao() {
        // The dialog is shown only for wallet payment; the handler dismisses it on whatever
        // message comes next.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 1001;
                try {
                    m.obj = new Api.Auction().payHongbao(rid, hid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(m);
            }
        }).start();
    }


    /**
     * The reply is expected to be JSON with an "amount" field, which case 1126 reads.
     */
    public void getBallance() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 1126;
                try {
                    m.obj = ((Quareto) getApplicationContext()).getUsers().getBallance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(m);
            }
        }).start();
    }

    private String payment_code;
    private String income;

    /**
     * pay_id is the signed order string from the server. PayTask.payV2 blocks until the Alipay
     * flow finishes, so it runs off the main thread, and its true argument asks Alipay to show its
     * loading view. The Map it returns goes to case 326.
     */
    public void getorder(final String pay_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = 326;
                m.obj = new PayTask(LiveHongbaoZhifuActivity.this).payV2(pay_id, true);
                mHandler.sendMessage(m);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing on every message, including ones for which the dialog was never shown,
            // keeps the dialog from outliving any reply.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 324://获取支付签名
                    if (msg.obj != null) {
                        try {
                            // arg1 picks the parser. For Alipay, ShopOrderSign's data is the order
                            // string; for WeChat, WxGson's data holds the PayReq fields; for 4,
                            // plain JSON. Alipay and WeChat treat status 0 as success, while the
                            // account reply needs status 100.
                            if (msg.arg1 == 2) {
                                //支付宝
                                ShopOrderSign signBean;
                                Gson gson0 = new GsonBuilder().serializeNulls().create();
                                signBean = gson0.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (signBean.getStatus() == 0) {
                                    String pay_id = signBean.getData();// sign string
                                    getorder(pay_id);
                                } else {
                                    Toast.makeText(LiveHongbaoZhifuActivity.this, signBean.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else if (msg.arg1 == 3) {
                                //微信
                                WxGson wxGson = null;
                                Gson gson0 = new GsonBuilder().serializeNulls().create();
                                wxGson = gson0.fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (wxGson.getStatus() == 0) {
                                    wxpay(wxGson);
                                } else {
                                    Toast.makeText(LiveHongbaoZhifuActivity.this, wxGson.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else if (msg.arg1 == 4) {
                                try {
                                    JSONObject json = new JSONObject(msg.obj.toString());
                                    if (json.getInt("status") == 100) {
                                        Toast.makeText(LiveHongbaoZhifuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(LiveHongbaoZhifuActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LiveHongbaoZhifuActivity.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LiveHongbaoZhifuActivity.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 326:// alitpay

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj); // 对返回 结果 信息 进行  封装 查询 支付结果
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(LiveHongbaoZhifuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(LiveHongbaoZhifuActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            //  其他值判断为支付失败
                            Toast.makeText(LiveHongbaoZhifuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1001:    //钱包支付红包
                    if (msg.obj != null) {
                        try {
                            // On status 0, listeners learn of the paid hongbao through
                            // HongbaoEvent(true) before the screen closes. Parse errors and a
                            // missing reply show a failure toast.
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            // Status 0 means the wallet payment went through; any other status
                            // shows the server's message and leaves the screen open for another
                            // try.
                            if (reposnseBody.getStatus() == 0) {
                                EventBus.getDefault().post(new HongbaoEvent(true));
                                finish();
                            } else {
                                ToastUtils.showToast(reposnseBody.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LiveHongbaoZhifuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LiveHongbaoZhifuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // getDouble throws JSONException when "amount" is missing or not
                            // numeric; the wallet row then keeps its previous state.
                            ballance = json.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            // Example: price 5.0 with amount 3.2 takes the else branch, which
                            // greys the text, disables the row and, if the wallet was selected,
                            // drops payment back to 1. The pay button then only toasts until
                            // another row is chosen. An amount of exactly 5.0 passes, because the
                            // test is >=.
                            if (ballance >= price) {       //如果 钱包余额大于要 支付的 订单金额
                                tv_select_wallet.setText("真迹钱包共" + ballance + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                                img_select_wallet.setEnabled(true);
                                rl_pay_wallet.setEnabled(true);
                            } else {         //如果 钱包余额不足
                                tv_select_wallet.setText("余额不足，真迹钱包共" + ballance + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                                img_select_wallet.setEnabled(false);
                                rl_pay_wallet.setEnabled(false);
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
                case 405:
                    try {
                        PingtaiDataDto dto = JSON.parseObject(msg.obj.toString(), PingtaiDataDto.class);
                        money = dto.getMoney();
                        double account = dto.getAccount();
                        Document document = Jsoup.parse(dto.getRules());
                        Elements elements = document.getElementsByTag("img");
                        if (elements.size() != 0) {
                            for (Element ele : elements) {
                                ele.attr("style", "width:100%");
                            }
                        }
                        String html = document.toString();
                        // 第一个参数是图片所用的网址
                        webView.loadDataWithBaseURL(Api.getHost(), html, "text/html", "utf-8", null);

                        if (money == 0) {
                            time_tv.setText(dto.getDate());
                            rl1.setVisibility(View.GONE);
                            rl2.setVisibility(View.VISIBLE);
                            botLl.setVisibility(View.GONE);
                        } else {
                            money_tv.setText(money + "");
                            rl1.setVisibility(View.VISIBLE);
                            rl2.setVisibility(View.GONE);
                            botLl.setVisibility(View.VISIBLE);

                            if (money < account) {
                                tv_select_wallet.setText("真迹钱包共" + account + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
                                img_select_wallet.setEnabled(true);
                            } else {
                                tv_select_wallet.setText("余额不足，真迹钱包共" + account + "元");
                                tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
                                img_select_wallet.setEnabled(false);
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
                default:
                    break;
            }
        }
    }

    /**
     * 微信支付调用
     */
    private void wxpay(WxGson wxGson) {
        //wxGson封装了从服务端获取的信息
        IWXAPI msgApi = WXAPIFactory.createWXAPI(LiveHongbaoZhifuActivity.this, "YOUR_WX_APP_ID");
        // The app id is registered before sendReq, as the WeChat SDK requires.
        msgApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxGson.getData().getPartnerid();
        request.prepayId = wxGson.getData().getPrepayid();
        // WeChat Pay expects this fixed package value in app payments rather than a value from the
        // server.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxGson.getData().getNoncestr();
        request.timeStamp = wxGson.getData().getTimestamp();
        request.sign = wxGson.getData().getSign();
        msgApi.sendReq(request);
        Quareto.setWxsum(3);
    }

}
