/*
 * Acts as a routing screen for a user id: it asks the server whether that user has a store, then
 * opens either the store screen or the user profile screen and closes itself. onCreate reads the
 * "uid" extra (default 0) and the "uname" extra and starts the check at once. The request runs on
 * a worker thread, and its raw reply reaches the main-thread handler as message 815. The handler
 * closes the wait dialog for every message before it branches on the code.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.SkipToResponseBody;

public class SkipToActivity extends BaseActivity {

    private int uid;

    private SmallDialog smallDialog;
    private String uname;


    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_to);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        uid = intent.getIntExtra("uid",0);
        uname = intent.getStringExtra("uname");
        getAllHomeShopList();
    }



    /**
     * Shows the dialog, then calls getIsWareStore on a new thread. If that call throws, msg.obj
     * stays null, and the handler responds by finishing the screen.
     */
    public void getAllHomeShopList() {
        if (ObjectUtils.isNotEmpty(smallDialog))
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 815;
                try {
                    msg.obj = new Api.Public().getIsWareStore(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 815:
                    if (msg.obj != null) {
                        try {
                            SkipToResponseBody skipToResponseBody = JSON.parseObject(msg.obj.toString(), SkipToResponseBody.class);
                            int data = skipToResponseBody.getData();
                            // Only a data value of exactly 1 opens MyShopActivity; 0 or any other
                            // number goes to the profile screen. For example, uid 42 with data 1
                            // starts MyShopActivity carrying uid 42.
                            if (data==1){
                                Intent intent = new Intent(SkipToActivity.this, MyShopActivity.class);
                                intent.putExtra("uid",uid);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(SkipToActivity.this, ActivityUserInfo.class);
                                intent.putExtra("uid",uid);
                                // The name extra is added only when it is non-empty, so the
                                // profile screen gets no "uname" key at all rather than an empty
                                // one.
                                if (!StringUtils.isEmpty(uname)){
                                    intent.putExtra("uname",uname);
                                }
                                startActivity(intent);
                            }
                            // Finishing here keeps this screen out of the back stack. A null or
                            // unparsable reply also finishes the screen, so it is never left
                            // open with nothing shown.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
                // Message 501, when it carries an object, logs the current time under tag "tims"
                // and then builds a Gson instance that serializes nulls, inside its own try block.
                case 501:
                    if (msg.obj != null) {
                        Log.e("tims", System.currentTimeMillis() + "");
                        try {
                            GsonBuilder gsonb = new GsonBuilder();
                            gsonb.serializeNulls();
                            gsonb.create();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
