/*
 * Lists the auctions of one live room in a pull-to-refresh list and lets the user view, edit or
 * delete each entry. Each server call runs on a new worker thread that puts the raw response text
 * into a Message tagged with a code and posts it to TaskHandler on the main thread. TaskHandler
 * closes the shared wait dialog and branches on that code. A list response (819) rebuilds the
 * adapter and its button listeners, a delete response (817) reloads the list on success, and an
 * edit-data response (1001) copies the auction's fields into extras and opens
 * ActivityNewAuctionGood.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAuctionChengjiaoActivity extends BaseActivity {

    /**
     * Assigned in initView; every list response calls onRefreshComplete on it, so it must exist
     * before the first load.
     */
    private PullToRefreshListView pull_refresh_list;
    /**
     * Replaced by a new adapter on each list response, so its button listeners are registered
     * again each time.
     */
    private LiveRoomAdapter auctionListAdapter;
    /**
     * One wait dialog for all request kinds: it is shown before each worker starts and dismissed
     * at the top of handleMessage for any message, so any response closes it even if another
     * request is still running. It is null until initData runs.
     */
    private SmallDialog smallDialog;
    /**
     * Replaced by a new list object rather than mutated, both on pull-down and on every list
     * response.
     */
    private List<LiveRoomAuction> manageListDtos = new ArrayList<>();
    /**
     * Built during field initialization, which happens on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private int maxId = 0;
    /**
     * Room whose auctions are listed; it is 0 when the intent has no "roomId" extra.
     */
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_auction_chengjiao);
        roomId = getIntent().getIntExtra("roomId", 0);
        // initView must run before initData, because the first list response calls
        // onRefreshComplete on the list view that initView assigns.
        initView();
        initData();
    }

    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables the pull-down and the pull-up gestures.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the same request as pull-down, and the response replaces the whole
                // list instead of appending to it.
                getAllMedals();
            }

        });
    }

    //获得拍品列表
    public void getAllMedals() {
        // smallDialog stays null until initData creates it, so the guard avoids a null dereference
        // on early calls.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    // If the call throws, obj stays null but the message is still sent, so the
                    // handler still closes the dialog, shows the no-more toast and stops the
                    // refresh animation.
                    message.obj = new Api.Auction()
                            .getRoomAuction("getRoomAuction", roomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * ACTION_CALL dials at once without the dialer screen. Without the CALL_PHONE permission the
     * dialer opens with the number instead.
     */
    public void callPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    private void setAdater(final List<LiveRoomAuction> dtos) {

        // Each list response builds a fresh adapter over the new list, and the old adapter and its
        // listeners are dropped.
        auctionListAdapter = new LiveRoomAdapter(this, dtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row taps do nothing; actions come only through the adapter's button callbacks below.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnChakanClickListenner(new LiveRoomAdapter.OnChakanClickListenner() {
            @Override
            public void onClick(final LiveRoomAuction manageListDto, int position) {
                // No extras are added, so the order screen receives neither the auction nor the
                // room from here.
                Intent intent = new Intent(LiveRoomAuctionChengjiaoActivity.this, ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnEditClickListenner(new LiveRoomAdapter.OnEditClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                // Edit fetches fresh data for the auction; the reply arrives as message 1001,
                // which opens the editor.
                getAuctionDetails(manageListDto.getAuction_id(), 0);

            }
        });

        auctionListAdapter.setOnCheckClickListenner(new LiveRoomAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                Intent intent = new Intent(LiveRoomAuctionChengjiaoActivity.this, ActivityAuctionDetails.class);
                // The detail screen reads the auction id under the "id" key.
                intent.putExtra("id", manageListDto.getAuction_id());
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new LiveRoomAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(LiveRoomAuction manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(LiveRoomAuctionChengjiaoActivity.this);
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                // The negative listener is empty, so only the positive button starts a request.
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs only after this confirmation, and the list reloads only if
                        // the server replies with status 0.
                        deleteAuction(manageListDto.getAuction_id());
                    }
                });
                builder.create();
            }
        });
    }


    private void deleteAuction(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 817;
                try {
                    // The reply comes back as message 817 with the raw response text.
                    message.obj = new Api.Auction()
                            .deleteAuction(auction_id,"delAuction");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void getAuctionDetails(int auctionIdd, int editType) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // The reply comes back as message 1001, which launches the editor.
                    message.obj = new Api.Auction()
                            .getAuctionForEdit(auctionIdd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    public void initData() {
        smallDialog = new SmallDialog(LiveRoomAuctionChengjiaoActivity.this, getString(R.string.please_wait));
        // The user cannot close the dialog by tapping outside it; only handleMessage dismisses it.
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch, so every code, handled or not, hides the wait dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            JSONObject json;
            switch (msg.what) {
                case 817:
                    // A null obj means the request threw, and nothing is shown to the user.
                    if (msg.obj != null) {
                        try {
                            json = new JSONObject(msg.obj.toString());
                            // Status 0 counts as success and reloads the list; any other status
                            // only shows the server's msg text.
                            if (json.getInt("status") == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast( json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // A null or empty response string goes to the no-more toast; an array string,
                    // even "[]", is parsed and shown.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<LiveRoomAuction> auctionList = JSON.parseArray(msg.obj.toString(), LiveRoomAuction.class);
                        // An empty array clears the previous list from the screen.
                        if (auctionList != null) {
                            manageListDtos = new ArrayList<LiveRoomAuction>();
                            manageListDtos.addAll(auctionList);
                            setAdater(manageListDtos);
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // This runs in both branches, so the pull indicator always stops after a list
                    // reply.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 821:
                    // Handled the same way as 817: the msg text is shown, and status 0 reloads the
                    // list.
                    if (msg.obj != null) {
                        try {
                            json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Only the first entry of data is used; an empty data list returns before
                        // any screen opens.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            Intent intent = new Intent(LiveRoomAuctionChengjiaoActivity.this, ActivityNewAuctionGood.class);
                            // The first picture becomes "zhutu" and the second becomes
                            // "zhutu_changjing"; with one picture both extras get the same
                            // preview.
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
                            // "editen" is 1 here and 0 in the 1001 branch, while "edit" is 2 in
                            // both.
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            String pics_url = "";
                            // Pictures from index 2 on are joined with a trailing comma: with
                            // previews a,b,c,d this gives "c,d,"; with two or fewer pictures it
                            // gives "".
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
                case 1001:
                    // One try covers the whole case, so a missing "status" key or a bad index is
                    // logged and no screen opens.
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            json = new JSONObject(msg.obj.toString());
                            // Both status branches show msg, and parsing continues whatever the
                            // status is.
                            if (json.getInt("status") == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                            // The same response text is parsed a second time with fastjson into
                            // LiveEditModel.
                            LiveEditModel auctionByMy = JSON.parseObject(msg.obj.toString(), LiveEditModel.class);
                            if (ObjectUtils.isNotEmpty(auctionByMy)) {
                                LiveEditModel.DataBean dataBean = auctionByMy.getData();
                                if (ObjectUtils.isEmpty(dataBean)) {
                                    return;
                                }
                                Intent intent = new Intent(LiveRoomAuctionChengjiaoActivity.this, ActivityNewAuctionGood.class);
                                // This branch reads getUrl where the 100 branch reads getPreview;
                                // the first two URLs fill the same two extras, falling back to the
                                // first.
                                intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getUrl());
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
                                intent.putExtra("editen", 0);
                                intent.putExtra("stime", dataBean.getStime());
                                intent.putExtra("etime", dataBean.getEtime());
                                intent.putExtra("kind", dataBean.getKind());
                                // The agent id comes from the data's uid field here, not from an
                                // agent field.
                                intent.putExtra("agentId", dataBean.getUid());
                                String pics_url = "";
                                // Unlike the 100 branch, every URL is joined from index 0: URLs
                                // a,b,c give "a,b,c,", so the zhutu pictures appear in pics_url
                                // too.
                                for (int i = 0; i < dataBean.getPic_urls().size(); i++) {
                                    pics_url += dataBean.getPic_urls().get(i).getUrl() + ",";
                                }
                                intent.putExtra("pics_url", pics_url);
                                intent.putExtra("author_desc", dataBean.getAuthor_desc());
                                intent.putExtra("edit", 2);
                                // "live" and "liveId" tie the edit back to this room, using the
                                // roomId read in onCreate.
                                intent.putExtra("live", 1);
                                intent.putExtra("liveId", roomId);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
