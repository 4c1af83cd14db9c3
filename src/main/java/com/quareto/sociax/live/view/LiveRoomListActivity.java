/*
 * Shows a paged list of live rooms and a share popup, with each network call run on a new
 * background Thread. Each call posts its raw JSON string to mHandler, with a code in what: 819 for
 * a page of rooms, 106 for share parameters and 107 for ad images. The handler parses the reply on
 * the main thread, appends rooms to liveRoomReponse and advances maxId for the next page. Sharing
 * is a two-step chain: the 106 result is kept in shareModel1 and starts the 107 request, and the
 * first ad from that reply is passed with it to the popup.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveRoomListAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveRoomListResponse;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListActivity extends BaseActivity {
    private ImageView            shareIv;
    private RelativeLayout       botRL;
    private SmallDialog          smallDialog;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Rows shown by the adapter; pages from the server are appended here, and a null or empty list
     * makes the next page build a fresh adapter.
     */
    private List<LiveRoomListResponse> liveRoomReponse;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private TaskHandler          mHandler = new TaskHandler();
    private LiveRoomListAdapter  auctionListAdapter;
    /**
     * Share parameters from the 106 reply, held until the 107 ad reply arrives and both are handed
     * to popupwindowShare.
     */
    private LiveShareModel       shareModel1;
    private PopupWindowLiveDetails popup;
    /**
     * Paging cursor sent with each room-list request: 0 for the first page, then the room_id of
     * the last row of the latest non-empty page.
     */
    private int                  maxId    = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_list);
        // initView must run first because initData attaches a listener to shareIv and starts a
        // load whose reply uses pull_refresh_list.
        initView();
        initData();
    }

    private void getShareParam() {
        // The dialog is created in initData, so this check covers calls made before it exists; the
        // handler dismisses it on every reply.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 106;
                String data1 = null;
                try {
                    // On ApiException data1 stays null, the 106 branch throws on toString inside
                    // its try, and no popup opens.
                    data1 = new Api.Auction().getShareParam(String.valueOf(0));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data1;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void popupwindowShare(final LiveShareModel shareModel, AdsImgModel adsImgModel) {

        LiveShareModel.ParamBean paramBean = shareModel.getParam();
        String img   = paramBean.getImg();
        // StringUtils.isEmpty treats null as empty, so the popup gets an empty string rather than
        // null for a missing image.
        String img1  = StringUtils.isEmpty(img) ? "" :img;
        popup    = new PopupWindowLiveDetails(LiveRoomListActivity.this, paramBean.getUrl(), paramBean.getTitle(), img1, 0, shareModel.getData(), adsImgModel.getUrl());
        popup.showBottom(botRL);
    }

    private void initData() {
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareParam();
            }
        });
        smallDialog = new SmallDialog(LiveRoomListActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // First page, requested with maxId still 0.
        getAllMedals();
    }

    private void initView() {
        shareIv = (ImageView) findViewById(R.id.share_iv);
        botRL   = (RelativeLayout) findViewById(R.id.bot_rl);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor and swapping in an empty list and adapter before fetching
                // clears the old rows, and the reply then takes the fresh-adapter branch of case
                // 819.
                maxId = 0;
                liveRoomReponse = new ArrayList<LiveRoomListResponse>();
                setAdater(liveRoomReponse);
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // maxId and liveRoomReponse are kept, so the reply is appended after the existing
                // rows.
                getAllMedals();
            }
        });
    }


    /**
     * maxId is read on the worker thread when the request is built, so a pull-down that has just
     * reset it starts again from the first page.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message  msg2 = new Message();
                msg2.what = 819;
                try {
                    // If the call throws, obj stays null and the handler shows a short toast
                    // instead of parsing.
                    msg2.obj = new Api.Auction().getYichengjiaoLive("getRoomList", maxId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg2);
            }
        }).start();
    }

    /**
     * The adapter is bound to arr itself, so a later addAll on that list followed by
     * notifyDataSetChanged updates the rows without rebuilding.
     */
    private void setAdater(List<LiveRoomListResponse> arr) {
        auctionListAdapter = new LiveRoomListAdapter(this, arr);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });

        // Opening a room reads the row from the adapter by position and passes its room_id to
        // LiveRoomActivity under the key id.
        auctionListAdapter.setOnCheckClickListenner(new LiveRoomListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomListResponse model, int position) {
                LiveRoomListResponse pos = (LiveRoomListResponse) auctionListAdapter.getItem(position);
                int room_id = pos.getRoom_id();
                Intent intent = new Intent(LiveRoomListActivity.this,LiveRoomActivity.class);
                intent.putExtra("id",room_id);
                startActivity(intent);
            }
        });

    }


    /**
     * Requests the ad images for the share popup; in this class it is called only from the 106
     * branch, after shareModel1 is set.
     */
    private void getAdsImg(final LiveShareModel sharemodel) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 107;

                String data = null;
                try {
                    data = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any reply ends the wait, so the dialog is dismissed before the message is examined;
            // in the share chain getAdsImg shows it again.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 106:
                    try {
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel
                                .class);
                        shareModel1 = shareModel;
                        getAdsImg(shareModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107:
                    try {
                        List<AdsImgModel> models1 = JSON.parseArray(msg.obj.toString(), AdsImgModel
                                .class);
                        // Only the first ad is used; an empty list throws here and is caught, so
                        // the popup is not shown.
                        popupwindowShare(shareModel1, models1.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            List<LiveRoomListResponse> models2 = JSON.parseArray(msg.obj.toString(),
                                    LiveRoomListResponse.class);
                            // An empty page leaves maxId and the rows unchanged.
                            if (ObjectUtils.isNotEmpty(models2)) {

                                int size1= models2.size();
                                // A page whose rooms have ids 40, 35 and 31 sets maxId to 31, and
                                // the next pull-up sends 31 as the cursor.
                                LiveRoomListResponse videoModel = models2.get(size1 - 1);
                                maxId = videoModel.getRoom_id();
                                // This branch covers the first load and the list cleared by
                                // pull-down, and both build a new adapter; otherwise the page is
                                // appended to the list the current adapter holds.
                                if (ObjectUtils.isEmpty(liveRoomReponse)) {
                                    liveRoomReponse = new ArrayList<LiveRoomListResponse>();
                                    liveRoomReponse.addAll(models2);
                                    setAdater(liveRoomReponse);
                                } else {
                                    liveRoomReponse.addAll(models2);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not parsing throws, so the refresh indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
            }
        }
    }


}
