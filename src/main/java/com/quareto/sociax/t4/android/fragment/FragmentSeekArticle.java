/*
 * One of two server calls fills a pull-to-refresh list, picked by the host activity's search flag:
 * recommendations when not searching, paged keyword results when searching. Each call runs on a
 * worker thread and posts its raw reply with code 506 or 507. TaskHandler uses that code to pick
 * the array, converts it with Gson and appends it to the list the adapter draws from. Pull-down
 * clears the list first, while pull-up only advances page, so results build up across pages. The
 * host must be an ActivityHomeNew, because its fields are read through a cast.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterSeekWork;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.homenew.ActivityHomeNew;
import com.quareto.sociax.t4.gson.SearchRecommend;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页的“作品”一栏：没有搜索时显示推荐的作品，搜索时分页显示搜到的作品（类型 1）。
 */
public class FragmentSeekArticle extends FragmentSociax {

    private PullToRefreshListView listview_order;
    /**
     * The same list object is handed to the adapter, so appending and then calling
     * notifyDataSetChanged is enough to update the screen; it is never replaced.
     */
    private List<SearchRecommend.GoodsBean> list;
    private AdapterSeekWork adapterSeekWork;
    private TaskHandler mHandler = new TaskHandler();
    private String search;
    private int uid;
    /**
     * Pages start at 1: the number is reset to 1 for a fresh search and raised by one on each
     * pull-up.
     */
    private int page = 1;

    @Override
    public void initIntentData() {

    }

    /**
     * 推荐的作品，回复 506。
     */
    public void getRecommend() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The what code tells the handler which JSON path holds the array.
                Message msg = new Message();
                msg.what = 506;
                try {
                    msg.obj = new Api.Public().getSearchPromotion(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 当前关键词第 page 页的作品，回复 507。
     */
    public void getSearch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 507;
                try {
                    msg.obj = new Api.Public().getSearchResult(uid, search, 1, page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initView() {
        // The logged-in user's uid is read once, when the view is built, and used by both calls.
        uid = Quareto.getMy().getUid();
        list = new ArrayList<>();
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        adapterSeekWork = new AdapterSeekWork(getContext(), list);
        listview_order.setAdapter(adapterSeekWork);
        listview_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapterSeekWork.notifyDataSetChanged();
                // The search flag is read again on each pull-down, but the keyword is not; it
                // keeps the value taken in initData.
                if (((ActivityHomeNew) getActivity()).search) {
                    page = 1;
                    getSearch();
                } else {
                    getRecommend();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up always takes the search path; BOTH mode is set only on the search branch
                // of initData.
                page++;
                getSearch();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (((ActivityHomeNew) getActivity()).search) {
            search = ((ActivityHomeNew) getActivity()).search_str;
            // BOTH turns on pull-up so later pages can be loaded.
            listview_order.setMode(PullToRefreshBase.Mode.BOTH);
            list.clear();
            page = 1;
            getSearch();
        } else {
            getRecommend();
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
            // A null reply skips parsing but still reaches onRefreshComplete, so the spinner
            // stops.
            if (msg.obj != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // 推荐在 goods 里，搜索结果在 data.data 里
                    JSONArray jsonArray = msg.what == 506 ? jsonObject.getJSONArray("goods")
                            : jsonObject.getJSONObject("data").getJSONArray("data");
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    Type type = new TypeToken<List<SearchRecommend.GoodsBean>>() {
                    }.getType();
                    List<SearchRecommend.GoodsBean> goods = gson.fromJson(jsonArray.toString(), type);
                    // Results are appended: if each page held 10 items, page 1 then page 2 would
                    // give 20 rows.
                    list.addAll(goods);
                    adapterSeekWork.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This is called after success and failure alike.
            listview_order.onRefreshComplete();
        }
    }
}
