/*
 * Shows the member's saved delivery addresses and opens the add/edit screen. The bottom button
 * opens it empty, and a tapped address opens it with that address serialized to JSON in the "body"
 * extra. The list is loaded on a worker thread, which posts the raw response to TaskHandler on the
 * main thread; the handler parses it and installs a fresh list and adapter. An AddAddressEvent
 * posted on EventBus triggers the same load again, so the list refreshes while the activity is
 * registered between onCreate and onDestroy.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.GoodsListAdapter;
import com.quareto.sociax.verify.model.AddAddressEvent;
import com.quareto.sociax.verify.model.GoodsAddressReponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址列表
 */
public class GoodsAddressListActivity extends BaseActivity {

    private TextView submitView;
    private ListView listView;
    private GoodsListAdapter adapter;
    private SmallDialog smallDialog;
    /**
     * Replaced, not mutated, on each successful load; the item click listener reads this field at
     * click time, so positions line up with whichever list the current adapter shows.
     */
    private List<GoodsAddressReponse> reponses = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, after which requesting a window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_address_list);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        submitView = (TextView) findViewById(R.id.submit_tv);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsAddressListActivity.this, AddGoodsAddressActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化ListView
        listView = (ListView) findViewById(R.id.listview);
        initAdapter();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initAdapter(){
        adapter = new GoodsListAdapter(reponses, GoodsAddressListActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsAddressReponse reponse = reponses.get(position);
                Intent intent = new Intent(GoodsAddressListActivity.this, AddGoodsAddressActivity.class);
                intent.putExtra("body", JSON.toJSONString(reponse));
                startActivity(intent);
            }
        });
    }
    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(AddAddressEvent addressEvent){
        // Null events, or any event ObjectUtils reports as empty, are ignored without reloading.
        if (ObjectUtils.isEmpty(addressEvent)){
            return ;
        }
        initData();
    }

    private void initData() {
        // Each load builds a new dialog and overwrites the field, so the handler dismisses the
        // most recent one.
        smallDialog = new SmallDialog(GoodsAddressListActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the call throws, obj stays null but the message is still sent, so the dialog
                // is dismissed and the current list stays on screen.
                Message msg = new Message();
                msg.what = 816;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberAddressList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    public class TaskHandler extends Handler {
        public TaskHandler() {
            super();
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 816:
                    //列表数据
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // A body that fails to parse is caught below and likewise leaves the
                            // previous list and adapter in place.
                            List<GoodsAddressReponse> removeList = JSON.parseArray(msg.obj.toString(), GoodsAddressReponse.class);
                            reponses = new ArrayList<>();
                            reponses.addAll(removeList);
                            adapter = new GoodsListAdapter(reponses, GoodsAddressListActivity.this);
                            listView.setAdapter(adapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
