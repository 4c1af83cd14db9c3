/*
 * Runs a four-tab pager of auction listing pages and a flow for entering a new item. A tap on the
 * manage button loads the time slots on a background thread, a chooser dialog lets the user pick
 * one, and a second background call asks whether that slot is open. If it is, a single-image
 * picker opens, and its result goes to the release screen with the slot's cid and tid, which are
 * kept in fields between these steps. Worker threads post results to TaskHandler as message codes
 * 1002 (slot list) and 1001 (eligibility), so all UI work runs on the handler's looper thread.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.PagerAdapter;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class MeiripaiFragment extends BaseFragment{
    public static final String FRAGMENT_NAME = "MeiripaiFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private List<String> title;
    /**
     * getInstance returns this field when it is set.
     */
    private static MeiripaiFragment fragment;
    private SemiCircleRectView tv_manage;
    /**
     * Created anew by getAllTimeOptions, reused by canIContrib, and dismissed by TaskHandler when
     * any result arrives.
     */
    private SmallDialog smallDialog;

    /**
     * Filled from the 1002 response. The chooser dialog lists titles in the same order, so a
     * clicked index maps straight into this list.
     */
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment.
     */
    private TaskHandler mHandler=new TaskHandler();
    /**
     * cid and tid are set when a slot is picked and read again in onActivityResult, so they must
     * outlive the picker activity.
     */
    private int cid;
    private int tid;
    private String edit;
    private boolean apply_auction;

    /**
     * Returns the cached static instance if one is set, otherwise a new fragment.
     */
    public  static MeiripaiFragment getInstance()
    {
        if (fragment ==null)
        {
            return new MeiripaiFragment();
        }else {
            return fragment;
        }

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing before the switch closes the progress dialog for every message, including
            // failed requests whose obj is null.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    try {
                        // If the API call threw, msg.obj is null and toString() throws. The catch
                        // below shows an error toast to the user.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A status of 0 means the user may enter this slot. Any other status shows
                        // the server's msg text instead.
                        if (jsonObject.getInt("status")==0){
                            Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 最大图片选择张数
                            intent.putExtra("max_select_count", 1);
                            // 图片选择模式
                            intent.putExtra("select_count_mode", 1);
                            // 默认选择
                            intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // Request code 156 is matched in onActivityResult to continue the
                            // flow.
                            startActivityForResult(intent, 156);
                        }else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("网络请求失败，请重试");
                    }

                    break;
                case 1002:
                    try {
                        // The 1002 payload is parsed with fastjson as an array of AllOptionsModel.
                        // A null obj or a bad payload ends in the catch and shows the retry toast.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(),AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("网络请求失败，请重试");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_meiripai;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout)contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView)contentView.findViewById(R.id.tv_manage);
        // The titles read All, On sale, Delisted and Sold. Their order must match the fragment
        // list built below, index for index.
        title = new ArrayList<>();
        title.add("全部");
        title.add("出售中");
        title.add("已下架");
        title.add("成交");

        List<Fragment> list = new ArrayList<>();
        PaimaiOneFragment paimaiOneFragment = PaimaiOneFragment.getInstance();
        PaimaiTwoFragment paimaiTwoFragment = PaimaiTwoFragment.getInstance();
        PaimaiThreeFragment paimaiThreeFragment = PaimaiThreeFragment.getInstance();
        PaimaiFourFragment paimaiFourFragment = PaimaiFourFragment.getInstance();
        list.add(paimaiOneFragment);
        list.add(paimaiTwoFragment);
        list.add(paimaiThreeFragment);
        list.add(paimaiFourFragment);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The count of 4 matches both the title list and the fragment list.
        adapter = new PagerAdapter(getChildFragmentManager(), 4, 0, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps the tab
        // selection in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
        initListenner();
    }

    /**
     * 获取时间段
     */
    public void getAllTimeOptions(){
        // A new dialog is built on every tap, and the field then points at the latest one.
        smallDialog = new SmallDialog(getContext(),getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    // If the call throws, obj stays null, but the message is still sent so the
                    // handler can close the dialog and report the failure.
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 可以参与的时间段列表
     */
    private void alertTypeList() {
        // With a null or empty slot list, no chooser appears. The progress dialog has already been
        // closed by the handler.
        if (ObjectUtils.isEmpty(allOptionsModelList)){
            return;
        }
        List<String> list = new ArrayList<>();
        for (AllOptionsModel allOptionsModel:allOptionsModelList) {
            list.add(allOptionsModel.getTitle());
        }
        // Items keep the list's order. For example, tapping the second title gives which = 1,
        // which selects allOptionsModelList.get(1).
        final String[] items = list.toArray(new String[list.size()]);
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                allOptionsModel.getTitle();
                // Stored in fields rather than passed along, because the values are needed again
                // after the image picker returns.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                canIContrib(cid,tid);
            }
        });
        listDialog.show();
    }
    /**
     * 获取是否可以参与
     */
    public void canIContrib(final int cId,final int tid){
        // In the normal flow the dialog already exists from getAllTimeOptions. Called with no
        // dialog yet, the check skips showing it.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Code 1001 routes the response to the eligibility branch of TaskHandler.
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().canIContrib(cId,tid);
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
                getAllTimeOptions();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick is ignored, so the flow simply ends.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 156:
                    // The picker was limited to one image, so the first path is the chosen one.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    edit = path.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(edit);
                    Intent i = new Intent(getContext(), ActivityReleaseScenarios.class);
                    i.putExtra("list", (Serializable) list);
                    // The release screen receives the image path list, an auction flag of 1, the
                    // slot's cid as category_id, its tid, and a day value of 1.
                    i.putExtra("auction", 1);
                    i.putExtra("category_id", cid);
                    i.putExtra("tid", tid);
                    i.putExtra("day", 1)
                    ;
                    startActivity(i);
                    apply_auction = true;
                    break;
            }

        }
    }

}
