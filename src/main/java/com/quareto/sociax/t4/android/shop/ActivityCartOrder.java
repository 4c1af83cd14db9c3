/*
 * Confirms a cart checkout: the items arrive as a list of string maps in the list extra, are shown
 * with their summed price, and are submitted as one order once an address is picked. onCreate
 * binds the views, reads the items, wires the listeners and starts getAllMearl, which asks the
 * gift API whether any coupon or credit applies. The address and coupon screens report back
 * through onActivityResult, which stores address_id, coupon_id and jifen and recomputes
 * payment_price. Submitting builds orderDataList and runs getAllMedals on a worker thread.
 * TaskHandler receives both replies on the main thread, as codes 323 and 348.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterOrderCart;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.OrderData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认
 */

public class ActivityCartOrder extends QuaretoAbscractActivity {
    private ListView listview_shop;
    /**
     * One map per cart item with String values under price, image, title, name, Member_id,
     * Goods_id and Spec_value; each price must parse as a double or parseDouble throws
     * NumberFormatException.
     */
    private ArrayList<HashMap<String, Object>> listhas;
    private TextView tv_submit_price_two, tv_add_address, tv_name, tv_phone, tv_address, tv_shop_order, tv_price_favorable;
    private RelativeLayout rl_add_address;
    private RelativeLayout tv_flush_address;
    private LinearLayout li_price_favorable;
    /**
     * Despite the name, holds the sum of all item prices rounded to two decimals, set once in
     * initview; payment_price is this total minus the chosen discount.
     */
    private double maxprice;
    private double payment_price;
    /**
     * address_id stays empty until the address screen returns, and while it is empty submission is
     * refused; shop_id receives the first entry of a successful order reply.
     */
    private String address_id = "", shop_id;
    /**
     * Guards against a second submission: cleared on click and set back to true by each handled
     * outcome of the order reply.
     */
    private boolean submitorder = true;
    private AdapterOrderCart adapterOrderCart;
    private List<OrderData> orderDataList = new ArrayList<>();
    /**
     * Also the result code the address screen must return, since onActivityResult branches on
     * resultCode.
     */
    private static final int REQUEST_CODE = 1;
    private TaskHandler mHandler = new TaskHandler();
    /**
     * coupon_id, coupon_amount and jifen come from the coupon screen's result and stay 0 until it
     * returns; coupon_id is sent as a string, so no coupon is sent as "0".
     */
    private int coupon_id;
    private int coupon_amount;
    private int jifen;

    /**
     * Sends orderDataList, built by the submit click, together with the address, coupon and jifen,
     * to the shop API off the main thread; a thrown call leaves obj null, which the 323 branch
     * turns into a failure toast and a reset guard.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 323;
                try {
                    message.obj = ((Quareto) getApplicationContext()).getShopApi().getConfirmToOrderNew(address_id, 0, orderDataList, String.valueOf(coupon_id), jifen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Asks which discounts apply, passing the highest single item price rather than the total; for
     * prices 10.5 and 20.33 it sends 20.33.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 348;
                // This local shadows the field, so the stored total is left untouched.
                double maxprice = 0;
                try {
                    for (int i = 0; i < listhas.size(); i++) {
                        if (maxprice < Double.parseDouble((String) listhas.get(i).get("price"))) {
                            maxprice = Double.parseDouble((String) listhas.get(i).get("price"));
                        }
                    }
                    message.obj = ((Quareto) getApplicationContext()).getApiGift().getDiscountAvail(String.valueOf(maxprice), 0);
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
        initview();
        initListener();
        getAllMearl();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 323:
                    if (msg.obj != null) {
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            // Status 0 means the order was created; 1 and 2 lead to the stock and
                            // failure toasts below.
                            int status = jo.getInt("status");
                            if (status == 0) {
                                JSONArray ja = jo.getJSONArray("msg");
                                // The first element of the msg array is passed on as the sn extra,
                                // together with the discounted payment_price.
                                shop_id = (String) ja.get(0);
                                Intent in = new Intent();
                                in.setClass(ActivityCartOrder.this, ActivityShoppingCartOrder.class);
                                in.putExtra("sn", shop_id);
                                in.putExtra("price", payment_price);
                                startActivity(in);
                                submitorder = true;
                                // Lowers the global cart count by the number of submitted items,
                                // each sent with quantity 1; finish then removes this screen from
                                // the back stack.
                                Quareto.setCartnum(Quareto.getCartnum() - listhas.size());
                                finish();
                            } else if (status == 1) {
                                Toast.makeText(ActivityCartOrder.this, "商品库存不足，无法生成订单", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            } else if (status == 2) {
                                Toast.makeText(ActivityCartOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
                                submitorder = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityCartOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
                            submitorder = true;
                        }
                    } else {
                        Toast.makeText(ActivityCartOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
                        submitorder = true;
                    }
                    break;
                case 348:
                    // Set when at least one coupon's limit is at or below at least one item's
                    // price, or when credit is positive; for a coupon limit of 20 and item prices
                    // 10.5 and 20.33, the second item qualifies.
                    boolean eualschange = false;
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        CouponUserAvailIntegral couponData = gson.fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
                        for (int i = 0; i < couponData.getCoupon().size(); i++) {
                            for (int k = 0; k < listhas.size(); k++) {
                                double price = Double.parseDouble((String) listhas.get(k).get("price"));
                                int couponprice = couponData.getCoupon().get(i).getCoupon_limit();
                                if (couponprice <= price) {
                                    eualschange = true;
                                }
                            }
                        }
                        if (couponData.getCredit() > 0) {
                            eualschange = true;
                        }
                        // When nothing applies, the coupon row is disabled, so its click listener
                        // no longer opens the coupon screen; otherwise the row keeps its layout
                        // state.
                        if (eualschange == false) {
                            li_price_favorable.setEnabled(false);
                            tv_price_favorable.setText("无可用优惠券");
                            tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
                        }

                    }
                    break;
            }
        }
    }

    private void initview() {
        listview_shop = (ListView) this.findViewById(R.id.listview_shop);
        tv_submit_price_two = (TextView) this.findViewById(R.id.tv_submit_price_two);
        rl_add_address = (RelativeLayout) this.findViewById(R.id.rl_add_address);
        tv_add_address = (TextView) this.findViewById(R.id.tv_add_address);
        tv_flush_address = (RelativeLayout) this.findViewById(R.id.tv_flush_address);
        tv_name = (TextView) tv_flush_address.findViewById(R.id.tv_name);
        tv_phone = (TextView) tv_flush_address.findViewById(R.id.tv_phone);
        tv_address = (TextView) tv_flush_address.findViewById(R.id.tv_address);
        tv_shop_order = (TextView) this.findViewById(R.id.tv_shop_order);
        li_price_favorable = (LinearLayout) this.findViewById(R.id.li_price_favorable);
        tv_price_favorable = (TextView) this.findViewById(R.id.tv_price_favorable);
        Intent intent = getIntent();
        listhas = new ArrayList<HashMap<String, Object>>();
        listhas = (ArrayList<HashMap<String, Object>>) intent.getSerializableExtra("list");
        List<HashMap<String, String>> listhas2 = new ArrayList<HashMap<String, String>>();
        // Copies only the four display fields into String maps for the adapter while adding each
        // price to the total.
        for (int i = 0; i < listhas.size(); i++) {
            HashMap<String, String> itemshows = new HashMap<String, String>();
            itemshows.put("image", (String) listhas.get(i).get("image"));
            itemshows.put("title", (String) listhas.get(i).get("title"));
            itemshows.put("price", (String) listhas.get(i).get("price"));
            itemshows.put("name", (String) listhas.get(i).get("name"));
            maxprice = (maxprice + Double.parseDouble((String) listhas.get(i).get("price")));
            listhas2.add(itemshows);
        }
        adapterOrderCart = new AdapterOrderCart(listhas2, ActivityCartOrder.this);
        listview_shop.setAdapter(adapterOrderCart);
        // Locale.US symbols force a dot as the decimal separator, so the formatted text parses
        // back with parseDouble; 10.5 plus 20.333 gives 30.833, which is formatted as 30.83.
        DecimalFormat df = new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
        maxprice = Double.parseDouble(df.format(maxprice));
        payment_price = maxprice;
        tv_submit_price_two.setText("¥" + maxprice);
        new setListViewHeightBasedOnChildren(listview_shop, 0);
        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加地址
                Intent in = new Intent();
                in.setClass(ActivityCartOrder.this, ActivitySelectAddress.class);
                startActivityForResult(in, REQUEST_CODE);
            }
        });
    }

    private void initListener() {
        tv_shop_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitorder) {
                    submitorder = false;
                    // With no address yet, the guard is restored at once so the user can tap again
                    // after choosing one.
                    if (address_id.equals("")) {
                        submitorder = true;
                        Toast.makeText(ActivityCartOrder.this, "请选择地址", Toast.LENGTH_LONG).show();
                    } else {
                        // Rebuilt from scratch on each attempt, so a retry after a failed reply
                        // does not duplicate entries.
                        orderDataList.clear();
                        for (int i = 0; i < listhas.size(); i++) {
                            OrderData item = new OrderData();
                            // Each item becomes its own OrderData with one goods entry of quantity
                            // 1, even when two items share a seller; Member_id and Goods_id must
                            // be integer strings or parseInt throws.
                            item.setSeller_id(Integer.parseInt((String) listhas.get(i).get("Member_id")));
                            List<OrderData.GoodsBean> itemlist = new ArrayList<>();
                            OrderData.GoodsBean itemgoods = new OrderData.GoodsBean();
                            itemgoods.setGoods_id(Integer.parseInt((String) listhas.get(i).get("Goods_id")));
                            itemgoods.setQuantity(1);
                            itemgoods.setSpec_value((String) listhas.get(i).get("Spec_value"));
                            itemlist.add(itemgoods);
                            item.setGoods(itemlist);
                            // edit is indexed by list position, so it must hold one remark per
                            // item in the same order as listhas.
                            item.setRemark(adapterOrderCart.edit[i]);
                            orderDataList.add(item);
                        }
                        getAllMedals();
                    }
                }
            }
        });
        li_price_favorable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ActivityCartOrder.this, ActivityCardStock.class);
                // Finds the highest single item price, the same value getAllMearl sends, and
                // passes it to the coupon screen.
                double price = 0;
                for (int i = 0; i < listhas.size(); i++) {
                    if (price < Double.parseDouble((String) listhas.get(i).get("price"))) {
                        price = Double.parseDouble((String) listhas.get(i).get("price"));
                    }
                }
                in.putExtra("price_favorable", price);
                // 350 matches the coupon branch of onActivityResult only if the coupon screen also
                // returns it as its result code.
                startActivityForResult(in,350);
            }
        });
    }

    //标题
    @Override
    public String getTitleCenter() {
        return "订单确认";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityCartOrder.this);
    }

    /**
     * 接收所选地址和优惠券的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on resultCode, not requestCode, so each picker must return 1 for an address or
        // 350 for a coupon; any other code, including RESULT_CANCELED, changes nothing.
        switch (resultCode) {
            case REQUEST_CODE://返回地址
                Bundle bundle = intent.getExtras();
                String xingming = bundle.getString("xingming");
                String dianhua = bundle.getString("dianhua");
                String dizhi = bundle.getString("dizhi");
                // Stored for the next submit click, which refuses to run while this is empty.
                address_id = bundle.getString("address_id");
                tv_add_address.setText("");
                tv_flush_address.setVisibility(RelativeLayout.VISIBLE);
                tv_name.setText(xingming);
                tv_phone.setText(dianhua);
                tv_address.setText(dizhi);
                break;
            case 350://回调优惠券
                Bundle bundle1 = intent.getExtras();
                coupon_id = bundle1.getInt("coupon_id");
                coupon_amount = bundle1.getInt("coupon_amount");
                jifen = bundle1.getInt("jifen");
                // A chosen coupon takes precedence; jifen is applied only when coupon_id is 0 or
                // less.
                if (coupon_id > 0) {
                    // coupon_amount is a whole number and the result is not rounded here, so a
                    // total of 30.83 with a coupon of 5 pays about 25.83.
                    payment_price = maxprice - coupon_amount;
                    tv_submit_price_two.setText("￥" + payment_price);
                    tv_price_favorable.setText("-" + coupon_amount + "元");
                } else {
                    if (jifen > 0) {
                        // Each 100 jifen count as one unit of price: 250 gives 2.5, and (30.83 -
                        // 2.5) * 100 rounds to 2833, shown as 28.33.
                        double j = (double) jifen / (double) 100;
                        payment_price = Math.round((maxprice - j) * 100) / 100.0;
                        tv_submit_price_two.setText("￥" + payment_price);
                        tv_price_favorable.setText("-" + j + "元");
                    } else {
                        // With neither a coupon nor jifen, the full total is restored, undoing any
                        // earlier discount.
                        payment_price = maxprice;
                        tv_submit_price_two.setText("￥" + payment_price);
                        tv_price_favorable.setText("-0元");

                    }

                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart_order;
    }
}
