/*
 * Shows the buyer's orders as five swipeable tabs and opens on the tab requested by the launching
 * intent. initView builds five titles and five fragments in matching order, hands them to one
 * pager adapter, and links the TabLayout to the ViewPager. The initial tab is chosen in a delayed
 * runnable, which reads the tab field only after initData has set it. The search row opens
 * MyOrderSearchActivity, and the back image finishes this screen.
 */
package com.quareto.sociax.myorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.myorder.adapter.OrderPageAdapter;
import com.quareto.sociax.myorder.fragment.OrderFiveFragment;
import com.quareto.sociax.myorder.fragment.OrderFourFragment;
import com.quareto.sociax.myorder.fragment.OrderOneFragment;
import com.quareto.sociax.myorder.fragment.OrderThreeFragment;
import com.quareto.sociax.myorder.fragment.OrderTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;//标签列表
    private OrderPageAdapter adapter;
    /**
     * Tab number read from the intent extra "tab", counted from 1; it is 0 when the extra is
     * missing.
     */
    private int tab;
    private RelativeLayout search_rl;
    private SmallDialog smallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order2);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderActivity.this, MyOrderSearchActivity.class);
                startActivity(intent);
            }
        });
        //返回
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        tab = getIntent().getIntExtra("tab", 0);

    }

    private void initView() {

        search_rl = (RelativeLayout) findViewById(R.id.search_rl);

        //查找控件
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //添加标签
        title = new ArrayList<String>();
        // The order of these titles must match the order of the fragments added below, because the
        // adapter pairs them by position.
        title.add("全部");
        title.add("待付款");
        title.add("待发货");
        title.add("待收货");
        title.add("售后");

        //添加内容
        List<Fragment> list = new ArrayList<Fragment>();
         OrderOneFragment fragment1 = OrderOneFragment.getInstance();
         OrderTwoFragment fragment2 = OrderTwoFragment.getInstance();
         OrderThreeFragment fragment3 = OrderThreeFragment.getInstance();
         OrderFourFragment fragment4 = OrderFourFragment.getInstance();
         OrderFiveFragment fragment5 = OrderFiveFragment.getInstance();
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);
        list.add(fragment4);
        list.add(fragment5);

        //设置TabLayout标签的对齐方式
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //设置TabLayout标签的显示方式 是否可更具tab个数自动拉伸
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The adapter receives the same five-element fragment and title lists, so the tabs and
        // pages line up by index.
        adapter = new OrderPageAdapter(getSupportFragmentManager(), 5, 0, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Linking the tabs to the pager keeps the selected tab and the visible page in step in
        // both directions.
        tabLayout.setupWithViewPager(viewPager);
        // The runnable is posted to run later, so it reads tab only after onCreate has called
        // initData, which comes after initView.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Converts the 1-based extra to a page index. For example, tab 3 gives index 2,
                // which is "待发货", while a missing extra or tab 1 both give index 0.
                int index = tab - 1;
                if (index < 0) {
                    index = 0;
                }
                viewPager.setCurrentItem(index);
                // Selecting the tab too, not just the page, makes sure the tab highlight matches
                // the page that was set.
                TabLayout.Tab tabAt = tabLayout.getTabAt(index);
                tabAt.select();
            }
        }, 100);
    }

}
