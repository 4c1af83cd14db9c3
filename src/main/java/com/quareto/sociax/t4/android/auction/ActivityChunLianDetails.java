/*
 * Shows the detail screen for one item whose id arrives as the "id" intent extra, and lets the
 * user buy it, follow its author or open a cart popup. Each load runs Api.Auction.getAuctionDetail
 * on a worker thread and posts the raw result to TaskHandler as message 805. On the main thread
 * the handler parses it with Gson into chunLianDetails, rebuilds the picture list, replaces the
 * Timer and calls fill, which sets the views and may start a one-second countdown. Loads happen on
 * every onResume, on pull-down, and when a countdown runs past zero. Click listeners read the
 * shared chunLianDetails, and follow results come back from UserHomePresenter through
 * setUserFollow.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.adapter.StaggeredAdapterAuction;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowChunlianDetail;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ChunLianDetails;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IUserHomeView so that UserHomePresenter can report follow results back here. Only
 * setUserFollow has a body; the other callbacks are empty.
 */
public class ActivityChunLianDetails extends QuaretoAbscractActivity implements IUserHomeView {

    private SmallDialog smallDialog;  //加载框
    private PullToRefreshScrollView scrollView;
    private ImageView img_auction_back;//返回
    /**
     * Created while the activity object is built, so the no-argument Handler binds to that
     * thread's Looper, which is the main thread. Its messages are therefore handled where the
     * views can be changed.
     */
    private TaskHandler mHandler = new TaskHandler();
    private ImageView image_auction_details;//图片
    /**
     * Read once in onCreate, defaulting to 0 when the extra is absent, and sent with every detail
     * request.
     */
    private int id;
    private TextView tv_start;//领取状态
    private TextView tv_time;//时间
    private TextView tv_get;// 已领取
    private LinearLayout li_auction_time;//时间栏
    private TextView tv_title;//标题
    private TextView tv_postage;//邮费
    private RoundImageView img_user_header;//头像
    private TextView tv_name;//名字
    private TextView tv_artists_introduction;//艺术家介绍
    private TextView tv_shop_introduction_author;//作者
    private TextView tv_shop_introduction_name;//名称
    private TextView tv_shop_introduction_size;//尺寸
    private TextView tv_texture;//材质
    private TextView tv_year;//创作
    private ListView listview_details;//图片列表
    private Date_U date_u = new Date_U();
    private RecyclerView recycler_details;
    private int countdown = 0;//0为没有倒计时  1为结束倒计时  2为开始倒计时
    private Timer timer;//计时器
    /**
     * Seconds left before the start or the end, taken from the server times in fill. Each timer
     * tick lowers it by one on the UI thread.
     */
    private int time_countdown;//计时时间   单位：/秒
    /**
     * Each map holds the picture's url, width and height plus the screen width under "kuan", all
     * as strings, for AdapterShopDetail.
     */
    private List<HashMap<String, String>> list_has_url = new ArrayList<>();//图片地址列表
    private TextView btn_exit;//立即购买
    private AdapterShopDetail adapterShopDetail;
    private StaggeredAdapterAuction StaggeredAdapter;
    /**
     * This list is shared by reference with StaggeredAdapter. fill clears and refills it and then
     * notifies the adapter, so the adapter is never rebuilt. The item click listener also reads
     * "id" from it.
     */
    private List<HashMap<String, String>> list_StaggeredAdapter = new ArrayList<>();
    private ImageView iv_shopping_cart;//购物车
    private Quareto app;
    private TextView image_guanzhu;//关注
    private ChunLianDetails chunLianDetails;//藏品详情

    private UserHomePresenter mPrenster;
    /**
     * One instance is reused for every follow click. Its uid and name are copied from the details,
     * and its followed flag is set in fill and in setUserFollow.
     */
    private ModelUser user = new ModelUser();
    private TextView tv_price;//初始价格
    private PopupWindowChunlianDetail popup;//购物车详情


    //拍卖详情
    public void getAllMedals() {
        // The network call must stay off the main thread. The message is sent even when the call
        // throws, with obj left null, so the handler still runs and ends the pull-to-refresh
        // animation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // 805 is the only code TaskHandler handles, so this value and the case label must
                // change together.
                message.what = 805;
                try {
                    Api.Auction auction = new Api.Auction();
                    Object result = auction.getAuctionDetail(id);
                    message.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        smallDialog = new SmallDialog(ActivityChunLianDetails.this, getString(R.string.please_wait));
        // The dialog is dismissed in onResume right after the first fetch starts, not when the
        // data arrives.
        smallDialog.show();
        initview();
        initListener();
        // Created after initListener. The follow listener only touches mPrenster when it is
        // clicked, which happens later.
        mPrenster = new UserHomePresenter(this, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chunlian_details;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * An inner (non-static) handler, so it can write the activity's fields and views directly when
     * a result arrives.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 805:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // msg.obj holds the response, and toString gives its JSON text. If
                            // parsing throws, the catch below keeps the previously loaded
                            // chunLianDetails and views.
                            chunLianDetails = gson.fromJson(msg.obj.toString(), ChunLianDetails.class);

                            // Cleared first so that repeated refreshes replace the pictures
                            // instead of adding duplicates.
                            list_has_url.clear();
                            int shu = 0;
                            // The screen width in pixels is stored with every picture's own width
                            // and height, so the adapter gets all three values.
                            int kuan = getWindowManager().getDefaultDisplay().getWidth();   //获取宽度
                            for (int i = 0; i < chunLianDetails.getPic_urls().size(); i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("url", chunLianDetails.getPic_urls().get(i).getUrl());
                                map.put("width", String.valueOf(chunLianDetails.getPic_urls().get(i).getWidth()));
                                map.put("height", String.valueOf(chunLianDetails.getPic_urls().get(i).getHeight()));
                                map.put("kuan", String.valueOf(kuan));
                                list_has_url.add(map);
                            }
                            // A new adapter is built on each load over the refreshed list.
                            adapterShopDetail = new AdapterShopDetail(list_has_url, ActivityChunLianDetails.this);
                            listview_details.setAdapter(adapterShopDetail);
                            new setListViewHeightBasedOnChildren(listview_details, shu);//重新计算listview高度
                            // Any earlier timer must be cancelled. Otherwise its task would keep
                            // lowering the same time_countdown, and the display would drop two
                            // seconds per second. A cancelled Timer cannot schedule again, so a
                            // new one is created.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            // Must come after both chunLianDetails and timer are set, because fill
                            // reads the first and countdown schedules on the second.
                            fill();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sits outside the null check so the refresh indicator stops after a failed
                    // fetch too.
                    scrollView.onRefreshComplete();
                    break;
            }
        }
    }

    //初始化控件
    private void initview() {
        // Finds every view once. The grid adapter is bound to its list while the list is still
        // empty. fill adds the items later.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // Only pulling down from the top starts a refresh, and that goes to onPullDownToRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        image_auction_details = (ImageView) findViewById(R.id.image_auction_details);
        img_auction_back = (ImageView) findViewById(R.id.img_auction_back);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_get = (TextView) findViewById(R.id.tv_get);
        li_auction_time = (LinearLayout) findViewById(R.id.li_auction_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_postage = (TextView) findViewById(R.id.tv_postage);
        img_user_header = (RoundImageView) findViewById(R.id.img_user_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_artists_introduction = (TextView) findViewById(R.id.tv_artists_introduction);
        tv_shop_introduction_author = (TextView) findViewById(R.id.tv_shop_introduction_author);
        tv_shop_introduction_name = (TextView) findViewById(R.id.tv_shop_introduction_name);
        tv_shop_introduction_size = (TextView) findViewById(R.id.tv_shop_introduction_size);
        tv_texture = (TextView) findViewById(R.id.tv_texture);
        tv_year = (TextView) findViewById(R.id.tv_year);
        listview_details = (ListView) findViewById(R.id.listview_details);
        recycler_details = (RecyclerView) findViewById(R.id.recycler_details);
        // Similar items appear in a two-column vertical staggered grid. fill gives each cell half
        // the screen width.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        StaggeredAdapter = new StaggeredAdapterAuction(ActivityChunLianDetails.this, list_StaggeredAdapter, -1);
        recycler_details.setAdapter(StaggeredAdapter);
        btn_exit = (TextView) findViewById(R.id.btn_exit);
        image_guanzhu = (TextView) findViewById(R.id.image_guanzhu);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
    }

    //监听
    private void initListener() {
        img_auction_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityChunLianDetails.this.finish();//返回
            }
        });
        image_auction_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first load, or when there are no pictures, a tap does nothing. This
                // also avoids get(0) on an empty list.
                if (chunLianDetails == null || chunLianDetails.getPic_urls() == null || chunLianDetails.getPic_urls().isEmpty()) {
                    return;
                }
                Intent intent = new Intent(ActivityChunLianDetails.this, ActivityViewPager.class);
                // Only the first picture goes to the viewer, at index "0", which is passed as a
                // string.
                intent.putExtra("index", "0");
                List<ModelPhoto> photoIds = new ArrayList<>();
                ModelPhoto photo = new ModelPhoto();
                photo.setId(0);
                photo.setMiddleUrl(chunLianDetails.getPic_urls().get(0).getUrl());
                photo.setOriUrl(chunLianDetails.getPic_urls().get(0).getUrl());
                photo.setUrl(chunLianDetails.getPic_urls().get(0).getUrl());
                photoIds.add(photo);
                intent.putParcelableArrayListExtra("photolist", (ArrayList<ModelPhoto>) photoIds);
                // This static size is set before startActivity, so the viewer can read the
                // measured size of the tapped image.
                ActivityViewPager.imageSize = new ImageSize(image_auction_details.getMeasuredWidth(), image_auction_details.getMeasuredHeight());
                startActivity(intent);
            }
        });
        tv_artists_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityChunLianDetails.this, ActivityAuctionIntro.class);
                intent.putExtra("author_desc", chunLianDetails.getAuthor_desc());
                startActivity(intent);
            }
        });
        //跳转下一个拍卖详情
        StaggeredAdapter.setItemOnClickListener(new StaggeredAdapterAuction.MyItemOnClickListener() {
            @Override
            public void onItemClick(View view, int postiion) {
                Intent intent = new Intent();
                intent.setClass(ActivityChunLianDetails.this, ActivityChunLianDetails.class);
                // Ids are stored as strings in the grid maps and parsed back here. The tap stacks
                // a new instance of this same activity for the chosen item.
                intent.putExtra("id", Integer.parseInt(list_StaggeredAdapter.get(postiion).get("id")));
                startActivity(intent);
            }
        });
        // Both callbacks reload the same details. With the pull-from-start mode, the pull-down
        // callback is the one that runs.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMedals();
            }
        });

        //立即购买
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app = (Quareto) getApplicationContext();
                //是否登录
                if (app.HasLoginUser()) {
                    // If the details have not loaded yet, the tap silently does nothing.
                    if (chunLianDetails != null) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityChunLianDetails.this, ActivityChunLianBuy.class);
                        intent.putExtra("shipping_min", chunLianDetails.getShipping_min());
                        intent.putExtra("shipping_max", chunLianDetails.getShipping_max());
                        intent.putExtra("auction_id", chunLianDetails.getAuction_id());
                        // Builds the size label from the stored dimensions. For example, width 50
                        // and height 120 give "50x120cm".
                        intent.putExtra("spec_valu", chunLianDetails.getWidth() + "x" + chunLianDetails.getHeight() + "cm");
                        intent.putExtra("seller_id", chunLianDetails.getUid());
                        intent.putExtra("price", chunLianDetails.getStart_price());
                        startActivity(intent);
                    }
                } else {
                    //跳转登录
                    Intent intent = new Intent();
                    intent.setClass(ActivityChunLianDetails.this, ActivityLogin.class);
                    // Uses request code 1. When the user returns from login, onResume runs and
                    // loads the details again.
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app = (Quareto) getApplicationContext();
                //是否登录
                if (app.HasLoginUser()) {
                    if (chunLianDetails == null) {
                        return;
                    }
                    // The button stays disabled until setUserFollow receives a followState other
                    // than -1.
                    view.setClickable(false);
                    user.setUid(chunLianDetails.getUid());
                    user.setUserName(chunLianDetails.getAuthor());
                    // The reused user object decides between posting to the blacklist and posting
                    // a follow. The blacklist callback below has an empty body, so its result does
                    // not update this screen.
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    //跳转登录
                    Intent intent = new Intent();
                    intent.setClass(ActivityChunLianDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                //是否登录
                if (app.HasLoginUser()) {
                    // Needs either a popup that already exists or loaded details. The popup is
                    // built once from the details at that moment and reused afterwards, even after
                    // a refresh.
                    if (popup == null && chunLianDetails == null) {
                        return;
                    }
                    if (popup == null) {
                        //查看购物车
                        popup = new PopupWindowChunlianDetail(ActivityChunLianDetails.this, chunLianDetails.getAvatar_url(), chunLianDetails.getAuction_id() + "", chunLianDetails.getAuthor());
                        popup.showBottom(scrollView);
                    } else {
                        popup.showBottom(scrollView);
                    }
                } else {
                    //跳转登录
                    Intent intent = new Intent();
                    intent.setClass(ActivityChunLianDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    //填充数据
    private void fill() {
        // 展位图
        if (chunLianDetails.getPic_urls().size() > 0) {
            // The same drawable is used as the placeholder and the error image. Only the first
            // picture is shown here.
            Picasso.with(this).load(chunLianDetails.getPic_urls().get(0).getUrl()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_auction_details);
        }
        // A positive win_uid marks the item as already taken. The time row is hidden and the
        // button is disabled with that label, and no countdown starts.
        if (chunLianDetails.getWin_uid() > 0) {
            tv_get.setVisibility(View.VISIBLE);
            li_auction_time.setVisibility(View.GONE);
            btn_exit.setBackgroundResource(R.color.font);
            btn_exit.setText("已领取");
            btn_exit.setEnabled(false);
        } else {
            tv_get.setVisibility(View.GONE);
            li_auction_time.setVisibility(View.VISIBLE);
            // Seconds since the epoch, the same unit as stime and etime in the comparisons below.
            long systime = System.currentTimeMillis() / 1000;
            // The three range checks do not overlap. With stime 1000 and etime 2000, systime 1500
            // gives countdown 1 and time_countdown 500, and systime 900 gives countdown 2 and 100.
            // systime 2100 shows the formatted end time and starts no timer.
            if (systime >= chunLianDetails.getStime() && systime <= chunLianDetails.getEtime()) {
                tv_start.setText("领取中");
                countdown = 1;
                // The long difference is cast to int seconds.
                time_countdown = (int) (chunLianDetails.getEtime() - systime);
                countdown();
            }
            if (systime < chunLianDetails.getStime()) {
                tv_start.setText("未开始");
                countdown = 2;
                time_countdown = (int) (chunLianDetails.getStime() - systime);
                countdown();
            }
            if (systime > chunLianDetails.getEtime()) {
                tv_start.setText("已结束");
                countdown = 0;
                String _time = date_u.timet(String.valueOf(chunLianDetails.getEtime()));
                tv_time.setText("结束时间： " + _time);
            }
            //是否在拍卖期间
            if (systime >= chunLianDetails.getStime() && systime <= chunLianDetails.getEtime()) {
                btn_exit.setVisibility(View.VISIBLE);
            } else {
                btn_exit.setVisibility(View.GONE);
            }
        }
        tv_title.setText(chunLianDetails.getTitle());
        // The label shows shipping_min as the postage.
        tv_postage.setText("广东省内邮费：¥" + chunLianDetails.getShipping_min());
        tv_price.setText("¥" + chunLianDetails.getStart_price());
        // The avatar is loaded only for a non-null, non-empty URL. Otherwise the header keeps its
        // current image.
        if (chunLianDetails.getAvatar_url() != null && !chunLianDetails.getAvatar_url().equals("")) {
            Picasso.with(this).load(chunLianDetails.getAvatar_url()).into(img_user_header);
        }
        tv_name.setText(chunLianDetails.getAuthor());
        // Only the value 1 counts as followed. The shared user object is kept in step so later
        // follow clicks start from the server state.
        if (chunLianDetails.getIs_follow() == 1) {
            setConcern(true);
            user.setFollowed(true);
        } else {
            setConcern(false);
            user.setFollowed(false);
        }
        // The span's own listener has an empty body, so opening the artist intro depends on the
        // text view's click listener set in initListener.
        String _intro = chunLianDetails.getAuthor_desc_short() + " 详情>";
        SpannableString spannable = new SpannableString(_intro);
        MyClickableSpan.setClickableSpan(spannable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, _intro, " 详情>");
        tv_artists_introduction.setText(spannable);
        tv_shop_introduction_author.setText("作者       " + chunLianDetails.getAuthor());
        tv_shop_introduction_name.setText("名称       " + chunLianDetails.getTitle());
        tv_shop_introduction_size.setText("尺寸       " + chunLianDetails.getWidth() + "×" + chunLianDetails.getHeight() + "cm");
        tv_texture.setText("材质       " + chunLianDetails.getMaterial());
        tv_year.setText("创作       " + chunLianDetails.getComplete_year());
        // Half the screen width is given to each cell, which matches the two grid columns.
        int kuan = getWindowManager().getDefaultDisplay().getWidth();   //获取宽度
        list_StaggeredAdapter.clear();
        for (int i = 0; i < chunLianDetails.getSimilar().size(); i++) {
            // The item being shown is left out of its own similar list.
            if (chunLianDetails.getSimilar().get(i).getAuction_id() != chunLianDetails.getAuction_id()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("zuoping", chunLianDetails.getSimilar().get(i).getTitle());
                map.put("jiage", String.valueOf(chunLianDetails.getSimilar().get(i).getStart_price()));
                // Each similar item uses its first picture for the image url and size.
                map.put("tupian", chunLianDetails.getSimilar().get(i).getPic_urls().get(0).getUrl());
                map.put("id", String.valueOf(chunLianDetails.getSimilar().get(i).getAuction_id()));
                map.put("kuan", String.valueOf(kuan / 2));
                map.put("width", String.valueOf(chunLianDetails.getSimilar().get(i).getPic_urls().get(0).getWidth()));
                map.put("height", String.valueOf(chunLianDetails.getSimilar().get(i).getPic_urls().get(0).getHeight()));
                list_StaggeredAdapter.add(map);
            }
        }
        StaggeredAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the follow label's text, colour and size between the followed style (13sp) and the
     * not-followed style (14sp).
     */
    private void setConcern(boolean isFollow) {
        if (isFollow) {
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13.0f);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14.0f);
        }
    }

    //计时器
    private void countdown() {
        // Mode 1 counts down to the end and mode 2 to the start. Mode 0 schedules nothing. Ticks
        // begin after one second and repeat every second. The Timer thread only posts work, and
        // runOnUiThread makes every change to time_countdown and the views happen on the main
        // thread.
        if (countdown == 1) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_countdown--;
                            if (time_countdown >= 0) {
                                // Splits the remaining seconds into days, hours, minutes and
                                // seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1
                                // second.
                                int day = time_countdown / 86400;//天
                                int hour = (time_countdown - day * 3600 * 24) / 3600;//小时
                                int minute = (time_countdown - day * 3600 * 24 - hour * 3600) / 60;//分
                                int second = time_countdown - day * 3600 * 24 - hour * 3600 - minute * 60;
                                tv_time.setText("距结束： " + day + "天" + hour + "时" + minute + "分" + second + "秒");
                            } else {
                                // After zero the details are fetched again so fill can re-check
                                // the state, for example moving from not started to in progress.
                                // The handler then replaces this cancelled timer.
                                getAllMedals();
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);    //任务计划排程
        } else if (countdown == 2) {
            // The same tick logic as mode 1, but it counts toward stime and labels the text as
            // time until the start.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_countdown--;
                            if (time_countdown >= 0) {
                                int day = time_countdown / 86400;//天
                                int hour = (time_countdown - day * 3600 * 24) / 3600;//小时
                                int minute = (time_countdown - day * 3600 * 24 - hour * 3600) / 60;//分
                                int second = time_countdown - day * 3600 * 24 - hour * 3600 - minute * 60;
                                tv_time.setText("距开始： " + day + "天" + hour + "时" + minute + "分" + second + "秒");
                            } else {
                                getAllMedals();
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);    //任务计划排程
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while the screen is not visible. onResume reloads, and the handler
        // creates a fresh timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this screen, such as coming back from
        // login or from the buy screen.
        getAllMedals();
        smallDialog.dismiss();
    }

    @Override
    public void setUserFollow(int followState, boolean isFollow) {
        // A followState of -1 leaves the button disabled. Any other value enables it again.
        if (followState != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollow);
        setConcern(user.isFollowed());
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        // The broadcast carries the uid and 1 or 0 for the follow state to receivers of this
        // action.
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * The remaining presenter callbacks have empty bodies, so message power, blacklist and
     * user-info results do not change this screen.
     */
    @Override
    public void setUserMessagePower(int messagePower) {

    }

    @Override
    public void setUserBlackList(boolean isBlack, boolean postSuccess) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> data) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }
}
