/*
 * Screen with four tabbed lists, each a fragment in a ViewPager, plus two buttons that switch to
 * other screens and a publish button. Publishing first checks the current user's publish level,
 * then opens a single-image picker, and the picker's result decides the next screen by how many
 * paths came back. The activity is registered on the EventBus from onCreate to onDestroy, and each
 * YikoujiaEvent makes all four fragments reload.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.live.fragment.YikoujiaFourFragment;
import com.quareto.sociax.live.fragment.YikoujiaOneFragment;
import com.quareto.sociax.live.fragment.YikoujiaThreeFragment;
import com.quareto.sociax.live.fragment.YikoujiaTwoFragment;
import com.quareto.sociax.live.model.YikoujiaEvent;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YikoujiaActivity extends BaseActivity {
    private TabLayout tabLayout;
    private YikoujiaOneFragment allFragment;
    private YikoujiaTwoFragment manageAuctioningFragment;
    private YikoujiaThreeFragment unsoledFragment;
    private YikoujiaFourFragment successFragment;
    private List<String> title;
    private PagerAdapter adapter;
    private ViewPager viewPager;
    private SemiCircleRectView tv_manage;
    private TextView fabu_tv;
    private TextView ziyouTv;
    private TextView ykjTv;
    private SmallDialog smallDialog;
    private boolean apply_auction;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * File path made from a timestamp file name; it is set only when exactly one image is picked.
     */
    private String path;
    /**
     * Path of the single picked image, copied into the list that is handed to
     * ActivityReleaseScenarios.
     */
    private String edit;
    private int tid, cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikoujia);
        // EventBus throws if the same subscriber registers twice, so the check avoids a second
        // register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration comes first, but OnRefresh needs the four fragment fields that initView
        // assigns.
        initView();
    }

    /**
     * 刷新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(YikoujiaEvent event) {
        // Every tab gets the same ShangeJiaEvent(true) by a direct call, so all four lists reload
        // whichever tab is showing.
        manageAuctioningFragment.OnRefresh(new ShangeJiaEvent(true));
        allFragment.OnRefresh(new ShangeJiaEvent(true));
        unsoledFragment.OnRefresh(new ShangeJiaEvent(true));
        successFragment.OnRefresh(new ShangeJiaEvent(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching fragments and views that are being torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        fabu_tv = (TextView) findViewById(R.id.fabu_tv);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);
        title = new ArrayList<>();
        // Four titles, built in the same order as the fragment list below, so there is one title
        // per page.
        title.add("全部");
        title.add("出售中");
        title.add("已下架");
        title.add("成交");
        List<Fragment> list = new ArrayList<>();
        allFragment = YikoujiaOneFragment.getInstance();
        manageAuctioningFragment = YikoujiaTwoFragment.getInstance();
        unsoledFragment = YikoujiaThreeFragment.getInstance();
        successFragment = YikoujiaFourFragment.getInstance();
        list.add(allFragment);
        list.add(manageAuctioningFragment);
        list.add(unsoledFragment);
        list.add(successFragment);
        // Fixed mode with fill gravity spreads the four tabs evenly across the width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0L, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // setupWithViewPager links tab taps and page swipes in both directions and refills the
        // tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        ziyouTv = (TextView) findViewById(R.id.ziyou_tv);
        ykjTv = (TextView) findViewById(R.id.ykj_tv);
        initListenner();
    }

    private void initListenner() {
        //自由竞拍
        ziyouTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the other screen and finishing this one swaps them, so Back does not
                // return here; the ykjTv button below does the same.
                Intent intent = new Intent(YikoujiaActivity.this, MiaoShaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        ykjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YikoujiaActivity.this, MeiripaiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //发布
        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelUser user = Quareto.getMy();
                // With no current user, the tap does nothing.
                if (ObjectUtils.isEmpty(user)) {
                    return;
                }
                user.getAgent();
                user.getArtist();
                int canIPublish = user.getCanIPublish();
                // Only publish levels 2 and 3 may pick an image; any other value goes to
                // SkipToUtils.SkipToActivityByFlag instead.
                if (canIPublish == 2 || canIPublish == 3) {
                    Intent intent = new Intent(YikoujiaActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", 1);//最大发表图片张数
                    // The picker is set to allow at most one image, with no camera entry and
                    // select mode 1.
                    intent.putExtra("show_camera", false);
                    intent.putExtra("select_count_mode", 1);
                    // Default select images
                    intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                    // 156 is the request code that onActivityResult matches to read the picked
                    // paths.
                    startActivityForResult(intent, 156);
                } else {
                    SkipToUtils.SkipToActivityByFlag(YikoujiaActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, as are all other request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //从相册 或 系统相机中 获取到相片
                case 156:
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    boolean isOriginal = data.getBooleanExtra("select_original", false);
                    //选择多的图片了
                    if (mSelectPath.size() > 1) {
                        Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) mSelectPath);
                        startActivity(intent);
                    } else if (mSelectPath.size() == 1) {
                        try {
                            List<String> list = new ArrayList<>();
                            edit = mSelectPath.get(0);

                            // The file name is the current time in milliseconds plus .jpg.
                            // saveFilePaht can throw FileNotFoundException, and then the stack
                            // trace is printed and no screen opens.
                            String uuid = System.currentTimeMillis() + ".jpg";
                            path = ImageUtil.saveFilePaht(uuid);
                            list.add(edit);
                            Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                            intent.putExtra("list", (Serializable) list);
                            // pay_two=2 is added only on this single-image branch.
                            intent.putExtra("pay_two", 2);
                            startActivity(intent);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty result opens ActivitySellShare with type 26 and passes on
                        // whether the original option was chosen.
                        Intent intent = new Intent(this, ActivitySellShare.class);
                        intent.putExtra("type", 26);
                        intent.putExtra("is_original", isOriginal);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }
}
