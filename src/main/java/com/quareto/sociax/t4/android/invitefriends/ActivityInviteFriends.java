/*
 * Shows the current user's invited friends in a grid that loads more on pull-up. The first page
 * also supplies the invite counts and the rule HTML, and buttons share an invite to WeChat or
 * Moments. getAllMealset requests the current page on a worker thread while page does not exceed
 * maxpage, and posts message 716 to TaskHandler. The handler parses an InviteFriends, adopts the
 * server's nowPage and totalPages, appends entries to the list shared with the adapter, and ends
 * the refresh. page and maxpage are read on the worker thread but written on the main thread.
 */
package com.quareto.sociax.t4.android.invitefriends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterListInvite;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.android.withdraw.ActivityWithdraw;
import com.quareto.sociax.t4.gson.InviteFriends;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 邀请好友
 */
public class ActivityInviteFriends extends QuaretoAbscractActivity implements IUserHomeView {

    private ImageView image_back;
    private TaskHandler mHandler = new TaskHandler();
    private UserHomePresenter mPrenster;
    private ModelUser user;
    private RoundImageView image_round;
    private PullToRefreshGridView gr_bootm;
    private TextView iv_shopping_cart;
    private InviteFriends status;
    /**
     * 1-based page number. Pull-up raises it before loading, and a successful response overwrites
     * it with the server's nowPage.
     */
    public int page = 1;
    private AdapterListInvite adapterListInvite;
    /**
     * Starts at 1 so the first request for page 1 passes the bound check, then follows totalPages
     * from each response.
     */
    private int maxpage = 1;
    private TextView tv_yiyou;
    private TextView tv_no_certificate;
    private RelativeLayout rl_weixin;
    private RelativeLayout rl_friend;
    private TextView tv_center;
    private RelativeLayout rl_web;
    private WebView web_view;
    private String html;
    private TextView tv_recruit;
    private WebView web_view_001;

    public void getAllMealset() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, with maxpage 3 a pull-up to page 4 sends no request; it shows the
                // end toast, puts page back to 3 and ends the refresh.
                if (page <= maxpage) {
                    Message msg = new Message();
                    msg.what = 716;
                    try {
                        msg.obj = ((Quareto) getApplicationContext()).getUsers().getInvitedList(page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After an exception obj stays null, and the handler then leaves the list
                    // untouched, steps a pulled-up page back and ends the refresh.
                    mHandler.sendMessage(msg);
                } else {
                    // The toast and the grid must be touched on the main thread, so this branch is
                    // posted there from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            page--;
                            gr_bootm.onRefreshComplete();
                        }
                    });

                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // ShareSDK is set up here, before the share buttons look up the WeChat platforms.
        ShareSDK.initSDK(this);
        mPrenster = new UserHomePresenter(this, this);

        initview();
        initListener();
        getAllMealset();

    }

    private void initview() {

        image_back = (ImageView) findViewById(R.id.image_back);
        iv_shopping_cart = (TextView) findViewById(R.id.iv_shopping_cart);
        image_round = (RoundImageView) findViewById(R.id.image_round);
        Picasso.with(this).load(Quareto.getMy().getFace()).into(image_round);
        gr_bootm = (PullToRefreshGridView) findViewById(R.id.gr_bootm);
        tv_yiyou = (TextView) findViewById(R.id.tv_yiyou);
        tv_no_certificate = (TextView) findViewById(R.id.tv_no_certificate);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_friend = (RelativeLayout) findViewById(R.id.rl_friend);
        tv_center = (TextView) findViewById(R.id.tv_center);
        rl_web = (RelativeLayout) findViewById(R.id.rl_web);
        web_view = (WebView) findViewById(R.id.web_view);
        web_view_001 = (WebView) findViewById(R.id.web_view_001);


        // Only the pull-from-end gesture is enabled, so the gesture loads further pages.
        gr_bootm.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // list is declared further down, but as a field initializer it already holds an empty list
        // when onCreate runs.
        adapterListInvite = new AdapterListInvite(this, list);
        gr_bootm.setAdapter(adapterListInvite);

        tv_recruit = (TextView) findViewById(R.id.tv_recruit);
        tv_recruit.getPaint().setFakeBoldText(true);//字体加粗
        // The rule WebView is made square, with the screen width minus 24dp as its side. For
        // example, if dip2px gives 72 on a 1080-pixel-wide screen, the view is 1008 by 1008.
        int px = UnitSociax.dip2px(this, (float) 24.00);
        int width = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽
        int i = width - px;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        web_view.setLayoutParams(layoutParams);

    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityWithdraw.class);
                startActivity(intent);
            }
        });
        gr_bootm.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Clearing the rows and resetting page to 1 makes the reload start from the first
                // page.
                list.clear();
                adapterListInvite.notifyDataSetChanged();
                page = 1;
                getAllMealset();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = page + 1;
                getAllMealset();
            }
        });

        rl_weixin.setOnClickListener(new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                // Each tap builds a new share helper for the WeChat platform.
                new FunctionThirdPlatForm(ActivityInviteFriends.this, ShareSDK.getPlatform(Wechat.NAME)).doShareInvite();
            }
        });
        rl_friend.setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View v) {
                new FunctionThirdPlatForm(ActivityInviteFriends.this, ShareSDK.getPlatform(WechatMoments.NAME)).doShareInvite();
            }
        });
        tv_center.setOnClickListener(new View.OnClickListener() {//活动规则
            @Override
            public void onClick(View v) {
                // Shows the overlay that holds the rule page.
                rl_web.setVisibility(View.VISIBLE);
            }
        });
        rl_web.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                // A tap anywhere on the overlay hides it again.
                rl_web.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shared with AdapterListInvite and changed only on the main thread, before
     * notifyDataSetChanged.
     */
    private List<InviteFriends.DataBean> list = new ArrayList<>();

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> datas) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void setUserFollow(int follow, boolean isMutual) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on every resume, so a changed profile is passed to the presenter.
        user = Quareto.getMy();
        setUserHeadInfo(user);
        mPrenster.loadUserInfo(user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 716:
                    if (msg.obj != null) {
                        Gson localgson = new GsonBuilder().serializeNulls().create();
                        status = localgson.fromJson(msg.obj.toString(), InviteFriends.class);
                        // The server's page values replace the local ones, so the next bound check
                        // in getAllMealset uses them.
                        page = status.getNowPage();
                        maxpage = status.getTotalPages();

                        // Counts and rule content are filled only from page 1 so that later pages
                        // don't reload the WebViews.
                        if (page == 1) {
                            tv_yiyou.setText("我的艺友（" + status.getInvite().getAll() + ")");
                            tv_no_certificate.setText("未认证（" + status.getInvite().getUnverified() + ")");
                            html = status.getInvite().getRule().getContent();
                            Document doc = Jsoup.parse(html);
                            Elements imgs = doc.getElementsByTag("img");

                            if (imgs.size() != 0) {
                                for (Element element : imgs) {
                                    // Every image is given full width so it fits the WebView
                                    // instead of overflowing sideways.
                                    element.attr("style", "width:100%");
                                }
                            }
                            String string = doc.toString();
                            // The same HTML goes into both WebViews, with the API host as base URL
                            // so relative links in the rule resolve against it.
                            web_view.loadDataWithBaseURL(Api.getHost(), string, "text/html", "utf-8", null);
                            web_view_001.loadDataWithBaseURL(Api.getHost(), string, "text/html", "utf-8", null);

                        }
                        // Each page is appended after the rows already shown.
                        list.addAll(status.getData());
                        adapterListInvite.notifyDataSetChanged();
                        gr_bootm.onRefreshComplete();
                    } else {
                        // On a failed request the pulled-up page is stepped back so the next pull
                        // retries it.
                        if (page > 1) {
                            page--;
                        }
                        gr_bootm.onRefreshComplete();
                    }
                    break;
            }
        }
    }

    @Override
    public void setUserBlackList(boolean isBlack, boolean isBlacked) {

    }
}
