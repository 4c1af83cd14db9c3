/*
 * Shows a pull-to-refresh, paged list of fixed-price goods fetched with the "goodsExpire" filter,
 * and wires each row's buttons to share, delete, edit, order-viewing and sale-status requests.
 * Every request runs on a new background thread, stores the raw response string in a Message
 * tagged with a code in what, and posts it to TaskHandler, which runs on the main thread, closes
 * the wait dialog and dispatches on that code. Several steps pass state through fields: page,
 * goods_id, shareModel1, tid, auction_id and allOptionsModelList are each written in one step and
 * read in a later one. The order of calls matters: initView registers for EventBus and the pull
 * listeners, initData creates the wait dialog and loads page 1, and the adapter exists only after
 * page 1 has loaded.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.adapter.YikoujiaListAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.XiajiaNewEvent;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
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

public class YikoujiaThreeFragment extends BaseFragment {
    private SmallDialog smallDialog;
    private RelativeLayout botRL;
    /**
     * getInstance only reads this field and nothing in this class assigns it, so both getInstance
     * overloads build a new fragment on every call.
     */
    private static YikoujiaThreeFragment fragment;
    /**
     * Static, so the flag from the most recent getInstance(flag) call is shared by every instance
     * of this fragment.
     */
    private static int type;
    private PullToRefreshListView pull_refresh_list;
    private YikoujiaListAdapter auctionListAdapter;
    /**
     * One-based page number read by getAllMedals. Pull-down, delete success, the two EventBus
     * events and codes 817 and 821 reset it to 1. Pull-up increments it, and a failed load steps
     * it back.
     */
    private int page = 1;
    /**
     * Backing list for the adapter. A page-1 response replaces it with a new list; later pages
     * append to it.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, normally the main thread, so handleMessage can touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private PopupWindowDingDang popup;
    /**
     * Holds the share response from code 106 until the background image arrives as code 107.
     */
    private LiveShareModel shareModel1;
    /**
     * Set by the edit click and read later by the code-109 branch, which passes it to
     * getGoodsEdit.
     */
    private int goods_id;
    public YikoujiaThreeFragment() {
    }

    /**
     * Because fragment is never set, this returns a fresh, unconfigured instance each time.
     */
    public static YikoujiaThreeFragment getInstance() {
        if (fragment == null) {
            return new YikoujiaThreeFragment();
        }
        return fragment;
    }

    /**
     * Stores flag in the static type field before returning a new instance.
     */
    public static YikoujiaThreeFragment getInstance(int flag) {
        type = flag;
        if (fragment == null) {
            return new YikoujiaThreeFragment();
        }
        return fragment;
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
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Used only as the anchor view for the share popup.
        botRL = contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. If the request fails, the code-819
                // branch rolls it back so the same page can be retried.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Called only for page-1 responses. Each call builds a new adapter over the given list and
     * binds every row listener again; later pages reuse this adapter through notifyDataSetChanged.
     */
    private void setAdater(List<YikoujiaListData> manageListDtoList) {
        auctionListAdapter = new YikoujiaListAdapter(getContext(), manageListDtoList);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnQrClickListenner(new YikoujiaListAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData dto, int position) {
                // Starts a three-step chain: code 106 fetches share data, code 107 fetches the
                // background image, and then popupwindowShare shows the popup.
                getShareParam(dto.getGoods_id());
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new YikoujiaListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Only the positive button triggers a delete, passing the row's goods id to
                // delAuctionCategory. The negative button just dismisses the dialog.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(YikoujiaThreeFragment.this.getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                builder.setPositiveButton("确定删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //点击确认执行删除操作
                                delAuctionCategory(manageListDto.getGoods_id());
                            }
                        });
                builder.create();
            }
        });
        auctionListAdapter.setOnEditClickListenner(new YikoujiaListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Saved in the field because the reply branch for code 109 needs the id again to
                // call getGoodsEdit.
                goods_id  = manageListDto.getGoods_id();
                //点击执行编辑操作
                getResaleData(goods_id);
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new YikoujiaListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //点击执行查看订单操作
                Intent intent = new Intent();
                // Opens the client order screen without a tab extra. The XiaJia handler below
                // opens the same screen with tab 2.
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new YikoujiaListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //点击执行上架操作
                shangJia(manageListDto, 1);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new YikoujiaListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                shangJia(manageListDto, 2);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new YikoujiaListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //点击执行查看执行订单
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                // Selects tab 2 in ActivityClienteleOrder.
                intent.putExtra("tab",2);
                startActivity(intent);
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void callPhone(final String phone) {
        // Tries a direct call first. Android throws SecurityException for ACTION_CALL without the
        // CALL_PHONE permission, and the catch reuses the same tel: Uri with ACTION_DIAL, which
        // only opens the dialer and needs no permission.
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
     * 删除作品
     *
     * @param medal_id
     */
    public void delAuctionCategory(final int medal_id) {
        // Reply code 344. If the request throws, obj stays null and the 344 branch does nothing,
        // so the only visible result is the wait dialog closing.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // getContext() is called on the worker thread. If the fragment has been
                    // detached it returns null, and the resulting exception is caught below,
                    // leaving obj null.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(medal_id));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unlike the other requests, this does not show the wait dialog. Reply code 359, whose branch
     * refreshes the list and posts XiajiaNewEvent.
     */
    private void shangJia(YikoujiaListData manageListDto, int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(),i);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取编辑作品
     *
     * @param medal_id
     */
    public void getGoodsEdit(final int medal_id) {
        // Reply code 316. A non-null response is handed as a JSON string to ActivityCompileShop in
        // compile mode.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(medal_id);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 下架作品
     *
     * @param medal_id
     */
    public void changeSaleStatus(int medal_id, final int medal_status) {
        // Reply code 821. Only medal_id goes to xiajiaSaleStatus. A successful reply reloads the
        // list from page 1.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(medal_id);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取拍卖品详情
     *
     * @param auction_id
     */
    public void getAuctionDetails(final int auction_id) {
        // Reply code 100, whose branch turns the first detail record into extras for
        // ActivityNewAuctionGood.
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
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取所有作品
     */
    public void getAllMedals() {
        // page is read inside the worker thread, so the request uses the value at the time the
        // thread runs. arg1 = 1 marks a thrown request, which lets the handler tell a failure
        // apart from a null reply that means no more data.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getYKJGoods("goodsExpire", page);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog is created here, after initView. Every show and dismiss elsewhere is guarded
        // by isNotEmpty, so requests started before this point run without it. Touches outside it
        // do not cancel it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Only the first DataBean is used. A missing or empty data list returns
                        // before any activity is started.
                        DayAuctionDetailsDto dto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeanList = dto.getData();
                            if (ObjectUtils.isEmpty(dataBeanList)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean bean = dataBeanList.get(0);
                            // Stored in the field tid as well as sent as the "tid" extra, so it
                            // replaces any tid chosen earlier in the category chooser.
                            tid = bean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", bean.getPic_urls().get(0).getPreview());//多设置一个主图
                            // The scene image is the second picture when there is one, otherwise
                            // the main picture again. With one picture, zhutu and zhutu_changjing
                            // get the same preview URL.
                            if (bean.getPic_urls().size() > 1)
                                intent.putExtra("zhutu_changjing", bean.getPic_urls().get(1).getPreview());//多少一个场景图
                            else {
                                intent.putExtra("zhutu_changjing", bean.getPic_urls().get(0).getPreview());//多少一个场景图
                            }
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", bean.getAuction_id());
                            intent.putExtra("start_price", bean.getStart_price());
                            intent.putExtra("incre_price", bean.getIncre_price());
                            intent.putExtra("deposit_price", bean.getDeposit_price());
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("author", bean.getAuthor());//作者
                            intent.putExtra("material", bean.getMaterial());//材质
                            intent.putExtra("complete_year", bean.getComplete_year());//年代
                            intent.putExtra("width", bean.getWidth());//尺寸w
                            intent.putExtra("height", bean.getHeight());//尺寸h
                            intent.putExtra("pics", bean.getPics());
                            intent.putExtra("editen", 1);//是否开启可编辑模式
                            intent.putExtra("stime", bean.getStime());
                            intent.putExtra("etime", bean.getEtime());
                            intent.putExtra("kind", bean.getKind());
                            intent.putExtra("agentId", bean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", bean.getCategory_id());
                            // 第三张起的图片地址以逗号拼接
                            String json = "";
                            // Starts at index 2 because pictures 0 and 1 are already sent as zhutu
                            // and zhutu_changjing. With 4 pictures p0..p3 the result is "p2,p3,"
                            // with a trailing comma. With 2 or fewer it stays "".
                            for (int i1 = 2; i1 < bean.getPic_urls().size(); i1++) {
                                json = json + bean.getPic_urls().get(i1).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", json);
                            intent.putExtra("author_desc", bean.getAuthor_desc());//作者介绍
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                case 107:
                    try {
                        // Only the first ad image is used as the popup background. A null reply or
                        // an empty list throws here and is swallowed, so no popup appears.
                        List<AdsImgModel> adsImgModels = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        popupwindowShare(shareModel1, adsImgModels.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 106:
                    try {
                        // Kept in shareModel1 because the code-107 branch needs it after the image
                        // request returns. The image is requested only when getData() is
                        // non-empty, which ends the chain otherwise.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        shareModel1 = shareModel;
                        if (ObjectUtils.isNotEmpty(shareModel.getData())) {
                            getAdsImg(shareModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 109:
                    try {//在一口价要求显示扫码界面还是编辑界面
                        // A null reply from getResaleData throws on toString() and is caught, so a
                        // failed lookup opens nothing. Only the edit path reuses goods_id; the
                        // other path passes the parsed details on as JSON.
                        ZhuangshouDetails details = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        if (details.getStatus() == 2) {//在一口价时直接进入编辑界面
                            getGoodsEdit(goods_id);
                        } else {//否则进入扫码界面
                            Intent intent = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent.putExtra("data", JSON.toJSONString(details));
                            intent.putExtra("edit", 1);//是不是扫码支持在一口价直接编辑
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Page 1 replaces the list and builds a new adapter with fresh listeners. Later
                // pages append to the list the adapter already holds, then notify it. A null
                // response shows "没有更多了", unless the request failed. An empty or unparseable list changes nothing.
                // onRefreshComplete runs in every branch, so the pull indicator always stops.
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<YikoujiaListData> manageListDtoList = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(manageListDtoList)) {
                                if (page == 1) {//第一页
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtoList);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDtoList);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        // Rolls back the pull-up increment. If loading page 3 fails, page returns
                        // to 2, so the next pull-up asks for page 3 again. A failed page 1 stays
                        // at 1.
                        if (page > 1) {
                            page--;
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 316:
                    // The raw response is passed on as medalJson, with compile set to 1.
                    if (msg.obj != null) {
                        String json = msg.obj.toString();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", json);
                        intent.putExtra("compile", 1);
                        startActivity(intent);
                    }
                    break;
                case 1002:
                    try {
                        // Stored in the field because the chooser's click listener indexes into
                        // this list later.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    // After a success the list reloads without resetting page, so it refetches the
                    // page that was last requested.
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject o = new JSONObject(msg.obj.toString());
                            if (o.getInt("status") == 0) {
                                String msgDes = o.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(o.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 344:
                    // A null obj means the delete request threw, and no toast is shown.
                    if (msg.obj != null) {
                        try {
                            JSONObject o = new JSONObject(msg.obj.toString());
                            // After a successful delete the list reloads from page 1.
                            if (o.getInt("status") == 0) {
                                ToastUtils.showLongToast("删除成功");
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // When status parses, the break inside try ends the case after posting
                // XiajiaNewEvent, whatever the status. A null reply or a JSONException falls
                // through to "操作失败". On success, getAllMedals runs twice: once here with the
                // current page, and once from OnXiajiaEvent with page reset to 1.
                case 359:
                    if (msg.obj != null) {
                        try {
                            JSONObject o = new JSONObject(msg.obj.toString());
                            if (o.getInt("status") == 0) {
                                ToastUtils.showLongToast(o.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(o.getString("msg"));
                            }
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("操作失败");
                    break;
                // Same as 821: the server's msg is shown either way, and on status 0 the list
                // reloads from page 1.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject o = new JSONObject(msg.obj.toString());
                            if (o.getInt("status") == 0) {
                                ToastUtils.showLongToast(o.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(o.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Reply to changeSaleStatus.
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject o = new JSONObject(msg.obj.toString());
                            if (o.getInt("status") == 0) {
                                ToastUtils.showLongToast(o.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(o.getString("msg"));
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
     * Set by shangJia(ManageListDto) and read when a category is picked in alertTypeList.
     */
    private int auction_id;//拍卖品id
    /**
     * Written by the code-100 branch and by the chooser. contribToOther reads it from the worker
     * thread, so the latest value wins.
     */
    private int tid;//拍卖分类id
    /**
     * Passed to contribToOther as category_id.
     */
    private int cid;//父级id
    private List<AllOptionsModel> allOptionsModelList;//拍卖门类3级列表
    /**
     * 上架申请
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
    private void alertTypeList() {
        // Returns without a dialog when the options failed to load or are empty.
        if (ObjectUtils.isEmpty(allOptionsModelList))
            return;
        List<String> stringList = new ArrayList<>();
        for (AllOptionsModel dto : allOptionsModelList) {
            stringList.add(dto.getTitle());
        }
        // Titles are built in list order, so the index which from the dialog maps back to the same
        // AllOptionsModel.
        String[] strings = new String[stringList.size()];
        strings = stringList.toArray(strings);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel dto = allOptionsModelList.get(which);
                String title = dto.getTitle();
                // tid and cid are set before contribToOther because the worker thread reads tid
                // from the field rather than taking it as an argument.
                tid = dto.getTid();
                cid = dto.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }
    /**
     * 上架申请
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
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 获取转售信息
     */
    private void getResaleData(final int order_id) {
        // Reply code 109. On ApiException json stays null, and the handler's parse of a null obj
        // is caught, so nothing opens.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String json = null;
                try {
                    json = new Api.Auction().getResaleData(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 生成分享二维码
     */
    private void getShareParam(final int order_id) {
        // Reply code 106. A null json on failure makes the 106 branch throw and stop before
        // requesting the image.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String json = null;
                try {
                    json = new Api.Auction().getResaleEwm(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 获取分享二维码背景图
     */
    private void getAdsImg(final LiveShareModel shareModel) {
        // Reply code 107. The branch pairs the image with shareModel1, the value saved by the 106
        // branch.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String json = null;
                try {
                    json = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = json;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * The popup gets an empty string, the share data and the ad image URL, and opens anchored at
     * botRL. A new popup replaces the field on each share.
     */
    private  void popupwindowShare(LiveShareModel shareModel,AdsImgModel imgModel){
        LiveShareModel.ParamBean title = shareModel.getParam();
        popup = new PopupWindowDingDang(getContext(), "", shareModel.getData(), imgModel.getUrl());
        popup.showBottom(botRL);
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

}
