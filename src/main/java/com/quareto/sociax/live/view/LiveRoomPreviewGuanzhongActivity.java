/*
 * Shows a preview page for one live room whose id arrives in the "id" intent extra. Each server
 * request runs on a new thread and posts a Message to TaskHandler, and the message's what code
 * picks the branch that runs on the main thread. Branch 819 fills the page and starts a countdown,
 * 106 stores share data and starts the 107 ads request, and 107 opens the share popup. The waiting
 * dialog is shown before each request and dismissed on every reply, and the countdown timer is
 * cancelled in onDestroy.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.RoomForcastDto;
import com.quareto.sociax.live.util.PopupWindowLiveNew;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

/**
 * 直播间  预展
 */
public class LiveRoomPreviewGuanzhongActivity extends BaseActivity {
    private ImageView imageView;
    private RoundImageView image_sign;
    private RelativeLayout bottom_rl;
    private TextView name_tv,city_tv,title_tv,redu_tv,status_tv;
    private TextView time_tv1,time_tv2,time_tv3,time_tv4;
    private String cover_url;
    private PopupWindowLiveNew popup;
    private int room_id;
    private int uid;
    private LiveShareModel shareModel1;
    private SmallDialog smallDialog;
    private int roomId;
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler binds
     * to the main looper and its branches may update views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private RelativeLayout kaibo_rl;
    private CountDownTimer countDownTimer;


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed on every reply; in the 106 branch getAdsImg shows it again right away, so
            // it stays up across the whole share chain.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 106:
                    try {
                        // If the request threw, msg.obj is null and toString throws; the catch
                        // only logs it, so the share chain stops without a message.
                        LiveShareModel data = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        // Kept in a field because the 107 reply, which arrives later, needs it to
                        // build the popup.
                        shareModel1 = data;
                        getAdsImg(data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    //获取广告图
                    try {
                        // A null reply or an empty list gives a null ad, and only the first ad is
                        // used; popupwindowShare then passes an empty image URL.
                        List<AdsImgModel> data = ObjectUtils.isNotEmpty(msg.obj) ? JSON.parseArray(msg.obj.toString(), AdsImgModel.class) : null;
                        popupwindowShare(shareModel1, ObjectUtils.isNotEmpty(data) ? data.get(0) : null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 819:
                    //获取直播间预展信息
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            RoomForcastDto pe = JSON.parseObject(msg.obj.toString(), RoomForcastDto.class);
                            // A break here leaves the switch, so an empty list shows the toast and
                            // nothing else on the page changes.
                            if (ObjectUtils.isEmpty(pe.getData())) {
                                ToastUtils.showShort("没有更多了");
                                break;
                            }
                            RoomForcastDto.DataBean dataBean = pe.getData().get(0);
                            RoomForcastDto.DataBean.UserBean user = dataBean.getUser();
                            //主播名字
                            String name = user.getUsername();
                            //主播头像
                            String face = user.getFace();
                            //封面图
                            cover_url = dataBean.getCover_url();
                            //标题
                            String title = dataBean.getTitle();
                            //地区
                            String city_names = dataBean.getCity_names();
                            room_id = dataBean.getRoom_id();
                            //主播id
                            uid = user.getUid();
                            int cover_width = dataBean.getCover_width();
                            int cover_height = dataBean.getCover_height();
                            Glide.with(LiveRoomPreviewGuanzhongActivity.this).load(cover_url).into(imageView);
                            Picasso.with(LiveRoomPreviewGuanzhongActivity.this).load(face).into(image_sign);
                            city_tv.setText(city_names);
                            name_tv.setText(name);
                            title_tv.setText(title);
                            //时间
                            long stime = dataBean.getStime() * 1000;
                            long now = TimeUtils.getNowMills();
                            long etime = dataBean.getEtime() * 1000;
                            String s2 = TimeUtils.millis2String(etime, "yyyy-MM-dd HH:mm");
                            String time;
                            // Three states come from the start and end times: before the start
                            // shows 预展 with the start time, between start and end inclusive shows
                            // 直播中 with the end time, and after the end shows 已结束 with the start
                            // time.
                            if (stime > now) {
                                 time = TimeUtils.millis2String(stime, "yyyy-MM-dd HH:mm");
                                status_tv.setText("预展");
                                status_tv.setBackgroundResource(R.drawable.shape_live_status);
                            }else if (stime<=now && now<=etime){
                                time = TimeUtils.millis2String(etime, "yyyy-MM-dd HH:mm");
                                status_tv.setText("直播中");
                                status_tv.setBackgroundResource(R.drawable.shape_live_status2);
                            }else {
                                 time = TimeUtils.millis2String(stime, "yyyy-MM-dd HH:mm");
                                status_tv.setText("已结束");
                                status_tv.setBackgroundResource(R.drawable.shape_live_status3);
                            }
                            redu_tv.setText(time);
                            //距开始的毫秒数
                            long i = (stime - TimeUtils.getNowMills());
                            // A negative value, once the start has passed, makes CountDownTimer
                            // finish at once without ticking, so the countdown views keep their
                            // layout text.
                            daojishi(i);
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_preview_guanzhong);
        initView();
        initData();
        initListenner();
    }

    /**
     * 获取直播间预展信息
     */
    public void getAllMedals() {
        // initData creates the dialog before calling this, so on the first load it is shown.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The request runs off the main thread; its result travels back only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    // If the call throws, obj stays null and the 819 branch shows the 没有更多了 toast.
                    message.obj = new Api.Auction().getRoomForcast(roomId);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(message);

            }
        }).start();
    }

    private void initListenner() {
        // uid is 0 until the 819 reply has set it from the room's host.
        image_sign.setOnClickListener((v) -> {
            Intent intent = new Intent(LiveRoomPreviewGuanzhongActivity.this, SkipToActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
        });

        // Starts the share chain: share parameters first, then the ad image, then the popup.
        kaibo_rl.setOnClickListener((v) -> {
            //分享
            getShareParam();
        });
        findViewById(R.id.back_iv).setOnClickListener((v)->{
            finish();
        });
    }

    private void initData() {
        // Created before getAllMedals, which only shows the dialog when it exists.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        getAllMedals();
    }

    private void initView() {
        // Defaults to 0 when the extra is absent, and that 0 is then sent with every request.
        roomId = getIntent().getIntExtra("id", 0);
        imageView = findViewById(R.id.iv);
        image_sign = findViewById(R.id.user_iv);
        bottom_rl = findViewById(R.id.bottom_rl);
        name_tv = findViewById(R.id.name_tv);
        city_tv = findViewById(R.id.city_tv);
        title_tv = findViewById(R.id.title_tv);
        status_tv = findViewById(R.id.status_tv);
        redu_tv = findViewById(R.id.redu_tv);
        time_tv1 = findViewById(R.id.time_tv1);
        time_tv2 = findViewById(R.id.time_tv2);
        time_tv3 = findViewById(R.id.time_tv3);
        time_tv4 = findViewById(R.id.time_tv4);
        kaibo_rl = findViewById(R.id.kaibo_rl);
    }



    /**
     * 获取分享透传参数
     */
    private void getShareParam() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 106;
                try {
                    // Only ApiException is caught here; on it obj stays null, and the 106 branch's
                    // parse fails and is logged.
                    message.obj = new Api.Auction().getShareParam(String.valueOf(roomId));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void getAdsImg(LiveShareModel data) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 107;
                try {
                    message.obj = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 分享弹窗
     */
    private void popupwindowShare(LiveShareModel data, AdsImgModel imgDto) {
        // param and its fields come from the 106 reply; a null or empty image is replaced with an
        // empty string before the popup gets it.
        LiveShareModel.ParamBean param = data.getParam();
        String img = param.getImg();
        if (StringUtils.isEmpty(img)){
            img = "";
        }
        // cover_url is whatever the 819 reply set, or null if the room info has not loaded yet.
        popup = new PopupWindowLiveNew(this, param.getUrl(), param.getTitle(), img, roomId, data.getData(), imgDto == null ? "" : imgDto.getUrl(), cover_url, 1);
        popup.showBottom(bottom_rl);
    }

    /**
     * 倒计时
     * @param time 秒
     */
    private String getTime(long time) {
        // A negative count returns early and leaves the four labels unchanged.
        if (time < 0)
            return "";

        //天
        long day_all = time / (60 * 60 * 24);
        // Splits the seconds by place value; for 90061 s, 1 day leaves 3661, 1 hour leaves 61, and
        // 1 minute leaves 1 second.
        long day_yu = time - 60 * 60 * 24 * day_all;
        //小时
        long hour_all = day_yu / (60 * 60);
        long hour_yu = day_yu - 60 * 60 * hour_all;
        //分钟
        long min_all = (hour_yu / (60));
        long min_yu = hour_yu - 60 * min_all;
        //秒
        long sec_all = min_yu;
        // The four labels show days, hours, minutes and seconds without zero padding.
        time_tv1.setText(day_all + "");
        time_tv2.setText(hour_all + "");
        time_tv3.setText(min_all + "");
        time_tv4.setText(sec_all + "");
        String str = "距结束：" + day_all + "天" + hour_all + "时" + min_all + "分" + sec_all + "秒";
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the views of a destroyed activity.
        if (ObjectUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
    }

    /**
     * 倒计时
     */
    private void daojishi(long i) {
        // Ticks every 1000 ms, counting down the milliseconds left until the start time.
        countDownTimer = new CountDownTimer(i, 1000) {
            //每隔1秒回调一次onTick()方法
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5999 ms remaining shows as 5 seconds.
                getTime(millisUntilFinished / 1000);
            }

            //倒计时完成后回调
            @Override
            public void onFinish() {
            }
        }.start();
    }
}
