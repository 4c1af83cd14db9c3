/*
 * Runs the order-confirmation and payment screen for a single item, either creating a new order or
 * paying one passed in through the launching intent. Click listeners collect the address, coupon
 * and payment method. Each server or payment call runs on a new thread and posts its reply to
 * mHandler under a numeric code, where TaskHandler moves the flow on: an order-creation reply
 * (323) leads to a signing request (324), and that reply starts Alipay, WeChat or a wallet charge.
 * Shared fields tie the steps together: payment, address_id, shop_id, income_price, the coupon
 * fields and the submitorder guard. A non-zero rid switches the screen to a gift-order path that
 * skips payment entirely.
 */
package com.quareto.sociax.t4.android.task;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.live.model.LiveGiftDetailDto;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.adapter.AdapterOrderdetail;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.t4.gson.ShopOrderSignStore;
import com.quareto.sociax.t4.gson.WxGsonStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click listeners, onActivityResult and TaskHandler.
 * Network work never touches the views directly; it sends one Message per call back to mHandler.
 */
public class MiaoshaZuopingBugActivity extends QuaretoAbscractActivity {
    private ListView list_view_detail;
    private TextView tv_submit_works, tv_shop_order, fangshi_tv;
    private TextView tv_submit_price_two;
    private ImageView img_test;
    private ImageView img_select_zfb, img_select_wx, img_select_wallet;
    private LinearLayout li_shop_message;
    private RelativeLayout rl_pay_zfb, rl_pay_wx, rl_pay_wallet, rl_add_address, rl_go_payment;
    private LinearLayout lin_order, li_price_favorable;
    private TextView tv_time, tv_order, tv_price_favorable;
    private RelativeLayout tv_flush_address;
    private TextView tv_name, tv_order_price, tv_phone, tv_address, tv_add_address;
    private EditText ed_shop_message;
    /**
     * 1 means no method has been picked yet. The submit click rejects it, and ballance() falls
     * back to it when the wallet can no longer cover the total.
     */
    private int payment = 1;// 2支付宝 3微信 4钱包
    /**
     * Empty until an address is picked or passed in. The submit click refuses to go on while it is
     * empty.
     */
    private String address_id = "";
    /**
     * Address the current server order was created with, recorded in case 323. If the user picks a
     * different address afterwards, the submit click creates a fresh order instead of reusing
     * shop_id.
     */
    private String address_id_record = "";
    private List<OrderData> orderDataList = new ArrayList<OrderData>();
    /**
     * Created while the activity is being constructed, so it is bound to the main thread's looper
     * and its handleMessage may update views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Filled in by getid() from payment just before the signing request.
     */
    private String payment_type, income;
    /**
     * Only set in go mode from the bundle; passed to getOrderStatus alongside shop_id.
     */
    private int order_id;
    private AdapterOrderdetail adapterOrderdetail;
    private String Bigpic;
    private String price;
    private String Attr_val;
    /**
     * Order number: the bundle's "order_sn" in go mode, or the "msg" of a status-0 reply in case
     * 323. It is sent to the signing and status calls and handed to the success screen as "sn".
     */
    private String shop_id = "";
    private String remark;
    private int Member_id, Goods_id;
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_ZFB = 2; //支付宝支付
    private static final int REQUEST_WX = 3; //微信支付  原生
    private static final int REQUEST_WAllET = 4; //零钱支付
    /**
     * True when the screen is opened to pay an order that already exists, so the order-creation
     * step is skipped.
     */
    private boolean go = false;
    private int category_id;
    /**
     * Any non-zero value selects the gift-order path: coupon, message and third-party payment rows
     * are hidden, and submit calls confirmGiftOrder().
     */
    private int rid;
    /**
     * Set only by the cancel dialog. Case 329 ignores every reply while it is false, so the "PAID"
     * status updates go through silently.
     */
    private boolean del = false;
    private int gid;
    /**
     * Guards against double submission. It is cleared when a submit starts and set back on each
     * failure or early return, so the button works again.
     */
    private boolean submitorder = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Assumes the launching intent carries extras; a null bundle would throw at the first
        // getString.
        Bundle bundle = i.getExtras();
        Bigpic = bundle.getString("Bigpic");
        price = bundle.getString("price");
        Attr_val = bundle.getString("Attr_val");
        // Unchecked cast of the serialized row list. Each row is later read by its "price" key in
        // getAllMearl().
        list_has = (List<HashMap<String, String>>) bundle.getSerializable("list_has");
        Member_id = bundle.getInt("Member_id");
        Goods_id = bundle.getInt("Goods_id");
        go = bundle.getBoolean("go");
        category_id = bundle.getInt("category_id");
        rid = bundle.getInt("rid");
        gid = bundle.getInt("gid");
        // Must run before anything below touches a view field.
        init();
        // Pay mode: the order's address, remark, number and time come from the bundle, and the
        // address block and order info row are shown.
        if (go) {//付款时进来
            lin_order.setVisibility(View.VISIBLE);
            tv_order_price.setText(price);

            tv_add_address.setVisibility(View.GONE);
            tv_flush_address.setVisibility(View.VISIBLE);

            remark = bundle.getString("remark");
            ed_shop_message.setText(remark);

            // Bundle.getInt yields 0 when the key is absent, so address_id becomes "0" and still
            // passes the empty-address check at submit.
            address_id = String.valueOf(bundle.getInt("address_id"));

            String name = bundle.getString("name");
            String real_address = bundle.getString("dizhi");
            String phone = bundle.getString("photo");
            String submit_time = bundle.getString("submit_time");

            order_id = bundle.getInt("order_id");

            // A non-empty shop_id plus go=true makes the submit click go straight to getid().
            shop_id = bundle.getString("order_sn");

            // The support number dialled by btn_service comes from "phone". The recipient phone
            // shown on screen comes from "photo".
            maiphone = bundle.getString("phone");
            // A coupon already applied to the existing order is only displayed. The coupon row is
            // disabled, and li_price_btn=false stops later payment failures from resetting the
            // discount.
            if (i.hasExtra("coupon_amount")) {
                coupon_amount = bundle.getInt("coupon_amount");
                tv_price_favorable.setText("-" + coupon_amount + "元");
                li_price_favorable.setEnabled(false);
                li_price_btn = false;
            }
            tv_name.setText(name);
            tv_phone.setText(phone);
            tv_address.setText(real_address);


            tv_shop_order.setText("去支付");
            rl_go_payment.setVisibility(View.VISIBLE);
            tv_order.setText(shop_id);
            tv_time.setText(submit_time);
        } else {
            // New order: ask the server which coupons apply, so case 348 can enable or disable the
            // coupon row.
            getAllMearl();
        }
        // Order matters: listeners first, then getinit() seeds income_price, then the balance
        // request; its reply in case 1126 compares the wallet against that price.
        initview();
        getinit();

        getBallance();

        // Gift orders hide coupon, message and payment-method UI, leaving only the wallet row,
        // which case 1126 may still show.
        if (rid != 0) {
            li_price_favorable.setVisibility(View.GONE);
            li_shop_message.setVisibility(View.GONE);
            fangshi_tv.setVisibility(View.GONE);
            rl_pay_zfb.setVisibility(View.GONE);
            rl_pay_wx.setVisibility(View.GONE);
        }
    }

    private Button btn_service, btn_details_five;
    private TextView tv_select_wallet;

    /**
     * Binds view fields. tv_name, tv_phone and tv_address are looked up inside the
     * tv_flush_address container, so those ids resolve within the address block.
     */
    private void init() {
        li_shop_message = (LinearLayout) findViewById(R.id.li_shop_message);
        fangshi_tv = (TextView) findViewById(R.id.fangshi_tv);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        tv_submit_works = (TextView) findViewById(R.id.tv_submit_works);
        tv_submit_price_two = (TextView) findViewById(R.id.tv_submit_price_two);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        lin_order = (LinearLayout) findViewById(R.id.lin_order);
        tv_flush_address = findViewById(R.id.tv_flush_address);

        tv_name = tv_flush_address.findViewById(R.id.tv_name);

        tv_phone = tv_flush_address.findViewById(R.id.tv_phone);

        tv_address = tv_flush_address.findViewById(R.id.tv_address);


        tv_shop_order = (TextView) findViewById(R.id.tv_shop_order);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_price_favorable = (TextView) findViewById(R.id.tv_price_favorable);
        img_test = (ImageView) findViewById(R.id.img_test);
        ed_shop_message = (EditText) findViewById(R.id.ed_shop_message);
        rl_go_payment = (RelativeLayout) findViewById(R.id.rl_go_payment);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_time = (TextView) findViewById(R.id.tv_time);

        btn_service = (Button) findViewById(R.id.btn_service);
        btn_details_five = (Button) findViewById(R.id.btn_details_five);
        li_price_favorable = (LinearLayout) findViewById(R.id.li_price_favorable);
        list_view_detail = (ListView) findViewById(R.id.list_view_detail);
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = findViewById(R.id.rl_pay_wallet);
    }

    /**
     * Wires the click handlers for submit, address, payment method, customer service, order cancel
     * and coupon selection.
     */
    private void initview() {
        /**
         * 提交订单页面确认按钮
         */
        tv_shop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift path bypasses address, payment and double-submit checks.
                if (rid != 0) {
                    confirmGiftOrder();
                } else {
                    // Ignore taps while an earlier submit is still in flight.
                    if (!submitorder)
                        return;
                    submitorder = false;
                    // Each early return sets submitorder back so the user can fix the input and
                    // tap again.
                    if (address_id.equals("")) {
                        submitorder = true;
                        Toast.makeText(MiaoshaZuopingBugActivity.this, "请选择地址", Toast.LENGTH_LONG).show();
                        return;
                    } else if (!((payment == 2) | (payment == 3) | (payment == 4))) {
                        submitorder = true;
                        Toast.makeText(MiaoshaZuopingBugActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A new dialog on every submit; cases 323 and 324 dismiss it.
                    smallDialog = new SmallDialog(MiaoshaZuopingBugActivity.this, getString(R.string.please_wait));
                    smallDialog.show();
                    orderDataList.clear();
                    OrderData orderData = new OrderData();
                    orderData.setSeller_id(Member_id);
                    List<OrderData.GoodsBean> goodsBeanList = new ArrayList<>();
                    OrderData.GoodsBean goodsBean = new OrderData.GoodsBean();
                    goodsBean.setGoods_id(Goods_id);
                    goodsBean.setQuantity(1);
                    goodsBean.setSpec_value(Attr_val);
                    goodsBeanList.add(goodsBean);
                    orderData.setGoods(goodsBeanList);
                    orderData.setRemark(String.valueOf(ed_shop_message.getText()));
                    orderDataList.add(orderData);
                    // Without go, an order is created when there is no order number yet or the
                    // address changed since it was made, e.g. address_id "12" against recorded
                    // "9". Case 323 then calls getid() on success; otherwise the existing order is
                    // signed directly.
                    if (!go) {
                        if (shop_id.equals("") || !address_id.equals(address_id_record)) {
                            getAllMedals();
                            return;
                        }
                    }
                    getid();
                }
            }
        });

        /**
         * 添加地址
         */
        rl_add_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MiaoshaZuopingBugActivity.this, ActivitySelectAddress.class);
                // The reply is matched on result code 1 in onActivityResult, not on this request
                // code.
                startActivityForResult(i, REQUEST_CODE);
            }
        });

        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each payment row marks its own icon selected, clears the other two and records
                // its code in payment.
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
                // The wallet row is inert while ballance() has disabled its icon for lack of
                // funds.
                if (!img_select_wallet.isEnabled()) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = 4;
            }
        });
        btn_service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setMessage("客服电话  " + maiphone, 15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @SuppressLint("MissingPermission")
                    public void onClick(DialogInterface dialog, int which) {
                        //直接拨打客服电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + maiphone));
                        // ACTION_CALL needs the CALL_PHONE permission. If it is refused, a
                        // SecurityException is caught and the dialer opens with the number filled
                        // in instead.
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            intent.setAction(Intent.ACTION_DIAL);
                            startActivity(intent);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });


        btn_details_five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setMessage("是否取消订单", 15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the request so the case 329 reply is reported, and the screen
                        // closes on success.
                        del = true;
                        getAllMedals("DEL");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });

        li_price_favorable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MiaoshaZuopingBugActivity.this, ActivityCardStock.class);
                // price must parse as a double or this throws. The card screen's reply is matched
                // on result code 350.
                i.putExtra("price_favorable", Double.parseDouble(price));
                startActivityForResult(i, 350);
            }
        });

    }

    private List<HashMap<String, String>> list_has = new ArrayList<>();
    private double income_price;

    /**
     * Only runs when item rows were passed in. It shows the undiscounted price, seeds income_price
     * with it and re-evaluates the wallet. A non-numeric price is caught, leaving income_price at
     * 0.
     */
    private void getinit() {
        try {
            if (ObjectUtils.isNotEmpty(list_has)) {
                adapterOrderdetail = new AdapterOrderdetail(this, list_has);
                list_view_detail.setAdapter(adapterOrderdetail);
                tv_submit_price_two.setText("￥" + price);
                income_price = Double.parseDouble(price);
                ballance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getTitleCenter() {
        return "订单确认";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }


    private int coupon_id;
    private int jifen;
    private int coupon_amount;
    /**
     * False once the order came with a fixed coupon. While true, a failed or unsuccessful payment
     * restores the full price and re-queries coupons.
     */
    private boolean li_price_btn = true;
    private String maiphone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so the picker must finish with result code 1. data is assumed
        // non-null.
        if (resultCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();//得到新Activity 关闭后返回的数据
            String name = bundle.getString("xingming");
            String phone = bundle.getString("dianhua");
            String address = bundle.getString("dizhi");
            address_id = bundle.getString("address_id");


            // The placeholder text is cleared and the filled address block shown.
            tv_add_address.setText("");
            tv_flush_address.setVisibility(View.VISIBLE);

            tv_name.setText(name);
            tv_phone.setText(phone);
            tv_address.setText(address);
        }
        // Coupon screen reply: a coupon id takes priority over points, and neither means no
        // discount.
        if (resultCode == 350) {
            Bundle bundle = data.getExtras();//得到新Activity 关闭后返回的数据
            coupon_id = bundle.getInt("coupon_id");
            coupon_amount = bundle.getInt("coupon_amount");
            jifen = bundle.getInt("jifen");
            // For example, price "30" with coupon_amount 5 shows "￥25.0", and income_price becomes
            // 25.0 for the wallet check.
            if (coupon_id > 0) {
                tv_submit_price_two.setText("￥" + (Double.parseDouble(price) - coupon_amount));
                income_price = Double.parseDouble(price) - coupon_amount;
                ballance();
                tv_price_favorable.setText("-" + coupon_amount + "元");
            } else if (jifen > 0) {
                double jifen_price = jifen / 100.0;
                tv_submit_price_two.setText("￥" + (Double.parseDouble(price) - jifen_price));
                income_price = Double.parseDouble(price) - jifen_price;
                ballance();
                tv_price_favorable.setText("-" + jifen_price + "元");
            } else {
                tv_submit_price_two.setText("￥" + Double.parseDouble(price));
                income_price = Double.parseDouble(price);
                ballance();
                tv_price_favorable.setText("-0元");
            }


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Arrives when this activity is brought back with a new intent, e.g. carrying a payment
        // outcome under "succeed".
        super.onNewIntent(intent);
//    解决方案：重新赋值当前intent
        setIntent(intent);
        // processExtraData() runs 500 ms later on the main thread and reads the intent stored just
        // above via getIntent().
        new Handler().postDelayed(new Runnable() {//解决方案，获取intent 里面的Extras属性包，添加延迟执行
            @Override
            public void run() {
                processExtraData();
            }
        }, 500);
    }

    /**
     * 获取Extras数据包，进行数据分析操作
     */
    private void processExtraData() {
        // A missing "succeed" key reads as false and takes the else branch.
        Bundle mBundle = getIntent().getExtras();
        // Payment succeeded: mark the order PAID (its 329 reply is ignored because del is false),
        // open the success screen with the order number and close.
        if (mBundle.getBoolean("succeed")) {
            getAllMedals("PAID");
            Intent i = new Intent();
            i.putExtra("sn", shop_id);
            i.setClass(MiaoshaZuopingBugActivity.this, ActivitySuccessfulTrade.class);
            startActivity(i);
            finish();
        } else {
            // Unless the coupon was fixed by the order, undo any discount and fetch the coupon
            // list again.
            if (li_price_btn) {
                tv_submit_price_two.setText("￥" + price);
                income_price = Double.parseDouble(price);
                ballance();
                tv_price_favorable.setText("0元");
                coupon_id = 0;
                getAllMearl();
            }
        }
    }

    private double ballance = 0.00;

    /**
     * Enables the wallet option only when the balance covers income_price. For example, balance
     * 20.0 against 25.0 shows the insufficient text and disables the icon.
     */
    private void ballance() {

        if (ballance >= income_price) {
            tv_select_wallet.setText("真迹钱包共" + ballance + "元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
            img_select_wallet.setEnabled(true);
        } else {
            tv_select_wallet.setText("余额不足，真迹钱包共" + ballance + "元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
            img_select_wallet.setEnabled(false);
            // A wallet choice that no longer fits is dropped back to "none", so submit asks for a
            // method again.
            if (payment == 4) {
                payment = 1;
                img_select_wallet.setImageResource(R.drawable.img_noselected);
            }
        }
    }

    /**
     * Receives every background reply and branches on msg.what. A null obj means the call threw on
     * its worker thread.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to confirmToZpOrder from getAllMedals(). The dialog was created by the
                // submit click that started this chain.
                case 323:
                    if (msg.obj != null) {
                        try {
                            smallDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Status 0 carries the new order number in "msg". The address is
                            // recorded, and the flow continues to the signing request.
                            if (status == 0) {
                                shop_id = jsonObject.getString("msg");
                                address_id_record = address_id;
                                getid();
                            } else if (status == 1) {
                                String toast = jsonObject.getString("msg");
                                Toast.makeText(MiaoshaZuopingBugActivity.this, toast, Toast.LENGTH_LONG).show();
                                submitorder = true;
                            } else if (status == 2) {
                                Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                submitorder = true;
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                            submitorder = true;
                        }
                    } else {
                        Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                        submitorder = true;
                        smallDialog.dismiss();
                    }
                    break;
                // Signing reply from getid(), read according to the payment method chosen at
                // submit.
                case 324:
                    if (msg.obj != null) {
                        if (payment == 2) {
                            // Alipay: errcode 0 means data holds the order string passed to the
                            // Alipay SDK. submitorder stays false here until case 326 reports the
                            // outcome.
                            ShopOrderSignStore shop = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), ShopOrderSignStore.class);
                            int errcode = shop.getErrcode();
                            if (errcode == 0) {
                                String data = shop.getData();
                                getorder(data);
                            } else {
                                Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付时" + shop.getErrmsg() + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        } else if (payment == 3) {
                            try {
                                // WeChat: on errcode 0 the prepay fields go to wxpay().
                                WxGsonStore wxStore = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), WxGsonStore.class);
                                int errcode = wxStore.getErrcode();
                                if (errcode == 0) {
                                    wxpay(wxStore);
                                } else {
                                    Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付时" + wxStore.getErrmsg() + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                }
                                // Submit is re-enabled as soon as the WeChat request is sent or
                                // rejected.
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                submitorder = true;
                                Intent intent = new Intent(MiaoshaZuopingBugActivity.this, MyOrderActivity.class);
                                intent.putExtra("tab", 2);
                                startActivity(intent);
                                finish();
                            }
                        } else if (payment == 4) {
                            // Wallet: status 100 means the charge went through, and the order is
                            // marked paid at once.
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                int status = jsonObject.getInt("status");
                                if (status == 100) {
                                    getAllMedals("PAID");
                                    Intent i = new Intent();
                                    i.putExtra("sn", shop_id);
                                    i.setClass(MiaoshaZuopingBugActivity.this, ActivitySuccessfulTrade.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    submitorder = true;
                                    Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付时" + jsonObject.getString("msg") + "，请前往我的订单重新支付", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(MiaoshaZuopingBugActivity.this, MyOrderActivity.class);
                                    intent.putExtra("tab", 2);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                submitorder = true;
                                Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        submitorder = true;
                        Toast.makeText(MiaoshaZuopingBugActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(MiaoshaZuopingBugActivity.this, MyOrderActivity.class);
                        intent.putExtra("tab", 2);
                        startActivity(intent);
                        finish();
                    }
                    // Posted for every 324 reply, whatever the outcome, and the dialog closed.
                    EventBus.getDefault().post(new MiaoshaShopEvent(true, 1));
                    smallDialog.dismiss();
                    break;
                // Alipay result map from getorder(), wrapped in PayResult.
                case 326:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    // "9000" is success and "8000" still pending; anything else is treated as
                    // failure, including the user cancelling.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        getAllMedals("PAID");
                        Toast.makeText(MiaoshaZuopingBugActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent();
                        i.putExtra("sn", shop_id);
                        i.setClass(MiaoshaZuopingBugActivity.this, ActivitySuccessfulTrade.class);
                        startActivity(i);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending: the screen stays open and submit is re-enabled below.
                            Toast.makeText(MiaoshaZuopingBugActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(MiaoshaZuopingBugActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // Failure sends the user to the orders list. The coupon reset that
                            // follows still runs on this instance after finish() is requested.
                            Intent intent = new Intent(MiaoshaZuopingBugActivity.this, MyOrderActivity.class);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                            if (li_price_btn) {
                                tv_submit_price_two.setText("￥" + price);
                                income_price = Double.parseDouble(price);
                                ballance();
                                tv_price_favorable.setText("0元");
                                coupon_id = 0;
                                getAllMearl();
                            }
                        }
                        // Re-enabled for every non-success status, pending included.
                        submitorder = true;
                    }
                    break;

                // Status-change reply from getAllMedals(String); it is acted on only after the
                // cancel dialog set del.
                case 329:
                    if (del) {
                        if (msg.obj != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                if (jsonObject.getInt("status") == 0) {
                                    Toast.makeText(MiaoshaZuopingBugActivity.this, "取消订单成功", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(MiaoshaZuopingBugActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(MiaoshaZuopingBugActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(MiaoshaZuopingBugActivity.this, "取消订单失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Coupon list from getAllMearl(). A null obj leaves the coupon row as it is.
                case 348:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CouponUserAvailIntegral coupon_list = gson.fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                        boolean list_boolean = false;

                        // True if any coupon's threshold is at most the price. For example, limits
                        // 50 and 20 with price "30" gives true through the 20.
                        for (int i = 0; i < coupon_list.getCoupon().size(); i++) {
                            if (coupon_list.getCoupon().get(i).getCoupon_limit() <= Double.parseDouble(price)) {
                                list_boolean = true;
                            }
                        }

                        // No usable coupon: the row is disabled and greyed, and the indicator
                        // image hidden.
                        if (!list_boolean) {
                            li_price_favorable.setEnabled(false);
                            tv_price_favorable.setText("无可用优惠券");
                            tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
                            img_test.setVisibility(View.GONE);
                        } else {
                            img_test.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Wallet balance reply. The wallet row stays hidden until this succeeds, and
                // ballance() then checks it against the current total.
                case 1126:
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            ballance = jsonObject.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            ballance();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Gift confirmation reply. A null obj throws inside the try and is only printed,
                // leaving the screen open.
                case 122:
                    try {
                        LiveGiftDetailDto liveGiftDetailDto = JSON.parseObject(msg.obj.toString(), LiveGiftDetailDto.class);
                        if (liveGiftDetailDto.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtils.showShort(liveGiftDetailDto.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /***
     * 微信支付
     */
    private void wxpay(WxGsonStore wxStore) {
        // Builds a WeChat Pay request from the server-signed fields. packageValue is the fixed
        // "Sign=WXPay" the WeChat app-pay API expects. sendReq hands control to the WeChat app.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxStore.getData().getPartnerid();
        request.prepayId = wxStore.getData().getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxStore.getData().getNoncestr();
        request.timeStamp = wxStore.getData().getTimestamp();
        request.sign = wxStore.getData().getSign();
        wxapi.sendReq(request);
        Quareto.setWxsum(9);
    }

    /**
     * 支付宝支付
     */
    public void getorder(final String s) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread. The true argument
        // lets the SDK show its loading UI, and the result map goes back to the handler as 326.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MiaoshaZuopingBugActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(s, true);

                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 下订单
     */
    public void getAllMedals() {
        // The remark is read on the main thread before the worker starts. coupon_id and jifen are
        // sent as text, "0" when unused.
        remark = ed_shop_message.getText().toString().trim();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 323;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().confirmToZpOrder(address_id, Goods_id, remark, String.valueOf(coupon_id), String.valueOf(jifen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Requests the payment signature for shop_id. The reply arrives as 324.
     */
    public void getid() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                // Maps the method code to the server's payment type. Only the wallet sends an
                // amount, income_price, which is the discounted total; price always goes as the
                // original value.
                if (payment == 3) {
                    payment_type = "wxpay";
                    income = "";
                } else if (payment == 2) {
                    payment_type = "alipay";
                    income = "";
                } else if (payment == 4) {
                    payment_type = "";
                    income = String.valueOf(income_price);
                }
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderSign(price, payment_type, "order", shop_id, address_id, ed_shop_message.getText().toString(), income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Asks which coupons apply, using the highest "price" among the passed rows. The reply arrives
     * as 348.
     */
    public void getAllMearl() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 348;
                try {
                    // For example, rows priced "12.5" and "30" leave sum_price at 30.0. An empty
                    // list sends 0.0.
                    double sum_price = 0.00;
                    for (int i = 0; i < list_has.size(); i++) {
                        if (sum_price < Double.parseDouble(list_has.get(i).get("price"))) {
                            sum_price = Double.parseDouble(list_has.get(i).get("price"));
                        }
                    }
                    msg.obj = ((Quareto) getApplicationContext()).getApiGift().getDiscountAvail(String.valueOf(sum_price), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Sends a status change such as "DEL" or "PAID" for the current order. The reply arrives as
     * 329.
     */
    public void getAllMedals(final String status) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderStatus(shop_id, order_id, "", status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Fetches the wallet balance. The reply arrives as 1126.
     */
    public void getBallance() {
        Runnable runnable = new Runnable() {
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
        };
        new Thread(runnable).start();
    }

    /**
     * Created only by the non-gift submit click; it is null until then.
     */
    private SmallDialog smallDialog;

    /**
     * 确认礼物订单
     */
    public void confirmGiftOrder() {
        // The gift path only re-shows a dialog left from an earlier submit and never creates one
        // itself.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 122;
                try {
                    // remark is whatever was last stored: the bundle's value in go mode, or the
                    // text read by getAllMedals().
                    msg.obj = new Api.Auction().confirmGiftOrder(rid, gid, address_id, remark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    protected int getLayoutId() {
        // Layout shared with the order-submission screen, which supplies every view id bound in
        // init().
        return R.layout.activity_submit_order;
    }
}
