/*
 * Fetches the seller's frozen orders once when the screen opens and lists them vertically with
 * DongjieAdapter. getSellerFreezeOrder calls the API on a worker thread and posts the result as
 * message 101 to TaskHandler on the main thread. The handler dismisses the progress dialog, parses
 * a JSON array with fastjson and installs the adapter. The back button finishes the activity.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.DongjieAdapter;
import com.quareto.sociax.yaoqing.model.DongjieDto;

import java.util.List;

public class DongjieZhangdangActivity extends BaseActivity {
    private RecyclerView recycler_view;
    private SmallDialog smallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_dongjie_zhangdang );
        // initView must run first, because the fetch started in initData and the handler use
        // recycler_view and smallDialog.
        initView();
        initData();
    }

    private void initData() {
        getSellerFreezeOrder();
        findViewById( R.id.image_back ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }

    private void initView() {
        recycler_view = (RecyclerView) findViewById( R.id.recycler_view );
        smallDialog = new SmallDialog( this, getString( R.string.please_wait ) );
        smallDialog.show();
    }

    private void getSellerFreezeOrder() {
        if (ObjectUtils.isNotEmpty( smallDialog )){
            smallDialog.show();
        }

        new Thread( new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                // Tag matched by the 101 case in TaskHandler.handleMessage.
                msg.what = 101;
                String obj = null;
                try {
                    obj = new Api.Auction().getSellerFreezeOrder();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                mHandler.sendMessage( msg );
            }
        } ).start();
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs where views
     * may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Dismissed for every message, whether parsing succeeds or not.
            if (ObjectUtils.isNotEmpty( smallDialog )){
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 101:
                    try {
                        List<DongjieDto> dongjieDtos = JSON.parseArray( msg.obj.toString(), DongjieDto.class );
                        renderList( dongjieDtos );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void renderList(List<DongjieDto> dongjieDtos) {
        // A new adapter and layout manager are created on every call; the RecyclerView shows only
        // the latest parsed list.
        DongjieAdapter shoucangAdapter = new DongjieAdapter( this, dongjieDtos );
        LinearLayoutManager manager = new LinearLayoutManager( this );
        manager.setOrientation( LinearLayoutManager.VERTICAL );
        recycler_view.setLayoutManager( manager );
        recycler_view.setAdapter( shoucangAdapter );
    }
}
