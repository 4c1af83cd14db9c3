/*
 * Runs the seller's shipping screen for one or more orders: it loads their shipping data, shows
 * the recipient and the items, and lets the seller pick a pickup or sender address, a courier and
 * a tracking number. Each server call runs on its own background thread and posts a Message with a
 * numeric `what` code to `TaskHandler`, which runs on the main thread, closes the wait dialog and
 * updates the screen. The server's `shipping` mode decides which controls are shown and whether
 * the main button requests a JD waybill batch or marks the orders as sent. The fields `ids`,
 * `address_id`, `ship_id`, `shipping` and `statusJd` are shared between the click handlers, the
 * activity results and the handler. The order data must load first, because that step creates the
 * list adapter that both submit paths read.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.livetx.ui.view.ShipingJdAdapter;
import com.quareto.sociax.t4.android.data.OrderForShippingDto;
import com.quareto.sociax.t4.android.data.WaybillBatchDto;
import com.quareto.sociax.t4.android.entity.ExpressDto;
import com.quareto.sociax.t4.android.erweima.CaptureActivity;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShippingEvent;
import com.quareto.sociax.verify.view.MyListView;
import com.quareto.sociax.verify.view.NewRulesActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping screen that either books a JD pickup or records a manual courier and tracking number;
 * all network replies come back through `mHandler`.
 */
public class ShipingJdActivity extends BaseActivity {

    private ImageView back_iv, scan_iv;
    private TextView qujian_tv, title_tv, shou_name_tv, shou_phone_tv, shou_address_tv,count_tv;
    private TextView select_tv, qu_name_tv, qu_phone_tv, qu_address_tv,qu_title_tv,rules_tv;
    private RelativeLayout qu_name_rl, qu_address_rl, qujian_rl,express_rl;
    private LinearLayout qu_rl,express_ll,shou_address_rl,jd_qu_ll;
    private MyListView listview;
    private EditText express_et;
    private ShipingJdAdapter auctionListAdapter;
    /**
     * Comma-joined order ids sent to the server; first built from the launch intent, then rebuilt
     * from the adapter's current list before each submit.
     */
    private String ids;
    private SmallDialog smallDialog;
    private String ship_num;
    /**
     * Created while the activity is constructed on the main thread, so messages from the worker
     * threads are handled on the main looper.
     */
    private TaskHandler mHandler = new TaskHandler();
    private OrderForShippingDto shippingDto;
    /**
     * Courier names for the picker, kept in step with `express_ship_id`: the entry at index i in
     * one list matches index i in the other.
     */
    private List<String> express=new ArrayList<>();
    private List<Integer> express_ship_id = new ArrayList<>();
    /**
     * Stays null until the seller picks a courier; `markOrderSendBatch` refuses to submit while it
     * is null.
     */
    private Integer ship_id;
    private TextView express_tv;
    /**
     * Set to 200 when the JD request reports that the address is outside JD's range; after that,
     * the main button goes to manual shipping.
     */
    private int statusJd;
    private String express_code;
    private final int REQUEST_CODE = 1;
    /**
     * Shipping mode from the server: 0 is ordinary logistics, 1 is JD, and 2 is a JD mode that
     * hides the manual courier section.
     */
    private int shipping;
    private OrderForShippingDto.AddressBean address;
    /**
     * Title passed to the address picker; it switches to the sender-address wording in mode 0 or
     * after the JD fallback.
     */
    private String addressString ="选择上门取件地址";
    /**
     * Empty until the address picker returns result code 1; both submit paths check it.
     */
    private String address_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping_jd);
        // Views are bound before data loading and listeners, because `initData` starts the request
        // whose reply fills these views.
        initView();
        initData();
        initListener();
    }

    /**
     * Builds the item list adapter and the item count. The delete callback asks for confirmation
     * and then removes the item, but only while more than one remains. For example, with 3 items a
     * delete leaves 2 and the header shows 共2件; with 1 item a toast refuses the delete.
     */
    private void setAdater(List<OrderForShippingDto.OrderBean> list) {
        auctionListAdapter = new ShipingJdAdapter(this,list);
        listview.setAdapter(auctionListAdapter);
        count_tv.setText("拍品信息（共"+list.size()+"件拍品）");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new ShipingJdAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final OrderForShippingDto.OrderBean manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ShipingJdActivity.this);
                builder.setMessage("是否将当前产品关联的订单移除发货",18);
                builder.setTitle(null,0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The adapter's own list is changed directly, so `notifyDataSetChanged`
                        // shows the removal and later submits use the shorter list.
                        List<OrderForShippingDto.OrderBean> manageListDtos = auctionListAdapter.getManageListDtos();
                        if (manageListDtos.size()>1){
                            manageListDtos.remove(manageListDto);
                            auctionListAdapter.notifyDataSetChanged();
                            int size = auctionListAdapter.getManageListDtos().size();
                            count_tv.setText("拍品信息（共"+size+"件拍品）");
                            return;
                        }
                        ToastUtils.showToast("少于一件拍品不能发货");
                    }
                });
                builder.create();
            }
        });
    }

    private void initListener() {
        shou_address_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long press copies name, phone and address joined by single spaces, and only when
                // an address is shown.
                if (!StringUtils.isEmpty(shou_address_tv.getText())){
                    ClipboardManager cmb = (ClipboardManager) ShipingJdActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shou_name_tv.getText() + " "+shou_phone_tv.getText()+" " + shou_address_tv.getText());
                    com.blankj.utilcode.util.ToastUtils.showShort("复制成功");
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        shou_address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rules_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExpressRules();
            }
        });
        qujian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is 确认发货 in mode 0 and after the JD fallback; in that case the
                // orders are marked as sent with a manual tracking number.
                if (qujian_tv.getText().toString().equals("确认发货")){
                    markOrderSendBatch();
                    return;
                }
                if (statusJd == 200){
                    markOrderSendBatch();
                    return;
                }
                // Any other case books a JD waybill batch for the pickup address.
                requestJdWaybillBatch();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShipingJdActivity.this, CaptureActivity.class);
                // Request code 0; the scanned code is picked up in `onActivityResult` under
                // `RESULT_OK`.
                startActivityForResult(intent, 0);
            }
        });
        qu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ShipingJdActivity.this, ActivitySelectAddress.class);
                intent.putExtra("title",addressString);
                // The picked address is read in `onActivityResult` by result code 1, not by this
                // request code.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        express_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only once courier names are loaded. Otherwise the list is
                // fetched, and the seller must tap again, because the reply only fills the lists.
                if (express.size()>0){
                    OptionPicker picker = new OptionPicker(ShipingJdActivity.this,express);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(16);
                    picker.setLineConfig(new WheelView.LineConfig(0.0F));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            express_tv.setText(item);
                            // The picked index is mapped to the courier key through the parallel
                            // list.
                            ship_id = express_ship_id.get(index);
                        }
                    });
                    picker.show();
                }else {
                    getCompanyList();
                }

            }
        });
    }

    /**
     * 对象或对象数组 --> 拼接字符串(例如:【1111,2222】)
     *
     * @param list
     * @return
     */
    public static <T> String parseListToStr(List<T> list) {
        // Joins the elements' string forms with commas and no trailing comma. For example, [11,
        // 22, 33] gives "11,22,33"; a null or empty list gives "".
        StringBuffer buffer = new StringBuffer();
        if (ObjectUtils.isNotEmpty (list)) {
            for (int i = 0; i <= list.size() - 1; i++) {
                if (i < list.size() - 1) {
                    buffer.append(list.get(i) + ",");
                } else {
                    buffer.append(list.get(i));
                }
            }
        }
        return buffer.toString();
    }

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Expects a JSON array of order ids under "data". If it is missing or empty, `ids` stays
        // null and the request is still sent.
        String stringExtra1 = getIntent().getStringExtra("data");
        if (ObjectUtils.isNotEmpty(stringExtra1)){
            List<Long> strings = JSON.parseArray(stringExtra1, Long.class);
            if (ObjectUtils.isNotEmpty(strings)){
                ids = parseListToStr(strings);
            }

        }

        // Must run after `smallDialog` is created, because the request shows it.
        getOrderForShipping();
    }

    private void initView() {
        rules_tv = (TextView) findViewById(R.id.rules_tv);
        qu_title_tv = (TextView) findViewById(R.id.qu_title_tv);
        shou_address_rl = (LinearLayout) findViewById(R.id.shou_address_rl);
        qujian_tv = (TextView) findViewById(R.id.qujian_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        shou_name_tv = (TextView) findViewById(R.id.shou_name_tv);
        shou_phone_tv = (TextView) findViewById(R.id.shou_phone_tv);
        shou_address_tv = (TextView) findViewById(R.id.shou_address_tv);
        qu_name_rl = (RelativeLayout) findViewById(R.id.qu_name_rl);
        qu_address_rl = (RelativeLayout) findViewById(R.id.qu_address_rl);
        qu_rl = (LinearLayout) findViewById(R.id.qu_rl);
        count_tv = (TextView) findViewById(R.id.count_tv);
        listview = (MyListView) findViewById(R.id.listview);
        qujian_rl = (RelativeLayout) findViewById(R.id.qujian_rl);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        scan_iv = (ImageView) findViewById(R.id.scan_iv);
        express_rl = (RelativeLayout) findViewById(R.id.express_rl);
        jd_qu_ll = (LinearLayout) findViewById(R.id.jd_qu_ll);
        express_tv = (TextView) findViewById(R.id.express_tv);
        express_ll = (LinearLayout) findViewById(R.id.express_ll);
        express_et = (EditText) findViewById(R.id.express_et);
        qu_address_tv = (TextView) findViewById(R.id.qu_address_tv);
        qu_name_tv = (TextView) findViewById(R.id.qu_name_tv);
        qu_phone_tv = (TextView) findViewById(R.id.qu_phone_tv);
        select_tv = (TextView) findViewById(R.id.select_tv);
    }
    /**
     * 订单发货信息
     */
    public void getOrderForShipping (){
        // When the call throws, `message.obj` stays null; case 1001 then shows an error and closes
        // the screen.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                Message message = new Message();
                message.what = 1001;
                try {
                    str = new Api.Express().getOrderForShipping(ids);
                    message.obj = str;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 京东快速发货
     */
    public void requestJdWaybillBatch(){
        // Checks run in order: the shown address text, then the `address_id` from the picker for
        // modes 1 and 2, then a non-empty item list. The first one that fails stops the call.
        String address = qu_address_tv.getText().toString();
        if (StringUtils.isEmpty(address)){
            ToastUtils.showToast("请选择地址");
            return;
        }
        if (shipping == 1){
            if (StringUtils.isEmpty(address_id)){
                ToastUtils.showToast("请选择地址");
                return;
            }
        }else if (shipping == 2){
            if (StringUtils.isEmpty(address_id)){
                ToastUtils.showToast("请选择地址");
                return;
            }
        }
        // An empty item list returns without a message.
        List<OrderForShippingDto.OrderBean> manageListDtos = auctionListAdapter.getManageListDtos();
        if (ObjectUtils.isEmpty(manageListDtos)){
            return;
        }
        // Rebuilds `ids` from the items that are still listed, so items removed in the list are
        // not shipped.
        List<Long> orderIds = new ArrayList<>();
        for (OrderForShippingDto.OrderBean bean:manageListDtos) {
            orderIds.add(Long.valueOf(bean.getOrder_id()));
        }
        if (ObjectUtils.isNotEmpty(orderIds)){
            ids = parseListToStr(orderIds);
        }
      PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ShipingJdActivity.this);
        // The confirmation shows the pickup phone and address; the request starts only when the
        // seller confirms.
        builder.setMessage("电话："+qu_phone_tv.getText().toString()+"\n"+"地址："+address,16);
        builder.setTitle("上门取件地址确认",20);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ObjectUtils.isNotEmpty(smallDialog)){
                    smallDialog.show();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String str = null;
                        Message message = new Message();
                        message.what = 1002;
                        try {
                            // `ids` and `address_id` are read when the thread runs, using the
                            // values set just before the dialog.
                            str = new Api.Express().requestJdWaybillBatch(ids,address_id);
                            message.obj = str;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(message);
                    }
                }).start();
            }
        });
        builder.create();
    }

    /**
     * 在当前订单标记为发货
     */
    public void markOrderSendBatch(){
        // Checks run in order: picked address, typed tracking number, picked courier. Each failure
        // shows a toast and sends nothing.
        if (StringUtils.isEmpty(address_id)){
            ToastUtils.showToast("请选择地址");
            return;
        }
        final String express_num = express_et.getText().toString();
        if (StringUtils.isEmpty(express_num)){
            ToastUtils.showToast("请填写快递单号");
            return;
        }
       if (ObjectUtils.isEmpty(ship_id)){
           ToastUtils.showToast("请选择快递");
           return;
       }
        // The dialog is shown before the item check, so the empty-list path below dismisses it
        // again.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        // The adapter exists only after order data has been shown; without it the list is treated
        // as empty.
        List<OrderForShippingDto.OrderBean> manageListDtos = auctionListAdapter == null ? null : auctionListAdapter.getManageListDtos();
        if (ObjectUtils.isEmpty(manageListDtos)){
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            ToastUtils.showToast("商品为空");
            return;
        }
        List<Long> orderIds = new ArrayList<>();
        for (OrderForShippingDto.OrderBean bean:manageListDtos) {
            orderIds.add(Long.valueOf(bean.getOrder_id()));
        }
        if (ObjectUtils.isNotEmpty(orderIds)){
            ids = parseListToStr(orderIds);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                Message message = new Message();
                message.what = 1003;
                try {
                    // The courier key is sent as a string next to the tracking number and the
                    // sender address id.
                    str = new Api.Express().markOrderSendBatch(ids,address_id,express_num,String.valueOf(ship_id));
                    message.obj = str;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();


    }

    /**
     * 京东快递须知
     */
    private String content;
    /**
     * Only `ApiException` is caught. `message.obj` is set outside the try, so on failure the
     * handler receives null.
     */
    public void getExpressRules(){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                Message message = new Message();
                message.what = 1004;
                try {
                    str = new Api.Auction().getExpressRules();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = str;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Fills the recipient block, appends the server's couriers to the parallel lists, sets the
     * item adapter and title, and then changes the layout for the shipping mode. `shipping` must
     * already be set, and case 1001 sets it before the call.
     */
    private void renderView(OrderForShippingDto shippingDto) {
       address = shippingDto.getAddress();
        if (ObjectUtils.isNotEmpty(address)){
            shou_name_tv.setText(address.getName());
            String mobile = address.getMobile();
            shou_phone_tv.setText(mobile);
            shou_address_tv.setText(address.getProvince_name()+address.getCity_name()
                    +address.getCounty_name()+address.getStreet());
        }
        List<ExpressDto> company = shippingDto.getCompany();
        if (ObjectUtils.isNotEmpty(company)){
            // Each courier's key is stored as an Integer id and its code as the picker label, both
            // at the same index.
            for (int i=0;i<company.size();i++){
                ExpressDto expressDto = company.get(i);
                express_ship_id.add(Integer.valueOf(expressDto.getKey()));
                express.add(expressDto.getCode());
            }
        }
        if (ObjectUtils.isNotEmpty(shippingDto.getOrder())){
            setAdater(shippingDto.getOrder());
        }
        List<OrderForShippingDto.OrderBean> order = shippingDto.getOrder();
        if (ObjectUtils.isNotEmpty(order)){
            // One order gives the single-order title; two or more give the merged-shipment title.
            if (order.size() == 1){
                title_tv.setText("订单发货");
            }else {
                title_tv.setText("合并发货");
            }
        }

        // Mode 0 switches the button to direct confirmation, shows the address and courier
        // sections, and hides the JD rules link.
        if (shipping == 0){//普通物流发货
            qujian_tv.setText("确认发货");
            jd_qu_ll.setVisibility(View.VISIBLE);
            express_ll.setVisibility(View.VISIBLE);
            qu_title_tv.setText("发货地址（默认退货地址）");
            select_tv.setText("点击选择地址");
            rules_tv.setVisibility(View.GONE);
            addressString="选择发件地址";
        }else if (shipping == 1){//京东发货
            rules_tv.setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(address)){
                // 隐藏手机号中间四位
                String mobile = address.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                shou_phone_tv.setText(mobile);
            }
        }else  if (shipping == 2){
            rules_tv.setVisibility(View.VISIBLE);
            // Mode 2 hides manual courier entry and leaves the pickup address section visible.
            express_ll.setVisibility(View.GONE);
            jd_qu_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取快递公司列表
     */
    public void getCompanyList(){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = null;
                Message message = new Message();
                // Reply code 363 only fills the courier lists and does not open the picker.
                message.what = 363;
                try {
                    str = new Api.Express().getCompanyList();
                    message.obj = str;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Results are told apart by result code alone: `RESULT_OK` for a scan, and 1 for an address
     * pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) { //处理扫描结果
            // A scan fills the tracking number field, which `markOrderSendBatch` reads.
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                express_code = result;
                express_et.setText(result);
            }
        }
        if (resultCode==1) { //处理选择的地址
            // Reads the name, phone, address text and `address_id` from the picker's extras, then
            // swaps the prompt for the filled address rows.
            Bundle b=data.getExtras();
            String str=b.getString("xingming");
            String str2=b.getString("dianhua");
            String str3=b.getString("dizhi");
            address_id=b.getString("address_id");
            select_tv.setVisibility(View.GONE);
            qu_name_rl.setVisibility(View.VISIBLE);
            qu_address_rl.setVisibility(View.VISIBLE);
            qu_address_tv.setText(str3);
            qu_name_tv.setText(str);
            qu_phone_tv.setText(str2);
        }
    }
    /**
     * Main-thread handler for every background reply. It closes the wait dialog first, then
     * dispatches on `msg.what`.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                               smallDialog.dismiss();
                            }
            switch (msg.what) {
                // Appends parsed couriers to both parallel lists; a parse failure is only logged.
                case 363:
                        try {
                                if (msg.obj != null) {
                                    List<ExpressDto> list = JSON.parseArray(msg.obj.toString(), ExpressDto.class);
                                    for (int i=0;i<list.size();i++){
                                        ExpressDto expressDto = list.get(i);
                                        express_ship_id.add(Integer.valueOf(expressDto.getKey()));
                                        express.add(expressDto.getCode());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    break;
                case 1004://京东快递须知
                    try {
                        // Expects a JSON object with a "rules" string and opens it in
                        // `NewRulesActivity` under "data".
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        content = jsonObject.getString("rules");
                        Intent intent = new Intent(ShipingJdActivity.this, NewRulesActivity.class);
                        intent.putExtra("data",content);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001: //获取发货信息
                    try {
                          if (msg.obj != null){
                              String str = msg.obj.toString();
                              shippingDto = JSON.parseObject(str, OrderForShippingDto.class);
                              // `shipping` is saved before `renderView`, which reads it to choose
                              // the layout.
                              int status = shippingDto.getStatus();
                              shipping = shippingDto.getShipping();
                              if (status == 0){
                                  if (ObjectUtils.isNotEmpty(shippingDto)){
                                      renderView(shippingDto);
                                  }
                              }else {
                                  // A non-zero status shows the server message and closes the
                                  // screen; a null reply does the same with a fixed message.
                                  ToastUtils.showToast(shippingDto.getMsg());
                                  finish();
                              }
                          }else {
                              ToastUtils.showToast("获取发货信息失败");
                              finish();
                          }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002://发货
                    try {
                          if (ObjectUtils.isNotEmpty(msg.obj)){
                              String str = msg.obj.toString();
                              WaybillBatchDto waybillBatchDto = JSON.parseObject(str, WaybillBatchDto.class);
                              if (ObjectUtils.isNotEmpty(waybillBatchDto)){
                                  int status = waybillBatchDto.getStatus();
                                  // Success posts a `ShippingEvent` with the shipped items, so
                                  // subscribers can update, and then closes.
                                  if (status == 0){
                                      List<OrderForShippingDto.OrderBean> manageListDtos = auctionListAdapter.getManageListDtos();
                                      EventBus.getDefault().post(new ShippingEvent(manageListDtos));
                                      finish();
                                  }else if (status==200){
                                      // Status 200 in mode 2 only shows the server message. In the
                                      // other modes it sets `statusJd` and switches the screen to
                                      // manual shipping with a sender address.
                                      if (shipping == 2){
                                          ToastUtils.showToast(waybillBatchDto.getMsg());
                                      }else {
                                          statusJd = status;
                                          ToastUtils.showToast("不在京东配送范围内，请选择其它快递发货");
                                          qujian_tv.setText("确认发货");
                                          qu_title_tv.setText("发货地址（默认退货地址）");
                                          rules_tv.setVisibility(View.GONE);
                                          select_tv.setText("点击选择地址");
                                          addressString="选择发件地址";
                                      }
                                      // Shows the full recipient phone again and reveals manual
                                      // courier entry.
                                      if (ObjectUtils.isNotEmpty(address)){
                                          String mobile = address.getMobile();
                                          shou_phone_tv.setText(mobile);
                                          express_ll.setVisibility(View.VISIBLE);
                                      }

                                  }else {
                                      ToastUtils.showToast(waybillBatchDto.getMsg());
                                  }
                              }
                          }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                          if (msg.obj != null){
                              String str = msg.obj.toString();
                              ReposnseBody body = JSON.parseObject(str, ReposnseBody.class);
                              int status = body.getStatus();
                              // After manual shipping succeeds, the shipped items are posted the
                              // same way as a JD success before the screen closes.
                              if (status == 0){
                                  List<OrderForShippingDto.OrderBean> manageListDtos = auctionListAdapter.getManageListDtos();
                                  EventBus.getDefault().post(new ShippingEvent(manageListDtos));
                                  ToastUtils.showToast("确认成功");
                                  finish();
                              }else {
                                  ToastUtils.showToast(body.getMsg());
                              }
                          }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 341://在当前订单标记为发货
                    if (msg.obj != null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status==0){
                                ToastUtils.showLongToast("发货成功");
                                finish();
                            }else {
                                ToastUtils.showLongToast("发货失败，请重新发货");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;
            }
        }
    }
}
