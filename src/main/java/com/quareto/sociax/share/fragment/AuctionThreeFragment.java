/*
 * Shows a pull-to-refresh list filled page by page from Api.Auction.getListMe, and also opens
 * order details, deletes entries, changes sale status or submits to an option the user picks. Each
 * request method shows the shared wait dialog, calls the API on a new thread and posts the raw
 * reply string to TaskHandler under its own message code. The handler parses the reply on the
 * thread that built the fragment, then updates the list, shows toasts or starts an activity. The
 * page counter and the list field are shared by the pull listeners, the event subscriber and the
 * handler. initView must set up the list view before any list reply arrives, and initData creates
 * the dialog and requests page 1.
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

public class AuctionThreeFragment extends BaseFragment {
    private PullToRefreshListView pull_refresh_list;
    private AuctionRepaiAdapter auctionListAdapter;
    /**
     * Returned by getInstance when set; neither getInstance method assigns it.
     */
    private static AuctionThreeFragment fragment;
    /**
     * Static, so a value set through getInstance(int) is shared by every instance and outlives
     * that call.
     */
    private static int types;
    private SmallDialog smallDialog;
    /**
     * One-based page number sent to getListMe. Refresh, delete, status change and the event reset
     * it to 1, pull-up raises it, and a failed load lowers it again.
     */
    private int page = 1;
    private int cid;
    /**
     * Set from the picked option and read by the contribToOther thread when that thread runs.
     */
    private int tid;
    /**
     * Once page 1 is shown, this is the same list object the adapter holds, so later pages are
     * appended into it.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the fragment, and handleMessage runs on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Holds the auction id between shangJia and the option picker, which passes it with the chosen
     * cid to contribToOther.
     */
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;

    public static AuctionThreeFragment getInstance() {
        if (fragment == null)
            return new AuctionThreeFragment();
        else
            return fragment;
    }

    public static AuctionThreeFragment getInstance(int types) {
        // The static field is written even when an existing instance is returned.
        AuctionThreeFragment.types = types;
        if (fragment == null)
            return new AuctionThreeFragment();
        else
            return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The check skips unregister for an instance that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. Any non-empty event reloads from page 1,
     * and the page 1 reply replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // initView can run again for the same instance, and EventBus throws if a subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down and pull-up, which the listener below maps to a reload and to
        // the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The adapter keeps showing the old list until the page 1 reply builds a new
                // adapter around a new list.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter rises before the request. For example, with page 2 shown, pulling up
                // asks for page 3, and if that load throws, the handler puts the counter back to
                // 2.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Called only for page 1 replies. It wraps the given list in a new adapter with mode flag 3,
     * so later pages must be appended to that same list object and announced with
     * notifyDataSetChanged.
     */
    private void setAdater(final List<ListMeDto.DataBean> manageListDtoList) {
        auctionListAdapter = new AuctionRepaiAdapter(getContext(), manageListDtoList, 3);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The adapter's goto callback passes the row bean, and its order id drives the detail
        // request whose reply is handled under code 100.
        auctionListAdapter.setOnGotoClickListenner(new AuctionRepaiAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ListMeDto.DataBean bean, int position) {
                getAuctionDetails(bean.getOrder_id());
            }
        });
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Deletes by id on a worker thread and posts the reply under 817. If the call throws, obj
     * stays null and the handler only closes the dialog.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what selects the handler branch and obj carries the raw reply string, which
                // stays null if the API call throws.
                Message message = new Message();
                message.what = 817;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Calls xiajiaSaleStatus with the id on a worker thread and posts the reply under 821, which
     * the handler treats like a delete reply.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Fetches one order's details. The reply, handled under code 100, opens ActivityOrderdetail
     * when its status is 0.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The worker reads the page field when it runs, not when this method is called. It passes a
     * fixed second argument of 2 and posts the result under 819.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getListMe(page, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 = 1 marks a thrown call. obj is also null for a missing reply, so arg1
                    // is the only thing that tells the handler to undo the page step.
                    message.arg1 = 1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog exists only from here on. Requests made earlier find smallDialog null, and
        // the isNotEmpty guards then skip showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // Touches outside the dialog cannot close it, so it stays up until the handler dismisses
        // it when a reply arrives.
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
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
            // This runs before the switch, so every reply the screen still receives closes the
            // wait dialog, whatever its code or outcome.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Requires at least one goods entry and a non-null seller, because goods(0)
                // supplies goods_id and the seller supplies the phone extra.
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        OrderDetailDto dto = JSON.parseObject(msg.obj.toString(), OrderDetailDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {
                            if (dto.getStatus() == 0) {
                                OrderDetailDto.DataBean data = dto.getData();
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
                                intent.putExtra("shippint_time", data.getShipping_time());
                                intent.putExtra("receive_time", data.getReceive_time());
                                intent.putExtra("shipping_name", data.getShipping_name());
                                startActivityForResult(intent, 1);
                            } else {
                                ToastUtils.showToast(dto.getMsg());
                            }

                        }

                    }
                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // A malformed reply, or null data on page 1, makes parsing or addAll
                            // throw. The catch absorbs it, and onRefreshComplete below still runs.
                            ListMeDto listMeDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            final List<ListMeDto.DataBean> manageListDtoList = listMeDto.getData();
                            // Page 1 always replaces the list, so an empty reload empties it.
                            if (ObjectUtils.isNotEmpty(manageListDtoList) || page == 1) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtoList);
                                    setAdater(manageListDtos);
                                } else {
                                    // Appending into the list the adapter already holds lets
                                    // notifyDataSetChanged show the new rows without building a
                                    // new adapter.
                                    manageListDtos.addAll(manageListDtoList);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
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

                    // Runs after every 819 outcome, so the pull indicator stops even after an
                    // error or an empty page.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // 817 and 821 follow the same pattern: status 0 shows the server msg and reloads
                // from page 1, and any other status only shows msg. A reply that lacks status or
                // msg throws JSONException, which is only logged.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On status 0 the list reloads with whatever page value is current, while 817 and
                // 821 reset it to 1 first.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        // A null obj throws NullPointerException inside the try, so a failed
                        // options request ends with only the dialog closed.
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
            }
        }
    }

    /**
     * Copies the address, price, one map per goods entry and the order identifiers into the
     * intent. Each goods entry needs at least one spec value, because the first one becomes size.
     * Numbers go in as strings through + "" concatenation.
     */
    public void details(Intent intent, OrderDetailDto.DataBean data) {
        // A single space separates province and city, while county and street follow with none.
        // For example, the parts A, B, C and D give "A BCD".
        intent.putExtra("dizhi",
                data.getAddress_string().getProvince_name() + " " + data.getAddress_string().getCity_name()
                        + data.getAddress_string().getCounty_name() + data.getAddress_string().getStreet());
        intent.putExtra("name", data.getAddress_string().getName());
        intent.putExtra("photo", data.getAddress_string().getMobile());
        intent.putExtra("price", data.getTotal_money());
        List<Map<String, Object>> list_has = new ArrayList<Map<String, Object>>();
        Map<String, Object> maps;
        for (int i = 0; i < data.getGoods().size(); i++) {
            maps = new HashMap<String, Object>();
            maps.put("Smallpic", data.getGoods().get(i).getSmallpic());
            maps.put("Title", data.getGoods().get(i).getGoods_title());
            maps.put("size", data.getGoods().get(i).getSpec_value().get(0));
            maps.put("quantity", data.getGoods().get(i).getQuantity() + "");
            maps.put("price", data.getGoods().get(i).getPrice());
            maps.put("is_wares", data.getIs_wares() + "");
            maps.put("goods_id", data.getGoods().get(i).getGoods_id() + "");
            maps.put("depo", data.getGoods().get(i).getDeposit() + "");
            maps.put("credit", data.getGoods().get(i).getCredit() + "");
            maps.put("is_auction", data.getIs_auction() + "");
            list_has.add(maps);
        }
        // ArrayList and HashMap are both Serializable, so the whole list travels as one extra.
        intent.putExtra("list_has", (Serializable) list_has);
        intent.putExtra("Title", data.getGoods().get(0).getGoods_title());
        intent.putExtra("remark", data.getRemark());
        intent.putExtra("order_sn", data.getOrder_sn());
        intent.putExtra("submit_time", data.getSubmit_time());
        intent.putExtra("order_id", data.getOrder_id());
    }

    /**
     * Stores the auction id, then fetches the options. The cid the user picks from them is later
     * submitted together with this id.
     */
    private void shangJia(ManageListDto dto) {
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Fetches the option list under code 1002, and the handler stores it in allOptionsModelList
     * before showing the picker.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Titles are added in list order, so the tapped index maps straight back to the same entry in
     * allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> strings = new ArrayList<>();
        for (AllOptionsModel model : allOptionsModelList) {
            strings.add(model.getTitle());
        }
        String[] items = strings.toArray(new String[strings.size()]);

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel model = allOptionsModelList.get(which);
                model.getTitle();
                // tid goes into the field because contribToOther's worker reads it from there, not
                // from a parameter.
                tid = model.getTid();
                cid = model.getCid();
                contribToOther(cid, auction_id);
            }
        });
        listDialog.show();
    }

    /**
     * The API receives the auction id first, then the category id and tid, which is the reverse of
     * this method's parameter order. The reply is handled under 1001.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    Api.Auction api = new Api.Auction();
                    message.obj = api.contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

}
