/*
 * Shows the detail of one shop order from intent extras. It lets the buyer copy details, open an
 * item, confirm receipt, ask for after-sales or a refund, and call the seller. onCreate reads the
 * extras into fields and views, then picks a panel from the status string. For shipped, finished
 * or refunding orders it also starts a tracking fetch. Each network call runs on its own worker
 * thread and posts a Message to mHandler. TaskHandler then branches on the message code and either
 * shows a toast or fills the tracking list, so all view updates stay on the main thread.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterExpress;
import com.quareto.sociax.t4.adapter.AdapterOrderdetail;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.gson.Expressage;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class ActivityOrderdetail extends QuaretoAbscractActivity {

    private TextView ed_shop_message, tv_submit_works, nor_remark_tv;
    private ListView list_view_detail, listview_details;
    private ImageView img_submit_works;
    private AdapterOrderdetail adapterOrderdetail;
    private AdapterExpress adapterExpress;
    private TextView tv_address, tv_name, tv_phone, tv_express_number, tv_express;
    private TextView tv_order_price, tv_orderid, tv_submit, tv_pay, tv_sign, tv_shipments, tv_smake_bargain;
    /**
     * status is the order state string from the extras; the 329 branch of the handler also reads
     * it. price is sent on as total_money and to the refund request.
     */
    private String status, order_sn, pay_time, confirm_time, receive_time, shippint_time, refund_handle_time, price;
    private List<String> express = new ArrayList<>();
    /**
     * is_auction, is_wares and is_dyw pick which detail screen an item tap opens. s_id is read
     * only in the SEND case and otherwise stays 0 when getAllMedalsing reads it.
     */
    private int goods_id, order_id, shipping_id, seller_id, s_id, is_auction, is_wares, is_dyw;
    private RelativeLayout rl_one, rl_two, rl_three, rl_four;
    private String shipping_number, shipping_name, phone;
    private LinearLayout li_paid_confirmed;
    private Button btn_cancel_order;
    private TextView tv_exception;
    private List<Integer> express_ship_id = new ArrayList<>();
    /**
     * The handler is built with the no-argument Handler constructor while the activity is created,
     * so it binds to that thread's Looper and handleMessage runs on the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Holds the tracking rows for AdapterExpress as maps with "time" and "context" keys; each 342
     * result appends to it.
     */
    private List<HashMap<String, String>> listhas = new ArrayList<>();
    /**
     * statusNew comes from the extras and defaults to 0. When it is 0, onCreate changes the remark
     * label. For is_dyw 5 orders, whether statusNew is in statusList decides which screen an item
     * opens.
     */
    private int statusNew;
    private List<Integer> statusList;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of getAllMedals, the confirm-receipt request.
                case 329:
                    // obj stays null when the API call threw in the worker, since the message is
                    // sent anyway. In that case a failure toast is shown.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // getInt throws JSONException when "status" is missing or not a
                            // number; the catch below only logs it, so no toast appears.
                            int i =jsonObject .getInt("status");
                            if (i == 0) {
                                // This checks the status field set in onCreate, not the state just
                                // sent. An order opened as "DROP" shows the failure text even when
                                // the server returns 0. Codes other than 0 and 1 show nothing.
                                if (!status.equals("DROP")) {
                                Toast.makeText(ActivityOrderdetail.this, "收货成功", Toast.LENGTH_LONG).show();
                                } else {
                                       Toast.makeText(ActivityOrderdetail.this, "操作失败", Toast.LENGTH_LONG).show();
                                }
                            } else if (i == 1) {
                                Toast.makeText(ActivityOrderdetail.this, "操作失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ActivityOrderdetail.this, "操作失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Result of getAllMedalsing, the cancel request; a null obj here shows no toast at
                // all.
                case 328:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int i = jsonObject.getInt("status");
                            if (i == 0) {
                                Toast.makeText(ActivityOrderdetail.this, "取消订单成功", Toast.LENGTH_LONG).show();
                            } else if (i == 1) {
                                Toast.makeText(ActivityOrderdetail.this, "取消订单失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Tracking result from getAllMear. The response is parsed into Expressage and each
                // data entry becomes one time/context row.
                case 342:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Expressage app = gson.fromJson(msg.obj.toString(), Expressage.class);
                        for (int i = 0; i < app.getData().size(); i++) {
                            HashMap<String, String> has = new HashMap<>();
                            has.put("time", app.getData().get(i).getTime());
                            has.put("context", app.getData().get(i).getContext());
                            listhas.add(has);
                        }
                        adapterExpress = new AdapterExpress(listhas, ActivityOrderdetail.this);
                        listview_details.setAdapter(adapterExpress);
                        // This object is built only for its effect on listview_details; the
                        // instance is not kept.
                        new setListViewHeightBasedOnChildren(listview_details, 0);
                        // With no tracking entries, the server's msg text is shown in
                        // tv_exception; otherwise tv_exception keeps its layout visibility.
                        if (app.getData().size() == 0) {
                            tv_exception.setVisibility(View.VISIBLE);
                            tv_exception.setText(app.getMsg());
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Sends the given order state for this order on a worker thread; the request also uses the
     * order_sn field, so it needs onCreate to have run. The response, or null if the call threw,
     * arrives as message 329.
     */
    public void getAllMedals(final int order_id, final String orderStatus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderStatus(order_sn, order_id, "", orderStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after an exception, so the handler always gets exactly
                // one reply per call.
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Fetches tracking data for the order_id field on a worker thread and replies with message
     * 342.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 342;
                try {
                    Api.Express api = new Api.Express();
                    msg.obj = api.getDetail(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Sends a refund request with s_id, order_sn, price, the code "3" and a fixed reason text; the
     * reply arrives as message 328.
     */
    public void getAllMedalsing() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 328;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getDealWithRefound(s_id, order_sn, "3", price, "", "", "不喜欢/不想要");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before anything below, because the rest of onCreate writes into the view
        // fields it fills.
        init();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent has no extras, and bundle is used without a
        // check, so callers must always pass extras.
        goods_id = bundle.getInt("goods_id");
        is_auction = bundle.getInt("is_auction", 0);
        is_wares = bundle.getInt("is_wares", 0);
        is_dyw = bundle.getInt("is_dyw", 0);
        // Fixed set of statusNew values 2 to 5 used by the is_dyw == 5 branches of the item click.
        statusList = new ArrayList<>();
        statusList.add(2);
        statusList.add(3);
        statusList.add(4);
        statusList.add(5);
        // This local shadows the field and is copied into it. The switch below uses the local, and
        // switching on a null String throws NullPointerException, so "status" is required.
        String status = bundle.getString("status");
        this.status = status;
        statusNew = bundle.getInt("statusNew", 0);
        if (statusNew == 0) {
            nor_remark_tv.setText("退货地址:");
        }
        final String name = bundle.getString("name");
        final String dizhi = bundle.getString("dizhi");
        final String photo = bundle.getString("photo");
        price = bundle.getString("price");
        // Unchecked cast. The extra must be a serializable list of maps, and each map needs a
        // numeric "goods_id" for the click handler.
        List<HashMap<String, String>> list_has = (List<HashMap<String, String>>) bundle.getSerializable("list_has");
        adapterOrderdetail = new AdapterOrderdetail(this, list_has);
        list_view_detail.setAdapter(adapterOrderdetail);

        list_view_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = (HashMap<String, String>) adapterOrderdetail.getItem(position);
                // parseInt throws NumberFormatException when "goods_id" is absent or not numeric.
                int good_id = Integer.parseInt(map.get("goods_id"));

                Intent intent;
                // The first matching test wins: is_auction 1, then is_wares 1, then is_wares 5,
                // then is_dyw 5. For example, is_dyw 5 with statusNew 3 opens
                // ShoucangDetailsActivity, while statusNew 0 opens MiaoshaShopZuopingActivity.
                // Other combinations, such as is_auction 4 with is_wares 0, match no branch and
                // open nothing.
                if (is_auction == 1) {
                    intent = new Intent(ActivityOrderdetail.this, ActivityAuctionDetails.class);
                    intent.putExtra("id", good_id);
                    startActivity(intent);
                } else if (is_wares == 1) {
                    intent = new Intent();
                    intent.setClass(ActivityOrderdetail.this, ActivityPaintShopDetails.class);
                    intent.putExtra("id", good_id);
                    startActivity(intent);
                } else if (is_wares == 5) {
                    intent = new Intent();
                    intent.setClass(ActivityOrderdetail.this, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", good_id);
                    startActivity(intent);
                } else if (is_dyw == 5 && statusList.contains(statusNew)) {
                    intent = new Intent(ActivityOrderdetail.this, ShoucangDetailsActivity.class);
                    intent.putExtra("goods_id", good_id);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (is_dyw == 5&& !statusList.contains(statusNew)) {
                    intent = new Intent(ActivityOrderdetail.this, MiaoshaShopZuopingActivity.class);
                    // This screen takes the id as a String, while the other screens get an int.
                    intent.putExtra("id", good_id + "");
                    startActivity(intent);
                } else if (is_auction == 0 && is_wares == 0) {
                    intent = new Intent();
                    intent.setClass(ActivityOrderdetail.this, ActivityShopDetails.class);
                    intent.putExtra("id", good_id);
                    startActivity(intent);
                }
            }
        });
        String remark = bundle.getString("remark");
        // getString returns null for an absent key, so the "remark" extra must be present; an
        // empty remark is shown as "无".
        if (remark.equals("")) {
            remark = "无";
        }
        // phone is set only when the extra exists, otherwise it stays null for the call dialog.
        if (intent.hasExtra("phone")) {
            phone = bundle.getString("phone");
        }
        // An is_auction value of 4 hides the cancel button; every other value shows it.
        if (is_auction == 4) {
            btn_cancel_order.setVisibility(View.GONE);
        } else {
            btn_cancel_order.setVisibility(View.VISIBLE);
        }
        tv_name.setText(name);
        tv_address.setText(dizhi);
        tv_phone.setText(photo);
        tv_order_price.setText(price);
        LinearLayout copy_ll =(LinearLayout) findViewById(R.id.copy_ll);
        copy_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the three fields joined by single spaces, for example name "A", photo
                // "123" and address "B" give "A 123 B".
                cm.setText(name+" "+photo+" "+dizhi);
                ToastUtils.showShort("复制成功");
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(name+" "+photo+" "+dizhi);
                ToastUtils.showShort("复制成功");
            }
        });
        // remark may be reassigned above, so a final copy is needed for the anonymous listener to
        // capture it.
        final String finalRemark = remark;
        ed_shop_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(finalRemark);
                ToastUtils.showShort("复制成功");
            }
        });
        ed_shop_message.setText(remark);
        order_sn = bundle.getString("order_sn");
        String submit = bundle.getString("submit_time");
        tv_orderid.setText("订单号： " + order_sn);
        tv_submit.setText("创建时间： " + submit);
        // order_id must be read before the switch, because the SEND, SUCCESS and REFUNDING cases
        // start getAllMear, which reads the field.
        order_id = bundle.getInt("order_id");
        shipping_id = bundle.getInt("shipping_id");
        shipping_number = bundle.getString("shipping_number");
        shipping_name = bundle.getString("shipping_name");
        tv_express_number.setText(shipping_number);
        tv_express.setText(shipping_name);
        // An unknown status leaves all four panels as the layout has them and skips the tracking
        // fetch.
        switch (status) {
            case "CONFIRMED":
                tv_sign.setText("待发货");
                pay_time = bundle.getString("pay_time");
                confirm_time = bundle.getString("confirm_time");
                // If pay_time is missing, confirm_time is shown in its place; both may be null, in
                // which case "null" is appended.
                if (pay_time != null) {
                    tv_pay.setText("付款时间： " + pay_time);
                } else {
                    tv_pay.setText("付款时间： " + confirm_time);
                }
                seller_id = bundle.getInt("seller_id");
                rl_one.setVisibility(View.VISIBLE);//如果是等待发货就显示申请售后页面
                break;
            case "SEND":
                pay_time = bundle.getString("pay_time");
                confirm_time = bundle.getString("confirm_time");
                // Only the SEND case reads s_id, the refund request's first argument.
                s_id = bundle.getInt("s_id");
                seller_id = bundle.getInt("seller_id");
                if (pay_time != null) {
                    tv_pay.setText("付款时间： " + pay_time);
                } else {
                    tv_pay.setText("付款时间： " + confirm_time);
                }
                shippint_time = bundle.getString("shippint_time");
                tv_sign.setText("卖家已发货");
                tv_shipments.setText("发货时间： " + shippint_time);
                rl_two.setVisibility(View.VISIBLE);//如果是待收货状态显示投诉售后页面
                li_paid_confirmed.setVisibility(View.VISIBLE);
                //获取物流查询信息
                getAllMear();
                break;
            case "SUCCESS":
                pay_time = bundle.getString("pay_time");
                confirm_time = bundle.getString("confirm_time");
                if (pay_time != null) {
                    tv_pay.setText("付款时间： " + pay_time);
                } else {
                    tv_pay.setText("付款时间： " + confirm_time);
                }
                shippint_time = bundle.getString("shippint_time");
                receive_time = bundle.getString("receive_time");
                seller_id = bundle.getInt("seller_id");
                tv_sign.setText("交易成功");
                tv_shipments.setText("发货时间： " + shippint_time);
                tv_smake_bargain.setText("成交时间： " + receive_time);
                rl_three.setVisibility(View.VISIBLE);//如果交易成功状态显示退款页面
                li_paid_confirmed.setVisibility(View.VISIBLE);
                //获取物流查询信息
                getAllMear();
                break;
            case "REFUNDING":
                pay_time = bundle.getString("pay_time");
                confirm_time = bundle.getString("confirm_time");
                if (pay_time != null) {
                    tv_pay.setText("付款时间： " + pay_time);
                } else {
                    tv_pay.setText("付款时间： " + confirm_time);
                }
                shippint_time = bundle.getString("shippint_time");
                seller_id = bundle.getInt("seller_id");
                refund_handle_time = bundle.getString("refund_handle_time");
                tv_sign.setText("退款中");
                tv_shipments.setText("发货时间： " + shippint_time);
                tv_smake_bargain.setText("申请售后： " + refund_handle_time);
                rl_four.setVisibility(View.VISIBLE);//如果退款中状态显示退款详情页面
                li_paid_confirmed.setVisibility(View.VISIBLE);
                //获取物流查询信息
                getAllMear();
                break;
        }
    }

    private void init() {
        nor_remark_tv = (TextView) findViewById(R.id.nor_remark_tv);
        list_view_detail = (ListView) findViewById(R.id.list_view_detail);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_submit_works = (TextView) findViewById(R.id.tv_submit_works);
        ed_shop_message = (TextView) findViewById(R.id.ed_shop_message);
        img_submit_works = (ImageView) findViewById(R.id.img_submit_works);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_shipments = (TextView) findViewById(R.id.tv_shipments);
        tv_smake_bargain = (TextView) findViewById(R.id.tv_smake_bargain);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        li_paid_confirmed = (LinearLayout) findViewById(R.id.li_paid_confirmed);
        listview_details = (ListView) findViewById(R.id.listview_details);
        tv_exception = (TextView) findViewById(R.id.tv_exception);
        tv_express_number = (TextView) findViewById(R.id.tv_express_number);
        tv_express = (TextView) findViewById(R.id.tv_express);
        btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
    }

    /**
     * Opens the after-sales form with the order number, seller id and total price.
     */
    public void Aftermarket(View view) {//申请售后
        Intent intent = new Intent();
        intent.setClass(this, ActivityApplyAftermarket.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("seller_id", seller_id);
        intent.putExtra("total_money", price);
        intent.putExtra("title", "申请售后");
        startActivity(intent);
    }

    /**
     * Sends the same extras and title as Aftermarket.
     */
    public void CallOff(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityApplyAftermarket.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("seller_id", seller_id);
        intent.putExtra("total_money", price);
        intent.putExtra("title", "申请售后");
        startActivity(intent);
    }

    /**
     * On confirm, the dialog calls getAllMedals with the state "SUCCESS"; cancel does nothing.
     */
    public void ConfirmReceiving(View view) {//确定收货
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
        builder.setMessage("是否确认收货  ", 15);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getAllMedals(order_id, "SUCCESS");
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
    }

    /**
     * Same extras as Aftermarket, but the form title is "退款".
     */
    public void refund(View view) {//退款
        Intent intent = new Intent();
        intent.setClass(this, ActivityApplyAftermarket.class);
        intent.putExtra("order_sn", order_sn);
        intent.putExtra("seller_id", seller_id);
        intent.putExtra("total_money", price);
        intent.putExtra("title", "退款");
        startActivity(intent);
    }

    public void service(View view) {//联系卖家
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
        builder.setMessage("卖家电话  " + phone, 15);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL needs the CALL_PHONE permission. If it throws SecurityException, the
                // same intent is sent as ACTION_DIAL, which only opens the dialer with the number
                // filled in.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    intent.setAction(Intent.ACTION_DIAL);
                    startActivity(intent);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
    }

    @Override
    public String getTitleCenter() {
        return "订单详情";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    /**
     * The base activity takes the layout, title text and back-button title bar from these three
     * overrides.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetail;
    }
}
