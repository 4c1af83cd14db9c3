/*
 * Shows a paged two-column exhibition list, with a row of category tabs when type is 0. For type 0
 * it first fetches categories (what 1202) and builds one tab per category. It then loads the list;
 * other types hide the tab bar and load the list directly with the cid from the Intent. List pages
 * are fetched on worker threads (what 1203), using max_id as a cursor, and are appended on the
 * main thread. Switching tabs or pulling down resets the cursor, clears the list and bumps
 * request_seq, so replies to older requests are ignored.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterExhibitionList;
import com.quareto.sociax.t4.adapter.AdapterExhibitionTab;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.gson.ExhibitionCategory;
import com.quareto.sociax.t4.gson.ExhibitionList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 特展专区Activity
 * </pre>
 */

public class ActivityExhibitionSpecial extends QuaretoAbscractActivity {

    private String title;

    private TextView tv_center;//标题

    private ImageView image_back;//返回

    private GridView grid_view;//头部Tab

    private AdapterExhibitionTab adapterExhibitionTab;

    /**
     * Paging cursor sent with each list request; 0 asks for the first page, and later it holds the
     * last loaded item's vote_id.
     */
    private int max_id = 0;//当前最大Id

    private PullToRefreshScrollView pull_scrollview;

    private RecyclerView recyler_view;

    private AdapterExhibitionList adapterExhibitionList;

    private TaskHandler mHandler = new TaskHandler();

    /**
     * Generation number stamped on each list request; a reply whose number differs from the
     * current value is discarded.
     */
    private int request_seq = 0;//列表重置序号

    private int type;//专区类型
    private int cid;

    /**
     * Tab labels, taken from element 1 of each category entry.
     */
    private List<String> list_tab = new ArrayList<>();

    /**
     * Null until the category reply arrives; the tab grid has no adapter before then.
     */
    private ExhibitionCategory exhibitionCategory;

    private RelativeLayout rl_001;

    /**
     * Backing list shared with adapterExhibitionList; it is changed only on the main thread and
     * followed by notifyDataSetChanged.
     */
    private List<ExhibitionList> list_exhibiton = new ArrayList<>();

    /**
     * Starts at 0, so a tap on the first tab is ignored and the list keeps the cid from the Intent
     * until another tab is chosen.
     */
    private int option = 0;//当前选中

    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1202;
                try {
                    Api.Exhibition exhibition = new Api.Exhibition();
                    msg.obj = exhibition.getCommonCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    public void getList() {
        // Only the sequence number is captured now; type, cid and max_id are read by the worker
        // when it runs.
        final int seq = request_seq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1203;
                msg.arg1 = seq;
                try {
                    Api.Exhibition exhibition = new Api.Exhibition();
                    msg.obj = exhibition.getList(type, cid, max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle arg0) {
        // Uses the base class's no-title setup because this layout has its own header with
        // tv_center and image_back.
        super.onCreateNoTitle(arg0);

        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        cid = getIntent().getIntExtra("cid", 0);

        initview();

        initListener();

        // Only type 0 shows category tabs, and the list is loaded after the categories arrive;
        // other types skip straight to the list.
        if (type == 0) {
            getAllMedals();
        } else {
            rl_001.setVisibility(View.GONE);

            getList();
        }

    }

    private void initview() {

        tv_center = (TextView) findViewById(R.id.tv_center);

        tv_center.setText(title);

        image_back = (ImageView) findViewById(R.id.image_back);

        rl_001 = (RelativeLayout) findViewById(R.id.rl_001);

        grid_view = (GridView) findViewById(R.id.grid_view);

        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);

        //设置上拉下拉刷新
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        recyler_view = (RecyclerView) findViewById(R.id.recyler_view);

        //重写布局具体参数设置
        recyler_view.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapterExhibitionList = new AdapterExhibitionList(this, list_exhibiton);

        recyler_view.setAdapter(adapterExhibitionList);

    }

    private void initListener() {

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (option != position) {
                    adapterExhibitionTab.setSelect(position);
                    adapterExhibitionTab.notifyDataSetChanged();

                    // Element 0 of the category entry is the id; it must be an integer string, or
                    // parseInt throws.
                    cid = Integer.parseInt(exhibitionCategory.getList().get(position).get(0));

                    max_id = 0;
                    // Bumped before the new request, so a late reply for the previous tab carries
                    // the old number and is dropped.
                    request_seq++;
                    list_exhibiton.clear();
                    adapterExhibitionList.notifyDataSetChanged();
                    option = position;
                    getList();
                }

            }
        });

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                max_id = 0;
                request_seq++;
                list_exhibiton.clear();
                adapterExhibitionList.notifyDataSetChanged();
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Keeps max_id, so the request asks for the page after the last loaded vote_id.
                getList();
            }
        });

    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1202:

                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();

                        exhibitionCategory = gson.fromJson(msg.obj.toString(), ExhibitionCategory.class);

                        list_tab.clear();
                        for (int i = 0; i < exhibitionCategory.getList().size(); i++) {
                            list_tab.add(exhibitionCategory.getList().get(i).get(1));
                        }

                        // One column per category puts all tabs in a single row.
                        grid_view.setNumColumns(exhibitionCategory.getList().size());

                        adapterExhibitionTab = new AdapterExhibitionTab(ActivityExhibitionSpecial.this, list_tab);
                        //设置适配器
                        grid_view.setAdapter(adapterExhibitionTab);


                        // The first list load still uses the cid from the Intent, not the first
                        // tab's id.
                        getList();
                    }

                    break;
                case 1203:

                    // E.g. a reply tagged 2 arriving after a pull-down raised request_seq to 3 is
                    // dropped here. It also skips onRefreshComplete, which is left to the newer
                    // reply.
                    if (msg.arg1 != request_seq) {
                        break;
                    }

                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();

                        Type type = new TypeToken<List<ExhibitionList>>() {}.getType();

                        List<ExhibitionList> list = gson.fromJson(msg.obj.toString(), type);

                        // An empty page leaves max_id unchanged, so another pull-up repeats the
                        // same cursor.
                        if (list.size() > 0) {
                            // E.g. a page whose last item has vote_id 57 makes the next pull-up
                            // request max_id 57.
                            max_id = list.get(list.size() - 1).getVote_id();
                        }

                        list_exhibiton.addAll(list);

                        adapterExhibitionList.notifyDataSetChanged();

                    }
                    // Runs even when the fetch failed and obj is null, so the refresh indicator
                    // still stops.
                    pull_scrollview.onRefreshComplete();

                    break;
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_special;
    }

    @Override
    public String getTitleCenter() {
        // Null because the title comes from the "title" extra shown in this layout's own header.
        return null;
    }
}
