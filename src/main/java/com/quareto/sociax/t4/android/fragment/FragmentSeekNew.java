/*
 * Shows article search results in a pull-to-refresh list, or the recommended posts when the
 * hosting home activity is not in search mode, and opens a post's detail screen on tap. Each fetch
 * runs on a new thread and posts the raw response to TaskHandler. TaskHandler parses the response,
 * appends it to the list shared with the adapter, and ends the refresh. initView creates the list,
 * adapter and list view, so it must run before initData and initListener. page holds the search
 * page last requested and is restored when that page fails to load.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterSeekArticle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homenew.ActivityHomeNew;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.SearchRecommend;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSeekNew extends FragmentSociax {

    private PullToRefreshListView listview_order;
    private List<SearchRecommend.PostsBean> list;
    private AdapterSeekArticle adapterSeekWork;
    /**
     * Built as a field during construction, so it binds to the constructing thread's looper;
     * worker threads post here and the adapter is updated on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SearchRecommend searchRecommend;
    private String search;
    private int uid;
    /**
     * Current search page, starting at 1 and reset to 1 by a pull-down in search mode.
     */
    private int page = 1;
    @Override
    public void initIntentData() {

    }
    /**
     * Requests the recommendation response under code 506; an exception leaves obj null and the
     * message is sent anyway, so the refresh still ends.
     */
    public void getAllMedals(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 506;
                try {
                    Api.Public Api = new Api.Public();
                    msg.obj = Api.getSearchPromotion(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests the current search page under code 507, passing 3 as the third argument where the
     * artist list passes 2.
     */
    public void getAllMeal(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 507;
                try {
                    Api.Public Api = new Api.Public();
                    msg.obj = Api.getSearchResult(uid,search,3, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initView() {
        uid = Quareto.getMy().getUid();
        list = new ArrayList<>();
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        // The adapter holds this same list object, so clear and addAll calls only need
        // notifyDataSetChanged to appear.
        adapterSeekWork = new AdapterSeekArticle(getContext(), list);
        listview_order.setAdapter(adapterSeekWork);
        listview_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapterSeekWork.notifyDataSetChanged();
                // The activity's search flag chooses the source: a search restarts at page 1,
                // otherwise the recommended posts are reloaded.
                if (((ActivityHomeNew) getActivity()).search){
                    page = 1;
                    getAllMeal();
                }else {
                    getAllMedals();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the fetch, e.g. 2 becomes 3, and restored if the request
                // fails.
                page++;
                getAllMeal();
            }
        });

    }

    @Override
    public void initListener() {
        listview_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // Positions count one leading row before the data, so position 1 reads index 0;
                // the post id travels in a Bundle to the detail screen.
                data.putInt("post_id", list.get(position-1).getPost_id());
                ActivityStack.startActivity(getActivity(), ActivityPostDetail.class, data);
            }
        });
    }

    @Override
    public void initData() {
        if ( ((ActivityHomeNew)getActivity()).search){
            search =  ((ActivityHomeNew)getActivity()).search_str;
            // Search mode reads the query from the activity and enables both pull directions, so
            // pull-up can load further pages.
            listview_order.setMode(PullToRefreshBase.Mode.BOTH);
            // Drops rows from any earlier load before the first search page arrives.
            list.clear();
            getAllMeal();
        }else {
            getAllMedals();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 506:
                    if (msg.obj != null){
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        searchRecommend = gson.fromJson(msg.obj.toString(), SearchRecommend.class);
                        // Only the posts part of the parsed response is shown here.
                        list.addAll(searchRecommend.getPosts());
                        adapterSeekWork.notifyDataSetChanged();
                    }

                    // Runs even when obj is null, so a failed request still stops the refresh
                    // indicator.
                    listview_order.onRefreshComplete();

                    break;
                case 507:
                    // Set only after a page is parsed and appended, so both a null response and a
                    // parse error reach the rollback below.
                    boolean loaded = false;
                    if (msg.obj != null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // The result rows sit in a nested data.data array, which Gson maps
                            // using the TypeToken's element type.
                            JSONArray jsonArray = jsonObject.getJSONObject("data")
                                    .getJSONArray("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<SearchRecommend.PostsBean>>() {
                            }.getType();
                            List<SearchRecommend.PostsBean> postEntities = gson.fromJson(jsonArray.toString(), type);
                            list.addAll(postEntities);
                            loaded = true;
                            adapterSeekWork.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A failed page is given back, e.g. 4 becomes 3, so the next pull-up requests
                    // 4 again; page 1 is never lowered.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Stops the refresh indicator whether the page loaded or not.
                    listview_order.onRefreshComplete();
                    break;
            }
        }
    }
}
