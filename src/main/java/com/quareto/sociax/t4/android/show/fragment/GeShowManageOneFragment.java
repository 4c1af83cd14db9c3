/*
 * Shows the user's exhibitions as a paged list. initData opens a wait dialog and starts the first
 * load; pull-to-refresh clears the list and starts again from page 0, and load-more asks for the
 * next page. Each load calls getMyExhibitionList on a worker thread and posts the raw reply as
 * message 1002 to TaskHandler. TaskHandler parses the reply into GeshowManageOneList, appends the
 * rows and advances page. Its other branch reads a status and msg reply and removes the row at
 * positionNow.
 */
package com.quareto.sociax.t4.android.show.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.show.adapter.GeShowManageOneAdapter;
import com.quareto.sociax.t4.android.show.model.GeshowManageOneList;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个展管理：我的个展场次（行内的按钮由适配器自己打开对应页面）。
 */
public class GeShowManageOneFragment extends BaseFragment {
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    private List<GeshowManageOneList.DataBean> list = new ArrayList<GeshowManageOneList.DataBean>();
    private GeShowManageOneAdapter adapter;
    /**
     * The row index that the handler's non-1002 branch removes when the reply has status 0.
     */
    private int positionNow;
    /**
     * Zero-based page sent to getMyExhibitionList. It advances only after a non-empty page has
     * been appended, so after an empty or failed reply the next load-more asks for the same page
     * again.
     */
    private int page = 0;

    public static GeShowManageOneFragment getInstance() {
        return new GeShowManageOneFragment();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_manage_two;
    }

    @Override
    public void initView() {
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) only ends the spinner after a delay. reset must run before
                // getAllData so that page 0 is requested and the old rows are gone before the new
                // ones are appended.
                refreshLayout.finishRefresh(1000);
                reset();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Continues from the current page with no reset; finishLoadMore in the handler
                // stops this spinner.
                getAllData();
            }
        });
        adapter = new GeShowManageOneAdapter(list, getContext());
        recycler_list.setLayoutManager(new LinearLayoutManager(activity));
        recycler_list.setAdapter(adapter);

    }

    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // smallDialog is created just above because getAllData calls show on it; any load before
        // initData has run would find it null.
        getAllData();
    }

    public void getAllData() {
        smallDialog.show();
        // The request runs off the main thread. If it throws, msg.obj stays null but the message
        // is still sent, so the handler can close the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getMyExhibitionList(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void reset() {
        page = 0;
        // Replacing the rows with a fresh empty list means the next addData starts a new list
        // instead of adding to the old rows.
        adapter.setNewData(new ArrayList<GeshowManageOneList.DataBean>());
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs there and can touch the views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The dialog and the load-more spinner close before any check, so a failed or empty
            // reply still releases the screen.
            smallDialog.dismiss();
            refreshLayout.finishLoadMore();
            // A null obj means the request threw; the handler returns without a message or a
            // change to page.
            if (msg.obj == null) {
                return;
            }
            try {
                if (msg.what == 1002) {
                    // Expects an object whose data array holds the rows; a body that cannot be
                    // parsed throws into the catch below, and nothing is appended.
                    List<GeshowManageOneList.DataBean> data = JSON.parseObject(msg.obj.toString(), GeshowManageOneList.class).getData();
                    // A null or empty data list shows "no more" and leaves page unchanged.
                    if (ObjectUtils.isEmpty(data)) {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        return;
                    }
                    adapter.addData(data);
                    // Example: once pages 0 and 1 have loaded with rows, page is 2, and load-more
                    // requests page 2.
                    page++;
                } else {
                    // The action reply is an object with msg and status; if either key is missing,
                    // getString or getInt throws into the catch and the row stays.
                    JSONObject jb = new JSONObject(msg.obj.toString());
                    ToastUtils.showLongToast(jb.getString("msg"));
                    if (jb.getInt("status") == 0) {
                        adapter.remove(positionNow);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only logged; the list and page stay as they were.
                e.printStackTrace();
            }
        }
    }
}
