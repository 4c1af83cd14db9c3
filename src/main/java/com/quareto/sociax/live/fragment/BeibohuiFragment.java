/*
 * Shows a pull-to-refresh list of live-room records fetched from the auction API and lets the user
 * open a room's lot list or confirm a phone call from each row. Every load goes through
 * getAllMedals, which runs the request on a worker thread and posts a message to TaskHandler; the
 * handler dismisses the wait dialog, parses the JSON and rebuilds the adapter. Pull-down, pull-up,
 * a ShangeJiaEvent on the EventBus and successful 817/821 replies all trigger the same reload.
 * initView and initData must run first, because they create the list view and the dialog the
 * handler uses.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveManageBeibohuiAdapter;
import com.quareto.sociax.live.model.BeibohuiModel;
import com.quareto.sociax.live.view.LiveRoomAuctionListActivity;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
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

public class BeibohuiFragment extends BaseFragment {
    private static BeibohuiFragment fragment;

    /**
     * Returns the instance held in the static field when it is set, otherwise a fresh fragment.
     */
    public static BeibohuiFragment getInstance() {
        if (fragment == null) {
            return new BeibohuiFragment();
        } else {
            return fragment;
        }
    }

    private PullToRefreshListView pull_refresh_list;
    private LiveManageBeibohuiAdapter auctionListAdapter;
    /**
     * Holds a copy of the last parsed page. It is replaced, not appended to, on each successful
     * load; the adapter gets the parsed list itself, not this field.
     */
    private List<BeibohuiModel> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;

    /**
     * Created as a field initializer, so it binds to the looper of the thread that constructs the
     * fragment, normally the main thread; the worker thread in getAllMedals posts here, so views
     * are only touched on that looper.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭加载对话框
            if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
            // The wait dialog is closed before the switch, so every message closes it, whether or
            // not its what code is handled.
            switch (msg.what) {
                case 100:
                    // Builds an edit intent for ActivityNewAuctionGood from the first record of a
                    // DayAuctionDetailsDto reply. An empty data list returns early, so no activity
                    // starts.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) return;
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            Intent bianjianintent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // The first picture is the main image; the second becomes the scene
                            // image, falling back to the first when only one picture exists.
                            bianjianintent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                bianjianintent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                bianjianintent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            bianjianintent.putExtra("id", dataBean.getAuction_id());
                            bianjianintent.putExtra("start_price", dataBean.getStart_price());
                            bianjianintent.putExtra("incre_price", dataBean.getIncre_price());
                            bianjianintent.putExtra("deposit_price", dataBean.getDeposit_price());

                            bianjianintent.putExtra("title", dataBean.getTitle());
                            bianjianintent.putExtra("author", dataBean.getAuthor());
                            bianjianintent.putExtra("material", dataBean.getMaterial());
                            bianjianintent.putExtra("complete_year", dataBean.getComplete_year());
                            bianjianintent.putExtra("width", dataBean.getWidth());
                            bianjianintent.putExtra("height", dataBean.getHeight());
                            bianjianintent.putExtra("pics", dataBean.getPics());
                            bianjianintent.putExtra("editen", 1);
                            bianjianintent.putExtra("stime", dataBean.getStime());
                            bianjianintent.putExtra("etime", dataBean.getEtime());
                            bianjianintent.putExtra("category", dataBean.getCategory_id());
                            bianjianintent.putExtra("kind", dataBean.getKind());
                            bianjianintent.putExtra("agentId", dataBean.getAgent_id());

                            // Pictures from index 2 onward are joined with a trailing comma. With
                            // previews a, b, c, d the extra is "c,d,"; with two or fewer pictures
                            // it is the empty string.
                            String str = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                str = str + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            bianjianintent.putExtra("pics_url", str);
                            bianjianintent.putExtra("author_desc", dataBean.getAuthor_desc());
                            bianjianintent.putExtra("edit", 2);
                            startActivity(bianjianintent);
                        }
                    }
                    break;
                // On status 0 the server message is toasted and the list is reloaded; on any other
                // status only the message is shown. A body that is not JSON or lacks status or msg
                // is logged and ignored.
                case 817:
                    if (msg.obj != null) {
                        JSONObject JObj = null;
                        try {
                            JObj = new JSONObject(msg.obj.toString());
                            int status = JObj.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(JObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(JObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Handled the same way as 817.
                case 821:
                    if (msg.obj != null) {
                        JSONObject JObj = null;
                        try {
                            JObj = new JSONObject(msg.obj.toString());
                            int status = JObj.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(JObj.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(JObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819://获取直播间列表
                    // obj stays null when the request threw; arg1 is then 1 and a load failure is
                    // shown instead of "no more".
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // The reply is read as a JSON array of BeibohuiModel. An empty array
                        // leaves the current adapter and rows on screen unchanged.
                        List<BeibohuiModel> list = JSON.parseArray(msg.obj.toString(), BeibohuiModel.class);
                        if (ObjectUtils.isNotEmpty(list)) {
                            manageListDtos = new ArrayList<>();
                            manageListDtos.addAll(list);
                            setAdater(list);
                        }
                    } else if (msg.arg1 == 1) {
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Runs on every 819 outcome, success or failure, so the pull header or footer
                    // always stops spinning.
                    pull_refresh_list.onRefreshComplete();
                    break;
            }

        }
    }

    @Override
    public void initView() {
        // EventBus throws when an object is registered twice, so the check lets initView run again
        // safely; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        //设置上拉下拉
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cached list is cleared before reloading; the rows on screen stay until the
                // reply replaces the adapter.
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
     * Any non-empty ShangeJiaEvent posted on the bus reloads the list on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        getAllMedals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        // The dialog must exist before the first load, since getAllMedals only shows it when it is
        // non-empty.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        getAllMedals();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }

    /**
     * 在后台线程获取直播间列表，结果交给mHandler处理
     */
    public void getAllMedals() {
        // Shows the wait dialog, then calls getWeijieshuLive off the main thread, because the API
        // call blocks.
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Only what 819 is sent from here; the handler tells success from failure by obj
                // and arg1.
                msg.what = 819;
                try {
                    Api.Auction auction = new Api.Auction();
                    Object obj = auction.getWeijieshuLive("getRoomMeFail");
                    msg.obj = obj;
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 stays 0 on success, so a null obj with arg1 0 produces the "no more"
                    // toast, and 1 produces the load-failure toast.
                    msg.arg1 = 1;
                }
                // The message is always sent, so the handler always runs and closes the dialog,
                // even when the request threw.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void setAdater(List<BeibohuiModel> list) {
        // A new adapter and new listeners are installed on every successful load, replacing the
        // previous ones.
        auctionListAdapter = new LiveManageBeibohuiAdapter(getContext(), list);
        pull_refresh_list.setAdapter(auctionListAdapter);

        //主item点击监听
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //item查看点击监听，打开直播间拍品列表
        auctionListAdapter.setOnCheckClickListenner(new LiveManageBeibohuiAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(BeibohuiModel model, int position) {
                // Opens the lot list of the tapped room, passing its room_id as "roomId".
                Intent intent = new Intent(getContext(), LiveRoomAuctionListActivity.class);
                intent.putExtra("roomId", model.getRoom_id());
                startActivity(intent);
            }
        });
        //item点击监听，弹出拨打电话确认框
        auctionListAdapter.setOnShareClickListenner(new LiveManageBeibohuiAdapter.OnShareClickListenner() {
            @Override
            public void onClick(BeibohuiModel model, int position) {
                // The negative button only closes the dialog; the positive one calls callPhone
                // with the fixed number shown in the message.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                String mess = "是否确定拨打电话" + "4001234567";
                builder.setMessage(mess, 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
    }

    //拨打电话
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials directly, whereas ACTION_DIAL, used in the fallback, only fills in the
        // number for the user to confirm.
        Intent intentPhone = new Intent(Intent.ACTION_CALL);
        intentPhone.setData(Uri.parse("tel:" + phoneNum));
        // ACTION_CALL needs the CALL_PHONE permission; without it, startActivity throws a
        // SecurityException, and the dialer is opened with the number instead.
        try {
            startActivity(intentPhone);
        } catch (SecurityException e) {
            intentPhone.setAction(Intent.ACTION_DIAL);
            startActivity(intentPhone);
        }
    }
}
