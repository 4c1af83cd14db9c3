/*
 * Lists the current user's auction items in a paged, pull-to-refresh list, and lets the seller
 * delete an item, take it down, edit it, re-list it or open its order, or pick an image to publish
 * a new one. Each server call runs on a new background thread and posts a Message to TaskHandler,
 * whose what code names the request. TaskHandler then updates the list or starts the next screen.
 * The fields manageListDtoNow and yikoujiaListData remember which row a pending request is for, so
 * the handler can change that row once the reply arrives. The first fetch waits until the view
 * exists and the fragment is visible, and a FabuEvent posted on EventBus removes the remembered
 * row.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.FabuOrderActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.adapter.ManageAuctionListAdapter;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.HeyingDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.VideoDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖
 */
public class PaimaiFourFragment extends BaseFragment {

    private ListView pull_refresh_list;
    private TextView fabu_tv;
    private ManageAuctionListAdapter auctionListAdapter;
    /**
     * Created when the fragment is constructed, so replies posted from worker threads are handled
     * on the looper of the thread that built the fragment, normally the main thread, where views
     * and the adapter may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Stays null until initDatas runs; every show and dismiss call is guarded, so requests made
     * before then run without a progress dialog.
     */
    private SmallDialog smallDialog;
    /**
     * One-based page index sent to getUserAuctionAll. Refresh resets it to 1 and load-more
     * increments it; an empty reply steps it back so the next load-more asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * Backing list of the shown rows; a first-page reply replaces it with a new list and later
     * pages append to it.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    /**
     * Row targeted by the last delete, take-down or re-list action; the reply handler or a
     * FabuEvent reads it again, so it must be set before the request starts.
     */
    private ManageListDto manageListDtoNow;
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Time slot id, copied from the detail reply in case 100 or from the option picked in
     * alertTypeList, then sent by contribToOther and passed to the edit and publish screens.
     */
    private int tid;
    private int cid;
    private String edit;
    /**
     * Row whose order is being looked up; case 108 reads its order id when choosing which order
     * screen to open.
     */
    private ManageListDto yikoujiaListData;
    private static PaimaiFourFragment fragment;
    private static int types;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the view exists but the first load has not run. initView sets it and clears it at
     * once if the fragment is already visible; otherwise setUserVisibleHint clears it on the first
     * visible call.
     */
    private boolean firstLoad = false;

    /**
     * Returns a new fragment when the static field is null, otherwise the shared instance held
     * there.
     */
    public static PaimaiFourFragment getInstance() {
        if (fragment == null) {
            return new PaimaiFourFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Stores the type in a static field before returning, so the value is shared by the class
     * rather than kept per fragment.
     */
    public static PaimaiFourFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new PaimaiFourFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the registration in initView; the isRegistered check
        // keeps the calls balanced when the view was never built.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread for each FabuEvent. A non-empty event drops the row held in
     * manageListDtoNow and redraws the list; removing a null or absent row leaves the list
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(FabuEvent s) {
        if (ObjectUtils.isEmpty(s)) {
            return;
        }
        manageListDtos.remove(manageListDtoNow);
        if (auctionListAdapter != null) auctionListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_new_paimai;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registers for events, finds the views and wires publish, refresh and load-more. The
        // first fetch happens here only when the fragment is already visible; otherwise it waits
        // for setUserVisibleHint.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        firstLoad = true;
        fabu_tv = contentView.findViewById(R.id.fabu_tv);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }

        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转发布页面
                Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", false);
                // max select image amount
                intent.putExtra("max_select_count", 1);
                // select mode
                intent.putExtra("select_count_mode", 1);
                // default select images (support array list)
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                // Request code 156 is matched in onActivityResult, which turns the single chosen
                // image into a launch of the publish screen.
                startActivityForResult(intent, 156);
            }
        });


        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 1000 ms whatever the reply, instead of
                // waiting for the request.
                refreshlayout.finishRefresh(1000);
                page = 1;
                // The shown rows are cleared now; the 819 reply rebuilds the adapter.
                manageListDtos.clear();
                if (auctionListAdapter != null) auctionListAdapter.notifyDataSetChanged();
                getAllMedals();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page before the request; if the reply comes back empty, case 819
                // steps it back.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter over the given list and attaches every row listener. It is called only
     * for a first-page reply, so each refresh replaces the adapter and its listeners together.
     */
    private void setAdater(List<ManageListDto> dataBeans) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), dataBeans);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen only when the row's state codes pass these checks in
                // order. For example, st 5, is_del 0, is_over 1 and status 1 pass every check and
                // open the details. st 3 stops at the first check with a toast, and is_over 0 with
                // status 2 stops silently.
                ManageListDto dataBean = (ManageListDto) auctionListAdapter.getItem(position);
                int is_over = dataBean.getIs_over();
                int status = dataBean.getStatus();
                int is_del = dataBean.getIs_del();
                int st = dataBean.getSt();
                // Any st from 0 to 4 counts as not on sale; case 821 sets st to 4 after a
                // take-down, so taken-down rows stop here.
                if (st >= 0 && st <= 4) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                int auction_count = dataBean.getAuction_count();// 出价次数
                if (is_del == 2) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                } else if (is_over == 2 && is_del == 0 && status == 1) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                if (is_over == 0) {
                    if (status == 0) {
                        return;
                    } else if (status == 2) {
                        return;
                    }
                }
                if (is_over == 1) {
                    if (status != 1) {
                        return;
                    }
                }
                // Applies only to is_over values other than 0 and 1. For example, is_over 3 with
                // status 0 opens the details when auction_count is 2, but stops when it is 0.
                if (is_over != 0 && is_over != 1 && auction_count <= 0) {
                    if (status != 1) {
                        return;
                    }
                }
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", dataBean.getAuction_id());
                // Request code 0 has no case in onActivityResult, so the detail screen's result is
                // ignored.
                startActivityForResult(intent, 0);
            }
        });

        /**
         * 删除商品
         */
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto data, int position) {
                // The dialog appears through create(); only the confirm button starts the delete,
                // and it records the row first so case 817 knows which row to remove.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.setPositiveButton("确定删除",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Must be set before delAuctionCategory starts, since the 817
                                // reply removes this row.
                                manageListDtoNow = data;
                                delAuctionCategory(data.getAuction_id());
                            }
                        });

                builder.create();
            }
        });

        /**
         * 联系客服
         */
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto data, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4001234567", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // callPhone tries a direct call and falls back to the dialer.
                                callPhone("4001234567");
                            }
                        });

                builder.create();
            }
        });

        /**
         * 编辑商品
         */
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            // Fetches the full auction record, and case 100 then opens the edit screen with it;
            // unlike re-listing, it does not record the row.
            @Override
            public void onClick(ManageListDto data, int position) {
                // 跳转编辑页面
                getAuctionDetails(data.getAuction_id());
            }
        });

        /**
         * 查看订单
         */
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto data, int position) {
                // Kept so case 108 can read this row's order id after the status lookup returns.
                yikoujiaListData = data;
                getSellerOrderStatus(data);
            }
        });

        /**
         * 重新上架
         */
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto data, int position) {
                // 跳转编辑页面
                manageListDtoNow = data;
                // Re-listing uses the same detail fetch and edit screen as editing, but it also
                // records the row, so a later FabuEvent removes it from the list.
                getAuctionDetails(data.getAuction_id());
            }
        });

        /**
         * 下架
         */
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否将这件作品下架？", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("否",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Recorded so that a successful 821 reply can mark this row as
                                // taken down.
                                manageListDtoNow = dto;
                                changeSaleStatus(dto.getAuction_id(), 2);
                            }
                        });

                builder.create();
            }
        });
    }

    /**
     * 获取订单信息
     *
     * @param data
     */
    private void getSellerOrderStatus(ManageListDto data) {
        // Looks up the order status for the row's order id off the main thread and posts the raw
        // reply as code 108; on an ApiException the reply stays null.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 108;
                String data1 = null;
                try {
                    data1 = new Api.Auction().getSellerOrderStatus(data.getOrder_id() + "");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data1;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without it,
        // startActivity throws SecurityException, and the catch opens the dialer with the number
        // filled in through ACTION_DIAL, which needs no permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            startActivity(new Intent(Intent.ACTION_DIAL, data));
        }
    }

    /**
     * 删除列表
     *
     * @param auction_id
     */
    public void delAuctionCategory(int auction_id) {
        // Sends the delete request on a worker thread and posts code 817. Any exception leaves
        // msg.obj null, and the handler skips a null reply.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    String data = new Api.Auction().getDelAuction(auction_id);
                    msg.obj = data;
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
    public void changeSaleStatus(int auction_id, int status) {
        // Sends the take-down request on a worker thread and posts code 821, with msg.obj left
        // null if the call throws.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    String data = new Api.Auction().xiajiaSaleStatus(auction_id);
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取详情
     *
     * @param auction_id
     */
    public void getAuctionDetails(int auction_id) {
        // Fetches the full record for one auction and posts it as code 100, where it fills the
        // edit screen's extras; a failed call posts a null reply, which that case ignores.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    String data = new Api.Auction().getNewAuctionDetail(auction_id);
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 商家juese 获取全部拍场
     */
    public void getAllMedals() {
        // Requests the page held in the page field and posts the JSON array as code 819. The
        // worker thread reads page when it builds the request, so callers must change page before
        // calling.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    String data = new Api.Auction().getUserAuctionAll("getUserAuctionDeal", page);
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag so a visibility change does not load into a destroyed view; the next
        // initView sets it again.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, the first time the fragment becomes visible after initView has run. Before
        // initView, firstLoad is false, so an early visibility hint does nothing.
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }

    /**
     * Creates the wait dialog that every request shows, then asks for the current page with a
     * fresh list; the firstLoad flag makes it run once per view.
     */
    public void initDatas() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the dialog and ends any load-more animation for every reply; both sit
            // behind the dialog check, so they are skipped until initDatas has run.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }
            switch (msg.what) {
                case 100:
                    // Skips the reply once the fragment has no context, since starting an activity
                    // needs one.
                    if (getContext() == null) break;
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto data = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(data)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = data.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) {
                                return;
                            }
                            // Only the first record is used. Its picture list is expected to hold
                            // at least one entry, since both image extras read index 0.
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);

                            tid = dataBean.getTime_id();

                            // 跳转编辑页面
                            Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                            intent.putExtra("chuType", 5);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            // The scene image is the second picture when there is one; otherwise
                            // the first picture is reused.
                            intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getPreview() : dataBean.getPic_urls().get(0).getPreview());
                            intent.putExtra("scene", 1);
                            intent.putExtra("gtype", 3);
                            intent.putExtra("id", dataBean.getAuction_id());
                            intent.putExtra("start_price", dataBean.getStart_price());
                            intent.putExtra("original_price", dataBean.getOriginal_price());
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
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());

                            List<VideoDto> video = dataBean.getVideo();
                            if (ObjectUtils.isNotEmpty(video)) {
                                intent.putExtra("video", JSON.toJSONString(video.get(0)));
                            }
                            List<HeyingDto> heying = dataBean.getHeying();
                            if (ObjectUtils.isNotEmpty(heying)) {
                                intent.putExtra("heying", JSON.toJSONString(heying.get(0)));
                            }

                            String imgUrls = "";
                            // Joins the pictures from the third onward, each followed by a comma.
                            // With four pictures a, b, c and d this gives "c,d,"; with two or
                            // fewer it stays empty.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                imgUrls += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", imgUrls);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);

                            startActivity(intent);
                        }
                    }
                    break;

                case 108://订单查询
                    if (getContext() == null) break;
                    try {
                        msg.obj.toString();
                        // A null reply from a failed lookup makes this parse throw, and the catch
                        // below swallows it, so the user sees only the dialog close.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            // Flag 1 opens the seller order details keyed by the order id as a
                            // string; flag 2 opens the return details with the numeric id; any
                            // other flag does nothing.
                            int flag = jsonObject.getInt("flag");
                            if (flag == 1) {
                                Intent intent_order_sn = new Intent();
                                intent_order_sn.setClass(getContext(), ActivitySellerOrderDetails.class);
                                intent_order_sn.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");
                                startActivity(intent_order_sn);
                            } else if (flag == 2) {
                                Intent intent_order_sn = new Intent();
                                intent_order_sn.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);
                                intent_order_sn.putExtra("order_id", yikoujiaListData.getOrder_id());
                                intent_order_sn.putExtra("type", 0);
                                startActivity(intent_order_sn);
                            }
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 817://删除数据返回
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success: the server message is shown and the recorded
                            // row is dropped. Any other status only shows the message.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                manageListDtos.remove(manageListDtoNow);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 819://全部拍场返回
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // The reply is a JSON array of rows; a parse error is caught below and
                            // leaves the list as it was.
                            List<ManageListDto> list = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            // A reply that parses to an empty list changes nothing and leaves page
                            // as it is, unlike an empty reply string below.
                            if (ObjectUtils.isNotEmpty(list)) {
                                // A first-page reply swaps in a new list and a new adapter; later
                                // pages append to the current list and refresh it in place.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(list);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply ends paging: the page is stepped back but never below 1.
                        // For example, a load-more that asked for page 3 sets it back to 2, so the
                        // next load-more asks for 3 again.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        if (page > 1) page--;
                    }
                    break;

                case 821://下架返回
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // Setting st to 4 moves the row into the not-on-sale range that
                                // the item click checks.
                                manageListDtoNow.setSt(4);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1001://转换成功
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // On success, the list is fetched again for the current page value,
                            // which is not reset to 1 here.
                            if (jsonObject.getInt("status") == 0) {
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

                case 1002://获取所有拍场
                    try {
                        // Parses the slot options; a null reply makes toString throw and the catch
                        // hides it, so no picker appears.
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
     * 跳转上架页面
     *
     * @param data
     */
    private void shangJia(ManageListDto data) {
        auction_id = data.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * 获取所有拍场
     */
    public void getAllTimeOptions() {
        // Fetches the slots an item can join and posts them as code 1002, whose handler shows the
        // picker.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    String data = new Api.Auction().getAllTimeOptions();
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the slot titles in list order, so the tapped index which maps straight back to
     * allOptionsModelList. The chosen slot's tid and cid are stored before contribToOther reads
     * them.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> timeOptionList = new ArrayList<>();
        for (AllOptionsModel dto : allOptionsModelList) {
            String title = dto.getTitle();
            timeOptionList.add(title);
        }

        String[] gscl = timeOptionList.toArray(new String[timeOptionList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(gscl, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel dto = allOptionsModelList.get(which);
                dto.getTitle();
                tid = dto.getTid();
                cid = dto.getCid();
                // auction_id is the field set before the options were fetched.
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }

    /**
     * 参与其他拍场
     */
    public void contribToOther(int category_id, int id) {
        // Sends the join request with the item id, the category id and the tid field, which the
        // worker thread reads when it runs; the reply is posted as code 1001.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    String data = new Api.Auction().contribToOther(id, category_id, tid);
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns early, so data is only read when the result is
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择图片
            case 156:
                // 获取返回的图片列表
                List<String> path = data.getStringArrayListExtra("select_result");
                // 是否是原图
                data.getBooleanExtra("select_original", false);
                // Only the first path is used, matching the picker's limit of one image.
                edit = path.get(0);

                List<String> list = new ArrayList<>();
                list.add(edit);

                // 跳转发布页面
                Intent intent1 = new Intent(getContext(), ActivityReleaseScenarios.class);
                intent1.putExtra("list", (Serializable) list);
                intent1.putExtra("auction", 1);
                // cid and tid carry whatever values were last stored, and stay 0 if nothing has
                // set them.
                intent1.putExtra("category_id", cid);
                intent1.putExtra("tid", tid);
                intent1.putExtra("day", 1);
                intent1.putExtra("chuType", 1);
                startActivity(intent1);
                break;
        }
    }

}
