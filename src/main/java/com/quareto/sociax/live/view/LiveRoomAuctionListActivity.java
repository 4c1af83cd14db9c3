/*
 * Shows the auctions of one live room, given by the "roomId" intent extra, and lets the seller
 * edit, delist or delete each one or start a new one from a picked image. Every server call runs
 * on its own new Thread and posts a Message whose what code selects a branch in TaskHandler on the
 * main thread. The 819 load rebuilds the adapter and its row listeners each time. The 1001, 817
 * and 821 replies open the edit screen or trigger a reload. smallDialog is shared state: each
 * request shows it and every handled message dismisses it, so initData must create it before the
 * first load for that load to show it.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveRoomAdapter;
import com.quareto.sociax.live.model.LiveEditModel;
import com.quareto.sociax.live.model.LiveRoomAuction;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAuctionListActivity extends BaseActivity {
    private LiveRoomAdapter auctionListAdapter;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Replaced with a new list on each load, never cleared in place. Reassigning it does not touch
     * the adapter already set; rows change only when an 819 reply calls setAdater.
     */
    private List<LiveRoomAuction> manageListDtos = new ArrayList<>();
    /**
     * Null until initData runs, which is why every show and dismiss call is guarded by
     * ObjectUtils.isNotEmpty.
     */
    private SmallDialog smallDialog;
    /**
     * Created as a field while the activity is constructed, so the no-argument Handler binds to
     * that thread's Looper, the main thread for an activity. Worker threads can therefore post to
     * it and have the UI updated in handleMessage.
     */
    private TaskHandler mHandler = new TaskHandler();
    private int maxId = 0;
    private SemiCircleRectView tv_manage;
    /**
     * Holds the path of the first image picked in the 156 flow, the one passed on to
     * ActivityReleaseScenarios.
     */
    private String edit;

    /**
     * Read once in onCreate. It is sent to getRoomAuction for the list and forwarded as "liveId"
     * when an auction is edited.
     */
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been set.
        setContentView(R.layout.activity_live_room_auction_list);

        // Falls back to 0 when the extra is missing, and 0 is then sent to the server as the room
        // id.
        roomId = getIntent().getIntExtra("roomId", 0);

        // initView must run first: initData sets a listener on tv_manage and the first load stops
        // pull_refresh_list, and both views are looked up in initView.
        initView();
        initData();
    }

    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_manage = findViewById(R.id.tv_manage);

        pull_refresh_list = findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up. Both gestures reload the whole list, and the 819
        // branch ends either spinner with onRefreshComplete.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Drops the current list before reloading. The screen keeps its old rows until the
                // reply installs a new adapter.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the same request as pull-down with no offset, so the reply replaces the
                // list rather than appending to it.
                getAllMedals();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker falls through and nothing happens.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 156 is the request code passed to startActivityForResult in the tv_manage
                // handler in initData.
                if (requestCode == 156) {
                    List<String> listUrl = data.getStringArrayListExtra("select_result");
                    // 是否选择了原图
                    data.getBooleanExtra("select_original", false);
                    // Assumes the picker returned at least one path. The picker was opened with
                    // max_select_count 1, so the first entry is the only selection.
                    edit = listUrl.get(0);
                    List<String> stringList = new ArrayList<>();
                    stringList.add(edit);
                    // Opens the release screen with a one-element list holding the picked path and
                    // the "auction" and "live" flags set to 1.
                    Intent intent = new Intent(LiveRoomAuctionListActivity.this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) stringList);
                    intent.putExtra("auction", 1);
                    intent.putExtra("live", 1);
                    startActivity(intent);
                }
                break;
        }

    }



    /**
     * Loads every auction of roomId. The dialog shows first, then a worker thread calls the API
     * and the raw reply reaches the 819 branch of TaskHandler.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 819 is matched by the first case in TaskHandler.handleMessage.
                msg.what = 819;
                try {
                    // If the call throws, msg.obj stays null and the message is still sent. The
                    // handler then shows its empty toast and stops the refresh.
                    msg.obj = new Api.Auction().getRoomAuction("getRoomAuction", roomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posting to mHandler moves the result to the main thread. When several requests
                // overlap, replies arrive in completion order, and the first one dismisses the
                // shared dialog.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds a fresh adapter over the given list and installs it, then registers the five
     * row-button callbacks on that new adapter. It is called on every successful load, so
     * listeners are re-created each time.
     */
    private void setAdater(List<LiveRoomAuction> manageListDtos) {
        auctionListAdapter = new LiveRoomAdapter(this, manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        // Tapping a whole row does nothing. All actions come from the adapter's button callbacks
        // below.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        auctionListAdapter.setOnChakanClickListenner(new LiveRoomAdapter.OnChakanClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                // Opens the order screen with no extras, so it gets nothing from the tapped row.
                Intent intent = new Intent(LiveRoomAuctionListActivity.this, ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnEditClickListenner(new LiveRoomAdapter.OnEditClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                // Only the auction id matters here. The reply arrives as 1001 and opens the edit
                // screen.
                getAuctionDetails(manageListDto.getAuction_id(), 0);
            }
        });
        auctionListAdapter.setOnCheckClickListenner(new LiveRoomAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                Intent intent = new Intent(LiveRoomAuctionListActivity.this, ActivityAuctionDetails.class);
                // Opens the detail page keyed by the row's auction id under "id".
                intent.putExtra("id", manageListDto.getAuction_id());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnXiajiaClickListenner(new LiveRoomAdapter.OnXiajiaClickListenner() {
            @Override
            public void onClick(final LiveRoomAuction manageListDto, int position) {
                // Asks for confirmation first. The negative button's listener is empty, so
                // cancelling sends nothing.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(LiveRoomAuctionListActivity.this);
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定下架", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the delist request. The reply returns as
                        // 817 and reloads the list on success.
                        xiajiaAuction(manageListDto.getAuction_id());
                    }
                });
                builder.create();
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new LiveRoomAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final LiveRoomAuction manageListDto, int position) {

                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(LiveRoomAuctionListActivity.this);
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
                        // Same confirmation pattern as the delist dialog. Only the positive button
                        // calls deleteAuction.
                        deleteAuction(manageListDto.getAuction_id());
                    }
                });
                builder.create();
            }
        });
    }

    /**
     * Fetches one auction's edit data on a worker thread and posts it as 1001. The second argument
     * has no effect on what is sent.
     */
    private void getAuctionDetails(int id, int edit) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int auctionId = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 1001 routes the reply to the branch that fills ActivityNewAuctionGood.
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().getAuctionForEdit(auctionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //删除拍卖列表
    private void deleteAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int id = auction_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    // Sends the "delAuction" action through the shared deleteAuction API call. Its
                    // reply uses the same 817 code as a delist.
                    msg.obj = new Api.Auction().deleteAuction(id, "delAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //下架拍卖列表
    private void xiajiaAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int id = auction_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    // Delisting reuses the same API method with the "offsaleAuction" action.
                    // Because the what code is also 817, the handler cannot tell the two apart and
                    // treats both replies identically.
                    msg.obj = new Api.Auction().deleteAuction(id, "offsaleAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void initData() {
        // Created before the first getAllMedals call so the initial load shows it. Touching
        // outside the dialog does not dismiss it, so it stays up until a handler message arrives.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        // The first load runs as soon as the screen opens. Later loads come from pulls or from a
        // successful 817 or 821 reply.
        getAllMedals();

        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only canIPublish values 2 and 3 open the image picker. Any other value goes to
                // SkipToUtils.SkipToActivityByFlag instead.
                int canIPublish = Quareto.getMy().getCanIPublish();
                if (canIPublish == 2 || canIPublish == 3) {
                    Intent intent2 = new Intent(LiveRoomAuctionListActivity.this, MultiImageSelectorActivity.class);
                    // A single selection, with the camera hidden and no preselected images.
                    // onActivityResult relies on this when it reads get(0).
                    intent2.putExtra("max_select_count", 1);
                    intent2.putExtra("show_camera", false);
                    // 选择模式
                    intent2.putExtra("select_count_mode", 1);
                    // 默认选择
                    intent2.putStringArrayListExtra("default_list", new ArrayList<String>());
                    // The result comes back to onActivityResult with requestCode 156.
                    startActivityForResult(intent2, 156);
                } else {
                    SkipToUtils.SkipToActivityByFlag(LiveRoomAuctionListActivity.this);
                }
            }
        });
    }

    /**
     * Runs on the main thread and dispatches every worker reply by msg.what. msg.obj carries the
     * raw server text, or null when the call failed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //取消加载视图
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                // Dismissed for every message, before the branch is chosen, including codes that
                // match no case.
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 819://获取所有拍卖
                    // A null or empty reply skips parsing and shows the "no more" toast instead.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // fastjson maps the reply text onto LiveRoomAuction objects. The list is
                        // then copied into a new field list that setAdater wraps in a new adapter.
                        List<LiveRoomAuction> auctionListNewDtos = JSON.parseArray(msg.obj.toString(), LiveRoomAuction.class);
                        // An empty list still replaces the adapter, so removed rows leave the
                        // screen. The refresh spinner is stopped below.
                        if (auctionListNewDtos != null) {
                            manageListDtos = new ArrayList<LiveRoomAuction>();
                            manageListDtos.addAll(auctionListNewDtos);
                            setAdater(manageListDtos);
                        }

                    } else {
                        // The refresh still completes below, so the spinner does not hang when the
                        // server returns nothing.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // 结束刷新
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 817://删除或下架拍卖
                    // Handles both delete and delist. A null obj, such as after a failed call,
                    // only dismisses the dialog.
                    if (msg.obj != null) {
                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(msg.obj.toString());

                            int result = resultJson.getInt("status");
                            // Status 0 shows the server message and reloads the list. Any other
                            // status shows the message and leaves the list as it is.
                            if (result == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object, or lacks "status" or "msg", is
                            // logged here with no toast shown.
                            e.printStackTrace();
                        }
                    }
                    break;
                // Follows exactly the same status 0 rule as 817: show the message and reload on 0,
                // show the message only otherwise.
                case 821:
                    if (msg.obj != null) {
                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(msg.obj.toString());

                            int result = resultJson.getInt("status");
                            if (result == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Parses a DayAuctionDetailsDto and uses only its first data item. An empty data
                // list returns early, so no screen opens.
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            Intent intentRU = new Intent(LiveRoomAuctionListActivity.this, ActivityNewAuctionGood.class);
                            // The first picture is the main image. The second is sent as the scene
                            // image, or the first is repeated when there is only one picture.
                            intentRU.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intentRU.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intentRU.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intentRU.putExtra("id", dataBean.getAuction_id());
                            intentRU.putExtra("start_price", dataBean.getStart_price());
                            intentRU.putExtra("incre_price", dataBean.getIncre_price());
                            intentRU.putExtra("deposit_price", dataBean.getDeposit_price());
                            intentRU.putExtra("title", dataBean.getTitle());
                            intentRU.putExtra("author", dataBean.getAuthor());
                            intentRU.putExtra("material", dataBean.getMaterial());
                            intentRU.putExtra("complete_year", dataBean.getComplete_year());
                            intentRU.putExtra("width", dataBean.getWidth());
                            intentRU.putExtra("height", dataBean.getHeight());
                            intentRU.putExtra("pics", dataBean.getPics());
                            intentRU.putExtra("editen", 1);
                            intentRU.putExtra("stime", dataBean.getStime());
                            intentRU.putExtra("etime", dataBean.getEtime());
                            intentRU.putExtra("category", dataBean.getCategory_id());
                            intentRU.putExtra("kind", dataBean.getKind());
                            intentRU.putExtra("agentId", dataBean.getAgent_id());
                            String urls = "";
                            // Starts at index 2 because pictures 0 and 1 were sent separately.
                            // With previews p0 to p3 this gives "p2,p3,", with a trailing comma,
                            // and with two or fewer pictures it gives an empty string.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                urls = urls + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intentRU.putExtra("pics_url", urls);
                            intentRU.putExtra("author_desc", dataBean.getAuthor_desc());
                            intentRU.putExtra("edit", 2);
                            startActivity(intentRU);
                        }
                    }
                    break;
                // Opens ActivityNewAuctionGood prefilled for editing within this live room. Unlike
                // the list branch, a failure here shows nothing beyond the server's message.
                case 1001://获取拍品编辑信息

                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject resultJson = new JSONObject(msg.obj.toString());

                            int result = resultJson.getInt("status");
                            // Both branches show the server message, so the user sees it whatever
                            // the status.
                            if (result == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(resultJson.getString("msg"));
                            }

                            // The same reply text is parsed a second time into LiveEditModel,
                            // whatever the status. The screen opens whenever a data object is
                            // present.
                            LiveEditModel liveEditModel = JSON.parseObject(msg.obj.toString(), LiveEditModel.class);
                            if (ObjectUtils.isNotEmpty(liveEditModel)) {
                                LiveEditModel.DataBean data = liveEditModel.getData();
                                if (ObjectUtils.isEmpty(data)) {
                                    return;
                                }
                                Intent intentRU = new Intent(LiveRoomAuctionListActivity.this, ActivityNewAuctionGood.class);
                                intentRU.putExtra("zhutu", data.getPic_urls().get(0).getUrl());
                                if (data.getPic_urls().size() > 1) {
                                    intentRU.putExtra("zhutu_changjing", data.getPic_urls().get(1).getUrl());
                                } else {
                                    intentRU.putExtra("zhutu_changjing", data.getPic_urls().get(0).getUrl());
                                }
                                intentRU.putExtra("id", data.getAuction_id());
                                intentRU.putExtra("start_price", data.getStart_price());
                                intentRU.putExtra("incre_price", data.getIncre_price());
                                intentRU.putExtra("deposit_price", data.getDeposit_price());
                                intentRU.putExtra("title", data.getTitle());
                                intentRU.putExtra("author", data.getAuthor());
                                intentRU.putExtra("material", data.getMaterial());
                                intentRU.putExtra("complete_year", data.getComplete_year());
                                intentRU.putExtra("width", data.getWidth());
                                intentRU.putExtra("height", data.getHeight());
                                intentRU.putExtra("pics", data.getPics());
                                intentRU.putExtra("editen", 0);
                                intentRU.putExtra("stime", data.getStime());
                                intentRU.putExtra("etime", data.getEtime());
                                intentRU.putExtra("kind", data.getKind());
                                intentRU.putExtra("agentId", data.getUid());
                                String urls = "";
                                // Unlike case 100, this loop starts at 0, so the main and scene
                                // images are included too. URLs a, b and c give "a,b,c,".
                                for (int i = 0; i < data.getPic_urls().size(); i++) {
                                    urls = urls + data.getPic_urls().get(i).getUrl() + ",";
                                }
                                intentRU.putExtra("pics_url", urls);
                                intentRU.putExtra("author_desc", data.getAuthor_desc());
                                intentRU.putExtra("edit", 2);
                                // Marks the edit as coming from a live room and passes roomId,
                                // which the case 100 path does not send.
                                intentRU.putExtra("live", 1);
                                intentRU.putExtra("liveId", roomId);
                                startActivity(intentRU);
                            }
                        }
                    } catch (Exception e) {
                        // Catches any Exception from parsing or from the pic_urls lookups, so a
                        // malformed reply only opens nothing.
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }
}
