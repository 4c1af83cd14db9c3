/*
 * Shows a pageable list of live rooms with an ad carousel above it, loading each page over the
 * network on a background thread. Each request thread puts a numeric code and the raw JSON string
 * into a Message and sends it to mHandler, whose handleMessage parses it by code to grow the list,
 * refill the carousel, or show a poster popup. Paging state lives in maxId and liveRoomReponse: a
 * pull-down clears both, and a pull-up keeps them. Carousel data is held in a static field, so a
 * value stored before the views exist is applied when initAds runs. Carousel cycling follows
 * onResume and onStop.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveRoomListAdapter;
import com.quareto.sociax.live.model.BeibohuiModel;
import com.quareto.sociax.live.model.LiveNewListModel;
import com.quareto.sociax.live.model.LiveRoomListResponse;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.view.MyListView;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListFragment extends BaseFragment {
    private ImageView shareIv, meiri_iv;
    private MyListView listView;
    private RelativeLayout botRL, share_rl;
    private SmallDialog smallDialog;
    private PopupWindowLiveDetails popup;
    private RelativeLayout bottom_rl;
    private PopWindowZhuangchangNew newpopup;
    /**
     * countNum is the poster index sent with each poster request; stock is the limit it wraps at,
     * taken from the last poster response.
     */
    private int countNum, stock;
    private FunctionAdvertisePaint fc_ads;
    /**
     * Static, so the latest carousel data outlives this instance and is what initAds hands to the
     * carousel when the view is built.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();
    /**
     * Backs getInstance; once set, it is never cleared here.
     */
    private static LiveRoomListFragment fragment;
    private List<BeibohuiModel> manageListDtos = new ArrayList<>();
    /**
     * Accumulated rooms across pages; null or empty means the next page must build a fresh adapter
     * instead of appending.
     */
    private List<LiveRoomListResponse> liveRoomReponse;
    private LiveRoomListAdapter auctionListAdapter;
    private PullToRefreshScrollView pull_refresh_list;
    /**
     * Request threads only send Messages here, so parsing results and touching views happen in
     * handleMessage on the handler's thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Lazily creates one shared fragment and returns that same object on every later call.
     */
    public static LiveRoomListFragment getInstance() {
        if (null == fragment) {
            fragment = new LiveRoomListFragment();
            return fragment;
        }
        return fragment;
    }

    private void initAds() {
        fc_ads = (FunctionAdvertisePaint) contentView.findViewById(R.id.fc_ads);
        int width = UnitSociax.getWindowWidth(getContext());
        // Height follows width at a fixed ratio, e.g. a 1080 px wide window gives (int)(1080 ×
        // 0.3733…) = 403 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.37333333333333335));
        params.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 12.0F));
        fc_ads.setLayoutParams(params);
        // Starts cycling only when it is not already running, so calling this again does not
        // restart the carousel.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        fc_ads.carrouselData(paintPic);
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_auction_live;
    }

    @Override
    public void initView() {
        meiri_iv = (ImageView) contentView.findViewById(R.id.meiri_iv);
        bottom_rl = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        share_rl = (RelativeLayout) contentView.findViewById(R.id.share_rl);
        listView = (MyListView) contentView.findViewById(R.id.listview);
        pull_refresh_list = (PullToRefreshScrollView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH lets a pull-down reload from the first page and a pull-up fetch the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting the cursor and swapping in an empty list makes the 819 branch treat
                // the reply as a first page and rebuild the adapter.
                maxId = 0;
                liveRoomReponse = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Keeps maxId as the last page left it, so the server returns the rooms after that
                // id.
                getAllMedals();
            }
        });
        initAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getXCXPosterEwm() {
        // Without a logged-in user it opens the login screen with request code 1 and sends no
        // request.
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String moneysData = null;
                try {
                    // On ApiException moneysData stays null, so the 1004 branch's parse throws
                    // into its catch and no popup appears.
                    moneysData = new Api.Auction().getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = moneysData;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Built before getAllMedals so the first load can show the wait dialog; handleMessage
        // dismisses it on any reply.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShareImgActivity.class);
                startActivity(intent);
            }
        });

        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be ActivityHome.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    ((ActivityHome) getActivity()).selectPhotoNew();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });


    }

    private int maxId = 0;//刷新加载使用

    /**
     * Shows the wait dialog, then fetches one page starting after maxId on a new thread and posts
     * it with code 819.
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
                    // If the call throws, obj stays null and the handler reports that there is
                    // nothing more to load.
                    msg.obj = new Api.Auction().getYichengjiaoLive("getRoomListNew", maxId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds a new adapter over the given list; later pages are appended in handleMessage and the
     * adapter is only told to refresh.
     */
    private void setAdater(List<LiveRoomListResponse> list) {
        auctionListAdapter = new LiveRoomListAdapter(getContext(), list);
        listView.setAdapter(auctionListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        auctionListAdapter.setOnCheckClickListenner(new LiveRoomListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(LiveRoomListResponse meaasgaeRes, int position) {
                // Looks the room up by position in the adapter and opens it, passing its room id
                // under the extra key "id".
                LiveRoomListResponse item = (LiveRoomListResponse) auctionListAdapter.getItem(position);
                int roomId = item.getRoom_id();
                Intent intent = new Intent(getContext(), LiveRoomActivity.class);
                intent.putExtra("id", roomId);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        // Resumes carousel cycling that onStop halted.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }

    /**
     * An empty value is ignored so the current carousel is kept; without views yet, the value is
     * only stored for initAds.
     */
    public void setFcAdData(Paint.ListBean paintPic) {
        if (ObjectUtils.isEmpty(paintPic)) {
            return;
        }
        // This assigns the static field, so every instance sees the new data.
        this.paintPic = paintPic;
        if (ObjectUtils.isNotEmpty(fc_ads)) {
            fc_ads.carrouselData(this.paintPic);
        }
    }

    @Override
    public void onStop() {
        // Stops auto cycling while the fragment is not visible; onResume starts it again.
        fc_ads.stopAutoCycle();
        super.onStop();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the wait dialog first, whatever its code.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 106:
                    try {
                        LiveShareModel liveShareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 819:
                    try {
                        // An empty obj means the request failed or returned nothing, which is
                        // reported with a short toast.
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            LiveNewListModel model = JSON.parseObject(msg.obj.toString(), LiveNewListModel.class);
                            List<LiveRoomListResponse> YichengjiaoLiveLists = model.getList();
                            if (ObjectUtils.isNotEmpty(YichengjiaoLiveLists)) {
                                // The last room's id becomes the paging cursor, e.g. a page ending
                                // with room 57 makes the next pull-up ask for rooms after 57.
                                LiveRoomListResponse item = YichengjiaoLiveLists.get(YichengjiaoLiveLists.size() - 1);
                                maxId = item.getRoom_id();
                                // Empty here means first load or just after a pull-down, so a new
                                // adapter is built; otherwise rows are appended and the view
                                // refreshed.
                                if (ObjectUtils.isEmpty(liveRoomReponse)) {
                                    liveRoomReponse = new ArrayList<>();
                                    liveRoomReponse.addAll(YichengjiaoLiveLists);
                                    setAdater(liveRoomReponse);
                                } else {
                                    liveRoomReponse.addAll(YichengjiaoLiveLists);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }

                            // Only the first carousel entry is used; it replaces paintPic and is
                            // pushed to the carousel.
                            List<Paint.ListBean> carousel = model.getCarousel();
                            if (ObjectUtils.isNotEmpty(carousel)) {
                                paintPic = carousel.get(0);
                                if (!fc_ads.isCycling()) {
                                    fc_ads.startCycle();
                                }
                                fc_ads.carrouselData(paintPic);
                            }

                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success, empty reply or parse error alike, so the pull indicator
                        // never stays spinning.
                        pull_refresh_list.onRefreshComplete();
                    }
                    break;

                case 1004:
                    try {
                        // Only the poster's stock is read here; the whole parsed object is handed
                        // to the popup.
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
                        stock = poster.getStock();
                        // An already open popup is closed before a new one replaces it, so only
                        // one is on screen.
                        if (ObjectUtils.isNotEmpty(newpopup)) {
                            newpopup.dismiss();
                        }
                        // The popup receives the current maxId paging cursor.
                        newpopup = new PopWindowZhuangchangNew(getContext(), zcPosterDto, maxId);
                        newpopup.showBottom(bottom_rl);
                        newpopup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int id) {
                                newpopup.dismiss();
                                // Each tap advances to the next poster; e.g. with stock 3, a tap
                                // at countNum 3 makes it 4, which exceeds 3, so it is reset to 0,
                                // the request is started, and then the counter becomes 1.
                                countNum++;
                                if (countNum > stock) {
                                    countNum = 0;
                                    getXCXPosterEwm();
                                    countNum++;
                                } else {
                                    getXCXPosterEwm();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
