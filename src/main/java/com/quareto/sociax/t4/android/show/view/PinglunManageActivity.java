/*
 * Hosts a two-page comment management screen: PingLunOneFragment and PingLunTwoFragment sit in a
 * ViewPager under a fixed TabLayout titled 待审核 and 已展示. The starting page comes from the "tab"
 * intent extra and is applied 100 ms after setup, and tab clicks keep the tab field and the pager
 * in step.
 */
package com.quareto.sociax.t4.android.show.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.pingjia.adapter.PingjiaPageAdapter;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.t4.android.show.fragment.PingLunOneFragment;
import com.quareto.sociax.t4.android.show.fragment.PingLunTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

public class PinglunManageActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> title;
    private  List<AllOptionsModel> allOptionsModelList;
    private int tab;
    private PingjiaPageAdapter adapter;
    private TextView ykjTv;
    private TextView ziyouTv;
    private TextView fabu_tv;
    private TextView search_et;
private  RelativeLayout search_rl;
private SemiCircleRectView tv_manage;
private SmallDialog smallDialog;
private boolean apply_auction;
    private String word;
    private String edit;
    private String path;
    private int cid;
    private int tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun_manage);
        initView();
        initListenner();
    }



    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        // Starting page of the pager, read from the launching intent with 0 as the default.
        tab=getIntent().getIntExtra("tab", 0);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Both indicator calls are posted to the same view queue, so this 10, 10 call runs before
        // the 6, 6 call posted further down.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetIndicator.setIndicator(tabLayout, 10, 10, PinglunManageActivity.this);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        title = new ArrayList<>();
        title.add("待审核");
        title.add("已展示");
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragmentOne = PingLunOneFragment.getInstance();
        Fragment fragmentTwo = PingLunTwoFragment.getInstance();
        fragmentList.add(fragmentOne);
        fragmentList.add(fragmentTwo);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Two fragments and two titles, in the same order, so page index and tab index match.
        adapter = new PingjiaPageAdapter(getSupportFragmentManager(), 2, 0, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetIndicator.setIndicator(tabLayout, 6, 6,  PinglunManageActivity.this);
            }
        });
        // Selects the starting tab after 100 ms; a negative value falls back to the first tab.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int selectPos = tab;
                if(selectPos<0){
                    selectPos=0;
                }
                viewPager.setCurrentItem(selectPos);
                tabLayout.getTabAt(selectPos).select();
            }
        },100);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the picked position in the tab field and moves the pager to that page.
                PinglunManageActivity.this.tab =tab.getPosition();
                viewPager.setCurrentItem(PinglunManageActivity.this.tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
    private void initListenner() {
        // This listener replaces the one set on back_iv in initView; both just finish the screen.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
