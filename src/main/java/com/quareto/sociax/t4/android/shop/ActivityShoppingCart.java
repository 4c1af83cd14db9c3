/*
 * Shows the user's shopping cart, lets them pick items and a total, and sends the picked items to
 * one of two checkout screens. Network work runs on plain background threads that post a Message
 * to one TaskHandler: code 333 carries the cart response and code 334 carries the result of
 * deleting a cart item. The handler flattens the cart response into one map per goods line in the
 * shared list, and every AdapterShoppingCart is built over that same list. The select-all box and
 * the checkout button read that list together with the adapter's per-row has flags, so they rely
 * on both being index-aligned. A successful delete reloads the whole cart.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterShoppingCart;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintSubmitOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShoppingCart;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车类
 */
public class ActivityShoppingCart extends QuaretoAbscractActivity {

    /**
     * Built as a field, so it is created on the thread that constructs the activity (the main
     * thread on Android) and handleMessage can touch views directly.
     */
    private TaskHandler mHandler = new TaskHandler();
    private Button btn_go_shopping;
    private ListView listview_shopping_cart;
    private RelativeLayout rl_null;
    public CheckBox radio_check_all;
    public TextView tv_price;
    private Button btn_go_clearing;
    private boolean select = false;
    /**
     * One flattened map per goods line across all stores, in response order; row i of the adapter
     * and has.get(i) refer to list.get(i).
     */
    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private AdapterShoppingCart adaptercart;
    /**
     * price is the total shown in tv_price; maxprice is the sum of price × quantity over every
     * line and is what select-all shows.
     */
    public double price, maxprice;
    public SmallDialog smallDialog;
    private RelativeLayout rl_shopping_cart;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 333:
                    if (msg.obj != null) {
                        org.json.JSONObject obj;
                        try {
                            // An empty cart arrives as a JSON object whose msg is "none"; a filled
                            // cart arrives as a JSON array, which makes this constructor throw, so
                            // the catch block below is the normal path for a non-empty cart. If
                            // the object's msg is any other value, the screen is left as it was.
                            obj = new org.json.JSONObject(msg.obj.toString());
                            if (obj.getString("msg").equals("none")) {
                                rl_null.setVisibility(View.VISIBLE);
                                rl_shopping_cart.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            try {
                                rl_shopping_cart.setVisibility(View.VISIBLE);
                                // serializeNulls only changes output, so for reading it has no
                                // effect; the TypeToken keeps the generic element type so Gson
                                // builds ShoppingCart objects.
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                Type listType = new TypeToken<ArrayList<ShoppingCart>>() {
                                }.getType();
                                List<ShoppingCart> carts = gson.fromJson(msg.obj.toString(), listType);
                                // Reset before refilling so a reload after a delete starts with no
                                // old rows, nothing selected and a zero maximum.
                                list.clear();
                                select = false;
                                maxprice = 0;
                                radio_check_all.setChecked(false);
                                for (int h = 0; h < carts.size(); h++) {
                                    ShoppingCart hapcart = carts.get(h);
                                    // Each ShoppingCart groups one store's goods; the store name
                                    // and uid are copied into each of its goods maps, so a store
                                    // with three goods yields three maps carrying the same name.
                                    List<ShoppingCart.GoodsBean> goodSpec = hapcart.getGoods();
                                    for (int k = 0; k < goodSpec.size(); k++) {
                                        HashMap<String, Object> cart = new HashMap<String, Object>();
                                        cart.put("type", goodSpec.get(k).getType());
                                        cart.put("image", goodSpec.get(k).getThumbpic());
                                        cart.put("title", goodSpec.get(k).getGoods_title());
                                        cart.put("measurement", goodSpec.get(k).getSpec_value());
                                        // Numeric ids, stock and quantity are stored as Strings
                                        // (via + ""), which is what the checkout code later casts
                                        // and parses; type stays whatever getType returns and is
                                        // later cast to int.
                                        cart.put("maxstock", goodSpec.get(k).getMaxstock() + "");
                                        cart.put("price", goodSpec.get(k).getPrice());
                                        cart.put("name", hapcart.getStore().getStore_name());
                                        cart.put("uid", hapcart.getStore().getUid());
                                        cart.put("Member_id", goodSpec.get(k).getMember_id() + "");
                                        cart.put("Goods_id", goodSpec.get(k).getGoods_id() + "");
                                        cart.put("category_id", goodSpec.get(k).getCategory_id() + "");
                                        cart.put("Spec_value", goodSpec.get(k).getSpec_value() + "");
                                        cart.put("quantity", goodSpec.get(k).getQuantity() + "");
                                        cart.put("sale_price", goodSpec.get(k).getSale_price());
                                        cart.put("factory_price", goodSpec.get(k).getFactory_price());
                                        cart.put("attr_select", goodSpec.get(k).getAttr_select());
                                        cart.put("attr_detail", goodSpec.get(k).getAttr_detail());
                                        cart.put("cart_goods_id", goodSpec.get(k).getCart_goods_id() + "");
                                        cart.put("spec_string", goodSpec.get(k).getSpec_string());
                                        // Running total for select-all: goods priced "12.5" × 2
                                        // and "3" × 1 give maxprice 28.0. A price string that is
                                        // not a number throws, and the catch below leaves the
                                        // partly built list without a new adapter.
                                        maxprice += Double.parseDouble(goodSpec.get(k).getPrice()) * goodSpec.get(k).getQuantity();
                                        list.add(cart);
                                    }
                                }
                                // A new adapter is made on each load, passing the current select
                                // flag (false here) and this activity.
                                adaptercart = new AdapterShoppingCart(list, ActivityShoppingCart.this, select, ActivityShoppingCart.this);
                                listview_shopping_cart.setAdapter(adaptercart);
                                price = 0;
                                // Plain double concatenation, so this shows 0.0 rather than the
                                // two-decimal form used by select-all.
                                tv_price.setText("总计： ¥" + price + "元");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    break;
                case 334:
                    if (msg.obj != null) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(msg.obj.toString());
                            // Status 0 means the delete succeeded; any other status, or a body
                            // that is not a JSON object, shows the failure toast.
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast("删除成功");
                                // Reloads from the server instead of removing the row locally, so
                                // list, maxprice and the check-all box are rebuilt by case 333.
                                getCartItem();
                                // Keeps the app-wide cart counter in step by one per successful
                                // delete.
                                Quareto.setCartnum(Quareto.getCartnum() - 1);
                            } else {
                                ToastUtils.showLongToast("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("删除失败");
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Fetches the cart off the main thread and always posts code 333, with obj left null if the
     * call throws.
     */
    public void getCartItem() {
        Thread loadthread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 333;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getCart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        loadthread.start();
    }

    /**
     * Asks the gift API to delete one cart line by its cart_goods_id and always posts code 334,
     * with obj null on an exception.
     */
    public void getAllMedals(final int cart_goods_id) {
        Thread loadthread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 334;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getApiGift().getdeleteCartItem(cart_goods_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        });
        loadthread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners are attached, and both before the first load,
        // because the handler writes to these views.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        initview();
        initListener();
        getCartItem();
    }

    private void initview() {
        btn_go_shopping = (Button) findViewById(R.id.btn_go_shopping);
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);
        listview_shopping_cart = (ListView) findViewById(R.id.listview_shopping_cart);
        radio_check_all = (CheckBox) findViewById(R.id.radio_check_all);
        tv_price = (TextView) findViewById(R.id.tv_price);
        btn_go_clearing = (Button) findViewById(R.id.btn_go_clearing);
        rl_shopping_cart = (RelativeLayout) findViewById(R.id.rl_shopping_cart);
    }

    private void initListener() {
        btn_go_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(ActivityShoppingCart.this, ActivityHome.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing ActivityHome instance if there is
                // one in the back stack; the shopping extra of 0 goes with it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("shopping", 0);
                startActivity(intent);
            }
        });

        radio_check_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches build a fresh adapter over the same list with select set, so every
                // row starts all checked or all unchecked.
                if (radio_check_all.isChecked()) {
                    select = true;
                    adaptercart = new AdapterShoppingCart(list, ActivityShoppingCart.this, select, ActivityShoppingCart.this);
                    listview_shopping_cart.setAdapter(adaptercart);
                    price = maxprice;
                    // Pattern ###0.00 forces two decimals, e.g. 28.0 shows as 28.00 and 1234.5 as
                    // 1234.50.
                    DecimalFormat df = new DecimalFormat("###0.00");
                    tv_price.setText("总计： ¥" + df.format(price) + "元");
                } else {
                    select = false;
                    adaptercart = new AdapterShoppingCart(list, ActivityShoppingCart.this, select, ActivityShoppingCart.this);
                    listview_shopping_cart.setAdapter(adaptercart);
                    price = 0;
                    tv_price.setText("总计： ¥" + price + "元");
                }
            }

        });

        btn_go_clearing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collects the rows whose has flag is true and counts them by type; rows of any
                // type other than 0 or 1 are added but counted in neither.
                ArrayList<HashMap<String, Object>> listOrder = new ArrayList<HashMap<String, Object>>();
                int paintCount = 0, cartCount = 0;
                // Assumes adaptercart exists, which is only true after a non-empty cart has
                // loaded.
                for (int i = 0; i < adaptercart.has.size(); i++) {
                    boolean has = adaptercart.has.get(i);
                    if (has) {
                        listOrder.add(list.get(i));
                        // The stored type must be an Integer for this cast to succeed.
                        int type = (int) list.get(i).get("type");
                        // 0：画材，1：作品
                        if (type == 0) {
                            ++cartCount;
                        } else if (type == 1) {
                            ++paintCount;
                        }
                    }
                }

                // Nothing happens when no row is picked, and also when only rows of other types
                // are picked.
                if (listOrder.size() > 0) {
                    // Materials and artworks go to different order screens, so a mixed pick is
                    // refused with a toast.
                    if (cartCount > 0 && paintCount > 0) {
                        ToastUtils.showToast("画材和作品不可一同结算，请分开结算");
                    } else if (cartCount > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityShoppingCart.this, ActivityCartOrder.class);
                        // Material lines are passed unchanged as the full flattened maps.
                        intent.putExtra("list", listOrder);
                        startActivity(intent);
                    } else if (paintCount > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityShoppingCart.this, ActivityPaintSubmitOrder.class);
                        // The artwork order screen takes its own map shape, so each picked line is
                        // rebuilt with renamed keys.
                        ArrayList<HashMap<String, Object>> listOrder1 = new ArrayList<HashMap<String, Object>>();
                        for (int j = 0; j < listOrder.size(); j++) {
                            HashMap<String, Object> mapPainting = new HashMap<String, Object>();
                            mapPainting.put("id", (String) listOrder.get(j).get("Goods_id"));
                            mapPainting.put("spec_value", (String) listOrder.get(j).get("spec_string"));
                            mapPainting.put("image", (String) listOrder.get(j).get("image"));
                            mapPainting.put("title", (String) listOrder.get(j).get("title"));
                            // The price handed on is the line total, not the unit price: "15.5" ×
                            // "2" gives 31.0, stored as "31.0".
                            Double total_amount = Double.parseDouble((String) listOrder.get(j).get("price")) * Integer.parseInt((String) listOrder.get(j).get("quantity"));
                            mapPainting.put("price", String.valueOf(total_amount));
                            mapPainting.put("name", String.valueOf(listOrder.get(j).get("name")));
                            mapPainting.put("size", String.valueOf(listOrder.get(j).get("Spec_value")));
                            // Round-trips through an int, so a quantity like "02" is passed on as
                            // "2"; a non-numeric quantity throws here.
                            mapPainting.put("quantity", String.valueOf(Integer.parseInt((String) listOrder.get(j).get("quantity"))));
                            mapPainting.put("uid", String.valueOf(listOrder.get(j).get("uid")));
                            listOrder1.add(mapPainting);
                        }
                        intent.putExtra("list", listOrder1);
                        intent.putExtra("payment_select", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public String getTitleCenter() {
        return "购物车";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityShoppingCart.this);
    }

    /**
     * Public entry point for removing one cart line; it forwards to getAllMedals, whose reply is
     * handled by case 334.
     */
    public void delete(int cart_good_id) {
        getAllMedals(cart_good_id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

}
