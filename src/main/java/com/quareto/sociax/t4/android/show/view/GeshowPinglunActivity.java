/*
 * Shows a paged list of comments for the item whose id arrives in the "id" intent extra. Each page
 * is fetched on a worker thread with the item id and maxIdPl as a cursor, and the JSON array reply
 * is posted as code 1003 to TaskHandler. The handler records the last comment_id of the page as
 * the next cursor. It then either builds the adapter from the first non-empty page or appends
 * later pages to it. Pull-to-refresh clears the cursor and the gathered list, so the next reply
 * starts a fresh adapter.
 */
package com.quareto.sociax.t4.android.show.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.show.adapter.GeShowPinglunAdapter;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.ArrayList;
import java.util.List;

public class GeshowPinglunActivity extends BaseActivity {
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the comment_id of the last item
     * received.
     */
    private int maxIdPl;
    private GeShowPinglunAdapter auctionListAdapter;
    /**
     * Items gathered since the last refresh; while empty, the next reply builds a new adapter
     * instead of appending.
     */
    private List<PendingCommentsDto.DataBean> newlistPl =new ArrayList<>();
    /**
     * Holds only the most recent page.
     */
    private List<PendingCommentsDto.DataBean> listPl = new ArrayList<>();
    private TaskHandler mHandler = new TaskHandler();
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshow_pinglun);
        initView();
        initData();
    }

    private void initData() {
        id = getIntent().getIntExtra("id",0);
        getCommentList(id);
    }

    private void initView() {
        recycler_list =  findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh spinner after 1000 ms without waiting for the reply; the cursor
                // and list are reset before the request, so it fetches the first page.
                refreshLayout.finishRefresh(1000);
                maxIdPl = 0;
                newlistPl = new ArrayList<>();
                getCommentList(id);


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps maxIdPl as it is, so the request continues after the last comment
                // received.
                getCommentList(id);
            }
        });
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        initListenner();

    }

    private void setPlAdapter(List<PendingCommentsDto.DataBean> newlistPl) {
        // Nothing is shown for an empty list, so no adapter exists until a non-empty page arrives.
        if (ObjectUtils.isEmpty(newlistPl)){
            return;
        }
        auctionListAdapter = new GeShowPinglunAdapter(newlistPl,this );
        // 1: alpha-in load animation
        auctionListAdapter.openLoadAnimation(1);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(GeshowPinglunActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(mLinearLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);

    }
    /**
     * Shared by first load, refresh and load-more; the handler tells them apart only through the
     * state of newlistPl and maxIdPl.
     */
    public void getCommentList( int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;
                try {
                    // maxIdPl is read when the thread runs, not when getCommentList is called.
                    message.obj = new Api.Auction().getCommentList(id ,maxIdPl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void initListenner() {
        //返回
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1003:
                    if (msg.obj != null) {
                        try {
                            // Load-more is closed before parsing, so a parse failure caught below
                            // does not leave it spinning.
                            refreshLayout.finishLoadMore();
                            List<PendingCommentsDto.DataBean> list  = JSON.parseArray(msg.obj.toString(), PendingCommentsDto.DataBean.class);
                            listPl = list;
                            if(ObjectUtils.isEmpty(listPl)){
                                ToastUtils.showShort("没有更多了");
                            }
                            if (listPl.size()>0){
                                // Example: a page ending with comment_id 21 sets maxIdPl to 21,
                                // which the next load-more sends to the server.
                                maxIdPl =  listPl.get(listPl.size() - 1).getComment_id();
                            }


                            // A non-empty list means an adapter already exists, so the page is
                            // appended; otherwise this is the first page since start or refresh.
                            if (ObjectUtils.isNotEmpty(newlistPl)) {
                                auctionListAdapter.addData(listPl);
                            } else {
                                    newlistPl.addAll(listPl);
                                    setPlAdapter(newlistPl);
                                }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        // A failed request still closes load-more but leaves the list and cursor
                        // unchanged.
                        refreshLayout.finishLoadMore();
                    }
                    break;

            }
        }
    }


}
