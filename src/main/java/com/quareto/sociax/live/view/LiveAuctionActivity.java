/*
 * Shows four auction listing fragments in a fixed-width tab strip and lets the user start
 * publishing a new auction item. The manage button checks the current user's publish value. For 2
 * or 3 it opens a single-image picker under request code 156, and for any other value SkipToUtils
 * handles the click. When the picker returns OK, onActivityResult takes the first chosen path and
 * forwards it, wrapped in a list, to ActivityReleaseScenarios with the auction and live extras
 * set.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.zhenji.R;

import com.quareto.sociax.live.fragment.RepaizhongFragment;
import com.quareto.sociax.live.fragment.WeikaishiFragment;
import com.quareto.sociax.live.fragment.YichengjiaoFragment;
import com.quareto.sociax.live.fragment.YixiajiaFragment;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.adapter.PagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class LiveAuctionActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private List<String> title;
    /**
     * Set from the first picker result just before it is forwarded to the release screen.
     */
    private String edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_auction);
        initView();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
         findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });

         findViewById(R.id.tv_manage).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Read on each click, not once at setup; only the values 2 and 3 open the picker.
                 int canIPublish = Quareto.getMy().getCanIPublish();
                 switch (canIPublish) {
                     case 2:
                     case 3:
                         Intent intent = new Intent(LiveAuctionActivity.this, MultiImageSelectorActivity.class);
                         // Limits the picker to one image with an empty preselection, so the
                         // result list is expected to hold a single path.
                         intent.putExtra("max_select_count", 1);
                         //不显示拍摄按钮
                         intent.putExtra("show_camera", false);
                         intent.putExtra("select_count_mode", 1);
                         intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                         // 156 must match the case in onActivityResult, or the picked image is
                         // ignored.
                         startActivityForResult(intent, 156);
                         break;
                     default:

                         SkipToUtils.SkipToActivityByFlag(LiveAuctionActivity.this);

                         break;
                 }
             }
         });

        // Titles are in the same order as the fragments added to list below, and tab i shows title
        // i over fragment i, so both lists must be reordered together.
        title = new ArrayList<>();
        title.add("热拍中");
        title.add("未开始");
        title.add("已下架");
        title.add("已成交");

        List<Fragment> list = new ArrayList<>();
        RepaizhongFragment repaizhongFragment = RepaizhongFragment.getInstance();
        WeikaishiFragment weikaishiFragment = WeikaishiFragment.getInstance();
        YixiajiaFragment yixiajiaFragment = YixiajiaFragment.getInstance();
        YichengjiaoFragment yichengjiaoFragment = YichengjiaoFragment.getInstance();
        list.add(repaizhongFragment);
        list.add(weikaishiFragment);
        list.add(yixiajiaFragment);
        list.add(yichengjiaoFragment);
        // Fill gravity with fixed mode spreads the four tabs evenly across the strip without
        // scrolling.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The count 4 equals the sizes of list and title.
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0L, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are rebuilt from the adapter's pages and stay in
        // sync with swipes and taps.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so data is only read when the picker reported
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // 请求相册
            case 156:
                List<String> path = data.getStringArrayListExtra("select_result");
                data.getBooleanExtra("select_original", false);

                // Only the first path is used, matching the one-image limit set when the picker
                // was launched.
                edit = path.get(0);
                List<String> d = new ArrayList<>();
                d.add(edit);
                Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                // The single path goes in a new list cast to Serializable, and the auction and
                // live extras, both 1, are passed along with it.
                intent.putExtra("list", (Serializable) d);
                intent.putExtra("auction",1);
                intent.putExtra("live",1);
                startActivity(intent);
                break;
        }

    }
}
