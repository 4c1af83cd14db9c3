/*
 * Topic picker. A background thread fetches recommended topics and posts the reply to a handler on
 * the main thread, which adds each title to the list. Tapping a row returns that title to the
 * caller and closes the screen.
 */
package com.quareto.sociax.t4.android.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import cn.zhenji.R;

/**
 * 选一个话题：列出推荐的话题，点一个把它放在结果的 "recent_topic" 里返回（RESULT_OK）。
 */
public class AtTopicActivity extends QuaretoAbscractActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and its empty-state view come from the shared p5 list layout.
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("recent_topic", adapter.getItem(position));
                // The caller reads the title from the "recent_topic" extra.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent even when the request throws, with obj left null, so the
                // empty view is still updated.
                Message msg = handler.obtainMessage();
                try {
                    msg.obj = new Api.WeibaApi().getRecommendTopic(20, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The Handler is created on the thread that builds the activity, so messages run on the main
     * thread where adapter changes are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                // Every item is assumed to be a ModelPost; only its title is shown.
                for (SociaxItem item : (ListData<SociaxItem>) msg.obj) {
                    adapter.add(((ModelPost) item).getTitle());
                }
            }
            // The empty view shows only when nothing was added, including after a failed request.
            findViewById(R.id.p5_tv_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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
        return "选择话题";
    }
}
