/*
 * Shows one live-room preview, identified by the "id" intent extra, and runs a countdown to its
 * start. Every network call runs on a new Thread and posts a Message to mHandler. The message's
 * what code picks the TaskHandler branch: 819 is the forecast, 101 closes the room, 106 fetches
 * share parameters and 107 fetches ad images. The 819 branch fills the views and sets uid,
 * cover_url and date, so clicks handled before it use those fields' defaults. Sharing is a chain:
 * 106 stores its model in shareModel1 and requests ad images, then 107 combines that stored model
 * with the first image to open the share popup.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.RoomForcastDto;
import com.quareto.sociax.live.util.PopupWindowLiveNew;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

/**
 * 直播预展详情
 */

public class LiveRoomPreviewZhuboActivity extends BaseActivity {

    private ImageView imageView;
    private RoundImageView image_sign;
    private TextView name_tv;
    private TextView city_tv;
    private TextView title_tv;
    private RelativeLayout bottom_rl;
    private TextView new_tv1;
    private TextView new_tv2;
    private TextView new_tv3;
    private TextView new_tv4;
    /**
     * Room id read in initView, defaulting to 0 when the extra is missing; the forecast, close and
     * share-parameter requests use it, and it is passed to the share popup.
     */
    private int id;
    /**
     * Shown by each request method and dismissed at the top of every handled message; the request
     * methods skip showing it while it is still null.
     */
    private SmallDialog smallDialog;
    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Holds the parsed 106 response until the 107 reply arrives, because the 107 branch reads the
     * model from here.
     */
    private LiveShareModel shareModel1;
    private PopupWindowLiveNew popup;
    private TextView redu_tv;
    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep writing into the four time
     * views.
     */
    private CountDownTimer countDownTimer;
    private TextView time_tv1;
    private TextView time_tv2;
    private TextView time_tv3;
    private TextView time_tv4;
    /**
     * Start time formatted as yyyy-MM-dd HH:mm by the 819 branch and inserted into both
     * confirmation dialogs.
     */
    private String date;
    private String cover_url;
    /**
     * Uid of the room's user from the forecast; it stays 0 until the 819 reply is handled.
     */
    private int uid;

    /**
     * initView must run first so id is read before initData starts the forecast request; the reply
     * is handled on the main thread, so it cannot arrive before the listeners attached afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_preview_zhubo);
        initView();
        initData();
        initListenner();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Requests the room forecast for id on a worker thread; if the call throws, msg.obj stays null
     * and the 819 branch shows the empty-result toast.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getRoomForcast(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Sends the close request for id as message 101; the 101 branch handles both the reply and a
     * null body.
     */
    public void roomClose() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                try {
                    msg.obj = new Api.Auction().roomClose(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    private void initListenner() {
        image_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SkipToActivity with the user's uid, which is still 0 if the forecast has
                // not been handled yet.
                startActivity(new Intent(LiveRoomPreviewZhuboActivity.this, SkipToActivity.class).putExtra("uid", uid));
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.kaibo_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the share chain: the 106 reply triggers getAdsImg, and the 107 reply
                // opens the popup.
                getShareParam();
            }
        });
        new_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LiveRoomPreviewZhuboActivity.this, MeiripaiActivity.class);
                startActivity(intent);
            }
        });
        new_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder =
                        new PopUpWindowAlertDialog.Builder(LiveRoomPreviewZhuboActivity.this);
                // Before the forecast arrives, date is null, so the message reads "null" in place
                // of the time.
                builder.setMessage("您确定要关闭"+date+"的直播预展吗？", 18);
                builder.setTitle(null, 0);
                // The negative handler is empty, so choosing it triggers no request.
                builder.setNegativeButton("我再想想",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.setPositiveButton("确定关闭",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive choice sends the close request; its reply may
                                // finish this activity.
                                roomClose();
                            }
                        });
                builder.create();
            }
        });
        new_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens LiveRoomPreviewActivity with no extras.
                intent.setClass(LiveRoomPreviewZhuboActivity.this, LiveRoomPreviewActivity.class);
                startActivity(intent);
            }
        });
        new_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder =
                        new PopUpWindowAlertDialog.Builder(LiveRoomPreviewZhuboActivity.this);
                builder.setMessage("您已经申请了"+date+"的直播预展，是否要立即开始直播？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("我再想想",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.setPositiveButton("立即开播",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Opens LiveRoomNowLiveActivity without passing id or any other
                                // extra.
                                intent.setClass(LiveRoomPreviewZhuboActivity.this, LiveRoomNowLiveActivity.class);
                                startActivity(intent);
                            }
                        });
                builder.create();
            }
        });
    }
    /**
     * Takes whole seconds and splits them into days, hours, minutes and seconds, e.g. 90061 gives
     * 1 day (90061/86400), 1 hour (3661/3600), 1 minute (61/60) and 1 second. It writes the four
     * parts into time_tv1..4 and also returns a text form. A negative value leaves the views
     * unchanged and returns "".
     */
    private String getTime(long time) {
        if (time >= 0) {
            long day = time / (24 * 3600);
            long hour = time % (24 * 3600) / 3600;
            long minute = time % 3600 / 60;
            long second = time % 60;

            time_tv1.setText(day + "");
            time_tv2.setText(hour + "");
            time_tv3.setText(minute + "");
            time_tv4.setText(second + "");
            String countTime = "距结束："+day + "天" + hour + "时" + minute + "分" + second + "秒";
            return countTime;
        }
        return "";
    }
    private void  daojishi(long time){
        // time is in milliseconds and ticks come every 1000 ms; each tick truncates the remaining
        // time to whole seconds before getTime formats it.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getTime(millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void initData() {
        // Created before getAllMedals so the first request can show it; touches outside cannot
        // cancel it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }
    private void initView() {
        //直播间id
         id = getIntent().getIntExtra("id", 0);
        imageView = (ImageView) findViewById(R.id.iv);
        image_sign = (RoundImageView) findViewById(R.id.user_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        city_tv = (TextView) findViewById(R.id.city_tv);//城市
        title_tv = (TextView) findViewById(R.id.title_tv);
        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
        new_tv1 = (TextView) findViewById(R.id.new_tv1);
        new_tv2 = (TextView) findViewById(R.id.new_tv2);
        new_tv3 = (TextView) findViewById(R.id.new_tv3);
        new_tv4 = (TextView) findViewById(R.id.new_tv4);
        redu_tv = (TextView) findViewById(R.id.redu_tv);
        time_tv1 = (TextView) findViewById(R.id.time_tv1);
        time_tv2 = (TextView) findViewById(R.id.time_tv2);
        time_tv3 = (TextView) findViewById(R.id.time_tv3);
        time_tv4 = (TextView) findViewById(R.id.time_tv4);
    }

    /**
     * 获取分享地址，标题，配图
     */
    private void getShareParam() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Posts 106 with the response string, or with null if the call throws; a null then makes
        // toString throw in the handler, where it is caught, so the share chain just stops.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 106;
                String s = null;
                try {
                    s = new Api.Auction().getShareParam(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 获取分享用的底图
     */
    private void getAdsImg(final LiveShareModel shareModel) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Posts 107 with the ad-image JSON, or null on ApiException; the popup later takes its
        // share model from shareModel1, not from the parameter.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 107;
                String s = null;
                try {
                    s = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void popupwindowShare(LiveShareModel bean, AdsImgModel imgModel) {
        LiveShareModel.ParamBean param = bean.getParam();
        String url = param.getUrl();
        String title = param.getTitle();
        String content = param.getImg();
        // A missing image becomes "" so the popup never receives null for it.
        if (StringUtils.isEmpty(content))content = "";
        // cover_url comes from the forecast and is null if sharing starts before the 819 reply is
        // handled.
        popup = new PopupWindowLiveNew(LiveRoomPreviewZhuboActivity.this,url,title,content,
                id,bean.getData(),imgModel.getUrl(),cover_url,1);
        // Anchored to bottom_rl through showBottom.
        popup.showBottom(bottom_rl);
    }
    /**
     * An inner Handler subclass that keeps a reference to the activity; the lint warning about
     * this is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message; in the share chain, getAdsImg shows the dialog again
            // right after the 106 branch.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 107: {
                    try {
                        // Only the first ad image is used; an empty list makes get(0) throw, which
                        // is caught, so no popup appears.
                        List<AdsImgModel> adsImgModel = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        popupwindowShare(LiveRoomPreviewZhuboActivity.this.shareModel1,adsImgModel.get(0));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 106: {
                    try {
                        // Stored before getAdsImg is called, so shareModel1 is set by the time the
                        // 107 reply is handled.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        LiveRoomPreviewZhuboActivity.this.shareModel1 = shareModel;
                        getAdsImg(shareModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 819: {
                    try {
                        // A null obj means the request threw, and the else branch shows the "no
                        // more" toast.
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            RoomForcastDto roomForcastDto = JSON.parseObject(msg.obj.toString(), RoomForcastDto.class);
                            // Only the first forecast entry is shown; an empty list throws here
                            // and is caught, leaving the views unfilled.
                            RoomForcastDto.DataBean dataBean = roomForcastDto.getData().get(0);
                            RoomForcastDto.DataBean.UserBean user = dataBean.getUser();
                            String username = user.getUsername();
                            String face = user.getFace();
                            uid=user.getUid();
                            cover_url = dataBean.getCover_url();
                            String title = dataBean.getTitle();
                            String city_names = dataBean.getCity_names();
                            int cover_width = dataBean.getCover_width();
                            int cover_height = dataBean.getCover_height();
                            int windowWidth = UnitSociax.getWindowWidth(LiveRoomPreviewZhuboActivity.this);
                            Glide.with(LiveRoomPreviewZhuboActivity.this)
                                    .load(cover_url)
                                    .into(imageView);
                            // The avatar loads through Picasso, while the cover above uses Glide.
                            Picasso.with(LiveRoomPreviewZhuboActivity.this).load(face).into(image_sign);
                            city_tv.setText(city_names);
                            name_tv.setText(username);
                            title_tv.setText(title);

                            // Start time comes in seconds and is scaled to milliseconds. The
                            // countdown length is start minus now: a start two hours ahead gives
                            // about 7,200,000 ms, shown as 0 days and about 2 hours. A start
                            // already past gives a negative length, which getTime ignores.
                            long stime = dataBean.getStime()*1000;
                            long dqtime = TimeUtils.getNowMills();
                            dataBean.getEtime();
                            date = TimeUtils.millis2String(stime, "yyyy-MM-dd HH:mm");
                            // redu_tv shows the formatted start time.
                            redu_tv.setText( date);
                            daojishi(stime-dqtime);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 101: {
                    try {
                        // A null or unparsable body is caught, and the user sees a failure toast.
                        ReposnseBody b = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        String black;
                        // Status 0 means success: the activity finishes and the fixed success text
                        // is shown. Any other status shows the server's message and keeps the
                        // activity open.
                        if (b.getStatus() == 0) {
                            finish();
                            black = "成功";
                        } else {
                            black = b.getMsg();
                        }
                        ToastUtils.showToast(black);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("关闭失败，请重试");
                    }
                    break;
                }
            }
        }
    }

}
