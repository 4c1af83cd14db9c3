/*
 * Hosts three share-image fragments in a ViewPager tied to a TabLayout. Titles and fragments are
 * built in matching order and wrapped in PingjiaPageAdapter. The tabs are then linked to the
 * pager, tab margins are applied after layout, and the starting page is taken from the intent.
 */
package com.quareto.sociax.shareimage.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zhenji.R;

import com.quareto.sociax.pingjia.adapter.PingjiaPageAdapter;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.shareimage.fragment.ShareImgOneFragment;
import com.quareto.sociax.shareimage.fragment.ShareImgThreeFragment;
import com.quareto.sociax.shareimage.fragment.ShareImgTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享图中心：三个分页的现成分享图，extra "tab" 选中打开时的分页。
 */
public class ShareImgActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_img);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Titles and fragments must stay in the same order and count, since position n pairs title
        // n with fragment n.
        List<String> title = new ArrayList<>();
        title.add("海报");
        title.add("宣传图");
        title.add("展览");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ShareImgOneFragment.getInstance());
        fragmentList.add(ShareImgTwoFragment.getInstance());
        fragmentList.add(ShareImgThreeFragment.getInstance());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        PingjiaPageAdapter adapter = new PingjiaPageAdapter(getSupportFragmentManager(), 3, 0, fragmentList, title) {
            @Override
            public int getCount() {
                // Fixed at 3, so adding a fourth fragment also needs this count raised.
                return 3;
            }
        };
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Posted so the tab views exist and are laid out before SetIndicator changes their
        // margins.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetIndicator.setIndicator(tabLayout, 6, 6, ShareImgActivity.this);
            }
        });
        // Defaults to the first page. ViewPager clamps values outside 0 to 2 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }
}
