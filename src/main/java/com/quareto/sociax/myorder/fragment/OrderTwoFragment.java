/*
 * Shows a paged list of the member's unpaid orders and lets the user delete an order or trigger a
 * refresh from list item buttons. Each network call runs on its own thread and posts its raw reply
 * to TaskHandler on the main thread: code 101 carries an order page, and code 329 carries the
 * reply to a status change. The fields page, list, handleType and listAdapter are shared between
 * the UI callbacks and that handler. Pulling down or receiving a ShangeJiaEvent restarts from page
 * 1, and pulling up fetches the next page.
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

public class OrderTwoFragment extends BaseFragment {
    /**
     * One-based page number sent with the next list request; the handler steps it back after a
     * failed load.
     */
    private int page = 1;

    private PullToRefreshListView pull_refresh_list;
    /**
     * Orders shown so far; the adapter is built over this same list object, so appending to it and
     * notifying the adapter updates the view.
     */
    private List<OrderListDto.ListBean> list = new ArrayList<>();
    private TaskHandler mHandler = new TaskHandler();
    private MyOrderListAdapter listAdapter;

    private RelativeLayout bottom_rl;
    private SmallDialog smallDialog;
    private OrderListDto.ListBean listBean;
    /**
     * Action sent with the last status change; the 329 handler reads it to decide whether to drop
     * the item from the list.
     */
    private String handleType;
    private RecyclerView recyclerView;

    private static OrderTwoFragment fragment;

    public static OrderTwoFragment getInstance() {
        if (fragment == null) {
            return new OrderTwoFragment();
        }
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // A null or empty event is ignored; otherwise the list reloads from the first page.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        bottom_rl = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.show();
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables both gestures: pull down reloads, pull up loads the next page.
        pull_refresh_list.setMode(PullToRefreshListView.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                OrderTwoFragment.this.refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so a failed load has to undo it in the
                // handler.
                page++;
                getAllMedals();
            }
        });
    }


    private void refreshList() {
        page = 1;
        // A fresh empty list is used instead of clearing the old one. When the reply arrives, the
        // handler finds the list empty and binds a new adapter to it.
        list = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void initData() {
        // The adapter is bound before loading so the item click listeners exist even while the
        // first page is still loading.
        setAdapter(list);
        page = 1;
        if (ObjectUtils.isNotEmpty(list))
            list.clear();
        getAllMedals();
    }

    private void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                // 101 marks a list page result for TaskHandler.
                msg.what = 101;
                String result = null;
                try {
                    // If the call throws, result stays null and message 101 is still sent. The
                    // handler then shows an error toast and steps the page number back.
                    result = new Api.Auction().getMemberOrderListNew("NOT_PAID", page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the order status change and reports the raw response as message 329. If the call
     * fails, obj stays null and the handler shows a failure toast.
     */
    public void getAllMedals(final String order_sn, final int order_id, final String status) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                // The order id travels in arg1, so the reply removes the right item even if other
                // state has changed in the meantime.
                msg.arg1 = order_id;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi()
                            .getOrderStatus(order_sn, order_id, "", status);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void setAdapter(List<OrderListDto.ListBean> list) {
        // bottom_rl is handed to the adapter together with the list it will display and mutate.
        listAdapter = new MyOrderListAdapter(getContext(), list, bottom_rl);
        pull_refresh_list.setAdapter(listAdapter);

        listAdapter.setOnDeleteClickListenner(new MyOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean response, int position) {
                // Remembered for reference; the handler removes the item by the order id carried
                // in the reply message once the server confirms.
                listBean = response;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("确定要删除该订单吗？",15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleType = "DEL";
                        // handleType is set before the request starts, so the 329 handler sees DEL
                        // when the reply arrives.
                        getAllMedals(response.getOrder_sn(), response.getOrder_id(), handleType);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Builds the confirmation dialog; the delete request is sent only from the
                // positive button.
                builder.create();
            }
        });
        listAdapter.setOnCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean response, int position) {
                // A check action on an item reloads the whole list from page 1 rather than
                // patching one row.
                refreshList();
            }
        });

        listAdapter.setOnTwoCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean response, int position) {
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
            // Every message, success or failure, closes the wait dialog and stops the
            // pull-to-refresh animation.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            if (ObjectUtils.isNotEmpty(pull_refresh_list))
                pull_refresh_list.onRefreshComplete();
            switch (msg.what) {
                case 101:
                    if (msg.obj == null) {
                        // Example: if loading page 3 fails, page goes back to 2, so the next
                        // pull-up asks for page 3 again. Page 1 is never decremented.
                        if (page > 1)
                            page--;
                        ToastUtils.showShort("加载失败，请重试");
                        break;
                    }
                    try {
                        // The reply text is parsed with fastjson; a parse error or missing field
                        // is caught below and leaves the list unchanged.
                        OrderListDto bean = JSON.parseObject(msg.obj.toString(), OrderListDto.class);
                        // An empty page ends paging with a toast. The page number is left as it
                        // is; on page 1 the adapter is rebound to the current list.
                        if (ObjectUtils.isEmpty(bean.getList())) {
                            if (page == 1)
                                setAdapter(list);
                            ToastUtils.showShort("没有更多了");
                            return;
                        }
                        // A non-empty list is already bound, so appending is enough. After
                        // refreshList the list is the new empty one, so the else branch binds an
                        // adapter to it.
                        if (ObjectUtils.isNotEmpty(list))
                            list.addAll(bean.getList());
                        else {
                            list.addAll(bean.getList());
                            setAdapter(list);
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 329:
                    Toast toast = null;
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // status 0 means success and 1 means failure. Any other value shows no
                            // toast, and a missing status field throws JSONException, which is
                            // only logged.
                            int status = object.getInt("status");
                            if (status == 0) {
                                if (handleType.equals("DEL")) {
                                    // Removes every entry whose order id equals the one carried in
                                    // arg1, using the iterator so removal during the loop is
                                    // allowed.
                                    for (Iterator<OrderListDto.ListBean> it = listAdapter.getReponses().iterator(); it.hasNext(); ) {
                                        if (it.next().getOrder_id() == msg.arg1)
                                            it.remove();
                                    }
                                    listAdapter.notifyDataSetChanged();
                                }
                                toast = Toast.makeText(getContext(), "操作成功", Toast.LENGTH_LONG);
                                toast.show();
                            } else if (status == 1) {
                                toast = Toast.makeText(getContext(), "操作失败", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        toast = Toast.makeText(getContext(), "操作失败", Toast.LENGTH_LONG);
                        toast.show();
                    }
                    break;
            }
        }
    }

}
