/*
 * Lists the member's refund orders (REFUNDING, REFUND_OK, REFUND_FAIL, REFUND_CONFIRMED) page by
 * page in a pull-to-refresh list and lets the user delete one after confirming. Each request runs
 * on its own worker thread and posts a Message to TaskHandler: what 101 carries a page of orders,
 * what 329 the reply to a status change. Pull-down, a ShangeJiaEvent and either check button
 * reload from page 1, while pull-up appends the next page. The fields page, list, listBean and
 * handleType are shared by the click handlers, the worker threads and TaskHandler, and initView
 * must run before initData because setAdapter uses the views it finds.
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

public class OrderFiveFragment extends BaseFragment {
    private static OrderFiveFragment fragment;
    private RecyclerView recyclerView;
    private MyOrderListAdapter listAdapter;
    private RelativeLayout bottom_rl;
    private PullToRefreshListView pull_refresh_list;
    private SmallDialog smallDialog;
    /**
     * Page number sent with each list request. It is reset to 1 on refresh and raised by pull-up,
     * and case 101 lowers it again when that page fails to load.
     */
    private int page = 1;
    /**
     * Rows the adapter shows. refreshList swaps in a new object, so the adapter can still hold an
     * older list until case 101 builds a new adapter.
     */
    private List<OrderListDto.ListBean> list = new ArrayList<>();

    /**
     * Built with the fragment, so the no-argument Handler constructor ties it to the looper of the
     * thread that constructs the fragment; worker threads post here and all UI work happens in
     * handleMessage.
     */
    private TaskHandler mHandler = new TaskHandler();
    private OrderListDto.ListBean listBean;
    /**
     * Set to "DEL" only by the delete confirmation; case 329 checks it before dropping a row.
     */
    private String handleType;

    /**
     * Returns the static instance when one is set, otherwise a new fragment that is not stored, so
     * each call made while the field is null gives a distinct fragment.
     */
    public static OrderFiveFragment getInstance() {
        if (fragment == null) {
            return new OrderFiveFragment();
        }
        return fragment;
    }

    //在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event){
        // A null or empty event is ignored; any other ShangeJiaEvent reloads the list from page 1.
        if (ObjectUtils.isEmpty(event))return;
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check pairs with the guarded register in initView, and unregistering stops events
        // from reaching the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottom_rl = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // The dialog is shown here and again by every list load; TaskHandler dismisses it on every
        // message.
        smallDialog.show();
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);

        // BOTH turns on pull-down, which reloads, and pull-up, which fetches the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page advances before the request and is rolled back only after a failed page,
                // not after an empty one.
                page++;
                getAllMedals();
            }
        });
    }

    private void refreshList() {
        // A new list replaces the field instead of clearing the old one, so the adapter keeps
        // showing the old rows. When page 1 arrives, case 101 finds this list empty and builds a
        // new adapter over it. If page 1 comes back empty, the old rows stay on screen.
        page = 1;
        list = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void initData() {
        // The adapter wraps this same list object, so the clear below also empties what it shows
        // before the first page is requested.
        setAdapter(list);
        page = 1;
        if (ObjectUtils.isNotEmpty(list)) list.clear();
        getAllMedals();
    }

    //获取退款订单列表
    private void getAllMedals() {
        // Shown for pull gestures as well as the first load; TaskHandler closes it whatever the
        // outcome.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // what 101 sends the reply to the list branch of TaskHandler.
                message.what = 101;
                String reuslt = null;
                try {
                    reuslt = new Api.Auction().getMemberOrderListNew("REFUNDING|REFUND_OK|REFUND_FAIL|REFUND_CONFIRMED", page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // On ApiException obj stays null. Case 101 then throws inside its catch-all, which
                // rolls back a load-more page and shows a failure message.
                message.obj = reuslt;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //修改订单状态
    public void getAllMedals(final String order_sn, final int order_id, final String type) {
        // Sends a status change of the given type (the delete dialog passes "DEL") for one order
        // on a worker thread and reports back as what 329. arg1 carries order_id so case 329 can
        // match rows by id rather than by the bean last clicked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 329;
                message.arg1 = order_id;
                try {
                    // Any failure is caught and leaves obj null, and so is the
                    // NullPointerException from a null getContext() once the fragment is detached.
                    // Case 329 then skips all its work.
                    message.obj = ((Quareto) getContext().getApplicationContext())
                            .getShopApi().getOrderStatus(order_sn, order_id, "", type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    //设置adapter
    private void setAdapter(List<OrderListDto.ListBean> list) {
        // Each call builds a new adapter over the given list and attaches it to the list view, so
        // the listeners set below belong to that adapter only.
        listAdapter = new MyOrderListAdapter(getContext(), list, bottom_rl);
        pull_refresh_list.setAdapter(listAdapter);

        //删除订单
        listAdapter.setOnDeleteClickListenner(new MyOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final OrderListDto.ListBean liveRoomReponse, int poion) {
                // Only the last bean whose delete was requested is kept. Case 329 removes the bean
                // whose order id the response belongs to once the server reports success.
                listBean = liveRoomReponse;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("确定要删除该订单吗？", 15);
                // Only the positive button sends the delete; the negative one does nothing and
                // leaves the row in place.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int witch) {
                        handleType = "DEL";
                        getAllMedals(liveRoomReponse.getOrder_sn(), liveRoomReponse.getOrder_id(), handleType);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int witch) {
                    }
                });
                builder.create();
            }
        });

        //一个按钮点击
        listAdapter.setOnCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean liveRoomReponse, int poion) {
                // A single-button click reloads from page 1, which drops any later pages already
                // loaded.
                refreshList();
            }
        });

        //两个按钮点击
        listAdapter.setOnTwoCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean liveRoomReponse, int poion) {
                // The two-button click reloads in the same way.
                refreshList();
            }
        });
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_order_my;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whether list or status change, closes the dialog and ends the pull
            // animation before the switch.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(pull_refresh_list)) {
                pull_refresh_list.onRefreshComplete();
            }
            switch (msg.what) {
                case 101:
                    try {
                        OrderListDto orderListDto = JSON.parseObject(msg.obj.toString(), OrderListDto.class);
                        // An empty page stops here with a "no more" toast. Example: pages 1 and 2
                        // are loaded and a pull-up asks for 3, which is empty; page stays 3, so
                        // the next pull-up asks for 4.
                        if (ObjectUtils.isEmpty(orderListDto.getList())) {
                            ToastUtils.showShort("没有更多了");
                            return;
                        }
                        // Both branches append. The empty branch also builds a new adapter over
                        // list, which is how rows reach the screen after refreshList has swapped
                        // in a new list.
                        if (ObjectUtils.isNotEmpty(list)) {
                            list.addAll(orderListDto.getList());
                        } else {
                            list.addAll(orderListDto.getList());
                            setAdapter(list);
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Example: a pull-up raised page from 2 to 3 and page 3 failed, so page
                        // drops back to 2 and the next pull-up retries 3. Page 1 is never lowered.
                        if (page > 1) page--;
                        ToastUtils.showShort("加载失败");
                    }
                    break;
                case 329:
                    // Nothing happens without a reply or once the fragment is detached, since the
                    // toasts need a context.
                    if (msg.obj != null && getContext() != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success and 1 means failure, and any other value
                            // shows no toast. A missing key throws JSONException, which is only
                            // logged.
                            int i = jsonObject.getInt("status");
                            Toast toast = null;
                            if (i == 0) {
                                if (handleType.equals("DEL")) {
                                    // Removal goes through the iterator so the adapter's list can
                                    // shrink while it is walked. Every row whose order id equals
                                    // arg1 is dropped, not just the first.
                                    for (Iterator<OrderListDto.ListBean> it = listAdapter.getReponses().iterator(); it.hasNext(); ) {
                                        if (it.next().getOrder_id() == msg.arg1)
                                            it.remove();
                                    }
                                    listAdapter.notifyDataSetChanged();
                                }
                                toast = Toast.makeText(getContext(), "操作成功", Toast.LENGTH_LONG);
                                toast.show();
                            } else if (i == 1) {
                                toast = Toast.makeText(getContext(), "操作失败", Toast.LENGTH_LONG);
                                toast.show();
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
