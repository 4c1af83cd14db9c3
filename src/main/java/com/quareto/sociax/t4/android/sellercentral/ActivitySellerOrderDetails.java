/*
 * Shows one seller-side order, fetched by its order_sn, and lets the seller ship it, cancel a
 * shipment, accept a refund with a return address, delete it or open courier rules. Every network
 * call runs on a fresh background Thread. The thread puts the raw response string into a Message
 * tagged with a numeric what code and sends it to TaskHandler. TaskHandler runs on the main
 * thread, dismisses the shared progress dialog and dispatches on that code. The load order is
 * fixed: onCreate reads the extras, initData creates smallDialog and calls getDetails, and
 * response 1001 stores details and calls renderView, which sets order_id and, by status_key,
 * fetches either the carrier list (363) or tracking (342). Fields such as order_id, ship_id,
 * shipping_number, shop_id, address_id and details are shared state written by responses, pickers
 * or results and read by later requests, so most actions only work once renderView has run.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.myorder.model.KehuOrderDetailsDto;
import com.quareto.sociax.t4.adapter.AdapterExpress;
import com.quareto.sociax.t4.adapter.AdapterSellerDetails;
import com.quareto.sociax.t4.adapter.SelectedGridAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.entity.ExpressDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ClienteleOrder;
import com.quareto.sociax.t4.gson.Expressage;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShippingCancelEvent;
import com.quareto.sociax.verify.view.NewRulesActivity;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *卖家订单详情界面
 */
public class ActivitySellerOrderDetails extends QuaretoAbscractActivity {
    /**
     * Used both as the request code when opening ActivitySelectAddress and as the result code that
     * onActivityResult waits for, so the address screen must return this same value.
     */
    public static final int RESULT_CODE = 1;
    private TextView tv_money, tv_status, tv_name, tv_phone, tv_address, tv_express, tv_state, tv_reimburse_money,
            tv_order_sn, nor_remark_tv, tv_cause, tv_remark, tv_expand;
    private RelativeLayout rl_successful_trade, rl_expand, rl_shouqi, rl_add_address,rl_confirm;
    private ListView listview_details;
    private ImageView arrow_iv, img_production, image_blew;
    private TextView tv_production, ed_shop_message, tv_spec_value, tv_price, des_tv;
    private ListView list_view_detail;
    private LinearLayout kuaidi_two_ll, kuaidi_ll;
    private TextView weight_tv, volume_tv, overweight_tv, fee_tv, other_tv, guarantee_tv, subsidy_tv, total_tv;
    private LinearLayout li_bottom, li_half_bottom;
    /**
     * True while the extra order section (li_half_bottom) is collapsed; rl_expand toggles it and
     * rl_shouqi always resets it to true.
     */
    private boolean expand = true;
    /**
     * express and express_ship_id are parallel lists filled together by response 363: the carrier
     * code at index i belongs to the id at index i, and the picker relies on this to turn a chosen
     * index into ship_id. Each 363 response appends to both lists without clearing them.
     */
    private List<String> express = new ArrayList<>();
    private List<Integer> express_ship_id = new ArrayList<>();
    private String[] express_pinyin = {"shunfeng", "ems", "zhongtong", "yuantong", "shentong", "yunda"};
    @SuppressLint("CutPasteId")
    private EditText tv_express_number;
    private String order_sn;
    private String shop_id;
    private LinearLayout li_paid_confirmed;
    private Button btn_send_out;
    private Button btn_send_cancel;
    private SelectedGridAdapter selectedGridAdapter;
    /**
     * Set from the loaded order only in the PAID, CONFIRMED, SEND, SUCCESS and REFUNDING branches
     * of renderView; for any other status_key it keeps its default of 0.
     */
    private int order_id;
    private int status;
    private GridView gv_preview;
    private RelativeLayout rl_paid_confirmed;
    private String shipping_name;
    private String shipping_number;
    /**
     * Created during field initialization, so this Handler binds to the Looper of the thread that
     * constructs the activity, the main thread; that is why handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private String address_id;
    /**
     * Stays -1 until a carrier is picked in the express picker, and getAllMedals() sends it as the
     * string "-1" in that case.
     */
    private int ship_id = -1;
    private AdapterExpress adapterExpress;
    /**
     * Holds one map per tracking entry, with keys "time" and "context", for AdapterExpress;
     * entries from each 342 response are appended to it.
     */
    private List<HashMap<String, String>> listhas = new ArrayList<>();
    /**
     * stat is true only for order status 3, 4 or 5, and statNull is always its opposite. Both
     * choose the screen opened for goods of type 5.
     */
    private boolean stat;
    private boolean statNull;
    private TextView tv_exception;
    private AdapterSellerDetails adapterSellerDetails;
    private KehuOrderDetailsDto details;
    private int is_auction;
    private int is_wares;
    private String content;
    private String mobile;
    private TextView tv_logistics_information;
    /**
     * Read from the intent extras with default 0; when it is 1, getSellerOrderCanMerge closes the
     * screen instead of asking the server.
     */
    private int type;

    /**
     * Receives every background response as msg.obj, a raw JSON string or null when the call
     * threw, and branches on msg.what to parse it and update the screen.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭进度条
            if (ObjectUtils.isNotEmpty(smallDialog))smallDialog.dismiss();
            switch (msg.what) {
                // Response to accepting a refund: a JSON body whose "status" of 0 means success
                // and closes the screen. A null body, a parse error or any other status only shows
                // the failure toast.
                case 329:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                Toast.makeText(ActivitySellerOrderDetails.this, "同意退款提交成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(ActivitySellerOrderDetails.this, "同意退款提交失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivitySellerOrderDetails.this, "同意退款提交失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ActivitySellerOrderDetails.this, "同意退款提交失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Response to the ship request from getAllMedals(): status 0 shows a toast and
                // closes the screen; anything else, including a null body, asks the seller to ship
                // again and keeps the screen open.
                case 341:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("发货成功");
                                finish();
                            } else {

                                ToastUtils.showLongToast("发货失败，请重新发货");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("发货失败，请重新发货");
                        }
                    } else {

                        ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;
                // Response to the tracking request: each entry in data becomes one row for the
                // tracking list, and the courier fields then decide which fee panel is shown.
                case 342:
                    if (msg.obj != null) {
                        // serializeNulls only changes how Gson writes JSON, so this parse behaves
                        // like a default Gson instance.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Expressage expressage = gson.fromJson(msg.obj.toString(), Expressage.class);
                        for (int i = 0; i < expressage.getData().size(); i++) {
                            HashMap<String, String> maphas = new HashMap<>();
                            maphas.put("time", expressage.getData().get(i).getTime());
                            maphas.put("context", expressage.getData().get(i).getContext());
                            listhas.add(maphas);
                        }
                        adapterExpress = new AdapterExpress(listhas, ActivitySellerOrderDetails.this);
                        listview_details.setAdapter(adapterExpress);
                        setListViewHeightBasedOnChildren setListViewHeightBasedOnChildren = new setListViewHeightBasedOnChildren(listview_details, 0);
                        // With no tracking entries, the message text from the same response is
                        // shown in tv_exception instead.
                        if (expressage.getData().size() == 0) {
                            tv_exception.setVisibility(View.VISIBLE);
                            tv_exception.setText(expressage.getMsg());
                        }
                        // valid and fee choose the panel: valid 1 with fee 12.5 fills and shows
                        // the full fee panel through renderKuaidi, valid 1 with fee 0 hides it and
                        // shows kuaidi_two_ll, and valid 0 hides the fee panel only.
                        int valid = expressage.getValid();
                        double fee = expressage.getFee();
                        if (valid > 0 && fee > 0) {//有京东物流并且有京东物流费用
                            renderKuaidi(expressage);
                        } else if (valid > 0 && fee == 0) {//有京东物流但是没有京东物流费用
                            kuaidi_ll.setVisibility(View.GONE);
                            kuaidi_two_ll.setVisibility(View.VISIBLE);
                        } else {//无京东物流
                            kuaidi_ll.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Response to the carrier list: a JSON array of ExpressDto whose key must be a
                // numeric string. A non-numeric key throws inside the loop, the catch swallows it,
                // and carriers added before it remain in the lists.
                case 363:
                    if (msg.obj != null) {
                        try {
                            List<ExpressDto> expressDtos = JSON.parseArray(msg.obj.toString(), ExpressDto.class);
                            for (int i = 0; i < expressDtos.size(); i++) {
                                ExpressDto datas = expressDtos.get(i);
                                express_ship_id.add(Integer.valueOf(datas.getKey()));
                                express.add(datas.getCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Response to the order details: stores the whole DTO in details for later use by
                // deliver_goods and renderView. A null body or a parse failure, and any exception
                // thrown while rendering, is only printed, so the screen stays partly filled.
                case 1001:
                    try {
                        String obj = msg.obj.toString();
                        details = JSON.parseObject(obj, KehuOrderDetailsDto.class);
                        ClienteleOrder.ListBean.DataBean result = details.getData();
                        renderView(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to the merge check: a JSON array of order ids that share this buyer's
                // delivery address. An empty or missing list shows a "status changed" toast. One
                // id ships just this order. More than one asks the seller whether to ship alone or
                // merged; for example [101, 102, 103] shows a count of 3, and merging passes all
                // three ids to ShipingJdActivity.
                case 1003:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            String obj = msg.obj.toString();
                            List<Long> detailDto = JSON.parseArray(obj, Long.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                int size = detailDto.size();
                                if (size == 0) {
                                    ToastUtils.showToast("订单状态已变更，请刷新列表");
                                } else if (size == 1) {
                                    // The single-order path sends the order_id field set by
                                    // renderView, wrapped in a one-element JSON array, not the id
                                    // from the response.
                                    List<Long> order_ids = new ArrayList<>();
                                    order_ids.add(Long.valueOf(order_id));
                                    Intent intent = new Intent(ActivitySellerOrderDetails.this, ShipingJdActivity.class);
                                    intent.putExtra("data", JSON.toJSONString(order_ids));
                                    startActivity(intent);
                                } else {
                                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivitySellerOrderDetails.this);
                                    builder.setMessage("当前买家有" + size + "个订单收件地址相同，可以合并发货", 18);
                                    builder.setTitle(null, 0);
                                    builder.setNegativeButton("单独发货", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            List<Long> order_ids = new ArrayList<>();
                                            order_ids.add(Long.valueOf(order_id));
                                            Intent intent = new Intent(ActivitySellerOrderDetails.this, ShipingJdActivity.class);
                                            intent.putExtra("data", JSON.toJSONString(order_ids));
                                            startActivity(intent);

                                        }
                                    });
                                    builder.setPositiveButton("合并发货", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent2 = new Intent(ActivitySellerOrderDetails.this, ShipingJdActivity.class);
                                            intent2.putExtra("data", JSON.toJSONString(detailDto));
                                            startActivity(intent2);
                                        }
                                    });
                                    builder.create();
                                }
                            } else {
                                ToastUtils.showToast("订单状态已变更，请刷新列表");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to cancelling the waybill. On status 0 a ShippingCancelEvent carrying
                // order_id is posted on the default EventBus before the screen closes; otherwise
                // the server's msg is shown.
                case 1004:
                    //取消京东运单
                    try {
                        String obj = msg.obj.toString();
                        ReposnseBody body = JSON.parseObject(obj, ReposnseBody.class);
                        if (body.getStatus() == 0) {
                            EventBus.getDefault().post(new ShippingCancelEvent(order_id));
                            finish();
                        } else {
                            ToastUtils.showToast(body.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to the rules request: the value under "rules" is stored in content and
                // passed as the "data" extra to NewRulesActivity. A missing key throws and is only
                // printed.
                case 1005:
                    //获取物流规则
                    try {
                        String obj = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(obj);
                        content = jsonObject.getString("rules");
                        Intent intent2 = new Intent(ActivitySellerOrderDetails.this, NewRulesActivity.class);
                        intent2.putExtra("data", content);
                        startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to deleting the order: status 0 shows a success toast, any other status
                // shows the server's msg. The screen stays open in both cases.
                case 159:
                    //删除订单
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("删除成功");
                            } else {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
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
     * Sends the shipment using order_sn, the tracking number typed in tv_express_number and the
     * ship_id chosen in the carrier picker; the reply arrives as message 341.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 341;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderAsSend(order_sn, tv_express_number.getText().toString(), String.valueOf(ship_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the order by order_sn and replies with message 1001. The dialog check guards the case
     * where smallDialog does not exist yet; initData creates it first.
     */
    public void getDetails() {
        if (ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // String.valueOf turns a missing order_sn extra into the text "null" rather
                    // than throwing.
                    msg.obj = new Api.Auction().getSellerOrderDetailNew(String.valueOf(order_sn));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads tracking for the current order_id, so it must run after renderView has set that field,
     * as every call site in renderView does; the reply is message 342.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 342;
                try {
                    msg.obj = new Api.Express().getDetail(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Asks the server to cancel a waybill for order_id. The cancel button passes shipping_number,
     * which renderView sets only in the SEND, SUCCESS and REFUNDING branches. The reply is message
     * 1004.
     */
    public void cancelJdWaybill(String jd_waybill_no) {
        //取消京东运单
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    msg.obj = new Api.Express().cancelJdWaybill(order_id, jd_waybill_no);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the selectable carriers for the picker; the reply is message 363. It is called when
     * a waiting order is shown and again whenever the picker is tapped while the list is still
     * empty.
     */
    public void getCompanyList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 363;
                try {
                    msg.obj = new Api.Express().getCompanyList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Accepts the refund for order_id using the return address_id chosen in ActivitySelectAddress;
     * the reply is message 329.
     */
    public void getAllMedals(String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().acceptRefund(order_id, address_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Deletes the order identified by shop_id, which renderView fills with the order's order_sn
     * only for SUCCESS and REFUNDING orders; the reply is message 159.
     */
    public void getAllDeleteOrder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 159;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().gellerDropOrder(shop_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fills the courier fee panel from the tracking response, adding units or a currency sign to
     * each value; the subsidy gets a leading minus, so a subsidy of 5 reads "-￥5".
     */
    private void renderKuaidi(Expressage expressage) {
        kuaidi_ll.setVisibility(View.VISIBLE);
        weight_tv.setText(expressage.getWeight() + "kg");
        volume_tv.setText(expressage.getVolume() + "cm³");
        fee_tv.setText("￥" + expressage.getFee());
        overweight_tv.setText(expressage.getOverweight());
        other_tv.setText("￥" + expressage.getOther());
        guarantee_tv.setText("￥" + expressage.getGuarantee());
        subsidy_tv.setText("-￥" + expressage.getSubsidy());
        total_tv.setText("￥" + expressage.getTotal());
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "订单详情";
    }

    /**
     * Views are bound and listeners attached before the extras are read and loading starts. The
     * screen must be started with extras, because getExtras() returning null would throw here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListnenr();
        Bundle bundle = getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        type = bundle.getInt("type", 0);
        initData();
    }

    /**
     * Fills every section from the loaded order and then shows the panels that belong to its
     * status_key. It is called only from the 1001 response, after details has been stored.
     */
    private void renderView(ClienteleOrder.ListBean.DataBean result) {
        // Read from the top-level response rather than from the order data; at the end of this
        // method it decides whether the cancel button replaces the send button.
        int shipping_cancel = details.getShipping_cancel();
        tv_name.setText(result.getAddress_string().getName());
        mobile = result.getAddress_string().getMobile();
        tv_phone.setText(mobile);
        is_auction = result.getIs_auction();
        is_wares = result.getIs_wares();
        status = result.getStatus();
        if (status == 0) {
            nor_remark_tv.setText("退货地址");
            ClienteleOrder.ListBean.DataBean.AddressStringBean addressString = result.getAddress_string();
            ed_shop_message.setText(addressString.getName() + " " + addressString.getMobile() + " " + addressString.getProvince_name() + " " + addressString.getCity_name() + " " + addressString.getCounty_name() + " " + addressString.getStreet());
        }
        // Statuses 3, 4 and 5 set stat; every other status sets statNull.
        stat = status == 3 || status == 4 || status == 5;
        if (status == 3 || status == 4 || status == 5) statNull = false;
        else statNull = true;
        tv_price.setText("￥" + result.getGoods_money());
        tv_status.setText(result.getStatus_txt());
        List<ClienteleOrder.ListBean.DataBean.GoodsBean> goods = result.getGoods();
        if (ObjectUtils.isNotEmpty(goods)) {
            adapterSellerDetails = new AdapterSellerDetails(this, goods);
            list_view_detail.setAdapter(adapterSellerDetails);
        }
        // The goods type picks the detail screen. Types 1, 3 and 6 pass the goods id as an int
        // under "id", while types 2 and 5 (when statNull) pass it as a String. Type 5 with stat
        // opens ShoucangDetailsActivity with goods_id and order_id instead.
        list_view_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClienteleOrder.ListBean.DataBean.GoodsBean item = (ClienteleOrder.ListBean.DataBean.GoodsBean) adapterSellerDetails.getItem(position);
                int goods_id = item.getGoods_id();
                int type = item.getType();
                Intent intent = new Intent();
                if (type == 1) {
                    intent.setClass(ActivitySellerOrderDetails.this, ActivityPaintShopDetails.class);
                    intent.putExtra("id", item.getGoods_id());
                } else if (type == 2) {
                    intent.setClass(ActivitySellerOrderDetails.this, ActivityShopDetailsPreview.class);
                    intent.putExtra("id", item.getGoods_id() + "");
                } else if (type == 3) {
                    intent = new Intent(ActivitySellerOrderDetails.this, ActivityAuctionDetails.class);
                    intent.putExtra("id", item.getGoods_id());
                } else if (type == 5 && stat) {
                    boolean isLink = item.getType() == 3 ? true : false;
                    intent.setClass(ActivitySellerOrderDetails.this, ShoucangDetailsActivity.class);
                    intent.putExtra("goods_id", item.getGoods_id());
                    intent.putExtra("order_id", item.getOrder_id());
                    intent.putExtra("type", isLink ? 1 : 0);
                } else if (type == 5 && statNull) {
                    intent.setClass(ActivitySellerOrderDetails.this, MiaoshaShopZuopingActivity.class);
                    intent.putExtra("id", item.getGoods_id() + "");
                } else if (type == 6) {
                    intent.setClass(ActivitySellerOrderDetails.this, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", item.getGoods_id());
                } else {
                    intent.setClass(ActivitySellerOrderDetails.this, ActivityViewPager.class);
                    intent.putExtra("index", "0");
                    List<ModelPhoto> photoList = new ArrayList<ModelPhoto>();
                    ModelPhoto photo = new ModelPhoto();
                    photo.setId(0);
                    photo.setMiddleUrl(item.getSmallpic());
                    photo.setOriUrl(item.getSmallpic());
                    photo.setUrl(item.getSmallpic());
                    photoList.add(photo);
                    intent.putParcelableArrayListExtra("photolist",
                            (ArrayList<? extends Parcelable>) photoList);
                }
                startActivity(intent);
            }
        });
        // 收货人信息
        ClienteleOrder.ListBean.DataBean.AddressStringBean addressString = result.getAddress_string();
        // Shows the delivery address as province, city, county and street joined by single spaces.
        tv_address.setText(addressString.getProvince_name() + " " + addressString.getCity_name() + " " + addressString.getCounty_name() + " " + addressString.getStreet());
        tv_money.setText("¥ " + result.getGoods_money());
        // Takes the title of the first goods entry, so an order with no goods throws here; the
        // 1001 handler catches it and the rest of the screen is left unrendered.
        tv_production.setText(result.getGoods().get(0).getGoods_title());
        if (result.getRemark().length() > 0) {
            ed_shop_message.setText(result.getRemark());
        } else {
            ed_shop_message.setText("无");
        }
        tv_spec_value.setText(result.getConfirm_time());
        tv_order_sn.setText(order_sn);
        //判断状态
        String status_key = result.getStatus_key();
        switch (status_key) {
            // PAID and CONFIRMED both mean waiting for shipment: the send area is shown, order_id
            // is stored, the carrier picker is attached to tv_express and the carrier list is
            // loaded.
            case "PAID":
            case "CONFIRMED":
                tv_state.setText("待发货");
                rl_paid_confirmed.setVisibility(View.VISIBLE);
                image_blew.setVisibility(View.VISIBLE);
                order_id = result.getOrder_id();
                express();
                getCompanyList();
                break;
            // Already shipped: the carrier and number are shown read-only, the send button is
            // hidden, and tracking is loaded for order_id.
            case "SEND":
                tv_state.setText("待客户确认");
                shipping_name = result.getShipping_name();
                tv_express.setText(shipping_name);
                shipping_number = result.getShipping_number();
                tv_express_number.setText(shipping_number);
                tv_express_number.setEnabled(false);
                li_paid_confirmed.setVisibility(View.VISIBLE);
                tv_logistics_information.setText("物流信息");
                btn_send_out.setVisibility(View.GONE);
                order_id = result.getOrder_id();
                getAllMear();
                break;
            // Finished trade: the send areas are hidden and the success area is shown. shop_id
            // receives the order_sn, which the delete action needs.
            case "SUCCESS":
                tv_state.setText("交易成功");
                shipping_name = result.getShipping_name();
                tv_express.setText(shipping_name);
                shipping_number = result.getShipping_number();
                tv_express_number.setText(shipping_number);
                tv_express_number.setEnabled(false);
                li_paid_confirmed.setVisibility(View.GONE);
                rl_paid_confirmed.setVisibility(View.GONE);
                rl_successful_trade.setVisibility(View.VISIBLE);
                tv_logistics_information.setText("物流信息");
                order_id = result.getOrder_id();
                shop_id = result.getOrder_sn();
                getAllMear();
                break;
            // After-sales: the refund amount, reason and buyer photos are shown, the extra order
            // section starts collapsed behind rl_expand, and tracking is loaded.
            case "REFUNDING":
                tv_state.setText("售后");
                shipping_name = result.getShipping_name();
                tv_express.setText(shipping_name);
                shipping_number = result.getShipping_number();
                tv_express_number.setText(shipping_number);
                tv_reimburse_money.setText(result.getRefund_request_amount() + "元");
                // 退款原因
                String refund_request_reason = result.getRefund_request_reason();
                if (ObjectUtils.isNotEmpty(refund_request_reason)) {
                    // The reason is a numeric string used as an index into cause; for example "2"
                    // selects the third entry. A non-numeric value or an index past the last entry
                    // throws, and the 1001 handler catches it.
                    int anInt = Integer.parseInt(refund_request_reason);
                    String cause[] = {"", "不喜欢/不想要", "未按约定时间发货", "包装/商品破损/污渍", "快递/物流一直未送到", "快递/物流无跟踪记录", "其他原因"};
                    tv_cause.setText(cause[anInt]);
                }
                // Each attached image becomes a map with smallpic and its small width and height
                // as strings; the grid adapter reads these keys.
                List<HashMap<String, String>> listStr = new ArrayList<HashMap<String, String>>();
                List<String> list = new ArrayList<String>();
                List<ClienteleOrder.ListBean.DataBean.AttachSetBean> attach_set = result.getAttach_set();
                int size = result.getAttach_set().size();
                for (int i = 0; i < size; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("smallpic", attach_set.get(i).getSmallpic());
                    map.put("pic_small_width", String.valueOf(attach_set.get(i).getPic_small_width()));
                    map.put("pic_small_height", String.valueOf(attach_set.get(i).getPic_small_height()));
                    listStr.add(map);
                }
                selectedGridAdapter = new SelectedGridAdapter(this, listStr, gv_preview);
                gv_preview.setAdapter(selectedGridAdapter);
                String odrems = result.getRemark();
                if (StringUtils.isEmpty(odrems)) tv_remark.setText("备注：无");
                else tv_remark.setText("备注：" + odrems);
                tv_express_number.setEnabled(false);
                li_half_bottom.setVisibility(View.GONE);
                li_bottom.setVisibility(View.VISIBLE);
                rl_expand.setVisibility(View.VISIBLE);
                tv_logistics_information.setText("物流信息");
                order_id = result.getOrder_id();
                shop_id = result.getOrder_sn();
                getAllMear();
                break;
            default:
                break;
        }
        // A shipping_cancel of 1 overrides the branch above: the send button is hidden and the
        // cancel button shown. Any other value hides the cancel button.
        if (shipping_cancel == 1) {
            btn_send_out.setVisibility(View.GONE);
            btn_send_cancel.setVisibility(View.VISIBLE);
        } else btn_send_cancel.setVisibility(View.GONE);
    }

    /**
     * The dialog is created and shown before getDetails, so its null-guarded show and the
     * handler's dismiss both have a dialog to act on.
     */
    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        getDetails();
    }

    /**
     * Binds every view field; it runs before initListnenr and before any response, because those
     * use these fields directly.
     */
    private void initview() {
        kuaidi_two_ll = (LinearLayout) findViewById(R.id.kuaidi_two_ll);
        kuaidi_ll = (LinearLayout) findViewById(R.id.kuaidi_ll);
        weight_tv = (TextView) findViewById(R.id.weight_tv);
        volume_tv = (TextView) findViewById(R.id. volume_tv);
        overweight_tv = (TextView) findViewById(R.id.overweight_tv);
        fee_tv = (TextView) findViewById(R.id.fee_tv);
        other_tv = (TextView) findViewById(R.id.other_tv);
        guarantee_tv = (TextView) findViewById(R.id.guarantee_tv);
        subsidy_tv = (TextView) findViewById(R.id.subsidy_tv);
        total_tv = (TextView) findViewById(R.id.total_tv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        list_view_detail = (ListView) findViewById(R.id.list_view_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_status = (TextView) findViewById(R.id.tv_status);
        btn_send_out = (Button) findViewById(R.id.btn_send_out);
        btn_send_cancel = (Button) findViewById(R.id.btn_send_cancel);
        nor_remark_tv = (TextView) findViewById(R.id.nor_remark_tv);
        arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_state = (TextView) findViewById(R.id.tv_state);
        img_production = (ImageView) findViewById(R.id.img_production);
        image_blew = (ImageView) findViewById(R.id.image_blew);
        tv_production = (TextView) findViewById(R.id.tv_production);
        ed_shop_message = (TextView) findViewById(R.id.ed_shop_message);
        tv_spec_value = (TextView) findViewById(R.id.tv_spec_value);
        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        rl_paid_confirmed = (RelativeLayout) findViewById(R.id.rl_paid_confirmed);
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        li_paid_confirmed = (LinearLayout) findViewById(R.id.li_paid_confirmed);
        tv_express = (TextView) findViewById(R.id.tv_express);
        tv_express_number = (EditText) findViewById(R.id.tv_express_number);
        rl_successful_trade = (RelativeLayout) findViewById(R.id.rl_successful_trade);
        li_half_bottom = (LinearLayout) findViewById(R.id.li_half_bottom);
        li_bottom = (LinearLayout) findViewById(R.id.li_bottom);
        rl_expand = (RelativeLayout) findViewById(R.id.rl_expand);
        listview_details = (ListView) findViewById(R.id.listview_details);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        tv_reimburse_money = (TextView) findViewById(R.id.tv_reimburse_money);
        tv_cause = (TextView) findViewById(R.id.tv_cause);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        rl_shouqi = (RelativeLayout) findViewById(R.id.rl_shouqi);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
        tv_exception = (TextView) findViewById(R.id.tv_exception);
        tv_logistics_information = (TextView) findViewById(R.id.tv_logistics_information);
    }

    /**
     * Writes the trimmed text to the system clipboard using the older android.text
     * ClipboardManager; passing null content would throw at trim.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Loads the courier rules text and replies with message 1005, whose handler opens
     * NewRulesActivity. Only ApiException is caught here.
     */
    public void getExpressRules() {
        if (ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    msg.obj = new Api.Auction().getExpressRules();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Attaches the static click handlers once at start-up; handlers that depend on the order's
     * state read fields set later by renderView.
     */
    private void initListnenr() {
        des_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExpressRules();
            }
        });
        // After confirmation, the waybill is cancelled using the shipping_number saved by
        // renderView.
        btn_send_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setMessage("是否取消发货？", 15);
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelJdWaybill(shipping_number);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });
        ed_shop_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Sets the collapsed arrow to match the initial expand value of true.
        arrow_iv.setImageResource(R.drawable.image_ash_dow_arrow);
        // Flips the extra order section open or closed, keeping the label, arrow image and expand
        // flag consistent with each other.
        rl_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expand) {
                    li_half_bottom.setVisibility(View.VISIBLE);
                    tv_expand.setText("订单信息收起");
                    arrow_iv.setImageResource(R.drawable.up_new);
                    expand = false;
                } else {
                    li_half_bottom.setVisibility(View.GONE);
                    tv_expand.setText("订单信息展开");
                    expand = true;
                    arrow_iv.setImageResource(R.drawable.image_ash_dow_arrow);
                }
            }
        });
        rl_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_half_bottom.setVisibility(View.GONE);
                tv_expand.setText("订单信息展开");
                expand = true;
                arrow_iv.setImageResource(R.drawable.image_ash_dow_arrow);
            }
        });
    }

    /**
     * Makes tv_express open a wheel picker over the loaded carrier codes. If none have arrived
     * yet, a tap requests them instead, and the seller must tap again after message 363 is
     * handled.
     */
    private void express() {
        tv_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (express.size() > 0) {
                    OptionPicker picker = new OptionPicker(ActivitySellerOrderDetails.this, express);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(16);
                    picker.setLineConfig(new WheelView.LineConfig(0));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_express.setText(item);
                            // The picked index is looked up in the parallel id list, so picking
                            // the second carrier sets ship_id to the second key from response 363.
                            ship_id = express_ship_id.get(index).intValue();
                        }
                    });
                    picker.show();
                } else {
                    getCompanyList();
                }
            }
        });
    }

    /*调用客服电话*/
    public void services(View view) {
        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
        builder.setMessage("客服电话  400-0000-000", 15);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-0000-000"));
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

    /*发货*/
    public void deliver_goods(View v) {
        ClienteleOrder.ListBean.DataBean data = details.getData();
        if (ObjectUtils.isEmpty(data)) return;
        int order_id = data.getOrder_id();
        int member_id = data.getMember_id();
        int status = data.getStatus();
        if (status == 3) btn_send_out.setVisibility(View.VISIBLE);
        else btn_send_out.setVisibility(View.GONE);
        // Sends the buyer's member id and this order's id as strings to the merge check, whose
        // reply (1003) decides between single and merged shipping.
        getSellerOrderCanMerge(member_id + "", order_id + "");
    }

    /**
     * When the screen was opened with type 1 it simply closes and no merge check is made;
     * otherwise the check runs in the background and replies with message 1003.
     */
    public void getSellerOrderCanMerge(String maid, String order_id) {
        if (type == 1) {
            finish();
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getSellerOrderCanMerge(maid, order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*删除订单*/
    public void delete_goods(View v) {
        getAllDeleteOrder();
    }

    /**
     * Handles the address chosen in ActivitySelectAddress: it shows the name, phone and address,
     * stores address_id, and asks the seller to confirm that address for the return. Confirming
     * starts the refund acceptance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE) {
            Bundle bundle = data.getExtras();
            String xingming = bundle.getString("xingming");
            String dianhua = bundle.getString("dianhua");
            String dizhi = bundle.getString("dizhi");
            address_id = bundle.getString("address_id");
            tv_name.setText(xingming);
            tv_phone.setText(dianhua);
            tv_address.setText(dizhi);
            String dizi = "您的退货地址为：" + dizhi + " 联系电话 " + dianhua;
            PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(this);
            builder.setMessage(dizi, 15);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getAllMedals("REFUND_CONFIRMED");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
        }
    }

    /*修改退货地址*/
    public void delete(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySelectAddress.class);
        intent.putExtra("type", 1);// 获取地址
        startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_order_details;
    }
}
