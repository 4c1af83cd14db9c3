/*
 * Mention picker. A background thread asks for the users the logged-in user follows and posts the
 * raw reply to a main-thread handler. The handler parses the reply as a JSON array of users and
 * lists their names. Tapping a name returns it to the caller and closes the screen.
 */
package com.quareto.sociax.t4.android.user;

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
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONArray;

import cn.zhenji.R;

/**
 * 选一个要 @ 的人：列出我关注的人，点一个把名字放在结果的 "at_name" 里返回（RESULT_OK）。
 */
public class ActivityAtUserSelect extends QuaretoAbscractActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.p5_lv_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The caller reads the chosen name from the "at_name" extra.
                data.putExtra("at_name", adapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is always sent; if the request throws, obj stays null.
                Message msg = handler.obtainMessage();
                try {
                    msg.obj = new Api.Users().following(Quareto.getMy().getUid(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created on the thread that builds the activity, so it runs on the main thread, where the
     * adapter may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A null obj or a reply that is not a JSON array throws here and is caught, which
                // leaves the list empty.
                JSONArray array = new JSONArray(msg.obj.toString());
                for (int i = 0; i < array.length(); i++) {
                    // If a later element fails to parse, the names already added stay in the list.
                    adapter.add(new ModelUser(array.getJSONObject(i)).getUserName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty view shows when no name was added, for any reason.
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
        return "选择要@的人";
    }
}
