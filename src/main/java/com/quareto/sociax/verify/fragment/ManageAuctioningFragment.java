/*
 * Shows a paged, pull-to-refresh list of the seller's auction items, fetched with
 * getAuctionListByType("contribGoing", page, type), and lets the user open, delete, take down,
 * re-list or edit each item, or call support. Each network call runs on its own worker thread and
 * posts a Message with its own what code to TaskHandler. TaskHandler parses the reply on its
 * looper, then updates the list or opens another screen. Successful delete, take-down and re-list
 * replies reset page to 1 and reload the list. The static type, the page counter, the item list
 * and the tid field are shared by the click handlers, the worker threads and TaskHandler.
 */
package com.quareto.sociax.verify.fragment;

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
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.ZiyoupaiAllAdapter;
import com.quareto.sociax.live.model.ZiyoupaiEditData;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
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
 * The list reply handler uses pull_refresh_list, so initView must have run before any list request
 * is answered.
 */
public class ManageAuctioningFragment extends BaseFragment {

    /**
     * Progress dialog created in initData. Until then, every show or dismiss is skipped by the
     * isNotEmpty guard. TaskHandler dismisses it on every reply, even when that request never
     * showed it.
     */
    private SmallDialog smallDialog;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment. Each handleMessage runs there, not on the worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Backing list handed to the adapter. A page 1 reply replaces it with a new list and a new
     * adapter, and later pages append to it in place.
     */
    private List<ManageListDto> manageListDtos = new ArrayList<>();
    /**
     * 1-based page number sent with each list request. Pull-down resets it to 1, and pull-up
     * increments it before the request.
     */
    private int page = 1;
    private PullToRefreshListView pull_refresh_list;
    private ZiyoupaiAllAdapter auctionListAdapter;
    /**
     * Static field; getInstance returns it when it is non-null, and a fresh fragment otherwise.
     */
    private static ManageAuctioningFragment fragment;
    /**
     * Static, so the value passed to getInstance(int) is shared by every instance. Every later
     * list request sends it, until another getInstance(int) call changes it.
     */
    private static int type;


    /**
     * Leaves the static type as an earlier call set it, or 0 if it was never set.
     */
    public static ManageAuctioningFragment getInstance() {
        if (fragment == null) {
            return new ManageAuctioningFragment();
        }
        return fragment;
    }

    /**
     * Stores type1 before returning, so the value applies even when an existing instance is
     * returned.
     */
    public static ManageAuctioningFragment getInstance(int type1) {
        type = type1;
        if (fragment == null) {
            return new ManageAuctioningFragment();
        }
        return fragment;
    }

    /**
     * Unregisters from EventBus only if initView registered it, which balances the register call
     * there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any ShangeJiaEvent posted on EventBus reloads the list from page 1 on the main thread. A
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // Unlike pull-down, this keeps the current list; the page 1 reply replaces it anyway.
        page = 1;
        getAllMedals();
    }


    @Override
    public void initView() {
        // The guard keeps repeated initView calls from registering twice, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Clears the backing list at once. The adapter still holds the old list until the
                // page 1 reply builds a new adapter.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉
                page += 1;
                // The page is advanced before the request is sent, and the reply for it is
                // appended to manageListDtos.
                getAllMedals();
            }
        });
    }

    /**
     * Builds a new adapter over the given list and wires every row action. It is called only for
     * page 1 replies, so the listeners are attached again on each full reload.
     */
    private void setAdater(List<ManageListDto> manageListDtos) {
        auctionListAdapter = new ZiyoupaiAllAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header row shifts positions by one
                ManageListDto manageListDto = (ManageListDto) auctionListAdapter.getItem(position - 1);
                int is_over = manageListDto.getIs_over();
                int status = manageListDto.getStatus();
                int is_del = manageListDto.getIs_del();
                int auction_count = manageListDto.getAuction_count();
                // A tap is ignored for in-progress items (is_over 0) with status 0 or 2, and for
                // items with is_over 1 whose status is not 1.
                if (is_over == 0) {
                    if (status == 0) {
                        return;
                    } else if (status == 2) {
                        return;
                    }
                } else if (is_over == 1) {
                    if (status != 1) {
                        return;
                    }
                }

                // Example: is_over 2, is_del 0, status 1 shows the not-listed toast. is_over 0,
                // status 1, is_del 0 passes the checks above and opens the details screen. is_over
                // 2, status 0, is_del 1, auction_count 0 does nothing.
                if (is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                    ToastUtils.showToast("当前作品未上架");
                } else if (is_over == 0 || is_over == 1 || auction_count > 0 || status == 1) {
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", manageListDto.getAuction_id());
                    startActivityForResult(intent, 0);
                }
            }
        });
//        删除
        auctionListAdapter.setOnDeleteClickListenner(new ZiyoupaiAllAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Delete asks for confirmation first. Only the positive button calls
                // delAuctionCategory, whose 817 reply reloads page 1 on success. The negative
                // listener does nothing.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delAuctionCategory(manageListDto.getAuction_id());

                    }
                });
                builder.create();
            }
        });
//        联系客服
        auctionListAdapter.setOnConnectClickListenner(new ZiyoupaiAllAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Calling support asks for confirmation before callPhone dials the fixed number.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4001234567", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("4001234567");
                    }
                });

                builder.create();
            }
        });
//        编辑
        auctionListAdapter.setOnEditClickListenner(new ZiyoupaiAllAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Fetches edit data for the row, and the 805 reply opens ActivityNewAuctionGood in
                // edit mode. This request does not show the progress dialog.
                getAllMedals(manageListDto.getAuction_id());
            }
        });
//        前往订单
        auctionListAdapter.setOnGotoClickListenner(new ZiyoupaiAllAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Opens the order list. The tapped row is not passed to it.
                Intent in = new Intent();
                in.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(in);
            }
        });
//        上架
        auctionListAdapter.setOnShangjiaClickListenner(new ZiyoupaiAllAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Starts the re-listing flow: fetch time options, let the user pick one, then
                // submit.
                shangJia(manageListDto);
            }
        });
//        下架
        auctionListAdapter.setOnXiaJiaClickListenner(new ZiyoupaiAllAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto manageListDto, int position) {
                // Take-down shows a warning dialog. Confirming calls changeSaleStatus with value
                // 2, and the 821 reply reloads page 1 on success.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("进行中下架将无法再次参加本场拍卖，是否还需下架？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        changeSaleStatus(manageListDto.getAuction_id(), 2);
                    }
                });

                builder.create();
            }
        });
    }

    public void callPhone(String number) {
        // ACTION_CALL dials without user confirmation in the dialer. It needs the CALL_PHONE
        // permission; without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);

        String data = "tel:" + number;
        intent.setData(Uri.parse(data));

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // The fallback reuses the same intent, so only the action changes and the tel: URI
            // stays.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }


    /**
     * Deletes the auction on a worker thread; its reply is handled as code 817.
     */
    public void delAuctionCategory(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                // If the request throws, msg.obj stays null but the message is still sent. The
                // handler then still dismisses the progress dialog and skips parsing.
                try {
                    msg.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Takes the auction down on a worker thread; its reply is handled as code 821.
     */
    public void changeSaleStatus(int id, int type) {//下架
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Time id shared by two flows. Case 100 stores the fetched auction's time id and passes it on.
     * The re-list chooser stores the chosen option's tid, which contribToOther's worker thread
     * reads when it runs.
     */
    private int tid;
    //获取当日拍卖数据
    public void getAuctionDetails(int id) {
        // Loads the day's auction data for id, and the 100 reply opens ActivityNewAuctionGood
        // prefilled for editing.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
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


    /**
     * Requests the current page of items for the static type. page is read twice: once by the
     * worker when it builds the request, and again by the 819 case to choose between replacing and
     * appending.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getAuctionListByType("contribGoing", page, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Despite the shared name, this overload serves the edit button. It fetches edit data, not the
     * list, and reports as 805.
     */
    public void getAllMedals(int id) {//编辑
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 805;
                try {
                    msg.obj = new Api.Auction().getEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }



    /**
     * Receives every worker reply. Each case parses msg.obj as text, and a null or empty obj means
     * the request failed or returned nothing.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            // Each request is paired with its reply code: 100 day details, 805 edit data, 817
            // delete, 819 list page, 821 take-down, 1001 re-list submit, 1002 time options.
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            // An empty data array ends handling without opening anything.
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            tid = dataBean.getTime_id();
                            Intent intentDetails = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // Picture previews: index 0 is the main image, and index 1 is the
                            // scene image, or index 0 again when there is only one. The rest are
                            // joined below.
                            intentDetails.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intentDetails.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intentDetails.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intentDetails.putExtra("id", dataBean.getAuction_id());
                            intentDetails.putExtra("start_price", dataBean.getStart_price());
                            intentDetails.putExtra("incre_price", dataBean.getIncre_price());
                            intentDetails.putExtra("deposit_price", dataBean.getDeposit_price());
                            intentDetails.putExtra("title", dataBean.getTitle());
                            intentDetails.putExtra("author", dataBean.getAuthor());
                            intentDetails.putExtra("material", dataBean.getMaterial());
                            intentDetails.putExtra("complete_year", dataBean.getComplete_year());
                            intentDetails.putExtra("width", dataBean.getWidth());
                            intentDetails.putExtra("height", dataBean.getHeight());
                            intentDetails.putExtra("pics", dataBean.getPics());
                            intentDetails.putExtra("scene", 1);
                            intentDetails.putExtra("editen", 1);
                            intentDetails.putExtra("stime", dataBean.getStime());
                            intentDetails.putExtra("etime", dataBean.getEtime());
                            intentDetails.putExtra("kind", dataBean.getKind());
                            intentDetails.putExtra("agentId", dataBean.getAgent_id());
                            intentDetails.putExtra("editOne", 1);
                            intentDetails.putExtra("day", 1);
                            intentDetails.putExtra("tid", tid);
                            intentDetails.putExtra("category_id", dataBean.getCategory_id());
                            // Previews from index 2 on are joined with a trailing comma. With four
                            // pictures p0 to p3 this gives "p2,p3,"; with two or fewer it stays
                            // empty.
                            String pics_url = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intentDetails.putExtra("pics_url", pics_url);
                            intentDetails.putExtra("author_desc", dataBean.getAuthor_desc());
                            intentDetails.putExtra("edit", 2);

                            startActivity(intentDetails);
                        }
                    }
                    break;
                case 805:
                    if (ObjectUtils.isNotEmpty(msg.obj) && msg.obj != null) {
                        ZiyoupaiEditData.DataBean dataBean = null;
                        try {
                            // Gson with serializeNulls parses the reply. Any exception here,
                            // including get(0) on an empty data list, is caught and logged, so
                            // nothing opens.
                            ZiyoupaiEditData ziyoupaiEditData = new GsonBuilder().serializeNulls().create().fromJson(msg.obj.toString(), ZiyoupaiEditData.class);
                            dataBean = ziyoupaiEditData.getData().get(0);
                            Intent intentDetails = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intentDetails.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intentDetails.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intentDetails.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intentDetails.putExtra("original_price", dataBean.getOriginal_price());
                            intentDetails.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));
                            intentDetails.putExtra("scene", 1);
                            intentDetails.putExtra("id", dataBean.getAuction_id());
                            // Here the start and deposit prices are sent as strings, while the
                            // day-details path (100) passes the getter values unconverted.
                            intentDetails.putExtra("start_price", String.valueOf(dataBean.getStart_price()));
                            intentDetails.putExtra("deposit_price", String.valueOf(dataBean.getDeposit_price()));
                            intentDetails.putExtra("kind", dataBean.getKind());
                            intentDetails.putExtra("incre_price", dataBean.getIncre_price());
                            intentDetails.putExtra("title", dataBean.getTitle());
                            intentDetails.putExtra("author", dataBean.getAuthor());
                            intentDetails.putExtra("material", dataBean.getMaterial());
                            intentDetails.putExtra("complete_year", dataBean.getComplete_year());
                            intentDetails.putExtra("width", dataBean.getWidth());
                            intentDetails.putExtra("height", dataBean.getHeight());
                            intentDetails.putExtra("pics", dataBean.getPics());
                            String pics_url = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intentDetails.putExtra("author", dataBean.getAuthor());
                            intentDetails.putExtra("agent_id", dataBean.getAgent_id());
                            intentDetails.putExtra("pics_url", pics_url);
                            intentDetails.putExtra("author_desc", dataBean.getAuthor_desc());
                            intentDetails.putExtra("edit", 2);
                            startActivity(intentDetails);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 counts as success. The server's msg is toasted either way,
                            // and only success reloads page 1. A reply that is not JSON, or lacks
                            // these keys, is only logged.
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
                case 819: {
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Unlike the other replies, the list reply is parsed as a bare JSON array
                        // of items.
                        List<ManageListDto> manageListDtoList = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                        if (ObjectUtils.isNotEmpty(manageListDtoList)) {
                            // Page 1 gets a fresh list and a fresh adapter, while later pages
                            // append and notify the existing adapter. An empty parsed array leaves
                            // the list unchanged.
                            if (page == 1) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(manageListDtoList);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(manageListDtoList);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Shown when the reply is null or empty, such as when the request threw.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Stops the pull-to-refresh spinner whatever the reply held.
                    pull_refresh_list.onRefreshComplete();
                }

                break;
                case 821:

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Same handling as the delete reply: status 0 toasts and reloads page
                            // 1, and any other status only toasts.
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
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Success shows a fixed message instead of the server's, then reloads
                            // page 1.
                            if (jsonObject.getInt("status") == 0) {
                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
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
                case 1002:
                    try {
                        // A null obj makes toString throw, and the catch swallows it, so no
                        // chooser appears. Parsed options are kept for alertTypeList and its click
                        // handler.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }


    /**
     * Keeps the item's id in auction_id, so the option chosen later is submitted for this item.
     */
    private void shangJia(ManageListDto manageListDto) {
        auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Fetches the time options on a worker thread, and the 1002 reply shows them as a chooser.
     */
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
     * Options from the last 1002 reply; the chooser's index maps into this list.
     */
    private List<AllOptionsModel> allOptionsModelList;
    private int auction_id;
    /**
     * Category id of the chosen option, sent as category_id.
     */
    private int cid;

    /**
     * Builds the chooser from the option titles in list order, so a tapped index is also the index
     * into allOptionsModelList. With no options it returns without showing a dialog.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> strings = new ArrayList<>();
        for (AllOptionsModel optionsModel : allOptionsModelList) {
            strings.add(optionsModel.getTitle());
        }
        final String[] data = strings.toArray(new String[strings.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(data, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(index);
                allOptionsModel.getTitle();
                // tid and cid are written before the request starts, and the worker thread reads
                // the tid field when it runs.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }

    /**
     * Submits the re-listing with the chosen category and the shared tid; its reply is handled as
     * 1001.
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

    /**
     * Creates the progress dialog before the first list request, so that request shows it.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // First load of page 1.
        getAllMedals();
    }



    /**
     * Layout for the fragment's content view, which initView searches for pull_refresh_list.
     */
    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

}
