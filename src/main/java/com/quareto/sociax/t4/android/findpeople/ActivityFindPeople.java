/*
 * Each click starts a background thread through request(), which puts the raw server reply into a
 * Message. The main-thread handler parses that reply. A search reply rebuilds the list. A follow
 * reply shows its msg and then searches again with the current box text, so the labels show the
 * new follow state. users and the adapter rows are filled in the same order, so a tapped position
 * indexes straight into users.
 */
package com.quareto.sociax.t4.android.findpeople;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 添加艺术人：按名字搜索用户，点一行关注（已关注的取消关注）。
 */
public class ActivityFindPeople extends QuaretoAbscractActivity {
    /**
     * These message codes also decide which API the worker thread calls.
     */
    private static final int SEARCH = 1, FOLLOW = 2;
    private EditText et_search;
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel to the adapter rows: row i shows users.get(i).
     */
    private List<ModelUser> users = new ArrayList<ModelUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_search = (EditText) findViewById(R.id.p5_et_search);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        findViewById(R.id.p5_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String key = et_search.getText().toString().trim();
                // The key is trimmed first, so text of only spaces counts as empty and no request
                // is sent.
                if (key.equals("")) {
                    Toast.makeText(ActivityFindPeople.this, "请输入关键词", Toast.LENGTH_SHORT).show();
                    return;
                }
                request(SEARCH, key);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelUser user = users.get(position);
                // The action is 0 when the user is already followed and 1 otherwise. Both values
                // are boxed into the varargs and cast back to Integer in request().
                request(FOLLOW, user.getUid(), user.isFollowed() ? 0 : 1);
            }
        });
    }

    /**
     * params are untyped: SEARCH expects one String, and FOLLOW expects two Integers, uid then
     * action. A type mismatch throws inside the try and leaves the reply null.
     */
    private void request(final int what, final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(what);
                try {
                    msg.obj = what == FOLLOW ? new Api.Users().changeFollowing((Integer) params[0], (Integer) params[1])
                            : new Api.FindPeople().searchUser((String) params[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure; a null obj then throws at toString in
                // the handler, which shows "操作失败".
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == SEARCH) {
                    // Both lists are cleared before parsing, so a bad or null reply leaves an
                    // empty list and shows the empty view.
                    users.clear();
                    adapter.clear();
                    JSONArray array = new JSONArray(msg.obj.toString());
                    for (int i = 0; i < array.length(); i++) {
                        users.add(new ModelUser(array.getJSONObject(i)));
                    }
                    showUsers();
                } else {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    Toast.makeText(ActivityFindPeople.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                    // The refresh search uses whatever the box holds now and does not go through
                    // the button's empty-key check.
                    request(SEARCH, et_search.getText().toString().trim());
                }
            } catch (Exception e) {
                Toast.makeText(ActivityFindPeople.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
            // This runs after success and failure alike; after a follow reply, users is still the
            // previous search result.
            findViewById(R.id.p5_tv_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    private void showUsers() {
        for (ModelUser user : users) {
            // Each label is the user name plus the follow state, for example "name  已关注" or "name
            // ＋关注".
            adapter.add(user.getUserName() + (user.isFollowed() ? "  已关注" : "  ＋关注"));
        }
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_search_list;
    }

    @Override
    public String getTitleCenter() {
        return "添加艺术人";
    }
}
