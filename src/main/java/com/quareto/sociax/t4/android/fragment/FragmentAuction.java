/*
 * Shows a pull-to-refresh list of auction entries below a header that holds an ad carousel, two
 * tab radio buttons and three navigation links. getAllMedals fetches a page on a worker thread and
 * posts the raw reply to TaskHandler. The handler parses the reply with Gson, appends it to
 * list_data (the list the adapter reads) and moves max_id on as the paging cursor. Pulling down,
 * or tapping either tab, resets max_id to 0 and clears the list, so the next reply counts as the
 * first page; pulling up asks for the page after max_id. The listeners, initData and the lifecycle
 * methods all use views and fc_ads that initView assigns.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAuctionHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionGood;
import com.quareto.sociax.t4.android.auction.ActivityMyAuction;
import com.quareto.sociax.t4.android.function.FunctionAdvertise;
import com.quareto.sociax.t4.android.function.FunctionAdvertiseAuction;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionHome;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class FragmentAuction extends FragmentSociax{
    private AuctionHome auctionHome;
    private RelativeLayout rl_be_being;
    private RelativeLayout rl_advance;
    private PullToRefreshListView pull_refresh_list;
    private ListView listview;
    private View view=null;
    /**
     * Paging cursor: 0 means the first page; otherwise it holds the auction_id of the last item
     * loaded, and that id is passed to the next request.
     */
    private int max_id=0;
    /**
     * Counts requests. Each fetch takes the next number, so the handler can tell whether a reply
     * belongs to the latest request.
     */
    private int requestSeq = 0;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * constructs the fragment, so replies are handled on that thread rather than on the worker
     * thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private List<AuctionHome.DataBean> list_data = new ArrayList<>();
    private AdapterAuctionHome adapterAuctionHome;
    private View headerView;
    private TextView tv_be_being;
    private TextView tv_advance;
    private TextView tv_my_be_being;
    private RadioButton rad_btn_be_being;
    private RadioButton tad_btn_advance;
    /**
     * Holds the two tab rows that changUIForMyOrder switches between.
     */
    private List<RelativeLayout> listrl = new ArrayList<>();
    private FunctionAdvertiseAuction fc_ads;
    private FunctionAdvertise functionAdvertise;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auction;
    }

    @Override
    public void initIntentData() {

    }

    /**
     * Runs the network call off the calling thread and always posts a what-804 message. msg.obj
     * stays null if the call throws, and the handler then skips parsing.
     */
    public void getAllMedals() {
        // Taken before the thread starts. If calls numbered 1 and 2 are in flight and reply 1
        // arrives last, its arg1 of 1 no longer matches requestSeq of 2, so it is dropped.
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 804;
                msg.arg1 = seq;
                Object obj = null;
                try {
                    // max_id is read when the thread runs, not when getAllMedals was called.
                    obj = new Api.Auction().getAppAuctionCategory(max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Turns a fetch reply into list rows. Stale replies break out early, so they also skip
     * onRefreshComplete; the newer reply completes the refresh instead.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 804:
                    if (msg.arg1 != requestSeq) {
                        // A newer request has been made; this reply is out of date.
                        break;
                    }
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            auctionHome = gson.fromJson(msg.obj.toString(), AuctionHome.class);
                            // The carousel is fed only from a first-page reply, so loading more
                            // pages leaves the ads unchanged.
                            if(max_id == 0){
                                fc_ads.carrouselData(auctionHome.getCarousel());
                            }
                            list_data.addAll(auctionHome.getData());
                            // Takes the cursor from the last element. For example, a page whose
                            // items end at auction_id 57 makes the next pull-up request after 57.
                            if (auctionHome.getData().size() > 0) {
                                max_id = auctionHome.getData().get(auctionHome.getData().size() - 1).getAuction_id();
                            } else {
                                // An empty reply with max_id still 0 is an empty first page and
                                // shows nothing; an empty reply on a later page shows a long
                                // toast.
                                if (max_id != 0) {
                                    ToastUtils.showLongToast("到底了");
                                }
                            }
                            adapterAuctionHome.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showLongToast("加载失败");
                        }
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.listview);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        Bundle bundle = getArguments();
        // With a "height" argument, the list height is the window height minus that value; for
        // example 1920 − 300 gives 1620 pixels.
        if (bundle != null && bundle.containsKey("height")) {
            int height = bundle.getInt("height");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UnitSociax.getWindowHeight(getContext()) - height);
            pull_refresh_list.setLayoutParams(lp);
        }
        listview = pull_refresh_list.getRefreshableView();
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_auction_header, null);
        tv_be_being = (TextView) headerView.findViewById(R.id.tv_be_being);
        tv_advance = (TextView) headerView.findViewById(R.id.tv_advance);
        tv_my_be_being = (TextView) headerView.findViewById(R.id.tv_my_be_being);
        rl_be_being = (RelativeLayout) headerView.findViewById(R.id.rl_be_being);
        rl_advance = (RelativeLayout) headerView.findViewById(R.id.rl_advance);
        listrl.add(rl_be_being);
        listrl.add(rl_advance);
        rad_btn_be_being = (RadioButton) headerView.findViewById(R.id.rad_btn_be_being);
        tad_btn_advance = (RadioButton) headerView.findViewById(R.id.tad_btn_advance);
        // Added before setAdapter, so the header is in place when the adapter is set.
        listview.addHeaderView(headerView);
        adapterAuctionHome = new AdapterAuctionHome(getContext(), list_data);
        listview.setAdapter(adapterAuctionHome);
        initAds();
    }

    @Override
    public void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor and list are reset before fetching, so the reply takes the first-page
                // branch and the carousel is reloaded.
                max_id = 0;
                list_data.clear();
                adapterAuctionHome.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps max_id, so the reply is appended after the existing rows.
                getAllMedals();
            }
        });

        rad_btn_be_being.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as pull-down, except notifyDataSetChanged is not called here; the
                // adapter is refreshed once the reply is handled.
                max_id = 0;
                list_data.clear();
                getAllMedals();
                changUIForMyOrder(rl_be_being);
            }
        });

        tad_btn_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                max_id = 0;
                list_data.clear();
                getAllMedals();
                changUIForMyOrder(rl_advance);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are treated as non-data rows, so position 2 maps to list_data
                // index 0.
                if (position > 1) {
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", list_data.get(position - 2).getAuction_id());
                    startActivityForResult(intent, 0);
                }
            }
        });

        tv_be_being.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityAuctionGood.class);
                // Both header links open the same screen and differ only in the "type" extra: 1
                // here, 0 for tv_advance.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        tv_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityAuctionGood.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        tv_my_be_being.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login screen opens with request code 1 in place of
                // the personal auction screen.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityMyAuction.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first page fetch while max_id is still 0, and asks the carousel view to set
        // up its ads.
        getAllMedals();
        fc_ads.initAds();
    }

    /**
     * Compares by reference against the two stored rows. The matching row gets the red bottom
     * border; every other row has its background cleared, so at most one row is highlighted.
     */
    private void changUIForMyOrder(RelativeLayout rL) {
        for (int i = 0; i < listrl.size(); i++) {
            if (listrl.get(i) == rL) {
                rL.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_red));
            } else {
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }

    private void initAds() {
        fc_ads = (FunctionAdvertiseAuction) headerView.findViewById(R.id.fc_ads);
        int screenWidth = com.quareto.sociax.thinksnsbase.utils.UnitSociax.getWindowWidth(getContext());
        int width = screenWidth;
        // Keeps the carousel at a 16:9 ratio of the screen width. For example, 1080 × 0.5625 =
        // 607.5, which the cast truncates to 607 pixels.
        double a = 0.5625;
        int height = (int) (width * a);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                width,
                height);
        fc_ads.setLayoutParams(lp);
    }

    @Override
    public void onStop() {
        // Stops the carousel while the fragment is not visible; onResume restarts it.
        fc_ads.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onResume() {
        // 开启轮播广告
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }
}
