/*
 * Hosts the home screen's tabs: a ViewPager whose three child fragments are bound to a TabLayout,
 * plus header buttons for share, daily photo, couplet, award task, messages and search. Most
 * buttons check the logged-in user first and otherwise open ActivityLogin for result with request
 * code 1. The pager, the tab bar, two header icons and the read/select/auction flags are static,
 * so other code can switch tabs or toggle icons through the static methods, and onResume consumes
 * the flags. The poster flow runs getXCXPosterEwm, which shows a wait dialog, fetches with
 * countNum on a worker thread and posts 1004; TaskHandler closes the dialog, parses the reply with
 * fastjson, and shows a popup whose item clicks advance countNum and request again.
 */
package com.quareto.sociax.t4.android.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.view.MainSearchActivity;
import com.quareto.sociax.shareimage.view.ShareImgActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.consumersecurity.ActivityChunLianWebView;
import com.quareto.sociax.t4.android.gift.ActivityAwardTask;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.message.ActivityMessage;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的tab容器
 */

public class FragmentHomeNew extends FragmentSociax {
    private RelativeLayout rl_home_seek;
    /**
     * Static, so every instance shares one reference, and it holds whichever pager the most recent
     * initView found; the static flags, skipTab and onResume all act on it.
     */
    public static ViewPager vp_user_foot;
    private PopWindowZhuangchangNew popup;

    /**
     * These flags are one-shot requests: set from elsewhere, read by the next onResume, then reset
     * to false there.
     */
    public static boolean read;//阅读跳转
    public static boolean select;//艺术品跳转
    private List<Fragment> list_fragment;
    public static boolean auction;//拍卖跳转

    /**
     * Taken from the poster reply; it is the upper bound countNum cycles within.
     */
    private int stock;//库存
    private RelativeLayout share_rl;
    // tab_essence是滑动的tab
    public static TabLayout tab_essence;
    /**
     * Not placed in the pager, but the couplet button reads its publicHomePage fields as intent
     * extras.
     */
    private FragmentHomePortfolio fragmentHomePortfolio = new FragmentHomePortfolio();
    private FragmentHome fragmentHomeArts = new FragmentHome();
    private FragmentAuction fg_auction = new FragmentAuction(); // 拍卖
    private FragmentHomeCelebrity fragmentHomeCelebrity = new FragmentHomeCelebrity(); // 名人
    private FragmentHomeRead fragmentHomeRead = new FragmentHomeRead(); // 阅读
    private FragmentHomeExhibition fragmentHomeExhibition = new FragmentHomeExhibition(); // 展览
    private ImageView image_art_circle;
    private ImageView meiri_iv;
    private SmallDialog smallDialog;

    /**
     * Bound to the looper of the thread that constructs the fragment, which must be the main
     * thread because handleMessage dismisses dialogs and shows popups.
     */
    private TaskHandler shandler = new TaskHandler();


    /**
     * Static so the static visible/gone methods can reach them; they point at the views found by
     * the latest initView, so those methods need initView to have run.
     */
    private static ImageView image_chunlian;
    private static ImageView img_expiry;

    @Override
    public void initView() {
        meiri_iv = (ImageView) findViewById(R.id.meiri_iv);

        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);// 分享市场
        tab_essence = (TabLayout) findViewById(R.id.tab_essence);
        vp_user_foot = (ViewPager) findViewById(R.id.vp_user_foot);
        image_art_circle = (ImageView) findViewById(R.id.image_art_circle);//转场邀请入口

        image_chunlian = (ImageView) findViewById(R.id.image_chunlian);
        img_expiry = (ImageView) findViewById(R.id.img_expiry);
        rl_home_seek = (RelativeLayout) findViewById(R.id.rl_home_seek);

    }

    /**
     * 初始化Fragment
     */
    public void initFragments() {
        // getCount returns titles.length while getItem indexes list_fragment, so the string array
        // must not have more entries than the three fragments added below, or paging to the extra
        // title throws IndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.home_video_tab);
        list_fragment = new ArrayList<>();
        list_fragment.add(fragmentHomeArts);
        list_fragment.add(fragmentHomeRead);
        list_fragment.add(fragmentHomeCelebrity);

        // The child fragment manager is used because the pages are nested inside this fragment.
        vp_user_foot.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list_fragment.get(i);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

        });

        // setupWithViewPager builds the tabs from getPageTitle, so tab index i always matches page
        // i, which skipTab and onResume rely on.
        tab_essence.setupWithViewPager(vp_user_foot);

        vp_user_foot.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vp_user_foot.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareImgActivity.class);
                startActivity(intent);
            }
        });

        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is cast to Quareto to check for a logged-in user.
                if (((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
                    // The photo picker is opened only when the host activity is ActivityHome; in
                    // any other host the click does nothing for a logged-in user.
                    if (getActivity() instanceof ActivityHome) {
                        ((ActivityHome) getActivity()).selectPhotoNew();
                    }
                } else {
                    Intent intent_login = new Intent();
                    intent_login.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent_login, 1);
                }

            }
        });

        // 春联
        image_chunlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityChunLianWebView.class);
                    // Four event fields from the portfolio fragment's home-page data are passed
                    // through as extras to the web view.
                    intent.putExtra("event", fragmentHomePortfolio.publicHomePage.getEvent());
                    intent.putExtra("eventTitle", fragmentHomePortfolio.publicHomePage.getEventTitle());
                    intent.putExtra("eventContent", fragmentHomePortfolio.publicHomePage.getEventContent());
                    intent.putExtra("eventImg", fragmentHomePortfolio.publicHomePage.getEventImg());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        // 转场艺术圈
        image_art_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityAwardTask.class);
                    startActivity(intent);
                } else {
                    Intent intent_login = new Intent();
                    intent_login.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent_login, 1);
                }
            }
        });
        //消息
        img_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.HasLoginUser()) {
                    Intent intent_message = new Intent(getContext(), ActivityMessage.class);
                    startActivity(intent_message);
                } else {
                    Intent intent_login = new Intent();
                    intent_login.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent_login, 1);
                }
            }
        });
        //搜索
        rl_home_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainSearchActivity.class);
                // Both extras are passed to the search screen as given; their types differ ("1" as
                // a String, 1 as an int).
                intent.putExtra("type", "1");
                intent.putExtra("tuijian", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 消息可见
     */
    public static void visible() {
        // Static and operating on the last-bound icon, so calling it before any initView throws
        // NullPointerException.
        img_expiry.setVisibility(View.VISIBLE);
    }

    /**
     * 消息不可见
     */
    public static void gone() {
        img_expiry.setVisibility(View.GONE);
    }

    /**
     * 春联可见
     */
    public static void chunLianVisible() {
        image_chunlian.setVisibility(View.VISIBLE);
    }

    /**
     * 春联不可见
     */
    public static void chunLianGone() {
        image_chunlian.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        initFragments();
    }

    @Override
    public void initIntentData() {

    }

    // 标记艺术品tab在onResume中选中
    public void artSkip() {
        // The next onResume then moves pager and tabs to index 0.
        select = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three flags are checked in the order select (0), auction (2), read (1), so when
        // several are set the last applied wins; for example auction and read both true ends on
        // tab 1.
        if (select) {
            select = false;
            vp_user_foot.setCurrentItem(0);
            // getTabAt returns null for a missing index, so this needs the tabs built by
            // initFragments to exist.
            tab_essence.getTabAt(0).select();
        }
        if (auction) {
            auction = false;
            vp_user_foot.setCurrentItem(2);
            tab_essence.getTabAt(2).select();
        }
        if (read) {
            read = false;
            vp_user_foot.setCurrentItem(1);
            tab_essence.getTabAt(1).select();
        }

    }

    /**
     * position must be between 0 and titles.length − 1; outside that range getTabAt returns null
     * and select() throws.
     */
    public void skipTab(int position) {
        vp_user_foot.setCurrentItem(position);
        tab_essence.getTabAt(position).select();
    }

    /**
     * Anchor view that the poster popup is shown at the bottom of.
     */
    private LinearLayout bot_ll;


    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is closed for every message before the switch, so it goes away even
            // when parsing below fails.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1004:
                    try {
                        // A null reply (the API call threw) makes msg.obj.toString() throw inside
                        // this try; the catch swallows it and no popup appears.
                        ZcPosterDto appversion = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        appversion.getData();
                        appversion.getAds();
                        ZcPosterDto.PosterBean poster = appversion.getPoster();
                        stock = poster.getStock();
                        // Any popup still on screen is closed before a new one is built, so popups
                        // do not stack.
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        popup = new PopWindowZhuangchangNew(getContext(), appversion, 0);
                        popup.showBottom(bot_ll);
                        popup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                popup.dismiss();

                                // countNum cycles through 1..stock: with stock 3, a value of 3
                                // becomes 4, exceeds stock, and is reset to 1. With stock 0 it is
                                // reset to 1 on every click. Both branches then request a new
                                // poster with the updated value.
                                countNum++;
                                if (countNum > stock) {
                                    countNum = 0;
                                    countNum++;
                                    getXCXPosterEwm();
                                } else {
                                    getXCXPosterEwm();
                                }

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Starts at 0, so a first request made before any popup click sends 0.
     */
    private int countNum;

    private void getXCXPosterEwm() {
        // The dialog is built before the login check but shown only when a user is logged in;
        // without one the method opens login and returns without fetching.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent_login = new Intent();
            intent_login.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent_login, 1);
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
                // data stays null when getXCXPosterEwmNew throws ApiException, and the message is
                // still sent so the handler can close the dialog.
                String data = null;
                Api.Auction api = new Api.Auction();
                try {
                    data = api.getXCXPosterEwmNew(countNum);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Static, so these lists are shared by all instances and outlive any single fragment.
     */
    public static List<ModelWeiba> postsList = new ArrayList<>();
    public static List<PublicHomePage.TopUserNewBean> listUserTop = new ArrayList<>();

}
