/*
 * Shows three tabs of live-room management lists, each tab backed by a fragment in a ViewPager.
 * The title list and the fragment list are filled in the same order, and both are handed to
 * LivePageAdapter, which supplies the pages and the tab labels. The TabLayout is then linked to
 * the pager so that tapping a tab and swiping between pages stay in step.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.zhenji.R;

import com.quareto.sociax.live.adapter.LivePageAdapter;
import com.quareto.sociax.live.fragment.BeibohuiFragment;
import com.quareto.sociax.live.fragment.WeijieshuFragment;
import com.quareto.sociax.live.fragment.YijieshuFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.verify.fragment.ManageSuccessFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomManageActivity extends BaseActivity {

    private TabLayout     tabLayout;
    private ViewPager     viewPager;
    private List<String>  title;
    private LivePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_manage);
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Titles are added in the same order as the fragments below, which pairs each label with
        // its page.
        title = new ArrayList<>();
        title.add("未结束");
        title.add("已结束");
        title.add("被驳回");
        List<Fragment> fragment = new ArrayList<>();
        WeijieshuFragment weijieshuFragment = WeijieshuFragment.getInstance();//未结束
        YijieshuFragment yijieshuFragment = YijieshuFragment.getInstance();//已结束
        BeibohuiFragment beibohuiFragment = BeibohuiFragment.getInstance();//被驳回
        ManageSuccessFragment   tuikuanFragment        = ManageSuccessFragment.getInstance();

        fragment.add(weijieshuFragment);
        fragment.add(yijieshuFragment);
        fragment.add(beibohuiFragment);
        // FILL with MODE_FIXED spreads the three tabs evenly across the full width instead of
        // letting them scroll.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new LivePageAdapter(getSupportFragmentManager(), 3, 0, fragment, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Links selection both ways and rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListenner() {

    }
}
