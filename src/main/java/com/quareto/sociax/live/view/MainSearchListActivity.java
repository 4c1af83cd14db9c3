/*
 * Shows the search results for one word on four pages, each a fragment built from the word, in a
 * ViewPager tied to a TabLayout. The word and starting page come from intent extras, and tab
 * follows the selected page. Tapping the search text, its container or image_back, or pressing
 * back, posts a SearchEvent with the current tab and finishes, so the search screen receives the
 * page the user left on. back_iv only finishes.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.fragment.SearchFourFragment;
import com.quareto.sociax.live.fragment.SearchOneFragment;
import com.quareto.sociax.live.fragment.SearchThreeFragment;
import com.quareto.sociax.live.fragment.SearchTwoFragment;
import com.quareto.sociax.live.model.SearchEvent;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainSearchListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private PagerAdapter adapter;
    private ViewPager viewPager;
    private List<String> title;
    private int tab;
    private TextView search_et;
    private String word;
    private RelativeLayout search_rl;
    private List<AllOptionsModel> allOptionsModelList;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_list);
        initView();
        initListenner();
    }

    /**
     * Back posts the current tab and finishes before the key is passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new SearchEvent(tab));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListenner() {
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SearchEvent(tab));
                finish();
            }
        });
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SearchEvent(tab));
                finish();
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SearchEvent(tab));
                finish();
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // Falls back to page 0 when the extra is missing.
        tab = intent.getIntExtra("tab", 0);
        word = intent.getStringExtra("word");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        search_rl = (RelativeLayout) findViewById(R.id.search_rl);
        search_et = (TextView) findViewById(R.id.search_et);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Four titles, in the same order as the four fragments below, since the adapter pairs them
        // by index.
        title = new ArrayList<>();
        title.add("拍卖");
        title.add("秒杀");
        title.add("一口价");
        title.add("艺术家");
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment1 = SearchOneFragment.getInstance(word);
        Fragment fragment2 = SearchTwoFragment.getInstance(word);
        Fragment fragment3 = SearchThreeFragment.getInstance(word);
        Fragment fragment4 = SearchFourFragment.getInstance(word);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        // The search text only displays the word here. Tapping it returns to the search screen
        // instead of editing.
        search_et.setText(word);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posting waits until the TabLayout has been laid out, so its tab views exist when the
        // indicator is adjusted.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetIndicator.setIndicator(tabLayout, 6, 6, MainSearchListActivity.this);
            }
        });
        // Selects the starting page 100 ms after setup. A negative tab is clamped to 0 first.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = tab;
                if (index < 0) {
                    index = 0;
                }
                viewPager.setCurrentItem(index);
                tabLayout.getTabAt(index).select();
            }
        }, 100);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the selected position so the SearchEvent sent when leaving reports the
                // page last shown.
                MainSearchListActivity.this.tab = tab.getPosition();
                viewPager.setCurrentItem(MainSearchListActivity.this.tab);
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
