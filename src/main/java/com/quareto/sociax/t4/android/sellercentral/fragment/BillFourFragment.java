/*
 * Shows a paged account log in a pull-to-refresh list and runs the related request helpers. Each
 * request runs on a new Thread and sends its raw response to TaskHandler in a Message whose what
 * code picks the branch. The handler runs on the main thread, parses the JSON and updates the list
 * or shows toasts. The page field is shared state: pull-down, ShangeJiaEvent and successful
 * 817/821 replies reset it to 1, pull-up raises it, and the handler lowers it again when a later
 * page brings nothing. initView registers for events and sets the refresh listeners, and initData
 * then creates the wait dialog and loads the first page.
 */
package com.quareto.sociax.t4.android.sellercentral.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.sellercentral.adapter.BillListAdapter;
import com.quareto.sociax.t4.android.sellercentral.model.AccountLogDto;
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

public class BillFourFragment extends BaseFragment {

    private PullToRefreshListView pull_refresh_list;

    private BillListAdapter auctionListAdapter;
    private List<AccountLogDto.DataBean> manageListDtos = new ArrayList<>();

    /**
     * Static, so getInstance(int) writes one value that every instance of the class shares.
     */
    private static int types;
    /**
     * Set when an option is picked in alertTypeList, then read by the worker thread in
     * contribToOther.
     */
    private int tid; //选中的选项id

    /**
     * One-based page number that getAllMedals reads when its thread runs, not when it is called.
     */
    private int page = 1;

    private SmallDialog smallDialog;
    /**
     * Built during field initialization with the no-argument Handler constructor, so it posts to
     * the looper of the thread that creates the fragment.
     */
    private TaskHandler mHandler = new TaskHandler();

    private int auction_id;//选中的拍卖id

    private List<AllOptionsModel> allOptionsModelList;

    private static BillFourFragment fragment;

    public static BillFourFragment getInstance() {
        if (fragment == null) {
            return new BillFourFragment();
        }
        return fragment;
    }

    /**
     * Writes the static types before returning, so the value applies even when an existing
     * instance is returned.
     */
    public static BillFourFragment getInstance(int types) {
        BillFourFragment.types = types;
        if (fragment == null) {
            return new BillFourFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so page can be reset here without racing the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent changeEvent) {
        if (ObjectUtils.isEmpty(changeEvent)) {
            return;
        }
        page = 1;
        getAllMedals();
    }

    @Override
    public void initView() {
        // EventBus throws on a second register of the same subscriber, so the check keeps a
        // repeated initView from failing; the matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down (refresh from page 1) and pull-up (next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // The list is emptied at once; the handler builds a fresh list and adapter again
                // when the page 1 reply has data.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the reply arrives; the 819 branch lowers it again when nothing new
                // loads.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * A new BillListAdapter is made over the given list. Later pages are added to that same list
     * object, so notifyDataSetChanged is enough to show them.
     */
    private void setAdater(List<AccountLogDto.DataBean> list) {
        auctionListAdapter = new BillListAdapter(getContext(), list, 1);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // ACTION_CALL needs the call permission. On SecurityException the same intent is switched
        // to ACTION_DIAL, which only opens the dialer with the number filled in.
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
     * 删除拍卖品
     */
    public void delAuctionCategory(final int auction_id) {
        // If the API call throws, msg.obj stays null and the 817 branch does nothing beyond
        // closing the dialog.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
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

    /**
     * 拍品下架
     */
    public void changeSaleStatus(final int goods_id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(goods_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 拍卖详情
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取账户记录
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getAccountLog(page,3);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog exists only from here on; requests made earlier skip showing it because of
        // the isNotEmpty checks.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is closed for every message code, before the branch runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819: //账户记录
                    // A null or empty response is the only case that shows "没有更多了" (or "加载失败"
                    // when the request failed). An empty data list inside a valid response shows
                    // nothing.
                    boolean loaded = false;
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // A parse failure is caught below and leaves loaded false, so it rolls
                            // back page like an empty reply.
                            AccountLogDto accountLogDto = JSON.parseObject(msg.obj.toString(), AccountLogDto.class);
                            List<AccountLogDto.DataBean> data = accountLogDto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                loaded = true;
                                // Page 1 replaces the list and adapter; any later page is appended
                                // to the existing list.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(data);
                                    // The adapter can still be null on a later page, for example
                                    // when page 1 came back with no data and the user then pulled
                                    // up to page 2.
                                    if (auctionListAdapter == null) {
                                        setAdater(manageListDtos);
                                    } else {
                                        auctionListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(msg.arg1 == 1 ? "加载失败" : "没有更多了");
                    }
                    // Example: on page 2 a pull-up makes it 3; an empty reply sets it back to 2,
                    // so the next pull-up asks for page 3 again.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Runs on every path so the pull-to-refresh indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            ObjectUtils.isEmpty(dayAuctionDetailsDto.getData());
                        }
                    }
                    break;
                case 817: //删除拍卖品
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Status 0 reloads from page 1 after the toast; any other status only
                            // shows the server's msg.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821: //拍品下架
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002://分类
                    try {
                        // A null reply makes toString throw, which the catch below absorbs, so no
                        // chooser appears.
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
                case 1001://返回到哪个分区
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // On status 0 the list is reloaded with the current value of page,
                            // which is not reset here.
                            if (object.getInt("status") == 0) {
                                object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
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
     * Starts the move flow: the auction id is kept for later, the options request answers with
     * code 1002, alertTypeList shows the chooser and contribToOther sends the choice.
     */
    private void shangJia(ManageListDto data) {

        this.auction_id = data.getAuction_id();

        getAllTimeOptions();

    }

    /**
     * 获取所有选项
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
     * Titles are added in list order, so the index of the tapped item maps straight back to
     * allOptionsModelList.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            titles.add(allOptionsModel.getTitle());
        }
        String[] typeNames = titles.toArray(new String[titles.size()]);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("选择");
        alertDialog.setItems(typeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel model = allOptionsModelList.get(which);
                model.getTitle();
                // tid is stored in a field rather than passed, since contribToOther reads it from
                // the field.
                tid = model.getTid();
                cid = model.getCid();
                contribToOther(cid, auction_id);
            }
        });

        alertDialog.show();
    }

    private int cid;

    /**
     * 返回到哪个分区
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

}
