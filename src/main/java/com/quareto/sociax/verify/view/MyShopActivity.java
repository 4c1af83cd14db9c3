/*
 * Shows one user's shop page. initListView works out which user to show from the launching intent,
 * using either a uid or a user name, and asks UserHomePresenter for that profile. getData fetches
 * the user's wares one page at a time from the Auction API into a two-column grid. Background
 * threads post their raw replies to TaskHandler, keyed by message code: 819 for a wares page, 101
 * for an intro save and 1009 for chat permission. TaskHandler parses them with fastjson and
 * updates views on the main thread. Views are bound only in initview, which setUserHeadInfo calls,
 * so view fields stay null until a profile is shown. The user, uid and page fields are shared by
 * all of these paths.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.homephoto.ActivityUserIntroduction;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowUserInfo;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.user.ActivityChangeUserInfo;
import com.quareto.sociax.t4.android.user.ActivityCover;
import com.quareto.sociax.t4.android.user.ActivityEditInfo;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.verify.adapter.MyPaintInfoAdapter;
import com.quareto.sociax.verify.model.MyPaintInfoResponse;
import com.quareto.sociax.verify.model.PaintInfoEvent;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.tschat.chat.TSChatManager;
import com.quareto.tschat.widget.SmallDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IUserHomeView, so the presenter reports back through setUserHeadInfo, setUserFollow,
 * setUserMessagePower and the other overrides below.
 */
public class MyShopActivity extends QuaretoAbscractActivity implements IUserHomeView {
    private RoundImageView header;
    private TextView tv_zp;
    private TextView tv_ch;
    private TextView tv_py;
    private TextView tv_yq;
    private TextView tv_wz;

    private TextView tv_chat;
    private TextView tv_guanzhu;
    private TextView tv_introduction;
    private TextView tv_uname;
    /**
     * Public static and mutable, with values 1 to 5; in this class they only set the starting
     * value of selet.
     */
    public static int FR_ALL = 1;
    public static int FR_OBLIGATION = 2;
    public static int FR_DELICERY = 3;
    public static int FR_RECEIVING = 4;
    public static int FR_AFTERMARKET = 5;

    private LinearLayout li_top;
    private RelativeLayout rl_top;
    private RadioButton rb_one, rb_two, rb_three, rb_four, rb_five;

    private ImageView image_back_002;
    private ImageView image_back_003;
    private RelativeLayout rl_user_one, rl_user_two, rl_user_three, rl_user_four, rl_user_five;
    private HorizontalScrollView horizontal_scrollview;
    private SemiCircleRectView tv_share;
    private TextView tv_setting_001;
    private TextView tv_setting_002;
    private TextView tv_setting_003;
    private TextView tv_setting_004;
    private RelativeLayout rl_top_header;
    private ImageView image_cover_zhu;
    private TextView tv_title_001;
    private TextView tv_title_002;
    private ImageView image__ver;
    private RelativeLayout weibo_content_layout;

    private RelativeLayout rl_image_h_right;
    private ImageView image_share_002;
    private ImageView image_share_003;
    private ImageView image_back;


    /**
     * path and edit are public static, so any class can set them; onActivityResult picks path when
     * the result says image_is_edit is true, otherwise edit.
     */
    public static String path;
    public static String edit;
    protected Quareto app;
    /**
     * Starts as "INIT"; setUserMessagePower replaces it with "NO" for status 0 or "YES" for status
     * 1.
     */
    protected String isCanSendMessage = "INIT";
    private ModelUser user;
    private SmallDialog smallDialog;
    private String name;
    private UserHomePresenter mPrenster;
    /**
     * sr and ssr are two-int buffers filled by getLocationInWindow; index 1 holds the y position
     * used by message 6.
     */
    private int[] sr = new int[2];
    private int[] ssr = new int[2];
    /**
     * Built during field setup, when the activity is created on the main thread, so the handler
     * binds to the main looper and handleMessage can touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private PullLoadMoreRecyclerView pull_recyclerView_list;
    private RecyclerView recycler_list;
    private MyPaintInfoAdapter myPaintInfoAdapter;
    private MyPaintInfoResponse myPaintInfoResponse;
    /**
     * One-based page of the wares list; setUserHeadInfo resets it to 1 once the real uid is known.
     */
    private int page = 1;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough for the grid
     * to show new items.
     */
    private List<MyPaintInfoResponse.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * h5 and xcx are copied from shareApp of every parsed wares response.
     */
    private String h5;
    private String xcx;
    private boolean isFirstStart;
    private FragmentSociax currentFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> data) {
    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Not cancelled by touches outside it; it stays up until TaskHandler or setUserHeadInfo
        // dismisses it.
        smallDialog = new SmallDialog(this, "加载中...");
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initListView must run first, because initData dereferences the user it resolves.
        initListView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Stays 0 when the intent carries only "uname" or no extra; getData sends it as given, and
     * setUserHeadInfo replaces it once the profile arrives.
     */
    public int uid;
    /**
     * Picks the user to show. Example: uname "ann", not the viewer, is looked up in the local
     * database; if it is absent, a placeholder holding only the name goes to the presenter. With
     * neither extra, uid is 0 and the lookup is by id 0.
     */
    private void initListView() {
        mPrenster = new UserHomePresenter(this, this);

        // 获取用户uid或者用户名
        if (getIntent().hasExtra("uid")) {
            uid = getIntent().getIntExtra("uid", -1);
        } else if (getIntent().hasExtra("uname")) {
            name = getIntent().getStringExtra("uname");
        }
        //如果是点击别人，单独处理，避免查询自己时重复
        if (name != null && !name.equals(Quareto.getMy().getUserName())) {
            user = UserSqlHelper.getInstance(MyShopActivity.this).getUserByName(name);
            if (user == null) {
                user = new ModelUser();
                user.setUserName(name);
            } else {
                // A cached user is shown straight away. Here this.user is the same object, so
                // setUserHeadInfo sees no uid change and starts no reload.
                setUserHeadInfo(user);
                userList.add(user);
            }
        } else {
            // uid is -1 only if the "uid" extra existed but getIntExtra fell back to its default.
            // Any of the three cases shows the logged-in user.
            if (uid == -1 || name != null || uid == Quareto.getMy().getUid()) {
                user = Quareto.getMy();
                setUserHeadInfo(user);
                userList.add(user);
            } else {
                user = UserSqlHelper.getInstance(MyShopActivity.this).getUserById(uid);
                if (user == null) {
                    user = new ModelUser();
                    user.setUid(uid);
                } else {
                    setUserHeadInfo(user);
                    userList.add(user);
                }
            }
        }
        // Result returns through the IUserHomeView callbacks; onResume calls this again right
        // after onCreate.
        mPrenster.loadUserInfo(user);
    }

    /**
     * The shown user carries the viewer's session token and secret token, not its own.
     */
    private void initData() {
        user.setToken(Quareto.getMy().getToken());
        user.setSecretToken(Quareto.getMy().getSecretToken());
        //首页数据
        getData();
    }

    /**
     * Shows the dialog and fetches page `page` for `uid` off the main thread, then posts code 819.
     * If the call throws, msg.obj stays null; the handler's parse then fails, and its catch steps
     * page back.
     */
    private void getData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Network calls cannot run on the Android main thread, so the request goes on a plain
        // thread and only the Message comes back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    msg.obj = new Api.Auction().getList("getList", page, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Public static; starts at FR_RECEIVING, which is 4.
     */
    public static int selet = FR_RECEIVING;
    /**
     * Static so the static gao can reach it; it is assigned in initview, so gao needs a profile to
     * have been shown first.
     */
    private static LinearLayout linear_fragment;
    private LinearLayout scrollLl;
    private ImageView iv1, iv2, iv3, iv4, iv5, noriv1, noriv2, noriv3, noriv4, noriv5;
    private TextView nortv1, nortv2, nortv3, nortv4, nortv5;

    /**
     * Binds every view, sizes the tab cells and builds the adapter over listBeans. It runs on each
     * setUserHeadInfo call, so views are rebound and a new adapter replaces the old one over the
     * same list.
     */
    private void initview() {
        // Example: a window 1920 px high at density 3 gives 1920 - 210 = 1710.
        bottom_height = UnitSociax.getWindowHeight(this) - UnitSociax.dip2px(this, 70);
        scroll_one = (PullToRefreshScrollView) findViewById(R.id.scroll_one);
        // Only a pull from the bottom triggers a refresh, so onPullUpToRefresh is the only live
        // callback.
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

        // Example: a 1080 px window at density 3 gives 1080 - 141 = 939, and each of the five
        // cells gets 939 * 2 / 9 = 208 px in integer arithmetic.
        int width5 = UnitSociax.getWindowWidth(this) - UnitSociax.dip2px(this, 47);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width5 * 2 / 9, LinearLayout.LayoutParams.MATCH_PARENT);
        rl_user_one.setLayoutParams(layoutParams);
        rl_user_two.setLayoutParams(layoutParams);
        rl_user_three.setLayoutParams(layoutParams);
        rl_user_four.setLayoutParams(layoutParams);
        rl_user_five.setLayoutParams(layoutParams);

        listrl.add(rl_user_one);
        listrl.add(rl_user_two);
        listrl.add(rl_user_three);
        listrl.add(rl_user_four);
        listrl.add(rl_user_five);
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
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        // Two staggered columns. The grid refuses to scroll itself, so the outer pull-to-refresh
        // scroll view moves it, and the end of that view is what loads more.
        recycler_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myPaintInfoAdapter = new MyPaintInfoAdapter(MyShopActivity.this, listBeans);
        recycler_list.setAdapter(myPaintInfoAdapter);
        myPaintInfoAdapter.setOnClickListenner(new MyPaintInfoAdapter.OnClickListenner() {
            @Override
            public void onClick(MyPaintInfoResponse.DataBean.ListBean bean, int position) {
                Intent intent = null;
                // When the seller in the last parsed response is the viewer, a tap opens the
                // editor with type 1 and the ware id; otherwise it opens the details page. Items
                // exist only after a response was parsed, so myPaintInfoResponse is set by then.
                if (myPaintInfoResponse.getData().getSeller().getUid() == Quareto.getMy().getUid()) {
                    intent = new Intent(MyShopActivity.this, EditPaintingActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("wareId", bean.getWares_id());
                } else {
                    intent = new Intent(MyShopActivity.this, ActivityPaintShopDetails.class);
                    intent.putExtra("id", bean.getWares_id());
                }
                startActivity(intent);
            }
        });
        initListener();
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);

        scrollLl = (LinearLayout) findViewById(R.id.new_scroll_ll);
        noriv1 = (ImageView) findViewById(R.id.nor_iv1);
        noriv2 = (ImageView) findViewById(R.id.nor_iv2);
        noriv3 = (ImageView) findViewById(R.id.nor_iv3);
        noriv4 = (ImageView) findViewById(R.id.nor_iv4);
        noriv5 = (ImageView) findViewById(R.id.nor_iv5);

        nortv1 = (TextView) findViewById(R.id.nor_tv1);
        nortv2 = (TextView) findViewById(R.id.nor_tv2);
        nortv3 = (TextView) findViewById(R.id.nor_tv3);
        nortv4 = (TextView) findViewById(R.id.nor_tv4);
        nortv5 = (TextView) findViewById(R.id.nor_tv5);

        ((RelativeLayout) findViewById(R.id.pack_Rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollLl.setVisibility(View.GONE);
            }
        });

        Quareto.getMyData();
    }

    private void initListener() {
        scroll_one.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page advances before the request and is stepped back only when the request
                // fails. An empty page still moves the next pull one page further.
                page++;
                getData();
            }
        });
        // Needs a login; otherwise LoginActivity opens with request code 1. It returns silently
        // until a wares response exists, because the share text, intro and link come from that
        // response's seller, with the viewer's uid added as the ii parameter.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (myPaintInfoResponse == null) {
                        return;
                    }
                    PopupWindowUserInfo popupWindowUserInfo;
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, Quareto.getMy().getFace(), "我在示例App发现了" + myPaintInfoResponse.getData().getSeller().getUname() + "的精品画材店铺，精选给你", myPaintInfoResponse.getData().getSeller().getIntro(),"https://m.shop.example/"+ myPaintInfoResponse.getData().getSeller().getUid()+"?ii="+ Quareto.getMyData().getUid(),"",Quareto.getMy().getUid() + "");
                        // The popup is anchored to rl_user_five, as in the two profile-share
                        // handlers below.
                        popupWindowUserInfo.showBottom(rl_user_five);
                    } else {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, Quareto.getMy().getFace(), "我在示例App发现了" + myPaintInfoResponse.getData().getSeller().getUname() + "的精品画材店铺，精选给你", myPaintInfoResponse.getData().getSeller().getIntro(),"https://m.shop.example/"+ myPaintInfoResponse.getData().getSeller().getUid()+"?ii="+ Quareto.getMyData().getUid(),"",Quareto.getMy().getUid() + "");
                        popupWindowUserInfo.showBottom(rl_user_five);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyShopActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });


        // Buttons 002 and 004 open the cover screen with request 1, and 001 and 003 open the
        // profile editor with request 99. onActivityResult acts only on 157, so these results
        // change nothing here; onResume reloads the profile instead.
        tv_setting_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyShopActivity.this, ActivityCover.class);
                startActivityForResult(intent, 1);
            }
        });
        tv_setting_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyShopActivity.this, ActivityChangeUserInfo.class);
                startActivityForResult(intent, 99);

            }
        });
        tv_setting_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyShopActivity.this, ActivityCover.class);
                startActivityForResult(intent, 1);
            }
        });
        tv_setting_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyShopActivity.this, ActivityChangeUserInfo.class);
                startActivityForResult(intent, 99);
            }
        });


        // After the login check, canSendMessage asks the server, and its 1009 reply either shows
        // the server message or opens the chat.
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    canSendMessage(user.getUid());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyShopActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The button is disabled until the presenter answers through setUserFollow with a type
        // other than -1. A blacklisted user goes to postUserBlackList instead of the follow
        // toggle.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    v.setClickable(false);
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyShopActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        rl_image_h_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HorizontalScrollView clamps the x offset to its maximum, so 1000 scrolls the
                // strip fully right on any narrower content.
                horizontal_scrollview.setScrollX(1000);
            }
        });
        image_back_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unlike tv_share, this shares the profile rather than the shop: the viewer's own data
        // when the shown user is the viewer by uid and name, otherwise the shown user's face, uid,
        // name and intro.
        image_share_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    PopupWindowUserInfo popupWindowUserInfo;
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, Quareto.getMy().getFace(), Quareto.getMy().getUid() + "", Quareto.getMy().getUserName(), Quareto.getMy().getIntro());
                        popupWindowUserInfo.showBottom(rl_user_five);
                    } else {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, user.getFace(), user.getUid() + "", user.getUserName(), user.getIntro());
                        popupWindowUserInfo.showBottom(rl_user_five);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyShopActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        image_back_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same behaviour as image_share_002, for the second button pair.
        image_share_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    PopupWindowUserInfo popupWindowUserInfo;
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, Quareto.getMy().getFace(), Quareto.getMy().getUid() + "", Quareto.getMy().getUserName(), Quareto.getMy().getIntro());
                        popupWindowUserInfo.showBottom(rl_user_five);
                    } else {
                        popupWindowUserInfo = new PopupWindowUserInfo(MyShopActivity.this, user.getFace(), user.getUid() + "", user.getUserName(), user.getIntro());
                        popupWindowUserInfo.showBottom(rl_user_five);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyShopActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

    }
    private String intro;
    /**
     * EventBus delivers this on the main thread. A null event or an empty intro is ignored.
     * Otherwise the intro is saved in the background and posted as code 101. The field intro
     * outlives this call, because handler case 101 redraws the line from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(PaintInfoEvent event){
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        intro = event.getIntro();
        if (StringUtils.isEmpty(intro)) {
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto quareto = (Quareto) getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                // Stays Boolean false if the save throws, so msg.obj is never null for this code.
                Object temp = false;
                try {
                    temp = quareto.getUsers().saveUserInfo(124, intro, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    smallDialog.dismiss();
                }
                msg.obj = temp;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The parameter shadows the uid field. A thrown request leaves msg.obj null, which makes case
     * 1009 fail its parse and show the error toast.
     */
    public void canSendMessage(final int uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1009;
                try {
                    msg.obj = new Api.Auction().canSendMessage(uid, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Every message dismisses the dialog first, whatever its code, including 6.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    try {
                        // The wares page may answer before User/show has bound the views in
                        // setUserHeadInfo; the wares then wait in listBeans for the adapter that
                        // initview builds over them.
                        if (scroll_one != null)
                            scroll_one.onRefreshComplete();
                        // A nonzero status shows the server message but does not stop processing;
                        // the data section is still read.
                        myPaintInfoResponse = JSON.parseObject(msg.obj.toString(), MyPaintInfoResponse.class);
                        String message = myPaintInfoResponse.getMsg();
                        if (myPaintInfoResponse.getStatus() != 0) {
                            ToastUtils.showShort(message);
                        }
                        if (ObjectUtils.isNotEmpty(myPaintInfoResponse)) {
                            MyPaintInfoResponse.DataBean data = myPaintInfoResponse.getData();
                            List<MyPaintInfoResponse.DataBean.ListBean> list = data.getList();
                            MyPaintInfoResponse.DataBean.ShareAppBean shareApp = data.getShareApp();
                            // Refreshed from every page, not just the first.
                            h5 = shareApp.getH5();
                            xcx = shareApp.getXcx();
                            if (!ObjectUtils.isEmpty(list)) {
                                // Page 1 replaces the list's content, later pages append to
                                // it; the adapter and its tap handler stay.
                                if (page == 1) {
                                    listBeans.clear();
                                    listBeans.addAll(list);
                                    if (myPaintInfoAdapter != null)
                                        myPaintInfoAdapter.notifyDataSetChanged();
                                } else {
                                    listBeans.addAll(list);
                                    myPaintInfoAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // The toast reads "没有更多了". page is not stepped back here; see the
                                // pull-up handler.
                                ToastUtils.showShort("没有更多了");
                            }
                        } else {
                            ToastUtils.showShort("没有更多了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Steps back only when the request itself threw, leaving obj null, and
                        // only above page 1. Example: page 3 fails with no reply, so the next pull
                        // asks for 3 again. A reply that fails to parse keeps page where it is.
                        if (msg.obj == null && page > 1) page--;
                    }
                    break;
                case 101:
                    try {
                        // Reply to the intro save from OnRefresh. The server message is shown, and
                        // the intro line is rebuilt from the saved text the same way
                        // setUserNameIntro builds it.
                        ReposnseBody photoBookBeanResponse3 = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        String message3 = photoBookBeanResponse3.getMsg();
                        ToastUtils.showShort(message3);
                        int width = UnitSociax.getWindowWidth(MyShopActivity.this) - UnitSociax.dip2px(MyShopActivity.this, 40);
                        String intro = UnitSociax.RemoveTag(MyShopActivity.this.intro, width * 3, UnitSociax.sp2px(MyShopActivity.this, 14), 450);
                        ModelUser model = Quareto.getMy();
                        // The local uid shadows the field, so the viewer's id is compared against
                        // MyShopActivity.this.uid.
                        int uid = 0;
                        if (ObjectUtils.isNotEmpty(model))
                            uid = model.getUid();
                        // Example: viewer uid 12 and page uid 12 give "简介：… 编辑>". Any other pair
                        // gives "详情>". The suffix decides what a tap on the line opens.
                        String str = MyShopActivity.this.uid == uid ? "简介：" + intro + " 编辑>" : "简介：" + intro + " 详情>";
                        SpannableString spannableString = new SpannableString(str);
                        String str2 = MyShopActivity.this.uid == uid ? " 编辑>" : " 详情>";
                        MyClickableSpan.setClickableSpan(spannableString, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, str, str2);
                        tv_introduction.setText(spannableString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("保存失败,请稍后重试");
                    }
                    break;
                // If the page is scrolled, the handler posts itself message 5 after 5 ms with the
                // scroll view. Example for the position check: li_top at y 400 plus 30 dp (90 px
                // at density 3) is 490, which is above rl_top's 480, so rl_top is hidden.
                case 6:
                    if (scroll_one.getScrollY() != 0) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(5, scroll_one), 5);
                    }
                    li_top.getLocationInWindow(sr);
                    rl_top.getLocationInWindow(ssr);
                    if (sr[1] + UnitSociax.dip2px(MyShopActivity.this, 30) > ssr[1]) {
                        rl_top.setVisibility(View.GONE);
                    } else {
                        rl_top.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1009:
                    try {
                        // Status 0 shows the server message; any other status opens a single chat
                        // with the shown user. A null or unparsable reply lands in the catch,
                        // which shows an error toast.
                        CanSendDto canSendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = canSendDto.getStatus();
                        canSendDto.getBuid();
                        canSendDto.getSuid();
                        String message = canSendDto.getMsg();
                        if (status == 0) {
                            ToastUtils.showShort(message);
                        } else {
                            TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请求发送私信权限错误,请稍后重试");
                    }
                    break;
            }
        }
    }

    /**
     * Holds users resolved from the local database in initListView.
     */
    ListData<SociaxItem> userList = new ListData<>();
    private List<Fragment> lists = new ArrayList<Fragment>();
    private List<RelativeLayout> listrl = new ArrayList<RelativeLayout>();

    /**
     * Public but null until initview, which is why the handler and onResume check it.
     */
    public PullToRefreshScrollView scroll_one;
    public static int bottom_height;

    /**
     * Only request 157 with RESULT_OK is handled. The chosen image path is wrapped in a one-item
     * list for ActivityReleaseScenarios. The Serializable cast picks the putExtra overload,
     * because List alone does not select it, while ArrayList implements Serializable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == QuaretoAbscractActivity.RESULT_OK) {
            switch (requestCode) {
                case 157:
                    boolean flag = data.getBooleanExtra("image_is_edit", false);
                    List<String> imgList = new ArrayList<>();
                    String img = flag ? path : edit;
                    imgList.add(img);
                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) imgList);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * uidResolved is true only when a different user object arrives while uid is still 0 and the
     * new uid is nonzero. Example: opened with uname "ann", the first wares request went out for
     * uid 0; the profile arrives with uid 57, so page 1 is fetched again for 57.
     */
    @Override
    public void setUserHeadInfo(final ModelUser user) {
        boolean uidResolved = this.user != user && uid == 0 && user.getUid() != 0;
        this.user = user;
        // From here on, getData and the intro suffix use the shown user's uid.
        uid = this.user.getUid();
        // Must come before any view access below, since it is what binds the views.
        initview();
        smallDialog.dismiss();
        weibo_content_layout.setVisibility(View.VISIBLE);
        // runOnUiThread runs the block immediately when the caller is already on the main thread
        // and posts it otherwise. Passing -1 to setUserFollow marks this as a refresh, not a tap.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUserNameIntro();
                setUserImageInfo();
                setUserFollow(-1, user.isFollowed());
            }
        });
        // Each of the five badges flips its icon pair and label between "未认证" and "已认证" on zero
        // versus nonzero. caution_money is a double, so any nonzero deposit, even 0.01, counts as
        // set.
        if(ObjectUtils.isNotEmpty(user)){
            int agent = user.getAgent();//代发货
            int base = user.getBase();//实名认证
            int artist = user.getArtist();//艺术家认证
            double caution_money = user.getCaution_money();//保证金
            int vip_level = user.getVip_level();//vip
            //1
            if(base == 0){
                iv1.setImageResource(R.drawable.artisterifyistcon0);
                noriv1.setImageResource(R.drawable.artisterifyistcon0);
                nortv1.setText("未认证");
            }else{
                iv1.setImageResource(R.drawable.listone);
                noriv1.setImageResource(R.drawable.listone);
                nortv1.setText("已认证");
            }
            //2
            if(agent == 0){
                nortv2.setText("未认证");
                iv2.setImageResource(R.drawable.artisterifyiston1);
                noriv2.setImageResource(R.drawable.artisterifyiston1);
            }else{
                nortv2.setText("已认证");
                iv2.setImageResource(R.drawable.listtwo);
                noriv2.setImageResource(R.drawable.listtwo);
            }
            //3
            if(artist == 0){
                nortv3.setText("未认证");
                iv3.setImageResource(R.drawable.artisterifyistcon2);
                noriv3.setImageResource(R.drawable.artisterifyistcon2);
            }else{
                nortv3.setText("已认证");
                iv3.setImageResource(R.drawable.listthree);
                noriv3.setImageResource(R.drawable.listthree);
            }
            //4
            if(caution_money == 0){
                nortv4.setText("未认证");
                iv4.setImageResource(R.drawable.artisterifyistcon3);
                noriv4.setImageResource(R.drawable.artisterifyistcon3);
            }else{
                nortv4.setText("已认证");
                iv4.setImageResource(R.drawable.listfour);
                noriv4.setImageResource(R.drawable.listfour);
            }
            //5
            if(vip_level == 0){
                nortv5.setText("未认证");
                iv5.setImageResource(R.drawable.artisterifyistcon4);
                noriv5.setImageResource(R.drawable.artisterifyistcon4);
            }else{
                nortv5.setText("已认证");
                iv5.setImageResource(R.drawable.listfive);
                noriv5.setImageResource(R.drawable.listfive);
            }
        }
        // Placed after the views are bound, so the reloaded page finds the new adapter.
        if (uidResolved) {
            page = 1;
            getData();
        }
    }

    @Override
    public void setUserMessagePower(int powerCode) {
        final int status = powerCode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    isCanSendMessage = "NO";
                } else if (status == 1) {
                    isCanSendMessage = "YES";
                    TSChatManager.createSingleChat(user.getUid(),
                            user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    Toast.makeText(MyShopActivity.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                smallDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserBlackList(boolean isInBlackList, boolean success) {

    }

    @Override
    public void setUserFollow(int type, boolean hasfollow) {
        boolean isFollowed = hasfollow;
        if (type != -1) {//若type==-1为初始化or刷新,否则为点击切换关注动作
            tv_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollowed);
        if (user.isFollowed()) {
            tv_guanzhu.setText(R.string.fav_followed);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
        } else {
            tv_guanzhu.setText(R.string.fav_add_follow);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
        }
        tv_guanzhu.setTextSize(16);
        Intent updateBroadIntent = new Intent();
        updateBroadIntent.putExtra("uid", user.getUid());
        updateBroadIntent.putExtra("follow", user.isFollowed() ? 1 : 0);
        updateBroadIntent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(updateBroadIntent);
    }

    /**
     * Gives the passed layout a grey bottom border and clears the border on every other layout in
     * listrl. The match is by object identity.
     */
    private void changUIForMyOrder(RelativeLayout r2){
        for (int i = 0; i < listrl.size(); i++) {
            if(listrl.get(i) == r2){
                r2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
            }else{
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Sets linear_fragment to the given height in px at full width; it needs initview to have run.
     */
    public static void gao(int list) {
        LinearLayout.LayoutParams ll_pl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list);
        linear_fragment.setLayoutParams(ll_pl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scroll_one != null)
            scroll_one.setFocusableInTouchMode(true);
        mPrenster.loadUserInfo(user);
    }

    /**
     * Loads the avatar with Picasso. The viewer counts as the owner only when both uid and user
     * name match, which shows the four setting buttons and hides chat and follow.
     */
    private void setUserImageInfo() {
        Picasso.with(this).load(user.getFace()).into(header);
        // 拉进黑名单,移除,添加关注
        if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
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
        final int heig;
        // With a cover, a full-width header is drawn. Example: width 1080 gives height (int)(1080
        // * 1.7786…) = 1920, and the title area gets 1920 / 4 * 3 = 1440.
        if (!TextUtils.isEmpty(user.getCover())) {
            rl_top_header.setVisibility(View.VISIBLE);
            image_back_002.setVisibility(View.GONE);
            image_share_002.setVisibility(View.GONE);
            image_back.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            int width = UnitSociax.getWindowWidth(this);
            int height = (int) (width * 1.7786666666666666);
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, height);
            RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height / 4 * 3);
            rl_top_header.setLayoutParams(l);
            tv_title_001.setLayoutParams(r);
            tv_title_001.setText(user.getUserName());
            // The second title is entry 3 of the site_url array, followed by "/" and the user's
            // dcode, or the uid when the dcode is empty.
            String[] string = getResources().getStringArray(R.array.site_url);
            if (user.getDcode().isEmpty()) {
                tv_title_002.setText(string[3] + "/" + user.getUid());
            } else {
                tv_title_002.setText(string[3] + "/" + user.getDcode());
            }
            Glide.with(Quareto.getContext()).load(user.getCover()).crossFade().placeholder
                    (R.drawable.bg_home8).error(R.drawable.bg_home8).into(image_cover_zhu);
            // The cast needs image__ver's drawable to be an AnimationDrawable in the layout.
            AnimationDrawable animationDrawable = (AnimationDrawable) image__ver.getDrawable();
            animationDrawable.start();
            // The same height as the header, used by the scroll listener as the threshold; 0 when
            // there is no cover.
            heig = (int) (UnitSociax.getWindowWidth(this) * 1.7786666666666666);
        } else {
            rl_top_header.setVisibility(View.GONE);
            image_back_002.setVisibility(View.VISIBLE);
            image_share_002.setVisibility(View.VISIBLE);
            image_back.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
            heig = 0;
        }
        // While the scroll offset stays above the top of the header's bottom edge and a cover
        // exists, the back and share controls are kept visible.
        scroll_one.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y) {
                if (heig > y && !TextUtils.isEmpty(user.getCover())) {
                    image_back.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_uname.setText(user.getUserName());
        tv_zp.setText("作品集" + user.getAlbum_pic_count() );
        tv_ch.setText("出售中" + user.getGoods_count());
        tv_py.setText("拍卖" + user.getAuction_count());
        tv_yq.setText("艺圈" + user.getFeed_count());
        tv_wz.setText("文章" + user.getPost_count());
        // Unlike the owner check above, this one matches uid or name, and it needs a cover (heig >
        // 0) before showing the second back and share pair.
        if ((user.getUid() == Quareto.getMy().getUid() || user.getUserName().equals(Quareto.getMy().getUserName())) && heig > 0) {
            image_back_002.setVisibility(View.VISIBLE);
            image_share_002.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty intro, the literal "null" or "暂无简介" shows the placeholder line. That
     * placeholder has neither suffix, so a tap on it takes the editor branch below.
     */
    private void setUserNameIntro() {
        String intro = user.getIntro();
        if (intro == null || intro.isEmpty() || intro.equals("null") || intro.equals("暂无简介")) {
            tv_introduction.setText("简介：这家伙很懒，什么也没留下");
        } else {
            int width = UnitSociax.getWindowWidth(this) - UnitSociax.dip2px(this, 40);
            String s = UnitSociax.RemoveTag(user.getIntro(), width * 3, UnitSociax.sp2px(this, 14), 450);
            ModelUser model = Quareto.getMy();
            int uid = 0;
            if (ObjectUtils.isNotEmpty(model))
                uid = model.getUid();
            String str = MyShopActivity.this.uid == uid ? "简介：" + s + " 编辑>" : "简介：" + s + " 详情>";
            SpannableString spannableString = new SpannableString(str);
            String str2 = MyShopActivity.this.uid == uid ? " 编辑>" : " 详情>";
            MyClickableSpan.setClickableSpan(spannableString, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, str, str2
            );
            tv_introduction.setText(spannableString);
        }
        tv_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "详情>" opens the read-only introduction with the user passed as a Serializable.
                // Anything else opens the editor for type 124 with request code 124.
                if (tv_introduction.getText().toString().contains("详情>")) {
                    Intent intent = new Intent(MyShopActivity.this, ActivityUserIntroduction.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent introIntent = new Intent(MyShopActivity.this, ActivityEditInfo.class);
                    // A static field on the editor class, set before the intent is sent so the
                    // editor can read its title.
                    ActivityEditInfo.CENTER_TITLE = "修改简介";
                    introIntent.putExtra("type", 124);
                    startActivityForResult(introIntent, 124);
                }
            }
        });
    }

}
