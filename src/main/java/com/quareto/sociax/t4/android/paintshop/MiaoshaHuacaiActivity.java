/*
 * Shows one timed-sale item: onCreate reads the item id from the launching Intent, fetches the
 * item on a worker thread, and then fills in prices, a countdown, seller badges, ratings, recent
 * reviews, detail pictures and a grid of similar items. Each request made through Api runs on a
 * new Thread and reports back by sending a Message with a fixed what code to the shared
 * TaskHandler, whose switch does all the view work on the main thread. The parsed item is kept in
 * paintDetails and read later by the buy, cart, chat, zoom and grid handlers, so those taps depend
 * on the detail response having arrived. A MiaoshaShopEvent posted on EventBus closes the screen.
 */
package com.quareto.sociax.t4.android.paintshop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.adapter.MiaoshaHuacaiDetailsAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsAdapter;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.share.utils.PopupWindowAcution;
import com.quareto.sociax.t4.adapter.AdapterPaintShopDetails;
import com.quareto.sociax.t4.adapter.PaintShopPagerAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.ProductSkuNewDialog;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.MiaoshaPaintDto;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.tschat.chat.TSChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画材商品详情
 */
public class MiaoshaHuacaiActivity extends QuaretoAbscractActivity implements IUserHomeView {
    private WebView web_view;
    private SemiCircleRectView tv_share;
    private ImageView image_bao;
    private TextView tv_bao_price;
    private LinearLayout li_zhu;
    private RelativeLayout mShoppingCartRly;
    private float[] mCurrentPosition = new float[2];
    private PathMeasure mPathMeasure;
    private ImageView img_shopping_cart;
    private GridView grid_view;
    private TextView tv_shop_title,
            tv_shop_price,
            tv_factory_price;
    private LinearLayout li_guarantee;
    private RelativeLayout rl_new_two_pj, chengjiao_rl,wuliu_rl,rl_seller;;
    private RoundImageView img_user_header;
    private ImageView image_member, agentIv, artistIv,image_shop_details;
    private ImageView image_select_001, image_select_002;
    private TextView tv_name, tv_number_works, image_guanzhu;
    private ListView pj_listview;
    private RatingBar ratingbar;
    private TextView haopingdu_tv, zhiliang_tv, chengjiao_tv, wuliu_tv,hour_tv,fen_tv,miao_tv;
    private RecyclerView picRcv;
    private PaintShopPagerAdapter paintShopPagerAdapter;
    private ViewPager view_pager;
    private RelativeLayout rl_viewpager;
    private ImageView smalldot, banner_iv;
    private ImageView[] smalldots;
    private LinearLayout ll_find_ads_dot;
    private TextView level_one_tv, level_two_tv,dangqian_tv1,shichang_tv1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. The activity
     * instance is constructed on the main thread, so every message the worker threads send here is
     * handled on the UI thread, where views may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    private LinearLayout li_buffer, li_add;
    /**
     * Stays null until the 1112 response is parsed, so every handler that reads it assumes the
     * details have already loaded.
     */
    private MiaoshaPaintDto.DataBean paintDetails;
    /**
     * id is the wares id from the "id" extra and is sent with the detail, poster and chat
     * requests. When type is 1, onCreate also asks for the share poster straight away.
     */
    private int id, type;
    /**
     * Holds the item's wares id, set in the 1112 case, and is passed as the "uid" extra when the
     * review list is opened.
     */
    private int uid;
    private ProductSkuNewDialog dialog;
    private MiaoshaPaintDto.DataBean.StoreBean store;
    private AdapterPaintShopDetails adapterPaintShopDetails;
    private RelativeLayout rl_service;
    private TextView tv_shopping_cart, tv_immediate_buy;
    private Sku sku_details;
    private ImageView img_shop_back;
    private Quareto app;
    private SmallDialog smallDialog;
    private PopupWindowPaintDetails popup;
    private PopupWindowAcution newTwopopup;
    private MiaoshaPaintDto.DataBean.SellerBean sellerBean;
    /**
     * Starts as "INIT" and becomes "NO" or "YES" only in setUserMessagePower, depending on the
     * permission value it receives.
     */
    protected String isCanSendMessage = "INIT";
    /**
     * Fetches the item off the main thread and always sends code 1112, even when the call throws.
     * In that case obj stays null, so the handler skips rendering but still dismisses the wait
     * dialog.
     */
    public void getWaresDetail() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1112;
                        try {
                            Api.GiftApi userApi = new Api.GiftApi();
                            String result = userApi.getWaresDetailNew(id);
                            message.obj = result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(message);
                    }
                }).start();
    }
    /**
     * A new timer is made for each detail response. onDestroy cancels it so its ticks stop writing
     * to the countdown views once the screen is gone.
     */
    private CountDownTimer countDownTimer;
    private ModelUser user = new ModelUser();
    private UserHomePresenter mPrenster;

    /**
     * Routes each worker result by its what code: 107 is the ad image for the share popup, 1009
     * the chat permission, 1004 the share poster, 1112 the item details and 1123 the add-to-cart
     * result. The wait dialog is dismissed before the switch, so any response closes the spinner,
     * whichever request opened it.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 107:
                    //广告banner图
                    try {
                        // Parses the ad list. The first ad's URL and the first content picture go
                        // into the share popup, so both lists and paintDetails must already be
                        // filled. Any failure, including a null body, is printed by the catch
                        // below and no popup opens.
                        List<AdsImgModel> adsImgModels = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        app = (Quareto) getApplicationContext();
                        if (app.HasLoginUser()) {
                            // The popup is built only on first use. Later responses show the same
                            // instance again, anchored at the bottom of li_add.
                            if (popup == null) {
                                popup = new PopupWindowPaintDetails(paintDetails.getWares_id(),MiaoshaHuacaiActivity.this, "https://m.shop.example/wares/" + paintDetails.getWares_id(), 0, paintDetails.getTitle(), paintDetails.getStore().getStore_name(), true, paintDetails.getPics_content().get(0).getUrl(), adsImgModels.get(0).getUrl());
                                popup.showBottom(li_add);
                            } else {
                                popup.showBottom(li_add);
                            }
                        } else {
                            // Without a logged-in user the login screen is opened instead, with
                            // request code 1, the same code every login redirect on this screen
                            // uses.
                            Intent intent = new Intent();
                            intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                            startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1009:
                    //单聊判断
                    try {
                        // Status 0 means the server refused the chat, and its msg is shown as a
                        // short toast. Any other status opens a single chat between the current
                        // user and the seller uid suid from the response, tagged with the item id.
                        // The seller's name and avatar for that chat come from paintDetails.
                        CanSendDto canSendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = canSendDto.getStatus();
                        int buid = canSendDto.getBuid();
                        int suid = canSendDto.getSuid();
                        String msg1 = canSendDto.getMsg();
                        MiaoshaPaintDto.DataBean.SellerBean seller1=paintDetails.getSeller();
                        if (status == 0) {
                            com.blankj.utilcode.util.ToastUtils.showShort(msg1);
                        } else {
                            TSChatManager.createSingleChatNew(Quareto.getMy().getUid(),id, 6,suid,seller1.getUname(),seller1.getAvatar(),"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004:
                    //获取小程序码
                    try {
                        // The code string, the ad image URL and the poster object from the
                        // response all go into a new PopupWindowAcution shown at the bottom of
                        // li_buffer. A fresh popup is built on every 1004 response and replaces
                        // the one held in newTwopopup.
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        String data = zcPosterDto.getData();
                        ZcPosterDto.AdsBean adsImgModel = zcPosterDto.getAds();
                        ZcPosterDto.PosterBean zcPosterDtoPoster = zcPosterDto.getPoster();
                        newTwopopup = new PopupWindowAcution(MiaoshaHuacaiActivity.this, adsImgModel.getUrl(), zcPosterDtoPoster, data, id, 2);
                        newTwopopup.showBottom(li_buffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1112:
                    //商品详情

                    if (msg.obj != null) {
                        try {
                            new GsonBuilder().serializeNulls().create();
                            // Any exception while parsing or filling the views is printed, and the
                            // screen keeps whatever had been set before it was thrown.
                            MiaoshaPaintDto miaoshaPaintDto = JSON.parseObject(msg.obj.toString(), MiaoshaPaintDto.class);
                            paintDetails = miaoshaPaintDto.getData();
                            // These two containers are made visible as soon as the parse succeeds,
                            // before any field is filled, so a later failure still leaves them
                            // showing.
                            li_zhu.setVisibility(View.VISIBLE);
                            li_buffer.setVisibility(View.VISIBLE);
                            store = paintDetails.getStore();
                            MiaoshaPaintDto.DataBean.CommentBean comment = paintDetails.getComment();
                            uid = paintDetails.getWares_id();
                            String factory_price = paintDetails.getFactory_price();
                            String sale_price = paintDetails.getSale_price();

                            dangqian_tv1.setText("￥"+sale_price);
                            // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags strikes
                            // through the market price while keeping the other flags already set
                            // on that paint.
                            shichang_tv1.getPaint().setFlags(shichang_tv1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            shichang_tv1.setText("￥"+factory_price);

                            // dyw_time is treated as an epoch time in seconds. Multiplying by 1000
                            // gives milliseconds, and subtracting the current time in milliseconds
                            // leaves the time remaining. For an end time 3,600 s ahead, dateCha is
                            // 3,600,000 and the first tick shows 01:00:00 or one second less.
                            long time = paintDetails.getDyw_time();
                            long time1 = System.currentTimeMillis()/1000;
                            long dateCha = time*1000 - TimeUtils.getNowMills();

                            // Ticks every 1000 ms and passes the whole seconds left to getTime,
                            // which writes the hour, minute and second views. onFinish does
                            // nothing, so the last values written stay on screen.
                            countDownTimer = new CountDownTimer(dateCha ,1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    getTime(millisUntilFinished/1000);
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();

                            // The seller is kept in sellerBean, which the guarantee, avatar and
                            // follow taps check for null before using it.
                            sellerBean=paintDetails.getSeller();
                            renderSellerView(sellerBean);
                            // The grid gets the similar-item list. Its click handler indexes the
                            // same list by position, so both see the same order.
                            adapterPaintShopDetails = new AdapterPaintShopDetails(MiaoshaHuacaiActivity.this, paintDetails.getSimilar());
                            grid_view.setAdapter(adapterPaintShopDetails);
                            tv_shop_title.setText(paintDetails.getTitle());
                            tv_shop_price.setText("¥" + paintDetails.getSale_price());
                            boolean saleAsFact = paintDetails.getSale_price().equals(paintDetails.getFactory_price());

                            List<String> banner_imgs = new ArrayList<>();
                            for (int i = 0; i < paintDetails.getPics_content().size(); i++) {
                                banner_imgs.add(paintDetails.getPics_content().get(i).getUrl());
                            }
                            // The first head picture fills image_shop_details, with the same
                            // drawable used as placeholder and as error image. Tapping that view
                            // later opens the zoom viewer for the same picture.
                            Picasso.with(MiaoshaHuacaiActivity.this).load(paintDetails.getPics_head().get(0).getUrl()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details ).into(image_shop_details); // 设置网络图片
                            //设置W商品图片
                            renderPics(paintDetails.getPics_content());
                            renderComment(comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    smallDialog.dismiss();
                    break;
                case 1123:
                    // Status 0 means the item was added: a long toast is shown, cartNum is stored
                    // through Quareto.setCartnum and the server's info text is shown. Any other
                    // status shows only the info text. Malformed JSON, or a null body from a
                    // failed request, shows the failure toast instead. The literal duration 1
                    // equals Toast.LENGTH_LONG.
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                Toast.makeText(MiaoshaHuacaiActivity.this, "成功加入购物车", 1).show();
                                Quareto.setCartnum(json.getInt("cartNum"));
                                ToastUtils.showToast(json.getString("info"));
                            } else {
                                ToastUtils.showToast(json.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MiaoshaHuacaiActivity.this, "加入购物车失败", 1).show();
                        }
                    } else {
                        Toast.makeText(MiaoshaHuacaiActivity.this, "加入购物车失败", 1).show();
                    }
                    break;
            }
        }
    }

    /**
     * Each of the sales, praise-rate and shipping rows is hidden when its value is 0 and shown
     * otherwise, while the texts are set either way. String concatenation prints the doubles with
     * a decimal point, so shipping 2.0 gives "物流速度2.0天" and prize 98 gives "好评度98%". The star
     * value passes through TextViewLinesUtil.getRatingbar before reaching the bar, and the latest
     * reviews are bound to the list at the end.
     */
    private void renderComment(MiaoshaPaintDto.DataBean.CommentBean comment) {
        //好评 质量 物流
        double quality = comment.getQuality();
        float star = comment.getStar();
        double shipping = comment.getShipping();

        ratingbar.setRating(TextViewLinesUtil.getRatingbar(star));
        MiaoshaPaintDto.DataBean.CommentBean.StatsBean stats = comment.getStats();
        int comments = stats.getComments();
        int prize = stats.getPrize();
        int sales = stats.getSales();
        if (sales == 0) {
            chengjiao_rl.setVisibility(View.GONE);
        } else {
            chengjiao_rl.setVisibility(View.VISIBLE);
        }
        if (prize == 0) {
            rl_new_two_pj.setVisibility(View.GONE);
        } else {
            rl_new_two_pj.setVisibility(View.VISIBLE);
        }
        if (shipping == 0) {
            wuliu_rl.setVisibility(View.GONE);
        } else {
            wuliu_rl.setVisibility(View.VISIBLE);
        }


        chengjiao_tv.setText("热销" + sales + "单");
        zhiliang_tv.setText("作品质量" + quality);
        wuliu_tv.setText("物流速度" + shipping + "天");
        haopingdu_tv.setText("好评度" + prize + "%");
        initAdapter(comment.getLatest());
    }

    private PingjiaGoodsDetailsAdapter adapter;

    /**
     * Builds a new adapter on every call and replaces the list's previous one, so the list always
     * shows the most recently passed reviews.
     */
    private void initAdapter(List<CommentDto.LatestBean> comment_list) {
        //初始化
        adapter = new PingjiaGoodsDetailsAdapter(comment_list, MiaoshaHuacaiActivity.this);
        pj_listview.setAdapter(adapter);
    }

    /**
     * Detail pictures go into a vertical RecyclerView. A fresh layout manager and adapter are set
     * on each call, so repeated calls replace the earlier content.
     */
    private void renderPics(List<MiaoshaPaintDto.DataBean.PicsContentBean> atts) {
        MiaoshaHuacaiDetailsAdapter adapterMaijiaDetails = new MiaoshaHuacaiDetailsAdapter(MiaoshaHuacaiActivity.this, atts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MiaoshaHuacaiActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        picRcv.setLayoutManager(linearLayoutManager);
        picRcv.setAdapter(adapterMaijiaDetails);
    }

    /**
     * The arguments are copied into final locals so the anonymous Runnable can capture them. The
     * request always ends in a 1123 message, holding the server string or a null obj if the call
     * threw, so the handler always reports either success or failure. type is passed through
     * unchanged, and the cart button passes 0.
     */
    public void addCartItem(int goods_id,String goods_title,int quantity,String price,String spec,String spec_index,int type) {
        final int goods_id1= goods_id;
        final String goods_title1= goods_title;
        final int quantityInt = quantity;
        final String price1 = price;
        final String spec1 = spec;
        final String spec_index1 = spec_index;
        final int type1 = type;

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1123;
                        try {
                            Api.GiftApi cartApi = new Api.GiftApi();
                            String result = cartApi.addCartItem(goods_id1, goods_title1, quantityInt, price1,spec1,spec_index1,type1);
                            message.obj = result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(message);
                    }
                }).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在销毁时执行反注册或清除操作
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

            // Pairs with the registration in onCreate so the bus holds no reference to a destroyed
            // activity.
            if (EventBus.getDefault().isRegistered(this)) {
                //取消EventBus对象的注册
                EventBus.getDefault().unregister(this);
            }
    }
    /**
     * Delivered on the main thread. Any non-empty event finishes the screen whatever it contains,
     * so every instance of this activity still registered closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(MiaoshaShopEvent miaoshaShopEvent) {
        if (ObjectUtils.isEmpty(miaoshaShopEvent)) {
            return;
        }
        finish();
    }
    private String seller;
    /**
     * The order matters. Extras are read before getWaresDetail uses id, the wait dialog is created
     * and shown before any response can dismiss it, and views are found before initListener
     * attaches listeners to them or the handler renders into them.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        //在初始化时，判断EventBus是否注册，只有在未注册的情况下进行注册，避免重复注册。
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus使用register(Object subscriber)，其中subscriber表示订阅者对象。
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        // Missing extras default to 0. An Intent without "id" asks for wares id 0, and one without
        // "type" skips the poster request.
        id = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("type", 0);
        seller = intent.getStringExtra("seller");
        app = (Quareto) getApplicationContext();
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();

        // The presenter receives this activity as its IUserHomeView, and the follow and blacklist
        // requests from the follow button are sent through it.
        mPrenster = new UserHomePresenter(this, MiaoshaHuacaiActivity.this);
        initview();
        initListener();
        getWaresDetail();
        Glide.with(this).load("https://www.shop.example/data/upload/xcxicon/reward.png").into(banner_iv);//默认圆形banner
        if (type==1)getXCXPosterEwm();
    }

    private void initview() {
        banner_iv = findViewById(R.id.banner_iv);
        rl_new_two_pj = findViewById(R.id.rl_new_two_pj);
        wuliu_rl = findViewById(R.id.wuliu_rl);
        image_shop_details = findViewById(R.id.image_shop_details);
        picRcv = findViewById(R.id.pic_rcv);
        shichang_tv1 = findViewById(R.id.shichang_tv1);
        dangqian_tv1 = findViewById(R.id.dangqian_tv1);
        hour_tv = findViewById(R.id.hour_tv);
        fen_tv = findViewById(R.id.fen_tv);
        miao_tv = findViewById(R.id.miao_tv);
        ratingbar = findViewById(R.id.ratingbar);
        haopingdu_tv = findViewById(R.id.haopingdu_tv);
        pj_listview = findViewById(R.id.pj_listview);
        zhiliang_tv = findViewById(R.id.zhiliang_tv);
        level_one_tv = findViewById(R.id.level_one_tv);
        wuliu_tv = findViewById(R.id.wuliu_tv);
        level_two_tv = findViewById(R.id.level_two_tv);
        chengjiao_tv = findViewById(R.id.chengjiao_tv);

        chengjiao_rl = findViewById(R.id.chengjiao_rl);
        rl_seller = findViewById(R.id.rl_seller);
        img_user_header = findViewById(R.id.img_user_header);
        tv_name = findViewById(R.id.tv_name);
        image_member = findViewById(R.id.image_member);
        agentIv = findViewById(R.id.agent_iv);
        artistIv = findViewById(R.id.artist_iv);
        tv_number_works = findViewById(R.id.tv_number_works);
        image_guanzhu = findViewById(R.id.image_guanzhu);

        li_guarantee = findViewById(R.id.li_guarantee);
        image_select_001 = findViewById(R.id.image_select_001);
        image_select_002 = findViewById(R.id.image_select_002);
        image_bao = findViewById(R.id.image_bao);
        tv_bao_price = findViewById(R.id.tv_bao_price);
        li_zhu = findViewById(R.id.li_zhu);
        mShoppingCartRly = findViewById(R.id.rly_bezier_curve_shopping_cart);
        img_shopping_cart = findViewById(R.id.img_shopping_cart);
        tv_immediate_buy = findViewById(R.id.tv_immediate_buy);
        img_shop_back = findViewById(R.id.img_shop_back);

        li_buffer = findViewById(R.id.li_buffer);
        rl_service = findViewById(R.id.rl_service);
        tv_shopping_cart = findViewById(R.id.tv_shopping_cart);
        web_view = findViewById(R.id.web_view);
        grid_view = findViewById(R.id.grid_view);
        tv_shop_title = findViewById(R.id.tv_shop_title);
        tv_shop_price = findViewById(R.id.tv_shop_price);
        tv_factory_price = findViewById(R.id.tv_factory_price);
        // Adds the strike-through flag to the factory price paint while keeping the flags already
        // set on it.
        tv_factory_price.getPaint().setFlags(tv_factory_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        view_pager = findViewById(R.id.view_pager);
        rl_viewpager = findViewById(R.id.rl_viewpager);
        // The picture pager container is forced to a square as wide as the window, so a
        // 1080-pixel-wide window gives a 1080 by 1080 box.
        int windowWidth = UnitSociax.getWindowWidth(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(windowWidth, windowWidth);
        rl_viewpager.setLayoutParams(params1);
        ll_find_ads_dot = findViewById(R.id.ll_find_ads_dot);
        tv_share = findViewById(R.id.tv_share);
        li_add = findViewById(R.id.li_add);
    }

    /**
     * An empty or null seller leaves this section as it was. vip_level 0, 1 and 2 each set the
     * badge and name colour, and any other level keeps the previous look. A positive caution
     * switches the guarantee icons to the red and green forms and shows the amount, for example
     * "¥500" for 500. canIPublish 3 shows only the agent badge and 2 only the artist badge, while
     * other values leave both badges as they were.
     */
    private void renderSellerView(MiaoshaPaintDto.DataBean.SellerBean seller) {
        if (ObjectUtils.isNotEmpty(seller)) {
            if (ObjectUtils.isNotEmpty(seller)) {
                String face = seller.getAvatar();
                String remark = seller.getUname();
                Picasso.with(this).load(face).into(img_user_header);
                if (seller.getVip_level()==0) {
                    image_member.setVisibility(View.GONE);
                    tv_name.setTextColor(getResources().getColor(R.color.smallFont));
                } else if (seller.getVip_level()==1){
                    image_member.setVisibility(View.VISIBLE);
                    tv_name.setTextColor(getResources().getColor(R.color.memberPink));
                }else if (seller.getVip_level()==2){
                    image_member.setVisibility(View.VISIBLE);
                    tv_name.setTextColor(getResources().getColor(R.color.memberGolden));
                }
                if (seller.getCaution() > 0) {
                    image_select_001.setImageResource(R.drawable.image_red_select);
                    image_select_002.setImageResource(R.drawable.image_red_select);
                    image_bao.setImageResource(R.drawable.image_bao_green);
                    tv_bao_price.setVisibility(View.VISIBLE);
                    tv_bao_price.setText("¥"+seller.getCaution());
                } else {
                    image_select_001.setImageResource(R.drawable.image_white_select);
                    image_select_002.setImageResource(R.drawable.image_white_select);
                    image_bao.setImageResource(R.drawable.image_bao_grey);
                    tv_bao_price.setVisibility(View.INVISIBLE);
                }
                tv_name.setText(seller.getUname());
                int canIPublish = seller.getCanIPublish();
                if (canIPublish == 3) {
                    agentIv.setVisibility(View.VISIBLE);
                    artistIv.setVisibility(View.GONE);
                } else if (canIPublish == 2) {
                    agentIv.setVisibility(View.GONE);
                    artistIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void getAdsImg() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Quareto app = (Quareto) getApplication();
                        Message message = new Message();
                        message.what = 107;
                        String result = null;
                        try {
                            result = new Api.Auction().getAdsImg();
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                }).start();
    }

    /**
     * Switches the follow label, its colour and its text size, which is 13 sp when followed and 14
     * sp when not.
     */
    private void setConcern(boolean getConcern) {
        if (getConcern) {
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14);
        }
    }

    /**
     * Listeners only attach behaviour. The data they read, paintDetails and sellerBean, arrives
     * later with the 1112 response. Taps that need a user send logged-out users to ActivityLogin
     * with request code 1.
     */
    private void initListener() {

        image_shop_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiaoshaHuacaiActivity.this, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> photolist = new ArrayList<>();
                ModelPhoto modelPhoto = new ModelPhoto();
                modelPhoto.setId(0);
                // Only the first head picture is passed, as a one-item photo list opened at index
                // "0". The static ActivityViewPager.imageSize is set from the thumbnail's measured
                // size just before the viewer starts.
                modelPhoto.setMiddleUrl(paintDetails.getPics_head().get(0).getUrl());
                modelPhoto.setOriUrl(paintDetails.getPics_head().get(0).getUrl());
                modelPhoto.setUrl(paintDetails.getPics_head().get(0).getUrl());
                photolist.add(modelPhoto);
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photolist);
                ActivityViewPager.imageSize = new ImageSize(image_shop_details.getMeasuredWidth(), image_shop_details.getMeasuredHeight());
                startActivity(intent);
            }
        });

        rl_new_two_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiaoshaHuacaiActivity.this, MaijiaPjListActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        li_guarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the seller has loaded. A positive caution opens the
                // protection window at the bottom centre of the screen, and otherwise a toast says
                // no deposit has been paid.
                if (sellerBean!=null){
                    if (sellerBean.getCaution()>0){
                        new ConsumerProtectionWindow(MiaoshaHuacaiActivity.this).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
        img_user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sellerBean!=null){
                    Intent intent = new Intent(MiaoshaHuacaiActivity.this, SkipToActivity.class);
                    intent.putExtra("uid", sellerBean.getUid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a logged-in user and a loaded seller. The button is made unclickable until
                // setUserFollow runs, which blocks a second request while one is pending. The
                // shared user field takes the seller's uid and name, and its blacklist flag
                // decides whether a blacklist or a follow request is posted.
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (sellerBean != null) {
                        view.setClickable(false);
                        user.setUid(sellerBean.getUid());
                        user.setUserName(sellerBean.getUname());
                        if (user.getIsInBlackList()) {
                            mPrenster.postUserBlackList(user);
                        } else {
                            mPrenster.postUserFollow(user);
                        }
                    } else {
                        // Reached when logged in but the seller has not loaded yet.
                        // UnitSociax.mesh_hint is shown instead of sending a request.
                        UnitSociax.mesh_hint(MiaoshaHuacaiActivity.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                }
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share tap only starts the poster request, and the popup itself opens when
                // the 1004 case handles the response.
                getXCXPosterEwm();
            }
        });

        //返回键
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //立即购买
        tv_immediate_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a SKU is picked, this builds a one-item order list for
                // NewPaintSubmitOrderActivity. price is the unit selling price times the quantity,
                // so 50 and 2 give the string form of 100. size joins the attribute values with
                // "、", so ["A","B"] becomes "A、B". A null SKU shows the empty-stock toast instead.
                if (app.HasLoginUser()) {
                    dialog = new ProductSkuNewDialog(MiaoshaHuacaiActivity.this);
                    dialog.setData(paintDetails, new ProductSkuNewDialog.Callback() {
                        @Override
                        public void onAdded(Sku details, int number) {
                            sku_details = details;
                            if (sku_details != null) {
                                Intent submit_indent = new Intent(MiaoshaHuacaiActivity.this, NewPaintSubmitOrderActivity.class);
                                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", details.getId());
                                map.put("uid", String.valueOf(paintDetails.getStore().getUid()));
                                map.put("spec_value", details.getSpec_index());
                                map.put("image", details.getMainImage());
                                map.put("title", paintDetails.getTitle());
                                map.put("price", String.valueOf(details.getSellingPrice() * number));
                                map.put("name", paintDetails.getStore().getStore_name());
                                String size = "";
                                for (int qq = 0; qq < details.getAttributes().size(); qq++) {
                                    if (qq == (details.getAttributes().size() - 1)) {
                                        size += details.getAttributes().get(qq).getValue();
                                    } else size += details.getAttributes().get(qq).getValue() + "、";
                                }
                                map.put("size", size);
                                map.put("quantity", String.valueOf(number));
                                list.add(map);
                                submit_indent.putExtra("list", list);
                                startActivity(submit_indent);
                            } else {
                                ToastUtils.showLongToast("库存为空");
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                }
            }

        });

        //客服
        rl_service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The seller's uid is read from paintDetails before the login check, so the
                // details must be loaded even for a logged-out user. When logged in, the uid goes
                // to canSendMessage, whose 1009 response decides whether a chat opens.
                app = (Quareto) getApplicationContext();
                ModelUser user = new ModelUser();
                user.setUid(paintDetails.getSeller().getUid());
                user.setUserName(paintDetails.getSeller().getUname());
                if (app.HasLoginUser()) {
                    canSendMessage(user.getUid());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                }
            }
        });

        //加入购物车
        tv_shopping_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs a logged-in user. Each attribute value is followed by a space, so
                // ["A","B"] becomes "A B " with a trailing space. The SKU id must be a numeric
                // string because it is parsed with Integer.parseInt. A null SKU adds nothing, and
                // the cart result arrives as code 1123.
                if (app.HasLoginUser()) {
                    dialog = new ProductSkuNewDialog(MiaoshaHuacaiActivity.this);
                    dialog.setData(paintDetails, new ProductSkuNewDialog.Callback() {
                        @Override
                        public void onAdded(Sku details, int number) {
                            sku_details = details;
                            if (sku_details != null) {
                                String size = "";
                                for (int qq = 0; qq < details.getAttributes().size(); qq++) {
                                    size += details.getAttributes().get(qq).getValue() + " ";
                                }
                                addCartItem(Integer.parseInt(sku_details.getId()), paintDetails.getTitle(),
                                        number, String.valueOf(sku_details.getSellingPrice()), size, sku_details.getSpec_index(), 0);

                            }
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                }
            }
        });
        img_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shopping cart for a logged-in user, and otherwise the login screen
                // with request code 1.
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(MiaoshaHuacaiActivity.this, ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MiaoshaHuacaiActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);/*这里通过startActivityForResult启动另一个活动*/
                }
            }
        });
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this same screen for the tapped similar item. No "type"
                // extra is set, so that instance does not ask for the poster on creation.
                Intent intent = new Intent(MiaoshaHuacaiActivity.this, MiaoshaHuacaiActivity.class);
                intent.putExtra("id", paintDetails.getSimilar().get(position).getWares_id());
                startActivity(intent);
            }
        });
    }

    //单聊
    public void canSendMessage(int buid) {
        // Copies buid into a final local for the Runnable, then asks Api.Auction with a second
        // argument of 1 and sends code 1009. If the call throws, obj stays null, the handler's
        // parse fails inside its try, and no chat opens.
        final int buidStr = buid;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1009;
                        try {
                            Api.Auction auctionApi = new Api.Auction();
                            String result = auctionApi.canSendMessage(buidStr, 1);
                            message.obj = result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(message);
                    }
                }).start();
    }

    //获取商品二维码
    private void getXCXPosterEwm() {
        // Shows the wait dialog, which the handler dismisses when the 1004 message arrives. The
        // item id and the fixed second argument 22 are passed as they are, and a failed call still
        // sends 1004 with a null obj.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1004;
                        String result = null;
                        try {
                            result = new Api.Auction().getAuctionXCXPosterEwm(id, 22);
                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                }).start();
    }

    /**
     * A follow value of -1 keeps the button disabled. In every other case it becomes clickable
     * again. The followed flag is set from isNeedBlack, the label is updated, and a broadcast with
     * action "anxiniuhui.update_follow_user" carries the seller uid and follow as 1 or 0.
     */
    @Override
    public void setUserFollow(int follow, boolean isNeedBlack) {
        if (follow != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isNeedBlack);
        setConcern(user.isFollowed());
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * Wrapped in runOnUiThread so the flag, the toast and the dialog are handled on the UI thread
     * whichever thread calls it. 0 sets "NO", 1 sets "YES" and opens a chat with the seller from
     * paintDetails, and any other value shows an error toast. The wait dialog is dismissed in all
     * three cases.
     */
    @Override
    public void setUserMessagePower(int value) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value == 0) {
                    isCanSendMessage = "NO";
                } else
                    if (value == 1) {
                        isCanSendMessage = "YES";
                        ModelUser user = new ModelUser();
                        user.setUid(paintDetails.getSeller().getUid());
                        user.setUserName(paintDetails.getSeller().getUname());
                        TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                    } else {
                        Toast.makeText(MiaoshaHuacaiActivity.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                smallDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void addGoodsToCart(final ImageView goodsImage) {

        // 创建一个ImageView并把被点击的ImageView中的图片传过去
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(goodsImage.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60,
                60);
        mShoppingCartRly.addView(goods, params);
        // 获取RelativeLayout的定位
        int[] rlyArr = new int[2];
        mShoppingCartRly.getLocationInWindow(rlyArr);

        // 被点击ImageView的定位
        int[] clickImg = new int[2];
        goodsImage.getLocationInWindow(clickImg);

        // 获取购物车的定位
        int[] shopImg = new int[2];
        img_shopping_cart.getLocationInWindow(shopImg);

        // 设置移动的坐标（只能设置移动到跟View同一个RelativeLayout布局的坐标，也是拿到坐标后之所以要减去RelativeLayout布局）
        // 初始x坐标
        float x = clickImg[0] - rlyArr[0] + goodsImage.getWidth() / 2;
        // 初始y坐标
        float y = clickImg[1] - rlyArr[1] + goodsImage.getHeight()
                / 2;
        // 加入购物车的x坐标
        float x1 = shopImg[0] - rlyArr[0] + img_shopping_cart.getWidth()
                / 5;
        // 加入购物车的y坐标
        float y1 = shopImg[1] - rlyArr[1];
        // 二阶贝塞尔算法
        Path path = new Path();
        path.moveTo(x, y);
        path.quadTo((x + x1) / 2, y, x1, y1);
        mPathMeasure = new PathMeasure(path, false);
        // 沿路径长度从起点到终点做动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
                mPathMeasure.getLength());
        // 插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 移动的时间
        valueAnimator.setDuration(300);
        // 设置移动动画效果
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        //监听动画结束后，将view从父layout中删除
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    //动态添加小点
    private void initSmalDots() {
        if (paintDetails.getPics_content().size() == 0) return;//服务器没有轮播图返回
        ll_find_ads_dot.removeAllViews();
        smalldots = new ImageView[paintDetails.getPics_content().size()];
        for (int i = 0; i < smalldots.length; i++) {
            smalldot = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(10, 0, 0, 0);
            smalldot.setLayoutParams(mParams);
            smalldots[i] = smalldot;
            if (i == 0) {
                smalldots[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                smalldots[i].setBackgroundResource(R.drawable.page_indicator);
            }
            ll_find_ads_dot.addView(smalldots[i]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_miaosha_huacai;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void setUserHeadInfo(ModelUser um) {
    }

    @Override
    public void setUserBlackList(boolean black, boolean isOperationOk) {
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> datas) {
    }

    @Override
    public void loadUserInfoError(String msg) {
    }
    /**
     * Splits the remaining seconds into days, hours, minutes and seconds, then folds the days into
     * the hour field and pads each field to two digits. For 90061 s this gives days 1, hours 1,
     * minutes 1 and seconds 1, shown as "25", "01" and "01", and returns "距结束：1天1时1分1秒". A
     * negative count leaves the views untouched and returns an empty string.
     */
    private String getTime(long counts) {//参数为剩余秒数
        String strShowTime = null;
        // 把秒换成天、时、分、秒
        if (counts >= 0) {
            long days = counts / (60 * 60 * 24);
            long hours = (counts - (days * (60 * 60 * 24))) / (60 * 60);
            long minutes = (counts - ((days * (60 * 60 * 24)) + (hours * (60 * 60)))) / (60);
            long second = (counts - ((days * (60 * 60 * 24)) + (hours * (60 * 60)) + (minutes * 60)));
            // Days are added back as 24 hours each, so the hour view can go past 99. For 5 days it
            // shows "120".
            if ((hours + days * 24) < 10) {
                hour_tv.setText("0" + (hours + days * 24) + "");//倒计时小时
            } else {
                hour_tv.setText((hours + days * 24) + "");//倒计时小时
            }
            if (minutes < 10) {
                fen_tv.setText("0" + minutes + "");//倒计时分钟
            } else {
                fen_tv.setText(minutes + "");//倒计时分钟
            }
            Log.i("andkkkk", "getTime: " + second);
            if (second < 10) {
                miao_tv.setText("0" + second + ""); //倒计时秒
            } else {
                miao_tv.setText(second + ""); //倒计时秒
            }
            strShowTime = "距结束：" + (days) + "天" + (hours) + "时" + (minutes) + "分" + (second) + "秒";
        } else {
            strShowTime = "";
        }
        return strShowTime;
    }
}
