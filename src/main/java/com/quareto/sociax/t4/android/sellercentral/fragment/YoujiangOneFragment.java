/*
 * Shows a paged list of log entries, fetched with Api.Auction().getLogList, in a RecyclerView
 * inside a SmartRefreshLayout, and offers further server actions on auctions and orders. Every
 * request runs on a new background thread and stores the raw response in a Message whose what code
 * names the request; TaskHandler receives it on the thread that created the fragment, hides the
 * wait dialog and branches on that code. The page counter and newlist are shared by all paths. A
 * reload sets page to 1 and empties newlist before calling getAllData, while load-more only
 * increments page so the next response is appended.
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

public class YoujiangOneFragment extends BaseFragment {

    /**
     * Holds the data list of the most recent log response, whether or not it was empty.
     */
    private List<LogListDto.DataBean> listBean;
    /**
     * 1-based page number that the next getAllData request sends. Background threads read it when
     * they run, not when they are started.
     */
    private int page = 1;
    private int cid;
    private TextView moren_tv, jiage_tv;
    private RelativeLayout jiage_rl;
    private ImageView jiage_iv;
    private boolean jiage;
    private PullToRefreshScrollView pull_refresh_list;

    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Static fields, so a value set through one getInstance overload is shared by every instance
     * of this fragment.
     */
    private static String word = "";
    private static int types;

    private RecyclerView recycler_list;
    private SmallDialog smallDialog;

    private YoujiangAdapter auctionListAdapter;
    /**
     * Rows shown so far, across all loaded pages. While the adapter exists, it displays this same
     * list object, which is why appending to it and then calling notifyDataSetChanged is enough to
     * show a new page.
     */
    private List<LogListDto.DataBean> newlist = new ArrayList<>();
    /**
     * Created with the no-argument Handler constructor, so messages are handled on the looper of
     * the thread that builds the fragment.
     */
    private TaskHandler mHandler = new TaskHandler();
    private static YoujiangOneFragment fragment;

    private SmartRefreshLayout refreshLayout;
    /**
     * Returns the static fragment if one is held, otherwise a new instance, which is not stored in
     * that field here.
     */
    public static YoujiangOneFragment getInstance() {
        if (fragment == null) {
            return new YoujiangOneFragment();
        }
        return fragment;
    }


    /**
     * Stores w in the static word field before returning an instance, so the value also applies to
     * any instance created earlier.
     */
    public static YoujiangOneFragment getInstance(String w) {
        word = w;
        if (fragment == null) {
            return new YoujiangOneFragment();
        }
        return fragment;
    }

    /**
     * Stores types_ in the static types field before returning an instance, so the value is shared
     * across instances.
     */
    public static YoujiangOneFragment getInstance(int types_) {
        types = types_;
        if (fragment == null) {
            return new YoujiangOneFragment();
        }
        return fragment;
    }

    private TextView redu_tv;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in initView. The isRegistered checks keep register and
        // unregister from running twice when the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. It reloads the shown log list from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }

        // Emptying newlist makes the response for page 1 go through the branch that builds a fresh
        // adapter.
        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }


    @Override
    public void initView() {

        // EventBus refuses to register the same subscriber twice, so registration happens only
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler_list = contentView.findViewById(R.id.recycler_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a fixed 1000 ms delay, without waiting for the
                // request.
                refreshlayout.finishRefresh(1000);
                // A pull to refresh discards the loaded rows and starts over at page 1.
                page = 1;
                newlist = new ArrayList<>();
                getAllData();


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多请求数据
                page++;
                // page is increased before the request. If a later page returns nothing usable,
                // the 1002 handler steps it back, for example from 3 to 2, so the next load-more
                // asks for page 3 again.
                getAllData();
            }
        });
        initListenner();
    }

    private int sort;

    /**
     * Stores the chosen sort value and reloads from page 1 with an empty list.
     */
    private void sortList(int sort_) {
        sort = sort_;
        page = 1;
        newlist = new ArrayList<>();
        getAllData();

    }

    private int auction_id;

    /**
     * Sends the delete request on a background thread. The result arrives as code 817, and on
     * status 0 the list is reloaded from page 1.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    msg.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Only id is sent to the server. The result arrives as code 821, and a status of 0 triggers a
     * reload from page 1.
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
                    msg.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches order details on a background thread. The response is delivered as code 100 and
     * parsed into DayAuctionDetailsDto.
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
                    msg.obj = new Api.Auction().getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests a page of the ListMe data using the same page counter as the log list, with a fixed
     * 0 as the second argument. The result is handled as code 819.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getListMe(page, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog is created here, and each request method checks that it exists before showing
        // it, so a call made before initData runs without a dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }


    /**
     * If the request throws, msg.obj stays null and the handler still receives the message, so the
     * dialog is always dismissed.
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
                    msg.obj = new Api.Auction().getLogList(page,"0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);

            }
        }).start();

    }

    private int tid;

    /**
     * Sends auctionId, category_id and the tid field in that order. Code 1001 handles the result
     * and reloads the list from page 1 on status 0.
     */
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requires the host activity to be a YoujiangRenwuActivity. Any other host makes the cast
     * throw ClassCastException.
     */
    public void showDialog() {
        ((YoujiangRenwuActivity) activity).showTwo();
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the wait dialog first, whatever its code, so no request leaves it
            // open.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1002:
                    try {
                        // Stops the load-more indicator for each log response, including failed or
                        // empty ones.
                        refreshLayout.finishLoadMore();
                        if (msg.obj == null && page > 1) {
                            page--;
                        }
                        // Parsing happens inside the try block, so any failure while reading or
                        // parsing the reply is only printed and leaves newlist unchanged.
                        LogListDto dto = JSON.parseObject(msg.obj.toString(), LogListDto.class);
                        listBean = dto.getData();
                        // An empty page leaves newlist and the adapter as they are and only shows
                        // a short toast.
                        if (ObjectUtils.isEmpty(listBean)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        int size = listBean.size();
                        // An empty newlist means a first page after a reset. The adapter is
                        // created here, and later pages are appended to newlist, which it shows.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(listBean);
                            renderRecyclerView(newlist);

                            return;
                        }
                        newlist.addAll(listBean);
                        auctionListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // The reply is expected to carry an integer status and a msg string. A
                            // status of 0 counts as success, and any other value shows the
                            // server's msg.
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {

                                String data = jsonObject1.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // The shown log list is reloaded from its first page.
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                String msg1 = jsonObject1.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            ListMeDto dto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> data = dto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                // Page 1 replaces manageListDtos with a new list. Later pages
                                // append to it and refresh auctionListAdapter.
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
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            // Uses the same status and msg shape as the 1001 reply, but on success
                            // it shows the server's msg instead of a fixed text.
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {

                                String data = jsonObject1.getString("msg");
                                ToastUtils.showLongToast(data);
                                // After a successful status change, the shown log list is
                                // reloaded from page 1.
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                String msg1 = jsonObject1.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            // On status 0 the server's msg is shown and the list reloads. On any
                            // other status the server's msg is shown and nothing reloads. A
                            // JSONException skips both.
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {

                                String data = jsonObject1.getString("msg");
                                ToastUtils.showLongToast(data);
                                // After a successful delete, the shown log list is reloaded
                                // from page 1.
                                page = 1;
                                newlist = new ArrayList<>();
                                getAllData();


                            } else {
                                String msg1 = jsonObject1.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // The order-detail reply is parsed into DayAuctionDetailsDto and its data
                        // list is read.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBean = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBean)) {
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called only for the first non-empty page after a reset. It builds a new adapter around the
     * given list and attaches a vertical LinearLayoutManager. For example, after a refresh, page 1
     * returns 10 rows and the adapter is built on newlist. Page 2 then adds 10 more, newlist holds
     * 20 rows, and only notifyDataSetChanged runs.
     */
    private void renderRecyclerView(final List<LogListDto.DataBean> listBean) {
        auctionListAdapter = new YoujiangAdapter(listBean,getContext());

        // 1: alpha-in item animation
        auctionListAdapter.openLoadAnimation(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
    }

    private void initListenner() {

    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_youjiang;
    }

}
