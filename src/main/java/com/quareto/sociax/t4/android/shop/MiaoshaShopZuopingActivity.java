/*
 * Displays the detail page of one flash-sale goods item, loading its data, banner, optional share
 * poster, video or live-room teaser, reviews and a countdown. Each network call runs on its own
 * new Thread and posts a Message with a numeric `what` code to `mHandler`, whose `handleMessage`
 * runs on the main thread, dismisses the wait dialog and renders the result. The detail reply
 * (code 316) fills the shared `status` and `medalJson` fields, which click handlers, `buy` and the
 * follow-and-favorite fetch read later. Follow and blacklist actions go through
 * `UserHomePresenter`, which reports back through the `IUserHomeView` callbacks such as
 * `setUserFollow`. The countdown timer, media player and EventBus registration are created during
 * setup and released in `onDestroy`.
 */
package com.quareto.sociax.t4.android.shop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.live.model.MiaoshaShopZuopingDto;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsAdapter;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.share.utils.PopupWindowAcution;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.adapter.ZhengshuAdapter;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.VideoActivity;
import com.quareto.sociax.t4.android.data.AdsDto;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.entity.AuctionVideoDto;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.entity.VideoRecommendDataDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuctionDetails;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowShop;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.task.MiaoshaZuopingBugActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.gson.CollectConcern;
import com.quareto.sociax.t4.model.ModeShopDetail;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.VideoDto;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;
import com.quareto.tschat.chat.TSChatManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `IUserHomeView` so the presenter created in `onCreate` can call back into this
 * screen; only `setUserFollow`, `setUserMessagePower` and `reLogin` do any work here, the other
 * callbacks are empty.
 */
public class MiaoshaShopZuopingActivity extends QuaretoAbscractActivity implements IUserHomeView {
    /**
     * Goods id read from the "id" intent extra. Several calls turn it into an int with
     * `Integer.parseInt`. In `getAllMedals` a non-numeric id is caught, so the detail message
     * still arrives with a null body.
     */
    private String id;
    /**
     * From the "type" extra, defaulting to 0. Only the value 1 changes anything: it makes
     * `onCreate` request the share poster right away.
     */
    private int type;
    /**
     * Local copy of the favorite flag, 0 or 1. It is seeded by the follow/favor reply (347) and
     * compared with the server's count in the favorite-toggle reply (336) to tell success from
     * failure.
     */
    private int Is_favorite;
    private UserHomePresenter mPrenster;
    private ModeShopDetail.SellerBean seller;
    /**
     * Countdown for the sale end. It is cancelled before being replaced in the detail handler and
     * again in `onDestroy`, so no timer keeps writing to views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Wait dialog shown before most fetches. The handler dismisses it at the top of every message,
     * so with several requests in flight the first reply hides it.
     */
    private SmallDialog smallDialog;
    private RelativeLayout mShoppingCartRly;
    /**
     * Reused output buffer for `PathMeasure.getPosTan` in the cart animation; index 0 is x and
     * index 1 is y, and it is overwritten on every frame.
     */
    private float[] mCurrentPosition = new float[2];
    private PathMeasure mPathMeasure;
    /**
     * Raw JSON text of the last detail reply. The add-to-cart click parses it again with Gson as
     * `ModeShopDetail`, while the 316 branch parses the same text with fastjson.
     */
    private String medalJson;
    private ListView listview_details,pj_listview;
    private AdapterShopDetail adapterShopDetail;
    private RecyclerView recycler_details,zhenshu_rcv;
    private StaggeredAdapter StaggeredAdapter;
    private ZhengshuAdapter zhengshuAdapter;
    private PingjiaGoodsDetailsAdapter adapter;
    private ScrollView scrollView;
    private RelativeLayout rl_shop_details;
    /**
     * Scratch arrays for `getLocationOnScreen`/`getLocationInWindow`: `location`, `source` and
     * `aftermarket` hold the targets of the scroll-to-section taps, and `ls` holds the container
     * they are measured against.
     */
    private int[] location = new int[2];
    private int[] ls = new int[2];
    private int[] source = new int[2];
    private int[] aftermarket = new int[2];
    /**
     * `sr` and `ssr` hold the window positions of the in-page section bar and its floating copy,
     * compared to decide which one is visible.
     */
    private int[] sr = new int[2];
    private int[] ssr = new int[2];
    /**
     * Created while the activity is constructed, so the no-argument `Handler` binds to the main
     * looper; every worker thread below posts its result here instead of touching views directly.
     */
    private TaskHandler mHandler = new TaskHandler();
    private ImageView img_shopping_cart, image_shop_details, img_shop_back;
    private RelativeLayout rl_home;
    private TextView tv_shopping_cart;
    private TextView tv_shop_collect,image_guanzhu;
    private TextView tv_scene,  tv_artists, tv_shop_share;
    private TextView tv_shop, tv_shop_detail, tv_number_works, tv_bao_price;
    private RelativeLayout rl_seller, rl_shop_detail, rl_supply_aftermarket;
    private RoundImageView img_user_header;
    private TextView tv_name;
    private TextView tv_immediate_buy;
    private TextView tv_supply_aftermarket_zply,tv_supply_aftermarket_thsm,tv_supply_aftermarket_zpzb;
    private TextView tv_shop_title,tv_supply_aftermarket_wl, tv_shop_price;
    private TextView tv_artists_introduction, tv_shop_introduction_name, tv_shop_introduction_author, tv_shop_introduction_size;
    private TextView tv_shop_kind, tv_shop_year, tv_shop_type_in;
    private TextView tv_commodityp_introduction, tv_source_explain, tv_aftermarket;
    private LinearLayout li_action_no, li_guarantee;
    private RelativeLayout rl_service, rl_shop_aftermarket;
    private RelativeLayout rl_shop_aftermarket_two;
    private ImageView image_member, image_select_001, image_select_002, image_bao,agentIv,artistIv;
    private LinearLayout li_buffer;
    //直播
    private ImageView live_iv;
    private RelativeLayout chengjiao_rl,zhengshu_rl,live_rl,live_close_rl,qipao_rl,video_rl,wuliu_rl,rl_new_two_pj;
    /**
     * Live room id taken from the first recommended room in reply 1008. It is passed as the "id"
     * extra when the live panel is tapped and stays 0 until that reply arrives.
     */
    private int room_id;
    private TextView chengjiao_tv,zhiliang_tv,level_one_tv,wuliu_tv,level_two_tv,dangqian_tv1,shichang_tv1,
    hour_tv,fen_tv,miao_tv,bot_qipao_tv,haopingdu_tv; //最近成交
    private RatingBar ratingbar;
    //视频
    private SurfaceHolder holder;
    private ProgressBar progressBar;
    /**
     * Created in `init`, reset and loaded in `playVideo`, and released and set to null in
     * `onDestroy` or when the video panel is closed while playing.
     */
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private String cover;
    private ImageView video_main_iv,video_close,video_bo_iv,banner_iv;
    //弹窗
    private PopupWindowAuctionDetails newpopup;
    private PopupWindowAcution newTwopopup;

    /**
     * URL of the first goods video from `renderVideo`. The first tap on the surface plays it
     * inline; later taps hand it to `VideoActivity` along with `cover`.
     */
    private String video_url;

    private Quareto app;

    /**
     * Sends the goods-favorite request with type "goods" and this goods id, and posts code 336. If
     * the call throws, `obj` stays null and the handler shows a failure toast chosen by the
     * current `Is_favorite`.
     */
    public void getMemberFavorite(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 336;

                try {
                    Quareto application = (Quareto) getApplicationContext();
                    // `msg.obj` is the call's return value, read in the handler through
                    // `toString()` as JSON with a "count" field.
                    msg.obj = application.getShopApi().getMemberFavorite("goods", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Asks the auction API whether a chat with seller `wid` may start (second argument 1) and
     * posts code 1009. The handler either shows the server's message or opens a chat.
     */
    public void canSendMessage(int wid) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1009;
                try {
                    msg.obj = new Api.Auction().canSendMessage(wid,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Adds the goods to the cart with a fixed quantity of 1, plus the title, spec value and price,
     * and posts code 332. The handler reads a "status" field from the reply to choose the toast
     * and the fly-to-cart animation.
     */
    public void getCartItem(int Goods_id, String goods_title, String spec_val, String attr_spec_price) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 332;
                try {
                    Quareto quareto = (Quareto) getApplicationContext();
                    message.obj = quareto.getShopApi().getCartItem(Goods_id, goods_title, 1, spec_val, attr_spec_price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Fetches the full goods detail for `id` and posts code 316, which drives almost all
     * rendering. It runs on create, on the retry tap and after a login result of 11.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 316;
                try {
                    Quareto application = (Quareto) getApplicationContext();
                    // A `NumberFormatException` from a bad id lands in the same catch, so the
                    // handler receives a null body and shows its network hint.
                    message.obj = application.getShopApi().getDetail(Integer.parseInt(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }

        }).start();

    }

    /**
     * Fetches whether the user already favorited this goods and follows its seller, and posts code
     * 347. It reads `status` on the worker thread, so it is only called from the 316 branch after
     * `status` has been assigned.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 347;
                try {
                    Quareto application = (Quareto) getApplicationContext();
                    message.obj = application.getShopApi().getUserFavorAndFollow(String.valueOf(status.getGoods_id()), String.valueOf(status.getSeller().getUid()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    //最近评价
    private void renderComment(CommentDto commentDto) {
        // Fills the review block from the detail's comment data. Each row is hidden when its
        // figure is zero. For example, stats with sales 3 and prize 0 show the deal row as
        // "最近成交3单" and hide the review-entry row; shipping 0 hides the logistics row.
        double value = commentDto.getQuality();//品质
        float star = commentDto.getStar();
        double shipping = commentDto.getShipping();//物流

        // The raw star value is converted by `TextViewLinesUtil.getRatingbar` before it reaches
        // the rating bar, so the bar does not show `star` directly.
        ratingbar.setRating(TextViewLinesUtil.getRatingbar(star));
        CommentDto.StatsBean stats = commentDto.getStats();
        int comments = stats.getComments();
        int prize = stats.getPrize();
        int sales = stats.getSales();//总销数

        if (sales==0){
            chengjiao_rl.setVisibility(View.GONE);
        }else {
            chengjiao_rl.setVisibility(View.VISIBLE);
        }
        if(prize==0){
            rl_new_two_pj.setVisibility(View.GONE);
        }else {
            rl_new_two_pj.setVisibility(View.VISIBLE);
        }
        if(shipping==0){
            wuliu_rl.setVisibility(View.GONE);
        }else {
            wuliu_rl.setVisibility(View.VISIBLE);
        }
        chengjiao_tv.setText("最近成交" +sales+"单");
        zhiliang_tv.setText("作品质量" +value);
        wuliu_tv.setText("物流速度" +shipping+"天");
        haopingdu_tv.setText("好评度"+prize+"%");

        // A new adapter is built on each render, so a refetch replaces the latest-review list
        // instead of adding to it.
        initAdapter(commentDto.getLatest());

        // Reads the `uid` field when clicked. The 316 branch sets `uid` from the seller before
        // calling this method, so the seller's review list opens.
        rl_new_two_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MiaoshaShopZuopingActivity.this, MaijiaPjListActivity.class);
                intent.putExtra("uid",uid);
                startActivity(intent);
            }
        });

    }

    //适配器
    private void initAdapter(List<CommentDto.LatestBean> latestBeanList) {
        // Binds the latest reviews to `pj_listview`, replacing whatever adapter was there.
        adapter = new PingjiaGoodsDetailsAdapter(latestBeanList, MiaoshaShopZuopingActivity.this);
        pj_listview.setAdapter(adapter);
    }
    //直播间
    private void getRecommendLive() {
        // Fallback used when the goods has no video: it fetches a recommended live room and posts
        // code 1008. On `ApiException` the body is null, so `toString()` throws inside the
        // handler's try and the live panel stays as it was.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1008;
                String str = null;
                try {
                    Api.Auction api = new Api.Auction();
                    str = api.getRecommendLive();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;

                mHandler.sendMessage(msg);
            }
        }).start();

    }




    private int uid;
    private PopupWindowShop popup;
    private ModelUser user = new ModelUser(), us = new ModelUser();
    /**
     * Shows the video panel with the first video's cover and keeps its URL and cover for playback.
     * When the list is empty it asks for a live room instead, so the video and live panels act as
     * alternatives.
     */
    private void renderVideo(List<VideoDto> videoDtos) {
        if(ObjectUtils.isNotEmpty(videoDtos)){
            video_rl.setVisibility(View.VISIBLE);

            VideoDto videoDto=videoDtos.get(0);
            video_url=videoDto.getUrl();
            cover=videoDto.getCover();
            Glide.with(this).load(videoDto.getCover()).into(video_main_iv);
        }else {
            getRecommendLive();
        }
    };
    //倒计时
    private String getTime(long mss) {
        // The argument is whole seconds (the timer passes `millisUntilFinished/1000`). Days are
        // folded into the hour box, and each box is zero-padded below 10. For example, 90061 s
        // gives day 1, hours 1, minute 1, second 1, so the boxes show "25", "01", "01".
        if (mss >= 0) {
            long day = mss / (3600 * 24);
            long hours = (mss - (3600 * 24 * day)) / 3600;
            long minute = (mss - (3600 * 24 * day) - 3600 * hours) / 60;
            long second = (mss - (3600 * 24 * day) - 3600 * hours - 60
                    * minute);
            // `day*24+hours` is the total number of hours, so a countdown longer than a day shows
            // something like "49" hours rather than a separate day count.
            if(hours+day*24<10){
                hour_tv.setText("0"+(day*24+hours)+"");
            }else {
                hour_tv.setText(""+(day*24+hours)+"");
            }
            if (minute<10){
                fen_tv.setText("0"+minute+"");
            }else {
                fen_tv.setText(minute+"");
            }
            Log.i("andkkkk", "getTime: "+second);
            if (second<10){
                miao_tv.setText("0"+second+"");
            }else {
                miao_tv.setText(second+"");
            }
            // The built string is returned but `onTick` does not use it; only the three text views
            // are visible. A negative input returns "" and leaves the views untouched.
            return "距结束：" + day + "天" + hours + "时" + minute + "分" + second
                    + "秒";
        } else {
            return "";
        }
    }

    /**
     * Shows the certificate strip as a horizontal list when certificates exist and hides it
     * otherwise. Tapping any item opens the full-screen viewer over all certificates.
     */
    private void renderCert(final List<AuctionDetails.CertBean> cert) {
        if (ObjectUtils.isNotEmpty(cert)){
            zhengshu_rl.setVisibility(View.VISIBLE);
            zhengshuAdapter=new ZhengshuAdapter(this,cert);
            LinearLayoutManager manager=new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhenshu_rcv.setLayoutManager(manager);
            zhenshu_rcv.setAdapter(zhengshuAdapter);
        }else {
            zhengshu_rl.setVisibility(View.GONE);
        }

        // Checks the adapter field rather than `cert`, so the listener is attached whenever an
        // adapter has been created by this or an earlier call.
        if(ObjectUtils.isNotEmpty(zhengshuAdapter)){
            zhengshuAdapter.setOnItemClickListenner(new ZhengshuAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int position, AuctionDetails.CertBean dataBean) {
                    Intent intent = new Intent(MiaoshaShopZuopingActivity.this, ActivityViewPager.class);
                    intent.putExtra("index", "0");
                    // Each certificate URL is used as the middle, original and display URL, with
                    // ids 0..n-1. The viewer always starts at index "0" (passed as a string),
                    // whatever item was tapped.
                    List<ModelPhoto> lis=new ArrayList();
                    for (int i=0;i<cert.size();i++){
                        ModelPhoto modelPhoto = new ModelPhoto();
                        modelPhoto.setId(i);
                        modelPhoto.setMiddleUrl(cert.get(i).getUrl());
                        modelPhoto.setOriUrl(cert.get(i).getUrl());
                        modelPhoto.setUrl(cert.get(i).getUrl());
                        lis.add(modelPhoto);
                    }
                    intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) lis);
                    MiaoshaShopZuopingActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Cancelling the timer stops `onTick` from writing to destroyed views, releasing the player
     * frees native media resources, and the unregister matches the `register` in `onCreate` so the
     * bus does not keep this activity alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for any `MiaoshaShopEvent` posted on the default bus and simply
     * closes this screen; an empty event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(MiaoshaShopEvent event){
        if(ObjectUtils.isEmpty(event)){
            return;
        }
        finish();
    }
    //拍卖详情页banner图
    public void getAds() {
        // Fetches the banner ads and posts code 1007. The handler shows the first ad image only
        // when the reply's status is 0.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1007;
                String str = null;
                try {
                    Api.Auction api = new Api.Auction();
                    str = api.getAds();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;

                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * `super.onCreate` is not called directly here; `onCreateNoTitle` is used instead, which is
     * why lint's missing-super check is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // `init` must run first: it binds every view and sets the listeners that the handler and
        // the later fetches rely on.
        init();

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Extras are read before `getAllMedals` starts its thread, which reads `id`.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type=intent.getIntExtra("type",0);
        // The dialog exists before the first fetch, because the handler calls `dismiss` on it for
        // every reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        getAllMedals();
        // The presenter is created after the fetches start. It is only used from the follow click,
        // which cannot run before the screen is shown.
        mPrenster=new UserHomePresenter(this,this);
        getAds();
        // When type is 1, the share poster popup opens on its own as soon as reply 1004 arrives.
        if (type==1){
            getXCXPosterEwm();
        }

    }

    /**
     * Binds all views, creates the media player, wires the click listeners and the buy button, and
     * gives the similar-goods grid a non-scrolling layout.
     */
    public void init() {
        //视频
        video_bo_iv=findViewById(R.id.video_bo_iv);
        // Spinner shown while the video buffers; `playVideo` shows it and `onPrepared` hides it.
        progressBar = (ProgressBar) findViewById(R.id.help_center_loading_prgbar);
        //直播关闭按钮
        live_close_rl=findViewById(R.id.live_close_rl);
        //气泡标签
        qipao_rl=findViewById(R.id.qipao_rl);
        bot_qipao_tv=findViewById(R.id.bot_qipao_tv);
        //直播
        live_rl=findViewById(R.id.live_rl);
        video_main_iv=findViewById(R.id.video_main_iv);
        live_iv=findViewById(R.id.live_iv);

        video_close=findViewById(R.id.video_close);
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        // Puts the video surface above the window, so views inside the window cannot cover it
        // while it is showing.
        surfaceView.setZOrderOnTop(true);
        // One player per screen. `playVideo` resets it before loading, and it is released either
        // on close or in `onDestroy`.
        player = new MediaPlayer();

        video_rl=findViewById(R.id.video_rl);
        banner_iv=findViewById(R.id.banner_iv);

        wuliu_rl=findViewById(R.id.wuliu_rl);
        //市场价：
        shichang_tv1=findViewById(R.id.shichang_tv1);
        //当前价格：
        dangqian_tv1=findViewById(R.id.dangqian_tv1);

        hour_tv=findViewById(R.id.hour_tv);
        fen_tv=findViewById(R.id.fen_tv);
        miao_tv=findViewById(R.id.miao_tv);
        //最近成交
        rl_new_two_pj=findViewById(R.id.rl_new_two_pj);
        ratingbar=findViewById(R.id.ratingbar);
        haopingdu_tv=findViewById(R.id.haopingdu_tv);
        pj_listview=findViewById(R.id.pj_listview);
        //图表数据
        zhiliang_tv=findViewById(R.id.zhiliang_tv);
        level_one_tv=findViewById(R.id.level_one_tv);
        wuliu_tv=findViewById(R.id.wuliu_tv);
        level_two_tv=findViewById(R.id.level_two_tv);
        chengjiao_tv=findViewById(R.id.chengjiao_tv);
        chengjiao_rl=findViewById(R.id.chengjiao_rl);

        zhengshu_rl=findViewById(R.id.zhengshu_rl);
        zhenshu_rcv=findViewById(R.id.zhenshu_rcv);
        agentIv=findViewById(R.id.agent_iv);
        artistIv = findViewById(R.id.artist_iv);

        image_member = findViewById(R.id.image_member);
        li_guarantee = findViewById(R.id.li_guarantee);
        li_action_no = findViewById(R.id.li_action_no);

        mShoppingCartRly = (RelativeLayout) findViewById(R.id.rly_bezier_curve_shopping_cart);
        li_buffer = findViewById(R.id.li_buffer);
        rl_shop_details = findViewById(R.id.rl_shop_details);
        rl_shop_aftermarket = findViewById(R.id.rl_shop_aftermarket);
        scrollView = findViewById(R.id.scrollView);
        tv_shop_title = findViewById(R.id.tv_shop_title);
        tv_shop_price = findViewById(R.id.tv_shop_price);
        tv_immediate_buy = findViewById(R.id.tv_immediate_buy);
        tv_artists_introduction = findViewById(R.id.tv_artists_introduction);
        tv_shop_introduction_name = findViewById(R.id.tv_shop_introduction_name);
        tv_shop_introduction_author = findViewById(R.id.tv_shop_introduction_author);
        tv_shop_introduction_size = findViewById(R.id.tv_shop_introduction_size);
        tv_shop_type_in = findViewById(R.id.tv_shop_type_in);
        tv_shop_year = findViewById(R.id.tv_shop_year);
        tv_shop_kind = findViewById(R.id.tv_shop_kind);
        image_shop_details = findViewById(R.id.image_shop_details);
        img_shop_back = findViewById(R.id.img_shop_back);
        listview_details = findViewById(R.id.listview_details);
        recycler_details = findViewById(R.id.recycler_details);
        tv_commodityp_introduction = findViewById(R.id.tv_commodityp_introduction);
        tv_source_explain = findViewById(R.id.tv_source_explain);
        tv_aftermarket = findViewById(R.id.tv_aftermarket);
        rl_service = findViewById(R.id.rl_service);

        img_shopping_cart = findViewById(R.id.img_shopping_cart);
        rl_home = findViewById(R.id.rl_home);
        tv_shopping_cart = findViewById(R.id.tv_shopping_cart);
        tv_shop_collect = findViewById(R.id.tv_shop_collect);
        image_guanzhu = findViewById(R.id.image_guanzhu);
        tv_scene = findViewById(R.id.tv_scene);
        tv_artists = findViewById(R.id.tv_artists);
        tv_shop = findViewById(R.id.tv_shop);
        tv_shop_detail = findViewById(R.id.tv_shop_detail);

        rl_seller = findViewById(R.id.rl_seller);
        rl_shop_detail = findViewById(R.id.rl_shop_detail);
        rl_supply_aftermarket = findViewById(R.id.rl_supply_aftermarket);
        img_user_header = findViewById(R.id.img_user_header);
        tv_name = findViewById(R.id.tv_name);
        tv_supply_aftermarket_zply = findViewById(R.id.tv_supply_aftermarket_zply);
        tv_supply_aftermarket_thsm = findViewById(R.id.tv_supply_aftermarket_thsm);
        tv_supply_aftermarket_zpzb = findViewById(R.id.tv_supply_aftermarket_zpzb);
        tv_supply_aftermarket_wl = findViewById(R.id.tv_supply_aftermarket_wl);
        tv_number_works = findViewById(R.id.tv_number_works);
        tv_shop_share = findViewById(R.id.tv_shop_share);
        image_select_001 = findViewById(R.id.image_select_001);
        image_select_002 = findViewById(R.id.image_select_002);
        image_bao = findViewById(R.id.image_bao);
        tv_bao_price = findViewById(R.id.tv_bao_price);

        initListener();
        // Two-column staggered grid with vertical scrolling turned off, so the outer `ScrollView`
        // does all the scrolling and the grid lays out at full height.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Cached application object; the login checks in the listeners read it when clicked.
        app = (Quareto) getApplicationContext();

        // A logged-in user goes to `buy`; otherwise the login screen opens with request code 1,
        // and `onActivityResult` refetches the detail when the result code is 11.
        tv_immediate_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    buy();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaShopZuopingActivity.this, ActivityLogin.class);
                    MiaoshaShopZuopingActivity.this.startActivityForResult(intent, 1);
                }
            }
        });


    }
    //广告
    private void getAdsImg() {
        // Fetches ad images and posts code 107. The handler uses the first ad URL together with
        // the loaded `status` to build the share popup.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 107;
                String str = null;
                try {
                    Api.Auction api = new Api.Auction();
                    str = api.getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //拍卖详情分享
    private void getXCXPosterEwm() {
        // Requests the share poster for this goods with the fixed second argument 21 and posts
        // code 1004. It is called on create when type is 1 and from the share button for a
        // logged-in user.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String str = null;
                try {
                    Api.Auction api = new Api.Auction();
                    str = api.getAuctionXCXPosterEwm(Integer.parseInt(id),21);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Plays `url` inline on the surface. `reset` clears any earlier source so `setDataSource` is
     * allowed again. Preparation is asynchronous, and `onPrepared` attaches the display, starts
     * playback and loops it.
     */
    private void playVideo(String url) {
        progressBar.setVisibility(View.VISIBLE);

        try{
            player.reset();
            player.setDataSource(url);//指定路径
            // `prepareAsync` returns at once; playback only begins in the `OnPreparedListener`
            // registered below.
            player.prepareAsync();//进行异步的缓存

            // API 23 and above describe the audio with `AudioAttributes` (media usage, movie
            // content); older releases fall back to the music stream type.
            if (Build.VERSION.SDK_INT >= 23) {
                AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED).build();
                player.setAudioAttributes(aa);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            //视频准备好时播放
            holder = surfaceView.getHolder();
            // The callback is added on every call, but `firstClick` limits `playVideo` to one call
            // per screen. `surfaceChanged` re-attaches the display each time the surface is
            // resized.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.i("andmmmm", "onPrepared2: " );
                    player.setDisplay(holder);
                    // pause is set true when the surface is destroyed mid-playback, so a newly
                    // created surface resumes the player.
                    if(pause==true){
                        player.start();
                        pause=false;
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // A playing video is paused when its surface goes away, for example when the
                    // screen is covered, and the `pause` flag lets `surfaceCreated` restart it.
                    if (player != null) {
                        if(player.isPlaying()){
                            player.pause();
                            pause=true;
                        }

                    }
                }
            });
            // Runs on the main thread once buffering is done: it hides the spinner, binds the
            // surface saved in `holder`, starts playback and sets looping, so the video repeats
            // until closed.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    Log.i("andmmmm", "onPrepared1: " );
                    progressBar.setVisibility(View.GONE);
                    player.setDisplay(holder);
                    player.start();
                    player.setLooping(true);//循环播放
                }
            });

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    private boolean firstClick=true;
    private boolean pause=false;
    /**
     * Wires taps for the live and video panels, follow, favorite, cart, service chat, image
     * viewer, scene view, share, retry, and the three section-scroll tabs. Most of them read
     * `status`, which is only filled after reply 316.
     */
    public void initListener(){
        //点击直播间
        live_close_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the live panel; no request is cancelled and `room_id` is kept.
                live_rl.setVisibility(View.GONE);

            }
        });

        // Opens the live room using the `room_id` stored from reply 1008.
        live_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MiaoshaShopZuopingActivity.this, LiveRoomActivity.class);
                intent.putExtra("id",room_id);
                startActivity(intent);
            }
        });
        //视频关闭
        video_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel, close icon and surface. The player is released and set to null
                // only when it is currently playing.
                video_rl.setVisibility(View.GONE);
                video_close.setVisibility(View.GONE);
                surfaceView.setVisibility(View.GONE);
                if(player.isPlaying()){
                    player.release();
                    player = null;
                }
            }
        });
        //首次点击播放视频，之后点击进入视频页
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap hides the cover and play icon and starts inline playback;
                // `firstClick` then sends every later tap to the full-screen player with the same
                // URL and cover.
                if(firstClick==true){
                    video_main_iv.setVisibility(View.GONE);
                    video_bo_iv.setVisibility(View.GONE);
                    playVideo(video_url);
                    firstClick=false;
                }else {
                    Intent intent=new Intent(MiaoshaShopZuopingActivity.this, VideoActivity.class);
                    intent.putExtra("url",video_url);
                    intent.putExtra("cover",cover);
                    startActivity(intent);
                }

            }
        });
        //跳转到成交记录
        chengjiao_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the deal history using `seller` and `uid`, which the 316 branch sets.
                Intent intent=new Intent();
                intent.setClass(MiaoshaShopZuopingActivity.this, ChengjiaoZuopingActivity.class);
                intent.putExtra("name",seller.getUname());
                intent.putExtra("uid",uid);
                intent.putExtra("url",seller.getAvatar());
                startActivity(intent);
            }
        });
        //关注
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a logged-in user and a loaded `status`. It copies the seller into the
                // shared `user` object that `setUserFollow` and the 347 reply update later.
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (status != null) {
                        // The button stays disabled until `setUserFollow` re-enables it, which
                        // stops repeated taps from sending several follow requests.
                        image_guanzhu.setClickable(false);
                        user.setUid(status.getSeller().getUid());
                        user.setUserName(status.getSeller().getUname());
                        // A seller flagged as blacklisted on `user` is sent to the blacklist call;
                        // otherwise a follow toggle is posted.
                        if (user.getIsInBlackList()) {
                            mPrenster.postUserBlackList(user);
                        } else {
                            mPrenster.postUserFollow(user);
                        }
                    }else {
                        UnitSociax.mesh_hint(MiaoshaShopZuopingActivity.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaShopZuopingActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        //跳转到个人主页
        rl_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the seller's home page only after the detail has loaded; the new-task flag
                // is added to the intent.
                if(status!=null){
                    Intent intent = new Intent(MiaoshaShopZuopingActivity.this, SkipToActivity.class);
                    intent.putExtra("uid", status.getSeller().getUid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });

        // The favorite button does not change its label here; it waits for reply 336 to confirm
        // the new state.
        tv_shop_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (app.HasLoginUser()) {
                    getMemberFavorite();
                } else {
                    reLogin();
                }
            }
        });
        tv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    // Works only after the detail JSON has arrived. It takes the goods id, title,
                    // spec attribute value and promotion price from the saved JSON and sends them
                    // to `getCartItem`.
                    if (medalJson != null && !medalJson.isEmpty()) {
                        GsonBuilder gsonb = new GsonBuilder();
                        //NEW  对象解析
                        Gson gson = gsonb.serializeNulls().create();
                        ModeShopDetail shopDetail = gson.fromJson(medalJson, ModeShopDetail.class);
                        int goods_id = shopDetail.getGoods_id();
                        String title = shopDetail.getTitle();
                        String spec_val = shopDetail.getSpec().getAttr_val();
                        String attr_spec_price = shopDetail.getPromotion_price();
                        getCartItem(goods_id, title, spec_val, attr_spec_price);
                    }

                } else {
                    reLogin();
                }
            }
        });

        li_guarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guarantee check as `image_bao`: the protection popup opens at the bottom
                // only when the seller's caution money is above 0; otherwise a toast says no
                // guarantee deposit has been paid.
                if(status!=null&&status.getSeller()!=null){
                    if(status.getSeller().getCaution_money()>0){
                        ConsumerProtectionWindow consumerProtectionWindow = new ConsumerProtectionWindow(MiaoshaShopZuopingActivity.this);
                        consumerProtectionWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }


            }
        });
        // Opens the home activity and closes this one, so Back from home does not come back here.
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MiaoshaShopZuopingActivity.this, ActivityHome.class);
                startActivity(intent);
                finish();

            }
        });
        img_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {

                    Intent intent = new Intent(MiaoshaShopZuopingActivity.this, ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    reLogin();
                }

            }
        });

        //滚动到商品标签
        tv_commodityp_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views are measured on screen with the same scroll applied, so their y
                // difference is the target's offset inside the content. For example, container at
                // y 200 and target at y 1400 gives `scrollTo(0, 1200)`.
                rl_shop_aftermarket.getLocationOnScreen(location);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, location[1] - ls[1]);
            }
        });
        //滚动到来源说明标签
        tv_source_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same offset calculation as the first tab, with the source-description block as
                // the target.
                rl_shop_detail.getLocationOnScreen(source);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, source[1] - ls[1]);
            }
        });
        //滚动到售后至尊标签
        tv_aftermarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same offset calculation, with the after-sales block as the target.
                rl_supply_aftermarket.getLocationOnScreen(aftermarket);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, aftermarket[1] - ls[1]);
            }
        });

        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("getItemForShow", "onClick: ");
                app = (Quareto) getApplicationContext();
                // Does nothing before the detail loads. For a logged-in user it asks the server
                // whether a chat with the seller is allowed, and reply 1009 opens the chat or
                // shows the refusal message.
                if (status == null) {
                    return;
                }
                ModelUser user = new ModelUser();
                user.setUid(status.getSeller().getUid());
                user.setUserName(status.getSeller().getUname());

                if (app.HasLoginUser()) {
                    canSendMessage(status.getSeller().getUid());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaShopZuopingActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_shop_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every goods picture to the full-screen viewer, each with id 0 and the same
                // URL in all three slots. `status` must already be loaded.
                Intent intent = new Intent(MiaoshaShopZuopingActivity.this, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> lis=new ArrayList();
                for (int i=0;i<status.getPics().size();i++){
                    ModelPhoto modelPhoto = new ModelPhoto();
                    modelPhoto.setId(0);
                    modelPhoto.setMiddleUrl(status.getPics().get(i).getUrl());
                    modelPhoto.setOriUrl(status.getPics().get(i).getUrl());
                    modelPhoto.setUrl(status.getPics().get(i).getUrl());
                    lis.add(modelPhoto);
                }
                intent.putParcelableArrayListExtra("photolist",(ArrayList<? extends Parcelable>) lis);

                // The thumbnail's measured size is stored in the viewer's static `imageSize`
                // before it starts.
                ActivityViewPager.imageSize = new ImageSize(image_shop_details.getMeasuredWidth(), image_shop_details.getMeasuredHeight());

                startActivity(intent);

            }
        });
        tv_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != null) {
                    Intent intent = new Intent();
                    // Passes the first picture's URL and pixel size, real name, product code,
                    // seller uid and goods id to the scene view; at least one picture must exist.
                    intent.putExtra("tu", status.getPics().get(0).getUrl());
                    intent.putExtra("x", status.getPics().get(0).getWidth());
                    intent.putExtra("y", status.getPics().get(0).getHeight());
                    intent.putExtra("work", status.getReal_name());
                    intent.putExtra("introduction", status.getProduct_code());
                    intent.putExtra("uid", status.getSeller().getUid());
                    intent.putExtra("shop", true);
                    intent.putExtra("goods", status.getGoods_id());

                    intent.setClass(MiaoshaShopZuopingActivity.this, ActivityScene.class);
                    startActivity(intent);
                }
            }
        });
        tv_shop_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();

                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // A logged-in user triggers a new poster fetch each time, and reply 1004
                    // builds a new popup every time.
                    getXCXPosterEwm();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaShopZuopingActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        li_action_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry tap: shows the wait dialog again and repeats the detail fetch.
                smallDialog.show();
                getAllMedals();
            }
        });
        image_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status!=null&&status.getSeller()!=null){
                    if(status.getSeller().getCaution_money()>0){
                        ConsumerProtectionWindow consumerProtectionWindow = new ConsumerProtectionWindow(MiaoshaShopZuopingActivity.this);
                        consumerProtectionWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }

                }

            }
        });
    }
    //初始化控件
    private void initview() {
        // Keeps a floating copy of the section bar in sync with the in-page one. During a drag,
        // the copy is hidden while the original sits below it in the window and shown once the
        // original has scrolled past.
        rl_shop_aftermarket_two = findViewById(R.id.rl_shop_aftermarket_two);


        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Window coordinates change with scrolling, so comparing the two y values during
                // `ACTION_MOVE` shows whether the original bar has passed the copy's fixed spot.
                if (event.getAction() == event.ACTION_MOVE) {
                    rl_shop_aftermarket.getLocationInWindow(sr);
                    rl_shop_aftermarket_two.getLocationInWindow(ssr);

                    if (sr[1] > ssr[1]) {
                        rl_shop_aftermarket_two.setVisibility(View.GONE);
                    } else {
                        rl_shop_aftermarket_two.setVisibility(View.VISIBLE);

                    }
                }
                if (event.getAction() ==event.ACTION_UP) {
                    // On finger release, posts a message with `what` 5 carrying the touched view,
                    // with a 6 ms delay. Returning false below lets the `ScrollView` handle the
                    // touch normally.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(5, v), 6);
                }
                return false;
            }
        });
    }


    private void fount() {
        // Loads a font file from the app assets and applies that one Typeface to the artist, shop
        // and introduction text views.
        AssetManager mgr = getAssets();//得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "fonts/SourceHanSansCN-Normal.otf");//根据路径得到Typeface
        tv_artists.setTypeface(tf);
        tv_artists_introduction.setTypeface(tf);
        tv_shop.setTypeface(tf);
        tv_shop_introduction_name.setTypeface(tf);
        tv_shop_introduction_author.setTypeface(tf);
        tv_shop_introduction_size.setTypeface(tf);
        tv_shop_detail.setTypeface(tf);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches the detail whenever the result code is 11, whatever the request code, so the
        // page reflects a login or purchase done elsewhere.
        if (resultCode == 11) {
            getAllMedals();
        }

    }

    /**
     * Inner `Handler` bound to the main looper, which is why lint's leak warning is suppressed.
     * Every posted code is handled here, so all view updates from the fetch threads happen on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for every message type, including the scroll-sync message 6, so any reply hides
            // the wait dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 107:
                    try {
                        List<AdsImgModel> list = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // The ad popup is built once, using the first ad URL, and later replies
                        // only show it again. Building it reads `status`, so a reply before the
                        // detail loads throws and is caught without showing anything.
                        if (newpopup==null){
                            newpopup = new PopupWindowAuctionDetails(status.getGoods_id(), MiaoshaShopZuopingActivity.this, "https://m.shop.example/auction/detail-" + status.getGoods_id() + "?ii=" + Quareto.getMy().getUid(), status.getGoods_id(), status.getAuthor(), status.getTitle(),true,status.getPics().get(0).getUrl(),list.get(0).getUrl(),1);
                            newpopup.showBottom(li_buffer);
                        }else {
                            newpopup.showBottom(li_buffer);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1004:
                    try {
                        ZcPosterDto dto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        // This local `status` string shadows the `status` field inside this case
                        // only; case 1009 reaches the field through
                        // `MiaoshaShopZuopingActivity.this`.
                        String status = dto.getData();
                        ZcPosterDto.AdsBean adsBean = dto.getAds();
                        ZcPosterDto.PosterBean posterBean = dto.getPoster();
                        // A new share popup is built on each reply from the ad URL, the poster
                        // data, the `data` string and the goods id.
                        newTwopopup=new PopupWindowAcution(MiaoshaShopZuopingActivity.this,adsBean.getUrl(),posterBean,status,Integer.parseInt(id),1);
                        newTwopopup.showBottom(li_buffer);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case 336:
                    // Treats the server's "count" as the new favorite state. A value different
                    // from `Is_favorite` means the toggle worked. For example, with `Is_favorite`
                    // 0 and count 1 the label becomes "已收藏"; with count 0 nothing changed, and the
                    // add-failed toast is shown.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int is_favorite = jsonObject.getInt("count");
                            Toast toast;
                            if (is_favorite != Is_favorite) {
                                if (is_favorite == 1) {
                                    Is_favorite = 1;
                                    tv_shop_collect.setText("已收藏");
                                    tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));
                                    toast = Toast.makeText(MiaoshaShopZuopingActivity.this, "添加收藏成功", Toast.LENGTH_LONG);
                                } else {
                                    Is_favorite = 0;
                                    tv_shop_collect.setText("收藏");
                                    tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));
                                    toast = Toast.makeText(MiaoshaShopZuopingActivity.this, "取消收藏成功", Toast.LENGTH_LONG);
                                }
                            } else {
                                if (Is_favorite == 0) {
                                    toast = Toast.makeText(MiaoshaShopZuopingActivity.this, "添加收藏失败", Toast.LENGTH_LONG);
                                } else {
                                    toast = Toast.makeText(MiaoshaShopZuopingActivity.this, "取消收藏失败", Toast.LENGTH_LONG);
                                }
                            }
                            toast.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A null body means the request threw, so the failure message is chosen by
                        // the state the user was trying to leave.
                        if (Is_favorite == 0) {
                            Toast.makeText(MiaoshaShopZuopingActivity.this, "添加收藏失败", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MiaoshaShopZuopingActivity.this, "取消收藏失败", Toast.LENGTH_LONG).show();
                        }

                    }
                    break;
                case 332:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int is_favorite = jsonObject.getInt("status");
                            // Reply status 0 means the goods was added; any other status shows the
                            // server's "info" text. A missing field raises `JSONException`, which
                            // shows the generic failure toast.
                            if (is_favorite == 0) {
                                Toast toast = Toast.makeText(MiaoshaShopZuopingActivity.this, "成功加入购物车", Toast.LENGTH_LONG);
                                toast.show();
                                // Plays the fly-to-cart animation from the main image to the cart
                                // icon, then raises the app-wide cart counter by one.
                                addGoodsToCart(image_shop_details);
                                Quareto.setCartnum(Quareto.getCartnum() + 1);
                            } else if (is_favorite == 1) {
                                String info = jsonObject.getString("info");
                                Toast toast = Toast.makeText(MiaoshaShopZuopingActivity.this, info, Toast.LENGTH_LONG);
                                toast.show();
                            } else if (is_favorite == 2) {
                                String info = jsonObject.getString("info");
                                Toast toast = Toast.makeText(MiaoshaShopZuopingActivity.this, info, Toast.LENGTH_LONG);
                                toast.show();
                            } else {
                                String info = jsonObject.getString("info");
                                Toast toast = Toast.makeText(MiaoshaShopZuopingActivity.this, info, Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MiaoshaShopZuopingActivity.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(MiaoshaShopZuopingActivity.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1009:
                    try {
                        // Reply status 0 shows the server's message. Any other status opens a
                        // single chat with the returned buyer and seller uids, the goods id, the
                        // fixed value 5, and the seller's name, avatar and intro from the loaded
                        // detail.
                        CanSendDto dto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = dto.getStatus();
                        int buid  = dto.getBuid();
                        int suid = dto.getSuid();
                        String str = dto.getMsg();

                        ModeShopDetail.SellerBean data = MiaoshaShopZuopingActivity.this.status.getSeller();

                        if (status==0){
                            com.blankj.utilcode.util.ToastUtils.showShort(str);
                        }else {
                            TSChatManager.createSingleChatNew(buid,Integer.parseInt(id),5,suid,data.getUname(),data.getAvatar(),data.getIntro());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
                case 316:

                    // Main render path for the goods detail. A null body shows the network hint;
                    // any exception during parsing or rendering falls to the catch, which tries to
                    // show the reply's "msg" field.
                    if (msg.obj != null) {
                        try{
                            medalJson = msg.obj.toString();
                            GsonBuilder gsonb = new GsonBuilder();
                            //NEW  对象解析
                            Gson gson = gsonb.serializeNulls().create();
                            // Parsing uses fastjson into `MiaoshaShopZuopingDto`; the Gson
                            // instance built just above plays no part in this parse.
                            MiaoshaShopZuopingDto shopDetail = JSON.parseObject(medalJson, MiaoshaShopZuopingDto.class);

                            // `status` is assigned before anything else because `renderVideo`,
                            // `renderCert`, `getAllMear` and the click listeners all read it.
                            status = shopDetail.getData();
                            //视频
                            renderVideo(shopDetail.getData().getVideo());
                            //气泡标签
                            renderQipao(shopDetail.getData().getInflate());

                            renderCert(status.getCert());

                            seller = status.getSeller();
                            // `uid` must be set here, before `renderComment`, because the
                            // review-list click inside it reads this field.
                            uid = seller.getUid();
                            if (status.getProduct_code() != null) {
                                tv_shop_title.setText(status.getProduct_code());
                            }
                            if (status.getPromotion_price() != null) {
                                tv_shop_price.setText("￥"+status.getPromotion_price());
                            }
                            String str = status.getContent();
                            // The content text marks line breaks with the literal word "ENTER", so
                            // "aENTERb" is shown as two lines. A null content throws here and is
                            // handled by the catch below.
                            String str1 = str.replaceAll("ENTER", "\n");
                            tv_artists_introduction.setText(str1);
                            if (status.getTitle() != null) {
                                tv_shop_introduction_name.setText("名称       " + status.getTitle());
                            } else {
                                tv_shop_introduction_name.setText("名称       ");
                            }

                            tv_shop_introduction_author.setText("作者       " + status.getAuthor());
                            tv_shop_introduction_size.setText("尺寸       " + status.getSize());
                            tv_shop_type_in.setText("分类       " + status.getCategory_titles());
                            tv_shop_kind.setText("材质       " + status.getMaterial());
                            tv_shop_year.setText("创作       " + status.getComplete_year());
                            List<ModeShopDetail.PicsBean> list = status.getPics();
                            // Both size branches load the first picture the same way; the
                            // placeholder and error image cover loading and failure, and an empty
                            // list shows the default image.
                            if (ObjectUtils.isNotEmpty(list)){
                                if (list.size() > 1) {
                                    Picasso.with(MiaoshaShopZuopingActivity.this).load(status.getPics().get(0).getUrl()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                } else {
                                    Picasso.with(MiaoshaShopZuopingActivity.this).load(status.getPics().get(0).getUrl()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                }
                            }else {
                                image_shop_details.setImageResource(R.drawable.image_shop_details);
                            }

                            Picasso.with(MiaoshaShopZuopingActivity.this).
                                    load(status.getSeller()
                                            .getAvatar())
                                    .into(img_user_header);
                            // VIP level 0 hides the badge and uses the plain name color, 1 and 2
                            // show the seller's icon with pink or golden names; any other level
                            // leaves the badge and color as they were.
                            if(status.getSeller().getVip_level()==0){
                                image_member.setVisibility(View.GONE);
                                tv_name.setTextColor(getResources().getColor(R.color.smallFont));
                            }else if(status.getSeller().getVip_level()==1){
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(MiaoshaShopZuopingActivity.this).load(status.getSeller().getUser_icon()).into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberPink));
                            }else if(status.getSeller().getVip_level()==2){
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(MiaoshaShopZuopingActivity.this).load(status.getSeller().getUser_icon()).into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberGolden));
                            }
                            // A seller with caution money above 0 gets red check marks, the green
                            // guarantee badge and the amount; otherwise white checks, a grey badge
                            // and the amount hidden with INVISIBLE, so the layout space is kept.
                            if (status.getSeller().getCaution_money()>0) {
                                image_select_001.setImageResource(R.drawable.image_red_select);
                                image_select_002.setImageResource(R.drawable.image_red_select);
                                image_bao.setImageResource(R.drawable.image_bao_green);
                                tv_bao_price.setVisibility(View.VISIBLE);
                                tv_bao_price.setText("¥"+status.getSeller().getCaution_money());
                            } else {
                                image_select_001.setImageResource(R.drawable.image_white_select);
                                image_select_002.setImageResource(R.drawable.image_white_select);
                                image_bao.setImageResource(R.drawable.image_bao_grey);
                                tv_bao_price.setVisibility(View.INVISIBLE);
                            }

                            tv_name.setText(status.getSeller().getUname());

                            // A `getCanIPublish` value of 3 shows the agent badge, 2 shows the
                            // artist badge, and other values leave both badges unchanged.
                            int userType = status.getSeller().getCanIPublish();
                            if (userType == 3) {
                                agentIv.setVisibility(View.VISIBLE);
                                artistIv.setVisibility(View.GONE);
                            } else if (userType == 2) {
                                agentIv.setVisibility(View.GONE);
                                artistIv.setVisibility(View.VISIBLE);
                            }

                            tv_supply_aftermarket_zply.setText("作品来自艺术家亲自出售");
                            tv_supply_aftermarket_thsm.setText(status.getSeller().getThsm());
                            tv_supply_aftermarket_zpzb.setText(status.getSeller().getZpzb());
                            tv_number_works.setText("作品:" + status.getSeller().getGoods_count() + "" + " 粉丝:" + status.getSeller().getFollower_count() + "" + " 分享:" + status.getSeller().getPost_count() + "");

                            // Screen width in pixels, passed as "kuan" so the adapters can scale
                            // each picture; the similar-goods grid gets half of it because it has
                            // two columns.
                            int width = getWindowManager().getDefaultDisplay().getWidth();

                            if (status.getPics() != null) {
                                // Each detail picture becomes a string map of URL, original width
                                // and height, and the screen width, which `AdapterShopDetail`
                                // reads.
                                List<HashMap<String, String>> listt = new ArrayList<>();
                                for (int i = 0; i < status.getPics().size(); i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("url", status.getPics().get(i).getUrl());
                                    map.put("width", String.valueOf(status.getPics().get(i).getWidth()));
                                    map.put("height", String.valueOf(status.getPics().get(i).getHeight()));
                                    map.put("kuan", String.valueOf(width));
                                    listt.add(map);
                                }
                                adapterShopDetail = new AdapterShopDetail(listt, MiaoshaShopZuopingActivity.this);
                                listview_details.setAdapter(adapterShopDetail);
                            }
                            if (status.getSimilar_goods() != null) {
                                List<HashMap<String, String>> list1 = new ArrayList<>();
                                    for (int i = 0; i < status.getSimilar_goods().size(); i++) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("zuoping", status.getSimilar_goods().get(i).getProduct_code());
                                        map.put("jiage", status.getSimilar_goods().get(i).getPromotion_price());
                                        map.put("tupian", status.getSimilar_goods().get(i).getPics().getUrl());
                                        map.put("id", status.getSimilar_goods().get(i).getGoods_id() + "");
                                        // Each similar goods entry carries its title, price, cover
                                        // URL, id, half the screen width and the cover's own size;
                                        // -1 is passed to `StaggeredAdapter` as its third
                                        // argument.
                                        map.put("kuan", String.valueOf(width / 2));
                                        map.put("width", String.valueOf(status.getSimilar_goods().get(i).getPics().getWidth()));
                                        map.put("height", String.valueOf(status.getSimilar_goods().get(i).getPics().getHeight()));
                                        list1.add(map);
                                    }
                                MiaoshaShopZuopingActivity.this.StaggeredAdapter = new StaggeredAdapter(MiaoshaShopZuopingActivity.this, list1, -1);
                                recycler_details.setAdapter(MiaoshaShopZuopingActivity.this.StaggeredAdapter);

                            }
                            // The content container and bottom bar are only revealed once the data
                            // has been filled in.
                            rl_shop_details.setVisibility(View.VISIBLE);
                            li_buffer.setVisibility(View.VISIBLE);
                            // Focusing the top image makes the `ScrollView` bring it into view, so
                            // the page stays at its head after the lists below have filled in.
                            image_shop_details.setFocusable(true);
                            image_shop_details.setFocusableInTouchMode(true);
                            image_shop_details.requestFocus();
                            // Now that `status` holds the goods and seller ids, this fetch of the
                            // follow and favorite flags can run.
                            getAllMear();
                            //最近评价
                            CommentDto commentDto = status.getComment();
                            renderComment(commentDto);
                            //商品价格
                            String promotionPrice = status.getPromotion_price();
                            String salePrice = status.getSale_price();
                            dangqian_tv1.setText("￥"+promotionPrice);
                            // ORs the strike-through flag into the existing paint flags, so other
                            // flags such as anti-aliasing are kept while the market price is
                            // crossed out.
                            shichang_tv1.getPaint().setFlags(shichang_tv1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            shichang_tv1.setText("￥"+salePrice);
                            long time = status.getDyw_time();
                            long systemTime = System.currentTimeMillis()/1000;
                            // `dyw_time` is treated as epoch seconds. For example, an end time
                            // 1000 s after now gives `mss` of 1,000,000 ms. A past end time gives
                            // a negative duration, and the timer then finishes without useful
                            // ticks.
                            long mss = (time*1000)-TimeUtils.getNowMills() ;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Ticks once per second. `onTick` passes whole seconds to `getTime`,
                            // which updates the hour, minute and second views itself. `onFinish`
                            // is empty, so the last value stays on screen.
                            countDownTimer = new CountDownTimer(mss, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    String hhmmss = getTime(millisUntilFinished/1000);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }catch (Exception e){
                            e.printStackTrace();
                            // Error replies are expected to carry a "msg" field; when even that
                            // fails to parse, a generic failure toast is shown.
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                ToastUtils.showLongToast("操作失败");
                            }
                        }

                    } else {
                        UnitSociax.mesh_hint(MiaoshaShopZuopingActivity.this);
                    }
                    // Runs on both success and failure and gets the cart layout and the retry
                    // view, then the dialog is dismissed a second time.
                    UnitSociax.mesh(MiaoshaShopZuopingActivity.this, mShoppingCartRly, li_action_no);
                    smallDialog.dismiss();

                    break;
                case 6:
                    // While the page is still scrolled, posts a message with `what` 5 and a 5 ms
                    // delay, then brings the floating bar's visibility up to date the same way the
                    // touch listener does.
                    if (scrollView.getScrollY() != 0) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(5, scrollView), 5);
                    }
                    rl_shop_aftermarket.getLocationInWindow(sr);
                    rl_shop_aftermarket_two.getLocationInWindow(ssr);

                    if (sr[1] > ssr[1]) {
                        rl_shop_aftermarket_two.setVisibility(View.GONE);
                    } else {
                        rl_shop_aftermarket_two.setVisibility(View.VISIBLE);
                    }
                    break;
                case 347:
                    if (msg.obj != null) {
                        // Applies the server's follow and favor flags: follow 1 marks the seller
                        // as followed both on `user` and on the button, and favor 1 sets the
                        // favorited label and seeds `Is_favorite` for the next 336 comparison.
                        GsonBuilder gsonb = new GsonBuilder();
                        //NEW  对象解析
                        Gson gson = gsonb.serializeNulls().create();
                        try {
                            CollectConcern collectConcern = gson.fromJson(msg.obj.toString(), CollectConcern.class);
                            int follow = collectConcern.getData().getIs_follow();
                            if (follow == 1) {
                                setConcern(true);
                                user.setFollowed(true);

                            } else {
                                user.setFollowed(false);
                                setConcern(false);

                            }
                            int Favorite = collectConcern.getData().getIs_favor();
                            if (Favorite == 1) {
                                Is_favorite = 1;
                                tv_shop_collect.setText("已收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));

                            } else {
                                Is_favorite = 0;
                                tv_shop_collect.setText("收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        UnitSociax.mesh_hint(MiaoshaShopZuopingActivity.this);
                    }
                    break;
                case 1007:
                    try {
                        // Only a reply with status 0 loads the first ad's image into the banner;
                        // an empty data list throws and is caught.
                        AdsDto adsDto = JSON.parseObject(msg.obj.toString(), AdsDto.class);
                        if(adsDto.getStatus()==0){
                            Glide.with(MiaoshaShopZuopingActivity.this)
                                    .load(adsDto.getData().get(0).getUrl())
                                    .into(banner_iv);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case 1008:
                    try {
                        AuctionVideoDto auctionVideoDto = JSON.parseObject(msg.obj.toString(), AuctionVideoDto.class);
                        List<VideoRecommendDataDto> dataDtos = auctionVideoDto.getData();
                        // Shows the live panel with the first recommended room's cover and stores
                        // its room id for the tap handler; an empty list leaves the panel
                        // untouched.
                        if(ObjectUtils.isNotEmpty(dataDtos)){
                            live_rl.setVisibility(View.VISIBLE);

                            VideoRecommendDataDto videoRecommendDataDto=dataDtos.get(0);
                            String imgUrl = videoRecommendDataDto.getCover_url();
                            Glide.with(MiaoshaShopZuopingActivity.this).load(imgUrl).into(live_iv);
                            room_id=videoRecommendDataDto.getRoom_id();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
            }
        }
    }

    /**
     * Opens the checkout screen for a single item. It needs a loaded `status` with at least one
     * picture, and passes a one-entry list of maps (small picture, title, price) plus the big
     * picture, price, member id, goods id and an empty attribute value.
     */
    private void buy() {
        if (status != null) {
            if (ObjectUtils.isNotEmpty(status)){
                Intent intent = new Intent(MiaoshaShopZuopingActivity.this, MiaoshaZuopingBugActivity.class);
                GsonBuilder gsonb = new GsonBuilder();
                //NEW  对象解析
                Gson gson = gsonb.serializeNulls().create();
                List<Map<String, String>> list_has = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("Smallpic", status.getPics().get(0).getUrl());
                map.put("Title", status.getTitle());
                map.put("price", status.getPromotion_price());
                list_has.add(map);
                // `ArrayList` and `HashMap` are both `Serializable`, so this list can travel as a
                // serializable extra.
                intent.putExtra("list_has", (Serializable) list_has);
                intent.putExtra("Bigpic", status.getPics().get(0).getUrl());
                intent.putExtra("price", status.getPromotion_price());
                intent.putExtra("Member_id", status.getMember_id());
                intent.putExtra("Goods_id", status.getGoods_id());
                intent.putExtra("Attr_val", "");
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onResume() {
        // No refresh happens on resume; data is reloaded only by the retry tap or a login result
        // of 11.
        super.onResume();
    }

    @Override
    public String getTitleCenter() {
        // Returns null, so the base class receives no centre title from this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies all the view ids bound in `init`.
        return R.layout.activity_miaosha_shop_zuoping;
    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> data) {

    }



    @Override
    public void reLogin() {
        // Opens login with request code 1, the same code the other login prompts use;
        // `onActivityResult` only checks for result code 11.
        Intent intent = new Intent();
        intent.setClass(MiaoshaShopZuopingActivity.this, ActivityLogin.class);
        startActivityForResult(intent, 1);
    }

    //关注成功回调
    @Override
    public void setUserFollow(int followType, boolean isFollowed) {
        // Presenter callback after a follow or unfollow. A `followType` of -1 leaves the button
        // disabled. The new state is stored on `user`, shown on the button, and broadcast with the
        // seller uid and 1 or 0 so other screens can update their follow state.
        if(followType!=-1){
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollowed);
        setConcern(user.isFollowed());
        Intent intent=new Intent();
        intent.putExtra("uid",user.getUid());
        intent.putExtra("follow",user.isFollowed()?1:0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    private void setConcern(boolean isFollow) {
        // Followed shows the followed label at 13 sp; not followed shows the add-follow label at
        // 14 sp, each with its own color.
        if (isFollow) {

            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13f);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14f);
        }
    }

    @Override
    public void setUserBlackList(boolean isInbalckList, boolean flag) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    /**
     * Holds "INIT" until `setUserMessagePower` changes it to "NO" or "YES".
     */
    protected String isCanSendMessage = "INIT";

    /**
     * Goods detail loaded by reply 316. It stays null until then, and most taps and the 347 fetch
     * read it.
     */
    private ModeShopDetail status;
    @Override
    public void setUserMessagePower(final int statusint) {
        // The presenter may call this off the main thread, so the work is posted to the UI thread.
        // 0 records "NO", 1 records "YES" and opens a chat with the seller using the logged-in
        // user's uid and this goods id, and any other value shows an error toast; 0 as the toast
        // length is LENGTH_SHORT.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusint == 0) {
                    isCanSendMessage = MiaoshaShopZuopingActivity.this.isCanSendMessage = "NO";
                } else if (statusint == 1) {
                    isCanSendMessage = MiaoshaShopZuopingActivity.this.isCanSendMessage = "YES";
                    ModelUser user = new ModelUser();
                    user.setUid(status.getSeller().getUid());
                    user.setUserName(status.getSeller().getUname());
                    TSChatManager.createSingleChatNew(Quareto.getMy().getUid(), Integer.parseInt(id),5,user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    Toast.makeText(MiaoshaShopZuopingActivity.this, "请求发送私信权限错误,请稍后重试", 0).show();
                }
                smallDialog.dismiss();
            }
        });

    }

    //加入购物车动画
    private void addGoodsToCart(final ImageView img) {
        // Flies a 60x60 px copy of the goods image along a curve into the cart icon. All positions
        // are converted into `mShoppingCartRly`'s coordinates by subtracting that layout's window
        // position, so translation values can be used directly.
        final ImageView goods = new ImageView(this);
        Drawable bitmapDrawable = img.getDrawable();
        goods.setImageDrawable(bitmapDrawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60, 60);
        mShoppingCartRly.addView(goods, params);
        //存放动画开始结束的坐标的数组
        int[] parabolaStart = new int[2];
        int[] parabolaEnd = new int[2];
//获取父布局在窗口中的 X Y坐标
        int[] cartPosition = new int[2];

//获取购物车按钮在窗口中的 X Y坐标
        int[] addPosition = new int[2];

//        获取商品图片在窗口中的 X Y坐标
        int[] goodsPosition = new int[2];


        mShoppingCartRly.getLocationInWindow(cartPosition);


        img.getLocationInWindow(goodsPosition);


        img_shopping_cart.getLocationInWindow(addPosition);

//设置动画开始坐标的各个点，X点减去父控件的X点，Y点同理
        parabolaStart[0] = goodsPosition[0] - cartPosition[0] + img.getWidth() / 2;
        // The start point is the centre of the source image; the end point is a fifth of the way
        // across the cart icon at its top edge.
        parabolaStart[1] = goodsPosition[1] - cartPosition[1] + img.getHeight() / 2;
//设置动画结束坐标的各个点
        parabolaEnd[0] = addPosition[0] - cartPosition[0] + img_shopping_cart.getWidth() / 5;
        parabolaEnd[1] = addPosition[1] - cartPosition[1];

        Path path = new Path();
        path.moveTo(parabolaStart[0], parabolaStart[1]);//起始点

//        ctrlX,ctrlY 为控制点的坐标
        float ctrlX = (parabolaStart[0] + parabolaEnd[0]) / 2.0f;
        // The control point sits at the midpoint x and the start y. For example, start (100, 800)
        // and end (500, 1600) give control (300, 800), so the item first moves sideways and then
        // curves toward the cart.
        int ctrlY = parabolaStart[1];
        path.quadTo(ctrlX, ctrlY, parabolaEnd[0], parabolaEnd[1]);

//用来获取运动的坐标点
        mPathMeasure = new PathMeasure(path, false);

//使用属性动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
//        设置动画时间 也可以控制快慢
        valueAnimator.setDuration(300);

//        设置插值器
        valueAnimator.setInterpolator(new LinearInterpolator());

        // Animates the distance along the path from 0 to its length over 300 ms at constant speed;
        // each frame turns that distance into x and y with `getPosTan`.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);

                // Translation is measured from the copy's layout position at the top-left of the
                // overlay, so it equals the path point in overlay coordinates.
                goods.setTranslationX(mCurrentPosition[0]);

                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
//        开始动画
        valueAnimator.start();
//        动画结束时移除这个ImageView
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the temporary image once the flight ends, so repeated cart adds leave no
                // views behind.
                mShoppingCartRly.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
    }

    //气泡浮层
    private void renderQipao(int inflate) {

    }

}
