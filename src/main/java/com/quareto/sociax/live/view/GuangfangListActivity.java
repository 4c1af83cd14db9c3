/*
 * Shows one auction session: a header with cover image, title, time window, counters and a live
 * countdown, followed by a paged two-column grid of its items that can be filtered by category and
 * by a search result. Each network call runs on a new thread and posts a Message whose what code
 * tells TaskHandler, on the UI thread, which handler branch to run; every reply first dismisses
 * the shared wait dialog. Startup is ordered: the session info reply (1001) renders the header and
 * sets the first category kind, and only then is the item list (803) requested. The paging cursor
 * maxId, the filters kind and sid, and the accumulated newlist are shared by every list request
 * and are reset together whenever a filter changes. Two category strips, one in the header and one
 * in a sticky bar shown once the header scrolls away, show the same category objects, so a
 * selection made in either shows in both.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.GerenListAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.OfficialInfoDto;
import com.quareto.sociax.live.model.TuijianSearchEvent;
import com.quareto.sociax.live.util.PopWindowZhuangchang;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityMyAuction;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.verify.model.SoloLogDto;
import com.quareto.sociax.verify.view.AuctionSearchActivity;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.view.RankListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading, paging and filter state live in fields shared by the worker threads and TaskHandler;
 * TaskHandler applies the replies on the UI thread.
 */
public class GuangfangListActivity extends BaseActivity {
    private PopWindowZhuangchang popup;
    private PullToRefreshScrollView pull_scrollview;
    private RecyclerView recycler_list;
    private TextView new_ll_name_tv;
    private TextView status_one_tv;
    private RelativeLayout first_rl;
    private LinearLayout new_ll;
    /**
     * Countdown mode read by countdown(): 1 counts down to the session end; renderFirstUi only
     * ever sets 1, and only while the session is running.
     */
    private int countdown = 0;
    /**
     * Seconds left in the running countdown; the timer task decrements it once per second.
     */
    private int time_countdown;
    private Timer timer;
    private LinearLayout bot_ll;
    private String url;
    private String title;
    private RelativeLayout share_rl;
    private RelativeLayout search_rl;
    private TextView gengduo_tv;
    private TextView my_tv;
    private RoundImageView roundImageView;
    /**
     * Created during field initialisation, which happens on the main thread, so the no-arg Handler
     * binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guangfang_list);
        initView();
        initData();
        initListenner();
    }

    private Quareto app;

    /**
     * Applies a search choice delivered over EventBus. It sets the search id, shows the chosen
     * name on both cancel labels in place of both search bars, restarts paging from the first page
     * (maxId 0, empty list), reloads, then scrolls the grid up to the top of the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(TuijianSearchEvent bean) {
        name = bean.getName();
        this.maxId = 0;
        this.sid = bean.getSid();
        cancelTv.setText(name);
        cancelTv.setVisibility(View.VISIBLE);
        searchRl.setVisibility(View.GONE);
        newCancelTv.setText(name);
        newCancelTv.setVisibility(View.VISIBLE);
        newSearchRl.setVisibility(View.GONE);
        newlist.clear();
        getAllMearl();
        recyclerSmooth();
    }

    private ImageView pic_iv;
    /**
     * Height in pixels of the header block, or 0 when it is hidden. The scroll listener compares
     * the scroll position to it to decide when the sticky bar appears.
     */
    private int num;

    private TextView title_tv;
    private TextView time_tv;
    private TextView status_tv;
    private TextView wei_tv;
    private TextView chujia_tv;
    private TextView paipingshu_tv;
    private TextView baozheng_tv;
    private TextView main_status_tv;
    private TextView shenqing_tv;
    private int cid;
    private SmallDialog smallDialog;
    private RecyclerView hor2Rcv;

    /**
     * Requests the share poster data for this session and posts it as code 1004. On an
     * ApiException the result stays null, and the 1004 branch then fails inside its own catch, so
     * nothing is shown.
     */
    private void getXCXPosterEwm() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1004;
                String result = null;
                try {
                    result = new Api.Auction().getXCXPosterEwm("14", "0", cid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Wires every click and refresh listener. It also caches the application object, which the
     * login checks in these listeners need.
     */
    private void initListenner() {
        app = (Quareto) getApplicationContext();
        // Pull down restarts the list from the first page. Pull up appends the next page, using
        // the maxId cursor left by the previous reply.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                maxId = 0;
                newlist.clear();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMearl();
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();
            }
        });
        new_sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GuangfangListActivity.this, RankListActivity.class);
                startActivity(intent);
            }
        });
        sousuo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GuangfangListActivity.this, RankListActivity.class);
                startActivity(intent);
            }
        });
        // Users who are not logged in are sent to the login screen with request code 1.
        // onActivityResult has no branch for code 1, so the tap has to be repeated after logging
        // in.
        my_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    Intent intent1 = new Intent(GuangfangListActivity.this, ActivityMyAuction.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GuangfangListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        gengduo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuangfangListActivity.this, ActivityHome.class);
                intent.putExtra("auction", true);
                startActivity(intent);
                finish();
            }
        });
        // Clears the search filter by setting sid to 0, puts the search bar back in the header and
        // reloads from the first page. Only the header bar is restored here.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                sid = 0;
                pg = 1;
                maxId = 0;
                newlist.clear();
                getAllMearl();
            }
        });
        // Same reset as the header cancel label, but it also restores the sticky bar's search
        // widgets.
        newCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTv.setText("");
                cancelTv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
                sid = 0;
                pg = 1;
                maxId = 0;
                newlist.clear();
                getAllMearl();
                newCancelTv.setText("");
                newCancelTv.setVisibility(View.GONE);
                newSearchRl.setVisibility(View.VISIBLE);
            }
        });
        shenqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    shenQing();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GuangfangListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Hands the search screen the session id, the current category list as JSON, tid and a
        // flag set to 1.
        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuangfangListActivity.this, AuctionSearchActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("type", JSON.toJSONString(typeList));
                intent.putExtra("tid", tid);
                intent.putExtra("tuijian", 1);
                startActivity(intent);
            }
        });
        newSearchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuangfangListActivity.this, AuctionSearchActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("type", JSON.toJSONString(typeList));
                intent.putExtra("tid", tid);
                intent.putExtra("tuijian", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog must exist before the first fetch. Every fetch only shows it when it is
     * non-empty.
     */
    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    /**
     * Stops any running countdown so its task no longer updates views after destroy, and drops the
     * EventBus subscription made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private TextView newCancelTv;
    private RelativeLayout newSearchRl;
    private ImageView new_sousuo_iv;
    private ScrollView scrollView;

    /**
     * Registers for EventBus first so OnRefresh can receive search events. It then binds the views
     * and reads the session id cid from the launching intent; a missing extra gives 0.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        search_rl = findViewById(R.id.search_rl);
        new_ll = findViewById(R.id.new_ll);
        status_one_tv = findViewById(R.id.status_one_tv);
        first_rl = findViewById(R.id.first_rl);
        share_rl = findViewById(R.id.share_rl);
        bot_ll = findViewById(R.id.bot_ll);
        gengduo_tv = findViewById(R.id.gengduo_tv);
        my_tv = findViewById(R.id.my_tv);
        recycler_list = findViewById(R.id.recycler_list);
        pull_scrollview = findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up paging on the same scroll view.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pic_iv = findViewById(R.id.pic_iv);
        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
        horRcv = findViewById(R.id.hor_recycler_list);
        hor2Rcv = findViewById(R.id.hor2_recycler_list);
        status_tv = findViewById(R.id.status_tv);
        baozheng_tv = findViewById(R.id.baozheng_tv);
        paipingshu_tv = findViewById(R.id.paipingshu_tv);
        chujia_tv = findViewById(R.id.chujia_tv);
        wei_tv = findViewById(R.id.wei_tv);
        main_status_tv = findViewById(R.id.main_status_tv);
        shenqing_tv = findViewById(R.id.shenqing_tv);
        cid = getIntent().getIntExtra("cid", 0);
        cancelTv = findViewById(R.id.cancel_tv);
        searchRl = findViewById(R.id.serarch_rl);
        sousuo_iv = findViewById(R.id.sousuo_iv);
        newCancelTv = findViewById(R.id.new_cancel_tv);
        newSearchRl = findViewById(R.id.new_search_rl);
        new_sousuo_iv = findViewById(R.id.new_sousuo_iv);
        scrollView = pull_scrollview.getRefreshableView();
        // Once the scroll value reaches the header height num, the sticky bar new_ll replaces the
        // header's category strip and search bar. Example: with num 600, a value of 650 shows the
        // sticky bar and a value of 300 shows the header widgets again.
        pull_scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int top, int bottom) {
                Log.i("andssss", "onLayoutChange: " + top + "bottom" + bottom);
                Log.i("andssss1", "onLayoutChange: " + num);
                if (bottom >= num) {
                    new_ll.setVisibility(View.VISIBLE);
                    horRcv.setVisibility(View.GONE);
                    search_rl.setVisibility(View.GONE);
                } else {
                    search_rl.setVisibility(View.VISIBLE);
                    new_ll.setVisibility(View.GONE);
                    horRcv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Measures the header again and scrolls by its height, so the grid and the sticky bar start at
     * the top of the screen.
     */
    private void recyclerSmooth() {
        getViewHeight();
        scrollView.smoothScrollTo(0, num);
    }

    /**
     * Reads the height after layout. Called right after the list is rebuilt, it gives the height
     * from the last finished layout pass.
     */
    private void getViewHeight() {
        num = 0;
        if (first_rl.getVisibility() != View.GONE) {
            num = first_rl.getHeight();
        } else {
            num = 0;
        }
    }

    /**
     * Asks the server whether the user may submit to this category and posts the reply as code
     * 1003. On failure msg.obj stays null, and the 1003 branch ignores it.
     */
    public void shenQing() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;
                try {
                    message.obj = new Api.Auction().checkOfficalCategory(cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private TextView cancelTv;
    private RelativeLayout searchRl;
    private ImageView sousuo_iv;
    /**
     * Paging cursor: the auction_id of the last item received, or 0 to request the first page.
     */
    private int maxId;
    /**
     * Key of the selected category. It is set from the first category when the header renders and
     * changed by taps on either strip.
     */
    private int kind;
    private String edit;
    /**
     * Incremented for each list request so that replies to earlier requests can be recognised and
     * dropped.
     */
    private int requestSeq;

    /**
     * Captures a sequence number, then fetches one page for the current cid, tid, sid, maxId and
     * kind on a worker thread. It posts the JSON, or null on ApiException, as code 803. The filter
     * fields are read when the thread runs, so they must be set before the call.
     */
    public void getAllMearl() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 803;
                message.arg1 = seq;
                String result = null;
                try {
                    result = new Api.Auction().getAuctionListTuijian(cid, tid, sid, maxId, kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Reset to 1 by the cancel labels; nothing else in this class reads it.
     */
    private int pg = 1;
    /**
     * Every item loaded since the last reset, in arrival order. Each reply appends to it and the
     * grid is rebuilt from the whole list.
     */
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();

    /**
     * Loads the session info and posts it as code 1001. That branch renders the header and then
     * starts the first list request.
     */
    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().getOfficialInfo(cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The most recent page only, replaced on each 803 reply.
     */
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();

    /**
     * Builds a new adapter and layout manager on every reply, with two staggered columns. Vertical
     * scrolling is turned off on the grid so the enclosing pull-to-refresh scroll view does the
     * scrolling.
     */
    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list) {
        GerenListAdapter ghaAdapter = new GerenListAdapter(this, list);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_list.setLayoutManager(gridLayoutManager);
        recycler_list.setAdapter(ghaAdapter);
    }

    /**
     * Handles only RESULT_OK with request 156, the image picker opened from the 1003 branch. The
     * first chosen path is wrapped in a one-element list and passed on to the release screen
     * together with this session's category id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 156:
                        List<String> path = data.getStringArrayListExtra("select_result");
                        data.getBooleanExtra("select_original", false);
                        edit = path.get(0);
                        List<String> list = new ArrayList<>();
                        list.add(edit);
                        Intent intent = new Intent(GuangfangListActivity.this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) list);
                        intent.putExtra("auction", 3);
                        intent.putExtra("category_id", cid);
                        intent.putExtra("day", 1);
                        intent.putExtra("type",21);
                        intent.putExtra("editOne",0);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
        }
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Code 819 parses its payload but does nothing with it. An empty payload only
                // shows a short toast.
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<SoloLogDto> list = JSON.parseArray(msg.obj.toString(), SoloLogDto.class);
                            if (ObjectUtils.isNotEmpty(list)) {

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 803:
                    // Drops any list reply that is not for the latest request. Example: a pull-up
                    // sends request 3 and a category tap then sends request 4; reply 3 arrives
                    // late and is ignored, so items from the old category never mix into the new
                    // list.
                    if (msg.arg1 != requestSeq) {
                        break;
                    }
                    if (msg.obj != null) {
                        try {
                            MainTuijianAuctionList bean = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list = bean.getList();
                            // An empty page shows a toast. The size check then skips the cursor
                            // update, so maxId stays where it was and a later pull-up asks for the
                            // same position again.
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                            }
                            if (list.size() > 0) {
                                // The next pull-up continues after the last item of this page.
                                maxId = list.get(list.size() - 1).getAuction_id();
                            }
                            newlist.addAll(list);
                            setAuctionAdapter(newlist);
                            pull_scrollview.onRefreshComplete();
                            // Recomputes the header height after the grid has grown, for the
                            // sticky-bar logic.
                            getViewHeight();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Ends the refresh animation even when the reply was null or failed to parse.
                    pull_scrollview.onRefreshComplete();
                    break;
                case 1004:
                    try {
                        // A null reply throws here and is caught below, so no popup appears. On
                        // success the popup is anchored to the bottom bar.
                        YqPosterDto yqPosterDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        String data = yqPosterDto.getData();
                        YqPosterDto.AdsBean ads = yqPosterDto.getAds();
                        YqPosterDto.PosterBean poster = yqPosterDto.getPoster();
                        popup = new PopWindowZhuangchang(GuangfangListActivity.this, poster.getUrl(), poster.getTitle(), cid, ads.getUrl(), poster.getTitle2(), poster.getTitle3(), poster.getTitle4(), data, 2);
                        popup.showBottom(bot_ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    if (msg.obj == null) {
                        break;
                    }
                    try {
                        JSONObject jsObjects = new JSONObject(msg.obj.toString());
                        // Status 0 means the user may submit. The image picker is then opened for
                        // a single photo without the camera option. Any other status shows the
                        // server's message.
                        int status = jsObjects.getInt("status");
                        String msg1 = jsObjects.getString("msg");
                        if (status == 0) {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                            Intent intent = new Intent(GuangfangListActivity.this, MultiImageSelectorActivity.class);

                            // 最大图片选择数量
                            intent.putExtra("max_select_count", 1);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 设置模式
                            intent.putExtra("select_count_mode", 1);
                            // 默认选择图片,回显
                            ArrayList<String> photos = new ArrayList<>();
                            intent.putStringArrayListExtra("default_list", photos);
                            startActivityForResult(intent, 156);
                        } else if (status > 0) {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    break;
                // A failure anywhere here, such as an empty data list or an empty category list,
                // is caught below, and the item list is then never requested.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            OfficialInfoDto officialInfoDto = JSON.parseObject(msg.obj.toString(), OfficialInfoDto.class);
                            List<OfficialInfoDto.DataBean> data = officialInfoDto.getData();
                            renderFirstUi(data);
                            getAllMearl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the header from the first entry in data. It cancels and replaces the timer first so
     * that at most one countdown runs after a reload.
     */
    private void renderFirstUi(List<OfficialInfoDto.DataBean> data) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        OfficialInfoDto.DataBean dataBean = data.get(0);
        OfficialInfoDto.DataBean.CoverBean cover = dataBean.getCover();
        url = cover.getUrl();
        if (url != null) {
            // Scales the cover to the full window width and keeps its aspect ratio. The cast to
            // double avoids integer division. Example: a 750 by 500 cover on a 1080-pixel window
            // gives 1080 × 500/750 = 720 pixels of height.
            int height = cover.getHeight();
            int width = cover.getWidth();
            int windowWidth = UnitSociax.getWindowWidth(this);
            double v = (double) height / (double) width;
            int i = (int) (windowWidth * v);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(windowWidth, i);
            linearParams.setMargins(0, 0, 0, UnitSociax.dip2px(this, 2));
            pic_iv.setLayoutParams(linearParams);
            Glide.with(this).load(url).into(pic_iv);
        }
        title = dataBean.getTitle();
        long stime = dataBean.getStime();
        long etime = dataBean.getEtime();
        int is_del = dataBean.getIs_del();
        int stock = dataBean.getStock();
        int auction_count = dataBean.getAuction_count();
        int view_count = dataBean.getView_count();
        int caution = dataBean.getCaution();
        wei_tv.setText("围观数" + view_count);
        chujia_tv.setText("出价次数" + auction_count);
        paipingshu_tv.setText("拍品数" + stock);
        baozheng_tv.setText("保证金" + caution);

        // stime and etime are in seconds, so they are multiplied by 1000 for the millisecond
        // formatter.
        String time1= TimeUtils.millis2String(stime * 1000,"yyyy-MM-dd HH:mm");
        String time2= TimeUtils.millis2String(etime * 1000,"yyyy-MM-dd HH:mm");

        time_tv.setText(time1 + " 至 " + time2);
        title_tv.setText(title);
        long nowMills = TimeUtils.getNowMills();
        // Compares in seconds, like the server times. A time exactly equal to stime or etime
        // matches none of the branches, so the status text is left as it was.
        long nowMills1 = nowMills / 1000;
        if (nowMills1 > stime && nowMills1 < etime) {
            status_tv.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                status_one_tv.setText("");
                status_one_tv.setBackground(getResources().getDrawable(R.drawable.repai_icon));
            }
            countdown = 1;
            // Seconds until the end. Example: etime − now = 90061 starts a countdown whose first
            // tick shows 1 day 1 hour 1 minute 0 seconds, because each tick decrements before it
            // formats.
            time_countdown = (int) (etime - nowMills1);
            countdown();
        } else if (nowMills1 < stime) {
            status_one_tv.setText("未开始");
        } else if (nowMills1 > etime) {
            status_one_tv.setText("已结束");
        }
        status_tv.setVisibility(View.GONE);
        // Both strips are built from the same category list, and each call selects the first
        // category and sets kind from it. An empty list throws here.
        setHorKindAdapter(dataBean.getKind());
        setHor2KindAdapter(dataBean.getKind());

    }

    /**
     * Schedules a task that fires every second, starting after one second. The task hops to the UI
     * thread, decrements the remaining time and rewrites time_tv. Once the value drops below 0 it
     * cancels the timer, so the last text shown is the zero reading.
     */
    private void countdown() {
        if (countdown == 1) {
            // split the remaining seconds into days, hours, minutes and seconds
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_countdown--;
                            if (time_countdown >= 0) {
                                // Splits the remaining seconds into days, hours, minutes and
                                // seconds. Example: 90060 gives 1 day (86400), then 3660 left → 1
                                // hour, 60 left → 1 minute, 0 seconds.
                                int day = time_countdown / 86400;
                                int hour = (time_countdown - day * 24 * 3600) / 3600;
                                int minute = (time_countdown - day * 24 * 3600 - hour * 3600) / 60;
                                int second = time_countdown - day * 24 * 3600 - hour * 3600 - minute * 60;
                                time_tv.setText("距结束： " + day + "天" + hour + "时" + minute + "分" + second + "秒");
                            } else {
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);
        } else if (countdown == 2) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_countdown--;
                            if (time_countdown >= 0) {
                                int day = time_countdown / 86400;
                                int hour = (time_countdown - day * 24 * 3600) / 3600;
                                int minute = (time_countdown - day * 24 * 3600 - hour * 3600) / 60;
                                int second = time_countdown - day * 24 * 3600 - hour * 3600 - minute * 60;
                                time_tv.setText("距开始： " + day + "天" + hour + "时" + minute + "分" + second + "秒");
                            } else {
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    private RecyclerView horRcv;
    private AuctionHorTypeAdapter auctionHorTypeAdapter;
    private int tid;
    /**
     * Replaced by each strip setup. Because addAll copies the same element objects, both strips'
     * lists hold identical category objects, and changing a select flag through typeList changes
     * what both adapters show.
     */
    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private int tag;

    /**
     * Sets up the header category strip. A tap marks only the tapped category as selected,
     * refreshes both strips, sets kind and reloads from the first page.
     */
    private void setHorKindAdapter(List<AuctionTypeReponse> list) {
        typeList = new ArrayList<>();
        typeList.addAll(list);
        typeList.get(0).setSelect(true);
        auctionHorTypeAdapter = new AuctionHorTypeAdapter(this, typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRcv.setLayoutManager(linearLayoutManager);
        horRcv.setAdapter(auctionHorTypeAdapter);
        kind = typeList.get(0).getKey();
        auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse dto) {
                maxId = 0;
                for (AuctionTypeReponse data : typeList) {
                    if (dto.equals(data)) {
                        data.setSelect(true);
                    } else {
                        data.setSelect(false);
                    }
                }
                tag = position;
                kind = dto.getKey();
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHor2TypeAdapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
            }
        });
    }

    /**
     * Sets up the sticky-bar category strip. Its tap handling matches the header strip, and it
     * also scrolls so the grid starts at the top of the screen.
     */
    private void setHor2KindAdapter(List<AuctionTypeReponse> list) {
        typeList = new ArrayList<>();
        typeList.addAll(list);
        typeList.get(0).setSelect(true);
        auctionHor2TypeAdapter = new AuctionHorTypeAdapter(this, typeList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hor2Rcv.setLayoutManager(linearLayoutManager);
        hor2Rcv.setAdapter(auctionHor2TypeAdapter);
        kind = typeList.get(0).getKey();
        auctionHor2TypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse dto) {
                maxId = 0;
                for (AuctionTypeReponse data : typeList) {
                    if (dto.equals(data)) {
                        data.setSelect(true);
                    } else {
                        data.setSelect(false);
                    }
                }
                tag = position;
                kind = dto.getKey();
                auctionHor2TypeAdapter.notifyDataSetChanged();
                auctionHorTypeAdapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
                recyclerSmooth();
            }
        });
    }

    private AuctionHorTypeAdapter auctionHor2TypeAdapter;
    private String name;
    /**
     * Search id sent with every list request. OnRefresh sets it from a search event, and both
     * cancel labels set it back to 0.
     */
    private int sid;
}
