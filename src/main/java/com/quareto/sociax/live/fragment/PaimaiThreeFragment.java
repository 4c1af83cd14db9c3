/*
 * Shows the signed-in seller's auction works as a paged, pull-to-refresh list, and lets the seller
 * open, edit, delete, delist, relist or follow up each work. Every network call runs on its own
 * short-lived thread and posts its raw reply to TaskHandler, where the message code picks the
 * branch that updates the list or opens the next screen. The list data, the current page and the
 * item being acted on live in fields shared between the click listeners and that handler, so an
 * action's listener must store its target before the reply arrives. Loading is deferred until the
 * fragment is both built and visible to the user.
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

public class PaimaiThreeFragment extends BaseFragment {
    private static PaimaiThreeFragment fragment;
    /**
     * Static, so the value passed to getInstance(int) is shared by every instance of this
     * fragment.
     */
    private static int types;
    /**
     * One-based page number sent with the list request; refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int page = 1;
    /**
     * Category and time ids from the last session option the seller picked; tid is also
     * overwritten by the edit-details reply, and both are forwarded when publishing a scene image.
     */
    private int cid;
    private int tid;
    /**
     * Auction chosen for relisting, read later by alertTypeList once the session options arrive.
     */
    private int auction_id;

    private String edit;
    private ManageAuctionListAdapter auctionListAdapter;
    /**
     * Backing list handed to the adapter, so rows appear only after a page is added here and the
     * adapter is notified.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    private List<AllOptionsModel> allOptionsModelList;


    /**
     * Item the last delete, delist or relist action targeted; reply branches and the FabuEvent
     * handler change this item, so listeners assign it before starting the request.
     */
    private ManageListDto manageListDtoNow;
    /**
     * True from view creation until the first load runs, so initDatas runs at most once per view.
     */
    private boolean firstLoad = false;
    private ListView pull_refresh_list;
    private TextView fabu_tv;
    private SmallDialog smallDialog;
    private SmartRefreshLayout refreshLayout;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the fragment, which lets its branches touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Row whose order status was requested, read when the order-status reply decides which order
     * screen to open.
     */
    private ManageListDto yikoujiaListData;

    /**
     * Returns the static instance when it is set, otherwise a fresh fragment.
     */
    public static PaimaiThreeFragment getInstance() {
        if (fragment == null) {
            return new PaimaiThreeFragment();
        }
        return fragment;
    }

    /**
     * Stores the type in the shared static field before returning an instance, so the value is set
     * even when an existing instance is returned.
     */
    public static PaimaiThreeFragment getInstance(int types) {
        PaimaiThreeFragment.types = types;
        if (fragment == null) {
            return new PaimaiThreeFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded registration in initView, so a
        // destroy without a prior registration does not throw.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted FabuEvent and drops the row held in
     * manageListDtoNow; a null or empty event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(FabuEvent event) {
        if (ObjectUtils.isEmpty(event))
            return;
        // List.remove uses equals, so nothing changes if the stored item is no longer in the list
        // or was never set.
        manageListDtos.remove(manageListDtoNow);
        auctionListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_new_paimai;
    }

    @Override
    public void initView() {
        // Registration happens here and not in onCreate, so the guard prevents a second
        // registration when the view is rebuilt for the same fragment.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        firstLoad = true;
        fabu_tv = (TextView) contentView.findViewById(R.id.fabu_tv);
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        // If the fragment is already visible when its view is built, load now; otherwise
        // setUserVisibleHint triggers the load later because firstLoad stays true.
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }

        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(),
                        MultiImageSelectorActivity.class);
                // Image picker limited to one image without the camera; its result returns to
                // onActivityResult under request code 156.
                intent1.putExtra("max_select_count", 1);
                intent1.putExtra("show_camera", false);
                intent1.putExtra("select_count_mode", 1);
                intent1.putStringArrayListExtra("default_list", new ArrayList<>());
                startActivityForResult(intent1, 156);
            }
        });
        //刷新控件
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts paging: the spinner closes after a fixed 1000 ms delay rather
        // than on reply, and page 1 in the list reply rebuilds the adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }
        });
        // Load-more asks for the next page; the reply appends to the same list and closes the
        // footer in TaskHandler via finishLoadMore.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * Builds a new adapter over the given list and rewires every row action; the page-1 reply
     * calls it, so each refresh replaces listeners together with the adapter.
     */
    private void setAdater(List<ManageListDto> dtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), dtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ManageListDto item = (ManageListDto) auctionListAdapter.getItem(i);
                int is_over = item.getIs_over();
                int status = item.getStatus();
                int is_del = item.getIs_del();
                // Only works whose st is below 0 or above 4 can open; st from 0 to 4 just shows a
                // toast. A row delisted by this screen gets st 4 and so stops opening.
                int st = item.getSt();
                //按作品状态决定是否进入竞拍详情
                if ((st < 0 || st > 4)) {
                    int auction_count = item.getAuction_count();
                    // Removed works (is_del 2) and works with is_over 2, is_del 0 and status 1
                    // show a toast instead of opening.
                    if (is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                        ToastUtils.showToast("当前作品未上架");
                    } else {//进详情
                        // is_over 0 returns silently for status 0 or 2; any other status falls
                        // through to open details.
                        if (is_over == 0) {
                            if (status == 0) {
                                return;
                            } else if (status == 2) {
                                return;
                            }
                        }
                        // is_over 1 opens details only with status 1.
                        if (is_over == 1 && status != 1) {
                            return;
                        }
                        // Any other is_over opens details only when bids exist or status is 1; for
                        // example st 5, is_del 0, is_over 3, status 0 and auction_count 2 opens
                        // the auction detail screen.
                        if (is_over != 0 && is_over != 1) {
                            if (auction_count > 0 || status == 1) {//进入详情
                                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                                intent.putExtra("id", item.getAuction_id());
                                startActivityForResult(intent, 0);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            // Reached for is_over 0 with status outside 0 and 2, or is_over 1 with
                            // status 1.
                            Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                            intent.putExtra("id", item.getAuction_id());
                            startActivityForResult(intent, 0);
                            return;
                        }
                    }
                } else {
                    ToastUtils.showToast("当前作品未上架");
                }

            }
        });
        // Delete asks for confirmation first; the confirmed item is stored so the 817 reply can
        // remove that exact row.
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builders = new PopUpWindowAlertDialog.Builder(getContext());
                builders.setMessage("是否确认删除", 18);
                builders.setTitle(null, 0);
                builders.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builders.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manageListDtoNow = manageListDto;
                        delAuctionCategory(manageListDto.getAuction_id());
                    }
                });
                builders.create();
            }
        });
        // Call action confirms, then dials the fixed support number shown in the dialog text
        // through callPhone.
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builders = new PopUpWindowAlertDialog.Builder(getContext());
                builders.setMessage("是否确定拨打电话4001234567", 18);
                builders.setTitle(null, 0);
                builders.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4001234567");
                    }
                });
                builders.create();
            }
        });
        // Edit loads the full auction record; the 100 reply opens the publish form prefilled,
        // without changing manageListDtoNow.
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                getAuctionDetails(manageListDto.getAuction_id());
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Stored because the order-status reply carries no order id, and the 108 branch
                // reads it from this field.
                yikoujiaListData = manageListDto;
                getSellerOrderStatus(manageListDto);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Relist goes through the same detail request as edit, but records the row so a
                // later FabuEvent removes it from this list.
                manageListDtoNow = manageListDto;
                getAuctionDetails(manageListDto.getAuction_id());

            }
        });
        // Delisting confirms, then sends status 2; on success the 821 reply marks the stored row
        // with st 4.
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builders = new PopUpWindowAlertDialog.Builder(getContext());
                builders.setMessage("是否将这件作品下架？", 18);
                builders.setTitle(null, 0);
                builders.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builders.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manageListDtoNow = manageListDto;
                        changeSaleStatus(manageListDto.getAuction_id(), 2);
                    }
                });
                builders.create();
            }
        });
    }


    //获取确认订单状态
    private void getSellerOrderStatus(ManageListDto data) {
        // The wait dialog exists only after initDatas, so requests fired earlier run without it.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 108;
                String sellerorderstatus = null;
                try {
                    // On ApiException the reply stays null and is still sent, so the handler
                    // always gets a message and closes the dialog.
                    sellerorderstatus = new Api.Auction().getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = sellerorderstatus;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //打电话
    public void callPhone(String phoneNumber) {
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission.
        // Without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Builds a tel: URI from the number, which both the call and the dial actions accept.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    //删除拍卖作品
    public void delAuctionCategory(int auction_id) {
        // Deletes on a worker thread; msg.obj stays null on any exception, and the 817 branch then
        // does nothing beyond closing the dialog.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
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
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    //下架状态
    public void changeSaleStatus(int id, int status) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    // Sends only the id; the delisted state is applied locally by the 821 branch.
                    msg.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches one auction's full record; code 100 turns it into the prefilled publish form.
     */
    public void getAuctionDetails(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getNewAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //获取拍卖列表
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    // Requests the current page value when the thread runs, so a quick second
                    // load-more can read an already incremented page.
                    msg.obj = new Api.Auction().getUserAuctionAll("getUserAuctionOff", page);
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
        // Cleared so a visibility change while no view exists cannot start loading; initView sets
        // it again on the next view.
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, on the first time the fragment becomes visible after its view is built.
        if (firstLoad) {
            if (isVisibleToUser) {
                initDatas();
                firstLoad = false;
            }
        }
    }

    @Override
    public void initData() {

    }

    public void initDatas() {
        // The wait dialog is created here, so every request's guarded show and the handler's
        // dismiss depend on this having run.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // Starts from an empty list; the page-1 reply replaces it again with the fetched rows.
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    //拍卖作品上架功能
    private void shangJia(ManageListDto dto) {
        // Records the auction to relist, then fetches the session options; the 1002 reply shows
        // the chooser that uses this id.
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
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
        // Nothing is shown when no options are loaded.
        if (ObjectUtils.isEmpty(allOptionsModelList))
            return;
        List<String> title = new ArrayList<String>();
        for (AllOptionsModel item : allOptionsModelList) {
            title.add(item.getTitle());
        }
        // Copies the option titles into an array because AlertDialog.setItems takes a CharSequence
        // array in display order.
        String[] typeItem = new String[title.size()];
        typeItem = title.toArray(typeItem);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("选择");
        dialog.setItems(typeItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The clicked index matches allOptionsModelList because titles were added in list
                // order.
                AllOptionsModel item = allOptionsModelList.get(which);
                String title = item.getTitle();
                // tid is stored in the field before the request because the worker thread reads
                // the field, not a parameter.
                tid = item.getTid();
                cid = item.getCid();
                contribToOther(cid, auction_id);
            }
        });
        dialog.show();
    }

    //上架
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // Parameters are passed to the API in a different order than this method
                    // receives them: auction id first, then category, then the tid field.
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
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
            // Every result the screen still receives dismisses the wait dialog, even a failed one,
            // because each worker sends its message even after an exception. The load-more spinner
            // is finished only when the dialog exists, and the dialog exists only after initDatas.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }
            // Each worker sets a distinct what code, and the switch routes each reply by it; codes
            // with no case are ignored after the dialog closes.
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Replies parse with fastjson; only the first record in data is used, and
                        // an empty data list stops without opening anything.
                        DayAuctionDetailsDto auctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(auctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = auctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans))
                                return;
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            // Keeps the record's time id in the shared tid field and passes it on
                            // with the form.
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                            intent.putExtra("chuType", 5);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            // Preview 0 is the main image and preview 1 the scene image; with a
                            // single picture both extras get preview 0.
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
                            //视频
                            List<VideoDto> video = dataBean.getVideo();
                            if (ObjectUtils.isNotEmpty(video)) {
                                intent.putExtra("video", JSON.toJSONString(video.get(0)));
                            }
                            //合影
                            List<HeyingDto> heying = dataBean.getHeying();
                            if (ObjectUtils.isNotEmpty(heying)) {
                                intent.putExtra("heying", JSON.toJSONString(heying.get(0)));
                            }
                            //附图
                            String pics_url = "";
                            // Pictures from index 2 on become the extra images, joined with a
                            // trailing comma each: four previews a, b, c, d give "c,d,", and two
                            // or fewer give an empty string.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                case 819://获取拍卖列表
                    // An empty or null reply, including a failed request, shows the no-more toast
                    // without rolling back page.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ManageListDto> manageListDtos = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (ObjectUtils.isNotEmpty(manageListDtos)) {
                                // Page 1 replaces the list and adapter; later pages append to the
                                // same list object the adapter already holds, so a notify is
                                // enough.
                                if (page == 1) {
                                    PaimaiThreeFragment.this.manageListDtos = new ArrayList<>();
                                    PaimaiThreeFragment.this.manageListDtos.addAll(manageListDtos);
                                    setAdater(PaimaiThreeFragment.this.manageListDtos);
                                } else {
                                    PaimaiThreeFragment.this.manageListDtos.addAll(manageListDtos);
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
                case 817://删除
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success, and only then is the stored row removed; any
                            // status shows the server message.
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
                case 821://下架
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // On success the row is marked st 4, which makes the row click
                                // show a toast instead of opening details.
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
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String msgs = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // After relisting succeeds the list is reloaded at the current
                                // page value; the 819 reply rebuilds from scratch only when page
                                // is 1, otherwise it appends.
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
                        // If the request failed, msg.obj is null and the NullPointerException from
                        // toString is caught, so no chooser appears.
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
                case 108://获取确认订单状态
                    try {
                        // A null reply throws here and is caught below, so a failed request opens
                        // nothing.
                        msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            // flag 1 opens the seller order details by order number, flag 2 opens
                            // the return-goods details; any other flag opens nothing.
                            int flag = jsonObject.getInt("flag");
                            Intent intent = null;
                            if (flag == 1) {
                                intent = new Intent();
                                intent.setClass(getContext(), ActivitySellerOrderDetails.class);
                                intent.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");
                                startActivity(intent);
                            } else if (flag == 2) {
                                intent = new Intent();
                                intent.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);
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
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns are handled; a cancelled picker leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 156:
                    // The picker returns its chosen paths under select_result; with a
                    // single-selection limit only the first is used.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    boolean isOriginal = data.getBooleanExtra("select_original", false);
                    edit = path.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(edit);
                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 1);
                    // cid and tid are whatever the last option pick or detail reply left in the
                    // fields, or the int default 0 if neither has run.
                    intent.putExtra("category_id", cid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("day", 1);
                    intent.putExtra("chuType", 1);

                    startActivity(intent);
                    break;
            }
        }

    }

}
