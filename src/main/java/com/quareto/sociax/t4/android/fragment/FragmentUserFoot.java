/*
 * Shows a user's profile as a tabbed pager of five child fragments, with the profile owner's name
 * in the title and a share icon that opens a user-info popup or the login screen. initView finds
 * the views and picks the tab mode; initData relies on those views, builds the pager through
 * initFragments, works out which user is shown from the "uid" and "name" arguments, and hands that
 * user to a UserHomePresenter. Selecting page 1, 3 or 4 shows a first-use guide on that child
 * fragment after 500 ms, but only when the viewer owns the profile and the page's flag in the
 * "config" preferences is not set. The uid, user and app fields are inherited and shared by these
 * methods.
 */
package com.quareto.sociax.t4.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.adapter.AdapterViewPager;
import com.quareto.sociax.t4.adapter.AdapterViewPagerMessage;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowUserInfo;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.TabUtils;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentUserFoot extends FragmentSociax implements IUserHomeView {

    private UserHomePresenter mPrenster;// 这里用的是业务逻辑对象

    /**
     * view
     */
    public ViewPager vp_user_foot;

    /**
     * data
     */
    private String name;
    /**
     * Receives the resolved user in initData only when it came from the local database or is the
     * signed-in user; a stub user built from the arguments is not added.
     */
    private ListData<SociaxItem> userList = new ListData<SociaxItem>();

    /**
     * adapter
     */
    private AdapterViewPagerMessage adapterViewPagerMessage;
    private AdapterViewPager adapter_user;

    private TabUtils mTabUtils;
    private RadioGroup rg_user_title;
    private List<Fragment> list_fragment;
    private ImageView btn_menu;
    Guide guide;

    /**
     * Created once with this fragment. Their order in list_fragment fixes the page indices (0
     * portfolio, 1 sell, 2 auction, 3 art scene, 4 article), and the onPageSelected switch depends
     * on that order.
     */
    private FragmentPortfolio fragmentPortfolio = new FragmentPortfolio();
    private FragmentUserSell postFragment = new FragmentUserSell();
    private FragmentUserArtScene collectFragment1 = new FragmentUserArtScene();
    private FragmentUserArticle collectFragment2 = new FragmentUserArticle();
    private FragmentUserAuction fragmentUserAuction = new FragmentUserAuction();

    private TextView tv_center;
    private ImageView image_share_spot;

    private TabLayout tab_essence;
    /**
     * Holds the guide flag most recently read in onPageSelected; when it is true the guide for
     * that page is skipped.
     */
    private boolean isFirstStart;

    // switches the pager to the page index stored in the clicked view's tag
    private final View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            vp_user_foot.setCurrentItem((Integer) v.getTag());
        }
    };

    @Override
    public void initView() {

        tab_essence = (TabLayout) findViewById(R.id.tab_essence);
        vp_user_foot = (ViewPager) findViewById(R.id.vp_user_foot);
        adapter_user = new AdapterViewPager(getChildFragmentManager());
        image_share_spot = (ImageView) findViewById(R.id.image_share_spot);
        btn_menu = (ImageView) findViewById(R.id.btn_menu);
        tv_center = (TextView) findViewById(R.id.tv_center);

        // Fixed tab mode is chosen only when a fifth of the window width is more than 80dp. For
        // example, a 1080px screen at density 2 gives 216 > 160, so fixed; at density 3 it gives
        // 216 < 240, so the layout's own mode stays.
        int platComma = UnitSociax.getWindowWidth(getContext()) / 5;
        int systemComma = UnitSociax.dip2px(getContext(), 80);
        if (platComma > systemComma) {
            tab_essence.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    public void initFragments() {
        // getCount returns titles.length, so this array must have no more entries than
        // list_fragment (five) or getItem goes out of bounds; with fewer entries the later
        // fragments are never shown.
        final String[] titles = getResources().getStringArray(R.array.home_video_tab);
        list_fragment = new ArrayList<Fragment>();
        list_fragment.add(fragmentPortfolio);
        list_fragment.add(postFragment);
        list_fragment.add(fragmentUserAuction);
        list_fragment.add(collectFragment1);
        list_fragment.add(collectFragment2);
        // getItem returns the pre-built field instances, so the guide calls below reach the same
        // fragment objects that this adapter hands to the pager.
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
        // Builds the tabs from getPageTitle, so it has to come after setAdapter.
        tab_essence.setupWithViewPager(vp_user_foot);

        vp_user_foot.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                vp_user_foot.setCurrentItem(i);

                switch (i) {
                    case 1:
                        // Page 1 (sell): the guide is scheduled only if the
                        // "is_first_start_user_foot_two" flag reads false and the shown uid equals
                        // the signed-in user's uid.
                        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "config");
                        isFirstStart = sharedPreferencesUtil.getBoolean("is_first_start_user_foot_two");
                        if (!isFirstStart && uid == Quareto.getMy().getUid()) {
                            //新手引导
                            Handler handler = new Handler();
                            // A Handler created without a Looper posts to the current thread's
                            // looper, here the UI thread that delivers page events, so the guide
                            // runs there 500 ms later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postFragment.showGuideView();
                                }
                            }, 500);
                        }
                        break;
                    // Page 3 (art scene) uses the "three" flag and page 4 (article) the "four"
                    // flag. Pages 0 and 2 have no guide here; page 0's guide comes through
                    // showGuideView.
                    case 3:
                        final SharedPreferencesUtil sharedPreferencesUtil_3 = new SharedPreferencesUtil(getContext(), "config");
                        isFirstStart = sharedPreferencesUtil_3.getBoolean("is_first_start_user_foot_three");
                        if (!isFirstStart && uid == Quareto.getMy().getUid()) {
                            //新手引导
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    collectFragment1.showGuideView();
                                }
                            }, 500);
                        }
                        break;
                    case 4:
                        final SharedPreferencesUtil sharedPreferencesUtil_4 = new SharedPreferencesUtil(getContext(), "config");
                        isFirstStart = sharedPreferencesUtil_4.getBoolean("is_first_start_user_foot_four");
                        if (!isFirstStart && uid == Quareto.getMy().getUid()) {
                            //新手引导
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    collectFragment2.showGuideView();
                                }
                            }, 500);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initListener() {

        image_share_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the inherited app field from the application context before checking
                // the login state.
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    // The signed-in user's own data is shown only when both the uid and the user
                    // name match. Otherwise the popup uses the shown user, which may be a stub
                    // with only a name or only a uid set.
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName()))
                        new PopupWindowUserInfo((QuaretoAbscractActivity) getContext(), Quareto.getMy().getFace(), Quareto.getMy().getUid() + "", Quareto.getMy().getUserName(), Quareto.getMy().getIntro()).showBottom(vp_user_foot);
                    else
                        new PopupWindowUserInfo((QuaretoAbscractActivity) getContext(), user.getFace(), user.getUid() + "", user.getUserName(), user.getIntro()).showBottom(vp_user_foot);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    // Without a logged-in user, the login screen is opened with request code 1.
                    startActivityForResult(intent, 1);
                }
            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        initFragments();
        mPrenster = new UserHomePresenter(getContext(), this);

        Bundle bundle = getArguments();
        // The "uid" argument must be a numeric string: a missing or non-numeric value makes
        // parseInt throw, and -1 means no uid was given.
        uid = Integer.parseInt(bundle.getString("uid"));
        name = bundle.getString("name");

        // A name that differs from the signed-in user's name wins over the uid. The uid is checked
        // only when the name is null or is the user's own name, and -1 or the user's own uid falls
        // through to the signed-in user.
        if (null != name && !name.equals(Quareto.getMy().getUserName())) {

            user = UserSqlHelper.getInstance(getContext())
                    .getUserByName(name);
            // If the user is not in the local database, a stub that carries only the name is used;
            // the title is not set and nothing is added to userList.
            if (null == user) {
                user = new ModelUser();
                user.setUserName(name);
            } else {
                setUserHeadInfo(user);
                userList.add(user);
            }
        } else {
            if (uid != -1 && uid != Quareto.getMy().getUid()) {
                user = UserSqlHelper.getInstance(getContext()).getUserById(uid);

                if (null == user) {
                    user = new ModelUser();
                    user.setUid(uid);
                } else {

                    setUserHeadInfo(user);
                    userList.add(user);
                }
            } else {
                user = Quareto.getMy();
                setUserHeadInfo(user);
                userList.add(user);
            }
        }
        // Runs in every branch, including stubs. The presenter reports back through the
        // IUserHomeView callbacks, and the ones for load results, blacklist, follow and message
        // power do nothing here.
        mPrenster.loadUserInfo(user);
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {
        // Keeps the given user as the current one, so later clicks on the share icon use it, and
        // shows its name in the title.
        this.user = user;
        tv_center.setText(user.getUserName());
    }

    @Override
    public void setUserBlackList(boolean isAddBlack, boolean isFirst) {

    }

    @Override
    public void setUserFollow(int resid, boolean isFirst) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Marks the page-0 flag "is_first_start_user_foot_one" as true before asking the portfolio
     * fragment to show its guide, so the flag is set even if no guide appears.
     */
    public void showGuideView() {
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "config");
        sharedPreferencesUtil.putBoolean("is_first_start_user_foot_one", true);
        fragmentPortfolio.showGuideView();
    }


    @Override
    public void initIntentData() {

    }

    @Override
    public int getLayoutId() {
        // This layout must provide tab_essence, vp_user_foot, image_share_spot, btn_menu and
        // tv_center, because initView casts each of them without a null check.
        return R.layout.fragment_user_foot;
    }
}
