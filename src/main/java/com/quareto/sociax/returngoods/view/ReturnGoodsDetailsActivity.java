/*
 * Shows one after-sales refund record to the buyer and lets the buyer cancel the request or submit
 * return shipping details. onCreate binds the views, requests the detail for the order id passed
 * in the intent, and then wires click handlers, so those handlers read views and fields that
 * initView and the detail response have filled. Each network call runs on a new background thread
 * and sends a Message with a numeric what code to mHandler, which runs on the main thread, closes
 * the shared wait dialog and branches on that code. The detail response fills dataBean, the
 * three-step progress bar, the goods list, the evidence images and both addresses. The shipping
 * dialog, the company picker and the scanner then supply ship_id and express_code for the shipping
 * request.
 */
package com.quareto.sociax.returngoods.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.returngoods.adapter.GoodsAdapter;
import com.quareto.sociax.returngoods.model.Attachment;
import com.quareto.sociax.returngoods.model.ExpressMainDto;
import com.quareto.sociax.returngoods.model.RefundDetail;
import com.quareto.sociax.t4.android.erweima.CaptureActivity;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields written by the handler and read by the click listeners, so
 * nothing that depends on the record works until the detail response has arrived.
 */
public class ReturnGoodsDetailsActivity extends BaseActivity {
    /**
     * Created only when the record has at least one goods item, so it stays null for an empty
     * goods list.
     */
    GoodsAdapter auctionListAdapter;
    private TextView status_one_tv, status_two_tv, status_three_tv;
    private View round1, round2, round3;
    private TextView time_one_tv, time_two_tv, time_three_tv;
    private TextView address_tv, name_tv, phone_tv, tui_tv;
    /**
     * First record of the detail response. It stays null until case 1001 succeeds, and
     * addRefundShipping reads its id.
     */
    private RefundDetail.DataBean dataBean;
    /**
     * Built as a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private LinearLayout address_ll, wuliu_ll;
    //买家信息
    private TextView send_address_tv, send_name_tv, send_phone_tv;
    private LinearLayout send_address_ll;
    private TextView time_tv;
    private TextView status_tv;
    private RecyclerView goods_rcv;
    private TextView number_tv;
    private TextView reason_tv, des_tv;
    private ImageView express_iv, image_aftermarket_one, image_aftermarket_two, image_aftermarket_three;
    private ImageView tv_submit;
    /**
     * Id of the refund record taken from dataBean, passed to the logistics status screen under the
     * key "order_id".
     */
    private int id;
    private String reason;
    /**
     * Order id from the launching intent, defaulting to 0 when absent; the detail and cancel
     * requests send it as a string.
     */
    private int orderid;
    private int type;
    private String remark;
    private TextView wuliu_name_tv, wuliu_number_tv;
    private String address_id;
    private String attach_id;
    /**
     * Display names of the express companies, in server order. The list runs parallel to
     * express_ship_id, so index i in one matches index i in the other.
     */
    private List<String> express = new ArrayList<>();
    /**
     * Server keys of the express companies. The picker index selects from this list to set
     * ship_id.
     */
    private List<String> express_ship_id = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Points to the shipping dialog opened most recently; every call to showBottomDialog replaces
     * it, and case 1005 closes it after a successful submit.
     */
    private Dialog expressDialog;
    /**
     * Company key chosen in the picker. The submit button refuses to send while it is empty.
     */
    private String ship_id;
    private String express_code;
    /**
     * Rebound to the field of each new shipping dialog, so a scan result lands in the dialog
     * opened last.
     */
    private EditText expresss_number_et;
    /**
     * Evidence images for the three thumbnail slots. Each stays null when its slot is not filled,
     * and a tap on that slot then does nothing.
     */
    private Attachment attachment;
    private Attachment attachment1;
    private Attachment attachment2;
    private TextView check_tv, tv_refund_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_details);
        // initView must run first, because it reads orderid, which initData sends, and binds the
        // views that initListenner attaches to.
        initView();
        initData();
        initListenner();

    }

    /**
     * Registers every click handler. Most of them only act on data that the detail response has
     * loaded.
     */
    private void initListenner() {
        image_aftermarket_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer only when this slot was given an attachment by
                // initAttachment.
                if (ObjectUtils.isNotEmpty(attachment)) {
                    toImage(attachment.getUrl());
                }
            }
        });
        image_aftermarket_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(attachment1)) {
                    toImage(attachment1.getUrl());
                }
            }
        });
        image_aftermarket_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(attachment2)) {
                    toImage(attachment2.getUrl());
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the refund record id, not the intent's order id, so the status screen
                // only gets a real value after the detail load has set id.
                Intent intent = new Intent(ReturnGoodsDetailsActivity.this, ExpressStatusActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
            }
        });
        // The button's visibility is decided in initBotInfo from the record's shipping_form.
        express_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗
                showBottomDialog();
            }
        });
//        复制
        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies name, phone and address joined by single spaces, for example "Li 138...
                // Street 1", read from the text views that initSellerAddress filled.
                cm.setText(name_tv.getText().toString() + " " + phone_tv.getText().toString() + " " + address_tv.getText().toString());
                ToastUtils.showShort("复制成功");
            }
        });
//        撤销
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before cancelling. Only the positive button sends
                // cancelRefund, and the negative button just closes the prompt.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ReturnGoodsDetailsActivity.this);
                builder.setMessage("确定撤销申请吗?", 18);
                builder.setTitle(null, 0);
                builder.setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelRefund();
                            }
                        });

                builder.setNegativeButton("取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                builder.create();
            }
        });
    }

    /**
     * Opens the photo viewer with a one-photo list in which the original, middle and display URLs
     * are all the given url.
     */
    private void toImage(String url) {
        //查看相册
        Intent intent2 = new Intent(ReturnGoodsDetailsActivity.this,
                ActivityViewPager.class);
        // The viewer receives its start index as the string "0", not as an int, since the list
        // holds a single photo.
        intent2.putExtra("index", "0");
        List<ModelPhoto> imgPaths = new ArrayList<>();
        ModelPhoto modelPhoto = new ModelPhoto();
        modelPhoto.setUrl(url);
        modelPhoto.setOriUrl(url);
        modelPhoto.setMiddleUrl(url);
        imgPaths.add(modelPhoto);
        intent2.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) imgPaths);
        startActivity(intent2);
    }

    /**
     * Starts the only request needed to fill the screen; later requests come from user actions.
     */
    private void initData() {
        getBuyerRefundDetail();
    }

    private void initView() {
        // Falls back to 0 when the intent has no "order_id", and the detail request still sends
        // that value.
        orderid = getIntent().getIntExtra("order_id", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        send_address_tv = findViewById(R.id.send_address_tv);
        send_address_ll = findViewById(R.id.send_address_ll);
        send_name_tv = findViewById(R.id.send_name_tv);
        send_phone_tv = findViewById(R.id.send_phone_tv);
        address_ll = findViewById(R.id.address_ll);
        time_tv = findViewById(R.id.time_tv);
        status_tv = findViewById(R.id.status_tv);
        number_tv = findViewById(R.id.number_tv);
        phone_tv = findViewById(R.id.phone_tv);
        reason_tv = findViewById(R.id.reason_tv);
        des_tv = findViewById(R.id.des_tv);
        number_tv = findViewById(R.id.number_tv);
        tv_submit = findViewById(R.id.tv_submit);
        round3 = findViewById(R.id.round3);
        round2 = findViewById(R.id.round2);
        round1 = findViewById(R.id.round1);
        status_one_tv = findViewById(R.id.status_one_tv);
        time_one_tv = findViewById(R.id.time_one_tv);
        status_two_tv = findViewById(R.id.status_two_tv);
        time_two_tv = findViewById(R.id.time_two_tv);
        time_three_tv = findViewById(R.id.time_three_tv);
        status_three_tv = findViewById(R.id.status_three_tv);
        tv_refund_money = findViewById(R.id.tv_refund_money);
        address_tv = findViewById(R.id.address_tv);
        name_tv = findViewById(R.id.name_tv);
        goods_rcv = findViewById(R.id.goods_rcv);
        image_aftermarket_one = findViewById(R.id.image_aftermarket_one);
        image_aftermarket_two = findViewById(R.id.image_aftermarket_two);
        image_aftermarket_three = findViewById(R.id.image_aftermarket_three);
        express_iv = findViewById(R.id.express_iv);
        tui_tv = findViewById(R.id.tui_tv);
        wuliu_ll = findViewById(R.id.wuliu_ll);
        wuliu_name_tv = findViewById(R.id.wuliu_name_tv);
        wuliu_number_tv = findViewById(R.id.wuliu_number_tv);
        check_tv = findViewById(R.id.check_tv);
    }

    /**
     * Builds a new shipping-entry dialog on each call. Nothing from a previous dialog carries over
     * except the company lists and ship_id, which are fields.
     */
    private void showBottomDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        // Stored so that a successful submit in case 1005 can close this dialog.
        expressDialog = dialog;
        View inflate = View.inflate(this, R.layout.view_return_express, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // The content is at least 23% of the app screen height; for a 2340 px screen, 2340 × 0.23
        // = 538.2 gives 538 px.
        inflate.setMinimumHeight((int) (ScreenUtils.getAppScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        // The window width is set to 75% of the screen width, for example 1080 px × 0.75 = 810 px,
        // with wrap-content height, centred.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度适应屏幕
        lp.width = (int) (ScreenUtils.getAppScreenWidth() * 0.75f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        //显示dialog
        dialog.show();
        TextView expresss_company_tv = dialog.findViewById(R.id.expresss_company_tv);
        // The views are looked up only after show(), so the dialog's content view already exists.
        expresss_number_et = dialog.findViewById(R.id.expresss_number_et);
        ImageView scan_iv = dialog.findViewById(R.id.scan_iv);
        ImageView submit_iv = dialog.findViewById(R.id.submit_iv);

        ObjectUtils.isNotEmpty(dataBean);
        //扫一扫
        scan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnGoodsDetailsActivity.this, CaptureActivity.class);
                // Request code 0; onActivityResult does not check the code and takes any RESULT_OK
                // result as a tracking number.
                startActivityForResult(intent, 0);
            }
        });
        expresss_company_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap with no companies loaded only starts the fetch. Case 363 fills the
                // lists without opening the picker, so the user must tap again.
                if (express.size() > 0) {
                    final OptionPicker picker = new OptionPicker(ReturnGoodsDetailsActivity.this, express);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(16);
                    picker.setLineConfig(new WheelView.LineConfig(0));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            expresss_company_tv.setText(item);
                            // The index from the picker maps into express_ship_id, which stays
                            // valid because case 363 appends to both lists in the same loop.
                            ship_id = express_ship_id.get(index);
                        }
                    });
                    picker.show();
                } else {
                    getCompanyList();
                }
            }
        });
        submit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the field on submit, so manual edits made after a scan win over the
                // scanned value.
                express_code = expresss_number_et.getText().toString();
                if (StringUtils.isEmpty(express_code)) {
                    ToastUtils.showShort("请填写快递单号");
                } else {
                    // The number is checked before the company, so only one warning shows per tap.
                    if (StringUtils.isEmpty(ship_id)) {
                        ToastUtils.showShort("请填选择快递公司");
                    } else {
                        addRefundShipping();
                    }
                }
            }
        });
    }


    /**
     * The fetch result reaches case 363. If the call throws, msg.obj stays null and the handler
     * still closes the wait dialog without adding companies.
     */
    public void getCompanyList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 363;
                try {
                    Api.Express apiVerift = new Api.Express();
                    msg.obj = apiVerift.getExpressOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failure, so the wait dialog is always closed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //买家  售后详情
    public void getBuyerRefundDetail() {
        // Shows the wait dialog, which TaskHandler closes when any message arrives.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Express apiVerift = new Api.Express();
                    // The order id is sent as a decimal string, for example 1234 becomes "1234";
                    // the result is handled by case 1001.
                    msg.obj = apiVerift.getBuyerRefundDetail(String.valueOf(orderid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //    添加物流票据
    public void addRefundShipping() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    Api.Express apiVerift = new Api.Express();
                    // Reads dataBean on the worker thread, so a detail response must have been
                    // loaded before this is called; the result is handled by case 1005.
                    msg.obj = apiVerift.addRefundShipping(String.valueOf(dataBean.getId()), String.valueOf(ship_id), express_code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //    撤销申请
    public void cancelRefund() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Api.Express apiVerift = new Api.Express();
                    // Sends the intent's order id, not the record id used for shipping; the
                    // outcome is handled by case 1002.
                    msg.obj = apiVerift.cancelRefund(String.valueOf(orderid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Receives every worker message on the main thread. The what code selects the branch: 363
     * companies, 1001 detail, 1002 cancel, 1005 shipping.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed before the branch runs, for every code, including failures that carry a null
            // obj.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //订单 快递公司
                case 363:
                    if (msg.obj != null) {
                        try {
                            ExpressMainDto expressMainDto = JSON.parseObject(msg.obj.toString(), ExpressMainDto.class);
                            List<ExpressMainDto.ExpressDto> data = expressMainDto.getData();
                            // Appends rather than replaces, and relies on the picker only fetching
                            // while the lists are empty. Any parse error leaves whatever was added
                            // before it.
                            for (int i = 0; i < data.size(); i++) {
                                ExpressMainDto.ExpressDto expressDto = data.get(i);
                                express_ship_id.add(expressDto.getKey());
                                express.add(expressDto.getCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:
                    if (msg.obj != null) {
                        try {
                            // Any exception while filling the screen, such as a short status_map,
                            // is caught here and leaves the remaining views unfilled.
                            RefundDetail refundDetail = JSON.parseObject(msg.obj.toString(), RefundDetail.class);
                            // Status 0 means success for this response; any other value shows the
                            // server message and closes the screen.
                            if (refundDetail.getStatus() == 0) {
                                List<RefundDetail.DataBean> data = refundDetail.getData();
                                // Only the first record of data is shown; an empty list throws and
                                // is caught below.
                                dataBean = data.get(0);
                                id = dataBean.getId();
                                List<RefundDetail.DataBean.GoodsBean> goods = dataBean.getGoods();
                                List<Attachment> attach = dataBean.getAttach();
                                List<RefundDetail.DataBean.SellerAddressBean> buyer_address = dataBean.getBuyer_address();
                                List<RefundDetail.DataBean.SellerAddressBean> seller_address = dataBean.getSeller_address();
                                // Each of the three inner lists is [label, state], so status_map
                                // needs at least three entries of two items each.
                                List<List<String>> status_map = dataBean.getStatus_map();
                                List<String> status_oneList = status_map.get(0);
                                List<String> status_twoList = status_map.get(1);
                                List<String> status_threeList = status_map.get(2);
                                status_one_tv.setText(status_oneList.get(0));
                                status_two_tv.setText(status_twoList.get(0));
                                status_three_tv.setText(status_threeList.get(0));

                                String status_one = status_oneList.get(1);
                                String status_two = status_twoList.get(1);
                                String status_three = status_threeList.get(1);
                                String handle_time = dataBean.getHandle_time();

                                // Styles each step from its state: "0" pending, "1" reached, "2"
                                // current. For [["A","1"],["B","2"],["C","0"]], step B is enlarged
                                // and A and C stay at 14 sp.
                                threeStatus(status_one, status_one_tv, round1);
                                threeStatus(status_two, status_two_tv, round2);
                                threeStatus(status_three, status_three_tv, round3);
                                // The handle time shows under the step in state "2". The checks
                                // run in order, so if several steps are "2", the last one decides
                                // which time view stays visible.
                                if (status_one.equals("2")) {
                                    time_one_tv.setVisibility(View.VISIBLE);
                                    time_two_tv.setVisibility(View.GONE);
                                    time_three_tv.setVisibility(View.GONE);
                                    time_one_tv.setText(handle_time);
                                }
                                if (status_two.equals("2")) {
                                    time_two_tv.setText(handle_time);
                                    time_two_tv.setVisibility(View.VISIBLE);
                                    time_three_tv.setVisibility(View.GONE);
                                    time_one_tv.setVisibility(View.GONE);
                                }
                                if (status_three.equals("2")) {
                                    time_three_tv.setText(handle_time);
                                    time_two_tv.setVisibility(View.GONE);
                                    time_one_tv.setVisibility(View.GONE);
                                    time_three_tv.setVisibility(View.VISIBLE);
                                }

                                // The amount is shown as the plain string form of getMoney(), with
                                // no currency formatting.
                                tv_refund_money.setText(dataBean.getMoney() + "");
                                setAuctionAdapter(goods);
                                //售后凭证
                                initAttachment(attach);
                                //申请信息
                                initBotInfo(dataBean);
                                //退货地址
                                initSellerAddress(seller_address);
                                //买家地址
                                initBuyer(buyer_address);
                            } else {
                                // A non-zero status closes the screen after the toast, so the
                                // buyer never sees a half-filled record.
                                ToastUtils.showShort(refundDetail.getMsg());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;

                //撤销退款申请
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // Parsed only when the response is present; a null result closes the
                            // wait dialog with no message.
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            String info = reposnseBody.getInfo();
                            int status = reposnseBody.getStatus();
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast(info);
                            // Here status 1 means success, unlike the detail and shipping
                            // responses, where 0 does.
                            if (status == 1) {
                                finish();
                                // Posted after finish() so that other subscribers can refresh; the
                                // event carries true.
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        msg.obj.toString();
                        ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        int status = reposnseBody.getStatus();
                        // A zero status stays silent; any other status shows the server's msg
                        // text.
                        if (status != 0) {
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast(reposnseBody.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004:
                    try {
                        // Only checks that the text parses as a JSON object and drops the result;
                        // a parse error is just printed.
                        new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //    添加物流票据
                case 1005:
                    // A null result from a failed call shows the resend toast and skips parsing.
                    if (msg.obj == null) {
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货失败，请重新发货");
                        break;
                    }
                    try {
                        msg.obj.toString();
                        ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        int status = reposnseBody.getStatus();
                        // Status 0 means the shipping entry was accepted: the dialog closes and
                        // the screen finishes.
                        if (status == 0) {
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast(reposnseBody.getMsg());
                            if (expressDialog != null) {
                                expressDialog.dismiss();
                            }
                            finish();
                        } else {
                            // On any other status the dialog stays open, so the buyer can correct
                            // the data and submit again.
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast(reposnseBody.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Any state other than "0", "1" or "2" leaves the text and marker exactly as the layout set
     * them.
     */
    private void threeStatus(String status, TextView status_one_tv, View round1) {
        if (status.equals("0")) {
            status_one_tv.setTextSize(14);
            status_one_tv.setTextColor(Color.parseColor("#999999"));
            round1.setBackgroundResource(R.drawable.shape_returngoods_four);
        } else if (status.equals("1")) {
            status_one_tv.setTextSize(14);
            status_one_tv.setTextColor(Color.parseColor("#000000"));
            round1.setBackgroundResource(R.drawable.shape_returngoods_three);
        } else if (status.equals("2")) {
            // Only the current step is enlarged to 20 sp, while reached steps stay at 14 sp in
            // black.
            status_one_tv.setTextSize(20);
            status_one_tv.setTextColor(Color.parseColor("#000000"));
            round1.setBackgroundResource(R.drawable.shape_returngoods_three);
        }
    }

    //买家地址
    private void initBuyer(List<RefundDetail.DataBean.SellerAddressBean> buyer_address) {
        // Shows the block from the first address only; a null or empty list hides it.
        if (ObjectUtils.isNotEmpty(buyer_address)) {
            send_address_ll.setVisibility(View.VISIBLE);
            RefundDetail.DataBean.SellerAddressBean sellerAddressBean = buyer_address.get(0);
            send_name_tv.setText(sellerAddressBean.getName());
            send_address_tv.setText(sellerAddressBean.getAddress());
            send_phone_tv.setText(sellerAddressBean.getPhone());
        } else {
            send_address_ll.setVisibility(View.GONE);
        }

    }

    //退货地址
    private void initSellerAddress(List<RefundDetail.DataBean.SellerAddressBean> seller_address) {

        // Fills the copy-able return address from the first seller address; with none, the block
        // is hidden and the copy handler cannot be tapped.
        if (ObjectUtils.isNotEmpty(seller_address)) {
            address_ll.setVisibility(View.VISIBLE);
            RefundDetail.DataBean.SellerAddressBean sellerAddressBean = seller_address.get(0);
            tui_tv.setText("退货地址");
            name_tv.setText(sellerAddressBean.getName());
            address_tv.setText(sellerAddressBean.getAddress());
            phone_tv.setText(sellerAddressBean.getPhone());
        } else {
            address_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the buttons and the request summary from the record's fields.
     */
    private void initBotInfo(RefundDetail.DataBean dataBean) {
        int state = dataBean.getState();
        // State 2 hides the cancel button. Other states leave it as the layout defined it.
        if (state == 2) {
            tv_submit.setVisibility(View.GONE);
        }
        dataBean.getType();
        int shipping_form = dataBean.getShipping_form();
        // The shipping entry button is shown only when shipping_form is 1.
        if (shipping_form == 1) {
            express_iv.setVisibility(View.VISIBLE);
        } else {
            express_iv.setVisibility(View.GONE);
        }
        String shipping_number = dataBean.getShipping_number();
        String shipping_name = dataBean.getShipping_name();
        // The logistics row appears only when both the company name and the number are non-empty.
        if (StringUtils.isEmpty(shipping_name) || StringUtils.isEmpty(shipping_number)) {
            wuliu_ll.setVisibility(View.GONE);
        } else {
            wuliu_ll.setVisibility(View.VISIBLE);
        }
        // The texts are set even while the row is hidden.
        wuliu_number_tv.setText(shipping_number);
        wuliu_name_tv.setText(shipping_name);
        time_tv.setText(dataBean.getSubmit_time());
        status_tv.setText(dataBean.getType_txt());
        number_tv.setText(dataBean.getOrder_sn());
        reason_tv.setText(dataBean.getReason());
        des_tv.setText(dataBean.getRemark());
    }

    /**
     * Fills up to three evidence thumbnails in list order and ignores any items after the third.
     */
    private void initAttachment(List<Attachment> attach) {
        //售后凭证
        if (ObjectUtils.isEmpty(attach)) {
            return;
        }
        // The first slot is filled only when that element is non-empty. The other slots are chosen
        // by list size: a size of 2 fills slot two, and 3 or more fills slots two and three.
        if (ObjectUtils.isNotEmpty(attach.get(0))) {
            attachment = attach.get(0);
            image_aftermarket_one.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment.getUrl()).into(image_aftermarket_one);
        }
        //售后凭证
        if (attach.size() == 2) {
            attachment1 = attach.get(1);
            image_aftermarket_two.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment1.getUrl()).into(image_aftermarket_two);
        }

        if (attach.size() >= 3) {
            attachment1 = attach.get(1);
            image_aftermarket_two.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment1.getUrl()).into(image_aftermarket_two);

            attachment2 = attach.get(2);
            image_aftermarket_three.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment2.getUrl()).into(image_aftermarket_three);
        }

    }

    /**
     * Builds the vertical goods list only when there are goods; with none, the RecyclerView keeps
     * no adapter.
     */
    private void setAuctionAdapter(List<RefundDetail.DataBean.GoodsBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        // The adapter receives the response list itself and fades each item in as it loads.
        auctionListAdapter = new GoodsAdapter(list, this);
        auctionListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goods_rcv.setLayoutManager(layoutManager);
        goods_rcv.setAdapter(auctionListAdapter);

        auctionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Writes the scanned text, taken from the "result" extra, into both express_code and the
        // open dialog's number field; an empty result changes nothing.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result)) {
                express_code = result;
                expresss_number_et.setText(result);
            }
        }
    }
}
