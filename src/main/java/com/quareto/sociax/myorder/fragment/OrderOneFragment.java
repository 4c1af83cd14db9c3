/*
 * Shows the member's orders across ten order statuses in a pull-to-refresh list, one server page
 * at a time. Each fetch runs on a new background thread and posts its raw reply to TaskHandler,
 * which handles it on the looper of the thread that built the fragment. Message code 101 carries a
 * page of orders, and code 329 carries the reply to a delete. page and list are shared by the pull
 * gestures, the event-bus reload and the handler, and a fresh empty list is what tells the handler
 * to bind a new adapter. initView must run before initData, because setAdapter uses the views that
 * initView looks up.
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderOneFragment extends BaseFragment {
        private RecyclerView recyclerView;
        private static OrderOneFragment fragment;
        private PullToRefreshListView pull_refresh_list;
        /**
         * 1-based number of the page to fetch next. A pull-up raises it before fetching, a reload
         * resets it to 1, and a failed later page steps it back.
         */
        private int page = 1;
        /**
         * Rows shown so far, appended page by page. refreshList swaps in a new empty list rather
         * than clearing this one, so the old adapter keeps its rows until the handler binds a new
         * adapter.
         */
        private List<OrderListDto.ListBean> list = new ArrayList<>();
        private MyOrderListAdapter listAdapter;
        /**
         * A Handler built with the fragment posts to the looper of the constructing thread, so
         * view work in handleMessage runs there, not on the fetch threads.
         */
        private TaskHandler mHandler = new TaskHandler();
        private SmallDialog smallDialog;
        private RelativeLayout bottom_rl;
        /**
         * listBean and handleType are written when a delete is confirmed and read when its 329
         * reply arrives; they hold one pending delete at a time.
         */
        private OrderListDto.ListBean listBean;
        private String handleType;

    public static OrderOneFragment getInstance() {
            if (fragment == null) {
                return new OrderOneFragment();
            } else {
                return fragment;
            }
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
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottom_rl = ((RelativeLayout) contentView.findViewById(R.id.bottom_rl));
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // The wait dialog opens before the first fetch; every reply dismisses it in TaskHandler.
        smallDialog.show();
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page and appends it.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: from page 2 a pull-up asks for page 3; if that reply is null the
                // handler moves page back to 2.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Because list is empty when the page-1 reply arrives, the handler binds a new adapter to it,
     * so rows held by the old adapter disappear.
     */
    private void refreshList() {
        page = 1;
        list = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void initData() {
        // Binds an adapter before any data arrives, so the list view already has one while the
        // first page loads.
        setAdapter(list);
        page = 1;
        if (ObjectUtils.isNotEmpty(list)) {
            list.clear();
        }
        getAllMedals();
    }


        /**
         * An ApiException leaves the reply null, but it is still posted as message 101, so the
         * dialog is dismissed and the pull indicator is reset.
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
                        // The pipe-separated filter asks for orders in all ten listed statuses,
                        // for the current page.
                        allMedals = new Api.Auction().getMemberOrderListNew("NOT_PAID|PAID|CONFIRMED|SEND|SUCCESS|DROP|REFUNDING|REFUND_OK|REFUND_CONFIRMED|REFUND_FAIL", page);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = allMedals;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }


    /**
     * Any non-null ShangeJiaEvent on the default bus reloads the list from page 1, delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        refreshList();
    }

    /**
     * Sends the order's serial number, id and action type to the shop API's status call and posts
     * the reply as message 329. Any exception leaves obj null, which the handler reports with the
     * failure toast.
     */
    public void getAllMedals(final String order_sn, final int order_id, final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = 329;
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
            // Every reply, of either kind, dismisses the wait dialog and ends the pull animation
            // before its code is handled.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(pull_refresh_list)) {
                pull_refresh_list.onRefreshComplete();
            }
            switch (msg.what) {
                case 101:
                    // A null reply for a later page steps page back, so the next pull-up requests
                    // the same page again.
                    if (msg.obj == null && page > 1) {
                        page--;
                    }
                    try {
                        OrderListDto orderListDto = JSON.parseObject(msg.obj.toString(), OrderListDto.class);
                        // An empty page ends here; an empty list is rebound so no stale rows remain.
                        if (ObjectUtils.isEmpty(orderListDto.getList())) {
                            if (ObjectUtils.isEmpty(list)) {
                                setAdapter(list);
                            }
                            ToastUtils.showShort("没有更多了");
                            return;
                        }
                        // Both branches append. The else branch covers an empty list, left by a
                        // first load or by refreshList, and binds a fresh adapter to it.
                        if (ObjectUtils.isNotEmpty(list)) {
                            list.addAll(orderListDto.getList());
                        } else {
                            list.addAll(orderListDto.getList());
                            setAdapter(list);
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 329:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");

                            // status 0 counts as success and 1 as failure; any other value shows
                            // nothing. A reply without an integer status field is caught as a
                            // JSONException.
                            if (status == 0) {
                                if (handleType.equals("DEL")) {
                                    // Drops the row locally instead of reloading. listBean is the
                                    // row whose delete was confirmed.
                                    listAdapter.getReponses().remove(listBean);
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
     * Builds a new adapter on the given list at each call and attaches all three click listeners
     * again. It needs bottom_rl and pull_refresh_list from initView.
     */
    private void setAdapter(final List<OrderListDto.ListBean> list) {
        listAdapter = new MyOrderListAdapter(getContext(), list, bottom_rl);
        pull_refresh_list.setAdapter(listAdapter);
        listAdapter.setOnDeleteClickListenner(new MyOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final OrderListDto.ListBean liveRoomReponse, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("确定要删除该订单吗？", 15);
                // Only the positive button sends the delete request.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handleType = "DEL";
                        // Kept in a field because the 329 reply reads it later; set on confirm.
                        listBean = liveRoomReponse;
                        getAllMedals(liveRoomReponse.getOrder_sn(), liveRoomReponse.getOrder_id(), handleType);
                    }
                });
                // The negative button closes the dialog without sending any request.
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
