/*
 * Shows one order's details, loaded by the order id passed in the launching Intent, and lets the
 * buyer act on that order. The buyer can edit the remark and address, choose a payment method,
 * pay, confirm receipt, cancel, ask for a refund or after-sales service, or message the seller.
 * Each server call runs on a new background Thread and posts a Message whose `what` code names the
 * request to the single TaskHandler. The handler parses the reply on the main thread and may start
 * the next call in a chain. Payment chains through changeOrderInfo (1002), getid (324), then
 * Alipay (326), WeChat or wallet, then getAllMedals (329). renderView fills the shared order
 * fields (price, order_sn, shop_id, address_id, list), so those calls depend on the detail reply
 * having arrived first.
 */
package com.quareto.sociax.myorder.view;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveGiftDetailDto;
import com.quareto.sociax.myorder.adapter.OrderGoodsListAdapter;
import com.quareto.sociax.returngoods.view.ReturnGoodsApplyActivity;
import com.quareto.sociax.share.model.OrderDetailDto;
import com.quareto.sociax.t4.adapter.AdapterExpress;
import com.quareto.sociax.t4.adapter.AdapterOrderdetail;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.Expressage;
import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.t4.gson.ShopOrderSignStore;
import com.quareto.sociax.t4.gson.WxGsonStore;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.tschat.chat.TSChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single order. All request results come back through mHandler, and the order fields
 * below are written by renderView and by the picker results in onActivityResult.
 */
public class MyOrderDetailsActivity extends BaseActivity {
    /**
     * Passed to startActivityForResult for the address picker, but onActivityResult compares it
     * against resultCode, so the picker must finish with result code 1 for its extras to be read.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_ZFB = 2;
    private static final int REQUEST_WX = 3;
    private static final int REQUEST_WAllET = 4;
    private TextView top_title_tv,status_tv,tv_name,tv_phone,tv_address,tv_shop_order,
            tv_price_favorable,tv_order_price,tv_submit_price_two,tv_select_wallet,chengjiao_tv,jifen_tv,
            dingdan_tv,cang_tv,fukuan_tv,xiadan_tv,shiping_tv,receive_tv,refund_submit_tv,refund_handle_tv,
            di_tv,ship_name_tv,ship_money_tv,tv_shop_message,nor_tv2;
    private TextView fangshi_tv,size_tv,title_tv,jiage_tv,express_tv,tv_order;
    private RelativeLayout rl_add_address,rl_pay_zfb,rl_pay_wx,rl_pay_wallet,rl1,rl2,rl3,rl4,rl5,tui_rl,
            tuikuan_rl,express_rl,tv_flush_address;
    private Button btn_shouhuo,btn_hou,btn_tui,btn_service,btn_details_five;
    private LinearLayout lin_order,li_bottom,wuliu_ll,zhifu_ll,li_price_favorable,tui_ll;
    /**
     * Copied from the loaded order by renderView and written into OrderData as the seller id and
     * the goods id when the buyer submits.
     */
    private int Member_id,Goods_id;
    private String Bigpic;
    private String Attr_val;
    private TextView tv_time;
    private ImageView img_select_zfb,img_select_wx,img_select_wallet,img_test;
    /**
     * Logistics trace rows filled by the 342 reply, each map holding the keys "time" and "context"
     * for AdapterExpress.
     */
    private List<HashMap<String,String>> listhas = new ArrayList<>();
    private AdapterExpress adapterExpress;
    private ListView listview_details,listview;
    private AdapterOrderdetail adapterOrderdetail;
    /**
     * 1 is the starting value meaning no method is chosen; the submit click rejects it, and
     * ballance() puts it back when the wallet stops being affordable.
     */
    private int payment=1;//2支付宝3微信4钱包
    private int order_id;
    private String order_sn;
    private int seller_id;
    private String price;
    /**
     * An empty string means no address, which the submit click checks with equals(""). renderView
     * sets it from the order and the address picker replaces it.
     */
    private String address_id="";
    private String address_id_record="";
    /**
     * Rebuilt on every submit with one seller entry and one goods line; confirmData sends it to
     * the server.
     */
    private List<OrderData> orderDataList=new ArrayList<>();//发送到后台的数据
    /**
     * A non-zero rid makes the submit button call confirmGiftOrder instead of the normal payment
     * path.
     */
    private int category_id/*商品分类id*/, coupon_id/*优惠券id*/, gid, rid,coupon_amount;
    /**
     * Points picked in the coupon/points screen. onActivityResult divides them by 100 to get a
     * money discount, so 250 points take 2.5 off.
     */
    private int jifen;//使用积分
    /**
     * Set to false when a submit starts and set back to true on each failure or retry path, so a
     * second tap is ignored while a submission is in flight.
     */
    private boolean submitorder = true;//控制点确定购买的
    /**
     * Holds the order number (order_sn from renderView or the first entry of the 323 reply). It is
     * sent to getOrderSign and getOrderStatus and passed to the success screen as "sn".
     */
    private String shop_id="";//订单编号
    /**
     * Payment code sent by changeOrderInfo: "alipay", "wxpay" or "account", set together with
     * payment by the three payment rows.
     */
    private String code;
    /**
     * Built during field initialization, which happens on the main thread, so the no-argument
     * Handler binds to the main looper and every handleMessage runs on the UI thread.
     */
    private TaskHandler mHandler=new TaskHandler();
    private boolean go=false;
    private EditText ed_shop_message;
    private LinearLayout li_shop_message;
    private String remark="";
    /**
     * The order loaded by the 1001 reply. The contact-seller button and the 1009 reply read it, so
     * it is null until that reply has been handled.
     */
    private OrderDetailDto.DataBean list;
    private boolean del=false;
    private String maiphone;
    /**
     * Taken from the Intent. 1 shows the payment block and bottom bar and lets the address row
     * open the picker; any other value shows logistics and makes the address row copy the address.
     */
    private int newType;
    private String payment_type;
    /**
     * Created only in the submit click. Until then it is null, which is why most callers check it
     * before show(); the handler dismisses it on every reply.
     */
    private SmallDialog smallDialog;
    private boolean li_price_btn=true;
    /**
     * Amount the buyer would pay after any coupon or points discount. ballance() compares it with
     * the wallet balance, and getid sends it as the wallet amount.
     */
    private double income_price;
    private String income;
    /**
     * getAllMearl scans this list for its largest "price" entry; when the list is empty it queries
     * coupons with a price of 0.
     */
    private List<HashMap<String,String>> list_has=new ArrayList<>();
    /**
     * Wallet balance from the 1126 reply. It stays 0 until that reply arrives, so ballance()
     * treats the wallet as too low unless the amount due is 0 or less.
     */
    private double ballance=0;
    private ImageView imageView;
    private RelativeLayout rl_go_payment;
    /**
     * Remembers the status string last sent by getAllMedals so the 329 reply can pick the matching
     * success or failure toast.
     */
    private String handlerString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData sets visibility on the views it looks up, and
        // initListenner attaches listeners to those same references.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        initView();
        initData();
        initListenner();

    }

    //确定拍购商品订单
    public void confirmGiftOrder() {
        // The dialog exists only after a submit click has created it; otherwise no spinner is
        // shown for this request.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        // Posts tag 122. If the call throws, obj stays null, and the 122 case's own catch absorbs
        // the failure of msg.obj.toString().
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 122;
                try {
                    message.obj = new Api.Auction().confirmGiftOrder(rid,gid,address_id,remark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }



    //修改订单的地址、备注和支付方式
    public void changeOrderInfo() {
        // The remark is read here on the main thread before the worker starts, and it is sent
        // along with the current address and payment code.
        remark  =   ed_shop_message.getText().toString();
        if (StringUtils.isEmpty(remark)){
            remark = "";
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    // Sends the address, remark, payment code and order number. The 1002 reply
                    // goes on to getid on success; on failure or a null reply it re-enables
                    // submitting and shows a toast.
                    message.obj = new Api.Auction().changeOrderInfo(address_id,remark,code,order_sn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //生成订单
    public void confirmData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 323;
                try {
                    // Posts tag 323 with the address, 0, the single-entry orderDataList, the
                    // coupon id as a string and the points. The 323 reply takes the first element
                    // of its "msg" array as the order number before calling getid.
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getConfirmToOrderNew(address_id,0,orderDataList,String.valueOf(coupon_id),jifen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //退款
    public void refund(){
        // refund and aftermarket send the same order extras and differ only in the "title" extra.
        // price is the total from renderView and is null before the order has loaded.
        Intent intent = new Intent();
        intent.setClass(MyOrderDetailsActivity.this, ReturnGoodsApplyActivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("order_sn",order_sn);
        intent.putExtra("seller_id",seller_id);
        intent.putExtra("total_money",price);
        intent.putExtra("title","退款");
        startActivity(intent);
    }

    //售后
    public void aftermarket(){
        // Opens the same return form as refund, titled for an after-sales request.
        Intent intent = new Intent();
        intent.setClass(MyOrderDetailsActivity.this, ReturnGoodsApplyActivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("order_sn",order_sn);
        intent.putExtra("seller_id",seller_id);
        intent.putExtra("total_money",price);
        intent.putExtra("title","申请售后");
        startActivity(intent);
    }

    //确认收货
    public void confirmReceiving(){
        // Asks for confirmation first. Only the positive button sends the "SUCCESS" status, which
        // the 329 reply reports as a receipt confirmation.
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(this);
        builder.setMessage("是否确认收货  ",15);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAllMedals("SUCCESS");

                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address picker result: the three text extras refresh the shown contact, and address_id
        // is replaced so the next changeOrderInfo sends the new address.
        if (resultCode == REQUEST_CODE) {//选择地址返回
            Bundle b = data.getExtras();
            String xingming = b.getString("xingming");
            String dianhua = b.getString("dianhua");
            String dizhi = b.getString("dizhi");
            address_id = b.getString("address_id");
            tv_name.setText(xingming);
            tv_phone.setText(dianhua);
            tv_address.setText(dizhi);


        }
        // Result code 350 comes from the coupon/points picker and carries coupon_id, coupon_amount
        // and jifen.
        if (resultCode==350){//选择优惠券或积分返回
            Bundle b=data.getExtras();
            coupon_id = b.getInt("coupon_id");
            coupon_amount   =   b.getInt("coupon_amount");
            jifen =   b.getInt("jifen");

            // A coupon wins over points, and points win over no discount. With price "100.00" and
            // coupon_amount 20 the total shows ￥80.0; with no coupon and jifen 250 it shows ￥97.5.
            // Each branch re-runs ballance() because the amount due has changed.
            if (coupon_id>0) {
                tv_submit_price_two.setText("￥" + (Double.parseDouble(price)-coupon_amount));
                income_price = Double.parseDouble(price)-coupon_amount;
                ballance();
                tv_price_favorable.setText("-"+coupon_amount+"元");
            }else if(jifen>0){
                tv_submit_price_two.setText("￥" + (Double.parseDouble(price)-((double)jifen/100)));
                income_price = Double.parseDouble(price)-((double)jifen/100);
                ballance();
                tv_price_favorable.setText("-"+(double)jifen/100+"元");
            }else {
                tv_submit_price_two.setText("￥" + Double.parseDouble(price));
                income_price = Double.parseDouble(price);
                ballance();
                tv_price_favorable.setText("-0元");
            }
        }
    }


    //一对一会话的验证接口跟创建会话的接口
    public void canSendMessage(final int otherId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1009;
                try {
                    // Posts tag 1009 with the other member's id and 1. The reply either shows the
                    // server message or opens a chat.
                    message.obj = new Api.Auction().canSendMessage(otherId,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Wires every click handler. It reads the view fields, so it runs after initView, and several
     * handlers depend on order data that arrives later through mHandler.
     */
    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_tui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refund();
            }
        });

        btn_shouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmReceiving();
            }
        });

        btn_hou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aftermarket();
            }
        });


        tv_shop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An order with a non-zero rid skips the address and payment checks and goes
                // straight to confirmGiftOrder.
                if (rid!=0){//是否是拍购订单
                    confirmGiftOrder();
                }else if (submitorder){//控制可以点击
                    submitorder = false;
                    if (!address_id.equals("")) {
                        // Only 2, 3 and 4 are real methods; the starting value 1 falls to the
                        // "choose a payment method" toast.
                        if (payment == 2 | payment == 3|payment == 4) {
                            // A new dialog is created on each accepted submit and replaces
                            // smallDialog, which the handler dismisses on each reply.
                            smallDialog = new SmallDialog(MyOrderDetailsActivity.this,getString(R.string.please_wait));
                            smallDialog.show();
                            // Cleared first so repeated submits never stack entries. The list
                            // always holds one seller with one goods line of quantity 1, and the
                            // remark is taken from the edit box.
                            orderDataList.clear();
                            OrderData data = new OrderData();
                            data.setSeller_id(Member_id);//店长id
                            List<OrderData.GoodsBean> list = new ArrayList<>();
                            OrderData.GoodsBean bean = new OrderData.GoodsBean();

                            bean.setGoods_id(Goods_id);//商品id
                            bean.setQuantity(1);
                            bean.setSpec_value(Attr_val);
                            list.add(bean);
                            data.setGoods(list);
                            data.setRemark(String.valueOf(ed_shop_message.getText()));
                            orderDataList.add(data);
                            if (!go) {
                                changeOrderInfo();
                            } else {
                                changeOrderInfo();
                            }
                            //提交订单

                        } else {
                            submitorder = true;
                            Toast.makeText(MyOrderDetailsActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        submitorder = true;
                        Toast.makeText(MyOrderDetailsActivity.this, "请选择地址", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });


        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editable orders open the address picker. For other orders the row copies "name
                // phone address", joined with single spaces, to the clipboard.
                if (newType==1){
                    Intent intent = new Intent();
                    intent.setClass(MyOrderDetailsActivity.this, ActivitySelectAddress.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tv_name.getText().toString()+" "+tv_phone.getText().toString()+" "+tv_address.getText().toString());
                    ToastUtils.showShort("复制成功");
                }

            }
        });

        //支付宝支付方式
        rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                payment = 2;
                code = "alipay";
            }
        });
        //微信支付方式
        rl_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_noselected);
                img_select_wx.setImageResource(R.drawable.img_selected);
                payment = 3;
                code = "wxpay";
            }
        });

        rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ballance() disables this image when the balance is below the amount due, and the
                // tap is then ignored so payment cannot become 4.
                if (!img_select_wallet.isEnabled()) {
                    return;
                }
                img_select_zfb.setImageResource(R.drawable.img_noselected);
                img_select_wallet.setImageResource(R.drawable.img_selected);
                img_select_wx.setImageResource(R.drawable.img_noselected);
                payment = 4;
                code = "account";
            }
        });

        btn_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the seller id of the loaded order, so list must already be filled by the
                // 1001 reply.
                canSendMessage(list.getSeller_id());//联系卖家
            }
        });

        btn_details_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling also asks for confirmation; the positive button sends the "DEL"
                // status, which the 329 reply reports as a cancellation.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                builder.setMessage("是否取消订单",15);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消订单
                                del=true;
                                getAllMedals("DEL");
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.create();
            }
        });
    }

    /**
     * Trims the content before copying. The cast to the older android.text.ClipboardManager works
     * because android.content.ClipboardManager extends it.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtils.showShort("复制成功");
    }

    /**
     * A missing "order_id" extra defaults to 0 and is still requested from the server.
     */
    private void initData() {
        Intent intent = getIntent();

        order_id = intent.getIntExtra("order_id", 0);
        newType  =   intent.getIntExtra("newType", 0);
        // Only newType 1 gets the payment block and bottom bar; any other value, including a
        // missing extra (0), gets the logistics block instead.
        if (newType==1){
            zhifu_ll.setVisibility(View.VISIBLE);
            li_bottom.setVisibility(View.VISIBLE);
            wuliu_ll.setVisibility(View.GONE);
        }else{
            zhifu_ll.setVisibility(View.GONE);
            li_bottom.setVisibility(View.GONE);
            wuliu_ll.setVisibility(View.VISIBLE);
        }

        // The two requests run in parallel and their replies can arrive in either order. Both
        // renderView (from 1001) and the 1126 reply call ballance(), so whichever comes last
        // decides the wallet row.
        getAuctionDetails(order_id);
        getBallance();

    }
    //判断提示语
    private void ballance(){
        // Equality counts as enough: a balance of 80 with 80 due enables the wallet, while 79.99
        // disables it and shows the low-balance text.
        if (ballance>=income_price)
        {
            tv_select_wallet.setText("真迹钱包共"+ballance+"元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
            img_select_wallet.setEnabled(true);
        }else
        {
            tv_select_wallet.setText("余额不足，真迹钱包共"+ballance+"元");
            tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
            img_select_wallet.setEnabled(false);
            // If the wallet was the chosen method, the choice falls back to 1, so the next submit
            // asks for a method again.
            if (payment == 4) {
                payment = 1;
                img_select_wallet.setImageResource(R.drawable.img_noselected);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the subscriber is removed once the screen is
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initView() {
        // Registers for ShangeJiaEvent, which OnRefresh handles by closing this screen. The
        // isRegistered check keeps a second register call from being made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        di_tv = (TextView) findViewById(R.id.di_tv);
        listview = (ListView) findViewById(R.id.listview);
        listview_details = (ListView) findViewById(R.id.listview_details);
        express_rl = (RelativeLayout) findViewById(R.id.express_rl);
        express_tv = (TextView) findViewById(R.id.express_tv);
        li_bottom = (LinearLayout) findViewById(R.id.li_bottom);
        status_tv = (TextView) findViewById(R.id.status_tv);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        tuikuan_rl   =   (RelativeLayout) findViewById(R.id.tuikuan_rl);
        tv_shop_message =   (TextView) findViewById(R.id.tv_shop_message);
        tui_rl   =   (RelativeLayout) findViewById(R.id.tui_rl);
        tui_ll   =   (LinearLayout) findViewById(R.id.tui_ll);
        nor_tv2 =   (TextView) findViewById(R.id.nor_tv2);

        wuliu_ll = findViewById(R.id.wuliu_ll);
        zhifu_ll = findViewById(R.id.zhifu_ll);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        tv_submit_price_two = (TextView) findViewById(R.id.tv_submit_price_two);
        img_select_zfb = findViewById(R.id.img_select_zfb);
        img_select_wx = findViewById(R.id.img_select_wx);
        rl_pay_zfb = findViewById(R.id.rl_pay_zfb);
        rl_pay_wx = findViewById(R.id.rl_pay_wx);

        lin_order = findViewById(R.id.lin_order);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_shop_order = (TextView) findViewById(R.id.tv_shop_order);

        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_price_favorable = (TextView) findViewById(R.id.tv_price_favorable);

        img_test = (ImageView) findViewById(R.id.img_test);

        ed_shop_message = (EditText) findViewById(R.id.ed_shop_message);

        tv_order = findViewById(R.id.tv_order);
        btn_service = findViewById(R.id.btn_service);
        btn_details_five = findViewById(R.id.btn_details_five);
        li_price_favorable = findViewById(R.id.li_price_favorable);

        img_select_wallet = findViewById(R.id.img_select_wallet);
        tv_select_wallet = findViewById(R.id.tv_select_wallet);
        rl_pay_wallet = findViewById(R.id.rl_pay_wallet);
        // The rl1 to rl5 rows stay as the layout defines them until renderView reveals them
        // according to the order status.
        rl1   =   (RelativeLayout) findViewById(R.id.rl1);
        rl2   =   (RelativeLayout) findViewById(R.id.rl2);
        rl3   =   (RelativeLayout) findViewById(R.id.rl3);
        rl4   =   (RelativeLayout) findViewById(R.id.rl4);
        rl5   =   (RelativeLayout) findViewById(R.id.rl5);

        chengjiao_tv   =   (TextView) findViewById(R.id.chengjiao_tv);
        jifen_tv   =   (TextView) findViewById(R.id.jifen_tv);
        dingdan_tv   =   (TextView) findViewById(R.id.dingdan_tv);
        xiadan_tv   =   (TextView) findViewById(R.id.xiadan_tv);
        fukuan_tv   =   (TextView) findViewById(R.id.fukuan_tv);
        cang_tv   =   (TextView) findViewById(R.id.cang_tv);
        refund_handle_tv   =   (TextView) findViewById(R.id.refund_handle_tv);
        refund_submit_tv   =   (TextView) findViewById(R.id.refund_submit_tv);
        receive_tv   =   (TextView) findViewById(R.id.receive_tv);
        shiping_tv   =   (TextView) findViewById(R.id.shiping_tv);
        ship_name_tv   =   (TextView) findViewById(R.id.ship_name_tv);
        ship_money_tv   =   (TextView) findViewById(R.id.ship_money_tv);

        btn_tui = findViewById(R.id.btn_tui);
        btn_shouhuo = findViewById(R.id.btn_shouhuo);
        btn_hou = findViewById(R.id.btn_hou);
    }

    /**
     * 获取订单详情
     */
    public void getAuctionDetails(final int id) {
        // On the first load no dialog has been created yet, so the initial detail request runs
        // without a spinner.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // Posts tag 1001. A null reply is ignored by the handler, and a non-zero
                    // status closes the screen after showing the server message.
                    message.obj = new Api.Auction().getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Asks the server to sign the payment and posts tag 324, whose handling branches on payment at
     * the time the reply arrives.
     */
    public void getid(){
        new Thread(new Runnable() {
            @Override
            public void run(){
                Message message = new Message();
                message.what = 324;
                // WeChat and Alipay send their type with an empty income. The wallet sends an
                // empty type and the amount due as text, so 80.0 due becomes "80.0". Any other
                // payment value keeps whatever the fields held before.
                if (payment==3){
                    payment_type = "wxpay";
                    income  =   "";
                }
                if (payment==2){
                    payment_type = "alipay";
                    income  =   "";
                }if (payment==4){
                payment_type = "";
                income  =   String.valueOf(income_price);
            }
                try {
                    // Arguments are the order total, the payment type, the fixed "order", the
                    // order number, the address, the current remark and the wallet amount.
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderSign(price,payment_type,"order"
                            ,shop_id,address_id,ed_shop_message.getText().toString(),income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Builds a WeChat PayReq from the signed fields in the 324 reply and hands it to the WeChat
     * app. Its outcome does not come back through this activity's handler.
     */
    private void wxpay(WxGsonStore data) {
        // The same app id string is used to create the API, to register the app and in the
        // request.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        // "Sign=WXPay" is the fixed package value the WeChat pay SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        request.sign = data.getData().getSign();
        msgApi.sendReq(request);
        Quareto.setWxsum(11);
    }

    //调起支付宝支付
    public void getorder(final String orderInfo){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread, and its
        // result map is posted as tag 326.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 326;
                PayTask task=new PayTask(MyOrderDetailsActivity.this);
                Map<String, String> payResults=task.payV2(orderInfo, true);
                message.obj=payResults;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    //获取钱包余额
    public void getBallance(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1126;
                try {
                    // Posts tag 1126, whose reply is read for its "amount" field.
                    message.obj = ((Quareto) getApplicationContext()).getUsers().getBallance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //修改订单状态
    public void getAllMedals(final String paid){
        // Saved before the thread starts so the 329 reply can read it. A second call before the
        // first reply arrives overwrites it, and both replies then use the later toasts.
        handlerString=paid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 329;
                try {
                    // Sends the order number, the numeric order id, an empty string and the status
                    // word ("SUCCESS", "DEL" or "PAID").
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderStatus(shop_id,order_id,"",paid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //获取可用优惠券
    public void getAllMearl(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 348;
                // This local price shadows the field. The loop keeps the largest entry, so prices
                // "30" and "120" send "120.0", and an empty list sends "0.0".
                double price=0;
                try {
                    for (int i=0;i<list_has.size();i++){
                        if (price<Double.parseDouble(list_has.get(i).get("price"))){
                            price=Double.parseDouble(list_has.get(i).get("price"));
                        }
                    }
                    // The reply is tagged 348, and the handler enables or greys out the discount
                    // row based on it.
                    message.obj = ((Quareto) getApplicationContext()).getApiGift().getDiscountAvail(String.valueOf(price), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // Any non-empty event closes the screen. The 329 reply posts one itself, so a successful
        // status change reaches this method as well.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void renderView(OrderDetailDto.DataBean list) {
        List<OrderDetailDto.DataBean.GoodsBean> goodsBeans=list.getGoods();
        // Only the first goods line's deposit_inflate is checked, and its line is shown only when
        // the value is above zero.
        if (ObjectUtils.isNotEmpty(goodsBeans)){
            double inflate=goodsBeans.get(0).getDeposit_inflate();
            if (inflate>0){
                di_tv.setVisibility(View.VISIBLE);
                di_tv.setText("保证金双倍抵扣：￥"+inflate);
            }
        }

        OrderDetailDto.DataBean.AddressStringBean address_string=list.getAddress_string();
        tv_name.setText(address_string.getName());
        // The province, city, county and street are joined with single spaces into one address
        // line.
        tv_address.setText(address_string.getProvince_name()+" "+address_string.getCity_name()+" "
                +address_string.getCounty_name()+" "+address_string.getStreet());
        tv_phone.setText(address_string.getMobile());

        int discount = list.getCoupon_amount();
        // shop_id takes the order number here, so payment signing and status changes work without
        // going through confirmData.
        shop_id = list.getOrder_sn();
        tv_price_favorable.setText(discount+"元");

        status_tv.setText(list.getStatus_txt());
        tv_order_price.setText("￥"+list.getTotal_money());

        int staus   =   list.getStatus();
        String remark=list.getRemark();
        // An empty remark shows "无" (none) in both the edit box and the read-only text.
        if (ObjectUtils.isNotEmpty(remark)){
            ed_shop_message.setText(remark);
            tv_shop_message.setText(remark);
        }else{
            ed_shop_message.setText("无");
            tv_shop_message.setText("无");
        }

        OrderGoodsListAdapter adapter   =   new OrderGoodsListAdapter(list.getGoods(),this,staus);
        listview.setAdapter(adapter);

        // Status 1 shows rl1 and rl2; 2 or 3 shows rl1 and rl3; 4 shows rl1, rl3 and rl4 and hides
        // rl2; 5 shows rl1 and rl5. Other values, such as 0, leave the rows as the layout set
        // them.
        if (staus==1){
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
        }else if(staus==2||staus==3){
            rl1.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.VISIBLE);
        }else if(staus==4){
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.VISIBLE);
            rl4.setVisibility(View.VISIBLE);
        }else if (staus==5){
            rl1.setVisibility(View.VISIBLE);
            rl5.setVisibility(View.VISIBLE);
        }



        // These fields feed refund, aftermarket, getid, getExpress and the chat, so they must be
        // set before any of those run.
        order_id = list.getOrder_id();
        order_sn = list.getOrder_sn();
        seller_id = list.getSeller_id();
        price   =   list.getTotal_money();
        // Parses the total text; a total such as "100.00" becomes 100.0 and is the starting amount
        // due before any discount.
        income_price = Double.parseDouble(price);
        ballance();
        Member_id = list.getMember_id();
        // Only the first goods line supplies the goods id and, below, the deposit text.
        Goods_id = list.getGoods().get(0).getGoods_id();
        tv_submit_price_two.setText("￥"+list.getTotal_money());
        // The int id becomes text, so an id of 0 gives "0", which still passes the submit click's
        // empty-address check.
        address_id = list.getAddress_id()+"";

        chengjiao_tv.setText("成交价：￥"+list.getTotal_money());
        jifen_tv.setText("积分、优惠券抵扣：￥"+list.getDiscount());
        dingdan_tv.setText("订单号："+list.getOrder_sn());
        cang_tv.setText("参拍保证金扣除：￥"+list.getGoods().get(0).getDeposit());

        //是否是拍品订单
        if (list.getIs_auction()==1) {
            cang_tv.setVisibility(View.VISIBLE);
        }else{
            cang_tv.setVisibility(View.GONE);
        }

        //付款时间
        String fukuan_time   =   list.getConfirm_time();
        // An empty confirm time means the order is unpaid, so the remark stays editable. Once
        // paid, the remark is locked and the title changes to the detail wording.
        if (StringUtils.isEmpty(fukuan_time)){
            ed_shop_message.setEnabled(true);
            ed_shop_message.setClickable(true);
            fukuan_tv.setVisibility(View.GONE);
        }else{
            top_title_tv.setText("订单详细");
            ed_shop_message.setEnabled(false);
            ed_shop_message.setClickable(false);
            fukuan_tv.setVisibility(View.VISIBLE);
        }

        String xiadan_time   =   list.getSubmit_time();
        // Each timeline line below is visible only when its server time is non-empty.
        if (StringUtils.isEmpty(xiadan_time)){
            xiadan_tv.setVisibility(View.GONE);
        }else{
            xiadan_tv.setVisibility(View.VISIBLE);
        }

        String shiping_time   =   list.getShipping_time();
        if (StringUtils.isEmpty(shiping_time)){
            shiping_tv.setVisibility(View.GONE);
        }else{
            shiping_tv.setVisibility(View.VISIBLE);
        }

        String receive_time   =   list.getReceive_time();
        if (StringUtils.isEmpty(receive_time)){
            receive_tv.setVisibility(View.GONE);
        }else{
            receive_tv.setVisibility(View.VISIBLE);
        }

        String refund_submit_time   =   list.getRefund_submit_time();
        if (StringUtils.isEmpty(refund_submit_time)){
            refund_submit_tv.setVisibility(View.GONE);
        }else{
            refund_submit_tv.setVisibility(View.VISIBLE);
        }

        String refund_handle_time   =   list.getRefund_handle_time();
        if (StringUtils.isEmpty(refund_handle_time)){
            refund_handle_tv.setVisibility(View.GONE);
        }else{
            refund_handle_tv.setVisibility(View.VISIBLE);
        }



        // The texts are set whether or not their lines are visible, so a hidden line may hold an
        // empty or null time.
        fukuan_tv.setText("付款时间："+fukuan_time);
        xiadan_tv.setText("下单时间："+list.getSubmit_time());
        shiping_tv.setText("发货时间："+list.getShipping_time());
        receive_tv.setText("确认收货时间："+list.getReceive_time());
        refund_submit_tv.setText("申请退款时间："+list.getRefund_submit_time());
        refund_handle_tv.setText("退款处理时间："+list.getRefund_handle_time());

        ship_name_tv.setText(list.getShipping_name());
        ship_money_tv.setText(list.getShipping_number());

        // Logistics are requested only once a shipping time exists.
        if (!StringUtils.isEmpty(shiping_time)){
            getExpress();
        }




        // For status 0 the read-only remark text replaces the edit box, the label is changed, and
        // tapping the return row or the edit box copies the edit box's text.
        if (staus==0){//订单被取消了
            nor_tv2.setText("退货地址");
            tv_shop_message.setVisibility(View.VISIBLE);
            ed_shop_message.setVisibility(View.GONE);
            ed_shop_message.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ToastUtils.showShort("sdasdas");
                    ed_shop_message.setEnabled(false);
                    return false;
                }
            });
            tui_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy(ed_shop_message.getText().toString(), MyOrderDetailsActivity.this);
                }
            });
            ed_shop_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy(ed_shop_message.getText().toString(), MyOrderDetailsActivity.this);
                }
            });
        }
    }

    /**
     * Posts tag 342 with the numeric order id. The reply fills the logistics list or shows the
     * server message when it has no entries.
     */
    public void getExpress(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 342;
                try {
                    message.obj = new Api.Express().getDetail(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what){
                case 122:
                    try {
                        // Status 0 from the auction order confirmation closes the screen; any
                        // other status shows the server message.
                        LiveGiftDetailDto giftDetailDto= JSON.parseObject(msg.obj.toString(),LiveGiftDetailDto.class);
                        if (giftDetailDto.getStatus()==0){
                            finish();
                        }else{
                            ToastUtils.showShort(giftDetailDto.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1002:
                    try {
                        // A successful info update leads to payment signing. A failed status, a
                        // parse error or a null reply each re-enable submitting.
                        ReposnseBody reposnseBody= JSON.parseObject(msg.obj.toString(),ReposnseBody.class);
                        if (reposnseBody.getStatus()==0){
                            //订单信息修改成功后获取支付签名
                            getid();
                        }else{
                            submitorder = true;
                            ToastUtils.showShort(reposnseBody.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitorder = true;
                        Toast.makeText(MyOrderDetailsActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 1001:
                    try {
                        // A null reply is ignored without a message, so the screen stays empty.
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            // The status is checked in the raw JSON first; a non-zero value shows
                            // "msg" and closes the screen. The parsed DTO's status is checked
                            // again before rendering.
                            if (status == 0) {
                                OrderDetailDto dto = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString(), OrderDetailDto.class);
                                if (ObjectUtils.isNotEmpty(dto)) {
                                    if (dto.getStatus() == 0) {
                                        list = dto.getData();
                                        if (ObjectUtils.isEmpty(list))
                                            return;
                                        renderView(list);
                                    } else {
                                        com.quareto.sociax.t4.android.video.ToastUtils.showToast(dto.getMsg());
                                    }
                                }
                            } else {
                                String message = object.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast(message);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 323:
                    if (msg.obj!=null){
                        try {
                            JSONObject ob   =   new JSONObject(msg.obj.toString());
                            int status  =   ob.getInt("status");
                            if (status==0){
                                JSONArray array =   ob.getJSONArray("msg");
                                // The first element of the "msg" array is taken as the new order
                                // number, and the address it was created with is recorded.
                                shop_id =   (String)array.get(0);
                                address_id_record = address_id;
                                getid();
                            }else if(status==1){
                                String msg2 =   ob.getString("msg");
                                Toast.makeText(MyOrderDetailsActivity.this, msg2, Toast.LENGTH_LONG).show();
                                submitorder = true;
                                smallDialog.dismiss();
                            }else if(status==2){
                                Toast.makeText(MyOrderDetailsActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                                smallDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyOrderDetailsActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                            submitorder = true;
                            smallDialog.dismiss();
                        }

                    }else{
                        Toast.makeText(MyOrderDetailsActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
                        submitorder = true;
                        smallDialog.dismiss();
                    }
                    break;
                case 324:
                    if (msg.obj != null) {
                        // Alipay: errcode 0 means data holds the signed order string for getorder,
                        // and submitorder stays false until the 326 result resets it.
                        if (payment==2){//支付宝
                            ShopOrderSignStore data = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), ShopOrderSignStore.class);
                            if (data.getErrcode() == 0) {
                                String orderInfo = data.getData();
                                getorder(orderInfo);
                            } else {
                                Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付时" + data.getErrmsg() + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        }else if (payment==3){//微信
                            try {
                                WxGsonStore data = new GsonBuilder().serializeNulls().create().fromJson(String.valueOf(msg.obj), WxGsonStore.class);
                                if (data.getErrcode() == 0) {
                                    wxpay(data);
                                } else {
                                    Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付时" + data.getErrmsg() + "，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                }
                                submitorder = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        }else if(payment == 4){
                            try {
                                JSONObject object = new JSONObject(msg.obj.toString());
                                int status = object.getInt("status");
                                if (status == 100) {
                                    getAllMedals("PAID");
                                    Toast.makeText(MyOrderDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra("sn", shop_id);
                                    intent.setClass(MyOrderDetailsActivity.this, ActivitySuccessfulTrade.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    submitorder = true;
                                    Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付时" + object.getString("msg") + "，请前往我的订单重新支付", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                submitorder = true;
                                Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        submitorder = true;
                        Toast.makeText(MyOrderDetailsActivity.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every branch of this case, including the Alipay launch, so the
                    // dialog closes before the Alipay result arrives.
                    smallDialog.dismiss();
                    break;
                //支付宝的消息
                case 326:
                    // "9000" is treated as success, "8000" as a result still being confirmed, and
                    // anything else as failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The "PAID" status request is started and the screen finishes right away,
                        // so its 329 reply is handled after this screen has closed.
                        getAllMedals("PAID");
                        Toast.makeText(MyOrderDetailsActivity.this, "成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("sn", shop_id);
                        intent.setClass(MyOrderDetailsActivity.this, ActivitySuccessfulTrade.class);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyOrderDetailsActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        submitorder = true;
                    } else {
                        Toast.makeText(MyOrderDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        submitorder = true;
                        // li_price_btn is never changed from true here, so a failed payment always
                        // restores the full total, clears the coupon and asks for the available
                        // coupons again.
                        if (li_price_btn) {
                            tv_submit_price_two.setText("￥" + price);
                            income_price    =   Double.parseDouble(price);
                            ballance();
                            tv_price_favorable.setText("0元");
                            coupon_id   =   0;
                            getAllMearl();//更改优惠券信息
                        }
                    }
                    break;
                //修改订单状态的结果
                case 329:
                    if (msg.obj != null) {
                        try {
                            String str="",str2="";
                            // "SUCCESS" maps to receipt toasts and "DEL" to cancellation toasts;
                            // any other word, which here is "PAID", maps to payment toasts.
                            if (handlerString.equals("SUCCESS")){
                               str="确认收货失败";
                               str2="确认收货成功";
                            }else if (handlerString.equals("DEL")){
                                str="取消订单失败";
                                str2="取消订单成功";
                            }else {
                                str="支付失败";
                                str2="支付成功";
                            }
                            JSONObject object=new JSONObject(msg.obj.toString());
                            if (object.getInt("status")==0){
                                // The event reaches every registered subscriber, including this
                                // activity's OnRefresh, before the explicit finish.
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                                Toast.makeText(MyOrderDetailsActivity.this, str2, Toast.LENGTH_LONG).show();
                                finish();
                            }else{
                                Toast.makeText(MyOrderDetailsActivity.this, str, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyOrderDetailsActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(MyOrderDetailsActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 342:
                    if (msg.obj != null) {
                        Expressage dto = new GsonBuilder().serializeNulls().create().fromJson(msg.obj.toString(), Expressage.class);
                        // Each trace entry becomes a time/context map appended to listhas, and the
                        // whole list is then rebound to a new AdapterExpress.
                        for (int i = 0; i < dto.getData().size(); i++) {
                            HashMap<String, String> has = new HashMap<>();
                            has.put("time", dto.getData().get(i).getTime());
                            has.put("context", dto.getData().get(i).getContext());
                            listhas.add(has);
                        }
                        adapterExpress = new AdapterExpress(listhas,MyOrderDetailsActivity.this);
                        listview_details.setAdapter(adapterExpress);
                        new setListViewHeightBasedOnChildren(listview_details,0);
                        // An empty trace shows the server's message in the express row instead.
                        if (dto.getData().size()==0){
                            express_rl.setVisibility(View.VISIBLE);
                            express_tv.setText(dto.getMsg());
                        }
                    }
                    break;

                case 348:
                    if (msg.obj!=null){
                        CouponUserAvailIntegral couponUserAvail   =   new GsonBuilder().serializeNulls().create().fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                        boolean is_ok    =   false;
                        // A single coupon whose limit does not exceed the order total is enough.
                        // Limits 50 and 200 with a total of 100 give true; if none match, the
                        // discount row is disabled and greyed out.
                        for (int i=0;i<couponUserAvail.getCoupon().size();i++){
                            if (couponUserAvail.getCoupon().get(i).getCoupon_limit()<=Double.parseDouble(price)){
                                is_ok=true;
                            }
                        }

                        if (!is_ok){
                            li_price_favorable.setEnabled(false);
                            tv_price_favorable.setText("无可用优惠券");
                            tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
                            img_test.setVisibility(View.GONE);
                        }else {
                            img_test.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1009:
                    try {
                        CanSendDto dto  =   com.alibaba.fastjson.JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status  =   dto.getStatus();
                        dto.getBuid();
                        int suid  =   dto.getSuid();
                        String msg1  =   dto.getMsg();
                        // Status 0 means chatting is not allowed and only the message is shown.
                        // Otherwise a single chat opens with the returned suid and the seller's
                        // name and avatar, keyed by the order id.
                        if (status  ==  0){
                            ToastUtils.showShort(msg1);
                        }else{
                            TSChatManager.createSingleChatNew(Quareto.getMy().getUid(), list.getOrder_id(), 100, suid, list.getSeller().getUname(), list.getSeller().getAvatar(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //获取真迹钱包余额
                case 1126:
                    if (msg.obj!=null){
                        try {
                            JSONObject object   =   new JSONObject(msg.obj.toString());
                            // A parsed balance reveals the wallet row and re-runs ballance(). A
                            // bad or null reply leaves the row as the layout set it.
                            ballance    =   object.getDouble("amount");
                            rl_pay_wallet.setVisibility(View.VISIBLE);
                            ballance();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
