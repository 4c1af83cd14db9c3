/*
 * Lists the user's auction items in four tabs and drives the flow for submitting a new item.
 * Tapping the manage button loads the time options, shows them in a picker, asks the server
 * whether the chosen category and time slot accept a submission, then opens a one-image selector
 * and forwards the picked image to the release screen. Each network step runs on its own worker
 * thread and posts its response to TaskHandler, which dismisses the wait dialog and dispatches on
 * the message code. The cid and tid fields carry the picker's choice through the check to
 * onActivityResult, so they must be set before the selector returns.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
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

//我的竞拍
public class ManageAuctionListActivity extends FragmentActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private List<String> title;
    private SemiCircleRectView tv_manage;
    private SmallDialog smallDialog;
    /**
     * Created on the main thread during construction, so both response codes are handled on the
     * main looper and may open dialogs or start activities.
     */
    private TaskHandler mHandler = new TaskHandler();
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Both ids hold the last option picked in alertTypeList and are read again when the image
     * selector result arrives.
     */
    private int cid;//分类id
    private int tid;//时间id
    private String edit;
    private boolean apply_auction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_auction_list);

        initView();
        initListenner();
    }

    public void getAllTimeOptions(){
        // Kept in the field and reused by canIContrib, which shows it only if it exists; reaching
        // canIContrib through the picker means it was already created here.
        smallDialog = new SmallDialog(ManageAuctionListActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Code 1002 routes the response to the branch that parses the options list and
                // opens the picker.
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void alertTypeList() {
        // A null or empty list ends the flow here with no picker and no message.
        if (ObjectUtils.isEmpty(allOptionsModelList)){
            return;
        }
        List<String> strings = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList){
            strings.add(allOptionsModel.getTitle());
        }
        // Dialog rows follow the order of allOptionsModelList, so which indexes the model
        // directly: picking the second row reads element 1 and takes its cid and tid.
        final String[] actionType = strings.toArray(new String[strings.size()]);
        AlertDialog.Builder builder=new AlertDialog.Builder(ManageAuctionListActivity.this);
        builder.setTitle("选择");
        builder.setItems(actionType, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String timeTitle = allOptionsModel.getTitle();
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                canIContrib(cid, tid);
            }
        });
        builder.show();
    }

    //检查是否可以投稿
    public void canIContrib(final int cId,final int tid){
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Code 1001 routes the answer to the branch that checks the status field.
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().canIContrib(cId, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取时间选项
                getAllTimeOptions();
            }
        });
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView) findViewById(R.id.tv_manage);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageAuctionListActivity.this.finish();
            }
        });

        // The four titles pair by index with the four fragments added below, so reordering one
        // list without the other mislabels the tabs.
        title = new ArrayList<>();
        title.add("综合");
        title.add("热拍中");
        title.add("流拍");
        title.add("成交");
        List<Fragment> fragmentList = new ArrayList<>();
        ManageAllFragment allFragment = ManageAllFragment.getInstance();
        ManageAuctioningFragment auctioningFragment = ManageAuctioningFragment.getInstance();
        ManageUnsoledFragment unsoledFragment = ManageUnsoledFragment.getInstance();
        ManageSuccessFragment successFragment = ManageSuccessFragment.getInstance();
        fragmentList.add(allFragment);
        fragmentList.add(auctioningFragment);
        fragmentList.add(unsoledFragment);
        fragmentList.add(successFragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getSupportFragmentManager(), 4, 0L, fragmentList, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Linking the tabs to the pager keeps the selected tab and the visible page in step in
        // both directions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving cid and tid as set for a later attempt.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode) {
            case 156://发布单个宝贝图片
                // The selector was limited to one image, so only the first path is taken and
                // wrapped in a one-element list for the release screen.
                List<String> selPhotos = data.getStringArrayListExtra("select_result");
                data.getBooleanExtra("select_original", false);
                edit = selPhotos.get(0);
                List<String> single = new ArrayList<>();
                single.add(edit);
                Intent intent = new Intent(this, ActivityReleaseScenarios.class);
                // ArrayList implements Serializable, so this cast holds for the list built just
                // above.
                intent.putExtra("list", (Serializable) single);
                intent.putExtra("auction", 1);
                intent.putExtra("category_id", cid);
                intent.putExtra("tid", tid);
                intent.putExtra("day", 1);
                startActivity(intent);
                apply_auction = true;
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismissing before the switch means every response, successful or not, clears the
            // wait state.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what){
                case 1001:
                    try {
                        // If the request failed, obj is null. toString then throws, and the catch
                        // shows an error toast.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        // Only status 0 proceeds to image selection; any other status shows the
                        // server's msg field instead.
                        if (status == 0){
                            //选择图片
                            Intent intent = new Intent(ManageAuctionListActivity.this, MultiImageSelectorActivity.class);
                            intent.putExtra("max_select_count", 1);
                            intent.putExtra("show_camera", false);
                            intent.putExtra("select_count_mode", 1);
                            intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // Request code 156 matches the case in onActivityResult that consumes
                            // the picked image.
                            startActivityForResult(intent, 156);

                        }else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("网络异常，请稍后重试");
                    }
                    break;
                case 1002:
                    //时间选项
                    try {
                        // A null obj or malformed body throws here and falls through to the
                        // generic network error toast.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("网络异常，请稍后重试");
                    }
                    break;
            }

        }
    }
}
