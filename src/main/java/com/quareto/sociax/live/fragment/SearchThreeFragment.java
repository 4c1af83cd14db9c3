/*
 * Shows search results for the static search word as a two-column staggered grid. Pages come from
 * Api.Auction().searchGoods on a background thread, and the raw response is posted to TaskHandler.
 * initData builds the adapter and loads page 0. Pull-to-refresh, load-more, the sort tabs and a
 * ShangeJiaEvent from EventBus each reset or advance the shared page, newlist and sort fields,
 * then call getAllData again. Each request thread tags its Message with a what code; TaskHandler
 * switches on that code to parse the JSON, update the list or show a toast, and dismiss the wait
 * dialog.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.NewShopData;
import com.quareto.sociax.live.adapter.SearchThreeAdapter;
import com.quareto.sociax.live.adapter.SearchThreeNewAdapter;
import com.quareto.sociax.live.model.SearchThreeDto;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchThreeFragment extends BaseFragment {

    private static SearchThreeFragment fragment;
    private PullToRefreshScrollView pull_refresh_list;
    private TextView redu_tv;
    private TextView jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    private RecyclerView recycler_list;
    private SearchThreeAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    private int cid;
    private TextView moren_tv;
    private int tid;
    private SearchThreeNewAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Returns the static instance when it is set and otherwise a new fragment; the new fragment is
     * not stored in the static field.
     */
    public static SearchThreeFragment getInstance() {
        if (fragment == null) {
            return new SearchThreeFragment();
        }
        return fragment;
    }
    /**
     * Static, so every instance shares it. getAllData reads it on the worker thread when the
     * request runs, so a later getInstance(String) call changes what the next request searches
     * for, even on a fragment already on screen.
     */
    private static String word ="";
    /**
     * Stores w before creating or returning the fragment, so the word is in place before initData
     * starts the first search.
     */
    public static SearchThreeFragment getInstance(String w) {
        SearchThreeFragment.word = w;
        if (fragment == null) {
            return new SearchThreeFragment();
        }
        return fragment;
    }
    private static int types =0;
    public static SearchThreeFragment getInstance(int type) {
        SearchThreeFragment.types =type;
        if (fragment == null) {
            return new SearchThreeFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_search_one_new;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            // 注销
        }

    }
    /**
     * Holds the direction of the next jiage_rl tap: false sends sort 2 with the up arrow, true
     * sends sort 3 with the down arrow.
     */
    private boolean jiage;
    /**
     * Sort code passed to searchGoods: 0 from moren_tv, 1 from redu_tv, 2 or 3 from jiage_rl; it
     * starts at 0.
     */
    private int sort;

    /**
     * Zero-based page index sent to searchGoods; every full reload resets it to 0 and load-more
     * increments it.
     */
    private int page=0;

    private List<ListMeDto.DataBean> manageListDtos =new ArrayList<>();

    /**
     * Items shown so far. Reloads replace it with a new empty list, so TaskHandler's emptiness
     * test treats the next response as a first page and hands this list to the adapter through
     * setNewData.
     */
    private List<NewShopData.ListBean> newlist = new ArrayList<>();

    /*初始化adapter*/
    private void initAdapter() {
        // The adapter starts with the initial newlist. Because reloads assign a new list object,
        // TaskHandler must call setNewData to give the adapter the current one.
        mAdapter = new SearchThreeNewAdapter(newlist, getContext());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//多种默认动画
        //瀑布流
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(layoutManager);
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
            }
        });
        recycler_list.setAdapter(mAdapter);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler may reset the list and
     * start a request directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)){
            return;
        }
        // Restarts from page 0 with a new empty list and reloads with the current sort.
        sortList(sort);
    }
    @Override
    public void initView() {
        // EventBus throws when one subscriber registers twice, so the check keeps repeated
        // initView calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册
        }
        moren_tv = (TextView) contentView.findViewById(R.id.moren_tv);
        redu_tv = (TextView) contentView.findViewById(R.id.redu_tv);
        jiage_tv = (TextView) contentView.findViewById(R.id.jiage_tv);
        jiage_iv = (ImageView) contentView.findViewById(R.id.jiage_iv);
        jiage_rl = (RelativeLayout) contentView.findViewById(R.id.jiage_rl);
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the refresh animation after a fixed 1000 ms, no matter
                // when the response arrives. Resetting page and newlist makes the response replace
                // the grid instead of extending it.
                refreshLayout.finishRefresh(1000);
                page = 0;
                newlist = new ArrayList<>();
                getAllData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request. If the response fails to parse, TaskHandler
                // steps page back, so the next load-more asks for the same page. TaskHandler's
                // 1002 case closes the load-more indicator.
                page++;
                getAllData();

            }
        });
        initListenner();
    }

    /**
     * Shared reset for a new sort order: it stores i, returns to page 0 and drops the current
     * items before fetching. Example: sortList(1) runs searchGoods(0, word, 1), and the response
     * fills an empty newlist from scratch.
     */
    private void sortList(int i) {
         sort = i;
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Wires the three sort tabs. Each tap paints the tapped label in the highlight colour and the
     * others in the normal colour, shows jiage_iv only for the jiage tab, then reloads through
     * sortList.
     */
    private void initListenner() {
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#CE0000"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(0);

            }
        });
        redu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(1);
            }
        });
        jiage_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_iv.setVisibility(View.VISIBLE);

                // Trace from jiage false: the first tap shows the up arrow and sends sort 2, then
                // the flag becomes true. The second tap shows the down arrow, sends sort 3 and
                // sets the flag back to false. The flag flips after sortList, so it always holds
                // the direction of the next tap.
                if (jiage) {
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sortList(3);
                } else {
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sortList(2);
                }
                if (jiage) {
                    jiage = false;
                } else {
                    jiage = true;
                }
            }
        });

    }

    /**
     * Shows the wait dialog, calls xiajiaSaleStatus with auctionId on a worker thread and posts
     * the result as what 821, which TaskHandler handles together with 817.
     */
    public void changeSaleStatus(final int auctionId, int saleStatusCode) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(
                            auctionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same worker-thread pattern with getMemberOrderDetail, tagged what 100; the handler parses
     * that response but does not display it.
     */
    public void getAuctionDetails(final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getMemberOrderDetail(
                             auctionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog is created before the first getAllData so that call can show it, and
        // initAdapter runs before the request because the 1002 case uses mAdapter.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        initAdapter();
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * The worker thread reads page, word and sort when it runs, not when getAllData is called. The
     * result returns through mHandler, where case 1002 adds it to the grid.
     */
    public void getAllData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().searchGoods(
                            page, word,sort);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is posted even when the call throws; obj then stays null, toString
                // in the handler throws, and the catch there rolls page back.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 求助竞拍
     * @param categoryId
     * @param auctionId
     */
    public void contribToOther(final int categoryId, final int auctionId) {
        // Sends auctionId, categoryId and the tid field, in that order, and posts the result
        // tagged what 1001.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().contribToOther(
                            auctionId, categoryId,tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 服务器请求获取数据用到
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {

                case 1002:
                   try {
                       // Closes the load-more indicator before parsing, so it stops even when
                       // parsing fails.
                       refreshLayout.finishLoadMore();
                        final SearchThreeDto dto = JSON.parseObject(msg.obj.toString(), SearchThreeDto.class);
                        listBean = dto.getData();
                       // An empty page: if nothing is shown yet, setNewData with the empty list
                       // clears the grid. In every case a toast reports that there is no more, and
                       // the items already shown stay.
                       if (ObjectUtils.isEmpty(listBean)){
                           if (ObjectUtils.isEmpty(newlist)) {
                               mAdapter.setNewData(newlist);
                           }
                           com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                           return;
                       }
                       listBean.size();
                           // After a reload newlist is empty, so a first page of items goes in
                           // through setNewData, which also hands the adapter the new list object.
                           // Later pages find newlist non-empty and are appended through addData.
                           if (ObjectUtils.isEmpty(newlist)) {
                               newlist.addAll(listBean);
                               mAdapter.setNewData(newlist);
                           } else {
                               newlist.addAll(listBean);
                               mAdapter.addData(listBean);
                           }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Undoes the load-more increment so the failed page is requested again
                        // next time; page 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                    }
                    break;
                case 819:
                    // Page 0 replaces manageListDtos and later pages append to it;
                    // auctionListAdapter is notified only on the append path.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            final ListMeDto listMeDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> datas = listMeDto.getData();
                            if (ObjectUtils.isNotEmpty(datas)) {
                                if (page == 0) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(datas);
                                } else {
                                    manageListDtos.addAll(datas);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        return;
                    }
                    break;

                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        final DayAuctionDetailsDto dto = JSON.parseObject(msg.obj.toString(),
                                DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {
                            ObjectUtils.isEmpty(dto.getData());
                        }
                    }
                    break;
                // 817 and 821 share handling: status 0 shows the server msg, resets page and calls
                // getAllMedals; any other status only shows msg. A response without status or msg
                // throws JSONException, which is only logged.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Dismisses the dialog again. On status 0 it shows a fixed success text instead of
                // the server msg, then calls getAllMedals.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                json.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Last page returned by searchGoods, kept as a field between handler calls; newlist holds the
     * accumulated items.
     */
    private List<NewShopData.ListBean> listBean;

    private void renderRecyclerView(List<NewShopData.ListBean> newlist) {
        // Builds SearchThreeAdapter over the given list on a two-column grid whose
        // canScrollVertically returns false, so the grid itself does not scroll.
        auctionListAdapter = new SearchThreeAdapter(getContext(), newlist);
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_list.setAdapter(auctionListAdapter);
    }

    /**
     * Built with the fragment through Handler's no-argument constructor, so it binds to the Looper
     * of the thread that constructs the fragment; each request thread posts its result here.
     */
    private TaskHandler mHandler = new TaskHandler();

    public void getAllMedals() {

    }
}
