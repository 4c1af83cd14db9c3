/*
 * Shows the user's own auction orders in a pull-to-refresh list, pages through them, and opens an
 * order's detail screen; it also carries actions to delete, delist, or enter an auction into
 * another session. Each server call runs on a new background thread and posts a Message to
 * TaskHandler, with the call's reply code in what and the raw reply string in obj. The handler
 * closes the wait dialog and dispatches on that code. The list calls share the fields page,
 * manageListDtos and auctionListAdapter, so page must be set before getAllMedals is called. A
 * ShangeJiaEvent from EventBus reloads the list from page 1.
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

/**
 * The list replies use pull_refresh_list, which initView sets, and the wait dialog exists only
 * after initData.
 */
public class AuctionFourFragment extends BaseFragment {

    private PullToRefreshListView pull_refresh_list;
    private AuctionRepaiAdapter auctionListAdapter;
    /**
     * One-based page number sent to getListMe. Pull-up raises it, reloads set it back to 1, and a
     * failed pull-up steps it back by one.
     */
    private int page = 1;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, and replies are handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Backs the adapter. A page-1 reply swaps in a new list and adapter, and later pages append to
     * this same list.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private static AuctionFourFragment fragment;
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    private int auction_id;
    private int cid;
    private int tid;
    /**
     * Static, so the value passed to getInstance(int) is shared by every instance of the fragment.
     */
    private static int types;

    /**
     * Returns the instance held in the static field when it is set, otherwise a new fragment; the
     * new one is not stored in the field.
     */
    public static AuctionFourFragment getInstance() {
        if (null == fragment) {
            return new AuctionFourFragment();
        }
        return fragment;
    }

    /**
     * Records the type in the static field before returning, whichever branch is taken.
     */
    public static AuctionFourFragment getInstance(int type) {
        types = type;
        if (null == fragment) {

            return new AuctionFourFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }


    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down starts over at page 1, and the 819 reply builds a fresh list
                        // and adapter.
                        page = 1;
                        manageListDtos = new ArrayList<>();
                        getAllMedals();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks for the following page. The 819 reply appends it, or steps
                        // page back if the request failed.
                        page++;
                        getAllMedals();
                    }
                });
    }

    /**
     * Called only for page-1 replies. Later pages reuse this adapter and only notify it of the
     * appended rows.
     */
    private void setAdater(List<ListMeDto.DataBean> list) {
        //设置数据给adapter
        auctionListAdapter = new AuctionRepaiAdapter(getContext(), list, 4);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The row's goto control fetches that order's details, and the 100 reply opens the detail
        // screen.
        auctionListAdapter.setOnGotoClickListenner(new AuctionRepaiAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ListMeDto.DataBean dataBeans, int position) {


                getAuctionDetails(dataBeans.getOrder_id());


            }
        });
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        try {
            this.startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            this.startActivity(intent);
        }
    }

    /**
     * 删除
     *
     * @param auction_id
     */
    public void delAuctionCategory(final int auction_id) {
        // smallDialog stays null until initData runs, so a call made earlier skips the dialog.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Runs the request off the main thread. If it throws, obj stays null and the 817 case only
        // closes the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    msg.obj = new Api.Auction()
                            .getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 下架
     */
    public void changeSaleStatus(final int order_id, final int type) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction()
                            .xiajiaSaleStatus(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取详情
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
                    msg.obj = new Api.Auction()
                            .getMemberOrderDetail(order_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 我的列表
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
                    msg.obj = new Api.Auction()
                            .getListMe(page, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 = 1 lets the handler tell a failed request apart from a reply that is
                    // simply empty.
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Creating the dialog here, before the first load, lets that load show it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Keeps the auction id in a field, because contribToOther is called later from the picker
     * dialog, not from here.
     */
    private void shangJia(ManageListDto medalDto) {
        auction_id = medalDto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * 上架
     */
    public void getAllTimeOptions() {
        // The 1002 reply is parsed into allOptionsModelList, and the picker is shown only if that
        // list is not empty.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction()
                            .getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Titles are added in list order, so the index the dialog passes back as which selects the
     * matching model.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            titles.add(allOptionsModel.getTitle());
        }
        String[] names = titles.toArray(new String[titles.size()]);
        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // 设置参数
        builder.setTitle("选择").setItems(names,
                (DialogInterface dialog, int which) -> {
                    AllOptionsModel model = allOptionsModelList.get(which);
                    String title = model.getTitle();
                    // tid is kept in a field because contribToOther reads it from the field
                    // instead of taking it as a parameter.
                    tid = model.getTid();
                    cid = model.getCid();
                    contribToOther(cid, auction_id);
                });
        builder.show();
    }

    /**
     * cid and auction_id arrive as parameters, while tid is read from the field when the
     * background thread runs.
     */
    public void contribToOther(int cid, int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction()
                            .contribToOther(auction_id, cid, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            // The wait dialog is closed first for every reply the screen still receives,
            // including failures where msg.obj stayed null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            // Codes: 1001 is contribute, 1002 is time options, 819 is the list page, 100 is order
            // details, 817 is delete and 821 is delist. Any other code only closes the dialog.
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsObj = new JSONObject(msg.obj.toString());
                            // Status 0 means success. The list is then reloaded using whatever
                            // value page holds at that moment.
                            if (jsObj.getInt("status") == 0) {
                                String demo = jsObj.getString("msg");
                                ToastUtils.showLongToast("成功");

                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        // A null obj throws on toString here. The catch below absorbs it, so no
                        // picker or toast appears.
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

                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // Failures to parse, or a null data list on page 1 (where addAll(null)
                            // throws), are caught inside this branch. The refresh spinner still
                            // stops below.
                            ListMeDto dto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> medalDto = dto.getData();
                            // An empty later page changes nothing and shows no toast. page is not
                            // decremented, so the next pull-up asks for the following page. Page 1
                            // always replaces the list, so an empty reload empties it.
                            if (ObjectUtils.isNotEmpty(medalDto) || page == 1) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(medalDto);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(medalDto);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        // A failed request says so, and a failed pull-up asks for the same page
                        // again next time.
                        if (page > 1) page--;
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Runs for every 819 reply, success or failure, so the pull spinner never
                    // stays open.
                    pull_refresh_list.onRefreshComplete();
                    break;

                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Requires the reply to hold at least one goods entry, because the first
                        // entry supplies goods_id and Title.
                        OrderDetailDto orderDetailDto = JSON.parseObject(msg.obj.toString(), OrderDetailDto.class);
                        if (ObjectUtils.isNotEmpty(orderDetailDto)) {
                            OrderDetailDto.DataBean dto = orderDetailDto.getData();
                            // Returning here skips the break with the same effect: no screen is
                            // opened.
                            if (ObjectUtils.isEmpty(dto)) {
                                return;
                            }
                            Intent intent = new Intent();

                            intent.setClass(getContext(), ActivityOrderdetail.class);
                            intent.putExtra("goods_id", dto.getGoods().get(0).getGoods_id());
                            intent.putExtra("status", "SUCCESS");
                            // details adds the address, price, goods rows and order identifiers
                            // before the seller and shipping extras that follow.
                            details(intent, dto);
                            intent.putExtra("pay_time", dto.getPay_time());
                            intent.putExtra("confirm_time", dto.getConfirm_time());
                            intent.putExtra("seller_id", dto.getSeller_id());
                            intent.putExtra("shipping_id", dto.getShipping_id());
                            intent.putExtra("shipping_number", dto.getShipping_number());
                            intent.putExtra("phone", dto.getSeller().getPhone());
                            intent.putExtra("is_auction", dto.getIs_auction());
                            intent.putExtra("is_wares", dto.getIs_wares());
                            intent.putExtra("shippint_time", dto.getShipping_time());
                            intent.putExtra("receive_time", dto.getReceive_time());
                            intent.putExtra("shipping_name", dto.getShipping_name());
                            // Started for a result with request code 1, so the result comes back
                            // to this fragment.
                            AuctionFourFragment.this.startActivityForResult(intent, 1);
                        }
                    }

                    break;


                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject m = new JSONObject(msg.obj.toString());
                            // Delete and delist both restart from page 1 so the changed order
                            // drops out of a fresh list.
                            if (m.getInt("status") == 0) {
                                ToastUtils.showLongToast(m.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(m.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject m = new JSONObject(msg.obj.toString());
                            if (m.getInt("status") == 0) {
                                ToastUtils.showLongToast(m.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(m.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * The address is built as province, a space, then city, county and street with no separators.
     * For example, province P, city C, county D and street S give "P CDS". Each goods row needs at
     * least one spec value, because index 0 fills size.
     */
    public void details(Intent intent, OrderDetailDto.DataBean dto) {
        intent.putExtra("dizhi", dto.getAddress_string().getProvince_name() + " " + dto
                .getAddress_string().getCity_name() + dto.getAddress_string()
                .getCounty_name() + dto.getAddress_string().getStreet());
        intent.putExtra("name", dto.getAddress_string().getName());
        intent.putExtra("photo", dto.getAddress_string().getMobile());
        intent.putExtra("price", dto.getTotal_money());
        List<Map<String, String>> list_has = new ArrayList<>();
        for (int i = 0; i < dto.getGoods().size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("Smallpic", dto.getGoods().get(i).getSmallpic());
            map.put("Title", dto.getGoods().get(i).getGoods_title());
            map.put("size", dto.getGoods().get(i).getSpec_value().get(0));
            // Numbers become strings through "" + concatenation, because every value in the map is
            // a String.
            map.put("quantity", "" + dto.getGoods().get(i).getQuantity());
            map.put("price", dto.getGoods().get(i).getPrice());
            map.put("is_wares", "" + dto.getIs_wares());
            map.put("goods_id", "" + dto.getGoods().get(i).getGoods_id());
            map.put("depo", "" + (dto.getGoods().get(i).getDeposit()));
            map.put("credit", "" +( dto.getGoods().get(i).getCredit()));
            map.put("is_auction", "" + (dto.getIs_auction()));
            list_has.add(map);
        }
        // ArrayList and HashMap are both Serializable, so the whole list of rows travels as one
        // extra.
        intent.putExtra("list_has", (Serializable) list_has);
        intent.putExtra("Title", dto.getGoods().get(0).getGoods_title());
        intent.putExtra("remark", dto.getRemark());
        intent.putExtra("order_sn", dto.getOrder_sn());
        intent.putExtra("submit_time", dto.getSubmit_time());
        intent.putExtra("order_id", dto.getOrder_id());
    }

    @Override
    public void onDestroy() {
        //注销event
        super.onDestroy();
        // Pairs with the registration in initView, so the fragment stops receiving events once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. A null event is ignored, and any other event reloads the list
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent shangeJiaEvent) {
        if (ObjectUtils.isEmpty(shangeJiaEvent)) {
            return;
        }
        page = 1;
        getAllMedals();
    }

}
