/*
 * Shows the review center as two tabs, pending and reviewed/follow-up, each backed by a fragment
 * in a ViewPager. The selected tab's label is drawn bold and the other in normal style. The rules
 * link opens RankGuiZeActivity with type 2, and the back button finishes the activity.
 */
package com.quareto.sociax.pingjia.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.pingjia.adapter.PingjiaPageAdapter;
import com.quareto.sociax.pingjia.fragment.DaiPingjiaFragment;
import com.quareto.sociax.pingjia.fragment.YipingjiaFragment;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.yaoqing.view.RankGuiZeActivity;

import java.util.ArrayList;
import java.util.List;

public class PingjiaCenterActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;
    private TextView guize_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia_center);
        initView();
        initListenner();
    }

    private void initListenner() {
        guize_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PingjiaCenterActivity.this, RankGuiZeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        guize_tv = findViewById(R.id.guize_tv);
        title = new ArrayList<>();
        title.add("待评价");
        title.add("已评价/追评");
        // Fragments are added in the same order as the titles, so index 0 is DaiPingjiaFragment
        // under the first title and index 1 is YipingjiaFragment under the second.
        List<Fragment> fragmentList = new ArrayList<>();
        DaiPingjiaFragment instance = DaiPingjiaFragment.getInstance();
        YipingjiaFragment instance1 = YipingjiaFragment.getInstance();
        fragmentList.add(instance);
        fragmentList.add(instance1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        PingjiaPageAdapter pingjiaPageAdapter = new PingjiaPageAdapter(getSupportFragmentManager(), 2, 0L, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(pingjiaPageAdapter);
        viewPager.setAdapter(pingjiaPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        TextViewLinesUtil.setIndicator(this, tabLayout, 50, 50);
        // The listener below only reacts to later selection changes, so the first tab, shown at
        // start, is bolded here. This expects tab 0 to exist and to have text.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        String s = tabAt.getText().toString().trim();
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tabAt.setText(spannableString);
        // Selecting a tab bolds its label and moves the pager to it. Unselecting rewrites the
        // label in normal style, so only one tab is bold at a time.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // A tab without text is left as it is, and the pager is not moved.
                    if (tab.getText() == null) {
                        return;
                    }
                    String s = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getText() == null) {
                        return;
                    }
                    String s = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
