/*
 * A screen shows four exhibition lists (国画展, 书法展, 油画展, 其他) as fragment pages in a ViewPager, under
 * a TabLayout whose tabs fill its fixed width. A back button finishes the activity. After layout
 * the tab indicator width is adjusted, and 100 ms later the page stored in tab is selected; each
 * tab selection then updates that field and the pager.
 */
package com.quareto.sociax.live.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.fragment.ZhanglangFourFragment;
import com.quareto.sociax.live.fragment.ZhanglangOneFragment;
import com.quareto.sociax.live.fragment.ZhanglangThreeFragment;
import com.quareto.sociax.live.fragment.ZhanglangTwoFragment;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

public class ZhanglangListActivity extends BaseActivity {

    private TextView search_et;
    private RelativeLayout search_rl;
    private TextView ziyouTv;
    private TextView ykjTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private List<String> title;
    private int tab;
    private TextView fabu_tv;
    private String path;
    private SemiCircleRectView tv_manage;
    private String edit;
    private boolean apply_auction;
    private List<AllOptionsModel> allOptionsModelList;
    private int cid;
    private SmallDialog smallDialog;
    private String word;
    private int tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanglang_list);
        initView();
    }

    /**
     * Called once from onCreate after setContentView, since every findViewById here needs the
     * inflated layout.
     */
    private void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        title = new ArrayList<>();
        title.add("国画展");
        title.add("书法展");
        title.add("油画展");
        title.add("其他");

        List<Fragment> fragments = new ArrayList<>();
        // Each page is created from word and added in the same order as title, so page i matches
        // title i.
        ZhanglangOneFragment homeTab = ZhanglangOneFragment.getInstance(word);
        ZhanglangTwoFragment homeTab2 = ZhanglangTwoFragment.getInstance(word);
        ZhanglangThreeFragment homeTab3 = ZhanglangThreeFragment.getInstance(word);
        ZhanglangFourFragment homeTab4 = ZhanglangFourFragment.getInstance(word);
        fragments.add(homeTab);
        fragments.add(homeTab2);
        fragments.add(homeTab3);
        fragments.add(homeTab4);
        //设置TabLayout的模式
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The adapter pairs the fragments with the titles by position, and the tabs are then built
        // from it.
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posting delays the indicator change until the TabLayout has been laid out, so its tabs
        // have been measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 修改下划线宽度
                SetIndicator.setIndicator(tabLayout, 6, 6, ZhanglangListActivity.this);
            }
        });

        // A negative tab is clamped to 0; tab is 0 unless it was set, and it must be below 4, or
        // getTabAt returns null. For example, tab 2 selects 油画展.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int select = tab;
                if (select < 0) {
                    select = 0;
                }
                viewPager.setCurrentItem(select);
                tabLayout.getTabAt(select).select();
            }
        }, 100);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the field in step with the selected tab, then moves the pager to that
                // position.
                ZhanglangListActivity.this.tab = tab.getPosition();
                viewPager.setCurrentItem(ZhanglangListActivity.this.tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

}
