/*
 * Shows a seller's goods list in pages and runs per-row actions against the shop and auction APIs:
 * edit, delete, change sale status, take off sale, and open order or return details. Each request
 * runs on a new background Thread. That thread puts a fixed what code and the API result (null
 * when the call threw) into a Message and sends it to mHandler. TaskHandler.handleMessage then
 * parses the reply on the handler's thread and updates the list or opens the next screen. Shared
 * fields carry state between a request and its reply: the page counter, the list, and
 * yikoujiaListData (the row last acted on). Some replies start a follow-up request, such as share
 * data, then an ad image, then a share popup, or time options, then a picker, then a submit.
 * EventBus events reset paging and reload the list.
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
 * Data loads lazily on first visibility. initView sets firstLoad and starts the load at once if
 * the page is already visible; otherwise setUserVisibleHint starts it when the page becomes
 * visible.
 */
public class MiaoshaFourFragment extends BaseFragment {
    /**
     * getInstance returns this when it is non-null; otherwise it builds a new fragment on each
     * call.
     */
    private static MiaoshaFourFragment fragment;
    /**
     * Static, so each call to getInstance(position) overwrites the value seen by every instance of
     * this fragment.
     */
    private static int type;
    /**
     * 1-based page of the goods list. Pull-to-refresh and the reload events reset it to 1,
     * load-more advances it, and the 819 case steps it back when a later page request returns
     * null.
     */
    private int page = 1;
    /**
     * After the first page arrives, this is the same list object the adapter holds. That is why
     * remove, clear and addAll here appear in the ListView after notifyDataSetChanged.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    private ListView pull_refresh_list;
    private MiaoshaAdapter auctionListAdapter;
    /**
     * Created in initDatas. Until then, each show and dismiss is skipped by the null checks around
     * it.
     */
    private SmallDialog smallDialog;
    private int goods_id;
    /**
     * True between initView and the first load, so that setUserVisibleHint can start that load
     * once the page becomes visible.
     */
    private boolean firstLoad = false;
    private RelativeLayout botRL;//底部窗口(分享)
    private int order_id;
    /**
     * Replaced by a new popup each time the share flow reaches popupwindowShare.
     */
    private PopupWindowDingDang popup;
    private LiveShareModel shareModel1;
    /**
     * Set by the 100 case from the auction's time id and by the option picker. contribToOther
     * sends whatever value it holds when its thread runs.
     */
    private int tid;
    private int cid;
    /**
     * Set by shangJia(ManageListDto) before the options are fetched, and read when an option is
     * picked.
     */
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;
    private SmartRefreshLayout refreshLayout;
    /**
     * The row last acted on (edit, delete, off-sale, order status). The 1003, 108 and 344 cases
     * and the FabuEvent handler use it to find which row to change.
     */
    private YikoujiaListData yikoujiaListData;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Every background request sends its result here, so views are only touched inside
     * handleMessage.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Returns the static fragment when it is set, otherwise a new instance; type is left
     * unchanged.
     */
    public static MiaoshaFourFragment getInstance() {
        if (fragment == null) {
            return new MiaoshaFourFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Stores position in the static type before returning, so the value is set even when the
     * cached fragment is reused.
     */
    public static MiaoshaFourFragment getInstance(int position) {
        type = position;
        if (fragment == null) {
            return new MiaoshaFourFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus on destroy, matching the guarded register in initView. The
        // check skips the call when this fragment was never registered.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // Reload trigger: page is reset to 1 before the adapter check, so it becomes 1 even when
        // no reload follows. The refetch only runs once a first page has created the adapter.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change while the view is gone does not start a load.
        // initView sets it again when the view is rebuilt.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Runs the deferred first load when the page becomes visible after initView. Clearing
        // firstLoad keeps later visibility changes from refetching.
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }


    @Override
    public void initView() {
        // Guarded because initView runs again each time the view is rebuilt, while the fragment
        // stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL = contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        firstLoad = true;
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 1000 ms delay, regardless of when the
                // reply arrives.
                refreshLayout.finishRefresh(1000);
                page = 1;
                // The page-1 branch of the response replaces the list again and makes a new
                // adapter, so this cleared list only lasts until that response.
                manageListDtos.clear();
                // The adapter exists only after a first page has arrived; before that there is
                // nothing to redraw.
                if (ObjectUtils.isNotEmpty(auctionListAdapter)) {
                    auctionListAdapter.notifyDataSetChanged();
                }
                getAllMedals();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, which captures page when it is scheduled.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list each time page 1 arrives and binds every row
     * action to it. The list passed in becomes the one the field and the adapter share.
     */
    private void setAdater(List<YikoujiaListData> manageListDtos) {
        auctionListAdapter = new MiaoshaAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnEditClickListenner(new MiaoshaAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Remembered so that a later FabuEvent can remove this row from the list.
                yikoujiaListData = manageListDto;
                // Opens the publish screen in edit mode with the tapped row's goods id and gtype.
                Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                intent.putExtra("editOne", 1);
                intent.putExtra("edit", 1);
                intent.putExtra("id", manageListDto.getGoods_id());
                intent.putExtra("chuType", 6);
                intent.putExtra("gtype", manageListDto.getGtype());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnQrClickListenner(new MiaoshaAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData manageListDto, int positioin) {
                Intent intent = new Intent();
                // Opens the client order screen on tab 2; no row data is passed.
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new MiaoshaAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // The row is stored before the confirmation is shown; it is the row the 344 reply
                // removes on success.
                order_id = manageListDto.getOrder_id();
                yikoujiaListData = manageListDto;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定删除",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Deletes by goods id. The list only changes if the reply's status
                                // is 0.
                                delAuctionCategory(manageListDto.getGoods_id());
                            }
                        });

                builder.create();
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new MiaoshaAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData yikoujiaListData, int position) {
                MiaoshaFourFragment.this.yikoujiaListData = yikoujiaListData;
                // Stored first because the 108 reply reads the order id from this field, not from
                // the request.
                getSellerOrderStatus(yikoujiaListData);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new MiaoshaAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Sends status 2 through the same sale-status request that the Shangjia button
                // sends with 1. The reply is handled in the 359 case.
                shangJia(manageListDto, 2);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new MiaoshaAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                shangJia(manageListDto, 1);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new MiaoshaAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(final YikoujiaListData YikoujiaListData, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Stored only on confirmation, so cancelling leaves the previous
                                // row as the target of later replies.
                                yikoujiaListData = YikoujiaListData;
                                xiajia(YikoujiaListData);
                            }
                        });

                builder.create();
            }
        });
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it, the dialer
        // opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Deletes a goods item on a background thread. Any exception, including a null getContext()
     * after the fragment detaches, leaves msg.obj null, and the 344 case ignores null.
     */
    public void delAuctionCategory(final int goods_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // The cast relies on the application object being Quareto, which supplies the
                    // shop API.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Changes a row's sale status without showing the wait dialog. A null result makes the 359
     * case show the failure toast.
     */
    private void shangJia(YikoujiaListData manageListDto, int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(), status);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 编辑商品
     */
    public void getGoodsEdit(final int talenr_id) {
        // Fetches the shop edit data for one item. The 316 case passes the raw reply text to the
        // shop editor, and only when the reply is non-null.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(talenr_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Calls the auction off-sale API with auction_id. On status 0, the 821 case resets page to 1
     * and reloads the list.
     */
    public void changeSaleStatus(final int auction_id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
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

    /**
     * Fetches one auction's details. The 100 case turns the first data entry into an edit screen
     * for it.
     */
    public void getAuctionDetails(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getNewAuctionDetail(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Requests one page of the goods list. The 819 case uses the page number carried in arg1 to
     * either replace the list (page 1) or append to it (later pages).
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                msg.arg1 = requestPage;
                try {
                    // page is captured when the request is scheduled and returned in arg1, so
                    // the handler knows which page this reply belongs to.
                    msg.obj = new Api.Auction().getUserGoodsAll("getUserGoodsDeal", requestPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    public void initDatas() {
        // Creates the wait dialog each time initDatas runs; touching outside it does not close it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Stores auction_id for contribToOther, then fetches the time options that the 1002 reply
     * shows in a picker.
     */
    private void shangJia(ManageListDto manageListDto) {
        auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }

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

    /**
     * Takes a row off sale by goods id. On status 0, the 1003 case marks the stored row with
     * on_sale 2 instead of reloading.
     */
    public void xiajia(YikoujiaListData yikoujiaListData) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    msg.obj = new Api.Auction().offsale(yikoujiaListData.getGoods_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_miaosha_new;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is closed for every reply, whatever its code. Load-more is finished
            // only when the dialog exists, that is, after initDatas has run.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }
            // Shared by the cases that open another screen.
            Intent intent = null;
            switch (msg.what) {
                case 1003:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // In each JSON reply handled here, status 0 takes the success branch. The
                        // msg field supplies the toast text on both branches.
                        if (jsonObject.getInt("status") == 0) {
                            String msg1 = jsonObject.getString("msg");
                            // Updates the stored row in place, so the list shows the new sale
                            // state without a reload.
                            yikoujiaListData.setOn_sale(2);
                            auctionListAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(msg1);
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        // Kept in allOptionsModelList because the picker maps a tapped index back
                        // into this list.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    try {
                        List<AdsImgModel> dataBeans = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // Second step of sharing: shareModel1, stored by the 106 case, is shown
                        // with the first ad image. An empty image list throws inside the try, so
                        // no popup appears.
                        popupwindowShare(shareModel1, dataBeans.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 108:
                    try {
                        String string = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            // flag picks the screen. Flag 1 opens seller order details with the
                            // order id as a string under order_sn; flag 2 opens return details
                            // with it as an int; any other flag opens nothing.
                            int flag = jsonObject.getInt("flag");
                            switch (flag) {
                                case 1:
                                    intent = new Intent();
                                    intent.setClass(getContext(), ActivitySellerOrderDetails.class);
                                    intent.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent = new Intent();
                                    intent.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);
                                    intent.putExtra("order_id", yikoujiaListData.getOrder_id());
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 109:
                    try {
                        ZhuangshouDetails details = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        // A status of 2 sends the shop edit request for goods_id. Any other status
                        // opens the resale editor with the parsed details serialized back to JSON.
                        if (details.getStatus()==2){
                            getGoodsEdit(goods_id);
                        } else {
                            Intent intent1 = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent1.putExtra("data", JSON.toJSONString(details));
                            intent1.putExtra("edit", 1);
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 316:
                    if (msg.obj != null) {
                        String medalJson = msg.obj.toString();
                        intent = new Intent();
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", medalJson);
                        intent.putExtra("compile", 1);
                        startActivity(intent);
                    }
                    break;
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg1 = object.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msg1);
                                // Removes the row stored when delete was tapped. List.remove
                                // matches by equals and does nothing if that row is no longer in
                                // the list, for example after a reload.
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
                case 359:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                String msg1 = object.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                // Reloads the current page without resetting it. The
                                // XiajiaNewEvent posted next also reaches OnXiajiaEvent in this
                                // fragment, which resets page to 1 and reloads again.
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            // Returning skips the failure toast below, which is reached only when
                            // the reply is null or is not valid JSON.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    ToastUtils.showLongToast("操作失败");
                    break;
                case 819:
                    // Three outcomes. A non-empty reply is parsed. A null reply (the request
                    // threw) may roll back page and shows a failure toast. A non-null but empty
                    // reply shows the no-more toast. A reply that parses to an empty list changes
                    // nothing.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<YikoujiaListData> manageListDto = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(manageListDto)) {
                                // arg1 is the page the request was made for. Page 1 replaces the
                                // list with a new one and builds a new adapter over it; later
                                // pages append to the shared list.
                                if (msg.arg1 == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDto);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDto);
                                    // notifyDataSetChanged is enough here because the current
                                    // adapter already wraps manageListDtos.
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.obj == null) {
                        // Example: load-more moves page from 1 to 2 and the request fails, so arg1
                        // and page are both 2. page drops back to 1, and the next load-more asks
                        // for page 2 again. If a refresh has set page to 1 in the meantime, page
                        // is left alone.
                        if (msg.arg1 > 1 && page == msg.arg1) {
                            page--;
                        }
                        ToastUtils.showLongToast("操作失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                // Success restarts the list from page 1.
                                page = 1;
                                getAllMedals();
                                return;
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                // Off-sale success also restarts the list from page 1.
                                page = 1;
                                getAllMedals();
                                return;
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 106:
                    try {
                        LiveShareModel model = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        // Kept for the 107 case, which pairs it with the ad image fetched next.
                        shareModel1 = model;
                        if (ObjectUtils.isNotEmpty(model.getData())) {
                            getAdsImg(model);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                String msg1 = object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // Success reloads at the current page value without resetting it.
                                getAllMedals();
                                return;
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Only the first data entry is used; an empty data list returns without
                        // opening anything.
                        DayAuctionDetailsDto dto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            tid = dataBean.getTime_id();
                            intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // Image order matters: index 0 is sent as zhutu, and index 1 as
                            // zhutu_changjing (index 0 again when there is only one). The rest go
                            // into pics_url. Index 0 is read without a size check, so this path
                            // needs at least one picture.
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
                            String pics_url = "";
                            // Joins pictures from index 2 onward, each followed by a comma. With
                            // previews a, b, c and d this gives "c,d,"; with two or fewer pictures
                            // it stays empty.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url = pics_url + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows the loaded option titles as a list; nothing is shown when the list is null or empty.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> alertItms = new ArrayList<>();
        for (AllOptionsModel model : allOptionsModelList) {
            alertItms.add(model.getTitle());
        }
        String[] as = alertItms.toArray(new String[alertItms.size()]);
        //第一步：创建弹出框构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
//第二步：设置标题
        builder.setTitle("选择");
//第三步：为builder设置数据
        builder.setItems(as, new AlertDialog.OnClickListener() {
            //第四步：为点击监听设置响应函数
            public void onClick(DialogInterface dialog, int index) {
                // Titles were added in list order, so the index points at the same option. With
                // options [A, B], tapping the second picks B's tid and cid.
                AllOptionsModel allOptionsModel = allOptionsModelList.get(index);
                String title = allOptionsModel.getTitle();
                // tid goes into the field because contribToOther reads it when its thread runs,
                // not as an argument.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
// 第五步：展示出对话框
        builder.show();
    }


    /**
     * Submits auctionId, category_id and the current tid field; on status 0 the 1001 case reloads
     * the list. The API takes the auction id first, the reverse of this method's parameter order.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshTwo(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        manageListDtos.remove(yikoujiaListData);
        auctionListAdapter.notifyDataSetChanged();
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

    /**
     * Fetches resale data for an order. Only ApiException is caught, and msg.obj stays null when
     * it is thrown. The 109 case parses the reply.
     */
    private void getResaleData(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String quatoTuijianInterface = null;
                try {
                    quatoTuijianInterface = new Api.Auction().getResaleData(String.valueOf(order_id));

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = quatoTuijianInterface;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * First step of sharing: fetches share data for an order. The 106 case fetches the ad image
     * only when that data is non-empty.
     */
    private void getShareParam(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String quatoTuijianInterface = null;
                try {
                    quatoTuijianInterface = new Api.Auction().getResaleEwm(String.valueOf(order_id));

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = quatoTuijianInterface;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The ad-image request takes no arguments. The 107 case pairs its reply with shareModel1,
     * which the 106 case stored.
     */
    private void getAdsImg(final LiveShareModel shareModel) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String quatoTuijianInterface = null;
                try {
                    quatoTuijianInterface = new Api.Auction().getAdsImg();

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = quatoTuijianInterface;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Asks which screen suits the row's order. The 108 case opens it using yikoujiaListData, which
     * the goto listener sets before calling this.
     */
    private void getSellerOrderStatus(final YikoujiaListData manageListDto) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 108;
                String quatoTuijianInterface = null;
                try {
                    quatoTuijianInterface = new Api.Auction().getSellerOrderStatus(String.valueOf(manageListDto.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = quatoTuijianInterface;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the share popup from the share data and the ad image URL and shows it at the bottom
     * of botRL.
     */
    private void popupwindowShare(LiveShareModel model, AdsImgModel url) {
        LiveShareModel.ParamBean param = model.getParam();
        popup = new PopupWindowDingDang(getContext(), "", model.getData(), url.getUrl());
        popup.showBottom(botRL);
    }

}
