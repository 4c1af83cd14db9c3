/*
 * Lists an exhibition's pending comments with cursor paging and lets each row be passed or
 * deleted. getAllData fetches a page through loadPage on a worker thread and posts it as message
 * 1002. A child click on a row posts the pass or delete reply as message 1003. TaskHandler appends
 * pages and moves the maxId cursor, or, for an action reply, shows its msg and drops the clicked
 * row on status 0. createAdapter and loadPage are hooks that a subclass overrides to show another
 * list through the same flow.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.show.adapter.PingLunOneAdapter;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个展评论管理：待审核的评论，可展示（审核通过）或删除。
 */
public class PingLunOneFragment extends BaseFragment {
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    private List<PendingCommentsDto.DataBean> list = new ArrayList<PendingCommentsDto.DataBean>();
    /**
     * Typed as the base adapter so that createAdapter can supply a different row layout in a
     * subclass.
     */
    private BaseQuickAdapter<PendingCommentsDto.DataBean, BaseViewHolder> adapter;
    /**
     * Set when a row is clicked and read when the action reply arrives, to know which row to
     * remove.
     */
    private int positionNow;
    /** 个展 id（评论管理页的 extra "id"） */
    private int id;
    /** 分页游标：已取到的最后一条评论 id，0 取第一页 */
    private int maxId;

    public static PingLunOneFragment getInstance() {
        return new PingLunOneFragment();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_pl_one;
    }

    @Override
    public void initView() {
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                reset();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAllData();
            }
        });
        adapter = createAdapter(list);
        recycler_list.setLayoutManager(new LinearLayoutManager(activity));
        recycler_list.setAdapter(adapter);
        // getIntExtra returns 0 when the extra is missing, so loads would then be made with id 0.
        id = activity.getIntent().getIntExtra("id", 0);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Stored before the request starts, because the reply reaches the handler with no
                // row information of its own.
                positionNow = position;
                // Read on the main thread and captured as final, so the worker thread uses the
                // comment id as it was at click time.
                final int commentId = adapter.getItem(position).getComment_id();
                // Only the zhanshi_iv view passes a comment; any other child click that reaches
                // this listener deletes it.
                final boolean pass = view.getId() == R.id.zhanshi_iv;
                // Uses the dialog that initData creates; a click before initData has run would
                // find it null.
                smallDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1003;
                        try {
                            // If either call throws, obj stays null and the handler shows the
                            // retry toast for message 1003.
                            msg.obj = pass ? new Api.Auction().passComment(commentId)
                                    : new Api.Auction().delComment(commentId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });
    }

    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllData();
    }

    public void getAllData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    // Reads id and maxId when the worker thread runs, so the cursor is the one
                    // left by the last appended page.
                    msg.obj = loadPage(id, maxId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /** 列表的适配器：待审核的评论可展示或删除 */
    protected BaseQuickAdapter<PendingCommentsDto.DataBean, BaseViewHolder> createAdapter(List<PendingCommentsDto.DataBean> list) {
        // Called once from initView; an override only has to return an adapter over the given
        // list.
        return new PingLunOneAdapter(list, getContext());
    }

    /** 取一页评论 */
    protected String loadPage(int id, int maxId) throws Exception {
        // The reply must be a bare JSON array of PendingCommentsDto.DataBean, because the handler
        // parses it with parseArray.
        return new Api.Auction().getPendingComments(id, maxId);
    }

    private void reset() {
        // Setting the cursor back to 0 makes the next load fetch the first page.
        maxId = 0;
        adapter.setNewData(new ArrayList<PendingCommentsDto.DataBean>());
    }

    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Closed before any branch, so every reply, failed ones included, releases the dialog
            // and the load-more spinner.
            smallDialog.dismiss();
            refreshLayout.finishLoadMore();
            if (msg.obj == null) {
                // Only failed actions get a toast; a failed page load returns silently and leaves
                // maxId unchanged.
                if (msg.what == 1003) {
                    ToastUtils.showLongToast("操作失败，请重试");
                }
                return;
            }
            try {
                if (msg.what == 1002) {
                    // Parsed as a bare array, not as an object with data as in the exhibition
                    // list.
                    List<PendingCommentsDto.DataBean> data = JSON.parseArray(msg.obj.toString(), PendingCommentsDto.DataBean.class);
                    if (ObjectUtils.isEmpty(data)) {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        return;
                    }
                    adapter.addData(data);
                    // Example: if a page ends with comment_id 57, the next load calls loadPage(id,
                    // 57). An empty page returns earlier and leaves maxId as it was.
                    maxId = data.get(data.size() - 1).getComment_id();
                } else {
                    // The action reply is an object with msg and status; a missing key throws into
                    // the catch and the row stays.
                    JSONObject jb = new JSONObject(msg.obj.toString());
                    ToastUtils.showLongToast(jb.getString("msg"));
                    if (jb.getInt("status") == 0) {
                        // Status 0 removes the row recorded at click time; any other status only
                        // shows msg.
                        adapter.remove(positionNow);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
