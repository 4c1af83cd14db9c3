/*
 * Shows one exhibition work: item_id, vote_id and type come from the intent, and the details load
 * on a background thread. Once they arrive they fill the artwork, its blurred backdrop, author,
 * size, owning exhibition and a grid of similar works, and then like stats are requested. Every
 * request runs on a new Thread that posts its raw reply to the shared TaskHandler under a fixed
 * message code; the handler parses it and updates views on the main thread. Comments and the
 * recommended auction list load once, when scrolling nears the end of the top section, and
 * pull-to-refresh then pages auctions by the last auction id.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.MainTuijianAuctionListAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.util.PopWindowGeshowNew;
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.t4.adapter.AdapterExhibitionDetails;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.ExhibitonStatsDto;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.image.BlurTransformation;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.AdmireExhibitionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowExhibition;
import com.quareto.sociax.t4.android.show.adapter.LikeAvaterAdapter;
import com.quareto.sociax.t4.android.show.model.GeshowFinisEvent;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;
import com.quareto.sociax.t4.android.show.view.GeshowPinglunActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ExhibitionWorkDetails;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExhibitionWorkDetails extends QuaretoAbscractActivity {
    private TextView des_tv, timetwo_tv, title_tv, titletwo_tv, time_tv, destwo_tv, user_tv;
    private RoundImageView imageView, imageViewtwo, user_iv;
    private Date_U date_u;
    /**
     * True until the scroll listener has made its one-time request for comments and the timeline;
     * initview sets it and onScroll clears it.
     */
    private boolean first;
    /**
     * maxIdPl and maxId are paging cursors holding the id of the last comment and the last auction
     * received, and they are sent with the next request; cid, tid and kind are copied from the
     * first timeline entry in renderView and filter the auction list.
     */
    private int maxIdPl, maxId, cid, tid, sid, kind;
    /**
     * Holds only the latest page of comments, while newlistPl accumulates every page.
     */
    private List<PendingCommentsDto.DataBean> listPl;
    /**
     * Holds only the latest page of recommended auctions, while newlist accumulates them for the
     * adapter.
     */
    private List<MainTuijianAuctionList.ListBean> list;
    private RecyclerView recycler_view, picture_rcv;
    private LinearLayout ll1, ll2, top_ll, suoshu_ll;
    private RelativeLayout likep_rl, bot_rl, zhuangfa_rl, zang_rl, des_rl;
    private TextView send_tv, likep_tv, pinglun_tv, tv_destribution, zang_tv;
    private EditText pl_et;
    private ImageView image_min, img_shop_back, zhuang_iv, zang_iv;
    private SmallDialog smallDialog;
    private PullToRefreshScrollView pull_refresh_list;
    private CardView card_view;
    private RelativeLayout more_rl;
    private List<MainTuijianAuctionList.ListBean> newlist;
    private LikeAvaterAdapter auctionListAdapter;
    private RelativeLayout rl_jump, rl_all;
    private TextView tv_read, tv_title, tv_name, tv_size, tv_special_title, tv_special_time, tv_special_organization, tv_special_site;
    private SemiCircleRectView tv_share, tv_play_tour;
    private RoundCornerImageView image_exhibition_special;
    private ImageView image_exhibition_details;
    private GridView grid_view;
    /**
     * Created with the activity, which Android constructs on the main thread, so handleMessage
     * runs there and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private ExhibitionWorkDetails exhibitionWorkDetails;
    private int item_id;
    private PopupWindowExhibition popup;
    private String titleString;
    private AdapterExhibitionDetails adapterExhibitionDetails;
    /**
     * vote_id is the exhibition the work belongs to and keys comments, likes and stats; type 1
     * makes the share poster open as soon as the details reply arrives.
     */
    private int vote_id, type;
    private PopWindowGeshowNew newpopup;
    private List<PendingCommentsDto.DataBean> newlistPl;
    /**
     * Set by fill from the loaded details and null until then, which is why the avatar click
     * checks it first.
     */
    private ExhibitionWorkDetails.DataBean.VoteBean vote;
    private KanjiaDetailsDto.TimelineBean detailDto;

    /**
     * Receives the reply string from every worker thread, keyed by msg.what, and turns it into
     * view updates; a parse error is printed and the screen keeps its previous state.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Any reply dismisses the wait dialog, whatever its code, so it closes even while
            // another request is still in flight.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 803:
                    if (msg.obj != null) {
                        try {
                            pull_refresh_list.onRefreshComplete();
                            MainTuijianAuctionList mainList = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list = mainList.getList();
                            // An empty page only shows a short toast; the accumulated list is
                            // extended with whatever did arrive.
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                            }
                            // The last auction id of this page becomes the cursor, so a page
                            // ending in auction 57 makes the next pull-up send 57 as maxId.
                            if (list.size() > 0) {
                                maxId = list.get(list.size() - 1).getAuction_id();
                            }
                            newlist.addAll(list);
                            // A new adapter and a two-column staggered grid are built from the
                            // whole accumulated list on every page.
                            setAuctionAdapter(newlist, mainList.getInflate());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    break;
                case 1001:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // Only the first timeline entry is used, because it supplies the
                            // filters for the auction list request.
                            List<KanjiaDetailsDto.TimelineBean> timelineBeans = JSON.parseArray(msg.obj.toString(), KanjiaDetailsDto.TimelineBean.class);
                            if (ObjectUtils.isNotEmpty(timelineBeans)) {
                                renderView(timelineBeans.get(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ExhibitonStatsDto dto = JSON.parseObject(msg.obj.toString(), ExhibitonStatsDto.class);
                            if (ObjectUtils.isNotEmpty(dto)) {
                                likep_rl.setVisibility(View.VISIBLE);
                                // stats holds counts by position: index 1 is shown as the comment
                                // count and index 0 as the like count.
                                pinglun_tv.setText("精彩评论 (" + dto.getStats().get(1) + ")");
                                likep_tv.setText(dto.getStats().get(0) + "人喜欢");
                                // With likers, their avatars are laid out and the like icon turns
                                // selected if vote_id is among the ids saved under "like"; with
                                // none, the likers row is hidden.
                                List<String> liker = dto.getLiker();
                                if (ObjectUtils.isNotEmpty(liker)) {
                                    setPictureRcv(liker);
                                    SPUtils instance = SPUtils.getInstance();
                                    String getvotes = instance.getString("like");
                                    if (!StringUtils.isEmpty(getvotes)) {
                                        List<Integer> integers = JSON.parseArray(getvotes, Integer.class);
                                        if (ObjectUtils.isNotEmpty(integers)) {
                                            for (Integer inter : integers){
                                                // The Integer is unboxed for the comparison with the
                                                // int vote_id, so ids match by value; the return
                                                // only leaves handleMessage, and nothing follows the
                                                // switch.
                                                if (inter == vote_id){
                                                    zang_iv.setImageResource(R.drawable.zang_icon_select);
                                                    return;
                                                }
                                            }

                                        }

                                    }
                                } else {
                                    likep_rl.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing stats object hides the likers row and shows a zero
                                // like count.
                                likep_rl.setVisibility(View.GONE);
                                likep_tv.setText("0人喜欢");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    if (msg.obj != null) {
                        try {
                            pull_refresh_list.onRefreshComplete();
                            listPl = JSON.parseArray(msg.obj.toString(), PendingCommentsDto.DataBean.class);
                            if (ObjectUtils.isEmpty(listPl)) {
                                // An empty comment page hides the comment preview block instead of
                                // clearing earlier comments.
                                ll1.setVisibility(View.GONE);
                            } else {
                                if (listPl.size() > 0) {
                                    // The last comment id becomes the cursor that getCommentList
                                    // sends next time.
                                    maxIdPl = listPl.get(listPl.size() - 1).getComment_id();
                                }
                                // Pages accumulate, but setPlAdapter only ever reads the first two
                                // entries.
                                newlistPl.addAll(listPl);
                                setPlAdapter(newlistPl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Status 0 is a new like: the icon turns selected and stats are
                            // fetched again so the counts and avatars include it.
                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast("成功");
                                zang_iv.setImageResource(R.drawable.zang_icon_select);
                                getExhibitionStats(vote_id);
                            }else if (status == 5){
                                String msg1;
                                SPUtils instance = SPUtils.getInstance();
                                String getvotes = instance.getString("like");
                                String s;
                                if (StringUtils.isEmpty(getvotes)) {
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(vote_id);
                                    s = JSON.toJSONString(ids);
                                } else {
                                    List<Integer> integers = JSON.parseArray(getvotes, Integer.class);
                                    if (ObjectUtils.isNotEmpty(integers)) {
                                        integers.add(vote_id);
                                        s = JSON.toJSONString(integers);
                                    } else {
                                        List<Integer> ids = new ArrayList();
                                        ids.add(vote_id);
                                        s = JSON.toJSONString(ids);
                                    }
                                }
                                instance.put("like",s);
                                zang_iv.setImageResource(R.drawable.zang_icon_select);
                                msg1 = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1005:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msg1;
                            // Both outcomes show the server's msg text, and the comment list is
                            // not reloaded here.
                            if (status == 0) {
                                msg1 = jsonObject.getString("msg");
                            } else {
                                msg1 = jsonObject.getString("msg");
                            }
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1006:
                    try {
                        // A null reply throws inside the try, so the catch prints it and no poster
                        // popup appears.
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        String two_code = zcPosterDto.getData();
                        ZcPosterDto.AdsBean ads = zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();

                        // The popup gets the parsed poster reply, the literal 24 that was also
                        // sent with the poster request, the ad url, the poster, the data string
                        // and item_id, and it opens at the bottom of bot_rl.
                        newpopup = new PopWindowGeshowNew(zcPosterDto, 24, ActivityExhibitionWorkDetails.this, ads.getUrl(), poster, two_code, item_id);
                        newpopup.showBottom(bot_rl);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                case 1206:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Only status 0 stores the details, fills the views and requests
                            // stats; otherwise exhibitionWorkDetails stays null and every click
                            // handler that checks it does nothing.
                            if (status == 0) {
                                exhibitionWorkDetails = gson.fromJson(msg.obj.toString(), ExhibitionWorkDetails.class);
                                fill();
                                getExhibitionStats(vote_id);
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                            }
                            // With type 1 from the intent, the share poster is requested right
                            // after this reply, whether or not the details loaded.
                            if (type == 1) {
                                getXCXPosterEwm();
                            }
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
     * 获取作品item详情
     */
    public void getAllMedals() {
        // Unlike the other requests, this one shows no wait dialog; a failure leaves msg.obj null,
        // which the 1206 case skips.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1206;
                try {
                    msg.obj = new Api.Exhibition().getOneItem(item_id);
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
        // Missing extras default to 0, and item_id 0 is sent to the server as it is.
        item_id = getIntent().getIntExtra("item_id", 0);
        vote_id = getIntent().getIntExtra("vote_id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Views must be looked up before listeners attach and before the request starts, since
        // both the listeners and the reply write into them.
        initview();
        initListener();
        getAllMedals();
    }


    private void initview() {
        date_u = new Date_U();
        first = true;
        // The accumulating lists are created here because the handler appends to them without any
        // null check.
        listPl = new ArrayList<>();
        newlist = new ArrayList<>();
        newlistPl = new ArrayList<>();

        des_rl = (RelativeLayout) findViewById(R.id.des_rl);
        tv_destribution = (TextView) findViewById(R.id.tv_destribution);

        pinglun_tv = (TextView) findViewById(R.id.pinglun_tv);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        zang_iv = (ImageView) findViewById(R.id.zang_iv);
        zhuang_iv = (ImageView) findViewById(R.id.zhuang_iv);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        // bot_rl is looked up with the same id as likep_rl, so both fields hold one view, and the
        // poster popup is anchored to it.
        bot_rl = (RelativeLayout) findViewById(R.id.likep_rl);
        likep_rl = (RelativeLayout) findViewById(R.id.likep_rl);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        zhuangfa_rl = (RelativeLayout) findViewById(R.id.zhuangfa_rl);
        zang_rl = (RelativeLayout) findViewById(R.id.zang_rl);
        send_tv = (TextView) findViewById(R.id.send_tv);
        pl_et = (EditText) findViewById(R.id.pl_et);
        zang_tv = (TextView) findViewById(R.id.zang_tv);
        imageView = (RoundImageView) findViewById(R.id.imageView);
        title_tv = (TextView) findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        imageViewtwo = (RoundImageView) findViewById(R.id.imageViewtwo);
        titletwo_tv = (TextView) findViewById(R.id.titletwo_tv);
        timetwo_tv = (TextView) findViewById(R.id.timetwo_tv);
        destwo_tv = (TextView) findViewById(R.id.destwo_tv);
        more_rl = (RelativeLayout) findViewById(R.id.more_rl);
        user_iv = (RoundImageView) findViewById(R.id.user_iv);
        user_tv = (TextView) findViewById(R.id.user_tv);

        likep_tv = (TextView) findViewById(R.id.likep_tv);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        pull_refresh_list = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        picture_rcv = (RecyclerView) findViewById(R.id.picture_rcv);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        suoshu_ll = (LinearLayout) findViewById(R.id.suoshu_ll);
        image_min = (ImageView) findViewById(R.id.image_min);
        rl_jump = (RelativeLayout) findViewById(R.id.rl_jump);
        tv_share = (SemiCircleRectView) findViewById(R.id.tv_share);
        image_exhibition_details = (ImageView) findViewById(R.id.image_exhibition_details);
        tv_read = (TextView) findViewById(R.id.tv_read);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_size = (TextView) findViewById(R.id.tv_size);
        image_exhibition_special = (RoundCornerImageView) findViewById(R.id.image_exhibition_special);
        tv_special_title = (TextView) findViewById(R.id.tv_special_title);
        tv_special_time = (TextView) findViewById(R.id.tv_special_time);
        tv_special_organization = (TextView) findViewById(R.id.tv_special_organization);
        tv_special_site = (TextView) findViewById(R.id.tv_special_site);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        grid_view = (GridView) findViewById(R.id.grid_view);
        tv_play_tour = (SemiCircleRectView) findViewById(R.id.tv_play_tour);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_work_details;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    private void initListener() {
        pull_refresh_list.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                if (first) {
                    int height = top_ll.getHeight();
                    Log.i("andssss", height + "onLayoutChange: " + "bottom" + scrollY);
                    // i is how much of top_ll still lies below the scroll offset. With height 2500
                    // and scrollY 1000 it is 1500, which is under 1600, so comments for vote_id
                    // and the timeline load, and first turns false so scrolling never triggers
                    // them again.
                    int i = height - scrollY;
                    if (i < 1600) {
                        getCommentList(vote_id);
                        getAuctionTimeline();
                        first = false;
                    }
                }
            }
        });
        /**
         * 软件盘弹起后所占高度阀值
         */
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {

                // A height over 200 px counts as the keyboard being shown, so the send button
                // replaces the like and forward buttons; any smaller height restores them.
                if (height > 200) {
                    send_tv.setVisibility(View.VISIBLE);

                    zang_rl.setVisibility(View.GONE);
                    zhuangfa_rl.setVisibility(View.GONE);
                } else {
                    send_tv.setVisibility(View.GONE);
                    zang_rl.setVisibility(View.VISIBLE);
                    zhuangfa_rl.setVisibility(View.VISIBLE);
                }
            }
        });

        user_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vote is set only after the details load, so taps before that are ignored.
                if (ObjectUtils.isNotEmpty(vote)) {
                    Intent info = new Intent();
                    info.setClass(ActivityExhibitionWorkDetails.this, SkipToActivity.class);
                    info.putExtra("uid", vote.getUid());
                    info.putExtra("uname", vote.getUname());
                    startActivity(info);
                }
            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = pl_et.getText().toString();
                // A blank comment is dropped, and the bar and keyboard stay as they are.
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                // The comment is posted and the bar is reset without waiting for the reply.
                doComment(vote_id, content);
                send_tv.setVisibility(View.GONE);
                zang_rl.setVisibility(View.VISIBLE);
                zhuangfa_rl.setVisibility(View.VISIBLE);
                //用来隐藏
                KeyboardUtils.hideSoftInput(ActivityExhibitionWorkDetails.this);
                // setText fires afterTextChanged, which shows the send button again; clearFocus
                // runs after it, so the focus listener, if the field had focus, hides the button
                // and restores the like and forward buttons.
                pl_et.setText("");
                pl_et.clearFocus();
            }
        });
        zang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like result comes back as message 1004, which decides the icon and the local
                // record.
                doLikeApp(vote_id);
            }
        });
        zhuangfa_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding means requesting the share poster, which needs a logged-in user.
                getXCXPosterEwm();
            }
        });
        pl_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    send_tv.setVisibility(View.VISIBLE);
                    zang_rl.setVisibility(View.GONE);
                    zhuangfa_rl.setVisibility(View.GONE);
                } else {
                    send_tv.setVisibility(View.GONE);
                    zang_rl.setVisibility(View.VISIBLE);
                    zhuangfa_rl.setVisibility(View.VISIBLE);

                }
            }
        });
        pl_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even clearing the field, switches the bar to the send button.
                send_tv.setVisibility(View.VISIBLE);
                zang_rl.setVisibility(View.GONE);
                zhuangfa_rl.setVisibility(View.GONE);
            }
        });
        more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityExhibitionWorkDetails.this, GeshowPinglunActivity.class);
                intent.putExtra("id", vote_id);
                startActivity(intent);
            }
        });
        // BOTH enables pull-down and pull-up; both reload the auction list and never the comments.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting the cursor and the accumulated list makes the next reply rebuild the
                // list from its first page.
                maxId = 0;
                newlist.clear();
                getAuctionList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps maxId, so the request continues after the last auction received.
                getAuctionList();

            }
        });

        image_exhibition_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionWorkDetails == null) {
                    return;
                }
                Intent intent = new Intent(ActivityExhibitionWorkDetails.this, ActivityViewPager.class);
                // The viewer gets a one-photo list and index "0" as a string, and the same url
                // fills all three size fields of the photo.
                intent.putExtra("index", "0");
                List<ModelPhoto> images = new ArrayList<>();
                ModelPhoto pic = new ModelPhoto();
                String pic1 = exhibitionWorkDetails.getData().getDetail().getPic();
                pic.setUrl(pic1);
                pic.setOriUrl(pic1);
                pic.setMiddleUrl(pic1);
                images.add(pic);
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) images);
                startActivity(intent);
            }
        });
        suoshu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GeshowFinisEvent(true) is posted on the default bus before the exhibition page
                // for vote_id opens.
                EventBus.getDefault().post(new GeshowFinisEvent(true));
                Intent intent = new Intent(ActivityExhibitionWorkDetails.this, ActivityExhibitionDetails.class);
                intent.putExtra("vote_id", vote_id);
                startActivity(intent);
            }
        });
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionWorkDetails != null) {
                    Intent intent = new Intent(ActivityExhibitionWorkDetails.this, SkipToActivity.class);
                    // Only the uid is passed here, unlike the avatar click, which also passes
                    // uname.
                    intent.putExtra("uid", exhibitionWorkDetails.getData().getVote().getUid());
                    startActivity(intent);
                }
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionWorkDetails != null) {
                    if (((Quareto) getApplicationContext()).HasLoginUser()) {
                        // The popup is built once from the loaded details and then reused on later
                        // taps.
                        if (popup == null) {
                            popup = new PopupWindowExhibition(exhibitionWorkDetails.getData().getDetail().getItem_id(), ActivityExhibitionWorkDetails.this,
                                    exhibitionWorkDetails.getData().getDetail().getPic(),
                                    exhibitionWorkDetails.getShareurl(),
                                    exhibitionWorkDetails.getData().getDetail().getTitle());
                        }

                        popup.showBottom(tv_share);
                    } else {
                        // Without a logged-in user, the login screen opens with request code 1
                        // instead of the share popup.
                        Intent info = new Intent();
                        info.setClass(ActivityExhibitionWorkDetails.this, ActivityLogin.class);
                        startActivityForResult(info, 1);
                    }
                }

            }
        });
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap uses the type and category id of the first similar work; with no similar
                // works it does nothing.
                if (exhibitionWorkDetails != null && exhibitionWorkDetails.getData().getSimilar().size() > 0) {
                    Intent intent = new Intent(ActivityExhibitionWorkDetails.this, ActivityExhibitionSpecial.class);
                    intent.putExtra("title", "");
                    intent.putExtra("type", exhibitionWorkDetails.getData().getSimilar().get(0).getType());
                    intent.putExtra("cid", exhibitionWorkDetails.getData().getSimilar().get(0).getCategory_id());
                    startActivity(intent);
                }
            }
        });
        tv_play_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionWorkDetails != null) {
                    // The window is given the exhibition's vote id and the literal 6.
                    AdmireExhibitionWindow exhibitionWindow = new AdmireExhibitionWindow(ActivityExhibitionWorkDetails.this, exhibitionWorkDetails.getData().getVote().getVote_id(), 6);
                    exhibitionWindow.showAtLocation(view,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * Lays out and fills the detail views from exhibitionWorkDetails, which must already be set.
     * The image height keeps the picture's aspect ratio at full screen width: a 1080 px screen and
     * an 800x600 picture give 1080*600/800 = 810. Landscape pictures get a backdrop 90 dp taller
     * than that and a foreground 30 dp narrower, offset 15 dp from the left and 45 dp from the
     * top. Other pictures get a backdrop of exactly that height and a foreground 60 dp narrower
     * and 40 dp shorter, offset 30 dp and 20 dp.
     */
    private void fill() {
        int widthP = ScreenUtils.getScreenWidth();
        int w = exhibitionWorkDetails.getData().getDetail().getPic_width();
        int h = exhibitionWorkDetails.getData().getDetail().getPic_height();
        int imgLlHeight = widthP * h / w;
        int i2 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 60);
        int i3 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 40);
        int i4 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 30);
        int i5 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 20);
        int i6 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 30);
        int i7 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 90);
        int i8 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 15);
        int i9 = UnitSociax.dip2px(ActivityExhibitionWorkDetails.this, 45);
        String content = exhibitionWorkDetails.getData().getDetail().getContent();
        // An empty description hides the whole description block.
        if (!StringUtils.isEmpty(content)) {
            des_rl.setVisibility(View.VISIBLE);
            tv_destribution.setText(content);
        } else {
            des_rl.setVisibility(View.GONE);
        }
        ExhibitionWorkDetails.DataBean.DetailBean detail = exhibitionWorkDetails.getData().getDetail();
        String pic = detail.getPic();
        int pic_height = detail.getPic_height();
        int pic_width = detail.getPic_width();
        // A square picture, with equal width and height, takes the portrait sizes in the else
        // branch.
        if (pic_width > pic_height) {


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthP, imgLlHeight + i7);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(widthP - i6, imgLlHeight);
            layoutParams3.setMargins(i8, i9, 0, 0);
            image_exhibition_details.setLayoutParams(layoutParams3);
            image_min.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthP, imgLlHeight);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(widthP - i2, imgLlHeight - i3);
            layoutParams2.setMargins(i4, i5, 0, 0);
            image_exhibition_details.setLayoutParams(layoutParams2);
            image_min.setLayoutParams(layoutParams);
        }

        // The same picture is loaded twice: blurred with radius 20 into the backdrop and plainly
        // into the foreground.
        Glide.with(ActivityExhibitionWorkDetails.this).load(pic).
                bitmapTransform(new BlurTransformation(ActivityExhibitionWorkDetails.this, 20))
                .into(image_min);
        titleString = exhibitionWorkDetails.getData().getDetail().getTitle();

        Glide.with(ActivityExhibitionWorkDetails.this).load(pic).into(image_exhibition_details);
        // The view count is shown with a suffix, and the size is shown as width x height in cm.
        tv_read.setText(exhibitionWorkDetails.getData().getDetail().getView_count() + "人围观");
        tv_title.setText(titleString);
        tv_name.setText(exhibitionWorkDetails.getData().getDetail().getAuthor());
        tv_size.setText(exhibitionWorkDetails.getData().getDetail().getWidth() + "x" + exhibitionWorkDetails.getData().getDetail().getHeight() + "cm");
        String vote_pic = exhibitionWorkDetails.getData().getVote().getPic_url();
        // vote is kept for the avatar click, which opens the exhibition owner's page.
        vote = exhibitionWorkDetails.getData().getVote();

        Picasso.with(ActivityExhibitionWorkDetails.this).load(vote_pic).into(image_exhibition_special);
        Picasso.with(ActivityExhibitionWorkDetails.this).load(vote.getAvatar()).into(user_iv);
        user_tv.setText(vote.getUname());
        tv_special_title.setText(exhibitionWorkDetails.getData().getVote().getTitle());
        // The start and end times are formatted by Date_U.timesFour from their string form and
        // joined with a hyphen.
        tv_special_time.setText(date_u.timesFour(String.valueOf(exhibitionWorkDetails.getData().getVote().getStart_time()))
                + "-" + date_u.timesFour(String.valueOf(exhibitionWorkDetails.getData().getVote().getTerm_time())));
        // The similar works grid gets a new adapter each time the details are filled.
        adapterExhibitionDetails = new AdapterExhibitionDetails(this, grid_view, exhibitionWorkDetails.getData().getSimilar());
        grid_view.setAdapter(adapterExhibitionDetails);
    }

    /**
     * Opens the share poster. Without a logged-in user it starts the login screen with request
     * code 1 and returns. Otherwise it shows the wait dialog and fetches the poster for item_id
     * with the literal 24, delivering the reply as code 1006.
     */
    private void getXCXPosterEwm() {
        if (!((Quareto) getApplicationContext()).HasLoginUser()) {
            Intent info = new Intent();
            info.setClass(ActivityExhibitionWorkDetails.this, ActivityLogin.class);
            startActivityForResult(info, 1);
            return;
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1006;
                String str = null;
                try {
                    str = new Api.Auction().getXCXPosterGeshow(24, item_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // On ApiException str stays null but is still posted, so the handler still
                // dismisses the dialog.
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shows the wait dialog and fetches like and comment counts plus liker avatars for the given
     * exhibition id, delivered as code 1002.
     */
    public void getExhibitionStats(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getExhibitionStats(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches a page of comments as code 1003; maxIdPl is read on the worker thread and starts at
     * 0, which is what the first call sends.
     */
    public void getCommentList(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    msg.obj = new Api.Auction().getCommentList(id, maxIdPl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends a like for the given id, and the handler reads the reply's status as code 1004.
     */
    public void doLikeApp(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    msg.obj = new Api.Auction().doLikeApp(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts a comment for the given id and content, and the handler only toasts the server's
     * message as code 1005.
     */
    public void doComment(final int id, final String content) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    msg.obj = new Api.Auction().doComment(id, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the recommendation timeline with no arguments, and its first entry later drives the
     * auction list as code 1001.
     */
    public void getAuctionTimeline() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().getAuctionTimeline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends cid, tid, sid, kind and the maxId cursor as they stand when the thread runs,
     * delivering the result as code 803.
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
                String str = null;
                try {
                    str = new Api.Auction().getAuctionListTuijian(cid, tid, sid, maxId, kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Copies cid, tid and the key of the first kind from the timeline entry and then requests an
     * auction page; an empty entry returns before any request.
     */
    private void renderView(KanjiaDetailsDto.TimelineBean timelineBean) {
        if (ObjectUtils.isEmpty(timelineBean)) {
            return;
        }
        if (ObjectUtils.isNotEmpty(timelineBean)) {

            cid = timelineBean.getCid();
            tid = timelineBean.getTid();
            kind = timelineBean.getKind().get(0).getKey();
        }
        getAuctionList();


    }


    /**
     * A new adapter and layout manager are set on every call, and the inflate value from the reply
     * is passed through to the adapter.
     */
    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list1, int inflate) {
        MainTuijianAuctionListAdapter mainTuijianAuctionListAdapter = new MainTuijianAuctionListAdapter(this, list1, inflate);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.setAdapter(mainTuijianAuctionListAdapter);

    }

    /**
     * Fills the two preview rows from the first two comments and hides the second row when fewer
     * than two exist. Because the list is the accumulated one, later pages never change what is
     * shown.
     */
    private void setPlAdapter(List<PendingCommentsDto.DataBean> newlistPl2) {
        if (ObjectUtils.isEmpty(newlistPl2)) {
            return;
        }
        PendingCommentsDto.DataBean dataBean = newlistPl2.get(0);
        Picasso.with(this).load(dataBean.getAvatar()).into(imageView);
        title_tv.setText(dataBean.getUname());
        time_tv.setText(dataBean.getCtime());
        des_tv.setText(dataBean.getContent());


        if (newlistPl2.size() > 1) {
            PendingCommentsDto.DataBean dataBean1 = newlistPl2.get(1);
            if (ObjectUtils.isNotEmpty(dataBean1)) {
                Picasso.with(this).load(dataBean1.getAvatar()).into(imageViewtwo);
                titletwo_tv.setText(dataBean1.getUname());
                timetwo_tv.setText(dataBean1.getCtime());
                destwo_tv.setText(dataBean1.getContent());
                ll2.setVisibility(View.VISIBLE);
            } else {
                ll2.setVisibility(View.GONE);
            }
        } else {
            ll2.setVisibility(View.GONE);
        }
    }

    private void setPictureRcv(List<String> list2) {
        if (ObjectUtils.isEmpty(list2)) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int dp52 = UnitSociax.dip2px(this, 52);
        // Columns are as many 52 dp avatars as fit across the screen, rounded down: if dip2px
        // gives 156 px on a 1080 px screen, count is 6.
        int count = screenWidth / dp52;
        auctionListAdapter = new LikeAvaterAdapter(list2, this);
        auctionListAdapter.openLoadAnimation(1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, count);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        picture_rcv.setLayoutManager(gridLayoutManager);
        picture_rcv.setAdapter(auctionListAdapter);
    }

}
