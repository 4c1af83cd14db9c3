/*
 * Shows a paged, pull-to-refresh list of ended contest entries and lets the user re-list or delete
 * a row. Every server call runs on its own background thread, which puts the reply in a Message
 * tagged with a numeric code and posts it to TaskHandler on the main thread. TaskHandler hides the
 * wait dialog and then branches on that code. State shared between the click listener and the
 * handlers includes page, newlist and the last clicked item. Re-listing takes two calls in order:
 * getVoteGoing returns the id of the ongoing vote, and the 1003 branch passes that id to upItem,
 * whose 1004 reply removes the row and posts GeshowUpEvent.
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
import com.quareto.sociax.t4.android.show.adapter.GeshowManageThreeAdapter;
import com.quareto.sociax.t4.android.show.model.GeshowUpEvent;
import com.quareto.sociax.t4.android.show.model.GeshowXiajiaEvent;
import com.quareto.sociax.t4.android.show.model.GoingItemsDto;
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

/**
 * initView reads its views from contentView, so that view must exist before initView runs; the
 * layout id comes from getMianLayout.
 */
public class GeshowManageThreeFragment extends BaseFragment {
    /**
     * Static, so one slot is shared by every instance; getInstance only reads it.
     */
    private static GeshowManageThreeFragment fragment;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page sent to getEndItems and getListMe. It is reset to 0 on refresh and in
     * initData, raised by load-more, and stepped back when a 1002 reply fails to parse.
     */
    private int page = 0;
    private SmallDialog smallDialog;
    /**
     * Filled only by 819 replies; it is never handed to the adapter.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private GeshowManageThreeAdapter auctionListAdapter;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so the fragment
     * must be built on the main thread for handleMessage to touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Row most recently tapped. The delete dialog and the 1003, 1004 and 1005 branches all read it
     * when they run, so a tap on another row before a reply arrives changes which entry that reply
     * acts on.
     */
    private GoingItemsDto.DataBean item;
    private int positionNow;
    /**
     * Sent as the third argument of contribToOther; nothing in this file assigns it.
     */
    private int tid;
    /**
     * Static, so the value given to getInstance(int) applies to every instance.
     */
    private static int types;
    /**
     * Holds only the page most recently parsed by a 1002 reply.
     */
    private List<GoingItemsDto.DataBean> list = new ArrayList<>();
    /**
     * Empty means the next 1002 page builds a fresh adapter; non-empty means the page is appended
     * to the current adapter.
     */
    private List<GoingItemsDto.DataBean> newlist = new ArrayList<>();
    private int auction_id;
    private int cid;
    private int sort;
    private boolean jiage;
    private TextView redu_tv, moren_tv, jiage_tv;
    private ImageView jiage_iv;
    private List<AllOptionsModel> allOptionsModelList;
    private static String word = "";
    private RelativeLayout jiage_rl;
    private RecyclerView recycler_list;

    /**
     * Returns a new fragment whenever the static slot is null, otherwise the stored one.
     */
    public static GeshowManageThreeFragment getInstance() {
        if (fragment == null) {
            return new GeshowManageThreeFragment();
        }
        return fragment;
    }

    public static GeshowManageThreeFragment getInstance(int type) {
        // Stored before the null check, so it is set even when a new fragment is returned.
        types = type;
        if (fragment == null) {
            return new GeshowManageThreeFragment();
        }
        return fragment;
    }

    /**
     * Called on the main thread for each posted ShangeJiaEvent once initView has registered this
     * fragment; an empty event returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event){
        if(ObjectUtils.isEmpty(event)){
            return;
        }
    }

    /**
     * Same as OnRefresh, but for GeshowXiajiaEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnXiajia(GeshowXiajiaEvent event){
        if(ObjectUtils.isEmpty(event)){
            return;
        }
    }

    @Override
    public void initView() {
        // EventBus throws if an object registers twice, so the check lets initView run again
        // without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        /*********************************************************RefreshLayout*************************************************************************/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {   //下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Closes the refresh header after 1000 ms, whether or not the reply has arrived.
                refreshLayout.finishRefresh(1000);
                page = 0;
                // Clearing newlist makes the 1002 branch rebuild the adapter instead of appending
                // to the old rows.
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //上拉加载
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Page is raised before the request. If the reply fails to parse, the 1002 branch
                // lowers it again so the same page is asked for next time.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    /*适配器*/
    private void setAuctionAdapter(List<GoingItemsDto.DataBean> list, final int type) {
        // Creates a new adapter and layout manager over the given list and binds child clicks. An
        // empty list returns early and leaves the current adapter in place. The type argument is
        // not read.
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        // A new adapter on each call replaces the previous one together with its listeners.
        auctionListAdapter = new GeshowManageThreeAdapter(list, getContext());
        auctionListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(manager);

        recycler_list.setAdapter(auctionListAdapter);
        auctionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child tap records the row before branching. shangjia_iv starts the two-step
                // re-list, and delete_iv asks for confirmation first.
                int id = view.getId();
                item = auctionListAdapter.getItem(position);
                positionNow = position;
                if(id==R.id.shangjia_iv) {
                    getVoteGoing();
                }else if(id==R.id.delete_iv){
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                    builder.setMessage("是否确认删除？", 18);
                    builder.setTitle(null, 0);
                    // The negative button's handler is empty, so cancelling sends no request.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Deletes using the entry's own vote id. The 1005 reply removes that
                            // entry's row.
                            delItem(item.getVote_id(),item.getItem_id());
                        }
                    }).create();
                }
            }

        });
    }

    /*获取进行中的评选*/
    public void getVoteGoing() {
        // Shows the wait dialog when it exists and asks for the ongoing vote on a new thread; the
        // reply is handled as 1003. If the call throws, obj stays null, so the handler only hides
        // the dialog.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    Object object =    new Api.Auction().getVoteGoing();
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception, so the wait dialog is still dismissed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*删除参赛品*/
    public void delItem(final int id,final int item_id) {
        // Deletes one entry by vote id and item id; the reply is handled as 1005.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    Object object =    new Api.Auction().delItem(id,item_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*上架参赛品*/
    public void upItem(final int id,final int item_id) {
        // Re-lists the entry under the given vote id, which the 1003 branch takes from the server;
        // the reply is handled as 1004.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    Object object =    new Api.Auction().upItem(id,item_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding or calling into a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }

    }

    /**
     * Builds a tel: URI from the number, so "123" becomes tel:123, and tries ACTION_CALL. Placing
     * a call needs the CALL_PHONE permission; on SecurityException the same intent is switched to
     * ACTION_DIAL, which opens the dialer with the number filled in.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /*删除商品*/
    public void delAuctionCategory(final int auction_id) {
        // Deletes by auction id; the reply is handled as 817, which on success reloads from page 0
        // through getAllMedals.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    Object object =    new Api.Auction().getDelAuction(auction_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*下架商品*/
    public void changeSaleStatus(final int auction_id, final int sale_status) {
        // Takes down an item by auction id; the reply is handled as 821. Only auction_id is sent
        // to the API.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Object object =    new Api.Auction().xiajiaSaleStatus(auction_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*交易状态状态信息*/
    public void getAuctionDetails(final int auction_id) {
        // Asks for order details by auction id; the reply is handled as 100.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Object object = new Api.Auction().getMemberOrderDetail(auction_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /*全部拍品列表封装*/
    public void getAllMedals() {
        // Requests getListMe for the current page with a second argument of 0; the reply is
        // handled as 819 and fills manageListDtos.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Object object =    new Api.Auction().getListMe(page,0);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Request methods check smallDialog before showing it, so calls made before this line run
        // without a wait dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    /*获取已结束的参赛品*/
    public void getAllData() {
        // Fetches the current page of ended entries; the reply is handled as 1002, which either
        // builds or extends the list.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Object object =    new Api.Auction().getEndItems(page);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*投稿至其他分类*/
    public void contribToOther(final int category_id, final int auctionId) {
        // Passes auctionId first, category_id second and tid third to the API; the reply is
        // handled as 1001.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Object object =    new Api.Auction().contribToOther(auctionId,category_id,tid);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Called at the end of initView; its body is empty.
     */
    private void initListenner() {

    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_manage_three;
    }

    /**
     * TaskHandler is an inner class, so it holds the fragment; the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * Hides the wait dialog for every reply before branching. Calls chained from a branch,
         * such as upItem from 1003, show the dialog again.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {

                case 817://商品删除
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Status 0 counts as success. The server message is shown in both
                            // cases, and success restarts the list at page 0 through getAllMedals.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                case 821://下架商品
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Same handling as 817: on status 0, reset to page 0 and reload
                            // through getAllMedals.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                case 819://全部拍品列表
                    // A null or empty reply shows "没有更多了". A parsed page with no rows changes
                    // nothing.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ListMeDto.DataBean> dataBeans = JSON.parseObject(msg.obj.toString(), ListMeDto.class).getData();
                            if (ObjectUtils.isNotEmpty(dataBeans)) {
                                // Page 0 replaces the stored list. Later pages append and notify
                                // the adapter, which is the one built over newlist.
                                if (page == 0) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(dataBeans);
                                } else {
                                    manageListDtos.addAll(dataBeans);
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

                case 100://商品详情
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Parses the detail reply; no view is updated from it.
                        DayAuctionDetailsDto detailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(detailsDto)) {
                            ObjectUtils.isEmpty(detailsDto.getData());
                        }
                    }
                    break;


/*******************************************************数据响应*************************************************************************************/
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Success shows a fixed toast and reloads through getAllMedals using
                            // the current page, which is not reset here.
                            if (object.getInt("status") == 0) {
                                String text = object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1002:
                    try {
                        // Runs first so the load-more footer closes even when parsing below
                        // throws.
                        refreshLayout.finishLoadMore();
                        // A null obj throws here, and the catch below lowers page.
                        List<GoingItemsDto.DataBean> data = JSON.parseObject(msg.obj.toString(), GoingItemsDto.class).getData();
                        list = data;
                        if (ObjectUtils.isEmpty(list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        } else {
                            int size = list.size(); //当前的数量
                            // Example: after a refresh newlist is empty, so a 10-row reply fills
                            // it and builds a new adapter. A following load-more reply with 10
                            // rows goes through addData and shows 20 rows.
                            if (ObjectUtils.isEmpty(newlist)) {
                                newlist.addAll(list);
                                setAuctionAdapter(newlist, 0);
                            } else {
                                auctionListAdapter.addData(list);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Example: if loading page 2 fails, page drops back to 1, so the next
                        // load-more asks for page 2 again. Page 0 is never lowered.
                        if (page > 0) {
                            page--;
                        }
                    }
                    break;
                case 1003: //用进行中评选的id上架当前参赛品
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                String text = object.getString("msg");
                                // getInt throws JSONException when "id" is missing; that is caught
                                // below, and no upItem call is made.
                                int id = object.getInt("id");
                                // Pairs the ongoing vote id with the item id of the row tapped
                                // last.
                                upItem(id,item.getItem_id());
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1004:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                String text = object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // Finds the row by identity in the adapter's data rather than by
                                // positionNow, so earlier removals that shifted positions don't
                                // matter. An index of -1 removes nothing.
                                int upIndex = auctionListAdapter.getData().indexOf(item);
                                if (upIndex >= 0) auctionListAdapter.remove(upIndex);
                                // Tells other subscribers that an entry was re-listed.
                                EventBus.getDefault().post(new GeshowUpEvent(true));
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1005: //删除成功后移除该条目
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                String text = object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // Same lookup as the 1004 branch: if the item is no longer in the
                                // adapter's data, no row is removed.
                                int delIndex = auctionListAdapter.getData().indexOf(item);
                                if (delIndex >= 0) auctionListAdapter.remove(delIndex);
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
