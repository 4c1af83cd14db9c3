/*
 * Subclasses only choose the post type. This class builds a plain list of post titles, fetches the
 * posts on a worker thread whenever the view is created and parses the reply on the main thread.
 * posts and the adapter rows are filled together in the same order, so a tapped row's position
 * selects the post whose id is sent to the detail screen.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表的基类：取 getRequestPostType() 这类帖子（参数里的 "uid" 为某人的帖子），点一条打开帖子详情。
 */
public abstract class BaseFragmentPostList extends FragmentSociax {
    private List<ModelPost> posts = new ArrayList<ModelPost>();
    private ArrayAdapter<String> adapter;

    /** 要取的帖子类型 */
    public abstract int getRequestPostType();

    @Override
    public int getLayoutId() {
        return R.layout.p5_activity_list;
    }

    @Override
    public void initIntentData() {
        // Without arguments, uid keeps the base class default of 0; a Bundle with no "uid" key
        // also gives 0.
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView = (ListView) findViewById(R.id.p5_lv_list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle data = new Bundle();
                // Relies on posts and the adapter rows having the same order and length.
                data.putInt("post_id", posts.get(position).getPost_id());
                ActivityStack.startActivity(getActivity(), ActivityPostDetail.class, data);
            }
        });
    }

    @Override
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // The post type comes from the subclass, and uid is whatever initIntentData
                    // read.
                    msg.obj = new Api.WeibaApi().getWeibaPostAll(getRequestPostType(), 0, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure; a null obj then throws in the handler
                // and adds no rows.
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    ModelPost post = new ModelPost(array.getJSONObject(i));
                    // Posts are appended to both lists in step, never cleared here, which keeps
                    // row positions aligned with posts.
                    posts.add(post);
                    adapter.add(post.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty view shows whenever posts has no entries, including after a failed first
            // load.
            findViewById(R.id.p5_tv_empty).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
