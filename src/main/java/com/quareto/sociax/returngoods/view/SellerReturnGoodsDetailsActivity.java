/*
 * Shows the seller's view of one return or refund request and lets the seller accept it, pick a
 * return address, track the parcel, view the buyer's photos or chat with the buyer. onCreate binds
 * the views, registers the click listeners and starts a worker thread that fetches the detail for
 * the intent's "order_id". Every worker thread posts its reply string to mHandler, which dismisses
 * the wait dialog and dispatches on msg.what. The detail reply fills the screen and sets the
 * shared fields (dataBean, type, state, id, need_address, member_id) that the listeners read
 * later. Accepting posts a ReturnEvent and closes the screen.
 */
package com.quareto.sociax.returngoods.view;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.returngoods.adapter.GoodsAdapter;
import com.quareto.sociax.returngoods.model.Attachment;
import com.quareto.sociax.returngoods.model.RefundDetail;
import com.quareto.sociax.returngoods.model.ReturnEvent;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.entity.ExpressDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.tschat.chat.TSChatManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SellerReturnGoodsDetailsActivity extends BaseActivity {

    /**
     * Refund type copied from the detail in initBotInfo; 2 selects the shipping-fee confirmation
     * text and, while state is 0, makes cancelRefund require a picked address.
     */
    private int type;
    /**
     * Sent as the "title" extra each time ActivitySelectAddress is opened from jd_qu_ll.
     */
    private String addressString = "退货地址展示";// 地址dialog的title
    private ImageView image_aftermarket_one;
    private ImageView image_aftermarket_two;
    private ImageView image_aftermarket_three;
    private LinearLayout address_ll;
    private TextView address_tv;
    private TextView name_tv;
    private TextView phone_tv;
    private RecyclerView goods_rcv;
    private TextView time_tv;
    private TextView status_tv;
    private TextView number_tv;
    private TextView reason_tv;
    private TextView des_tv;

    /**
     * Read from the "order_id" intent extra, 0 when absent; sent as a string to both the detail
     * request and the accept request.
     */
    private int orderid;
    private SmallDialog smallDialog;
    private View round3;
    private View round2;
    private View round1;
    GoodsAdapter auctionListAdapter;
    private ImageView tv_submit;
    private RelativeLayout connect_rl;
    private LinearLayout bot_ll;
    private TextView status_one_tv;
    private TextView time_one_tv;
    private TextView status_two_tv;
    private TextView time_two_tv;
    private TextView time_three_tv;
    private TextView status_three_tv;
    private TextView tv_refund_money;
    private TextView tui_tv;
    private LinearLayout jd_qu_ll;
    private ImageView arrow_iv;
    private TextView select_tv;
    /**
     * Copied from the detail; 1 makes initSellerAddress show the pick-an-address row instead of a
     * fixed seller address.
     */
    private int need_address;
    private LinearLayout wuliu_ll;
    private TextView wuliu_name_tv;
    private TextView wuliu_number_tv;
    /**
     * The refund record's own id, distinct from orderid; check_tv forwards it to
     * ExpressStatusActivity under the "order_id" key.
     */
    private int id;
    private TextView check_tv;
    private String reason;
    /**
     * Refund state from the detail: 0 shows the submit and contact controls and turns on the
     * address check in cancelRefund; 2 hides the bottom bar.
     */
    private int state;
    private String remark;
    /**
     * Buyer's member id from the detail; the contact button passes it to canSendMessage.
     */
    private int member_id;
    private Quareto app;
    private String attach_id;
    /**
     * attachment, attachment1 and attachment2 stay null until initAttachment fills them, so a tap
     * on a thumbnail before the detail arrives does nothing.
     */
    private Attachment attachment;
    private Attachment attachment1;
    private Attachment attachment2;
    /**
     * First entry of the detail's data list; the submit dialog reads its shipping fields and the
     * chat reply reads its order id, so both need the detail to have loaded.
     */
    private RefundDetail.DataBean dataBean;
    /**
     * Created while the activity is being constructed on the main thread, so it is bound to the
     * main looper; worker threads post here and all view updates run on the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_return_goods_details);
        // initView must run before initListenner, because the listeners are attached to the fields
        // it fills; the detail request started by initData answers later through mHandler.
        initView();
        initData();
        initListenner();
    }
    //发送消息

    public void canSendMessage(final int uid) {
        // Asks the server on a worker thread whether a chat with uid may be opened; the reply is
        // handled under HANDLER_CAN_SEND_MESSAGE, which opens the chat or shows the server's
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.HANDLER_CAN_SEND_MESSAGE;
                try {
                    msg.obj = new Api.Auction().canSendMessage(uid, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the call throws; obj is then null and the
                // handler shows a failure toast.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Wraps one URL in a single-photo list, with the same URL as plain, original and middle size,
     * and opens the image viewer at index "0", which is passed as a string extra.
     */
    private void toImage(String url ) {
        Intent intent = new Intent(this, ActivityViewPager.class);
        intent.putExtra("index", "0");

        List<ModelPhoto> list = new ArrayList<>();
        ModelPhoto model = new ModelPhoto();
        model.setUrl(url);
        model.setOriUrl(url);
        model.setMiddleUrl(url);
        list.add(model);
        // The cast holds because the list was created as an ArrayList.
        intent.putParcelableArrayListExtra("photolist",
                (ArrayList<? extends Parcelable>) list);
        startActivity(intent);
    }

    private void initListenner() {
        // Each thumbnail opens only its own attachment; if that attachment was never set, the tap
        // is ignored.
        image_aftermarket_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(attachment)) {
                    toImage(attachment.getUrl());
                }
            }
        });
        image_aftermarket_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(attachment1)) {
                    toImage(attachment1.getUrl());
                }


            }
        });
        image_aftermarket_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(attachment2)) {
                    toImage(attachment2.getUrl());
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the logistics screen for this refund record's id, not for orderid.
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SellerReturnGoodsDetailsActivity.this, ExpressStatusActivity.class);
                intent.putExtra("order_id",id);
                startActivity(intent);
            }
        });
        // Opens the address picker with REQUEST_CODE; onActivityResult reads the chosen address
        // when the result code is 1. initSellerAddress disables this row when it shows a fixed
        // seller address.
        jd_qu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent();
                    // 设置intent跳转的类文件
                    intent.setClass(
                            SellerReturnGoodsDetailsActivity.this,
                            ActivitySelectAddress.class);
                    intent.putExtra("title",
                            addressString);
                    startActivityForResult(intent, REQUEST_CODE);

            }
        });
        connect_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    // A logged-in user goes through the chat-permission check for the buyer;
                    // otherwise the login screen opens with the same REQUEST_CODE the address
                    // picker uses.
                    app = (Quareto) getApplicationContext();
                    // 判断是否已经登录
                    if (app.HasLoginUser()) {
                        // 已登陆
                        canSendMessage(member_id);
                    } else {
                        Intent localIntent = new Intent();
                        // 设置intent跳转的类文件
                        localIntent.setClass(SellerReturnGoodsDetailsActivity.this, ActivityLogin.class);
                        startActivityForResult(localIntent, REQUEST_CODE);
                    }


            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For type 2 the prompt depends on the shipping fields. With shipping_pay 5 and
                // shipping_fee 10, it gives the reason and says the seller pays 10元. With
                // shipping_pay 5 and fee 0, it omits the amount. With shipping_pay 0, it says the
                // buyer pays. A negative shipping_pay matches no branch and leaves the prompt
                // empty.
                if (type == 2) {

                    double shipping_fee = dataBean.getShipping_fee();

                    double shipping_pay = dataBean.getShipping_pay();
                    String reason = dataBean.getReason();

                    String tip = "";
                    if (shipping_pay > 0 && shipping_fee > 0) {
                        tip = "买家退款原因：" + reason + "您需承担退货运费" + shipping_fee + "元";
                    } else if (shipping_pay > 0 && shipping_fee == 0) {
                        tip = "买家退款原因：" + reason + "您需承担退货运费";
                    } else if (shipping_pay == 0) {
                        tip = "退回运费由买家承担，是否同意退款";

                    }
                    // In both dialogs the positive button runs cancelRefund and the negative
                    // button does nothing.
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(SellerReturnGoodsDetailsActivity.this);
                    builder.setMessage(tip, 18);
                    builder.setTitle(null, 0);

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    // cancelRefund performs the address check and then sends the
                                    // accept request.
                                    cancelRefund();

                                }
                            });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
                    builder.create();
                } else {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(SellerReturnGoodsDetailsActivity.this);
                    builder.setMessage("确定同意吗?", 18);
                    builder.setTitle(null, 0);

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    cancelRefund();
                                }
                            });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
                    builder.create();
                }


            }
        });

    }

    private void initData() {
        getBuyerRefundDetail();
    }

    private void initView() {
        round3 = findViewById(R.id.round3);
        round2 = findViewById(R.id.round2);
        round1 = findViewById(R.id.round1);
        // Read here, before initData runs, so the detail request already has the order id.
        orderid = getIntent().getIntExtra("order_id", 0);
        // Each request shows this dialog, and the handler dismisses it at the start of every
        // message it handles.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        time_tv = (TextView) findViewById(R.id.time_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        number_tv = (TextView) findViewById(R.id.number_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        reason_tv = (TextView) findViewById(R.id.reason_tv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        number_tv = (TextView) findViewById(R.id.number_tv);
        status_one_tv = (TextView) findViewById(R.id.status_one_tv);
        time_one_tv = (TextView) findViewById(R.id.time_one_tv);
        status_two_tv = (TextView) findViewById(R.id.status_two_tv);
        time_two_tv = (TextView) findViewById(R.id.time_two_tv);
        time_three_tv = (TextView) findViewById(R.id.time_three_tv);
        status_three_tv = (TextView) findViewById(R.id.status_three_tv);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        address_tv = (TextView) findViewById(R.id.address_tv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        goods_rcv = (RecyclerView) findViewById(R.id.goods_rcv);
        image_aftermarket_one = (ImageView) findViewById(R.id.image_aftermarket_one);
        image_aftermarket_two = (ImageView) findViewById(R.id.image_aftermarket_two);
        image_aftermarket_three = (ImageView) findViewById(R.id.image_aftermarket_three);
        tv_submit = (ImageView) findViewById(R.id.tv_submit);
        connect_rl = (RelativeLayout) findViewById(R.id.connect_rl);
        jd_qu_ll = (LinearLayout) findViewById(R.id.jd_qu_ll);
        arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
        select_tv = (TextView) findViewById(R.id.select_tv);
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        wuliu_ll = (LinearLayout) findViewById(R.id.wuliu_ll);
        wuliu_name_tv = (TextView) findViewById(R.id.wuliu_name_tv);
        wuliu_number_tv = (TextView) findViewById(R.id.wuliu_number_tv);
        check_tv = (TextView) findViewById(R.id.check_tv);



    }


    /**
     * Fetches the seller-side refund detail on a worker thread. The reply goes to
     * HANDLER_REFUND_DETAIL; if the call throws, obj stays null and the handler shows a long toast
     * instead of filling the screen.
     */
    public void getBuyerRefundDetail() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.HANDLER_REFUND_DETAIL;
                try {
                    msg.obj = new Api.Express().getSellerRefundDetail(String.valueOf(orderid));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Only type 2 with state 0 needs an address picked through onActivityResult; without one it
     * shows a toast and returns before any request or wait dialog starts. Otherwise it sends the
     * accept request for orderid with the current address_id, which may still be the empty string
     * for other types.
     */
    public void cancelRefund() {
        if (type == 2) {
            if (state == 0){
                if (StringUtils.isEmpty(address_id)) {
                    ToastUtils.showShort("请填写地址");
                    return;
                }
            }
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.HANDLER_COMMUNICATION;
                try {
                    // address_id is read on the worker thread when the request runs, so it uses
                    // whatever the picker stored before the dialog was confirmed.
                    msg.obj = new Api.Express().acceptRefund(String.valueOf(orderid),address_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Non-static inner handler, so it reads and writes the activity's fields directly; each case
     * parses msg.obj with fastjson according to msg.what.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        public static final int HANDLER_REFUND_DETAIL = 1001;
        public static final int HANDLER_COMMUNICATION = 1002;
        public static final int HANDLER_AGREE_REFUND = 1003;
        public static final int HANDLER_REJECT_REFUND = 1004;
        public static final int HANDLER_EXPRESSINFO = 363;
        public static final int HANDLER_CAN_SEND_MESSAGE = 1009;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissal runs for every message type, including the chat check, which never showed
            // the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case HANDLER_EXPRESSINFO:
                    if (msg.obj != null) {
                        try {
                            List<ExpressDto>  allCouponDto = JSON.parseArray(msg.obj.toString(),
                                    ExpressDto.class);
                            for (int position = 0; position < allCouponDto.size(); position++) {
                                ExpressDto coupon = allCouponDto.get(position);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    break;
                // Status 0 shows the server's message. Any other status opens a single chat
                // between suid and buid tied to dataBean's order id, with the fixed arguments
                // shown here.
                case HANDLER_CAN_SEND_MESSAGE:
                    if (msg.obj == null) {
                        ToastUtils.showShort("请求失败，请稍后重试");
                        break;
                    }
                    try {
                        CanSendDto url = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = url.getStatus();
                        int buid = url.getBuid();
                        int suid = url.getSuid();
                        String ms = url.getMsg();
                        if (status == 0) {
                           ToastUtils.showShort(ms);
                        }else {
                            TSChatManager.createSingleChatNew(suid, dataBean.getOrder_id(), 100, buid, "买家", "", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A non-zero status shows the server's message and closes the screen. Otherwise
                // the first data entry drives all the views; any parsing or indexing error is
                // caught below, leaving the remaining views unfilled.
                case HANDLER_REFUND_DETAIL: {
                    if (msg.obj != null) {
                        try {
                            RefundDetail refundDetal = JSON.parseObject(msg.obj.toString(), RefundDetail.class);
                            if (refundDetal.getStatus() != 0) {
                                ToastUtils.showShort(refundDetal.getMsg());
                                finish();
                                return;
                            }
                            List<RefundDetail.DataBean> dataBeans = refundDetal.getData();
                            // An empty data list throws here, and the catch leaves the screen
                            // without any detail filled in.
                            dataBean = dataBeans.get(0);
                            id = dataBean.getId();
                            state = dataBean.getState();
                            need_address = dataBean.getNeed_address();
                            // Only a pending request (state 0) shows the accept button.
                            if (state == 0) {
                                tv_submit.setVisibility(View.VISIBLE);
                            }else {
                                tv_submit.setVisibility(View.GONE);
                            }
                            List<RefundDetail.DataBean.GoodsBean> goods = dataBean.getGoods();
                            List<Attachment> attach = dataBean.getAttach();
                            List<RefundDetail.DataBean.SellerAddressBean> buyer_address = dataBean.getBuyer_address();
                            List<RefundDetail.DataBean.SellerAddressBean> seller_address = dataBean.getSeller_address();
                            List<List<String>> status_map = dataBean.getStatus_map();
                            member_id = dataBean.getMember_id();
                            // status_map needs at least three steps, each holding a label at index
                            // 0 and a display code ("0", "1" or "2") at index 1; threeStatus
                            // styles each step from that code.
                            List<String> strings = status_map.get(0);
                            List<String> strings2 = status_map.get(1);
                            List<String> strings3 = status_map.get(2);
                            status_one_tv.setText(strings.get(0));
                            status_two_tv.setText(strings2.get(0));
                            status_three_tv.setText(strings3.get(0));

                            String showOne = strings.get(1);
                            String showTwo = strings2.get(1);
                            String showThree = strings3.get(1);
                            String handle_time = dataBean.getHandle_time();
                            //状态显示
                            threeStatus(showOne, status_one_tv, round1);
                            threeStatus(showTwo, status_two_tv, round2);
                            threeStatus(showThree, status_three_tv, round3);

                            // handle_time appears only under the step whose code is "2". For codes
                            // "1","2","0" only time_two_tv shows. If several steps are "2", the
                            // last matching block decides which time view stays visible.
                            if (showOne.equals("2")) {
                                time_one_tv.setVisibility(View.VISIBLE);
                                time_two_tv.setVisibility(View.GONE);
                                time_three_tv.setVisibility(View.GONE);
                                time_one_tv.setText(handle_time);
                            }
                            if (showTwo.equals("2")) {

                                time_two_tv.setText(handle_time);
                                time_two_tv.setVisibility(View.VISIBLE);
                                time_three_tv.setVisibility(View.GONE);
                                time_one_tv.setVisibility(View.GONE);
                            }
                            if (showThree.equals("2")) {
                                time_three_tv.setText(handle_time);
                                time_two_tv.setVisibility(View.GONE);
                                time_one_tv.setVisibility(View.GONE);
                                time_three_tv.setVisibility(View.VISIBLE);

                            }
                            // Concatenating with "" turns the money value into text as it is,
                            // without any formatting.
                            tv_refund_money.setText(dataBean.getMoney()+"");
                            setAuctionAdapter(goods);
                            initAttachment(attach);
                            // initBotInfo sets type, which the submit dialog and cancelRefund read
                            // later.
                            initBotInfo(dataBean);
                            // Runs after initBotInfo, so its visibility choice for jd_qu_ll
                            // overrides the hide that initBotInfo applies for state 2.
                            initSellerAddress(seller_address);
                            initBuyer(buyer_address);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when the detail call threw and left obj null.
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;
                }
                // The server's message is shown whatever the status. On status 0 the screen closes
                // and a ReturnEvent(true) goes out on the default EventBus, which does not depend
                // on this activity staying open.
                case HANDLER_COMMUNICATION:
                    if (msg.obj == null) {
                        ToastUtils.showShort("请求失败，请稍后重试");
                        break;
                    }

                    try {
                        String json = msg.obj.toString();


                        ReposnseBody baseDto = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        com.quareto.sociax.t4.android.video.ToastUtils.showToast(baseDto.getMsg());
                        if (baseDto.getStatus() == 0) {
                            //退货成功
                            finish();
                            //通知上一个页面 更新数据
                            EventBus.getDefault().post(new ReturnEvent(true));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Status 0 returns with no toast; any other status shows the server's message.
                case HANDLER_AGREE_REFUND:
                    try {

                        String json = msg.obj.toString();


                        ReposnseBody baseDto = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        if (baseDto.getStatus() == 0) {

                            return;
                        }

                        com.quareto.sociax.t4.android.video.ToastUtils.showToast(baseDto.getMsg());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HANDLER_REJECT_REFUND:
                    try {

                        String json = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a step's display code to text size, colour and dot drawable: "0" gives grey 14sp, "1"
     * black 14sp and "2" black 20sp. Any other code leaves the step's styling as it was.
     */
    private void threeStatus(String show, TextView statusOne, View roundOne) {
        if (show.equals("0")) {
            statusOne.setTextSize(14);
            statusOne.setTextColor(Color.parseColor("#999999"));
            roundOne.setBackgroundResource(R.drawable.shape_returngoods_four);//0 灰色 1黑色 2 黑色加大
        } else if (show.equals("1")) {
            statusOne.setTextSize(14);
            statusOne.setTextColor(Color.parseColor("#000000"));
            roundOne.setBackgroundResource(R.drawable.shape_returngoods_three);
        } else if (show.equals("2")) {
            statusOne.setTextSize(20);
            statusOne.setTextColor(Color.parseColor("#000000"));
            roundOne.setBackgroundResource(R.drawable.shape_returngoods_three);
        }
    }


    /**
     * With need_address 1, shows the pick row and its prompt and hides the address block until a
     * pick arrives. Otherwise it shows the first seller address read-only in a disabled row, or
     * hides the row when there is none.
     */
    private void initSellerAddress(List<RefundDetail.DataBean.SellerAddressBean> sellerAddress) {
        if (need_address == 1) {
            jd_qu_ll.setVisibility(View.VISIBLE);
            select_tv.setVisibility(View.VISIBLE);
            address_ll.setVisibility(View.GONE);
        } else {
            if (ObjectUtils.isNotEmpty(sellerAddress)) {
                jd_qu_ll.setClickable(false);
                jd_qu_ll.setEnabled(false);
                jd_qu_ll.setVisibility(View.VISIBLE);
                select_tv.setVisibility(View.GONE);
                address_ll.setVisibility(View.VISIBLE);
                RefundDetail.DataBean.SellerAddressBean data = sellerAddress.get(0);
                name_tv.setText(data.getName());
                address_tv.setText(data.getAddress());
                phone_tv.setText(data.getPhone());

            } else {
                jd_qu_ll.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Shows the contact row only for state 0 and stores type for the submit flow. The logistics
     * block is visible only when both the carrier name and the number are non-empty, though both
     * texts are set either way.
     */
    private void initBotInfo(RefundDetail.DataBean dataBean) {
        int state = dataBean.getState();

        if (state == 0) {
            connect_rl.setVisibility(View.VISIBLE);
        } else {
            connect_rl.setVisibility(View.GONE);
        }
        type = dataBean.getType();
        String shipping_number = dataBean.getShipping_number();
        String shipping_name =  dataBean.getShipping_name();
        if (!StringUtils.isEmpty(shipping_name)&&!StringUtils.isEmpty(shipping_number)) {

            wuliu_ll.setVisibility(View.VISIBLE);
        }else {
            wuliu_ll.setVisibility(View.GONE);
        }
        wuliu_number_tv.setText(shipping_number);
        wuliu_name_tv.setText(shipping_name);
        // A state of 2 hides the bottom bar and the address row.
        if (state == 2) {
            bot_ll.setVisibility(View.GONE);
            jd_qu_ll.setVisibility(View.GONE);
        }
        time_tv.setText(dataBean.getSubmit_time());
        status_tv.setText(dataBean.getType_txt());
        number_tv.setText(dataBean.getOrder_sn());
        reason_tv.setText(dataBean.getReason());
        des_tv.setText(dataBean.getRemark());
    }

    /**
     * The first attachment loads if it is non-null. The second loads when the list has 2 or 3
     * entries, and the third only when it has exactly 3. A list of 4 or more shows only the first
     * thumbnail.
     */
    private void initAttachment(List<Attachment> attach) {
        if (ObjectUtils.isEmpty(attach)) {
            return;
        }
        if (ObjectUtils.isNotEmpty(attach.get(0))) {
            attachment = attach.get(0);
            image_aftermarket_one.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment.getUrl()).into(image_aftermarket_one);
        }

        if (attach.size() == 2) {
            attachment1 = attach.get(1);
            image_aftermarket_two.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment1.getUrl()).into(image_aftermarket_two);
        }
        if (attach.size() == 3) {
            attachment1 = attach.get(1);
            image_aftermarket_two.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment1.getUrl()).into(image_aftermarket_two);
            attachment2 = attach.get(2);
            image_aftermarket_three.setVisibility(View.VISIBLE);
            Glide.with(this).load(attachment2.getUrl()).into(image_aftermarket_three);
        }

    }

    /**
     * An empty goods list returns early and leaves the list view without an adapter; otherwise the
     * goods are shown in a vertical list with an alpha load animation.
     */
    private void setAuctionAdapter(List<RefundDetail.DataBean.GoodsBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        auctionListAdapter = new GoodsAdapter(list, this);
        auctionListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goods_rcv.setLayoutManager(layoutManager);
        goods_rcv.setAdapter(auctionListAdapter);
        auctionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()) {


                    default:
                        break;

                }


            }
        });

    }

    /**
     * Empty until the address picker returns with result code 1; cancelRefund needs it only for
     * type 2 in state 0.
     */
    private String address_id = "";
    /**
     * Used for both the address picker and the login screen, so onActivityResult cannot tell them
     * apart by request code.
     */
    private final int REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity.RESULT_OK is -1, so this check and the result-code-1 branch below never both
        // match.
        if (resultCode == Activity.RESULT_OK) {
            TextUtils.isEmpty(data.getStringExtra("result"));
        }

        // requestCode is not checked: any result with code 1 is read as an address pick, whose
        // extras carry the name, phone, address and address_id. The picked address then replaces
        // the pick prompt.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("xingming");// 名字
            String phone = bundle.getString("dianhua");// 电话
            String address = bundle.getString("dizhi");// 地址
            address_id = bundle.getString("address_id");
            select_tv.setVisibility(View.GONE);
            address_ll.setVisibility(View.VISIBLE);
            address_tv.setText(address);
            name_tv.setText(str);
            phone_tv.setText(phone);
        }
    }
    private void initBuyer(List<RefundDetail.DataBean.SellerAddressBean> buyer_address) {

    }
}
