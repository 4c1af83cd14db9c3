/*
 * Shows a paged, pull-to-refresh list of auction items and lets the user open, edit, move to
 * another live room, take offline or delete each one. Every server call runs on a new background
 * thread that puts the raw response string in a Message, tagged with a code in what, and sends it
 * to TaskHandler; the handler dismisses the wait dialog and acts on the result on the handler's
 * thread. Paging uses maxId, the auction id of the last item received; a fresh load sets it back
 * to 0 and empties the list. Click handlers leave values in fields (position1, auction_id, liveId,
 * nowliveId) that a later handler case or request reads. setAdater uses pull_refresh_list, which
 * initView assigns, so initView has to run before initData.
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
import com.quareto.sociax.live.adapter.LiveRepaizhongAdapter;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.live.model.LiveEditModel;
import com.quareto.sociax.live.model.LiveRoomResPonse;
import com.quareto.sociax.live.model.XiajiaEvent;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RepaizhongFragment extends BaseFragment {

    /**
     * Rebuilt by setAdater each time the list is replaced; when a page is appended to the same
     * list, the handler calls notifyDataSetChanged on it instead.
     */
    private LiveRepaizhongAdapter auctionListAdapter;

    /**
     * All pages loaded so far. It is the same list object the adapter was given, so appending to
     * it and then notifying updates the view. An empty list tells case 819 to start over with a
     * new adapter.
     */
    private List<LiveAuctionReseponse> manageListDtos;

    private static RepaizhongFragment fragment;

    /**
     * Returns the static instance when it is set and a new fragment otherwise.
     */
    public static RepaizhongFragment getInstance() {
        if (fragment == null) {
            return new RepaizhongFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Created in initData. Each request shows it only if it already exists, and the handler
     * dismisses it for every message, whatever the code.
     */
    private SmallDialog smallDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there and not on the worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();
    private PullToRefreshListView pull_refresh_list;
    /**
     * Paging cursor sent with each list request: 0 asks for the first page, otherwise it holds the
     * auction id of the last item received. For example, if a page ends with id 57, the next
     * pull-up sends 57.
     */
    private int maxId = 0;
    /**
     * Index of the row whose delete or take-offline was confirmed. Case 817 removes that row and
     * case 1001 changes it in place.
     */
    private int position1;
    /**
     * Auction chosen for a room change. getLive sets it, and the room picker's click passes it to
     * genghuan.
     */
    private int auction_id;

    @Override
    public void initView() {
        // The check stops a second registration if initView runs again, because EventBus throws
        // when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down (reload from the start) and pull-up (load the next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor and swapping in an empty list makes case 819 build a new
                // adapter instead of appending to the old rows.
                maxId = 0;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // maxId is left as it is, so the request continues after the last item already
                // shown.
                getAllMedals();
            }
        });
    }

    /**
     * Reloads the list from the first page when a ShangeJiaEvent is posted; it runs on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // A null or empty event is ignored.
        if (ObjectUtils.isEmpty(event)) return;
        // The request starts before the list is cleared. Its result comes back through the
        // handler's queue, which cannot run until this method returns, so case 819 sees the empty
        // list and replaces the adapter.
        maxId = 0;
        getAllMedals();
        manageListDtos = new ArrayList<>();
        setAdater(manageListDtos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so EventBus keeps no reference
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests one page starting after maxId, reading the field on the worker thread at the time
     * it runs. If the call throws, obj stays null and case 819 treats it as no more data.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    message.obj = new Api.Auction().getRepaizhongLive("getAuctionOptions", maxId, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the call failed, so the dialog is dismissed and
                // the pull indicator stops.
                mHandler.sendMessage(message);
            }
        }).start();


    }

    /**
     * is_live of the item being edited, stored here so case 1003 can pass it on as the "liveId"
     * extra.
     */
    private int nowliveId;

    /**
     * Loads one auction's edit data for the editor; the result is handled by case 1003.
     */
    private void getAuctionDetails(int auctionIdd, int nowliveId) {
        this.nowliveId = nowliveId;
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;
                try {
                    message.obj = new Api.Auction().getAuctionForEdit(auctionIdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Makes a new adapter for the given list and reattaches every listener, because the listeners
     * belong to the adapter and would be lost with the old one. Row clicks do nothing; all actions
     * come from the adapter's per-item buttons.
     */
    private void setAdater(List<LiveAuctionReseponse> manageListDtos) {
        auctionListAdapter = new LiveRepaizhongAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        auctionListAdapter.setOnEditClickListenner(new LiveRepaizhongAdapter.OnEditClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // The item's is_live is passed as the second argument and ends up in nowliveId.
                getAuctionDetails(manageListDto.getAuction_id(), manageListDto.getIs_live());
            }
        });
        auctionListAdapter.setOnAuctionClickListenner(new LiveRepaizhongAdapter.OnAuctionClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // Opens the detail screen for this auction, passing its id under "id".
                Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                intent.putExtra("id", manageListDto.getAuction_id());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnGenghuanClickListenner(new LiveRepaizhongAdapter.OnGenghuanClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // A room change starts by fetching the list of rooms. The picker opens only after
                // case 1008 has parsed that list.
                getLive(manageListDto);
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new LiveRepaizhongAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // The index is saved before the dialog opens so that case 817 can remove the same
                // row after the server confirms.
                position1 = position;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", (di, i) -> {

                });
                // Only the positive button sends the request. The negative button just closes the
                // dialog.
                builder.setPositiveButton("确定删除", (di, i1) -> {
                    deleteAuction(manageListDto.getAuction_id());
                });


                builder.create();
            }
        });
        auctionListAdapter.setOnXiajiaClickListenner(new LiveRepaizhongAdapter.OnXiajiaClickListenner() {
            @Override
            public void onClick(LiveAuctionReseponse manageListDto, int position) {
                // The index is saved for case 1001, which changes that row in place.
                position1 = position;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", (di, i) -> {

                });
                builder.setPositiveButton("确定下架", (di, i1) -> {
                    xiajiaAuction(manageListDto.getAuction_id());
                });


                builder.create();
            }
        });
    }

    /**
     * Calls the same deleteAuction endpoint with a different operation name. The result goes to
     * case 1001, which keeps the row and changes its flags.
     */
    private void xiajiaAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().deleteAuction(auction_id, "offsaleAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Rooms parsed by case 1008. Their order matches the picker's items, so a picked index points
     * to the right room.
     */
    private List<LiveRoomResPonse> liveRoomResPonses;

    /**
     * Builds the title array in list order so that index i in the dialog is room i. A null or
     * empty room list shows no dialog.
     */
    private void alertLiveList() {
        if (ObjectUtils.isEmpty(liveRoomResPonses)) return;
        List<String> list = new ArrayList<>();
        for (LiveRoomResPonse liveRoomResPonse : liveRoomResPonses) {
            list.add(liveRoomResPonse.getTitle());
        }
        String[] strings = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LiveRoomResPonse liveRoomResPonse = liveRoomResPonses.get(i);
                // liveId must be set before genghuan starts, because its worker thread reads the
                // field. auction_id still holds the value getLive stored.
                liveId = liveRoomResPonse.getId();
                genghuan(auction_id);
            }
        });
        builder.show();
    }

    /**
     * Removes the auction on the server; case 817 handles the result.
     */
    private void deleteAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 817;
                try {
                    message.obj = new Api.Auction().deleteAuction(auction_id, "delAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Stores the auction id for the room change, then fetches the rooms. No wait dialog is shown
     * here. If an ApiException is thrown, obj is null and case 1008 does nothing.
     */
    public void getLive(LiveAuctionReseponse manageListDto) {
        auction_id = manageListDto.getAuction_id();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1008;
                String s = null;
                try {
                    s = new Api.Auction().getRoomOptions();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = s;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Room chosen in the picker, sent as the target room by genghuan.
     */
    private int liveId;

    /**
     * Moves the auction to the room in liveId; case 1002 handles the result.
     */
    private void genghuan(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    message.obj = new Api.Auction().genghuangRoom(auction_id, liveId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Until this runs, smallDialog is null and the requests skip showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        // First load uses the same steps as OnRefresh: cursor at 0, an empty list and an empty
        // adapter until the first page arrives.
        maxId = 0;
        getAllMedals();
        manageListDtos = new ArrayList<>();
        setAdater(manageListDtos);
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }


    /**
     * Handles every request result by the code in what; each case expects obj to be the raw
     * response string.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so one dialog serves all requests, including failed
            // ones.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819: {
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // A page that parses to an empty list changes nothing and shows no
                            // toast. Only a null or empty response shows the no-more toast.
                            List<LiveAuctionReseponse> manageListDtoss = JSON.parseArray(msg.obj.toString(), LiveAuctionReseponse.class);
                            if (ObjectUtils.isNotEmpty(manageListDtoss)) {
                                LiveAuctionReseponse manageListDto = manageListDtoss.get(manageListDtoss.size() - 1);
                                // The cursor becomes the auction id of the last parsed item. A
                                // page with ids 12, 9, 5 sets maxId to 5.
                                maxId = manageListDto.getAuction_id();
                                // An empty list means a fresh load, so a new list and adapter are
                                // made. Otherwise the page is appended and the existing adapter is
                                // notified.
                                if (ObjectUtils.isEmpty(manageListDtos)) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtoss);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(manageListDtoss);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                        // Called both here and in the catch block so the pull indicator stops even
                        // when parsing fails.
                        pull_refresh_list.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pull_refresh_list.onRefreshComplete();
                        break;
                    }
                }
                break;
                case 821: {
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1008: {
                    if (msg.obj != null) {
                        try {
                            // Parses the rooms and opens the picker. A parse failure is only
                            // logged, and no picker appears.
                            liveRoomResPonses = JSON.parseArray(msg.obj.toString(), LiveRoomResPonse.class);
                            alertLiveList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1001: {
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // A status of 0 is success. The server's msg is shown as a toast
                            // either way.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // On success the row at position1 stays in the list; its is_del
                                // and is_live are set to 2 and the view is refreshed.
                                if (ObjectUtils.isNotEmpty(manageListDtos)) {
                                    LiveAuctionReseponse manageListDto = manageListDtos.get(position1);
                                    manageListDto.setIs_del(2);
                                    manageListDto.setIs_live(2);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                                // Tells other subscribers that the auction list changed.
                                EventBus.getDefault().post(new XiajiaEvent(true));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1002: {
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // The moved item's data has changed, so the whole list is reloaded
                                // from the first page instead of patching one row.
                                maxId = 0;
                                manageListDtos = new ArrayList<>();
                                getAllMedals();
                                EventBus.getDefault().post(new XiajiaEvent(true));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 1003: {
                    try {
                        // The same response string is read twice: once as a JSONObject for the
                        // toast and once as a LiveEditModel for the editor's data.
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            LiveEditModel liveEditModel = JSON.parseObject(msg.obj.toString(), LiveEditModel.class);
                            if (ObjectUtils.isNotEmpty(liveEditModel)) {
                                LiveEditModel.DataBean dayAuctionDetailsDtos = liveEditModel.getData();
                                // Without data, return ends handleMessage; the dialog is already
                                // dismissed.
                                if (ObjectUtils.isEmpty(dayAuctionDetailsDtos)) return;
                                Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                                // The main image is the first URL. The scene image is the second
                                // URL if there are at least two, otherwise the first again. With
                                // one picture, both extras hold the same URL. An empty picture
                                // list throws here, the catch logs it, and the editor does not
                                // open.
                                intent.putExtra("zhutu", dayAuctionDetailsDtos.getPic_urls().get(0).getUrl());
                                intent.putExtra("zhutu_changjing", dayAuctionDetailsDtos.getPic_urls().size() > 1 ?
                                        dayAuctionDetailsDtos.getPic_urls().get(1).getUrl() :
                                        dayAuctionDetailsDtos.getPic_urls().get(0).getUrl());
                                intent.putExtra("id", dayAuctionDetailsDtos.getAuction_id());
                                intent.putExtra("start_price", dayAuctionDetailsDtos.getStart_price());
                                intent.putExtra("incre_price", dayAuctionDetailsDtos.getIncre_price());
                                intent.putExtra("deposit_price", dayAuctionDetailsDtos.getDeposit_price());
                                intent.putExtra("title", dayAuctionDetailsDtos.getTitle());
                                intent.putExtra("author", dayAuctionDetailsDtos.getAuthor());
                                intent.putExtra("material", dayAuctionDetailsDtos.getMaterial());
                                intent.putExtra("complete_year", dayAuctionDetailsDtos.getComplete_year());
                                intent.putExtra("width", dayAuctionDetailsDtos.getWidth());
                                intent.putExtra("height", dayAuctionDetailsDtos.getHeight());
                                intent.putExtra("pics", dayAuctionDetailsDtos.getPics());
                                intent.putExtra("editen", 0);
                                intent.putExtra("stime", dayAuctionDetailsDtos.getStime());
                                intent.putExtra("etime", dayAuctionDetailsDtos.getEtime());
                                intent.putExtra("kind", dayAuctionDetailsDtos.getKind());
                                intent.putExtra("agentId", dayAuctionDetailsDtos.getUid());
                                // Joins every picture URL, each followed by a comma: URLs a and b
                                // give "a,b,".
                                String pics_url = "";
                                for (int i = 0; i < dayAuctionDetailsDtos.getPic_urls().size(); i++) {
                                    pics_url += (dayAuctionDetailsDtos.getPic_urls().get(i).getUrl() + ",");
                                }
                                intent.putExtra("pics_url", pics_url);
                                intent.putExtra("author_desc", dayAuctionDetailsDtos.getAuthor_desc());
                                intent.putExtra("edit", 2);
                                intent.putExtra("live", 1);
                                // Passes the is_live that getAuctionDetails stored for the clicked
                                // item.
                                intent.putExtra("liveId", nowliveId);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 817: {
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                if (ObjectUtils.isNotEmpty(manageListDtos)) {
                                    // Removes the row whose index was saved when the delete was
                                    // confirmed.
                                    manageListDtos.remove(position1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                                EventBus.getDefault().post(new XiajiaEvent(true));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

                case 100: {
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // This local shadows the manageListDtos field; the field is left unchanged
                        // in this case.
                        DayAuctionDetailsDto manageListDtos = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(manageListDtos)) {
                            List<DayAuctionDetailsDto.DataBean> data = manageListDtos.getData();
                            if (ObjectUtils.isEmpty(data)) return;
                            DayAuctionDetailsDto.DataBean dayAuctionDetailsDtos = data.get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dayAuctionDetailsDtos.getPic_urls().get(0)
                                    .getPreview());
                            intent.putExtra("zhutu_changjing", dayAuctionDetailsDtos.getPic_urls().size() > 1 ?
                                    dayAuctionDetailsDtos.getPic_urls().get(1)
                                            .getPreview() :
                                    dayAuctionDetailsDtos.getPic_urls().get(0)
                                            .getPreview());
                            intent.putExtra("id", dayAuctionDetailsDtos.getAuction_id());
                            intent.putExtra("start_price", dayAuctionDetailsDtos.getStart_price());
                            intent.putExtra("incre_price", dayAuctionDetailsDtos.getIncre_price());
                            intent.putExtra("deposit_price", dayAuctionDetailsDtos.getDeposit_price());
                            intent.putExtra("title", dayAuctionDetailsDtos.getTitle());
                            intent.putExtra("author", dayAuctionDetailsDtos.getAuthor());
                            intent.putExtra("material", dayAuctionDetailsDtos.getMaterial());
                            intent.putExtra("complete_year", dayAuctionDetailsDtos.getComplete_year());
                            intent.putExtra("width", dayAuctionDetailsDtos.getWidth());
                            intent.putExtra("height", dayAuctionDetailsDtos.getHeight());
                            intent.putExtra("pics", dayAuctionDetailsDtos.getPics());
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dayAuctionDetailsDtos.getStime());
                            intent.putExtra("etime", dayAuctionDetailsDtos.getEtime());
                            intent.putExtra("category", dayAuctionDetailsDtos.getCategory_id());
                            intent.putExtra("kind", dayAuctionDetailsDtos.getKind());
                            intent.putExtra("agentId", dayAuctionDetailsDtos.getAgent_id());
                            String pics_url = "";
                            // Starts at index 2, so the first two previews, already sent as zhutu
                            // and zhutu_changjing, are left out. With previews a, b, c, d the
                            // result is "c,d,".
                            for (int i = 2; i < dayAuctionDetailsDtos.getPic_urls().size(); i++) {
                                pics_url += (dayAuctionDetailsDtos.getPic_urls().get(i)
                                        .getPreview() + ",");
                            }
                            intent.putExtra("pics_url", pics_url);
                            intent.putExtra("author_desc", dayAuctionDetailsDtos.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }
}
