/*
 * page is shared by the pull listeners and the handler: pull-down sets it to 1, pull-up raises it
 * before the request, and a failed load lowers it again. Each load runs on a new thread with page
 * and getType(), then sends message 819 carrying the raw reply or an error flag. TaskHandler
 * parses the reply, replaces the list on page 1 or appends to it, and always ends the refresh.
 * Subclasses change only getType.
 */
package com.quareto.sociax.t4.android.sellercentral.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.sellercentral.adapter.BillListAdapter;
import com.quareto.sociax.t4.android.sellercentral.model.AccountLogDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单“全部”页：分页的账户明细（getAccountLog type 0），下拉刷新、上拉加载下一页。
 * 收入 / 支出 / 冻结 各页只是 type 不同（1 / 2 / 3）。
 */
public class BillOneFragment extends BaseFragment {
    private PullToRefreshListView pull_refresh_list;
    private BillListAdapter auctionListAdapter;
    /**
     * Created in initData; getAccountLog shows it, so initData must run before any load.
     */
    private SmallDialog smallDialog;
    private int page = 1;
    private List<AccountLogDto.DataBean> manageListDtos = new ArrayList<>();
    /**
     * A Handler made with no arguments binds to the looper of the thread that creates the
     * fragment.
     */
    private TaskHandler mHandler = new TaskHandler();

    public static BillOneFragment getInstance() {
        return new BillOneFragment();
    }

    /** 账户明细的类型：0 全部 */
    protected int getType() {
        return 0;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH turns on both pull-down and pull-up.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAccountLog();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request; the handler reads it when the reply arrives
                // to choose between replace and append.
                page++;
                getAccountLog();
            }
        });
    }

    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAccountLog();
    }

    /**
     * 分页获取账户明细
     */
    public void getAccountLog() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On an exception obj stays null and arg1 becomes 1, which the handler tells apart
                // from an empty reply.
                Message message = new Message();
                message.what = 819;
                try {
                    message.obj = new Api.Auction().getAccountLog(page, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    message.arg1 = 1;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for any message, before what is checked.
            smallDialog.dismiss();
            if (msg.what != 819) return;
            if (ObjectUtils.isNotEmpty(msg.obj)) {
                try {
                    List<AccountLogDto.DataBean> data = JSON.parseObject(msg.obj.toString(), AccountLogDto.class).getData();
                    // An empty data list leaves the shown list unchanged and shows no toast; a
                    // parse exception is only printed.
                    if (ObjectUtils.isNotEmpty(data)) {
                        // 第一页换新列表和适配器，之后的页接在后面
                        if (page == 1) {
                            manageListDtos = new ArrayList<>(data);
                            auctionListAdapter = new BillListAdapter(getContext(), manageListDtos, 1);
                            pull_refresh_list.setAdapter(auctionListAdapter);
                        } else {
                            manageListDtos.addAll(data);
                            auctionListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.arg1 == 1) {
                // A failed load asks for the same page again next time.
                if (page > 1) page--;
                com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
            } else {
                // page keeps its raised value here: after page 3 comes back empty, the next
                // pull-up asks for 4.
                com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
            }
            pull_refresh_list.onRefreshComplete();
        }
    }
}
