/*
 * Drives the confirm-and-pay screen for a won auction. It reads the item price, deposit and an
 * optional multiplied deposit from the launching Intent, fetches coupons, points and wallet
 * balance, and computes the amount due, zhifu, as price minus deposit minus extra deposit minus
 * any chosen discount. Every network call runs on its own Thread and posts a Message whose what
 * code (348, 1001, 1126, 807, 808, 326) selects a branch in TaskHandler, which updates views on
 * the main thread. Paying is a chain: the pay button submits the order (807), the returned order
 * number goes with zhifu and the chosen method to a signing call (808), then Alipay (326), WeChat
 * or the wallet finishes it. Address and coupon choices come back through onActivityResult, keyed
 * on the result code.
 */
package com.quareto.sociax.t4.android.auction;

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

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.live.model.CreditModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞拍详情确认订单
 */
public class ActivityAuctionPay extends QuaretoAbscractActivity {

    /**
     * One id serves WXAPIFactory.createWXAPI, registerApp and PayReq.appId in wxpay.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private Button btn_exit;
    private LinearLayout li_price_favorable;         //价格优惠的线性布局
    private TextView tv_price_favorable;            //用户的优惠金额
    private int coupon_id;  // 选定的优惠券id, 没有为0
    /**
     * Points chosen on the coupon screen and sent with the order; onActivityResult values them at
     * 100 points per yuan, so 250 points become 2.5.
     */
    private int jifen;

    private double ballance, zhifu;    //用户的余额, 应付金额
    private RelativeLayout rl_pay_zfb, rl_pay_wx, rl_pay_wallet;
    private int payment = 1;     // 支付方式，1为未选择，2为支付宝，3为微信,4为钱包
    private ImageView img_test, img_select_zfb, img_select_wx, img_select_wallet; // 右箭头, 支付宝选择,微信选择,钱包选择
    private ImageView jifenIv;
    private TextView tv_add_address, tv_name, tv_phone, tv_address; //添加地址,显示姓名,手机号,地址
    private TextView tv_price, tv_select_wallet, baozhenTv, di_money_tv, jifenNorTv, jifenTv;   //商品价格, 钱包余额, 保证金
    private RelativeLayout rl_add_address, tv_flush_address, di_rl, jifenRl;      //收货地址整体,刷新地址
    /**
     * Launch values kept as strings: seller_id, auction_id and amount come from int extras (0 when
     * absent), money is the deposit; address_id stays "" until an address is picked, and income is
     * set only by getid for the wallet.
     */
    private String seller_id, auction_id, amount, spec_valu, address_id = "", money, income;
    /**
     * Shared wait dialog, replaced by each caller that shows one and dismissed by TaskHandler on
     * every incoming message.
     */
    private SmallDialog smallDialog;
    /**
     * Created during field initialisation, which happens on the main thread, so the no-argument
     * Handler binds to the main Looper and every worker result is handled where views may be
     * touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * True while the pay button accepts a tap; cleared on tap and set back when a step fails or a
     * payment step returns.
     */
    private boolean submitorder = true;
    /**
     * order_sn comes from the 807 reply and feeds getid; payment_code is derived from payment
     * inside getid.
     */
    private String order_sn, payment_code;
    /**
     * Deposit multiplier from the Intent; only values above 1 show the extra deduction row.
     */
    private int inflate;
    /**
     * Extra deposit deducted from zhifu; after onCreate it always holds a number string, "0" when
     * no extra applies.
     */
    private String deposit_price_inflate;
    /**
     * 1 while the points row is ticked, 0 otherwise; only the points row listener reads or changes
     * it.
     */
    private int creditSelect = 0;
    /**
     * Usable and total points from the latest 348 or 1001 reply.
     */
    private int credit, creditAll;
    /**
     * Yuan value of usable points, credit / 100, e.g. 250 points give 2.5.
     */
    private double jimoney;

    //支付宝
    public void getorder(final String data) {
        // Runs off the main thread because PayTask.payV2 blocks until the Alipay flow returns; the
        // result map is posted as message 326.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 326;
                PayTask alipay = new PayTask(ActivityAuctionPay.this);
                // data is the signed order string from the 808 reply; the true flag asks the SDK
                // to show its own loading view.
                Map<String, String> result = alipay.payV2(data, true);
                message.obj = result;
                mHandler.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信
    private void wxpay(WxGson downBean) {
        // Builds the request from the server-signed fields of the 808 reply; packageValue is the
        // fixed "Sign=WXPay" value the WeChat SDK uses for app payments.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = WX_APP_ID;
        request.partnerId = downBean.getData().getPartnerid();
        request.prepayId = downBean.getData().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = downBean.getData().getNoncestr();
        request.timeStamp = downBean.getData().getTimestamp();
        request.sign = downBean.getData().getSign();
        api.sendReq(request);
        // Nothing is posted to TaskHandler on this path, so this handler never sees the WeChat
        // result.
        Quareto.setWxsum(3);
    }


    /**
     * Submits the order with the chosen address, seller, spec, auction, points (jifen) and
     * coupon_id, sending body and ip empty; if the call throws, obj stays null and the 807 branch
     * reports failure and re-enables the button.
     */
    public void getAllMedals() {
        // 提交订单
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 807;
                try {
                    Api.Auction aution = new Api.Auction();
                    String body = "";
                    String client_type = "android";
                    String ip = "";
                    message.obj = aution.getNewOrderAuction(address_id, seller_id, spec_valu, auction_id, body, client_type, ip, "", jifen, coupon_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows the wait dialog, then fetches usable points for amount and posts message 1001;
     * TaskHandler closes the dialog when that message arrives.
     */
    public void getCreditAvail() {
        smallDialog = new SmallDialog(ActivityAuctionPay.this, getString(R.string.please_wait));
        smallDialog.show();
        // 获取可用积分
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    Api.Auction aution = new Api.Auction();
                    message.obj = aution.getCreditAvail(amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    // 获取订单加密字符串
    public void getid() {
        // Maps payment to payment_code (3 wxpay, 2 alipay, 4 account) and requests a payment
        // signature for order_sn and zhifu, posting 808; it must only run after the 807 reply has
        // set order_sn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 808;
                if (payment == 3) {
                    payment_code = "wxpay";

                } else if (payment == 2) {
                    payment_code = "alipay";

                } else if (payment == 4) {
                    payment_code = "account";
                    // Only the wallet fills income, with the full amount due; for other methods
                    // income keeps whatever it held before.
                    income = String.valueOf(zhifu);
                }

                try {
                    Api.Auction aution = new Api.Auction();
                    message.obj = aution.getAuctionOrderSignNew(order_sn, String.valueOf(zhifu), payment_code, "auction", income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The wallet is enabled only when the balance covers the amount due, zhifu.
     * If the wallet was already selected and the balance falls short, the selection drops back to
     * 1 (none).
     */
    private void ballance() {
        // e.g. ballance 500.0 against zhifu 600.0 takes the else branch and greys out the wallet;
        // before any total is computed zhifu is still 0, so any non-negative balance passes.
        if (ballance >= zhifu) {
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
    }

    /**
     * Fetches the wallet balance and posts 1126; the handler reads its "amount" field.
     */
    public void getBallance() {
        // 获取用户余额信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1126;
                try {
                    // On failure obj stays null and the 1126 branch does nothing.
                    message.obj = ((Quareto) getApplicationContext()).getUsers().getBallance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same coupon query as getYOuhuiquan but with an order amount of 0.0; its reply lands in the
     * same 348 branch.
     */
    public void getAllMearl() {
        // 获取优惠券
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 348;
                try {
                    double count = 0.0;
                    int page = 2;
                    message.obj = ((Quareto) getApplicationContext()).getApiGift()
                            .getDiscountAvail(String.valueOf(count), page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing int extras default to 0, so the ids and amount become "0".
        seller_id = String.valueOf(intent.getIntExtra("seller_id", 0));
        spec_valu = intent.getStringExtra("spec_valu");
        auction_id = String.valueOf(intent.getIntExtra("auction_id", 0));
        amount = String.valueOf(intent.getIntExtra("amount", 0));
        money = intent.getStringExtra("money");
        inflate = intent.getIntExtra("inflate", 0);

        // May be absent; it is then computed below when inflate exceeds 1, or set to "0".
        deposit_price_inflate = intent.getStringExtra("deposit_price_inflate");

        initview();
        initLiseener();

        // e.g. money "100" and inflate 3 with no deposit_price_inflate extra yields "300.0" and
        // the row shows "-300.0"; money must parse as a number here.
        if (inflate > 1) {
            di_rl.setVisibility(View.VISIBLE);
            double fMoney = Double.parseDouble(money);
            if (StringUtils.isEmpty(deposit_price_inflate)) {
                deposit_price_inflate = String.valueOf(fMoney * inflate);
                di_money_tv.setText("-" + fMoney * inflate);
            } else
                di_money_tv.setText("-" + deposit_price_inflate);
        }
        // Later totals parse this with Double.parseDouble, so it must not stay empty or null.
        if (StringUtils.isEmpty(deposit_price_inflate))
            deposit_price_inflate = "0";

        // Starts the 348 query that fills points, coupons, wallet balance and the first zhifu.
        getYOuhuiquan();
    }

    private void initview() {
        li_price_favorable = findViewById(R.id.li_price_favorable);
        tv_price_favorable = findViewById(R.id.tv_price_favorable);
        img_test = findViewById(R.id.img_test);
        img_select_wallet = findViewById(R.id.img_select_wallet);
        tv_select_wallet = findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = findViewById(R.id.rl_pay_wallet);
        di_money_tv = findViewById(R.id.di_money_tv);
        di_rl = findViewById(R.id.di_rl);
        rl_pay_wx = findViewById(R.id.rl_pay_wx);
        rl_pay_zfb = findViewById(R.id.rl_pay_zfb);
        img_select_zfb = findViewById(R.id.img_select_zfb);
        img_select_wx = findViewById(R.id.img_select_wx);
        tv_add_address = findViewById(R.id.tv_add_address);
        rl_add_address = findViewById(R.id.rl_add_address);
        tv_flush_address = findViewById(R.id.tv_flush_address);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        btn_exit = findViewById(R.id.btn_exit);

        // 设置商品价格
        tv_price = findViewById(R.id.tv_price);
        // Shows amount as passed in, e.g. "¥1000".
        tv_price.setText("¥" + amount);

        // 设置保证金
        baozhenTv = findViewById(R.id.baozhenjing_tv);
        baozhenTv.setText("-" + money + "元");

        jifenNorTv = findViewById(R.id.jifen_nor_tv);
        jifenTv = findViewById(R.id.jifen_tv);
        jifenRl = findViewById(R.id.jifen_rl);
        jifenIv = findViewById(R.id.jifen_iv);
    }

    // 获取商品优惠券
    public void getYOuhuiquan() {
        // Asks for coupons usable on the item price; the reply also carries points and wallet
        // balance, posted as 348. A parse failure on amount leaves obj null and the 348 branch
        // skips.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 348;
                try {
                    double count = Double.parseDouble(amount);
                    int page = 2;
                    message.obj = ((Quareto) getApplicationContext()).getApiGift()
                            .getDiscountAvail(String.valueOf(count), page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Wires the row and button listeners; must run after initview has found the views.
     */
    private void initLiseener() {
        li_price_favorable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityAuctionPay.this, ActivityCardStock.class);
                // The coupon screen receives the item price; onActivityResult expects it to answer
                // with result code 350.
                intent.putExtra("price_favorable", Double.parseDouble(amount)); //商品金额
                startActivityForResult(intent, 350);
            }
        });

        jifenRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles points use and only relabels the button: dd is amount minus money, minus
                // jimoney when ticked, e.g. 1000 - 100 - 2.5 = 897.5; zhifu, which getid sends, is
                // unchanged and the extra deposit is not subtracted here.
                double dd;
                if (creditSelect == 1) {
                    jifenIv.setImageResource(R.drawable.img_noselected);
                    creditSelect = 0;
                    dd = Double.parseDouble(amount) - Double.parseDouble(money);
                    btn_exit.setText("去支付 ¥" + dd);
                } else {
                    jifenIv.setImageResource(R.drawable.img_selected);
                    creditSelect = 1;
                    dd = Double.parseDouble(amount) - Double.parseDouble(money) - jimoney;
                    btn_exit.setText("去支付 ¥" + dd);
                }

            }
        });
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
                img_select_wx.setImageResource(R.drawable.img_selected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = 3;
            }
        });

        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet is selectable only while ballance() has left the icon enabled, that
                // is while the balance covers zhifu.
                if (!img_select_wallet.isEnabled())
                    return;
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = 4;
            }
        });

        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityAuctionPay.this, ActivitySelectAddress.class);
                // The address screen must reply with result code 1; onActivityResult checks the
                // result code, not this request code.
                startActivityForResult(intent, 1);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared at once so repeated taps do nothing; every branch that does not start
                // the order chain sets it back.
                if (submitorder) {
                    submitorder = false;

                    // "" is the initial value, meaning no address has been chosen yet.
                    if (address_id.equals("")) {
                        submitorder = true;
                        Toast.makeText(ActivityAuctionPay.this, "请选择地址", Toast.LENGTH_LONG).show();

                    } else {
                        // Only Alipay (2), WeChat (3) or wallet (4) proceed, 1 meaning nothing
                        // chosen; the wait dialog stays until the 807 reply arrives.
                        if ((payment == 2) | (payment == 3) | (payment == 4)) {
                            smallDialog = new SmallDialog(ActivityAuctionPay.this, getString(R.string.please_wait));
                            smallDialog.show();
                            getAllMedals();
                        } else {
                            submitorder = true;
                            Toast.makeText(ActivityAuctionPay.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coupon screen reply. One discount applies: the coupon amount when coupon_id > 0, else
        // points at 100 per yuan, else none. e.g. amount 1000, money 100, extra 300 and coupon 50
        // give zhifu 550.0.
        if (resultCode == 350) {
            Bundle bundle = data.getExtras();
            coupon_id = bundle.getInt("coupon_id");
            int coupon_amount = bundle.getInt("coupon_amount");
            jifen = bundle.getInt("jifen");
            if (coupon_id > 0) {
                // This call still sees the old zhifu; the call after the branches rechecks against
                // the new one.
                ballance();
                tv_price_favorable.setText("-" + coupon_amount + "元");
                zhifu = Double.parseDouble(amount) - Double.parseDouble(money) - Double.parseDouble(deposit_price_inflate) - coupon_amount;
                btn_exit.setText("去支付 ¥" + zhifu);
            } else if (jifen > 0) {
                // e.g. 250 points become 2.5 yuan, so with the numbers above zhifu becomes 1000 -
                // 100 - 300 - 2.5 = 597.5.
                double fjf = jifen / 100.0;
                ballance();
                tv_price_favorable.setText("-" + fjf + "元");
                zhifu = Double.parseDouble(amount) - Double.parseDouble(money) - Double.parseDouble(deposit_price_inflate) - fjf;
                btn_exit.setText("去支付 ¥" + zhifu);
            } else {
                ballance();
                tv_price_favorable.setText("-0元");
                zhifu = Double.parseDouble(amount) - Double.parseDouble(money) - Double.parseDouble(deposit_price_inflate);
                btn_exit.setText("去支付 ¥" + zhifu);
            }
            // Rechecks the wallet against the freshly computed zhifu, which can drop a wallet
            // choice that no longer fits.
            ballance();
        }

        // Address screen reply; the address_id set here is what lets the pay button proceed.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String xingming = bundle.getString("xingming");
            String dianhua = bundle.getString("dianhua");
            String dizhi = bundle.getString("dizhi");
            address_id = bundle.getString("address_id");

            tv_add_address.setText("");
            tv_flush_address.setVisibility(View.VISIBLE);
            tv_name.setText(xingming);
            tv_phone.setText(dianhua);
            tv_address.setText(dizhi);
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_pay;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Receives every worker result on the main thread through mHandler; each worker method posts
     * exactly one message with its own what code.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the current wait dialog first, so the dialog shown by the pay
            // button closes when the 807 reply arrives and the later steps run without it.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();

            switch (msg.what) {
                case 1001:
                    try {
                        // Points reply: same total as the 348 branch, without coupon or wallet
                        // handling; parse errors in this block are caught and logged.
                        CreditModel creditModel = JSON.parseObject(msg.obj.toString(), CreditModel.class);
                        credit = creditModel.getCredit();
                        creditAll = creditModel.getCreditAll();

                        jifenNorTv.setText("共" + creditAll + "积分,可用" + credit + "积分,抵扣");
                        // The cast happens before dividing, so 250 gives 2.5 rather than 2.
                        jimoney = (double) credit / 100;
                        jifenTv.setText("¥" + jimoney);
                        if (ObjectUtils.isEmpty(deposit_price_inflate))
                            deposit_price_inflate="0";
                        // With no points the points row is hidden; zhifu is the same either way,
                        // amount - money - extra deposit.
                        if (credit == 0) {
                            jifenRl.setVisibility(View.GONE);
                            zhifu = Double.parseDouble(amount) - Double.parseDouble(money)- Double.parseDouble(deposit_price_inflate);
                            btn_exit.setText("去支付 ¥" + zhifu);
                        } else {
                            zhifu = Double.parseDouble(amount) - Double.parseDouble(money)- Double.parseDouble(deposit_price_inflate);
                            btn_exit.setText("去支付 ¥" + zhifu);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 348:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The coupon reply also carries points (credit, creditAll) and the wallet
                        // balance (account).
                        CouponUserAvailIntegral downBean = gson.fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                        for (int i = 0; i < downBean.getCoupon().size(); i++) {
                            CouponUserAvail.DataBean dataBean = downBean.getCoupon().get(i);
                            if (dataBean.getCoupon_limit() < Double.parseDouble(amount)) {
                            } else if (dataBean.getCoupon_limit() == Double.parseDouble(amount)) {
                            }
                        }
                        credit = downBean.getCredit();
                        creditAll = downBean.getCreditAll();
                        jifenNorTv.setText("共" + creditAll + "积分,可用" + credit + "积分,抵扣");
                        jimoney = (double) credit / 100;
                        jifenTv.setText("¥" + jimoney);
                        if (ObjectUtils.isEmpty(deposit_price_inflate))
                            deposit_price_inflate="0";
                        if (credit == 0) {
                            jifenRl.setVisibility(View.GONE);
                            // e.g. amount 1000, money 100, extra 300 gives zhifu 600.0; coupons
                            // and points are only subtracted once the user picks one.
                            zhifu = Double.parseDouble(amount) - Double.parseDouble(money) - Double.parseDouble(deposit_price_inflate);
                            btn_exit.setText("去支付 ¥" + zhifu);
                        } else {
                            zhifu = Double.parseDouble(amount) - Double.parseDouble(money) - Double.parseDouble(deposit_price_inflate);
                            btn_exit.setText("去支付 ¥" + zhifu);
                        }
                        // The arrow shows when there is any coupon or any point; otherwise the
                        // discount row is disabled and marked as having no coupons.
                        if (downBean.getCoupon().size() > 0) {
                            img_test.setVisibility(View.VISIBLE);
                        } else if (downBean.getCoupon().size() == 0 && credit > 0) {
                            img_test.setVisibility(View.VISIBLE);
                        } else {
                            li_price_favorable.setEnabled(false);
                            tv_price_favorable.setText("无可用优惠券");
                            tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
                            img_test.setVisibility(View.GONE);
                        }
                        // The wallet row becomes visible only here or in the 1126 branch, and
                        // ballance() then decides whether it is selectable.
                        ballance = downBean.getAccount();
                        rl_pay_wallet.setVisibility(View.VISIBLE);
                        ballance();
                    }
                    break;
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // The balance comes from the reply's "amount" field; a missing field
                            // throws JSONException, which is only logged.
                            ballance = jsonObject.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            ballance();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 326:
                    // obj is the Map returned by payV2 in getorder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActivityAuctionPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActivityAuctionPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Any outcome other than success, including the pending 8000 case, lets
                        // the user tap pay again.
                        submitorder = true;
                    }
                    break;

                case 807:    //提交订单的回调
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // status 为0时 msg 为订单号, 继续获取支付签名
                            if (status == 0) {
                                order_sn = jsonObject.getString("msg");
                                getid();
                            } else {
                                // On a non-zero status msg holds the server's error text, shown as
                                // is.
                                String error = jsonObject.getString("msg");
                                Toast.makeText(ActivityAuctionPay.this, error, Toast.LENGTH_LONG).show();
                                submitorder = true;
                                smallDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_LONG).show();
                            submitorder = true;
                            smallDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_LONG).show();
                        submitorder = true;
                        smallDialog.dismiss();
                    }
                    break;
                case 808:   // 获取支付签名的回调
                    if (msg.obj != null) {
                        // The reply format depends on payment: a ShopOrderSign whose data is the
                        // Alipay order string, a WxGson with WeChat fields, or for the wallet a
                        // plain JSON object whose status is the payment outcome itself.
                        if (payment == 2) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                ShopOrderSign shopOrderSign = gson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                int status = shopOrderSign.getStatus();
                                if (status == 0) {
                                    String data = shopOrderSign.getData();
                                    getorder(data);
                                } else {
                                    Toast.makeText(ActivityAuctionPay.this, shopOrderSign.getMsg(), Toast.LENGTH_LONG).show();
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        } else if (payment == 3) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                WxGson shopOrderWXSign = gson.fromJson(String.valueOf(msg.obj), WxGson.class);
                                int status = shopOrderWXSign.getStatus();
                                if (status == 0) {
                                    wxpay(shopOrderWXSign);
                                } else {
                                    Toast.makeText(ActivityAuctionPay.this, shopOrderWXSign.getMsg(), Toast.LENGTH_LONG).show();
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        } else if (payment == 4) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                int code = jsonObject.getInt("status");
                                // Wallet success is status 100, unlike the 0 the other replies
                                // use.
                                if (code == 100) {
                                    Toast.makeText(ActivityAuctionPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    submitorder = true;
                                    String msg2 = jsonObject.getString("msg");
                                    // The order already exists at this point, so the message sends
                                    // the user to their orders to pay again.
                                    Toast.makeText(ActivityAuctionPay.this, "提交订单成功但支付时" + msg2 + "，请前往我的订单重新支付", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityAuctionPay.this, "提交订单成功但支付结果未知，请前往我的订单查看", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(ActivityAuctionPay.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    // Reached after every branch, so the button re-enables as soon as Alipay or
                    // WeChat has been launched, not when they finish.
                    submitorder = true;
                    smallDialog.dismiss();
                    break;
            }
        }
    }
}
