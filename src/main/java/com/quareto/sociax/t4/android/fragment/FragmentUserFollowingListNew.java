/*
 * One user's following or follower list, optionally filtered by name, loads on a worker thread,
 * and the name list is rebuilt on the main thread. Each load takes a number from a counter, and
 * the handler drops any reply that is not the latest. When setName fires several quick loads, only
 * the last answer is shown. users and the adapter rows are rebuilt together, so a tapped position
 * maps to the right uid.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户 uid 关注的人（参数 type 为 1）或粉丝（0）；setName 按名字筛选后重新加载。点一行打开那个人的主页。
 */
public class FragmentUserFollowingListNew extends FragmentSociax {
    private int type;
    /**
     * The empty string at the start means no filter.
     */
    private String name = "";
    /**
     * Numbers the loads: initData increments it, and the handler compares each reply against it.
     */
    private int request;
    private List<ModelUser> users = new ArrayList<ModelUser>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.p5_activity_list;
    }

    @Override
    public void initIntentData() {
        // Arguments must be present here; missing keys give 0, so a missing type shows followers.
        uid = getArguments().getInt("uid");
        type = getArguments().getInt("type");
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
                Intent intent = new Intent(getActivity(), ActivityUserInfo.class);
                intent.putExtra("uid", users.get(position).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        final int req = ++request;
        // Copied so that a later setName cannot change this request. For example, setName("a")
        // then setName("ab") makes requests 1 and 2; if reply 1 arrives last, it is dropped.
        final String filter = name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.arg1 = req;
                try {
                    // Type 1 loads following; any other value loads followers.
                    msg.obj = type == 1 ? new Api.Users().following(uid, filter) : new Api.Users().followers(uid, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 只显示名字含 name 的人；空串显示全部 */
    public void setName(String name) {
        this.name = name;
        initData();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != request) {
                return;
            }
            // Both lists are cleared before parsing, so a null or bad reply empties the list and
            // shows the empty view.
            users.clear();
            adapter.clear();
            try {
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    ModelUser user = new ModelUser(array.getJSONObject(i));
                    users.add(user);
                    adapter.add(user.getUserName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(R.id.p5_tv_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };
}
