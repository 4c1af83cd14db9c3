/*
 * Shows a pull-to-refresh list of live rooms fetched with the query string "getRoomMe", and lets
 * each row be shared, entered, opened to its lot list or deleted. getAllMedals, getShareParam and
 * deleteManageRoom each start a worker thread that calls Api.Auction and posts the raw reply
 * string to mHandler under its own message code (819, 106, 817). TaskHandler runs on the looper of
 * the thread that built the fragment. It parses the reply with fastjson or org.json, then rebuilds
 * the adapter, opens the share popup, or reloads the list after a delete. The workers share the
 * one smallDialog and the handler, and a share click leaves cover_url behind for the share popup
 * to read.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveManageWeijieshuAdapter;
import com.quareto.sociax.live.model.LiveRoomReponse;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomAuctionListActivity;
import com.quareto.sociax.t4.android.Quareto;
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

public class WeijieshuFragment extends BaseFragment {
    private static WeijieshuFragment fragment;
    private RelativeLayout botRl;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Holds a copy of the last parsed room list. It is replaced with a new list on pull-down and
     * again on each non-null 819 reply, while the adapter is given the parsed list itself.
     */
    private List<LiveRoomReponse> manageListDtos = new ArrayList<>();

    /**
     * Built in the field initializer, so it binds to the looper of the thread that constructs the
     * fragment. Every worker thread in this class posts its result here.
     */
    private TaskHandler mHandler = new TaskHandler();
    private LiveManageWeijieshuAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    private PopupWindowLiveDetails popup;
    /**
     * Written by the share click just before getShareParam runs, and read later by
     * popupwindowShare as the image to fall back on.
     */
    private String cover_url;


    /**
     * Returns the fragment held in the static field when there is one, otherwise a fresh instance.
     */
    public static WeijieshuFragment getInstance() {
        if (fragment == null) {
            return new WeijieshuFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_all;
    }


    @Override
    public void initView() {
        // The check keeps EventBus from being asked to register the same subscriber twice if
        // initView runs again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRl = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down and pull-up. Both callbacks send the same request, and neither
        // passes a page or offset.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
     * Runs on the main thread. Any non-empty ShangeJiaEvent reloads the list, and the event's
     * contents are never read.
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
        // Balances the registration in initView, so EventBus stops holding a reference to this
        // fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        // The worker methods show this dialog only when it is not null, so a load started before
        // this line runs shows no spinner.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        getAllMedals();
    }


    /**
     * If the API call throws, msg.obj stays null, and the 819 case takes its toast branch and
     * still calls onRefreshComplete. This means a failed load never leaves the pull spinner
     * running.
     */
    public void getAllMedals() {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 此处执行耗时操作
                Message msg = new Message();
                msg.what = 819;//消息（一条）
                try {
                    Api.Auction auction = new Api.Auction();
                    String search = "getRoomMe";
                    String liveListoow = auction.getWeijieshuLive(search);
                    msg.obj = liveListoow;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try so a message is sent even after a failure, and the handler
                // always gets the chance to dismiss the dialog.
                mHandler.sendMessage(msg); //发送消息
            }
        }).start();
    }

    /**
     * Each call builds a new adapter over the given list and attaches all four row listeners to it
     * again. It runs on every 819 reply that parses to a non-null list, and a plain row click does
     * nothing.
     */
    private void setAdater(final List<LiveRoomReponse> manageListDto) {
        auctionListAdapter = new LiveManageWeijieshuAdapter(getContext(), manageListDto);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //分享
        auctionListAdapter.setOnShareClickListenner(new LiveManageWeijieshuAdapter.OnShareClickListenner() {
            @Override
            public void onClick(LiveRoomReponse liveClassificationReponse, int posion) {


                // The row is read back from the adapter by position rather than taken from the
                // callback argument. Its cover URL is kept so the share popup can use it when the
                // share reply has no image.
                LiveRoomReponse liveRoomReponse = (LiveRoomReponse) auctionListAdapter.getItem(posion);
                cover_url = liveRoomReponse.getCover_url();
                final int id1 = liveRoomReponse.getRoom_id();


                getShareParam(id1);


            }
        });
        //进入
        auctionListAdapter.setOOnjinruClickListenner(new LiveManageWeijieshuAdapter.OnjinruClickListenner() {
            @Override
            public void onClick(LiveRoomReponse liveClassificationReponse, int posion) {
                LiveRoomReponse liveRoomReponse = (LiveRoomReponse) auctionListAdapter.getItem(posion);
                Intent intent = new Intent(getContext(), LiveRoomActivity.class);
                // The room is passed as "id" and its push URL as "url", and the activity is
                // started with request code 0.
                intent.putExtra("id", liveRoomReponse.getRoom_id());
                intent.putExtra("url", liveRoomReponse.getPush_url());
                startActivityForResult(intent, 0);
            }
        });
        //查看拍品
        auctionListAdapter.setOnCheckClickListenner(new LiveManageWeijieshuAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomReponse liveClassificationReponse, int posion) {
                LiveRoomReponse liveRoomReponse = (LiveRoomReponse) auctionListAdapter.getItem(posion);


                //直播中拍品列表    (传进去+roomId)
                Intent intent = new Intent(getContext(), LiveRoomAuctionListActivity.class);
                // Only the room id is passed, under the key "roomId".
                intent.putExtra("roomId", liveRoomReponse.getRoom_id());
                startActivity(intent);


            }
        });

        //删除
        auctionListAdapter.setOnDeleteClickListenner(new LiveManageWeijieshuAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final LiveRoomReponse manageListDto1, int posion) {
                // The negative button does nothing. The positive button passes the row object
                // captured by this callback to deleteManageRoom, so the delete targets the row
                // that was tapped.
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
                        //调用删除接口
                        deleteManageRoom(manageListDto1);
                    }
                });
                builder.create();


            }
        });


    }

    /**
     * Posts code 106. If the call throws ApiException, share stays null, so the 106 case calls
     * toString on null inside its try and no popup appears.
     */
    private void getShareParam(final int id1) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 此处执行耗时操作
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 106;//消息（一条）
                String share = null;
                try {
                    Api.Auction auction = new Api.Auction();
                    share = auction.getShareParam(String.valueOf(id1));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = share;
                mHandler.sendMessage(msg); //发送消息
            }
        }).start();
    }

    /**
     * A null param throws here, and the 106 case catches it.
     */
    private void popupwindowShare(LiveShareModel liveShareModel) {
        LiveShareModel.ParamBean param = liveShareModel.getParam();
        String url = param.getUrl();
        String title = param.getTitle();
        String img = param.getImg();
        String data = liveShareModel.getData();
        // StringUtils.isEmpty is true for both null and "". For example, a reply whose img is ""
        // falls back to the cover_url stored at the share click.
        if (StringUtils.isEmpty(img)) {
            img = cover_url;
        }
        popup = new PopupWindowLiveDetails(getContext(), url, title, img, 0, data, "");
        // The popup is anchored to the bottom_rl layout found in initView.
        popup.showBottom(botRl);
    }


    //删除直播间
    private void deleteManageRoom(final LiveRoomReponse manageListDto) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 此处执行耗时操作
                Message msg = new Message();
                msg.what = 817;//消息（一条）
                try {
                    Api.Auction auction = new Api.Auction();
                    String Str = auction.deleteRoom(manageListDto.getRoom_id());
                    msg.obj = Str;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg); //发送消息
            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            // The dialog is closed for every message code the screen still receives, before the
            // switch runs. All three workers share this one dialog, so whichever reply arrives
            // first closes it.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();//加载圈
            switch (msg.what) {

                // An empty or null reply shows the no-more toast and leaves the current list and
                // adapter as they are. In both branches the pull view is told the refresh is done.
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        List<LiveRoomReponse> dataList = JSON.parseArray(msg.obj.toString(), LiveRoomReponse.class);
                        // A reply that parses to an empty list empties the list on screen, as
                        // after the last room is deleted.
                        if (dataList != null) {
                            manageListDtos = new ArrayList<>();
                            manageListDtos.addAll(dataList);
                            // Resets manageListDtos and swaps in a new adapter, rather than
                            // appending, so the list on screen always mirrors the latest reply.
                            setAdater(dataList);
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;

                case 106:
                    //id转分享参数
                    try {
                        // Any parse failure or null reply is caught here, and only the stack trace
                        // is printed.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        popupwindowShare(shareModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 817:
                    //删除直播间
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // For example, {"status":0,"msg":"ok"} shows "ok" and reloads the
                            // list, while any other status only shows msg. A missing key makes
                            // getInt or getString throw JSONException, which is caught, and no
                            // toast appears.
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
                    break;
                // Parses a DayAuctionDetailsDto and opens ActivityNewAuctionGood filled with the
                // fields of its first data entry. When the data list is empty it returns early,
                // still after the dialog has been dismissed above.
                case 100:
                    //点击拍品跳转新页面
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans))
                                return;
                            DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // The first picture becomes the main image. The second is used for the
                            // scene image when it exists, so with one picture both extras carry
                            // the same preview URL.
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
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());

                            String str = "";
                            // Joins the previews from index 2 onward, each followed by a comma.
                            // With four pictures this gives "p2,p3,", and with two or fewer it
                            // gives "".
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                str = str + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }

                            intent.putExtra("pics_url", str);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;

                // Handled the same way as 817: status 0 shows msg and reloads the list, and any
                // other status only shows msg.
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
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
                    break;

            }

        }
    }

}
