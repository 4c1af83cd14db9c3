/*
 * Binds each order in the supplied list to a recycled row view, shows or hides the row's action
 * buttons from its show_* flags, and runs a countdown for the row's first haggle entry. Some
 * buttons open screens straight away. Others start a worker thread that calls a remote API and
 * sends the raw reply, tagged with a message code, to TaskHandler, which dismisses the wait dialog
 * and acts on that code. Two flows chain requests: certificate share data, then an ad image, then
 * a share popup; and a resale check, then resale details, then an edit screen. The rows share
 * order_id, shareModel1 and the countdown map, so their order of use matters.
 */
package com.quareto.sociax.myorder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.model.ZhuangshouStatus;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.myorder.model.OrderListDto;
import com.quareto.sociax.myorder.view.KanjiaFirstActivity;
import com.quareto.sociax.myorder.view.MyOrderDetailsActivity;
import com.quareto.sociax.pingjia.view.PingjiaShaidanActivity;
import com.quareto.sociax.returngoods.view.ReturnGoodsApplyActivity;
import com.quareto.sociax.returngoods.view.ReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListAdapter extends BaseAdapter {
    /**
     * Stored for callers through the two setters; getView invokes only clickListenner, from the
     * delete button.
     */
    public MyOrderListAdapter.OnCheckClickListenner checkClickListenner;
    public MyOrderListAdapter.OnCheckClickListenner checkClickListennerTwo;
    /**
     * May stay null; the delete click checks it and does nothing when it is unset.
     */
    public MyOrderListAdapter.OnDeleteClickListenner clickListenner;
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show on the next
     * notify and redraw; getReponses hands out the same instance.
     */
    private List<OrderListDto.ListBean> reponses;
    private RelativeLayout botRL;
    /**
     * Written by case 106 and read later by case 107, so the share popup always uses the most
     * recent certificate reply, whichever row started it.
     */
    private LiveShareModel shareModel1;
    /**
     * Replaced on every share, so it holds only the last popup shown.
     */
    private PopupWindowDingDang popup;
    private OrderListDto.ListBean listBean = new OrderListDto.ListBean();
    private SmallDialog smallDialog;
    private String handleType = "";
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * creates the adapter; every worker reply is handled there, which is why handleMessage may
     * touch views and start activities.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Shared by all rows. Each click handler sets it before starting a request. Cases 108, 109
     * and 1002 read the id carried in the reply's arg1, not this field.
     */
    private int order_id;
    /**
     * Maps a row's time TextView hash code to the timer that row is running, so a recycled row
     * finds and cancels its old timer before starting a new one.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * The wait dialog is created once here and reused by every request; the caller supplies botRL,
     * the anchor for the share popup.
     */
    public MyOrderListAdapter(Context context, List<OrderListDto.ListBean> reponses, RelativeLayout botRL) {
        smallDialog = new SmallDialog(context, "请稍等");
        this.botRL = botRL;
        this.context = context;
        this.reponses = reponses;
        countDownCounters = new SparseArray<CountDownTimer>();
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }


    public List<OrderListDto.ListBean> getReponses() {
        return reponses;
    }

    public void setOnCheckClickListenner(MyOrderListAdapter.OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnTwoCheckClickListenner(MyOrderListAdapter.OnCheckClickListenner checkClickListennerTwo) {
        this.checkClickListennerTwo = checkClickListennerTwo;
    }

    public void setOnDeleteClickListenner(MyOrderListAdapter.OnDeleteClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    /**
     * One handler serves all requests; msg.what picks the branch and, where set, arg1 carries the
     * order id the request was made for.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, including replies to requests that never showed the dialog,
            // so a wait dialog is closed before any branch runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Reply to getShareParam. Status 0 with non-empty data stores the model and
                // requests the ad list; any other status only shows the server message. A null
                // reply or bad JSON throws inside the try and is only printed.
                case 106:
                    try {
                        LiveShareModel liveShareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        shareModel1 = liveShareModel;
                        if (liveShareModel.getStatus() == 0) {
                            if (ObjectUtils.isNotEmpty(liveShareModel.getData())) {
                                getAdsImg(liveShareModel);
                            }
                        } else {
                            ToastUtils.showShort(liveShareModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getAdsImg. The popup takes the first ad of the list; an empty list or a
                // null reply throws inside the try, is printed, and no popup appears.
                case 107:
                    try {
                        List<AdsImgModel> adsImgModels = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        //分享弹框
                        popupwindowShare(shareModel1, adsImgModels.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to checkResale. Status 0 goes on to fetch resale details for the checked order.
                // Status 2 opens the goods preview with data as its id. Every other status only
                // shows the message.
                case 108:
                    try {
                        ZhuangshouStatus zshouStatus = JSON.parseObject(msg.obj.toString(), ZhuangshouStatus.class);
                        String message = zshouStatus.getMsg();
                        int status = zshouStatus.getStatus();
                        switch (status) {
                            case 0:
                                getOrderForResale(msg.arg1);
                                break;
                            case 2:
                                Intent intent = new Intent();
                                intent.setClass(context, ActivityShopDetailsPreview.class);
                                intent.putExtra("id", String.valueOf(zshouStatus.getData()));
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                                break;
                            default:
                                ToastUtils.showShort(message);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getOrderForResale. The parsed details are serialized back to JSON for
                // the edit screen, and the order id comes from arg1 rather than the shared field.
                case 109:
                    try {
                        //去转售填写信息
                        ZhuangshouDetails zshouDetails = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        Intent intent = new Intent(context, ZhuanShouEditActivity.class);
                        intent.putExtra("data", JSON.toJSONString(zshouDetails));
                        intent.putExtra("orderId", msg.arg1);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getAllMedalsing. Status 0 shows success and posts a
                // ShangeJiaEvent(true); status 1 shows failure; a null reply or any other status
                // shows nothing.
                case 328:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            if (status == 0) {
                                Toast.makeText(context, "取消订单成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            } else if (status == 1) {
                                Toast.makeText(context, "取消订单失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Reply to getAllMedals. Status values other than 0 and 1 show no toast.
                case 329:
                    if (msg.obj == null) {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            if (status == 0) {
                                Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            } else if (status == 1) {
                                Toast.makeText(context, "操作失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Reply to getHagglePageData. On status 0 the raw reply string, not the parsed
                // object, is passed as "data", and a ShangeJiaEvent(true) is posted after the
                // screen starts; an empty reply does nothing.
                case 1001:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            KanjiaDetailsDto kanjiaDetailsDto = JSON.parseObject(msg.obj.toString(), KanjiaDetailsDto.class);
                            if (ObjectUtils.isNotEmpty(kanjiaDetailsDto)) {
                                if (kanjiaDetailsDto.getStatus() == 0) {
                                    Intent intent = new Intent(context, KanjiaFirstActivity.class);
                                    intent.putExtra("data", msg.obj.toString());
                                    context.startActivity(intent);
                                    EventBus.getDefault().post(new ShangeJiaEvent(true));
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(kanjiaDetailsDto.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to startOrderHaggle. On status 0 only the order id from arg1 is passed on,
                // unlike case 1001, which passes the whole reply.
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody kanjiaDetailsDto = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(kanjiaDetailsDto)) {
                                if (kanjiaDetailsDto.getStatus() == 0) {
                                    Intent intent = new Intent(context, KanjiaFirstActivity.class);
                                    intent.putExtra("order_id", msg.arg1);
                                    context.startActivity(intent);
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(kanjiaDetailsDto.getMsg());
                                }
                            }
                        } else {
                            ToastUtils.showShort("操作失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Turns a count of seconds into " HH:MM:SS" with a leading space, folding days into the hour
     * count; for example 90061 gives day 1, hour 1, minute 1, second 1, then hour 25, so "
     * 25:01:01". Hours above 99 print with three or more digits. A negative input returns an empty
     * string.
     */
    private String getTime(long time) {

        String timeBack = "";
        if (time >= 0) {
            long day = time / (3600 * 24);
            long hour = (time - (3600 * 24 * day)) / 3600;
            long minute = (time - (3600 * 24 * day) - hour * 3600) / 60;
            long second = time - (3600 * 24 * day) - hour * 3600 - minute * 60;
            // Days are split off first only so the other fields can be computed; they are added
            // back here as hours.
            hour = day * 24 + hour;

            String dsplayhour = hour < 10 ? "0" + hour + "" : hour + "";
            String dsplayminute = minute < 10 ? "0" + minute + "" : minute + "";
            Log.i("andkkkk", "getTime: " + second);
            String dsplaysecond = second < 10 ? "0" + second + "" : second + "";
            timeBack = " " + dsplayhour + ":" + dsplayminute + ":" + dsplaysecond;
        }
        return timeBack;
    }

    /**
     * Standard holder pattern: a new row is inflated and its views are looked up once, while a
     * recycled row reuses the holder stored in its tag. Every listener is set again on each bind
     * so that a recycled row acts on its current order, not the one it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = null;
        MyOrderListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            contentView = View.inflate(parent.getContext(), R.layout.item_my_order_new, null);
            viewHolder = new MyOrderListAdapter.ViewHolder();
            viewHolder.iv = contentView.findViewById(R.id.iv);
            viewHolder.user_tv = contentView.findViewById(R.id.user_tv);
            viewHolder.status_tv = contentView.findViewById(R.id.status_tv);
            viewHolder.name_tv = contentView.findViewById(R.id.name_tv);
            viewHolder.chicung_tv = contentView.findViewById(R.id.chicung_tv);
            viewHolder.time_tv = contentView.findViewById(R.id.time_tv);
            viewHolder.kan_price_tv = contentView.findViewById(R.id.kan_price_tv);
            viewHolder.rl3 = contentView.findViewById(R.id.rl3);
            viewHolder.view = contentView.findViewById(R.id.view);
            viewHolder.bot_ll = contentView.findViewById(R.id.bot_ll);
            viewHolder.home_rl = contentView.findViewById(R.id.home_rl);
            viewHolder.rl1 = contentView.findViewById(R.id.rl1);
            viewHolder.zs_tv = contentView.findViewById(R.id.zs_tv);
            viewHolder.pj_tv = contentView.findViewById(R.id.pj_tv);
            viewHolder.zhengshu_tv = contentView.findViewById(R.id.zhengshu_tv);
            viewHolder.heji_tv = contentView.findViewById(R.id.heji_tv);
            viewHolder.kj_tv = contentView.findViewById(R.id.kj_tv);
            viewHolder.xq_tv = contentView.findViewById(R.id.xq_tv);
            viewHolder.shouhuo_tv = contentView.findViewById(R.id.shouhuo_tv);
            viewHolder.tui_tv = contentView.findViewById(R.id.tui_tv);
            viewHolder.zhifu_tv = contentView.findViewById(R.id.zhifu_tv);
            viewHolder.delete_tv = contentView.findViewById(R.id.delete_tv);
            contentView.setTag(viewHolder);
            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;
            viewHolder = (MyOrderListAdapter.ViewHolder) contentView.getTag();
        }


        // Captured as final so the click listeners and the timer below refer to this row's order.
        final OrderListDto.ListBean liveRoomReponse = reponses.get(position);
        final ViewHolder finalHolder = viewHolder;

        viewHolder.status_tv.setText(liveRoomReponse.getStatus_txt());
        viewHolder.user_tv.setText(liveRoomReponse.getSeller_name());
        viewHolder.name_tv.setText(liveRoomReponse.getGoods_title());
        Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(viewHolder.iv);
        viewHolder.chicung_tv.setText("尺寸：" + liveRoomReponse.getSpec_value());
        viewHolder.heji_tv.setText(liveRoomReponse.getTotal_money());

        int show_del = liveRoomReponse.getShow_del();
        int show_pay = liveRoomReponse.getShow_pay();
        int show_cert = liveRoomReponse.getShow_cert();
        int show_refund = liveRoomReponse.getShow_refund();
        int show_comment = liveRoomReponse.getShow_comment();
        int show_detail = liveRoomReponse.getShow_detail();
        int show_haggle = liveRoomReponse.getShow_haggle();
        int show_resale = liveRoomReponse.getShow_resale();
        int show_receive = liveRoomReponse.getShow_receive();

        List<OrderListDto.ListBean.HaggleBean> haggle = liveRoomReponse.getHaggle();

        // Current time in whole seconds, compared with the haggle end time, which is in seconds.
        long time = TimeUtils.getNowMills() / 1000;

        // Cleared first so a recycled row does not keep the countdown text of its previous order
        // when this order has no live haggle.
        viewHolder.time_tv.setText("");
        // Null when this TextView has never run a timer.
        CountDownTimer textStyleCountDownTimer = countDownCounters.get(viewHolder.time_tv.hashCode());

        // Only the first haggle entry is used; an empty or null list skips to the else branch,
        // which stops any timer this view was running.
        if (ObjectUtils.isNotEmpty(haggle)) {
            OrderListDto.ListBean.HaggleBean haggleBean = haggle.get(0);
            // Any positive is_over counts as finished, whatever the end time says.
            if (haggleBean.getIs_over() > 0) {
                if (ObjectUtils.isNotEmpty(textStyleCountDownTimer)) {
                    textStyleCountDownTimer.cancel();
                }
                viewHolder.time_tv.setText("砍价已结束");
            } else {
                if (ObjectUtils.isNotEmpty(haggleBean)) {
                    haggleBean.getCtime();
                    long etime = haggleBean.getEtime();
                    // Example: etime 125 seconds ahead of now gives l of about 125000 ms, and the
                    // first tick shows " 00:02:05" or one second less, because millisUntilFinished
                    // / 1000 truncates.
                    if (time < etime) {
                        Log.i("andkkkk", "getView: " + etime);
                        long l = etime * 1000 - TimeUtils.getNowMills();
                        if (textStyleCountDownTimer != null) {
                            textStyleCountDownTimer.cancel();
                        }
                        // Ticks once per second on the handler thread; the old timer is cancelled
                        // first, so it cannot keep writing into this reused TextView.
                        textStyleCountDownTimer = new CountDownTimer(l, 1000 * 1) {
                            public void onTick(long millisUntilFinished) {
                                finalHolder.time_tv.setText(getTime(millisUntilFinished / 1000));
                            }

                            public void onFinish() {
                                finalHolder.time_tv.setText("砍价已结束");
                            }
                        }.start();
                        // Replaces the map entry, so the map holds at most one timer per TextView.
                        countDownCounters.put(viewHolder.time_tv.hashCode(), textStyleCountDownTimer);

                    } else {
                        // Reached when the end time is now or past; the same ended text is shown
                        // as when is_over is set.
                        if (ObjectUtils.isNotEmpty(textStyleCountDownTimer)) {
                            textStyleCountDownTimer.cancel();
                        }
                        viewHolder.time_tv.setText("砍价已结束");
                    }
                    // kan_price_tv is set only on this branch, not when is_over is positive or
                    // when the haggle list is empty.
                    viewHolder.kan_price_tv.setText(haggleBean.getStatus_txt());
                }
            }
        } else {
            // With no haggle entry any timer left over from a recycled row is stopped, and time_tv
            // stays empty.
            if (ObjectUtils.isNotEmpty(textStyleCountDownTimer)) {
                textStyleCountDownTimer.cancel();
            }
        }
        // Each flag shows its button only for the exact value 1; 0 or any other value hides it
        // with GONE, so it takes no space.
        if (show_del == 1) {//是否显示删除
            viewHolder.delete_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete_tv.setVisibility(View.GONE);
        }

        if (show_pay == 1) {//是否显示 支付
            viewHolder.zhifu_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zhifu_tv.setVisibility(View.GONE);
        }
        if (show_refund == 1) {//是否显示  退款
            viewHolder.tui_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tui_tv.setVisibility(View.GONE);
        }
        if (show_resale == 1) {//是否显示 转售
            viewHolder.zs_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zs_tv.setVisibility(View.GONE);
        }
        if (show_comment == 1) {//是否显示 评价
            viewHolder.pj_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pj_tv.setVisibility(View.GONE);
        }

        if (show_cert == 1) {//是否显示 证书
            viewHolder.zhengshu_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zhengshu_tv.setVisibility(View.GONE);
        }

        if (show_receive == 1) {//是否显示 收货
            viewHolder.shouhuo_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shouhuo_tv.setVisibility(View.GONE);
        }

        if (show_detail == 1) {//是否显示  详情
            viewHolder.xq_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.xq_tv.setVisibility(View.GONE);
        }
        if (show_haggle == 1) {//是否显示  砍价
            viewHolder.kj_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.kj_tv.setVisibility(View.GONE);
        }

        // The divider and the haggle bar follow the presence of haggle data, not show_haggle.
        if (ObjectUtils.isNotEmpty(haggle)) {//是否显示  砍价
            viewHolder.view.setVisibility(View.VISIBLE);
            viewHolder.bot_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.bot_ll.setVisibility(View.GONE);
        }


        // Sets the shared order_id before the call, because startOrderHaggle takes its id from
        // that field.
        viewHolder.kj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_id = liveRoomReponse.getOrder_id();
                startOrderHaggle();
            }
        });


        // Opens a one-image viewer for the row's picture, with the index passed as the string "0".
        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> list = new ArrayList<>();
                ModelPhoto modelPhoto = new ModelPhoto();
                modelPhoto.setId(0);
                modelPhoto.setMiddleUrl(liveRoomReponse.getPic().getUrl());
                modelPhoto.setOriUrl(liveRoomReponse.getPic().getUrl());
                modelPhoto.setUrl(liveRoomReponse.getPic().getUrl());
                list.add(modelPhoto);
                intent.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) list);
                ImageSize imageSize = new ImageSize
                        (finalHolder.iv.getMeasuredWidth(),
                                finalHolder.iv.getMeasuredHeight());
                // Assigned to a static field before the screen starts, so the viewer reads the
                // size of the tapped thumbnail; a view that has not been measured gives 0 by 0.
                ActivityViewPager.imageSize = imageSize;
                context.startActivity(intent);
            }
        });

        // Opens the seller's page with the seller id as uid.
        viewHolder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SkipToActivity.class);
                intent.putExtra("uid", liveRoomReponse.getSeller_id());
                context.startActivity(intent);
            }
        });


        // Deletion is left to the owner of the listener, which receives this row's order and its
        // position.
        viewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    clickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        // Starts a refund request directly with no dialog or API call.
        viewHolder.tui_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(context, ReturnGoodsApplyActivity.class);
                intent.putExtra("order_sn", liveRoomReponse.getOrder_sn());
                intent.putExtra("order_id", liveRoomReponse.getOrder_id());
                intent.putExtra("seller_id", liveRoomReponse.getSeller_id());
                // The total_money extra is filled from getPrice(), not getTotal_money().
                intent.putExtra("total_money", liveRoomReponse.getPrice());
                intent.putExtra("title", "退款");
                context.startActivity(intent);

            }
        });


        // The receiving screen reads these exact keys; this path uses Goods_id and submit_time,
        // unlike the detail paths below.
        viewHolder.zhifu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyOrderDetailsActivity.class);
                intent.putExtra("newType", 1);
                intent.putExtra("Goods_id", liveRoomReponse.getGoods_id());
                intent.putExtra("go", true);
                intent.putExtra("order_sn", liveRoomReponse.getOrder_sn());
                intent.putExtra("order_id", liveRoomReponse.getOrder_id());
                intent.putExtra("submit_time", liveRoomReponse.getConfirm_time());
                context.startActivity(intent);
            }
        });


        // The resale flow: this click starts checkResale, whose reply as case 108 may chain to
        // getOrderForResale and then case 109.
        viewHolder.zs_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_id = liveRoomReponse.getOrder_id();
                checkResale(liveRoomReponse.getOrder_id());
            }
        });

        viewHolder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, PingjiaShaidanActivity.class);
                intent.putExtra("id", liveRoomReponse.getOrder_id());
                context.startActivity(intent);
            }
        });

        // Nothing is sent until the user confirms; the negative button has an empty handler.
        viewHolder.shouhuo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUpWindowAlertDialog.Builder closeBuilder = new PopUpWindowAlertDialog.Builder(context);
                closeBuilder.setMessage("确定要收货吗？", 15);
                closeBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //收货操作
                                handleType = "SUCCESS";
                                // handleType is passed as the third argument, named price in
                                // getAllMedals, so every confirmed receipt sends the same literal.
                                getAllMedals(liveRoomReponse.getOrder_sn(), liveRoomReponse.getOrder_id(), handleType);
                            }
                        });
                closeBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                closeBuilder.create();
            }
        });

        // The certificate flow: this reply arrives as case 106, which chains to getAdsImg and case
        // 107 before the share popup appears.
        viewHolder.zhengshu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_id = liveRoomReponse.getOrder_id();
                getShareParam(liveRoomReponse.getOrder_id());
            }
        });

        // Tapping the haggle bar does the same as kj_tv.
        viewHolder.bot_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_id = liveRoomReponse.getOrder_id();
                startOrderHaggle();
            }
        });

        // Order status 6 stops here with a toast before the click check or the refund check run.
        viewHolder.home_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳详情订单

                if (liveRoomReponse.getStatus() == 6) {
                    ToastUtils.showShort("交易已关闭");
                    return;
                }

                // When isFastClick returns false the tap is dropped with no message, unlike xq_tv,
                // which shows a toast.
                if (!LiveTimeUtil.isFastClick()) {
                    return;
                }

                // Orders whose status text names a refund go to the refund detail screen instead,
                // and this handler stops.
                if (toReturnGoods(liveRoomReponse)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, MyOrderDetailsActivity.class);
                // newType follows show_pay, so an order that can still be paid opens the details
                // screen in its pay mode.
                intent.putExtra("newType", show_pay == 1 ? 1 : 0);
                intent.putExtra("goods_id", liveRoomReponse.getGoods_id());
                intent.putExtra("status", "CONFIRMED");
                intent.putExtra("pay_time", liveRoomReponse.getReceive_time());
                intent.putExtra("confirm_time", liveRoomReponse.getConfirm_time());
                intent.putExtra("seller_id", liveRoomReponse.getSeller_id());
                intent.putExtra("is_auction", liveRoomReponse.getIs_auction());
                intent.putExtra("is_wares", liveRoomReponse.getIs_wares());
                intent.putExtra("is_dyw", liveRoomReponse.getIs_dyw());
                intent.putExtra("statusNew", liveRoomReponse.getStatus());
                intent.putExtra("order_id", liveRoomReponse.getOrder_id());


                context.startActivity(intent);
            }
        });

        // Differs from home_rl in three ways: there is no status 6 check, a blocked tap shows a
        // toast, and newType is always 0.
        viewHolder.xq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same throttle rule as home_rl, but the user is told why the tap was ignored.
                if (!LiveTimeUtil.isFastClick()) {
                    ToastUtils.showShort("请勿重复点击");
                    return;
                }
                if (toReturnGoods(liveRoomReponse)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, MyOrderDetailsActivity.class);
                intent.putExtra("goods_id", liveRoomReponse.getGoods_id());
                intent.putExtra("status", "CONFIRMED");
                intent.putExtra("pay_time", liveRoomReponse.getReceive_time());
                intent.putExtra("confirm_time", liveRoomReponse.getConfirm_time());
                intent.putExtra("seller_id", liveRoomReponse.getSeller_id());
                intent.putExtra("is_auction", liveRoomReponse.getIs_auction());
                intent.putExtra("is_wares", liveRoomReponse.getIs_wares());
                intent.putExtra("is_dyw", liveRoomReponse.getIs_dyw());
                intent.putExtra("statusNew", liveRoomReponse.getStatus());
                intent.putExtra("order_id", liveRoomReponse.getOrder_id());
                // Fixed at 0 here, so the details screen never opens in pay mode from this button.
                intent.putExtra("newType", 0);
                context.startActivity(intent);
            }
        });
        return contentView;
    }

    /**
     * Returns true after opening the refund detail screen when the status text contains the refund
     * word checked below, and false otherwise so the caller opens normal details. status_txt must
     * not be null, as contains is called on it directly. The extras use the same keys as the
     * normal detail path.
     */
    private boolean toReturnGoods(OrderListDto.ListBean liveRoomReponse) {
        String status_txt = liveRoomReponse.getStatus_txt();
        if (status_txt.contains("退款")) {
            Intent intent = new Intent(context, ReturnGoodsDetailsActivity.class);
            intent.putExtra("goods_id", liveRoomReponse.getGoods_id());
            intent.putExtra("status", "CONFIRMED");
            intent.putExtra("pay_time", liveRoomReponse.getReceive_time());
            intent.putExtra("confirm_time", liveRoomReponse.getConfirm_time());
            intent.putExtra("seller_id", liveRoomReponse.getSeller_id());
            intent.putExtra("is_auction", liveRoomReponse.getIs_auction());
            intent.putExtra("is_wares", liveRoomReponse.getIs_wares());
            intent.putExtra("is_dyw", liveRoomReponse.getIs_dyw());
            intent.putExtra("statusNew", liveRoomReponse.getStatus());
            intent.putExtra("order_id", liveRoomReponse.getOrder_id());
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    //砍价状态更新
    public void startOrderHaggle() {
        // Copies the shared field at call time, so a later click on another row cannot change the
        // id this request sends or the arg1 its reply carries.
        final int id = order_id;
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                msg.arg1 = id;
                String msg2 = null;
                try {
                    msg2 = new Api.Auction().startOrderHaggle(id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = msg2;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the wait dialog and replies as case 1001 without arg1. Any exception leaves obj null,
     * and case 1001 then does nothing.
     */
    public void getHagglePageData(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().getHagglePageData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The parameter shadows the order_id field, so this request uses the value passed in. On an
     * ApiException obj stays null, and case 106 only prints the resulting exception.
     */
    private void getShareParam(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String msg2 = null;
                try {
                    msg2 = new Api.Auction().getCertImage(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = msg2;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * The result arrives as case 108, which may go on to getOrderForResale using this argument,
     * carried in the reply's arg1.
     */
    private void checkResale(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 108;
                msg.arg1 = order_id;
                String msg2 = null;
                try {
                    msg2 = new Api.Auction().checkResale(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = msg2;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Sends a refund request with type "3" and a fixed reason string, using the third parameter as
     * its fourth argument, and replies as case 328. No wait dialog is shown.
     */
    public void getAllMedalsing(final String order_sn, final int order_id, final String price) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 328;
                try {
                    msg.obj = ((Quareto) context.getApplicationContext()).getShopApi().getDealWithRefound(order_id, order_sn, "3", price, "", "", "不喜欢/不想要");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * No dialog is shown. The result arrives as case 329. A thrown call leaves msg.obj null, and
     * case 329 then shows a failure toast.
     */
    public void getAllMedals(final String order_sn, final int order_id, final String price) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) context.getApplicationContext()).getShopApi().getOrderStatus(order_sn, order_id, "", price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Called from case 108 on the handler thread with the id from that reply's arg1, and passes it
     * on again in arg1 for case 109. A failed call sends a null obj, which case 109 only prints.
     */
    private void getOrderForResale(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                msg.arg1 = order_id;
                String msg2 = null;
                try {
                    msg2 = new Api.Auction().getOrderForResale(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = msg2;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    //广告位列表
    private void getAdsImg(final LiveShareModel liveShareModel) {
        // The liveShareModel parameter is not read here; case 107 takes the share data from
        // shareModel1, which case 106 set just before calling this.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String msg2 = null;
                try {
                    msg2 = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = msg2;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the share popup from the model's data and the ad's image URL and shows it at the
     * bottom, anchored to botRL from the constructor.
     */
    private void popupwindowShare(LiveShareModel liveShareModel, AdsImgModel imgModel) {
        liveShareModel.getParam();
        popup = new PopupWindowDingDang(context, "", liveShareModel.getData(), imgModel.getUrl());
        popup.showBottom(botRL);
    }

    /**
     * Holds a row's views, found once in getView and kept in the row's tag; only the fields that
     * getView assigns are set.
     */
    public class ViewHolder {
        public ImageView iv;
        public TextView user_tv;
        public TextView status_tv;
        public TextView delete_tv, zhifu_tv, tui_tv, shouhuo_tv, xq_tv, kj_tv, heji_tv, zhengshu_tv, pj_tv, zs_tv,
                weiguang_tv, chicung_tv, name_tv, tv6, jieshu_tv, time_tv, kan_price_tv;
        public RelativeLayout rl3;
        public TextView tv_delete, tv_shangjia, tv_mark_up, tv_btn,
                tv_edit, tv_connect, tv_xiajia, tv_current,
                tv_asking_price, tv_right_price;
        private View view;
        private LinearLayout bot_ll;
        private RelativeLayout home_rl;
        private RelativeLayout rl1;
    }

    /**
     * Receives the order bound to the row and that row's position in the list.
     */
    public interface OnCheckClickListenner {
        void onClick(OrderListDto.ListBean reponse, int position);
    }

    /**
     * Receives the row's order and position when its delete button is tapped; any deletion or list
     * refresh is up to the implementer.
     */
    public interface OnDeleteClickListenner {
        void onClick(OrderListDto.ListBean reponse, int position);
    }
}
