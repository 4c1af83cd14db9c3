/*
 * Shows a four-tab pager of listing-management child fragments and runs a multi-step listing flow
 * from the manage button. The button fetches time options on a worker thread and shows them as a
 * pick list. The picked option's cid and tid are checked for eligibility, and on success a
 * single-image picker opens. The picked image then goes to the release screen with those ids.
 * Worker threads report back through mHandler by message code, and the handler dismisses the
 * shared smallDialog and moves each step forward on the handler's thread.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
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

public class ZiyoupaiFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Tab labels, kept in the same order as the child fragments built in initView, so tab i labels
     * page i.
     */
    private List<String>  title;
    public  static final String FRAGMENT_NAME = "ZiyoupaiFragment";
    private static ZiyoupaiFragment fragment;
    private SemiCircleRectView tv_manage;
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Ids from the last option picked in alertTypeList; onActivityResult reads them later, so they
     * must survive the round trip through the image picker.
     */
    private int cid,tid;
    public static  ZiyoupaiFragment getInstance() {
        if (null == fragment) {
            return new ZiyoupaiFragment();
        }
        return fragment;
    }

    private String edit;
    private boolean apply_auction;

    @Override
    public void initView() {
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tv_manage = (SemiCircleRectView) contentView.findViewById(R.id.tv_manage);
        // Titles and fragments are added in matching order; reordering one list without the other
        // mislabels the pages.
        title = new ArrayList<>();
        title.add("全部");
        title.add("出售中");
        title.add("已下架");
        title.add("成交");
        List<Fragment> list = new ArrayList<>();
        ManageAllFragment allFragment = ManageAllFragment.getInstance(1);
        ManageAuctioningFragment auctioningFragment = ManageAuctioningFragment.getInstance(1);
        ManageUnsoledFragment unsoldFragment = ManageUnsoledFragment.getInstance(1);
        ManageSuccessFragment successFragment = ManageSuccessFragment.getInstance(1);
        list.add(allFragment);
        list.add(auctioningFragment);
        list.add(unsoldFragment);
        list.add(successFragment);
        // Gravity 0 and mode 1 are TabLayout's fill gravity and fixed mode, so all four tabs share
        // the bar width without scrolling.
        tabLayout.setTabGravity(0);
        tabLayout.setTabMode(1);
        adapter = new PagerAdapter(getChildFragmentManager(), 4, 0L, list, title);
        tabLayout.setTabsFromPagerAdapter(adapter);
        viewPager.setAdapter(adapter);
        // Linking the pager to the tab bar here keeps selecting a tab and swiping a page in sync.
        tabLayout.setupWithViewPager(viewPager);
        initListenner();
    }

    public void getAllTimeOptions(){
        // A new dialog is built on each button press, and canIContrib later shows this same
        // instance again for the second request.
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
                Api.Auction auction = new Api.Auction();
                try {
                    String result = auction.getAllTimeOptions();
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the request throws; obj is then null and the
                // handler's catch tells the user the options could not be loaded.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void alertTypeList(){
        // An empty or unparsed option list shows no dialog; the handler has already dismissed the
        // progress dialog by then.
        if (ObjectUtils.isEmpty(allOptionsModelList)){
            return;
        }
        List<String> titleList = new ArrayList<>();
        for (AllOptionsModel allOptionsModel:allOptionsModelList) {
            titleList.add(allOptionsModel.getTitle());
        }
        // Items keep the option list's order, so the clicked index `which` maps straight back to
        // allOptionsModelList.
        final String[] items = titleList.toArray(new String[titleList.size()]);
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                allOptionsModel.getTitle();
                tid=allOptionsModel.getTid();
                cid=allOptionsModel.getCid();
                // The ids are stored in fields before the request, because the release intent in
                // onActivityResult needs them after the picker returns.
                canIContrib(cid,tid);
            }
        });
        builder.show();
    }

    public void canIContrib(final int cId,final int tid){
        // Only shows the dialog if getAllTimeOptions has already created it; the handler dismisses
        // it when message 1001 arrives.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                Api.Auction auction = new Api.Auction();
                try {
                    String result = auction.canIContrib(cId,tid);
                    msg.obj = result;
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
            public void onClick(View view) {
                getAllTimeOptions();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker falls through and nothing is launched.
        if (resultCode == -1) {
            switch (requestCode) {
                case 156:
                    List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    // The picker was opened with a maximum of one image, so the first path is the
                    // chosen image.
                    edit = stringArrayListExtra.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(edit);
                    Intent releaseIntent = new Intent(getContext(), ActivityReleaseScenarios.class);
                    // An ArrayList is Serializable, so the cast selects the Serializable putExtra
                    // overload to carry the one-element path list.
                    releaseIntent.putExtra("list", (Serializable) list);
                    releaseIntent.putExtra("auction", 1);
                    // Sends the ids saved when the option was clicked, e.g. an option with cid 3
                    // and tid 7 launches the release screen with category_id 3 and tid 7.
                    releaseIntent.putExtra("category_id",cid);
                    releaseIntent.putExtra("tid",tid);
                    releaseIntent.putExtra("day",1);
                    startActivity(releaseIntent);
                    apply_auction = true;
                    break;
            }
        }
    }

    // 1001: result of the contribution check, 1002: auction time options
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply dismisses the progress dialog first, whether the request succeeded or
            // not, so it never stays on screen after a reply.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A status of 0 means the user may proceed to pick an image; any other
                        // status shows the server's msg text as a toast instead.
                        if(jsonObject.getInt("status") == 0){
                            Intent selectorIntent = new Intent(getContext(), MultiImageSelectorActivity.class);
                            selectorIntent.putExtra("max_select_count", 1);
                            selectorIntent.putExtra("show_camera", false);
                            selectorIntent.putExtra("select_count_mode", 1);
                            selectorIntent.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // Request code 156 is the one matched in onActivityResult to continue
                            // the flow.
                            startActivityForResult(selectorIntent, 156);
                        }else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1002:
                    try {
                        // The reply is parsed as a JSON array of options; if obj is null or not an
                        // array, the catch shows a failure toast instead of the list.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("获取失败");
                    }
                    break;
            }
        }
    }
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment,
     * and worker-thread messages are handled there, where dialogs and activities can be shown.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    public int getMianLayout() {
        // BaseFragment inflates this layout before initView looks up the tab bar, pager and manage
        // button in it.
        return R.layout.fragment_ziyoupai;
    }

}
