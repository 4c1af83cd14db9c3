/*
 * Shows one vote participant's profile page, with avatar, vote count and rank gap, intro,
 * pictures, goods grid and a paged comment list, and lets the viewer vote, share, comment and open
 * related windows. Each network call runs on its own background thread and posts a Message whose
 * `what` code selects a branch in TaskHandler, which parses the reply on the main thread and
 * updates the views. The 612 profile reply fills `voteUser`, `uid` and `num`, and later requests
 * and handlers read these: voting, comments and the task dialog use `uid`, and vote count updates
 * compare against `num`. onCreate must read the intent extras, then find the views, then attach
 * listeners, and only then start the first profile load, because the handler writes straight into
 * those views.
 */
package com.quareto.sociax.t4.android.vote;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterVoteDataCommet;
import com.quareto.sociax.t4.adapter.AdapterVoteWork;
import com.quareto.sociax.t4.adapter.StaggeredArtWorkAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowVoteHome;
import com.quareto.sociax.t4.android.popupwindow.SupportWindow;
import com.quareto.sociax.t4.android.popupwindow.VoteInteriorWindow;
import com.quareto.sociax.t4.android.popupwindow.VoteRuleWindow;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.VoteUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.activity.widget.ListFaceView;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.quareto.sociax.verify.model.VoteStatusReponse;
import com.quareto.tschat.widget.SmallDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票人信息
 */
public class ActivityVoteData extends QuaretoAbscractActivity {
    /**
     * Shown only when the intent carried a "qualification" extra; a tap opens a
     * VoteInteriorWindow.
     */
    private TextView tv_interior_vote;
    private ImageView image_hear, image_sex;
    private TextView tv_name, tv_vote_num, tv_region, tv_into, tv_vote, tv_share,
            tv_support;
    /**
     * Pull-to-refresh wrapper around the whole page; `scrollView` below is the ScrollView inside
     * it.
     */
    private PullToRefreshScrollView scrollview;
    private ScrollView scrollView;
    /**
     * `list_view` shows the participant's pictures and `list_view_comment` shows the loaded
     * comments; both are rebuilt on every profile reload.
     */
    private CustomListView list_view, list_view_comment;
    private AdapterVoteWork adapterVoteWork;
    private AdapterVoteDataCommet AdapterVoteDataCommet;
    private StaggeredArtWorkAdapter StaggeredAdapter;
    private ImageView img_face;
    private ImageView img_shop_back;
    /**
     * Vote id and participant record id from the intent, 0 when absent; they go into the profile,
     * vote, support and interior-vote requests and into the share path as "vid/id".
     */
    private int vid = 0, id = 0;
    private String url, desc, titleS;
    private Quareto app;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main Looper and every handleMessage runs on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * 0 until the first 612 reply has been handled, then 1, so the page is scrolled to the top
     * only after the first load and not after later reloads.
     */
    private int first = 0;
    private ListFaceView list_face;
    // 评论
    private RelativeLayout rl_bottom, rl_bottom_comment;
    private EditText et_comment;
    private LinearLayout li_comment_bottom;
    /**
     * Comments shown on the page: replaced on each profile reload and extended by each pull-up
     * page, with the comment adapter built on this list and told to redraw after appends.
     */
    private List<VoteUser.DataBean.CommentsBean> list_comment = new ArrayList<>();
    private Button btn_send_comment;
    /**
     * Paging cursor: set to the comment_id of the last comment in `list_comment` just before a
     * pull-up request.
     */
    private int max_id;
    /**
     * True whenever the "qualification" extra is present, whatever its value.
     */
    private boolean qualification = false;
    /**
     * `tv_tou` asks for the tips text; `tv_renwu` opens the task-progress dialog and is visible
     * only on the viewer's own profile.
     */
    private SemiCircleRectView tv_tou, tv_renwu;
    private VoteRuleWindow voteRuleWindow;
    /**
     * Created on each support tap and kept so onResume can read its `amount` after returning.
     */
    private SupportWindow addChooseWindow;
    /**
     * Last parsed profile reply; the vote, share and Resh paths change its vote total and rank gap
     * in place.
     */
    private VoteUser voteUser;
    /**
     * Filled from the profile's vote_user_id, not from the logged-in account; it is 0 until the
     * first 612 reply, and comment and status requests send it.
     */
    private int uid;
    private VoteInteriorWindow voteInteriorWindow;
    /**
     * Static so another screen can set it; the next onResume clears it and adds the support
     * window's amount to the shown vote count.
     */
    public static boolean refresh = false;
    /**
     * Vote total needed to reach the next rank, computed as total_vote + rank_gap at the last
     * profile load; once the local total goes past it, the profile is reloaded to get the new
     * rank.
     */
    private int num;
    private RecyclerView recycler_details;
    private ImageView image_art_works;
    /**
     * 0 unless the intent has a "from" extra; only passed on to VoteInteriorWindow.
     */
    private int from = 0;
    /**
     * Loading dialog created only by getVoteStatus; TaskHandler dismisses it on whatever message
     * arrives next.
     */
    private SmallDialog dialog;

    /**
     * Loads the participant profile for `vid` and `id` off the main thread and hands the raw reply
     * to the 612 branch.
     */
    public void getAllMedals() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 612;
                try {
                    msg.obj = new Api.Event().getVoteUserInfo(vid, id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call threw and `obj` is still null, so the 612 branch still
                // ends the pull-to-refresh state.
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Casts one vote for the given ids; the 614 branch reads the status and message from the
     * reply.
     */
    public void getAllMedals(final int v_id, final int r_id) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 614;
                try {
                    msg.obj = new Api.Event().getVoteForApp(v_id, r_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Fetches the tips text for the 356 branch, which shows it and re-enables `tv_tou`.
     */
    public void getVoteMore() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 356;
                try {
                    msg.obj = new Api.Event().getVoteMoreTips();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Fetches the next page of comments after `max_id` for the current participant; the 357 branch
     * appends them.
     */
    public void getCommentList() {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 357;
                try {
                    msg.obj = new Api.Event().getCommentList(uid, vid, max_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Shows a loading dialog that a tap outside cannot close, then fetches the viewer's task
     * counts for the 10000 branch.
     */
    public void getVoteStatus() {
        dialog = new SmallDialog(this, "加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 10000;
                try {
                    msg.obj = new Api.Event().getVoteStatus(uid);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Posts the typed comment for the current participant; the 358 branch shows the server message
     * but does not reload the comment list.
     */
    public void postComment(final String comment) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 358;
                try {
                    msg.obj = new Api.Event().postComment(uid, vid, comment);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // Both ids fall back to 0 when the extra is missing.
        vid = getIntent().getIntExtra("vid", 0);
        id = getIntent().getIntExtra("id", 0);
        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("qualification")) {
            qualification = true;
        }
        url = intent.getStringExtra("url");
        desc = intent.getStringExtra("desc");
        titleS = intent.getStringExtra("title");

        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 0);
        }
        // This order matters: listeners attach to fields that initview assigns, and the profile
        // load is last because its reply writes into those views.
        initview();
        initListener();
        getAllMedals();
    }

    private void initview() {
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom_comment = (RelativeLayout) findViewById(R.id.rl_bottom_comment);
        image_hear = (RoundImageView) findViewById(R.id.image_hear);
        image_sex = (ImageView) findViewById(R.id.image_sex);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_vote_num = (TextView) findViewById(R.id.tv_vote_num);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_into = (TextView) findViewById(R.id.tv_into);
        list_view = (CustomListView) findViewById(R.id.list_view);
        tv_vote = (TextView) findViewById(R.id.tv_vote);
        tv_interior_vote = (TextView) findViewById(R.id.tv_interior_vote);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // BOTH enables pull-down, which reloads the profile, and pull-up, which loads the next
        // comment page.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        tv_support = (TextView) findViewById(R.id.tv_support);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_tou = (SemiCircleRectView) findViewById(R.id.tv_tou);
        tv_renwu = (SemiCircleRectView) findViewById(R.id.tv_renwu);
        list_view_comment = (CustomListView) findViewById(R.id.list_view_comment);
        li_comment_bottom = (LinearLayout) findViewById(R.id.li_comment_bottom);
        et_comment = (EditText) findViewById(R.id.et_comment);
        img_face = (ImageView) findViewById(R.id.img_face);
        list_face = (ListFaceView) findViewById(R.id.face_view);
        // Binds the emoji panel to the comment box so picked faces are inserted there.
        list_face.initSmileView(et_comment);
        // The inner ScrollView is used for the touch listener that closes the comment bar and for
        // the first-load scroll to the top.
        scrollView = scrollview.getRefreshableView();
        btn_send_comment = (Button) findViewById(R.id.btn_send_comment);
        recycler_details = (RecyclerView) findViewById(R.id.recycler_details);
        // Two-column vertical staggered grid with its own vertical scrolling turned off, so the
        // goods grid moves with the outer ScrollView.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        image_art_works = (ImageView) findViewById(R.id.image_art_works);

        // Sizes the placeholder image to the screen width less 12dp on each side, at a 350:180
        // ratio; for example 1080 px wide at density 3 gives a = 36, width 1008 and height
        // 1008*180/350 = 518 after integer division.
        int windowWidth = UnitSociax.getWindowWidth(this);
        int a = UnitSociax.dip2px(this, (float) 12);
        windowWidth = windowWidth - a * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, windowWidth * 180 / 350);
        layoutParams.setMargins(a, a, a, a);
        image_art_works.setLayoutParams(layoutParams);
        // The interior-vote button follows the qualification flag read in onCreate.
        if (qualification) {
            tv_interior_vote.setVisibility(View.VISIBLE);
        } else {
            tv_interior_vote.setVisibility(View.GONE);
        }
    }

    /**
     * 任务弹框
     */
    public void showDialog(int one, int two, int three) {
        final Dialog dialog = new AlertDialog.Builder(ActivityVoteData.this).create();
        // Shown before setContentView because an AlertDialog installs its own layout on first
        // show, which would replace content set earlier.
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_renwu, null);
        dialog.setContentView(view);
        RelativeLayout quxiao_rl = (RelativeLayout) view.findViewById(R.id.quxiao_rl);
        RelativeLayout fenxiang_rl = (RelativeLayout) view.findViewById(R.id.fenxiang_rl);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        tv1.setText(one + "/3");
        tv2.setText(two + "/1");
        tv3.setText(three + "/1");
        quxiao_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        fenxiang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task dialog closes first, and then the share popup or the login screen
                // opens.
                dialog.dismiss();
                // Logged-out viewers are sent to login with request code 1; with no profile loaded
                // yet, a logged-in tap does nothing.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    if (ActivityVoteData.this.voteUser != null) {
                        String Qr_content = ActivityVoteData.this.voteUser.getData().getUname() + "在参加" + ActivityVoteData.this.voteUser.getData().getVote_title();
                        PopupWindowVoteHome pw = new PopupWindowVoteHome(ActivityVoteData.this, voteUser.getData().getAvatar(), vid + "/" + id, Qr_content, UnitSociax.getString(voteUser.getData().getIntro(), "ENTER"), uid);
                        pw.showBottom(tv_share);
                    }
                } else {
                    Intent intent_go_login = new Intent();
                    intent_go_login.setClass(ActivityVoteData.this, ActivityLogin.class);
                    startActivityForResult(intent_go_login, 1);
                }
            }
        });
    }

    private void initListener() {
        // Visible only for the viewer's own profile, as set in the 612 branch.
        tv_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVoteStatus();
            }
        });
        // Opens the vote list for the same vote id.
        rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityVoteData.this, ActivityVoteList.class);
                intent.putExtra("vid", vid);
                startActivity(intent);
            }
        });
        tv_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is checked on each tap, so a login done through the login screen
                // counts on the next tap.
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    getAllMedals(vid, id);
                } else {
                    Intent intent_go_login = new Intent();
                    intent_go_login.setClass(ActivityVoteData.this, ActivityLogin.class);
                    startActivityForResult(intent_go_login, 1);
                }
            }
        });
        tv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new support window is made on each tap; onResume later reads its amount when
                // `refresh` is set.
                addChooseWindow = new SupportWindow(ActivityVoteData.this, vid, id);
                addChooseWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login and null-profile checks as the share button in the task dialog.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    if (voteUser != null) {
                        String Qr_content = voteUser.getData().getUname() + "在参加" + voteUser.getData().getVote_title();
                        PopupWindowVoteHome pw = new PopupWindowVoteHome(ActivityVoteData.this, voteUser.getData().getAvatar(), vid + "/" + id, Qr_content, UnitSociax.getString(voteUser.getData().getIntro(), "ENTER"));
                        pw.showBottom(tv_share);
                    }
                } else {
                    Intent intent_go_login = new Intent();
                    intent_go_login.setClass(ActivityVoteData.this, ActivityLogin.class);
                    startActivityForResult(intent_go_login, 1);
                }
            }
        });
        tv_tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the 356 reply arrives, so repeated taps cannot
                // start overlapping tip requests.
                getVoteMore();
                tv_tou.setEnabled(false);
            }
        });
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The 612 handler clears list_comment and refills it when the reload arrives.
                getAllMedals();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pages from the last comment loaded; for example, if the list ends with
                // comment_id 87, the request asks for comments after 87.
                if (list_comment.size() > 0) {
                    max_id = list_comment.get(list_comment.size() - 1).getComment_id();
                    getCommentList();
                } else {
                    // With nothing loaded there is no cursor, so the pull is ended; posting lets
                    // the refresh callback return before completion runs.
                    scrollview.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.onRefreshComplete();
                        }
                    });
                }
            }
        });
        rl_bottom_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment input bar.
                li_comment_bottom.setVisibility(View.VISIBLE);
            }
        });
        img_face.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between the emoji panel and the soft keyboard; the icon shows what the
                // next tap switches to.
                if (list_face.getVisibility() == View.VISIBLE) {
                    SociaxUIUtils.showSoftKeyborad(ActivityVoteData.this, et_comment);
                    img_face.setImageResource(R.drawable.face_bar);
                    list_face.setVisibility(View.GONE);
                } else {
                    SociaxUIUtils.hideSoftKeyboard(ActivityVoteData.this, et_comment);
                    img_face.setImageResource(R.drawable.key_bar);
                    list_face.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any touch on the page closes the comment bar and keyboard and resets the hint; returning
        // false lets the ScrollView still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_comment.clearFocus();
                et_comment.setTag(null);
                et_comment.setHint("点我输入评论，最多300字");
                UnitSociax.hideSoftKeyboard(ActivityVoteData.this, et_comment);
                li_comment_bottom.setVisibility(View.GONE);
                return false;
            }
        });
        btn_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    // The input bar closes right away, without waiting for the 358 reply.
                    postComment(et_comment.getText().toString());
                    SociaxUIUtils.hideSoftKeyboard(ActivityVoteData.this, et_comment);
                    li_comment_bottom.setVisibility(View.GONE);
                } else {
                    Intent intent_go_login = new Intent();
                    intent_go_login.setClass(ActivityVoteData.this, ActivityLogin.class);
                    startActivityForResult(intent_go_login, 1);
                }
            }
        });
        // The placeholder image, shown when the participant has no goods, opens the shop for this
        // vote.
        image_art_works.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_shop = new Intent(ActivityVoteData.this, ActivityVoteShop.class);
                intent_shop.putExtra("vid", vid);
                startActivity(intent_shop);
            }
        });
        // Opens the interior-vote window for this participant, passing along the entry source from
        // the intent.
        tv_interior_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteInteriorWindow = new VoteInteriorWindow(ActivityVoteData.this, from, id, vid);
                voteInteriorWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }


    @Override
    protected CustomTitle setCustomTitle() {
        // Title bar with a back icon.
        return new LeftAndRightTitle(R.drawable.img_back, ActivityVoteData.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            int recharge = Integer.parseInt(addChooseWindow.amount);
            Resh(recharge);
        }
    }

    /**
     * Adds `recharge` votes locally without a server round trip: the total rises and the gap to
     * the next rank shrinks by the same amount, and the label is rewritten.
     */
    public void Resh(int recharge) {
        ActivityVoteData.this.voteUser.getData().setTotal_vote(ActivityVoteData.this.voteUser.getData().getTotal_vote() + recharge);
        ActivityVoteData.this.voteUser.getData().setRank_gap(ActivityVoteData.this.voteUser.getData().getRank_gap() - recharge);
        // Rank 1 shows first place; ranks above 1 show the gap to rank_before; any other rank
        // leaves the label unchanged.
        if (ActivityVoteData.this.voteUser.getData().getRank() == 1) {
            tv_vote_num.setText("票数：" + ActivityVoteData.this.voteUser.getData().getTotal_vote() + "(当前排名第1位)");
        } else if (ActivityVoteData.this.voteUser.getData().getRank() > 1) {
            tv_vote_num.setText("票数：" + ActivityVoteData.this.voteUser.getData().getTotal_vote() + "(距离第"
                    + ActivityVoteData.this.voteUser.getData().getRank_before() + "名差" + ActivityVoteData.this.voteUser.getData().getRank_gap() + "票)");
        }
        // Example: total 100 and gap 20 give num 120; a recharge of 25 makes the total 125 and the
        // gap -5, and since 125 > 120 the profile is reloaded for the new rank.
        if (ActivityVoteData.this.voteUser.getData().getTotal_vote() > num) {
            getAllMedals();
        }
    }

    /**
     * Runs on the main thread and dispatches each reply by its `what` code to the branch for the
     * request that sent it.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Closes the loading dialog on every incoming message, not just on the task-status
            // reply.
            if (ObjectUtils.isNotEmpty(dialog)) {
                dialog.dismiss();
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 612:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            voteUser = gson.fromJson(msg.obj.toString(), VoteUser.class);
                            // The account uid decides whether this is the viewer's own profile;
                            // `uid` keeps the vote-user id for later requests.
                            int u_id = voteUser.getData().getUid();
                            uid = voteUser.getData().getVote_user_id();
                            if (u_id == Quareto.getMy().getUid()) {
                                tv_renwu.setVisibility(View.VISIBLE);
                            } else {
                                tv_renwu.setVisibility(View.GONE);
                            }
                            Picasso.with(ActivityVoteData.this).load(voteUser.getData().getAvatar()).into(
                                    image_hear);
                            // Sex 0 shows the woman icon and any other value shows the man icon.
                            if (voteUser.getData().getSex() == 0) {
                                image_sex.setImageDrawable(getResources().getDrawable(R.drawable.sex_woman_vote));
                            } else {
                                image_sex.setImageDrawable(getResources().getDrawable(R.drawable.sex_man_vote));
                            }
                            tv_name.setText(voteUser.getData().getUname());
                            // Same label rules as in Resh: rank 1 shows first place, a higher rank
                            // shows the gap, and other values keep the old text.
                            if (voteUser.getData().getRank() == 1) {
                                tv_vote_num.setText("票数：" + voteUser.getData().getTotal_vote() + "(当前排名第1位)");
                            } else if (voteUser.getData().getRank() > 1) {
                                tv_vote_num.setText("票数：" + voteUser.getData().getTotal_vote() + "(距离第"
                                        + voteUser.getData().getRank_before() + "名差" + voteUser.getData().getRank_gap() + "票)");
                            }
                            // Example: total 100 and rank_gap 20 make num 120, the total at which
                            // the next rank is reached.
                            num = voteUser.getData().getTotal_vote() + voteUser.getData().getRank_gap();
                            tv_region.setText(voteUser.getData().getLocation());
                            if (voteUser.getData().getIntro() != null && !voteUser.getData().getIntro().isEmpty()) {
                                // "ENTER" markers in the intro become line breaks; an empty or
                                // null intro leaves the previous text in place.
                                String intro = voteUser.getData().getIntro().replaceAll("ENTER", "\n");
                                tv_into.setText(intro);
                            }
                            // New adapters are built on each reload instead of updating the old
                            // ones.
                            adapterVoteWork = new AdapterVoteWork(ActivityVoteData.this, voteUser.getData().getPic());
                            list_view.setAdapter(adapterVoteWork);
                            // a reload after voting does not go through pull-down, so drop the old comments here
                            list_comment.clear();
                            list_comment.addAll(voteUser.getData().getComments());
                            AdapterVoteDataCommet = new AdapterVoteDataCommet(ActivityVoteData.this, list_comment);
                            list_view_comment.setAdapter(AdapterVoteDataCommet);
                            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                            // If goods is null, the grid and placeholder keep their previous
                            // state; an empty list shows the shop placeholder instead of the grid.
                            if (voteUser.getData().getGoods() != null) {
                                List<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < voteUser.getData().getGoods().size(); i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("zuoping", voteUser.getData().getGoods().get(i).getTitle());
                                    map.put("jiage", voteUser.getData().getGoods().get(i).getPromotion_price());
                                    map.put("tupian", voteUser.getData().getGoods().get(i).getPic_url());
                                    map.put("id", String.valueOf(voteUser.getData().getGoods().get(i).getGoods_id()));
                                    // Half the screen width, matching one of the grid's two
                                    // columns.
                                    map.put("kuan", String.valueOf(screenWidth / 2));
                                    map.put("width", String.valueOf(voteUser.getData().getGoods().get(i).getPic_width()));
                                    map.put("height", String.valueOf(voteUser.getData().getGoods().get(i).getPic_height()));
                                    listMap.add(map);
                                }
                                StaggeredAdapter = new StaggeredArtWorkAdapter(ActivityVoteData.this, listMap, -1, vid);
                                recycler_details.setAdapter(StaggeredAdapter);
                                if (voteUser.getData().getGoods().size() == 0) {
                                    image_art_works.setVisibility(View.VISIBLE);
                                    recycler_details.setVisibility(View.GONE);
                                } else {
                                    image_art_works.setVisibility(View.GONE);
                                    recycler_details.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Outside the try and the null check, so a failed or empty reply still stops
                    // the refresh indicator.
                    scrollview.onRefreshComplete();
                    if (first == 0) {
                        first = 1;
                        // Posted so the scroll to the top runs after the freshly set adapters have
                        // been laid out.
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                    break;
                // Vote result: on status 0 the shown count rises by one locally and the profile is
                // reloaded only if the new total passes `num`.
                case 614:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            String msgs = json.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msgs);
                                // Example: total 119, gap 1 and num 120 become total 120 and gap
                                // 0; 120 is not above 120, so no reload happens yet.
                                ActivityVoteData.this.voteUser.getData().setTotal_vote(ActivityVoteData.this.voteUser.getData().getTotal_vote() + 1);
                                ActivityVoteData.this.voteUser.getData().setRank_gap(ActivityVoteData.this.voteUser.getData().getRank_gap() - 1);
                                if (ActivityVoteData.this.voteUser.getData().getRank() == 1) {
                                    tv_vote_num.setText("票数：" + ActivityVoteData.this.voteUser.getData().getTotal_vote() + "(当前排名第1位)");
                                } else if (ActivityVoteData.this.voteUser.getData().getRank() > 1) {
                                    tv_vote_num.setText("票数：" + ActivityVoteData.this.voteUser.getData().getTotal_vote() + "(距离第"
                                            + ActivityVoteData.this.voteUser.getData().getRank_before() + "名差" + ActivityVoteData.this.voteUser.getData().getRank_gap() + "票)");
                                }
                                if (ActivityVoteData.this.voteUser.getData().getTotal_vote() > num) {
                                    getAllMedals();
                                }
                            } else {
                                ToastUtils.showLongToast(msgs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The tips reply's "data" string is shown in a rule window centred over the page;
                // without "data" nothing is shown.
                case 356:
                    if (msg.obj != null) {
                        try {
                            JSONObject js = new JSONObject(msg.obj.toString());
                            if (js.has("data")) {
                                voteRuleWindow = new VoteRuleWindow(ActivityVoteData.this, js.getString("data"));
                                voteRuleWindow.showAtLocation(tv_tou, Gravity.CENTER, 0, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Re-enabled whatever the reply was, so the tips button cannot stay disabled.
                    tv_tou.setEnabled(true);
                    break;
                // The reply is a JSON array of comments, appended after those already shown.
                case 357:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<VoteUser.DataBean.CommentsBean>>() {
                        }.getType();
                        List<VoteUser.DataBean.CommentsBean> commetnsList = gson.fromJson(msg.obj.toString(), listType);
                        list_comment.addAll(commetnsList);
                        AdapterVoteDataCommet.notifyDataSetChanged();
                    }
                    // Ends the pull-up state even when the reply is null.
                    scrollview.onRefreshComplete();
                    break;
                // The task-status reply is parsed with fastjson, and its data list is read as
                // three counts in order.
                case 10000:
                    if (msg.obj != null) {
                        VoteStatusReponse voteStatusReponse = JSON.parseObject(msg.obj.toString(), VoteStatusReponse.class);
                        if (ObjectUtils.isNotEmpty(voteStatusReponse)) {
                            List<Integer> list = voteStatusReponse.getData();
                            Integer one = list.get(0);
                            Integer two = list.get(1);
                            Integer three = list.get(2);
                            // The three counts fill the dialog's first, second and third rows.
                            showDialog(one, two, three);
                        }
                    }
                    break;
                // Comment result: the server message is shown either way, and on success the input
                // state is reset.
                case 358:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                et_comment.clearFocus();
                                et_comment.setTag(null);
                                et_comment.setHint("点我输入评论，最多300字");
                            } else {
                                ToastUtils.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 153:
                    ToastUtils.showLongToast("sadsd");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        // Layout resource the base activity inflates for this screen.
        return R.layout.activity_vote_data;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
