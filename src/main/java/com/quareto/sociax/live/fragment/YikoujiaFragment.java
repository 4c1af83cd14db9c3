/*
 * Shows four tabbed listing pages and runs a listing flow from the manage button. It fetches the
 * auction time options off the main thread, lets the user pick one in a dialog, asks the server
 * whether that pick is allowed, then opens a one-image picker and hands the chosen image to the
 * release screen. Each network call runs on a new Thread and posts its result to TaskHandler, with
 * code 1002 for options and 1001 for the permission check, so all UI work happens on the handler's
 * looper. The chosen option's tid and cid are kept in fields between the dialog tap and the picker
 * result, and request code 156 ties startActivityForResult to onActivityResult.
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

public class YikoujiaFragment extends BaseFragment {

    public static final String FRAGMENT_NAME = "YikoujiaFragment";
    private static YikoujiaFragment fragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SemiCircleRectView tv_manage;
    private PagerAdapter adapter;
    private List<String> title;
    /**
     * Built with the no-argument Handler constructor during field initialization, so it is bound
     * to the looper of the thread that constructs the fragment; both worker threads post their
     * results through it.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Both tid and cid are written when an option is tapped and read again when the picker
     * returns, so they must keep their values across the round trip through the picker activity.
     */
    private int tid;
    private int cid; // 分类ID
    private String edit;
    private boolean apply_auction;


    public static YikoujiaFragment getInstance() {
        if (fragment == null) {
            return new YikoujiaFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_meiripai;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView) contentView.findViewById(R.id.tv_manage);
        title = new ArrayList<>();
        // The four titles go to the adapter together with the four child fragments, so their order
        // should match the order of the pages added below.
        title.add("全部");
        title.add("出售中");
        title.add("已下架");
        title.add("成交");
        List<Fragment> list = new ArrayList<>();//页卡视图集合
        YikoujiaOneFragment one = YikoujiaOneFragment.getInstance();
        YikoujiaTwoFragment two = YikoujiaTwoFragment.getInstance();
        YikoujiaThreeFragment three = YikoujiaThreeFragment.getInstance();
        YikoujiaFourFragment four = YikoujiaFourFragment.getInstance();

        list.add(one);
        list.add(two);
        list.add(three);
        list.add(four);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new PagerAdapter(getChildFragmentManager(), 4, 0, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // setupWithViewPager links tab taps and page swipes; the button listener is attached last,
        // once all views have been found.
        tabLayout.setupWithViewPager(viewPager);
        initListenner();
    }

    @Override
    public void initData() {

    }

    //  1001是canIContrib
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is dismissed for every message, success or failure, so no request
            // leaves it showing.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            // obj stays null when the Api call threw in the worker thread, because the exception
            // is caught there and the message is still sent.
            if (msg.obj == null) {
                ToastUtils.showLongToast("网络请求失败，请稍后重试");
                return;
            }
            switch (msg.what) {
                case 1001:
                    try {
                        // A failed request has already been reported above, so obj is set here.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        // Status 0 lets the user go on to the picker; any other status shows the
                        // server's msg text instead.
                        if (status == 0) {
                            Intent mIntent = new Intent(getContext(), MultiImageSelectorActivity.class);
                            // 最大可选择图片数量
                            mIntent.putExtra("max_select_count", 1);
                            // 是否可以选择拍照
                            mIntent.putExtra("show_camera", false);
                            mIntent.putExtra("select_count_mode", 1);

                            // 已经编辑的图片
                            mIntent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // onActivityResult matches on 156 to build the release intent from the
                            // picked image.
                            startActivityForResult(mIntent, 156);
                            return;
                        }
                        ToastUtils.showLongToast(jsonObject.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        // The raw response is parsed as a JSON array of options; a parse failure
                        // is only printed, and no dialog appears.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void getAllTimeOptions() {
        // A new wait dialog is created for each options request, and canIContrib reuses it,
        // showing it only if it exists.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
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
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void alertTypeList() {
        // A null or empty option list shows no dialog at all.
        if (ObjectUtils.isEmpty(allOptionsModelList)) return;
        List<String> mList = new ArrayList<>();
        for (AllOptionsModel model : allOptionsModelList) {
            mList.add(model.getTitle());
        }
        // Titles are copied in list order, so the dialog index maps straight back to the model,
        // for example tapping the third title reads allOptionsModelList.get(2).
        final String[] listData = mList.toArray(new String[mList.size()]);
        //创建AlertDialog.Builder实例，把相关属性通过实例设置进去
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(listData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel model = allOptionsModelList.get(which);
                model.getTitle();
                tid = model.getTid();
                cid = model.getCid();
                canIContrib(cid, tid);
            }
        });
        builder.show();
    }

    /**
     * The check runs off the main thread and reports back through message 1001; cId is the same
     * value stored in cid and later sent as category_id.
     */
    public void canIContrib(final int cId, final int tid) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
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
                getAllTimeOptions();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK, and nothing further happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 156:
                    List<String> path = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    // The picker was limited to one image, so the first path is the chosen one;
                    // the code expects the result list to hold at least one entry.
                    edit = path.get(0);
                    List<String> mList = new ArrayList<>();
                    mList.add(edit);
                    Intent intent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    // The single path is sent as a Serializable list together with the cid and tid
                    // stored from the option chosen earlier; auction and day are fixed at 1.
                    intent.putExtra("list", (Serializable) mList);
                    intent.putExtra("auction", 1);
                    intent.putExtra("category_id", cid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("day", 1);
                    startActivity(intent);
                    apply_auction = true;
                    break;
            }
        }
    }
}
