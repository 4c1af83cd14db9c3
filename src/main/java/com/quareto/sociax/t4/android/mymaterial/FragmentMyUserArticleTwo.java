/*
 * Lists the user's draft posts with pull-to-refresh paging, opens one on tap and deletes one after
 * a confirm dialog on long press. Fetch and delete calls run on background threads and post the
 * raw response string to mHandler, which parses it and changes list and the adapter. Paging is
 * cursor based: max_id holds the last loaded post's id and is sent with the next fetch, and
 * pull-down restarts it at 0. A delete remembers its row in dele so the handler can remove that
 * row once the server answers.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.quareto.sociax.t4.adapter.AdapterArticleEdit;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyUserArticleTwo extends FragmentSociax {
    /**
     * Drafts in display order. The adapter reads this same list, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<ArtsPosts.DataBean> list = new ArrayList<>();
    /**
     * Post id of the last loaded draft, passed as the cursor for the next page; 0 asks for the
     * first page.
     */
    private int max_id = 0;
    /**
     * Turned off by a page shorter than 15. While false, loadWeiba only ends the refresh and shows
     * the end-of-list toast.
     */
    private boolean load = true;
    private PullToRefreshListView pull_refresh_list;
    private ListView listview;
    private AdapterArticleEdit adapterArticleEdit;
    private boolean edit = false;
    /**
     * Index into list of the row awaiting deletion. It is set in the dialog and read when message
     * 605 arrives, so it must still point at that row when the reply comes.
     */
    private int dele = 0;

    public FragmentMyUserArticleTwo() {

    }


    /**
     * Requests up to 15 drafts after max_id off the main thread and posts the response to mHandler
     * as message 602. If the fragment has no activity, the thread returns without posting.
     */
    private void loadWeiba() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (load) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    Quareto application = (Quareto) activity.getApplication();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 602;
                    String result = null;
                    try {
                        result = new Api.WeibaApi().getWeibaPostMyDraft(15, max_id);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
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
     * Deletes one post off the main thread and posts the reply as message 605, with a null obj if
     * the call threw.
     */
    private void DeleWeiba(final int post_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Quareto application = (Quareto) activity.getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 605;
                String result = null;
                try {
                    result = new Api.WeibaApi().getDeleWeiba(post_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * All list and adapter changes happen here on the handler's thread, not in the worker threads.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 602:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type typeOfObject3 = new TypeToken<List<ArtsPosts.DataBean>>() {
                        }.getType();
                        // Expects the response to be a bare JSON array of drafts.
                        List<ArtsPosts.DataBean> list2 = gson.fromJson(msg.obj.toString(), typeOfObject3);

                        list.addAll(list2);
                        // The cursor advances only on a non-empty page, so a failed request (null
                        // obj) needs no rollback and the next pull-up repeats it. For example, 15
                        // drafts ending in id 40 set max_id to 40 and keep load on, while 9 drafts
                        // also move max_id but switch load off.
                        if (list2.size() > 0) {
                            max_id = list2.get(list2.size() - 1).getPost_id();
                            if (list2.size() < 15) {
                                load = false;
                            }
                        } else {
                            load = false;
                        }

                        adapterArticleEdit.notifyDataSetChanged();
                    }
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 605:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int state = jsonObject.getInt("status");
                            String s1 = jsonObject.getString("msg");
                            // Only status 1 removes the row at dele; any other status just shows
                            // the server message.
                            if (state == 1) {
                                list.remove(dele);
                                adapterArticleEdit.notifyDataSetChanged();
                            }

                            ToastUtils.showLongToast(s1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("删除失败");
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
        adapterArticleEdit = new AdapterArticleEdit(getContext(), list);
        listview.setAdapter(adapterArticleEdit);
    }

    @Override
    public void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor to 0 and re-enabling load makes the next fetch start again
                // from the first page.
                max_id = 0;
                list.clear();
                adapterArticleEdit.notifyDataSetChanged();
                load = true;
                loadWeiba();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadWeiba();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), ActivityNewArticle.class);
                intent.putExtra("edit", edit);
                // position includes the pull-to-refresh header row, hence position - 1.
                intent.putExtra("post_id", list.get(position - 1).getPost_id());
                startActivity(intent);
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());

                builder.setMessage("是否删除", 15);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Stores the list index so the 605 handler removes the same entry
                                // that was confirmed.
                                dele = position - 1;
                                DeleWeiba(list.get(dele).getPost_id());
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                            }
                        });
                builder.create();
                // Returning true marks the long press as handled, so no item click follows it.
                return true;
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_user_article_two;
    }

    @Override
    public void initData() {
        loadWeiba();
    }

    @Override
    public void initIntentData() {

    }
}
