/*
 * Lists the user's coupons in three fixed, equal-width tabs, each backed by its own fragment. All
 * setup happens in initView during onCreate, and the activity itself loads no data.
 */
package com.quareto.sociax.dingdang.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.fragment.WeishiyongFragment;
import com.quareto.sociax.dingdang.fragment.YiguoqiFragment;
import com.quareto.sociax.dingdang.fragment.YishiyongFragment;
import com.quareto.sociax.live.adapter.LivePageAdapter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.ArrayList;
import java.util.List;

public class YouhuiquanListActivity extends BaseActivity {
    private SmallDialog smallDialog;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;
    private LivePageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youhuiquan_list);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        title = new ArrayList<>();
        title.add("未使用");
        title.add("已使用");
        title.add("已过期");
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment1 = WeishiyongFragment.getInstance();
        Fragment fragment2 = YishiyongFragment.getInstance();
        Fragment fragment3 = YiguoqiFragment.getInstance();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The fragment and title lists are built in the same order, so tab i shows title i over
        // fragment i.
        adapter = new LivePageAdapter(getSupportFragmentManager(), 3, 0, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs again from the adapter's titles and keeps the
        // selected tab and the current page in step, whether the user swipes or taps.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Nothing is loaded here; the activity only hosts the fragments.
     */
    private void initData() {
    }
}
