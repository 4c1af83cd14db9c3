/*
 * Shows a paged list of log entries from Api.Auction().getLogList, with pull-to-refresh and
 * load-more, and offers auction actions such as delete, sale-status change, contribution and
 * detail lookup. Every network call shows the progress dialog, runs on a new thread, and posts its
 * result to TaskHandler under its own message code, where the reply is parsed on the handler's
 * thread. The shared state is page and newlist. Resetting page to 1 and newlist to an empty list
 * before getAllData makes the next reply build a fresh adapter, while load-more bumps page and
 * appends. An EventBus ShangeJiaEvent, registered in initView and unregistered in onDestroy,
 * triggers the same reset-and-reload.
 */
package com.quareto.sociax.t4.android.sellercentral.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.sellercentral.YoujiangRenwuActivity;
import com.quareto.sociax.t4.android.sellercentral.adapter.YoujiangAdapter;
import com.quareto.sociax.t4.android.sellercentral.model.LogListDto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YoujiangTwoFragment extends BaseFragment {

    /**
     * Static, so the value written by getInstance(String) is shared by every instance of this
     * fragment, not stored per instance.
     */
    private static String word = "";
    private int tid;
    /**
     * Static like word; getInstance(int) overwrites it for all instances.
     */
    private static int types;
    private RelativeLayout  jiage_rl;
    private ImageView jiage_iv;
    private TextView moren_tv,redu_tv,jiage_tv;
    private int sort;
    private boolean jiage;
    /**
     * When non-null, every getInstance overload returns this object instead of creating a new
     * fragment.
     */
    private static YoujiangTwoFragment fragment;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    /**
     * One-based page number, read by the worker threads of getAllData and getAllMedals when they
     * run, so it must be set before those calls; the 1002 failure path steps it back.
     */
    private int page=1;
    /**
     * Rows from the 819 reply: replaced on page 1, appended on later pages.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private YoujiangAdapter auctionListAdapter;
    private RecyclerView recycler_list;
    private int auction_id;
    private int cid;
    private List<LogListDto.DataBean> listBean;
    /**
     * All log rows shown so far; an empty list tells the 1002 branch that the reply is a first
     * page and that a new adapter must be built.
     */
    private List<LogListDto.DataBean> newlist = new ArrayList<>();
    private List<AllOptionsModel> allOptionsModelList;
    private PullToRefreshScrollView pull_refresh_list;
    /**
     * Returns the stored static instance when set, otherwise a new fragment.
     */
    public static YoujiangTwoFragment getInstance(){
        if(fragment==null)
            return new YoujiangTwoFragment();
        else
            return fragment;
    }
    /**
     * Writes the shared static word before returning an instance, so the value reaches the
     * existing instance too.
     */
    public static YoujiangTwoFragment getInstance(String words){
        word =words;
        if(fragment==null)
            return new YoujiangTwoFragment();
        else
            return fragment;
    }

    /**
     * Writes the shared static types, then returns an instance the same way as the other
     * overloads.
     */
    public static YoujiangTwoFragment getInstance(int  type){
        types =type;
        if(fragment==null)
            return new YoujiangTwoFragment();
        else
            return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_youjiang;
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch, so the dialog closes for every reply, including failed
            // calls where msg.obj stayed null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            if (ObjectUtils.isEmpty(dayAuctionDetailsDto.getData())) {

                            }

                        }
                    }
                    break;
                case 819:
                    // getListMe's result is stored raw, without wrapping it in a JSONObject; a
                    // null obj means the call threw.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<ListMeDto.DataBean> dataBeanList = new ArrayList<>();
                        try {
                            ListMeDto listMeDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            dataBeanList=listMeDto.getData();
                            if (ObjectUtils.isNotEmpty(dataBeanList)) {
                                // On page 1 the list is rebuilt from scratch; on later pages the
                                // rows are appended and the adapter is told to redraw.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(dataBeanList);
                                } else {
                                    manageListDtos.addAll(dataBeanList);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }

                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            // Reply to changeSaleStatus: status 0 shows the server message, resets
                            // page to 1, and reloads both the 819 list and the log list, clearing
                            // newlist so the log reply rebuilds the adapter. A missing status key
                            // throws JSONException, which is only logged.
                            if (jsonObject1.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                                page = 1;
                                getAllMedals();
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Reply to delAuctionCategory, handled exactly like 821.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            if (jsonObject1.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                                page = 1;
                                getAllMedals();
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                ToastUtils.showLongToast(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // On status 0 a fixed success toast is shown instead of the server
                            // message, and the shown list is refetched from page 1.
                            if (jsonObject.getInt("status") == 0) {
                                String s3 = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                // A non-zero status shows the server's message and leaves the list
                                // and page untouched.
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        // Called first, so the load-more footer stops even when parsing below
                        // fails.
                        refreshLayout.finishLoadMore();
                        // When getAllData's call failed, msg.obj is null and toString throws here,
                        // which sends control to the catch block.
                        LogListDto logListDto = JSON.parseObject(msg.obj.toString(), LogListDto.class);
                        listBean = logListDto.getData();

                        if (ObjectUtils.isEmpty(listBean)) {

                            // An empty reply while nothing is shown yet asks the host activity to
                            // show its alternate view; the no-more toast appears in both cases.
                            if (ObjectUtils.isEmpty(newlist)) {
                                showDialog();
                            }
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        } else {
                            int size = listBean.size();
                            // First page: newlist is empty after a reset, so rows go into it and a
                            // new adapter is created. For example, 10 rows give a 10-row list and
                            // a fresh adapter.
                            if (ObjectUtils.isEmpty(newlist)) {
                                newlist.addAll(listBean);
                                renderRecyclerView(newlist);
                            } else {
                                newlist.addAll(listBean);
                                auctionListAdapter.addData(listBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rolls a failed load-more back. If page 3 was requested and the call
                        // threw, page returns to 2, so the next pull asks for page 3 again. On
                        // page 1 no rollback happens.
                        if (msg.obj == null && page > 1) {
                            page--;
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Created with the fragment, so every worker thread below posts to the same handler.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because unregistering an object that is not registered is not needed; this
        // pairs with the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Delivered on the main thread; a non-empty event clears the list and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)){
            return;
        }
        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so repeated initView calls
        // must check first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        recycler_list=contentView.findViewById(R.id.recycler_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after a fixed delay of 1000 ms, whatever the reply is; the
                // reset below makes the reply rebuild the list.
                refreshlayout.finishRefresh(1000);
                page = 1;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before fetching; the 1002 catch block undoes it if the call fails.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    /**
     * Records the sort choice, then restarts paging from page 1 with an empty list.
     */
    private void sortList(int typeSort) {
        sort = typeSort;
        page=1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Posts code 817 to the handler; on any exception msg.obj stays null, but the message is still
     * sent so the dialog is dismissed.
     */
    public void delAuctionCategory(final int auction){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    JSONObject object = new JSONObject(new Api.Auction().getDelAuction(auction));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 821; only id is sent to xiajiaSaleStatus.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    JSONObject object = new JSONObject(new Api.Auction().xiajiaSaleStatus(id));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 100 with the member order detail wrapped in a JSONObject.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    JSONObject object = new JSONObject(new Api.Auction().getMemberOrderDetail(id));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 819 using the current page, read when the thread runs.
     */
    public void getAllMedals(){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getListMe(page, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Created here so the show guards in the fetch methods pass; touches outside do not cancel
        // it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page=1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Fetches the current page of the log list and posts code 1002. Callers set page and newlist
     * first, because the handler uses them to choose between rebuilding and appending.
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
                    JSONObject object = new JSONObject(new Api.Auction().getLogList(page,"1"));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 1001; the API call also receives the fragment's tid field along with the two
     * arguments.
     */
    public void contribToOther(final int category_id,final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    JSONObject object = new JSONObject(new Api.Auction().contribToOther(auctionId,category_id,tid));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {

    }
    /**
     * Casts the inherited activity field to YoujiangRenwuActivity, so hosting this fragment in any
     * other activity throws ClassCastException here.
     */
    public void showDialog(){
        ((YoujiangRenwuActivity) activity).showTwo();

    }
    /**
     * Builds a new adapter over the given list with a vertical LinearLayoutManager; it is called
     * for each first page, so each refresh replaces the previous adapter.
     */
    private void renderRecyclerView(List<LogListDto.DataBean> newlist) {
            auctionListAdapter = new YoujiangAdapter(newlist,getContext());
            auctionListAdapter.openLoadAnimation(1);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler_list.setLayoutManager(manager);
            recycler_list.setAdapter(auctionListAdapter);

    }

}
