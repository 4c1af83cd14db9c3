/*
 * Shows the current user's auction items in a list with pull-to-refresh and paging, and handles
 * each row's actions: opening details, deleting, taking an item off sale, editing, calling a phone
 * number and opening the linked order. Each network call runs on a new background thread and posts
 * a Message with its own `what` code to the shared TaskHandler. On the main thread, the handler
 * dismisses the progress dialog and then updates the list or opens the next screen. Fields such as
 * manageListDtoNow and yikoujiaListData record which row an action was started for, so they are
 * set before the request whose reply reads them. Loading starts only once the view exists and the
 * fragment is visible, and a FabuEvent removes the row that was acted on last.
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

public class PaimaiOneFragment extends BaseFragment {
    /**
     * Progress dialog that every request shows and every handler message dismisses. It is created
     * only in initDatas, so before the first load it is null and all the show and dismiss guards
     * skip it.
     */
    private SmallDialog smallDialog;
    /**
     * Returned by getInstance when it is set; otherwise getInstance builds a new fragment.
     */
    private static PaimaiOneFragment fragment;
    /**
     * Static, so the value written by getInstance(int) is shared by every instance of this class.
     */
    private static int types;
    /**
     * One-based page number of the list. A refresh resets it to 1, load-more increments it, and
     * the handler steps it back when a load-more request fails.
     */
    private int page = 1;
    private ListView pull_refresh_list;
    private TextView fabu_tv;
    /**
     * Backing list of the adapter. A page-1 reply replaces it; replies for later pages append to
     * it.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    private ManageAuctionListAdapter auctionListAdapter;
    private SmartRefreshLayout refreshLayout;
    private String edit;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * every worker thread posts its result there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Auction id that shangJia records; it is sent by contribToOther once a session is picked from
     * the dialog.
     */
    private int auction_id;
    /**
     * Session options parsed from the 1002 reply; alertTypeList indexes this list with the
     * position the user picks.
     */
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Category and time ids of the chosen session; tid is also updated from a details reply, and
     * both are forwarded to the edit and release screens.
     */
    private int cid;
    private int tid;
    /**
     * Row whose order status was last requested; the 108 reply reads its order id to build the
     * order screen's intent.
     */
    private ManageListDto yikoujiaListData;
    /**
     * Row targeted by the latest delete, take-off-sale or list action. The 817 and 821 replies and
     * FabuEvent act on this row, not on the row that was tapped at reply time.
     */
    private ManageListDto manageListDtoNow;

    /**
     * Returns the cached fragment when one is set, otherwise a new one.
     */
    public static PaimaiOneFragment getInstance() {
        if (fragment == null) {
            return new PaimaiOneFragment();
        } else {
            return fragment;
        }

    }

    /**
     * Stores the type in the static field before returning, so the type also applies to any
     * instance that already exists.
     */
    public static PaimaiOneFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new PaimaiOneFragment();
        } else {
            return fragment;
        }

    }

    /**
     * Matches the EventBus registration made in initView. onDestroyView does not unregister, so
     * the subscription lasts as long as the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    /**
     * Runs on the main thread and removes the first list element equal to manageListDtoNow. When
     * that field is null or the row is no longer listed, the list is left unchanged and only a
     * redraw happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        manageListDtos.remove(manageListDtoNow);
        if (auctionListAdapter != null) {
            auctionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True between initView and the first data load. It lets setUserVisibleHint start the load
     * when the view was created while the fragment was hidden.
     */
    private boolean firstLoad = false;

    @Override
    public void initView() {
        // initView can run again after the view is recreated while this instance is still
        // registered, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(PaimaiOneFragment.this)) {
            EventBus.getDefault().register(PaimaiOneFragment.this);
        }

        firstLoad = true;

        fabu_tv = (TextView) contentView.findViewById(R.id.fabu_tv);
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);

        // If the fragment is already visible, it loads now; otherwise the first visible hint
        // triggers the load.
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }

        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image picker for a single image with the camera hidden and nothing
                // preselected. The result comes back under request code 156 in onActivityResult.
                Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                //默认选择
                ArrayList<String> list = new ArrayList<>();
                intent.putStringArrayListExtra("default_list", list);
                startActivityForResult(intent, 156);
            }
        });


        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        // The header closes after one second whatever the request's outcome. The page and the list
        // are reset before the reload, so the reply is handled as page 1 and builds a fresh
        // adapter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request. If the request fails, the handler
                // steps the page back so the next pull asks for the same page again.
                page++;
                getAllMedals();
            }
        });
    }


    /**
     * Builds a new adapter over the given list and attaches every row listener to it. The
     * listeners read the auctionListAdapter field, so they always use the adapter built most
     * recently.
     */
    private void setAdater(List<ManageListDto> manageListDtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Decides whether a tap opens the details screen. When st is 0 to 4, or the delete
                // and end flags match, a not-listed toast is shown. An unfinished item (is_over 0)
                // with status 0 or 2 does nothing. A finished item (is_over 1) needs status 1. Any
                // other is_over needs a positive auction_count or status 1. For example, st 5,
                // is_over 2, is_del 0, status 1 shows the toast, while st 5, is_over 3,
                // auction_count 0, status 1 opens the details.
                ManageListDto item = (ManageListDto) auctionListAdapter.getItem(i);
                int is_over = item.getIs_over();
                int status = item.getStatus();
                int is_del = item.getIs_del();
                int st = item.getSt();
                if (st >= 0 && st <= 4) {
                    ToastUtils.showToast("当前作品未上架");
                } else {
                    int auction_count = item.getAuction_count();
                    if (is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                        ToastUtils.showToast("当前作品未上架");
                        return;
                    }
                    if (is_over == 0) {
                        if (status == 0) {
                            return;
                        }
                        if (status == 2) {
                            return;
                        }
                    }

                    if (is_over == 1) {
                        if (status != 1) {
                            return;
                        }
                    }
                    if (is_over != 0 && is_over != 1) {
                        if (auction_count <= 0 && status != 1) {
                            return;
                        }
                    }

                    // Request code 0 is not handled in onActivityResult, so nothing is read back
                    // from the details screen.
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", item.getAuction_id());
                    startActivityForResult(intent, 0);
                }

            }
        });


        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Delete flow: the user confirms, the row is recorded, then the deletion is
                // requested. On success the 817 reply removes the recorded row.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        manageListDtoNow = manageListDto;
                        delAuctionCategory(manageListDto.getAuction_id());

                    }
                });
                builder.create();

            }
        });

        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Shows a confirmation dialog and dials through callPhone only if the user
                // accepts.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4000000000", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4000000000");
                    }
                });
                builder.create();
            }
        });


        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Opens the edit screen with this row's id and the current tid; manageListDtoNow
                // is left unchanged.
                getAuctionDetails(manageListDto.getAuction_id());
            }
        });

        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Stored before the request because the 108 reply reads the order id from this
                // field, not from the tapped row.
                yikoujiaListData = manageListDto;
                getSellerOrderStatus(manageListDto);

            }
        });

        //上架
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Same screen as the edit button, but the row is recorded first, so a FabuEvent
                // posted afterwards removes this row from the list.
                manageListDtoNow = manageListDto;
                getAuctionDetails(manageListDto.getAuction_id());

            }
        });

        //下架
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int index) {
                // Take-off-sale flow: the user confirms, the row is recorded, and on success the
                // 821 reply marks it with st 4.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否将这件作品下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manageListDtoNow = manageListDto;
                        changeSaleStatus(manageListDto.getAuction_id(), 2);
                    }
                });
                builder.create();

            }
        });
    }

    /**
     * Asks for the seller-side status of the row's order and posts the reply with what 108. If an
     * ApiException occurs, obj stays null, and the 108 case catches the resulting exception and
     * returns without a toast.
     */
    private void getSellerOrderStatus(ManageListDto data) {
        if(!ObjectUtils.isEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 108;
                Api.Auction auction = new Api.Auction();
                String s = null;
                try {
                    s = auction.getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void callPhone(String phoneNum)
    {
        // ACTION_CALL dials without the dialer confirmation and needs the CALL_PHONE permission.
        // Without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Only a SecurityException triggers the fallback; the same tel: data is reused with
            // the dial action.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Requests the deletion and posts the reply with what 817. Any exception leaves obj null, so
     * the handler just dismisses the dialog without a toast.
     */
    public void delAuctionCategory(int auction_id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    String s = new Api.Auction().getDelAuction(auction_id);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Requests the take-off-sale and posts with what 821. Only the auction id goes to the API
     * call; the state argument is not sent.
     */
    public void changeSaleStatus(int auction_id, int state) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    String s = new Api.Auction().xiajiaSaleStatus(auction_id);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Opens the edit screen using only the id and the current tid plus fixed mode extras; nothing
     * is fetched first. The edit value 2 is the same one the detailed intent in the handler sends.
     */
    public void getAuctionDetails(int auction_id) {

        Intent intent = new Intent(getContext(), FabuOrderActivity.class);
        intent.putExtra("chuType", 5);
        intent.putExtra("scene", 1);
        intent.putExtra("gtype", 3);
        intent.putExtra("editen", 1);
        intent.putExtra("editOne", 1);
        intent.putExtra("day", 1);

        intent.putExtra("tid", tid);
        intent.putExtra("id", auction_id);
        intent.putExtra("edit", 2);
        startActivity(intent);
    }

    /**
     * Loads one page of the user's auctions and posts it with what 819. arg2 carries the requested
     * page, and arg1 set to 1 marks a failed call.
     */
    public void getAllMedals() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Snapshot of the page so the handler can drop stale replies. For example, the user loads
        // more up to page 3, then refreshes back to page 1 before page 3 returns; that reply
        // carries arg2 3, does not match page 1, and is ignored.
        final int requestPage = page;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                msg.arg2 = requestPage;
                try {
                    // page is read when getAllMedals is called, and the result carries it.
                    String s = new Api.Auction().getUserAuctionAll("getUserAuctionAll", requestPage);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_new_paimai;
    }

    /**
     * Left empty; loading goes through initDatas, driven by visibility.
     */
    @Override
    public void initData() {

    }


    /**
     * Resetting the flag stops a visibility change from loading while the view is gone; the next
     * initView sets it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once: the first time the fragment becomes visible after initView, if initView
        // did not already load.
        if (firstLoad && isVisibleToUser == true) {
            initDatas();
            firstLoad = false;
        }
    }

    /**
     * Creates the progress dialog that every other request uses, clears the list and requests the
     * current page.
     */
    public void initDatas() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        manageListDtos = new ArrayList<>();
        getAllMedals();

    }


    /**
     * Handles every worker reply on the Looper it was created on, switching on the what code set
     * by the matching request method.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, including a stale one, dismisses the dialog and ends the load-more
            // animation, but only once the dialog exists.
            if (!ObjectUtils.isEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }
            switch (msg.what) {
                case 819:
                    // A reply for a page other than the current one is dropped, so an old page
                    // cannot overwrite or append to newer data.
                    if (msg.arg2 != page) {
                        break;
                    }
                    // Only an empty or null body from a successful call shows the "no more"
                    // toast. A body that parses to
                    // an empty array changes nothing and shows no toast.
                    if (!ObjectUtils.isEmpty(msg.obj)) {
                        try {
                            List<ManageListDto> dayAuctionDetailsDto = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (!ObjectUtils.isEmpty(dayAuctionDetailsDto)) {
                                // Page 1 builds a new adapter because a refresh replaced
                                // manageListDtos, which leaves any earlier adapter holding the old
                                // list.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(dayAuctionDetailsDto);
                                    setAdater(manageListDtos);
                                } else {
                                    // Appends to the list the current adapter holds; this list was
                                    // created when page 1 was handled.
                                    manageListDtos.addAll(dayAuctionDetailsDto);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged; the page counter is not stepped
                            // back.
                            e.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        // Failed load-more: for example, if page 3 fails, the page goes back to 2
                        // and the next pull requests 3 again. A failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                //专场编辑
                case 100:
                    // Builds the full edit intent from the first data entry and stores its time id
                    // in tid for later edit calls. With four pictures, zhutu is picture 0,
                    // zhutu_changjing is picture 1 and pics_url is "p2,p3," with a trailing comma.
                    // With one picture, zhutu and zhutu_changjing are both picture 0 and pics_url
                    // is empty.
                    if (!ObjectUtils.isEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (!ObjectUtils.isEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                // Returning here leaves both the switch and the handler; there is
                                // nothing after the switch to skip.
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                            intent.putExtra("chuType", 5);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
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

                            // Only the first video and the first group photo are serialized, and
                            // each extra is added only when its list is not empty.
                            List<VideoDto> video = dataBean.getVideo();
                            if (!ObjectUtils.isEmpty(video)) {
                                intent.putExtra("video", JSON.toJSONString(video.get(0)));
                            }
                            List<HeyingDto> heying = dataBean.getHeying();
                            if (!ObjectUtils.isEmpty(heying)) {
                                intent.putExtra("heying", JSON.toJSONString(heying.get(0)));
                            }

                            String picsUrl = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                picsUrl = picsUrl + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", picsUrl);

                            intent.putExtra("author_desc", dataBean.getAuthor_desc());

                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }

                    }
                    break;
                //移动专场
                case 1001:
                    // Reply to contribToOther. Status 0 shows a success toast and reloads at the
                    // current page; any other status shows the server's msg.
                    if (!ObjectUtils.isEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject js = new JSONObject(msg.obj.toString());
                            int result = js.getInt("status");
                            if (result == 0) {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //拍场选项
                case 1002:

                    try {
                        // Reply to getAllTimeOptions. A non-empty option list opens the picker
                        // dialog, an empty one shows a no-session toast, and any exception,
                        // including a null body, is only logged.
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
                //下架
                case 821:
                    // On status 0 the recorded row gets st 4. That value falls in the 0 to 4
                    // range, so tapping the row afterwards shows the not-listed toast instead of
                    // opening details.
                    if (msg.obj != null) {
                        try {
                            JSONObject js = new JSONObject(msg.obj.toString());
                            int result = js.getInt("status");
                            if (result == 0) {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast(message);
                                manageListDtoNow.setSt(4);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On status 0, removes the recorded row from the list and redraws; on any other
                // status, only the server's msg is shown.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject js = new JSONObject(msg.obj.toString());
                            int result = js.getInt("status");
                            if (result == 0) {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast(message);
                                manageListDtos.remove(manageListDtoNow);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                String message = js.getString("msg");
                                ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Status 0 picks the screen by flag: 1 opens seller order details with the order
                // id as a string under order_sn, 2 opens the return-goods details with the int
                // order id and type 0, and any other flag does nothing. A non-zero status shows
                // the server's msg.
                case 108:
                    try {
                        msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            int flag = jsonObject.getInt("flag");
                            Intent localIntent;
                            if (flag == 1) {
                                localIntent = new Intent();
                                localIntent.setClass(getContext(), ActivitySellerOrderDetails.class);
                                localIntent.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");
                                startActivity(localIntent);
                                return;
                            }

                            if (flag == 2) {
                                localIntent = new Intent();
                                localIntent.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);
                                localIntent.putExtra("order_id", yikoujiaListData.getOrder_id());
                                localIntent.putExtra("type", 0);
                                startActivity(localIntent);

                                return;
                            }
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }


            }
        }
    }

    /**
     * Starts the listing chain: record the auction id, fetch the session options (1002), let the
     * user pick one (alertTypeList), then submit it (contribToOther, 1001).
     */
    private void shangJia(ManageListDto manageListDto) {
        auction_id = manageListDto.getAuction_id();

        getAllTimeOptions();
    }


    /**
     * Fetches the available session options and posts them with what 1002; a failure leaves obj
     * null.
     */
    public void getAllTimeOptions() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    String s = new Api.Auction().getAllTimeOptions();
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * 弹框列表
     */
    private void alertTypeList() {
        // Titles are added in list order, so the index the dialog reports is also the index into
        // allOptionsModelList; picking the second title selects element 1.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            titles.add(allOptionsModel.getTitle());
        }
        String[] strings = titles.toArray(new String[titles.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String title = allOptionsModel.getTitle();

                // tid is set before contribToOther starts its thread, because that thread reads
                // the field rather than a parameter.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }


    /**
     * Submits the recorded auction to the chosen session and posts with what 1001. The API call
     * takes the auction id first and the category second, the reverse of this method's parameter
     * order.
     */
    public void contribToOther(int category_id, int auction_id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    String s = new Api.Auction().contribToOther(auction_id, category_id, tid);
                    msg.obj = s;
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
        // Only a successful result for request code 156, the image picker, is handled; every other
        // code or result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍卖
                case 156:
                    List<String> stringList = data.getStringArrayListExtra("select_result");
                    boolean isOriginalPic = data.getBooleanExtra("select_original", false);
                    // The picker was limited to one image, so only the first returned path is used
                    // and wrapped in a new single-item list.
                    edit = stringList.get(0);
                    List<String> list = new ArrayList<String>();
                    list.add(edit);

                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 1);

                    // Forwards whatever cid and tid last held: the int default 0 until a session
                    // is chosen or a details reply sets tid.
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
