/*
 * Lists the entries returned by getAvailAgentList and opens a detail screen for the tapped one.
 * initData shows a wait dialog and fetches the list on a worker thread. The reply returns to
 * TaskHandler as message 816, which rebuilds list and calls initAdapter to attach a new adapter.
 * The item listener reads the list field at tap time, so it follows the latest replacement. An
 * ArtistListEvent on EventBus reruns initData.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.AuthorizationAdapter;
import com.quareto.sociax.verify.model.ArtistListEvent;
import com.quareto.sociax.verify.model.AuthorizationListData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 授权艺术家列表
 */
public class AuthorizationArtistActivity extends BaseActivity{
    /**
     * Backs the adapter. A non-empty reply replaces it with a new list rather than clearing it,
     * and the adapter is then rebuilt on the new object.
     */
    List<AuthorizationListData.DataBean> list = new ArrayList<>();
    private ListView recycleview;
    private AuthorizationAdapter adapter;
    /**
     * Built while the activity is constructed on the main thread, so replies are handled there and
     * can update the ListView.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_artist);
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the first load so that a refresh event can arrive at any time;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        recycleview = findViewById(R.id.recycleview);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        // Runs again after every non-empty load, so each time a new adapter and click listener
        // replace the old ones.
        adapter = new AuthorizationAdapter(list,this);
        recycleview.setAdapter(adapter);
        recycleview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current list field; the detail screen receives the row's
                // agent id under the extra name id.
                AuthorizationListData.DataBean bean = list.get(position);
                Intent intent = new Intent(AuthorizationArtistActivity.this,AuthorzationArtistManagerDetailActivity.class);
                intent.putExtra("id",bean.getAgent_id());
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ArtistListEvent artistListEvent){
        // A null event is ignored; any other event reloads the list behind a new wait dialog.
        if(ObjectUtils.isEmpty(artistListEvent)){
            return;
        }
        initData();
    }
    private void initData() {
        // A dialog left from an earlier load is dismissed before a new one replaces the field.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.dismiss();
        }
        smallDialog = new SmallDialog(AuthorizationArtistActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    // If this call throws, obj stays null and the handler only dismisses the
                    // dialog, leaving the current rows.
                    msg.obj = new Api.Public().getAvailAgentList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 816:
                    // Dismissed before the null check, so a failed request still clears the wait
                    // dialog.
                    if(ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if(msg.obj!=null){
                        try {
                            // The field is replaced only when new rows arrive. An empty data list only
                            // shows a toast and leaves the current adapter as it is.
                            AuthorizationListData authorizationListData = new Gson().fromJson(msg.obj.toString(), AuthorizationListData.class);
                            if(ObjectUtils.isNotEmpty(authorizationListData)){
                                List<AuthorizationListData.DataBean> data = authorizationListData.getData();
                                if(ObjectUtils.isNotEmpty(data)){
                                    list = new ArrayList<>();
                                    for (AuthorizationListData.DataBean dataBean:
                                            data) {
                                        dataBean.getReal_name();
                                        list.add(dataBean);
                                    }
                                    initAdapter();
                                }else{
                                    ToastUtils.showShort("暂无艺术家简介");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }


}
