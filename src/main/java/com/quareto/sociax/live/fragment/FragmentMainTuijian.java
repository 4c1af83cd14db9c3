/*
 * Builds a home-feed screen: a data bundle from one request fills a top banner, a haggle banner,
 * two timeline strips with a countdown, a live-room card, two category strips and an ad carousel,
 * and then an auction grid loads page by page. Every network call runs on a new worker thread and
 * returns its raw result to TaskHandler under a message code, and the handler parses and renders
 * it. The query fields cid, tid, sid, kind and maxId are shared by all loads. Any change of tab,
 * search or refresh resets maxId and clears newlist before getAllMearl runs again. Scrolling past
 * the offset num swaps the first copy of the header controls for a pinned second copy. initView
 * must run before initData, because the listeners and renderers use the views it finds.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.MainTuijianAuctionListAdapter;
import com.quareto.sociax.live.adapter.MainTujianTimeAdapter;
import com.quareto.sociax.live.model.HaggleDto;
import com.quareto.sociax.live.model.InflateDto;
import com.quareto.sociax.live.model.LiveRoomListResponse;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.MainTuijianEvent;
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
import com.quareto.sociax.share.view.MyAuctionActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.ButtonUtils;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.RankListActivity;
import com.quareto.sociax.yaoqing.view.YjhdActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMainTuijian extends BaseFragment {
    private static FragmentMainTuijian fragment;
    /**
     * Static, so every instance of this fragment shares it. renderAd replaces its picture list,
     * and both initAds and renderAd hand this object to the carousel.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();
    private AuctionHorTypeAdapter auctionHorType2Adapter;
    private AuctionHorTypeAdapter auctionHorTypeAdapter;
    private MainTuijianAuctionListAdapter auctionListAdapter;
    private LinearLayout bot_ll;
    private TextView cancelTv;
    private TextView cancel_two_tv;
    private ImageView canpaiIv;
    private ImageView canpai_two_iv;
    /**
     * Comes from the selected timeline entry. It is sent with tid, sid, maxId and kind on every
     * auction-page request, goes into the search screen's extras and is passed to the poster
     * popup.
     */
    private int cid;
    private CountDownTimer countDownTimer;
    /**
     * Counter that getXCXPosterEwm sends with each poster request. The popup's click handler wraps
     * it back to 0 once it passes stock.
     */
    private int countNum;
    private ImageView coverIv;
    private RelativeLayout daojishi2_rl;
    private RelativeLayout daojishi_rl;
    private FunctionAdvertisePaint fc_ads;
    private TextView fen2_tv;
    private TextView fen_tv;
    private ImageView haggle_close_iv;
    private ImageView haggle_iv;
    private RelativeLayout haggle_rl;
    private RecyclerView hor2Rcv;
    private RecyclerView horRcv;
    private TextView hour2_tv;
    private TextView hour_tv;
    private RoundImageView image_001;
    private TextView inntroTv;
    private TextView jiepai2_tv;
    private TextView jiepai_tv;
    private TextView ju2_tv;
    private TextView ju_tv;
    private ImageView kan_iv;
    /**
     * Key of the selected category tab. Each category-strip setter resets it to the first entry's
     * key, and tab clicks set it to the tapped key.
     */
    private int kind;
    /**
     * Position of the last tapped timeline tab, shared by both timeline strips. Its default of 0
     * matches the first entry, which both timeline setters mark selected.
     */
    private int lastLabelIndex;
    private CenterLayoutManager linearLayoutManager;
    private CenterLayoutManager linearLayoutManager2;
    private ImageView main_banner_iv;
    private RelativeLayout main_banner_rl;
    private ImageView main_close_iv;
    /**
     * Paging cursor. It holds the auction_id of the last item in the most recent non-empty page,
     * and 0 asks for the first page.
     */
    private int maxId;
    private ImageView meiri_iv;
    private TextView miao2_tv;
    private TextView miao_tv;
    private String name;
    private TextView nameTv;
    private LinearLayout newLl;
    /**
     * Scroll offset in pixels at which the pinned header copy replaces the first one.
     * getViewHeight computes it, and recyclerSmooth scrolls to it.
     */
    private int num;
    private int pg;
    private PopWindowZhuangchangNew popup;
    private PullToRefreshScrollView pull_scrollview;
    private RecyclerView recycler_list;
    private TextView reduTv;
    private RelativeLayout roomRl;
    private ScrollView scrollView;
    private RelativeLayout searchAllRl;
    private RelativeLayout searchRl;
    private RelativeLayout search_two_rl;
    private RelativeLayout share_rl;
    /**
     * Search selection taken from TuijianSearchEvent. Both cancel labels set it back to 0.
     */
    private int sid;
    private SmallDialog smallDialog;
    private ImageView sousuo_iv;
    private ImageView sousuo_two_iv;
    /**
     * Start price of the selected timeline entry. Both timeline strips update it on a tap and pass
     * it to renderMieriPic.
     */
    private int start_price;
    private TextView statusTv;
    /**
     * Taken from each poster response. It bounds countNum for the next request.
     */
    private int stock;
    private int tag;
    private int tid;
    private MainTujianTimeAdapter time2Adapter;
    private RecyclerView time2Rcv;
    private MainTujianTimeAdapter timeAdapter;
    private RecyclerView timeRcv;
    private TextView timeTv;
    private TextView titleTv;
    private ImageView tuijian_iv;
    /**
     * Built with the no-argument Handler constructor, so it attaches to the Looper of the thread
     * that constructs the fragment. All worker threads in this class post their results here.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Every auction item loaded since the last reset, shown by the grid. list holds only the page
     * most recently parsed.
     */
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList();
    private List<Paint.ListBean.PicBean> picBeans = new ArrayList();
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList();
    /**
     * Both category-strip setters reassign this field. After a bundle is rendered, it is the list
     * that setHorKind2Adapter built.
     */
    List<AuctionTypeReponse> typeList = new ArrayList();

    /**
     * Returns the instance held in the static field when it is set, and otherwise a new fragment.
     */
    public static FragmentMainTuijian getInstance() {
        if (fragment == null) {
            return new FragmentMainTuijian();
        }
        return fragment;
    }

    /**
     * Receives every worker result, keyed by message.what. 803 is an auction page, 1003 and 100
     * are the screen bundle, and 1004 is poster data. Any other code only closes the wait dialog.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler
            extends Handler {
        public TaskHandler() {
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            Object parsed;
            // This runs before the switch for every message, so the wait dialog shown before a
            // request closes when its result arrives, even if that result is null or fails to
            // parse.
            if (ObjectUtils.isNotEmpty(FragmentMainTuijian.this.smallDialog)) {
                FragmentMainTuijian.this.smallDialog.dismiss();
            }
            switch (message.what) {
                default:
                    return;
                case 803:
                    // A null obj means the request threw ApiException. Only the pull-to-refresh
                    // indicator is reset.
                    if (message.obj != null) {
                        try {
                            parsed = JSON.parseObject(message.obj.toString(), MainTuijianAuctionList.class);
                            FragmentMainTuijian.this.list = ((MainTuijianAuctionList) parsed).getList();
                            int i = ((MainTuijianAuctionList) parsed).getInflate();
                            // An empty or missing page leaves newlist and maxId unchanged. The
                            // grid keeps earlier pages, and the next pull-up sends the same cursor
                            // again.
                            if (ObjectUtils.isEmpty(FragmentMainTuijian.this.list)) {
                                ToastUtils.showShort("没有更多了");
                                FragmentMainTuijian.this.pull_scrollview.onRefreshComplete();
                                return;
                            }
                            if (FragmentMainTuijian.this.list.size() > 0) {
                                // The last item's id becomes the cursor. For example, a page whose
                                // ids are 41, 42 and 57 sets maxId to 57 for the next pull-up.
                                FragmentMainTuijian.this.maxId = FragmentMainTuijian.this.list.get(FragmentMainTuijian.this.list.size() - 1).getAuction_id();
                            }
                            // Pages accumulate in newlist. setAuctionAdapter then rebuilds the
                            // grid from the whole list, using this page's inflate value as the
                            // flag.
                            FragmentMainTuijian.this.newlist.addAll(FragmentMainTuijian.this.list);
                            FragmentMainTuijian.this.setAuctionAdapter(FragmentMainTuijian.this.newlist, i);
                            FragmentMainTuijian.this.pull_scrollview.onRefreshComplete();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            FragmentMainTuijian.this.pull_scrollview.onRefreshComplete();
                            return;
                        }
                    }
                    FragmentMainTuijian.this.pull_scrollview.onRefreshComplete();
                    break;
                // Handles the bundle from getPublicDataNew. All steps share one try, so an
                // exception in any of them skips the rest, including the first page load at the
                // end.
                case 1003:
                    if (message.obj != null) {
                        try {
                            parsed = JSON.parseObject(message.obj.toString(), PublicData.class);
                            // Subscribers get the bundle's flags before any rendering starts, so
                            // they see them even if rendering later fails.
                            EventBus.getDefault().post(new MainTuijianEvent(((PublicData) parsed).getFlags()));
                            List live = ((PublicData) parsed).getLive();
                            List timeline = ((PublicData) parsed).getTimeline();
                            List inflate = ((PublicData) parsed).getInflate();
                            FragmentMainTuijian.this.renderMainBanner(inflate);
                            // An empty timeline starts no countdown; the remaining steps still run.
                            if (ObjectUtils.isNotEmpty(timeline)) {
                                FragmentMainTuijian.this.daojishi((PublicData.TimelineBean) timeline.get(0));
                            }
                            // Both timeline strips receive the same list object. A select flag set
                            // through one strip shows in the other. Both setters also take tid and
                            // cid from the first entry.
                            FragmentMainTuijian.this.setTimeAdapter(timeline);
                            FragmentMainTuijian.this.setTime2Adapter(timeline);
                            // setLiveData finishes by recomputing num, because the live card's
                            // visibility changes the height of the header above the pinned bar.
                            FragmentMainTuijian.this.setLiveData(live);
                            // Both category strips get the same kinds, and each sets kind to the
                            // first entry's key. That key is the one in effect when getAllMearl
                            // runs below.
                            FragmentMainTuijian.this.setHorKindAdapter(((PublicData) parsed).getKind());
                            FragmentMainTuijian.this.setHorKind2Adapter(((PublicData) parsed).getKind());
                            FragmentMainTuijian.this.renderHaggle(((PublicData) parsed).getHaggle());
                            // The carousel is filled only when there are solo ads and no live
                            // room. Otherwise it is hidden. A null solo list throws here and ends
                            // handling in the catch.
                            if ((((PublicData) parsed).getSolo().size() > 0) && (live.size() == 0)) {
                                FragmentMainTuijian.this.renderAd(((PublicData) parsed).getSolo());
                            } else {
                                FragmentMainTuijian.this.fc_ads.setVisibility(View.GONE);
                            }
                            // Called last, so the first page uses the cid, tid and kind just taken
                            // from this bundle. Its own wait dialog closes when message 803
                            // arrives.
                            FragmentMainTuijian.this.getAllMearl();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    break;
                // Same rendering sequence as 1003, for the bundle fetched by getPublicData.
                case 100:
                    if (message.obj != null) {
                        try {
                            parsed = JSON.parseObject(message.obj.toString(), PublicData.class);
                            EventBus.getDefault().post(new MainTuijianEvent(((PublicData) parsed).getFlags()));
                            List live = ((PublicData) parsed).getLive();
                            List timeline = ((PublicData) parsed).getTimeline();
                            List inflate = ((PublicData) parsed).getInflate();
                            FragmentMainTuijian.this.renderMainBanner(inflate);
                            if (ObjectUtils.isNotEmpty(timeline)) {
                                FragmentMainTuijian.this.daojishi((PublicData.TimelineBean) timeline.get(0));
                            }
                            FragmentMainTuijian.this.setTimeAdapter(timeline);
                            FragmentMainTuijian.this.setTime2Adapter(timeline);
                            FragmentMainTuijian.this.setLiveData(live);
                            FragmentMainTuijian.this.setHorKindAdapter(((PublicData) parsed).getKind());
                            FragmentMainTuijian.this.setHorKind2Adapter(((PublicData) parsed).getKind());
                            FragmentMainTuijian.this.renderHaggle(((PublicData) parsed).getHaggle());
                            if ((((PublicData) parsed).getSolo().size() > 0) && (live.size() == 0)) {
                                FragmentMainTuijian.this.renderAd(((PublicData) parsed).getSolo());
                            } else {
                                FragmentMainTuijian.this.fc_ads.setVisibility(View.GONE);
                            }
                            FragmentMainTuijian.this.getAllMearl();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Builds the poster popup from the response. A null obj throws at toString, and
                // the catch ends handling without showing a popup.
                case 1004:
                    try {
                        ZcPosterDto dto = JSON.parseObject(message.obj.toString(), ZcPosterDto.class);
                        dto.getData();
                        dto.getAds();
                        ZcPosterDto.PosterBean poster = dto.getPoster();
                        FragmentMainTuijian.this.stock = poster.getStock();
                        // The old popup is dismissed before it is replaced, so at most one is on
                        // screen.
                        if (ObjectUtils.isNotEmpty(FragmentMainTuijian.this.popup)) {
                            FragmentMainTuijian.this.popup.dismiss();
                        }
                        FragmentMainTuijian.this.popup = new PopWindowZhuangchangNew(FragmentMainTuijian.this.getContext(), dto, FragmentMainTuijian.this.cid);
                        FragmentMainTuijian.this.popup.showBottom(FragmentMainTuijian.this.bot_ll);
                        FragmentMainTuijian.this.popup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int i) {
                                FragmentMainTuijian.this.popup.dismiss();
                                // Worked example with stock 3 and countNum at 3: a click makes it
                                // 4, which is greater than 3. countNum is reset to 0, the request
                                // sends 0, and countNum then becomes 1, so the following click
                                // sends 2.
                                ++FragmentMainTuijian.this.countNum;
                                boolean isGreater = FragmentMainTuijian.this.countNum > FragmentMainTuijian.this.stock;
                                if (isGreater) {
                                    FragmentMainTuijian.this.countNum = 0;
                                    // The request sends countNum as it is at this call.
                                    FragmentMainTuijian.this.getXCXPosterEwm();
                                    ++FragmentMainTuijian.this.countNum;
                                } else {
                                    FragmentMainTuijian.this.getXCXPosterEwm();
                                }

                            }
                        });
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
            }
        }
    }

    public FragmentMainTuijian() {
    }

    /**
     * Cancels the countdown so its ticks stop writing to this fragment's views. It also removes
     * the EventBus registration made in initView, which stops search events reaching a destroyed
     * fragment.
     */
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(this.countDownTimer)) {
            this.countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Turns each solo ad into a PicBean carrying the image URL, size, type and type_id. The new
     * list replaces paintPic's pictures, and the carousel is refilled. An empty or null list hides
     * the carousel instead.
     */
    private void renderAd(List<SoloListDto.SoloBean> paramList) {
        if (ObjectUtils.isNotEmpty(paramList)) {
            this.picBeans = new ArrayList();

            for (SoloListDto.SoloBean soloBean : paramList) {
                SoloListDto.SoloBean.ImgBean img = soloBean.getImg();
                String pic_url = img.getUrl();
                int type = soloBean.getType();
                String type_id = soloBean.getType_id();
                Paint.ListBean.PicBean picBean = new Paint.ListBean.PicBean();
                picBean.setPic_url(pic_url);
                picBean.setPic_height(img.getHeight());
                picBean.setPic_width(img.getWidth());
                // type is an int, and type_id is concatenated the same way. Both become Strings
                // because the picture bean stores them as text.
                picBean.setType(type + "");
                picBean.setType_id(type_id + "");
                this.picBeans.add(picBean);
            }
            paintPic.setPic(this.picBeans);
            // The isCycling check means startCycle is called only when the carousel is not already
            // cycling, both here and in initAds.
            if (!this.fc_ads.isCycling()) {
                this.fc_ads.startCycle();
            }
            this.fc_ads.carrouselData(paintPic);
        } else {
            this.fc_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the carousel to the full window width, with a height of width × 0.37333333333333335
     * truncated to int. For example, a width of 1080 px gives 403 px, with a 2 dp bottom margin.
     * It then shows whatever paintPic already holds.
     */
    private void initAds() {
        //广告
        this.fc_ads = (FunctionAdvertisePaint) this.contentView.findViewById(R.id.fc_ads);
        int widthWindow = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthWindow, (int) (widthWindow * 0.37333333333333335));
        params.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 2.0F));
        this.fc_ads.setLayoutParams(params);
        if (!this.fc_ads.isCycling()) {
            this.fc_ads.startCycle();
        }
        this.fc_ads.carrouselData(paintPic);
    }

    public void initView() {
        // EventBus throws when the same subscriber registers twice, so the current registration is
        // checked first. This keeps repeated initView calls from failing.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }
        this.haggle_rl = (RelativeLayout) this.contentView.findViewById(R.id.haggle_rl);
        this.haggle_close_iv = (ImageView) this.contentView.findViewById(R.id.haggle_close_iv);
        this.haggle_iv = (ImageView) this.contentView.findViewById(R.id.haggle_iv);
        this.kan_iv = (ImageView) this.contentView.findViewById(R.id.kan_iv);
        this.main_banner_rl = (RelativeLayout) this.contentView.findViewById(R.id.main_banner_rl);
        this.main_close_iv = (ImageView) this.contentView.findViewById(R.id.main_close_iv);
        this.main_banner_iv = (ImageView) this.contentView.findViewById(R.id.main_banner_iv);
        this.jiepai2_tv = (TextView) this.contentView.findViewById(R.id.jiepai2_tv);
        this.jiepai_tv = (TextView) this.contentView.findViewById(R.id.jiepai_tv);
        this.ju_tv = (TextView) this.contentView.findViewById(R.id.ju_tv);
        this.ju2_tv = (TextView) this.contentView.findViewById(R.id.ju2_tv);
        this.hour2_tv = (TextView) this.contentView.findViewById(R.id.hour2_tv);
        this.fen2_tv = (TextView) this.contentView.findViewById(R.id.fen2_tv);
        this.miao2_tv = (TextView) this.contentView.findViewById(R.id.miao2_tv);
        this.hour_tv = (TextView) this.contentView.findViewById(R.id.hour_tv);
        this.fen_tv = (TextView) this.contentView.findViewById(R.id.fen_tv);
        this.miao_tv = (TextView) this.contentView.findViewById(R.id.miao_tv);
        this.daojishi2_rl = (RelativeLayout) this.contentView.findViewById(R.id.daojishi2_rl);
        this.daojishi_rl = (RelativeLayout) this.contentView.findViewById(R.id.daojishi_rl);
        this.meiri_iv = (ImageView) this.contentView.findViewById(R.id.meiri_iv);
        this.share_rl = (RelativeLayout) this.contentView.findViewById(R.id.share_rl);
        this.bot_ll = (LinearLayout) this.contentView.findViewById(R.id.bot_ll);
        this.newLl = (LinearLayout) this.contentView.findViewById(R.id.new_ll);
        this.searchAllRl = (RelativeLayout) this.contentView.findViewById(R.id.search_rl);
        this.recycler_list = (RecyclerView) this.contentView.findViewById(R.id.recycler_list);
        this.pull_scrollview = (PullToRefreshScrollView) this.contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which restarts from the first page, and pull-up, which appends
        // the next page using maxId.
        this.pull_scrollview.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        this.scrollView = this.pull_scrollview.getRefreshableView();
        // t is compared with num. At or past it, the pinned row newLl shows with time2Rcv and
        // daojishi2_rl, and the first category strip, search row, timeline strip, countdown and
        // tuijian_iv are hidden. Below num the two sets swap back. The views used here are looked
        // up later in this method, but they are read only when a scroll happens.
        this.pull_scrollview.setOnScrollChanged(new com.handmark.pulltorefresh.library.PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {
                Log.i("andssss", "onLayoutChange: " + l + "bottom" + t);
                Log.i("andssss1", "onLayoutChange: " + FragmentMainTuijian.this.num);
                if (t >= FragmentMainTuijian.this.num) {
                    FragmentMainTuijian.this.newLl.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.horRcv.setVisibility(View.GONE);
                    FragmentMainTuijian.this.searchAllRl.setVisibility(View.GONE);
                    FragmentMainTuijian.this.time2Rcv.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.timeRcv.setVisibility(View.GONE);
                    FragmentMainTuijian.this.daojishi2_rl.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.daojishi_rl.setVisibility(View.GONE);
                    FragmentMainTuijian.this.tuijian_iv.setVisibility(View.GONE);
                } else {
                    FragmentMainTuijian.this.daojishi2_rl.setVisibility(View.GONE);
                    FragmentMainTuijian.this.daojishi_rl.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.newLl.setVisibility(View.GONE);
                    FragmentMainTuijian.this.horRcv.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.searchAllRl.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.time2Rcv.setVisibility(View.GONE);
                    FragmentMainTuijian.this.timeRcv.setVisibility(View.VISIBLE);
                    FragmentMainTuijian.this.tuijian_iv.setVisibility(View.VISIBLE);
                }
            }
        });
        initAds();
        this.pull_scrollview.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-down clears the cursor and the accumulated items, so the grid is rebuilt
                // from page one.
                FragmentMainTuijian.this.maxId = 0;
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-up keeps maxId, so the request continues after the last item received.
                FragmentMainTuijian.this.getAllMearl();
            }
        });
        this.canpai_two_iv = (ImageView) this.contentView.findViewById(R.id.canpai_two_iv);
        this.sousuo_two_iv = (ImageView) this.contentView.findViewById(R.id.sousuo_two_iv);
        this.sousuo_iv = (ImageView) this.contentView.findViewById(R.id.sousuo_iv);
        this.canpaiIv = (ImageView) this.contentView.findViewById(R.id.canpai_iv);
        this.cancelTv = (TextView) this.contentView.findViewById(R.id.cancel_tv);
        this.searchRl = (RelativeLayout) this.contentView.findViewById(R.id.serarch_rl);
        this.search_two_rl = (RelativeLayout) this.contentView.findViewById(R.id.serarch_two_rl);
        this.cancel_two_tv = (TextView) this.contentView.findViewById(R.id.cancel_two_tv);
        this.horRcv = (RecyclerView) this.contentView.findViewById(R.id.hor_recycler_list);
        this.hor2Rcv = (RecyclerView) this.contentView.findViewById(R.id.hor_two_recycler_list);
        this.time2Rcv = (RecyclerView) this.contentView.findViewById(R.id.time2_recycler_view);
        this.timeRcv = (RecyclerView) this.contentView.findViewById(R.id.time_recycler_view);
        this.roomRl = (RelativeLayout) this.contentView.findViewById(R.id.room_rl);
        this.timeTv = (TextView) this.contentView.findViewById(R.id.time_tv);
        this.image_001 = (RoundImageView) this.contentView.findViewById(R.id.img_user_header);
        this.nameTv = (TextView) this.contentView.findViewById(R.id.name_tv);
        this.inntroTv = (TextView) this.contentView.findViewById(R.id.intro_tv);
        this.reduTv = (TextView) this.contentView.findViewById(R.id.redu_tv);
        this.statusTv = (TextView) this.contentView.findViewById(R.id.status_tv);
        this.titleTv = (TextView) this.contentView.findViewById(R.id.title_tv);
        this.coverIv = (ImageView) this.contentView.findViewById(R.id.cover_iv);
        this.tuijian_iv = (ImageView) this.contentView.findViewById(R.id.tuijian_iv);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * num is the timeline strip's height plus tuijian_iv's height, plus the live card's height
     * unless the card is GONE. For example, 120 + 60 + 300 gives 480 px. A view that has not been
     * laid out yet reports height 0, which lowers num.
     */
    private void getViewHeight() {
        int liveHison = 0;
        if (this.roomRl.getVisibility() != View.GONE) {
            liveHison = roomRl.getHeight();
        }
        int timeHeight = this.timeRcv.getHeight();
        int hortuijian_iv = tuijian_iv.getHeight();
        this.num = (timeHeight + hortuijian_iv + liveHison);
    }

    @Override
    public void initData() {
        this.initListenner();
        this.getPublicDataNew();
    }

    /**
     * Public hook that closes the poster popup if one has been created.
     */
    public void popDismiss() {
        if (ObjectUtils.isNotEmpty(this.popup)) {
            this.popup.dismiss();
        }
    }

    /**
     * Fetches one auction page on a new thread and posts it as message 803. Callers reset maxId
     * and clear newlist first when they want page one. Pull-up calls it unchanged to get the next
     * page.
     */
    public void getAllMearl() {
        // smallDialog exists only after getPublicData or getPublicDataNew has built it. Before
        // that, no dialog is shown.
        if (ObjectUtils.isNotEmpty(this.smallDialog)) {
            this.smallDialog.show();
        }

        (new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 803;
                String result = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    // The query fields are read on the worker thread when it runs, not when
                    // getAllMearl was called. A change made in between goes into this request.
                    result = auction.getAuctionListNewTwo(FragmentMainTuijian.this.cid, FragmentMainTuijian.this.tid, FragmentMainTuijian.this.sid, FragmentMainTuijian.this.maxId, FragmentMainTuijian.this.kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                FragmentMainTuijian.this.shandler.sendMessage(message);
            }
        })).start();
    }

    /**
     * ThreadMode.MAIN delivers this event on the main thread, so it can touch views. It applies a
     * search: it stores name and sid, restarts paging, and replaces both search boxes with a label
     * showing the name. It then scrolls to the pinned position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(TuijianSearchEvent event) {
        this.name = event.getName();
        this.maxId = 0;
        this.sid = event.getSid();
        this.cancelTv.setText(this.name);
        this.cancelTv.setVisibility(View.VISIBLE);
        this.searchRl.setVisibility(View.GONE);
        this.newlist.clear();
        getAllMearl();
        this.cancel_two_tv.setText(this.name);
        this.cancel_two_tv.setVisibility(View.VISIBLE);
        this.search_two_rl.setVisibility(View.GONE);
        this.recyclerSmooth();
    }

    /**
     * Without a logged-in user, this opens the login screen with request code 1 and sends no
     * request. Otherwise it shows the wait dialog and fetches poster data on a worker thread,
     * posting the result as message 1004.
     */
    private void getXCXPosterEwm() {
        boolean hasLoginUser = ((Quareto) getContext().getApplicationContext()).HasLoginUser();
        if (!hasLoginUser) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(this.smallDialog)) {
            this.smallDialog.show();
        }
        // A local copy is needed because the anonymous Runnable can capture only final or
        // effectively final locals.
        final int count = this.countNum;
        (new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 1004;
                String result = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    result = auction.getXCXPosterEwmNew(count);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                FragmentMainTuijian.this.shandler.sendMessage(message);
            }
        })).start();
    }

    /**
     * Attaches the screen's click handlers. Several of them check HasLoginUser and open the login
     * screen with request code 1 instead when no user is logged in.
     */
    private void initListenner() {
        // The image at yjhd_iv is prepared by ButtonUtils. Tapping it opens YjhdActivity without a
        // login check.
        ButtonUtils.renderYjhdImg((ImageView) this.contentView.findViewById(R.id.yjhd_iv), getContext());
        ((ImageView) this.contentView.findViewById(R.id.yjhd_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FragmentMainTuijian.this.getContext(), YjhdActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });

        // kan_iv and haggle_rl behave the same after login, differing only in step order. Each
        // stores the current time under the "haggle" key, which suppresses the haggle banner for
        // 24 hours in renderHaggle. Each then hides the banner and opens HaggleListActivity.
        this.kan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (!hasLoginUser) {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                    return;
                }
                SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());
                FragmentMainTuijian.this.haggle_rl.setVisibility(View.GONE);
                Intent intent = new Intent(FragmentMainTuijian.this.getContext(), HaggleListActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });
        this.haggle_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (!hasLoginUser) {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                    return;
                }
                FragmentMainTuijian.this.haggle_rl.setVisibility(View.GONE);
                SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());
                Intent intent = new Intent(FragmentMainTuijian.this.getContext(), HaggleListActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });
        // Closing stores the same timestamp, so the banner stays hidden for the next 24 hours. It
        // needs no login and opens nothing.
        this.haggle_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance().put("haggle", TimeUtils.getNowMills());
                FragmentMainTuijian.this.haggle_rl.setVisibility(View.GONE);
            }
        });
        this.share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FragmentMainTuijian.this.getContext(), ShareImgActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });
        // The cast needs the hosting activity to be ActivityHome. With any other host it throws
        // ClassCastException on tap.
        this.meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (hasLoginUser) {
                    ((ActivityHome) FragmentMainTuijian.this.getActivity()).selectPhotoNew();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                }
            }
        });
        // Both search boxes open MainSearchActivity with the current cid and tid, type "1" and
        // tuijian 1, and only for a logged-in user.
        this.searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (hasLoginUser) {
                    Intent intent = new Intent(FragmentMainTuijian.this.getContext(), MainSearchActivity.class);
                    intent.putExtra("cid", FragmentMainTuijian.this.cid);
                    intent.putExtra("type", "1");
                    intent.putExtra("tid", FragmentMainTuijian.this.tid);
                    intent.putExtra("tuijian", 1);
                    FragmentMainTuijian.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                }
            }
        });
        this.search_two_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (hasLoginUser) {
                    Intent intent = new Intent(FragmentMainTuijian.this.getContext(), MainSearchActivity.class);
                    intent.putExtra("cid", FragmentMainTuijian.this.cid);
                    intent.putExtra("type", "1");
                    intent.putExtra("tid", FragmentMainTuijian.this.tid);
                    intent.putExtra("tuijian", 1);
                    FragmentMainTuijian.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                }
            }
        });
        // Both cancel labels clear the search in the same way. sid returns to 0 and paging
        // restarts from page one. Each header shows its search box again in place of the label.
        this.cancel_two_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentMainTuijian.this.cancelTv.setText("");
                FragmentMainTuijian.this.cancelTv.setVisibility(View.GONE);
                FragmentMainTuijian.this.searchRl.setVisibility(View.VISIBLE);
                FragmentMainTuijian.this.sid = 0;
                FragmentMainTuijian.this.pg = 1;
                FragmentMainTuijian.this.maxId = 0;
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
                FragmentMainTuijian.this.cancel_two_tv.setText("");
                FragmentMainTuijian.this.cancel_two_tv.setVisibility(View.GONE);
                FragmentMainTuijian.this.search_two_rl.setVisibility(View.VISIBLE);
            }
        });
        this.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentMainTuijian.this.cancelTv.setText("");
                FragmentMainTuijian.this.cancelTv.setVisibility(View.GONE);
                FragmentMainTuijian.this.searchRl.setVisibility(View.VISIBLE);
                FragmentMainTuijian.this.sid = 0;
                FragmentMainTuijian.this.pg = 1;
                FragmentMainTuijian.this.maxId = 0;
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
                FragmentMainTuijian.this.cancel_two_tv.setText("");
                FragmentMainTuijian.this.cancel_two_tv.setVisibility(View.GONE);
                FragmentMainTuijian.this.search_two_rl.setVisibility(View.VISIBLE);
            }
        });
        // Both canpai images open MyAuctionActivity for a logged-in user and the login screen
        // otherwise.
        this.canpai_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (hasLoginUser) {
                    Intent intent = new Intent(FragmentMainTuijian.this.getContext(), MyAuctionActivity.class);
                    FragmentMainTuijian.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                }
            }
        });
        // Both sousuo images open RankListActivity without a login check.
        this.sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FragmentMainTuijian.this.getContext(), RankListActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });
        this.sousuo_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FragmentMainTuijian.this.getContext(), RankListActivity.class);
                FragmentMainTuijian.this.startActivity(intent);
            }
        });
        this.canpaiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasLoginUser = ((Quareto) FragmentMainTuijian.this.getContext().getApplicationContext()).HasLoginUser();
                if (hasLoginUser) {
                    Intent intent = new Intent(FragmentMainTuijian.this.getContext(), MyAuctionActivity.class);
                    FragmentMainTuijian.this.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FragmentMainTuijian.this.getContext(), ActivityLogin.class);
                    FragmentMainTuijian.this.startActivityForResult(intent, 1);
                }
            }
        });

    }

    private void meiriChange1() {
        // clear the current selection
        List<PublicData.TimelineBean> list = this.timeAdapter.getList();
        for (PublicData.TimelineBean bean : list) {
            bean.setSelect(0);
        }
        for (PublicData.TimelineBean bean : list) {
            int newsprice = bean.getStart_price();
            int cid = bean.getCid();
            if (this.cid == cid) {
                Log.i("andsssss3", cid + "meiriChange1: " + newsprice);
                if (this.start_price == 1) {
                    if (newsprice != 1) {
                        Log.i("andsssss", cid + "meiriChange1: " + newsprice);
                        this.start_price = bean.getStart_price();
                        this.tid = bean.getTid();
                        bean.setSelect(1);
                        timeAdapter.notifyDataSetChanged();
                        this.maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        renderMieriPic(this.start_price);
                        return;
                    }
                } else {
                    if (newsprice == 1) {
                        Log.i("andsssss2", "meiriChange1: " + newsprice);
                        Log.i("andsssss3", "meiriChange1: " + start_price);
                        this.start_price = bean.getStart_price();
                        renderMieriPic(this.start_price);
                        this.tid = bean.getTid();
                        cid = bean.getCid();
                        this.cid = cid;
                        bean.setSelect(1);
                        timeAdapter.notifyDataSetChanged();
                        this.maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        return;
                    }
                }
            } else {
                int stprice = this.start_price;
                int stp = bean.getStart_price();
            }
        }
    }

    private void meiriChange2() {
        // clear the current selection
        List<PublicData.TimelineBean> list = this.time2Adapter.getList();
        for (PublicData.TimelineBean bean : list) {
            bean.setSelect(0);
        }
        for (PublicData.TimelineBean bean : list) {
            int newsprice = bean.getStart_price();
            int cid = bean.getCid();
            if (this.cid == cid) {
                if (this.start_price == 1) {
                    if (newsprice != 1) {
                        this.start_price = bean.getStart_price();
                        this.tid = bean.getTid();
                        this.cid = bean.getCid();
                        bean.setSelect(1);
                        time2Adapter.notifyDataSetChanged();
                        this.maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        renderMieriPic(this.start_price);
                        return;
                    }
                } else {
                    if (newsprice == 1) {
                        this.start_price = bean.getStart_price();
                        renderMieriPic(this.start_price);
                        this.tid = bean.getTid();
                        this.cid = bean.getCid();
                        bean.setSelect(1);
                        time2Adapter.notifyDataSetChanged();
                        this.maxId = 0;
                        newlist.clear();
                        getAllMearl();
                        return;
                    }
                }
            } else {
                int stprice = this.start_price;
                int stp = bean.getStart_price();
            }
        }
    }

    /**
     * Shows a wait dialog that an outside touch cannot dismiss, then fetches the bundle on a
     * worker thread and posts it as message 100. On any exception obj stays null, and the handler
     * only closes the dialog.
     */
    public void getPublicData() {
        // Each call replaces smallDialog. getAllMearl and getXCXPosterEwm reuse whichever dialog
        // was built last.
        this.smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        this.smallDialog.setCanceledOnTouchOutside(false);
        this.smallDialog.show();
        (new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 100;
                Object result = null;
                try {
                    Api.Public publicApi = new Api.Public();
                    result = publicApi.getPublicData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.obj = result;
                FragmentMainTuijian.this.shandler.sendMessage(message);
            }
        })).start();
    }

    /**
     * Same flow as getPublicData but calls getPublicDataNew and posts message 1003. initData uses
     * this one.
     */
    public void getPublicDataNew() {
        this.smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        this.smallDialog.setCanceledOnTouchOutside(false);
        this.smallDialog.show();
        (new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 1003;
                Object result = null;
                try {
                    Api.Public publicApi = new Api.Public();
                    result = publicApi.getPublicDataNew();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.obj = result;
                FragmentMainTuijian.this.shandler.sendMessage(message);
            }
        })).start();
    }

    /**
     * kan_iv shows when there is exactly one haggle entry. The banner shows for exactly one entry
     * and hides for more, but only once 86400000 ms (24 hours) have passed since the stored time.
     * For example, a time stored 20 hours ago gives now − hago = 72000000, below the limit, so the
     * banner is left as is. An empty or null list changes nothing.
     */
    private void renderHaggle(List<HaggleDto> haggleList) {
        if (ObjectUtils.isNotEmpty(haggleList)) {
            int size = haggleList.size();
            if (size == 1) {
                this.kan_iv.setVisibility(View.VISIBLE);
            }
            long hago = SPUtils.getInstance().getLong("haggle");
            long now = TimeUtils.getNowMills();
            // The early return also skips hiding the banner, so within 24 hours its visibility
            // stays as it was.
            if ((now - hago) < 86400000) {
                return;
            }
            if (size == 1) {
                this.haggle_rl.setVisibility(View.VISIBLE);
            } else {
                this.haggle_rl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns without showing anything within 24 hours of the stored "banner" time, or when there
     * are no inflate entries. Otherwise it shows the banner, loads the first entry's URL with
     * Glide and lets a tap store the time and hide it.
     */
    private void renderMainBanner(List<InflateDto> flags) {

        long banner = SPUtils.getInstance().getLong("banner");
        long now = TimeUtils.getNowMills();
        if ((now - banner) < 86400000) {
            return;
        }
        if (!ObjectUtils.isNotEmpty(flags)) {
            return;
        }
        this.main_banner_rl.setVisibility(View.VISIBLE);
        InflateDto inflateDto = flags.get(0);
        String url = inflateDto.getUrl();
        Glide.with(this.getContext()).load(url).into(this.main_banner_iv);
        main_banner_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance().put("banner", TimeUtils.getNowMills());
                FragmentMainTuijian.this.main_banner_rl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies kinds into a new typeList, marks its first entry selected and shows it horizontally
     * in hor2Rcv. An empty kinds list throws at get(0), and the handler's catch absorbs it,
     * skipping the remaining rendering.
     */
    private void setHorKind2Adapter(List<AuctionTypeReponse> kinds) {
        this.typeList = new ArrayList();
        // addAll copies references, so both category strips hold the same AuctionTypeReponse
        // objects. A select flag set through typeList therefore shows in both adapters.
        this.typeList.addAll(kinds);
        this.typeList.get(0).setSelect(true);
        this.auctionHorType2Adapter = new AuctionHorTypeAdapter(this.getContext(), typeList, 1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        this.hor2Rcv.setLayoutManager(manager);
        this.hor2Rcv.setAdapter(this.auctionHorType2Adapter);
        this.kind = this.typeList.get(0).getKey();
        // Marks only the tapped type selected, using equals, and stores its position and key. It
        // then refreshes both strips, restarts paging and scrolls to the pinned position so the
        // new results sit just below the bar.
        auctionHorType2Adapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse reponse) {
                FragmentMainTuijian.this.maxId = 0;
                for (AuctionTypeReponse i : FragmentMainTuijian.this.typeList) {
                    if (reponse.equals(i)) {
                        i.setSelect(true);
                    } else {
                        i.setSelect(false);
                    }
                }
                FragmentMainTuijian.this.tag = position;
                FragmentMainTuijian.this.kind = reponse.getKey();
                FragmentMainTuijian.this.auctionHorTypeAdapter.notifyDataSetChanged();
                FragmentMainTuijian.this.auctionHorType2Adapter.notifyDataSetChanged();
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
                FragmentMainTuijian.this.recyclerSmooth();
            }

        });

    }

    /**
     * An empty or null list returns before anything changes. Otherwise the first entry is marked
     * selected and supplies tid and cid, matching setTimeAdapter, which runs first on the same
     * list.
     */
    private void setTime2Adapter(List<PublicData.TimelineBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }

        PublicData.TimelineBean bean = list.get(0);
        bean.setSelect(1);
        this.time2Adapter = new MainTujianTimeAdapter(getContext(), list);
        this.linearLayoutManager2 = new CenterLayoutManager(this.getContext());
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        this.time2Rcv.setLayoutManager(linearLayoutManager2);
        time2Rcv.setAdapter(this.time2Adapter);
        int tid1 = bean.getTid();
        int cid1 = bean.getCid();
        this.tid = tid1;
        this.cid = cid1;
        time2Adapter.setOnItemClickListenner(new MainTujianTimeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, PublicData.TimelineBean obj) {
                FragmentMainTuijian.this.daojishi(obj);
                for (PublicData.TimelineBean o : FragmentMainTuijian.this.time2Adapter.getList()) {
                    if (obj.equals(o)) {
                        FragmentMainTuijian.this.tid = obj.getTid();
                        FragmentMainTuijian.this.cid = obj.getCid();
                        obj.setSelect(1);
                        continue;
                    } else {
                        o.setSelect(0);
                    }
                }
                int index = position;
                // Both strips scroll and refresh only when the tapped index differs from the last
                // one. A repeat tap on the same tab still restarts the countdown and reloads.
                if (index != FragmentMainTuijian.this.lastLabelIndex) {
                    FragmentMainTuijian.this.timeAdapter.notifyItemChanged(FragmentMainTuijian.this.lastLabelIndex);
                    FragmentMainTuijian.this.time2Adapter.notifyItemChanged(FragmentMainTuijian.this.lastLabelIndex);
                    FragmentMainTuijian.this.linearLayoutManager.smoothScrollToPosition(FragmentMainTuijian.this.timeRcv, new RecyclerView.State(), index);
                    FragmentMainTuijian.this.linearLayoutManager2.smoothScrollToPosition(FragmentMainTuijian.this.timeRcv, new RecyclerView.State(), index);
                    FragmentMainTuijian.this.timeAdapter.notifyDataSetChanged();
                    FragmentMainTuijian.this.time2Adapter.notifyDataSetChanged();
                }
                FragmentMainTuijian.this.start_price = obj.getStart_price();
                FragmentMainTuijian.this.renderMieriPic(FragmentMainTuijian.this.start_price);
                FragmentMainTuijian.this.maxId = 0;
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
                FragmentMainTuijian.this.recyclerSmooth();
                FragmentMainTuijian.this.lastLabelIndex = index;
            }
        });
    }

    /**
     * Recomputes num first, so the scroll target reflects the current live-card visibility. It
     * then scrolls the outer ScrollView to that offset, where the pinned header takes over.
     */
    private void recyclerSmooth() {
        this.getViewHeight();
        this.scrollView.smoothScrollTo(0, this.num);
    }

    /**
     * A new adapter is built over the accumulated list each time a page arrives. flag is that
     * page's inflate value.
     */
    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> lists, int flag) {
        this.auctionListAdapter = new MainTuijianAuctionListAdapter(this.getContext(), lists, flag);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // Vertical scrolling is switched off on the two-column grid. The outer pull-to-refresh
        // ScrollView does all the scrolling and so triggers pull-up paging.
        this.recycler_list.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        this.recycler_list.setAdapter(this.auctionListAdapter);
    }

    /**
     * Same as setHorKind2Adapter, but for horRcv. Its click handler does not call recyclerSmooth,
     * so the page stays where it is after a tap.
     */
    private void setHorKindAdapter(List<AuctionTypeReponse> kinds) {
        this.typeList = new ArrayList();
        this.typeList.addAll(kinds);
        this.typeList.get(0).setSelect(true);
        this.auctionHorTypeAdapter = new AuctionHorTypeAdapter(this.getContext(), typeList, 1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        this.horRcv.setLayoutManager(manager);
        this.horRcv.setAdapter(this.auctionHorTypeAdapter);
        this.kind = this.typeList.get(0).getKey();
        auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse reponse) {
                FragmentMainTuijian.this.maxId = 0;
                for (AuctionTypeReponse i : FragmentMainTuijian.this.typeList) {
                    if (reponse.equals(i)) {
                        i.setSelect(true);
                    } else {
                        i.setSelect(false);
                    }
                }
                FragmentMainTuijian.this.tag = position;
                FragmentMainTuijian.this.kind = reponse.getKey();
                FragmentMainTuijian.this.auctionHorTypeAdapter.notifyDataSetChanged();
                FragmentMainTuijian.this.auctionHorType2Adapter.notifyDataSetChanged();
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
            }
        });
    }

    /**
     * Shows the first live room as a card, or hides the card when the list is empty or null. stime
     * and etime arrive in seconds and are scaled to milliseconds.
     */
    private void setLiveData(List<LiveRoomListResponse> live) {

        if (ObjectUtils.isNotEmpty(live)) {
            LiveRoomListResponse liveRoomReponse = live.get(0);
            long stime = liveRoomReponse.getStime() * 1000L;
            long nowMills = TimeUtils.getNowMills();
            long etime = liveRoomReponse.getEtime() * 1000L;
            String s = LiveTimeUtil.descriptiveData(stime);
            timeTv.setText(s);
            // Three states: a start time in the future shows the time text and the upcoming badge,
            // a current time past the end shows the view count and the ended badge, and anything
            // else shows the live badge. For example, stime 10:00, etime 12:00 and now 11:00 gives
            // live.
            if (stime > nowMills) {
                timeTv.setVisibility(View.VISIBLE);
                reduTv.setVisibility(View.GONE);
                statusTv.setText("预展中");
                statusTv.setBackgroundResource(R.drawable.shape_live_status);
            } else if (stime > nowMills || nowMills > etime) {
                timeTv.setVisibility(View.GONE);
                reduTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundResource(R.drawable.shape_live_status3);
                statusTv.setText("已结束");
            } else {
                timeTv.setVisibility(View.GONE);
                reduTv.setVisibility(View.VISIBLE);
                statusTv.setText("直播中");
                statusTv.setBackgroundResource(R.drawable.shape_live_status2);
            }
            roomRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares the stime and nowMills captured when the card was rendered, so the
                    // screen a tap opens matches the badge on the card.
                    if (stime > nowMills) {
                        // For an upcoming room, the host opens the host preview and anyone else
                        // opens the viewer preview. For a live room, lianmai 1 picks
                        // LiveRoomNewActivity and any other value picks LiveRoomActivity. An ended
                        // room only shows a toast.
                        if (liveRoomReponse.getUid() == Quareto.getMy().getUid()) {
                            Intent intent = new Intent(FragmentMainTuijian.this.getContext(), LiveRoomPreviewZhuboActivity.class);
                            intent.putExtra("id", liveRoomReponse.getRoom_id());
                            FragmentMainTuijian.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(FragmentMainTuijian.this.getContext(), LiveRoomPreviewGuanzhongActivity.class);
                            intent.putExtra("id", liveRoomReponse.getRoom_id());
                            FragmentMainTuijian.this.startActivity(intent);
                        }
                    } else if (stime <= nowMills && nowMills <= etime) {
                        if (liveRoomReponse.getLianmai() == 1) {
                            int rid = liveRoomReponse.getRoom_id();
                            Intent intent = new Intent(FragmentMainTuijian.this.getContext(), LiveRoomNewActivity.class);
                            intent.putExtra("id", rid);
                            FragmentMainTuijian.this.startActivity(intent);
                        } else {
                            int rid = liveRoomReponse.getRoom_id();
                            Intent intent = new Intent(FragmentMainTuijian.this.getContext(), LiveRoomActivity.class);
                            intent.putExtra("id", rid);
                            FragmentMainTuijian.this.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort("已结束");
                    }
                }
            });
            LiveRoomListResponse.UserBean userBean = liveRoomReponse.getUser();
            if (ObjectUtils.isNotEmpty(userBean)) {
                nameTv.setText(userBean.getUsername());
            }
            reduTv.setText(liveRoomReponse.getView_count() + "");
            inntroTv.setText(liveRoomReponse.getPosition());
            String cover_url = liveRoomReponse.getCover_url();
            if (cover_url != null) {
                Glide.with(getContext()).load(cover_url).into(coverIv);
            }
            LiveRoomListResponse.UserBean user1 = liveRoomReponse.getUser();
            if (user1 != null) {
                String face = user1.getFace();
                Picasso.with(getContext()).load(face).into(image_001);
            }

            String title = liveRoomReponse.getTitle();
            titleTv.setText(title);
            roomRl.setVisibility(View.VISIBLE);
        } else {
            roomRl.setVisibility(View.GONE);
        }
        // The card's visibility is one term of num, so the pinning threshold is recomputed after
        // every render.
        this.getViewHeight();
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, and writes two-digit values
     * to both countdown rows. For example, 90061 s gives 1 day, 1 h, 1 min and 1 s, so the rows
     * read 25, 01, 01. A negative count returns an empty string and leaves the rows unchanged.
     */
    private String getTime(long time) {
        if (time >= 0) {
            long days = time / 3600 / 24;
            long remainderHours = time - days * 3600 * 24;
            long hours = remainderHours / 3600;
            remainderHours = remainderHours - 3600 * hours;
            long minutes = remainderHours / 60;
            long seconds = remainderHours - 60 * minutes;
            // Days are folded into the hour field, so it is not capped at 24. For example, 3 days
            // and 5 hours shows as 77.
            long totalHours = hours + days * 24;
            if (totalHours < 10) {
                hour_tv.setText("0" + totalHours);
                hour2_tv.setText("0" + totalHours + "");
            } else {
                hour_tv.setText(totalHours + "");
                hour2_tv.setText(totalHours + "");
            }
            if (minutes < 10) {
                fen_tv.setText("0" + minutes);
                fen2_tv.setText("0" + minutes + "");
            } else {
                fen_tv.setText(minutes + "");
                fen2_tv.setText(minutes + "");
            }
            if (seconds < 10) {
                miao2_tv.setText("0" + seconds);
                miao_tv.setText("0" + seconds + "");
            } else {
                miao2_tv.setText(seconds + "");
                miao_tv.setText(seconds + "");
            }
            return "距结束：" + days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
        }
        return "";
    }

    /**
     * An empty or null list returns before anything changes. Otherwise the first entry is selected
     * and supplies start_price, tid and cid for the first page load.
     */
    private void setTimeAdapter(List<PublicData.TimelineBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        this.start_price = list.get(0).getStart_price();
        renderMieriPic(this.start_price);
        PublicData.TimelineBean bean = list.get(0);
        bean.setSelect(1);
        this.timeAdapter = new MainTujianTimeAdapter(getContext(), list);
        // CenterLayoutManager lays the strip out horizontally. The item click handlers use it,
        // together with linearLayoutManager2, to smooth-scroll to a tapped tab.
        this.linearLayoutManager = new CenterLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.timeRcv.setLayoutManager(linearLayoutManager);
        this.timeRcv.setAdapter(timeAdapter);
        int tid1 = bean.getTid();
        int cid1 = bean.getCid();
        this.tid = tid1;
        this.cid = cid1;
        timeAdapter.setOnItemClickListenner(new MainTujianTimeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, PublicData.TimelineBean obj) {
                // Same sequence as the second strip's handler, except that it does not scroll the
                // page to the pinned position.
                FragmentMainTuijian.this.daojishi(obj);
                for (PublicData.TimelineBean o : FragmentMainTuijian.this.timeAdapter.getList()) {
                    if (obj.equals(o)) {
                        FragmentMainTuijian.this.tid = obj.getTid();
                        FragmentMainTuijian.this.cid = obj.getCid();
                        obj.setSelect(1);
                    } else {
                        o.setSelect(0);
                    }
                }
                int index = position;
                if (index != FragmentMainTuijian.this.lastLabelIndex) {
                    FragmentMainTuijian.this.timeAdapter.notifyItemChanged(FragmentMainTuijian.this.lastLabelIndex);
                    FragmentMainTuijian.this.time2Adapter.notifyItemChanged(FragmentMainTuijian.this.lastLabelIndex);
                    FragmentMainTuijian.this.linearLayoutManager.smoothScrollToPosition(FragmentMainTuijian.this.timeRcv, new RecyclerView.State(), index);
                    FragmentMainTuijian.this.linearLayoutManager2.smoothScrollToPosition(FragmentMainTuijian.this.timeRcv, new RecyclerView.State(), index);
                    FragmentMainTuijian.this.timeAdapter.notifyDataSetChanged();
                    FragmentMainTuijian.this.time2Adapter.notifyDataSetChanged();
                }
                FragmentMainTuijian.this.start_price = obj.getStart_price();
                FragmentMainTuijian.this.renderMieriPic(FragmentMainTuijian.this.start_price);
                FragmentMainTuijian.this.maxId = 0;
                FragmentMainTuijian.this.newlist.clear();
                FragmentMainTuijian.this.getAllMearl();
                // lastLabelIndex is shared with the other strip, so the next tap on either strip
                // refreshes this position.
                FragmentMainTuijian.this.lastLabelIndex = index;
            }
        });
    }

    /**
     * Cancels any running countdown first, so only one timer writes the digit views. It sets both
     * tip labels, then counts down to sort2 when start is 0 or to sort otherwise. Both are times
     * in seconds.
     */
    private void daojishi(PublicData.TimelineBean bean) {
        if (ObjectUtils.isNotEmpty(this.countDownTimer)) {
            this.countDownTimer.cancel();
        }
        String tips = bean.getTips();
        this.jiepai_tv.setText(tips);
        this.jiepai2_tv.setText(tips);
        int start = bean.getStart();
        long sort2 = bean.getSort2();
        long sort = bean.getSort();
        if (start == 0) {
            long millis = sort2 * 1000;
            long now = TimeUtils.getNowMills();
            // For example, sort2 equal to now plus 5400 s gives 5,400,000 ms. Each tick passes the
            // whole remaining seconds to getTime, so the first tick reads about 01:30:00.
            long daojishijianchuo = millis - now;
            this.ju2_tv.setText("距开始");
            this.ju_tv.setText("距开始");
            // A target that has already passed makes the duration zero or negative. CountDownTimer
            // then finishes without ticking, and the digits keep their previous values.
            this.countDownTimer = new CountDownTimer(daojishijianchuo, 1000) {
                @Override
                public void onTick(long l) {
                    FragmentMainTuijian.this.getTime(l / 1000);
                }

                @Override
                public void onFinish() {
                }
            }.start();
        } else {
            // Same countdown as above, but aimed at sort, with the "距结束" prefix in both rows.
            long millis = sort * 1000;
            long now = TimeUtils.getNowMills();
            long daojishijianchuo = millis - now;
            this.ju2_tv.setText("距结束");
            this.ju_tv.setText("距结束");
            this.countDownTimer = new CountDownTimer(daojishijianchuo, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    FragmentMainTuijian.this.getTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    private void renderMieriPic(int start_price) {
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_main_tuijian;
    }

}
