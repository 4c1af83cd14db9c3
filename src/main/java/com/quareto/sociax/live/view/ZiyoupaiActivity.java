/*
 * Shows a four-tab auction management screen with links to its sibling screens and a publish
 * button. Publishing checks the logged-in user: a user who is allowed opens a one-image picker,
 * and everyone else is sent to login or to another screen chosen by SkipToUtils.
 * `onActivityResult` reads the field `sample` to pick which screen gets the chosen image. A second
 * flow fetches all time options on a worker thread, shows them as a pick list, checks the chosen
 * tid and cid with the server and then opens the same picker. `mHandler` receives both responses
 * on the main thread.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.homephoto.ActivityNewPhoto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.fragment.ManageAllFragment;
import com.quareto.sociax.verify.fragment.ManageAuctioningFragment;
import com.quareto.sociax.verify.fragment.ManageSuccessFragment;
import com.quareto.sociax.verify.fragment.ManageUnsoledFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class ZiyoupaiActivity extends BaseActivity {

    private List<String> title;
    private PagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView ykjTv;
    private TextView ziyouTv;
    private SemiCircleRectView tv_manage;
    private TextView fabu_tv;
    private SmallDialog smallDialog;
    /**
     * Options parsed from the 1002 response; row indexes in the pick dialog map straight onto this
     * list.
     */
    private List<AllOptionsModel> allOptionsModelList;
    private int tid;
    private int cid;
    private Quareto app;
    private String path;
    private String edit;
    /**
     * Picks the branch in `onActivityResult`. It starts at 0 and only the publish button sets it,
     * so a picker opened from the 1001 response uses whatever value it already holds, and at 0 no
     * branch runs.
     */
    private int sample;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziyoupai);

        initView();
    }

    private void initView () {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);
        fabu_tv = (TextView) findViewById(R.id.fabu_tv);
        title = new ArrayList<>();
        title.add("全部");
        title.add("热拍中");
        title.add("流拍");
        title.add("成交");
        List<Fragment> fragments = new ArrayList<>();

        // Each fragment gets 1 from its factory; the fragments and the four titles above are
        // paired by index.
        ManageAllFragment fragment1 = ManageAllFragment.getInstance(1);
        ManageAuctioningFragment fragment2 = ManageAuctioningFragment.getInstance(1);
        ManageUnsoledFragment fragment3 = ManageUnsoledFragment.getInstance(1);
        ManageSuccessFragment fragment4 = ManageSuccessFragment.getInstance(1);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments.size(), 0L, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // These two views must be found before `initListenner`, which adds listeners to them.
        ziyouTv = (TextView) findViewById(R.id.ziyou_tv);
        ykjTv = (TextView) findViewById(R.id.ykj_tv);
        initListenner();
    }

    /**
     * 跳转登录页面重新登录
     */
    public void reLogin () {
        // Request code 1 has no case in `onActivityResult`, so returning from login does not
        // restart the publish flow by itself.
        Intent intent = new Intent();
        intent.setClass(this, ActivityLogin.class);
        startActivityForResult(intent, 1);
    }


    /**
     * 选择图片
     */
    private void selectPhoto_One () {
        // Asks the picker for one image with no camera; the result comes back under request code
        // 0x9c.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 0x9c);
    }

    private void initListenner () {
        ziyouTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sibling link finishes this screen after starting the next one, so the back
                // stack does not grow.
                Intent intent = new Intent(ZiyoupaiActivity.this, MeiripaiActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ykjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZiyoupaiActivity.this, ZhuangchangPaiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        fabu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the application object to be a Quareto.
                app = (Quareto) getApplicationContext();
                ModelUser user = Quareto.getMy();
                // With no current user the login screen is opened and the picker is not started.
                if (ObjectUtils.isEmpty((user))) {
                    reLogin();
                    return;
                }
                user.getAgent();
                user.getArtist();
                // Only the values 2 and 3 allow publishing here; any other value goes to
                // SkipToUtils.
                int canIPublish = user.getCanIPublish();
                // Even with a non-empty current user, the application must still report a
                // logged-in user, or login is opened again.
                if (app.HasLoginUser()) {
                    if (canIPublish == 2 || canIPublish == 3) {
                        // Set before the picker starts so its result goes to the branch that adds
                        // auction 1.
                        sample = 5;
                        selectPhoto_One();
                    } else {
                        SkipToUtils.SkipToActivityByFlag(ZiyoupaiActivity.this);
                    }
                } else {
                    reLogin();
                }
            }
        });
    }

    /**
     * Creates a new wait dialog on each call and replaces the field, so `canIContrib` and the
     * handler act on the most recent one.
     */
    public void getAllTimeOptions () {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getAllTimeOptions();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even if the request threw, leaving `obj` null for the handler's catch.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void alertTypeList () {
        // An empty or missing list shows nothing, so a failed or empty response ends the flow
        // quietly.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> list = new ArrayList<>();

        for (AllOptionsModel model : allOptionsModelList) {
            list.add(model.getTitle());
        }

        String[] condition = new String[list.size()];
        condition = list.toArray(condition);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择"); //设置标题
        builder.setItems(condition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row index `which` selects the option, for example the first row reads index 0,
                // and its cid and tid are kept in fields and sent to the server.
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String title = allOptionsModel.getTitle();
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                canIContrib(cid, tid);
            }
        });
        builder.show();     //让弹出框显示
    }

    public void canIContrib (final int cId, final int tid) {
        // Shown only if `getAllTimeOptions` has made one; when this method is called first, it
        // runs with no wait dialog.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.canIContrib(cId, tid);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return no OK result, so no screen is opened.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x9c:
                    List<String> resultList = data.getStringArrayListExtra("select_result");
                    //原图
                    boolean mIsOri = data.getBooleanExtra("select_original", false);

                    // The branch is chosen by `sample`, for example 5 from the publish button
                    // opens ActivityReleaseScenarios with auction 1.
                    if (sample == 1) {
                        try {
                            Intent intent = new Intent();
                            // Quareto.getMy() can return nothing, and the resulting exception is
                            // caught and printed so that no screen opens.
                            intent.putExtra("tu", resultList.get(0));
                            intent.putExtra("uid", Quareto.getMy().getUid());
                            intent.setClass(this, ActivityScene.class);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (sample == 2) {

                        Intent intent = new Intent(this, ActivityNewPhoto.class);
                        intent.putExtra("list_bitmap", (Serializable) resultList);
                        intent.putExtra("home_skip", true);
                        startActivity(intent);
                    } else if (sample == 3) {
                        Intent intent = new Intent(this, ActivityNewArticle.class);
                        intent.putExtra("image", resultList.get(0));
                        startActivity(intent);
                    } else if (sample == 4) {
                        Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) resultList);
                        startActivity(intent);
                    } else if (sample == 5) {
                        Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) resultList);
                        intent.putExtra("auction", 1);
                        startActivity(intent);
                    } else if (sample == 6) {
                        Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                        intent.putExtra("list", (Serializable) resultList);
                        intent.putExtra("pay_two", 2);
                        startActivity(intent);
                    }
                    break;

            }
        }

    }

    /**
     * Bound to the main thread's looper because the activity is constructed there. It dismisses
     * any wait dialog first, then handles 1002 as the option list and 1001 as the eligibility
     * check.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {

                case 1002: {
                    try {
                        // The response must be a top-level JSON array of options; a null or
                        // malformed one is caught and printed, and no dialog is shown.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 1001: {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        // Status 0 lets the user pick an image; any other status shows the
                        // server's "msg" text.
                        if (status == 0) {
                            Intent intent = new Intent(ZiyoupaiActivity.this, MultiImageSelectorActivity.class);
                            // 最大可选择图片数量
                            intent.putExtra("max_select_count", 1);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 选择模式
                            intent.putExtra("select_count_mode", 1);
                            // 默认选择
                            intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // `sample` is not set on this path, so the result uses the branch left
                            // by an earlier publish tap, or none.
                            startActivityForResult(intent, 0x9c);
                        } else {
                            String msg1 = jsonObject.getString("msg");
                            ToastUtils.showLongToast(msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            }
        }
    }

    /**
     * Field initialisers run at construction no matter where they sit in the class, so this
     * handler is ready before any request thread posts to it.
     */
    private TaskHandler mHandler = new TaskHandler();

}
