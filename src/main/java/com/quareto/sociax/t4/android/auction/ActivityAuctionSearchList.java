/*
 * Shows a two-column, paged list of auction search results that reloads when the user changes sort
 * order, edits or clears the search text, or pulls the list. getAllMedals runs the network call on
 * a background thread and hands the JSON back through TaskHandler. pg, order, search and
 * list_auction are shared between the listeners and the handler. Every reload must reset pg to 1
 * and clear list_auction before calling getAllMedals, while pull-up calls it alone so the next
 * page is appended. latestRequest tags each request so that only the newest response is applied.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.quareto.sociax.t4.adapter.AdapterWeeklyAuctionSearch;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionSearch;

import java.util.ArrayList;
import java.util.List;

public class ActivityAuctionSearchList extends QuaretoAbscractActivity {

    private ImageView image_back;
    private RadioButton rad_btn_price;
    private LinearLayout li_sort;
    private TextView tv_sort_001,tv_sort_002,tv_sort_003,tv_sort_004;
    /**
     * True while the sort panel li_sort is shown; toggled by the sort button and reset when a sort
     * option is picked.
     */
    private boolean unfold=false;
    /**
     * Sort codes passed unchanged as the order argument of searchAuction; order starts at DEFAULT
     * (0).
     */
    private int DEFAULT=0,HEAT=1,ASC=2,DESC=3,order=DEFAULT;
    private RecyclerView shop_home_recyclervew;
    private  AdapterWeeklyAuctionSearch adapterWeeklyAuctionSearch;
    /**
     * One-based page to request next; it advances only after a page with data arrives.
     */
    private int pg=1;
    private PullToRefreshScrollView pull_scrollview;
    private RelativeLayout rl_home_seek,rl_top_001;
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    /**
     * Counter of issued requests; the handler drops any 824 reply whose arg1 is not this value.
     */
    private int latestRequest=0;
    private AuctionSearch auctionSearch;
    private List<AuctionSearch.DataBean> list_auction = new ArrayList<>();
    private String search="";
    private TextView tv_top_screen_001;
    private boolean judge=true;//防抖，避免连续点击
    /**
     * Starts one search request for the current pg, order and search. When pg is 1 the list has
     * just been cleared, so the adapter is notified first and old items vanish at once. Any dialog
     * still open is dismissed before a new one is shown. requestId is captured here because the
     * background thread reports it back, and a later call raises latestRequest. For example, if
     * pull-down sends request 1 and a sort tap then sends request 2, reply 1 arrives with arg1 1
     * and is ignored.
     */
    public void getAllMedals() {
        if (pg==1) adapterWeeklyAuctionSearch.notifyDataSetChanged();
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.dismiss();
        }
        final int requestId=++latestRequest;
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 824;
                msg.arg1 = requestId;
                try {
                    // If the call throws, msg.obj stays null but the message is still sent, so the
                    // dialog is closed and judge is reset.
                    msg.obj = new Api.Auction().searchAuction( pg,order,search,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stale replies return before the dialog is dismissed, so the dialog of the newer
            // request stays up.
            if (msg.what==824 && msg.arg1!=latestRequest) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 824:
                    if (msg.obj != null) {
                        // A reply of 20 characters or fewer is treated as carrying no items; on a
                        // later page this shows the end-of-list toast, and pg is not advanced.
                        if (msg.obj.toString().length()>20){
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            auctionSearch = gson.fromJson(msg.obj.toString(), AuctionSearch.class);
                            list_auction.addAll(auctionSearch.getData());
                            // Every page notifies the adapter of the new items.
                            shop_home_recyclervew.getAdapter().notifyDataSetChanged();
                            pg++;
                        }else{
                            if (pg>1){
                                ToastUtils.showLongToast("到底了");
                            }

                        }
                    }
                    // Re-enables the clear-search tap, which is blocked until a reply is handled.
                    judge=true;
                    pull_scrollview.onRefreshComplete();
                    break;

            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the activity without a title bar; the layout comes from getLayoutId.
        super.onCreateNoTitle(savedInstanceState);
        if (getIntent().hasExtra("search")){
            search=getIntent().getStringExtra("search");
        }
        initview();
        initListener();
        // condition() shows the right header for the incoming search text and loads the first
        // page.
        condition();

    }
    private void initview() {
        image_back=(ImageView)findViewById(R.id.image_back);
        rad_btn_price=(RadioButton)findViewById(R.id.rad_btn_price);
        li_sort=(LinearLayout)findViewById(R.id.li_sort);
        tv_sort_001=(TextView)findViewById(R.id.tv_sort_001); tv_sort_001.getPaint().setFakeBoldText(true);
        tv_sort_002=(TextView)findViewById(R.id.tv_sort_002);
        tv_sort_003=(TextView)findViewById(R.id.tv_sort_003);
        tv_sort_004=(TextView)findViewById(R.id.tv_sort_004);
        //列表
        shop_home_recyclervew=(RecyclerView)findViewById(R.id.shop_home_recyclervew);
        // The grid does not scroll itself; the outer pull-to-refresh ScrollView scrolls it, and
        // its pull events drive paging.
        shop_home_recyclervew.setLayoutManager(new ExStaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL){
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterWeeklyAuctionSearch=new AdapterWeeklyAuctionSearch(this,list_auction);
        shop_home_recyclervew.setAdapter(adapterWeeklyAuctionSearch);
        pull_scrollview=(PullToRefreshScrollView)findViewById(R.id.pull_scrollview);

        // BOTH lets pull-down reload from page 1 and pull-up fetch the next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        rl_home_seek=(RelativeLayout)findViewById(R.id.rl_home_seek);
        rl_top_001=(RelativeLayout)findViewById(R.id.rl_top_001);
        tv_top_screen_001=(TextView)findViewById(R.id.tv_top_screen_001);
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 排序
        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unfold){
                    unfold=false;
                    li_sort.setVisibility(View.GONE);
                }else{
                    unfold=true;
                    li_sort.setVisibility(View.VISIBLE);
                }
            }
        });
        // 默认排序
        tv_sort_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort option follows the same steps: set order, update the label and bold
                // state, close the panel, then reload from page 1.
                unfold=false;
                order=DEFAULT;
                rad_btn_price.setText("默认排序");
                tv_sort_001.getPaint().setFakeBoldText(true);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg=1;
                list_auction.clear();
                getAllMedals();
            }
        });
        // 热度
        tv_sort_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold=false;
                order=HEAT;
                rad_btn_price.setText("热度");
                tv_sort_002.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg=1;
                list_auction.clear();
                getAllMedals();
            }
        });
        // 价格由低到高
        tv_sort_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold=false;
                order=ASC;
                rad_btn_price.setText("价格由低到高");
                tv_sort_003.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg=1;
                list_auction.clear();
                getAllMedals();
            }
        });
        // 价格由高到低
        tv_sort_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold=false;
                order=DESC;
                rad_btn_price.setText("价格由高到低");
                tv_sort_004.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg=1;
                list_auction.clear();
                getAllMedals();
            }
        });
        // 下拉刷新、上拉加载更多
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pg=1;
                list_auction.clear();
                getAllMedals();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // No reset here, so the reply is appended to the rows already shown and pg moves
                // on.
                getAllMedals();
            }
        });
        // 跳转搜索框
        rl_home_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent=new Intent(ActivityAuctionSearchList.this,ActivityTaskSearch.class);
                intent.putExtra("str", 3);
                // The result is matched by its resultCode 10 in onActivityResult, not by this
                // request code.
                startActivityForResult(intent,10);
            }
        });
        // 查询条件
        rl_top_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judge blocks repeat taps until the handler has processed the reply to this
                // reload.
                if (judge){
                    search="";
                    judge=false;
                    condition();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10 carries the new search text under "ed"; any other result leaves the
        // list unchanged.
        if (resultCode==10){
            search=data.getStringExtra("ed");
            condition();
        }
    }
    /**
     * Non-empty search shows the filter bar with the text and hides the search entry; empty search
     * does the reverse. Both cases then reload from page 1.
     */
    public void condition(){
        boolean flag=true;
        if (!search.isEmpty()){
            flag=false;
            rl_top_001.setVisibility(View.VISIBLE);
            tv_top_screen_001.setText(search);
        }else{
            rl_top_001.setVisibility(View.GONE);
        }
        if (flag){
            rl_home_seek.setVisibility(View.VISIBLE);
        }else{
            rl_home_seek.setVisibility(View.GONE);
        }
        pg=1;
        list_auction.clear();
        getAllMedals();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_search_list;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
