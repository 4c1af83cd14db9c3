/*
 * Builds the auction home screen: a live-room strip, a header carousel, a discount grid, a list of
 * the other billboards, and a paged recommend feed. Two background threads fetch the billboard
 * config (message 1127) and one recommend page (message 823) and post the raw result to
 * TaskHandler, which parses it with Gson on the main thread and rebuilds or refreshes the views.
 * The recommend feed lives in one list, list_bottom_recommend, which both the bottom list and the
 * staggered grid read, so every change to it is followed by notifying both adapters. max_id is the
 * paging cursor: pull-down clears the feed and resets it to 0, and pull-up asks for the page after
 * it.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.HomeAuctionAdapter;
import com.quareto.sociax.live.adapter.HomeAuctionListAdapter;
import com.quareto.sociax.live.fragment.JingpingpaiFragment;
import com.quareto.sociax.live.fragment.LiveRoomListFragment;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomListActivity;
import com.quareto.sociax.t4.adapter.AdapterAuctionHomeBottom;
import com.quareto.sociax.t4.adapter.AdapterPaintGrid;
import com.quareto.sociax.t4.adapter.AdapterPaintHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionList;
import com.quareto.sociax.t4.android.auction.ActivityMyAuction;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.paintshop.ActivityPaint;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.AuctionBottomRecommendList;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.gson.PaintLive;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentAuctionTwo extends FragmentSociax {
    private TextView tv_canpai, tv_tiaozhuan, tv_auction_list, tv_seek, tv_title;
    private PullToRefreshScrollView scrollview;
    private ListView list_view, listViewNew;
    private GridView gridview_discounts;
    private CustomListView list_view_bottom;
    private HomeAuctionAdapter liveListAdapter;
    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, so
     * handleMessage runs there and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private List<Paint.ListBean> list_paint = new ArrayList<>();
    private AdapterPaintHome adapterPaintHome;
    private AdapterPaintGrid adapterPaintGrid;
    private FunctionAdvertisePaint fc_ads;
    private Paint.ListBean auction_list_one, auction_list_two;
    //点拍
    private RecyclerView recyclerView;
    /**
     * Paging cursor for getRecommendList: 0 requests the first page, and after each non-empty page
     * it holds the auction_id of that page's last item.
     */
    private int max_id = 0;
    private HomeAuctionListAdapter homeAuctionListAdapter;
    private Paint auction;
    /**
     * While 1, the next successful billboard response also sizes the header carousel and hands it
     * its data; that response then sets it to 0, so later refreshes skip that step.
     */
    private int first = 1;//可取第一次请求
    private AuctionBottomRecommendList auctionBottomRecommendList;
    /**
     * Shared by adapterAuctionHomeBottom and homeAuctionListAdapter; both are built on this same
     * list instance, so it is cleared and appended in place, never replaced.
     */
    private List<AuctionBottomRecommendList.DataBean> list_bottom_recommend = new ArrayList<>();
    private AdapterAuctionHomeBottom adapterAuctionHomeBottom;
    private RelativeLayout liveRl;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_auction_two;
    }

    @Override
    public void initIntentData() {

    }
    //获取直播间
    public void getBillboardConfig() {
        // The network call runs off the main thread; if it throws, msg.obj stays null but the
        // message is still sent, so the handler can end the refresh indicator.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1127;
                try {
                    msg.obj = new Api.GiftApi().getBillboardConfig(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getRecommendList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 823;
                try {
                    // max_id is read when the thread runs, not when the method is called.
                    msg.obj = new Api.Auction().getRecommendList(max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initView() {
        liveRl = (RelativeLayout) findViewById(R.id.live_rl);
        listViewNew = (ListView) findViewById(R.id.listnew_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);  //加粗
        tv_canpai = (TextView) findViewById(R.id.tv_canpai);
        tv_seek = (TextView) findViewById(R.id.tv_seek);
        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        gridview_discounts = (GridView) findViewById(R.id.gridview_discounts);
        list_view = (ListView) findViewById(R.id.list_view);
        tv_auction_list = (TextView) findViewById(R.id.tv_auction_list);
        tv_tiaozhuan = (TextView) findViewById(R.id.tv_tiaozhuan);
        tv_seek = (TextView) findViewById(R.id.tv_seek);
        list_view_bottom = (CustomListView) findViewById(R.id.list_view_bottom);
        adapterAuctionHomeBottom = new AdapterAuctionHomeBottom(getContext(), list_bottom_recommend);
        list_view_bottom.setAdapter(adapterAuctionHomeBottom);

        //点拍列表
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        setRecyclerAdapter();

        //下拉刷新和上拉加载的控件
        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
        // BOTH turns on pull-down (reload from the first page) and pull-up (load the next page).
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The feed is emptied and both adapters notified before the reload, so neither
                // view keeps drawing rows that are gone.
                list_bottom_recommend.clear();
                adapterAuctionHomeBottom.notifyDataSetChanged();
                homeAuctionListAdapter.notifyDataSetChanged();
                // Resetting the cursor makes the next getRecommendList fetch the first page again.
                max_id = 0;
                getBillboardConfig();
                getRecommendList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getRecommendList();
            }
        });

    }

    private void setRecyclerAdapter() {
        homeAuctionListAdapter = new HomeAuctionListAdapter(getContext(), list_bottom_recommend);
        // Two vertical columns; canScrollVertically returns false so the grid does not scroll on
        // its own and the outer pull-to-refresh scroll view moves the whole page.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(homeAuctionListAdapter);
        homeAuctionListAdapter.setOnItemClickListenner(new HomeAuctionListAdapter.OnItemClickListenner() {
            @Override
            public void onItemClickListenner(int pos, AuctionBottomRecommendList.DataBean bean) {
                // A logged-in user toggles is_follow between 1 and 0 on the in-memory bean, and
                // the grid is redrawn; anyone else is sent to the login screen instead.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    bean.setIs_follow(bean.getIs_follow() == 1 ? 0 : 1);
                    homeAuctionListAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initListener() {
        liveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LiveRoomListActivity.class);
                startActivity(intent);
            }
        });
        tv_canpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityMyAuction.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    // Not logged in: the login screen is opened with request code 1 rather than
                    // opening the user's auctions.
                    startActivityForResult(intent, 1);
                }

            }
        });
        tv_auction_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ActivityAuctionList.class);
                startActivity(i);
            }
        });


        list_view_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                // position indexes list_bottom_recommend directly, which holds because this list's
                // adapter is built on that same list.
                intent.putExtra("id", list_bottom_recommend.get(position).getAuction_id());
                startActivityForResult(intent, 0);
            }
        });
        tv_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ActivityPaint.class);
                startActivity(i);
            }
        });

        tv_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ActivityTaskSearch.class);
                // The search screen receives "str" set to 3 and "auction" set to true.
                i.putExtra("str", 3);
                i.putExtra("auction", true);
                startActivity(i);
            }
        });
    }

    @Override
    public void initData() {
        // Both requests start together and may finish in either order; each case in TaskHandler
        // handles its own views.
        getBillboardConfig();
        getRecommendList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the header carousel while the fragment is not visible; onResume starts it again.
        fc_ads.stopAutoCycle();//停止拍卖表慰自动轮播
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // The what codes match those set in getBillboardConfig (1127) and getRecommendList
            // (823).
            switch (msg.what) {
                case 823: //底部推荐数据
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        auctionBottomRecommendList = gson.fromJson(msg.obj.toString(), AuctionBottomRecommendList.class);
                        // An empty page changes nothing and leaves max_id as it was. For a page
                        // with auction ids 50, 42, 37, the three items are appended and max_id
                        // becomes 37 for the next pull-up.
                        if (auctionBottomRecommendList.getData().size() > 0) {
                            max_id = auctionBottomRecommendList.getData().get(auctionBottomRecommendList.getData().size() - 1).getAuction_id();
                            list_bottom_recommend.addAll(auctionBottomRecommendList.getData());
                            adapterAuctionHomeBottom.notifyDataSetChanged();
                            homeAuctionListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Called whether or not data arrived, so the pull indicator always stops.
                    scrollview.onRefreshComplete();
                    break;
                case 1127:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        auction = gson.fromJson(msg.obj.toString(), Paint.class);
                        // Cleared on every config response so billboards from an earlier load are
                        // not listed twice.
                        list_paint.clear();
                        List<PaintLive.LiveBean> liveBeanList = auction.getLive();
                        //直播间
                        if (ObjectUtils.isNotEmpty(liveBeanList)) {
                            liveRl.setVisibility(View.VISIBLE);
                            liveListAdapter = new HomeAuctionAdapter(getContext(), liveBeanList);
                            listViewNew.setAdapter(liveListAdapter);
                            liveListAdapter.setOnCheckClickListenner(new HomeAuctionAdapter.OnCheckClickListenner() {
                                @Override
                                public void onClick(PaintLive.LiveBean liveBean, int pos) {
                                    Intent intents = new Intent(getContext(), LiveRoomActivity.class);
                                    intents.putExtra("id", liveBean.getRoom_id());
                                    startActivity(intents);
                                }
                            });
                        } else {
                            liveRl.setVisibility(View.GONE);
                        }


                        // Sorts billboards by billboard_id: 8 feeds the header carousel, 7 the
                        // discount grid, and any other id the list below. If two share 8 or 7, the
                        // later one wins; if none has it, the field keeps the value from an
                        // earlier response.
                        for (int i = 0; i < auction.getList().size(); i++) {
                            if (auction.getList().get(i).getBillboard_id() == 8) {
                                auction_list_one = auction.getList().get(i);
                            } else if (auction.getList().get(i).getBillboard_id() == 7) {
                                auction_list_two = auction.getList().get(i);
                            } else {
                                list_paint.add(auction.getList().get(i));
                            }
                        }

                        //今日优惠
                        if (auction_list_two != null) {
                            adapterPaintGrid = new AdapterPaintGrid(getContext(), auction_list_two, gridview_discounts);
                            // Maps every coupon entry to true and hands the map to the grid
                            // adapter as a lookup.
                            HashMap m = new HashMap<>();
                            for (int i = 0; i < auction.getCoupon().size(); i++) {
                                m.put(auction.getCoupon().get(i), true);
                            }
                            adapterPaintGrid.setHashMap(m);
                            gridview_discounts.setAdapter(adapterPaintGrid);
                        }

                        adapterPaintHome = new AdapterPaintHome(getContext(), list_paint);
                        list_view.setAdapter(adapterPaintHome);
                        // The object is created only for what its constructor does to list_view;
                        // the reference is not kept.
                        new setListViewHeightBasedOnChildren(list_view, 0);
                        if (first == 1) {
                            first = 0;
                            //头部广告
                            int screenWidth = UnitSociax.getWindowWidth(getContext());
                            // Height is 0.5625 of the screen width (16:9): a 1080 px wide screen
                            // gives 607.5, cut to 607 px by the int cast.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5625));
                            params.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 12));
                            fc_ads.setLayoutParams(params);

                            // The same header billboard is passed to the singleton instances of
                            // two other fragments and to this fragment's carousel.
                            LiveRoomListFragment.getInstance().setFcAdData(auction_list_one);
                            JingpingpaiFragment.getInstance().setFcAdData(auction_list_one);
                            fc_ads.carrouselData(auction_list_one);
                        }
                    }
                    scrollview.onRefreshComplete();
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        // Starts the carousel only when it is not already cycling, so a resume does not start it
        // twice.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }

}
