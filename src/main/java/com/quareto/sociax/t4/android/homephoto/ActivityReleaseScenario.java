/*
 * Shows the pictures passed in the "list" intent extra next to scene pictures loaded from the
 * server, so a scene can be set for each. onCreate copies the incoming list into the static
 * list_img_cut and wires the views. It then starts a background fetch whose JSON reply reaches
 * TaskHandler on the main thread as message 711, where it is parsed and the adapter is built. The
 * title's right button advances the adapter, and finish resets the static state shared with other
 * screens.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterScenario;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.Bimps;
import com.quareto.sociax.t4.gson.ScenePicList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ActivityReleaseScenario extends QuaretoAbscractActivity {
    private ListView listview;
    private AdapterScenario adapterScenario;
    /**
     * Static, so other classes can read them; onCreate replaces list_img with the intent's list,
     * while list_img_cut is a separate copy of it.
     */
    public static List<String> list_img = new ArrayList<>();
    public static List<String> list_img_cut = new ArrayList<>();
    private ScenePicList scenepiclist;
    private TextView tv_next;

    public void getAllMearl() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                // 711 tags this reply so TaskHandler can tell it apart from other messages.
                message.what = 711;
                // Load the scene picture list in the background
                String result = null;
                try {
                    Api.Public users = new Api.Public();
                    // If the call throws, result stays null, and the handler then builds no
                    // adapter.
                    result = users.getScenePicList(0);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                shandler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a List of strings under "list", since the loop below reads its size
        // straight away.
        list_img = (List<String>) getIntent().getSerializableExtra("list");
        list_img_cut.clear();
        // Copies each element one by one, so changes to list_img_cut leave the intent's list
        // unchanged.
        for (int i = 0; i < list_img.size(); i++) {
            list_img_cut.add(list_img.get(i));
        }
        // initview must run first because initListener uses tv_next; initData comes last and
        // starts the fetch.
        initview();
        initListener();
        initData();
    }

    private void initListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the scene list has loaded are ignored, because the adapter does
                // not exist yet.
                if (adapterScenario == null) {
                    return;
                }
                adapterScenario.next(true);
                adapterScenario.notifyDataSetChanged();
            }
        });
    }

    private void initview() {
        listview = (ListView) findViewById(R.id.listview);
        // The right-hand view of the title bar serves as the "next" button.
        tv_next = (TextView) title.getRight();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        LeftAndRightTitle mTitle = new LeftAndRightTitle(this, R.drawable.img_back, "下一步");
        return mTitle;
    }

    @Override
    public String getTitleCenter() {
        return "设置场景";
    }

    /**
     * Created as a field while the activity is constructed, so it handles messages on that
     * thread's looper and can touch the views.
     */
    private TaskHandler shandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 711:
                    // A null reply means the fetch failed, so the list keeps no adapter and "next"
                    // does nothing.
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        scenepiclist = gson.fromJson(msg.obj.toString(), ScenePicList.class);
                        adapterScenario = new AdapterScenario(ActivityReleaseScenario.this, list_img, scenepiclist);
                        listview.setAdapter(adapterScenario);
                    }
                    break;
            }
        }

    }

    private void initData() {
        getAllMearl();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static state at finish so the next visit starts fresh.
        ActivityHome.jump = 0;
        Bimp.address.clear();
        Bimps.address.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_scenario;
    }
}
