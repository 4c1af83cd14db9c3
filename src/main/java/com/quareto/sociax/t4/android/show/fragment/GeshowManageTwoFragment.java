/*
 * Shows a paged, pull-to-refresh list of items fetched with getGoingItems, and lets the user take
 * an item off sale or move it to the top. Each server call runs on a new background thread, puts
 * the raw response string into a Message tagged with a numeric code, and posts it to mHandler. The
 * handler switches on that code to update the list, show toasts or start another fetch. The shared
 * page counter drives paging: refresh resets it to 0 and clears newlist, load-more increments it,
 * and a failed load rolls it back. The tapped row's position and item are kept in fields, so the
 * handler can act on that row when the off-sale or stick response arrives.
 */
package com.quareto.sociax.t4.android.show.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.show.adapter.GeShowManageTwoAdapter;
import com.quareto.sociax.t4.android.show.model.GeshowUpEvent;
import com.quareto.sociax.t4.android.show.model.GeshowXiajiaEvent;
import com.quareto.sociax.t4.android.show.model.GoingItemsDto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GeshowManageTwoFragment extends BaseFragment {
    /**
     * Nothing in this class assigns this field, so it stays null and every getInstance overload
     * takes the branch that constructs a new fragment.
     */
    private static GeshowManageTwoFragment fragment;
    private int auction_id;
    /**
     * Zero-based page index sent to getGoingItems and getListMe. It is reset to 0 on refresh and
     * in initData, incremented on load-more, and decremented when a later page fails to load.
     */
    private int page = 0;
    private TextView moren_tv, jiage_tv, redu_tv;
    private RelativeLayout jiage_rl;
    private boolean jiage;
    private ImageView jiage_iv;
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    /**
     * Filled only by the 819 response: it is replaced when page is 0 and appended to otherwise.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<ListMeDto.DataBean>();
    private List<GoingItemsDto.DataBean> list = new ArrayList<GoingItemsDto.DataBean>();
    /**
     * Accumulated rows for the adapter. Case 1002 treats it being empty as the sign that the
     * response is the first page, so refresh and initData must reset it before fetching.
     */
    private List<GoingItemsDto.DataBean> newlist = new ArrayList<GoingItemsDto.DataBean>();
    private GeShowManageTwoAdapter auctionListAdapter;
    /**
     * Static, so a value set through getInstance(int) is shared by all instances and outlives any
     * single fragment.
     */
    private static int types;

    private List<AllOptionsModel> allOptionsModelList;

    public static GeshowManageTwoFragment getInstance() {
        if (fragment == null) {
            return new GeshowManageTwoFragment();
        }
        return fragment;
    }


    private static String word = "";

    /**
     * Stores the argument in the static word field before returning, so the value is set even when
     * the existing-instance branch is taken.
     */
    public static GeshowManageTwoFragment getInstance(String  word) {
        GeshowManageTwoFragment.word = word;
        if (fragment == null) {
            return new GeshowManageTwoFragment();
        }
        return fragment;
    }

    public static GeshowManageTwoFragment getInstance(int  type) {
        types = type;
        if (fragment == null) {
            return new GeshowManageTwoFragment();
        }
        return fragment;
    }


    /**
     * Unregisters from EventBus to pair with the registration in initView. The isRegistered check
     * keeps this a no-op if initView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each posted GeshowUpEvent. It returns early on an empty event,
     * and there is no further handling after that check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(GeshowUpEvent geshowUpEvent) {
        if (ObjectUtils.isEmpty(geshowUpEvent)){
            return;
        }
    }


    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check lets initView
        // run again on the same instance without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Ends the refresh spinner after a fixed 1000 ms delay rather than when the
                    // response arrives. Case 1002 does not touch the refresh state.
                    refreshLayout.finishRefresh(1000);
                    page = 0;
                    // A fresh empty list makes case 1002 build a new adapter instead of appending
                    // to the old rows.
                    newlist = new ArrayList<GoingItemsDto.DataBean>();
                    getAllData();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page is advanced before the request. Case 1002 decrements it again if
                    // the response is null, so a failed load-more retries the same page next time.
                    page++;
                     getAllData();
                }
            });
        initListenner();
    }

    /**
     * Builds a new vertical adapter over the given list and installs it, replacing any previous
     * adapter. It is called from case 1002 only when the first page of data arrives. An empty list
     * leaves the current adapter untouched. The type argument is not read.
     */
    private void setAuctionAdapter(List<GoingItemsDto.DataBean> list, int type) {
        if (ObjectUtils.isEmpty(list)){
            return;
        }

        auctionListAdapter = new GeShowManageTwoAdapter(list, getContext());
        auctionListAdapter.openLoadAnimation(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);

        // Child-view taps on a row store the row in item and positionNow before branching, because
        // the server response for either action arrives later in mHandler, which needs to know
        // which row to move or remove.
        auctionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();

                item = auctionListAdapter.getItem(position);
                positionNow = position;

                // The xiajia_iv tap builds a confirmation dialog. Only its positive button starts
                // changeSaleStatus for the stored item, and the negative button does nothing.
                if (id == R.id.xiajia_iv) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                    builder.setMessage("是否确认下架",18);
                    builder.setTitle(null,0);
                    builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("确定下架", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 下架
                            changeSaleStatus(item.getVote_id(),item.getItem_id());
                        }
                    }).create();
                    return;
                }

                // The zhiding_iv tap sends the stick request straight away, with no confirmation.
                // Case 1004 moves the row to the top on success.
                if (id == R.id.zhiding_iv) {
                    stickItem(item.getVote_id(),item.getItem_id());
                    return;
                }

            }
        });
    }

    /**
     * Written on each child tap and read by cases 821 and 1004. If another row is tapped before a
     * response arrives, the handler acts on the newer row.
     */
    private int positionNow;
    private GoingItemsDto.DataBean item;

    public void callPhone(String mobile) {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission. Without
        // it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        try {
            startActivity(intent); //调用系统界面进行电话拨号
        } catch (SecurityException e) {
            // The same Intent is reused with its tel: data, so only the action changes for the
            // fallback.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Sends the delete request for auction_id on a worker thread and reports to mHandler under
     * code 817.
     */
    public void delAuctionCategory(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // msg.obj is assigned only after the API call returns, so a thrown exception
                // leaves it null. Each handler case checks for null before parsing.
                Message msg = new Message();
                msg.what = 817;
                try {
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.getDelAuction(auction_id);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after an exception, so the handler always runs and
                // dismisses the progress dialog.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends offItem for the given vote and item ids. The response is handled under code 821, which
     * removes the row at positionNow on success.
     */
    public void changeSaleStatus(
            int voteId,int itemId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.offItem(voteId,itemId);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends stickItem for the given ids. Code 1004 then moves the stored item to index 0 of the
     * adapter.
     */
    public void stickItem(
            int voteId,int itemId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.stickItem(voteId,itemId);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches member order details for auction_id under code 100. The handler parses the response
     * and returns early when its data list is empty.
     */
    public void getAuctionDetails(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.getMemberOrderDetail(auction_id);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests getListMe with the current shared page value and 0 under code 819. Cases 817 and
     * 1001 call this after success, and 817 resets page to 0 first.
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
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.getListMe(page, 0);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Creates the progress dialog before the first fetch, because every request method shows it
     * only when it exists.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // Taps outside the dialog do not close it, so it stays up until handleMessage dismisses
        // it.
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;
        //  加载全部拍品
        newlist = new ArrayList<GoingItemsDto.DataBean>();
        getAllData();
    }

    /**
     * Loads one page of items for the current page under code 1002. Refresh, load-more and
     * initData all go through this method, and they differ only in how they set page and newlist
     * first.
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
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    info = api.getGoingItems(page);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private int cid;//collection_id
    private int tid;//talent_id
    private int sort;


    /**
     * Sends a contribution request and handles the response under code 1001.
     */
    public void contribToOther(int category_id,int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction api = new Api.Auction();
                    String info = null;
                    // The API receives auctionId first and category_id second, the reverse of this
                    // method's parameter order, plus the tid field, which this class never
                    // assigns.
                    info = api.contribToOther(auctionId,category_id, tid);
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }



    private void initListenner() {
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_manage_two;
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * fragment, so the worker threads' messages are processed on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * <p>Title:TaskHandler</p>
     * <p>Description:消息处理机制</p>
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * Dismisses the progress dialog first for every message, whether or not the request
         * succeeded, and then switches on the code set by the sending method.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)){
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)){
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)){
                                return;
                            }
                        }
                    }
                    break;
                case 817:

                    // 临时拍品删除状态
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            // For the JSON replies, a status of 0 counts as success. A missing
                            // status or msg key throws JSONException, which is caught and ends
                            // handling without a toast.
                            if (jb.getInt("status") == 0) {
                                ToastUtils.showLongToast(jb.getString("msg"));
                                page = 0;
                                // After a successful delete, the list is fetched again from page 0
                                // through getAllMedals.
                                getAllMedals();
                                return;
                            } else {
                                ToastUtils.showLongToast(jb.getString("msg"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    break;
                case 819:
                    // 得到全部拍品
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ListMeDto.DataBean> data = JSON.parseObject(msg.obj.toString(), ListMeDto.class).getData();
                            // 类别集合
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            // Page 0 replaces the collected list and later pages append to it.
                            // Only the append path notifies the adapter.
                            if (page == 0) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(data);

                            } else {
                                manageListDtos.addAll(data);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                    }else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        return;
                    }
                    break;

                case 821:

                    // 临时拍品下架
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            String toastMsg = "";
                            if (jb.getInt("status") == 0) {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast("下架成功");

                                // The row is removed using the position stored when the row was
                                // tapped.
                                auctionListAdapter.remove(positionNow);
                                // Other subscribers learn of the off-sale through this event. The
                                // fragment itself does not subscribe to GeshowXiajiaEvent.
                                EventBus.getDefault().post(new GeshowXiajiaEvent(true));


                                return;
                            } else {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast(toastMsg);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }


                    break;

                case 1001:

                    // 贡献拍品
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            String toastMsg = "";
                            if (jb.getInt("status") == 0) {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                                return;
                            } else {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast(toastMsg);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    break;

                case 1002:

                    try {
                        // The load-more spinner is stopped before any other check, so it ends on
                        // null, empty and unparsable responses too.
                        refreshLayout.finishLoadMore();
                        if (msg.obj == null) {
                            // Rolls back the increment made by load-more. For example, if loading
                            // page 2 fails, page returns to 1, and the next pull-up requests page
                            // 2 again. Page 0 is never decremented below zero.
                            if (page > 0) {
                                page--;
                            }
                            com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                            return;
                        }
                        // 加载到的所有商品， 没有返回 对应 是第一页
                        List<GoingItemsDto.DataBean> data = JSON.parseObject(msg.obj.toString(), GoingItemsDto.class).getData();
                        list = data;

                        // An empty page shows the no-more-data toast and leaves the existing rows
                        // and page value unchanged.
                        if (ObjectUtils.isEmpty(list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }

                        // An empty newlist means refresh or initData just reset it, so this page
                        // becomes the first page of a new adapter. Otherwise the rows are appended
                        // to the current adapter.
                        if (ObjectUtils.isEmpty(newlist)){
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, 0);
                        }else {
                            auctionListAdapter.addData(list);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 1004:

                    // 置顶
                    if (msg.obj != null) {
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            String toastMsg = "";
                            if (jb.getInt("status") == 0) {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast(toastMsg);
                                // Moves the stored row to the top. For example, with positionNow
                                // 3, that row is removed and reinserted at index 0, and the rows
                                // formerly at 0 to 2 shift down to 1 to 3.
                                auctionListAdapter.remove(positionNow);
                                auctionListAdapter.addData(0, item);
                                return;
                            } else {
                                toastMsg = jb.getString("msg");
                                ToastUtils.showLongToast(toastMsg);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
