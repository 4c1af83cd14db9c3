/*
 * Shows two swipeable pages built from the same fragment class with the end argument set to 1 and
 * 0, switched by swiping or by the title radio buttons. initFragments registers both fragments and
 * the radio group with TabUtils and binds the same fragment list to the pager adapter. Button taps
 * move the pager through titleOnClickListener, and page changes update the buttons through
 * setDefaultUI, so both directions stay in step.
 */
package com.quareto.sociax.t4.android.auction;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterViewPager;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentMyAuction;
import com.quareto.sociax.t4.unit.TabUtils;

/**
 * 我的竞拍
 */
public class ActivityMyAuction extends QuaretoAbscractActivity {

    private ViewPager viewPager;
    private AdapterViewPager adapter;
    private TabUtils mTabUtils;// Tab按钮的切换
    private RadioGroup rg_certification_title;
    private FragmentMyAuction fragment_underway;
    private FragmentMyAuction fragment_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initFragments();
    }

    private void initview() {
        rg_certification_title = (RadioGroup) findViewById(R.id.rg_certification_title);
        viewPager = (ViewPager) findViewById(R.id.vp_home);
        // The adapter gets its fragments later in initFragments, so initview must run first.
        adapter = new AdapterViewPager(getSupportFragmentManager());
    }

    private void initFragments() {
        fragment_underway = new FragmentMyAuction();
        fragment_end = new FragmentMyAuction();
        mTabUtils = new TabUtils();
        Bundle bundle = new Bundle();
        // The two bundles differ only in end: 1 for fragment_end and 0 for fragment_underway.
        bundle.putInt("end", 1);
        fragment_end.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("end", 0);
        fragment_underway.setArguments(bundle1);
        // Registration order sets page order: the end=1 fragment is page 0 and the end=0 fragment
        // is page 1, so a button tagged 0 opens the end=1 page.
        mTabUtils.addFragments(fragment_end, fragment_underway);
        mTabUtils.addButtons(rg_certification_title);
        mTabUtils.setButtonOnClickListener(titleOnClickListener);
        adapter.bindData(mTabUtils.getFragments());
        // Keeps every page alive, two here, so swiping back and forth does not recreate the
        // fragments.
        viewPager.setOffscreenPageLimit(mTabUtils.getFragments().size());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Highlights the radio button matching the newly selected page, whether the change
                // came from a swipe or a tap.
                mTabUtils.setDefaultUI(ActivityMyAuction.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 点击标题按钮切换到对应页面
     */
    private final View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the page index stored as an Integer in the clicked button's tag.
            Integer index = (Integer) v.getTag();
            viewPager.setCurrentItem(index);
        }
    };

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "我的参拍";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auction;
    }
}
