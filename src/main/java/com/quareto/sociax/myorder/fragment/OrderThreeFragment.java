/*
 * Lists the member's orders in the PAID or CONFIRMED status in a pull-to-refresh list, one server
 * page at a time. Fetches run on new background threads and post their replies to TaskHandler.
 * Message code 101 carries a page of orders, and code 329 carries the reply to a delete, with the
 * order id in arg1. page and list are shared by the pull gestures, the event-bus reload and the
 * handler, and a fresh empty list is what makes the handler bind a new adapter. initView must run
 * before initData, since setAdapter needs the views it finds.
 */
package com.quareto.sociax.myorder.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.myorder.adapter.MyOrderListAdapter;
import com.quareto.sociax.myorder.model.OrderListDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderThreeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private static OrderThreeFragment fragment;
    private PullToRefreshListView pull_refresh_list;
    /**
     * 1-based number of the page to fetch next. A pull-up raises it, a reload resets it to 1, and
     * a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Rows shown so far. refreshList replaces it with a new empty list instead of clearing it, and
     * that emptiness makes the handler rebind a new adapter.
     */
    private List<OrderListDto.ListBean> list = new ArrayList<>();
    private MyOrderListAdapter listAdapter;
    /**
     * Built with the fragment, so its messages are handled on the looper of the constructing
     * thread rather than on the fetch threads.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private RelativeLayout bottom_rl;
    private OrderListDto.ListBean listBean;
    /**
     * Set to "DEL" on a confirmed delete and checked when a 329 reply reports success.
     */
    private String handleType;

    public static OrderThreeFragment getInstance() {
        if (fragment == null) {
            return new OrderThreeFragment();
        } else {
            return fragment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void OnRefresh(ShangeJiaEvent event) {
        // Any non-null ShangeJiaEvent on the default bus reloads the list from page 1.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {

        // The guard stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bottom_rl = ((RelativeLayout) contentView.findViewById(R.id.bottom_rl));
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // The wait dialog opens before the first fetch and is dismissed when any reply reaches
        // TaskHandler.
        smallDialog.show();
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: from page 2 a pull-up requests page 3; a null reply sets page back to
                // 2.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * The emptied list makes the handler bind a new adapter when page 1 arrives, dropping rows the
     * old adapter held.
     */
    private void refreshList() {
        page = 1;
        list = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void initData() {
        // Gives the list view an adapter before the first page arrives.
        setAdapter(list);
        page = 1;

        if (ObjectUtils.isNotEmpty(list)) {
            list.clear();
        }
        getAllMedals();
    }


    /**
     * An ApiException leaves the reply null, but message 101 is still posted so the dialog and
     * pull indicator are reset.
     */
    private void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String allMedals = null;
                try {

                    // The pipe-separated filter limits the page to the two listed statuses.
                    allMedals = new Api.Auction().getMemberOrderListNew("PAID|CONFIRMED", page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = allMedals;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The order id goes into arg1 before the request, so the handler knows which rows to remove
     * from the reply itself. Any exception leaves obj null, which the handler reports with the
     * failure toast.
     */
    public void getAllMedals(final String order_sn, final int order_id, final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = 329;
                msg.arg1 = order_id;
                try {
                    Quareto application = (Quareto) getContext().getApplicationContext();
                    String yzm = "";
                    msg.obj = application.getShopApi().getOrderStatus(order_sn, order_id, yzm, s);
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
            // Each reply, of either kind, dismisses the wait dialog and ends the pull animation
            // first.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(pull_refresh_list)) {
                pull_refresh_list.onRefreshComplete();
            }
            switch (msg.what) {
                case 101:
                    // A failed fetch of a later page steps page back so the next pull-up asks for it again.
                    if (msg.obj == null && page > 1) {
                        page--;
                    }
                    try {
                        OrderListDto orderListDto = JSON.parseObject(msg.obj.toString(), OrderListDto.class);
                        // An empty page returns here; on page 1 the adapter is rebound to the emptied list.
                        if (ObjectUtils.isEmpty(orderListDto.getList())) {
                            if (page == 1) {
                                setAdapter(list);
                            }
                            ToastUtils.showShort("没有更多了");
                            return;
                        }
                        // Both branches append. An empty list, left by a first load or by
                        // refreshList, also gets a freshly bound adapter.
                        if (ObjectUtils.isNotEmpty(list)) {
                            list.addAll(orderListDto.getList());
                        } else {
                            list.addAll(orderListDto.getList());
                            setAdapter(list);
                        }
                        // Redraws the rows after appending or rebinding.
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 329:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // status 0 counts as success and 1 as failure; any other value shows
                            // nothing. A missing or non-integer status is caught as a
                            // JSONException.
                            int status = jsonObject.getInt("status");

                            if (status == 0) {
                                if (handleType.equals("DEL")) {
                                    // Removes the row whose order id the reply carries from the
                                    // adapter's own list without refetching.
                                    for (Iterator<OrderListDto.ListBean> it = listAdapter.getReponses().iterator(); it.hasNext(); ) {
                                        // Ids are compared as ints, so every row with that id is
                                        // removed. Removing through the iterator avoids the
                                        // ConcurrentModificationException a for-each removal would
                                        // raise.
                                        if (it.next().getOrder_id() == msg.arg1)
                                            it.remove();
                                    }
                                    listAdapter.notifyDataSetChanged();
                                }
                                Toast.makeText(getContext(), "操作成功", Toast.LENGTH_LONG).show();
                            } else if (status == 1) {
                                Toast.makeText(getContext(), "操作失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_LONG).show();
                    }

                    break;
            }
        }
    }

    /**
     * Builds a new adapter on the given list at each call and reattaches all three click
     * listeners. It needs bottom_rl and pull_refresh_list from initView.
     */
    private void setAdapter(final List<OrderListDto.ListBean> list) {
        listAdapter = new MyOrderListAdapter(getContext(), list, bottom_rl);
        pull_refresh_list.setAdapter(listAdapter);
        listAdapter.setOnDeleteClickListenner(new MyOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final OrderListDto.ListBean liveRoomReponse, int position) {
                // Remembers the row whose dialog was opened last.
                listBean = liveRoomReponse;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("确定要删除该订单吗？", 15);
                // Only the positive button sends the delete, using the order's serial number and
                // id.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleType = "DEL";
                        getAllMedals(liveRoomReponse.getOrder_sn(), liveRoomReponse.getOrder_id(), handleType);
                    }
                });
                // The negative button closes the dialog and sends nothing.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }

        });
        // Both check callbacks reload the list from page 1.
        listAdapter.setOnCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean reponse, int position) {
                refreshList();
            }
        });
        listAdapter.setOnTwoCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean reponse, int position) {
                refreshList();
            }
        });
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_order_my;
    }

}
