/*
 * Loads a home reading screen in two chained background requests: first a grid of weiba entries,
 * then a paged list of recommended posts below it, both inside one pull-to-refresh scroll view.
 * Each request runs on a new thread and posts its raw reply to TaskHandler, which parses the JSON
 * with Gson and updates the adapters on the handler's thread. Code 504 carries the grid reply and,
 * when it parses, starts the first page request, whose reply comes back as code 503. The fields
 * page and totalPages are shared by the UI callbacks, the worker threads and the handler, and they
 * decide whether another page is requested. Pull-down resets to page one and repeats the whole
 * chain, while pull-up asks only for the next page.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterGridArtUnion;
import com.quareto.sociax.t4.adapter.AdapterListViewArtUnion;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.homenew.ActivityArtsDetail;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CargoRecommend;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.verify.view.MyListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentHomeRead extends FragmentSociax {
    private GridView gv_preview;
    private ListView lis;
    private View headerView;
    /**
     * Page number of the post list, starting at 1. Pull-up raises it before the request, and it is
     * lowered again when that page fails to load, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Grid data. Each 504 reply replaces the whole list, and the grid click listener reads it to
     * build the intent extras.
     */
    private List<ModelWeiba> postsList = new ArrayList<>();
    private RelativeLayout rl_top_home;
    private LinearLayout li_action_no;
    private  AdapterListViewArtUnion adapterListViewArtUnion;
    /**
     * Post list data. 503 replies append pages to it, and both pull-down and the li_action_no
     * click clear it.
     */
    private List<CargoRecommend.DataBean> list = new ArrayList<>();
    private  AdapterGridArtUnion adapterGridArtUnion;
    private PullToRefreshScrollView pull;
    /**
     * Built with the no-argument Handler constructor, so its messages are handled on the looper of
     * the thread that creates the fragment.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Page count from the last parsed 503 reply. getAllMedals stops requesting once page is
     * greater than this count.
     */
    private int totalPages = 1;
    private MyListView pull_refresh_list;
    private SmallDialog smallDialog;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message codes match their senders: 503 comes from getAllMedals and 504 from
            // getAllMedeal.
            switch (msg.what) {
                case 503:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CargoRecommend recommend = gson.fromJson(msg.obj.toString(),
                                    CargoRecommend.class);
                            totalPages = recommend.getTotalPages();
                            list.addAll(recommend.getData());
                            // Setting the same adapter again makes the list read list afresh after
                            // the append, with no notifyDataSetChanged call.
                            pull_refresh_list.setAdapter(adapterListViewArtUnion);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed parse undoes the pull-up increment, so for example page 3
                            // goes back to 2. Page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Reached on every 503 outcome, so the refresh indicator always stops after a
                    // page attempt.
                    pull.onRefreshComplete();
                    break;
                case 504:
                    // When the grid loads, the refresh indicator is left running so that the
                    // chained page request stops it.
                    boolean chained = false;
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ModelWeiba>>() {
                            }.getType();
                            postsList = gson.fromJson(msg.obj.toString(), type);
                            // A new adapter is built around the freshly parsed list, because
                            // postsList was reassigned rather than filled in place.
                            adapterGridArtUnion=new AdapterGridArtUnion(getContext(), gv_preview,postsList);
                            gv_preview.setAdapter(adapterGridArtUnion);
                            // Starts the post request for the current page, which is 1 after the
                            // first load, after pull-down and after the retry click.
                            getAllMedals();
                            chained = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!chained) {
                        pull.onRefreshComplete();
                    }
                    // Called after every 504 reply, whether it succeeded or not, with the top
                    // layout and the li_action_no view. The li_action_no view's click handler
                    // retries the load.
                    UnitSociax.mesh(getContext(),rl_top_home,li_action_no);
                    // Closes the wait dialog opened by initView or by the retry click. Only the
                    // grid reply closes it; page replies do not.
                    smallDialog.dismiss();
                    break;
            }
        }


    }

    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // page and totalPages are read on the worker thread. With totalPages 2, page 2 is
                // fetched, but page 3 only shows the toast and makes no request, and page stays at
                // 3.
                if (page <= totalPages) {
                    Message msg = new Message();
                    msg.what = 503;
                    try {
                        Api.WeibaApi api = new Api.WeibaApi();
                        // If the call throws, msg.obj stays null and the 503 branch rolls the page
                        // back.
                        msg.obj = api.getIndexPosts(page);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mHandler.sendMessage(msg);
                } else {
                    // The toast and onRefreshComplete touch views, so they are posted to the
                    // activity's UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            pull.onRefreshComplete();
                        }
                    });

                }
            }
        }).start();
    }

    public void getAllMedeal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 504;
                try {
                    Api.WeibaApi api = new Api.WeibaApi();
                    // A failed call leaves msg.obj null. The handler then skips the grid update
                    // but still stops the refresh and closes the dialog.
                    msg.obj = api.getIndexWeiba();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_read;
    }

    @Override
    public void initView() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.show();
        pull = (PullToRefreshScrollView) findViewById(R.id.scroll_dry);
        // BOTH mode turns on pull-down for a full reload and pull-up for the next page.
        pull.setMode(PullToRefreshBase.Mode.BOTH);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
         adapterGridArtUnion = new AdapterGridArtUnion(getContext(), gv_preview,postsList);
        gv_preview.setAdapter(adapterGridArtUnion);
        pull_refresh_list = (MyListView) findViewById(R.id.pull_refresh_list);
        adapterListViewArtUnion = new AdapterListViewArtUnion(getContext(), list);
        pull_refresh_list.setAdapter(adapterListViewArtUnion);
        setListViewHeightBasedOnChildren setListViewHeightBasedOnChildren=new  setListViewHeightBasedOnChildren(pull_refresh_list,0);
        li_action_no = (LinearLayout) findViewById(R.id.li_action_no);
        rl_top_home = (RelativeLayout) findViewById(R.id.rl_top_home);
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initListener() {

        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(getContext(), ActivityArtsDetail.class);
                // The clicked grid position is sent under the key id. The three lists below are
                // built in postsList order, so index i in each one refers to the same entry.
                intent.putExtra("id",position);
                List<String> names=new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    names.add(postsList.get(i).getWeiba_name());
                }
                List<Integer> id1=new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    id1.add(postsList.get(i).getWeiba_id());
                }
                List<String> id2=new ArrayList<>();
                for (int i = 0; i < postsList.size(); i++) {
                    id2.add(postsList.get(i).getLogo());
                }
                intent.putExtra("weiba_name", (Serializable) names);
                intent.putExtra("weiba_id", (Serializable) id1);
                intent.putExtra("weiba_logo", (Serializable) id2);
                startActivity(intent);
            }
        });

        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The post list is emptied and redrawn before the reload, so old pages do not stay
                // on screen while the grid request runs.
                list.clear();
                adapterListViewArtUnion.notifyDataSetChanged();
                page = 1;
                getAllMedeal();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
               // Raised before the request. getAllMedals checks it against totalPages, and the 503
               // branch lowers it again on failure.
               page=page+1;
                getAllMedals();
            }
        });
       pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(getContext(), ActivityPostDetail.class);
               // The clicked position is used as an index into list exactly as it is.
               intent.putExtra("post_id", list.get(position).getPost_id());
               startActivity(intent);
           }
       });

        li_action_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load from page 1 with the wait dialog shown again. The 504
                // branch closes the dialog.
                smallDialog.show();
                list.clear();
                page = 1;
                getAllMedeal();
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs the 504 request, and if it succeeds that request goes on to ask for
        // page 1 of the posts.
        getAllMedeal();
    }
}
