/*
 * Shows the detail screen for one exhibition, whose id arrives as the "vote_id" intent extra. Each
 * request method runs one API call on a new thread and posts the raw JSON string, or null on
 * failure, to TaskHandler under its own `what` code. The handler parses the result on the thread
 * that owns its looper and fills the views. Results trigger further requests in a chain: the
 * exhibition record leads to its stats; a first scroll near the top block's end loads comments and
 * the timeline; the timeline supplies the filters for the paged auction list. Paging cursors,
 * accumulated lists, the parsed exhibition and the "like" preference entry are shared between the
 * request methods, the handler and the listeners.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.quareto.sociax.t4.adapter.AdapterExhibitionWork;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.ExhibitonStatsDto;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.AdmireExhibitionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowExhibition;
import com.quareto.sociax.t4.android.show.adapter.LikeAvaterAdapter;
import com.quareto.sociax.t4.android.show.model.GeshowFinisEvent;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;
import com.quareto.sociax.t4.android.show.view.GeshowPinglunActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ExhibitionGather;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExhibitionDetails extends QuaretoAbscractActivity {
    /**
     * Built during activity construction with no explicit looper, so it binds to the constructing
     * thread's looper and every handleMessage runs there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Exhibition id read from the intent; every exhibition, stats, comment, like and poster
     * request is keyed by it.
     */
    private int vote_id = 0;
    private Date_U date_u = new Date_U();
    private PopupWindowExhibition popup;
    private ExhibitionGather exhibitionGather;
    private AdapterExhibitionWork adapterExhibitionWork;
    /**
     * Works of the exhibition, set by fill(); the poster case picks one of them at random, so
     * fill() must have run before a poster result is handled.
     */
    private List<ExhibitionGather.DataBean.ListBean> exhibitionGatherlist;
    private AdapterExhibitionDetails adapterExhibitionDetails;
    private SmallDialog smallDialog;
    private LikeAvaterAdapter auctionListAdapter;
    private List<MainTuijianAuctionList.ListBean> list;
    private List<PendingCommentsDto.DataBean> listPl = new ArrayList<>();
    private KanjiaDetailsDto.TimelineBean detailDto;
    /**
     * cid, tid and kind are copied from the first timeline entry in renderView and passed
     * unchanged to every auction list page request.
     */
    private int cid;
    private int tid;
    private int sid;
    private int kind;
    private LinearLayout top_ll;
    private RoundImageView imageView;
    private TextView title_tv;
    private TextView time_tv;
    private TextView des_tv;
    private RoundImageView imageViewtwo;
    private TextView titletwo_tv;
    private TextView timetwo_tv;
    private TextView destwo_tv;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private RelativeLayout more_rl;
    private RoundImageView user_iv;
    private TextView user_tv;
    private TextView likep_tv;
    private RecyclerView recycler_view;
    private RecyclerView picture_rcv;
    private ImageView zang_iv;
    private ImageView zhuang_iv;
    /**
     * Accumulated auction items across pages; pull-down clears it, pull-up appends, and the whole
     * list is handed to a new adapter each time.
     */
    private List<MainTuijianAuctionList.ListBean> newlist=new ArrayList<>();
    /**
     * Accumulated comments across pages; only its first two entries are ever shown on this screen.
     */
    private List<PendingCommentsDto.DataBean> newlistPl=new ArrayList<>();
    /**
     * Paging cursor for the auction list: the auction_id of the last item received, reset to 0 on
     * pull-down.
     */
    private int maxId;
    /**
     * Paging cursor for comments: the comment_id of the last comment received.
     */
    private int maxIdPl;
    private RelativeLayout zang_rl;
    private RelativeLayout zhuangfa_rl;
    private LinearLayout pl_ll;
    private TextView send_tv;
    private RelativeLayout likep_rl;
    private RelativeLayout bot_rl;
    private EditText pl_et;
    private TextView zang_tv;
    private TextView pinglun_tv;
    private PopWindowGeshowNew newpopup;
    /**
     * Vote record of the loaded exhibition, set in fill(); the avatar click does nothing until it
     * is set.
     */
    private ExhibitionGather.DataBean.VoteBean vote;
    /**
     * Intent extra; when it is 1, the share poster is requested right after the exhibition result
     * arrives.
     */
    private int type;
    private PullToRefreshScrollView pull_refresh_list;
    private ImageView img_shop_back;
    private SemiCircleRectView tv_share;
    private ImageView image_exhibition_details;
    private TextView tv_start;
    private TextView tv_time;
    private TextView tv_read;
    private TextView tv_title;
    private TextView tv_exhibition_time;
    private TextView tv_organization;
    private TextView tv_site;
    private RelativeLayout rl_jump;
    private TextView tv_exhibition_details;
    private SemiCircleRectView tv_play_tour;
    private RecyclerView recycler_details;
    private RelativeLayout rl_all;
    private GridView grid_view;
    /**
     * Guards the one-time load of comments and the auction timeline triggered from the scroll
     * listener.
     */
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_details;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the base class's no-title setup instead of super.onCreate.
        super.onCreateNoTitle(savedInstanceState);
        type=getIntent().getIntExtra("type",0);
        vote_id=getIntent().getIntExtra("vote_id",0);
        // Views must be bound before initListener attaches listeners to them, and both before the
        // first request, whose result handler writes into those views.
        initview();
        initListener();
        getAllMedals();
    }

    /**
     * 获取展览详情
     */
    public void getAllMedals() {
        // No wait dialog is shown for this first request, unlike the later ones; the handler still
        // dismisses the dialog on arrival, which has no visible effect if it is not showing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1204;
                try {
                    Api.Exhibition exhibition = new Api.Exhibition();
                    msg.obj = exhibition.getOne(vote_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call threw, leaving obj null; case 1204 then does nothing.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches like, comment and heat counts plus liker avatars; called from case 1204 only after
     * the exhibition parsed with status 0.
     */
    public void getExhibitionStats(final int id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Api.Auction exhibition = new Api.Auction();
                    // Result is handled in case 1002.
                    msg.obj = exhibition.getExhibitionStats(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads one page of comments starting after maxIdPl; results accumulate in newlistPl via case
     * 1003.
     */
    public void getCommentList(final int id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    Api.Auction exhibition = new Api.Auction();
                    // maxIdPl is read on the worker thread when the call runs, so the value set by
                    // the previous page's handler is used.
                    msg.obj = exhibition.getCommentList(id,maxIdPl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Sends a like for the exhibition; case 1004 records the id locally and switches the icon.
     */
    public void doLikeApp(final int id) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    Api.Auction exhibition = new Api.Auction();
                    msg.obj = exhibition.doLikeApp(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void getXCXPosterEwm() {
        // Without a login user the login screen opens and the poster request below is not
        // sent.
        if (!((Quareto) getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1006;
                // Stays null if the API throws, which case 1006 then cannot parse, so no popup
                // opens.
                String obj = null;
                try {
                    obj = new Api.Auction().getXCXPosterGeshow(27, vote_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Posts the comment text; case 1005 only shows the server's message and does not reload the
     * comment list.
     */
    public void doComment(final int id, final String pl) {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1005;
                try {
                    Api.Auction exhibition = new Api.Auction();
                    msg.obj = exhibition.doComment(id,pl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the auction timeline; case 1001 takes its first entry to set the filters and start
     * the auction list.
     */
    public void getAuctionTimeline() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction exhibition = new Api.Auction();
                    msg.obj = exhibition.getAuctionTimeline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads one page of auction items using the timeline filters and the maxId cursor; handled in
     * case 803.
     */
    public void getAuctionList() {
        if (!ObjectUtils.isEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                String obj = null;
                try {
                    obj = new Api.Auction().getAuctionListTuijian(cid, tid, sid, maxId, kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the wait dialog for any result, whichever request opened it.
            if (!ObjectUtils.isEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1204:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(msg.obj.toString());
                            // A nonzero status leaves exhibitionGather unset, so the later click
                            // handlers that check it for null stay inert.
                            if (object.getInt("status") == 0) {
                                exhibitionGather = gson.fromJson(msg.obj.toString(), ExhibitionGather.class);
                                fill();
                                getExhibitionStats(vote_id);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(object.getString("msg"));
                            }
                            // Runs whatever the status was, so a type 1 launch asks for the poster
                            // even if the exhibition failed to load.
                            if (type==1){
                                getXCXPosterEwm();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String smg;
                            // On status 0 and 5 the liked id is stored in the "like" preference and
                            // the icon is switched. Status 0 then shows a short toast and returns.
                            if (status == 0 || status == 5) {
                                SPUtils instance = SPUtils.getInstance();
                                String like = SPUtils.getInstance().getString("like");
                                String IDsStr = null;
                                // The stored value is a JSON array of liked ids. For example
                                // "[3,7]" with vote_id 9 becomes "[3,7,9]"; an empty preference or
                                // an empty parsed array starts a new list "[9]". Ids are appended
                                // without checking for an existing entry, and the lookup in case
                                // 1002 stops at the first match.
                                if (StringUtils.isEmpty(like)) {
                                    List<Integer> IDs = new ArrayList();
                                    IDs.add(vote_id);
                                    IDsStr = JSON.toJSONString(IDs);
                                } else {
                                    List<Integer> IDs = JSON.parseArray(like, Integer.class);
                                    if (ObjectUtils.isNotEmpty(IDs)) {
                                        IDs.add(vote_id);
                                        IDsStr = JSON.toJSONString(IDs);
                                    } else {
                                        List<Integer> IDs2 = new ArrayList();
                                        IDs2.add(vote_id);
                                        IDsStr = JSON.toJSONString(IDs2);
                                    }
                                }
                                instance.put("like", IDsStr);

                                zang_iv.setImageResource(R.drawable.zang_icon_select);
                                if (status == 0) {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("成功");
                                    return;
                                }
                                smg = object.getString("msg");
                            } else {
                                smg = object.getString("msg");
                            }
                            // Reached for status 5 and for any other non-zero status, showing the
                            // server's message as a long toast.
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(smg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1005:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast(object.getString("msg"));
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 803:
                    if (msg.obj != null) {
                        try {
                            // Ends the pull-to-refresh spinner whether the page has items or not.
                            pull_refresh_list.onRefreshComplete();
                            MainTuijianAuctionList mainTuijianAuctionList = JSON.parseObject(msg.obj.toString(), MainTuijianAuctionList.class);
                            list= mainTuijianAuctionList.getList();
                            // An empty page only shows "no more"; the cursor stays put so the next
                            // pull-up asks for the same position.
                            if (ObjectUtils.isEmpty(list)) {
                                ToastUtils.showShort("没有更多了");
                            }
                            if (list.size() > 0) {
                                // The last item's auction_id becomes the cursor for the next page.
                                maxId = list.get(list.size() - 1).getAuction_id();
                            }
                            newlist.addAll(list);
                            // A fresh adapter and layout manager are built for the whole
                            // accumulated list on every page.
                            setAuctionAdapter(newlist,mainTuijianAuctionList.getInflate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1003:
                    if (msg.obj != null) {
                        try {
                            pull_refresh_list.onRefreshComplete();
                            listPl = JSON.parseArray(msg.obj.toString(), PendingCommentsDto.DataBean.class);
                            // An empty page hides the comment block ll1; comments already in
                            // newlistPl still go to setPlAdapter.
                            if (ObjectUtils.isEmpty(listPl)) {
                                ll1.setVisibility(View.GONE);
                            }
                            if (listPl.size() > 0) {
                                maxIdPl = listPl.get(listPl.size() - 1).getComment_id();
                            }
                            newlistPl.addAll(listPl);
                            setPlAdapter(newlistPl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // The stats array is read by position: index 0 is likes, 1 is
                            // comments, 2 is heat. For example [12, 3, 450] gives "450热度", "12人喜欢"
                            // and "精彩评论 (3)".
                            ExhibitonStatsDto exhibitonStatsDto = JSON.parseObject(msg.obj.toString(), ExhibitonStatsDto.class);
                            if (ObjectUtils.isNotEmpty(exhibitonStatsDto)) {
                                likep_rl.setVisibility(View.VISIBLE);
                                tv_read.setText(String.valueOf(exhibitonStatsDto.getStats().get(2))+"热度");
                                likep_tv.setText(String.valueOf(exhibitonStatsDto.getStats().get(0))+"人喜欢");
                                pinglun_tv.setText("精彩评论 (" + String.valueOf(exhibitonStatsDto.getStats().get(1)) + ")");
                                List<String> url = exhibitonStatsDto.getLiker();
                                if (ObjectUtils.isNotEmpty(url)) {
                                    setPictureRcv(url);
                                    SPUtils instance = SPUtils.getInstance();
                                    String like = SPUtils.getInstance().getString("like");
                                    // Restores the selected like icon when this exhibition's id is
                                    // in the stored "like" list; the return just leaves
                                    // handleMessage, as nothing follows in this case.
                                    if (!StringUtils.isEmpty(like)) {
                                        List<Integer> IDs = JSON.parseArray(like, Integer.class);
                                        if (ObjectUtils.isNotEmpty(IDs)) {
                                            for (Integer d : IDs) {
                                                if (d==vote_id){
                                                    zang_iv.setImageResource(R.drawable.zang_icon_select);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // No liker avatars hides the whole likers row, even though the
                                    // counts above were set.
                                    likep_rl.setVisibility(View.GONE);
                                }
                            } else {
                                likep_tv.setText("0人喜欢");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1006:
                    try {
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        String data = zcPosterDto.getData();
                        ZcPosterDto.AdsBean ads = zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
                        // Math.random() is below 1, so i falls in 0 to size-1. For example, with 5
                        // works and 0.73 the index is 3.
                        int i = (int) (Math.random() * exhibitionGatherlist.size());
                        String url = null;
                        ExhibitionGather.DataBean.ListBean listBean;
                        if (i>exhibitionGatherlist.size()){
                            listBean = exhibitionGatherlist.get(0);
                            url=  exhibitionGatherlist.get(0).getPic();
                        }else {
                            listBean = exhibitionGatherlist.get(i);
                            url=  exhibitionGatherlist.get(i).getPic();
                        }
                        // The server poster is overwritten with the exhibition title and the
                        // chosen work's picture and size before it is shown.
                        poster.setTitle(exhibitionGather.getData().getVote().getTitle());
                        poster.setWidth(listBean.getPic_width());
                        poster.setHeight(listBean.getPic_height());
                        poster.setUrl(url);
                        newpopup = new PopWindowGeshowNew(zcPosterDto,27, ActivityExhibitionDetails.this, ads.getUrl(),poster, data, vote_id);
                        // bot_rl is bound to the same view as likep_rl in initview, so the popup
                        // anchors there.
                        newpopup.showBottom(bot_rl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1001:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            List<KanjiaDetailsDto.TimelineBean> timelineBeans = JSON.parseArray(msg.obj.toString(), KanjiaDetailsDto.TimelineBean.class);
                            if (ObjectUtils.isNotEmpty(timelineBeans)) {
                                // Only the first timeline entry is used; its cid, tid and first
                                // kind key drive the auction list.
                                KanjiaDetailsDto.TimelineBean detailDto = timelineBeans.get(0);
                                renderView(detailDto);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void renderView(KanjiaDetailsDto.TimelineBean detailDto) {
        if (!ObjectUtils.isEmpty(detailDto) && ObjectUtils.isNotEmpty(detailDto)) {
            cid = detailDto.getCid();
            tid = detailDto.getTid();
            // Takes the key of the first kind entry only.
            kind = detailDto.getKind().get(0).getKey();
            // Starts the first auction page; maxId is still 0 unless an earlier page ran.
            getAuctionList();
        }
    }


    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list, int inflate) {
        MainTuijianAuctionListAdapter mainTuijianAuctionListAdapter = new MainTuijianAuctionListAdapter(this, list,inflate);
        // Two vertical staggered columns; a new manager replaces the old one each time, so the
        // list is laid out again from scratch.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(mainTuijianAuctionListAdapter);
    }

    /**
     * Fills the two fixed comment rows from the first two entries; an empty list hides both the
     * comment input block pl_ll and the second row.
     */
    private void setPlAdapter(List<PendingCommentsDto.DataBean> list) {
        if (ObjectUtils.isEmpty(list)) {
            pl_ll.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
        } else {
            PendingCommentsDto.DataBean dataBean = list.get(0);
            Picasso.with(this).load(dataBean.getAvatar()).into(imageView);
            title_tv.setText(dataBean.getUname());
            time_tv.setText(dataBean.getCtime());
            des_tv.setText(dataBean.getContent());
            // A second row appears only when there are at least two comments and the second one is
            // non-empty; otherwise ll2 is hidden.
            if (list.size() > 1) {
                PendingCommentsDto.DataBean dataBean1 = list.get(1);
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
    }

    private void setPictureRcv(List<String> user) {
        if (ObjectUtils.isEmpty(user)) {
            return;
        }
        // The avatar grid gets as many columns as 52dp cells fit across the screen. For example,
        // if 52dp converts to 156 px, a 1080 px screen gives 1080 / 156 = 6 columns by integer
        // division.
        int screenWidth = ScreenUtils.getScreenWidth();
        int dip2px = UnitSociax.dip2px(this, 52f);
        int size = screenWidth / dip2px;
        int size1 = user.size() / size;
        auctionListAdapter = new LikeAvaterAdapter(user, this);
        // The adapter and grid are rebuilt each time stats arrive.
        auctionListAdapter.openLoadAnimation(1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, size);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        picture_rcv.setLayoutManager(gridLayoutManager);
        picture_rcv.setAdapter(auctionListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initview.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(GeshowFinisEvent e) {
        if (ObjectUtils.isEmpty(e)) {
            return;
        }
        finish();
    }

    private void initview() {
        // Registered here and unregistered in onDestroy; the isRegistered checks keep a second
        // call from throwing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        pl_ll = (LinearLayout) findViewById(R.id.pl_ll);
        pinglun_tv = (TextView) findViewById(R.id.pinglun_tv);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        zang_iv = (ImageView) findViewById(R.id.zang_iv);
        zhuang_iv = (ImageView) findViewById(R.id.zhuang_iv);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        // bot_rl and likep_rl are bound to the same view id, so both fields name the likers row.
        bot_rl = (RelativeLayout) findViewById(R.id.likep_rl);
        likep_rl = (RelativeLayout) findViewById(R.id.likep_rl);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        zhuangfa_rl = (RelativeLayout) findViewById(R.id.zhuangfa_rl);
        zang_rl = (RelativeLayout) findViewById(R.id.zang_rl);
        send_tv = (TextView) findViewById(R.id.send_tv);
        pl_et = (EditText) findViewById(R.id.pl_et);
        zang_tv = findViewById(R.id.zang_tv);
        imageView = (RoundImageView) findViewById(R.id.imageView);
        title_tv = (TextView) findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        imageViewtwo = (RoundImageView) findViewById(R.id.imageViewtwo);
        titletwo_tv = (TextView) findViewById(R.id.titletwo_tv);
        timetwo_tv = (TextView) findViewById(R.id.timetwo_tv);
        destwo_tv = findViewById(R.id.destwo_tv);
        more_rl = (RelativeLayout) findViewById(R.id.more_rl);
        user_iv = (RoundImageView) findViewById(R.id.user_iv);
        user_tv = (TextView) findViewById(R.id.user_tv);
        likep_tv = (TextView) findViewById(R.id.likep_tv);
        recycler_view = findViewById(R.id.recycler_view);
        pull_refresh_list = findViewById(R.id.pull_refresh_list);
        picture_rcv = findViewById(R.id.picture_rcv);
        // Created here, so the null checks in the request methods are always passed once onCreate
        // has run.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        img_shop_back = findViewById(R.id.img_shop_back);
        tv_share = findViewById(R.id.tv_share);
        image_exhibition_details = findViewById(R.id.image_exhibition_details);
        tv_start = findViewById(R.id.tv_start);
        tv_time = findViewById(R.id.tv_time);
        tv_read = findViewById(R.id.tv_read);
        tv_title = findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        tv_exhibition_time = findViewById(R.id.tv_exhibition_time);
        tv_organization = findViewById(R.id.tv_organization);
        tv_site = findViewById(R.id.tv_site);
        rl_jump = findViewById(R.id.rl_jump);
        tv_exhibition_details = findViewById(R.id.tv_exhibition_details);
        tv_play_tour = findViewById(R.id.tv_play_tour);
        recycler_details = findViewById(R.id.recycler_details);
        // The exhibition works grid reports that it cannot scroll vertically, so it never scrolls
        // on its own.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rl_all = findViewById(R.id.rl_all);
        grid_view = findViewById(R.id.grid_view);
    }

    private void initListener() {
        int measuredHeight = pull_refresh_list.getMeasuredHeight();
        pull_refresh_list.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y) {
                // Fires once: when the scroll offset comes within 1600 px of top_ll's height,
                // comments and the auction timeline are requested and first is cleared. For
                // example, with top_ll 2400 px high, y = 900 gives 1500 < 1600 and triggers the
                // load.
                if (first) {
                    int bottom = top_ll.getHeight();
                    Log.i("andssss", bottom + "onLayoutChange: bottom" + y);
                    if (bottom - y < 1600) {
                        getCommentList(vote_id);
                        getAuctionTimeline();
                        first = false;
                    }
                }

            }
        });

        // A soft keyboard height above 200 px counts as open: the send button replaces the like
        // and share buttons until it closes.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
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
            public void onClick(View view) {
                // Does nothing until fill() has set vote.
                if (ObjectUtils.isNotEmpty(vote)){
                    Intent intent = new Intent();
                    intent.setClass(ActivityExhibitionDetails.this, SkipToActivity.class);
                    intent.putExtra("uid",  vote.getUid());
                    intent.putExtra("uname", vote.getUname());
                    startActivity(intent);
                }
            }
        });

        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pl = pl_et.getText().toString();
                // Empty input is ignored; no request is made.
                if (StringUtils.isEmpty(pl)) {
                    return;
                }
                doComment(vote_id,pl);
                send_tv.setVisibility(View.GONE);
                zang_rl.setVisibility(View.VISIBLE);
                zhuangfa_rl.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(ActivityExhibitionDetails.this);
                // setText("") fires afterTextChanged, which shows the send button again, and
                // clearFocus then fires the focus listener, which hides it. So clearing must come
                // before clearing focus for the bar to end in its idle state.
                pl_et.setText("");
                pl_et.clearFocus();
            }
        });

        zang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLikeApp(vote_id);
            }
        });
        zhuangfa_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXCXPosterEwm();
            }
        });
        pl_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                send_tv.setVisibility(View.VISIBLE);
                zang_rl.setVisibility(View.GONE);
                zhuangfa_rl.setVisibility(View.GONE);
            }
        });
        more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityExhibitionDetails.this, GeshowPinglunActivity.class);
                intent.putExtra("id", vote_id);
                startActivity(intent);
            }
        });

        // Both directions load auctions: pull-down restarts from the first page and pull-up
        // appends the next page after maxId.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The cursor and the accumulated list are reset before the request, so the first
                // page replaces the old items.
                maxId = 0;
                newlist.clear();
                getAuctionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAuctionList();
            }
        });
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //展会简介
        rl_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the exhibition has loaded with status 0.
                if (exhibitionGather != null) {
                    Intent intent = new Intent(ActivityExhibitionDetails.this, ActivityExhibitionIntroduce.class);
                    intent.putExtra("str", exhibitionGather.getData().getVote().getDesciption());
                    startActivity(intent);
                }
            }
        });
        //立即游展
        tv_play_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionGather != null) {
                    // Opens the tour window for this exhibition's vote id, anchored at the bottom
                    // centre of the screen.
                    AdmireExhibitionWindow admireExhibitionWindow = new AdmireExhibitionWindow(ActivityExhibitionDetails.this, exhibitionGather.getData().getVote().getVote_id(),6);
                    admireExhibitionWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the listing for the first similar exhibition's type and category; it needs
                // at least one similar entry.
                if (exhibitionGather != null && exhibitionGather.getData().getSimilar().size() > 0) {
                    Intent intent = new Intent(ActivityExhibitionDetails.this, ActivityExhibitionSpecial.class);
                    intent.putExtra("title", "");
                    intent.putExtra("type", exhibitionGather.getData().getSimilar().get(0).getType());
                    intent.putExtra("cid", exhibitionGather.getData().getSimilar().get(0).getCategory_id());
                    startActivity(intent);
                }
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exhibitionGather != null) {
                    if (((Quareto) getApplicationContext()).HasLoginUser()) {
                        // The share popup is built once with the loaded exhibition's picture,
                        // share URL, title and id, then reused on later clicks.
                        if (popup == null) {
                            popup = new PopupWindowExhibition(ActivityExhibitionDetails.this, exhibitionGather.getData().getVote().getPic_url(),
                                    exhibitionGather.getShareurl(), exhibitionGather.getData().getVote().getTitle(),
                                    exhibitionGather.getData().getVote().getVote_id());
                        }
                        popup.showBottom(tv_share);
                    } else {
                        // Without a logged-in user the login screen opens instead of the popup.
                        Intent intent = new Intent();
                        intent.setClass(ActivityExhibitionDetails.this, ActivityLogin.class);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    /**
     * Copies the parsed exhibition into the views; it must run before the stats, poster and click
     * handlers that read vote or exhibitionGatherlist.
     */
    private void fill() {
        int screenWidth = UnitSociax.getWindowWidth(this);
        int pic_height = exhibitionGather.getData().getVote().getPic_height();
        int pic_width = exhibitionGather.getData().getVote().getPic_width();
        // The image is scaled to the full window width while keeping its aspect ratio. For
        // example, 600 high × 1080 / 800 wide gives 810. A pic_width of zero falls back to a
        // wrap-content height.
        int imgH = pic_width != 0 ? pic_height * screenWidth / pic_width : LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams images_params = new LinearLayout.LayoutParams(screenWidth, imgH);
        image_exhibition_details.setLayoutParams(images_params);
        vote = exhibitionGather.getData().getVote();
        Picasso.with(this).load(vote.getPic_url()).into(image_exhibition_details);
        Picasso.with(this).load(vote.getAvatar()).into(user_iv);
        user_tv.setText(vote.getUname());
        // Start and end times are compared in seconds. For example, start 1000, end 2000 and now
        // 1500 gives "展览中"; now 900 gives "未开始"; now 2100 gives "已结束".
        long curry = System.currentTimeMillis() / 1000;
        if (curry >= exhibitionGather.getData().getVote().getStart_time() && curry <= exhibitionGather.getData().getVote().getTerm_time()) {
            tv_start.setText("展览中");
            tv_start.setTextColor(getResources().getColor(R.color.shop_price));
        }
        if (curry < exhibitionGather.getData().getVote().getStart_time()) {
            tv_start.setText("未开始");
            tv_start.setTextColor(getResources().getColor(R.color.shop_tab_coint));
        }
        if (curry > exhibitionGather.getData().getVote().getTerm_time()) {
            tv_start.setText("已结束");
            tv_start.setTextColor(getResources().getColor(R.color.cerulean_grey));
        }
        // The end time is passed to the date helper as a string of seconds.
        tv_time.setText("结束时间：" + date_u.timesThree(String.valueOf(exhibitionGather.getData().getVote().getTerm_time())));
        tv_title.setText(exhibitionGather.getData().getVote().getTitle());
        tv_exhibition_time.setText(date_u.timesFour(String.valueOf(exhibitionGather.getData().getVote().getStart_time())) + "-" + date_u.timesFour(String.valueOf(exhibitionGather.getData().getVote().getTerm_time())));
        // 展览机构
        tv_organization.setText(exhibitionGather.getData().getVote().getHost());
        // 展览地点
        tv_site.setText(exhibitionGather.getData().getVote().getAddress());
        // 展览简介
        tv_exhibition_details.setText(exhibitionGather.getData().getVote().getDesciption());
        // 展览作品
        exhibitionGatherlist = exhibitionGather.getData().getList();
        // A new adapter is set on every successful load; the non-scrolling grid shows the works.
        adapterExhibitionWork = new AdapterExhibitionWork(this, exhibitionGatherlist);
        recycler_details.setAdapter(adapterExhibitionWork);
        // 类似展览
        adapterExhibitionDetails = new AdapterExhibitionDetails(this, grid_view, exhibitionGather.getData().getSimilar());
        grid_view.setAdapter(adapterExhibitionDetails);
    }

}
