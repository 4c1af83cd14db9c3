/*
 * Post detail screen. onCreate reads the post id and starts loadPost, which fetches the post on a
 * background thread and hands the raw reply to a main-thread handler. The handler builds a
 * ModelPost and fills the title, an info line and an HTML body. Any failure ends in one toast, and
 * the fields stay empty.
 */
package com.quareto.sociax.t4.android.weiba;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import android.widget.Toast;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zhenji.R;

/**
 * 文章（帖子）详情：按 extra "post_id" 向服务器取帖子，显示标题、所属栏目、时间、阅读数和正文。
 */
public class ActivityPostDetail extends QuaretoAbscractActivity {
    private int post_id;
    private TextView tv_title, tv_info;
    private WebView wv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the caller gives no id.
        post_id = getIntent().getIntExtra("post_id", 0);
        tv_title = (TextView) findViewById(R.id.p5_tv_post_title);
        tv_info = (TextView) findViewById(R.id.p5_tv_post_info);
        wv_content = (WebView) findViewById(R.id.p5_wv_post_content);
        loadPost();
    }

    private void loadPost() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent even when the request throws ApiException, leaving obj null.
                Message msg = mHandler.obtainMessage();
                try {
                    msg.obj = new Api.WeibaApi().getPostDetail(post_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created on the thread that builds the activity, so it runs on the main thread and may touch
     * the views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.obj == null) {
                    // Turns a missing reply into a JSONException, so there is one failure path
                    // with one toast.
                    throw new JSONException("no reply");
                }
                ModelPost post = new ModelPost(new JSONObject(msg.obj.toString()));
                tv_title.setText(post.getTitle());
                // Joins the column name, time and read count with two spaces each, e.g. "name
                // time  阅读 12".
                tv_info.setText(post.getWeiba_name() + "  " + post.getPost_time() + "  阅读 " + post.getRead_count());
                // The API host is the base URL, so relative links and images in the HTML resolve
                // against it.
                wv_content.loadDataWithBaseURL(Api.getHost(), post.getContent(), "text/html", "utf-8", null);
            } catch (JSONException e) {
                Toast.makeText(ActivityPostDetail.this, "文章加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_post_detail;
    }

    @Override
    public String getTitleCenter() {
        return "文章详情";
    }
}
