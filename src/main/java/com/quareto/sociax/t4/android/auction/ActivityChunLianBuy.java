/*
 * Collects a shipping address and a payment method for an auction purchase, creates the order on
 * the server, then hands off to Alipay, WeChat Pay or a payment code. onCreate reads the price,
 * shipping bounds, seller, auction and spec from the launching intent. Picking an address fixes
 * the shipping amount, and picking a method sets payment and payment_code. The submit button
 * starts a chain of worker threads that each post to mHandler on the main thread: getAllMedals
 * posts 807, getid posts 808 and getorder posts 326. Each step reads fields set by the one before,
 * and a result delivered in a later intent is handled by onNewIntent.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alipay.sdk.app.PayTask;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopOrderSign;
import com.quareto.sociax.t4.gson.WxGson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单界面
 */
public class ActivityChunLianBuy extends QuaretoAbscractActivity {
    /**
     * Shipping amount sent with the sign request. It starts as shipping_min and is reset whenever
     * an address is picked; in the zero-postage case it becomes an empty string.
     */
    private String amount;
    private String price;
    private TextView tv_add_address;//添加地址
    private TextView tv_start_price;//邮费
    private RelativeLayout rl_add_address;//添加地址布局
    private EditText ed_pay_code;
    //收货地址
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    private ImageView img_select_zfb;
    private ImageView img_select_wx;
    private ImageView img_select_code;
    private RelativeLayout rl_pay_zfb;
    private RelativeLayout rl_pay_wx;
    private RelativeLayout rl_pay_code;
    private View view_pay_code;
    private TextView btn_exit;
    private String shipping_min;
    private String shipping_max;
    /**
     * Selected payment method: 1 means none chosen and blocks submission, 2 is Alipay, 3 is WeChat
     * Pay and 4 is the payment code. The 808 handler branches on 2 and 3.
     */
    private int payment = 1;
    private int seller_id;
    private int auction_id;
    private String spec_valu;
    /**
     * Progress dialog created on each submit; handler branches for 807 and 808 dismiss it, so it
     * must exist before those messages arrive.
     */
    private SmallDialog smallDialog;
    private RelativeLayout tv_flush_address;
    private TextView tv_price;

    /**
     * Request code for the address picker; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int REQUEST_CODE = 0x0001;
    private static final int REQUEST_ZFB = 0x0002;
    private static final int REQUEST_WX = 0x0003;
    private static final int REQUEST_CODE_CONVET = 0x0004;

    /**
     * Stays empty until the address picker returns, and submission is refused while it is empty.
     * It starts as an empty string because calling isEmpty on null would throw.
     */
    private String address_id = "";
    /**
     * String form of payment sent to both API calls: alipay, wxpay or pcode.
     */
    private String payment_code;
    /**
     * Order number taken from the 807 reply. getid sends it to obtain the payment signature, and
     * sn keeps a copy for the success screen.
     */
    private String order_sn;
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing int extras default to 0, and missing string extras are null.
        shipping_min = getIntent().getStringExtra("shipping_min");
        shipping_max = getIntent().getStringExtra("shipping_max");
        auction_id = getIntent().getIntExtra("auction_id", 0);
        spec_valu = getIntent().getStringExtra("spec_valu");
        seller_id = getIntent().getIntExtra("seller_id", 0);
        price = getIntent().getStringExtra("price");
        // Views must be bound before listeners are attached and before the price labels below are
        // filled.
        initview();
        initListener();
        tv_start_price.setText("邮费：¥" + shipping_min);
        tv_price.setText("价格：¥" + price);
        // Until an address is chosen, the lower shipping bound is both shown and used as the
        // amount.
        amount = shipping_min;
    }


    private void initview() {
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_flush_address = (RelativeLayout) findViewById(R.id.tv_flush_address);
        // The name, phone and address labels are looked up inside the tv_flush_address container,
        // which becomes visible once an address is picked.
        tv_name = (TextView) tv_flush_address.findViewById(R.id.tv_name);
        tv_phone = (TextView) tv_flush_address.findViewById(R.id.tv_phone);
        tv_address = (TextView) tv_flush_address.findViewById(R.id.tv_address);
        tv_start_price = (TextView) findViewById(R.id.tv_start_price);
        img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
        img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
        img_select_code = (ImageView) findViewById(R.id.img_select_code);
        rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
        rl_pay_code = (RelativeLayout) findViewById(R.id.rl_pay_code);
        view_pay_code = findViewById(R.id.view_pay_code);
        ed_pay_code = (EditText) findViewById(R.id.ed_pay_code);
        btn_exit = (TextView) findViewById(R.id.btn_exit);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    private void initListener() {
        // Opens the address picker; the chosen address comes back through onActivityResult.
        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityChunLianBuy.this, ActivitySelectAddress.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each method row marks itself selected and the other two unselected, so only the
                // chosen indicator shows as selected.
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_code.setImageResource(R.drawable.img_noselected);
                payment = 2;
                // Re-showing view_pay_code restores the tap target that selects the payment-code
                // option.
                view_pay_code.setVisibility(View.VISIBLE);
                payment_code = "alipay";

            }
        });

        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_code.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = 3;
                view_pay_code.setVisibility(View.VISIBLE);
                payment_code = "wxpay";
            }
        });

        // view_pay_code is the tap target for the payment-code option. Once chosen it hides itself
        // and enables the code field for typing.
        view_pay_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_code.setImageResource(R.drawable.img_selected);
                payment = 4;
                view_pay_code.setVisibility(View.GONE);
                ed_pay_code.setEnabled(true);
                payment_code = "pcode";
                ed_pay_code.setFocusable(true);
                ed_pay_code.setFocusableInTouchMode(true);
                ed_pay_code.requestFocus();
                // Forces the soft keyboard open so the code can be typed right away.
                InputMethodManager imm = (InputMethodManager) ed_pay_code.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a picked address and a payment other than 1. For example, with
                // an address chosen and payment still 1, only the choose-payment toast appears and
                // no request is sent.
                if (!address_id.isEmpty()) {
                    if (payment != 1) {
                        smallDialog = new SmallDialog(ActivityChunLianBuy.this, getString(R.string.please_wait));
                        smallDialog.show();
                        // Method rows are disabled while the order request is in flight so payment
                        // and payment_code stay fixed; the 807 handler turns them back on.
                        rl_pay_zfb.setEnabled(false);
                        rl_pay_wx.setEnabled(false);
                        view_pay_code.setEnabled(false);
                        getAllMedals();
                    } else {
                        ToastUtils.showLongToast("请选择支付方式");
                    }
                } else {
                    ToastUtils.showLongToast("请选择地址");
                }
            }


        });
    }

    // 选择地址页面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker signals a chosen address with result code 1; any other result leaves the
        // current address and shipping amount untouched.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("xingming");
            String phone = bundle.getString("dianhua");
            String address = bundle.getString("dizhi");
            String id = bundle.getString("province_id");
            address_id = bundle.getString("address_id");
            tv_add_address.setText("");
            tv_flush_address.setVisibility(View.VISIBLE);
            tv_name.setText(name);
            tv_phone.setText(phone);
            tv_address.setText(address);
            // Province id 423 pays shipping_min, or nothing if the address text contains the fixed
            // substring; any other province pays shipping_max. For example, with shipping_min 10
            // and shipping_max 20, an address in province 500 shows 20 and sends 20.
            if (Integer.parseInt(id) == 423) {
                if (address.contains("宏太智慧谷")) {
                    tv_start_price.setText("邮费：¥" + "0.0");
                    // Free shipping is sent as an empty amount string, while the label shows 0.0.
                    amount = "";
                } else {
                    tv_start_price.setText("邮费：¥" + shipping_min);
                    amount = shipping_min;
                }
            } else {
                tv_start_price.setText("邮费：¥" + shipping_max);
                amount = shipping_max;
            }
        }
    }

    /**
     * Runs on the main thread that created mHandler, so replies from the worker threads can update
     * views. msg.what tells which step of the payment chain finished.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to order creation: status 0 means the order exists and msg holds its
                // number, while any other status shows msg as the error.
                case 807:
                    if (msg.obj != null) {
                        try {
                            JSONObject j = new JSONObject(msg.obj.toString());
                            if (j.getInt("status") == 0) {
                                order_sn = j.getString("msg");
                                sn = order_sn;
                                // The else belongs to the inner if. A paid value of 1 goes
                                // straight to the success screen, getid runs only when paid is
                                // present and not 1, and a reply with no paid field takes neither
                                // branch.
                                if (j.has("paid")) if (j.getInt("paid") == 1) {
                                    smallDialog.dismiss();
                                    ToastUtils.showLongToast("支付成功");
                                    Intent intent = new Intent();
                                    intent.putExtra("sn", sn);
                                    intent.setClass(ActivityChunLianBuy.this, ActivitySuccessfulTrade.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    getid();
                                }
                            } else {
                                String msg_ = j.getString("msg");
                                // Duration 1 is Toast.LENGTH_LONG.
                                Toast.makeText(ActivityChunLianBuy.this, msg_, 1).show();
                                smallDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityChunLianBuy.this, "支付失败", 1).show();
                            smallDialog.dismiss();
                        }

                    } else {
                        Toast.makeText(ActivityChunLianBuy.this, "支付失败", 1).show();
                        smallDialog.dismiss();
                    }
                    // Method rows are re-enabled whatever the outcome, including when getid has
                    // just been started.
                    rl_pay_zfb.setEnabled(true);
                    rl_pay_wx.setEnabled(true);
                    view_pay_code.setEnabled(true);
                    break;

                // Carries the result map from the Alipay SDK, posted by getorder.
                case 326:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(ActivityChunLianBuy.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("sn", sn);
                        intent.setClass(ActivityChunLianBuy.this, ActivitySuccessfulTrade.class);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ActivityChunLianBuy.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ActivityChunLianBuy.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any status other than 9000 or 8000 opens MyOrderActivity with tab set to
                        // 2; unlike the success path, this activity is not finished.
                        Intent intent = new Intent(ActivityChunLianBuy.this, MyOrderActivity.class);
                        intent.putExtra("tab", 2);
                        startActivity(intent);
                    }
                    break;

                // Payment-signature reply from getid. Depending on payment, its body is parsed as
                // ShopOrderSign for Alipay or as WxGson for WeChat Pay.
                case 808:
                    if (msg.obj != null) {
                        if (payment == 2) {
                            try {
                                // A malformed or mismatched body makes fromJson throw, and the
                                // catch below shows the failure toast.
                                ShopOrderSign shopOrderSign = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), ShopOrderSign.class);
                                if (shopOrderSign.getStatus() == 0) {    //返回0
                                    // The data field is passed unchanged to payV2 as the order
                                    // string.
                                    String sign = shopOrderSign.getData();
                                    getorder(sign);
                                } else {
                                    Toast toast = Toast.makeText(ActivityChunLianBuy.this, shopOrderSign.getMsg(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(ActivityChunLianBuy.this, "支付失败", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } else if (payment == 3) {
                            try {
                                WxGson  wxGson = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), WxGson.class);
                                if (wxGson.getStatus() == 0) {    //返回0
                                    wxpay(wxGson);
                                } else {
                                    Toast.makeText(ActivityChunLianBuy.this, wxGson.getMsg(), 1).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast toast = Toast.makeText(ActivityChunLianBuy.this, "支付失败", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                    } else {
                        Toast toast = Toast.makeText(ActivityChunLianBuy.this, "支付失败", Toast.LENGTH_LONG);
                        toast.show();
                    }
                    // The dialog is dismissed here for every 808 outcome, before the Alipay or
                    // WeChat screen reports back.
                    smallDialog.dismiss();
                    break;

            }

        }

    }

    /**
     * Created during activity construction, so it is bound to the main looper; the worker threads
     * in getAllMedals, getid and getorder all post to it.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chunlian_buy;
    }

    // 收到新的Intent时根据其中的支付结果跳转
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent); // this updates the activity's intent to the new one
        // The run method reads the succeed extra from the replaced intent, so setIntent must come
        // first.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          // A missing succeed key reads as false and takes the
                                          // order-list path.
                                          boolean succeed = getIntent().getExtras().getBoolean("succeed");
                                          if (succeed) {
                                              Intent intent = new Intent();
                                              intent.putExtra("sn", sn);
                                              intent.setClass(ActivityChunLianBuy.this, ActivitySuccessfulTrade.class);
                                              startActivity(intent);
                                              finish();
                                          } else {
                                              Intent intent = new Intent(ActivityChunLianBuy.this, MyOrderActivity.class);
                                              intent.putExtra("tab", 2);
                                              startActivity(intent);
                                          }
                                      }
                                  }
                , 500);   //0.5秒后执行Runnable中的run方法


    }

    /**
     * Runs Alipay's payV2 on a new thread because the SDK call blocks until its payment screen
     * closes. The returned map is posted as message 326.
     */
    public  void getorder(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message sre=new Message();
                sre.what=326;
                PayTask alipay = new PayTask(ActivityChunLianBuy.this);
                Map<String, String> result = alipay.payV2(sign, true);
                sre.obj=result;
                mHandler.sendMessage(sre);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Requests the payment signature for order_sn with the current amount and payment_code on a
     * worker thread. The reply, or null after any exception, is posted as message 808.
     */
    public void getid() {
        new Thread(new Runnable() {//这里调用相应的Api接口访问网络

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 808;
                // payment_code is refreshed from payment; for payment 4 it keeps pcode from the
                // code option.
                if (payment == 3) {
                    payment_code = "wxpay";
                } else if (payment == 2) {
                    payment_code = "alipay";
                }
                try {
                    Api.Auction api = new Api.Auction();
                    msg.obj = api.getAuctionOrderSign(order_sn, amount, payment_code, "auction");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Creates the auction order on a worker thread from the address, seller, spec, auction id, the
     * typed code and payment_code. The typed code is sent whichever method is chosen, and the
     * reply, or null after an exception, is posted as message 807.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {//这里调用相应的Api接口访问网络

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 807;
                try {
                    Api.Auction api = new Api.Auction();
                    msg.obj = api.getOrderAuction(address_id, String.valueOf(seller_id), spec_valu, String.valueOf(auction_id), "", "android", ed_pay_code.getText().toString(), payment_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds a WeChat Pay request from the 808 reply's data and hands it to the WeChat app. The
     * partner id, prepay id, nonce, timestamp and sign all come from that one server reply, and
     * packageValue is the fixed Sign=WXPay.
     */
    private void wxpay(WxGson params) {
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityChunLianBuy.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId="YOUR_WX_APP_ID";
        request.partnerId=params.getData().getPartnerid();
        request.prepayId=params.getData().getPrepayid();
        request.packageValue="Sign=WXPay";
        request.nonceStr = params.getData().getNoncestr();
        request.timeStamp = params.getData().getTimestamp();
        request.sign = params.getData().getSign();
        api.sendReq(request);
        Quareto.setWxsum(5);
    }
}
