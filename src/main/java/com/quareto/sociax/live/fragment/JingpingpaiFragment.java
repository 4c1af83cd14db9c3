/*
 * Shows a paged two-column grid of auction items that can be filtered by category, sort order and
 * search keyword, under an ad carousel and a horizontal category strip. Worker threads fetch raw
 * response strings and post them to TaskHandler, which parses them on its own thread under message
 * code 100 for categories, 803 for an item page and 1004 for poster data. initView binds views and
 * listeners and registers with EventBus, then initData loads the categories, and that response
 * triggers the first item page. The fields pg, order, str and kind hold the current query. Each
 * loaded page is cached in mapData by category position, so switching back to a category can reuse
 * it.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveManageBeibohuiAdapter;
import com.quareto.sociax.live.model.AuctionPaixuModel;
import com.quareto.sociax.live.model.BeibohuiModel;
import com.quareto.sociax.live.model.JingpingpaiEvent;
import com.quareto.sociax.live.model.SoloListDto;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.view.LiveRoomListActivity;
import com.quareto.sociax.live.view.MainSearchActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.adapter.AdapterWeeklyAuctionSearch;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuctionDetails;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionSearch;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.gson.WeeklyAuction;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JingpingpaiFragment extends BaseFragment {

    /**
     * Carousel data held in a static field, so it outlives any single fragment instance. initAds
     * hands it to fc_ads, renderAd replaces its pictures, and setFcAdData replaces the whole
     * object.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();
    public static int contrib_max;
    public static int contrib_count;
    public static int is_caution;
    /**
     * Poster popup. When a new 1004 response arrives, the old popup is dismissed and this one is
     * replaced.
     */
    private PopWindowZhuangchangNew newpopup;
    private LinearLayout li_add;
    /**
     * Poster stock count from the latest 1004 response. It is the upper bound at which countNum
     * wraps back to 0.
     */
    private int stock;

    private AuctionSearch auctionSearch;
    /**
     * Position of the category picked last in the strip. The 803 handler uses it as the key when
     * storing a page in mapData, once mapData exists.
     */
    private int tag;

    private Date_U date_u;
    private String titleS;
    private ImageView meiri_iv, shareIv;
    private static JingpingpaiFragment fragment;
    private ImageView image_back;

    private RelativeLayout share_rl;
    private LiveManageBeibohuiAdapter auctionListAdapter;
    private List<BeibohuiModel> manageListDtos = new ArrayList<>();

    private PullToRefreshListView pull_refresh_list;
    /**
     * Next page to request. It starts at 1, every reset path sets it back to 1, and it goes up by
     * one after each parsed 803 response, even when that page is empty.
     */
    private int pg = 1;

    /*轮播*/
    private FunctionAdvertisePaint fc_ads;

    private PopupWindowAuctionDetails popup;

    private List<String> stringList = new ArrayList<>();
    /**
     * Key of the selected category. getAllMearl sends it with each search. It stays 0 until the
     * category list loads.
     */
    private int kind;
    private int category_id = 0;
    private PullToRefreshScrollView pull_scrollview;
    private RecyclerView recycler_list;
    private int max_id = 0;
    /**
     * Created when the fragment is constructed. A no-argument Handler binds to the Looper of the
     * thread that creates it, so work posted from the worker threads is parsed and drawn there.
     */
    private TaskHandler shandler = new TaskHandler();
    private AuctionHorTypeAdapter auctionHorTypeAdapter;
    private WeeklyAuction.WeeklyAuctionOne weeklyAuction_one;
    private WeeklyAuction.WeeklyAuctionTwo weeklyAuction_two;
    private SmallDialog smallDialog;
    private List<WeeklyAuction.WeeklyAuctionTwo> allData = new ArrayList<>();
    private boolean apply_auction = false;
    /**
     * Items shown in the grid, accumulated across pages. The reset paths clear it or replace it so
     * that loading starts again from page 1.
     */
    private List<AuctionSearch.DataBean> list_weekly_auction = new ArrayList<>();

    private TextView tv_progress, tv_center, tv_time, tv_population, tv_my_auction;
    private SemiCircleRectView tv_apply;
    private ImageView image_stick;
    private String edit = "";
    private ScrollView scrollView;
    private Quareto app;
    private AdapterWeeklyAuctionSearch adapterWeeklyAuction;
    private RelativeLayout searchRl;
    private TextView morengTv, cancelTv, liveTv;
    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private RecyclerView horRcv;
    private List<AuctionSearch.DataBean> list_auction = new ArrayList<>();
    /**
     * Maps a category position to the latest page of items loaded for it. Each put replaces the
     * earlier page, so it holds one page per category, not every page. It is created lazily by the
     * first 803 response.
     */
    private Map<Integer, List<AuctionSearch.DataBean>> mapData;
    private List<Paint.ListBean.PicBean> picBeans = new ArrayList<>();
    /**
     * Sort code sent with every search. 4 is the code of the last entry in the sort dialog, so the
     * list starts in that order.
     */
    private int order = 4;
    /**
     * Current search keyword. An empty string means no keyword filter; OnRefresh sets it and
     * tapping cancelTv clears it.
     */
    private String str = "";

    /**
     * Returns the held instance when the static field is set, and otherwise a new fragment.
     */
    public static JingpingpaiFragment getInstance() {
        if (fragment == null) {
            return new JingpingpaiFragment();
        } else {
            return fragment;
        }

    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_jingping;

    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        renderView();
        initListener();


    }

    /**
     * Runs on the main thread for each JingpingpaiEvent. It shows the event's keyword in cancelTv
     * in place of the search bar and reloads the grid from page 1 with that keyword. Tapping
     * cancelTv reverses these steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(JingpingpaiEvent event) {
        str = event.getStr();
        cancelTv.setText(str);
        cancelTv.setVisibility(View.VISIBLE);
        searchRl.setVisibility(View.GONE);
        list_weekly_auction.clear();
        pg = 1;
        getAllMearl(pg, order, str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The dialog is built before getType, which replaces it with a visible one. getType runs
     * before initAds, but its response only arrives later on the handler.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getType();
        initAds();
    }

    /**
     * Receives every worker-thread result. msg.obj holds the raw response text, or stays null when
     * the request threw.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed for every message, before any parsing, so a failed or
            // empty response still removes the spinner.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    //分类
                    if (msg.obj != null) {
                        try {
                            // The first category is preselected and its key becomes kind. If the
                            // parsed list is empty, get(0) throws, and the catch below falls back
                            // to loading items without a category strip.
                            typeList = new ArrayList<>();
                            List<AuctionTypeReponse> list = JSON.parseArray(msg.obj.toString(), AuctionTypeReponse.class);
                            typeList.addAll(list);
                            typeList.get(0).setSelect(true);
                            auctionHorTypeAdapter = new AuctionHorTypeAdapter(getContext(), typeList, 1);
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            horRcv.setLayoutManager(manager);
                            horRcv.setAdapter(auctionHorTypeAdapter);
                            kind = typeList.get(0).getKey();
                            getAllMearl(pg, order, str);
                            // Category tap. It marks the tapped entry as selected, then either
                            // reuses a cached page for that position or requests page 1 for the
                            // new kind.
                            auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
                                @Override
                                public void onItemClick(int position, AuctionTypeReponse previousSelectPosition) {
                                    // Selection is decided by equals against the tapped entry, so
                                    // exactly the matching entries end up selected.
                                    for (AuctionTypeReponse typeReponse : typeList) {
                                        if (previousSelectPosition.equals(typeReponse)) {
                                            typeReponse.setSelect(true);
                                        } else {
                                            typeReponse.setSelect(false);
                                        }
                                    }
                                    tag = position;
                                    pg = 1;
                                    // Cache hit. The cached items replace the grid and pg becomes
                                    // 2, so a later pull-up asks for page 2 of the new kind. For
                                    // example, tapping position 2 after it has been loaded shows
                                    // those items at once, without a request.
                                    List<AuctionSearch.DataBean> listD = mapData == null ? null : mapData.get(tag);
                                    if (ObjectUtils.isNotEmpty(listD)) {
                                        kind = previousSelectPosition.getKey();
                                        pg++;
                                        list_weekly_auction = new ArrayList<>();
                                        list_weekly_auction.addAll(listD);
                                        adapterWeeklyAuction = new AdapterWeeklyAuctionSearch(getContext(), list_weekly_auction);
                                        recycler_list.setAdapter(adapterWeeklyAuction);
                                    } else {
                                        // When no page has been loaded yet at all, the tap stops
                                        // here without any request.
                                        if (!ObjectUtils.isNotEmpty(mapData)) {
                                            return;
                                        }
                                        List<AuctionSearch.DataBean> listHe = mapData.get(position);
                                        // Nothing cached for this position. The grid list is
                                        // emptied and the dialog is shown, then page 1 is
                                        // requested for the new kind. The new adapter is not
                                        // attached here; the 803 handler attaches its own adapter
                                        // when the response arrives.
                                        if (!ObjectUtils.isNotEmpty(listHe)) {
                                            kind = previousSelectPosition.getKey();
                                            max_id = 0;
                                            list_weekly_auction = new ArrayList<>();
                                            auctionHorTypeAdapter.notifyDataSetChanged();
                                            adapterWeeklyAuction = new AdapterWeeklyAuctionSearch(getContext(), list_weekly_auction);
                                            smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
                                            smallDialog.setCanceledOnTouchOutside(true);
                                            smallDialog.show();
                                            getAllMearl(pg, order, str);
                                            return;
                                        }
                                        kind = previousSelectPosition.getKey();
                                        list_weekly_auction = new ArrayList<>();
                                        list_weekly_auction.addAll(listHe);
                                        adapterWeeklyAuction = new AdapterWeeklyAuctionSearch(getContext(), list_weekly_auction);
                                        recycler_list.setAdapter(adapterWeeklyAuction);
                                    }
                                    auctionHorTypeAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAllMearl(pg, order, str);
                        }
                    } else {
                        getAllMearl(pg, order, str);
                    }
                    break;
                // Poster data. The stock value is kept, and a fresh popup is shown anchored to the
                // bottom bar (li_add), replacing any open one.
                case 1004:
                    try {
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
                        stock = poster.getStock();
                        //弹窗
                        if (ObjectUtils.isNotEmpty(newpopup)) {
                            newpopup.dismiss();
                        }
                        newpopup = new PopWindowZhuangchangNew(getContext(), zcPosterDto, category_id);
                        newpopup.showBottom(li_add);
                        newpopup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                newpopup.dismiss();
                                // countNum counts poster requests and wraps once it passes stock.
                                // With stock 3, it goes 1, 2, 3, then the next tap exceeds 3,
                                // resets it to 0, requests, and leaves it at 1. getXCXPosterEwm
                                // sends the user to login instead when nobody is logged in.
                                countNum++;
                                if (countNum > stock) {
                                    countNum = 0;
                                    getXCXPosterEwm();
                                    countNum++;
                                } else {
                                    getXCXPosterEwm();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // One page of search results. This page is appended to the grid list, cached for
                // the category and used to drive the carousel.
                case 803:
                    // The pull indicator is finished first, so it stops even when the body is null
                    // or parsing fails.
                    pull_scrollview.onRefreshComplete();
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            auctionSearch = gson.fromJson(msg.obj.toString(), com.quareto.sociax.t4.gson.AuctionSearch.class);
                            list_auction.addAll(auctionSearch.getData());
                            auctionSearch.getCarousel();
                            ObjectUtils.isNotEmpty(fc_ads);

                            // An empty page only shows a short notice that there is nothing more.
                            // pg is still incremented below.
                            if (ObjectUtils.isEmpty(auctionSearch.getData())) {
                                ToastUtils.showShort("没有更多了");
                            }
                            list_weekly_auction.addAll(auctionSearch.getData());
                            if (pg > 1) {
                                recycler_list.requestLayout();
                            }
                            // A new adapter is built over the whole accumulated list on each page.
                            // The layout manager refuses vertical scrolling, so the grid lays out
                            // all rows and the outer pull-to-refresh scroll view does the
                            // scrolling.
                            adapterWeeklyAuction = new AdapterWeeklyAuctionSearch(getContext(), list_weekly_auction);
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            recycler_list.setLayoutManager(staggeredGridLayoutManager);
                            recycler_list.setAdapter(adapterWeeklyAuction);
                            // The first page ever stored goes under key 0, whatever tag holds.
                            // Later pages go under tag and overwrite that category's earlier page.
                            if (ObjectUtils.isEmpty(mapData)) {
                                mapData = new HashMap<>();
                                mapData.put(0, auctionSearch.getData());
                            } else {
                                mapData.put(tag, auctionSearch.getData());
                            }
                            pg++;
                            // The solo entries become the carousel pictures. A null or empty solo
                            // list hides the carousel instead.
                            List<SoloListDto.SoloBean> solo = auctionSearch.getSolo();
                            if (ObjectUtils.isNotEmpty(solo)) {
                                if (solo.size() > 0) {
                                    renderAd(solo);
                                } else {
                                    fc_ads.setVisibility(View.GONE);
                                }
                            } else {
                                fc_ads.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows a blocking dialog, which touches outside it cannot cancel, and fetches the category
     * list off the main thread. The result always arrives as message 100, with obj left null if
     * the call threw.
     */
    public void getType() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Public aPublic = new Api.Public();
                    msg.obj = aPublic.getKindList(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 获取所有拍卖数据
     */
    public void getAllMearl(int page, int order, String title) {
        // The dialog is shown only when one exists, which is after initData or getType has created
        // it. The result always arrives as message 803, with obj left null when an ApiException is
        // thrown.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                try {
                    Api.Auction amea = new Api.Auction();
                    // page, order and title are captured from the arguments, but kind is read from
                    // the field when the thread runs. A category change made before that moment
                    // therefore reaches this request.
                    msg.obj = amea.searchAuctionEs(page, order, title, kind);

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Ignores null or empty input. Otherwise it replaces the shared carousel data, collects each
     * picture URL into stringList, and pushes the data to the carousel once fc_ads exists.
     */
    public void setFcAdData(Paint.ListBean paintBean) {
        if (ObjectUtils.isEmpty(paintBean)) return;
        paintPic = paintBean;
        List<Paint.ListBean.PicBean> pic = paintBean.getPic();
        stringList = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(pic)) {
            for (Paint.ListBean.PicBean picBean : pic) {
                stringList.add(picBean.getPic_url());
            }
        }
        if (ObjectUtils.isNotEmpty(fc_ads)) {
            fc_ads.carrouselData(paintPic);
        }

    }

    /**
     * Converts each solo entry into a carousel picture, copying its URL, height and width, with
     * type and type_id turned into strings. The pictures are set on the shared paintPic, and
     * cycling is restarted if it had stopped before the carousel is refreshed.
     */
    private void renderAd(List<SoloListDto.SoloBean> listBeans) {
        if (ObjectUtils.isNotEmpty(listBeans)) {
            picBeans = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                SoloListDto.SoloBean listBean = listBeans.get(i);
                SoloListDto.SoloBean.ImgBean imgBean = listBean.getImg();
                String pic_url = imgBean.getUrl();
                int type = listBean.getType();
                String type_id = listBean.getType_id();
                Paint.ListBean.PicBean picBean = new Paint.ListBean.PicBean();
                picBean.setPic_url(pic_url);
                picBean.setPic_height(imgBean.getHeight());
                picBean.setPic_width(imgBean.getWidth());
                picBean.setType(type + "");
                picBean.setType_id(type_id + "");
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
     * Auto-cycling is stopped while the fragment is not visible. onResume restarts it if it is not
     * already running.
     */
    @Override
    public void onStop() {
        fc_ads.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }

    /**
     * Binds every view from contentView and sets up the grid, the pull-to-refresh handling and the
     * back-to-top button. It must run before any handler message touches these views, which
     * initView ensures by calling it first.
     */
    private void renderView() {
        date_u = new Date_U();

        meiri_iv = (ImageView) contentView.findViewById(R.id.meiri_iv);
        share_rl = (RelativeLayout) contentView.findViewById(R.id.share_rl);
        morengTv = (TextView) contentView.findViewById(R.id.moreng_tv);
        liveTv = (TextView) contentView.findViewById(R.id.live_tv);
        cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        li_add = (LinearLayout) contentView.findViewById(R.id.li_bottom);
        searchRl = (RelativeLayout) contentView.findViewById(R.id.serarch_rl);
        shareIv = (ImageView) contentView.findViewById(R.id.share_iv);
        horRcv = (RecyclerView) contentView.findViewById(R.id.hor_recycler_list);
        image_back = (ImageView) contentView.findViewById(R.id.image_back);
        image_stick = (ImageView) contentView.findViewById(R.id.image_stick);
        tv_progress = (TextView) contentView.findViewById(R.id.tv_progress);
        tv_center = (TextView) contentView.findViewById(R.id.tv_center);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        tv_apply = (SemiCircleRectView) contentView.findViewById(R.id.tv_apply);
        tv_my_auction = (TextView) contentView.findViewById(R.id.tv_my_auction);
        tv_population = (TextView) contentView.findViewById(R.id.tv_population);
        pull_scrollview = (PullToRefreshScrollView) contentView.findViewById(R.id.pull_scrollview);

        // BOTH enables pull-down (reload) and pull-up (next page) on the same scroll view.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = pull_scrollview.getRefreshableView();

        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        // Same non-scrolling two-column grid as in the 803 handler, set here so the grid can
        // render before the first page arrives.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_list.setLayoutManager(staggeredGridLayoutManager);

        adapterWeeklyAuction = new AdapterWeeklyAuctionSearch(getContext(), list_weekly_auction);
        recycler_list.setAdapter(adapterWeeklyAuction);

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down empties the grid at once and reloads page 1 with the current order,
                // keyword and kind.
                max_id = 0;
                list_weekly_auction.clear();
                adapterWeeklyAuction.notifyDataSetChanged();
                pg = 1;
                getAllMearl(pg, order, str);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up sends pg unchanged, because pg already points past the last loaded page.
                getAllMearl(pg, order, str);
            }
        });
        pull_scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y) {
                // The back-to-top button appears once the scroll offset passes 1000 px. For
                // example, y = 1200 shows it and y = 800 hides it.
                if (y > 1000) {
                    image_stick.setVisibility(View.VISIBLE);
                } else {
                    image_stick.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * 创建带参数的小程序
     */
    private int countNum;

    /**
     * Requires a logged-in user, and otherwise opens the login screen with request code 1. The
     * worker reads countNum when it runs and posts the result as message 1004.
     */
    private void getXCXPosterEwm() {
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    Api.Auction amea = new Api.Auction();
                    msg.obj = amea.getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }


    private void initListener() {
        // Opens the share-image screen without a login check, unlike the photo and search buttons.
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getContext(), ShareImgActivity.class);
                startActivity(intent2);
            }
        });
        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires login. It calls selectPhotoNew on the host, which assumes the host
                // activity is an ActivityHome.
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
            public void onClick(View v) {
                // Requires login, and otherwise opens the login screen. It opens
                // MainSearchActivity with the fixed extras "type" = "1" and "tuijian" = 1.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes a keyword search. It hides the keyword chip, shows the search bar again
                // and reloads page 1 with an empty keyword.
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                str = "";
                pg = 1;
                list_weekly_auction.clear();
                getAllMearl(pg, order, str);
            }
        });
        morengTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the four sort choices with codes 1 to 4. The dialog lists their titles in
                // the same order, so the tapped index picks the matching model; for example, the
                // third item (which = 2) sets order to 3.
                List<AuctionPaixuModel> auctionPaixuModelList = new ArrayList<>();
                AuctionPaixuModel auctionPaixuModel = new AuctionPaixuModel(1, "热度");
                auctionPaixuModelList.add(auctionPaixuModel);
                auctionPaixuModel = new AuctionPaixuModel(2, "价格由低到高");
                auctionPaixuModelList.add(auctionPaixuModel);
                auctionPaixuModel = new AuctionPaixuModel(3, "价格由高到低");
                auctionPaixuModelList.add(auctionPaixuModel);
                auctionPaixuModel = new AuctionPaixuModel(4, "默认排序");
                auctionPaixuModelList.add(auctionPaixuModel);
                List<String> list = new ArrayList<>();
                for (AuctionPaixuModel auctionPaixuModel1 : auctionPaixuModelList) {
                    list.add(auctionPaixuModel1.getTitle());
                }
                String[] array = list.toArray(new String[list.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("选择");
                builder.setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AuctionPaixuModel auctionPaixuModel2 = auctionPaixuModelList.get(which);
                        String title = auctionPaixuModel2.getTitle();
                        // The chosen code is stored, so pull-to-refresh and category reloads keep
                        // this order. The grid then restarts at page 1.
                        order = auctionPaixuModel2.getOrder();
                        morengTv.setText(title);
                        pg = 1;
                        list_weekly_auction.clear();
                        getAllMearl(pg, order, str);
                    }
                });
                builder.show();
            }
        });
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LiveRoomListActivity.class);
                startActivity(intent);

            }
        });
        image_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer scroll view to the top, since the grid itself does not scroll.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Looks up the carousel view, sizes it and starts it. It needs contentView, so it runs from
     * initData after the view has been bound.
     */
    private void initAds() {
        fc_ads = (FunctionAdvertisePaint) contentView.findViewById(R.id.fc_ads);
        int windowWidth = UnitSociax.getWindowWidth(getContext());
        // The height is the window width times the fixed factor, truncated to an int. For example,
        // a 1080 px wide window gives a height of 403 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth * 0.37333333333333335));
        layoutParams.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 2.0F));
        fc_ads.setLayoutParams(layoutParams);
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        // Shows whatever paintPic already holds until the first 803 response supplies solo ads.
        fc_ads.carrouselData(paintPic);
    }


}
