/*
 * Shows the user's favorited goods as a two-column staggered grid inside a pull-to-refresh scroll
 * view, loaded one page at a time. A background thread asks the shop API for page p and posts the
 * raw response to TaskHandler as message 337. The handler parses it with Gson, appends one map per
 * item to the list the adapter shares, and completes the refresh. Pull-down and onResume reset p
 * to 1, clear the list and re-enable loading, while pull-up advances p. The load flag, cleared
 * once the server reports its last page, stops further requests.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.CollectShopList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCollectShop  extends FragmentSociax {

    private PullToRefreshScrollView mPullRefreshScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_shop;
    }

    private TaskHandler mHandler = new TaskHandler();
    private RecyclerView fragment_collect_shop;
    private StaggeredAdapter staggeredAdapter;
    private List<HashMap<String, String>> list_StaggeredAdapter = new ArrayList<>();
    /**
     * One-based page number sent to the API; pull-up raises it before fetching, and the handler
     * lowers it again when a page brings nothing.
     */
    private int p =1;
    /**
     * True while more pages may exist; only a response whose current page reaches the total page
     * count sets it false.
     */
    private boolean load = true;

    @Override
    public void initIntentData() {

    }

    /**
     * 获取数据
     **/
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Must match the case in TaskHandler.handleMessage, otherwise the response is
                // dropped and the refresh indicator never stops.
                msg.what = 337;

                try {
                    if (load){
                        msg.obj = ((Quareto)getContext().getApplicationContext()).getShopApi()
                                .getMemberFavoriteList("goods",String.valueOf(p));
                    }else{
                        // With loading disabled, no request is made and obj stays null, but the
                        // message is still sent so the handler rolls p back and ends the spinner.
                        if (p > 1) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtils.showLongToast("到底了");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sent on every path, including after an exception, so onRefreshComplete always
                // runs.
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullRefreshScrollView);
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        fragment_collect_shop = (RecyclerView) findViewById(R.id.fragment_collect_shop);
        // Vertical scrolling is disabled so the outer pull-to-refresh ScrollView handles scrolling
        // and the grid lays out at its full height inside it.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fragment_collect_shop.setLayoutManager(staggeredGridLayoutManager);
        // The adapter holds this same list instance, so each change to the list is followed by a
        // notifyDataSetChanged call.
        staggeredAdapter = new StaggeredAdapter(getContext(), list_StaggeredAdapter, -1);
        fragment_collect_shop.setAdapter(staggeredAdapter);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                p = 1;
                list_StaggeredAdapter.clear();
                staggeredAdapter.notifyDataSetChanged();
                load = true;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, at p=3 after the last page, p becomes 4, no request is made, and
                // the null response sets p back to 3.
                p++;
                getAllMedals();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        p = 1;
        list_StaggeredAdapter.clear();
        staggeredAdapter.notifyDataSetChanged();
        load = true;
        getAllMedals();

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 337:
                    if (null != msg.obj) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CollectShopList collectShopList = gson.fromJson(msg.obj.toString(), CollectShopList.class);
                            // Half the screen width is stored per item as the column width, so a
                            // 1080-pixel display gives 540.
                            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                            for (int i = 0; i < collectShopList.getData().size() ; i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("zuoping", collectShopList.getData().get(i).getTitle());
                                map.put("jiage", collectShopList.getData().get(i).getPromotion_price());
                                map.put("tupian", collectShopList.getData().get(i).getSmallpic());
                                map.put("id", String.valueOf(collectShopList.getData().get(i).getItem_id()));
                                map.put("kuan", String.valueOf(width / 2));
                                map.put("width", String.valueOf(collectShopList.getData().get(i).getPic_small_width()));
                                map.put("height", String.valueOf(collectShopList.getData().get(i).getPic_small_height()));
                                list_StaggeredAdapter.add(map);
                            }

                            // For example, nowPage 5 with totalPages 5 turns loading off, and
                            // later pull-ups only show the end-of-list toast.
                            if (collectShopList.getNowPage() >= collectShopList.getTotalPages()){
                                load = false;
                            }

                            // 首页刷新全部视图，加载更多时通知新增数据
                            staggeredAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rolling the page back after a parse failure makes the next pull-up
                            // request the same page again.
                            if (p > 1) {
                                p--;
                            }
                        }


                    } else {
                        if (p > 1) {
                            p--;
                        }
                    }
                    // Runs after both success and failure so the pull indicator never stays
                    // visible.
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
            }
        }
    }


}
