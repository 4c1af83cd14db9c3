/*
 * Shows a user's certification hub: one status row for artist certification, one for agent
 * certification, and the user's real name, ID card number and phone. The two status codes arrive
 * as intent extras. They set each row's label and decide which screen the row opens when tapped.
 * The personal fields come from a server call made on a worker thread; its raw reply is posted as
 * message 816 to a main-thread handler, which closes the wait dialog and fills the three text
 * views. initView must run before initData, because initData writes to the views that initView
 * looks up.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.UserBaseReponse;

import java.util.List;

/**
 * 认证通过  实名认证 和 艺术家认证的入口
 */
public class RealNamePassActivity extends BaseActivity {

    private SmallDialog smallDialog;


    /**
     * Built together with the activity on the main thread, so the no-argument Handler binds to the
     * main looper and handleMessage may update views with data posted from the worker thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Status codes from the "artist" and "agent" extras, defaulting to 0. Codes 0 to 3 each map to
     * a label, and the row click listeners branch on the same values.
     */
    private int artist, agent;
    private TextView agentTv, artTv, idcard_tv, phone_tv, name_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_pass);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        artist = intent.getIntExtra("artist", 0);
        agent = intent.getIntExtra("agent", 0);
        intent.getIntExtra("visible", 0);

        // A code outside 0 to 3 matches no case, so the label keeps whatever text the layout gives
        // it.
        switch (artist) {
            case 0:
                artTv.setText("申请认证");
                break;
            case 1:
                artTv.setText("已认证");
                break;
            case 2:
                artTv.setText("等待审核");
                break;
            case 3:
                artTv.setText("认证被驳回");
                break;
        }
        switch (agent) {
            case 0:
                agentTv.setText("申请认证");
                break;
            case 1:
                agentTv.setText("已认证");
                break;
            case 2:
                agentTv.setText("等待审核");
                break;
            case 3:
                agentTv.setText("认证被驳回");
                break;
        }
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        // The request runs off the main thread. If it throws, msg.obj stays null but the message
        // is still sent, so the handler can close the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    msg.obj = new Api.Public().getUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        ImageView finishIv = (ImageView) findViewById(R.id.back_iv);
        finishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView norIv = (ImageView) findViewById(R.id.nor_iv);
        artTv = (TextView) findViewById(R.id.art_tv);
        agentTv = (TextView) findViewById(R.id.agent_tv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        idcard_tv = (TextView) findViewById(R.id.idcard_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        RelativeLayout nextRl = (RelativeLayout) findViewById(R.id.next_rl);
        nextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Artist row routing: 0 opens the agreement screen with type 4, which
                // UserVerActivity treats as the artist flow; 1 and 2 open fixed result screens; 3
                // or any other value opens ArtistVerfyActivity with type 1.
                if (artist == 0) {
                    intent = new Intent(RealNamePassActivity.this, UserVerActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else if (artist == 1) {
                    intent = new Intent(RealNamePassActivity.this, ArtistPassActivity.class);
                    startActivity(intent);
                } else if (artist == 2) {
                    intent = new Intent(RealNamePassActivity.this, VerfySuccessActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(RealNamePassActivity.this, ArtistVerfyActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        RelativeLayout nextRl_two = (RelativeLayout) findViewById(R.id.next_two_rl);
        nextRl_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Agent row routing follows the same shape: 0 opens AgentEditActivity with type 5,
                // 1 and 2 open fixed screens, and 3 or any other value opens AgentRefuseActivity
                // with type 1.
                if (agent == 0) {
                    intent = new Intent(RealNamePassActivity.this, AgentEditActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else if (agent == 1) {
                    intent = new Intent(RealNamePassActivity.this, AgentRefuseActivity.class);
                    startActivity(intent);
                } else if (agent == 2) {
                    intent = new Intent(RealNamePassActivity.this, VerfySuccessActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(RealNamePassActivity.this, AgentRefuseActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 816:
                    // The dialog is closed before the null check, so a failed request does not
                    // leave it on screen.
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // Only the first DataBean is used. An empty or missing list leaves the
                            // three fields as they were, and a parse exception is printed and
                            // ignored.
                            UserBaseReponse responseBody = JSON.parseObject(msg.obj.toString(), UserBaseReponse.class);
                            if (ObjectUtils.isNotEmpty(responseBody)) {
                                List<UserBaseReponse.DataBean> dataBeans = responseBody.getData();
                                if (ObjectUtils.isNotEmpty(dataBeans)) {
                                    UserBaseReponse.DataBean dataBean = dataBeans.get(0);
                                    String idCartNo = dataBean.getIdcard();
                                    String phone = dataBean.getPhone();
                                    String realname = dataBean.getRealname();
                                    idcard_tv.setText(idCartNo);
                                    phone_tv.setText(phone);
                                    name_tv.setText(realname);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
