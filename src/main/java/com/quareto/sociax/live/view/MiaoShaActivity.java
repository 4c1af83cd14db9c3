/*
 * Shows a seller's flash-sale listings as four fixed tabs, keeps them refreshed through EventBus,
 * and starts the publish flow for this sale type. On creation it registers for events and builds
 * the tabs, then fetches linked-activity data on a background thread whose result TaskHandler
 * applies to the title bar. A YikoujiaEvent makes all four tab fragments refresh; registration in
 * onCreate is paired with unregistration in onDestroy. Publishing has no option or permission
 * step: the button opens a one-image picker, and onActivityResult passes the selection to the
 * release screen.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.fragment.MiaoshaFourFragment;
import com.quareto.sociax.live.fragment.MiaoshaOneFragment;
import com.quareto.sociax.live.fragment.MiaoshaThreeFragment;
import com.quareto.sociax.live.fragment.MiaoshaTwoFragment;
import com.quareto.sociax.live.model.BindDataDto;
import com.quareto.sociax.live.model.YikoujiaEvent;
import com.quareto.sociax.live.util.NoSwipeViewPager;
import com.quareto.sociax.share.view.GuanLianActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒杀
 */
public class MiaoShaActivity extends BaseActivity {
    private TextView top_title_tv;//顶部文字
    private RelativeLayout guanlian_rl;//顶部关联按钮
    private RelativeLayout search_rl;//顶部搜索按钮
    private SmallDialog smallDialog;//等待框
    private TabLayout tabLayout;//tb
    private SemiCircleRectView tv_manage;
    private NoSwipeViewPager viewPager;
    private PagerAdapter adapter;//适配器
    private List<String> title;//标题
    private TextView fabu_tv;//发布
    private TextView ziyouTv;//自由排
    private TextView ykjTv;//一口价
    /**
     * Created during field initialisation on the main thread, so the background fetch's result is
     * applied to views on the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Kept as fields so OnRefresh can call each fragment directly; they are assigned in initView.
     */
    private MiaoshaOneFragment allFragment;
    private MiaoshaTwoFragment manageAuctioningFragment;
    private MiaoshaThreeFragment unsoledFragment;
    private MiaoshaFourFragment successFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miao_sha);
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * MAIN mode delivers on the UI thread so the fragments can update their views; each fragment
     * gets a new ShangeJiaEvent(true), not the incoming event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(YikoujiaEvent event) {
        manageAuctioningFragment.OnRefresh(new ShangeJiaEvent(true));
        allFragment.OnRefresh(new ShangeJiaEvent(true));
        unsoledFragment.OnRefresh(new ShangeJiaEvent(true));
        successFragment.OnRefresh(new ShangeJiaEvent(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity or calling into its
        // fragments.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void getBindData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The API call blocks, so it runs off the main thread; on ApiException s stays null and
        // the message is still sent, so the wait dialog still closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 101;
                String s = null;
                try {
                    s = new Api.Auction().getBindData();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = s;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    private void initView() {
        fabu_tv = (TextView) findViewById(R.id.fabu_tv);
        search_rl = (RelativeLayout) findViewById(R.id.search_rl);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        guanlian_rl = (RelativeLayout) findViewById(R.id.guanlian_rl);
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        //返回键
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoSwipeViewPager) findViewById(R.id.viewPager);
        // With swiping turned off, pages change only by tapping the tabs.
        viewPager.setCanSwipe(false);
        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);
        // Titles and fragments are matched by index, four each, so both lists must keep the same
        // order.
        title = new ArrayList<>();
        title.add("全部");
        title.add("出售中");
        title.add("已下架");
        title.add("成交");
        List<Fragment> fragmentList = new ArrayList<>();
        allFragment = MiaoshaOneFragment.getInstance();
        manageAuctioningFragment = MiaoshaTwoFragment.getInstance();
        unsoledFragment = MiaoshaThreeFragment.getInstance();
        successFragment = MiaoshaFourFragment.getInstance();
        fragmentList.add(allFragment);
        fragmentList.add(manageAuctioningFragment);
        fragmentList.add(unsoledFragment);
        fragmentList.add(successFragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The 4 passed here matches the four fragments and titles built above.
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0L, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        //快速切换到一口价入口的
        ziyouTv = (TextView) findViewById(R.id.ziyou_tv);
        ykjTv = (TextView) findViewById(R.id.ykj_tv);
        // Called after smallDialog is created above, so the wait dialog shows while the fetch
        // runs.
        getBindData();
        // Listeners are attached last because they use ziyouTv and ykjTv, which are only looked up
        // just above.
        initListenner();
    }

    private void initListenner() {
        //关联活动
        guanlian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MiaoShaActivity.this, GuanLianActivity.class);
                startActivity(intent);
            }
        });
        //搜索活动
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiaoShaActivity.this, ChushouSearchActivity.class);
                startActivity(intent);
            }
        });
        ziyouTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiaoShaActivity.this, ZiyoupaiActivity.class);
                startActivity(intent);
                // finish() makes this a switch from one sale entry to another instead of stacking
                // the pages.
                finish();
            }
        });
        //跳转至一口价
        ykjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MiaoShaActivity.this, YikoujiaActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //出售发布
        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a current user object the button does nothing.
                Object my1 = Quareto.getMy();
                if (ObjectUtils.isEmpty(my1)) {
                    return;
                }
                ModelUser modelUser = (ModelUser) my1;
                modelUser.getAgent();
                modelUser.getArtist();
                modelUser.getCanIPublish();
                // Opens the picker with no camera, at most one image and nothing preselected; the
                // result returns to onActivityResult as request 156.
                Intent intent = new Intent(MiaoShaActivity.this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra("show_camera", false);
                // max select image amount
                intent.putExtra("max_select_count", 1);
                // select mode
                intent.putExtra("select_count_mode", 1);
                // default select images (support array list)
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, 156);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156://选择相册
                    ArrayList<String> select = data.getStringArrayListExtra("select_result");//当前选择的图片
                    data.getBooleanExtra("select_original", false);//原图
                    Intent intent = new Intent(MiaoShaActivity.this, ActivityReleaseScenarios.class);
                    // The whole selection list is forwarded with chuType 2, and no category or
                    // time values are sent.
                    intent.putExtra("list", (Serializable) select);
                    intent.putExtra("auction", 1);
                    intent.putExtra("chuType", 2);
                    startActivity(intent);
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply closes the wait dialog first.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            // Only code 101 is handled; any other code just closes the dialog.
            switch (msg.what) {
                case 101://关联
                    try {
                        // A null result makes toString throw, and the catch then only prints the
                        // trace and leaves the title bar unchanged.
                        BindDataDto bindDataDto = JSON.parseObject(msg.obj.toString(), BindDataDto.class);
                        List<BindDataDto.BindBean> bind = bindDataDto.getBind();
                        // Exactly one bound activity shows its title and the link button; two or
                        // more hide the button; an empty or missing list leaves visibility
                        // unchanged.
                        if (ObjectUtils.isNotEmpty(bind)) {
                            if (bind.size() == 1) {
                                String title = bind.get(0).getTitle();
                                top_title_tv.setText(title);
                                guanlian_rl.setVisibility(View.VISIBLE);
                            } else {
                                guanlian_rl.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }
}
