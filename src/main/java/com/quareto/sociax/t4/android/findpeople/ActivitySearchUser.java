/*
 * The "type" extra picks one of two sources for a plain text list of users. For 400 the list loads
 * at once; for any other type, AMap is asked for a single location fix and the list loads when the
 * fix arrives. Both paths go through load(), where a null argument selects the like list. A worker
 * thread fetches the reply and the main-thread handler parses it into adapter rows. The location
 * client exists only on the location path and is released in onDestroy.
 */
package com.quareto.sociax.t4.android.findpeople;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONArray;

import cn.zhenji.R;

/**
 * 用户列表。extra "type" 113：附近艺术人（先定位一次，按位置查找）；400：赞了分享 "weibo_id" 的人。
 * 标题取 extra "title"，没有时为“附近艺术人”。
 */
public class ActivitySearchUser extends QuaretoAbscractActivity implements AMapLocationListener {
    private ArrayAdapter<String> adapter;
    private TextView tv_empty;
    /**
     * Stays null on the type 400 path, and is set back to null in onDestroy.
     */
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        tv_empty = (TextView) findViewById(R.id.p5_tv_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // A missing "type" extra defaults to 113, so any value other than 400 takes the location
        // path.
        if (getIntent().getIntExtra("type", 113) == 400) {
            load(null);
        } else {
            client = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Asks for a single fix rather than continuous updates, so load() is not rerun by
            // later fixes.
            option.setOnceLocation(true);
            // The listener is attached before startLocation so the first fix is delivered to this
            // activity.
            client.setLocationListener(this);
            client.setLocationOption(option);
            client.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location or a nonzero error code means there is no usable fix: the empty view
        // shows the failure text and nothing is loaded.
        if (location == null || location.getErrorCode() != 0) {
            tv_empty.setText("定位失败，无法查找附近的人");
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        load(location);
    }

    /** location 为 null 时取赞了分享的人，否则取 location 附近的人 */
    private void load(final AMapLocation location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // A missing "weibo_id" extra sends 0; the extra is read here, on the worker
                    // thread.
                    msg.obj = location == null ? new Api.WeiboApi().diggUsers(getIntent().getIntExtra("weibo_id", 0))
                            : new Api.FindPeople().getNearUser(location.getLatitude(), location.getLongitude(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure; a null obj then throws in the handler,
                // which is caught and adds no rows.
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
                    ModelUser user = new ModelUser(array.getJSONObject(i));
                    // Each row is the name, followed by the intro on a second line when the intro
                    // is not null; an empty intro still adds the line break.
                    adapter.add(user.getUserName() + (user.getIntro() == null ? "" : "\n" + user.getIntro()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row count decides this, so an empty or failed reply shows the empty view.
            tv_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        // The null check covers the type 400 path, where no client was created.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        super.onDestroy();
    }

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
        String title = getIntent().getStringExtra("title");
        return title == null ? "附近艺术人" : title;
    }
}
