/*
 * Hosts a three-page tab screen whose pages are fragments held by a pager, plus two buttons that
 * each ask the server a question before opening another screen. Each button shows a wait dialog
 * and starts a worker thread that makes one blocking API call. The thread posts the reply to
 * TaskHandler with a code: 1001 for the create check and 1002 for the ongoing-vote check. The
 * handler runs on the thread that built the activity. It dismisses the dialog and parses the reply
 * as JSON; when status is 0 it starts the next activity, and any other status shows the server's
 * msg text as a toast.
 */
package com.quareto.sociax.t4.android.show.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.utils.SetIndicator;
import com.quareto.sociax.t4.android.show.fragment.GeShowManageOneFragment;
import com.quareto.sociax.t4.android.show.fragment.GeshowManageThreeFragment;
import com.quareto.sociax.t4.android.show.fragment.GeshowManageTwoFragment;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.GeshowPagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeShowManageActivity extends BaseActivity {
    private ImageView create_iv;
    private ImageView update_iv;
    private SmallDialog smallDialog;
    private SemiCircleRectView tv_manage;
    private TextView fabu_tv;
    private TextView ykjTv;
    private TextView ziyouTv;
    /**
     * Page index: first read from the "tab" intent extra (0 if absent), then overwritten with each
     * tab the user selects.
     */
    private int tab;
    /**
     * Built together with the activity, so its messages are handled on the main looper, where the
     * dialog can be dismissed and activities started.
     */
    private TaskHandler mHandler = new TaskHandler();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> title;
    private GeshowPagerAdapter adapter;
    private int cid;
    private String word;
    private TextView search_et;
    private RelativeLayout search_rl;
    private List<AllOptionsModel> allOptionsModelList;
    private String edit;
    private boolean apply_auction;
    private int tid;
    private String path;

    /**
     * initView must run before initListenner, since the listener is set on update_iv, which
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ge_show_manage);
        initView();
        initListenner();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initListenner() {
        // A tap does not open the update screen directly; the 1002 reply decides whether it opens.
        update_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有竞拍正在进行
                getVoteGoing();

            }
        });
    }

    /**
     * Shows the wait dialog and calls the server off the main thread. The reply is posted as what
     * 1001. If the call throws, obj stays null, so the handler dismisses the dialog and shows a
     * failure toast.
     */
    public void checkAddVote() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().checkAddVote();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same pattern as checkAddVote but posts code 1002; the handler expects an integer "id" field
     * in a successful reply and passes it on to UpdatePictureActivity.
     */
    public void getVoteGoing() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    message.obj = new Api.Auction().getVoteGoing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        // Touches outside the dialog do not close it, so it stays up until the handler dismisses
        // it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        create_iv = (ImageView) findViewById(R.id.create_iv);
        update_iv = (ImageView) findViewById(R.id.update_iv);
        tab = getIntent().getIntExtra("tab", 0);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);


        create_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断账号可以申请
                checkAddVote();


            }
        });

        viewPager = findViewById(R.id.viewPager);
        // Titles and fragments are added in the same order, so title i labels fragment i.
        title = new ArrayList<>();

        title.add("场次");
        title.add("作品");
        title.add("已下架");
        List<Fragment> list = new ArrayList<>();
        GeShowManageOneFragment geShowManageOneFragment = GeShowManageOneFragment.getInstance();
        GeshowManageTwoFragment geshowManageTwoFragment = GeshowManageTwoFragment.getInstance();
        GeshowManageThreeFragment geshowManageThreeFragment = GeshowManageThreeFragment.getInstance();
        list.add(geShowManageOneFragment);
        list.add(geshowManageTwoFragment);
        list.add(geshowManageThreeFragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new GeshowPagerAdapter(getSupportFragmentManager(), list.size(), 0, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // This links the tabs and the pager both ways; the listener set below also keeps the tab
        // field in step with the chosen page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the indicator is adjusted after the tab strip has been laid out; the 6
                // and 6 are passed through as given.
                SetIndicator.setIndicator(tabLayout, 6, 6, GeShowManageActivity.this);

            }
        });
        // Runs 100 ms later, after the post above, to open the page named by the intent. Example:
        // tab = 2 selects the third page; a negative value falls back to page 0.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = tab;
                if (position < 0) {
                    position = 0;
                }
                viewPager.setCurrentItem(position);
                tabLayout.getTabAt(position).select();

            }
        }, 100);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recording the position keeps the tab field equal to the current page, and the
                // pager is moved to match.
                GeShowManageActivity.this.tab = tab.getPosition();
                viewPager.setCurrentItem(GeShowManageActivity.this.tab);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message before the switch, so both reply codes and their failure
            // paths close the dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (msg.obj != null) {
                        try {
                            // A reply that is not JSON, or that lacks status or msg, throws
                            // JSONException and ends in the generic failure toast.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Only status 0 opens the create screen; any other value shows the
                            // server's own msg text.
                            if (object.getInt("status") == 0) {
                                object.getString("msg");
                                Intent intent = new Intent(GeShowManageActivity.this, CreateGeshowActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("请求失败，请稍后重试");
                        }
                    } else {
                        ToastUtils.showLongToast("请求失败，请稍后重试");
                    }
                    break;
                case 1002:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // On status 0 the reply must also carry an integer id, or the catch
                            // below shows the failure toast instead of opening the screen.
                            if (object.getInt("status") == 0) {
                                object.getString("msg");
                                int id = object.getInt("id");
                                Intent intent = new Intent(GeShowManageActivity.this, UpdatePictureActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("请求失败，请稍后重试");
                        }
                    } else {
                        ToastUtils.showLongToast("请求失败，请稍后重试");
                    }
                    break;
            }
        }
    }


}
