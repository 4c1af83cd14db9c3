/*
 * Shows a paged, pull-to-refresh list of the user's auction entries fetched with getListMe(page,
 * 0). Pull-down resets page to 1 and pull-up advances it. Either way getAllMedals shows a wait
 * dialog, fetches that page on a worker thread and posts the raw reply to mHandler. The handler
 * rebuilds the list and adapter for page 1, appends for later pages, and steps page back when a
 * request fails or brings nothing. initData must run before any fetch, because getAllMedals uses
 * the smallDialog it creates.
 */
package com.quareto.sociax.share.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.adapter.AuctionRepaiAdapter;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖 · 热拍：我参与中的拍品（getListMe 类型 0），点行由适配器打开拍品详情。
 */
public class AuctionOneFragment extends BaseFragment {
    private PullToRefreshListView pull_refresh_list;
    private AuctionRepaiAdapter auctionListAdapter;
    /**
     * One-based page number sent with each request. It is raised before a pull-up fetch and
     * lowered again if that fetch yields no rows.
     */
    private int page = 1;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;

    public static AuctionOneFragment getInstance() {
        return new AuctionOneFragment();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables the pull-down and pull-up gestures that drive the two callbacks below.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getAllMedals();
            }
        });
    }

    @Override
    public void initData() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    public void getAllMedals() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // Runs off the main thread. A thrown error leaves obj null and sets what to 1,
                    // so the handler can tell a failure from an empty reply.
                    msg.obj = new Api.Auction().getListMe(page, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog and the refresh animation are both ended before any early return, so the
            // list never stays in its loading state.
            smallDialog.dismiss();
            pull_refresh_list.onRefreshComplete();
            if (ObjectUtils.isEmpty(msg.obj)) {
                // Only later pages are rolled back. Page 1 stays 1, so a pull-down can retry it.
                if (page > 1) {
                    page--;
                }
                com.blankj.utilcode.util.ToastUtils.showShort(msg.what == 1 ? "加载失败" : "没有更多了");
                return;
            }
            try {
                List<ListMeDto.DataBean> data = JSON.parseObject(msg.obj.toString(), ListMeDto.class).getData();
                // Example: page is 3, a pull-up makes it 4 and the server returns an empty list.
                // page drops back to 3 with no toast, so the next pull-up asks for 4 again.
                if (ObjectUtils.isEmpty(data) && page > 1) {
                    page--;
                    return;
                }
                // Page 1 replaces the list with a fresh copy and a new adapter, so a pull-down
                // drops rows from earlier pages. A null data list becomes an empty one.
                if (page == 1) {
                    manageListDtos = data == null ? new ArrayList<ListMeDto.DataBean>() : new ArrayList<>(data);
                    auctionListAdapter = new AuctionRepaiAdapter(getContext(), manageListDtos, 1);
                    pull_refresh_list.setAdapter(auctionListAdapter);
                } else {
                    // Appends into the same list the adapter holds, so notifyDataSetChanged is
                    // enough to show the new rows.
                    manageListDtos.addAll(data);
                    auctionListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
