/*
 * Confirms and submits a purchase. onCreate reads the order kind (distinguish 1, 2 or 3) and its
 * parameters from the intent, while background threads fetch the usable credit and the wallet
 * balance; meanwhile the user picks Alipay, WeChat or the wallet and may apply credit. Pressing
 * pay sets the ordering flag, which locks every selector, and starts one of three order threads;
 * each posts the server reply to TaskHandler as message 324. The handler clears the flag, then
 * either hands the returned data to the Alipay or WeChat SDK or, on status 100, leaves for the
 * next screen. Alipay's own outcome comes back later as message 326.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: ActivityBuyPackage
 * Function: 确认支付界面
 */
public class ActivityBuyPackage extends QuaretoAbscractActivity {


    //标记是那个页面跳转过来的标记
    private int distinguish = 0;

    /**
     * Read only when distinguish is 1 and passed unchanged to addMediaOrder; the value 0 also
     * selects the branch that builds has_id from the two list extras.
     */
    private int sort = -1;

    /**
     * 订单类型
     */
    private int type = -1;

    /**
     * 购买套餐等级
     */
    private int level = 0;

    /**
     * 购买的时长
     */
    private int duration = 0;

    /**
     * 支付方式标识
     */
    private int payment = 3;

    /**
     * 支付宝支付
     */
    private static final int REQUEST_ZFB = 2;
    /**
     * 微信支付
     */
    private static final int REQUEST_WX = 3;

    /**
     * 钱包支付
     */
    private static final int REQUEST_WAllET = 4;

    /**
     * Price as a decimal string from the intent. Every recalculation of income_price parses it
     * again, and getCreditAvail sends it to the server, so it must be set before initview runs.
     */
    private String money;


    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. Every
     * worker thread here posts to it, which is why all view updates happen inside its
     * handleMessage.
     */
    private TaskHandler mHandler = new TaskHandler();

    private RelativeLayout rl_pay_zfb, rl_pay_wx;
    private ImageView img_select_zfb, img_select_wx;
    private Button btn_pay;
    private TextView tv_content;
    private RelativeLayout rl_jifen;
    private TextView tv_jifen_001, tv_jifen_002, tv_jifen_003;
    /**
     * Amount still to pay after any credit deduction. It starts as the parsed money, is compared
     * with the wallet balance in ballance(), and is the value sent as income for wallet orders.
     */
    private double income_price;
    private ImageView img_jifen;
    private LinearLayout li_payment;

    /**
     * Both are written by the order threads just before the API call. The wallet sends an empty
     * code with income_price as text; WeChat sends "0" and Alipay "1", and both of these send an
     * empty income.
     */
    private String payment_code;
    private String income;


    /**
     * The enabled state of img_select_wallet, set by ballance(), is what the wallet row's click
     * listener checks before it allows selection.
     */
    private RelativeLayout rl_pay_wallet;
    private ImageView img_select_wallet;
    private TextView tv_select_wallet;

    /**
     * jifen records whether credit is applied. credit is the number of points the server allows
     * for this price, worth credit/100 in money. ordering is true from the pay press until the 324
     * reply arrives, and it blocks every selector and any second submission.
     */
    private boolean jifen = false;
    private int credit = 0;
    private String creditAll;
    /**
     * Stays 0 if the balance request fails; in that case the balance case never runs and the
     * wallet row is not made visible.
     */
    private double ballance = 0;
    private boolean ordering = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initview because initview uses distinguish to choose the notice
        // text and to decide whether to fetch credit, and that fetch sends money.
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("distinguish")) {
            distinguish = getIntent().getIntExtra("distinguish", 0);
        }
        // distinguish picks the order kind and therefore which extras matter: 1 is a media order
        // (sort and the two lists), 2 a VIP order (type, level, duration), 3 a mount order (type,
        // type_id).
        if (distinguish == 1) {
            sort = getIntent().getIntExtra("sort", -1);
            //人脉兑换
            if (sort == 0) {
                list_integer = getIntent().getIntegerArrayListExtra("list_integer");
                list_id = getIntent().getIntegerArrayListExtra("list_id");
                //数据传递进来全部遍历取出大于0的人脉并存到has_id这个变量中
                for (int i = 0; i < list_integer.size(); i++) {
                    if (list_integer.get(i) > 0) {
                        has_id.put(list_id.get(i), list_integer.get(i));
                    }
                }
            }
        } else if (distinguish == 2) {
            type = getIntent().getIntExtra("type", -1);
            level = getIntent().getIntExtra("level", 0);
            duration = getIntent().getIntExtra("duration", 0);
        } else if (distinguish == 3) {
            type = getIntent().getIntExtra("type", -1);
            type_id = getIntent().getIntExtra("type_id", 0);
        }
        //获取金额
        if (getIntent().hasExtra("money")) {
            money = getIntent().getStringExtra("money");
            // If the extra is absent, money stays null and income_price stays 0.
            income_price = Double.parseDouble(money);
        }
        initview();
        initListener();


        // Started after the listeners are set; the reply runs ballance(), which compares against
        // income_price, so the price must already be parsed at this point.
        getBallance();
    }

    //获取钱包
    public void getBallance() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 1126 routes the reply to the balance case. If the call throws, obj stays null
                // and that case does nothing.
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

    private void initview() {
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Only kinds 1 and 2 replace the notice text; kind 3 keeps whatever the layout defines.
        if (distinguish == 1) {
            tv_content.setText("支付完成后，推广师将会在1个工作日内与您联系,或老师主动与推广师取得联系");
        } else if (distinguish == 2) {
            tv_content.setText("一次性开通1年多送2个月会员");
        }

        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        tv_jifen_001 = (TextView) findViewById(R.id.tv_jifen_001);
        tv_jifen_002 = (TextView) findViewById(R.id.tv_jifen_002);
        tv_jifen_003 = (TextView) findViewById(R.id.tv_jifen_003);
        img_jifen = (ImageView) findViewById(R.id.img_jifen);
        // Mount orders never fetch credit, so credit stays 0 for kind 3; getAllMearlScene also
        // sends no credit argument.
        if (distinguish != 3) {
            getCreditAvail();
        }

        li_payment = (LinearLayout) findViewById(R.id.li_payment);

        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);
    }

    private void initListener() {
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selector returns early while an order is in flight. The running order
                // thread and the 324 handler both read payment, so it must not change until the
                // reply arrives.
                if (ordering) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = REQUEST_ZFB;

            }
        });
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ordering) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = REQUEST_WX;

            }
        });
        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet can be chosen only while ballance() has left img_select_wallet
                // enabled, meaning the balance covers income_price.
                if (ordering || !img_select_wallet.isEnabled()) {
                    return;
                }

                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = REQUEST_WAllET;
            }
        });
        rl_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ordering) {
                    return;
                }
                // Turning credit off restores the full price. Turning it on subtracts credit/100:
                // money "10" with credit 250 gives 10 − 2.5 = 7.5. In both cases ballance()
                // re-checks whether the wallet still covers the new price.
                if (jifen) {
                    jifen = false;
                    img_jifen.setImageResource(R.drawable.img_noselected);
                    li_payment.setVisibility(View.VISIBLE);
                    income_price = Double.parseDouble(money);
                    ballance();
                } else {
                    jifen = true;
                    img_jifen.setImageResource(R.drawable.img_selected);
                    double c = credit;
                    income_price = Double.parseDouble(money) - (c / 100);
                    ballance();
                    // When the credit value equals the whole price (money "5", credit 500) the
                    // payment list is hidden. The comparison is exact on doubles, so any rounding
                    // difference keeps the list visible.
                    if ((c / 100) == Double.parseDouble(money)) {
                        li_payment.setVisibility(View.GONE);
                    } else {
                        li_payment.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks are joined with the non-short-circuit |, which gives the same result
                // as || here. After ballance() clears a wallet choice, payment is 1, so this
                // branch shows the choose-a-method toast instead.
                boolean flag = (payment == REQUEST_ZFB) | (payment == REQUEST_WX) | (payment == REQUEST_WAllET);
                if (flag) {
                    if (ordering) {
                        return;
                    }
                    // Set before the thread starts and cleared only in the 324 case, so repeated
                    // presses are ignored until the server replies.
                    ordering = true;
                    if (distinguish == 1) {
                        getid();
                    } else if (distinguish == 2) {
                        getAllMearl();
                    } else if (distinguish == 3) {
                        getAllMearlScene();
                    }
                } else {
                    Toast.makeText(ActivityBuyPackage.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Parallel lists from the intent, used only for kind 1 with sort 0: counts and the ids they
     * belong to, matched by index. Each assignment in onCreate replaces the list instead of
     * filling it.
     */
    public List<Integer> list_integer = new ArrayList<Integer>();
    public List<Integer> list_id = new ArrayList<Integer>();
    //标识之前点击增加的数量是多少
    public HashMap<Integer, Integer> has_id = new HashMap<Integer, Integer>();

    /**
     * 人脉订单
     */
    public void getid() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;

                // The code and income are chosen from payment on this worker thread. Credit is
                // sent as its point count only when jifen is set, otherwise as an empty string.
                if (payment == REQUEST_WAllET) {
                    payment_code = "";
                    income = income_price + "";
                } else if (payment == REQUEST_WX) {
                    payment_code = "0";
                    income = "";
                } else if (payment == REQUEST_ZFB) {
                    payment_code = "1";
                    income = "";
                }
                try {
                    // If the call throws, msg.obj stays null and the handler shows the
                    // retry-from-orders failure message.
                    if (jifen) {
                        msg.obj = new Api.Vip().addMediaOrder(sort, payment_code, has_id, String.valueOf(credit), income);
                    } else {
                        msg.obj = new Api.Vip().addMediaOrder(sort, payment_code, has_id, "", income);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Submits a VIP order for type, level and duration, using the same payment-code and income
     * rules as getid. The reply is also routed as 324, so the handler treats all three order kinds
     * alike.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                if (payment == REQUEST_WAllET) {
                    payment_code = "";
                    income = income_price + "";
                } else if (payment == REQUEST_WX) {
                    payment_code = "0";
                    income = "";
                } else if (payment == REQUEST_ZFB) {
                    payment_code = "1";
                    income = "";
                }
                try {
                    if (jifen) {
                        msg.obj = new Api.Vip().addVipOrder(type, level, duration, payment_code, String.valueOf(credit), income);
                    } else {
                        msg.obj = new Api.Vip().addVipOrder(type, level, duration, payment_code, "", income);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 积分抵现圆
     */
    public void getCreditAvail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 125;
                try {
                    // Asks the server how many points can be applied to the current price; the
                    // reply is handled as message 125.
                    msg.obj = new Api.Vip().getCreditAvail(money);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Mount order: sends only type, type_id, the payment code and income, and passes no credit
     * even if jifen were set.
     */
    public void getAllMearlScene() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                if (payment == REQUEST_WAllET) {
                    payment_code = "";
                    income = income_price + "";
                } else if (payment == REQUEST_WX) {
                    payment_code = "0";
                    income = "";
                } else if (payment == REQUEST_ZFB) {
                    payment_code = "1";
                    income = "";
                }
                try {
                    msg.obj = new Api.Vip().addMountOrder(type, type_id, payment_code, income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The result map comes
     * back as message 326 for PayResult to read.
     */
    public void getorder(final String order) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;

                // 构造PayTask 对象
                PayTask alipay = new PayTask(ActivityBuyPackage.this);
                // 调用支付接口
                Map<String, String> result = alipay.payV2(order, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 调用微信支付  distinguish:标记
     *
     * @param data
     */
    private void wxpay(WxGson data) {
        // Partner id, prepay id, nonce, timestamp and signature all come from the order reply,
        // while packageValue is fixed. The WeChat result is not delivered back to this activity;
        // afterwards only a marker is stored through Quareto.setWxsum, 6 for kind 1 and 7 for the
        // other kinds.
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityBuyPackage.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = data.getData().getPartnerid();
        req.prepayId = data.getData().getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getData().getNoncestr();
        req.timeStamp = data.getData().getTimestamp();
        req.sign = data.getData().getSign();
        api.sendReq(req);
        if (distinguish == 1) {//这个数是查询标志符
            Quareto.setWxsum(6);
        } else {
            Quareto.setWxsum(7);
        }
    }


    /**
     *
     * 此类用于处理异步任务的结果
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 324:
                    // Cleared first so the user can retry, with another method if wished, after
                    // any outcome including a null reply.
                    ordering = false;
                    Intent it;
                    if (msg.obj != null) {
                        //支付宝支付
                        if (payment == REQUEST_ZFB) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            ShopOrderSign shop = gson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                            // Status 0 carries an order string to pay through the SDK, status 100
                            // is treated as already paid and leaves the screen, and any other
                            // status shows the server's msg.
                            if (shop.getStatus() == 0) {
                                String order = shop.getData();
                                getorder(order);
                            } else if (shop.getStatus() == 100) {
                                // Kind 1 ends on ActivityBuyPackageEnd and the other kinds return
                                // to ActivityHome; the same split repeats in every success branch
                                // below.
                                if (distinguish == 1) {
                                    Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ActivityBuyPackage.this, ActivityBuyPackageEnd.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ActivityBuyPackage.this, ActivityHome.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(ActivityBuyPackage.this, shop.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            //微信支付
                        } else if (payment == REQUEST_WX) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            WxGson wxGson = gson.fromJson(String.valueOf(msg.obj), WxGson.class);
                            if (wxGson.getStatus() == 0) {
                                wxpay(wxGson);
                            } else if (wxGson.getStatus() == 100) {
                                if (distinguish == 1) {
                                    Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    it = new Intent(ActivityBuyPackage.this, ActivityBuyPackageEnd.class);
                                    startActivity(it);
                                    finish();
                                } else {
                                    Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ActivityBuyPackage.this, ActivityHome.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(ActivityBuyPackage.this, wxGson.getMsg(), Toast.LENGTH_LONG).show();
                            }

                            //钱包支付
                        } else if (payment == REQUEST_WAllET) {
                            // The wallet reply has no SDK step: only status 100 counts as success,
                            // and an unparsable reply shows the same retry message as a null one.
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                if (jsonObject.getInt("status") == 100) {
                                    if (distinguish == 1) {
                                        Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        it = new Intent(ActivityBuyPackage.this, ActivityBuyPackageEnd.class);
                                        startActivity(it);
                                        finish();
                                    } else {
                                        Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ActivityBuyPackage.this, ActivityHome.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(ActivityBuyPackage.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityBuyPackage.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A null obj means the order call threw on the worker thread.
                        Toast.makeText(ActivityBuyPackage.this, "支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 326:
                    // The unchecked cast holds because getorder is the only sender of 326, and it
                    // always puts the payV2 map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (distinguish == 1) {
                            Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivityBuyPackage.this, ActivityBuyPackageEnd.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ActivityBuyPackage.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ActivityBuyPackage.this, ActivityHome.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 gets a pending notice instead of a failure message.
                            // Neither branch leaves the screen, and ordering is already false, so
                            // the user can press pay again.
                            Toast.makeText(ActivityBuyPackage.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityBuyPackage.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                case 125:
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // A missing key throws JSONException and leaves credit at 0, so
                            // applying credit would deduct nothing. The money shown is credit/100:
                            // 250 points show 2.5.
                            credit = jo.getInt("credit");//积分
                            creditAll = jo.getString("creditAll");//当前拥有积分
                            double c = credit;
                            // The credit row is shown only when at least one point can be used.
                            if (credit > 0) {
                                rl_jifen.setVisibility(View.VISIBLE);
                                tv_jifen_001.setText(creditAll + "");
                                tv_jifen_002.setText(credit + "");
                                tv_jifen_003.setText((c / 100) + "");
                            } else {
                                rl_jifen.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // The row is shown only after a parsed balance, so a failed fetch
                            // never offers the wallet. ballance() then sets the row's text and
                            // whether it can be chosen.
                            ballance = jo.getDouble("amount");//钱包金额
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            ballance();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enables the wallet only while the balance covers income_price: a balance of 8 against a
     * price of 7.5 is enabled, against 10 it is not. It runs on balance arrival and on each credit
     * toggle, so the wallet state follows the current price.
     */
    private void ballance() {
        if (ballance >= income_price) {
            tv_select_wallet.setText("示例钱包共" + ballance + "元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
            img_select_wallet.setEnabled(true);
        } else {
            tv_select_wallet.setText("余额不足，示例钱包共" + ballance + "元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
            img_select_wallet.setEnabled(false);
            if (payment == REQUEST_WAllET) {
                // 余额不足时取消钱包支付的选择
                payment = 1;
                img_select_wallet.setImageResource(R.drawable.img_noselected);
            }
        }
    }

    /**
     * getCustomTitle:(添加Title事件). <br/>
     */
    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(R.drawable.img_back, this);
        return title;
    }

    /**
     * @Description set title center name
     */
    @Override
    public String getTitleCenter() {
        return "提交订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_packagee;
    }


    private static final int REQUEST_CODE = 0x01;
    /**
     * Mount item id, set from the intent only for kind 3 and sent by getAllMearlScene.
     */
    private int type_id = 0;
}
