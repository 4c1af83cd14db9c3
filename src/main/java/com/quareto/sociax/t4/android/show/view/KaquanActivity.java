/*
 * Shows a coupon campaign screen: a banner with a claim button, two switchable product grids
 * inside a pull-to-refresh scroll view, and a three-page tab pager of fragments. Each request runs
 * on its own background thread and posts the raw reply string to mHandler under a code: 1001 for
 * campaign info, 1002 for the claim, 803 for recommended auctions and 1003 for goods.
 * handleMessage then parses the reply on the main thread. The campaign reply must come first,
 * because renderView stores the event id, the claim state and the cid, tid and key that getAuction
 * sends, and only then is the first auction page requested. The type field picks which grid the
 * pull gestures page through, with maxId as a cursor for auctions and maxIdTwo as a page number
 * for goods.
 */
package com.quareto.sociax.t4.android.show.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.MiaoshaGoodsListAdapter;
import com.quareto.sociax.dingdang.view.YouhuiquanListActivity;
import com.quareto.sociax.live.adapter.MainTuijianAuctionListAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.MiaoshaFenleiDto;
import com.quareto.sociax.live.model.MiaoshaMainDto;
import com.quareto.sociax.live.model.PublicData;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.t4.android.show.fragment.GeShowManageOneFragment;
import com.quareto.sociax.t4.android.show.fragment.GeshowManageThreeFragment;
import com.quareto.sociax.t4.android.show.fragment.GeshowManageTwoFragment;
import com.quareto.sociax.t4.android.show.model.KaquanDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.adapter.GeshowPagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KaquanActivity extends BaseActivity {

    private ImageView iv1;
    private ImageView iv2;
    private TextView meiri_tv;
    private ImageView iv3;
    /**
     * The two segment header layouts, in the order all then obligation; changUIForMyOrder walks
     * this list to move the highlight.
     */
    private List<RelativeLayout> listrl = new ArrayList<>();
    private RelativeLayout rl_my_all, rl_my_obligation;
    /**
     * Selected grid: 0 for the auction grid in recycler_view, 1 for the goods grid in
     * recycler_view2. The pull-to-refresh handlers branch on this value.
     */
    private int type = 0;
    private RecyclerView recycler_view;
    /**
     * Holds only the latest auction page parsed from a reply; newlist below gathers every page
     * shown so far.
     */
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();
    private MainTuijianAuctionListAdapter auctionListAdapter;
    private RecyclerView recycler_view2;
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    /**
     * Paging cursor for getAuction. It is 0 for the first page, and after each non-empty page it
     * becomes the auction_id of that page's last item.
     */
    private int maxId;
    private SmallDialog smallDialog;
    private PullToRefreshScrollView pull_scrollview;
    private TextView search_et;
    private RelativeLayout search_rl;
    private ImageView update_iv;
    private ImageView create_iv;
    private SemiCircleRectView tv_manage;
    private TextView fabu_tv;
    private boolean apply_auction;
    private String word;
    private String edit;
    private String path;
    private RadioButton rad_my_all;
    private RadioButton tad_my_obligation;
    /**
     * Claim state from the campaign reply. At 0 (not yet claimed) a tap on the claim button calls
     * joinEvents; a successful claim sets it to 1.
     */
    private int state;
    /**
     * Id of the first campaign event, which joinEvents sends; it stays 0 until renderView has run.
     */
    private int id;
    private KaquanDto.EventsBean eventsBean;
    /**
     * cid, tid and key come from the first timeline entry in renderView and are passed to every
     * getAuction request.
     */
    private int cid;
    private int tid;
    private int key;
    private MiaoshaGoodsListAdapter auctionListAdapterTwo;
    private List<MiaoshaMainDto.ListBean.DataBean> listBean;
    private List<MiaoshaMainDto.ListBean.DataBean> newlistTwo = new ArrayList<>();
    /**
     * Page number for getAllMearl, starting at 1. Pull-down resets it to 1 and pull-up increments
     * it before the request.
     */
    private int maxIdTwo = 1;
    private int msType;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;
    private  List<AllOptionsModel> allOptionsModelList;
    /**
     * Tab index read from the launching intent under "tab" (default 0), then kept in step with the
     * tab the user picks.
     */
    private int tab;
    private GeshowPagerAdapter adapter;
    private TextView ykjTv;
    private TextView ziyouTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaquan);
        initView();
        // initView must run first, because the listeners attach to views it looks up and the first
        // request uses the smallDialog it builds.
        initListenner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The goods adapter is null when the goods grid was never filled, so there are no
        // countdowns to cancel.
        if (auctionListAdapterTwo != null) {
            auctionListAdapterTwo.cancelAllTimers();
        }
    }

    private void initListenner() {

        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unclaimed sends the claim; once claimed, the same button opens the coupon list
                // instead.
                if (state == 0) {
                    //没领取
                    joinEvents(id+"");
                } else {
                    Intent intent = new Intent(KaquanActivity.this, YouhuiquanListActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Starts the campaign request that drives the rest of the loading; its 1001 reply is what
        // triggers the first auction page.
        getCouponEvents();
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts the visible grid. The cursor returns to its start, the
                // gathered list is emptied and the adapter is notified so old items vanish, then
                // the first page is fetched and appended.
                if (type == 0) {
                    maxId = 0;
                    newlist.clear();
                    if (auctionListAdapter != null) auctionListAdapter.notifyDataSetChanged();
                    getAuction();
                } else {
                    maxIdTwo = 1;
                    newlistTwo.clear();
                    if (auctionListAdapterTwo != null) auctionListAdapterTwo.notifyDataSetChanged();
                    getAllMearl();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (type == 0) {
                    // Pull-up keeps the current maxId, so the request sends the last auction_id
                    // already received as its cursor.
                    getAuction();
                } else {
                    // Example: with pages 1 and 2 loaded, maxIdTwo becomes 3 and that page is
                    // appended to newlistTwo.
                    maxIdTwo++;
                    getAllMearl();
                }
            }


        });
        rad_my_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching segments only swaps the highlight, visibility and type; neither list
                // is reloaded.
                changUIForMyOrder(rl_my_all);
                recycler_view.setVisibility(View.VISIBLE);
                type = 0;
                recycler_view2.setVisibility(View.GONE);
            }
        });
        tad_my_obligation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changUIForMyOrder(rl_my_obligation);
                type = 1;
                recycler_view.setVisibility(View.GONE);
                recycler_view2.setVisibility(View.VISIBLE);
                // The goods grid loads on the first switch to it only; later switches show what
                // was already loaded.
                if (ObjectUtils.isEmpty(newlistTwo)) {
                    getAllMearl();
                }
            }
        });

    }

    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> newlist, int inflate) {
        // A fresh adapter is built over the whole gathered list for every page received; inflate
        // is passed through unchanged from the reply.
        auctionListAdapter = new MainTuijianAuctionListAdapter(this, newlist, inflate);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two-column staggered grid with its own vertical scrolling turned off, so the outer
        // PullToRefreshScrollView does all the scrolling and its edges trigger the pull gestures.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_view.setAdapter(auctionListAdapter);

    }


    private void renderView(KaquanDto dto) {

        // Only the first campaign event and the first timeline entry are used. When either list is
        // empty, the fields filled from it keep their earlier values.
        List<KaquanDto.EventsBean> events = dto.getEvents();
        if (ObjectUtils.isNotEmpty(events)) {

            eventsBean = events.get(0);
            id = eventsBean.getId();
            // An empty or null title falls back to the fixed caption.
            if (StringUtils.isEmpty(eventsBean.getTitle())) {
                meiri_tv.setText("卡券");
            } else {
                meiri_tv.setText(eventsBean.getTitle());
            }

            Glide.with(this).load(eventsBean.getPic_logo().getUrl()).into(iv1);
            Glide.with(this).load(eventsBean.getPic_coupon().getUrl()).into(iv2);
            // state picks the button image: pic_btn when unclaimed (0), pic_btn2 otherwise.
            // pic_btn2 is also the image shown after a successful claim.
            state = dto.getState();
            if (state == 0) {
                Glide.with(this).load(eventsBean.getPic_btn().getUrl()).into(iv3);
            } else {
                Glide.with(this).load(eventsBean.getPic_btn2().getUrl()).into(iv3);
            }

        }
        List<PublicData.TimelineBean> timeline = dto.getTimeline();
        if (ObjectUtils.isNotEmpty(timeline)){
            PublicData.TimelineBean timelineBean = timeline.get(0);
            cid=timelineBean.getCid();
            tid=timelineBean.getTid();
            //默认拿一个
           key=timelineBean.getKind().get(0).getKey();
        }
    }

  //所有美品
    public void getAllMearl() {
        // The wait dialog shown here is dismissed by whichever reply reaches the handler next.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                String objString = null;
                try {
                    // A failed call leaves objString null, but the message is still sent, so the
                    // handler can still close the dialog and the refresh indicator.
                    objString = new Api.Auction().getGoodsList(maxIdTwo, 0, "", "getGoodsListEs");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = objString;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void renderRecyclerView(List<MiaoshaMainDto.ListBean.DataBean> newlistTwo) {
        // The adapter that is replaced stops its countdowns.
        if (auctionListAdapterTwo != null) {
            auctionListAdapterTwo.cancelAllTimers();
        }
        // The adapter receives the whole gathered list, so each new page rebuilds the grid with
        // every item loaded so far.
        auctionListAdapterTwo = new MiaoshaGoodsListAdapter(KaquanActivity.this, newlistTwo);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Same non-scrolling two-column layout as the auction grid, so the outer scroll view
        // handles paging.
        recycler_view2.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_view2.setAdapter(auctionListAdapterTwo);
    }

    //获取卡券活动信息
    public void getCouponEvents() {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;

                String objString = null;
                try {
                    objString = new Api.Auction().getCouponEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = objString;
                mHandler.sendMessage(msg);
            }
        }).start();


    }


    /**
     * The 1002 reply to this request updates state and the button image in the handler.
     */
    public void joinEvents(String id) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;

                String objString = null;
                try {
                    objString = new Api.Auction().joinEvents(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = objString;
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it.
     * mHandler is a field initialised along with the activity, so handleMessage runs on the main
     * thread and can update views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the screen has closed is dropped.
            if (isDestroyed()) {
                return;
            }
            // Every reply closes the one shared dialog, so when requests overlap the first reply
            // closes it for all of them.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 803:
                    // The refresh indicator is closed for every reply, including a failed request.
                    pull_scrollview.onRefreshComplete();
                    if (msg.obj != null) {
                        try {

                            MainTuijianAuctionList newList = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list = newList.getList();
                            int inflate = newList.getInflate();
                            if (ObjectUtils.isEmpty(list)) {
                                // An empty page means the end of the list; maxId and newlist stay
                                // unchanged.
                                ToastUtils.showShort("没有更多了");
                            } else {
                                if (list.size() > 0) {
                                    // Example: if a page ends with an item whose auction_id is 57,
                                    // maxId becomes 57, and the next pull-up sends 57 as the
                                    // cursor.
                                    maxId = list.get(list.size() - 1).getAuction_id();
                                }
                                newlist.addAll(list);
                                setAuctionAdapter(newlist, inflate);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Status 0 is success. renderView must come before getAuction, because
                            // the request reads cid, tid and key, which renderView sets.
                            if (status == 0) {
                                KaquanDto kaquanDto = JSON.parseObject(msg.obj.toString(), KaquanDto.class);
                                renderView(kaquanDto);
                                getAuction();
                            } else {
                                // On any other status, the server's msg text is shown.
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 1002:

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // State 1 makes the next button tap open the coupon list rather
                                // than claim again.
                                state = 1;
                                String string = jsonObject.getString("msg");

                                ToastUtils.showShort("您已领取成功，快去使用优惠吧");
                                Glide.with(KaquanActivity.this).load(eventsBean.getPic_btn2().getUrl()).into(iv3);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 1003:
                    try {
                        // The indicator is closed first inside the try. If msg.obj is null,
                        // toString then throws and the catch below absorbs it.
                        pull_scrollview.onRefreshComplete();
                        MiaoshaFenleiDto miaoshaFenleiDto = JSON.parseObject(msg.obj.toString(), MiaoshaFenleiDto.class);
                        listBean = miaoshaFenleiDto.getData();
                        if (ObjectUtils.isEmpty(listBean)) {
                            // The end-of-list toast is suppressed only when msType is 1.
                            if (msType != 1) {
                                ToastUtils.showShort("没有更多了");
                            }
                        } else {
                            int size = listBean.size();
                            newlistTwo.addAll(listBean);
                            renderRecyclerView(newlistTwo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // Starting page of the tab pager, taken from the launching intent.
        tab= getIntent().getIntExtra("tab", 0);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        meiri_tv = (TextView) findViewById(R.id.meiri_tv);
        iv3 = (ImageView) findViewById(R.id.iv3);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view2 = (RecyclerView) findViewById(R.id.recycler_view2);
        rad_my_all = (RadioButton) findViewById(R.id.rad_my_all);
        tad_my_obligation = (RadioButton) findViewById(R.id.tad_my_obligation);
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on both gestures: pull-down to restart the list and pull-up to load the next
        // page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        title = new ArrayList<>();
        title.add("场次");
        title.add("作品");
        title.add("已下架");

        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragmentOne = GeShowManageOneFragment.getInstance();
        Fragment fragmentTwo = GeshowManageTwoFragment.getInstance();
        Fragment fragmentThree = GeshowManageThreeFragment.getInstance();
        fragmentList.add(fragmentOne);
        fragmentList.add(fragmentTwo);
        fragmentList.add(fragmentThree);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new GeshowPagerAdapter(getSupportFragmentManager(), 3, 0, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so SetIndicator runs later on the UI thread, once the tab views have been
        // created.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetIndicator.setIndicator(tabLayout, 6, 6,  KaquanActivity.this);
            }
        });
        // Applies the starting tab after a 100 ms delay; a negative value falls back to the first
        // tab.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int selectPos = tab;
                if(selectPos<0){
                    selectPos=0;
                }
                viewPager.setCurrentItem(selectPos);
                tabLayout.getTabAt(selectPos).select();
            }
        },100);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the tab field in step with the user's choice and moves the pager to match.
                KaquanActivity.this.tab =tab.getPosition();
                viewPager.setCurrentItem(KaquanActivity.this.tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rl_my_all = (RelativeLayout) findViewById(R.id.rl_my_all);
        rl_my_obligation = (RelativeLayout) findViewById(R.id.rl_my_obligation);
        listrl.add(rl_my_all);
        listrl.add(rl_my_obligation);
        // The initial highlight and visibility match the default type of 0, the auction grid.
        changUIForMyOrder(rl_my_all);
        recycler_view.setVisibility(View.VISIBLE);
        recycler_view2.setVisibility(View.GONE);
    }

    private void changUIForMyOrder(RelativeLayout rl) {
        for (int i = 0; i < listrl.size(); i++) {
            // Compares by reference: the chosen layout gets the grey bottom border and every other
            // layout in listrl loses its background.
            if (listrl.get(i) == rl) {
                rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
            } else {
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }


    private TaskHandler mHandler = new TaskHandler();

    /**
     * cid, tid, key and maxId are read when the thread runs, not when it starts, so they reflect
     * the latest renderView and paging values.
     */
    public void getAuction() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                String objString = null;
                try {
                    objString = new Api.Auction().getAuctionListTuijian(cid, tid, 0, maxId, key);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = objString;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
