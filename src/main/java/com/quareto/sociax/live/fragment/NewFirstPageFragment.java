/*
 * A marketplace home screen that fetches the page configuration on a worker thread and then
 * renders it. The configuration includes category strips, an ad carousel, exhibition and feed
 * tiles that rotate on timers, and a haggle banner. After that it pages in a two-column goods
 * list. Every background request posts a Message to TaskHandler: 100 carries page data, 803
 * carries one goods page and 1004 carries poster data. The handler parses the JSON and updates
 * views on the handler's thread. Query state (pg, pid, sid, tid, cid) lives in fields. Each filter
 * change resets pg, clears newlist and calls getAllMearl, and the first page of each query
 * rebuilds the adapter and its inflated header.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.FirstPageAdapter;
import com.quareto.sociax.live.adapter.MainTujianTimeAdapter;
import com.quareto.sociax.live.model.GoodsListDto;
import com.quareto.sociax.live.model.InflateDto;
import com.quareto.sociax.live.model.LiveRoomListResponse;
import com.quareto.sociax.live.model.MainTuijianEvent;
import com.quareto.sociax.live.model.MultipleItem;
import com.quareto.sociax.live.model.PageDataDto;
import com.quareto.sociax.live.model.PublicData;
import com.quareto.sociax.live.model.SoloListDto;
import com.quareto.sociax.live.model.TuijianSearchEvent;
import com.quareto.sociax.live.util.CenterLayoutManager;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.view.HaggleListActivity;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewGuanzhongActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewZhuboActivity;
import com.quareto.sociax.live.view.MainSearchActivity;
import com.quareto.sociax.live.view.ShopCityActivity;
import com.quareto.sociax.live.view.YiquanListActivity;
import com.quareto.sociax.live.view.ZhanglangListActivity;
import com.quareto.sociax.share.view.MyAuctionActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.function.FunctionAdvertiseFirstPage;
import com.quareto.sociax.t4.android.gift.ActivityAwardTask;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.android.view.MyStaggeredLayoutManager;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.ButtonUtils;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.RankListActivity;
import com.quareto.sociax.yaoqing.view.YjhdActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFirstPageFragment extends FragmentSociax {


    /**
     * Static, so one instance is shared by every fragment of this class. initAds hands it to the
     * carousel before any data arrives, and renderAd replaces its picture list with the latest
     * billboard entries.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the fragment. The three worker threads post their results here, so JSON
     * parsing and every view update they trigger run on that thread.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * The outer refresh layout. It drives pull-to-refresh and load-more, and on API 23 and above
     * its scroll position decides whether the pinned copy of the category bar is shown.
     */
    private SmartRefreshLayout pull_scrollview;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * One-based page number sent with each goods request. Refresh and every filter change set it
     * to 1, load-more adds 1 before requesting, and TaskHandler takes 1 back when a later page
     * returns no JSON.
     */
    private int pg = 1;

    private RecyclerView recycler_list;

    /**
     * Replaced by setAuctionAdapter on every first page of a query. The old instance's countdowns
     * are cancelled before the swap, and later pages are appended to the current instance.
     */
    private FirstPageAdapter auctionListAdapter;

    /**
     * All goods loaded for the current query, across pages. TaskHandler treats an empty list as a
     * new query and rebuilds the adapter. A non-empty list makes it append the new page instead,
     * so each query change must clear it first.
     */
    private List<GoodsListDto.ListBean> newlist = new ArrayList<>();

    /**
     * Only the most recent page parsed in TaskHandler, before it is merged into newlist.
     */
    private List<GoodsListDto.ListBean> list = new ArrayList<>();

    private AuctionHorTypeAdapter auctionHorTypeAdapter;

    /**
     * Rebuilt on each renderAd call with one entry per billboard ad, then set as paintPic's
     * pictures.
     */
    private List<Paint.ListBean.PicBean> picBeans = new ArrayList<>();

    private LinearLayout newLl;

    /**
     * Adapters for the two copies of the timeline strip. Each click handler notifies both
     * adapters, so both must exist before a user can tap either strip.
     */
    private MainTujianTimeAdapter timeAdapter;
    private MainTujianTimeAdapter time2Adapter;

    /**
     * Set from each search event and shown in both cancel labels. sid below carries the matching
     * filter into the goods request.
     */
    private String name;
    /**
     * Taken from the selected timeline entry and sent to MainSearchActivity with cid. The goods
     * request itself uses only pg, pid and sid.
     */
    private int tid;
    private int cid;
    private int sid;
    /**
     * Key of the selected category. Every assignment also copies it into pid, which is the value
     * actually sent with the goods request.
     */
    private int kind;
    /**
     * Set back to zero on every query change, alongside pg.
     */
    private int maxId;

    private LinearLayout top_ll;

    /**
     * timer rotates the three feed avatars and timerTwo rotates the two exhibition images. Each is
     * cancelled before being replaced and again in onDestroy, so at most one of each ticks.
     */
    private CountDownTimer timer, timerTwo;

    /**
     * Last page data parsed in TaskHandler. setAuctionAdapter reads it again on every rebuild, so
     * TaskHandler must parse message 100 before any goods page is rendered.
     */
    private PageDataDto publicData;

    private ImageView sousuo_two_iv;

    private ImageView sousuo_iv;

    private ImageView canpai_two_iv;

    private RelativeLayout search_two_rl;

    private RelativeLayout share_rl;

    private RelativeLayout haggle_rl;

    private ImageView haggle_close_iv;
    private ImageView haggle_iv;
    private ImageView kan_iv;

    private RelativeLayout yiquan_rl;

    private RelativeLayout zhang_pic_rl;
    private RelativeLayout zhang_pic_ll;
    private LinearLayout zhang_ll;

    private RelativeLayout zhang_two_pic_rl;
    private RelativeLayout zhang_two_pic_ll;
    private LinearLayout zhang_two_ll;

    private LinearLayout bot_ll;

    private RelativeLayout roomRl;
    private TextView timeTv;
    private RoundImageView image_001;
    private TextView nameTv;
    private TextView inntroTv;
    private TextView reduTv;
    private TextView statusTv;
    private TextView titleTv;
    private ImageView coverIv;

    private int topHeight;

    private int stock;
    /**
     * The poster popup that is currently open. It is dismissed before a new one is shown, and
     * popDismiss lets the host close it.
     */
    private PopWindowZhuangchangNew popup;

    /**
     * Rotation periods in seconds, copied from the scroll list: the first entry into timeTwo and
     * the second into time. They are Integer objects, so they must be set before the timers are
     * built, because unboxing a null throws.
     */
    private Integer time, timeTwo;

    private ImageView iv1, iv2;
    /**
     * Exhibition entries from page data. timerTwo shuffles this list in place, so index 0 and
     * index 1 always match whatever iv1 and iv2 show after the last tick.
     */
    private List<PageDataDto.ExhibBean.DataBean> data;
    private RoundImageView round_iv1, round_iv2, round_iv3;
    /**
     * Feed entries whose avatars fill the three round images. timer shuffles the list in place, so
     * the click handlers' fixed indices follow the images currently on screen.
     */
    private List<PageDataDto.FeedBean.DataBeanX> feedData;
    private TextView tv1, tv2, tv3, tv4;

    private TextView cancel_two_tv;
    private ImageView canpaiIv;
    private TextView cancelTv;
    private RelativeLayout searchRl;
    private RecyclerView horRcv;
    private RecyclerView hor2Rcv;

    //滚动条目
    private CenterLayoutManager linearLayoutManager;
    /**
     * Centers the tapped item in the second timeline strip. Both strips' click handlers scroll it
     * together with the first strip's manager.
     */
    private CenterLayoutManager linearLayoutManager2;

    //标签的位置
    private int lastLabelIndex, tag;


    private TextView msg_tv;

    private TextView renwu_tv;
    private RelativeLayout new_search_rl;

    /**
     * Created only by getPublicData. getAllMearl and getXCXPosterEwm show it only if it already
     * exists, and TaskHandler dismisses it on every message.
     */
    private SmallDialog smallDialog;

    /**
     * True until the first setAuctionAdapter call. It decides whether the category strip in the
     * inflated header is built fresh or reuses the existing adapter.
     */
    private boolean first = true;
    private ImageView zb_iv;

    private ScrollView scrollView;

    /**
     * Poster index sent to getXCXPosterEwmNew. Each popup click advances it, and it wraps once it
     * passes the stock count returned with the poster.
     */
    private int countNum;

    private ImageView tuijian_iv;

    private RelativeLayout canpai_rl;

    private RelativeLayout searchAllRl;

    private TextView jiepai2_tv, jiepai_tv, ju_tv, ju2_tv, hour2_tv;
    private TextView fen2_tv, miao2_tv, hour_tv, fen_tv, miao_tv;

    private RelativeLayout daojishi2_rl, daojishi_rl;

    /**
     * The single running countdown started by daojishi for the chosen timeline entry. It is
     * cancelled before each new one starts.
     */
    private CountDownTimer countDownTimer;


    private RelativeLayout zl_rl;

    private RelativeLayout main_banner_rl;

    private FunctionAdvertiseFirstPage fc_ads;
    private ImageView main_banner_iv;
    private ImageView main_close_iv;
    private RelativeLayout jianlou_rl, miaosha_rl;

    private RelativeLayout zp_rl;
    private RelativeLayout zhuang_rl;


    /**
     * Current copy of the category list. setHorKindAdapter and setHorKind2Adapter each build a new
     * list with addAll. That copies references, so both strips share the same AuctionTypeReponse
     * objects and their selected flags.
     */
    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private AuctionHorTypeAdapter auctionHorType2Adapter;
    private RecyclerView time2Rcv;
    private RecyclerView timeRcv;
    private int start_price;
    private static NewFirstPageFragment fragment;

    /**
     * Category key sent with each goods request. It is set from the first category on load and
     * from the tapped category on every strip click.
     */
    private int pid;


    /**
     * Returns the static instance when it is set, otherwise a newly constructed fragment.
     */
    public static NewFirstPageFragment getInstance() {
        if (fragment == null) {
            return new NewFirstPageFragment();
        }
        return fragment;
    }

    /**
     * Stops both rotation timers and the list adapter's countdowns so that no tick touches views
     * after teardown, then drops the EventBus registration made in initView. Checking isRegistered
     * first keeps unregister from being called on a subscriber that was never added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerTwo != null) {
            timerTwo.cancel();
        }
        if (auctionListAdapter != null) {
            auctionListAdapter.cancelAllTimers();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 广告轮播
     */
    private void renderAd(List<SoloListDto.SoloBean> ads) {

        // Sizes the carousel to the full window width and 0.4 of that width in height, so a 1080
        // px window gives 432 px. It then starts cycling and shows the current paintPic. Each ad
        // becomes a PicBean that copies the image url, height and width, plus type and type_id as
        // strings. The new list replaces paintPic's pictures and is pushed to the carousel again.
        // A null or empty ad list hides the carousel instead.
        int windowWidth = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth * 0.4));
        layoutParams1.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 2));
        fc_ads.setLayoutParams(layoutParams1);

        // This first push shows whatever paintPic held from the previous load, before the new ads
        // are copied in.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        fc_ads.carrouselData(paintPic);

        if (ObjectUtils.isNotEmpty(ads)) {

            picBeans = new ArrayList<>();
            for (SoloListDto.SoloBean adsBean : ads) {
                SoloListDto.SoloBean.ImgBean img = adsBean.getImg();
                String url = img.getUrl();

                int type = adsBean.getType();
                String type_id = adsBean.getType_id();

                Paint.ListBean.PicBean picBean = new Paint.ListBean.PicBean();
                picBean.setPic_url(url);
                picBean.setPic_height(img.getHeight());
                picBean.setPic_width(img.getWidth());

                picBean.setType("" + type);
                picBean.setType_id("" + type_id);
                picBeans.add(picBean);
            }
            paintPic.setPic(picBeans);

            if (!fc_ads.isCycling()) {
                fc_ads.startCycle();
            }
            fc_ads.carrouselData(paintPic);

        } else {
            fc_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the carousel from the fragment layout and applies the same width-times-0.4 sizing as
     * renderAd. The carousel then cycles the shared paintPic, which can already hold ads from an
     * earlier instance.
     */
    private void initAds() {

        fc_ads = (FunctionAdvertiseFirstPage) findViewById(R.id.fc_ads);

        int windowWidth = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth * 0.4));
        layoutParams1.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 2));
        fc_ads.setLayoutParams(layoutParams1);

        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        fc_ads.carrouselData(paintPic);
    }


    /**
     * Registers for EventBus first, so search events reach OnRefresh. It then binds every view
     * field from the fragment layout. setAuctionAdapter later points several of these fields at
     * the copies inside the inflated list header.
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tv1 = (TextView) findViewById(R.id.tv1);

        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        zhang_two_ll = (LinearLayout) findViewById(R.id.zhang_two_ll);
        zhang_two_pic_rl = (RelativeLayout) findViewById(R.id.zhang_two_pic_rl);

        zhang_ll = (LinearLayout) findViewById(R.id.zhang_ll);
        zhang_pic_rl = (RelativeLayout) findViewById(R.id.zhang_pic_rl);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        round_iv1 = (RoundImageView) findViewById(R.id.round_iv1);
        round_iv2 = (RoundImageView) findViewById(R.id.round_iv2);
        round_iv3 = (RoundImageView) findViewById(R.id.round_iv3);
        top_ll = findViewById(R.id.top_ll);

        haggle_rl = findViewById(R.id.haggle_rl);
        haggle_close_iv = findViewById(R.id.haggle_close_iv);
        yiquan_rl = findViewById(R.id.yiquan_rl);
        haggle_iv = findViewById(R.id.haggle_iv);

        kan_iv = findViewById(R.id.kan_iv);

        zl_rl = findViewById(R.id.zl_rl);
        main_banner_rl = findViewById(R.id.main_banner_rl);
        main_close_iv = (ImageView) findViewById(R.id.main_close_iv);
        jianlou_rl = (RelativeLayout) findViewById(R.id.jianlou_rl);
        miaosha_rl = (RelativeLayout) findViewById(R.id.miaosha_rl);
        zp_rl = (RelativeLayout) findViewById(R.id.zp_rl);
        zhuang_rl = (RelativeLayout) findViewById(R.id.zhuang_rl);
        main_banner_iv = findViewById(R.id.main_banner_iv);
        msg_tv = findViewById(R.id.msg_tv);
        renwu_tv = findViewById(R.id.renwu_tv);
        new_search_rl = findViewById(R.id.new_search_rl);
        canpai_rl = findViewById(R.id.canpai_rl);

        jiepai2_tv = (TextView) findViewById(R.id.jiepai2_tv);
        jiepai_tv = (TextView) findViewById(R.id.jiepai_tv);
        ju_tv = (TextView) findViewById(R.id.ju_tv);
        ju2_tv = (TextView) findViewById(R.id.ju2_tv);
        hour2_tv = (TextView) findViewById(R.id.hour2_tv);
        fen2_tv = (TextView) findViewById(R.id.fen2_tv);
        miao2_tv = (TextView) findViewById(R.id.miao2_tv);
        hour_tv = (TextView) findViewById(R.id.hour_tv);
        fen_tv = (TextView) findViewById(R.id.fen_tv);
        miao_tv = (TextView) findViewById(R.id.miao_tv);
        daojishi2_rl = (RelativeLayout) findViewById(R.id.daojishi2_rl);
        daojishi_rl = (RelativeLayout) findViewById(R.id.daojishi_rl);

        zb_iv = (ImageView) findViewById(R.id.zb_iv);
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);

        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);

        newLl = (LinearLayout) findViewById(R.id.new_ll);

        searchAllRl = findViewById(R.id.search_rl);
        recycler_list = findViewById(R.id.recycler_list);
        pull_scrollview = findViewById(R.id.pull_refresh_list);
        // View.OnScrollChangeListener exists only from API 23, so on older devices the pinned bar
        // is never toggled and the top section stays as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pull_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.i("andssss", "onLayoutChange: " + scrollX + "bottom" + scrollY);
                    Log.i("andssss1", "onLayoutChange: " + num);
                    // num is 0 until getViewHeight runs, so it is measured here on the first
                    // scroll. At or past num, the
                    // pinned bar replaces the kind strip and the top section.
                    if (num == 0) {
                        getViewHeight();
                    }
                    if (scrollY >= num) {
                        newLl.setVisibility(View.VISIBLE);
                        horRcv.setVisibility(View.GONE);
                        top_ll.setVisibility(View.GONE);
                    } else {
                        newLl.setVisibility(View.GONE);
                        horRcv.setVisibility(View.VISIBLE);
                        top_ll.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        initAds();

        // finishRefresh(1000) closes the header after a 1000 ms delay without waiting for the
        // reply. Resetting pg and clearing newlist makes TaskHandler rebuild the list from page 1.
        pull_scrollview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                pg = 1;
                newlist.clear();
                getAllMearl();
            }
        });

        // pg is advanced before the request. TaskHandler calls finishLoadMore for every message
        // and takes pg back by one if the page returned no JSON, so the next pull retries the same
        // page.
        pull_scrollview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pg = pg + 1;
                getAllMearl();
            }
        });

        canpai_two_iv = findViewById(R.id.canpai_two_iv);
        sousuo_two_iv = findViewById(R.id.sousuo_two_iv);
        sousuo_iv = findViewById(R.id.sousuo_iv);
        canpaiIv = findViewById(R.id.canpai_iv);
        cancelTv = findViewById(R.id.cancel_tv);
        searchRl = findViewById(R.id.serarch_rl);
        search_two_rl = findViewById(R.id.serarch_two_rl);
        cancel_two_tv = (TextView) findViewById(R.id.cancel_two_tv);

        // Later rebound to the strip inside the inflated header, and the scroll listener hides or
        // shows whichever view the field points to at that moment.
        horRcv = (RecyclerView) findViewById(R.id.hor_recycler_list);
        hor2Rcv = (RecyclerView) findViewById(R.id.hor_two_recycler_list);

        time2Rcv = (RecyclerView) findViewById(R.id.time2_recycler_view);
        timeRcv = (RecyclerView) findViewById(R.id.time_recycler_view);


        // Views of the live-room card, which setLiveData fills and hides or shows.
        roomRl = findViewById(R.id.room_rl);
        timeTv = (TextView) findViewById(R.id.time_tv);
        image_001 = (RoundImageView) findViewById(R.id.img_user_header);
        nameTv = (TextView) findViewById(R.id.name_tv);
        inntroTv = (TextView) findViewById(R.id.intro_tv);
        reduTv = (TextView) findViewById(R.id.redu_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        coverIv = (ImageView) findViewById(R.id.cover_iv);
        tuijian_iv = (ImageView) findViewById(R.id.tuijian_iv);
    }

    /**
     * Attaches the navigation click handlers. setAuctionAdapter calls it again after rebinding the
     * header views, so the fresh header views receive handlers too. setOnClickListener replaces
     * any earlier listener, so repeated calls do not stack handlers.
     */
    @Override
    public void initListener() {

        findViewById(R.id.yjhd_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), YjhdActivity.class);
                startActivity(intent);
            }
        });

        // These three casts require the host activity to be ActivityHome, or the click throws
        // ClassCastException.
        jianlou_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityHome) getActivity()).gotoAuction();
            }
        });
        zp_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityHome) getActivity()).gotoAuctionZp();
            }
        });
        miaosha_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityHome) getActivity()).gotoMiaosha();
            }
        });
        zhuang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShopCityActivity.class);
                startActivity(intent);
            }
        });

        // Without a logged-in user each gated action opens ActivityLogin with request code 1
        // instead of its target screen.
        msg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityMessage.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        new_search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the cid and tid of the selected timeline entry, with the fixed extras
                // type "1" and tuijian 1.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("type", "1");
                    intent.putExtra("tid", tid);
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }


            }
        });

        canpai_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MyAuctionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        renwu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.HasLoginUser()) {
                    // The share icon comes from page data in TaskHandler. When it is empty this
                    // opens the award task screen, otherwise YjhdActivity.
                    if (StringUtils.isEmpty(Quareto.getShareicon())) {
                        Intent intent = new Intent(getContext(), ActivityAwardTask.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), YjhdActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityExhibitionDetails.class);
                // Opens the exhibition shown in the first slot. data is filled by renderExhib.
                intent.putExtra("vote_id", data.get(0).getId());
                startActivity(intent);
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second slot needs at least two exhibition entries, so a single entry leaves
                // this tap inert.
                if (data == null || data.size() < 2) return;
                Intent intent = new Intent(getContext(), ActivityExhibitionDetails.class);
                intent.putExtra("vote_id", data.get(1).getId());
                startActivity(intent);
            }
        });

        round_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each round avatar opens the user at the same index in feedData. A missing entry
                // returns without navigating: an empty list for the first slot, fewer than two or
                // three entries for the others.
                if (ObjectUtils.isEmpty(feedData)) return;
                Intent intent = new Intent(getContext(), SkipToActivity.class);
                intent.putExtra("uid", feedData.get(0).getId());
                // FLAG_ACTIVITY_NEW_TASK starts SkipToActivity as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        round_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedData == null || feedData.size() < 2) return;
                Intent intent = new Intent(getContext(), SkipToActivity.class);
                intent.putExtra("uid", feedData.get(1).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        round_iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedData == null || feedData.size() < 3) return;
                Intent intent = new Intent(getContext(), SkipToActivity.class);
                intent.putExtra("uid", feedData.get(2).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        zhang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ZhanglangListActivity.class);
                startActivity(intent);
            }
        });

        zhang_two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), YiquanListActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * Scroll offset in pixels at which the pinned bar replaces the top section. It stays zero
     * until getViewHeight first runs.
     */
    private int num;

    /**
     * Adds UnitSociax.dip2px of 94 to top_ll's current height. With a height of 600 and a
     * converted value of 282, num becomes 882. getHeight is zero before layout, and top_ll points
     * to the header's copy after each rebuild, so the threshold is only as current as the last
     * call.
     */
    private void getViewHeight() {


        top_ll.getHeight();
        num = (top_ll.getHeight() + UnitSociax.dip2px(getContext(), 94));
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_new_firstpg;
    }

    /**
     * initListenner dereferences views bound in initView, so it must run after initView.
     * getPublicData then starts the chain that ends in the first goods request.
     */
    @Override
    public void initData() {

        initListenner();
        //请求网络数据
        getPublicData();
    }

    /**
     * Lets the host close the poster popup. Nothing happens if no popup has been created.
     */
    public void popDismiss() {

        if (ObjectUtils.isNotEmpty(popup)) {
            popup.dismiss();
        }
    }


    /**
     * Fetches one goods page on a new thread and posts it as message 803. Overlapping calls each
     * start their own thread, and their replies are handled in the order they arrive.
     */
    public void getAllMearl() {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                String json = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    // pg, pid and sid are read when the thread runs, not when getAllMearl was
                    // called. On ApiException json stays null and the handler skips parsing.
                    json = auction.getGoodsList(pg, pid, sid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the main thread for each search selection. It applies sid as the filter and restarts
     * from page 1 with an empty newlist. It also shows the name in both cancel labels in place of
     * both search bars, and re-measures the pinned-bar threshold. sid stays set until a cancel
     * label is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(TuijianSearchEvent event) {

        name = event.getName();
        maxId = 0;
        pg = 1;
        sid = event.getSid();
        cancelTv.setText(name);
        cancelTv.setVisibility(View.VISIBLE);
        searchRl.setVisibility(View.GONE);

        newlist.clear();
        getAllMearl();

        cancel_two_tv.setText(name);
        cancel_two_tv.setVisibility(View.VISIBLE);
        search_two_rl.setVisibility(View.GONE);

        recyclerSmooth();
    }


    /**
     * Asks for poster data tied to the current countNum. The reply arrives as message 1004, where
     * TaskHandler opens the popup. Without a logged-in user it opens the login screen and returns
     * before showing the dialog or starting a thread.
     */
    private void getXCXPosterEwm() {
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String json = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    json = auction.getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                shandler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * Attaches handlers for the haggle banner, share, photo, search, cancel, ranking and auction
     * shortcuts. Unlike initListener it is called only once, from initData.
     */
    private void initListenner() {

        kan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    // Saves the time of this tap under "haggle". renderHaggle then keeps the
                    // banner hidden for the next 24 hours.
                    SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());
                    haggle_rl.setVisibility(View.GONE);
                    Intent intent = new Intent(getContext(), HaggleListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        haggle_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    haggle_rl.setVisibility(View.GONE);
                    SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());

                    Intent intent = new Intent(getContext(), HaggleListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        // Records the same "haggle" timestamp as opening the list, so closing the banner also
        // suppresses it for 24 hours.
        haggle_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());
                haggle_rl.setVisibility(View.GONE);
            }
        });


        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                Intent intent = new Intent(getContext(), ShareImgActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });

        zb_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photo selection is delegated to ActivityHome, so the host must be that activity.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    ((ActivityHome) getActivity()).selectPhotoNew();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });


        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("type", "1");
                    intent.putExtra("tid", tid);
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        search_two_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("type", "1");
                    intent.putExtra("tid", tid);
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Clears the search filter: sid goes back to 0, the query restarts from page 1 with an
        // empty newlist, and both search bars return in place of the labels. The other cancel
        // label repeats exactly the same steps.
        cancel_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                sid = 0;
                pg = 1;
                maxId = 0;
                newlist.clear();
                getAllMearl();

                cancel_two_tv.setText("");
                cancel_two_tv.setVisibility(View.GONE);
                search_two_rl.setVisibility(View.VISIBLE);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                sid = 0;
                pg = 1;
                maxId = 0;
                newlist.clear();
                getAllMearl();

                cancel_two_tv.setText("");
                cancel_two_tv.setVisibility(View.GONE);
                search_two_rl.setVisibility(View.VISIBLE);
            }
        });


        canpai_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MyAuctionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Both icons open RankListActivity with no extras and no login check.
        sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RankListActivity.class);
                startActivity(intent);
            }
        });


        sousuo_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RankListActivity.class);
                startActivity(intent);
            }
        });

        canpaiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MyAuctionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }


    /**
     * Clears every entry's selection in the first timeline strip, then looks for an entry with the
     * current cid whose start_price crosses the value 1. If the current start_price is 1 it takes
     * the first such entry with a different value, otherwise the first with value 1. For example,
     * with cid 5 and start_price 1, entries (5,1) and (5,0) select the second. It adopts that
     * entry's tid and price, reloads from a cleared list and returns. With no match every entry
     * stays unselected and nothing reloads.
     */
    private void meiriChange1() {

        List<PublicData.TimelineBean> list = timeAdapter.getList();
        for (PublicData.TimelineBean bean : list) {
            bean.setSelect(0);
        }
        for (PublicData.TimelineBean bean : list) {
            int start_price = bean.getStart_price();
            int cid1 = bean.getCid();
            if (this.cid == cid1) {
                Log.i("andsssss3", cid1 + "meiriChange1: " + start_price);
                if (this.start_price == 1) {
                    if (start_price != 1) {

                        Log.i("andsssss", cid1 + "meiriChange1: " + start_price);

                        this.start_price = bean.getStart_price();
                        tid = bean.getTid();
                        bean.setSelect(1);
                        timeAdapter.notifyDataSetChanged();

                        maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        //每日刷新界面
                        renderMieriPic(this.start_price);
                        return;
                    }
                } else {
                    if (start_price == 1) {

                        Log.i("andsssss2", "meiriChange1: " + start_price);
                        Log.i("andsssss3", "meiriChange1: " + this.start_price);

                        this.start_price = bean.getStart_price();
                        //每日刷新界面
                        renderMieriPic(this.start_price);
                        tid = bean.getTid();
                        this.cid = bean.getCid();
                        bean.setSelect(1);
                        timeAdapter.notifyDataSetChanged();

                        maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        return;
                    }
                }
            } else {

                int start_price1 = this.start_price;
                bean.getStart_price();
            }
        }
    }

    /**
     * The same search and selection as meiriChange1, run over the second timeline strip. Both of
     * its branches also copy the matched entry's cid.
     */
    private void meiriChange2() {

        List<PublicData.TimelineBean> list = time2Adapter.getList();
        for (PublicData.TimelineBean bean : list) {
            bean.setSelect(0);
        }
        for (PublicData.TimelineBean bean : list) {
            int start_price = bean.getStart_price();
            int cid = bean.getCid();

            if (this.cid == cid) {
                if (this.start_price == 1) {
                    if (start_price != 1) {
                        this.start_price = bean.getStart_price();
                        tid = bean.getTid();
                        this.cid = bean.getCid();
                        bean.setSelect(1);
                        time2Adapter.notifyDataSetChanged();

                        maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        //每日刷新界面
                        renderMieriPic(this.start_price);
                        return;
                    }
                } else {
                    if (start_price == 1) {
                        this.start_price = bean.getStart_price();
                        //每日刷新界面
                        renderMieriPic(this.start_price);
                        tid = bean.getTid();
                        this.cid = bean.getCid();
                        bean.setSelect(1);
                        time2Adapter.notifyDataSetChanged();

                        maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        return;
                    }
                }
            } else {
                int start_price1 = this.start_price;
                bean.getStart_price();
            }
        }
    }

    //获取公共数据
    public void getPublicData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Public p = new Api.Public();
                    msg.obj = p.getPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the feed title and text and loads up to three avatars: one per entry that exists, the
     * rest left unchanged. It then starts a rotation timer, even for empty feeds, because the tick
     * checks the list itself.
     */
    private void renderFeed(PageDataDto.FeedBean feed) {
        if (ObjectUtils.isNotEmpty(feed)) {
            tv3.setText(feed.getTitle());
            tv4.setText(feed.getContent());

            feedData = feed.getData();
            if (ObjectUtils.isNotEmpty(feedData)) {
                PageDataDto.FeedBean.DataBeanX dataBeanX = feedData.get(0);
                Picasso.with(getContext()).load(
                        dataBeanX.getUrl()).into(
                        round_iv1);

                if (feedData.size() > 1) {
                    PageDataDto.FeedBean.DataBeanX dataBeanX1 = feedData.get(1);

                    Picasso.with(getContext()).load(
                            dataBeanX1.getUrl()).into(
                            round_iv2);
                }

                if (feedData.size() > 2) {
                    PageDataDto.FeedBean.DataBeanX dataBeanX1 = feedData.get(2);

                    Picasso.with(getContext()).load(
                            dataBeanX1.getUrl()).into(
                            round_iv3);
                }
            }
        }


        if (timer != null) {
            timer.cancel();
        }
        // Runs for 1,440,000 ms, which is 24 minutes, ticking every time seconds. With time 5 it
        // ticks every 5000 ms, about 288 times. time must be set first, which is why both callers
        // read the scroll list before rendering the feed.
        timer = new CountDownTimer(1440000L, time * 1000) {
            //倒计时结束时调用
            public void onFinish() {

            }

            //倒计时过程中调用
            public void onTick(long millisUntilFinished) {
                // Shuffling in place and reloading slots 0 to 2 keeps the avatar click handlers'
                // indices aligned with the images shown.
                if (feedData != null) {
                    Collections.shuffle(feedData);
                }
                if (ObjectUtils.isNotEmpty(feedData)) {
                    PageDataDto.FeedBean.DataBeanX dataBeanX = feedData.get(0);
                    Picasso.with(getContext()).load(
                            dataBeanX.getUrl()).into(
                            round_iv1);

                    if (feedData.size() > 1) {
                        PageDataDto.FeedBean.DataBeanX dataBeanX1 = feedData.get(1);

                        Picasso.with(getContext()).load(
                                dataBeanX1.getUrl()).into(
                                round_iv2);
                    }

                    if (feedData.size() > 2) {
                        PageDataDto.FeedBean.DataBeanX dataBeanX1 = feedData.get(2);

                        Picasso.with(getContext()).load(
                                dataBeanX1.getUrl()).into(
                                round_iv3);
                    }
                }
            }
        }.start();
    }

    /**
     * Fills the exhibition tiles from the first two entries and marks each one shown as checked.
     * With a single entry only iv1 is loaded, and iv2 keeps whatever it showed before. The
     * rotation timer is created only when there is at least one entry.
     */
    private void renderExhib(PageDataDto.ExhibBean exhib) {
        if (ObjectUtils.isNotEmpty(exhib)) {
            data = exhib.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                PageDataDto.ExhibBean.DataBean dataBean = data.get(0);
                tv1.setText(exhib.getTitle());
                tv2.setText(exhib.getContent());
                if (data.size() > 1) {
                    PageDataDto.ExhibBean.DataBean dataBean1 = data.get(1);

                    Glide.with(getContext()).load(dataBean.getUrl()).into(iv1);
                    Glide.with(getContext()).load(dataBean1.getUrl()).into(iv2);
                    dataBean.setCheck(true);
                    dataBean1.setCheck(true);

                } else {
                    dataBean.setCheck(true);
                    Glide.with(getContext()).load(dataBean.getUrl()).into(iv1);
                }

                if (timerTwo != null) {
                    timerTwo.cancel();
                }
                // Same 24-minute span as the feed timer, ticking every timeTwo seconds, so the two
                // tile groups can rotate at different rates.
                timerTwo = new CountDownTimer(1440000L, timeTwo * 1000) {
                    //倒计时结束时调用
                    public void onFinish() {

                    }

                    //倒计时过程中调用
                    public void onTick(long millisUntilFinished) {
                        Collections.shuffle(data);
                        PageDataDto.ExhibBean.DataBean dataBean = data.get(0);

                        // Once the fragment has no context the timer cancels itself rather than
                        // loading images.
                        if (ObjectUtils.isEmpty(getContext())) {
                            timerTwo.cancel();
                            return;
                        }
                        if (data.size() > 1) {
                            PageDataDto.ExhibBean.DataBean dataBean1 = data.get(1);
                            Glide.with(getContext()).load(dataBean.getUrl()).into(iv1);
                            Glide.with(getContext()).load(dataBean1.getUrl()).into(iv2);
                            dataBean.setCheck(true);
                            dataBean1.setCheck(true);

                        } else {
                            dataBean.setCheck(true);
                            Glide.with(getContext()).load(dataBean.getUrl()).into(iv1);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * 渲染讨价还价
     */

    private void renderHaggle(List<PageDataDto.HaggleBean> haggle) {
        if (ObjectUtils.isNotEmpty(haggle)) {
            int size = haggle.size();
            long longValue = SPUtils.getInstance().getLong("haggle");

            if (TimeUtils.getNowMills() - longValue < 1000 * 60 * 60 * 24) return;

            haggle_rl.setVisibility(size == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 渲染首页大图
     */
    private void renderMainBanner(List<InflateDto> billboard) {

        long longValue = SPUtils.getInstance().getLong("banner");
        if (TimeUtils.getNowMills() - longValue < 1000 * 60 * 60 * 24) return;

        if (ObjectUtils.isNotEmpty(billboard)) {
            InflateDto scrollBean = billboard.get(0);
            main_banner_rl.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(scrollBean.getUrl()).into(main_banner_iv);

            main_banner_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtils.getInstance().put("banner", TimeUtils.getNowMills());
                    main_banner_rl.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Builds the second category strip over a fresh copy of the list and selects the first
     * category. The caller must pass a non-empty list, since get(0) throws otherwise. A tap marks
     * that category selected in the shared objects, stores its key in kind and pid, and restarts
     * paging. It also re-measures the pinned-bar threshold.
     */
    private void setHorKind2Adapter(List<AuctionTypeReponse> list) {

        typeList = new ArrayList<>();
        typeList.addAll(list);

        typeList.get(0).setSelect(true);

        auctionHorType2Adapter = new AuctionHorTypeAdapter(getContext(), typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hor2Rcv.setLayoutManager(linearLayoutManager);
        hor2Rcv.setAdapter(auctionHorType2Adapter);

        kind = typeList.get(0).getKey();
        pid = kind;
        auctionHorType2Adapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse bean) {
                maxId = 0;
                for (AuctionTypeReponse bean1 : typeList) {
                    if (bean.equals(bean1)) {
                        bean1.setSelect(true);
                    } else {
                        bean1.setSelect(false);
                    }
                }

                tag = position;
                pg = 1;
                kind = bean.getKey();

                // Both strips are notified because they show the same category objects, so either
                // strip's selection must appear in both.
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHorType2Adapter.notifyDataSetChanged();

                pid = kind;
                newlist.clear();
                getAllMearl();
                recyclerSmooth();
            }
        });
    }


    /**
     * Builds the second timeline strip with the first entry selected and takes that entry's tid
     * and cid. A null or empty list returns without creating the adapter.
     */
    private void setTime2Adapter(List<PublicData.TimelineBean> list) {
        if (ObjectUtils.isEmpty(list)) return;
        PublicData.TimelineBean bean1 = list.get(0);
        bean1.setSelect(1);

        time2Adapter = new MainTujianTimeAdapter(getContext(), list);
        linearLayoutManager2 = new CenterLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        time2Rcv.setLayoutManager(linearLayoutManager2);
        time2Rcv.setAdapter(time2Adapter);

        tid = bean1.getTid();
        cid = bean1.getCid();

        time2Adapter.setOnItemClickListenner(new MainTujianTimeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, PublicData.TimelineBean bean) {

                // Restarts the countdown for the tapped entry before the selection is updated.
                daojishi(bean);

                List<PublicData.TimelineBean> list = time2Adapter.getList();

                for (PublicData.TimelineBean bean1 : list) {
                    if (bean.equals(bean1)) {
                        tid = bean.getTid();
                        cid = bean.getCid();
                        bean.setSelect(1);
                    } else {
                        bean1.setSelect(0);
                    }
                }

                // On a new position it redraws the previous item in both strips and scrolls both
                // managers to the tap. Both adapters and both managers are used here, so
                // setTimeAdapter and setTime2Adapter must both have run.
                if (position != lastLabelIndex) {
                    timeAdapter.notifyItemChanged(lastLabelIndex);
                    time2Adapter.notifyItemChanged(lastLabelIndex);

                    linearLayoutManager.smoothScrollToPosition(timeRcv, new RecyclerView.State(), position);
                    linearLayoutManager2.smoothScrollToPosition(timeRcv, new RecyclerView.State(), position);

                    timeAdapter.notifyDataSetChanged();
                    time2Adapter.notifyDataSetChanged();
                }

                start_price = bean.getStart_price();
                renderMieriPic(start_price);


                maxId = 0;
                newlist.clear();
                getAllMearl();

                lastLabelIndex = position;
                recyclerSmooth();
            }
        });
    }

    /**
     * Only re-measures the pinned-bar threshold after the list is reset.
     */
    private void recyclerSmooth() {
        getViewHeight();
    }


    /**
     * Wraps each goods entry as a MultipleItem of its own type. It then rebuilds the adapter, the
     * two-column layout and the inflated header, and renders page data into that header. It reads
     * publicData, so message 100 must already have been parsed.
     */
    private void setAuctionAdapter(List<GoodsListDto.ListBean> list, int mark) {

        List<MultipleItem> data = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(list)) {

            for (GoodsListDto.ListBean bean : list) {
                MultipleItem multipleItem = new MultipleItem(bean.getType(), bean.getData());
                data.add(multipleItem);
            }

            // A list of one or two goods gets an extra item of type 1000 that reuses the first
            // item's data. Two goods become three items and one becomes two, while three or more
            // are left alone.
            if (data.size() <= 2) {
                MultipleItem multipleItem = data.get(0);
                MultipleItem multipleItem1 = new MultipleItem(1000, multipleItem.getDataBean());
                data.add(multipleItem1);
            }
        }

        // The adapter and the two-column layout manager are rebuilt for every first page. Nested
        // scrolling is off so the outer refresh layout does the scrolling. The adapter that is
        // replaced stops its countdowns.
        if (auctionListAdapter != null) {
            auctionListAdapter.cancelAllTimers();
        }
        auctionListAdapter = new FirstPageAdapter(getContext(), data);
        MyStaggeredLayoutManager linearLayoutManager = new MyStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);

        recycler_list.setNestedScrollingEnabled(false);
        recycler_list.setAdapter(auctionListAdapter);

        // Inflated with a null root, so every rebuild creates a new header. The fields below are
        // repointed to its views, so later renders, listeners and the threshold measurement all
        // act on this copy.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.firstpage_headerview, null);

        top_ll = view.findViewById(R.id.top_ll);
        fc_ads = (FunctionAdvertiseFirstPage) view.findViewById(R.id.fc_ads);
        jianlou_rl = (RelativeLayout) view.findViewById(R.id.jianlou_rl);
        miaosha_rl = (RelativeLayout) view.findViewById(R.id.miaosha_rl);
        zp_rl = (RelativeLayout) view.findViewById(R.id.zp_rl);
        zhuang_rl = (RelativeLayout) view.findViewById(R.id.zhuang_rl);


        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tv4 = (TextView) view.findViewById(R.id.tv4);

        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);

        round_iv1 = (RoundImageView) view.findViewById(R.id.round_iv1);
        round_iv2 = (RoundImageView) view.findViewById(R.id.round_iv2);
        round_iv3 = (RoundImageView) view.findViewById(R.id.round_iv3);

        horRcv = (RecyclerView) view.findViewById(R.id.hor_recycler_list);

        zhang_two_ll = (LinearLayout) view.findViewById(R.id.zhang_two_ll);
        zhang_two_pic_rl = (RelativeLayout) view.findViewById(R.id.zhang_two_pic_rl);

        zhang_ll = (LinearLayout) view.findViewById(R.id.zhang_ll);

        // A view inflated with a null root has no parent, so this detaches only a view that was
        // somehow attached elsewhere before it is added as a header.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        auctionListAdapter.addHeaderView(view);

        List<AuctionTypeReponse> kind = publicData.getKind();

        // On the first build setHorKindAdapter runs again, which resets the selection, kind and
        // pid to the first category. Later builds hand the existing adapter to the new strip, so
        // the chosen category stays highlighted.
        if (first) {
            setHorKindAdapter(kind);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horRcv.setLayoutManager(manager);
            horRcv.setAdapter(auctionHorTypeAdapter);
            auctionHorTypeAdapter.notifyDataSetChanged();
        }

        // 渲染讨价还价
        renderHaggle(publicData.getHaggle());

        //渲染广告
        renderAd(publicData.getBillboard());

        //time
        List<Integer> scroll = publicData.getScroll();
        // The scroll list must hold at least two entries: the first is the exhibition period and
        // the second the feed period, both read before the renders that build the timers.
        timeTwo = scroll.get(0);
        time = scroll.get(1);

        //渲染歆展
        PageDataDto.ExhibBean exhib = publicData.getExhib();

        renderExhib(exhib);

        //设置反馈
        PageDataDto.FeedBean feed = publicData.getFeed();
        renderFeed(feed);

        // Reattaches the click handlers so the freshly inflated header views respond.
        initListener();

        first = false;
    }

    /**
     * Builds the first category strip with the first category selected, and sets kind and pid to
     * its key. The list must not be empty. A tap updates the shared selection, stores the key and
     * restarts paging from page 1. Unlike the second strip it does not re-measure the threshold,
     * and it relies on the second strip's adapter already existing.
     */
    private void setHorKindAdapter(List<AuctionTypeReponse> list) {


        typeList = new ArrayList<>();
        typeList.addAll(list);

        typeList.get(0).setSelect(true);

        kind = typeList.get(0).getKey();
        pid = kind;

        auctionHorTypeAdapter = new AuctionHorTypeAdapter(getContext(), typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRcv.setLayoutManager(linearLayoutManager);

        horRcv.setAdapter(auctionHorTypeAdapter);

        auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse bean) {
                maxId = 0;
                for (AuctionTypeReponse bean1 : typeList) {
                    if (bean.equals(bean1)) {
                        bean1.setSelect(true);
                    } else {
                        bean1.setSelect(false);
                    }
                }

                tag = position;
                pg = 1;
                kind = bean.getKey();
                pid = kind;
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHorType2Adapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
            }
        });
    }


    /**
     * Shows the first live room, or hides the card when there is none. The server times are
     * seconds, so an stime of 1000 becomes 1,000,000 ms. Before start the card reads as a preview.
     * Between stime and etime, both ends included, it reads as live, and after that as ended.
     */
    private void setLiveData(List<LiveRoomListResponse> items) {

        if (ObjectUtils.isNotEmpty(items)) {

            LiveRoomListResponse listBean = items.get(0);
            long stime = listBean.getStime() * 1000L;
            long now = TimeUtils.getNowMills();
            long etime = listBean.getEtime() * 1000L;

            String timeData = LiveTimeUtil.descriptiveData(stime);
            timeTv.setText(timeData);

            if (stime > now) {
                timeTv.setVisibility(View.VISIBLE);
                reduTv.setVisibility(View.GONE);

                statusTv.setText("预展中");
                statusTv.setBackgroundResource(R.drawable.shape_live_status);
            } else if (stime <= now && now <= etime) {
                timeTv.setVisibility(View.GONE);
                reduTv.setVisibility(View.VISIBLE);

                statusTv.setText("直播中");
                statusTv.setBackgroundResource(R.drawable.shape_live_status2);
            } else {
                timeTv.setVisibility(View.GONE);
                reduTv.setVisibility(View.VISIBLE);

                statusTv.setBackgroundResource(R.drawable.shape_live_status3);
                statusTv.setText("已结束");
            }

            // The click reuses the stime and now captured when the card was rendered. A card
            // rendered before the start keeps opening the preview until it is rendered again. The
            // preview goes to the owner's screen when the room's uid equals the current user's
            // uid. A live room with lianmai 1 opens the newer room screen.
            roomRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (stime > now) {

                        if (listBean.getUid() == Quareto.getMy().getUid()) {
                            Intent intent = new Intent(getContext(), LiveRoomPreviewZhuboActivity.class);
                            intent.putExtra("id", listBean.getRoom_id());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), LiveRoomPreviewGuanzhongActivity.class);
                            intent.putExtra("id", listBean.getRoom_id());
                            startActivity(intent);
                        }
                        return;
                    }
                    if (stime <= now && now <= etime) {

                        if (listBean.getLianmai() == 1) {
                            int id = listBean.getRoom_id();
                            Intent intent = new Intent(getContext(), LiveRoomNewActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } else {
                            int id = listBean.getRoom_id();
                            Intent intent = new Intent(getContext(), LiveRoomActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }


                        return;
                    }
                    ToastUtils.showShort("已结束");
                }
            });

            LiveRoomListResponse.UserBean user = listBean.getUser();
            if (ObjectUtils.isNotEmpty(user)) {
                nameTv.setText(user.getUsername());
            }


            reduTv.setText(listBean.getView_count() + "");
            inntroTv.setText(listBean.getPosition());

            if (listBean.getCover_url() != null) {
                Glide.with(getContext()).load(listBean.getCover_url()).into(coverIv);
            }

            if (listBean.getUser() != null) {
                Picasso.with(getContext())
                        .load(listBean.getUser().getFace())
                        .into(image_001);
            }

            titleTv.setText(listBean.getTitle());
            roomRl.setVisibility(View.VISIBLE);
        } else {
            roomRl.setVisibility(View.GONE);
        }
    }

    /**
     * Splits a seconds count into hours, minutes and seconds and writes each, zero-padded to two
     * digits, into both countdown rows. For 93784 it shows 26, 03 and 04 and returns 距结束：1天2时3分4秒.
     * Hours are not capped at 24 on screen. A negative count returns an empty string and leaves
     * the views unchanged. The callers in daojishi ignore the returned string.
     */
    @SuppressWarnings("AlibabaMethodTooLong")
    private String getTime(long dd) {
        if (dd >= 0) {
            long day = 0;
            long hour = dd / 3600;
            long minute = (dd % 3600) / 60;
            long second = dd % 3600 % 60;
            hour = hour + day * 24;

            if (hour < 10) {
                hour_tv.setText("0" + hour);
                hour2_tv.setText("0" + hour + "");
            } else {
                hour_tv.setText("" + hour);
                hour2_tv.setText(hour + "");
            }


            if (minute < 10) {
                fen_tv.setText("0" + minute);

                fen2_tv.setText("0" + minute + "");
            } else {
                fen_tv.setText("" + minute);
                fen2_tv.setText("" + minute + "");
            }

            if (second < 10) {
                miao2_tv.setText("0" + second);
                miao_tv.setText("0" + second + "");
            } else {
                miao2_tv.setText("" + second);
                miao_tv.setText("" + second + "");
            }

            day = hour / 24;
            long hours = hour % 24;
            return "距结束：" + day + "天" + hours + "时" + minute + "分" + second + "秒";


        }
        return "";
    }


    /**
     * Builds the first timeline strip with the first entry selected and takes that entry's
     * start_price, tid and cid. A null or empty list returns before anything is built.
     */
    private void setTimeAdapter(List<PublicData.TimelineBean> list) {
        if (ObjectUtils.isEmpty(list)) return;
        start_price = list.get(0).getStart_price();

        //每日刷新界面
        renderMieriPic(start_price);

        PublicData.TimelineBean bean1 = list.get(0);
        bean1.setSelect(1);
        timeAdapter = new MainTujianTimeAdapter(getContext(), list);
        linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRcv.setLayoutManager(linearLayoutManager);
        timeRcv.setAdapter(timeAdapter);

        tid = bean1.getTid();
        cid = bean1.getCid();

        timeAdapter.setOnItemClickListenner(new MainTujianTimeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, PublicData.TimelineBean bean) {

                daojishi(bean);

                List<PublicData.TimelineBean> list = timeAdapter.getList();

                for (PublicData.TimelineBean bean1 : list) {
                    if (bean.equals(bean1)) {
                        tid = bean.getTid();
                        cid = bean.getCid();
                        bean.setSelect(1);
                    } else {
                        bean1.setSelect(0);
                    }
                }

                if (position != lastLabelIndex) {
                    timeAdapter.notifyItemChanged(lastLabelIndex);
                    time2Adapter.notifyItemChanged(lastLabelIndex);

                    linearLayoutManager.smoothScrollToPosition(timeRcv, new RecyclerView.State(), position);
                    linearLayoutManager2.smoothScrollToPosition(timeRcv, new RecyclerView.State(), position);

                    timeAdapter.notifyDataSetChanged();
                    time2Adapter.notifyDataSetChanged();
                }

                start_price = bean.getStart_price();

                renderMieriPic(start_price);

                maxId = 0;
                newlist.clear();
                getAllMearl();
                lastLabelIndex = position;
            }
        });
    }

    /**
     * Replaces any running countdown with one for the given entry, showing its tips in both rows.
     * With start equal to 0 it counts down to sort2, the start time in seconds, labelled 距开始.
     * Otherwise it counts down to sort, labelled 距结束. If sort2 is 90 seconds ahead, counttime is
     * about 90000 ms and each one-second tick passes the remaining whole seconds to getTime. A
     * time already past finishes at once without a tick, so the digits keep their previous values.
     */
    private void daojishi(PublicData.TimelineBean dataBean) {

        if (ObjectUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }

        String tips = dataBean.getTips();
        jiepai_tv.setText(tips);
        jiepai2_tv.setText(tips);

        int start = dataBean.getStart();
        long sort2 = dataBean.getSort2();
        long sort = dataBean.getSort();
        if (start == 0) {
            long currentTime = TimeUtils.getNowMills();
            long counttime = sort2 * 1000 - currentTime;
            ju2_tv.setText("距开始");
            ju_tv.setText("距开始");

            countDownTimer = new CountDownTimer(counttime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            }.start();


        } else {
            long currentTime = TimeUtils.getNowMills();
            long counttime = sort * 1000 - currentTime;

            ju2_tv.setText("距结束");
            ju_tv.setText("距结束");
            countDownTimer = new CountDownTimer(counttime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }


    /**
     * Runs on shandler's looper for every worker reply. Before looking at the message code it
     * dismisses the dialog and ends any load-more animation, so those two steps happen for every
     * message, including failures.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            pull_scrollview.finishLoadMore();
            switch (msg.what) {
                case 100:
                    if (msg.obj != null) {
                        try {

                            //公共数据
                            publicData = JSON.parseObject(msg.obj.toString(), PageDataDto.class);

                            // The flags event is posted before any rendering, so subscribers get
                            // it even if a later step throws.
                            EventBus.getDefault().post(new MainTuijianEvent(publicData.getFlags()));
                            //分享图标
                            if (Quareto.getMy() != null) Quareto.getMy().setShareicon(publicData.getShareicon());
                            Quareto.setShareicon(publicData.getShareicon());

                            ButtonUtils.renderYjhdImg(findViewById(R.id.yjhd_iv),getContext());

                            List<AuctionTypeReponse> kind = publicData.getKind();
                            // The first strip is built before the second, so typeList ends as the
                            // second copy. Both copies hold the same objects, so either strip's
                            // click handler updates the selection in both.
                            setHorKindAdapter(kind);
                            setHorKind2Adapter(kind);

                            // 渲染讨价还价
                            renderHaggle(publicData.getHaggle());

                            //渲染广告
                            renderAd(publicData.getBillboard());

                            // Read before renderExhib and renderFeed, which unbox these values
                            // when they build their timers.
                            List<Integer> scroll = publicData.getScroll();
                            timeTwo = scroll.get(0);
                            time = scroll.get(1);

                            pid = kind.get(0).getKey();

                            //渲染歆展
                            renderExhib(publicData.getExhib());

                            //设置反馈
                            renderFeed(publicData.getFeed());

                            //请求列表数据
                            getAllMearl();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;


                case 803:
                    if (msg.obj != null) {
                        try {
                            GoodsListDto jsondataa = JSON.parseObject(msg.obj.toString(), GoodsListDto.class);
                            list = jsondataa.getList();

                            // An empty page returns before newlist is touched. If newlist was
                            // cleared for a new query the list is rebuilt empty; otherwise the
                            // list on screen stays as it was. The load-more listener has already
                            // advanced pg by then.
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                                if (ObjectUtils.isEmpty(newlist)) {
                                    setAuctionAdapter(newlist, 0);
                                }
                                return;
                            }
                            // The first non-empty page after a clear rebuilds the whole adapter
                            // and header through setAuctionAdapter. Later pages are appended as
                            // MultipleItems without the filler item added for short first pages.
                            if (ObjectUtils.isEmpty(newlist)) {
                                newlist.addAll(list);
                                setAuctionAdapter(newlist, 0);
                                return;
                            }

                            newlist.addAll(list);

                            List<MultipleItem> data = new ArrayList<>();
                            if (ObjectUtils.isNotEmpty(list)) {

                                for (GoodsListDto.ListBean bean : list) {
                                    MultipleItem multipleItem = new MultipleItem(bean.getType(), bean.getData());
                                    data.add(multipleItem);
                                }
                            }

                            auctionListAdapter.addData(data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (pg > 1) {
                        pg = pg - 1;
                        ToastUtils.showShort("加载失败");
                    }
                    break;


                // Parses the poster reply, keeps its stock count, and replaces any open popup with
                // one anchored at bot_ll. A null reply throws inside the try block and is only
                // logged.
                case 1004:

                    try {
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();

                        stock = poster.getStock();

                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }

                        popup = new PopWindowZhuangchangNew(getContext(), zcPosterDto, cid);
                        popup.showBottom(bot_ll);

                        popup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int count) {

                                popup.dismiss();
                                countNum = countNum + 1;
                                if (countNum > stock) {
                                    countNum = 0;
                                    getXCXPosterEwm();

                                    countNum = countNum + 1;
                                } else {
                                    getXCXPosterEwm();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    private void renderMieriPic(int start_price) {
    }

    @Override
    public void initIntentData() {

    }
}
