/*
 * Loads the current user's posts on a background thread, passing 20 and 0 to myWeibo. Each JSON
 * item becomes a ModelWeibo kept in weibos and a "content\nctime" row in the adapter, at the same
 * index. Tapping a row passes that whole ModelWeibo to the detail screen as the "weibo" extra. A
 * failed request is marked with what = -1, which shows a toast before the empty hint is set.
 */
package com.quareto.sociax.t4.android.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelWeibo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 我发布的分享（最近 20 条），点一条打开详情。
 */
public class ActivityMyWeibo extends QuaretoAbscractActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Kept at the same indexes as the adapter rows, so a click position picks the matching post.
     */
    private List<ModelWeibo> weibos = new ArrayList<ModelWeibo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityMyWeibo.this, ActivityWeiboDetail.class);
                // The detail screen reads this back with getSerializableExtra, so ModelWeibo must
                // stay Serializable.
                intent.putExtra("weibo", weibos.get(position));
                startActivity(intent);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    msg.obj = new Api.WeiboApi().myWeibo(Quareto.getMy().getUid(), 20, 0);
                } catch (Exception e) {
                    // -1 marks a failed request; msg.obj is left null, so the parse below also
                    // fails and is caught.
                    msg.what = -1;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // There is no return after the toast: the code falls through so the empty hint is
            // still updated below.
            if (msg.what == -1) {
                Toast.makeText(ActivityMyWeibo.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
            try {
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    // If one item fails to build, the catch stops the loop; posts added before it
                    // stay in both lists, still aligned.
                    ModelWeibo weibo = new ModelWeibo(array.getJSONObject(i));
                    weibos.add(weibo);
                    adapter.add(weibo.getContent() + "\n" + weibo.getCtime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success and after failure; with no posts, for example after a failed
            // request, the empty hint is shown.
            findViewById(R.id.p5_tv_empty).setVisibility(weibos.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_list;
    }

    @Override
    public String getTitleCenter() {
        return "我的分享";
    }
}
