/*
 * Shows one auction category's listing screen: a banner carousel, a row of type tabs, a strip of
 * auction sessions and a two-column grid of items with pull-to-refresh paging. Each network call
 * runs on a new worker thread and posts a Message to the shared TaskHandler, whose what code (100
 * type list, 107 share images, 803 listing page, 1001 contribution check) decides how the main
 * thread updates the views. At start-up, onCreate binds the views, wires the listeners, then asks
 * for the type list; the first listing request is sent only from that reply, once kind holds the
 * first type's key. The fields category_id, kind, tid, sid and max_id form the query state that
 * every listing request reads, and mapData caches replies per tab so switching back to a tab can
 * skip the request. Applying to contribute runs in this order: login check, canIContrib, the image
 * picker, then the release screen; apply_auction then makes onResume reload the list.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.AuctionTimeAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.AuctionListNewModel;
import com.quareto.sociax.live.view.LiveRoomListActivity;
import com.quareto.sociax.t4.adapter.AdapterWeeklyAuction;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionWeeklyAuction;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuctionDetails;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.WeeklyAuction;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.verify.view.AuctionSearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * The layout comes from getLayoutId, and onCreate calls onCreateNoTitle on the base activity
 * instead of onCreate.
 */
public class ActivityWeeklyAuction extends QuaretoAbscractActivity {
    private FunctionWeeklyAuction fc_ads;
    /**
     * The auction category being listed. It is taken from the "category_id" extra if present,
     * otherwise it stays 0. Tapping a session replaces it, and it is also sent to search, share
     * and the release screen.
     */
    private int category_id = 0;
    private ImageView image_back, image_stick;
    private TextView tv_progress, tv_center, tv_time, tv_my_auction, tv_population;
    private RecyclerView recycler_list, timeRcv;
    private PullToRefreshScrollView pull_scrollview;
    private ScrollView scrollView;
    private Date_U date_u;
    /**
     * Paging cursor sent with each listing request. 0 asks for the first page; otherwise it holds
     * the auction_id of the last item received, so the next request continues after that item.
     */
    private int max_id = 0;
    private SemiCircleRectView tv_apply;
    private WeeklyAuction.WeeklyAuctionOne weeklyAuction_one;
    private Quareto app;
    private LinearLayout li_add;
    /**
     * kind is the key of the selected type tab and tag is that tab's position, which is also the
     * key used in mapData. tid is the session id, overwritten by every listing reply and by a
     * tapped session. sid comes only from the "sid" extra.
     */
    private int kind, tag, tid, sid;
    private AdapterWeeklyAuction adapterWeeklyAuction;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper. That is why worker threads can post here and the handler can touch views.
     */
    private TaskHandler shandler = new TaskHandler();
    private List<WeeklyAuction.WeeklyAuctionTwo> allData = new ArrayList<>();
    public static int contrib_count;//我贡献的拍品个数
    public static int contrib_max  ;//我贡献拍品最大个数
    public static int is_caution   ;//是否缴纳保证金
    /**
     * Set once the release screen has been started from the picker result, so that returning to
     * this screen reloads page one in onResume.
     */
    private boolean apply_auction = false;//申请拍卖
    /**
     * Rows shown by the grid adapter. A tab switch replaces this list with a new one and builds a
     * new adapter around it; paging appends to whichever list is current.
     */
    private List<AuctionListNewModel.AuctionListBean> list_weekly_auction = new ArrayList<>();
    private String edit = "";
    private List<AuctionTypeReponse> auctionTypeReponses;
    private SmallDialog smallDialog;
    private RecyclerView horRcv;
    private String titleS;
    /**
     * Type tabs parsed from the 100 reply. Selection flags mark the highlighted tab. The list is
     * passed to the search screen as a JSON string.
     */
    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private AuctionHorTypeAdapter auctionHorTypeAdapter;
    private PopupWindowAuctionDetails popup;
    private ImageView shareIv;
    private TextView liveTv;
    private TextView cancelTv;
    private TextView moreTv;
    private RelativeLayout searchRl;
    private AuctionTimeAdapter autionTimeAdapter;
    private int first;
    /**
     * Sessions for the time strip, rebuilt on each reply as prev, then now, then next.
     */
    private List<AuctionListNewModel.TimeMapBean.NowBean> nowBeanList = new ArrayList<>();
    /**
     * Listing replies cached by tab position. A tapped session replaces it with an empty map, so
     * the next reply is stored under key 0 again.
     */
    private Map<Integer,AuctionListNewModel> mapData;
    /**
     * Category header from the latest reply that carried one; sharing uses its first picture.
     */
    private AuctionListNewModel.AuctionCategoryBean auctionCategoryBean;

    /**
     * 获取类型
     */
    public void getType() {
        // The dialog is dismissed at the top of TaskHandler.handleMessage. It cannot be closed by
        // touching outside, so it stays until the type reply arrives.
        smallDialog = new SmallDialog(ActivityWeeklyAuction.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    // On any exception obj stays null, and case 100 then loads the listing with
                    // kind still at its default.
                    msg.obj = new Api.Public().getKindList(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure so that the handler still runs and
                // closes the wait dialog.
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches one listing page. The fields category_id, max_id, kind, tid and sid are read when
     * the worker runs, not when this method is called, so callers set them first. The reply is
     * handled in case 803.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 803;
                String json = null;
                try {
                    json = new Api.Auction().getAuctionListNew(category_id,max_id,kind ,tid,sid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // If the API throws, obj is null and case 803 only ends the refresh animation,
                // leaving the rows unchanged.
                msg.obj = json;
                shandler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * The lint warning is suppressed because onCreateNoTitle is called in place of super.onCreate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // Reading the extra only when present keeps the field default of 0 for callers that pass
        // no category.
        if(intent.hasExtra("category_id")){
            category_id = getIntent().getIntExtra("category_id",0);
        }

        if(intent.hasExtra("sid")){
            sid = getIntent().getIntExtra("sid",0);
        }

        // Type 1 replaces the search bar with a cancel label showing the passed name; any other
        // value shows the search bar.
        int typeIntent = intent.getIntExtra("type", 0);
        String nameIntent = intent.getStringExtra("name");

        // Must run before the visibility branch and initListener, because both use the views bound
        // here.
        initview();
        if(typeIntent == 1){
            cancelTv.setText(nameIntent);
            cancelTv.setVisibility(View.VISIBLE);
            searchRl.setVisibility(View.GONE);
        }else{
            cancelTv.setVisibility(View.GONE);
            searchRl.setVisibility(View.VISIBLE);
        }
        initListener();
        // Initial share title. The category title from the first listing reply that carries a
        // category overwrites it.
        titleS = getIntent().getStringExtra("title");
        if(getIntent().hasExtra("title")){
            tv_center.setText(getIntent().getStringExtra("title"));
        }
        // Data loading starts last, so the handler's replies find the views and listeners already
        // in place.
        initData();
    }

    private void initview(){
        date_u = new Date_U();
        moreTv = findViewById(R.id.tv_my_more);
        timeRcv = findViewById(R.id.time_recycler_view);
        liveTv = findViewById(R.id.live_tv);
        cancelTv = findViewById(R.id.cancel_tv);
        li_add = findViewById(R.id.li_bottom);
        searchRl = findViewById(R.id.serarch_rl);
        shareIv = findViewById(R.id.share_iv);
        horRcv = findViewById(R.id.hor_recycler_list);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_stick = findViewById(R.id.image_stick);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_apply = (SemiCircleRectView) findViewById(R.id.tv_apply);
        tv_my_auction = findViewById(R.id.tv_my_auction);
        tv_population = findViewById(R.id.tv_population);
        pull_scrollview = findViewById(R.id.pull_scrollview);
        // BOTH enables pull-down to reload the first page and pull-up to load the next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ScrollView is kept so the back-to-top button can scroll it.
        scrollView = pull_scrollview.getRefreshableView();
        recycler_list = findViewById(R.id.recycler_list);
        // The grid reports that it cannot scroll vertically, so it lays out all of its rows inside
        // the outer scroll view. Scrolling and paging are driven by pull_scrollview, not by the
        // RecyclerView.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_list.setLayoutManager(staggeredGridLayoutManager);
        adapterWeeklyAuction = new AdapterWeeklyAuction(ActivityWeeklyAuction.this, list_weekly_auction);
        recycler_list.setAdapter(adapterWeeklyAuction);
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets the cursor and empties the grid before requesting, so the reply
                // is treated as a first page.
                max_id = 0;
                list_weekly_auction.clear();
                adapterWeeklyAuction.notifyDataSetChanged();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps max_id, so the request continues after the last item already
                // shown.
                getAllMearl();
            }
        });
        pull_scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int mScrollX, int mScrollY) {
                // The back-to-top button appears once the content has scrolled more than 1000
                // pixels and hides again above that point.
                if (mScrollY > 1000) {
                    image_stick.setVisibility(View.VISIBLE);
                } else {
                    image_stick.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initListener(){
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityWeeklyAuction.this, ActivityAuctionList.class);
                startActivity(intent);
            }
        });
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityWeeklyAuction.this, LiveRoomListActivity.class);
                startActivity(intent);
            }
        });
        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityWeeklyAuction.this, AuctionSearchActivity.class);
                intent.putExtra("cid",category_id);
                // The type tabs are passed as a fastjson string, together with the current
                // category and session.
                intent.putExtra("type", JSON.toJSONString(typeList));
                intent.putExtra("tid",tid);
                startActivity(intent);
            }
        });
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user, because the share link includes the user id.
                // Otherwise the login screen opens with request code 1.
                app = (Quareto) getApplicationContext();
                boolean isLogin = app.HasLoginUser();
                if (isLogin == true){
                    getAdsImg();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(ActivityWeeklyAuction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_my_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = ((Quareto) getApplicationContext()).HasLoginUser();
                if (isLogin == true) {
                    Intent intent = new Intent(ActivityWeeklyAuction.this, ActivityMyAuctionTotal.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityWeeklyAuction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = ((Quareto) getApplicationContext()).HasLoginUser();
                if (isLogin == true) {
                    // The contribution check uses the category and session currently on screen.
                    // Its reply is handled in case 1001.
                    canIContrib(category_id,tid);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityWeeklyAuction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FOCUS_UP scrolls the inner ScrollView to its top.
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void getAdsImg() {
        // Reuses the dialog created in getType, which the handler dismisses when the 107 reply
        // arrives.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 107;
                String json = null;
                try {
                    // The result is the ad image list that case 107 uses to build the share popup.
                    json = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The parameters hide the fields of the same name. The anonymous Runnable captures these
     * parameter values, so the request uses what the caller passed.
     */
    public void canIContrib(int category_id,int topic_id) {
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().canIContrib(category_id,topic_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }

    private void initData() {
        // The listing request is not sent here; it follows from the type reply handled in case
        // 100.
        getType();
        initAds();
    }

    /**
     * 轮播图
     */
    private void initAds() {
        fc_ads = (FunctionWeeklyAuction)findViewById(R.id.fc_ads);
        int width = UnitSociax.getWindowWidth(this);//获取屏幕宽度
        // The banner is 0.5625 of the screen width high. For example, a width of 1080 gives 607.5,
        // which the int cast truncates to 607.
        double height = width * 0.5625;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) height);
        fc_ads.setLayoutParams(layoutParams);//设置轮播图的尺寸
    }

    @Override
    public void onStop() {
        // The carousel stops while the screen is hidden; onResume starts it again.
        fc_ads.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        //启动轮播图
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        // Coming back from the release screen reloads page one, so a new contribution can appear.
        if (apply_auction) {
            max_id = 0;
            list_weekly_auction.clear();
            getAllMearl();
            apply_auction = false;
        }
        super.onResume();
    }

    /**
     * Declared as an inner class, so it holds a reference to the activity for as long as messages
     * are queued.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog closes for every reply type before the switch runs, including failed
            // replies.
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //拍卖类型
                case 100:
                    // If the type list failed, the listing is loaded anyway with kind at its
                    // current value.
                    if (msg.obj == null) {
                        getAllMearl();
                    } else {
                        try {
                            typeList = new ArrayList<>();
                            // With an empty array, get(0) below throws and the catch handles it,
                            // so this reply builds no tabs and sends no listing request.
                            auctionTypeReponses = JSON.parseArray(msg.obj.toString(), AuctionTypeReponse.class);
                            typeList.addAll(auctionTypeReponses);
                            // The first type starts out selected, and its key becomes kind before
                            // the first listing request.
                            typeList.get(0).setSelect(true);
                            auctionHorTypeAdapter = new AuctionHorTypeAdapter(ActivityWeeklyAuction.this,typeList,1);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityWeeklyAuction.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            horRcv.setLayoutManager(linearLayoutManager);
                            horRcv.setAdapter(auctionHorTypeAdapter);
                            kind = typeList.get(0).getKey();
                            getAllMearl();
                            auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
                                @Override
                                public void onItemClick(int posi,AuctionTypeReponse auctionTypeReponse) {
                                    // Marks the tapped type as selected and clears every other
                                    // type, using AuctionTypeReponse.equals.
                                    for(AuctionTypeReponse auctionTypeReponse1 : typeList){
                                        if(auctionTypeReponse.equals(auctionTypeReponse1)){
                                            auctionTypeReponse1.setSelect(true);
                                        }else{
                                            auctionTypeReponse1.setSelect(false);
                                        }
                                    }
                                    // The tab position is remembered so that case 803 stores the
                                    // coming reply under this tab in mapData.
                                    tag = posi;
                                    // If there is no cached reply for this tab, the cursor and
                                    // rows are reset and the tab is fetched. The new adapter built
                                    // here is not attached; case 803 attaches its own adapter
                                    // because max_id is 0.
                                    if(ObjectUtils.isEmpty(mapData) || ObjectUtils.isEmpty(mapData.get(posi))){
                                        kind = auctionTypeReponse.getKey();
                                        max_id = 0;
                                        list_weekly_auction = new ArrayList<>();
                                        auctionHorTypeAdapter.notifyDataSetChanged();
                                        adapterWeeklyAuction = new AdapterWeeklyAuction(ActivityWeeklyAuction.this,list_weekly_auction);
                                        // This dialog can be closed by touching outside, unlike
                                        // the start-up dialog.
                                        smallDialog = new SmallDialog(ActivityWeeklyAuction.this, getString(R.string.please_wait));
                                        smallDialog.setCanceledOnTouchOutside(true);
                                        smallDialog.show();
                                        getAllMearl();
                                    }else{
                                        if(ObjectUtils.isNotEmpty(mapData)){
                                            // If a cached reply exists, its rows are restored into
                                            // a new list and a new grid with no request. The
                                            // cached model's list is copied, so the cache and the
                                            // grid hold separate lists.
                                            AuctionListNewModel auctionListNewModel = mapData.get(posi);
                                            if(ObjectUtils.isNotEmpty(auctionListNewModel)){
                                                kind = auctionTypeReponse.getKey();
                                                max_id = 0;
                                                list_weekly_auction = new ArrayList<>();
                                                list_weekly_auction.addAll(auctionListNewModel.getAuctionList());
                                                if (list_weekly_auction.size() > 0) {
                                                    // The cursor resumes from the cached rows. For
                                                    // example, if the last cached item has auction_id
                                                    // 57, max_id becomes 57 and a pull-up continues
                                                    // after 57.
                                                    max_id = list_weekly_auction.get(list_weekly_auction.size() - 1).getAuction_id();
                                                }
                                                adapterWeeklyAuction = new AdapterWeeklyAuction(ActivityWeeklyAuction.this, list_weekly_auction);
                                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                                                    @Override
                                                    public boolean canScrollVertically() {
                                                        return false;
                                                    }
                                                };
                                                recycler_list.setLayoutManager(staggeredGridLayoutManager);
                                                recycler_list.setAdapter(adapterWeeklyAuction);
                                                auctionHorTypeAdapter.notifyDataSetChanged();
                                                // Returning here skips the reset-and-fetch steps
                                                // below.
                                                return;
                                            }
                                            // Same reset and fetch as the uncached branch, used
                                            // when the cached entry is empty.
                                            kind = auctionTypeReponse.getKey();
                                            max_id = 0;
                                            list_weekly_auction = new ArrayList<>();
                                            auctionHorTypeAdapter.notifyDataSetChanged();
                                            adapterWeeklyAuction = new AdapterWeeklyAuction(ActivityWeeklyAuction.this,list_weekly_auction);
                                            smallDialog = new SmallDialog(ActivityWeeklyAuction.this, getString(R.string.please_wait));
                                            smallDialog.setCanceledOnTouchOutside(true);
                                            smallDialog.show();
                                            getAllMearl();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 107://分享
                    try {
                        // Every part of the popup comes from earlier replies: the share link uses
                        // category_id and the user id, the picture is the category's first one,
                        // and the image is the first ad. If any of these is missing, an exception
                        // is thrown, the catch handles it, and no popup is shown.
                        List<AdsImgModel> adsImgModels = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        String url = "https://m.auction-site.example/auction/list-"+ category_id+"?ii="+ Quareto.getMy().getUid();
                        popup = new PopupWindowAuctionDetails(ActivityWeeklyAuction.this,url,Quareto.getMy().getUid(),titleS,category_id,auctionCategoryBean.getPics().get(0),adsImgModels.get(0).getUrl());
                        // The popup is shown from the bottom, anchored to the li_bottom layout.
                        popup.showBottom(li_add);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //获取拍卖信息
                case 803:
                    if (msg.obj == null) {
                        // A failed request only stops the pull animation; rows and cursor stay
                        // unchanged.
                        pull_scrollview.onRefreshComplete();
                    } else {
                        try {
                            Gson gson = (new GsonBuilder()).serializeNulls().create();
                            AuctionListNewModel auctionListNewModel = gson.fromJson(msg.obj.toString(), AuctionListNewModel.class);
                            List<AuctionListNewModel.AuctionCategoryBean> auctionCategory = auctionListNewModel.getAuctionCategory();
                            // Every reply overwrites tid, so later requests and the contribution
                            // check use the session the server returned.
                            tid = auctionListNewModel.getTid();
                            // The header, carousel, status and time strip change only when the
                            // reply includes a category.
                            if(ObjectUtils.isNotEmpty(auctionCategory)){
                                auctionCategoryBean = auctionCategory.get(0);
                                List<String> pics = auctionCategoryBean.getPics();
                                titleS = auctionCategoryBean.getTitle();
                                tv_center.setText(titleS);
                                fc_ads.carrouselData(pics);//请求网络获取轮播图
                                tv_population.setText(auctionCategoryBean.getView_count()+"人围观");
                                // stime and etime are compared as epoch seconds. For example, a
                                // start time 600 seconds from now shows the preparing label with
                                // the start time, an end time already passed shows the ended
                                // label, and anything between shows the ongoing label with the end
                                // time. If either value equals the current second exactly, no
                                // branch matches and the labels keep their previous text.
                                long currentTime = System.currentTimeMillis()/1000;
                                if(auctionCategoryBean.getStime() > currentTime){
                                    tv_progress.setText("筹备中");
                                    tv_time.setText("开始时间" + date_u.timesThree(String.valueOf(auctionCategoryBean.getStime())));
                                }else if(auctionCategoryBean.getEtime() < currentTime){
                                    tv_progress.setText("已结束");
                                    tv_time.setText("结束时间" + date_u.timesThree(String.valueOf(auctionCategoryBean.getEtime())));
                                }else if(auctionCategoryBean.getStime() < currentTime && auctionCategoryBean.getEtime() > currentTime){
                                    tv_progress.setText("进行中");
                                    tv_time.setText("结束时间" + date_u.timesThree(String.valueOf(auctionCategoryBean.getEtime())));
                                }
                                AuctionListNewModel.TimeMapBean timeMap = auctionListNewModel.getTimeMap();
                                List<AuctionListNewModel.TimeMapBean.NowBean> next = timeMap.getNext();
                                List<AuctionListNewModel.TimeMapBean.NowBean> now = timeMap.getNow();
                                List<AuctionListNewModel.TimeMapBean.NowBean> prev = timeMap.getPrev();
                                // The strip is rebuilt in the order prev, now, next; any group
                                // that is null or empty is skipped.
                                nowBeanList.clear();
                                if(ObjectUtils.isNotEmpty(prev)){
                                    nowBeanList.addAll(prev);
                                }
                                if(ObjectUtils.isNotEmpty(now)){
                                    nowBeanList.addAll(now);
                                }
                                if(ObjectUtils.isNotEmpty(next)){
                                    nowBeanList.addAll(next);
                                }
                                ++first;
                            }
                            // A new time adapter and click listener are built for every reply,
                            // including later pages.
                            autionTimeAdapter = new AuctionTimeAdapter(ActivityWeeklyAuction.this,nowBeanList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityWeeklyAuction.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            timeRcv.setLayoutManager(linearLayoutManager);
                            timeRcv.setAdapter(autionTimeAdapter);
                            autionTimeAdapter.setOnItemClickListenner(new AuctionTimeAdapter.onItemClickListenner() {
                                @Override
                                public void onItemClick(int posi,AuctionListNewModel.TimeMapBean.NowBean nowBean) {
                                    for (AuctionListNewModel.TimeMapBean.NowBean nowBean1 : autionTimeAdapter.getList()){
                                        if (nowBean.equals(nowBean1)){
                                            tid = nowBean.getTid();
                                        }
                                    }
                                    if (ObjectUtils.isNotEmpty(typeList)) {
                                        kind = typeList.get(0).getKey();
                                    }
                                    tag = 0;
                                    // Replacing the cache with an empty map makes the first branch
                                    // of the cache code below store the coming reply under key 0.
                                    mapData = new HashMap<>();
                                    for (int i = 0; i < typeList.size(); i++){
                                        if(i == 0){
                                            typeList.get(0).setSelect(true);
                                            continue;
                                        }
                                        typeList.get(i).setSelect(false);
                                    }
                                    if (auctionHorTypeAdapter != null) {
                                        auctionHorTypeAdapter.notifyDataSetChanged();
                                    }
                                    tid = nowBean.getTid();
                                    // This shows the most recently created wait dialog; the
                                    // handler dismisses it when the reply arrives.
                                    smallDialog.show();
                                    category_id = nowBean.getId();
                                    max_id = 0;
                                    autionTimeAdapter.notifyDataSetChanged();
                                    list_weekly_auction.clear();
                                    getAllMearl();
                                }
                            });
                            // New rows are always appended to the current list; for a first page,
                            // the list was emptied or replaced before the request.
                            list_weekly_auction.addAll(auctionListNewModel.getAuctionList());
                            // Each reply is stored under the type tab that asked for it, later
                            // pages being added to the stored rows, so going back to that tab
                            // needs no request. If the cache is empty it always starts at key 0,
                            // the first tab.
                            if(ObjectUtils.isEmpty(mapData)){
                                mapData = new HashMap<>();
                                mapData.put(0,auctionListNewModel);
                            }else if(max_id > 0 && ObjectUtils.isNotEmpty(mapData.get(tag))){
                                mapData.get(tag).getAuctionList().addAll(auctionListNewModel.getAuctionList());
                            }else{
                                mapData.put(tag,auctionListNewModel);
                            }
                            // max_id still holds the cursor this request used. A value above 0
                            // means a later page, so the attached adapter's list has just grown
                            // and a relayout shows it; 0 means a first page, so a new adapter and
                            // grid are attached.
                            if (max_id > 0) {
                                recycler_list.requestLayout();
                            } else {
                                adapterWeeklyAuction = new AdapterWeeklyAuction(ActivityWeeklyAuction.this, list_weekly_auction);
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                recycler_list.setLayoutManager(staggeredGridLayoutManager);
                                recycler_list.setAdapter(adapterWeeklyAuction);
                            }
                            // The cursor moves to the last item's auction_id. An empty page leaves
                            // the cursor where it was.
                            if (auctionListNewModel.getAuctionList().size() > 0) {
                                max_id = auctionListNewModel.getAuctionList().get(auctionListNewModel.getAuctionList().size() - 1).getAuction_id();
                            }
                            // An empty page after the first one means there is nothing more, so
                            // the end-of-list toast is shown.
                            if (max_id > 0 && auctionListNewModel.getAuctionList().size() == 0) {
                                ToastUtils.showLongToast("到底了");
                            }
                            pull_scrollview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001://申请拍卖
                    try {
                        // A status of 0 allows a contribution: the picker opens with the camera
                        // off, at most 1 image, mode 1 and nothing preselected. Its result comes
                        // back to onActivityResult under code 156. Any other status shows the
                        // server's msg text.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            Intent intent = new Intent(ActivityWeeklyAuction.this, MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 最大图片选择数量
                            int maxNum = 1;
                            intent.putExtra("max_select_count", maxNum);
                            // 选择模式
                            int mode = 1;
                            intent.putExtra("select_count_mode", mode);
                            // 默认选择
                            ArrayList<String> defaultList = new ArrayList<>();
                            intent.putStringArrayListExtra("default_list", defaultList);
                            startActivityForResult(intent, 156);
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that the base activity inflates.
        return R.layout.activity_weekly_auction;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    //新添加的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156:
                    //获取选择器返回的数据
                    List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    boolean isSelectOriginal = data.getBooleanExtra("select_original", false);//是否选中原图
                    // The picker was limited to one image, so only the first path is used.
                    edit = stringArrayListExtra.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(edit);
                    // The release screen receives the chosen image, the auction flag 1, the
                    // current category and session, and day 1.
                    Intent intent = new Intent(ActivityWeeklyAuction.this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 1);
                    intent.putExtra("category_id",category_id);
                    intent.putExtra("tid",tid);
                    intent.putExtra("day",1);
                    startActivity(intent);
                    // Setting the flag after starting the release screen makes onResume reload
                    // page one when the user returns.
                    apply_auction = true;
                    break;
            }
        }
    }
}
