/*
 * Shows the seller's goods as a paged list in a ListView inside a SmartRefreshLayout, and lets
 * each row be edited, deleted, put on or off sale, or opened as an order. Each server call runs on
 * a new background thread, which puts the raw reply in a Message tagged with its own what code and
 * sends it to TaskHandler. TaskHandler dismisses the wait dialog and then branches on that code on
 * the main thread. The listeners, worker threads and handler share the page counter, the row list,
 * the adapter and the last touched row. Loading starts once the view exists and the fragment is
 * visible, and several EventBus events reset to page 1 and reload.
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
 * 秒杀项目
 */
public class MiaoshaTwoFragment extends BaseFragment {
    /**
     * Passed to getGoodsEdit when a resale reply (code 109) has status 2.
     */
    private int goods_id;
    private ListView pull_refresh_list;
    /**
     * Page number sent with the list request, starting at 1. Pull-to-refresh and the events set it
     * back to 1, and load-more raises it. The worker thread reads it when the request goes out,
     * and the handler reads it again when the reply arrives to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    /**
     * Static holder that both getInstance methods check before building a new fragment.
     */
    private static MiaoshaTwoFragment fragment;
    /**
     * Rows the current adapter shows. Each page-1 reply replaces this field with a new list and a
     * new adapter over it, so appends and removals made here always reach the adapter on screen.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    private MiaoshaAdapter auctionListAdapter;
    /**
     * Wait dialog, created in initDatas. Every show and dismiss checks it first, because requests
     * can be started before initDatas has run.
     */
    private SmallDialog smallDialog;
    /**
     * Set to true in initView until the first load runs, so that setUserVisibleHint loads at most
     * once per created view. onDestroyView clears it.
     */
    private boolean firstLoad = false;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * builds this fragment. Every worker thread posts its reply here.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Row that the latest row action targeted. The FabuEvent, delete (344), hide (1003) and
     * order-status (108) paths act on this field rather than on the reply. If a second action
     * starts before the first reply arrives, the first reply applies to the newer row.
     */
    private YikoujiaListData yikoujiaListData;
    /**
     * Set from the row whose delete button was pressed.
     */
    private int order_id;
    /**
     * Sent with contribToOther. It is set when an option is chosen in alertTypeList, and also from
     * time_id in an auction detail reply.
     */
    private int tid;
    /**
     * Category id of the option last chosen in alertTypeList. It is passed as category_id to
     * contribToOther.
     */
    private int cid;
    //所有血拍场次
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Its load-more state is closed by TaskHandler on every reply that arrives while the wait
     * dialog exists.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Auction that the option chosen in alertTypeList is applied to. It is set by
     * shangJia(ManageListDto).
     */
    private int auction_id;
    /**
     * Share settings from the 106 reply, kept until the 107 ad reply arrives and the popup can be
     * built.
     */
    private LiveShareModel shareModel1;
    /**
     * View the share popup is shown from.
     */
    private RelativeLayout botRL;
    private PopupWindowDingDang popup;


    /**
     * Returns the held fragment if the static field is set; otherwise it returns a new instance
     * without storing it in that field.
     */
    public static MiaoshaTwoFragment getInstance(){
        if (fragment==null){
            return new MiaoshaTwoFragment();
        }
        return fragment;
    }
    /**
     * Static, so one value is shared by every instance of this class.
     */
    private static int type;
    /**
     * Stores s in the static type field and then picks the instance the same way as the
     * no-argument version.
     */
    public static MiaoshaTwoFragment getInstance(int s){
        type=s;
        if (fragment==null){
            return new MiaoshaTwoFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_miaosha_new;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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

    /**
     * 物品发布成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshTwo(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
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
    public void onDestroyView() {
        // Clearing the flag stops a visibility change that arrives while the view is gone from
        // starting a load before initView runs again.
        super.onDestroyView();
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if(firstLoad && isVisibleToUser)
        {
            initDatas();
            firstLoad=false;
        }
    }

    @Override
    public void initView() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL=(RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        firstLoad=true;
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad=false;
        }

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 1000 ms, whether or not the reply has arrived by
                // then.
                refreshlayout.finishRefresh(1000);
                page = 1;
                // The shown rows are cleared in the adapter's own list; the page-1 reply then
                // builds a new adapter.
                manageListDtos.clear();
                if (ObjectUtils.isNotEmpty(auctionListAdapter)) {
                    auctionListAdapter.notifyDataSetChanged();
                }
                getAllMedals();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                    // The page is raised before the request. If the reply is empty it stays
                    // raised, so after an empty page 3 the next pull asks for page 4.
                    page++;
                    getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter over the given list and sets it on the list view, then attaches every
     * row-button listener to it again. This runs on every page-1 reply, so listeners always belong
     * to the adapter on screen.
     */
    private void setAdater(List<YikoujiaListData> data) {

        auctionListAdapter = new MiaoshaAdapter(getContext(), data);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        auctionListAdapter.setOnEditClickListenner(new MiaoshaAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int positon) {
                yikoujiaListData = manageListDto;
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
            public void onClikc(YikoujiaListData manageListDto, int positon) {
                //用户订单列表
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new MiaoshaAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final YikoujiaListData manageListDto, int position) {
                order_id = manageListDto.getOrder_id();
                yikoujiaListData = manageListDto;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delAuctionCategory(manageListDto.getGoods_id());
                    }
                });
                builder.create();
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new MiaoshaAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int positon) {
                yikoujiaListData = manageListDto;
                getSellerOrderStatus(manageListDto);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new MiaoshaAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData medalDto, int position) {
                shangJia(medalDto, 2);
            }
        });

        auctionListAdapter.setOnShangjiaClickListenner(new MiaoshaAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData medalDto, int position) {
                shangJia(medalDto, 1);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new MiaoshaAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(final YikoujiaListData YikoujiaListData, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        yikoujiaListData = YikoujiaListData;
                        xiajia(YikoujiaListData);
                    }
                });
                builder.create();
            }
        });

    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, the dialer opens
     * with the number instead.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * 删除项目
     */
    public void delAuctionCategory(final int goods_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 344;
                try {
                    Quareto quareto = (Quareto) getContext().getApplicationContext();
                    message.obj = quareto.getShopApi().getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 上架图册
     */
    private void shangJia(final YikoujiaListData manageListDto, final int status_type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 359;
                try {
                    Quareto quareto = (Quareto) getContext().getApplicationContext();
                    message.obj = quareto.getShopApi().changeSaleStatus(manageListDto.getGoods_id(), status_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取编辑数据
     *
     * @param goods_id
     */
    public void getGoodsEdit(final int goods_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 316;
                try {
                    Quareto quareto = (Quareto) getContext().getApplicationContext();
                    message.obj = quareto.getShopApi().getGoodsEditData(goods_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }



    /**
     * 下架
     *
     * @param auction_id
     */
    public void changeSaleStatus(final int auction_id, final int sale_status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    Api.Auction auctionApi = new Api.Auction();
                    String data = auctionApi.xiajiaSaleStatus(auction_id);

                    message.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }



    /**
     * 获取血拍详情
     */
    public void getAuctionDetails(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    Api.Auction dingDangApi = new Api.Auction();
                    String data = dingDangApi.getNewAuctionDetail(auction_id);

                    message.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 物品列表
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
                    Api.Auction dingDangApi = new Api.Auction();
                    String data = dingDangApi.getUserGoodsAll("getUserGoodsGoing",page);

                    message.obj = data;
                } catch (Exception e) {
                    message.arg1 = 1;
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Creates the wait dialog before the first request so that getAllMedals can show it.
     */
    public void initDatas() {

        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        getAllMedals();
    }

    //暂时没调用
    private void shangJia(ManageListDto manageListDto) {
        this.auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Reply 1002 parses the options into allOptionsModelList and opens the picker.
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
                    Api.Auction auction = new Api.Auction();
                    String data = auction.getAllTimeOptions();
                    message.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 切换商品显示隐藏
     *
     * @param yikoujiaListData
     */
    public void xiajia(final YikoujiaListData yikoujiaListData) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;
                try {
                    Api.Auction auction = new Api.Auction();
                    String data = auction.offsale(yikoujiaListData.getGoods_id());
                    message.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Does nothing when no options are loaded. The titles array is built in list order, so the
     * tapped position maps straight back to allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> stringList = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            stringList.add(allOptionsModel.getTitle());
        }
        final String[] stringItems = stringList.toArray(new String[stringList.size()]);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");

        builder.setItems(stringItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Stores tid and cid before the request, because contribToOther reads the tid
                // field rather than taking it as a parameter.
                AllOptionsModel allOptionsModel = allOptionsModelList.get(position);
                String item = allOptionsModel.getTitle();

                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();

                contribToOther(cid, auction_id);
            }
        });
        builder.show();

    }

    /**
     * 切换栏目
     *
     * @param category_id 分类
     * @param auctionId   需要切换的血拍id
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
                    Api.Auction auction = new Api.Auction();
                    String data = auction.contribToOther(auctionId, category_id, tid);
                    message.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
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

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }

            Intent intent = null;
            switch (msg.what) {
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msgStr = jsonObject.getString("msg");
                            // On status 0 the stored row is removed from the list and the adapter
                            // is refreshed. On any other status only the server msg is shown.
                            if (status == 0) {
                                ToastUtils.showLongToast(msgStr);
                                manageListDtos.remove(yikoujiaListData);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showLongToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 359:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msgStr = jsonObject.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            // This break leaves the switch only after a parsed reply. A null reply
                            // or a JSONException falls through to the failure toast below.
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("操作失败");
                    break;

                /**
                 * 血拍列表
                 */
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // fastjson expects a bare JSON array of rows. A reply of any other
                            // shape throws and is only logged, which leaves the list as it was.
                            List<YikoujiaListData> manageListDtos1 = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(manageListDtos1)) {
                                // Page 1 drops the old rows and builds a fresh adapter with all
                                // its row listeners. Later pages append to the same list. A page
                                // that parses but is empty changes nothing. A null or empty reply
                                // shows "没有更多了", and a failed request shows "操作失败".
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtos1);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDtos1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        ToastUtils.showLongToast("操作失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;

                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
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
                    // Shows the server msg. On status 0 it also sets the page back to 1 and
                    // reloads.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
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
                case 316:
                    if (msg.obj != null) {
                        // The reply is forwarded unparsed, so ActivityCompileShop decodes it
                        // itself.
                        String medalJson = msg.obj.toString();
                        intent = new Intent();
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", medalJson);
                        intent.putExtra("compile", 1);
                        startActivity(intent);
                    }
                    break;

                /**
                 * 血拍项目详情
                 */
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto fabuDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(fabuDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = fabuDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) {
                                // Returning here ends handleMessage. Nothing follows the switch,
                                // so the result is the same as a break.
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            tid = dataBean.getTime_id();
                            intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // The first picture is the main image. The second, or the first again
                            // when there is only one, is the scene image, and pictures from index
                            // 2 onward are joined with a trailing comma. With previews a, b, c, d
                            // this gives zhutu a, zhutu_changjing b and pics_url "c,d,". With only
                            // a, it gives a, a and "".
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
                            String pic_url = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pic_url = pic_url + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pic_url);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                /**
                 * 所有场次
                 */
                case 1002:
                    try {
                        // A null reply makes toString throw, and that exception is caught and only
                        // logged.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                /**
                 * 切换栏目
                 */
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String msgStr = jsonObject.getString("msg");
                                // Shows a fixed success text instead of the server msg, then
                                // requests the list again.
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
                /**
                 * 切换隐藏显示
                 */
                case 1003:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            String msgStr = jsonObject.getString("msg");

                            // Only the stored row is changed locally. The list is not reloaded
                            // from the server.
                            yikoujiaListData.setOn_sale(2);
                            auctionListAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(msgStr);
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //修改
                case 109:
                    try {
                        ZhuangshouDetails shangchuanDialogView = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        // Status 2 fetches the goods edit data (reply 316). Any other status opens
                        // ZhuanShouEditActivity with the parsed details serialized back to JSON.
                        if(shangchuanDialogView.getStatus()==2){
                            getGoodsEdit(goods_id);
                        }else {
                            Intent intent1 = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent1.putExtra("data", JSON.toJSONString(shangchuanDialogView));
                            intent1.putExtra("edit", 1);
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 106:
                    try {
                        LiveShareModel liveShareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        // The share model is kept in a field because the ad-image reply (107)
                        // arrives in a separate message.
                        shareModel1 =liveShareModel ;
                        if (ObjectUtils.isNotEmpty(liveShareModel.getData())) {
                            getAdsImg(liveShareModel);
                        }
                    } catch (Exception e) {
                        // 获取二维码配置
                        e.printStackTrace();
                    }

                    break;
                case 107:

                    try {
                        List<AdsImgModel> adsImgModel = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // Uses the first ad entry together with the share model kept from reply
                        // 106. An empty ad list throws and is caught.
                        popupwindowShare(shareModel1,adsImgModel.get(0));
                    } catch (Exception e) {
                        // 获取广告位置
                        e.printStackTrace();
                    }


                    break;
                case 108:
                    //获取订单状态跳转订单详情
                    try {
                        String json = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            // Flag 1 opens the seller order detail, passing the stored row's order
                            // id as the string order_sn. Flag 2 opens the return-goods detail with
                            // the int order_id and type 0. Any other flag does nothing.
                            int flag = jsonObject.getInt("flag");
                            switch (flag) {
                                default:
                                    break;

                                case 1:
                                    //1正常订单详情2售后订单详情跳转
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

            }
        }
    }




    @Override
    public void initData() {

    }


    /**
     * Only ApiException is caught here. On failure message.obj is null, and the 109 branch catches
     * the resulting exception.
     */
    private void getResaleData(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 109;

                String dataByOrderId = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    dataByOrderId = auction.getResaleData(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = dataByOrderId;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Requests share settings for the order. Reply 106 stores them and, when they contain data,
     * goes on to fetch ad images.
     */
    private void getShareParam(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 106;

                String dataByOrderId = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    dataByOrderId = auction.getResaleEwm(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = dataByOrderId;
                mHandler.sendMessage(message);
            }
        }).start();

    }
    /**
     * Reply 107 builds the popup from shareModel1, not from this method's model argument.
     */
    private void getAdsImg(final LiveShareModel model) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto quareto = Quareto.getApplication();
                Message message = new Message();
                message.what = 107;

                String dataByOrderId = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    dataByOrderId = auction.getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = dataByOrderId;
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Requests the status of the given row's order. Reply 108 opens a detail screen using
     * yikoujiaListData, which the goto listener set to this same row.
     */
    private void getSellerOrderStatus( final YikoujiaListData data ) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto quareto = Quareto.getApplication();
                Message message = new Message();
                message.what = 108;

                String dataByOrderId = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    dataByOrderId = auction.getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = dataByOrderId;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows the share popup at the bottom of botRL, built from the model's data and the ad's url.
     */
    private void popupwindowShare(LiveShareModel model, AdsImgModel adsImgModel) {
        model.getParam();
        popup = new PopupWindowDingDang(getContext(), "", model.getData(), adsImgModel.getUrl());
        popup.showBottom(botRL);
    }
}
