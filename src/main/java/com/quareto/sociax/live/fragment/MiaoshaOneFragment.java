/*
 * Shows a paged list of the seller's goods and turns each row action into a server call. Every
 * request runs on a new background thread that puts the raw reply, or null when the call throws,
 * into a Message with a fixed what code and sends it to mHandler, whose TaskHandler switch parses
 * it and updates the list, shows a toast or opens another screen. Several flows span two requests
 * through shared fields: the tapped row waits in yikoujiaListData, the share reply in shareModel1,
 * and auction_id and tid for the category pick. page drives paging: 1 replaces the list and
 * rebuilds the adapter, higher values append. Three of the EventBus events reset page to 1 and
 * reload once an adapter exists.
 */
package com.quareto.sociax.live.fragment;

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
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.adapter.MiaoshaAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.live.model.XiajiaNewEvent;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.auction.FabuOrderActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.shop.ActivityCompileShop;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily loaded list page: initView wires the views and the refresh layout, the first load waits
 * until the page is visible, and setAdater attaches the row actions once the first page arrives.
 */
public class MiaoshaOneFragment extends BaseFragment {
    private ListView pull_refresh_list;
    /**
     * Page number sent to getUserGoodsAll. At 1 the reply replaces the list, above 1 it appends.
     * Pull-to-refresh and the event handlers set it back to 1, and load-more increments it before
     * the request.
     */
    private int page = 1;
    /**
     * Null until the first non-empty page-1 reply. The event handlers use that null to skip
     * reloading before any list has been shown.
     */
    private MiaoshaAdapter auctionListAdapter;
    /**
     * Created in initDatas. Each request method shows it only if it exists, and handleMessage
     * dismisses it, so requests made before initDatas run without a dialog.
     */
    private SmallDialog smallDialog;
    private RelativeLayout botRL;
    /**
     * Goods id that case 109 passes to getGoodsEdit. The parameter of the same name in
     * getResaleData does not set this field.
     */
    private int goods_id;
    /**
     * Share reply kept by case 106 so that case 107 can pair it with the first ad image.
     */
    private LiveShareModel shareModel1;
    private PopupWindowDingDang popup;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows backing the adapter. Page 1 swaps in a new list object and later pages append to it.
     * The removals done for FabuEvent and case 344 only work while yikoujiaListData is an element
     * of this list.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    /**
     * Set by shangJia(ManageListDto) and read when the category picked in alertTypeList is
     * submitted.
     */
    private int auction_id;
    /**
     * Options from case 1002, indexed by the position tapped in alertTypeList.
     */
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Case 100 sets it from the detail's time id, and the category picker sets it from the chosen
     * option. contribToOther reads it on its worker thread.
     */
    private int tid;
    /**
     * Row that the last action applies to. The edit, delete, goto and take-down callbacks store it
     * so that the reply can remove, update or open that same row.
     */
    private YikoujiaListData yikoujiaListData;
    private int cid;
    private int order_id;

    /**
     * Returns the static fragment when it is set, otherwise a new instance. Nothing in this class
     * assigns that static field.
     */
    public static MiaoshaOneFragment getInstance() {
        return fragment == null ? new MiaoshaOneFragment() : fragment;
    }

    /**
     * Shared by all instances. Each call to getInstance(int) overwrites it.
     */
    private static int type;
    private static MiaoshaOneFragment fragment;

    /**
     * Stores type statically before returning, so the latest call's value holds for every
     * instance.
     */
    public static MiaoshaOneFragment getInstance(int type) {
        MiaoshaOneFragment.type = type;
        return fragment == null ? new MiaoshaOneFragment() : fragment;
    }

    /**
     * True between initView and the first load. It lets setUserVisibleHint start the load once,
     * when the page becomes visible after its view exists.
     */
    private boolean firstLoad = false;
    /**
     * Built with the fragment, so it is bound to the looper of the thread that constructs it. The
     * worker threads send their replies here to get them off the background thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in initView and lasts across view rebuilds until here. The check
        // skips unregistering when initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView sets the flag true again when the view is rebuilt. Until then a visibility
        // change cannot start a load against a missing view.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once per view: the flag is true only when initView ran while the page was hidden.
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_miaosha_new;
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshTwo(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // Drops the row last sent to FabuOrderActivity by the edit callback. If no row was stored,
        // remove(null) finds nothing and the list is only redrawn.
        manageListDtos.remove(yikoujiaListData);
        auctionListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(MiaoshaShopEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    @Override
    public void initView() {
        // Guarded because initView runs again for each new view, while registration lasts until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL = contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        // Set before the visibility check so that a hidden page defers its first load to
        // setUserVisibleHint.
        firstLoad = true;
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        // initDatas runs here before refreshLayout is assigned below. Its reply is handled later
        // on the handler's looper, after initView has returned.
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms whatever the request does. Load-more is closed
                // instead in handleMessage.
                refreshLayout.finishRefresh(1000);
                page = 1;
                getAllMedals();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request, so case 819 sees it above 1 and appends.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter on the given list and wires its row callbacks. It runs on every
     * non-empty page-1 reply, so the callbacks are registered again each time the list is
     * replaced.
     */
    private void setAdater(List<YikoujiaListData> manageListDtos1) {
        auctionListAdapter = new MiaoshaAdapter(getContext(), manageListDtos1);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        /*继续编辑发布*/
        auctionListAdapter.setOnEditClickListenner(new MiaoshaAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData yikoujiaListData, int position) {
                // Kept so that the FabuEvent sent back after editing removes this row.
                MiaoshaOneFragment.this.yikoujiaListData = yikoujiaListData;
                Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                // The goods id and gtype come from the row. The other extras are fixed flags for
                // FabuOrderActivity.
                intent.putExtra("editOne", 1);
                intent.putExtra("edit", 1);
                intent.putExtra("id", yikoujiaListData.getGoods_id());
                intent.putExtra("chuType", 6);
                intent.putExtra("gtype", yikoujiaListData.getGtype());
                startActivity(intent);
            }
        });
        /*核销*/
        auctionListAdapter.setOnQrClickListenner(new MiaoshaAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData yikoujiaListData1, int position) {
                // Opens the client order screen on tab 2. The tapped row is not passed.
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
        /*删除*/
        auctionListAdapter.setOnDeleteClickListenner(new MiaoshaAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // The row is stored before the dialog so that case 344 can remove it after the
                // server replies.
                order_id = manageListDto.getOrder_id();
                yikoujiaListData = manageListDto;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion is keyed by goods id, and the reply arrives as case 344.
                        delAuctionCategory(manageListDto.getGoods_id());
                    }
                });
                builder.create();
            }
        });
        /*去处理*/
        auctionListAdapter.setOnGotoClickListenner(new MiaoshaAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData yikoujiaListData1, int position) {
                yikoujiaListData = yikoujiaListData1;
                // Case 108 uses the stored row's order id to open the matching details screen.
                getSellerOrderStatus(yikoujiaListData1);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new MiaoshaAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData yikoujiaListData1, int position) {
                // Same sale-status request as the shelf button but with status 2. The reply is
                // case 359.
                shangJia(yikoujiaListData1, 2);
            }
        });
        /*上架*/
        auctionListAdapter.setOnShangjiaClickListenner(new MiaoshaAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData yikoujiaListData1, int position) {
                // Sends status 1. Case 359 shows the server message and reloads.
                shangJia(yikoujiaListData1, 1);
            }
        });
        /*下架*/
        auctionListAdapter.setOnXiaJiaClickListenner(new MiaoshaAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData YikoujiaListData, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored only on confirm, so cancelling keeps the previous row. Case 1003
                        // marks this row after the reply.
                        yikoujiaListData = YikoujiaListData;
                        xiajia(YikoujiaListData);
                    }
                });
                builder.create();
            }
        });
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Same intent and number. Only the action changes.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Receives every worker reply and dispatches on msg.what. Each case matches the what set by
     * one request method below.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, unknown codes included, first closes the wait dialog and ends a pending
            // load-more. Both steps are skipped until initDatas has created the dialog.
            if (!ObjectUtils.isEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();

            }
            switch (msg.what) {
                case 106:
                    try {
                        // A null obj from a failed request throws inside the try, so that failure
                        // ends here with no message to the user. The same holds for the other
                        // cases that call msg.obj.toString() inside a try.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        // Kept for case 107. The ads request is made only when the share data is
                        // non-empty.
                        shareModel1 = shareModel;
                        if (ObjectUtils.isNotEmpty(shareModel.getData())) {
                            getAdsImg(shareModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 107:
                    try {
                        List<AdsImgModel> adsImgModels = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // Only the first ad image is used. An empty list throws and the catch
                        // swallows it.
                        popupwindowShare(shareModel1, adsImgModels.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 108:
                    try {
                        msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // On status 0 the flag picks a screen. Any other status shows the server's
                        // msg.
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            Intent intent = null;
                            int flag = jsonObject.getInt("flag");
                            // Flag 1 opens the seller order details with the order id as a string
                            // under order_sn. Flag 2 opens the return details with the numeric
                            // order id. Any other flag opens nothing.
                            if (flag == 1) {
                                intent = new Intent();
                                intent.setClass(getContext(), ActivitySellerOrderDetails.class);

                                intent.putExtra("order_sn", "" + yikoujiaListData.getOrder_id());

                                startActivity(intent);
                            } else if (flag == 2) {
                                intent = new Intent();
                                intent.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);//退货中

                                intent.putExtra("order_id", yikoujiaListData.getOrder_id());
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 109:
                    try {
                        ZhuangshouDetails commissionDetails = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        // Status 2 goes on to fetch shop edit data for the goods_id field (case
                        // 316). Any other status opens the resale editor with the parsed details
                        // turned back into JSON.
                        if (commissionDetails.getStatus() == 2) {
                            getGoodsEdit(goods_id);
                        } else {
                            Intent intent = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent.putExtra("data", JSON.toJSONString(commissionDetails));
                            intent.putExtra("edit", 1);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 316:
                    //编辑商铺
                    if (msg.obj != null) {
                        String medalJson = msg.obj.toString();
                        Intent intents = new Intent();
                        intents.setClass(getContext(), ActivityCompileShop.class);
                        intents.putExtra("medalJson", medalJson);
                        intents.putExtra("compile", 1);
                        startActivity(intents);
                    }
                    break;
                case 359:
                    if (msg.obj != null) {
                        try {
                            // When the reply parses, the break inside the try skips the failure
                            // toast below. A null obj or unparsable JSON falls through to it.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // Reloads with the current page, while cases 817 and 821 reset it
                                // to 1 first.
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            // Posted on this thread, so OnXiajiaEvent in this fragment also gets
                            // it while registered, resets page to 1 and reloads again.
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("操作失败");
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // On success, page 1 makes the reload replace the list instead of
                            // appending to it.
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
                case 819:
                    // A null obj, from a failed request or an empty body, counts as the end of the
                    // list. A parsed but empty page changes nothing and shows no toast.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<YikoujiaListData> manageListDto1 = null;
                        try {
                            manageListDto1 = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(manageListDto1)) {
                                // Example: after pages 1 and 2 of 10 rows each the list holds 20.
                                // A refresh sets page 1, and its reply leaves only the 10 new rows
                                // under a new adapter.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDto1);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDto1);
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
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Same handling as case 817: success reloads from page 1, otherwise
                            // only the server's msg is shown.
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
                case 1001:
                    if (!ObjectUtils.isEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // On status 0 a fixed toast replaces the server's msg, then the list
                            // reloads with the current page.
                            if (status == 0) {
                                String message = jsonObject.getString("msg");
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
                        // The parsed options feed the picker dialog. A failed request or bad JSON
                        // shows no dialog.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msg1 = jsonObject.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msg1);
                                // Removes the stored row locally instead of reloading, so the
                                // loaded pages and the page counter stay as they are.
                                manageListDtos.remove(yikoujiaListData);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1003:
                    //下架
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            String msg1 = jsonObject.getString("msg");
                            // Updates the row stored on confirm in place and redraws it. The list
                            // is not fetched again.
                            yikoujiaListData.setOn_sale(2);
                            auctionListAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(msg1);
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 100:
                    // Builds the auction edit screen from the first detail entry, and returns
                    // early when the data list is empty.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // The first picture is the main image. The second is the scene image,
                            // or the first again when only one exists, so at least one picture is
                            // needed.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", dataBean.getAuction_id());
                            intent.putExtra("start_price", dataBean.getStart_price());
                            intent.putExtra("incre_price", dataBean.getIncre_price());
                            intent.putExtra("deposit_price", dataBean.getDeposit_price());
                            intent.putExtra("title", dataBean.getTitle());
                            intent.putExtra("author", dataBean.getAuthor());
                            intent.putExtra("material", dataBean.getMaterial());
                            intent.putExtra("complete_year", dataBean.getComplete_year());
                            intent.putExtra("width", dataBean.getWidth());
                            intent.putExtra("height", dataBean.getHeight());
                            intent.putExtra("pics", dataBean.getPics());
                            intent.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());
                            // Example: for pictures a, b, c and d, zhutu is a, zhutu_changjing is
                            // b and pics_url is "c,d,". With only a, both images are a and
                            // pics_url is empty.
                            StringBuilder builder = new StringBuilder();

                            // pictures from the third onwards, comma-terminated
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                builder.append(dataBean.getPic_urls().get(i).getPreview()).append(",");
                            }
                            intent.putExtra("pics_url", builder.toString());
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                            return;
                        }
                    }
                    break;
                default:
                    // Unknown codes end here, after the dialog was already closed at the top.
                    return;
            }
        }
    }

    /**
     * Sends the status for the row's goods id through the shop API. Unlike most requests here it
     * does not show the wait dialog. Its reply is case 359.
     */
    private void shangJia(YikoujiaListData manageListDto, int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                Object object;
                try {
                    object = ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(), status);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the shop edit data for goods_id. The reply is case 316, which opens
     * ActivityCompileShop.
     */
    public void getGoodsEdit(int goods_id) {

        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                Object object;
                try {
                    object = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(goods_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Creates the wait dialog that later requests show and handleMessage dismisses, then fetches
     * the current page.
     */
    public void initDatas() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Starts the category flow. It keeps the auction id and then requests the options, and their
     * reply (case 1002) opens alertTypeList.
     */
    private void shangJia(ManageListDto dto) {
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /*获取分类列表*/
    public void getAllTimeOptions() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                Object object;
                try {
                    object = new Api.Auction().getAllTimeOptions();
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    private void alertTypeList() {
        // With no options no dialog appears. The wait dialog was already closed by handleMessage.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            list.add(allOptionsModel.getTitle());
        }
        String[] strings = list.toArray(new String[list.size()]);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("选择");
        alertDialog.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // arg1 is the tapped row and matches the index in allOptionsModelList, because the
                // titles were added in list order.
                AllOptionsModel allOptionsModel = allOptionsModelList.get(arg1);
                String title = allOptionsModel.getTitle();
                // tid must be set before contribToOther, whose worker reads the field instead of
                // taking it as an argument.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        alertDialog.show();
    }

    //    下架
    public void xiajia(YikoujiaListData yikoujiaListData) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                Object object;
                try {
                    object = new Api.Auction().offsale(yikoujiaListData.getGoods_id());
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /*删除*/
    public void delAuctionCategory(int goods_id) {

        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                Object object;
                try {
                    object = ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(goods_id));
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Sends the goods id to xiajiaSaleStatus. The reply is case 821, which reloads from page 1.
     */
    public void changeSaleStatus(int goods_id, int type) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                Object object;
                try {
                    object = new Api.Auction().xiajiaSaleStatus(goods_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches auction details. Case 100 sets tid from them and opens the edit screen.
     */
    public void getAuctionDetails(int auction_id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                Object object;
                try {
                    object = new Api.Auction().getNewAuctionDetail(auction_id);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches one page of goods, reading page when the worker runs, not when this method is
     * called. The reply is case 819.
     */
    public void getAllMedals() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                Object object;
                try {
                    object = new Api.Auction().getUserGoodsAll("getUserGoodsAll", page);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The API receives auctionId first, then category_id, then the tid field, so this order
     * differs from the parameters. The reply is case 1001.
     */
    public void contribToOther(int category_id, int auctionId) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                Object object;
                try {
                    object = new Api.Auction().contribToOther(auctionId, category_id, tid);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnXiajiaEvent(XiajiaNewEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }


    /*核销的状态情况*/
    private void getSellerOrderStatus(YikoujiaListData yikoujiaListData) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 108;
                Object object = null;
                ;
                try {
                    object = new Api.Auction().getSellerOrderStatus(String.valueOf(yikoujiaListData.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Fetches resale details for goods_id. Case 109 then chooses between the shop editor and the
     * resale editor.
     */
    private void getResaleData(int goods_id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                Object object = null;
                ;
                try {
                    object = new Api.Auction().getResaleData(String.valueOf(goods_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the share popup anchored at the bottom layout, with the share data and the ad image
     * url.
     */
    private void popupwindowShare(LiveShareModel shareModel, AdsImgModel bean) {
        Object object = shareModel.getParam();
        popup = new PopupWindowDingDang(getContext(), "", shareModel.getData(), bean.getUrl());
        popup.showBottom(botRL);
    }

    /**
     * First step of sharing. The reply (case 106) is stored in shareModel1 and triggers getAdsImg,
     * whose reply (case 107) opens the popup.
     */
    private void getShareParam(int goods_id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                Object object = null;
                ;
                try {
                    object = new Api.Auction().getResaleEwm(String.valueOf(goods_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests the ad images. Case 107 pairs the first image with shareModel1, not with this
     * argument.
     */
    private void getAdsImg(LiveShareModel shareModel) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                Object object = null;

                try {
                    object = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = object;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


}
