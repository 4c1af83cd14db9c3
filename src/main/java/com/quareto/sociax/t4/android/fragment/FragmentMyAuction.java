/*
 * Shows a paged list of auctions with pull-to-refresh, using a cursor to page through them.
 * getAllMedals fetches on a worker thread, passing the end value from the fragment arguments and
 * max_id, and posts the raw reply to TaskHandler as code 806. The handler parses the reply with
 * Gson, appends the items and moves max_id to the last item's auction id. Pull-down resets max_id
 * to 0 and clears the list before fetching, while pull-up fetches with the current cursor.
 * tv_paimai is an empty-state view, shown only when the first page comes back empty.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterMyAuction;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionMe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyAuction extends FragmentSociax {
    private PullToRefreshListView pull_refresh_list;
    private TaskHandler mHandler = new TaskHandler();
    private AdapterMyAuction adapterMyAuction;
    private List<AuctionMe> listauction = new ArrayList<>();
    /**
     * Value of the end argument. It is passed both to the adapter and to every request.
     */
    private int end;
    /**
     * Paging cursor: 0 asks for the first page; any other value is the auction id of the last item
     * loaded.
     */
    private int max_id = 0;
    private TextView tv_paimai;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 806:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<AuctionMe>>() {
                        }.getType();
                        List<AuctionMe> auction1 = gson.fromJson(msg.obj.toString(), type);
                        // For example, a reply whose items have ids 30, 25 and 20 sets max_id to
                        // 20, and the next pull-up sends 20.
                        if(auction1.size()>0){
                            max_id=auction1.get(auction1.size()-1).getAuction_id();
                            tv_paimai.setVisibility(View.GONE);
                        }else {
                            // An empty reply while max_id is still 0 means nothing has loaded
                            // since the last reset, so the empty view is shown. With a cursor set,
                            // an empty reply means the end of the list, which is shown as a toast.
                            if(max_id==0){
                                tv_paimai.setVisibility(View.VISIBLE);
                            }else{
                                ToastUtils.showLongToast("到底了");
                                tv_paimai.setVisibility(View.GONE);
                            }
                        }
                        // Items are only appended, so the list keeps growing until pull-down
                        // clears it.
                        listauction.addAll(auction1);
                        adapterMyAuction.notifyDataSetChanged();
                    }
                    // Runs even when msg.obj is null after a failed request, so the refresh
                    // indicator always stops.
                    pull_refresh_list.onRefreshComplete();

                    break;
            }
        }
    }

    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 806;
                try {
                    Api.Auction api = new Api.Auction();

                    // If the call throws, msg.obj stays null and the handler only stops the
                    // refresh.
                    msg.obj = api.getAuctionMe(end, max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_auction;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // This needs the fragment to have been created with an arguments bundle. If the end key is
        // missing, getInt gives 0.
        end = bundle.getInt("end");
        adapterMyAuction = new AdapterMyAuction(getContext(), end, listauction);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setAdapter(adapterMyAuction);
        tv_paimai = (TextView) findViewById(R.id.tv_paimai);
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initListener() {
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored, and position n maps to listauction index n - 1, because
                // the list view counts one row ahead of the data.
                if(position > 0){
                    Intent intent = new Intent(getContext(), ActivityAuctionDetails.class);
                    intent.putExtra("id", listauction.get(position - 1).getAuction_id());
                    startActivity(intent);

                }

            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor is reset before the list is cleared, so the request fetches the first
                // page and an empty reply shows the empty view.
                max_id = 0;
                listauction.clear();
                adapterMyAuction.notifyDataSetChanged();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAllMedals();
            }
        });
        tv_paimai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityHome.class);
                // CLEAR_TOP finishes any activities above an existing ActivityHome in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("auction", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs with max_id at 0.
        getAllMedals();
    }
}
