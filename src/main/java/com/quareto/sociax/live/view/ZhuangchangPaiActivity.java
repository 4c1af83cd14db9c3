/*
 * Shows an auction screen with four fixed tabs and two flows that each start with a server call.
 * "shangChuan" fetches timeline options on a worker thread, and the options go into a pick list.
 * The chosen option's category and type are kept in fields while a one-image picker runs, and
 * `onActivityResult` passes them with the image path to ActivityReleaseScenarios. "shenQing"
 * checks eligibility the same way and opens GerenShenqingActivity when the status is 0. Both flows
 * post their raw response to `mHandler`, which parses it on the main thread and drives the UI.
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
import com.quareto.sociax.live.fragment.ZhuangchangFourFragment;
import com.quareto.sociax.live.fragment.ZhuangchangOneFragment;
import com.quareto.sociax.live.fragment.ZhuangchangThreeFragment;
import com.quareto.sociax.live.fragment.ZhuangchangTwoFragment;
import com.quareto.sociax.live.model.TimeLineOptionDto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.PagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuangchangPaiActivity extends BaseActivity {

    private List<String> title;
    private PagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView ykjTv;
    private TextView ziyouTv;
    private int pg = 1;
    private TextView shenqing_tv;
    private TextView updata_tv;
    /**
     * Option list from the last timeline response; the index of each entry matches a row of the
     * pick dialog built from it.
     */
    private List<TimeLineOptionDto.DataBean> data;
    /**
     * Set by a tap in the pick dialog and read later in `onActivityResult`, so an option must be
     * chosen before the picker result arrives.
     */
    private int category_id;
    private String edit;
    private int type;
    /**
     * Created once in `initView` and shown by both request methods; `TaskHandler` dismisses it
     * when a response arrives.
     */
    private SmallDialog smallDialog;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuangchang_pai);
        initView();
    }

    private void initView () {
        ziyouTv = (TextView) findViewById(R.id.ziyou_tv);
        ykjTv = (TextView) findViewById(R.id.ykj_tv);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        shenqing_tv = (TextView) findViewById(R.id.shenqing_tv);
        updata_tv = (TextView) findViewById(R.id.updata_tv);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tab titles and fragments are paired by index and both lists hold four entries, so adding
        // a tab means adding to both in the same position.
        title = new ArrayList<>();

        title.add("拍场");
        title.add("热拍");
        title.add("截拍");
        title.add("成交");
        List<Fragment> fragments = new ArrayList<>();
        ZhuangchangOneFragment fragment1 = ZhuangchangOneFragment.getInstance();
        ZhuangchangTwoFragment fragment2 = ZhuangchangTwoFragment.getInstance();
        ZhuangchangThreeFragment fragment3 = ZhuangchangThreeFragment.getInstance();
        ZhuangchangFourFragment fragment4 = ZhuangchangFourFragment.getInstance();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments.size(), 0L, fragments, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Runs after the adapter is set so the tabs and the pager stay in step as either one
        // moves.
        tabLayout.setupWithViewPager(viewPager);

        // Must exist before any click can call `shangChuan` or `shenQing`, because those methods
        // only show it and never create it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        initListenner();

    }

    private void initListenner () {
        updata_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangChuan();
            }
        });

        ziyouTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current screen is finished after the switch, so moving between the sibling
                // screens replaces this one instead of stacking it.
                Intent intent = new Intent(ZhuangchangPaiActivity.this, ZiyoupaiActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ykjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhuangchangPaiActivity.this, MeiripaiActivity.class);
                startActivity(intent);
                finish();
            }
        });

        shenqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shenQing();
            }
        });
    }

    //查询时间轴选项
    public void shangChuan () {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The network call runs off the main thread, and only the handler touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getTimelineOptions();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call threw; `obj` then stays null, and the handler's failure
                // path deals with it.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //检查申请资格
    public void shenQing () {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.checkSoloAdd();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the main thread because `mHandler` is built while the activity is constructed. It
     * closes the wait dialog first, then branches on `what`: 101 is the timeline response and 100
     * is the eligibility response.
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
                case 101: {
                    try {
                        // A null `obj` from a failed request makes `toString` throw, so the catch
                        // below shows the failure toast.
                        TimeLineOptionDto timeLineOptionDto = JSON.parseObject(msg.obj.toString(), TimeLineOptionDto.class);
                        data = timeLineOptionDto.getData();
                        int status = timeLineOptionDto.getStatus();
                        String msg1 = timeLineOptionDto.getMsg();
                        // Status 0 opens the option list; any other status shows the server's
                        // message.
                        if (status == 0) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast(msg1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("获取选项失败");
                    }
                }
                break;
                case 100: {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    try {
                        // A failed request leaves `obj` null, and in that case only the dialog is
                        // closed and no message is shown.
                        if (msg.obj != null) {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msg1 = jsonObject.getString("msg");
                            if (status == 0) {
                                Intent intent = new Intent(ZhuangchangPaiActivity.this, GerenShenqingActivity.class);
                                startActivity(intent);
                            } else if (status > 0) {
                                ToastUtils.showLongToast(msg1);
                            } else {
                                ToastUtils.showLongToast(msg1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Field initialisers run at construction no matter where they appear in the class, so this
     * handler exists before any click can start a thread.
     */
    TaskHandler mHandler = new TaskHandler();

    private void alertTypeList () {
        // With no options no dialog is shown; the wait dialog has already been dismissed by the
        // handler.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        List<String> list = new ArrayList<>();

        for (TimeLineOptionDto.DataBean dataBean : data) {
            list.add(dataBean.getTitle());
        }

        // Turns the titles into the array that `setItems` needs, in the same order as `data`.
        String[] condition = new String[list.size()];
        condition = list.toArray(condition);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择"); //设置标题
        builder.setItems(condition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `which` is the row index, so for example tapping the second row reads
                // `data.get(1)`.
                TimeLineOptionDto.DataBean dataBean = data.get(which);
                category_id = dataBean.getCategory_id();
                type = dataBean.getType();
                Intent intent = new Intent(ZhuangchangPaiActivity.this, MultiImageSelectorActivity.class);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", false);
                // 选择模式
                intent.putExtra("select_count_mode", 1);
                // 默认选择
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                // The same request code is matched in `onActivityResult` below.
                startActivityForResult(intent, 0x9c);
            }
        });
        builder.show();     //让弹出框显示
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result, so nothing is launched and the stored option is
        // kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x9c: {
                    // The `data` parameter here is the result Intent and hides the option-list
                    // field of the same name.
                    List<String> resultList = data.getStringArrayListExtra("select_result");
                    //原图
                    boolean mIsOri = data.getBooleanExtra("select_original", false);
                    // The picker was limited to one image, so the first path is the only one used.
                    edit = resultList.get(0);

                    List<String> list = new ArrayList<String>();
                    list.add(edit);

                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    // The auction, day and editOne values are fixed; only `category_id` and `type`
                    // come from the option the user chose.
                    intent.putExtra("auction", 3);
                    intent.putExtra("category_id", category_id);
                    intent.putExtra("day", 1);
                    intent.putExtra("type", type);
                    intent.putExtra("editOne",0);
                    startActivity(intent);
                    break;
                }
                default:
                    break;

            }
        }
    }
}
