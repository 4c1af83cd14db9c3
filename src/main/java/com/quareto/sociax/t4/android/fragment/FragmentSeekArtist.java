/*
 * Shows artist search results in a pull-to-refresh list, or a promotion list when the hosting home
 * activity is not in search mode. Each fetch method runs the network call on a new thread and
 * posts the raw response to TaskHandler. TaskHandler parses the response, appends it to the list
 * the adapter wraps, and ends the refresh animation. initView creates the list, adapter and list
 * view, so it must run before initData and initListener. page tracks the search page last
 * requested and is rolled back when that page fails to load.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.quareto.sociax.t4.adapter.AdapterSeekArtist;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homenew.ActivityHomeNew;
import com.quareto.sociax.t4.gson.SearchRecommend;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索 - 艺人
 */
public class FragmentSeekArtist extends FragmentSociax {

    private PullToRefreshListView listview_order;
    /**
     * Static, so every instance shares one reference. Each initView replaces it with a new empty list,
     * and the handler and item clicks read this instance's own list.
     */
    public static List<SearchRecommend.MembersBean> list;
    private List<SearchRecommend.MembersBean> ownList;
    public AdapterSeekArtist adapterSeekArtist;
    /**
     * Created during construction, so it binds to the looper of the constructing thread; worker
     * threads post to it and handleMessage touches the adapter on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SearchRecommend searchRecommend;
    private String search;
    private int uid;
    /**
     * Search page to request: it starts at 1, is reset to 1 on a pull-down in search mode, and is
     * never rolled back below 1.
     */
    private int page = 1;
    @Override
    public void initIntentData() {

    }
    /**
     * Loads the non-search recommendation response under code 506. If the call throws, obj stays
     * null and the message is still sent, so the handler can end the refresh.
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
     * Loads one search page under code 507, using the current search and page; a failure leaves
     * obj null, as in getAllMedals.
     */
    public void getAllMeal(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 507;
                try {
                    Api.Public Api = new Api.Public();
                    msg.obj = Api.getSearchResult(uid,search,2, page);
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
        ownList = new ArrayList<>();
        list = ownList;
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        // The adapter wraps ownList itself, so later clear and addAll calls only need
        // notifyDataSetChanged to show.
        adapterSeekArtist = new AdapterSeekArtist(getContext(), ownList);
        listview_order.setAdapter(adapterSeekArtist);
        listview_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first makes the reload replace the rows instead of appending to them.
                ownList.clear();
                adapterSeekArtist.notifyDataSetChanged();
                // The activity's search flag picks the source: a search restarts at page 1,
                // otherwise the promotion list is reloaded.
                if (((ActivityHomeNew) getActivity()).search){
                    page = 1;
                    getAllMeal();
                }else {
                    getAllMedals();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request, e.g. 1 to 2 on the first pull-up. A failed
                // request rolls it back in the handler.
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
                Intent intent = new Intent(getActivity(),SkipToActivity.class);
                // Positions count one leading row before the data, so position 1 maps to index 0
                // of ownList.
                intent.putExtra("uid",ownList.get(position-1).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Search mode copies the query from the activity and enables pulling in both directions;
        // otherwise the mode is left as the view has it and only the promotion list loads.
        if ( ((ActivityHomeNew)getActivity()).search){
            search =  ((ActivityHomeNew)getActivity()).search_str;
            listview_order.setMode(PullToRefreshBase.Mode.BOTH);
            ownList.clear();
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
                        // The members of the parsed response are appended; a pull-down has already
                        // emptied the list, so the result replaces the old rows.
                        ownList.addAll(searchRecommend.getMembers());
                        adapterSeekArtist.notifyDataSetChanged();
                    }

                    // Runs whether or not data arrived, so a failed load still stops the refresh
                    // indicator.
                    listview_order.onRefreshComplete();

                    break;
                case 507:
                    if (msg.obj != null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Search results sit in a nested data.data array; only that array is
                            // mapped, with the TypeToken giving Gson the element type.
                            JSONArray jsonArray = jsonObject.getJSONObject("data")
                                    .getJSONArray("data");
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<SearchRecommend.MembersBean>>() {
                            }.getType();
                            List<SearchRecommend.MembersBean> postEntities = gson.fromJson(jsonArray.toString(), type);
                            ownList.addAll(postEntities);
                            adapterSeekArtist.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A page that fails to parse is given back, e.g. 3 becomes 2, so the
                            // next pull-up asks for 3 again; page 1 stays 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                    listview_order.onRefreshComplete();

                    break;
            }
        }
    }
}
