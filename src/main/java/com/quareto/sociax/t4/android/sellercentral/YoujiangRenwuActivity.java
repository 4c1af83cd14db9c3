/*
 * Shows a reward-task screen with three fixed tabs of task records and buttons for withdrawal,
 * starting a task and viewing rules. On create it starts two background fetches, one for the rules
 * text and one for the menu buttons. Each fetch posts its raw response to a main-thread Handler,
 * which stores the results in the fields `data` and `menuBtnDto`. The rules and task buttons read
 * those fields and do nothing until the matching fetch has succeeded. An EventBus refresh event is
 * forwarded to each tab fragment so they reload together.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.fragment.MiaoshaFourFragment;
import com.quareto.sociax.live.model.YikoujiaEvent;
import com.quareto.sociax.live.util.NoSwipeViewPager;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.sellercentral.fragment.YoujiangOneFragment;
import com.quareto.sociax.t4.android.sellercentral.fragment.YoujiangThreeFragment;
import com.quareto.sociax.t4.android.sellercentral.fragment.YoujiangTwoFragment;
import com.quareto.sociax.t4.android.sellercentral.model.MenuBtnDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YoujiangRenwuActivity extends BaseActivity {

    private TabLayout tabLayout;
    private NoSwipeViewPager viewPager;
    private PagerAdapter adapter;
    private YoujiangOneFragment allFragment;
    private YoujiangTwoFragment manageAuctioningFragment;
    private YoujiangThreeFragment unsoledFragment;

    private MiaoshaFourFragment successFragment;
    private List<String> title;
    private List<AllOptionsModel> allOptionsModelList;

    private TextView tixian_tv, renwu_tv, rule_tv;
    private TextView fabu_tv, ykjTv, ziyouTv;
    private SemiCircleRectView tv_manage;

    private Dialog chujiadialog;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper. Worker threads post results here, and `data` and `menuBtnDto` are therefore
     * only written on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private AlertDialog.Builder builder;
    /**
     * Stays null until a 1002 response with status 0 is parsed, and showBottomDialog returns early
     * while it is null or its menu is empty.
     */
    private MenuBtnDto menuBtnDto;
    /**
     * HTML rules text taken from the 1001 response; while it is null or empty, showTwo shows
     * nothing.
     */
    private String data;

    /**
     * Read from the launching intent (default 0) and passed unchanged as the "type" extra to
     * RenwuJietuActivity.
     */
    private int type;
    private String edit;
    private String path;
    private int cid;
    private int tid;
    private boolean apply_auction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youjiang_renwu);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        type = getIntent().getIntExtra("type", 0);
        // initView must run before initListenner because the listeners attach to views looked up
        // there. smallDialog must exist before getRules and getMenuBtns, or their isNotEmpty
        // checks skip showing the wait dialog.
        initView();
        smallDialog = new SmallDialog(this,getString(R.string.please_wait));
        initListenner();
        getRules();
        getMenuBtns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(YikoujiaEvent closeMainActivity) {
        // Each fragment receives its own new ShangeJiaEvent(true). successFragment is
        // null-checked, while the other three are assigned in initView before any event can
        // arrive.
        manageAuctioningFragment.OnRefresh(new ShangeJiaEvent(true));

        allFragment.OnRefresh(new ShangeJiaEvent(true));
        unsoledFragment.OnRefresh(new ShangeJiaEvent(true));
        if (successFragment != null) {
            successFragment.OnRefresh(new ShangeJiaEvent(true));
        }
    }

    @Override
    protected void onDestroy() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.dismiss();
            smallDialog = null;
        }
        // Drops any queued fetch results so handleMessage does not run for messages still pending
        // when the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /*将颜色的十六进制数字转换成颜色（透明度，R，G，B）*/
    public static int getColor(String colorStr) {
        try {
            // A leading '#' is added when missing, so "FF5500" becomes "#FF5500" before parsing.
            // Strings that already start with '#' pass through unchanged.
            if (colorStr != null && !colorStr.startsWith("#")) {
                colorStr = "#" + colorStr;
            }
            // Any exception from parsing is caught, and the method falls through to opaque black,
            // 0xFF000000.
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //其他情况为纯黑色
        return 0xFF000000;
    }

    /**
     * Builds a centred dialog from the loaded menu entries. The first entry is always bound to the
     * first card, and the second card is filled only when there are at least two entries.
     */
    private void showBottomDialog() {
        // 菜单数据尚未加载成功时不弹出
        if (menuBtnDto == null || ObjectUtils.isEmpty(menuBtnDto.getMenu())) {
            return;
        }
        chujiadialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局

        View inflate = View.inflate(this, R.layout.view_renwu_twochoice, null);
        //将布局设置给Dialog
        chujiadialog.setContentView(inflate);
        //获取当前Activity所在的窗体

        Window dialogWindow = chujiadialog.getWindow();
        // The minimum content height is 23% of the app screen height, so on a 2000 px tall screen
        // it is 460 px.
        inflate.setMinimumHeight((int) (ScreenUtils.getAppScreenHeight() * 0.23f));
        dialogWindow = chujiadialog.getWindow();

        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the app screen width, so 1080 px gives 972 px.
        lp.width = (int) (ScreenUtils.getAppScreenWidth() * 0.9f);
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //显示对话框
        chujiadialog.show();
        RelativeLayout oneRl = chujiadialog.findViewById(R.id.one_rl);
        RelativeLayout threeRl = chujiadialog.findViewById(R.id.three_rl);
        CardView card1 = chujiadialog.findViewById(R.id.one_card);
        CardView card2 = chujiadialog.findViewById(R.id.two_card);
        LinearLayout ll2 = chujiadialog.findViewById(R.id.two_ll);

        List<MenuBtnDto.MenuBean> menu = menuBtnDto.getMenu();
        MenuBtnDto.MenuBean menuBean1 = menu.get(0);
        // With a single menu entry, the second option's container is hidden in the else branch,
        // and only the first option can be clicked.
        if (menu.size() > 1) {
            MenuBtnDto.MenuBean menuBean2 = menu.get(1);
            TextView jiage_three = chujiadialog.findViewById(R.id.jiage_three);
            jiage_three.setText(menuBean2.getCode());
            card2.setCardBackgroundColor(getColor(menuBean2.getBgcolor()));
            threeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches open RenwuJietuActivity with the same "type". They differ only
                    // in the "weixin" extra, which is 1 when the entry's key is 1 and 0 for any
                    // other key. The dialog is dismissed after the launch.
                    if (menuBean2.getKey() == 1) {
                        Intent intent = new Intent(YoujiangRenwuActivity.this, RenwuJietuActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("weixin", 1);
                        startActivity(intent);
                        chujiadialog.dismiss();
                    } else {
                        Intent intent = new Intent(YoujiangRenwuActivity.this, RenwuJietuActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("weixin", 0);

                        startActivity(intent);
                        chujiadialog.dismiss();
                    }
                }
            });
        } else {
            ll2.setVisibility(View.GONE);
        }

        TextView jiage_one = chujiadialog.findViewById(R.id.jiage_one);
        // The first entry's code becomes the label and its background colour string goes through
        // getColor, so an unparsable colour shows as black.
        jiage_one.setText(menuBean1.getCode());
        card1.setCardBackgroundColor(getColor(menuBean1.getBgcolor()));

        TextView cancel = chujiadialog.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chujiadialog.dismiss();
            }
        });

        oneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same key rule as the second option: key 1 sends weixin=1, anything else sends
                // weixin=0.
                if (menuBean1.getKey() == 1) {
                    Intent intent = new Intent(YoujiangRenwuActivity.this, RenwuJietuActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("weixin", 1);
                    startActivity(intent);
                    chujiadialog.dismiss();
                } else {
                    Intent intent = new Intent(YoujiangRenwuActivity.this, RenwuJietuActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("weixin", 0);
                    startActivity(intent);
                    chujiadialog.dismiss();
                }
            }
        });
    }

    private void initView() {

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (NoSwipeViewPager) findViewById(R.id.viewPager);
        // With swiping disabled, pages change only through the tab strip linked below.
        viewPager.setCanSwipe(false);
        tixian_tv = findViewById(R.id.tixian_tv);
        renwu_tv = findViewById(R.id.renwu_tv);
        rule_tv = findViewById(R.id.rule_tv);
        tv_manage = findViewById(R.id.tv_manage);

        // The titles are matched to fragments by index, so this order must stay aligned with the
        // fragments list built below.
        title = new ArrayList<>();
        title.add("待审核");
        title.add("已完成");
        title.add("未通过");


        List<Fragment> fragments = new ArrayList<>();

        allFragment = YoujiangOneFragment.getInstance();
        manageAuctioningFragment = YoujiangTwoFragment.getInstance();
        unsoledFragment = YoujiangThreeFragment.getInstance();

        fragments.add(allFragment);
        fragments.add(manageAuctioningFragment);
        fragments.add(unsoledFragment);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//标签填满宽度，只对MODE_FIXED标签模式有效。xml里面的app:tabGravity
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置模式。TabLayout.MODE_FIXED 固定大小，平均分配显示tab。TabLayout.MODE_SCROLLABLE 可移动滑动，可以多个需要去平均分配。xml里面的app:tabMode

        adapter = new PagerAdapter(getSupportFragmentManager(), 3, 0L,
                fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Linking the pager replaces the tabs with one per adapter page, using the titles above.
        tabLayout.setupWithViewPager(viewPager);
        // The selection is posted 100 ms later, after the tabs from setupWithViewPager exist. This
        // opens the screen on index 1, the "已完成" tab. getTabAt(1) is non-null because there are
        // three tabs.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
                tabLayout.getTabAt(1).select();
            }
        }, 100);


    }

    private void initListenner() {
        tixian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(YoujiangRenwuActivity.this, TixianFirstActivity.class);
                startActivity(intent);
            }
        });
        renwu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the menu fetch has not succeeded yet, this click does nothing because
                // showBottomDialog returns early.
                showBottomDialog();
            }
        });
        rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTwo();
            }
        });
    }


    public void showTwo() {
        // The method returns when the rules fetch failed, returned a non-zero status, or has not
        // finished.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        builder = new AlertDialog.Builder(this).setTitle("奖励任务规则");
        // Html.fromHtml renders the server's HTML markup as styled text in the message.
        builder.setMessage(Html.fromHtml(data));
        // The listener body is empty; pressing the button only closes the dialog, which
        // AlertDialog does by default.
        builder.setPositiveButton("同意",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        builder.create().show();
    }

    // 奖励任务规则文字
    public void getRules() {
        // Shows the shared wait dialog. Either fetch's reply dismisses it in handleMessage, so it
        // can close while the other fetch is still running.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // If the call throws, obj stays null, but the message is still sent so the
                    // handler dismisses the wait dialog and skips parsing.
                    msg.obj = new Api.Auction().getTaskRules();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 查询奖励任务菜单按钮
     */
    public void getMenuBtns() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Tag 1002 routes the reply to the menu branch of TaskHandler. Like getRules, a
                // failed call still sends a message with a null obj.
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getMenuBtns();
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
        // Results with other codes, such as a cancelled pick, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 156 carries a picked image list. It is forwarded to
                // ActivityReleaseScenarios with auction=1 and chuType=2.
                case 156: //选图结果回调
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);

                    intent.putExtra("list", (Serializable) result);
                    intent.putExtra("auction", 1);
                    intent.putExtra("chuType", 2);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the wait dialog, whatever its tag and whether or not obj is
            // null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {
                // 规则返回
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject jsonObject;
                        try {
                            // For example, {"status":0,"data":"<p>rule</p>"} stores "<p>rule</p>"
                            // in data. Any other status toasts the server's "msg" and leaves data
                            // unchanged.
                            jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                jsonObject.getString("msg");
                                data = jsonObject.getString("data");
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key ends up here, and data keeps its
                            // previous value.
                            e.printStackTrace();
                        }
                    }
                    break;

                // 菜单返回
                case 1002:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // org.json is used only to read the status. The same text is then
                                // parsed again by fastjson into MenuBtnDto, replacing any earlier
                                // menu.
                                menuBtnDto = JSON.parseObject(msg.obj.toString(), MenuBtnDto.class);
                            } else {
                                // On a non-zero status the previous menuBtnDto, null at first,
                                // stays in place, so the task button keeps doing nothing.
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }


}
