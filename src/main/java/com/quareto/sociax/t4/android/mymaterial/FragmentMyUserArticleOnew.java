/*
 * Lists one user's forum posts in a pull-to-refresh list that pages by cursor, opens a post on
 * tap, and lets the owner delete a post by long press. getAllMearl and DeleWeiba call WeibaApi on
 * worker threads and post codes 602 and 605 to TaskHandler, which parses the replies on the main
 * thread. max_id is the paging cursor, and load stops further requests once a short page arrives.
 * A pull-down or onRefresh resets both before fetching again. After a successful delete the whole
 * list is reloaded.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterMyArticle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyUserArticleOnew extends FragmentSociax {

    private PullToRefreshListView pull_refresh_list;
    AdapterMyArticle adapterMyArticle;
    Guide guide;
    /**
     * Backing list of the adapter; pages are appended in order and cleared on any refresh.
     */
    private List<ArtsPosts.DataBean> listArticle = new ArrayList<>();
    private String title;
    private ImageView image_header_one;
    private TextView tv_bottom_btn;
    private RelativeLayout rl_header;
    private View headerView;
    public TextView tv_title;


    /**
     * Created with the fragment on the main thread, so its replies can update listArticle and the
     * list view.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * Paging cursor: the post_id of the last post received, with 0 meaning start from the newest.
     */
    private int max_id = 0;

    /**
     * Turns false once a page returns fewer than 20 posts. After that, fetches only show "到底了"
     * until a refresh sets it back to true.
     */
    private boolean load = true;

    @Override
    public void initView() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView is kept for the long-click listener, which is set on it directly.
        listView = pull_refresh_list.getRefreshableView();
        adapterMyArticle = new AdapterMyArticle(getContext(), listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets the cursor, the list and the load flag, and redraws the list
                // before fetching from the top.
                max_id = 0;
                listArticle.clear();
                adapterMyArticle.notifyDataSetChanged();
                load = true;
                getAllMearl();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up continues from the current max_id.
                getAllMearl();

            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                     @Override
                                                     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                         Bundle bundleshare = new Bundle();
                                                         // The refreshable ListView counts its header at
                                                         // position 0, so data row n is at position n + 1,
                                                         // hence the minus one.
                                                         bundleshare.putInt("post_id", listArticle.get(position - 1).getPost_id());
                                                         ActivityStack.startActivity(getActivity(), ActivityPostDetail.class, bundleshare);
                                                     }
                                                 }
        );
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // Only the owner of the shown posts (the inherited uid equals the logged-in user)
                // gets the delete prompt. The long press is consumed either way.
                if (uid == Quareto.getMy().getUid()) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                    builder.setMessage("是否删除", 15);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by post_id; the reply comes back to TaskHandler as code 605.
                            DeleWeiba(listArticle.get(position - 1).getPost_id());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create();
                }
                return true;
            }
        });

    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                //文章
                case 602:

                    // A null reply means the call threw. The list is left as it is, but the
                    // spinner below still stops.
                    if (msg.obj != null) {

                        Gson gson = new GsonBuilder().serializeNulls()
                                .create();
                        Type type = new TypeToken<List<ArtsPosts.DataBean>>() {
                        }.getType();
                        List<ArtsPosts.DataBean> list = gson.fromJson(
                                msg.obj.toString(), type);
                        listArticle.addAll(list);
                        if (list.size() > 0) {
                            // The next request starts after the last post received. For example, a
                            // page ending with post 87 makes the next fetch send max_id 87.
                            max_id = list.get(list.size() - 1).getPost_id();
                            // A short page marks the end. For example, 13 posts set load to false,
                            // and 20 posts allow another pull-up.
                            if (list.size() < 20) {
                                load = false;
                            }
                        } else {
                            load = false;
                        }
                        adapterMyArticle.notifyDataSetChanged();
                    }

                    pull_refresh_list.onRefreshComplete();
                    break;
                case 605://删除文章

                    if (msg.obj != null) {
                        try {
                            // The delete reply is JSON with status and msg. A status of 1 reloads
                            // the list from the top, and msg is shown in either case.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("msg");
                            if (status == 1) {
                                onRefresh();
                            }
                            ToastUtils.showLongToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        // A null reply means the delete request threw.
                        ToastUtils.showLongToast("删除失败");
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取所有微吧
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // load is read on the worker thread. When it is false, no request is made, and the
                // toast and spinner reset go through runOnUiThread because views cannot be touched
                // from this thread.
                if (load) {

                    Quareto app = (Quareto) getActivity()
                            .getApplication();
                    Message msg = new Message();
                    msg.what = 602;
                    try {
                        // max_id is the cursor, and the uid limits the list to the shown
                        // user's posts.
                        msg.obj = new Api.WeibaApi().getWeibaPostAll(0, max_id, uid);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    // Sent even when the call threw, so the handler always ends the refresh.
                    shandler.sendMessage(msg);
                } else {
                    getActivity()
                            .runOnUiThread(
                                    new Runnable() {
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
     * Runs the delete request on a worker thread and posts the reply as code 605.
     */
    private void DeleWeiba(final int post_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getActivity()
                        .getApplication();
                Message msg = new Message();
                msg.what = 605;
                try {
                    msg.obj = new Api.WeibaApi().getDeleWeiba(post_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void initIntentData() {
    }

    @Override
    public void initData() {
        // First load when the fragment's data is set up.
        onRefresh();
    }

    /**
     * Resets the cursor and the load flag and fetches from the top. Used by initData and after a
     * successful delete.
     */
    public void onRefresh() {
        max_id = 0;
        listArticle.clear();
        load = true;
        getAllMearl();

    }

    /**
     * Same as a pull-up: fetches the next page from max_id unless load is already false.
     */
    public void UpRefresh() {
        getAllMearl();


    }

    @Override
    public void initListener() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_user_article_one;
    }
}
