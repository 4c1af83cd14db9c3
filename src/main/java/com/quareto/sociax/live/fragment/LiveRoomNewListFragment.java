/*
 * Shows a two-column grid of live rooms under an ad carousel. Rooms load page by page from the
 * Auction API, and a pull-to-refresh scroll view drives both a full-list mode and a keyword-search
 * mode. Each request runs on a new background thread and posts its raw JSON to TaskHandler under a
 * "what" code: 819 for the list, 1005 for search, 1001 for room state and 1004 for the poster. The
 * handler parses the JSON, dismisses the wait dialog and updates the shared liveRoomReponse list
 * and its adapter. The refresh listener, the search event, the cancel button and the handler all
 * share type, pg, maxId and searchStr, so these must be set before the matching request method is
 * called.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.LiveRoomNewListAdapter;
import com.quareto.sociax.live.model.BeibohuiModel;
import com.quareto.sociax.live.model.JingpingpaiEvent;
import com.quareto.sociax.live.model.LiveRoomNewDto;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.RoomStateDto;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.live.view.DevicePopWindow;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.live.view.LiveRoomNowLiveActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewZhuboActivity;
import com.quareto.sociax.live.view.NewAuctionSearchActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//直播列表
public class LiveRoomNewListFragment extends BaseFragment {

    private static LiveRoomNewListFragment fragment;
    private List<BeibohuiModel> manageListDtos = new ArrayList<>();
    private DevicePopWindow devicePopWindow;
    private FunctionAdvertisePaint fc_ads;                              //轮播图
    /**
     * Static, so carousel data stored by setFcAdData outlives this view and is fed again to the
     * carousel whenever initAds runs; it starts as an empty bean.
     */
    public static Paint.ListBean paintPic = new Paint.ListBean();     //轮播图数据实体类
    /**
     * Rooms collected so far across pages. The adapter is built over this same list object, so
     * appending to it and calling notifyDataSetChanged shows new rows. When it is null or empty,
     * the next page instead creates a fresh list and adapter.
     */
    private List<LiveRoomNewDto.ListBean> liveRoomReponse;
    private MyListView listView;
    private TextView cancelTv, liveTv;
    private RelativeLayout searchRl;
    private PullToRefreshScrollView pull_refresh_list;
    private RecyclerView recycler_list;

    private TaskHandler mHandler = new TaskHandler();

    private LiveRoomNewListAdapter auctionListAdapter;
    /**
     * Counter passed to getXCXPosterEwmNew; it rises by one per poster item click and wraps once
     * it exceeds stock.
     */
    private int countNum;
    /**
     * Stock value from the most recent 1004 poster response, used as the upper bound for countNum.
     */
    private int stock;
    private PopupWindowLiveDetails popup;
    private PopWindowZhuangchangNew newpopup;
    private RelativeLayout share_rl;
    private RelativeLayout botRL;
    private RelativeLayout search_rl;
    private ImageView shareIv;

    //type==1 为搜索
    private int pg, type;
    /**
     * Search keyword from the last JingpingpaiEvent; it is sent with pg while type is 1 and is
     * emptied by the cancel button.
     */
    private String searchStr;

    /**
     * Paging cursor for the full list: the room_id of the last room in the previous 819 page, sent
     * with the next getRoomList call; 0 asks for the first page. For example, if a page ends with
     * room_id 57, the next pull-up requests from 57.
     */
    private int maxId = 0;
    /**
     * Wait dialog shown before every request and dismissed by the handler on every message; it is
     * created in initData, so requests made earlier skip showing it through the isNotEmpty check.
     */
    private SmallDialog smallDialog;
    private ImageView meiri_iv;

    /**
     * Anchor view passed to the poster popup's showBottom in the 1004 case.
     */
    private RelativeLayout bottom_rl;

    /**
     * Returns the static cached fragment when it is non-null, otherwise a newly constructed one.
     */
    public static LiveRoomNewListFragment getInstance() {
        if (fragment == null) {
            return new LiveRoomNewListFragment();
        } else {
            return fragment;
        }
    }

    /**
     * Sizes the carousel to the full window width with a height of width × 0.37333…; for a 1080 px
     * wide window, 1080 × 0.37333 = 403.2, which truncates to 403 px. It adds a 12 dp bottom
     * margin, starts cycling only if not already cycling, then loads paintPic.
     */
    private void initAds() {
        fc_ads = (FunctionAdvertisePaint) contentView.findViewById(R.id.fc_ads);
        int height = (int) (UnitSociax.getWindowWidth(getContext()) * 0.37333333333333335);
        int width = UnitSociax.getWindowWidth(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 12));
        fc_ads.setLayoutParams(params);
        if (!fc_ads.isCycling())
            fc_ads.startCycle();
        fc_ads.carrouselData(paintPic);
    }


    //加载直播列表
    private void setAuctionAdapter(List<LiveRoomNewDto.ListBean> data) {
        // Called with liveRoomReponse itself, so later addAll calls on that list reach this
        // adapter.
        auctionListAdapter = new LiveRoomNewListAdapter(getContext(), data);
        int span = 2;
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        // Vertical scrolling is switched off here, so the RecyclerView never scrolls on its own,
        // and paging relies on the pull-to-refresh scroll view instead.
        mLayoutManager = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_list.setLayoutManager(mLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
    }

    @Override
    public void initView() {

        // Guarded because EventBus throws if the same subscriber registers twice, and initView may
        // run again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        liveTv = (TextView) contentView.findViewById(R.id.sousuo_iv);
        cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        searchRl = (RelativeLayout) contentView.findViewById(R.id.serarch_rl);
        share_rl = (RelativeLayout) contentView.findViewById(R.id.share_rl);
        initAds();

        pull_refresh_list = (PullToRefreshScrollView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from the first page, and pull-up, which fetches
        // the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets paging for the current mode: search goes back to page 1, the
                // list goes back to maxId 0. Each swaps in a new empty list, so the handler builds
                // a fresh adapter from the first page.
                if (type == 1) {
                    pg = 1;
                    liveRoomReponse = new ArrayList<>();
                    searchRoomList();
                } else {
                    maxId = 0;
                    liveRoomReponse = new ArrayList<>();
                    getAllMedals();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up advances search by page number, while list mode reuses the maxId cursor
                // left by the previous page.
                if (type == 1) {
                    pg++;
                    searchRoomList();
                } else {
                    getAllMedals();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getXCXPosterEwm() {
        // A logged-out user is sent to the login screen and the request below is not sent.
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {//没有登录
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        // Past the login check: shows the dialog, then fetches the poster for the current countNum
        // and posts the result as 1004.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;

                String json = null;
                try {
                    json = new Api.Auction().getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                // On ApiException json stays null and is still posted. toString on it in the
                // handler then throws, the exception is caught there, and no popup appears.
                msg.obj = json;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Relies on the views found in initView, such as liveTv and searchRl, so initView must
        // have run first. Taps outside do not close the dialog; the first list page loads with
        // maxId still 0.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();

        // Popup offering two choices: go live now, which opens LiveRoomNowLiveActivity, or the
        // preview screen.
        devicePopWindow = new DevicePopWindow();
        devicePopWindow.setOnTv1OnClickListener(new DevicePopWindow.onTv1ClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getContext(), LiveRoomNowLiveActivity.class);
                startActivity(intent);
            }
        });

        devicePopWindow.setOnTv2OnClickListener(new DevicePopWindow.onTv2ClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getContext(), LiveRoomPreviewActivity.class);
                startActivity(intent);
            }
        });

        // Logged-out users go to login with request code 1; logged-in users trigger the room-state
        // request, whose 1001 result chooses the next screen.
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {//没有登录
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                } else {
                    getRoomState();
                }
            }

        });

        // Restores full window opacity, undoing the 0.4 dim applied when the 1001 case shows this
        // popup.
        devicePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.f);
            }
        });

        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewAuctionSearchActivity.class);
                intent.putExtra("tid", 0);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode: hides the keyword, shows the search bar, and resets pg, type
                // and maxId to 0. It clears liveRoomReponse in place, so the handler's isEmpty
                // check rebuilds the adapter for the reloaded first page.
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                searchStr = "";
                pg = 0;
                if (liveRoomReponse != null) {
                    liveRoomReponse.clear();
                }
                type = 0;
                maxId = 0;
                getAllMedals();
            }
        });

    }

    /**
     * Delivered on the main thread. It switches to search mode at page 1 and clears the shared
     * list in place with a notify, so old rows vanish before the results arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(JingpingpaiEvent event) {
        searchStr = event.getStr();
        cancelTv.setText(searchStr);
        cancelTv.setVisibility(View.VISIBLE);
        searchRl.setVisibility(View.GONE);

        pg = 1;
        type = 1;
        if (liveRoomReponse != null) {
            liveRoomReponse.clear();
            if (auctionListAdapter != null) {
                auctionListAdapter.notifyDataSetChanged();
            }
        }
        searchRoomList();
    }

    /*
     *       后台变灰
     * */
    public void backgroundAlpha(float bgAlpha) {
        // Assumes the fragment's context is an Activity. An alpha of 1 is normal, and 0.4 dims the
        // window behind the device popup.
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);

    }

    /**
     * Reads maxId when the thread runs, not when it is started. A failed request still posts 819
     * with a null obj, which the handler reports with the "没有更多了" toast.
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
                    String json = new Api.Auction().getRoomList("getRoomList", maxId);
                    msg.obj = json;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the current pg and searchStr and posts the result as 1005; a failed request also posts
     * with a null obj.
     */
    public void searchRoomList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    String json = new Api.Auction().searchRoomList(pg, searchStr);
                    msg.obj = json;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Asks the server whether the user already has a room and in which state; the 1001 case acts
     * on the answer.
     */
    public void getRoomState() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    String json = new Api.Auction().getRoomState();
                    msg.obj = json;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * 展示广告
     * */
    public void setFcAdData(Paint.ListBean data) {
        // Empty data is ignored, so the carousel keeps its previous pictures. Otherwise the data
        // is stored statically for later views and pushed at once if the carousel already exists.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        paintPic = data;
        if (ObjectUtils.isNotEmpty(fc_ads)) {
            fc_ads.carrouselData(paintPic);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_new_live_room_list;
    }

    /**
     * Created with the no-argument Handler constructor while the fragment is constructed, so it
     * uses that thread's looper. handleMessage touches views, so the fragment must be built on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, including code 106, ends the wait dialog before its case runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 106:
                    try {
                        LiveShareModel dto = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The last room's room_id becomes the next maxId cursor. An empty list adds
                // nothing and shows no toast; only a null obj does.
                case 819:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            LiveRoomNewDto dto = JSON.parseObject(msg.obj.toString(), LiveRoomNewDto.class);
                            List<LiveRoomNewDto.ListBean> list = dto.getList();
                            if (ObjectUtils.isNotEmpty(list)) {
                                LiveRoomNewDto.ListBean arrayBean = list.get(list.size() - 1);
                                maxId = arrayBean.getRoom_id();
                                // Empty means this is the first page after a reset, so a new list
                                // and adapter are made; otherwise the page is appended to the
                                // existing rows.
                                if (ObjectUtils.isEmpty(liveRoomReponse)) {
                                    liveRoomReponse = new ArrayList<>();
                                    liveRoomReponse.addAll(list);
                                    setAuctionAdapter(liveRoomReponse);
                                } else {
                                    liveRoomReponse.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                        // Ends the pull animation whether or not any rooms arrived.
                        pull_refresh_list.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Parses the poster reply, keeps its stock, closes any poster popup still open,
                // then shows a new one at bottom_rl with the current maxId.
                case 1004:
                    try {
                        ZcPosterDto dto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        dto.getData();
                        dto.getAds();
                        ZcPosterDto.PosterBean poster = dto.getPoster();
                        stock = poster.getStock();
                        if (ObjectUtils.isNotEmpty(newpopup)) {
                            newpopup.dismiss();
                        }
                        newpopup = new PopWindowZhuangchangNew(getContext(), dto, maxId);
                        newpopup.showBottom(bottom_rl);
                        newpopup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                newpopup.dismiss();
                                // Wraps countNum once it exceeds stock. With stock 3, clicks raise
                                // it to 1, 2 and 3; the fourth click reaches 4, which resets it to
                                // 0 before the request and then leaves it at 1.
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
                // A status of 0 means success. State 2 opens the broadcast screen with the first
                // room's id and the push URL, and state 1 opens the host preview for that room.
                // Any other state shows the device popup below liveTv, offset −150 and 10, and
                // dims the window; a non-zero status shows the server message.
                case 1001:
                    try {
                        RoomStateDto dto = JSON.parseObject(msg.obj.toString(), RoomStateDto.class);
                        int state = dto.getState();
                        Intent intent;
                        if (dto.getStatus() == 0) {
                            switch (state) {
                                case 2:
                                    intent = new Intent(getContext(), LiveRoomNewActivity.class);
                                    intent.putExtra("id", dto.getRoom().get(0).getRoom_id());
                                    intent.putExtra("url", dto.getPush_url());
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent = new Intent(getContext(), LiveRoomPreviewZhuboActivity.class);
                                    intent.putExtra("id", dto.getRoom().get(0).getRoom_id());
                                    startActivity(intent);
                                    break;
                                default:
                                    devicePopWindow.showAsDropDown(liveTv, -150, 10);
                                    backgroundAlpha(0.4f);
                                    break;
                            }
                        } else {
                            ToastUtils.showShort(dto.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Same merge as 819, but maxId is left alone because search pages by pg.
                case 1005:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            LiveRoomNewDto dto = JSON.parseObject(msg.obj.toString(), LiveRoomNewDto.class);
                            List<LiveRoomNewDto.ListBean> list = dto.getList();
                            if (ObjectUtils.isNotEmpty(list)) {
                                LiveRoomNewDto.ListBean arrayBean = list.get(list.size() - 1);
                                if (ObjectUtils.isEmpty(liveRoomReponse)) {
                                    liveRoomReponse = new ArrayList<>();
                                    liveRoomReponse.addAll(list);
                                    setAuctionAdapter(liveRoomReponse);
                                } else {
                                    liveRoomReponse.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                        pull_refresh_list.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
