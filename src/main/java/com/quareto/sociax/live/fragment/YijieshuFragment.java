/*
 * Lists ended live rooms, requested from the server as getRoomMeEnd, in a pull-to-refresh list
 * paged by room id. getAllMedals fetches a page on a worker thread and posts the JSON string as
 * what 819 to TaskHandler. TaskHandler appends the parsed rooms to manageListDtos and sets maxId
 * to the last room's id. Pulling down and a ShangeJiaEvent reset the cursor to 0 and the list to
 * empty. initData only starts the first fetch, so no adapter exists until a non-empty page
 * arrives. A row's check button opens LiveRoomAuctionChengjiaoActivity for that room.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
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
import com.quareto.sociax.live.adapter.LiveManageYijieshuAdapter;
import com.quareto.sociax.live.model.LiveRoomReponse;
import com.quareto.sociax.live.view.LiveRoomAuctionChengjiaoActivity;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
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

public class YijieshuFragment extends BaseFragment {
    private static YijieshuFragment fragment;
    private LiveManageYijieshuAdapter auctionListAdapter;
    private PullToRefreshListView pull_refresh_list;
    /**
     * An empty list tells the 819 handler to build a new adapter; a non-empty one tells it to
     * append and notify the current one.
     */
    private List<LiveRoomReponse> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Created during construction with the no-argument constructor, so it binds to that thread's
     * Looper, normally the main thread.
     */
    private YijieshuFragment.TaskHandler mHandler = new YijieshuFragment.TaskHandler();
    /**
     * Paging cursor. 0 requests the first page; otherwise it holds the room id of the last row
     * received. Example: rooms 40, 37, 31 leave 31 for the next pull-up.
     */
    private int maxId = 0;

    public static YijieshuFragment getInstance() {
        if (fragment == null) {
            return new YijieshuFragment();
        }
        return fragment;
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration, so the check lets initView run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor and the list together makes the next page rebuild the
                // adapter from scratch.
                maxId = 0;
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the cursor, so the rooms after maxId are appended.
                getAllMedals();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        // A null event changes nothing.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // Delivered on the main thread, so this reset and handleMessage never run at the same
        // time.
        maxId = 0;
        manageListDtos = new ArrayList<>();
        getAllMedals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void getAllMedals() {
        // The dialog exists only after initData has run.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Api.Auction api = new Api.Auction();
                    // A thrown exception here leaves obj null and arg1 unset, so the handler
                    // cannot tell a failure from an empty page.
                    String s = api.getYijieshuLive("getRoomMeEnd", maxId);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on every path, so the dialog is dismissed and the refresh ends even after a
                // failure.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message code, before the switch.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //重新上架
                case 821:
                    // Status 0 shows msg and fetches again from the current cursor. Other statuses
                    // only show msg. JSON errors are only logged.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            if (jsonObj.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<LiveRoomReponse> liveRoomReponses = null;
                        try {
                            // A parse failure leaves the list null: no rows are added and no toast
                            // is shown, but the refresh still completes below.
                            liveRoomReponses = JSON.parseArray(msg.obj.toString(), LiveRoomReponse.class);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        if (ObjectUtils.isNotEmpty(liveRoomReponses)) {
                            LiveRoomReponse liveRoomReponse = liveRoomReponses.get(liveRoomReponses.size() - 1);
                            // Room id of the last row becomes the cursor for the next pull-up.
                            maxId = liveRoomReponse.getRoom_id();
                            // The first page after a reset, or the first page ever, builds the
                            // adapter, because initData never creates one.
                            if (ObjectUtils.isEmpty(manageListDtos)) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(liveRoomReponses);
                                setAdater(manageListDtos);
                            } else {
                                manageListDtos.addAll(liveRoomReponses);
                                // Safe only after a first page has created the adapter, which the
                                // non-empty-list branch guarantees.
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A null or empty body, including one left by a failed request, shows the
                        // no-more toast and leaves the cursor unchanged.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Stops the pull indicator for every 819 message, whatever the outcome.
                    pull_refresh_list.onRefreshComplete();
                    break;
                //删除
                case 817:
                    // Same status handling as case 821.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            if (jsonObj.getInt("status") == 0) {
                                //代表删除成功
                                ToastUtils.showLongToast(jsonObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObj.getString("msg"));//代表删除失败
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 100:
                    // Fills ActivityNewAuctionGood from the first entry. pic_urls needs at least
                    // one entry, because index 0 is read without a check.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto auctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(auctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = auctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                // Returning ends handleMessage with nothing opened.
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            // With one picture, index 0 fills both the main and the scene extras.
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("scene",1);
                            intent.putExtra("id", dataBean.getAuction_id());//竞拍品ID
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
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            String picStr = "";
                            // Previews from index 2 on are joined with a trailing comma. Example:
                            // a, b, c give pics_url "c,". Two or fewer give an empty string.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                String preview = dataBean.getPic_urls().get(i).getPreview();
                                picStr += preview + ",";
                            }
                            intent.putExtra("pics_url", picStr);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates the adapter over the given list and attaches the row callback; it runs again for
     * each first page after a reset.
     */
    private void setAdater(List<LiveRoomReponse> manageListDtos) {
        auctionListAdapter = new LiveManageYijieshuAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        // Row taps are ignored; only the adapter's check button acts.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnCheckClickListenner(new LiveManageYijieshuAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomReponse liveManageYijieshuReponse, int position) {
                Intent intent = new Intent(getContext(), LiveRoomAuctionChengjiaoActivity.class);
                // Only the room id is passed; the opened screen works from that id alone.
                intent.putExtra("roomId", liveManageYijieshuReponse.getRoom_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is created before the first fetch so show and dismiss have a target.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        maxId = 0;
        // No adapter is set here; the list view stays without one until the first non-empty page
        // reaches the handler.
        getAllMedals();
    }

    @Override
    public int getMianLayout() {
        // This layout must contain the pull_refresh_list view that initView looks up.
        return R.layout.fragment_all;
    }
}
