/*
 * Shows the seller's ongoing auctions ("getUserAuctionGoing") in a paged pull-to-refresh list and
 * lets them delete, take down, edit or relist an item, open its order, or call a phone number.
 * Each server request runs on a new background thread. The thread puts the raw response in a
 * Message whose what field is a request code and sends it to TaskHandler, which handles it on the
 * handler's thread. Click handlers store the row they act on (manageListDtoNow, yikoujiaListData,
 * tid, cid) in fields before starting a request, because the matching handler branch reads those
 * fields. The first load waits until the page is visible, using firstLoad together with the
 * user-visible hint.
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
 * 拍卖管理的进行中
 */
public class PaimaiTwoFragment extends BaseFragment {

    /**
     * The handler calls finishLoadMore on this for every reply, once the wait dialog exists.
     */
    private        SmartRefreshLayout    refreshLayout;
    private        ManageAuctionListAdapter auctionListAdapter;
    /**
     * One-based page number sent with the list request. Refresh resets it to 1 and load-more
     * increments it, and branch 819 checks page == 1 to decide between replacing the list and
     * appending to it.
     */
    private        int                   page         = 1;
    private        ListView              pull_refresh_list;
    private        SmallDialog           smallDialog;
    /**
     * Backs the adapter once setAdater has run. Refresh and initDatas replace it with a new list,
     * and the adapter only sees the new list after the page-1 reply calls setAdater.
     */
    private        List<ManageListDto>   manageListDtos   = new ArrayList<>();
    /**
     * getInstance returns this cached instance when it is non-null and otherwise a new fragment.
     */
    private static PaimaiTwoFragment     fragment;
    /**
     * Set in initView and cleared after the first initDatas, so the first load happens once. It
     * runs either in initView when the page is already visible, or in setUserVisibleHint when it
     * becomes visible later.
     */
    private        boolean               firstLoad     = false;
    private        TextView              fabu_tv;
    /**
     * Local path of the single image picked through the fabu_tv picker.
     */
    private        String                edit;
    /**
     * Created with the fragment and bound to the looper of the constructing thread, so every
     * request result is handled on that thread.
     */
    private        TaskHandler           mHandler      = new TaskHandler();
    /**
     * Static, so getInstance(int) can set it before any instance exists, and all instances share
     * it.
     */
    private static int                   types;
    /**
     * Row whose order status is being fetched; branch 108 reads its order id when it opens the
     * order screen.
     */
    private        ManageListDto         yikoujiaListData;
    /**
     * Must be the same object that sits in manageListDtos, because branch 817 and the FabuEvent
     * subscriber remove it by object and branch 821 changes it in place.
     */
    private        ManageListDto         manageListDtoNow;//这个是用于，下架，删除，上架的

    public static PaimaiTwoFragment getInstance() {
        if (null == fragment) {
            return new PaimaiTwoFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Writes the static types field before returning an instance, so the value is visible to
     * whichever instance is returned.
     */
    public static PaimaiTwoFragment getInstance(int type) {
        types = type;
        if (null == fragment) {
            return new PaimaiTwoFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Only unregisters if initView registered this fragment, so a fragment destroyed before its
     * view was built is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Any non-empty FabuEvent removes the row last stored in
     * manageListDtoNow and redraws the list; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(FabuEvent refresh) {
        if (ObjectUtils.isEmpty(refresh)) {
            return;
        }
        manageListDtos.remove(manageListDtoNow);
        auctionListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_new_paimai;
    }

    /**
     * Registers with EventBus first so FabuEvent posts are received, then binds views and starts
     * the first load if the page is already visible.
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Set before the visibility check so that, if the page is not visible yet,
        // setUserVisibleHint can do the first load later.
        firstLoad = true;
        fabu_tv = contentView.findViewById(R.id.fabu_tv);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);

        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }

        // Opens the image picker without the camera and with exactly one selectable picture. The
        // result arrives in onActivityResult under request code 156.
        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", false);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择图片,回填选项(支持String ArrayList)
                intent.putStringArrayListExtra("default_list", new ArrayList<>());
                // Request code 156 is the only code onActivityResult acts on.
                startActivityForResult(intent, 156);
            }
        });

        // On pull-down the header is closed after a fixed one-second delay, without waiting for
        // the network. The page is reset to 1 and the list to an empty one before the reload, so
        // branch 819 rebuilds the adapter.
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }
        });

        // The page is incremented before the request, and branch 819 appends the returned rows
        // because page is no longer 1.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * Builds a new adapter over the given list and re-attaches the row click listener and every
     * button callback. Branch 819 calls it for each page-1 reply, so earlier listeners are
     * replaced.
     */
    private void setAdater(List<ManageListDto> listDtos) {
        auctionListAdapter = new ManageAuctionListAdapter(getContext(), listDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks run in order, and only a row that passes all of them opens the details
                // screen. Example: st=5, is_del=1, is_over=1, status=1 skips every return and
                // opens the details; st=5, is_over=1, status=0 returns silently at the is_over ==
                // 1 check.
                ManageListDto manageListDto = (ManageListDto) auctionListAdapter.getItem(position);
                int is_over = manageListDto.getIs_over();//是否结束
                int st = manageListDto.getSt();
                int zhuangtai = manageListDto.getStatus();//是否中拍（付款）
                int is_del = manageListDto.getIs_del();//0：屏蔽删除；1：没有；2：作废
                // Any st from 0 to 4 inclusive counts as not listed; branch 821 sets 4 after a
                // take-down, so taken-down rows land here.
                if (st>=0&&st<=4){
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                int auction_count = manageListDto.getAuction_count();//参与人数
                // A voided row, or a row with is_over 2, is_del 0 and status 1, gets the same
                // not-listed message.
                if (is_del==2||(is_over==2&&is_del==0&&zhuangtai==1)) {
                    ToastUtils.showToast("当前作品未上架");
                    return;
                }
                // For a running auction only status 1 passes; status 0 and 2 return without any
                // message.
                if (is_over == 0) {//未结束
                    if (zhuangtai == 0) {//未中拍
                        return;
                    } else if (zhuangtai == 2) {
                        return;
                    }
                }
                // A row with is_over 1 passes only with status 1.
                if (is_over == 1 && zhuangtai != 1) {
                    return;
                }
                // For any is_over other than 0 or 1, a row with no participants passes only with
                // status 1.
                if (is_over != 0 && is_over != 1 && auction_count <= 0 && zhuangtai != 1) {//当前作品无人参与，所以不能点击查看详情
                    return;
                }
                // The details screen is started with request code 0, which onActivityResult
                // ignores.
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", manageListDto.getAuction_id());
                startActivityForResult(intent, 0);
            }
        });


        // Delete asks for confirmation. The cancel listener is empty, and confirming stores the
        // row before sending the delete request.
        auctionListAdapter.setOnDeleteClickListenner(new ManageAuctionListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//删除
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("考虑一下",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                            }
                        });

                builder.setPositiveButton("确定删除",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                // Must be set before the request, because branch 817 removes this
                                // field's row when the server reports success.
                                manageListDtoNow = dto;
                                delAuctionCategory(dto.getAuction_id());
                            }
                        });
                builder.create();
            }
        });

        // Asks for confirmation before callPhone; the cancel listener is empty.
        auctionListAdapter.setOnConnectClickListenner(new ManageAuctionListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//联系客服
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确定拨打电话4000000000", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                            }
                        });

                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                callPhone("4000000000");
                            }
                        });
                builder.create();
            }
        });

        // Edit only fetches the details, and branch 100 opens the editor with them; unlike relist,
        // it does not set manageListDtoNow.
        auctionListAdapter.setOnEditClickListenner(new ManageAuctionListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//编辑
                getAuctionDetails(dto.getAuction_id());
            }
        });

        // The row is stored first because branch 108 reads its order id when the status reply
        // arrives.
        auctionListAdapter.setOnGotoClickListenner(new ManageAuctionListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//前往订单
                yikoujiaListData = dto;
                getSellerOrderStatus(dto);
            }
        });

        // Relist stores the row and then follows the same detail-fetch path as edit, ending in
        // branch 100.
        auctionListAdapter.setOnShangjiaClickListenner(new ManageAuctionListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//上架
                manageListDtoNow = dto;
                getAuctionDetails(dto.getAuction_id());
            }
        });

        // Take-down asks for confirmation. On success branch 821 sets the row's st to 4, so item
        // clicks then show the not-listed message.
        auctionListAdapter.setOnXiaJiaClickListenner(new ManageAuctionListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(ManageListDto dto, int position) {//下架
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否将这件作品下架？", 18);
                builder.setTitle(null, 0);

                builder.setNegativeButton("否",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                            }
                        });

                builder.setPositiveButton("是",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog,
                                                int which) {
                                manageListDtoNow = dto;
                                changeSaleStatus(dto.getAuction_id(), 2);//下架写死2
                            }
                        });
                builder.create();
            }
        });

    }

    /**
     * Sends the order id as a string on a background thread. An ApiException is printed and leaves
     * the result null, but message 108 is still sent, so the wait dialog is always dismissed; with
     * a null result branch 108 ends in its catch block without opening anything.
     */
    private void getSellerOrderStatus(final ManageListDto data) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                android.os.Message msg = new android.os.Message();
                msg.what = 108;
                String result = null;
                try {
                    result = new Api.Auction().getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 直接拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL needs the CALL_PHONE permission. If starting it throws SecurityException,
        // the same intent is retried as ACTION_DIAL, which opens the dialer with the number filled
        // in.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri    data   = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Reply code 817. Any exception leaves msg.obj null, and branch 817 then changes nothing apart
     * from the handler's dialog dismissal.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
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

    /**
     * Reply code 821. Only id is passed to the API call; on failure msg.obj stays null and branch
     * 821 does nothing.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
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
     * Reply code 100. The handler opens the editor with the first record of the reply.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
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
     * Reply code 819. The background thread reads the page field when it runs, so page must
     * already hold the wanted value when this is called.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getUserAuctionAll("getUserAuctionGoing", page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Intentionally empty; loading is done by initDatas, which the visibility logic calls.
     */
    @Override
    public void initData() {

    }

    /**
     * Clearing the flag stops setUserVisibleHint from loading while no view exists; initView sets
     * it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = false;
    }

    /**
     * Loads only if initView has already run (firstLoad true) and the page just became visible,
     * then clears the flag so it happens once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }

    /**
     * Creates the wait dialog that every request method shows and the handler dismisses; before
     * this runs, those isNotEmpty checks skip the dialog. It then empties the list and requests
     * the current page, which is 1 on first use.
     */
    public void initDatas() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    /**
     * Auction picked for relisting by shangJia; the time-option picker sends it with the chosen
     * category.
     */
    private int auction_id;

    /**
     * Stores the id first, because the option picker opened later from branch 1002 reads it.
     */
    private void shangJia(ManageListDto dto) {//上架
        auction_id = dto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Filled by branch 1002; its order matches the picker entries so a clicked index maps back to
     * the same option.
     */
    private List<AllOptionsModel> allOptionsModelList;

    /**
     * Reply code 1002; branch 1002 parses the options and opens the picker or shows that no
     * auction session is available.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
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
     * Returns without a dialog if there are no options. Titles are added in list order, so the
     * which index in the click equals the index in allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> stringList = new ArrayList<>();

        for (AllOptionsModel tempModel : allOptionsModelList) {
            stringList.add(tempModel.getTitle());
        }

        final String[] strings = stringList.toArray(new String[stringList.size()]);
        //new一个AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //设置标题
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击事件将选择item索引对应的内容。
                AllOptionsModel optionsModel = allOptionsModelList.get(which);
                // tid is stored in the field before contribToOther because its background thread
                // reads tid when it runs; cid is passed as an argument instead.
                tid = optionsModel.getTid();
                cid = optionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        //显示出该对话框
        builder.show();
    }

    /**
     * Both stay 0 until an option is picked; branch 100 also overwrites tid. onActivityResult
     * passes their current values to the release screen.
     */
    private int cid, tid;

    /**
     * Reply code 1001. Sends the auction id, the category and the tid field as read on the
     * background thread.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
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
     * Acts only on RESULT_OK with request code 156. The first selected path is wrapped in a
     * one-item list and sent to the release screen together with the current cid and tid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 156:
                    // 获取返回的图片列表
                    List<String> path = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    // Assumes the picker returned at least one path; max_select_count is 1, so at
                    // most one is expected.
                    edit = path.get(0);

                    List<String> list = new ArrayList<>();
                    list.add(edit);
                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);//照片地址
                    intent.putExtra("auction", 1);
                    intent.putExtra("category_id", cid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("day", 1);
                    intent.putExtra("chuType", 1);//普通拍卖
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on mHandler's looper. Every reply first dismisses the wait dialog and closes the
     * load-more footer, then branches on the request code in msg.what.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }

            switch (msg.what) {
                case 819:
                    // A null or empty reply shows the no-more message, and an empty parsed array
                    // changes nothing. Page 1 replaces the list and rebuilds the adapter, and
                    // later pages append to the same list object the adapter holds. Example:
                    // refresh returns 10 rows for a new adapter, then load-more on page 2 returns
                    // 10 more and the list has 20.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ManageListDto> listDtos = JSON.parseArray(msg.obj.toString(), ManageListDto.class);
                            if (ObjectUtils.isNotEmpty(listDtos)) {
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(listDtos);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(listDtos);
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

                // Only the first record is used, and it must have at least one pic_urls entry. The
                // first picture is the main image and the second the scene image, or the first
                // again if there is only one. Pictures from the third on are joined with trailing
                // commas; with four pictures pics_url becomes "p3,p4,".
                case 100://拍品详情

                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isEmpty(dayAuctionDetailsDto)) return;
                        List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                        // 只取第一条
                        if (ObjectUtils.isEmpty(data)) return;
                        DayAuctionDetailsDto.DataBean dataBean = data.get(0);

                        // Also stored in the tid field, so a later release or contribution uses
                        // this record's time id.
                        tid = dataBean.getTime_id();
                        Intent intent = new Intent(getContext(), FabuOrderActivity.class);
                        intent.putExtra("chuType", 5);
                        intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                        intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getPreview() : dataBean.getPic_urls().get(0).getPreview());
                        intent.putExtra("scene", 1);
                        intent.putExtra("gtype", 3);

                        intent.putExtra("id", dataBean.getAuction_id());//作品id
                        intent.putExtra("start_price", dataBean.getStart_price());
                        intent.putExtra("original_price", dataBean.getOriginal_price());
                        intent.putExtra("incre_price", dataBean.getIncre_price());
                        intent.putExtra("deposit_price", dataBean.getDeposit_price());

                        intent.putExtra("title", dataBean.getTitle());             //作品名字
                        intent.putExtra("author", dataBean.getAuthor());//作者
                        intent.putExtra("material", dataBean.getMaterial());//材料
                        intent.putExtra("complete_year", dataBean.getComplete_year());//创作的年代
                        intent.putExtra("width", dataBean.getWidth());//宽
                        intent.putExtra("height", dataBean.getHeight());//高
                        intent.putExtra("pics", dataBean.getPics());//第一张封面图
                        intent.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));//原图

                        intent.putExtra("editen", 1);

                        intent.putExtra("stime", dataBean.getStime());//本轮拍卖开始日期
                        intent.putExtra("etime", dataBean.getEtime());//本轮拍卖结束日期

                        intent.putExtra("category", dataBean.getCategory_id());
                        intent.putExtra("kind", dataBean.getKind());   //后台接口是0其他  1结束拍卖
                        intent.putExtra("agentId", dataBean.getAgent_id());   //selecctAgent的id
                        intent.putExtra("editOne", 1);
                        intent.putExtra("day", 1);
                        intent.putExtra("tid", tid);
                        intent.putExtra("category_id", dataBean.getCategory_id());

                        // Only the first video and the first group photo are passed, each
                        // serialized to JSON.
                        List<VideoDto> video = dataBean.getVideo();//视频
                        if (ObjectUtils.isNotEmpty(video)) {
                            intent.putExtra("video", JSON.toJSONString(video.get(0)));//第一条视频的json
                        }

                        List<HeyingDto> heying = dataBean.getHeying();//合影
                        if (ObjectUtils.isNotEmpty(heying)) {
                            intent.putExtra("heying", JSON.toJSONString(heying.get(0)));
                        }

                        String pics_url = "";
                        for (int i = 2; i < dataBean.getPic_urls().size(); i++) {//第三张起的图片，逗号分隔
                            pics_url += dataBean.getPic_urls().get(i).getPreview() + ",";
                        }
                        intent.putExtra("pics_url", pics_url);

                        intent.putExtra("author_desc", dataBean.getAuthor_desc());//作者简介

                        intent.putExtra("edit", 2);
                        startActivity(intent);
                    }

                    break;
                // Non-empty options open the picker, and an empty list shows a toast. A null reply
                // makes toString throw, which the catch prints without any message to the user.
                case 1002:
                    try {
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
                // Status 0 shows success and reloads with the current page value, so the reloaded
                // rows replace the list only when page is 1 and are otherwise appended.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (null != msg.obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj
                                    .toString());
                            if (jsonObject.getInt("status") == 0) {
                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils
                                        .showLongToast(jsonObject
                                                .getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On status 0 the stored row is removed from the list; on any other status the
                // server message is shown and the list is unchanged.
                case 817://删除
                    if (null != msg.obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj
                                    .toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils
                                        .showLongToast(jsonObject
                                                .getString("msg"));
                                manageListDtos.remove(manageListDtoNow);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils
                                        .showLongToast(jsonObject
                                                .getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On status 0 the stored row is changed in place to st 4 and the list is redrawn,
                // without reloading from the server.
                case 821://下架手动
                    if (null != msg.obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj
                                    .toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils
                                        .showLongToast(jsonObject
                                                .getString("msg"));
                                manageListDtoNow.setSt(4);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils
                                        .showLongToast(jsonObject
                                                .getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Flag 1 opens the ordinary order details with the order id as the string extra
                // "order_sn". Flag 2 opens the return-goods details with the numeric "order_id"
                // and type 0. Any other flag does nothing.
                case 108:
                    try {
                        msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj
                                .toString());
                        if (jsonObject.getInt("status") == 0) {
                            int flag = jsonObject.getInt("flag");
                            if (flag == 1) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(),
                                        ActivitySellerOrderDetails.class// 卖家的         普通订单详情
                                );
                                intent.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");//普通的订单号
                                startActivity(intent);
                            } else if (flag == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(),
                                        SellerReturnGoodsDetailsActivity.class//卖家拍品订单退货          拍品订单详情
                                );
                                intent.putExtra("order_id", yikoujiaListData.getOrder_id());
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils
                                    .showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
