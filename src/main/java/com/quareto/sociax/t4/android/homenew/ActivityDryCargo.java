/*
 * Loads and shows a topic page: a grid of forum boards, with a paged list of recommended posts
 * below it, inside a pull-to-refresh scroll view. Each fetch runs on a new worker thread and hands
 * the raw result to TaskHandler as a Message: what 504 carries the board grid and 503 carries one
 * page of posts. The 504 handling chains straight into the 503 fetch, so a pull-down refresh
 * reloads the boards first and then page 1 of posts. The fields page and totalPages decide when
 * paging stops; they are shared by the worker threads, the listeners and the handler.
 */
package com.quareto.sociax.t4.android.homenew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterGridArtUnion;
import com.quareto.sociax.t4.adapter.AdapterListViewArtUnion;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.CargoRecommend;
import com.quareto.sociax.t4.model.ModelWeiba;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityDryCargo extends QuaretoAbscractActivity {
    private PullToRefreshScrollView scroll_dry;
    private GridView gv_preview;
    private AdapterGridArtUnion adapterGridArtUnion;
    private AdapterListViewArtUnion adapterListViewArtUnion;
    private ListView pull_refresh_list;
    /**
     * Posts accumulated across pages. The list adapter is built on this object, so the list is
     * only cleared and appended to and is never reassigned.
     */
    private List<CargoRecommend.DataBean> list = new ArrayList<>();
    /**
     * Created while the activity is constructed, so with no looper argument it is bound to the
     * main thread's looper and handleMessage runs on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Board entries for the grid; the field is reassigned to a newly parsed list on every
     * successful 504 result.
     */
    private List<ModelWeiba> postsList = new ArrayList<>();
    /**
     * 1-based page of posts to request next. totalPages starts at 1 so that page 1 passes the
     * check in getAllMedals before the server has reported any count.
     */
    private int page = 1;
    private int totalPages = 1;
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityDryCargo.this);
    }

    @Override
    public String getTitleCenter() {
        return "专题";
    }

    /**
     * Fetches page number page of posts off the main thread. Example: with totalPages 3 and page
     * raised to 4 by a pull-up, the check fails, so the UI thread shows a toast and ends the
     * refresh animation instead of fetching.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {

            public void run() {
                if (page <= totalPages){
                    Message msg = new Message();
                    msg.what = 503;
                    try {
                        // If the call throws, obj stays null and the message is still sent, so the
                        // handler's null branch ends the refresh and steps page back.
                        msg.obj = new Api.WeibaApi().getIndexPosts(page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }else {
                    // The toast and refresh completion touch views, so this worker posts them to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            scroll_dry.onRefreshComplete();
                        }
                    });
                }

            }
        }).start();
    }

    /*
    发现
     */
    public void getAllMedeal() {
        // Fetches the board list on a worker thread, and the result arrives as what 504. That
        // branch then starts the posts fetch through getAllMedals, while a failed call sends a
        // null obj that only ends the refresh.
        new Thread(new Runnable() {

            public void run() {
                Message msg = new Message();
                msg.what = 504;
                try {
                    msg.obj = new Api.WeibaApi().getIndexWeiba();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Views must exist before listeners are attached to them and before the first fetch, whose
     * handler writes into the adapters.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        initDate();
    }

    private void initDate() {
        getAllMedeal();
    }

    private void initview() {
        scroll_dry = (PullToRefreshScrollView) findViewById(R.id.scroll_dry);
        // BOTH enables pull-down, which does a full reload, and pull-up, which loads the next
        // page.
        scroll_dry.setMode(PullToRefreshBase.Mode.BOTH);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
        adapterGridArtUnion = new AdapterGridArtUnion(ActivityDryCargo.this, gv_preview, postsList);
        gv_preview.setAdapter(adapterGridArtUnion);
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        adapterListViewArtUnion = new AdapterListViewArtUnion(ActivityDryCargo.this, list);
        pull_refresh_list.setAdapter(adapterListViewArtUnion);
        // Applied to the still-empty list here, and applied again in the 503 branch after each
        // page is appended.
        setListViewHeightBasedOnChildren setListViewHeightBasedOnChildren = new setListViewHeightBasedOnChildren(pull_refresh_list, 0);
    }

    private void initListener() {
        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ActivityDryCargo.this, ActivityArtsDetail.class);
                // The extra named id carries the tapped grid position, which indexes the three
                // parallel lists built below.
                intent.putExtra("id", position);
                List<String> weiba_names = new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    weiba_names.add(postsList.get(i).getWeiba_name());
                }
                List<Integer> weiba_ids = new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    weiba_ids.add(postsList.get(i).getWeiba_id());
                }
                List<String> weiba_logo = new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    weiba_logo.add(postsList.get(i).getLogo());
                }
                // The casts select the Serializable overload of putExtra. All three lists follow
                // postsList order, so entry i of each describes the same board.
                intent.putExtra("weiba_name", (Serializable) weiba_names);
                intent.putExtra("weiba_id", (Serializable) weiba_ids);
                intent.putExtra("weiba_logo", (Serializable) weiba_logo);
                ActivityDryCargo.this.startActivity(intent);

            }
        });
        scroll_dry.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A reload starts from scratch: posts are cleared and page is reset to 1 before
                // the boards are fetched, and the 504 branch then requests page 1.
                list.clear();
                pull_refresh_list.setAdapter(adapterListViewArtUnion);
                page = 1;
                getAllMedeal();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // page is advanced before the fetch, and a failed or null result steps it back in
                // the handler.
                page++;
                getAllMedals();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 503:
                    if (msg.obj != null){
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CargoRecommend cargoRecommend = gson.fromJson(
                                    msg.obj.toString(), CargoRecommend.class);
                            // The page count from the server replaces totalPages on every
                            // successful page, which bounds later pull-ups.
                            totalPages = cargoRecommend.getTotalPages();
                            list.addAll(cargoRecommend.getData());
                            // Re-setting the adapter rebuilds the list's rows with the appended
                            // items before its height is recomputed on the next line.
                            pull_refresh_list.setAdapter(adapterListViewArtUnion);
                            setListViewHeightBasedOnChildren setListViewHeightBasedOnChildren = new setListViewHeightBasedOnChildren(pull_refresh_list, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Undoes the increment from onPullUpToRefresh so the same page is
                            // requested again on the next pull-up; page is not stepped below 1.
                            if (page > 1){
                                page--;
                            }
                        }
                    }else {
                        if (page > 1){
                            page--;
                        }
                    }
                    // Reached on every 503 path, so the pull indicator stops whether the page
                    // loaded or not.
                    scroll_dry.onRefreshComplete();
                    break;
                case 504:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // TypeToken captures the generic List<ModelWeiba> type, which a plain
                            // Class literal cannot express for Gson.
                            Type listType = new TypeToken<List<ModelWeiba>>() {
                            }.getType();
                            postsList = gson.fromJson(msg.obj.toString(), listType);
                            // postsList now refers to the newly parsed list, not the one passed in
                            // initview, so the grid adapter is rebuilt around it.
                            adapterGridArtUnion = new AdapterGridArtUnion(ActivityDryCargo.this, gv_preview, postsList);
                            gv_preview.setAdapter(adapterGridArtUnion);
                            // Posts are requested only after the boards parse successfully; on
                            // failure the refresh is just ended and no page is fetched.
                            getAllMedals();
                        } catch (Exception e) {
                            e.printStackTrace();
                            scroll_dry.onRefreshComplete();
                        }
                    } else {
                        scroll_dry.onRefreshComplete();
                    }
                    break;
            }


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dry_cargo;
    }
}
