/*
 * Shows the member's shop orders as a paged pull-to-refresh list, filtered by a status string
 * picked from the fragment argument, and lets the user share an order or start a resale. Each
 * network call runs on a new background thread and posts its raw string result to the one
 * TaskHandler, tagged with a code in msg.what. The handler parses the result, then updates the
 * list, opens a share popup or starts an activity. Fields p, orderlist, order_status, order_id and
 * shareModel1 carry state between the callbacks and the handler, so sharing runs 106 then 107, and
 * resale runs 108 then 109.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.model.ZhuangshouStatus;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.t4.adapter.AdapterOrderList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.shop.ActivityMyOrder;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.OrderList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyOrder extends FragmentSociax {

    private PullToRefreshListView listview_order;
    /**
     * 1-based page number sent to getMemberOrderList: pull-down resets it to 1, pull-up raises it,
     * and the handler lowers it by one when a later page fails, so that page is requested again on
     * the next pull-up.
     */
    private int p = 1;
    /**
     * Backing list shared with the adapter; responses are appended to it, so it must be cleared
     * before page 1 is reloaded.
     */
    private List<OrderList.ListBean.DataBean> orderlist = new ArrayList<>();
    private AdapterOrderList adapterorder;
    /**
     * Holds totalPages from the latest successfully parsed order response.
     */
    private int page = 0;
    private TextView mEmptyLayout;

    private SmallDialog smallDialog ;
    /**
     * Every background result arrives through this one handler, which tells the results apart by
     * msg.what.
     */
    private TaskHandler mHandler = new TaskHandler();
    private RelativeLayout botRL;

    /**
     * Fetches page p with the current order_status filter and posts it as message 325; if the call
     * throws, msg.obj stays null and the handler treats that as a failed page.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 325;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getMemberOrderList(p, "","","","",order_status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initView() {
        mEmptyLayout = (TextView) findViewById(R.id.error_layout);
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        listview_order.setMode(PullToRefreshBase.Mode.BOTH);
        botRL = (RelativeLayout) findViewById(R.id.bot_rl);

        // The adapter holds the same orderlist instance, so every change to it is followed by
        // notifyDataSetChanged.
        adapterorder = new AdapterOrderList(getContext(),(ActivityMyOrder)getActivity(),orderlist,this);
        adapterorder.setOnShoucangClickListenner(new AdapterOrderList.OnShoucangClickListenner() {
            @Override
            public void onClick(int pos,OrderList.ListBean.DataBean data) {
                // Starts the share chain: share data (106), then ad image (107), then the popup.
                getShareParam(data.getOrder_id());
            }
        });
        adapterorder.setOnOnZhuangShouClickListenner(new AdapterOrderList.OnZhuangShouClickListenner(){

            @Override
            public void onClick(int pos, OrderList.ListBean.DataBean data) {
                // Kept in a field because the 108 and 109 cases in the handler need the id after
                // the async status check returns.
                order_id = data.getOrder_id();
                checkResale(order_id);
            }
        });
        listview_order.setAdapter(adapterorder);
        //下拉刷新、上拉加载
        listview_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the list and notifies the adapter before the request, so old rows
                // disappear at once.
                orderlist.clear();
                adapterorder.notifyDataSetChanged();
                p = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the result is known; the handler steps it back if
                // the load fails.
                p = p + 1;
                getAllMedals();
            }
        });
    }

    /**
     * Reloads page 1 with whatever filter initData chose.
     */
    public void refresh(){
        orderlist.clear();
        p = 1;
        getAllMedals();
    }

    private   String order_status ;
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.show();
        // The "DATA" argument picks the filter, and filters that cover several statuses join the
        // names with "|". For example, 3 gives "PAID|CONFIRMED" and 1 sends an empty status. A
        // value outside 1–5 leaves order_status null and makes no request.
        int position = getArguments().getInt("DATA");
        switch (position){
            case 1:
                order_status = "";
                getAllMedals();
                break;
            case 2:
                order_status = "NOT_PAID";
                getAllMedals();
                break;
            case 3:
                order_status = "PAID|CONFIRMED";
                getAllMedals();
                break;
            case 4:
                order_status = "SEND";
                getAllMedals();
                break;
            case 5:
                order_status = "REFUNDING|REFUND_OK|REFUND_FAIL|REFUND_CONFIRMED";
                getAllMedals();
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Whichever request finished, the wait dialog and the pull-to-refresh indicator are
            // stopped first.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
                listview_order.onRefreshComplete();
            }
            JSONObject jsonObject;
            switch (msg.what){
                case 325:
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // The int status is turned into a string for the comparison, and 1
                            // means failure. For example, a status of 1 on page 3 shows a toast
                            // and sets p back to 2. Any other status is parsed as an OrderList.
                            String status = jsonObject.getInt("status") + "";
                            if (status.equals("1")) {
                                Toast.makeText(getContext(),"获取订单失败",Toast.LENGTH_LONG).show();
                                adapterorder.notifyDataSetChanged();
                                if (p > 1){
                                    p = p - 1;
                                }
                            } else {
                                String data = String.valueOf(msg.obj);
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                OrderList orderList = gson.fromJson(data, OrderList.class);
                                page = orderList.getList().getTotalPages();
                                // An empty data page only shows the "reached the end" toast and
                                // leaves the list as it was.
                                if (ObjectUtils.isEmpty(orderList.getList().getData())){
                                    ToastUtils.showShort("已经到底，没有订单数据了");
                                } else {
                                    // Rows are appended, so pages pile up in the order their
                                    // responses arrive.
                                    for (int i = 0 ; i < orderList.getList().getData().size() ; i++){
                                        orderlist.add(orderList.getList().getData().get(i));
                                    }
                                    adapterorder.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is handled like a failed load: the adapter is
                            // refreshed and p is stepped back.
                            e.printStackTrace();
                            adapterorder.notifyDataSetChanged();
                            if (p > 1){
                                p = p - 1;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            adapterorder.notifyDataSetChanged();
                            if (p > 1){
                                p = p - 1;
                            }
                        }
                    } else {
                        // A null obj means the API call threw on the background thread.
                        adapterorder.notifyDataSetChanged();
                        if (p > 1){
                            p = p - 1;
                        }
                    }
                    smallDialog.dismiss();
                    listview_order.onRefreshComplete();

                    // If no rows remain, the text view shows the empty-content message when the
                    // network is on, or the network-error prompt when it is off.
                    if (orderlist.size() == 0) {
                        mEmptyLayout.setText(UnitSociax.isNetWorkON(getContext()) ? R.string.empty_content : R.string.error_view_network_error_click_to_refresh);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    break;
                case 106:
                    try {
                        // The share response is stored in shareModel1 so the 107 case can pair it
                        // with the ad image. The ad request is made only when the response has
                        // data.
                        LiveShareModel dataModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        shareModel1  = dataModel;
                        if (ObjectUtils.isNotEmpty(dataModel.getData())){
                            getAdsImg(dataModel); //请求广告图片数据
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    try {
                        List<AdsImgModel> dataModel = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // Only the first ad image is used; an empty array throws, the exception is
                        // caught here, and no popup is shown.
                        popupwindowShare(shareModel1,dataModel.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 108: //校验转售状态
                    try {
                        // Status 0 goes on to fetch resale details, and 2 opens the preview screen
                        // with the response data as "id" and type 1. Any other status shows the
                        // server's msg as a toast.
                        ZhuangshouStatus statusModel= JSON.parseObject(msg.obj.toString(), ZhuangshouStatus.class);
                        String msg1 = statusModel.getMsg();
                        int status = statusModel.getStatus();
                        if (status == 0){ //没有转售就去获取转售数据
                            getOrderForResale(order_id);
                        }else if (status == 2){ //已经转售跳转到公示详情
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ActivityShopDetailsPreview.class);
                            intent.putExtra("id", String.valueOf(statusModel.getData()));
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }else{
                            ToastUtils.showShort(msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 109:
                    try {
                        // The parsed details are turned back into a JSON string for the "data"
                        // extra and passed with the order id stored by the click listener.
                        ZhuangshouDetails dataModel= JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        Intent intent1 = new Intent(getContext(), ZhuanShouEditActivity.class);
                        intent1.putExtra("data",JSON.toJSONString(dataModel));
                        intent1.putExtra("orderId",order_id);
                        startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    private PopupWindowDingDang popup;

    /**
     * Holds the 106 share response until the 107 ad-image response arrives.
     */
    private LiveShareModel shareModel1;

    /**
     * Order id of the last resale click, read by the 108 and 109 cases.
     */
    private int order_id;

    /**
     * Shows the wait dialog and fetches the ad image list on a new thread, posting it as 107; on
     * ApiException the posted obj is null, the handler's toString throws, and that exception is
     * caught.
     */
    private void getAdsImg(LiveShareModel shareModel1) {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String str = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    str = auction.getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    // 商城分享
    private void popupwindowShare(LiveShareModel shareModel, AdsImgModel adsImgModel) {
        shareModel.getParam();
        // The popup gets an empty string, the share data and the first ad image URL, and is
        // anchored at the bottom layout.
        popup = new PopupWindowDingDang(getContext(),"",shareModel.getData(),adsImgModel.getUrl());
        popup.showBottom(botRL);

    }


    /**
     * Requests share data for the order id and posts it as 106; a null result makes the handler's
     * parse throw and get caught, so nothing follows.
     */
    private void getShareParam(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String str = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    str = auction.getCertImage(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    //校验转售状态
    private void checkResale(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 108;
                String str = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    str = auction.checkResale(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the data needed to edit a resale and posts it as 109; it is called only when the 108
     * status is 0.
     */
    private void getOrderForResale(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String str = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    str = auction.getOrderForResale(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Left empty; all listeners are attached in initView.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void initIntentData() {

    }
}
