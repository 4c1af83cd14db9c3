/*
 * Lists who liked the user's posts, fetched once on a background thread when the screen opens. The
 * main-thread handler parses the reply as a JSON array and appends one text row per item to the
 * adapter. Each row's feed_id is stored at the same index in feedIds. Tapping a row opens the
 * detail screen with that id as the "weibo_id" extra. The empty hint shows only when parsing
 * succeeds with no rows; after a failure only a toast is shown.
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
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 赞我的：谁赞了我的哪条分享（Weibo/diggMe 的列表），点一行打开那条分享。
 */
public class ActivityDiggMeWeibo extends QuaretoAbscractActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter rows: index i here is the feed id of row i, because both are
     * appended together in one loop.
     */
    private List<Integer> feedIds = new ArrayList<Integer>();
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        tv_empty = (TextView) findViewById(R.id.p5_tv_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityDiggMeWeibo.this, ActivityWeiboDetail.class);
                // position indexes feedIds directly, which relies on feedIds and the adapter
                // growing in step.
                intent.putExtra("weibo_id", feedIds.get(position));
                startActivity(intent);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // A thrown exception leaves msg.obj null, so the handler's toString() throws
                    // and takes its failure branch.
                    msg.obj = new Api.WeiboApi().diggMe(1);
                } catch (Exception e) {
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
            try {
                JSONArray list = new JSONArray(msg.obj.toString());
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // optInt yields 0 when feed_id is missing, so such a row opens the detail
                    // screen with id 0.
                    feedIds.add(item.optInt("feed_id"));
                    // Row text is "uname 赞了你的分享：content" and then ctime on a second line; missing
                    // fields become empty strings through optString.
                    adapter.add(item.optString("uname") + " 赞了你的分享：" + item.optString("content") + "\n" + item.optString("ctime"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ActivityDiggMeWeibo.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // On failure the empty hint is hidden, so the toast is the only feedback, even if
                // no rows were loaded.
                tv_empty.setVisibility(View.GONE);
                return;
            }
            // Reached only after a full parse; an empty array gives a count of 0 and shows the
            // hint.
            tv_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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
        return "赞我的";
    }
}
