/*
 * Shows the user's posts that can be contributed and lets them tick several and submit the ticked
 * ones in one request. Loading and submitting run on background threads that hand the raw response
 * string to mHandler, which parses it and updates list, booleanList and the adapter. list and
 * booleanList stay index-aligned: each fetched post adds one false flag, and both are cleared
 * together on refresh or after a successful submit. Pull-down restarts at page 1, and pull-up asks
 * for the next page until a short page switches load off.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.content.Intent;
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
import com.quareto.sociax.t4.adapter.AdapterArticleEditRecommend;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyUserArticleThree extends FragmentSociax {
    /**
     * Posts shown in the list. Index i here matches flag i in booleanList and the tapped row's
     * position minus one.
     */
    private List<ArtsPosts.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with each fetch. Pull-up increments it before the request, and a
     * failed request decrements it back.
     */
    private int page = 1;
    /**
     * Cleared once a page returns fewer than 20 posts. While false, loadWeiba only ends the
     * refresh animation and shows a toast instead of calling the server.
     */
    private boolean load = true;
    private PullToRefreshListView pull_refresh_list;
    private ListView listview;
    private AdapterArticleEditRecommend adapterArticleEdit;
    private boolean edit = false;
    /**
     * One tick flag per entry in list, also handed to the adapter. tv_send reads it to pick which
     * posts to submit.
     */
    public List<Boolean> booleanList = new ArrayList<>();
    private TextView tv_send;
    /**
     * True when at least one flag in booleanList is set; recomputed from scratch on every
     * ListBooleans call.
     */
    private boolean confirm = false;

    public FragmentMyUserArticleThree() {

    }

    /**
     * Fetches the current page off the main thread and delivers the response string to mHandler as
     * message 602. A failed call still sends the message, with a null obj.
     */
    private void loadWeiba() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (load) {
                    Quareto application = (Quareto) getActivity().getApplication();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 602;
                    String result = null;
                    try {
                        result = new Api.WeibaApi().getContribAvailPostList(page);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    // The toast and onRefreshComplete touch views, so they are posted back to the
                    // UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            pull_refresh_list.onRefreshComplete();
                        }
                    });
                }


            }
        }).start();
    }

    /**
     * Submits the comma-separated id string off the main thread and hands the reply to mHandler as
     * message 610, with a null obj if the call threw.
     */
    private void contribPostNew(final String id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getActivity().getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 610;
                String result = null;
                try {
                    result = new Api.WeibaApi().contribPostNew(id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Parsing and every change to list, booleanList and the adapter happen here on the handler's
     * thread, never in the worker threads.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 602:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type typeOfObject3 = new TypeToken<List<ArtsPosts.DataBean>>() {
                            }.getType();
                            // The response is expected to be a bare JSON array of posts. A parse
                            // error lands in the catch below, which leaves list untouched but
                            // still ends the refresh.
                            List<ArtsPosts.DataBean> list2 = gson.fromJson(msg.obj.toString(), typeOfObject3);

                            list.addAll(list2);

                            // Adds one unticked flag per new post so booleanList stays the same
                            // length as list.
                            for (int i = 0; i < list2.size(); i++) {
                                booleanList.add(false);
                            }
                            adapterArticleEdit.setListBooleans(booleanList);
                            // A full page is 20 posts: 20 keeps load on, while 12 or 0 switch it
                            // off so the next pull-up stops asking.
                            if (list2.size() > 0) {
                                if (list2.size() < 20) {
                                    load = false;
                                }
                            } else {
                                load = false;
                            }

                            adapterArticleEdit.notifyDataSetChanged();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //请求失败，回退页码
                        page--;
                    }
                    // Reached on every 602 outcome, so the pull indicator is always dismissed.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 610:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String s1 = null;
                            // Status 0 counts as success: the list restarts at page 1 and reloads,
                            // which also drops all ticks. Any other status only shows the server
                            // message.
                            if (status == 0) {
                                page = 1;
                                list.clear();
                                load = true;
                                booleanList.clear();
                                loadWeiba();
                                s1 = jsonObject.getString("msg");
                            } else {
                                s1 = jsonObject.getString("msg");
                            }
                            ToastUtils.showToast(s1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listview = pull_refresh_list.getRefreshableView();
        adapterArticleEdit = new AdapterArticleEditRecommend(getContext(), list, this);
        listview.setAdapter(adapterArticleEdit);

        tv_send = (TextView) findViewById(R.id.tv_send);


    }

    @Override
    public void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                list.clear();
                adapterArticleEdit.notifyDataSetChanged();
                load = true;
                booleanList.clear();
                loadWeiba();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadWeiba();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), ActivityNewArticle.class);
                intent.putExtra("edit", edit);
                // The pull-to-refresh list counts its header row in position, so position - 1
                // indexes list.
                intent.putExtra("post_id", list.get(position - 1).getPost_id());
                startActivity(intent);
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id string by walking the flags in list order. For example, ticks on
                // rows 0 and 2 with post ids 7 and 9 give "7,9," with a trailing comma.
                String ids = "";

                for (int i = 0; i < booleanList.size(); i++) {
                    if (booleanList.get(i)) {
                        ids = ids + list.get(i).getPost_id() + ",";
                    }
                }

                contribPostNew(ids);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_user_article_three;
    }

    @Override
    public void initData() {
        loadWeiba();
    }

    @Override
    public void initIntentData() {

    }

    /**
     * Replaces booleanList with the given flags, then colours tv_send cerulean_grey if any flag is
     * true and bg_listview_wire if none is; for example, [false,true] gives cerulean_grey.
     */
    public void ListBooleans(List<Boolean> list) {
        booleanList = list;
        confirm = false;
        for (int i = 0; i < booleanList.size(); i++) {
            if (booleanList.get(i)) {
                confirm = true;
            }
        }
        if (confirm) {
            tv_send.setBackgroundColor(getResources().getColor(R.color.cerulean_grey));
        } else {
            tv_send.setBackgroundColor(getResources().getColor(R.color.bg_listview_wire));
        }
    }
}
