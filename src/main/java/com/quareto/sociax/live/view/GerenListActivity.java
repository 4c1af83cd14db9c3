/*
 * Shows one seller's auction room for the category id `cid` taken from the launching intent: a
 * header built from the first category entry, and a two-column grid of auction items that grows
 * page by page. Each network call (list, apply check, share poster) runs on a new background
 * thread and posts a `Message` with a `what` code to `mHandler`, which runs on the main thread,
 * hides the wait dialog and updates the views. Pull-down reloads from page 1, and pull-up asks for
 * the next page. The header also drives a one-second `Timer` countdown while the auction is live.
 * The follow button goes through `UserHomePresenter`, which answers through the `IUserHomeView`
 * callbacks.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.GerenListAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.SoloAuctionListDto;
import com.quareto.sociax.live.util.PopWindowZhuangchang;
import com.quareto.sociax.share.view.MyAuctionActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.SoloLogDto;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.YqPosterDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GerenListActivity extends BaseActivity implements IUserHomeView {
    /**
     * View references filled in `initView`; the listeners and handler cases use them only after
     * `onCreate` has run that method.
     */
    private TextView status_one_tv, my_tv, gengduo_tv, shenqing_tv, image_guanzhu, title_tv, time_tv, new_ll_name_tv, status_tv, chujia_tv, baozheng_tv, paipingshu_tv, wei_tv, main_status_tv;
    private RelativeLayout share_rl;
    private UserHomePresenter mPrenster;
    private LinearLayout bot_ll;
    /**
     * Created during field initialisation, which happens on the main thread, so the no-argument
     * `Handler` binds to the main looper and every result is handled on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private RecyclerView recycler_list;
    /**
     * Current page number, starting at 1; pull-down resets it, pull-up increments it, and a null
     * list response rolls an increment back.
     */
    private int pg = 1;
    private PullToRefreshScrollView pull_scrollview;
    private Quareto app;
    private RelativeLayout second_rl;
    /**
     * Category id from the intent extra "cid"; it defaults to 0 when the extra is absent and is
     * sent with every list and poster request.
     */
    private int cid;
    private RoundImageView roundImageView;
    /**
     * Single user model reused for follow and blacklist calls; its uid and name are copied from
     * the header data just before each call.
     */
    private ModelUser user = new ModelUser();
    private String uname;
    private int uid;
    /**
     * Accumulates the items of every page loaded since the last pull-down; each response rebuilds
     * the adapter from the whole list.
     */
    private List<MainTuijianAuctionList.ListBean> newList = new ArrayList<>();
    private String url, title;
    private ImageView pic_iv;
    private PopWindowZhuangchang popup;
    private SmallDialog smallDialog;
    private Timer timer;
    /**
     * Set in `onDestroy` so that a result posted by a still-running background thread after the
     * queue was cleared is ignored.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: `initView` reads `cid` and binds views, `initData` creates the dialog and
        // starts the first fetch using `cid`, and `initListenner` sets `app`, which the click
        // handlers need.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_list);
        mPrenster = new UserHomePresenter(this, this);
        initView();
        initData();
        initListenner();
    }

    /**
     * Asks the server whether the user may apply, and the result arrives as message 1003; any
     * exception leaves `msg.obj` null, which that case ignores.
     */
    public void shenQing() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    msg.obj = new Api.Auction().checkSoloAdd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the share poster data for this category and posts it as message 1004; only
     * `ApiException` is caught here.
     */
    private void getXCXPosterEwm() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String s = null;
                try {
                    s = new Api.Auction().getXCXPosterEwm("15", "0", cid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        app = (Quareto) getApplicationContext();

        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();

            }
        });

        // `Mode.BOTH` from `initView` enables both gestures; the list is cleared before a reload
        // so the new first page replaces the old items rather than adding to them.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pg = 1;
                newList.clear();
                getSoloAuctionList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pg += 1;
                getSoloAuctionList();
            }
        });

        my_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is logged in, the login screen is opened with request code 1; the
                // same fallback is used by the apply and follow buttons.
                if (app.HasLoginUser()) {
                    //我的独家房间
                    Intent intent = new Intent(GerenListActivity.this, MyAuctionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GerenListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        gengduo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenListActivity.this, ActivityHome.class);
                intent.putExtra("auction", true);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so going back from the
                // home screen does not return to this auction room.
                finish();
            }
        });
        shenqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    shenQing();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GerenListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    // Disabled so repeated taps cannot send duplicate requests; `setUserFollow`
                    // enables it again unless it reports type -1. Before the first list response,
                    // `uid` is still 0 and `uname` is null.
                    v.setClickable(false);
                    user.setUid(uid);
                    user.setUserName(uname);
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {//没有被加入黑名单则进行关注操作
                        mPrenster.postUserFollow(user);
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(GerenListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }


            }
        });
        second_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenListActivity.this, SkipToActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("uname", uname);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The dialog must exist before `getSoloAuctionList`, which shows it; it is never set back
        // to null, so later checks on it always pass.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    private void initView() {
        status_one_tv=findViewById(R.id.status_one_tv);
        gengduo_tv = findViewById(R.id.gengduo_tv);
        my_tv = findViewById(R.id.my_tv);
        shenqing_tv = findViewById(R.id.shenqing_tv);
        share_rl = findViewById(R.id.share_rl);
        bot_ll = findViewById(R.id.bot_ll);
        image_guanzhu = findViewById(R.id.image_guanzhu);
        second_rl = findViewById(R.id.second_rl);
        recycler_list = findViewById(R.id.recycler_list);
        pull_scrollview = findViewById(R.id.pull_refresh_list);
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        roundImageView = findViewById(R.id.new_iv);
        pic_iv = findViewById(R.id.pic_iv);

        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
        new_ll_name_tv = findViewById(R.id.new_ll_name_tv);
        status_tv = findViewById(R.id.status_tv);
        baozheng_tv = findViewById(R.id.baozheng_tv);
        paipingshu_tv = findViewById(R.id.paipingshu_tv);
        chujia_tv = findViewById(R.id.chujia_tv);
        wei_tv = findViewById(R.id.wei_tv);
        main_status_tv = findViewById(R.id.main_status_tv);

        Intent intent = getIntent();
        cid = intent.getIntExtra("cid", 0);


    }

    /**
     * Reads `pg` and `cid` on the worker thread at the moment the request is made; an exception
     * leaves `msg.obj` null, which the 1001 case treats as a failed page.
     */
    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().getSoloAuctionList(pg, cid);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(timer)){
            timer.cancel();
        }
        destroyed = true;
        // Drops any queued results; together with `destroyed` this keeps late messages from
        // touching views of a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.dismiss();
        }
    }

    /**
     * Inner, non-static handler holding a reference to the activity; the lint warning is
     * suppressed, and `onDestroy` clears its queue instead.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            // Every result, of any kind, ends the wait shown by the request that produced it.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1002:

                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            ObjectUtils.isNotEmpty(JSON.parseArray(msg.obj.toString(), SoloLogDto.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("没有更多了");
                    }

                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                        // Ends the pull-to-refresh animation; because the dialog is created before
                        // the first fetch, this runs for every list response.
                        pull_scrollview.onRefreshComplete();
                    }
                    if (msg.obj != null) {

                        try {
                            SoloAuctionListDto soloAuctionListDto = JSON.parseObject(msg.obj.toString(), SoloAuctionListDto.class);
                            List<SoloAuctionListDto.CategoryBean> category = soloAuctionListDto.getCategory();

                            List<MainTuijianAuctionList.ListBean> list = soloAuctionListDto.getList();
                            if (ObjectUtils.isNotEmpty(category)) {
                                // Only the first category entry is used for the header, and a
                                // response with no categories leaves the header as it was.
                                renderFirstUi(category);
                            }

                            if (ObjectUtils.isNotEmpty(list)) {
                                newList.addAll(list);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast("没有更多了");
                            }

                            // The adapter is rebuilt from all accumulated items, so page 3 shows
                            // pages 1 to 3.
                            setAuctionAdapter(newList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (pg > 1) {
                        // A failed page request undoes the pull-up increment so the next pull asks
                        // for the same page again; pg never drops below 1.
                        pg -= 1;
                    }
                    break;
                case 1003:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());

                            int status = object.getInt("status");
                            String messag = object.getString("msg");
                            // Status 0 opens the application form; any other value shows the
                            // server's message text as a long toast. A missing "status" or "msg"
                            // key throws `JSONException` and shows nothing.
                            if (status == 0) {
                                //状态为 0 去申请
                                Intent intent = new Intent(GerenListActivity.this, GerenShenqingActivity.class);
                                startActivity(intent);

                            } else if (status > 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(messag);
                            } else {

                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(messag);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    try {
                        // A null poster result throws inside this try and is caught, so no popup
                        // appears.
                        YqPosterDto yqPosterDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);

                        String data = yqPosterDto.getData();
                        YqPosterDto.AdsBean ads = yqPosterDto.getAds();
                        YqPosterDto.PosterBean poster = yqPosterDto.getPoster();

                        popup = new PopWindowZhuangchang(GerenListActivity.this, poster.getUrl(), poster.getTitle(), cid, ads.getUrl(), poster.getTitle2(), poster.getTitle3(), poster.getTitle4(), data, 1);

                        // The popup is anchored to the bottom bar layout.
                        popup.showBottom(bot_ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list) {
        GerenListAdapter mAdapter = new GerenListAdapter(this, list);
        // Two vertical columns; vertical scrolling is turned off so that the outer pull-to-refresh
        // scroll view does all the scrolling and the pull gestures still reach it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        recycler_list.setLayoutManager(staggeredGridLayoutManager);
        //设置Adapter
        recycler_list.setAdapter(mAdapter);
    }

    /**
     * 设置关注相关信息
     *
     * @param isConcern true 已经关注  false 没有关注
     */
    private void setConcern(boolean isConcern) {
        // The followed style uses grey 13sp text, and the not-followed style uses white 14sp text
        // with a different background.
        if (isConcern) {
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
            image_guanzhu.setBackgroundResource(R.drawable.shape_zc_yiguanzhu);

        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.white));
            image_guanzhu.setTextSize(14);
            image_guanzhu.setBackgroundResource(R.drawable.shape_yishukongjian);
        }
    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void loadUserInfoError(String message) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    @Override
    public void setUserBlackList(boolean isInBlackList, boolean isSuccess) {

    }

    @Override
    public void setUserFollow(int type, boolean isFollow) {
        // Type -1 keeps the button disabled after a tap; any other type makes it tappable again.
        if (type != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollow);
        setConcern(user.isFollowed());
        //通知列表修改关注状态
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        // Other screens listening for this action receive the user's uid and follow state as 1 or
        // 0, so their lists can show the same follow state.
        intent.putExtra("follow",user.isFollowed()?1:0);
        intent.setAction("anxiniuhui.update_follow_user");//设置Action字符串
        sendBroadcast(intent);

    }

    /**
     * Selects the countdown label: 1 counts down to the end, and 2 counts down to the start.
     * `renderFirstUi` sets it before calling `countdown()`.
     */
    private int countdown = 0;

    /**
     * Requires `timer` to have been created by `renderFirstUi` first; each tick runs after a 1s
     * delay, then every 1s, and hops to the UI thread because `TimerTask` runs on the timer's own
     * thread.
     */
    private void countdown() {
        TimerTask task;
        if (countdown == 1) {
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_countdown--;
                            if (time_countdown >= 0) {
                                // Splits the remaining seconds. For example, 90061 gives day 1
                                // (86400), hour 1 (3661/3600), minute 1 (61/60) and second 1.
                                int day = time_countdown / (3600 * 24);
                                int hour = (time_countdown-(3600 * 24)*day) / 3600;
                                int minute = (time_countdown -(3600 * 24)*day- hour * 3600) / 60;
                                int second = time_countdown - (3600 * 24)*day - hour * 3600 - minute * 60;
                                time_tv.setText("距结束： "+day +"天" +hour + "时" + minute + "分" + second + "秒");
                            }else {
                                // After the value drops below zero the timer is cancelled, so the
                                // last text shown stays at 0天0时0分0秒.
                                timer.cancel();
                            }


                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        }
        if (countdown == 2) {
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same split as the end countdown, but the label reads as time until
                            // the start.
                            time_countdown--;
                            if (time_countdown >= 0) {
                                int day = time_countdown / (3600 * 24);
                                int hour = (time_countdown-(3600 * 24)*day) / 3600;
                                int minute = (time_countdown -(3600 * 24)*day- hour * 3600) / 60;
                                int second = time_countdown - (3600 * 24)*day - hour * 3600 - minute * 60;
                                time_tv.setText("距开始： "+day +"天" +hour + "时" + minute + "分" + second + "秒");
                            }else {
                                timer.cancel();
                            }


                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        }

    }

    /**
     * Seconds left in the current countdown; it is decremented only on the UI thread by the timer
     * tasks.
     */
    private int time_countdown;

    private void renderFirstUi(List<SoloAuctionListDto.CategoryBean> list) {
        // 刷新时停止上一次的倒计时，避免多个计时器同时递减
        if (timer != null) {
            timer.cancel();
        }
        // A new timer is created on every header render, even when the auction is not live, and
        // `onDestroy` cancels whichever one is current.
        timer = new Timer();
        SoloAuctionListDto.CategoryBean listBean = list.get(0);
        SoloAuctionListDto.CategoryBean.CoverBean cover = listBean.getCover();
        url = cover.getUrl();
        if (url != null) {

            int height = cover.getHeight();
            int width = cover.getWidth();
            int windowWidth = UnitSociax.getWindowWidth(this);
            // Scales the cover to full screen width while keeping its aspect ratio. For example, a
            // 600x400 cover on a 1080px-wide screen gets a height of 400/600*1080 = 720. A width
            // of 0 does not throw here, because the division is done in `double`.
            int scaleheight = (int) ((double) height / width * (double) windowWidth);

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(windowWidth, scaleheight);
            linearParams.setMargins(0, 0, 0, UnitSociax.dip2px(this, 2));
            pic_iv.setLayoutParams(linearParams);
            Glide.with(this).load(url).into(pic_iv);
        }
        uid = listBean.getUid();
        uname = listBean.getUname();
        String avatar = listBean.getAvatar();
        Picasso.with(this).load(avatar).into(roundImageView);
        new_ll_name_tv.setText(uname);
        title = listBean.getTitle();
        // Times are in seconds since the epoch: they are multiplied by 1000 for formatting and
        // compared with the current time divided by 1000.
        long stime = listBean.getStime();//开始时间
        long etime = listBean.getEtime();//结束时间
        listBean.getIs_del();
        int stock = listBean.getStock();//库存精拍库存
        int is_follow = listBean.getIs_follow();//是否已关注
        int auction_count = listBean.getAuction_count();
        int view_count = listBean.getView_count();
        int caution = listBean.getCaution();//保证金金额
        //围观数
        wei_tv.setText("围观数" + view_count);
        chujia_tv.setText("出价次数" + auction_count);
        paipingshu_tv.setText("拍品数" + stock);
        baozheng_tv.setText("保证金" + caution);

        String s1 = TimeUtils.millis2String(stime * 1000,
                "yyyy-MM-dd HH:mm");

        String s2 = TimeUtils.millis2String(etime * 1000,
                "yyyy-MM-dd HH:mm");
        time_tv.setText(s1 + " 至 " + s2);
        title_tv.setText(title);
        long current = TimeUtils.getNowMills() / 1000;
        // The bounds are strict comparisons, so a current time exactly equal to `stime` or `etime`
        // matches no branch and leaves the status text unchanged.
        if (current > stime && current < etime) {
            status_tv.setText("");
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // `setBackground` needs API 16, so on older devices the live icon is not shown.
            if (currentapiVersion >= 16) {
                status_one_tv.setText("");
                status_one_tv.setBackground(getResources().getDrawable(R.drawable.repai_icon));
            }
            countdown = 1;
            // The long difference is narrowed to int. For example, `etime` 1000 seconds after now
            // starts at 1000, and the first tick shows 999 seconds; until then `time_tv` still
            // shows the start-to-end range.
            time_countdown = (int) (etime - current);
            countdown();
        } else if (current < stime) {
            status_one_tv.setText("未开始");
        } else if (current > etime) {
            status_one_tv.setText("已结束");

        }
        // Hidden in every case, including after the live branch cleared its text.
        status_tv.setVisibility(View.GONE);
        // Only the value 1 counts as followed; any other value shows the follow button.
        if (is_follow == 1) {
            setConcern(true);
        } else {
            setConcern(false);

        }
    }


}
