/*
 * Confirms and pays for a list of shop items that arrives as serialized maps in the launching
 * Intent. It shows the items and their total, lets the user pick an address, a coupon or points,
 * and Alipay, WeChat Pay or the wallet. Worker threads do each network or payment call and post a
 * Message whose what code picks a case in TaskHandler, which runs on the main thread and updates
 * the UI. A submit click runs getAllMedals, then case 323 calls getid, and case 324 launches the
 * chosen payment, whose Alipay result returns as case 326. The submitorder flag, the address, the
 * payment choice and the prices are shared by the click listeners, onActivityResult and the
 * handler.
 */
package com.quareto.sociax.t4.android.paintshop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.quareto.sociax.t4.adapter.AdapterPaintSubmitOrder;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCartOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPaintSubmitOrder extends QuaretoAbscractActivity {
    private ListView listview_shop;
    private AdapterPaintSubmitOrder adapterOrderCart;
    private TextView tv_submit_price_two;
    private RelativeLayout rl_add_address;
    private TextView tv_add_address;
    private RelativeLayout tv_flush_address;
    private TextView tv_name, tv_phone, tv_address;
    /**
     * Item maps from the "list" extra; code reads the keys price, uid, id, quantity, spec_value,
     * image, title, name and size, and every price is parsed as a double in several places, so
     * each entry needs a numeric price.
     */
    private ArrayList<HashMap<String, String>> listhas;
    private TextView tv_shop_order;
    /**
     * Empty means no address chosen; the submit click refuses to proceed until onActivityResult
     * stores an id here.
     */
    private String address_id = "";
    /**
     * Accepts a submit click only while true; the click sets it false and each failure or
     * payment-handling path sets it back, so a second order cannot start while requests are in
     * flight.
     */
    private boolean submitorder = true;
    /**
     * Sum of item prices rounded to two decimals in initview; it is the base for every discount
     * and the amount sent with the signature request.
     */
    private double maxprice;
    /**
     * Created during field initialization with no Looper argument, so it binds to the thread
     * building the activity and handleMessage runs there.
     */
    private TaskHandler mHandler = new TaskHandler ();
    private LinearLayout li_price_favorable;
    private TextView tv_price_favorable;
    private RelativeLayout rl_pay_zfb, rl_pay_wx, rl_pay_wallet;
    private ImageView img_select_zfb, img_select_wx, img_select_wallet;
    private TextView tv_select_wallet;
    private EditText ed_shop_message;
    private LinearLayout li_payment;
    private String shop_id;
    private String payment_type;
    private String income;
    private final int REQUEST_CODE = 1;
    private final int REQUEST_ZFB = 2;
    private final int REQUEST_WX = 3;
    private final int REQUEST_WAllET = 4;
    /**
     * The value 1 is also possible: ballance() sets it when the selected wallet becomes
     * unaffordable, and the submit click rejects it.
     */
    private int payment = 3;//支付方式 2为支付宝 3为微信 4为钱包
    /**
     * maxprice minus the chosen coupon amount or points value; compared against the wallet balance
     * and shown as the amount due.
     */
    private double payment_price;//支付金额
    /**
     * Rebuilt on every accepted submit click, one OrderData per item, then serialized to JSON by
     * getAllMedals.
     */
    private List<OrderData> orderDataList = new ArrayList<>();
    /**
     * Created by the submit click; cases 323 and 324 dismiss it, so they rely on a submit click
     * having run first.
     */
    private SmallDialog smallDialog;
    private boolean li_price_btn = true;//优惠券点击转跳
    /**
     * jifen holds points, turned into a discount by dividing by 100 in onActivityResult; both ids
     * stay 0 when nothing is chosen.
     */
    private int coupon_id, coupon_amount, jifen;//优惠券id，金钱
    /**
     * Read from the "payment_select" extra; when true the payment options are hidden and a created
     * order is handed to ActivityShoppingCartOrder instead of being paid here.
     */
    private boolean payment_select = false;
    /**
     * Wallet balance, 0 until case 1126 parses it, so until then the wallet counts as affordable
     * only if payment_price is 0.
     */
    private double ballance = 0;

    @Override
    public String getTitleCenter() {
        return "确认订单";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle (
                R.drawable.img_back,
                this
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint_submit_order;
    }

    /**
     * Builds a payment request from the signature data the server returned in case 324 and hands
     * it to the WeChat app through the SDK, then stores 3 through Quareto.setWxsum.
     */
    private void wxpay(WxGson wxGson) {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxGson.getData().getPartnerid();
        req.prepayId = wxGson.getData().getPrepayid();
        // The SDK expects this fixed package value for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxGson.getData().getNoncestr();
        req.timeStamp = wxGson.getData().getTimestamp();
        req.sign = wxGson.getData().getSign();
        wxapi.sendReq(req);
        Quareto.setWxsum(3);
    }

    /**
     * payV2 blocks until the Alipay screen finishes, so it runs off the main thread; the result
     * map goes to case 326, and the true argument asks the SDK to show its loading view.
     */
    public void getorder(final String order_string) {

        new Thread (new Runnable () {
            @Override
            public void run() {
                Message msg = new Message ();
                msg.what = 326;
                PayTask alipay = new PayTask (ActivityPaintSubmitOrder.this);
                //orderinfo是服务器返回的orderstring
                Map<String, String> result = alipay.payV2 (order_string, true);

                msg.obj = result;
                mHandler.sendMessage (msg);
            }
        }).start ();
    }

    /**
     * 提交订单
     */
    public void getAllMedals() {
        // Posts the server reply to case 323; any exception leaves msg.obj null, which that case
        // reports as a failed submission. coupon_id and jifen go as strings, "0" when none is
        // chosen.
        new Thread (new Runnable () {
            @Override
            public void run() {
                Message msg = new Message ();
                msg.what = 323;
                try {
                    msg.obj = new Api.GiftApi ().confirmToOrderNew (address_id, new Gson ().toJson (orderDataList), String.valueOf (coupon_id), String.valueOf (jifen));

                } catch (Exception e) {
                    e.printStackTrace ();
                }

                mHandler.sendMessage (msg);
            }
        }).start ();
    }

    /**
     * 获取可用优惠卷和积分数量
     */
    public void getAllMearl() {

        // Sums the unrounded item prices and asks for the discounts available at that total,
        // posting the reply to case 348; a price that fails to parse skips the request and posts
        // null, which case 348 ignores.
        new Thread (new Runnable () {
            @Override
            public void run() {
                Message msg = new Message ();
                msg.what = 348;
                double price = 0;
                try {
                    for (int i = 0; i < listhas.size (); i++) {
                        price += Double.parseDouble (listhas.get (i).get ("price"));
                    }
                    msg.obj = ((Quareto) getApplicationContext ()).getApiGift ().getDiscountAvail (String.valueOf (price), 1);

                } catch (Exception e) {
                    e.printStackTrace ();
                }

                mHandler.sendMessage (msg);
            }
        }).start ();
    }


    /**
     * 获取订单支付签名
     */
    public void getid() {
        new Thread (new Runnable () {
            @Override
            public void run() {
                Message msg = new Message ();
                msg.what = 324;
                // Maps the method to the two request fields: 3 gives "wxpay", 2 gives "alipay", 4
                // leaves the type empty and sends payment_price as income; any other value keeps
                // whatever these fields held before.
                if (payment == 3) {
                    payment_type = "wxpay";
                    income = "";
                } else if (payment == 2) {
                    payment_type = "alipay";
                    income = "";
                } else if (payment==4){
                    payment_type = "";
                    income = String.valueOf (payment_price);
                }
                try {
                    // The amount argument is always the undiscounted maxprice; only the wallet
                    // path carries the discounted payment_price, through income.
                    msg.obj = new Api.GiftApi ().getOrderSign (String.valueOf (maxprice), payment_type, shop_id, address_id, "", income);

                } catch (Exception e) {
                    e.printStackTrace ();
                }

                mHandler.sendMessage (msg);
            }
        }).start ();
    }

    /**
     * 获取钱包余额
     */
    public void getBallance() {
        // Posts the user's wallet reply to case 1126; a failure posts null, which that case
        // ignores and the wallet row keeps its layout visibility.
        new Thread (new Runnable () {
            @Override
            public void run() {
                Message msg = new Message ();
                msg.what = 1126;
                try {
                    msg.obj = ((Quareto) getApplicationContext ()).getUsers ().getBallance ();

                } catch (Exception e) {
                    e.printStackTrace ();
                }

                mHandler.sendMessage (msg);
            }
        }).start ();
    }

    /**
     * Each case assumes the obj type its sender put in: a JSON string for 323, 324, 348 and 1126,
     * and the Alipay result map for 326.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            switch (msg.what) {
                case 323:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject (msg.obj.toString ());
                            // Status 0 means the order was created; its order_sn becomes shop_id
                            // for both branches below.
                            if (jsonObject.getInt ("status") == 0) {
                                // Hands payment to ActivityShoppingCartOrder and lowers the global
                                // cart count by the number of items, e.g. a count of 5 with 3
                                // items becomes 2, then closes this screen.
                                if (payment_select) {
                                    shop_id = jsonObject.getString ("order_sn");
                                    Intent intent=new Intent ();
                                    intent.setClass (ActivityPaintSubmitOrder.this,ActivityShoppingCartOrder.class);
                                    intent.putExtra ("sn",shop_id);
                                    intent.putExtra ("price",payment_price);
                                    startActivity (intent);
                                    submitorder = true;
                                    Quareto.setCartnum (Quareto.getCartnum ()-listhas.size ());
                                    finish ();
                                } else {
                                    shop_id = jsonObject.getString ("order_sn");
                                    // The wait dialog stays up; case 324 dismisses it after the
                                    // signature reply arrives.
                                    getid ();
                                }
                            } else {
                                // A non-zero status shows the server's msg, re-enables submitting
                                // and drops the dialog.
                                String msg1 = jsonObject.getString ("msg");
                                Toast.makeText (ActivityPaintSubmitOrder.this, msg1, Toast.LENGTH_LONG).show ();
                                submitorder = true;
                                smallDialog.dismiss ();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace ();
                            Toast.makeText (ActivityPaintSubmitOrder.this, "支付失败", Toast.LENGTH_LONG).show ();
                            submitorder = true;
                            smallDialog.dismiss ();
                        }
                    } else {
                        Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单失败", Toast.LENGTH_LONG).show ();
                        submitorder = true;
                        smallDialog.dismiss ();
                    }
                    break;
                // The order already exists here, so every failure message tells the user to pay
                // again from their orders; the dialog is dismissed after whichever branch runs.
                case 324:
                    if (msg.obj != null) {
                        if (payment == 2) {
                            try {
                                GsonBuilder gsonBuilder = new GsonBuilder ();
                                Gson gson = gsonBuilder
                                        .serializeNulls ()
                                        .create ();
                                ShopOrderSign shopOrderSign = gson.fromJson (String.valueOf (msg.obj), ShopOrderSign.class);
                                if (shopOrderSign.getStatus () == 0) {
                                    // The data field is the Alipay order string; submitorder stays
                                    // false until case 326 handles the payment result.
                                    String orderInfo = shopOrderSign.getData ();
                                    getorder (orderInfo);
                                } else {
                                    Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付时" + shopOrderSign.getMsg () + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace ();
                                Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                                submitorder = true;
                            }
                        } else if (payment == 3) {
                            try {
                                GsonBuilder gsonBuilder = new GsonBuilder ();
                                //创建Gson实例
                                Gson gson = gsonBuilder
                                        .serializeNulls ()
                                        .create ();
                                WxGson wxGson = gson.fromJson (String.valueOf (msg.obj), WxGson.class);

                                if (wxGson.getStatus () == 0) {
                                    wxpay (wxGson);
                                } else {
                                    Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付时" + wxGson.getMsg () + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                                }
                                // Re-enabled right after the request is sent, since the WeChat
                                // result is not delivered to this handler.
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace ();
                                Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                                submitorder = true;
                            }

                        }else if (payment==4){

                            try {
                                JSONObject jsonObject = new JSONObject (msg.obj.toString ());
                                // Wallet payment counts as done only on status 100, unlike the
                                // status 0 checks in the other cases.
                                if (jsonObject.getInt ("status") == 100) {
                                    ToastUtils.showToast ("支付成功");
                                    finish ();
                                } else {
                                    submitorder = true;
                                    Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付时" + jsonObject.getString ("msg") + "，请前往我的订单重新支付", Toast.LENGTH_SHORT).show ();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace ();
                                Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                                submitorder = true;
                            }
                        }
                    } else {
                        submitorder = true;
                        Toast.makeText (ActivityPaintSubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show ();
                    }
                    smallDialog.dismiss ();

                    break;
                case 326:
                    // The handler reads the payV2 result map through PayResult and decides only by
                    // the status code.
                    PayResult payResult = new PayResult ((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult ();
                    String resultStatus = payResult.getResultStatus ();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals (resultStatus, "9000")) {
                        ToastUtils.showToast ("支付成功");
                        finish ();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000” 支付结果确认中
                        if (TextUtils.equals (resultStatus, "8000")) {
                            Toast.makeText (ActivityPaintSubmitOrder.this, "支付结果确认中", Toast.LENGTH_SHORT).show ();
                        } else {
                            Toast.makeText (ActivityPaintSubmitOrder.this, "支付失败", Toast.LENGTH_SHORT).show ();
                            // li_price_btn is true from its initializer, so a plain failure resets
                            // the price to maxprice, clears the coupon, re-checks wallet
                            // affordability and queries the available discounts again.
                            if (li_price_btn) {
                                payment_price = maxprice;
                                tv_submit_price_two.setText ("￥" + payment_price);
                                ballance ();
                                tv_price_favorable.setText ("0元");
                                coupon_id = 0;
                                getAllMearl ();
                            }
                        }
                        // Both a pending "8000" and a failure let the user submit again.
                        submitorder = true;
                    }
                    break;
                case 348:
                    if (msg.obj != null) {
                        GsonBuilder gsonBuilder = new GsonBuilder ();
                        //创建Gson实例
                        Gson gson = gsonBuilder
                                .serializeNulls ()
                                .create ();
                        CouponUserAvailIntegral couponUserAvailIntegral = gson.fromJson (msg.obj.toString (), CouponUserAvailIntegral.class);
                        boolean temp = false;
                        // The row stays usable if any coupon's limit is within some single item's
                        // price or there is positive credit; e.g. a limit of 100 with items priced
                        // 60 and 80 matches neither item, so without credit the row is disabled.
                        for (int i = 0; i < couponUserAvailIntegral.getCoupon ().size (); i++) {
                            for (int j = 0; j < listhas.size (); j++) {

                                if (couponUserAvailIntegral.getCoupon ().get (i).getCoupon_limit () <= Double.parseDouble (listhas.get (j).get ("price"))) {
                                    temp = true;
                                }
                            }
                        }
                        if (couponUserAvailIntegral.getCredit () > 0) {
                            temp = true;
                        }
                        // Only disables; a reply showing usable discounts leaves the row in its
                        // current state.
                        if (temp == false) {
                            li_price_favorable.setEnabled (false);
                            tv_price_favorable.setText ("无可用优惠券");
                            tv_price_favorable.setTextColor (getResources ().getColor (R.color.gray));

                        }
                    }
                    break;
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject (msg.obj.toString ());
                            // Storing the amount and then calling ballance() lets the wallet
                            // option enable itself once the balance covers payment_price.
                            ballance = jsonObject.getDouble ("amount");
                            rl_pay_wallet.setVisibility (View.VISIBLE);
                            ballance ();
                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }
                    break;
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // initview must run first: it finds the views the listeners use and loads listhas, which
        // getAllMearl reads.
        initview ();
        initListener ();
        getAllMearl ();
        getBallance ();
    }

    /**
     * Reads the Intent extras, builds the display list and total, and wires the address row; the
     * wallet views are found at its end because ballance() needs them.
     */
    private void initview() {
        listview_shop = (ListView) findViewById (R.id.listview_shop);
        tv_submit_price_two = (TextView) findViewById (R.id.tv_submit_price_two);
        rl_add_address = (RelativeLayout) findViewById (R.id.rl_add_address);
        tv_add_address = (TextView) findViewById (R.id.tv_add_address);
        tv_flush_address = (RelativeLayout) findViewById (R.id.tv_flush_address);
        tv_name = (TextView) tv_flush_address.findViewById (R.id.tv_name);
        tv_phone = (TextView) tv_flush_address.findViewById (R.id.tv_phone);
        tv_address = (TextView) tv_flush_address.findViewById (R.id.tv_address);
        tv_shop_order = (TextView) findViewById (R.id.tv_shop_order);
        li_price_favorable = (LinearLayout) findViewById (R.id.li_price_favorable);
        tv_price_favorable = (TextView) findViewById (R.id.tv_price_favorable);

        //确认订单支付方式
        Intent intent = getIntent ();
        if (intent.hasExtra ("payment_select")) {
            payment_select = intent.getBooleanExtra ("payment_select", false);
        }
        listhas = new ArrayList<HashMap<String, String>> ();
        // The "list" extra must be present; the loops below dereference it directly.
        listhas = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra ("list");
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>> ();
        for (int i = 0; i < listhas.size (); i++) {
            // The adapter gets copies holding only the display keys plus uid.
            HashMap<String, String> map = new HashMap<String, String> ();
            map.put ("image", listhas.get (i).get ("image"));
            map.put ("title", listhas.get (i).get ("title"));
            map.put ("price", listhas.get (i).get ("price"));
            map.put ("name", listhas.get (i).get ("name"));
            map.put ("size", listhas.get (i).get ("size"));
            map.put ("quantity", listhas.get (i).get ("quantity"));
            map.put ("uid", listhas.get (i).get ("uid"));
            // The total uses the price field as is; quantity is not multiplied in here.
            maxprice += Double.parseDouble (listhas.get (i).get ("price"));
            list.add (map);
        }
        adapterOrderCart = new AdapterPaintSubmitOrder (list, ActivityPaintSubmitOrder.this);
        listview_shop.setAdapter (adapterOrderCart);
        // Rounding removes floating noise, e.g. 0.1 + 0.2 gives 0.30000000000000004, formatted as
        // "0.30" and parsed back to 0.3.
        maxprice = Double.parseDouble (new DecimalFormat ("###0.00").format (maxprice));
        payment_price = maxprice;
        tv_submit_price_two.setText ("\u00a5" + payment_price);

        new setListViewHeightBasedOnChildren (listview_shop, 0);

        rl_add_address.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent ();
                intent.setClass (ActivityPaintSubmitOrder.this, ActivitySelectAddress.class);
                // The address screen's reply is recognized in onActivityResult by result code 1,
                // not by this request code.
                startActivityForResult (intent, REQUEST_CODE);
            }
        });


        //获取支付方式选择控件
        rl_pay_zfb = (RelativeLayout) findViewById (R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById (R.id.rl_pay_wx);
        img_select_zfb = (ImageView) findViewById (R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById (R.id.img_select_wx);
        ed_shop_message = (EditText) findViewById (R.id.ed_shop_message);
        li_payment = (LinearLayout) findViewById (R.id.li_payment);
        // When the caller settles the payment method elsewhere, the options are hidden and payment
        // keeps its default.
        if (payment_select){
            li_payment.setVisibility (View.GONE);
        }else {
            li_payment.setVisibility (View.VISIBLE);
        }

        img_select_wallet = (ImageView) findViewById (R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById (R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById (R.id.rl_pay_wallet);
        // With ballance still 0 this normally marks the wallet as insufficient and disables it
        // until case 1126 arrives.
        ballance ();
    }

    private void initListener() {

        //提交订单
        tv_shop_order.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Ignores taps while an order is being submitted or paid.
                if (submitorder) {
                    submitorder = false;

                    if (address_id.equals ("")) {
                        submitorder = true;
                        Toast.makeText (ActivityPaintSubmitOrder.this, "请选择地址", Toast.LENGTH_LONG).show ();
                    } else if (payment == 2 | payment == 3 |payment==4) {
                        //显示等待界面
                        smallDialog = new SmallDialog (ActivityPaintSubmitOrder.this, getString (R.string.please_wait));
                        smallDialog.show ();
                        orderDataList.clear ();
                        // One OrderData per item, each holding a single goods entry and the same
                        // remark; uid, id and quantity must parse as int or the click throws.
                        for (int i = 0; i < listhas.size (); i++) {
                            OrderData orderData = new OrderData ();
                            orderData.setRemark (ed_shop_message.getText ().toString ());
                            List<OrderData.GoodsBean> list = new ArrayList<OrderData.GoodsBean> ();
                            orderData.setSeller_id (Integer.parseInt (listhas.get (i).get ("uid")));
                            OrderData.GoodsBean goodsBean = new OrderData.GoodsBean ();
                            goodsBean.setGoods_id (Integer.parseInt (listhas.get (i).get ("id")));
                            goodsBean.setQuantity (Integer.parseInt (listhas.get (i).get ("quantity")));
                            goodsBean.setSpec_value (listhas.get (i).get ("spec_value"));
                            list.add (goodsBean);
                            orderData.setGoods (list);
                            orderDataList.add (orderData);
                        }
                        // Starts the chain that continues in case 323, then getid and case 324.
                        getAllMedals ();
                    } else {
                        submitorder = true;
                        Toast.makeText (ActivityPaintSubmitOrder.this, "请选择支付方式", Toast.LENGTH_LONG).show ();
                    }
                }

            }
        });

        li_price_favorable.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent ();
                intent.setClass (ActivityPaintSubmitOrder.this, ActivityCardStock.class);
                // Passes the unrounded item total to ActivityCardStock; its reply is matched in
                // onActivityResult by result code 350.
                double maxprice=0;
                for (int i = 0; i < listhas.size (); i++) {

                    maxprice += Double.parseDouble (listhas.get (i).get ("price"));
                }
                intent.putExtra ("price_favorable", maxprice);
                startActivityForResult (intent, 350);

            }
        });

        rl_pay_zfb.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource (R.drawable.img_selected);
                img_select_wx.setImageResource (R.drawable.img_noselected);
                img_select_wallet.setImageResource (R.drawable.img_noselected);
                payment = 2;
            }
        });
        rl_pay_wx.setOnClickListener (new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource (R.drawable.img_noselected);
                img_select_wallet.setImageResource (R.drawable.img_noselected);
                img_select_wx.setImageResource (R.drawable.img_selected);
                payment = 3;
            }
        });
        rl_pay_wallet.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // ballance() disables the wallet icon when the balance is short, which makes this
                // row inert.
                if (!img_select_wallet.isEnabled ()) {
                    return;
                }
                img_select_zfb.setImageResource (R.drawable.img_noselected);
                img_select_wallet.setImageResource (R.drawable.img_selected);
                img_select_wx.setImageResource (R.drawable.img_noselected);
                payment = 4;

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode: 1 carries an address and 350 a discount
        // choice, and both expect extras in data.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras ();
            //显示收货地址
            String xingming = bundle.getString ("xingming");
            String dianhua = bundle.getString ("dianhua");
            String dizhi = bundle.getString ("dizhi");
            // A non-empty id here is what lets the submit click proceed.
            address_id = bundle.getString ("address_id");
            tv_add_address.setText ("");
            tv_flush_address.setVisibility (View.VISIBLE);
            tv_name.setText (xingming);
            tv_phone.setText (dianhua);
            tv_address.setText (dizhi);


        }
        if (resultCode == 350) {
            Bundle bundle = data.getExtras ();
            coupon_id = bundle.getInt ("coupon_id");
            coupon_amount = bundle.getInt ("coupon_amount");
            jifen = bundle.getInt ("jifen");
            // A coupon wins over points; e.g. maxprice 120 with coupon_amount 20 gives 100.0 to
            // pay.
            if (coupon_id > 0) {
                payment_price = maxprice - coupon_amount;
                tv_submit_price_two.setText ("￥" + payment_price);
                ballance ();
                tv_price_favorable.setText ("-" + coupon_amount + "元");
            } else {
                if (jifen > 0) {
                    // Points convert at 100 per unit of currency, e.g. jifen 250 takes 2.5 off a
                    // maxprice of 120, leaving 117.5.
                    double priceTwo = jifen / 100.0;
                    tv_price_favorable.setText ("-" + priceTwo + "元");
                    payment_price = maxprice - priceTwo;
                    tv_submit_price_two.setText ("￥" + payment_price);
                    ballance ();
                }
                else {
                    payment_price = maxprice;
                    tv_submit_price_two.setText ("￥" + payment_price);
                    ballance ();
                    tv_price_favorable.setText ("-0元");
                }
            }
        }
    }

    /**
     * Re-run after every change to payment_price or the balance: the wallet stays selectable only
     * while it covers the amount due, e.g. a balance of 50 against 100 disables it.
     */
    private void ballance(){
        if (ballance>=payment_price){
            tv_select_wallet.setText ("星河钱包共"+ballance+"元");
            tv_select_wallet.setTextColor (getResources ().getColor (R.color.smallFont));
            img_select_wallet.setEnabled (true);
        }else {
            tv_select_wallet.setText ("余额不足，星河钱包共"+ballance+"元");
            tv_select_wallet.setTextColor (getResources ().getColor (R.color.gray));
            img_select_wallet.setEnabled (false);
            if (payment==4){
                // If the wallet was selected, the choice falls to 1, which the submit click
                // rejects, so the user must pick another method.
                payment=1;
                img_select_wallet.setImageResource (R.drawable.img_noselected);
            }
        }
    }
}
