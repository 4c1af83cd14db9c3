/*
 * Shows goods for the vote id from the launching intent in a two-column staggered grid inside a
 * pull-to-refresh scroll view, loaded page by page. getAllMedals fetches a page for vid and max_id
 * on a background thread and posts the result as message 612. TaskHandler parses that result on
 * the handler's thread, turns each item into a string map and appends it to list_StaggeredAdapter.
 * Pulling down resets max_id to 0 and clears the list before fetching. Pulling up sets max_id from
 * the last row and fetches again, so rows accumulate across pages.
 */
package com.quareto.sociax.t4.android.vote;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.VoteUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityVoteShop extends QuaretoAbscractActivity {
    
    private int vid;

    private RecyclerView recyler_view;
    private StaggeredAdapter staggeredAdapter;
    private PullToRefreshScrollView scrollview;
    /**
     * Paging cursor sent with each request, where 0 means the first page; only the refresh
     * listeners change it.
     */
    private int max_id = 0;

    /**
     * Rows shown by the grid, one map per item with string values under fixed keys. Every adapter
     * built in this class shares this list, and only a pull-down clears it.
     */
    private List<HashMap<String, String>> list_StaggeredAdapter = new ArrayList<HashMap<String, String>>();


    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,this);
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**************************
     * 获得列表
     **************************/
    public void getAllMedals() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 612;
                try {
                    // If the call throws, obj stays null and the message is still sent, so the
                    // handler only ends the refresh indicator.
                    msg.obj = new Api.Event().getGoodsList(vid,max_id);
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
            switch (msg.what) {
                case 612:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<VoteUser.DataBean.GoodsBean>>() {
                            }.getType();
                            List<VoteUser.DataBean.GoodsBean> list_voteUser= (List<VoteUser.DataBean.GoodsBean>) gson.fromJson(msg.obj.toString(), type);

                            // Each row stores half of this width as "kuan", one column's width for
                            // the two-column grid; a width of 1080 gives "540".
                            int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); //获取可用的宽度就行

                            for (int i = 0; i <list_voteUser.size() ; i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("zuoping",list_voteUser.get(i).getTitle());
                                map.put("jiage",list_voteUser.get(i).getPromotion_price());
                                map.put("tupian",list_voteUser.get(i).getPic_url());
                                map.put("id",String.valueOf(list_voteUser.get(i).getGoods_id()));
                                map.put("kuan",String.valueOf((screenWidth/2)));
                                map.put("width",String.valueOf(list_voteUser.get(i).getPic_width()));
                                map.put("height",String.valueOf(list_voteUser.get(i).getPic_height()));
                                // onPullUpToRefresh later parses this value with Integer.parseInt
                                // to set max_id, so it must stay a decimal integer string.
                                map.put("member_id",String.valueOf(list_voteUser.get(i).getMember_id()));

                                // Rows are appended rather than replaced, so a pull-up page
                                // extends what is already shown.
                                list_StaggeredAdapter.add(map);
                            }

                            // A new adapter over the same shared list replaces the old one, so the
                            // grid redraws with all accumulated rows.
                            staggeredAdapter =  new StaggeredAdapter(ActivityVoteShop.this,list_StaggeredAdapter,-1);
                            recyler_view.setAdapter(staggeredAdapter);



                        } catch (Exception e) {
                            // A failure partway through the loop keeps the rows already appended
                            // and shows a short failure toast.
                            e.printStackTrace();
                            Toast.makeText(ActivityVoteShop.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for every 612 message, including null results and parse failures, so
                    // the pull indicator always stops.
                    scrollview.onRefreshComplete();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        vid = getIntent().getIntExtra("vid",0);


        initview();
        initListener();

        getAllMedals();


    }

    private void initview() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // BOTH enables pulling down and pulling up, which fire the two callbacks set in
        // initListener.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        //1.设置recyclerView 的展示模式为瀑布流（第一个参数为多少列，第二个参数是方向）
        recyler_view = (RecyclerView) findViewById(R.id.recyler_view);
        //不可滑动
        recyler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            // Turning off vertical scrolling on the grid leaves scrolling and the pull gestures to
            // the outer scroll view.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // An empty adapter is set at once so the grid has one before the first page arrives;
        // handleMessage replaces it later.
        staggeredAdapter =  new StaggeredAdapter(this, list_StaggeredAdapter,-1);

        //3.设置recyclerView的适配器
        recyler_view.setAdapter(staggeredAdapter);

    }

    private void initListener() {

        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The cursor and list are reset before fetching so the first page loads fresh.
                // notifyDataSetChanged empties the grid at once instead of waiting for the
                // response.
                max_id = 0;
                list_StaggeredAdapter.clear();
                staggeredAdapter.notifyDataSetChanged();
                getAllMedals();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With an empty list max_id keeps its value, which is 0 whenever the list was
                // never filled or was just cleared by a pull-down.
                if (!list_StaggeredAdapter.isEmpty()) {
                    max_id = Integer.parseInt(list_StaggeredAdapter.get(list_StaggeredAdapter.size()-1).get("member_id"));
                }
                getAllMedals();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_shop;
    }
}
