/*
 * Lets an agent pick works from a paged two-column list and submit them in one batch at the
 * commission ratio passed in the intent extra "ratio". Worker threads call the Api and post the
 * raw reply to TaskHandler, as message 901 for a page of works or 902 for the submit result. The
 * handler runs on the main thread, so it parses the reply, grows the lists, refreshes the adapter
 * and ends the pull-to-refresh there. list_data and listboolean are parallel lists: entry i of
 * listboolean says whether item i of list_data is selected.
 */
package com.quareto.sociax.t4.android.agency;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAgencyWorkNew;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AgencyWorkNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商批量设置作品
 */

public class ActivityAgencyWorkNew extends QuaretoAbscractActivity {

    /**
     * Built during activity construction on the main thread, so it binds to the main Looper and
     * handleMessage may touch views.
     */
    private  TaskHandler mHandler = new TaskHandler();
    private PullToRefreshScrollView scrollview;
    private TextView iv_shopping_cart;
    private ImageView image_back;
    private TextView tv_title_center;
    private RecyclerView recycler_list;
    private AgencyWorkNew agencyWork = new AgencyWorkNew();
    /**
     * page is the 1-based page to request next; total_page starts at 1 so the first load goes
     * through, and each reply then replaces it.
     */
    private int page = 1;
    private int total_page = 1;
    private List<AgencyWorkNew.DataBean> list_data= new ArrayList<>();
    private AdapterAgencyWorkNew adapterAgencyWorkNew;
    /**
     * Kept the same length as list_data: each loaded page appends one false per item, and
     * pull-down clears both lists together.
     */
    public List<Boolean> listboolean=new ArrayList<>();
    /**
     * Comma-joined goods ids with a trailing comma, e.g. "7,9," for two selected items, rebuilt on
     * every submit.
     */
    private String ids="";
    private String ratio;
    private int ratio_int=0;

    public void getAllMedals() {
        new Thread(new Runnable() {
            public void run() {
                // 已超过最后一页
                if (page >= total_page && page != total_page) {
                    page--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.onRefreshComplete();
                            ToastUtils.showLongToast("到底了");
                        }
                    });
                    return;
                }
                Message msg = new Message();
                msg.what = 901;

                try {
                    Api.Agent agent = new Api.Agent();
                    msg.obj = agent.getShopGoodsForSeller("",page);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    public void getAllMeal() {
        new Thread(new Runnable() {
            public void run() {
           Message msg = new Message();
                msg.what = 902;
                try {
                    Api.Agent agent = new Api.Agent();
                    // Sends the selection and the numeric ratio; on failure msg.obj is null and
                    // the handler shows the failure toast.
                    msg.obj = agent.addAgentGoodsBySeller(ids,ratio_int);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        // Views must be found before listeners are set and before the first load, because the
        // handler ends the refresh on scrollview.
        initview();
        initListener();
        getAllMedals();
    }
    private void initview() {
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        iv_shopping_cart=(TextView)findViewById(R.id.iv_shopping_cart);
        tv_title_center = (TextView)findViewById(R.id.tv_title_center);
        ratio=getIntent().getStringExtra("ratio");
        // Strips percent signs before parsing, e.g. "15%" gives 15; any other non-numeric text
        // makes parseInt throw.
        ratio_int=Integer.parseInt(ratio.replace("%",""));
        tv_title_center.setText("作品选择"+ratio);
        image_back = (ImageView)findViewById(R.id.image_back);
        recycler_list=(RecyclerView)findViewById(R.id.recycler_list);
        //列表自身不滚动，由外层ScrollView滚动
        recycler_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterAgencyWorkNew = new AdapterAgencyWorkNew(this, list_data);
        recycler_list.setAdapter(adapterAgencyWorkNew);
    }
    private void initListener() {
        //返回
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //提交
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ids="";
                // Collects the goods id of every item marked true, by index into list_data; with
                // nothing selected, ids stays "" and is still submitted.
                for(int i=0;i<listboolean.size();i++){
                    if(listboolean.get(i)){
                        ids=ids+list_data.get(i).getGoods_id()+",";
                    }

                }
                getAllMeal();
            }
        });
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
                // Restarts from page 1 and empties both lists first so the reloaded page is not
                // appended after stale items; the title drops the selected count.
                page = 1;
                list_data.clear();
                listboolean.clear();
                adapterAgencyWorkNew.notifyDataSetChanged();
                tv_title_center.setText("作品选择"+ratio);
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
                // May step past total_page; getAllMedals then rolls it back.
                page++;
                getAllMedals();

            }
        });


    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 901:
                    if (msg.obj != null) {
                        try {

                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // A reply that does not match AgencyWorkNew lands in the catch below,
                            // leaving the lists unchanged.
                            agencyWork = gson.fromJson(msg.obj.toString(), AgencyWorkNew.class);

                            list_data.addAll(agencyWork.getData());
                            // One false per new item keeps listboolean aligned with list_data.
                            for(int i=0;i<agencyWork.getData().size();i++){
                                listboolean.add(false);
                            }
                            total_page = agencyWork.getTotalPages();
                            adapterAgencyWorkNew.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs whatever happened above, so the refresh indicator always stops.
                    scrollview.onRefreshComplete();
                    break;
                case 902:
                    if (msg.obj != null) {
                        try {

                          JSONObject jsonObject=new JSONObject(msg.obj.toString());
                            // Status 0 means the batch was saved and the screen closes; any other
                            // status shows the server's msg text.
                            if(jsonObject.getInt("status")==0){
                             ToastUtils.showLongToast("设置成功");
                             finish();
                            }else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.showLongToast("设置失败");
                    }

                    break;
            }


        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agency_work_new;
    }
    public void Num(){
        // Counts the selected entries and shows the count after the ratio in the title, e.g.
        // "作品选择15%(3)" for three selected items.
        int inot=0;
        for(int i=0;i<listboolean.size();i++){
            if(listboolean.get(i)){
                inot=inot+1;
            }
        }
        tv_title_center.setText("作品选择"+ratio+"("+inot+")");
    }
    @Override
    public String getTitleCenter() {
        return null;
    }







}
