/*
 * A list screen of auctions, paged from the server, where each row can be edited, deleted or moved
 * to another live room. Each network call runs on its own Thread and posts a Message to mHandler,
 * and handleMessage then picks the action by its what code. Paging keeps maxId, the last auction
 * id seen, between calls. A pull-down, an XiajiaEvent or initData resets maxId to 0 and starts a
 * fresh list. A room change is a chain: getLive, then alertLiveList, then genghuan. Between steps
 * it keeps auction_id and liveId in fields.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveYixiajiaAdapter;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.live.model.LiveEditModel;
import com.quareto.sociax.live.model.LiveRoomResPonse;
import com.quareto.sociax.live.model.XiajiaEvent;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YixiajiaFragment extends BaseFragment {

    /**
     * Only read in getInstance; nothing in this class assigns it.
     */
    private static YixiajiaFragment fragment;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Backing list for the adapter. When it is empty, the next page response builds a new adapter
     * over a new list; otherwise rows are appended in place.
     */
    private List<LiveAuctionReseponse> manageListDtos = new ArrayList<>();
    private LiveYixiajiaAdapter auctionListAdapter;

    /**
     * A Handler created with no Looper argument binds to the thread that constructs the fragment,
     * so handleMessage and every UI change in it run there, not on the worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Built in initData. Each request shows it and the first line of handleMessage dismisses it,
     * whatever the message code.
     */
    private SmallDialog smallDialog;

    /**
     * Row index of the last delete click, read by deleteAuction when the user confirms.
     */
    private int position1;

    /**
     * Returns the held instance when the static field is set; otherwise returns a new fragment
     * without storing it.
     */
    public static YixiajiaFragment getInstance() {
        if (fragment == null) {
            return new YixiajiaFragment();
        }
        return fragment;
    }

    /**
     * Paging cursor passed to getRepaizhongLive. A value of 0 asks for the first page, and each
     * non-empty page sets it to the auction_id of its last row.
     */
    private int maxId = 0;

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // Mode.BOTH enables pull-down (reload from the start) and pull-up (next page from maxId).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the list to an empty one makes the 819 handler rebuild the adapter
                // instead of appending to the old rows.
                maxId = 0;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAllMedals();
            }
        });
    }

    /**
     * Delivered on the main thread, so the reset matches a pull-down refresh and does not race the
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(XiajiaEvent event) {
        // A null event is ignored; any non-empty XiajiaEvent triggers a full reload from page one.
        if (ObjectUtils.isEmpty(event)) return;
        maxId = 0;
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Rooms from the last 1008 response. alertLiveList shows them in this order, and the dialog's
     * which index points back into this list.
     */
    private List<LiveRoomResPonse> liveRoomResPonses;

    /**
     * First step of a room change. It saves the auction id for genghuan and fetches the room
     * options. A failed call posts 1008 with a null obj, and the handler then shows nothing.
     */
    public void getLive(final LiveAuctionReseponse bean) {
        auction_id = bean.getAuction_id();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1008;
                String data = null;
                try {
                    data = new Api.Auction().getRoomOptions();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * auction_id and liveId carry state between getLive, the room picker and genghuan. liveId1
     * carries the is_live value from getAuctionDetails to the 1001 branch.
     */
    private int auction_id;
    private int liveId;
    private int liveId1;

    /**
     * Sends the change request for the room chosen in alertLiveList, read from the liveId field.
     * If the call throws, 817 is still posted with a null obj, so the dialog is dismissed and
     * nothing else happens.
     */
    private void genghuan(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                // -1 fails the index bounds check in case 817, so a successful room change removes
                // no row.
                msg.arg1 = -1;
                try {
                    String s = new Api.Auction().genghuangRoom(auction_id, liveId);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the page after maxId. On an exception, 819 is still posted with a null obj, which
     * the handler reports as no more data.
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
                    // maxId is read on the worker thread when the call runs, not when getAllMedals
                    // was called.
                    String s = new Api.Auction().getRepaizhongLive("getAuctionOptions", maxId, 3);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Replaces the adapter and all row callbacks. It is called on init and whenever a page arrives
     * while the list is empty.
     */
    private void setAdater(List<LiveAuctionReseponse> manageListDtos1) {
        auctionListAdapter = new LiveYixiajiaAdapter(getContext(), manageListDtos1);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Edit passes the row's is_live value, which getAuctionDetails stores as liveId1 for the
        // edit screen.
        auctionListAdapter.setOnEditClickListenner(new LiveYixiajiaAdapter.OnEditClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse bean, int position) {
                getAuctionDetails(bean.getAuction_id(), bean.getIs_live());
            }
        });

        auctionListAdapter.setOnGenghuanClickListenner(new LiveYixiajiaAdapter.OnGenghuanClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse bean, int position) {
                getLive(bean);
            }
        });

        // Delete first asks for confirmation. Only the positive button calls deleteAuction, and
        // the negative one just closes the dialog.
        auctionListAdapter.setOnDeleteClickListenner(new LiveYixiajiaAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final LiveAuctionReseponse manageListDto, int position) {
                // Saved to a field because deleteAuction runs later, from the dialog button, and
                // reads the index from there.
                position1 = position;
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
                        deleteAuction(manageListDto.getAuction_id());
                    }
                });
                builder.create();
            }
        });
    }

    /**
     * Fetches the auction's edit data. The reply is turned into an Intent for
     * ActivityNewAuctionGood in case 1001.
     */
    private void getAuctionDetails(final int auctionIdd, int liveId1) {
        this.liveId1 = liveId1;
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                String data = null;
                try {
                    data = new Api.Auction().getAuctionForEdit(auctionIdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * This shares message 817 with genghuan. Only this one carries a row index in arg1 for removal.
     */
    private void deleteAuction(final int auction_id) {
        // Copied into a final local so the worker thread sends the index from confirm time, even
        // if another delete click changes position1 meanwhile.
        final int position = position1;
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                // Unlike genghuan, a real row index is sent so case 817 can drop the deleted row.
                msg.arg1 = position;
                String data = null;
                try {
                    data = new Api.Auction().deleteAuction(auction_id, "delAuction");
                    msg.obj = data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs the first load and attaches an empty adapter so the list has something to show before
     * the page arrives.
     */
    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        maxId = 0;
        // The reply comes back as a queued message. When initData runs on the handler's thread,
        // the list reset and setAdater below finish before that reply is handled.
        getAllMedals();
        manageListDtos = new ArrayList<>();
        setAdater(manageListDtos);
    }


    /**
     * Second step of a room change. It shows the room titles from the 1008 response and does
     * nothing when that list is null or empty.
     */
    private void alertLiveList() {
        if (ObjectUtils.isEmpty(liveRoomResPonses))
            return;
        List<String> titles = new ArrayList<>();
        for (LiveRoomResPonse bean : liveRoomResPonses) {
            titles.add(bean.getTitle());
        }

        // Titles keep the order of liveRoomResPonses, so which = 2 picks liveRoomResPonses.get(2).
        String[] items = titles.toArray(new String[titles.size()]);
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen room id is stored in the field because genghuan reads liveId from
                // there, not from a parameter.
                LiveRoomResPonse bean = liveRoomResPonses.get(which);
                liveId = bean.getId();
                genghuan(auction_id);
            }
        });
        builder.show();
    }


    /**
     * An inner, non-static class, so it reads and replaces the fragment's fields directly.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissal comes first and covers every code, including ones that reach the default
            // branch.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1008:
                    // A parse failure is caught and logged, so no room dialog appears.
                    if (msg.obj != null) {
                        try {
                            liveRoomResPonses = JSON.parseArray(msg.obj.toString(), LiveRoomResPonse.class);
                            alertLiveList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // An empty or null body, including one left by a failed request, counts as the
                    // end of the data.
                    if (ObjectUtils.isEmpty(msg.obj)) {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    } else {
                        List<LiveAuctionReseponse> list = JSON.parseArray(msg.obj.toString(), LiveAuctionReseponse.class);
                        if (ObjectUtils.isNotEmpty(list)) {
                            // Example: a page with auction ids 12, 9 and 5 sets maxId to 5, so the
                            // next pull-up asks for rows after 5.
                            LiveAuctionReseponse bean = list.get(list.size() - 1);
                            maxId = bean.getAuction_id();

                            // After a reset the list is empty, so a new list and adapter are
                            // built; otherwise rows are appended and the existing adapter is
                            // notified.
                            if (ObjectUtils.isEmpty(manageListDtos)) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(list);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(list);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Always stops the pull spinner, whether or not rows arrived.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 1001:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Both branches show the server's msg text, so the status only decides
                            // nothing here; the edit screen still opens whenever data is present.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            // The same body is parsed a second time, now as LiveEditModel, to get
                            // the data object.
                            LiveEditModel bean = JSON.parseObject(msg.obj.toString(), LiveEditModel.class);
                            if (ObjectUtils.isNotEmpty(bean)) {
                                LiveEditModel.DataBean dataBean = bean.getData();
                                // Returning here leaves handleMessage entirely. The dialog was
                                // already dismissed above, so nothing is left showing.
                                if (ObjectUtils.isEmpty(dataBean)) return;
                                Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                                // get(0) throws on an empty pic_urls. The catch at the end of this
                                // case logs it and the screen does not open.
                                intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getUrl());
                                // Falls back to the first image when only one exists. Example:
                                // with urls [a] both zhutu and zhutu_changjing are a.
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().size() > 1 ? dataBean.getPic_urls().get(1).getUrl() : dataBean.getPic_urls().get(0).getUrl());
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
                                // This branch sends editen 0, while case 100 sends 1. It also
                                // sends live 1 and liveId, which case 100 does not.
                                intent.putExtra("editen", 0);
                                intent.putExtra("stime", dataBean.getStime());
                                intent.putExtra("etime", dataBean.getEtime());
                                intent.putExtra("kind", dataBean.getKind());
                                intent.putExtra("agentId", dataBean.getUid());
                                // Joins every image url with a trailing comma. Example: urls a and
                                // b give "a,b,".
                                String url = "";
                                for (int i = 0; i < dataBean.getPic_urls().size(); i++) {
                                    url += dataBean.getPic_urls().get(i).getUrl() + ",";
                                }
                                intent.putExtra("pics_url", url);
                                intent.putExtra("author_desc", dataBean.getAuthor_desc());
                                intent.putExtra("edit", 2);
                                intent.putExtra("live", 1);
                                // The is_live value saved by getAuctionDetails before the request.
                                intent.putExtra("liveId", liveId1);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Covers both the JSON parse and index errors from pic_urls. Either way no
                        // activity starts.
                        e.printStackTrace();
                    }
                    break;
                // Both deleteAuction and genghuan report here. Status 0 counts as success, and
                // then the row at arg1, the index saved on the delete click, is removed.
                case 817:
                    // A null obj means the request threw, and the case does nothing more.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // The bounds check rejects the -1 sent by genghuan and any index
                                // past the end of a list changed by a refresh.
                                if (ObjectUtils.isNotEmpty(manageListDtos) && msg.arg1 >= 0 && msg.arg1 < manageListDtos.size()) {
                                    // arg1 indexes manageListDtos as the adapter saw it when
                                    // the row was clicked.
                                    manageListDtos.remove(msg.arg1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // The server's message is shown on failure too, and the row stays.
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On status 0 the whole next page is fetched with the current maxId, not a reset.
                case 821: {
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // maxId is not reset here, so rows load after the current cursor.
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Builds the same edit Intent as case 1001, but from DayAuctionDetailsDto. It uses
                // preview links, the first data entry, and a category extra.
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto bean = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(bean)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = bean.getData();
                            // A null or empty data list returns from handleMessage without opening
                            // anything.
                            if (ObjectUtils.isEmpty(dataBeans)) return;
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // pic_urls must have at least one entry here, and this case has no try
                            // block around it.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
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
                            // editen 1 separates this path from case 1001, which sends 0.
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            String url = "";
                            // Starts at index 2, skipping the two images already sent as zhutu and
                            // zhutu_changjing. Example: previews p0, p1, p2 give "p2,".
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                url += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", url);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                // Unknown codes do nothing beyond the dismissal already done.
                default:
                    return;
            }
        }
    }
}
