package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.MiaoshaGoodsListAdapter;
import com.quareto.sociax.live.adapter.AdapterPainHomeNew;
import com.quareto.sociax.live.adapter.MiaoshaTabsAdapter;
import com.quareto.sociax.live.model.MiaoshaEvent;
import com.quareto.sociax.live.model.MiaoshaFenleiDto;
import com.quareto.sociax.live.model.MiaoshaMainDto;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.live.model.MiaoshaTabsDto;
import com.quareto.sociax.live.util.CenterLayoutManager;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.view.MainSearchActivity;
import com.quareto.sociax.live.view.ShopCityActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.verify.view.MyListView;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.RankListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shop list screen with tabs, category rows, an ad carousel and a paged two-column goods grid
 * inside a pull-to-refresh scroll view. A sticky bar (newLl) replaces the top area once the scroll
 * passes it. All network calls run on plain threads and post their result to mHandler, which does
 * the UI work on the main thread.
 */
public class MiaoshaMainFragment extends FragmentSociax {

    private RecyclerView time_recycler_view;
    private RecyclerView horRcv;
    private AdapterPainHomeNew adapterPaintHome;
    private TextView sousuo_iv, cancelTv;
    private ImageView sousuo_two_iv;
    private MyListView list_view;
    private SmallDialog smallDialog;
    private RecyclerView recycler_list;
    private PullToRefreshScrollView pull_scrollview;
    private ImageView meiri_iv;
    private ScrollView scrollView;
    private RelativeLayout serarch_rl;
    private RelativeLayout share_rl;
    private RelativeLayout shop_car_rl;
    private MiaoshaTabsAdapter timeAdapter;
    private AuctionHorTypeAdapter auctionHorTypeAdapter;
    private AuctionHorTypeAdapter auctionHorType2Adapter;
    private MiaoshaGoodsListAdapter auctionListAdapter;
    private RecyclerView hor2Rcv;
    private RelativeLayout new_search_rl;
    private LinearLayout newLl;
    private TextView new_cancel_tv;
    private TextView new_sousuo_iv;
    private ImageView new_sousuo_two_iv;
    private LinearLayout top_ll;
    private LinearLayout bot_ll;
    private List<MiaoshaMainDto.ListBean.DataBean> listBean;
    private List<MiaoshaMainDto.ListBean.DataBean> newlist = new ArrayList<>();
    private BadgeView badgeMy;
    private TextView shaixuan_tv;
    private String firstType;
    private String str = "";
    private String type = "getGoodsListEs";
    private int maxId;
    /**
     * The Handler binds to the looper of the thread that builds the fragment, so results from
     * worker threads are handled there. It is keyed by msg.what: 1001 tabs, 1127 first-page data,
     * 803 goods page, 1004 poster.
     */
    private TaskHandler mHandler = new TaskHandler();
    private FunctionAdvertisePaint fc_ads;
    private int tab = 1;
    private PopWindowZhuangchangNew popup;
    private int stock;
    private int countNum;
    private int num;


    /**
     * A search term arrives from elsewhere. Both the normal bar and the sticky bar show it as a
     * cancel label. Paging restarts at page 1 with an empty list and kind 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(MiaoshaEvent event) {
        str = event.getStr();
        new_cancel_tv.setText(str);
        new_cancel_tv.setVisibility(View.VISIBLE);
        new_search_rl.setVisibility(View.GONE);
        cancelTv.setText(str);
        cancelTv.setVisibility(View.VISIBLE);
        serarch_rl.setVisibility(View.GONE);
        maxId = 1;
        newlist.clear();
        kind = 0;
        getAllMearl();
    }

    /**
     * Only records msType (msType 1 silences the "no more" toast in case 803), then reloads from
     * page 1 with kind 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(MiaoshaShopEvent event) {
        if (ObjectUtils.isEmpty(event))
            return;
        msType = event.getMsType();
        maxId = 1;
        newlist.clear();
        kind = 0;
        getAllMearl();

    }

    /**
     * The carousel height is a fixed fraction of the window width. For example, width 1080 gives
     * (int) 403.2 = 403 px, with a 12dp bottom margin.
     */
    private void initAds() {
        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        int windowWidth = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams
                (windowWidth, (int) (windowWidth * 0.37333333333333335));

        _lp.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 12f));
        fc_ads.setLayoutParams(_lp);
        if (!fc_ads.isCycling()) fc_ads.startCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (auctionListAdapter != null) {
            auctionListAdapter.cancelAllTimers();
        }
        // The isRegistered check lets a second onDestroy pass without error.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the guard keeps initView safe
        // to call again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        time_recycler_view = ((RecyclerView) findViewById(R.id.time_recycler_view));
        horRcv = (RecyclerView) findViewById(R.id.hor_recycler_list);

        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sousuo_two_iv = (ImageView) findViewById(R.id.sousuo_two_iv);
        sousuo_iv = (TextView) findViewById(R.id.sousuo_iv);
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        recycler_list = ((RecyclerView) findViewById(R.id.recycler_list));
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload page 1) and pull-up (next page). See the refresh
        // listener.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = pull_scrollview.getRefreshableView();
        serarch_rl = ((RelativeLayout) findViewById(R.id.serarch_rl));
        hor2Rcv = (RecyclerView) findViewById(R.id.hor_two_recycler_list);
        newLl = ((LinearLayout) findViewById(R.id.new_ll));
        top_ll = ((LinearLayout) findViewById(R.id.top_ll));
        new_cancel_tv = ((TextView) findViewById(R.id.new_cancel_tv));
        new_sousuo_two_iv = ((ImageView) findViewById(R.id.new_sousuo_two_iv));
        new_sousuo_iv = ((TextView) findViewById(R.id.new_sousuo_iv));
        new_search_rl = (RelativeLayout) findViewById(R.id.new_serarch_rl);
        initAds();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_miaosha;
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private int tag;

    /**
     * Recomputes num first, so the scroll target matches the current top-area height.
     */
    private void recyclerSmooth() {
        getViewHeight();
        scrollView.smoothScrollTo(0, num);
    }

    private CenterLayoutManager linearLayoutManager;
    private int msType;

    /**
     * num is the scroll offset where the sticky bar takes over: the top area's height plus the
     * category row's height. It keeps its last value while top_ll is GONE. Heights read 0 before
     * layout has run.
     */
    private void getViewHeight() {
        int horHeight = horRcv.getHeight();
        int linearHeight = top_ll.getHeight();
        int i = linearHeight + horHeight;
        if (top_ll.getVisibility() == View.GONE)
            return;
        else
            num = i;

    }

    /**
     * A logged-out user is sent to the login screen and no poster request is sent. A new dialog
     * replaces the field on every call.
     */
    private void getXCXPosterEwm() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String data = null;
                try {
                    // countNum is read on the worker thread when the request runs, not when the
                    // method is called.
                    data = new Api.Auction().getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    @Override
    public void initListener() {
        new_sousuo_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RankListActivity.class);
                startActivity(intent);
            }
        });
        sousuo_two_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RankListActivity.class);
                startActivity(intent);
            }
        });
        new_sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShopCityActivity.class);
                startActivity(intent);
            }
        });
        sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShopCityActivity.class);
                startActivity(intent);
            }
        });

        new_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                serarch_rl.setVisibility(View.VISIBLE);
                new_cancel_tv.setText("");
                new_cancel_tv.setVisibility(View.GONE);
                new_search_rl.setVisibility(View.VISIBLE);
                str = "";
                // Unlike the event path, kind is kept here, so the current category stays applied.
                maxId = 1;
                newlist.clear();
                getAllMearl();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                serarch_rl.setVisibility(View.VISIBLE);
                new_cancel_tv.setText("");
                new_cancel_tv.setVisibility(View.GONE);
                new_search_rl.setVisibility(View.VISIBLE);
                str = "";
                maxId = 1;
                newlist.clear();
                getAllMearl();
            }
        });
        new_search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        serarch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Pull-down clears the accumulated list and restarts at page 1. Pull-up only advances
        // maxId, and case 803 appends the new page.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                maxId = 1;
                newlist.clear();
                getAllMearl();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                maxId++;
                getAllMearl();
            }
        });
        pull_scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {  //滑过顶部区域高度时显示吸顶搜索栏并隐藏顶部区域，否则恢复顶部区域
                Log.i("andssss", "onLayoutChange: " + l + "bottom" + t);
                Log.i("andssss1", "onLayoutChange: " + num);
                // num is only as fresh as the last getViewHeight call. Any scroll at or beyond it
                // switches to the sticky bar.
                if (t >= num) {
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

    @Override
    public void initData() {
        // Only the first step of the load chain: tabs (1001), then first-page data (1127) and view
        // heights.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                String data = null;
                try {
                    data = new Api.GiftApi().getTabs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    private int kind;

    /**
     * maxId, kind, str and type are read on the worker thread when it runs, so changes made just
     * before the call are included.
     */
    public void getAllMearl() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                String data = null;
                try {

                    // An ApiException leaves data null. The handler still dismisses the dialog,
                    // and case 803 then throws and logs inside its catch.
                    data = new Api.Auction().getGoodsList(maxId, kind, str, type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * tab picks which first-page data set is fetched. It is 1 by default and set to 1 or 2 by the
     * tab click.
     */
    public void getBillboardConfig() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1127;
                String data = null;
                try {
                    data = new Api.GiftApi().getFirstPgDataEs(tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Only the first item is read into soloBean. Every item becomes one carousel picture, with
     * type and type_id passed on as strings. An empty or null list hides the carousel.
     */
    private void renderAd(List<MiaoshaMainDto.SoloBean> solo) {
        if (ObjectUtils.isNotEmpty(solo)) {
            fc_ads.setVisibility(View.VISIBLE);
            Paint.ListBean paint = new Paint.ListBean();
            MiaoshaMainDto.SoloBean soloBean = solo.get(0);
            List<Paint.ListBean.PicBean> picBeans = new ArrayList<>();
            for (MiaoshaMainDto.SoloBean bean : solo) {
                MiaoshaMainDto.ImgBean img = bean.getImg();
                int type = bean.getType();
                int type_id = bean.getType_id();
                Paint.ListBean.PicBean picBean = new Paint.ListBean.PicBean();
                picBean.setPic_url(img.getUrl());
                picBean.setPic_height(img.getHeight());
                picBean.setPic_width(img.getWidth());
                picBean.setType(type + "");
                picBean.setType_id(type_id + "");
                picBeans.add(picBean);
            }
            paint.setPic(picBeans);
            fc_ads.carrouselData(paint);
        } else {
            fc_ads.setVisibility(View.GONE);
        }
    }

    private void renderTabs(final List<MiaoshaTabsDto.TabsBean> listBeans) {
        if (ObjectUtils.isNotEmpty(listBeans)) {
            timeAdapter = new MiaoshaTabsAdapter(getContext(), listBeans);
            // The first tab starts selected. Clicks keep exactly one item selected by equals().
            listBeans.get(0).setSelect(true);
            linearLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            time_recycler_view.setLayoutManager(linearLayoutManager);
            time_recycler_view.setAdapter(timeAdapter);
            timeAdapter.setOnItemClickListenner(new MiaoshaTabsAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int position, MiaoshaTabsDto.TabsBean select) {
                    int id = select.getId();
                    for (MiaoshaTabsDto.TabsBean item : listBeans) {
                        if (select.equals(item)) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                    }
                    // Tab id 1 uses "getGoodsList" and shows the rank-list icons. Any other id
                    // uses "getWaresList" and hides them. Before any click, type keeps its initial
                    // "getGoodsListEs".
                    if (id == 1) {
                        type = "getGoodsList";
                        tab = 1;
                        new_sousuo_two_iv.setVisibility(View.VISIBLE);
                        sousuo_two_iv.setVisibility(View.VISIBLE);
                    } else {
                        type = "getWaresList";
                        tab = 2;
                        new_sousuo_two_iv.setVisibility(View.GONE);
                        sousuo_two_iv.setVisibility(View.GONE);
                    }
                    cancelTv.setText("");
                    cancelTv.setVisibility(View.GONE);
                    serarch_rl.setVisibility(View.VISIBLE);
                    new_cancel_tv.setText("");
                    new_cancel_tv.setVisibility(View.GONE);
                    new_search_rl.setVisibility(View.VISIBLE);
                    newlist.clear();
                    maxId = 1;
                    str = "";
                    // This kind only lasts until the 1127 response. renderHorView and
                    // renderHor2View then set kind to the first category key.
                    kind = select.getId();
                    getBillboardConfig();
                    timeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The sticky copy of the category row. It must run after renderHorView, because its click
     * handler also notifies auctionHorTypeAdapter. An empty list throws at get(0).
     */
    private void renderHor2View(List<AuctionTypeReponse> kindBeans) {

        typeList = new ArrayList<>();
        typeList.addAll(kindBeans);
        typeList.get(0).setSelect(true);
        auctionHorType2Adapter = new AuctionHorTypeAdapter(getContext(), typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hor2Rcv.setLayoutManager(linearLayoutManager);
        hor2Rcv.setAdapter(auctionHorType2Adapter);
        kind = typeList.get(0).getKey();
        auctionHorType2Adapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse select) {
                maxId = 1;
                for (AuctionTypeReponse item : typeList) {
                    if (select.equals(item)) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
                tag = position;
                kind = select.getKey();
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHorType2Adapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
                // Scrolls so the grid starts where the sticky bar takes over after the category
                // change.
                recyclerSmooth();
            }
        });
    }

    /**
     * A new adapter is built on every page, always from the whole list. Turning off vertical
     * scrolling in the grid leaves scrolling to the outer ScrollView, which sizes the grid to all
     * its rows.
     */
    private void renderRecyclerView(final List<MiaoshaMainDto.ListBean.DataBean> list) {
        // The adapter that is replaced stops its countdowns.
        if (auctionListAdapter != null) {
            auctionListAdapter.cancelAllTimers();
        }
        auctionListAdapter = new MiaoshaGoodsListAdapter(getContext(), list);
        StaggeredGridLayoutManager gridLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_list.setLayoutManager(gridLayoutManager2);
        recycler_list.setAdapter(auctionListAdapter);
    }

    private void renderHorView(List<AuctionTypeReponse> kindBeans) {
        typeList = new ArrayList<>();
        typeList.addAll(kindBeans);
        typeList.get(0).setSelect(true);
        auctionHorTypeAdapter = new AuctionHorTypeAdapter(getContext(), typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRcv.setLayoutManager(linearLayoutManager);
        horRcv.setAdapter(auctionHorTypeAdapter);
        kind = typeList.get(0).getKey();
        // Both adapters are notified so the top row and the sticky row show the same selection.
        auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse select) {
                maxId = 0;
                for (AuctionTypeReponse item : typeList) {
                    if (select.equals(item)) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
                tag = position;
                kind = select.getKey();
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHorType2Adapter.notifyDataSetChanged();
                maxId = 1;
                newlist.clear();
                getAllMearl();
            }
        });
    }

    //渲染视图
    private void renderView(final List<Paint.ListBean> list) {
        adapterPaintHome = new AdapterPainHomeNew(getContext(), list);
        list_view.setAdapter(adapterPaintHome);
        getViewHeight();
    }

    /**
     * Every message first dismisses the dialog and ends any pull-to-refresh, whatever its code or
     * result.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            if (ObjectUtils.isNotEmpty(pull_scrollview))
                pull_scrollview.onRefreshComplete();

            switch (msg.what) {
                case 1001://获取头部tab
                    try {
                        // A null msg.obj throws here and is only logged, so nothing renders and
                        // the 1127 request is never sent.
                        MiaoshaTabsDto miaoshaTabsDto = JSON.parseObject(msg.obj.toString(), MiaoshaTabsDto.class);
                        final List<MiaoshaTabsDto.TabsBean> listBeans = miaoshaTabsDto.getTabs();
                        renderTabs(listBeans);
                        getBillboardConfig();
                        getViewHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1127:
                    if (msg.obj != null) {
                        try {
                            MiaoshaMainDto miaoshaMainDto = JSON.parseObject(msg.obj.toString(), MiaoshaMainDto.class);
                            List<AuctionTypeReponse> kind = miaoshaMainDto.getKind();
                            // These steps run in order inside one try. An empty or null kind list
                            // throws in renderHorView, so the grid and the ads are skipped too.
                            renderHorView(kind);
                            renderHor2View(kind);
                            newlist.addAll(miaoshaMainDto.getList().getData());
                            renderRecyclerView(newlist);
                            renderAd(miaoshaMainDto.getSolo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 803:
                    if (msg.obj == null && maxId > 1)
                        maxId--;
                    try {
                        MiaoshaFenleiDto jsonObject =
                                JSON.parseObject(msg.obj.toString(), MiaoshaFenleiDto.class);
                        listBean = jsonObject.getData();
                        // An empty page ends paging without appending. The toast is shown unless
                        // msType is 1.
                        if (ObjectUtils.isEmpty(listBean)) {
                            if (msType == 1) {
                            } else {
                                ToastUtils.showShort("没有更多了");
                            }
                            if (newlist.isEmpty())
                                renderRecyclerView(newlist);
                            pull_scrollview.onRefreshComplete();
                            return;
                        }
                        int size = listBean.size();
                        pull_scrollview.onRefreshComplete();
                        // Pages accumulate in newlist. Callers clear it whenever paging restarts
                        // at page 1.
                        newlist.addAll(listBean);
                        renderRecyclerView(newlist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1004:
                    try {
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster =
                                zcPosterDto.getPoster();
                        // stock bounds countNum in the click handler below. Any earlier popup is
                        // dismissed before the new one is shown.
                        stock = poster.getStock();
                        if (ObjectUtils.isNotEmpty(popup))
                            popup.dismiss();
                        popup = new PopWindowZhuangchangNew(getContext(),
                                zcPosterDto, 0);
                        popup.showBottom(bot_ll);
                        popup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int i) {
                                popup.dismiss();
                                countNum++;
                                // countNum cycles through 1..stock. Once it passes stock it
                                // restarts at 0 and is raised to 1 right after the request starts,
                                // so the worker thread may read either value. For example, with
                                // stock 3 the sequence is 1, 2, 3, then 0 or 1.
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
                default:
                    break;
            }
        }
    }

    /**
     * Measures each row with no size limit and sums them, plus one divider between each pair of
     * rows. For example, 3 rows of 100 px with 2 px dividers give 304. The total is written into
     * the ListView's height. A null adapter returns 0 and leaves the layout unchanged.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int divHeight = listView.getDividerHeight();
        params.height = totalHeight + (divHeight * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        return params.height;
    }
}
