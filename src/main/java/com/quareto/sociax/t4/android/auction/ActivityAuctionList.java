/*
 * Shows a paged list of special auction topics loaded from the server. getZPCategory runs the
 * request on a worker thread and posts the raw JSON to the handler as message 823. The handler
 * appends the parsed items to list_data, advances the max_id cursor and ends the refresh
 * animation. Pulling down clears the list and restarts from cursor 0, and pulling up asks for the
 * page after the current cursor. Tapping a row opens ActivityWeeklyAuction for that topic.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterAuctionExpiryList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.AuctionFeaturesList;

import java.util.ArrayList;
import java.util.List;

/**
*@describe 真迹专题拍卖
*/
public class ActivityAuctionList extends QuaretoAbscractActivity {
    /**
     * Paging cursor sent with each request. It is 0 for the first page and afterwards holds the
     * category_id of the last item received.
     */
    private int max_id=0;
    private PullToRefreshListView pull_listview;
    private AdapterAuctionExpiryList adapterExpiryList;
    private TaskHandler mHandler=new TaskHandler();
    private AuctionFeaturesList auctionFeaturesList;
    /**
     * Shared with the adapter, which reads this same list, so changes must be followed by
     * notifyDataSetChanged.
     */
    private List<AuctionFeaturesList.DataBean> list_data= new ArrayList<>();
    private ListView listView;

    //真迹专题拍卖接口
    public void getZPCategory(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg=new Message();
                msg.what=823;
                try{
                    // Uses max_id as it stands when the thread runs. If the call throws, msg.obj
                    // stays null and the handler only stops the refresh animation.
                    String data=new Api.Auction().getZPCategory(max_id,0);
                    msg.obj=data;
                }catch (Exception e){
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        getZPCategory();

    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 823:
                    if (msg.obj != null) {
                        Gson googleJson = new GsonBuilder().serializeNulls().create();
                        auctionFeaturesList = googleJson.fromJson(msg.obj.toString(), AuctionFeaturesList.class);
                        // Items are appended, so a pull-up page is added below the existing rows.
                        list_data.addAll(auctionFeaturesList.getData());
                        // An empty page leaves max_id unchanged, so a later pull-up repeats the
                        // same cursor.
                        if(auctionFeaturesList.getData().size()>0){
                            max_id=auctionFeaturesList.getData().get(auctionFeaturesList.getData().size()-1).getCategory_id();
                        }
                        adapterExpiryList.notifyDataSetChanged();
                    }
                    // Runs for both null and parsed replies, so the pull animation always stops.
                    pull_listview.onRefreshComplete();
                    break;
            }
        }
    }
    private void initview() {
        pull_listview = (PullToRefreshListView) findViewById(R.id.list_item);
        // BOTH enables pull-down refresh and pull-up paging.
        pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pull_listview.getRefreshableView();
        adapterExpiryList=new AdapterAuctionExpiryList(this,list_data);
        pull_listview.setAdapter(adapterExpiryList);
    }

    private void initListener() {
        pull_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so the first page is fetched again into an emptied
                // list.
                max_id=0;
                list_data.clear();
                adapterExpiryList.notifyDataSetChanged();
                getZPCategory();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getZPCategory();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityAuctionList.this,ActivityWeeklyAuction.class);
                // The list position is shifted by one before indexing list_data. Example: the
                // first topic arrives as position 1 and reads list_data index 0.
                intent.putExtra("category_id", list_data.get(position-1).getCategory_id());
                intent.putExtra("title", list_data.get(position-1).getTitle());
                startActivity(intent);
            }
        });
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityAuctionList.this);
    }
    @Override
    public String getTitleCenter() {
        return "真迹专题拍卖";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_list;
    }
}
