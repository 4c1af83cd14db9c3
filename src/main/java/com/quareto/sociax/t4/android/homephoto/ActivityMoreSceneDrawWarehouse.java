/*
 * Shows a pull-to-refresh grid of purchased scene items, loaded page by page. getMultiMountPaid
 * fetches one page on a worker thread and posts the raw JSON string as message 1001 to
 * TaskHandler. The handler parses it with Gson and appends each item twice: once to list_more as
 * the full object, and once to list_image as a map the adapter draws. Pulling down resets to page
 * 1 and clears both lists, and pulling up asks for the next page. Tapping a cell opens
 * ActivityMoreScene for that item and closes this screen.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterDrawWarehouse;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMoreSceneDrawWarehouse extends QuaretoAbscractActivity {

    /**
     * Backing data of the adapter: one map per item with keys image, paid and is_new, in the same
     * order as list_more, so a grid position indexes both lists.
     */
    private List<HashMap<String, Object>> list_image = new ArrayList<>();
    private PullToRefreshGridView grid_view;
    private AdapterDrawWarehouse adapter_draw_warehouse;
    /**
     * Page to request, starting at 1; pull-up raises it before the request and a failed load
     * lowers it again, never below 1.
     */
    private int page = 1;
    private TaskHandler shandler = new TaskHandler();
    private List<MoreSceneFreeList> list_moreSceneTab;
    private List<MoreSceneFreeList> list_more = new ArrayList<>();

    /**
     * The worker reads page when it runs; if the API throws, result stays null, and the message is
     * still sent so the handler can roll back the page and end the refresh.
     */
    public void getMultiMountPaid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1001;
                String result = null;
                try {
                    result = new Api.Vip().getMultiMountPaid(1, page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built as a field while the activity is created, so it binds to the main looper and
     * handleMessage may touch the adapter and views.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                            Type type = new TypeToken<List<MoreSceneFreeList>>() {
                            }.getType();
                            list_moreSceneTab = gson.fromJson(msg.obj
                                    .toString(), type);
                            // If the body parses to null, size() throws here and the catch treats
                            // it like any failed load.
                            for (int i = 0; i < list_moreSceneTab.size(); i++) {
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                item.put("image", list_moreSceneTab.get(i).getAttach_url());
                                item.put("paid", list_moreSceneTab.get(i).getPaid());
                                item.put("is_new", list_moreSceneTab.get(i).getIs_new());
                                list_image.add(item);
                            }
                            list_more.addAll(list_moreSceneTab);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Undoes the pull-up increment so the same page is asked for again;
                            // for example, if page 3 fails, page returns to 2 and the next pull-up
                            // requests 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                    // Runs after success and failure alike, so the grid redraws and the refresh
                    // indicator always stops.
                    adapter_draw_warehouse.notifyDataSetChanged();
                    grid_view.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid_view = (PullToRefreshGridView) findViewById(R.id.grid_view);
        // BOTH enables pull-down reload and pull-up paging.
        grid_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter_draw_warehouse = new AdapterDrawWarehouse(this, list_image, 0);
        grid_view.setAdapter(adapter_draw_warehouse);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                Intent intent = new Intent(ActivityMoreSceneDrawWarehouse.this, ActivityMoreScene.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The position p indexes list_more because it is kept aligned with list_image; the
                // cast requires MoreSceneFreeList to be Parcelable.
                intent.putExtra("data", (Parcelable) list_more.get(p));
                ActivityMoreScene.pos = list_more.get(p).getPos_json();
                // Type is 2, 3 or 4 for the first non-empty group among pos2, pos3 and pos4, or 0
                // when all are empty. Shape is the last index in that group whose inner list is
                // non-empty. For example, pos3 = [[], [x], []] gives type 3 and shape 1; if every
                // inner list is empty, shape stays 0.
                int type = 4;
                int shape = 0;
                if (list_more.get(p).getPos_json().getPos2().size() > 0) {
                    type = 2;
                    for (int j = 0; j < list_more.get(p).getPos_json().getPos2().size(); j++) {
                        if (list_more.get(p).getPos_json().getPos2().get(j).size() > 0) {
                            shape = j;
                        }
                    }
                } else if(list_more.get(p).getPos_json().getPos3().size() > 0){
                    type = 3;
                    for (int j = 0; j < list_more.get(p).getPos_json().getPos3().size(); j++) {
                        if (list_more.get(p).getPos_json().getPos3().get(j).size() > 0) {
                            shape = j;
                        }
                    }
                } else if(list_more.get(p).getPos_json().getPos4().size() > 0){
                    type = 4;
                    for (int j = 0; j < list_more.get(p).getPos_json().getPos4().size(); j++) {
                        if (list_more.get(p).getPos_json().getPos4().get(j).size() > 0) {
                            shape = j;
                        }
                    }
                } else {
                    type = 0;
                }
                intent.putExtra("type", type);
                intent.putExtra("shape", shape);
                startActivity(intent);
                // Closes the grid once the scene screen has been started.
                finish();
            }
        });
        grid_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                // The adapter is notified right after clearing so the grid empties before the new
                // first page arrives.
                list_image.clear();
                adapter_draw_warehouse.notifyDataSetChanged();
                list_more.clear();
                getMultiMountPaid();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advanced before the request; the handler lowers it again if this page fails to
                // load.
                page++;
                getMultiMountPaid();
            }
        });
        // Loads the first page as soon as the views are set up.
        getMultiMountPaid();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "所有已购买的";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_scene_draw_ware;
    }
}
