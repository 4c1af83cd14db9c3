/*
 * Shows the account log one page at a time in a pull-to-refresh list, and also holds actions for
 * auction items (delete, take off sale, list in a chosen session, load details) plus a phone call
 * helper. Each request runs on a new Thread, puts the API result into a Message whose what code
 * names the request, and posts it to TaskHandler, which parses the JSON on the handler's thread
 * and updates views and toasts. The shared page field drives the list: pull-down, EventBus
 * refreshes and successful delete or take-off-sale set it to 1, pull-up increments it, and the
 * handler replaces the adapter for page 1 and appends rows otherwise. Listing an item is a chain:
 * shangJia stores auction_id, time options are fetched, the user picks one (storing tid and cid),
 * and contribToOther sends them.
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

public class BillThreeFragment extends BaseFragment {
    private BillListAdapter auctionListAdapter;
    private PullToRefreshListView pull_refresh_list;
    private SmallDialog smallDialog;
    /**
     * 1-based page number sent to getAccountLog; it is read on the worker thread when the request
     * runs.
     */
    private int page = 1;
    /**
     * All rows loaded so far; later pages are appended here before the adapter is notified.
     */
    private List<AccountLogDto.DataBean> manageListDtos = new ArrayList<>();
    /**
     * Static fields are shared by every instance of this class.
     */
    private static BillThreeFragment fragment;
    private static int types;
    /**
     * Set by shangJia and read later when the user picks a session in alertTypeList.
     */
    private int auction_id;

    private int cid;

    /**
     * Returns the instance held in the static field when it is set, otherwise a new fragment.
     */
    public static BillThreeFragment getInstance() {
        if (fragment == null) {
            return new BillThreeFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Like getInstance(), but first writes type into the static types, so each call overwrites the
     * value for all instances.
     */
    public static BillThreeFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new BillThreeFragment();
        } else {
            return fragment;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded to match the guarded registration in initView, so destroying a fragment that
        // never registered does not call unregister.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; any non-empty event resets to page 1, so the handler rebuilds the
     * list from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        page = 1;
        getAllMedals();
    }

    private List<AllOptionsModel> allOptionsModelList;

    @Override
    public void initView() {
        // EventBus throws when an already-registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page 2 shown this requests page 3, and the handler appends its
                // rows.
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * A new adapter is created on every page-1 load, and the item click listener is reset with it.
     */
    private void setAdater(List<AccountLogDto.DataBean> manageListDtos) {
        auctionListAdapter = new BillListAdapter(getContext(), manageListDtos, 1);
        pull_refresh_list.setAdapter(auctionListAdapter);
        // 列表项点击不做处理
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    /**
     * ACTION_CALL needs the CALL_PHONE permission; when startActivity throws SecurityException,
     * the same intent is switched to ACTION_DIAL, which opens the dialer with the number filled in
     * instead of calling.
     */
    public void callPhone(String customerService) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + customerService));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Answered by case 817: on status 0 the server message is shown and the list reloads from page
     * 1.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the API call throws, obj stays null; the message is still sent so the handler
                // dismisses the wait dialog.
                Message message = new Message();
                message.what = 817;
                try {
                    message.obj = new Api.Auction().getDelAuction(auction_id);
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
    public void changeSaleStatus(final int auction_id, final int status) {
        // Answered by case 821, which works like 817: success reloads from page 1, and the server
        // message is shown either way.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    message.obj = new Api.Auction().xiajiaSaleStatus(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Answered by case 100, which parses the result into DayAuctionDetailsDto.
     */
    public void getAuctionDetails(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    message.obj = new Api.Auction().getMemberOrderDetail(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 分页获取账户明细
     */
    public void getAllMedals() {
        // Answered by case 819; the wait dialog is shown only once initData has created it.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    message.obj = new Api.Auction().getAccountLog(page, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 marks a failed request. For example, a pull-up moves page from 2 to 3,
                    // the call throws, and the handler sets page back to 2, so the next pull-up
                    // asks for page 3 again.
                    message.arg1 = 1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void initData() {
        // The dialog must exist before the first load, since every request only shows it when it
        // is not empty.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * 上架：记下拍品后选择拍场
     *
     * @param manageListDto
     */
    private void shangJia(ManageListDto manageListDto) {
        auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }

    private int tid;

    /**
     * 获取时间选项
     */
    public void getAllTimeOptions() {
        // Answered by case 1002, which parses the options and opens the choice dialog.
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    message.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Titles are added in list order, so the index i passed to the click listener matches
     * allOptionsModelList.get(i).
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> names = new ArrayList<>();
        for (AllOptionsModel dto : allOptionsModelList)
            names.add(dto.getTitle());
        String[] items = names.toArray(new String[names.size()]);
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(getContext());
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(i);
                allOptionsModel.getTitle();
                // tid must be set before contribToOther runs, because its worker thread reads the
                // field rather than a parameter.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        alertBuilder.show();
    }

    /**
     * Note the API receives auctionId first and category_id second, with tid taken from the field;
     * answered by case 1001.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * this fragment, so handleMessage runs there.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * The annotation silences the lint warning about an inner Handler class keeping a reference to
     * its outer fragment.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply ends the wait dialog first, whatever its what code.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            AccountLogDto mallPmtReceiveDto = JSON.parseObject(msg.obj.toString(), AccountLogDto.class);
                            List<AccountLogDto.DataBean> pageBeanList = mallPmtReceiveDto.getData();
                            // An empty data list leaves the rows and adapter unchanged; only the
                            // refresh indicator is stopped below.
                            if (ObjectUtils.isNotEmpty(pageBeanList)) {
                                // Page 1 replaces the rows and builds a new adapter; later pages
                                // append to the same list and notify the current adapter.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(pageBeanList);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(pageBeanList);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (msg.arg1 == 1) {
                        // A failed load asks for the same page again next time.
                        if (page > 1) page--;
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    } else {
                        // This toast shows only when msg.obj is null or empty, which happens when
                        // the request returned nothing, not when a page comes back empty.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Reached on every 819 outcome, so the pull indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;


                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // Only status 0 triggers the reload; the server's msg text is shown in
                            // both branches.
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast(obj.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast(obj.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // The parsed details are only checked for emptiness here; nothing is shown
                        // from them.
                        DayAuctionDetailsDto auctionCategoryDtos = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(auctionCategoryDtos)) {
                            ObjectUtils.isEmpty(auctionCategoryDtos.getData());
                        }
                    }
                    break;
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                obj.getString("msg");
                                // Success shows a fixed text instead of the server message, then
                                // reloads with the current page value, which is not reset to 1.
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        // When the request failed, msg.obj is null and toString throws; the catch
                        // below swallows it, so neither the choice dialog nor a toast appears.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        if (ObjectUtils.isNotEmpty(allOptionsModelList))
                            alertTypeList();
                        else
                            ToastUtils.showToast("没有可以参与的拍场");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
