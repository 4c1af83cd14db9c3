/*
 * Shows one haggle order, picked by the "order_id" extra, together with its help log, a countdown
 * and a paged list of recommended auctions. Each network request runs on a new background thread
 * and posts a Message to TaskHandler. The handler dismisses the shared wait dialog on the main
 * thread and dispatches on the what code: 1001 detail, 1002 start haggle, 1004 poster and 803
 * recommended list. The detail reply is kept in detailDto, which the button, picture and rules
 * listeners read later. renderView fills the views and takes the list parameters from the first
 * timeline entry, while maxId and newlist carry paging state between the pull listeners and the
 * 803 handler.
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

public class KanjiaFirstActivity extends BaseActivity {

    private SmallDialog smallDialog;
    private int order_id;
    /**
     * Paging cursor sent with each list request: the auction_id of the last item in the most
     * recent non-empty page, or 0 for the first page.
     */
    private int maxId;//最后一个id
    private PullToRefreshScrollView pull_scrollview;//刷新控件
    private ImageView pic_iv;
    private TextView title_tv, bao_tv, xiao_tv, yi_tv, shichangjia_tv, kan_one_tv, kan_two_tv, time_tv, kj_tv;

    private RelativeLayout kj_submit_rl;//砍价
    /**
     * Created during field initialization, which happens on the main thread, so handleMessage runs
     * on the main thread and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Holds the last parsed 1001 reply, even one whose status is nonzero, and stays null until a
     * reply has been parsed.
     */
    private KanjiaDetailsDto detailDto;
    private String data;
    private LinearLayout caini_ll, jilu_ll;
    private LinearLayout ll3, ll2, ll1, ll4;
    private TextView dai_tv;
    private TextView kan_three_tv, kan_four_tv;
    private TextView no_zhuli_tv;//暂无助力
    private MainTuijianAuctionListAdapter auctionListAdapter;

    /**
     * Holds only the most recent page, while newlist accumulates every page that is currently
     * shown.
     */
    private List<MainTuijianAuctionList.ListBean> list;
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    /**
     * cid, tid and kind are copied from the first timeline entry in renderView, and all four are
     * sent with every list request.
     */
    private int cid, tid, sid, kind;
    private RecyclerView recycler_view;

    /**
     * At most one timer runs at a time: renderView cancels the previous one before it creates
     * another, and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    private ListView listView;
    private TextView shuoming_tv;
    private LinearLayout bot_ll;
    private BaseBottomDialog shuomingDialog;
    /**
     * Share poster popup, replaced on each 1004 reply and dismissed in onDestroy.
     */
    private PopWindowKanjia popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanjia_first);
        // initView must run first, because initListenner dereferences the views it binds.
        initView();
        initData();
        initListenner();
    }

    /**
     * When no user is logged in, this opens the login screen with request code 1 and sends
     * nothing. Otherwise it shows the wait dialog and fetches the poster for order_id on a
     * background thread, which posts message 1004.
     */
    private void getXCXPosterEwm() {
        //是否登录
        if (!((Quareto) getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(KanjiaFirstActivity.this, ActivityLogin.class);
            // The poster request is not sent until a user is logged in.
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String result = null;
                try {
                    result = new Api.Auction().getXCXPosterEwmNew(order_id, 25);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // A failed call leaves result null, and the message is still sent so that the
                // handler dismisses the dialog.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down clears the cursor and the accumulated items so the list restarts from the
        // first page, while pull-up keeps maxId so the next page is appended.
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
                // Taps that come before the detail reply arrives are ignored.
                if (detailDto == null || detailDto.getData() == null) {
                    return;
                }
                KanjiaDetailsDto.DataBean data1 = detailDto.getData();
                long etime = data1.getEtime();
                // etime is in seconds, so the current time in milliseconds is divided by 1000
                // before the comparison.
                long nowMills = TimeUtils.getNowMills() / 1000;
                int is_over = data1.getIs_over();
                // Once the end time has passed or is_over is positive, the button goes to
                // ActivityHome with "auction" set to true and closes this screen instead of
                // sharing.
                if (etime < nowMills || data1.getIs_over() > 0) {//拍卖已结束
                    //拍下来了
                    Intent intent = new Intent(KanjiaFirstActivity.this, ActivityHome.class);
                    intent.putExtra("auction", true);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (etime > nowMills && is_over == 0) {
                }
                // In every other case the button starts the login check and then the poster
                // request.
                KanjiaFirstActivity.this.getXCXPosterEwm();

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
                KanjiaDetailsDto.DataBean data1 = detailDto.getData();
                // Goods type 3 is sent on as type 1, and every other goods type as 0.
                int goods_type = data1.getGoods_type();
                int type = 0;
                if (goods_type == 3) {
                    type = 1;
                }
                Intent intent = new Intent();
                intent.setClass(KanjiaFirstActivity.this, ShoucangDetailsActivity.class);
                intent.putExtra("goods_id", data1.getGoods_id());
                intent.putExtra("order_id", data1.getOrder_id());
                intent.putExtra("type", type);
                startActivity(intent);

            }
        });
    }

    private void guize() {
        Intent intent = new Intent(this, GuizeActivity.class);
        // The rules HTML from the detail reply is shown by GuizeActivity, which reads it from the
        // "data" extra.
        intent.putExtra("data", detailDto.getRules());
        startActivity(intent);
    }

    private void initData() {
        // A missing extra gives 0, and the detail request is still sent with that id.
        order_id = getIntent().getIntExtra("order_id", 0);
        getHagglePageData(order_id);

    }

    /*填充数据*/
    private void renderView(KanjiaDetailsDto dto) {
        // Fills the screen from a successful detail reply. It sets up the help log list or the
        // empty hint, then the recommended section, and then the goods data, which ends in one of
        // three states: ended, counting down, or the same labels with no timer.
        KanjiaDetailsDto.DataBean data1 = dto.getData();
        List<KanjiaDetailsDto.LogBean> log1 = dto.getLog();
        if (ObjectUtils.isNotEmpty(log1)) {
            KanjiaLogAdapter kanjiaLogAdapter = new KanjiaLogAdapter(log1, this);
            listView.setAdapter(kanjiaLogAdapter);
        } else {
            no_zhuli_tv.setVisibility(View.VISIBLE);
        }
        List<KanjiaDetailsDto.TimelineBean> timeline = dto.getTimeline();
        if (ObjectUtils.isNotEmpty(timeline)) {
            // Only the first timeline entry is used, and its first kind's key becomes the kind
            // filter for the list request that follows.
            KanjiaDetailsDto.TimelineBean timelineBean = timeline.get(0);
            if (ObjectUtils.isNotEmpty(timelineBean)) {
                cid = timelineBean.getCid();
                tid = timelineBean.getTid();
                kind = timelineBean.getKind().get(0).getKey();
                //列表
                getAuctionList();
            }
        } else {
            // With no timeline the recommended section is hidden and no list request is made.
            caini_ll.setVisibility(View.GONE);
        }


        if (ObjectUtils.isNotEmpty(dto) && ObjectUtils.isNotEmpty(data1)) {
            title_tv.setText(data1.getTitle());
            int artist = data1.getArtist();
            int caution = data1.getCaution();
            // caution controls xiao_tv, while artist 2 shows yi_tv and artist 3 shows dai_tv, so
            // at most one of those two badges is visible.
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

            KanjiaDetailsDto.DataBean.PicBean pic = data1.getPic();
            String url = pic.getUrl();
            Glide.with(this).load(url).into(pic_iv);
            shichangjia_tv.setText("尺寸：" + data1.getSize());
            long etime = data1.getEtime();//拍卖结束时间

            long nowMills = TimeUtils.getNowMills() / 1000;
            int is_over = data1.getIs_over();
            kan_one_tv.setText("" + data1.getEntire());
            kan_three_tv.setText("" + data1.getAcquire());

            // Ended state: ll3 is shown, and ll4 is shown with a different message for is_over 0
            // (time passed but not marked over) and for is_over 1. Any other value leaves ll4
            // unchanged, and the return skips the countdown.
            if (etime < nowMills || data1.getIs_over() > 0) {//拍卖已结束
                kj_tv.setText("继续捡漏");
                ll3.setVisibility(View.VISIBLE);
                if (is_over == 0){//不是结束状态
                    ll4.setVisibility(View.VISIBLE);
                    kan_four_tv.setText("返现金额将在订单确认收货后到账");
                }else if (is_over == 1){//拍卖成功
                    ll4.setVisibility(View.VISIBLE);
                    kan_four_tv.setText("返现已入账，可前往【我的->钱包】提现");
                }
                return;
            }
            if (etime > nowMills && is_over == 0) {
                // Remaining time in milliseconds. For example, an etime 3600 seconds ahead gives
                // 3,600,000 ms, which ticks once per second.
                long endtimestamp = (etime * 1000) - TimeUtils.getNowMills();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(endtimestamp, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Milliseconds are truncated to whole seconds before formatting.
                        String time = getTime(millisUntilFinished / 1000);
                        time_tv.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        time_tv.setText("结束");
                    }

                }.start();  //执行计时器
                kan_one_tv.setText("" + data1.getEntire());
                kan_two_tv.setText(data1.getAcquire());
                kj_tv.setText("拉好友一起砍");
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                return;
            } else {
                kan_one_tv.setText("" + data1.getEntire());
                kan_two_tv.setText(data1.getAcquire());
                kj_tv.setText("拉好友一起砍");
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(countDownTimer)){
            countDownTimer.cancel();
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(popup)) {
            popup.dismiss();
        }

    }

    /**
     * Formats a number of seconds as " HH:MM:SS" with a leading space, folding days into hours and
     * returning "" for negative input. For example, 90061 s gives 1 day, 1 h, 1 min and 1 s, which
     * becomes " 25:01:01".
     */
    private String getTime(long second) {
        if (second >= 0) {
            long days = second / 86400;//转换天数
            second = second % 86400;//剩余秒数
            long hours = second / 3600;//转换小时
            second = second % 3600;//剩余秒数
            long minutes = second / 60;//转换分钟
            second = second % 60;//剩余秒数
            //小于10补0
            String hour = hours + (days * 24) < 10 ? "0" + (hours + days * 24) + "" : (hours + days * 24) + "";
            String minute = minutes < 10 ? "0" + minutes + "" : minutes + "";
            Log.i("andkkkk", "getTime: " + second);
            String sec = second < 10 ? "0" + second + "" : second + "";
            return " " + hour + ":" + minute + ":" + sec;
        }
        return "";
    }

    private void initView() {
        caini_ll = findViewById(R.id.caini_ll);
        jilu_ll = findViewById(R.id.jilu_ll);
        smallDialog = new SmallDialog(this, this.getString(R.string.please_wait));
        pull_scrollview = findViewById(R.id.pull_refresh_list);
        // BOTH enables the pull-down and the pull-up callbacks used in initListenner.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉下拉
        pic_iv = findViewById(R.id.pic_iv);
        title_tv = findViewById(R.id.title_tv);
        bao_tv = findViewById(R.id.bao_tv);
        xiao_tv = findViewById(R.id.xiao_tv);
        yi_tv = findViewById(R.id.yi_tv);
        shichangjia_tv = findViewById(R.id.shichangjia_tv);
        kan_one_tv = findViewById(R.id.kan_one_tv);
        kan_two_tv = findViewById(R.id.kan_two_tv);
        time_tv = findViewById(R.id.time_tv);
        kj_tv = findViewById(R.id.kj_tv);
        kj_submit_rl = findViewById(R.id.kj_submit_rl);
        recycler_view = findViewById(R.id.recycler_view);
        ll3 = findViewById(R.id.ll3);
        ll2 = findViewById(R.id.ll2);
        ll1 = findViewById(R.id.ll1);
        ll4 = findViewById(R.id.ll4);
        dai_tv = findViewById(R.id.dai_tv);
        kan_three_tv = findViewById(R.id.kan_three_tv);
        kan_four_tv = findViewById(R.id.kan_four_tv);
        listView = findViewById(R.id.listView);
        no_zhuli_tv = findViewById(R.id.no_zhuli_tv);
        shuoming_tv = findViewById(R.id.shuoming_tv);
        bot_ll = findViewById(R.id.bot_ll);
    }

    /**
     * Requests one page of recommended auctions using the current cid, tid, sid, maxId and kind,
     * all read on the worker thread when it runs, and posts the reply as message 803.
     */
    public void getAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 803;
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

    /*砍价*/
    public void startOrderHaggle() {

        // Sends the start-haggle request for order_id and posts the reply as message 1002.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                String result = null;
                try {
                    result = new Api.Auction().startOrderHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /*详情请求*/
    public void getHagglePageData(int order_id) {

        // Fetches the detail page for the given order id as message 1001. Any exception is caught,
        // so obj stays null on failure, but the message is still sent and the dialog is still
        // dismissed.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    String result = new Api.Auction().getHagglePageData(order_id);
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 拍卖列表
     */
    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list, int inflate) {
        // Builds a new adapter over the accumulated list on every page, laid out as a two-column
        // staggered grid.
        auctionListAdapter = new MainTuijianAuctionListAdapter(this, list, inflate);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Vertical scrolling is turned off so that the outer PullToRefreshScrollView handles
        // scrolling and its pull-up gesture.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_view.setAdapter(auctionListAdapter);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A single dialog is shared by every request, so the first reply to arrive dismisses
            // it, whatever its code.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // A status of 0 shows a short toast and closes the screen, while any other status
                // shows the message through the app's own toast helper.
                case 1002://开始砍价
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(reposnseBody)) {
                                if (reposnseBody.getStatus() == 0) {
                                    ToastUtils.showShort(reposnseBody.getMsg());
                                    finish();
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(reposnseBody.getMsg());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001://详情界面
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // detailDto is assigned before the status check, so a failed reply
                            // still replaces the stored detail.
                            detailDto = JSON.parseObject(msg.obj.toString(), KanjiaDetailsDto.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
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
                // Any previous popup is dismissed before a new one is built with the first share
                // phrase. A null reply makes the parse throw, the catch absorbs it, and no popup
                // appears.
                case 1004:
                    try {
                        //获取数据成功
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        zcPosterDto.getPoster();
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        popup = new PopWindowKanjia(KanjiaFirstActivity.this, zcPosterDto, order_id, 1,
                                detailDto.getShare_phrase().get(0));
                        popup.showBottom(bot_ll);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // An empty or missing page shows a toast and is treated as an empty list, which
                // leaves maxId unchanged. Otherwise maxId becomes the last item's auction_id; for
                // example, a page with ids 12, 9 and 7 makes the next request start after 7.
                case 803: {
                    try {
                        if (msg.obj != null) {
                            MainTuijianAuctionList auctionList = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list = auctionList.getList();
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                                list = new ArrayList<>();
                            }
                            if (list.size() > 0) {
                                MainTuijianAuctionList.ListBean listBean = list.get(list.size() - 1);
                                maxId = listBean.getAuction_id();
                            }
                            // The page is appended to what is already shown, and the adapter is
                            // rebuilt over the full list.
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, auctionList.getInflate());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Releases the pull indicator for every result, including failures.
                    pull_scrollview.onRefreshComplete();
                    break;
                }

                default:
                    break;
            }
        }
    }


}
