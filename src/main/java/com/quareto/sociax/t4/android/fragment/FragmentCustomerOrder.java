/*
 * Shows a seller's customer orders in a pull-to-refresh list, filtered by a status set chosen from
 * the fragment's "DATA" argument, and starts shipping or haggle flows from list buttons. Each
 * network call runs on a new worker thread and posts its raw reply to TaskHandler under a code:
 * 340 for an order page, 1003 for the merge-shipping check, 1002 for starting a haggle and 1001
 * for haggle page data. The handler runs on the thread that created the fragment and parses each
 * reply, updating orderlist, the adapter, the empty view and the page counter. EventBus events
 * from other screens reload the list or patch rows in place. The fields page, order_id and
 * order_sn are shared between click callbacks and reply handling.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.myorder.model.KehuOrderDto;
import com.quareto.sociax.myorder.view.KanjiaSecondActivity;
import com.quareto.sociax.returngoods.model.ReturnEvent;
import com.quareto.sociax.t4.adapter.AdapterCustomerOrder;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.data.OrderForShippingDto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.sellercentral.ShipingJdActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.model.ShippingCancelEvent;
import com.quareto.sociax.verify.model.ShippingEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCustomerOrder extends FragmentSociax {
    private PullToRefreshListView listview_order;
    private AdapterCustomerOrder adapterorder;
    private TextView mEmptyLayout;
    /**
     * Set from the tapped row when shipping is requested, together with order_id.
     */
    private String order_sn;
    private SmallDialog smallDialog;
    /**
     * Pipe-joined status filter sent with every page request; set only in initData.
     */
    private String status;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the fragment, and worker threads reach the UI only through it.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * One-based page number for the next list request; pull-down resets it to 1, pull-up
     * increments it, and failed replies roll it back.
     */
    private int page = 1;

    private int totalpage = 1;

    /**
     * Accumulates every loaded page in order and is the list handed to the adapter when it is
     * created.
     */
    private List<KehuOrderDto.ListBean> orderlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initIntentData() {

    }

    /**
     * Fetches one page of orders for the current status and page on a background thread and posts
     * the reply as code 340. Any exception leaves message.obj null, which the handler treats as a
     * failed page.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 340;
                try {
                    message.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getSellerOrderListNew(status, String.valueOf(page));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 查看是执行否合并发货
     */
    public void getSellerOrderCanMerge(final String uid, final String oid) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;

                String response =null;
                try {
                    response = ((Quareto) getContext().getApplicationContext()).getShopApi().getSellerOrderCanMerge(uid, oid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = response;
                mHandler.sendMessage(message);
            }
        }).start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers so they do not keep firing after the view is gone.
        if (adapterorder != null) {
            adapterorder.cancelAllTimers();
        }
        // Balances the registration made in initView; the check avoids unregistering a subscriber
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshEvent(ReturnEvent returnEvent) {
        if (ObjectUtils.isEmpty(returnEvent))
            return;
        orderlist.clear();
        page = 1;
        getAllMedals();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShippingCancelEvent shippingCancelEvent) {
        if ((ObjectUtils.isEmpty(shippingCancelEvent))) {
            return;
        }
        int order_id = shippingCancelEvent.getOrderId();
        List<KehuOrderDto.ListBean> list = adapterorder.getList();
        if (ObjectUtils.isNotEmpty(list)) {
            for (KehuOrderDto.ListBean bean : list) {
                if (bean.getOrder_id() == order_id) {
                    bean.setShow_ship(1);
                    bean.setStatus_txt("待发货");
                }
            }
            adapterorder.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshList(ShippingEvent shippingEvent) {
        if ((ObjectUtils.isEmpty(shippingEvent))) {
            return;
        }
        List<OrderForShippingDto.OrderBean> orderBeans = shippingEvent.getOrderBeans();
        if (ObjectUtils.isNotEmpty(orderBeans)) {
            List<KehuOrderDto.ListBean> list = adapterorder.getList();
            if (ObjectUtils.isNotEmpty(list)) {
                for (KehuOrderDto.ListBean bean : list) {
                    int order_id = bean.getOrder_id();
                    for (OrderForShippingDto.OrderBean orderBean : orderBeans) {
                        if (order_id == orderBean.getOrder_id()) {
                            bean.setShow_ship(0);
                            bean.setStatus_txt("待收货");
                        }
                    }
                }
            }
            // Runs even when the adapter list is empty, as long as the event carried orders.
            adapterorder.notifyDataSetChanged();
        }

    }


    /**
     * Id of the order whose button was last tapped. Worker threads and reply handling read this
     * field rather than a captured copy, so they use whatever value the most recent tap stored.
     */
    private int order_id;

    /**
     * Asks the server to start a haggle on order_id and posts the reply as code 1002. On
     * ApiException the reply is null and the handler does nothing.
     */
    public void startOrderHaggle() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                String response=null;
                try {
                    response = new Api.Auction().startSellerHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = response;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    @Override
    public void initView() {
        // Registers for the refresh and shipping events; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mEmptyLayout = (TextView) findViewById(R.id.error_layout);
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        // BOTH enables pull-down (reload from page one) and pull-up (load the next page).
        listview_order.setMode(PullToRefreshBase.Mode.BOTH);
        adapterorder = new AdapterCustomerOrder(getContext(),
                (ActivityClienteleOrder) getActivity(), orderlist);
        listview_order.setAdapter(adapterorder);
        listview_order
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Clearing before the request means the list shows only fresh rows once
                        // the reply arrives.
                        orderlist.clear();
                        page = 1;
                        getAllMedals();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        page++;
                        getAllMedals();
                    }
                });

        // The ship button stores the row's ids before the merge check, because the 1003 reply is
        // turned into a shipping screen using the stored order_id.
        adapterorder.setOnFahuoClickListenner(new AdapterCustomerOrder.OnFahuoClickListenner() {
            @Override
            public void onClick(KehuOrderDto.ListBean bean) {
                order_id = bean.getOrder_id();
                int member_id = bean.getMember_id();
                order_sn = bean.getOrder_sn();
                getSellerOrderCanMerge(member_id + "", order_id + "");
            }
        });
        adapterorder.setOnCheckClickListenner(new AdapterCustomerOrder.OnCheckClickListenner() {
            @Override
            public void onClick(KehuOrderDto.ListBean bean) {
                // Stored first because startOrderHaggle and its 1002 reply both read the field.
                order_id = bean.getOrder_id();
                startOrderHaggle();
            }
        });

    }

    /**
     * Loads haggle data for the given id and posts it as code 1001; any exception leaves obj null,
     * and the handler then skips the reply.
     */
    public void getHagglePageData(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().getHagglePageData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initListener() {
        listview_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position counts the pull-to-refresh header row, so one is subtracted to index
                // orderlist; the row's status text is then mapped to a type code, with -1 for an
                // unlisted value.
                String status = orderlist.get(position - 1).getStatus_txt();
                Intent intent;
                int type;
                switch (status) {
                    case "PAID":
                        type = 0;
                        break;
                    case "CONFIRMED":
                        type = 1;
                        break;
                    case "SEND":
                        type = 2;
                        break;
                    case "SUCCESS":
                        type = 3;
                        break;
                    case "REFUNDING":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // Types 0 to 3 build an intent for the seller order details screen; type 4 and
                // unmatched types build none.
                switch (type) {
                    case 0:
                    case 1:
                        intent = new Intent();
                        intent.setClass(getContext(),
                                ActivitySellerOrderDetails.class);
                        break;
                    case 2:
                    case 3:
                        intent = new Intent();
                        intent.setClass(getContext(),
                                ActivitySellerOrderDetails.class);
                        break;
                    case 4:
                        break;
                }

            }
        });
    }



    @Override
    public void initData() {
        // The wait dialog is shown before the first request and closed by TaskHandler when a reply
        // arrives.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.show();
        // DATA picks the tab: 1 is every status, 2 paid or confirmed, 3 sent, 4 successful, 5 any
        // refund state. Any other value sets no status and starts no request.
        switch (getArguments().getInt("DATA")) {
            case 1:
                status = "PAID|CONFIRMED|SEND|SUCCESS|REFUNDING|REFUND_OK|REFUND_FAIL|REFUND_CONFIRMED";
                getAllMedals();
                break;
            case 2:
                status = "PAID|CONFIRMED";
                getAllMedals();
                break;
            case 3:
                status = "SEND";
                getAllMedals();
                break;
            case 4:
                status = "SUCCESS";
                getAllMedals();
                break;
            case 5:
                status = "REFUNDING|REFUND_OK|REFUND_FAIL|REFUND_CONFIRMED";
                getAllMedals();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(listview_order)) {
                listview_order.onRefreshComplete();
            }
            switch (msg.what) {
                //合并
                case 1003:
                    // Reply is a JSON array of order ids that share the buyer's address. One id
                    // ships just order_id; several ids offer a choice. For example "[12,15]" gives
                    // size 2, the dialog says 2 orders can be merged, and merging sends "[12,15]"
                    // to the shipping screen.
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            List<Long> detailDto = JSON.parseArray(msg.obj.toString(), Long.class);
                            if (ObjectUtils.isNotEmpty(detailDto)){
                                int size = detailDto.size();
                                if (size==0){
                                    ToastUtils.showToast("订单状态已变更，请刷新列表");
                                    return;
                                }else if (size==1){
                                    List<Long> list=new ArrayList<>();
                                    // The shipping screen always gets a JSON list of ids, so a
                                    // single order is wrapped in a one-item list.
                                    list.add(Long.valueOf(order_id));
                                    Intent intent = new Intent(getContext(), ShipingJdActivity.class);
                                    intent.putExtra("data", JSON.toJSONString(list));
                                    startActivity(intent);
                                    return;
                                }else {
                                    PopUpWindowAlertDialog.Builder  builder=new PopUpWindowAlertDialog.Builder(getContext());
                                    builder.setMessage("当前买家有"+size+"个订单收件地址相同，可以合并发货",18);
                                    builder.setTitle(null,0);
                                    // Single shipping ignores the other ids and sends only the
                                    // tapped order.
                                    builder.setNegativeButton("单独发货", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            List<Long> list=new ArrayList<>();
                                            list.add(Long.valueOf(order_id));
                                            Intent intent = new Intent(getContext(), ShipingJdActivity.class);
                                            intent.putExtra("data", JSON.toJSONString(list));
                                            startActivity(intent);
                                        }
                                    });
                                    builder.setPositiveButton("合并发货", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getContext(), ShipingJdActivity.class);
                                            // Passes every id from the reply, the tapped order
                                            // included, as one merged shipment.
                                            intent.putExtra("data", JSON.toJSONString(detailDto));
                                            startActivity(intent);
                                        }
                                    });
                                    // Builds the dialog from the builder settings above.
                                    builder.create();
                                }
                            }else {
                                // An empty array also ends here, since ObjectUtils treats an empty
                                // list as empty.
                                ToastUtils.showToast("订单状态已变更，请刷新列表");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // Status 0 means the haggle was started and the haggle screen opens
                            // for order_id; any other status shows the server's message.
                            ReposnseBody detailDto = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                if (detailDto.getStatus() == 0) {
                                    Intent intent = new Intent(getContext(), KanjiaSecondActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(detailDto.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // Same rule as 1002, but success also posts ShangeJiaEvent(true) for
                            // other subscribers.
                            KanjiaDetailsDto detailDto = JSON.parseObject(msg.obj.toString(), KanjiaDetailsDto.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                if (detailDto.getStatus() == 0) {
                                    Intent intent = new Intent(getContext(), KanjiaSecondActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                    EventBus.getDefault().post(new ShangeJiaEvent(true));
                                } else {
                                    ToastUtils.showToast(detailDto.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 340:
                    if (msg.obj != null) {
                        try {
                            // The reply is first read as a plain JSON object to check status, and
                            // only a status of 0 is mapped onto KehuOrderDto.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                KehuOrderDto orderDto = JSON.parseObject(msg.obj.toString(), KehuOrderDto.class);
                                List<KehuOrderDto.ListBean> list = orderDto.getList();
                                // An empty page means the end was reached; returning here skips
                                // the empty-view update below and keeps page at its incremented
                                // value.
                                if (ObjectUtils.isEmpty(list)) {
                                    ToastUtils.showToast("没有更多了");
                                    return;
                                }
                                // Appends rather than replaces; a reload has already cleared
                                // orderlist before the request.
                                orderlist.addAll(list);
                                adapterorder.notifyDataSetChanged();
                                listview_order.onRefreshComplete();
                            } else {
                                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG)
                                        .show();
                                adapterorder.notifyDataSetChanged();
                                listview_order.onRefreshComplete();
                                // Rolling back the page lets the next pull-up ask for the same
                                // page again; page one is never decremented below 1.
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapterorder.notifyDataSetChanged();
                            listview_order.onRefreshComplete();
                            if (page > 1) {
                                page--;
                            }
                        } catch (Exception e) {
                            adapterorder.notifyDataSetChanged();
                            listview_order.onRefreshComplete();
                        }
                    } else {
                        adapterorder.notifyDataSetChanged();
                        listview_order.onRefreshComplete();
                        // A null reply means the request threw, so the page is rolled back as for
                        // a server error.
                        if (page > 1) {
                            page--;
                        }
                    }
                    smallDialog.dismiss();
                    // With no rows, the empty view tells a network failure apart from an empty
                    // result by checking connectivity at that moment.
                    if (orderlist.size() == 0) {
                        if (UnitSociax.isNetWorkON(getContext())) {
                            mEmptyLayout.setText(R.string.empty_content);
                        } else {
                            mEmptyLayout
                                    .setText(R.string.error_view_network_error_click_to_refresh);
                        }
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }
}
