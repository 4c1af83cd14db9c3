/*
 * Hosts the auction main screen: four bottom bars each show one child fragment inside the
 * id_viewPager container, and only one child is visible at a time. selectTab restyles the bars and
 * labels, then change hides the current child and shows or adds the target, pushing each switch
 * onto the back stack. A back-stack listener re-reads which child is visible after Back and
 * selects the matching bar, so currentFragment and the bar highlight stay in step. EventBus
 * delivers a MainTuijianEvent that loads three flag images. initView must run before any tab
 * switch, because it assigns every view, fragment and manager field these methods use.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.adapter.LivePageAdapter;
import com.quareto.sociax.live.model.JingpingSkipEvent;
import com.quareto.sociax.live.model.MainTuijianEvent;
import com.quareto.sociax.t4.android.fragment.FragmentAuctionTwo;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAuctionTwoMain extends FragmentSociax implements View.OnClickListener {

    private List<TabLayout.Tab> tableLayoutList;
    private List<String> title;

    private RelativeLayout layoutTuijian;
    private RelativeLayout layoutZhibo;
    private RelativeLayout layoutzhenpin;
    private RelativeLayout bar_zhuangchang;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private FragmentManager fragmentManager;
    /**
     * Always the child that change last showed or added; change hides it before showing another,
     * so it must be the visible one.
     */
    private Fragment currentFragment;                           //主页当前Fragment
    private FragmentMainTuijian fragmentMainTuijian;
    private LiveRoomNewListFragment allFragment;
    private JingpingpaiFragment unsoledFragment;
    private MainZhuangchangFragment mainZhuangchangFragment;
    private LivePageAdapter adapter;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    /**
     * Kept in a final field so the same listener object can be removed in onDestroy and before
     * each add in initView.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener =
            new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    syncTabWithBackStack();
                }
            };

    public void click(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWsMessage(JingpingSkipEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        setCurrentItem();
    }

    public void setCurrentItem() {
    }

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_auction_main;
    }

    @Override
    public void onClick(View v) {
        // All four bars share this listener; the clicked view's id picks the tab, and any other id
        // is ignored by selectTab.
        selectTab(v.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPublicEvent(MainTuijianEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // The event needs at least three flags; entries 0, 1 and 2 go to the three flag image
        // views in order.
        List<String> flags = event.getFlags();

        String img1 = flags.get(0);
        String img2 = flags.get(1);
        String img3 = flags.get(2);

        Context context = getContext();
        Glide.with(context).load(img1).into(imageView1);
        Glide.with(context).load(img2).into(imageView2);
        Glide.with(context).load(img3).into(imageView3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the back-stack listener so the manager no longer calls back into this fragment
        // after it is destroyed.
        if (fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv1 = findViewById(R.id.tv_weixin);
        tv2 = findViewById(R.id.tv_contact_list);
        tv3 = findViewById(R.id.tv_find);
        tv4 = findViewById(R.id.tv_zhuangchang);

        imageView1 = findViewById(R.id.flag1_iv);
        imageView2 = findViewById(R.id.flag2_iv);
        imageView3 = findViewById(R.id.flag3_iv);

        // The titles are indexed from 0 by getTabView.
        title = new ArrayList<>();
        title.add("精选");
        title.add("直播");
        title.add("精拍品");

        // The text views must be looked up before this call, since it restyles all four; index 1
        // highlights the first label.
        setTextViewByType(1);

        List<Fragment> fragmentList = new ArrayList<>();
        FragmentAuctionTwo auctionTwo = new FragmentAuctionTwo();
        // This is the manager that holds this fragment itself, not its child manager, so the four
        // children are added beside it in that manager.
        fragmentManager = getFragmentManager();
        fragmentMainTuijian = FragmentMainTuijian.getInstance();
        allFragment = LiveRoomNewListFragment.getInstance();
        WeikaishiFragment auction1Fragment = WeikaishiFragment.getInstance();
        unsoledFragment = JingpingpaiFragment.getInstance();
        YichengjiaoFragment yichengjiaoFragment = YichengjiaoFragment.getInstance();
        mainZhuangchangFragment = MainZhuangchangFragment.getInstance();

        // The recommendation child starts as current; it is the one added below under the tag
        // "ZiyoupaiFragment", which selectTab reuses for it.
        currentFragment = fragmentMainTuijian;                  //主页当前Fragment
        // Removing before adding keeps a single registration when initView runs more than once.
        fragmentManager.removeOnBackStackChangedListener(backStackListener);
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        layoutTuijian = findViewById(R.id.bar_conversation);
        layoutzhenpin = findViewById(R.id.bar_apps);
        layoutZhibo = findViewById(R.id.bar_contacts);
        bar_zhuangchang = findViewById(R.id.bar_zhuangchang);

        //绑定监听
        layoutTuijian.setOnClickListener(this);
        layoutzhenpin.setOnClickListener(this);
        layoutZhibo.setOnClickListener(this);
        bar_zhuangchang.setOnClickListener(this);

        // The first child is added without addToBackStack, so Back never removes it, while later
        // switches can be popped.
        fragmentManager
                .beginTransaction()
                .add(R.id.id_viewPager, currentFragment, "ZiyoupaiFragment").commit();
        layoutTuijian.setSelected(true);
    }


    /**
     * 切换底部TAB
     *
     * @param actionId 正在点击的id
     */
    private void selectTab(int actionId) {
        // Each case selects its bar, clears the other three, restyles the labels and picks the
        // child and tag. A tag must stay fixed for its child, because change looks the child up by
        // it.
        BaseFragment targetFragment;
        String label;
        switch (actionId) {
            case R.id.bar_conversation:
                layoutTuijian.setSelected(true);
                layoutzhenpin.setSelected(false);
                layoutZhibo.setSelected(false);
                setTextViewByType(1);
                bar_zhuangchang.setSelected(false);
                targetFragment = fragmentMainTuijian;
                label = "ZiyoupaiFragment";
                break;
            case R.id.bar_apps:
                layoutTuijian.setSelected(false);
                layoutzhenpin.setSelected(true);
                layoutZhibo.setSelected(false);
                bar_zhuangchang.setSelected(false);
                setTextViewByType(2);
                targetFragment = unsoledFragment;
                label = "MeiripaiFragment";
                break;
            case R.id.bar_contacts:
                layoutTuijian.setSelected(false);
                layoutzhenpin.setSelected(false);
                layoutZhibo.setSelected(true);
                // Index 3 has no branch of its own in setTextViewByType; it falls to the else
                // branch, which highlights tv3.
                setTextViewByType(3);
                bar_zhuangchang.setSelected(false);
                targetFragment = allFragment;
                label = "YikoujiaFragment";
                break;
            case R.id.bar_zhuangchang:
                layoutTuijian.setSelected(false);
                layoutzhenpin.setSelected(false);
                layoutZhibo.setSelected(false);
                bar_zhuangchang.setSelected(true);
                setTextViewByType(4);
                targetFragment = mainZhuangchangFragment;
                label = "zhuangchang";
                break;
            default:
                return;
        }
        // change commits nothing when the target is already added and visible, which is what
        // happens when the back-stack listener calls selectTab for the child already on screen.
        change(targetFragment, label);
    }


    /**
     * selectTab also marks the bar as selected, so the bar ends up selected whether or not the
     * check is true.
     */
    public void gotoZp() {
        if (currentFragment != unsoledFragment) {
            layoutzhenpin.setSelected(true);
        }
        selectTab(R.id.bar_apps);
    }

    /**
     * Switches only when the Zhuangchang child is not current; otherwise nothing is restyled.
     */
    public void gotoZhuang() {
        if (currentFragment != mainZhuangchangFragment) {
            selectTab(R.id.bar_zhuangchang);
        }
    }

    /**
     * 切换显示的Fragment
     *
     * @param fragment
     * @param tag
     */
    public void change(Fragment fragment, String tag) {
        // A child counts as present if its tag is found or it is already added. A present, hidden
        // child is shown; a present, visible one is left alone; an absent one is added under the
        // tag. Example: at the recommendation tab, tapping bar_apps hides it and adds
        // JingpingpaiFragment as "MeiripaiFragment"; Back then pops that transaction, removing it
        // and showing the recommendation child again.
        if (fragmentManager.findFragmentByTag(tag) != null || fragment.isAdded()) {                                               //判断Fragment是否存在
            if (fragment.isHidden()) {                                                                     //判断Fragment状态，为隐藏则继续
                // Each switch is pushed onto the back stack, so Back reverses it and fires
                // backStackListener.
                fragmentManager
                        .beginTransaction()
                        .hide(currentFragment)                                                              //隐藏当前Fragment
                        .show(fragment)                                                               //显示目标Fragment
                        .addToBackStack(null)
                        .commit();                                                                          //提交更改
                currentFragment = fragment;               //更新当前Fragment
            }
        } else {//Fragment不存在
            //添加目标Fragment
            fragmentManager
                    .beginTransaction()
                    .hide(currentFragment)                                                              //隐藏当前Fragment
                    .add(R.id.id_viewPager, fragment, tag)                               //添加目标Fragment
                    .addToBackStack(null)
                    .commit();                                                                          //提交更改
            currentFragment = fragment;                               //更新当前Fragment
        }
    }

    public void popDismiss() {
        fragmentMainTuijian.popDismiss();
    }

    /**
     * Picks the first visible child in a fixed order (recommendation, Jingpingpai, live list,
     * Zhuangchang) and reselects its bar. In the Back example above, the recommendation child is
     * visible again, so bar_conversation is selected, and change then finds that child added and
     * visible and commits nothing, so the listener does not loop. If no child is visible, nothing
     * changes.
     */
    private void syncTabWithBackStack() {
        if (fragmentMainTuijian.isAdded() && !fragmentMainTuijian.isHidden()) {
            currentFragment = fragmentMainTuijian;
            selectTab(R.id.bar_conversation);
        } else if (unsoledFragment.isAdded() && !unsoledFragment.isHidden()) {
            currentFragment = unsoledFragment;
            selectTab(R.id.bar_apps);
        } else if (allFragment.isAdded() && !allFragment.isHidden()) {
            currentFragment = allFragment;
            selectTab(R.id.bar_contacts);
        } else if (mainZhuangchangFragment.isAdded() && !mainZhuangchangFragment.isHidden()) {
            currentFragment = mainZhuangchangFragment;
            selectTab(R.id.bar_zhuangchang);
        }
    }


    /**
     * The highlighted label gets 20sp text in #333333 and the other three 16sp text in #555555.
     * Indices 1, 2 and 4 map to tv1, tv2 and tv4; any other value highlights tv3.
     */
    private void setTextViewByType(int index) {
        if (index == 1) {
            tv1.setTextSize(20);
            tv1.setTextColor(Color.parseColor("#333333"));

            tv2.setTextSize(16);
            tv2.setTextColor(Color.parseColor("#555555"));
            tv3.setTextSize(16);
            tv3.setTextColor(Color.parseColor("#555555"));
            tv4.setTextSize(16);
            tv4.setTextColor(Color.parseColor("#555555"));
        } else if (index == 2) {
            tv2.setTextSize(20);
            tv2.setTextColor(Color.parseColor("#333333"));

            tv1.setTextSize(16);
            tv1.setTextColor(Color.parseColor("#555555"));
            tv3.setTextSize(16);
            tv3.setTextColor(Color.parseColor("#555555"));
            tv4.setTextSize(16);
            tv4.setTextColor(Color.parseColor("#555555"));
        } else if (index == 4) {
            tv4.setTextSize(20);
            tv4.setTextColor(Color.parseColor("#333333"));

            tv2.setTextSize(16);
            tv2.setTextColor(Color.parseColor("#555555"));
            tv1.setTextSize(16);
            tv1.setTextColor(Color.parseColor("#555555"));
            tv3.setTextSize(16);
            tv3.setTextColor(Color.parseColor("#555555"));
        } else {
            tv3.setTextSize(20);
            tv3.setTextColor(Color.parseColor("#333333"));

            tv2.setTextSize(16);
            tv2.setTextColor(Color.parseColor("#555555"));
            tv1.setTextSize(16);
            tv1.setTextColor(Color.parseColor("#555555"));
            tv4.setTextSize(16);
            tv4.setTextColor(Color.parseColor("#555555"));
        }
    }

    /**
     * Inflates a tab item and sets its text to title at the given index; valid indices are 0 to 2,
     * and any other value throws.
     */
    private View getTabView(int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tablayout, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(title.get(type));
        return view;
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
