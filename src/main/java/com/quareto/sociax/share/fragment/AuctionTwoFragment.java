/*
 * Shows the user's own auction orders in a pull-to-refresh list that loads page by page, and opens
 * an order's detail screen when a row's goto button is tapped. Each network call runs on a new
 * worker thread and posts a Message with a numeric what code to the one TaskHandler. That handler
 * closes the wait dialog and acts on the code on the main thread. The page field is shared:
 * pull-down and ShangeJiaEvent set it to 1, pull-up raises it, and the 819 branch reads it to
 * choose between replacing and appending rows. Joining another session runs getAllTimeOptions,
 * then the 1002 reply, then alertTypeList, contribToOther and the 1001 reply, which reloads the
 * list.
 */
package com.quareto.sociax.share.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.adapter.AuctionRepaiAdapter;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.share.model.OrderDetailDto;
import com.quareto.sociax.t4.android.shop.ActivityOrderdetail;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionTwoFragment extends BaseFragment {
    private PullToRefreshListView pull_refresh_list;
    private AuctionRepaiAdapter auctionListAdapter;
    /**
     * One-based page number. The worker thread reads it when getAllMedals sends its request, and
     * the 819 branch reads it again when the reply arrives, so both must see the same value.
     */
    private int page = 1;
    /**
     * Rows now shown. Page 1 builds a new list and passes it to a new adapter. Later pages are
     * added to that same instance, and the adapter sees them through notifyDataSetChanged.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Filled by the 1002 reply and read by alertTypeList. The dialog's tapped index is used
     * directly as an index into this list.
     */
    private List<AllOptionsModel> allOptionsModelList;// 拍卖专场显示
    /**
     * Returned by both getInstance overloads when it is non-null. When it is null they return a
     * new fragment.
     */
    private static AuctionTwoFragment fragment;
    /**
     * Set by shangJia and sent by contribToOther once the user picks a session.
     */
    private int auction_id;
    private int cid;
    /**
     * Copied from the picked AllOptionsModel. The worker in contribToOther reads tid from this
     * field, not from a parameter.
     */
    private int tid;
    /**
     * Static, so one value is shared by every instance of this class.
     */
    private static int types;

    public static AuctionTwoFragment getInstance() {
        if (fragment == null) {
            return new AuctionTwoFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Stores types statically before choosing the instance, so the value stays set even when the
     * cached fragment is returned.
     */
    public static AuctionTwoFragment getInstance(int types) {
        AuctionTwoFragment.types = types;
        if (fragment == null) {
            return new AuctionTwoFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void initView() {
        // The isRegistered check is needed because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }//注册消息
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The old rows are dropped here. The 819 branch still builds a new list and
                // adapter for page 1.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, so getListMe asks for the next page.
                page++;
                getAllMedals();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so the event bus no longer holds this fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {//注销消息
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, because getAllMedals shows the wait dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // Only a non-empty event matters; its fields are not read. Any such event reloads from
        // page 1.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        getAllMedals();
    }

    /**
     * 获取数据后赋值
     *
     * @param data
     */
    private void setAdater(List<ListMeDto.DataBean> data) {
        // A new adapter with mode 2 is built on each page-1 load. It holds the list passed in, so
        // later appends to manageListDtos show up after notify.
        auctionListAdapter = new AuctionRepaiAdapter(getContext(), data, 2);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Tapping goto fetches the detail for the row's order_id. The reply comes back under code
        // 100 and opens ActivityOrderdetail.
        auctionListAdapter.setOnGotoClickListenner(new AuctionRepaiAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ListMeDto.DataBean data, int pos) {
                getAuctionDetails(data.getOrder_id());
            }
        });
    }

    @Override
    public void initData() {
        // Made before the first load. Every show call first checks isNotEmpty, so a load started
        // before initData runs without a dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);  //点击Dialog外部区域不关闭Dialog
        getAllMedals();
    }

    public void callPhone(String phone) {

        // ACTION_CALL starts the call at once instead of opening the dialer, and Android requires
        // the CALL_PHONE permission for it.
        Intent phoneIntent = new Intent(
                "android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /**
     * 删除拍卖
     */
    public void delAuctionCategory(final int auction_id) {
        // The dialog shown here is closed by the handler, which dismisses it for every message it
        // handles.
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
                // Sent even when the call threw. msg.obj is then null, so the 817 branch only
                // closes the dialog.
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 下架
     *
     * @param auction_id
     */
    public void changeSaleStatus(final int auction_id, int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Code 821 routes the reply to the off-shelf branch. Only auction_id goes to the
                // Api call.
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            // Dismissed before the switch so the wait dialog closes for every result the screen
            // still receives, including failed requests whose msg.obj is null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            // Codes: 817 delete, 819 list page, 821 off-shelf, 1001 join session, 1002 session
            // list, 100 order detail.
            switch (msg.what) {
                case 817: // 删除拍卖
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Status 0 means success. The list then reloads from page 1 so the
                            // change shows; any other status only shows the server's msg.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // Parse errors are caught below, so a malformed reply is only logged.
                            // onRefreshComplete still runs because it sits outside the try.
                            ListMeDto listMeDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> data = listMeDto.getData();
                            // Page 1 always replaces the list, so an empty reload empties it.
                            if (ObjectUtils.isNotEmpty(data) || page == 1) {
                                // Example: a page-1 reply with 10 rows replaces everything with
                                // those 10. A page-3 reply with 10 rows adds to 20 existing rows,
                                // giving 30. An empty reply for a page above 1 changes nothing.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(data);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        // A failed pull-up asks for the same page again next time.
                        if (page > 1) page--;
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Runs for every 819 reply, whether it succeeded, failed or was empty, so the
                    // pull indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 821: // 下架

                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Same reply shape as the delete branch: status 0 reloads page 1, and
                            // any other status shows the server's msg.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001: // 参加其他拍场

                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                object.getString("msg");
                                // On success a fixed toast is shown, not the server's msg, and the
                                // list is fetched again.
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
                case 1002: // 拍场列表
                    try {
                        // The reply is a JSON array of sessions. A non-empty array opens the
                        // choice dialog; an empty one shows a toast.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        if (ObjectUtils.isNotEmpty(allOptionsModelList)) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast("没有可以参与的拍场");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100: // 订单详情
                    // Builds the detail intent. goods_id comes from the first item, status is
                    // always "SUCCESS", and details() adds the address, price and per-item maps.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        OrderDetailDto orderDetailDto = JSON.parseObject(msg.obj.toString(), OrderDetailDto.class);
                        if (ObjectUtils.isNotEmpty(orderDetailDto)) {
                            OrderDetailDto.DataBean data = orderDetailDto.getData();

                            // Leaving here needs no cleanup, because the dialog was already
                            // dismissed before the switch.
                            if (ObjectUtils.isEmpty(data)) return;

                            Intent intent = new Intent();
                            intent.setClass(getContext(), ActivityOrderdetail.class);
                            intent.putExtra("goods_id", data.getGoods().get(0).getGoods_id());
                            intent.putExtra("status", "SUCCESS");
                            details(intent, data);
                            intent.putExtra("pay_time", data.getPay_time());
                            intent.putExtra("confirm_time", data.getConfirm_time());
                            intent.putExtra("seller_id", data.getSeller_id());
                            intent.putExtra("shipping_id", data.getShipping_id());
                            intent.putExtra("shipping_number", data.getShipping_number());
                            intent.putExtra("phone", data.getSeller().getPhone());
                            intent.putExtra("is_auction", data.getIs_auction());
                            intent.putExtra("is_wares", data.getIs_wares());
                            intent.putExtra("shipping_name", data.getShipping_name());//快递公司
                            intent.putExtra("shippint_time", data.getShipping_time()); //发货时间，
                            intent.putExtra("receive_time", data.getReceive_time());//收货时间

                            // Started with request code 1, so the result comes back to this
                            // fragment.
                            startActivityForResult(intent, 1);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 获取拍卖列表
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
                    // The result is handled under 819. A thrown exception leaves msg.obj null
                    // and sets arg1, which the handler reports as a failed load.
                    msg.obj = new Api.Auction().getListMe(page, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    private TaskHandler mHandler = new TaskHandler();

    /**
     * 上架
     *
     * @param manageListDto
     */
    private void shangJia(ManageListDto manageListDto) {
        // Stores the auction id first, because contribToOther reads it only after the user picks a
        // session from the dialog.
        auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }


    /**
     * 参与拍场列表
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void alertTypeList() {
        // Guards against the dialog being opened without session data, since its items come from
        // this list.
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;

        List<String> list = new ArrayList<>();
        for (AllOptionsModel optionsModel : allOptionsModelList) {
            list.add(optionsModel.getTitle());
        }
        // Titles are built in list order, so the dialog's index points at the matching
        // AllOptionsModel.
        String[] options = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                AllOptionsModel contributeAuction = allOptionsModelList.get(index);
                contributeAuction.getTitle();
                // tid is kept in a field because the worker in contribToOther reads it from there.
                tid = contributeAuction.getTid();
                cid = contributeAuction.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }


    /**
     * 参与其他拍场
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
                    // The Api call takes the auction id first and the category id second, the
                    // reverse of this method's parameter order.
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 请求数据
     *
     * @param order_id
     */
    public void getAuctionDetails(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;

                try {
                    // The reply is handled under code 100, which builds and starts the order
                    // detail intent.
                    msg.obj = new Api.Auction().getMemberOrderDetail(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 返回值 赋值
     *
     * @param intent
     * @param data
     */
    public void details(Intent intent, OrderDetailDto.DataBean data) {
        // Joins the parts with one space after the province only. For example, province A, city B,
        // county C and street D give "A BCD".
        intent.putExtra("dizhi", data.getAddress_string().getProvince_name() + " " + data.getAddress_string().getCity_name() + data.getAddress_string().getCounty_name() + data.getAddress_string().getStreet());
        intent.putExtra("name", data.getAddress_string().getName());
        intent.putExtra("photo", data.getAddress_string().getMobile());
        intent.putExtra("price", data.getTotal_money());
        // One string map per goods item, in the order getGoods returns them.
        List<Map<String, String>> list_has = new ArrayList<>();
        for (int i = 0; i < data.getGoods().size(); i++) {
            Map<String, String> list = new HashMap<>();
            list.put("Smallpic", data.getGoods().get(i).getSmallpic());
            list.put("Title", data.getGoods().get(i).getGoods_title());
            // Only the first spec value of each item is sent, as size.
            list.put("size", data.getGoods().get(i).getSpec_value().get(0));
            // Numbers are turned into text with + "" so every map value is a String.
            list.put("quantity", data.getGoods().get(i).getQuantity() + "");
            list.put("price", data.getGoods().get(i).getPrice());
            list.put("is_wares", data.getIs_wares() + "");
            list.put("goods_id", data.getGoods().get(i).getGoods_id() + "");
            list.put("depo", data.getGoods().get(i).getDeposit() + "");
            list.put("credit", data.getGoods().get(i).getCredit() + "");
            list.put("is_auction", data.getIs_auction() + "");
            list_has.add(list);
        }
        // ArrayList and HashMap are both Serializable, so the cast picks the Serializable putExtra
        // overload and the whole list goes into the intent.
        intent.putExtra("list_has", (Serializable) list_has);
        // Title comes from the first goods item, the same one the handler uses for goods_id.
        intent.putExtra("Title", data.getGoods().get(0).getGoods_title());
        intent.putExtra("remark", data.getRemark()); //订单备注
        intent.putExtra("order_sn", data.getOrder_sn()); //订单编号
        intent.putExtra("submit_time", data.getSubmit_time()); //下单时间
        intent.putExtra("order_id", data.getOrder_id());
    }

}
