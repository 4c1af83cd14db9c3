/*
 * Hosts four auction fragments in a ViewPager tied to a TabLayout, labelled in the same order as
 * the fragment list. The "tab" intent extra picks the page opened first. changeTabIndicatorWidth
 * can resize each tab to its text width through reflection on TabLayout internals.
 */
package com.quareto.sociax.share.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.share.fragment.AuctionFourFragment;
import com.quareto.sociax.share.fragment.AuctionOneFragment;
import com.quareto.sociax.share.fragment.AuctionThreeFragment;
import com.quareto.sociax.share.fragment.AuctionTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyAuctionActivity extends BaseActivity {
    private PagerAdapter adapter;
    private TabLayout    tabLayout;
    private ViewPager    viewPager;
    private List<String> title;
    /**
     * A 1-based tab number read from the intent. Missing or below 1, it opens the first page.
     */
    private int          tab;
    private int          tid;
    private int          cid;
    private boolean      apply_auction;
    private SemiCircleRectView   tv_manage;
    private String       edit;
    private List<AllOptionsModel>    allOptionsModelList;
    private SmallDialog smallDialog;
    private String path;

    private TextView ykjTv;
    private TextView ziyouTv;
    private TextView fabu_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auction2);
        initView();
    }

    /**
     * Reads the TabLayout's private mTabStrip and each tab's private mTextView. It sets every
     * tab's width to its text width, with equal left and right margins of margin pixels, or 50
     * when margin is 0. For example, margin 20 gives 20 on each side.
     */
    public void changeTabIndicatorWidth(TabLayout tabLayout, final int margin) {
        // Posted to the view's queue so it runs after layout, when text widths are normally known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayoutClass = tabLayout.getClass();
                Field tabStrip = null;
                try {
                    // This depends on private field names. If the classes lack them, or anything
                    // else throws, the error is printed and the tabs keep their current layout.
                    tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    int left = 50;
                    int right = 50;
                    if (margin != 0) {
                        left = margin;
                        right = margin;
                    }
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field textView = child.getClass().getDeclaredField("mTextView");
                        textView.setAccessible(true);
                        TextView mTextView = (TextView) textView.get(child);
                        // Padding is cleared so the tab's width matches its text exactly, with
                        // spacing coming only from the margins.
                        child.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the text's natural
                            // width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = right;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        tab = getIntent().getIntExtra("tab", 0);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        title = new ArrayList<>();
        title.add("热拍");
        title.add("结束");
        title.add("成交");
        title.add("收藏");
        // Fragments are added in the same order as the titles, so index i of each list describes
        // the same page.
        List<Fragment> fragments = new ArrayList<>();
        AuctionOneFragment auctionOneFragment = AuctionOneFragment.getInstance();
        AuctionTwoFragment auctionTwoFragment = AuctionTwoFragment.getInstance();
        AuctionThreeFragment auctionThreeFragment = AuctionThreeFragment.getInstance();
        AuctionFourFragment auctionFourFragment = AuctionFourFragment.getInstance();
        fragments.add(auctionOneFragment);
        fragments.add(auctionTwoFragment);
        fragments.add(auctionThreeFragment);
        fragments.add(auctionFourFragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), title.size(), 0L, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        initListenner();

        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tab number is converted to an index: tab 3 gives position 2, the third
                // title, and tab 0 gives -1, clamped to 0. Setting both pager and tab keeps them
                // in step.
                int position = tab - 1;
                if (position < 0) {
                    position = 0;
                }
                viewPager.setCurrentItem(position);
                tabLayout.getTabAt(position).select();
            }
        }, 100);
    }


    private void initListenner() {

    }
}
