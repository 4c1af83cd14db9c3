/*
 * Shows one authorised artist: a background thread fetches the agent list and posts the raw result
 * as message 816 to a main-thread handler, which parses it with Gson and fills the name and intro
 * from the first entry whose agent_id equals the intent's id.
 */
package com.quareto.sociax.verify.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.verify.model.AuthorizationListData;

/**
 * description: 授权艺术家详情：按 extra "id"（agent_id）在授权列表中找到该艺术家，显示姓名与简介。
 */
public class AuthorzationArtistManagerDetailActivity extends BaseActivity {
    private int agent_id;
    private TextView name_tv, intro_tv;
    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so messages are handled there and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p6_activity_authorization_detail);
        // A missing extra gives 0, so only an entry with agent_id 0 would then match.
        agent_id = getIntent().getIntExtra("id", 0);
        name_tv = (TextView) findViewById(R.id.p6_name_tv);
        intro_tv = (TextView) findViewById(R.id.p6_intro_tv);
        findViewById(R.id.p6_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    // On any exception obj stays null, which the handler reports as a load
                    // failure.
                    msg.obj = new Api.Public().getAvailAgentList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 816) {
                return;
            }
            if (msg.obj == null) {
                ToastUtils.showShort("加载失败，请稍后重试");
                return;
            }
            try {
                // The API result's toString is parsed; a malformed string throws and lands in the
                // catch below with no toast.
                AuthorizationListData data = new Gson().fromJson(msg.obj.toString(), AuthorizationListData.class);
                if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(data.getData())) {
                    for (AuthorizationListData.DataBean bean : data.getData()) {
                        // First match wins; later entries with the same id are ignored because of
                        // the return.
                        if (bean.getAgent_id() == agent_id) {
                            name_tv.setText(bean.getReal_name());
                            intro_tv.setText(bean.getIntro());
                            return;
                        }
                    }
                }
                // Reached when the parsed data or its list is empty or null, or when no entry has
                // the id.
                ToastUtils.showShort("暂无艺术家简介");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
