/*
 * Runs a vote event's home page. It loads the event's details and contestant list on a background
 * thread and hands the JSON to a main-thread handler, which parses it, caches it per vote id with
 * an expiry window, and fills the header image, totals, rules HTML, contestant list and a
 * countdown. While the cached data is within its window, a refresh fetches only the vote-count
 * list and merges those counts into the cached contestants; otherwise it reloads everything. A
 * name filter rebuilds the visible list and an index map, which the adapter and voting() share.
 */
package com.quareto.sociax.t4.android.vote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterVoteHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowVoteHome;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.VoteHome;
import com.quareto.sociax.t4.gson.VoteHomeTwo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.view.NewRulesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 投票活动主页
 */
public class VoteHomePage extends QuaretoAbscractActivity {

    private RelativeLayout shouRl;
    private RelativeLayout paiRl;
    private RelativeLayout guiRl;
    private RelativeLayout baoRl;
    private TextView xuanshou_tv;
    private TextView piao_tv;
    private TextView ren_tv;
    /**
     * Maps a position in the filtered list_vote to that contestant's index in votehome's full user
     * list. It is rebuilt by hand() and is static, so every instance of this page shares it.
     */
    public static HashMap<Integer, Integer> has_int = new HashMap<Integer, Integer>();
    private ImageView image_top,img_shop_back,image_shop_top;
    private PullToRefreshScrollView scrollview;
    private ScrollView scrollview_get;
    private AdapterVoteHome adapterVoteHome;
    /**
     * Filtered contestants shown by the adapter. hand() clears and refills this same object, so
     * the adapter keeps its reference across filter changes.
     */
    private List<VoteHome.VoteUserBean> list_vote = new ArrayList<>();
    private CustomListView list_view;
    private TextView tv_run_for,tv_election,tv_rule;
    private EditText ed_name;
    private WebView web_view;
    /**
     * Vote event id from the "vote_id" extra, 0 when absent. It is appended to every cache key and
     * passed to each API call and child screen.
     */
    private int vid = 0;
    private TaskHandler mHandler = new TaskHandler();
    private SemiCircleRectView tv_share;
    /**
     * Set when a contestant detail page is opened, so onResume reloads data after the user
     * returns.
     */
    private boolean refresh = false;
    /**
     * Both values are in milliseconds: the time of the last full load and the cache lifetime.
     * Their sum is the moment the cached details expire.
     */
    private long cache_start, cache_time;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 611:
                    // obj stays null when the API call threw, and parsing is then skipped. The
                    // pull-to-refresh spinner is still stopped below, so it never hangs.
                    if (msg.obj != null) {
                        try {
                            votehomegson(msg.obj.toString());
                            // expire is in seconds. For example, an expire of 300 gives 300000 ms,
                            // and data loaded at time T is treated as fresh until T + 300000.
                            cache_time = votehome.getExpire() * 1000;
                            CacheManager.saveObject(VoteHomePage.this, cache_time, TIME_DURATION_KEY + vid);
                            CacheManager.saveObject(VoteHomePage.this, msg.obj.toString(), CACHE_KEY + vid);
                            cache_start = System.currentTimeMillis();
                            CacheManager.saveObject(VoteHomePage.this, cache_start, TIME_START_KEY + vid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    scrollview.onRefreshComplete();
                    break;
                case 615:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            votehome_two = gson.fromJson(msg.obj.toString(), VoteHomeTwo.class);
                            // Maps vote_user_id to that user's index in the current list, so each
                            // user in the count response can be found without a nested loop.
                            HashMap<Integer, Integer> map = new HashMap<>();
                            for (int i = 0; i < votehome.getVote_user().size(); i++) {
                                map.put(votehome.getVote_user().get(i).getVote_user_id(), i);
                            }
                            int count = votehome_two.getViewCount();
                            List<VoteHome.VoteUserBean> list = new ArrayList<>();
                            // Copies the users before clearing, because the clear empties the same
                            // list that is rebuilt below.
                            list.addAll(votehome.getVote_user());
                            votehome.getVote_user().clear();
                            // Rebuilds the list in the count response's order. Ids from the
                            // response that are unknown locally are skipped, and local users
                            // missing from the response are dropped.
                            for (int i = 0; i < votehome_two.getData().getList().size(); i++) {
                                if (map.containsKey(votehome_two.getData().getList().get(i).getVote_user_id())) {
                                    VoteHome.VoteUserBean bean = list.get(map.get(votehome_two.getData().getList().get(i).getVote_user_id()));
                                    // A count is only raised, never lowered. A local increment
                                    // from voting() therefore survives a response that has not
                                    // caught up yet; for example, a local 11 stays 11 when the
                                    // server says 10.
                                    if (bean.getTotal_vote() < votehome_two.getData().getList().get(i).getTotal_vote()) {
                                        bean.setTotal_vote(votehome_two.getData().getList().get(i).getTotal_vote());
                                    }
                                    votehome.getVote_user().add(bean);
                                }
                            }
                            // Only the duration is updated here. cache_start keeps the time of the
                            // last full load, so the window is still measured from that point.
                            cache_time = votehome_two.getData().getExpire() * 1000;
                            CacheManager.saveObject(VoteHomePage.this, cache_time, TIME_DURATION_KEY + vid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Re-applies the name filter so list_vote and has_int point at the rebuilt,
                    // reordered users.
                    hand();
                    adapterVoteHome.notifyDataSetChanged();
                    scrollview.onRefreshComplete();
                    break;
            }
        }
    }

    /**
     * Each key is suffixed with vid, so every vote event has its own cached JSON, duration and
     * start time.
     */
    public static final String CACHE_KEY = "vote_id_";
    public static final String TIME_DURATION_KEY = "vote_id_time_duration_";
    public static final String TIME_START_KEY = "vote_id_time_start_";

    //获取投票活动详情
    public void getAllMedals() {
        // The network call runs off the main thread. The result goes back through mHandler as
        // message 611, and obj stays null when the call throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 611;
                try {
                    Api.Event event = new Api.Event();
                    msg.obj = event.getVoteInfo(vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //获取投票数统计
    public void getAllMlear() {
        // Same pattern as getAllMedals, but it fetches only the vote counts and replies with
        // message 615. The handler merges those counts into votehome, so votehome must already be
        // parsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 615;
                try {
                    Api.Event event = new Api.Event();
                    msg.obj = event.getVoteCountList(vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        vid = getIntent().getIntExtra("vote_id", 0);
        initview();
        initListener();
        // Cached JSON is rendered at once, before any network reply arrives. If both timestamps
        // exist and now is before start + duration, only counts are fetched; a missing timestamp
        // or an expired window triggers a full reload.
        if (CacheManager.isExistDataCache(this, CACHE_KEY + vid)) {
            votehomegson(String.valueOf(CacheManager.readObject(this, CACHE_KEY + vid)));
            if (CacheManager.isExistDataCache(this, TIME_DURATION_KEY + vid) &&
                    CacheManager.isExistDataCache(this, TIME_START_KEY + vid)) {
                cache_start = Long.parseLong(String.valueOf(CacheManager.readObject(this, TIME_START_KEY + vid)));
                cache_time = Long.parseLong(String.valueOf(CacheManager.readObject(this, TIME_DURATION_KEY + vid)));
                if (cache_start + cache_time > System.currentTimeMillis()) {
                    getAllMlear();
                } else {
                    getAllMedals();
                }
            } else {
                getAllMedals();
            }
        } else {
            getAllMedals();
        }
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle title = new LeftAndRightTitle(R.drawable.img_back, this);
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_vote_home_page;
    }

    private void initview() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // Only pull-down is enabled, so onPullUpToRefresh is never triggered.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The inner ScrollView is kept so the back-to-top button can scroll it directly.
        scrollview_get = scrollview.getRefreshableView();
        image_top = (ImageView) findViewById(R.id.image_top);
        list_view = (CustomListView) findViewById(R.id.list_view);
        tv_run_for = (TextView) findViewById(R.id.tv_run_for);
        web_view = (WebView) findViewById(R.id.web_view);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_election = (TextView) findViewById(R.id.tv_election);
        ed_name = (EditText) findViewById(R.id.ed_name);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        tv_share = (SemiCircleRectView) findViewById(R.id.tv_share);
        image_shop_top = (ImageView) findViewById(R.id.image_shop_top);
        rl_count_down = (RelativeLayout) findViewById(R.id.rl_count_down);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        shouRl = (RelativeLayout) findViewById(R.id.shou_rl);
        paiRl = (RelativeLayout) findViewById(R.id.pai_rl);
        guiRl = (RelativeLayout) findViewById(R.id.gui_rl);
        baoRl = (RelativeLayout) findViewById(R.id.bao_rl);
        xuanshou_tv = (TextView) findViewById(R.id.xuanshou_tv);
        piao_tv = (TextView) findViewById(R.id.piao_tv);
        ren_tv = (TextView) findViewById(R.id.ren_tv);
    }

    private void initListener() {
        shouRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        paiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen reads the vote id under the "vid" key, not "vote_id".
                Intent intent = new Intent(VoteHomePage.this,ActivityVoteList.class);
                intent.putExtra("vid",VoteHomePage.this.vid);
                startActivity(intent);
            }
        });
        guiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // votehome is null until the first parse, and the rules come from it, so taps
                // before loading are ignored.
                if (votehome == null) {
                    return;
                }
                Intent intent = new Intent(VoteHomePage.this,NewRulesActivity.class);
                intent.putExtra("data",votehome.getVote_info().getDesc_part2());
                startActivity(intent);
            }
        });
        baoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoming();
            }
        });
        image_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds whether the signed-in user is a contestant in the full, unfiltered list.
                // The loop does not stop at the first match, so the last matching entry supplies
                // my_vote_id.
                boolean yaoqiu = false;
                int my_vote_id = 0;
                for (int i = 0; i < votehome.getVote_user().size(); i++) {
                    if (Quareto.getMy().getUid() == votehome.getVote_user().get(i).getUid()) {
                        my_vote_id = votehome.getVote_user().get(i).getVote_user_id();
                        yaoqiu = true;
                    }
                }

                // Makes onResume refresh counts or details when the user comes back from the
                // detail page.
                refresh = true;
                Intent intent = new Intent(VoteHomePage.this, ActivityVoteData.class);
                intent.putExtra("vid", vid);
                // position indexes the filtered list_vote, which is the list the adapter shows,
                // not votehome's full list.
                intent.putExtra("id", list_vote.get(position).getVote_user_id());
                intent.putExtra("url", votehome.getVote_info().getPic_url());
                intent.putExtra("desc", votehome.getVote_info().getDescription_short());
                intent.putExtra("title", votehome.getVote_info().getTitle());

                // Vote qualification and the voter's own contestant id are passed only when the
                // user is a contestant and taps someone other than themselves.
                if (yaoqiu) {
                    if (Quareto.getMy().getUid() != list_vote.get(position).getUid()) {
                        intent.putExtra("qualification", true);
                        intent.putExtra("from", my_vote_id);
                    }
                }
                startActivity(intent);
            }
        });
        tv_run_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoteHomePage.this, ActivityVoteApply.class);
                intent.putExtra("vid", vid);
                startActivity(intent);
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the toggle state. "活动规则" shows desc_part2 and
                // switches the label to "收起规则"; the other label restores desc_part1.
                if (tv_rule.getText().toString().equals("活动规则")) {
                    tv_rule.setText("收起规则");
                    web_html(votehome.getVote_info().getDesc_part2());
                } else {
                    tv_rule.setText("活动规则");
                    web_html(votehome.getVote_info().getDesc_part1());
                }
            }
        });
        tv_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoming();
            }
        });
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs on every keystroke once data has loaded. Clearing the text
                // matches every user again, because every string contains the empty string.
                if (votehome != null) {
                    hand();
                }
            }
        });
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Uses the same freshness rule as onCreate: a count-only refresh inside the
                // window, a full reload after it.
                if (cache_start + cache_time > System.currentTimeMillis()) {
                    getAllMlear();
                } else {
                    getAllMedals();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_shop_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the inner ScrollView back to the top and hides the button. The scroll
                // listener shows it again once the offset passes 5000.
                scrollview_get.scrollTo(0, 0);
                image_shop_top.setVisibility(View.GONE);
            }
        });
        scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {
                //这里的5000是指当用户滑动到5000时才会展示
                if (t > 5000) {
                    //指箭头应该要展示了
                    image_shop_top.setVisibility(View.VISIBLE);
                } else {
                    image_shop_top.setVisibility(View.GONE);
                }
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a signed-in user. Otherwise the login screen opens with request
                // code 1, and the popup is only built once details exist.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    if (votehome != null) {

                        PopupWindowVoteHome popupWindowVoteHome = new PopupWindowVoteHome
                                (VoteHomePage.this, votehome.getVote_info().getPic_url()
                                        , "" + vid, votehome.getVote_info().getTitle(),
                                        votehome.getVote_info().getDescription_short());
                        popupWindowVoteHome.showBottom(tv_share);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(VoteHomePage.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Opens the sign-up form only while the event is still open and the current user is not yet a
     * contestant. Otherwise it shows the "已报名" or "当前活动已结束" toast.
     */
    private void baoming() {
        if (votehome == null) {
            return;
        }
        // Both sides are in epoch seconds: term_time is compared against the current milliseconds
        // divided by 1000.
        if ((int) (System.currentTimeMillis() / 1000) < votehome.getVote_info().getTerm_time()) {
            boolean bao = false;
            // Checks the current uid against votehome's full user list.
            for (int i = 0; i < votehome.getVote_user().size(); i++) {
                if (Quareto.getMy().getUid() == votehome.getVote_user().get(i).getUid()) {
                    bao = true;
                }
            }

            if (!bao) {
                Intent intent = new Intent(VoteHomePage.this, ActivityVoteApply.class);
                intent.putExtra("vid", vid);
                startActivity(intent);
            } else {
                ToastUtils.showToast("已报名");
            }
        } else {
            ToastUtils.showToast("当前活动已结束");
        }
    }

    private void web_html(String result) {
        // Each img tag is given a width:100% style, so pictures scale to the WebView's width. The
        // host base URL lets relative links in the HTML resolve against the API server.
        Document doc = Jsoup.parse(result);
        Elements elements = doc.getElementsByTag("img");
        if (elements.size() != 0) {
            for (Element element : elements) {
                element.attr("style", "width:100%");
            }
        }
        String htmlmin = doc.toString();
        web_view.loadDataWithBaseURL(Api.getHost(), htmlmin, "text/html", "utf-8", null);

    }

    private VoteHome votehome;
    private VoteHomeTwo votehome_two;

    /**
     * position is an index into the filtered list, translated through has_int. After incrementing,
     * the user moves up one place if they now exceed the user above. For example, index 3 going
     * from 9 to 10 votes above a neighbour with 9 swaps places with index 2. Only one swap happens
     * per vote.
     */
    public void voting(int position) {
        int p = has_int.get(position);
        int count = votehome.getVote_user().get(p).getTotal_vote();
        votehome.getVote_user().get(p).setTotal_vote(count + 1);
        if (p != 0) {
            if ((count + 1) > votehome.getVote_user().get(p - 1).getTotal_vote()) {
                VoteHome.VoteUserBean bean1 = votehome.getVote_user().get(p - 1);
                VoteHome.VoteUserBean bean2 = votehome.getVote_user().get(p);
                votehome.getVote_user().set(p - 1, bean2);
                votehome.getVote_user().set(p, bean1);
            }
        }
        hand();
        adapterVoteHome.notifyDataSetChanged();
    }

    /**
     * Rebuilds list_vote from the users whose name contains the search text, and records each kept
     * user's full-list index in has_int. For example, with the filter "Li" over [Ann, Lily, Bob,
     * Li] you get list_vote [Lily, Li] and has_int {0→1, 1→3}.
     */
    private void hand() {
        list_vote.clear();
        has_int.clear();
        int listnum = 0;
        for (int i = 0; i < votehome.getVote_user().size(); i++) {
            if (votehome.getVote_user().get(i).getUname().contains(ed_name.getText().toString())) {
                list_vote.add(votehome.getVote_user().get(i));
                has_int.put(listnum, i);
                listnum++;
            }
        }

        // On the first load this runs before the adapter is created in votehomegson, so the null
        // check skips the notify.
        if (ObjectUtils.isNotEmpty(adapterVoteHome))
            adapterVoteHome.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            if (cache_start + cache_time > System.currentTimeMillis()) {
                getAllMlear();
            } else {
                getAllMedals();
            }
        }
    }

    private int countdown_one;
    private int countdown_two;
    private TextView tv_count_down;
    private RelativeLayout rl_count_down;

    /**
     * Parses a full details payload, from the network or the cache, into votehome and redraws
     * every section from it. It also replaces the adapter and restarts the countdown.
     */
    private void votehomegson(String result) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        votehome = gson.fromJson(result, VoteHome.class);
        if (votehome.getVote_info().getPic() != null) {
            if (!votehome.getVote_info().getPic().isEmpty()) {
                int width = UnitSociax.getWindowWidth(this);
                int height = votehome.getVote_info().getPic_height();
                int width_two = votehome.getVote_info().getPic_width();
                // Scales the banner to the full window width while keeping its aspect ratio. For
                // example, a 800×600 image on a 1080-pixel-wide screen gets 600 * 1080 / 800 = 810
                // pixels of height, using integer division.
                int new_height = height * width / width_two;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, new_height);
                image_top.setLayoutParams(linearParams);
                Glide.with(this).load(votehome.getVote_info().getPic_url()).into(image_top);
            }
        }
        votehome.getVote_info();

        List<VoteHome.VoteUserBean> list_two = votehome.getVote_user();

        // The contestant count is only written when the list has entries, so an empty list leaves
        // the previous text in place.
        if (ObjectUtils.isNotEmpty(list_two))
            xuanshou_tv.setText("" + list_two.size());

        // The total shown is the sum of every contestant's total_vote.
        int piao = 0;
        for (VoteHome.VoteUserBean bean1 : list_two) {
            piao = piao + bean1.getTotal_vote();
        }
        piao_tv.setText("" + piao);
        int renshu = votehome.getViewCount();
        ren_tv.setText("" + renshu);
        web_html(votehome.getVote_info().getDesc_part1());
        hand();
        adapterVoteHome = new AdapterVoteHome(VoteHomePage.this, list_vote);
        list_view.setAdapter(adapterVoteHome);
        // Stops any countdown left from an earlier parse. A cancelled Timer cannot schedule again,
        // so a new instance is made.
        timer.cancel();
        timer = new Timer();
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // Both are seconds left: to end_time, when voting starts according to the countdown text,
        // and to term_time, when voting ends. For example, end_time 90 s away gives countdown_one
        // = 90.
        countdown_one = votehome.getVote_info().getEnd_time() - currentTime;
        countdown_two = votehome.getVote_info().getTerm_time() - currentTime;
        // Before end_time the page counts down to the start of voting; between end_time and
        // term_time it counts down to the end; after term_time the banner is hidden.
        if (currentTime < votehome.getVote_info().getEnd_time()) {
            rl_count_down.setVisibility(View.VISIBLE);
            kind = 0;
            countDown();
        } else if (currentTime < votehome.getVote_info().getTerm_time()) {
            rl_count_down.setVisibility(View.VISIBLE);
            kind = 1;
            countDown();
        } else {
            rl_count_down.setVisibility(View.GONE);
        }
    }

    private int kind;//  0活动开始 、1投票开始

    private Date_U date_u = new Date_U();

    /**
     * Ticks once a second after a one-second delay. Each tick switches to the UI thread, because
     * it changes views.
     */
    private void countDown() {
        TimerTask timerTask2 = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        switch (kind) {
                            case 0:
                                countdown_one--;
                                // countdown_two is also decremented in phase 0, so it stays
                                // accurate when phase 1 takes over.
                                countdown_two--;
                                if (countdown_one <= 0) {
                                    tv_count_down.setText("距离投票开始 0秒");
                                    // After this tick, phase 1 continues with countdown_two on the
                                    // same timer, without rescheduling.
                                    kind = 1;
                                } else {
                                    tv_count_down.setText("距离投票开始 " + date_u.updateTextView((long) countdown_one));
                                }
                                break;
                            case 1:
                                countdown_two--;
                                if (countdown_two <= 0) {
                                    rl_count_down.setVisibility(View.GONE);
                                    // The countdown has reached term_time, so the task stops
                                    // itself by cancelling its own timer.
                                    timer.cancel();
                                } else {
                                    tv_count_down.setText("距离投票结束 " + date_u.updateTextView((long) countdown_two));
                                }
                                break;
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask2, 1000, 1000);
    }

    /**
     * Field initializer, so a first cancel() in votehomegson always has an instance to act on.
     */
    private Timer timer = new Timer();

    @Override
    public void finish() {
        super.finish();
        // The timer is cancelled in both finish and onDestroy, so no ticks keep updating views
        // after the page closes.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

}
