/*
 * Checkout screen that turns the items passed in the intent into an order and then pays for it
 * through Alipay, WeChat Pay or the wallet balance. The items arrive as maps under the "list"
 * extra. initview sums their prices into maxprice, and coupon or points results from the card
 * picker lower payment_price. Each remote call runs on its own thread and posts its reply to
 * TaskHandler under a message code, so every UI change happens on the main thread. Submitting
 * first creates the order (323), then either hands the order number to another screen or requests
 * a payment signature (324) and starts the chosen payment. The submitorder flag blocks a second
 * submit until one of these paths resets it.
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
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.myorder.view.MyOrderActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPaintSubmitOrderActivity extends QuaretoAbscractActivity {
    private ListView listview_shop;
    private AdapterPaintSubmitOrder adapterOrderCart;
    private TextView tv_submit_price_two, tv_add_address, tv_name, tv_phone, tv_address, tv_shop_order, tv_price_favorable, tv_select_wallet;
    private RelativeLayout rl_add_address, tv_flush_address, rl_pay_zfb, rl_pay_wx, rl_pay_wallet;
    /**
     * Empty until the address picker returns one, and the submit button refuses to go on while it
     * is empty.
     */
    private String address_id = "";
    /**
     * Guards against a double submit. The submit button clears it, and the failure and completion
     * paths in TaskHandler set it back to true.
     */
    private boolean submitorder = true;
    /**
     * Created together with the activity on the main thread, so messages posted from the worker
     * threads are handled there and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private LinearLayout li_price_favorable, li_payment;
    /**
     * Also serves as the result code that onActivityResult accepts for an address. REQUEST_CODE *
     * 350 (that is, 350) is both the request code and the expected result code for the card
     * picker.
     */
    private final int REQUEST_CODE = 1;
    /**
     * REQUEST_ZFB, REQUEST_WX and REQUEST_WAllET are the values stored in payment for Alipay (2),
     * WeChat (3) and wallet (4). getid and TaskHandler branch on these same numbers.
     */
    private final int REQUEST_ZFB = 2;
    private final int REQUEST_WX = 3;
    private final int REQUEST_WAllET = 4;
    /**
     * Item maps from the "list" extra, read by the keys price, uid, id, quantity and spec_value
     * plus the display keys. The handoff path subtracts their count from the cart total.
     */
    private ArrayList<HashMap<String, String>> listhas;
    private ImageView img_select_zfb, img_select_wx, img_select_wallet;
    /**
     * maxprice is the item total rounded to cents, before discounts. payment_price is the amount
     * after any coupon or points, and it is the value compared with the wallet balance.
     */
    private double maxprice, payment_price;
    private EditText ed_shop_message;
    /**
     * payment starts at 3, so WeChat counts as chosen until another row is tapped. coupon_id,
     * jifen and coupon_amount stay 0 until the card picker returns values.
     */
    private int payment = 3, coupon_id, jifen, coupon_amount;
    private List<OrderData> orderDataList = new ArrayList<OrderData>();
    /**
     * After order creation, shop_id holds the server's order_sn. getid fills payment_type and
     * income just before it requests the signature.
     */
    private String shop_id, income, payment_type;
    /**
     * li_price_btn is only ever true here, so the reset branch of case 326 runs on every failed
     * Alipay result. payment_select comes from the intent and moves payment to a later screen.
     */
    private boolean li_price_btn = true, payment_select = false;
    /**
     * Stays 0 until the balance reply arrives, so the wallet is disabled at first for any positive
     * total.
     */
    private double ballance = 0.00;
    /**
     * Builds a WeChat Pay request from the signed fields in the server reply and hands it to the
     * WeChat app through the open SDK. It then stores a marker through Quareto.setWxsum. The
     * payment result does not come back through this activity's handler.
     */
    private void wxpay(WxGson wxGson) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        PayReq req = new PayReq();
        req.appId = "WECHAT_APP_ID_PLACEHOLDER";//自己的appid
        req.partnerId = wxGson.getData().getPartnerid();//微信支付分配的商户号
        req.prepayId = wxGson.getData().getPrepayid();//微信返回的支付交易会话ID
        req.packageValue = "Sign=WXPay";//暂填写固定值Sign=WXPay
        req.nonceStr = wxGson.getData().getNoncestr();//随机字符串
        req.timeStamp = wxGson.getData().getTimestamp();//时间戳
        req.sign = wxGson.getData().getSign();//签名
        api.sendReq(req);
        Quareto.setWxsum(9);

    }
    /**
     * Runs the Alipay PayTask on a worker thread because payV2 blocks until the user finishes or
     * leaves the payment flow. The result map is posted as message 326 to TaskHandler.
     */
    public void getorder(final String s) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 326;
                PayTask alipay = new PayTask(NewPaintSubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(s, true);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Creates the order on the server. It sends orderDataList (built by the submit button) as
     * JSON, together with the address, coupon id and points, and posts the reply as message 323.
     * If the call throws, msg.obj stays null and case 323 reports that submitting the order
     * failed.
     */
    public void getAllMedals() {
        Runnable currentView = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 323;
                try {
                    msg.obj = new Api.GiftApi().confirmToPaintOrderNew(address_id, new Gson().toJson(orderDataList), String.valueOf(coupon_id), String.valueOf(jifen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread getPerViewData = new Thread(currentView);
        getPerViewData.start();// 启动线程
    }

    /**
     * Asks which coupons and points apply to the undiscounted item total, summing the price
     * strings again. For example, prices "30" and "20.5" send "50.5". The reply arrives as message
     * 348. A price that fails to parse falls into the catch, so the message still goes out with a
     * null obj and case 348 does nothing.
     */
    public void getAllMearl() {
        Runnable currentView = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 348;
                try {
                    double afterprice = 0.00D;
                    for (int j = 0; j < listhas.size(); j++) {
                        double aa = Double.parseDouble(listhas.get(j).get("price"));
                        afterprice += aa;
                    }
                    msg.obj = ((Quareto) getApplicationContext()).getApiGift().getDiscountAvail(String.valueOf(afterprice), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread getPerViewData = new Thread(currentView);
        getPerViewData.start();// 启动线程
    }

    /**
     * Requests the payment signature for the created order, whose order_sn is in shop_id. The
     * value of payment picks the parameters: 3 sends "wxpay", 2 sends "alipay", and 4 sends no
     * type but payment_price as income, e.g. "10.83". The amount argument is always maxprice, the
     * pre-discount total. The reply arrives as message 324.
     */
    public void getid() {
        Runnable currentView = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 324;
                if (payment == 3) {
                    payment_type = "wxpay";
                    income = "";
                } else if (payment == 2) {
                    payment_type = "alipay";
                    income = "";
                } else if (payment == 4) {
                    payment_type = "";
                    income = payment_price + "";
                }
                try {
                    msg.obj = new Api.GiftApi().getOrderSign(maxprice + "", payment_type, shop_id, address_id, "", income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        Thread getPerViewData = new Thread(currentView);
        getPerViewData.start();// 启动线程
    }

    /**
     * Fetches the wallet balance at startup. Case 1126 parses "amount", shows the wallet row and
     * checks again whether the balance covers payment_price.
     */
    public void getBallance() {
        Runnable currentView = new Runnable() {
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
        Thread getPerViewData = new Thread(currentView);
        getPerViewData.start();// 启动线程
    }

    /**
     * Single dispatcher for all worker results, keyed by message code: 323 order created, 324
     * payment signature, 326 Alipay result, 348 discount availability and 1126 balance.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 323:
                    if (msg.obj != null) {
                        try {
                            // Order reply. Status 0 means the order exists and carries its
                            // order_sn. Any other status shows the server's msg, re-enables submit
                            // and closes the dialog.
                            JSONObject JsonObject = new JSONObject(msg.obj.toString());
                            int status = JsonObject.getInt("status");
                            if (status == 0) {
                                // With payment_select the payment happens on
                                // ActivityShoppingCartOrder. This screen passes it the order
                                // number and the discounted price, lowers the cart count by the
                                // number of items, and closes.
                                if (payment_select) {
                                    String order_sn = JsonObject.getString("order_sn");
                                    shop_id = order_sn;
                                    Intent intent = new Intent();
                                    intent.setClass(NewPaintSubmitOrderActivity.this, ActivityShoppingCartOrder.class);
                                    intent.putExtra("sn", shop_id);
                                    intent.putExtra("price", payment_price);
                                    startActivity(intent);
                                    submitorder = true;
                                    Quareto.setCartnum(Quareto.getCartnum() - listhas.size());
                                    smallDialog.dismiss();
                                    finish();
                                } else {
                                    String order_sn = JsonObject.getString("order_sn");
                                    shop_id = order_sn;
                                    // Otherwise the flow goes straight on to payment signing.
                                    // submitorder stays false and the dialog stays open until case
                                    // 324 handles the reply.
                                    getid();
                                }
                            } else {
                                String msgs = JsonObject.getString("msg");
                                Toast.makeText(NewPaintSubmitOrderActivity.this, msgs, 1).show();
                                submitorder = true;
                                smallDialog.dismiss();
                            }

                        } catch (JSONException e1) {
                            // A reply that is not valid JSON, or lacks status or order_sn, is
                            // treated as a failed payment. The user is sent to order list tab 2
                            // and this screen closes.
                            e1.printStackTrace();
                            Toast.makeText(NewPaintSubmitOrderActivity.this, "支付失败", 1).show();
                            Intent intent = new Intent(NewPaintSubmitOrderActivity.this, MyOrderActivity.class);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                            submitorder = true;
                            smallDialog.dismiss();
                        }
                    } else {
                        // A null obj means getAllMedals threw before it got a reply.
                        Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单失败", 1).show();
                        submitorder = true;
                        smallDialog.dismiss();
                    }
                    break;
                case 324:
                    if (msg.obj != null) {
                        // Alipay: the reply's data field is the signed order string that getorder
                        // passes to the SDK. The outcome arrives later as 326, so on this path
                        // submitorder stays false until then.
                        if (payment == 2) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                ShopOrderSign data = gson.fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (data.getStatus() == 0) {
                                    String text = data.getData();
                                    getorder(text);
                                } else {
                                    Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付时" + data.getMsg() + "，请前往我的订单重新支付", 1).show();
                                    submitorder = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", 1).show();
                                submitorder = true;
                            }
                        } else if (payment == 3) {
                            // WeChat: submitorder is reset right after WeChat is launched, because
                            // no case in this handler receives the WeChat result.
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                WxGson data = gson.fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (data.getStatus() == 0) {
                                    wxpay(data);
                                } else {
                                    Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付时" + data.getMsg() + "，请前往我的订单重新支付", 1).show();
                                }
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", 1).show();
                                submitorder = true;
                            }

                        } else if (payment == 4) {
                            try {

                                // Wallet: the server settles the payment directly and signals
                                // success with status 100, not the 0 used by the other replies.
                                // Success then goes to the order list, as the Alipay success path
                                // does.
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                int status = jsonObject.getInt("status");
                                if (status == 100) {
                                    ToastUtils.showToast("支付成功");
                                    daifahuo();
                                    finish();
                                } else {
                                    submitorder = true;
                                    String message = jsonObject.getString("msg");
                                    Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付时" + message + "，请前往我的订单重新支付", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                submitorder = true;
                                Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", 1).show();
                            }

                        }
                    } else {
                        submitorder = true;
                        Toast.makeText(NewPaintSubmitOrderActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", 1).show();
                    }
                    // The dialog opened by the submit button closes whatever the outcome of the
                    // signing step.
                    smallDialog.dismiss();
                    break;
                case 326:
                    // Alipay result from getorder. The code treats status "9000" as paid, "8000"
                    // as pending and any other value as failed.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        daifahuo();
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(NewPaintSubmitOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(NewPaintSubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            // Failed payment: order list tab 2 opens and this activity finishes.
                            // Then, because li_price_btn is true, the shown price returns to
                            // maxprice, the coupon is cleared and discount availability is fetched
                            // again.
                            Intent intent = new Intent(NewPaintSubmitOrderActivity.this, MyOrderActivity.class);
                            intent.putExtra("tab", 2);
                            startActivity(intent);
                            finish();
                            if (li_price_btn) {
                                payment_price = maxprice;
                                tv_submit_price_two.setText("￥" + payment_price);
                                ballance();
                                tv_price_favorable.setText("0元");
                                coupon_id = 0;
                                getAllMearl();
                            }
                        }
                        // Pending and failed results both allow a new submit. The success branch
                        // never reaches this line.
                        submitorder = true;
                    }

                    break;
                case 348:
                    // A coupon counts as usable if its limit is at most the price of any single
                    // item, not the total. For example, a limit of 40 fails with items priced 30
                    // and 20.5, even though they add up to 50.5. Any positive credit also keeps
                    // the discount row available.
                    if (msg.obj != null) {
                        GsonBuilder gsonb = new GsonBuilder();
                        Gson gson = gsonb.serializeNulls().create();
                        CouponUserAvailIntegral dataBean = gson.fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                        boolean availCou = false;
                        for (int i = 0; i < dataBean.getCoupon().size(); i++) {
                            for (int j = 0; j < listhas.size(); j++) {
                                double fuxianzhi = Double.parseDouble(listhas.get(j).get("price"));
                                if (dataBean.getCoupon().get(i).getCoupon_limit() <= fuxianzhi) {
                                    availCou = true;
                                }
                            }
                        }
                        if (dataBean.getCredit() > 0) {
                            availCou = true;
                        }
                        // With no usable coupon or credit, the discount row stops taking clicks
                        // and shows that no coupon is available. Nothing here enables it again.
                        if (!availCou) {
                            li_price_favorable.setEnabled(false);
                            tv_price_favorable.setText("无可用优惠券");
                            tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
                        }

                    }
                    break;
                case 1126:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // If amount is missing or not numeric, ballance stays 0 and this code
                            // does not make the wallet row visible.
                            ballance = jsonObject.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            ballance();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                default:
                    break;
            }
        }
    }

    /**
     * Shared success step for Alipay and wallet payments. It opens the order list on tab 3 and
     * posts MiaoshaShopEvent(true) on the default EventBus. Each caller finishes this activity
     * afterwards.
     */
    private void daifahuo() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("tab", 3);
        startActivity(intent);
        EventBus.getDefault().post(new MiaoshaShopEvent(true));
    }

    /**
     * initview must run before initListener, because the listeners attach to views that initview
     * looks up. The discount and balance requests start last, since getAllMearl walks listhas,
     * which initview loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        getAllMearl();
        getBallance();
    }

    @SuppressWarnings("unchecked")
    private void initview() {

        listview_shop = (ListView) findViewById(R.id.listview_shop);
        tv_submit_price_two = (TextView) findViewById(R.id.tv_submit_price_two);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_flush_address = (RelativeLayout) findViewById(R.id.tv_flush_address);
        tv_name = (TextView) tv_flush_address.findViewById(R.id.tv_name);
        tv_phone = (TextView) tv_flush_address.findViewById(R.id.tv_phone);
        tv_address = (TextView) tv_flush_address.findViewById(R.id.tv_address);
        tv_shop_order = (TextView) findViewById(R.id.tv_shop_order);
        li_price_favorable = (LinearLayout) findViewById(R.id.li_price_favorable);
        tv_price_favorable = (TextView) findViewById(R.id.tv_price_favorable);
        Intent intent = getIntent();
        if (intent.hasExtra("payment_select")) {
            payment_select = intent.getBooleanExtra("payment_select", false);
        }
        listhas = new ArrayList<HashMap<String, String>>();
        listhas = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("list");
        // Display copy that holds only the fields the adapter shows. The original maps, which
        // carry id and spec_value, stay in listhas for building the order.
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < listhas.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("image", listhas.get(i).get("image"));
            map.put("title", listhas.get(i).get("title"));
            map.put("price", listhas.get(i).get("price"));
            map.put("name", listhas.get(i).get("name"));
            map.put("size", listhas.get(i).get("size"));
            map.put("quantity", listhas.get(i).get("quantity"));
            map.put("uid", listhas.get(i).get("uid"));
            // maxprice starts at its field default of 0, and this loop runs once per activity, so
            // the sum is not counted twice.
            maxprice += Double.parseDouble(listhas.get(i).get("price"));
            list.add(map);
        }
        adapterOrderCart = new AdapterPaintSubmitOrder(list, NewPaintSubmitOrderActivity.this);
        listview_shop.setAdapter(adapterOrderCart);
        DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        // Rounds the total to cents by formatting and parsing it back. For example, 15.833 becomes
        // "15.83" and then 15.83. payment_price starts equal to this value.
        maxprice = Double.parseDouble(decimalFormat.format(maxprice));
        payment_price = maxprice;
        tv_submit_price_two.setText("¥" + payment_price);
        new setListViewHeightBasedOnChildren(listview_shop, 0);
        // onActivityResult accepts the picked address when the result code equals REQUEST_CODE.
        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewPaintSubmitOrderActivity.this, ActivitySelectAddress.class);
                startActivityForResult(intent, REQUEST_CODE);

            }
        });

        //  支付方式
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        ed_shop_message = (EditText) findViewById(R.id.ed_shop_message);
        li_payment = (LinearLayout) findViewById(R.id.li_payment);
        // When payment happens on a later screen, the payment options are hidden. payment keeps
        // its default of 3, which still passes the submit check.
        if (payment_select) {
            li_payment.setVisibility(View.GONE);
        } else {
            li_payment.setVisibility(View.VISIBLE);
        }
        img_select_wallet = (ImageView) findViewById(R.id.img_select_wallet);
        tv_select_wallet = (TextView) findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = (RelativeLayout) findViewById(R.id.rl_pay_wallet);
        // This runs before the balance arrives, while ballance is 0, so the wallet starts disabled
        // unless the total is 0.
        ballance();
    }

    /**
     * Wires the submit button, the discount row and the three payment rows. The payment rows only
     * move the selection marker and set payment.
     */
    private void initListener() {
        tv_shop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitorder is cleared first so that taps during the request are ignored. Each
                // rejection below sets it back.
                if (submitorder) {
                    submitorder = false;
                    if (!address_id.equals("")) {
                        // Only 2, 3 and 4 pass. payment becomes 1 when ballance() drops a wallet
                        // selection, which makes the user pick another method.
                        if (payment == 2 | payment == 3 | payment == 4) {
                            smallDialog = new SmallDialog(NewPaintSubmitOrderActivity.this, getString(R.string.please_wait));
                            smallDialog.show();
                            // orderDataList is rebuilt on each submit, so a retry after a failure
                            // does not send items twice. Each item becomes its own OrderData with
                            // one GoodsBean, and every OrderData carries the same remark.
                            orderDataList.clear();
                            for (int i = 0; i < listhas.size(); i++) {
                                OrderData orderData = new OrderData();
                                orderData.setRemark(ed_shop_message.getText().toString());
                                List<OrderData.GoodsBean> goodsBeanList = new ArrayList<OrderData.GoodsBean>();
                                orderData.setSeller_id(Integer.parseInt(listhas.get(i).get("uid")));
                                OrderData.GoodsBean goodsBean = new OrderData.GoodsBean();
                                goodsBean.setGoods_id(Integer.parseInt(listhas.get(i).get("id")));
                                goodsBean.setQuantity(Integer.parseInt(listhas.get(i).get("quantity")));
                                goodsBean.setSpec_value(listhas.get(i).get("spec_value"));
                                goodsBeanList.add(goodsBean);
                                orderData.setGoods(goodsBeanList);
                                orderDataList.add(orderData);
                            }
                            getAllMedals();
                        } else {
                            submitorder = true;
                            Toast.makeText(NewPaintSubmitOrderActivity.this, "请选择支付方式", 1).show();
                        }

                    } else {
                        submitorder = true;
                        Toast.makeText(NewPaintSubmitOrderActivity.this, "请选择地址", 1).show();
                    }
                }
            }
        });
        li_price_favorable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewPaintSubmitOrderActivity.this, ActivityCardStock.class);
                // The card picker receives the undiscounted sum of item prices. It is opened with
                // 350, the value that onActivityResult expects back as the result code.
                double afterprice = 0.00D;
                for (int j = 0; j < listhas.size(); j++) {
                    double aa = Double.parseDouble(listhas.get(j).get("price"));
                    afterprice += aa;
                }
                intent.putExtra("price_favorable", afterprice);
                startActivityForResult(intent, REQUEST_CODE * 350);

            }
        });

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
            public void onClick(View view) {
                // The wallet row ignores taps while ballance() has disabled the wallet image
                // because the balance is too low.
                if (!img_select_wallet.isEnabled()) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = REQUEST_WAllET;
            }
        });

    }

    @Override
    public String getTitleCenter() {
        return "确认订单";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        CustomTitle customTitle = new LeftAndRightTitle(R.drawable.img_back, NewPaintSubmitOrderActivity.this);
        return customTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            String xingming = bundle.getString("xingming");
            String dianhua = bundle.getString("dianhua");
            String add_address = bundle.getString("dizhi");
            String address_id2 = bundle.getString("address_id");
            // Storing address_id is what lets the submit button's address check pass.
            address_id = address_id2;
            tv_add_address.setText("");
            tv_flush_address.setVisibility(View.VISIBLE);
            tv_name.setText(xingming);
            tv_phone.setText(dianhua);
            tv_address.setText(add_address);
        }
        if (resultCode == REQUEST_CODE * 350) {
            Bundle bundle = data.getExtras();
            coupon_id = bundle.getInt("coupon_id");
            coupon_amount = bundle.getInt("coupon_amount");
            jifen = bundle.getInt("jifen");
            // A coupon takes priority over points. For example, maxprice 15.83 and coupon_amount 5
            // give Math.round(1083.0) / 100.0 = 10.83. Each branch calls ballance() again, since
            // the wallet check depends on payment_price.
            if (coupon_id > 0) {
                payment_price = Math.round((maxprice - coupon_amount) * 100) / 100.0;
                tv_submit_price_two.setText("￥" + payment_price);
                ballance();
                tv_price_favorable.setText("-" + coupon_amount + "元");
            } else if (jifen > 0) {
                // Points convert at 100 to one unit. For example, jifen 250 gives 2.5 off, so
                // 15.83 becomes 13.33 after rounding to cents.
                double jifend = jifen / 100.00;
                payment_price = Math.round((maxprice - jifend) * 100) / 100.0;
                tv_submit_price_two.setText("￥" + payment_price);
                ballance();
                tv_price_favorable.setText("-" + jifend + "元");
            } else {
                // No coupon and no points: the full total is restored.
                payment_price = maxprice;
                tv_submit_price_two.setText("￥" + payment_price);
                ballance();
                tv_price_favorable.setText("-0元");
            }
        }
    }

    /**
     * Enables the wallet choice only when ballance covers payment_price, e.g. 20 against 13.33.
     * Otherwise it disables the choice, and if the wallet was selected it sets payment to 1 so the
     * user must choose another method before submitting. It runs after each change to
     * payment_price and when the balance arrives.
     */
    private void ballance() {
        if (ballance >= payment_price) {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint_submit_order;
    }
}
