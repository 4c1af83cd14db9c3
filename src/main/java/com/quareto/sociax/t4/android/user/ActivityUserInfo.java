/*
 * Shows a user's profile page: it works out whose profile to show from the "uid" or "uname" intent
 * extra, fills the header from the local user cache when it can, and hands the user to
 * UserHomePresenter.loadUserInfo. Views are bound, listeners attached and the first tab fragment
 * shown only inside setUserHeadInfo, so until that runs every view field except image_back is null
 * and the loading dialog opened in onCreate stays up. Five radio buttons swap one of five lazily
 * created fragments into ll_content and record the active tab in the static selet, which the
 * pull-up refresh listener reads to forward UpRefresh to the matching fragment. The chat button
 * asks on a worker thread whether messaging is allowed and passes the JSON reply to TaskHandler on
 * the main thread, which either toasts the server message or opens a single chat. Follow,
 * blacklist and message-permission results come back through the IUserHomeView methods, which
 * update the follow button and broadcast the new follow state.
 */
package com.quareto.sociax.t4.android.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.fragment.FragmentPortfolio;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.fragment.FragmentUserArtScene;
import com.quareto.sociax.t4.android.fragment.FragmentUserArticle;
import com.quareto.sociax.t4.android.fragment.FragmentUserAuction;
import com.quareto.sociax.t4.android.fragment.FragmentUserSell;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.homephoto.ActivityUserIntroduction;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowUserInfo;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.tschat.chat.TSChatManager;
import com.quareto.tschat.widget.SmallDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class ActivityUserInfo extends QuaretoAbscractActivity implements
        IUserHomeView {

    private List<Fragment> lists = new ArrayList<>();

    /**
     * Set by initview to pull from the end only, so only pull-up refresh is active; null until
     * initview runs, which is why onResume checks it.
     */
    public PullToRefreshScrollView scroll_one;
    private LinearLayout scrollLl;
    //关闭的布局
    private ImageView noriv1, noriv2, noriv3, noriv4, noriv5;
    private TextView nortv1, nortv2, nortv3, nortv4, nortv5;
    //打开的布局
    private ImageView iv1, iv2, iv3, iv4, iv5;

    private RadioButton rb_one, rb_two, rb_three, rb_four, rb_five;
    /**
     * 装卖家身份信息
     */
    private RoundImageView header;
    private TextView tv_uname, tv_introduction;
    private TextView tv_zp, tv_ch, tv_yq, tv_py, tv_wz;
    /**
     * The five tab cells; initview gives all five the same computed width and adds them to listrl
     * in this order, which changUIForMyOrder uses for highlighting.
     */
    private RelativeLayout rl_user_one, rl_user_three,
            rl_user_two, rl_user_five, rl_user_four;
    private RelativeLayout rl_top_header;
    private ImageView image_cover_zhu;
    /**
     * Gets the user only when the header is filled at once in initListView, from the cache or from
     * the signed-in user; a stub user built from the extras is not added.
     */
    ListData<SociaxItem> userList = new ListData<SociaxItem>();
    private TextView tv_chat, tv_guanzhu;
    private SemiCircleRectView tv_share;
    private TextView tv_setting_001, tv_setting_002, tv_setting_003,
            tv_setting_004;
    private RelativeLayout rl_top, weibo_content_layout;
    private TextView tv_title_001, tv_title_002;
    private ImageView image__ver;
    private ImageView image_back;

    protected Quareto app;
    /**
     * Static so the static gao method can resize it; it holds the view bound by whichever instance
     * last ran initview, and is null before any has.
     */
    private static LinearLayout linear_fragment;
    private HorizontalScrollView horizontal_scrollview;
    private RelativeLayout rl_image_h_right;
    private ImageView image_back_002, image_share_002, image_back_003,
            image_share_003;
    private LinearLayout li_top;

    /**
     * Window height minus 70dp, worked out in initview; public and static, so it can be read
     * without this instance.
     */
    public static int bottom_height;
    /**
     * Shown in onCreate and dismissed in setUserHeadInfo and setUserMessagePower.
     */
    private SmallDialog smallDialog;
    /**
     * Filled by initview with the five tab cells; changUIForMyOrder walks it to move the
     * highlight.
     */
    private List<RelativeLayout> listrl = new ArrayList<RelativeLayout>();

    /**
     * 全部  待付款  待发货 待收货 退货
     */
    public static int FR_ALL = 1;
    /**
     * Values 1 to 5 are the tab ids for rb_one to rb_five in turn, as set by their click handlers
     * and matched in the pull-up refresh listener.
     */
    public static int FR_OBLIGATION = 2;
    public static int FR_DELICERY = 3;
    public static int FR_RECEIVING = 4;
    public static int FR_AFTERMARKET = 5;
    /**
     * Static, so it is shared by all instances; initview resets it to FR_RECEIVING when it creates
     * the first fragment, and the pull-up dispatch relies on it naming a fragment that has already
     * been created.
     */
    public static int selet = FR_RECEIVING;

    /**
     * Each fragment field stays null until its tab is first clicked (collectFragment1 is created
     * by initview) and is then reused on later clicks.
     */
    private FragmentPortfolio fragmentPortfolio;
    private FragmentUserSell postFragment;
    private FragmentUserArticle collectFragment2;
    private FragmentUserAuction fragmentUserAuction;
    private FragmentUserArtScene collectFragment1;

    /**
     * The fragment last put into ll_content; clicking that fragment's tab again returns early,
     * with no refresh and no transaction.
     */
    private FragmentSociax currentFragment;

    private UserHomePresenter mPrenster;

    /**
     * The profile being shown; set in initListView and replaced by whatever object is passed to
     * setUserHeadInfo.
     */
    private ModelUser user;
    /**
     * -1 means no uid was given; setUserHeadInfo overwrites it with the shown user's uid.
     */
    public int uid;
    private String name;
    private boolean isFirstStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Shown before initListView, because initListView may call setUserHeadInfo, which
        // dismisses it.
        smallDialog = new SmallDialog(ActivityUserInfo.this, "加载中...");
        // 点击空白处弹框不予取消
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        // Bound before initview runs, so this back button works while the page is still loading.
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListView();
        // Must follow initListView, which assigns user; before that, user is null.
        initData();
    }

    private void initListView() {
        mPrenster = new UserHomePresenter(this, this);

        // The "uid" extra wins when both are present; "uname" forces uid to -1 so that only the
        // name branch below can pick another user.
        if (getIntent().hasExtra("uid")) {
            uid = getIntent().getIntExtra("uid", -1);
        } else if (getIntent().hasExtra("uname")) {
            name = getIntent().getStringExtra("uname");
            uid = -1;
        }
        // Cases: a uname other than the signed-in name looks the user up by name; a uname equal to
        // the signed-in name leaves uid at -1 and falls to the own-profile branch; with neither
        // extra, uid keeps its default 0, so the id branch is taken unless the signed-in uid is 0.
        if (name != null && !name.equals(Quareto.getMy().getUserName())) {
            // 用户非自己
            user = UserSqlHelper.getInstance(ActivityUserInfo.this).getUserByName(name);
            // On a cache miss only a stub with the name is built and the header is not filled; the
            // dialog stays up until setUserHeadInfo is called.
            if (user == null) {
                user = new ModelUser();
                user.setUserName(name);
            } else {
                setUserHeadInfo(user);
                userList.add(user);
            }
        } else if (uid != -1 && uid != Quareto.getMy().getUid()) {

            user = UserSqlHelper.getInstance(ActivityUserInfo.this).getUserById(uid);
            if (user == null) {
                user = new ModelUser();
                user.setUid(uid);
            }else {
                setUserHeadInfo(user);
                userList.add(user);
            }

        } else {
            user = Quareto.getMy();
            setUserHeadInfo(user);
            userList.add(user);
        }
        // Receives the resolved or stub user; initData sets the tokens on it only after this call.
        mPrenster.loadUserInfo(user);
    }

    private void initData() {
        // Copies the signed-in session tokens onto the shown user object.
        user.setToken(Quareto.getMy().getToken());
        user.setSecretToken(Quareto.getMy().getSecretToken());
    }


    private void initview() {
        // Example: an 1920 px high window at density 3 gives 1920 - 210 = 1710.
        bottom_height = UnitSociax.getWindowHeight(this) - UnitSociax.dip2px(this, 70);
        scroll_one = (PullToRefreshScrollView) findViewById(R.id.scroll_one);
        scroll_one.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        linear_fragment = (LinearLayout) findViewById(R.id.linear_fragment);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        rb_five = (RadioButton) findViewById(R.id.rb_five);
        rl_user_one = (RelativeLayout) findViewById(R.id.rl_user_one);
        rl_user_two = (RelativeLayout) findViewById(R.id.rl_user_two);
        rl_user_three = (RelativeLayout) findViewById(R.id.rl_user_three);
        rl_user_four = (RelativeLayout) findViewById(R.id.rl_user_four);
        rl_user_five = (RelativeLayout) findViewById(R.id.rl_user_five);
        int w = UnitSociax.getWindowWidth(this);
        // Two ninths of the width left after 47dp, in integer math; for a 1080 px screen at
        // density 3: (1080 - 141) * 2 / 9 = 1878 / 9 = 208 px per cell.
        int width_btn = (w - UnitSociax.dip2px(this, 47)) * 2 / 9;
        // -1 is MATCH_PARENT for the height; the one params object is shared by all five cells.
        android.widget.RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                width_btn, -1);
        rl_user_one.setLayoutParams(Params);
        rl_user_two.setLayoutParams(Params);
        rl_user_three.setLayoutParams(Params);
        rl_user_four.setLayoutParams(Params);
        rl_user_five.setLayoutParams(Params);
        listrl.add(rl_user_one);
        listrl.add(rl_user_two);
        listrl.add(rl_user_three);
        listrl.add(rl_user_four);
        listrl.add(rl_user_five);
        // The null check keeps a second setUserHeadInfo call (cache first, then presenter) from
        // creating and swapping in this fragment again.
        if (collectFragment1 == null) {
            collectFragment1 = new FragmentUserArtScene();
            Bundle args = new Bundle();
            args.putString("title", "发布艺圈");
            collectFragment1.setArguments(args);
            currentFragment = collectFragment1;
            selet = FR_RECEIVING;
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved, where commit would throw.
            fragmentManager.beginTransaction()
                    .replace(R.id.ll_content, collectFragment1)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
        tv_share = (SemiCircleRectView) findViewById(R.id.tv_share);
        tv_setting_001 = (TextView) findViewById(R.id.tv_setting_001);
        tv_setting_002 = (TextView) findViewById(R.id.tv_setting_002);
        tv_setting_003 = (TextView) findViewById(R.id.tv_setting_003);
        tv_setting_004 = (TextView) findViewById(R.id.tv_setting_004);

        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);
        image_cover_zhu = (ImageView) findViewById(R.id.image_cover_zhu);
        header = (RoundImageView) findViewById(R.id.img_user_header);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_title_001 = (TextView) findViewById(R.id.tv_title_001);
        tv_title_002 = (TextView) findViewById(R.id.tv_title_002);
        image__ver = (ImageView) findViewById(R.id.image__ver);

        tv_zp = (TextView) findViewById(R.id.tv_zp);
        tv_ch = (TextView) findViewById(R.id.tv_ch);
        tv_py = (TextView) findViewById(R.id.tv_py);
        tv_yq = (TextView) findViewById(R.id.tv_yq);
        tv_wz = (TextView) findViewById(R.id.tv_wz);

        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        rl_image_h_right = (RelativeLayout) findViewById(R.id.rl_image_h_right);
        horizontal_scrollview = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        image_back_002 = (ImageView) findViewById(R.id.image_back_002);
        image_share_002 = (ImageView) findViewById(R.id.image_share_002);
        image_back_003 = (ImageView) findViewById(R.id.image_back_003);
        image_share_003 = (ImageView) findViewById(R.id.image_share_003);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        weibo_content_layout = (RelativeLayout) findViewById(R.id.weibo_content_layout);

        // Needs the tab buttons, scroll_one and the action views bound above, since initListener
        // sets listeners on them directly.
        initListener();
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        final LinearLayout newLl = (LinearLayout) findViewById(R.id.new_ll);
        // Tapping the compact badge row swaps it for the scrolling row; pack_Rl below swaps them
        // back. scrollLl is read at click time, so binding it after this listener is fine.
        newLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newLl.setVisibility(View.GONE);
                scrollLl.setVisibility(View.VISIBLE);
            }
        });
        scrollLl = (LinearLayout) findViewById(R.id.new_scroll_ll);
        noriv1 = findViewById(R.id.nor_iv1);
        noriv2 = findViewById(R.id.nor_iv2);
        noriv3 = findViewById(R.id.nor_iv3);
        noriv4 = findViewById(R.id.nor_iv4);
        noriv5 = findViewById(R.id.nor_iv5);

        nortv1 = findViewById(R.id.nor_tv1);
        nortv2 = findViewById(R.id.nor_tv2);
        nortv3 = findViewById(R.id.nor_tv3);
        nortv4 = findViewById(R.id.nor_tv4);
        nortv5 = findViewById(R.id.nor_tv5);

        RelativeLayout pack_Rl = (RelativeLayout) findViewById(R.id.pack_Rl);
        pack_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newLl.setVisibility(View.VISIBLE);
                scrollLl.setVisibility(View.GONE);
            }
        });
        Quareto.getMyData();
    }



    /**
     * The parameter shadows the uid field. The network call runs off the main thread; the result
     * travels to TaskHandler as a TALK_MESSAGE.
     */
    public void canSendMessage(final int uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = TaskHandler.TALK_MESSAGE;
                try {
                    Api.Auction modelAuction = new Api.Auction();
                    // If this throws, obj stays null; the handler then fails inside its own try
                    // when it calls toString, and no chat opens.
                    msg.obj = modelAuction.canSendMessage(uid, 0);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the call succeeded, so the handler always gets one message
                // per tap.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListener() {
        // Every tab handler follows one pattern: set selet, move the highlight, return if the
        // tab's fragment is already current, else refresh an existing fragment or create one with
        // a title argument, then replace ll_content and add to the back stack.
        rb_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selet = FR_ALL;
                changUIForMyOrder(rl_user_one);
                if (fragmentPortfolio != null) {
                    if (currentFragment == fragmentPortfolio) {
                        return;
                    }
                    fragmentPortfolio.Refresh();
                    currentFragment = fragmentPortfolio;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fragmentPortfolio)
                            .addToBackStack(null).commit();
                } else {
                    fragmentPortfolio = new FragmentPortfolio();
                    Bundle args = new Bundle();
                    args.putString("title", "作品集");
                    fragmentPortfolio.setArguments(args);
                    currentFragment = fragmentPortfolio;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fragmentPortfolio)
                            .addToBackStack(null).commit();
                }
            }
        });
        scroll_one
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Forwards the pull-up to the fragment for the current tab; if selet names
                        // a tab whose fragment was never created, the field is still null here.
                        if (selet == FR_ALL) {
                            fragmentPortfolio.UpRefresh();
                        } else if (selet == FR_OBLIGATION) {
                            postFragment.UpRefresh();
                        } else if (selet == FR_DELICERY) {
                            fragmentUserAuction.UpRefresh();
                        } else if (selet == FR_RECEIVING) {
                            collectFragment1.UpRefresh();
                        } else if (selet == FR_AFTERMARKET) {
                            collectFragment2.UpRefresh();
                        }
                    }
                });
        rb_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selet = FR_OBLIGATION;
                changUIForMyOrder(rl_user_two);
                if (postFragment != null) {
                    if (currentFragment == postFragment) {
                        return;
                    }
                    postFragment.onRefresh();
                    currentFragment = postFragment;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, postFragment)
                            .addToBackStack(null).commit();
                } else {
                    postFragment = new FragmentUserSell();
                    Bundle args = new Bundle();
                    args.putString("title", "新添在售");
                    postFragment.setArguments(args);
                    currentFragment = postFragment;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, postFragment)
                            .addToBackStack(null).commit();
                }
            }
        });
        rb_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selet = FR_DELICERY;
                changUIForMyOrder(rl_user_three);
                if (fragmentUserAuction != null) {
                    if (currentFragment == fragmentUserAuction) {
                        return;
                    }
                    fragmentUserAuction.onRefresh();
                    currentFragment = fragmentUserAuction;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fragmentUserAuction)
                            .addToBackStack(null).commit();
                } else {
                    fragmentUserAuction = new FragmentUserAuction();
                    Bundle args = new Bundle();
                    args.putString("title", "新建拍卖");
                    fragmentUserAuction.setArguments(args);
                    currentFragment = fragmentUserAuction;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, fragmentUserAuction)
                            .addToBackStack(null).commit();
                }
            }
        });
        rb_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other tabs, an existing collectFragment1 is swapped back in without a
                // refresh call.
                selet = FR_RECEIVING;
                changUIForMyOrder(rl_user_four);
                if (collectFragment1 != null) {
                    if (currentFragment == collectFragment1) {
                        return;
                    }
                    currentFragment = collectFragment1;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, collectFragment1)
                            .addToBackStack(null).commit();
                } else {
                    collectFragment1 = new FragmentUserArtScene();
                    Bundle args = new Bundle();
                    args.putString("title", "发布艺圈");
                    collectFragment1.setArguments(args);
                    currentFragment = collectFragment1;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, collectFragment1)
                            .addToBackStack(null).commit();
                }
            }
        });
        rb_five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selet = FR_AFTERMARKET;
                changUIForMyOrder(rl_user_five);
                if (collectFragment2 != null) {
                    if (currentFragment == collectFragment2) {
                        return;
                    }
                    collectFragment2.onRefresh();
                    currentFragment = collectFragment2;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, collectFragment2)
                            .addToBackStack(null).commit();
                } else {
                    collectFragment2 = new FragmentUserArticle();
                    Bundle args = new Bundle();
                    args.putString("title", "发表文章");
                    collectFragment2.setArguments(args);
                    currentFragment = collectFragment2;
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, collectFragment2)
                            .addToBackStack(null).commit();
                }
            }
        });

        // Signed-in users get the share popup anchored at rl_user_five, built from the session
        // user when both uid and name match it, otherwise from the shown user; others are sent to
        // login with request code 1.
        tv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                boolean is = app.HasLoginUser();
                if (is) {
                    if (user.getUid() == Quareto.getMy().getUid()
                            && user.getUserName().equals(
                            Quareto.getMy().getUserName())) {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                Quareto.getMy().getFace(), ""
                                + Quareto.getMy().getUid(), Quareto.getMy()
                                .getUserName(), Quareto.getMy().getIntro())
                                .showBottom(rl_user_five);
                    } else {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                user.getFace(), "" + user.getUid(),
                                user.getUserName(), user.getIntro())
                                .showBottom(rl_user_five);
                    }
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityUserInfo.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });

        // tv_setting_002 and tv_setting_004 both open ActivityCover; tv_setting_001 and
        // tv_setting_003 both open ActivityChangeUserInfo with request code 99. onActivityResult
        // handles only 157, so the results of these requests are not acted on here.
        tv_setting_002.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityUserInfo.this, ActivityCover.class);
                startActivityForResult(intent, 1);
            }
        });
        tv_setting_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到更改个人信息
                Intent intent = new Intent(ActivityUserInfo.this,
                        ActivityChangeUserInfo.class);
                startActivityForResult(intent, 99);
            }
        });

        tv_setting_004.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityUserInfo.this, ActivityCover.class);
                startActivityForResult(intent, 1);
            }
        });
        tv_setting_003.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityUserInfo.this,
                        ActivityChangeUserInfo.class);
                startActivityForResult(intent, 99);
            }
        });
        // Signed-in users trigger canSendMessage for the shown user; the chat, if allowed, is
        // opened by TaskHandler.
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                boolean is = app.HasLoginUser();
                if (is) {
                    canSendMessage(user.getUid());
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityUserInfo.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });

        // The button is made unclickable until setUserFollow is called with a position other than
        // -1; a blacklisted user is sent to postUserBlackList instead of postUserFollow.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                boolean is = app.HasLoginUser();
                if (is) {
                    v.setClickable(false);
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityUserInfo.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });
        // HorizontalScrollView clamps scroll positions to its content, so this jumps the strip
        // toward its right end, by at most 1000 px.
        rl_image_h_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                horizontal_scrollview.setScrollX(1000);
            }
        });
        image_back_002.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same share-or-login logic as tv_share, for the header action icons shown when the user
        // has no cover.
        image_share_002.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                boolean is = app.HasLoginUser();
                if (is) {
                    if (user.getUid() == Quareto.getMy().getUid()
                            && user.getUserName().equals(
                            Quareto.getMy().getUserName())) {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                Quareto.getMy().getFace(), ""
                                + Quareto.getMy().getUid(), Quareto.getMy()
                                .getUserName(), Quareto.getMy().getIntro())
                                .showBottom(rl_user_five);
                    } else {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                user.getFace(), "" + user.getUid(),
                                user.getUserName(), user.getIntro())
                                .showBottom(rl_user_five);
                    }
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityUserInfo.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });
        image_back_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_share_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                boolean is = app.HasLoginUser();
                if (is) {
                    if (user.getUid() == Quareto.getMy().getUid()
                            && user.getUserName().equals(
                            Quareto.getMy().getUserName())) {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                Quareto.getMy().getFace(), ""
                                + Quareto.getMy().getUid(), Quareto.getMy()
                                .getUserName(), Quareto.getMy().getIntro())
                                .showBottom(rl_user_five);
                    } else {
                        new PopupWindowUserInfo(ActivityUserInfo.this,
                                user.getFace(), "" + user.getUid(),
                                user.getUserName(), user.getIntro())
                                .showBottom(rl_user_five);
                    }
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityUserInfo.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 157 are acted on; any other code falls through
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 157:
                    boolean image_is_edit = data.getBooleanExtra("image_is_edit", false);
                    List<String> list = new ArrayList<>();
                    // true picks the static path, false picks edit; neither is assigned in this
                    // class, so a null would be put into the list as is.
                    list.add(image_is_edit == true ? path : edit);
                    Intent intent = new Intent(ActivityUserInfo.this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                    break;
            }

        }
    }

    /**
     * A non-static inner Handler built when the activity is constructed, so it runs on the main
     * thread and may touch views and the user field.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        private static final int TASK_U_HANDLER_DELAY = 5;
        private static final int TASK_U_HANDLER = 6;
        private static final int TALK_MESSAGE = 1009;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TASK_U_HANDLER:
                    // While the scroll view is not at the top, a further message is posted with a
                    // 5 ms delay.
                    if (scroll_one.getScrollY() != 0) {
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(TASK_U_HANDLER_DELAY,
                                        scroll_one), 5);
                    }
                    // sr and ssr receive window x and y. Example at density 3: li_top at y 400
                    // plus 90 px is 490, which is greater than rl_top at 450, so rl_top is hidden.
                    li_top.getLocationInWindow(sr);
                    rl_top.getLocationInWindow(ssr);
                    if (sr[1] + UnitSociax.dip2px(ActivityUserInfo.this, 30) > ssr[1]) {
                        rl_top.setVisibility(View.GONE);
                    } else {
                        rl_top.setVisibility(View.VISIBLE);
                    }

                    break;
                case TALK_MESSAGE:

                    try {

                        // The worker thread's reply is parsed as JSON into CanSendDto; any parse
                        // or null failure is caught below and only printed.
                        CanSendDto canSendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = canSendDto.getStatus();
                        int buid = canSendDto.getBuid();
                        int suid = canSendDto.getSuid();
                        String str = canSendDto.getMsg();
                        // Status 0 means messaging is refused: the server's message is toasted and
                        // no chat is opened.
                        if (status == 0) {
                            ToastUtils.showShort(str);
                            return;
                        }

                        // Opens a single chat with the shown user's uid, name, face and remark;
                        // the ids read from the reply are not used for it.
                        TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Created on the main thread at construction; canSendMessage posts to it from its worker
     * thread.
     */
    private TaskHandler mHandler = new TaskHandler();


    /**
     * Compares by reference: the passed cell gets the grey bottom border and every other cell in
     * listrl has its background cleared.
     */
    private void changUIForMyOrder(RelativeLayout rl) {
        for (int i = 0; i < listrl.size(); i++) {
            if (listrl.get(i) == rl) {
                rl.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bottom_border_grey));
            } else {
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Reusable two-element buffers for getLocationInWindow in TaskHandler.
     */
    private int[] sr = new int[2];
    private int[] ssr = new int[2];

    /**
     * Sets the height of the shared linear_fragment to gao px at full width; calling it before any
     * instance has run initview fails, as the static field is still null.
     */
    public static void gao(int gao) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, gao);
        linear_fragment.setLayoutParams(layoutParams);
    }

    /**
     * Back finishes the activity at once, and the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The page is filled through setUserHeadInfo, not through these two callbacks, which do
     * nothing here.
     */
    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }




    @Override
    protected void onResume() {
        super.onResume();
        // scroll_one is null until setUserHeadInfo has run initview.
        if (scroll_one != null) {
            scroll_one.setFocusableInTouchMode(true);
        }

    }

    /**
     * 设置个人资料的头像和昵称等信息
     */
    private void setUserImageInfo() {
        // Picasso loads the face URL into the round header view asynchronously.
        Picasso.with(this).load(user.getFace()).into(header);

        /**
         * 自己的话不能关注.聊天
         */
        if (user.getUid() == Quareto.getMy().getUid()
                && user.getUserName()
                .equals((Quareto.getMy().getUserName()))) {
            tv_setting_001.setVisibility(View.VISIBLE);
            tv_setting_002.setVisibility(View.VISIBLE);
            tv_setting_003.setVisibility(View.VISIBLE);
            tv_setting_004.setVisibility(View.VISIBLE);
            tv_chat.setVisibility(View.GONE);
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_setting_001.setVisibility(View.GONE);
            tv_setting_002.setVisibility(View.GONE);
            tv_setting_003.setVisibility(View.GONE);
            tv_setting_004.setVisibility(View.GONE);
            tv_chat.setVisibility(View.VISIBLE);
            tv_guanzhu.setVisibility(View.VISIBLE);
        }
        // The cover branch sizes the header from the window width and fixes height, which the
        // scroll listener below captures.
        int ww = UnitSociax.getWindowWidth(this);
        final int height;
        if (!TextUtils.isEmpty(user.getCover())) {
            rl_top_header.setVisibility(View.VISIBLE);
            image_back_002.setVisibility(View.GONE);
            image_share_002.setVisibility(View.GONE);
            image_back.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            // Example: a 1080 px window gives (int) 1920.96 = 1920 px.
            int coverHeight = (int) (ww * 1.7786666666666666);
            android.widget.LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                    ww, coverHeight);
            // Integer math: for 1920, 1920 / 4 * 3 = 480 * 3 = 1440 px.
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (coverHeight / 4 * 3));
            rl_top_header.setLayoutParams(headerParams);
            tv_title_001.setLayoutParams(Params);
            tv_title_001.setText(user.getUserName());
            // The fourth site_url entry is used as a base, followed by the user's dcode, or by the
            // uid when dcode is empty.
            String[] site = getResources().getStringArray(R.array.site_url);
            if (user.getDcode().isEmpty()){
                tv_title_002.setText(site[3]+"/"+user.getUid());
            }else {
                tv_title_002.setText(site[3]+"/"+user.getDcode());
            }
            // Glide shows bg_home8 while the cover loads and if loading fails.
            Glide.with(Quareto.getContext()).load(user.getCover()).crossFade()
                    .placeholder(R.drawable.bg_home8).error(R.drawable.bg_home8)
                    .into(image_cover_zhu);
            // The cast requires image__ver's drawable to be an animation list in the layout; it is
            // started only when there is a cover.
            AnimationDrawable aad = (AnimationDrawable) (image__ver
                    .getDrawable());
            aad.start();
            height = (int) (UnitSociax.getWindowWidth(this) * 1.7786666666666666);
        } else {
            rl_top_header.setVisibility(View.GONE);
            image_back_002.setVisibility(View.VISIBLE);
            image_share_002.setVisibility(View.VISIBLE);
            image_back.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            // 0 marks "no cover", which both the scroll listener and the own-profile check below
            // read.
            height = 0;
        }

        scroll_one.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {

            @Override
            public void onScroll(int I, int t) {
                // Acts only while the cover still has height above the scroll offset t and a cover
                // exists; then back and share are made visible.
                if (height <= t || TextUtils.isEmpty(user.getCover())) {

                } else {
                    image_back.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_uname.setText(user.getUserName());
        // Each tab label is its text plus the user's matching count.
        tv_zp.setText("作品集" + user.getAlbum_pic_count());
        tv_ch.setText("出售中" + user.getGoods_count());
        tv_py.setText("拍卖" + user.getAuction_count());
        tv_yq.setText("艺圈" + user.getFeed_count());
        tv_wz.setText("文章" + user.getPost_count());
        // Looser than the self check above: either the uid or the name matching counts, and the
        // header icons are shown only when a cover exists.
        if (user.getUid() == Quareto.getMy().getUid()
                || user.getUserName().equals(
                (Quareto.getMy().getUserName()))) {
            if (height > 0) {
                image_back_002.setVisibility(View.VISIBLE);
                image_share_002.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置用户简介
     */
    private void setUserNameIntro() {
        // The placeholder is used for a null or empty intro and for the literal strings "null" and
        // the "no intro" text.
        final String strIntro = user.getIntro();
        if(strIntro==null || strIntro.isEmpty()||strIntro.equals("null")||strIntro.equals("暂无简介")){
            tv_introduction.setText("简介：这家伙很懒，什么也没留下");
        }else {



            // Window width minus 40dp; three times this is passed to RemoveTag with a 14sp text
            // size and 450.
            int widthBread = UnitSociax.getWindowWidth(this)
                    - UnitSociax.dip2px(this, 40);
            // The trimmed intro gets the label prefix and a trailing details link, which
            // MyClickableSpan marks as a clickable span with an empty listener.
            final String STRbREAD = "简介："
                    + UnitSociax.RemoveTag(user.getIntro(), widthBread * 3,
                    UnitSociax.sp2px(this, 14), 450) + " 详情>";
            SpannableString spannableString = new SpannableString(STRbREAD);
            MyClickableSpan.setClickableSpan(spannableString,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {}
                    }, STRbREAD, " 详情>");
            tv_introduction.setText(spannableString);
        }

        // Any tap on the intro text opens ActivityUserIntroduction with the whole user passed as a
        // Serializable under "user".
        tv_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到简介
                Intent intent = new Intent(ActivityUserInfo.this,
                        ActivityUserIntroduction.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    /**
     * Stores the user and uid first, even when the activity is no longer alive, then returns early
     * in that case. Otherwise it binds all views and listeners, dismisses the dialog, shows the
     * content, and fills intro, header and follow state. It then sets all five badges in both the
     * scrolling and compact rows: base, agent and artist must be exactly 1, caution money at least
     * 1000, and VIP level exactly 2.
     */
    @Override
    public void setUserHeadInfo(final ModelUser user) {
        this.user = user;
        uid = user.getUid();
        if (!ActivityUtils.isActivityAlive(ActivityUserInfo.this)) {
            return;
        }
        // Runs each time this method is called; the fragment guard inside it keeps a repeat call
        // from adding the first tab again, but the tab cells are appended to listrl again.
        initview();

        smallDialog.dismiss();
        weibo_content_layout.setVisibility(View.VISIBLE);
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise. -1 as position leaves the follow button's clickable state unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUserNameIntro();
                setUserImageInfo();
                setUserFollow(-1, user.isFollowed());
            }
        });

        if (!ObjectUtils.isEmpty(user)) {
            int base = user.getBase();
            int agent = user.getAgent();
            int artist = user.getArtist();
            double caution_money = user.getCaution_money();
            int vip_level = user.getVip_level();
            //基础认证
            if (base == 1) {
                iv1.setImageResource(R.drawable.listone);
                noriv1.setImageResource(R.drawable.listone);
                nortv1.setText("已认证");
            } else {
                iv1.setImageResource(R.drawable.artisterifyistcon0);
                noriv1.setImageResource(R.drawable.artisterifyistcon0);
                nortv1.setText("未认证");

            }
            //代理认证
            if (agent == 1) {
                iv2.setImageResource(R.drawable.listtwo);
                noriv2.setImageResource(R.drawable.listtwo);
                nortv2.setText("已认证");
            } else {
                iv2.setImageResource(R.drawable.artisterifyiston1);
                noriv2.setImageResource(R.drawable.artisterifyiston1);
                nortv2.setText("未认证");
            }
            //艺术家
            if (artist == 1) {
                iv3.setImageResource(R.drawable.listthree);
                noriv3.setImageResource(R.drawable.listthree);
                nortv3.setText("已认证");
            } else {
                iv3.setImageResource(R.drawable.artisterifyistcon2);
                noriv3.setImageResource(R.drawable.artisterifyistcon2);
                nortv3.setText("未认证");
            }
            // Example: 999.5 shows the uncertified icon, 1000 shows the certified one.
            if (caution_money >= 1000) {
                iv4.setImageResource(R.drawable.listfour);
                noriv4.setImageResource(R.drawable.listfour);
                nortv4.setText("已认证");
            } else {
                iv4.setImageResource(R.drawable.artisterifyistcon3);
                noriv4.setImageResource(R.drawable.artisterifyistcon3);
                nortv4.setText("未认证");
            }
            // Only level 2 counts; a level of 3 shows the uncertified icon.
            if (vip_level == 2) {
                iv5.setImageResource(R.drawable.listfive);
                noriv5.setImageResource(R.drawable.listfive);
                nortv5.setText("已认证");
            } else {
                iv5.setImageResource(R.drawable.artisterifyistcon4);
                noriv5.setImageResource(R.drawable.artisterifyistcon4);
                nortv5.setText("未认证");
            }
        }


    }

    @Override
    public void setUserBlackList(boolean inBlackList, boolean isInBlackList) {

    }

    @Override
    public void setUserFollow(int position, boolean isFollowed) {
        // -1 is used for the initial fill; any other position re-enables the button that the
        // follow click disabled.
        if (position != -1) {
            tv_guanzhu.setClickable(true);
        }
        // The user's follow flag is updated first, so the label, colour and broadcast below all
        // read the new state.
        user.setFollowed(isFollowed);
        if (user.isFollowed()) {

            tv_guanzhu.setText(R.string.fav_followed);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            tv_guanzhu.setTextSize(16);


        } else {
            tv_guanzhu.setText(R.string.fav_add_follow);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            tv_guanzhu.setTextSize(16);
        }
        // Sent on every call, including the initial -1 fill, with the uid and follow as 1 or 0 so
        // other screens can update.
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * Runs on the main thread: status 0 records "NO", 1 records "YES" and opens a chat with the
     * shown user, any other value toasts an error; the dialog is dismissed in all three cases.
     */
    @Override
    public void setUserMessagePower(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    isCanSendMessage = "NO";
                } else if (status == 1) {
                    isCanSendMessage = "YES";
                    TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    Toast.makeText(ActivityUserInfo.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                smallDialog.dismiss();
            }
        });

    }

    // 判断是否能发私信
    protected String isCanSendMessage = "INIT";


    /**
     * Static; onActivityResult reads path when a request-157 result reports the image as edited,
     * and edit when it does not.
     */
    public static String path;

    public static String edit;
}
