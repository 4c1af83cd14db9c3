/*
 * Shows the seller's bills as four swipeable pages under a fixed tab strip and opens on the page
 * asked for by the launching intent. initView builds the titles and the four bill fragments in
 * matching order, wraps them in one PagerAdapter shared by the ViewPager and the TabLayout, and
 * links the two. A delayed task then picks the starting page from the "tab" extra.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.sellercentral.fragment.BillFourFragment;
import com.quareto.sociax.t4.android.sellercentral.fragment.BillOneFragment;
import com.quareto.sociax.t4.android.sellercentral.fragment.BillThreeFragment;
import com.quareto.sociax.t4.android.sellercentral.fragment.BillTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity {

    private TextView ykjTv;
    private TextView ziyouTv;
    private SmallDialog smallDialog;
    private TextView fabu_tv;
    private String edit;
    private int cid;
    private int tid;
    private String path;
    private SemiCircleRectView tv_manage;
    private boolean apply_auction;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;
    private int tab;
    private PagerAdapter adapter;
    private List<AllOptionsModel> allOptionsModelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill2);
        initView();
    }

    private void initView() {
        // The "tab" extra is 1-based and defaults to 0 when absent; see the conversion in the
        // delayed task.
        tab = getIntent().getIntExtra("tab", 0);
        View backLL = findViewById(R.id.back_iv);
        // The back icon only closes this screen.
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        title = new ArrayList<>();
        title.add("全部");
        title.add("收入");
        title.add("支出");
        title.add("冻结");
        // Fragments are added in the same order as the titles, so the nth title sits with the nth
        // fragment in the adapter.
        List<Fragment> mFragmentList = new ArrayList<>();
        BillOneFragment billOneFragment = BillOneFragment.getInstance();
        BillTwoFragment billTwoFragment = BillTwoFragment.getInstance();
        BillThreeFragment billThreeFragment = BillThreeFragment.getInstance();
        BillFourFragment billFourFragment = BillFourFragment.getInstance();
        mFragmentList.add(billOneFragment);
        mFragmentList.add(billTwoFragment);
        mFragmentList.add(billThreeFragment);
        mFragmentList.add(billFourFragment);
        /**
         * 设置TabLayout的模式
         */
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // One adapter serves both the pager and the tab strip, so the tabs and pages stay in step.
        adapter = new PagerAdapter(getSupportFragmentManager(), mFragmentList.size(), 0, mFragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Links the tabs to the pager after the adapter is set, so swipes move the tab indicator
        // and tab taps change the page.
        tabLayout.setupWithViewPager(viewPager);
        // Page selection is posted 100 ms later on the tab layout's queue, so it runs after
        // initView and the tab setup have finished.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Converts the 1-based extra to a page index and clamps it at 0: tab 3 opens page
                // index 2 (the third title), while tab 0 or 1 opens the first page.
                int pos = tab - 1;
                if (pos < 0) {
                    pos = 0;
                }
                viewPager.setCurrentItem(pos);
                tabLayout.getTabAt(pos).select();
            }
        }, 100);
    }
}
