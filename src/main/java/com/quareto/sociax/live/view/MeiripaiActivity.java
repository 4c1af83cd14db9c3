/*
 * Shows a seller's listings for one auction type as five fixed tabs and drives the publish flow
 * for it. Each network call runs on a plain background thread and posts its result to TaskHandler
 * under a message code. Code 101 carries the linked-activity data fetched at startup, 1002 the
 * list of time and category options, and 1001 the permission check for a chosen option. Publishing
 * runs in order: user status check, option fetch, option picker dialog, permission check, image
 * picker, then onActivityResult sends the image with the stored cid and tid to the release screen.
 * The smallDialog field is shown before each request, and the handler dismisses it on every
 * message.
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
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.fragment.PaimaiFiveFragment;
import com.quareto.sociax.live.fragment.PaimaiFourFragment;
import com.quareto.sociax.live.fragment.PaimaiOneFragment;
import com.quareto.sociax.live.fragment.PaimaiThreeFragment;
import com.quareto.sociax.live.fragment.PaimaiTwoFragment;
import com.quareto.sociax.live.model.BindDataDto;
import com.quareto.sociax.live.util.NoSwipeViewPager;
import com.quareto.sociax.share.view.GuanLianActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class MeiripaiActivity extends BaseActivity{
    private TextView           top_title_tv;//顶部文字
    private RelativeLayout     guanlian_rl;//顶部关联按钮
    private RelativeLayout     search_rl;//搜索按钮
    private SmallDialog smallDialog;//等待框
    private TabLayout tabLayout;//tb
    private SemiCircleRectView tv_manage;
    private NoSwipeViewPager viewPager;
    private PagerAdapter adapter;//适配器
    private List<String> title;//标题
    private TextView fabu_tv;//发布
    private TextView ziyouTv;//自由排
    private TextView ykjTv;//专场拍
    /**
     * Created during field initialisation on the main thread, so it handles messages there;
     * background threads post to it, which keeps every UI update in handleMessage on the main
     * thread.
     */
    private TaskHandler mHandler  = new TaskHandler();
    private boolean apply_auction;//标志变量
    /**
     * Holds the first image path from the last successful picker result.
     */
    private String edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meiripai);
        initView();
        // Runs after initView because the request shows smallDialog, which initView creates;
        // before that the isNotEmpty check would skip showing the dialog.
        getBindData();//获取关联的数据
    }


    //获取关联数据
    private void getBindData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The API call blocks, so it runs off the main thread; on ApiException s stays null and
        // the message is still sent, so the handler still dismisses the wait dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 101;
                String s=null;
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
        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);
        fabu_tv = (TextView) findViewById(R.id.fabu_tv);
        viewPager = (NoSwipeViewPager) findViewById(R.id.viewPager);
        // With swiping turned off, pages change only by tapping the tabs.
        viewPager.setCanSwipe(false);
        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length, five each here.
        title = new ArrayList<>();
        title.add("全部");
        title.add("进行中");
        title.add("已下架");
        title.add("成交");
        title.add("专场");
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment allFragment = PaimaiOneFragment.getInstance();
        Fragment manageAuctioningFragment =PaimaiTwoFragment.getInstance();
        Fragment unsoledFragment = PaimaiThreeFragment.getInstance();
        Fragment successFragment = PaimaiFourFragment.getInstance();
        Fragment zhuanchangFragment = PaimaiFiveFragment.getInstance();
        fragmentList.add(allFragment);
        fragmentList.add(manageAuctioningFragment);
        fragmentList.add(unsoledFragment);
        fragmentList.add(successFragment);
        fragmentList.add(zhuanchangFragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The 5 passed here matches the five fragments and five titles built above.
        adapter = new PagerAdapter(getSupportFragmentManager(), 5, 0L, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Links tab selection and pager position in both directions.
        tabLayout.setupWithViewPager(viewPager);

        //快速切换到其他拍卖入口
        ziyouTv = (TextView) findViewById(R.id.ziyou_tv);
        ykjTv = (TextView) findViewById(R.id.ykj_tv);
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
                intent.setClass(MeiripaiActivity.this, GuanLianActivity.class);
                startActivity(intent);
            }
        });
        //搜索活动
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeiripaiActivity.this, ChushouSearchActivity.class);
                startActivity(intent);
            }
        });
        //跳转到自由排
        ziyouTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeiripaiActivity.this, ZiyoupaiActivity.class);
                startActivity(intent);
                // finish() makes this a switch from one auction entry to another instead of
                // stacking the pages.
                finish();
            }
        });
        //跳转至专场拍
        ykjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MeiripaiActivity.this, ZhuangchangPaiActivity.class);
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
                int canIPublish = modelUser.getCanIPublish();
                // 只有状态2和3可以直接发布，其余跳转到对应的处理页面
                if (canIPublish != 2&&canIPublish != 3) {
                    SkipToUtils.SkipToActivityByFlag(MeiripaiActivity.this);
                    return;
                }
                // Only statuses 2 and 3 reach this point; the rest of the flow continues in the
                // 1002 case of the handler.
                getAllTimeOptions();
            }
        });
    }

    /**
     * Filled by the 1002 handler case and read by alertTypeList and its click listener; the
     * picker's item positions index straight into this list.
     */
    private List<AllOptionsModel> allOptionsModelList;
    //获取所有的时间和分类
    public void getAllTimeOptions() {
        // A fresh dialog replaces the field, so the handler's dismiss acts on this one;
        // cancel-on-outside is off so the user waits for the reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                Object o = null;
                try {
                    // On any exception o stays null and the message is still sent, so the wait
                    // dialog closes; the handler's toString on null then ends in its catch.
                    o = new Api.Auction().getAllTimeOptions();//时间和分类
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.obj = o;
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Set from the picked option before canIContrib runs and read later by onActivityResult, so
     * together with cid they carry the choice across the image picker.
     */
    private int tid;//时间
    private int cid;//分类

    //弹出选择拍卖专场分类
    private void alertTypeList() {
        // Shows nothing when the list is null or empty; the 1002 handler only calls this after
        // checking that the list is not empty.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            nameList.add(allOptionsModel.getTitle());
        }
        // Titles keep the list's order, so the clicked position maps back to the same option
        // through allOptionsModelList.get(select).
        final String[] stringItems = nameList.toArray(new String[nameList.size()]);
        //dialog参数设置
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("选择");
        //选择列表
        builder.setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int select) {//参数select为当前选择的位置
                AllOptionsModel allOptionsModel = allOptionsModelList.get(select);
                allOptionsModel.getTitle();
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                // Argument order is (cid, tid) to match the canIContrib(cId, tid) parameters.
                canIContrib(cid, tid);
            }
        });
        builder.show();
    }

    //判断是否可以参与拍卖
    public void canIContrib(final int cId, final int tid) {
        // Shows the dialog that getAllTimeOptions created; the handler dismisses it when the 1001
        // reply arrives.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                Object o = null;
                try {
                    // The result goes to the 1001 case, which reads a status and a msg field from
                    // it.
                    o = new Api.Auction().canIContrib(cId, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                message.obj = o;
                mHandler.sendMessage(message);
            }
        }).start();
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
                    // Only the first path is kept; the picker was opened with max_select_count 1.
                    edit = select.get(0);
                    List<String> list = new ArrayList();
                    list.add(edit);
                    Intent intent = new Intent(MeiripaiActivity.this, ActivityReleaseScenarios.class);
                    // ArrayList is Serializable, so the cast only selects the putExtra overload.
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 1);
                    // cid and tid still hold the values from the option the user last picked in
                    // alertTypeList.
                    intent.putExtra("category_id", cid);
                    intent.putExtra("tid", tid);

                    intent.putExtra("day", 1);
                    startActivity(intent);
                    apply_auction = true;
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its code or outcome, closes the wait dialog first.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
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


                case 1001:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        // Status 0 opens a one-image picker whose result comes back as request
                        // 156; any other status shows the server's msg text as a toast.
                        if (status == 0) {//无限制
                            // 选图
                            Intent intent = new Intent(MeiripaiActivity.this, MultiImageSelectorActivity.class);
// whether show camera
                            intent.putExtra("show_camera", false);
// max select image amount
                            intent.putExtra("max_select_count", 1);
// select mode
                            intent.putExtra("select_count_mode", 1);
// default select images (support array list)
                            intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // 156 must match the case in onActivityResult so the chosen image
                            // reaches the release screen.
                            startActivityForResult(intent, 156);

                        } else {//限制
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //弹出选择时间和分类
                case 1002:
                    try {
                        // The reply is parsed as a JSON array of options and stored for
                        // alertTypeList; an empty array shows a toast instead of the dialog.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        if (ObjectUtils.isNotEmpty(allOptionsModelList)) {
                            alertTypeList();
                        } else {
                            ToastUtils.showToast("没有可以参与的拍场");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
