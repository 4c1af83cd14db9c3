/*
 * Loads a user's posts page by page into a list, and sends delete requests for them. getAllMearl
 * runs the request on a worker thread and posts the raw response to TaskHandler as message 602.
 * The handler parses the response, appends the posts to listArticle, and advances the max_id
 * cursor and the load flag that the next call reads. onRefresh resets that shared state before
 * fetching, and UpRefresh keeps it, so the next page is appended. Tapping a row opens the post
 * detail screen, and the bottom button opens the article draft screen.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterMyArticle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.article.ActivityArticleDraft;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentEight;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的功能介绍：个人中心页碎片
 */

public class FragmentUserArticle extends FragmentSociax {
    private RelativeLayout rl_header;
    private ImageView image_header_one;
    public TextView tv_title;
    private String title;
    private ListView pull_refresh_list;
    /**
     * Shared by reference with adapterMyArticle, so each add or clear here needs a following
     * notifyDataSetChanged before the list view shows it.
     */
    private List<ArtsPosts.DataBean> listArticle = new ArrayList<>();
    AdapterMyArticle adapterMyArticle;
    private View headerView;
    private TextView tv_bottom_btn;
    /**
     * Worker threads post their results here, so JSON parsing and list changes run on this
     * handler's looper thread, not on the worker.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Paging cursor: 0 starts from the newest posts. After each non-empty batch it holds the
     * post_id of that batch's last item and is sent with the next request.
     */
    private int max_id = 0;
    /**
     * Set to false when a batch is empty or holds fewer than 20 posts; after that, getAllMearl
     * only shows the end toast. onRefresh sets it back to true.
     */
    private boolean load = true;

    /**
     * Fetches one page for uid, starting after the current max_id, on a new thread.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (load) {
                    Quareto applocation = (Quareto) getActivity().getApplication();
                    Message msg = new Message();
                    msg.what = 602;
                    try {
                        msg.obj = new Api.WeibaApi().getWeibaPostAll(0, max_id, uid);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    shandler.sendMessage(msg);
                } else {
                    // The toast and the refresh-complete call touch views, so they are posted to
                    // the UI thread rather than run on this worker.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            ((ActivityUserInfo) getActivity()).scroll_one.onRefreshComplete();
                        }
                    });

                }

            }
        }).start();
    }

    //删除帖子
    private void DeleWeiba(final int post_id) {
        // The delete result goes back as message 605, and the handler reloads the list from the
        // start when the returned status is 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto applocation = (Quareto) getActivity().getApplication();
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
    public void initView() {
        tv_bottom_btn = (TextView) findViewById(R.id.tv_bottom_btn);
        pull_refresh_list = (ListView) findViewById(R.id.pull_refresh_list);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_user_header, null);
        rl_header = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        image_header_one = (ImageView) headerView.findViewById(R.id.image_header_one);
        image_header_one.setImageResource(R.drawable.ic_article);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        // Needs a "title" argument, and a hosting activity that is an ActivityUserInfo, which
        // supplies uid.
        title = getArguments().getString("title");
        tv_title.setText(title);
        uid = ((ActivityUserInfo) getContext()).uid;
        int uids = uid;

        int mUid;
        mUid = Quareto.getMy().getUid();
        adapterMyArticle = new AdapterMyArticle(getContext(), listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
        /**
         * 写文章
         * */
        tv_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityArticleDraft.class);
                startActivity(intent);
            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position indexes listArticle directly, and that post's post_id is passed
                // to the detail screen under "post_id".
                bundle.putInt("post_id",listArticle.get(position).getPost_id());
                ActivityStack.startActivity(getActivity(), ActivityPostDetail.class, bundle);
            }
        });

        pull_refresh_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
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
                case 602:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<ArtsPosts.DataBean>>() {
                        }.getType();
                        List<ArtsPosts.DataBean> mlistArticle = null;
                        // Expects the response text to be a JSON array of posts.
                        mlistArticle = gson.fromJson(msg.obj.toString(), listType);

                            if (mlistArticle.size() > 0) {
                                listArticle.addAll(mlistArticle);
                                // Example: a batch of 20 ending at post_id 431 sets max_id to 431
                                // and keeps load true; a batch of 7 also moves max_id but sets
                                // load false.
                                max_id = mlistArticle.get(mlistArticle.size() - 1).getPost_id();
                                if (mlistArticle.size() < 20) {
                                    load = false;
                                }
                            } else {
                                load = false;
                            }
                            adapterMyArticle.notifyDataSetChanged();
                    }
                    // Heights are only adjusted while the host's selected tab is FR_AFTERMARKET;
                    // the 300 ms delay lets the list lay out before getHeight is read.
                    if (ActivityUserInfo.selet == ActivityUserInfo.FR_AFTERMARKET) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The fragment may detach during the delay; without this check
                                // getContext and the cast below would have no activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                int articleHeight = pull_refresh_list.getHeight();
                                // Example: a 900 px list plus 45 dp (135 px at density 3) gives
                                // 1035 px, and gao gets the larger of that and bottom_height.
                                int bottomHeight=articleHeight+UnitSociax.dip2px(getContext(),45);
                                if (bottomHeight> ActivityUserInfo.bottom_height){
                                    ActivityUserInfo.gao(bottomHeight);
                                }else {
                                    ActivityUserInfo.gao(ActivityUserInfo.bottom_height);
                                }
                                ((ActivityUserInfo) getActivity()).scroll_one.onRefreshComplete();
                            }
                        }, 300);
                    }
                    break;
                case 605:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String datas = jsonObject.getString("msg");
                            // Only status 1 reloads the list; the server's msg text is shown in
                            // either case.
                            if (status == 1) {
                                onRefresh();
                            }
                            ToastUtils.showLongToast(datas);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
            }
        }
    }
    Guide guide;
    /**
     * Writes the config flag before showing the guide, which highlights image_header_one with one
     * text component and fades out on exit.
     */
    public void showGuideView() {
        boolean ismRel= true;
        SharedPreferencesUtil  sp=new SharedPreferencesUtil(getContext(),"config");
        sp.putBoolean("is_first_start_user_foot_four", ismRel);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(image_header_one)

                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        SimpleComponentEight two = new SimpleComponentEight( getContext(),getString(R.string.user_collect_two));
        builder.addComponent(two);

        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());
    }


    @Override
    public void initData() {
        getAllMearl();


    }

    @Override
    public void initListener() {

    }

    /**
     * Clears the cursor, the end flag and the list before fetching, so the reply replaces the rows
     * instead of being appended.
     */
    public void onRefresh() {
        max_id = 0;
        listArticle.clear();
        adapterMyArticle.notifyDataSetChanged();
        load = true;
        getAllMearl();
    }

    /**
     * Appends the next page after max_id, or shows the end toast once load is false.
     */
    public void UpRefresh() {
        getAllMearl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_article;
    }

    @Override
    public void initIntentData() {

    }
}
