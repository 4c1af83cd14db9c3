/*
 * Shows one haggle order, loaded by the order id in the launching intent, with its help log, price
 * figures, countdown or ended state and a paged two-column grid of recommended auctions below.
 * Each request runs on a new worker thread, and the raw JSON string (or null) goes to TaskHandler
 * under a what code: 1001 details, 1002 start haggle, 1004 share poster, 803 auction page. The
 * handler parses it with fastjson and updates views. The first auction page is only requested from
 * renderView, because cid, tid and kind come from the details reply. Pull-down restarts paging
 * from maxId 0; pull-up continues from the last auction id.
 */
package com.quareto.sociax.myorder.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.MainTuijianAuctionListAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.myorder.adapter.KanjiaLogAdapter;
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class KanjiaSecondActivity  extends BaseActivity {

    private PullToRefreshScrollView pull_scrollview;
    private ImageView pic_iv;
    private TextView title_tv;
    private TextView bao_tv;
    private TextView xiao_tv;
    private TextView yi_tv;
    private TextView shichangjia_tv;
    private TextView kan_one_tv;
    private TextView kan_two_tv;
    private TextView time_tv;
    private TextView kj_tv;
    private RecyclerView recycler_view;
    private RelativeLayout kj_submit_rl;
    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that constructs the activity, the main thread. Every worker thread below posts to it, so all
     * view updates happen there.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    /**
     * Paging cursor for getAuctionListTuijian: the auction id of the last item of the latest
     * non-empty page, or 0 to start from the first page.
     */
    private int maxId;
    private MainTuijianAuctionListAdapter auctionListAdapter;
    private LinearLayout caini_ll;
    private LinearLayout jilu_ll;
    /**
     * cid, tid and kind are copied from the first timeline entry of the details reply and sent
     * with every auction-list request.
     */
    private int cid;
    private int tid;
    private int sid;
    private int kind;
    /**
     * Read from the intent in initData and used by the details, poster and start-haggle requests.
     */
    private int order_id;
    private LinearLayout ll3;
    private LinearLayout ll2;
    private LinearLayout ll1;
    private TextView dai_tv;
    private TextView kan_three_tv;
    private TextView kan_four_tv;
    /**
     * Latest parsed details reply; null until a 1001 reply parses, and the click handlers and the
     * poster branch read it.
     */
    private KanjiaDetailsDto detailDto;
    private ListView listView;
    private LinearLayout bot_ll;
    private TextView no_zhuli_tv;
    private TextView shuoming_tv;
    private PopWindowKanjia popup;
    private BaseBottomDialog shuomingDialog;
    private CountDownTimer countDownTimer;
    /**
     * Holds every page loaded since the last pull-down; the grid adapter is rebuilt on the whole
     * list after each page.
     */
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    private String data;
    private List<MainTuijianAuctionList.ListBean> list;
    private LinearLayout ll4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanjia_second);
        initView();
        initData();
        initListenner();
    }

    /**
     * Without a logged-in user, opens the login screen for result code 1 and stops. Otherwise it
     * shows the wait dialog and fetches poster data for order_id on a worker thread, with the
     * fixed second argument 26. The string, or null after an ApiException, is posted as message
     * 1004.
     */
    private void getXCXPosterEwm(){
        if (!((Quareto) getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityLogin.class);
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
                String s = null;
                try {
                    s = new Api.Auction().getXCXPosterEwmNew(order_id,26);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        //返回
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-down clears the cursor and the accumulated list before fetching, so the grid
        // restarts at the first page; pull-up fetches the page after the current maxId.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                maxId = 0;
                newlist.clear();
                getAuctionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAuctionList();
            }
        });

        kj_submit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a details reply with data has been parsed.
                if (ObjectUtils.isEmpty(detailDto) || ObjectUtils.isEmpty(detailDto.getData())) {
                    return;
                }
                KanjiaDetailsDto.DataBean data = detailDto.getData();
                // etime is in seconds, so the current time in milliseconds is divided by 1000
                // before comparing.
                long etime = data.getEtime();
                long time = TimeUtils.getNowMills() / 1000;
                int is_over = data.getIs_over();
                // An ended or settled order sends the user to the home screen with the auction
                // extra and closes this screen. A running order with is_over 0 opens the share
                // poster instead. A tap in the exact end second, or with a negative is_over before
                // the end, matches neither branch and does nothing.
                if (etime < time || data.getIs_over() > 0) {
                    Intent intent = new Intent(KanjiaSecondActivity.this, ActivityHome.class);
                    intent.putExtra("auction", true);
                    startActivity(intent);
                    finish();
                } else if (etime > time && is_over == 0) {
                    getXCXPosterEwm();
                }
            }
        });

        shuoming_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guize();
            }
        });
        pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads detailDto directly, without the null check the submit button uses.
                KanjiaDetailsDto.DataBean data = detailDto.getData();
                Intent intent = new Intent();
                int type = 0;
                // goods_type 3 maps to type 1, and any other goods_type to 0, for the detail
                // screen.
                if (data.getGoods_type() == 3) {
                    type = 1;
                }
                intent.setClass(KanjiaSecondActivity.this, ShoucangDetailsActivity.class);
                intent.putExtra("goods_id", data.getGoods_id());
                intent.putExtra("order_id", data.getOrder_id());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the rules screen, passing the rules text from the details reply under the "data" key.
     */
    private void guize() {
        Intent intent = new Intent(this, GuizeActivity.class);
        intent.putExtra("data", detailDto.getRules());
        startActivity(intent);

    }

    /**
     * Catches any Exception, so after a failed call msg.obj stays null and the 1001 branch only
     * dismisses the dialog. The parameter shadows the field of the same name.
     */
    public void getHagglePageData(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    String s = new Api.Auction().getSellerHagglePageData(order_id);
                    msg.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initData() {
        // A missing extra gives 0, and the details request is still sent with it.
        order_id = getIntent().getIntExtra("order_id", 0);
        getHagglePageData(order_id);
    }


    private void renderView(KanjiaDetailsDto detailsDto) {
        KanjiaDetailsDto.DataBean data = detailsDto.getData();
        List<KanjiaDetailsDto.LogBean> log = detailsDto.getLog();
        // A non-empty help log is shown in the list. Otherwise the no-help text is shown and the
        // log block keeps its layout visibility.
        if (ObjectUtils.isNotEmpty(log)) {
            jilu_ll.setVisibility(View.VISIBLE);
            KanjiaLogAdapter kanjiaLogAdapter = new KanjiaLogAdapter(log, this);
            listView.setAdapter(kanjiaLogAdapter);
        } else {
            no_zhuli_tv.setVisibility(View.VISIBLE);
        }

        List<KanjiaDetailsDto.TimelineBean> timeline = detailsDto.getTimeline();
        if (ObjectUtils.isNotEmpty(timeline)) {
            // Only the first timeline entry and its first kind are used. An empty kind list throws
            // here; the 1001 branch catches that, so the rest of this method does not run and no
            // auction page is requested.
            KanjiaDetailsDto.TimelineBean timelineBean = timeline.get(0);
            if (ObjectUtils.isNotEmpty(timelineBean)) {
                cid = timelineBean.getCid();
                tid = timelineBean.getTid();
                KanjiaDetailsDto.TimelineBean.KindBean kindBean = timelineBean.getKind().get(0);
                kind = kindBean.getKey();
                getAuctionList();
            }

        } else {
            // With no timeline, the recommendations block is hidden and no auction page is
            // requested.
            caini_ll.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(detailsDto) && ObjectUtils.isNotEmpty(data)) {
            title_tv.setText(data.getTitle());
            int artist = data.getArtist();
            int caution = data.getCaution();
            // caution above 0 shows xiao_tv. artist 2 shows yi_tv and artist 3 shows dai_tv, so at
            // most one of those two is visible.
            if (caution > 0) {
                xiao_tv.setVisibility(View.VISIBLE);
            } else {
                xiao_tv.setVisibility(View.GONE);
            }
            if (artist == 2) {
                yi_tv.setVisibility(View.VISIBLE);
            } else {
                yi_tv.setVisibility(View.GONE);
            }
            if (artist == 3) {
                dai_tv.setVisibility(View.VISIBLE);
            } else {
                dai_tv.setVisibility(View.GONE);
            }

            KanjiaDetailsDto.DataBean.PicBean pic = data.getPic();
            Glide.with(this).load(pic.getUrl()).into(pic_iv);
            shichangjia_tv.setText("市场价：￥" + data.getPrice());
            kan_one_tv.setText(data.getEntire() + "");
            kan_three_tv.setText(data.getAcquire() + "");
            long etime = data.getEtime();
            long time = TimeUtils.getNowMills() / 1000;
            int is_over = data.getIs_over();
            // Ended branch: the order counts as ended when its end second has passed or is_over is
            // positive. is_over 0 shows ll4 with the pending-cashback note, 1 shows ll4 with the
            // credited note, and any other value leaves only ll3 visible.
            if (etime < time || data.getIs_over() > 0) {
                kj_tv.setText("继续捡漏");
                ll3.setVisibility(View.VISIBLE);
                if (is_over == 0) {
                    ll4.setVisibility(View.VISIBLE);
                    kan_four_tv.setText("返现金额将在订单确认收货后到账");
                } else if (is_over == 1) {
                    ll4.setVisibility(View.VISIBLE);
                    kan_four_tv.setText("返现已入账，可前往【我的->钱包->账单】查看");
                }
            } else if (etime > time && is_over == 0) {
                // Milliseconds left until the end. For example, with etime 90 seconds ahead of the
                // current whole second, this is up to 90000 minus the current sub-second part, and
                // the first tick shows " 00:01:29" or " 00:01:30".
                long countdown_time = etime * 1000 - TimeUtils.getNowMills();
                // Cancels any earlier timer so a repeated render does not leave two timers writing
                // to time_tv.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(countdown_time, 1000) {//倒计时，每隔1s再减少1s直到为0结束。
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time_tv.setText(getTime(millisUntilFinished / 1000));//倒计时
                    }

                    @Override
                    public void onFinish() {
                        time_tv.setText("结束");
                    }
                }.start();
                kan_one_tv.setText(data.getEntire() + "");
                kan_two_tv.setText(data.getAcquire());
                kj_tv.setText("分享给朋友");
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from writing into the views of a destroyed screen.
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }

    }

    /**
     * Takes whole seconds, not milliseconds, and returns " HH:MM:SS" with a leading space, or ""
     * for a negative value. For example, 93784 gives days 1, hours 2, minutes 3, seconds 4, and
     * after folding the days in, " 26:03:04".
     */
    private String getTime(long ms) {
        if (ms >= 0) {
            //定义天、时、分、秒
            long mts = ms;
            long days = mts / (60 * 60 * 24L);
            long hours = (mts - days * (60 * 60 * 24)) / (60 * 60L);
            long minutes = (mts - days * (60 * 60 * 24) - hours * (60 * 60)) / (60L);
            long second = (mts - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60);

            // Days are folded into hours, so the result never shows days and the hour field can
            // exceed two digits.
            hours = hours + days * 24;

            //时、分、秒如果长度为一，转换为字符串之后在之前拼接“0”。
            String hou = hours < 10 ? "0" + hours + "" : hours + "";
            String min = minutes < 10 ? "0" + minutes + "" : minutes + "";
            String sec = second < 10 ? "0" + second + "" : second + "";
            Log.i("andkkkk", "getTime: " + second);

            return " " + hou + ":" + min + ":" + sec;
        } else {
            return "";
        }
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down (restart) and pull-up (next page).
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pic_iv = (ImageView) findViewById(R.id.pic_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        bao_tv = (TextView) findViewById(R.id.bao_tv);
        xiao_tv = (TextView) findViewById(R.id.xiao_tv);
        yi_tv = (TextView) findViewById(R.id.yi_tv);
        shichangjia_tv = (TextView) findViewById(R.id.shichangjia_tv);
        kan_one_tv = (TextView) findViewById(R.id.kan_one_tv);
        kan_two_tv = (TextView) findViewById(R.id.kan_two_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        kj_tv = (TextView) findViewById(R.id.kj_tv);
        kj_submit_rl = (RelativeLayout) findViewById(R.id.kj_submit_rl);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        dai_tv = (TextView) findViewById(R.id.dai_tv);
        kan_three_tv = (TextView) findViewById(R.id.kan_three_tv);
        kan_four_tv = (TextView) findViewById(R.id.kan_four_tv);
        listView = (ListView) findViewById(R.id.listView);
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        no_zhuli_tv = (TextView) findViewById(R.id.no_zhuli_tv);
        shuoming_tv = (TextView) findViewById(R.id.shuoming_tv);
        caini_ll = (LinearLayout) findViewById(R.id.caini_ll);
        jilu_ll = (LinearLayout) findViewById(R.id.jilu_ll);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001://砍价页面详情接口
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            detailDto = JSON.parseObject(msg.obj.toString(), KanjiaDetailsDto.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                // Status 0 means the reply can be rendered; any other status only
                                // toasts the server message.
                                if (detailDto.getStatus() == 0) {
                                    renderView(detailDto);
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(detailDto.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody body = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(body)) {
                                // On status 0 the server message is toasted and the screen closes;
                                // otherwise the message is toasted and the screen stays.
                                if (body.getStatus() == 0) {
                                    ToastUtils.showShort(body.getMsg());
                                    finish();
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(body.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004://获取我的砍价海报
                    try {

                        // A null reply throws in toString and is caught, so no popup is shown. An
                        // empty share phrase list also throws at the constructor below and is
                        // caught the same way.
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        zcPosterDto.getPoster();
                        // Any popup still open is dismissed first, so only the newest poster is
                        // shown. It is anchored at the bottom layout.
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        popup = new PopWindowKanjia(KanjiaSecondActivity.this, zcPosterDto, order_id, 2, detailDto.getShare_phrase().get(0));
                        popup.showBottom(bot_ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 803:
                    if (msg.obj != null) {
                        try {
                            MainTuijianAuctionList taskList = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list = taskList.getList();
                            // An empty or missing page toasts that there is no more and becomes an
                            // empty list, so maxId and the grid contents stay the same.
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                                list = new ArrayList<>();
                            }
                            if (list.size() > 0) {
                                // The last item's auction id becomes the cursor. For example, a
                                // page with ids 58, 57, 55 sets maxId to 55 for the next pull-up.
                                MainTuijianAuctionList.ListBean listBean = list.get(list.size() - 1);
                                maxId = listBean.getAuction_id();
                            }
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, taskList.getInflate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs for every 803 message, including a null reply or a parse failure, so
                    // the pull indicator always stops.
                    pull_scrollview.onRefreshComplete();
                    break;
            }

        }
    }

    /**
     * cid, tid, sid, maxId and kind are read on the worker thread when the request runs, not when
     * this method is called.
     */
    public void getAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                String s = null;
                try {
                    s = new Api.Auction().getAuctionListTuijian(cid, tid, sid, maxId, kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Asks the server to start haggling on order_id and posts the reply as message 1002, which
     * closes the screen on status 0.
     */
    public void startOrderHaggle() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                String s = null;
                try {
                    s = new Api.Auction().startOrderHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> DataList, int inflate) {
        // A new adapter and layout manager are built for every page over the full accumulated
        // list, so the grid shows everything loaded so far.
        MainTuijianAuctionListAdapter adapter = new MainTuijianAuctionListAdapter(this, DataList, inflate);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical staggered columns with vertical scrolling turned off, so the outer
        // pull-to-refresh scroll view handles scrolling and its pull-up loads the next page.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        });
        recycler_view.setAdapter(adapter);
    }
}
