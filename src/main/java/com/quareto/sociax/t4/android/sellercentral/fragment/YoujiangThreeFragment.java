/*
 * Shows a paged list of records fetched with getLogList(page, "2") inside a SmartRefreshLayout,
 * and also offers server actions: delete, status change, order detail, member listings and point
 * contribution. Each action shows smallDialog, runs its Api call on a new Thread and posts a
 * Message to mHandler, with a `what` code naming the action. TaskHandler then dismisses the dialog
 * on the main thread and branches on that code. page and newlist are shared paging state.
 * Pull-to-refresh, a ShangeJiaEvent, initData and every successful write reset them to 1 and an
 * empty list before calling getAllData, while load-more only increments page.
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

public class YoujiangThreeFragment extends BaseFragment {
    private RecyclerView recycler_list;//拍卖列表
    /**
     * 1-based page number shared by getAllData and getAllMedals. Load-more increments it, and the
     * 1002 branch rolls it back when a later page comes back empty or fails.
     */
    private int page = 1;            //分页  页码
    private YoujiangAdapter auctionListAdapter;
    /**
     * Holds only the most recent batch from getLogList; the accumulated rows live in newlist.
     */
    private List<LogListDto.DataBean> listBean;
    private SmartRefreshLayout refreshLayout;
    private PullToRefreshScrollView pull_refresh_list;
    /**
     * Filled only by the 819 branch.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    /**
     * Nothing shown assigns this field, so each getInstance overload returns a new instance.
     */
    private static YoujiangThreeFragment fragment;
    /**
     * Static, so the value set by getInstance(String) is shared by every instance of this class.
     */
    private static String word = "";
    private static int types;
    /**
     * Built in initData. Every request checks isNotEmpty first, so a call made before initData
     * runs simply shows no dialog.
     */
    private SmallDialog smallDialog; //弹出框



    private List<AllOptionsModel> allOptionsModelList;
    private int tid;
    private int auction_id;
    private boolean jiage;
    private int sort;
    private TextView moren_tv;
    private TextView redu_tv;
    private TextView jiage_tv;
    private RelativeLayout jiage_rl;
    private ImageView jiage_iv;
    private int cid;






    public static YoujiangThreeFragment getInstance() {
        if (fragment == null) {
            return new YoujiangThreeFragment();
        }
        return fragment;
    }

    /**
     * Stores word before creating the instance, so callers pass the value through the class rather
     * than through fragment arguments.
     */
    public static YoujiangThreeFragment getInstance(String word) {
        YoujiangThreeFragment.word = word;
        if (fragment == null) {
            return new YoujiangThreeFragment();
        }
        return fragment;
    }

    public static YoujiangThreeFragment getInstance(int types) {
        YoujiangThreeFragment.types = types;
        if (fragment == null) {
            return new YoujiangThreeFragment();
        }
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so the fragment stops getting
        // ShangeJiaEvent after it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event){
        // Runs on the main thread because of ThreadMode.MAIN. It resets the paging state so the
        // 1002 branch treats the reply as a fresh first page and builds a new adapter.
        if (ObjectUtils.isEmpty(event)){
            return;
        }
        page =1;
        newlist = new ArrayList<>();
        getAllData();
    }




      @Override
    public void initView() {
        // The guard keeps a second initView call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler_list=contentView.findViewById(R.id.recycler_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes after a fixed 1000 ms delay, whether or not the
                // request has finished.
                refreshLayout.finishRefresh(1000);
                page = 1;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only the page advances and newlist is kept, so the 1002 branch appends the new
                // batch. For example, at page 2 a pull asks for page 3.
                page++;
                getAllData();
            }
        });
        initListenner();
    }
    private void initListenner() {

    }
    /*删除拍品*/
    public void delAuctionCategory(final int auction_id){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // If the Api call throws, msg.obj stays null and the 817 branch skips it. The message is
        // still sent, so the handler always dismisses the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 817;
                try {
                    Object o = new Api.Auction().getDelAuction(auction_id);
                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /*改变状态*/
    public void changeSaleStatus(final int id,final int status){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 821;
                try {
                    // Only id goes to the server. The reply is handled under code 821, which
                    // reloads the list on success.
                    Object o = new Api.Auction().xiajiaSaleStatus(id);

                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }



    /*拍卖订单详情getMemberOrderDetail*/
    public void getAuctionDetails(final int id){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 100;
                try {
                    // The reply is handled under code 100, which parses it into
                    // DayAuctionDetailsDto.
                    Object o = new Api.Auction().getMemberOrderDetail(id);
                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**查询会员上架拍品*/
    public void getAllMedals(){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 819;
                try {
                    // Reuses the same page counter as the record list, so a load-more also changes
                    // which page this call requests.
                    Object o = new Api.Auction().getListMe( page,2);
                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(),getString(R.string.please_wait));
        // Keeps the wait dialog open until the handler dismisses it, so a tap outside cannot hide
        // it while a request is in flight.
        smallDialog.setCanceledOnTouchOutside(false);
        page =1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**获取记录列表*/
    public void getAllData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 1002;
                try {
                    // The reply is handled under code 1002. An exception leaves msg.obj null,
                    // which that branch treats as a failure.
                    Object o = new Api.Auction().getLogList( page,"2");
                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**贡献积分*/
    public void contribToOther(final int category_id,final int auctionId){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg= new Message();
                msg.what = 1001;
                try {
                    // Sends the tid field together with the two arguments. Note that the argument
                    // order differs from this method's own parameter order.
                    Object o = new Api.Auction().contribToOther(auctionId,category_id,tid);
                    msg.obj = o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void showDialog(){
        ((YoujiangRenwuActivity)activity).showTwo();

    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it binds to
     * the Looper of the thread that constructs the fragment. Messages from the worker threads are
     * therefore handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    // 处理后台线程请求的结果
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing here, before the switch, closes the dialog for every result code,
            // including failed calls whose msg.obj is null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {   // 获取消息
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj) ){
                        // The parsed detail is checked but not used further in this branch.
                        DayAuctionDetailsDto memberOrderDetailDto = JSON.parseObject(msg.obj.toString(),DayAuctionDetailsDto.class);
                       if (ObjectUtils.isNotEmpty(memberOrderDetailDto)){
                            if (ObjectUtils.isEmpty(memberOrderDetailDto.getData()) ){

                            }

                       }

                    }

                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            // A status of 0 means success. In that case a fixed text is shown
                            // instead of the server msg, and the shown list reloads from page 1.
                            if (status == 0) {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            }else {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                case 817:
                    // Unlike 1001, a successful delete shows the server's own msg text, then
                    // reloads from page 1.
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            }else {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                case 819:   // 上架
                    // An empty reply shows "no more". On page 1 the data replaces manageListDtos.
                    // On later pages it is appended and auctionListAdapter is told to redraw. For
                    // example, page 1 with 5 rows gives 5 rows, and page 2 with 5 more gives 10.
                    if (ObjectUtils.isNotEmpty(msg.obj) ){

                        try {
                            ListMeDto meDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> data = meDto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                } else {
                                    manageListDtos.addAll(data);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 821:
                    // Same pattern as 817: both outcomes show the server msg, and only status 0
                    // reloads the list from page 1.
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            }else {
                                String msg1 = obj.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002: // 记录列表
                    try {
                        // The load-more footer is closed before parsing, so it also stops when
                        // parsing throws below.
                        refreshLayout.finishLoadMore();
                        // A null msg.obj makes toString throw a NullPointerException here. The
                        // catch below treats that like any other failure.
                        LogListDto zixunListDtoBeans = JSON.parseObject(msg.obj.toString(), LogListDto.class);
                        listBean = zixunListDtoBeans.getData();
                        if (ObjectUtils.isEmpty(listBean)) {
                            // An empty later page undoes the load-more increment, so the next pull
                            // asks for the same page again. For example, page 3 comes back empty,
                            // page drops to 2, and the next pull requests 3 again. An empty first
                            // page still renders, which shows an empty list.
                            if (page > 1) {
                                page--;
                            } else {
                                renderRecyclerView(newlist);
                            }
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        int size = listBean.size();
                        // An empty newlist marks the first batch after a reset, so a new adapter
                        // is built. Otherwise the batch is appended to newlist and handed to the
                        // existing adapter.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(listBean);
                            renderRecyclerView(newlist);
                        } else {
                            newlist.addAll(listBean);
                            auctionListAdapter.addData(listBean);
                        }
                    } catch (Exception e) {
                        // Rolls back the failed page so a retry requests it again. Page 1 is never
                        // decremented, so page stays at or above 1.
                        if (page > 1) {
                            page--;
                        }
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    @Override
    public int getMianLayout() {
        return R.layout.fragment_youjiang;
    }
    private void renderRecyclerView(List<LogListDto.DataBean> newlist) {
        // Builds a new adapter each time, which replaces any previous one. This runs only for the
        // first batch after a reset or for an empty first page.
        auctionListAdapter = new YoujiangAdapter(newlist,getContext());
        // 1: 渐显动画
        auctionListAdapter.openLoadAnimation(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
    }

    /**
     * Accumulates every loaded row across pages. The refresh paths replace it with a new empty
     * list to start over.
     */
    private List<LogListDto.DataBean> newlist = new ArrayList<>();
}
