/*
 * Lists the user's promotion-service orders. onCreate starts getAllMearl, which calls the
 * order-list API on a worker thread and posts the reply as what=1010 to mHandler. On the main
 * thread, the handler parses the JSON into PromotionServer items with Gson and binds them to
 * list_view through AdapterPromotionServer.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterPromotionServer;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.PromotionServer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 推广服务订单列表
 */
public class ActivityPromotionServe extends QuaretoAbscractActivity {
    /**
     * Built with the activity, so it runs on the main thread, where list_view may be changed.
     */
    private TaskHandler mHandler = new TaskHandler();
    private ListView list_view;
    private AdapterPromotionServer adapterPromotionServer;
    private List<PromotionServer>list_promotion;
    public void getAllMearl() {
        new Thread(new Runnable() {

            public void run() {

                Message message1 = new Message();
                message1.what = 1010;
                // Any exception leaves obj null, so the handler skips the message and list_view
                // gets no adapter.
                try {
                    message1.obj = new Api.Vip().getMediaOrderList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message1);

            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promtion_serve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        getAllMearl();
    }

    private void initview() {
        list_view=(ListView)findViewById(R.id.list_view);
    }
    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "推广服务";
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1010:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<PromotionServer>>() {
                        }.getType();
                        // Each reply replaces the list and builds a new adapter rather than
                        // updating the old one.
                        list_promotion=gson.fromJson(msg.obj.toString(), type);
                        adapterPromotionServer=new AdapterPromotionServer(ActivityPromotionServe.this,list_promotion);
                        list_view.setAdapter(adapterPromotionServer);
                    }
                    break;
            }
        }
    }

    private void initListener() {
    }
}
