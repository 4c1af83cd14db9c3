/*
 * Shows the verification result screen with two status rows, artist and agent. Each row is
 * labelled from its 0 to 3 status code taken from the intent, and a tap routes to the screen for
 * that status. An optional bind extra is parsed as a JSON array of BindDto, and its first entry
 * supplies the texts of the exit link and the tips line. The back icon finishes this screen, while
 * the exit text opens GuanLianActivity without finishing it.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.share.view.GuanLianActivity;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.verify.model.BindDto;

import java.util.List;

/**
 * 审核后页面
 */
public class VerfySuccessActivity extends BaseActivity {
    private TextView backTv;
    private TextView button1_tv;
    /**
     * Both default to 0 when the extra is missing, which shows the apply label and routes to the
     * application screens.
     */
    private int agent;
    private int artist;
    private TextView artTv;
    private TextView agentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfy_success);
        initView();
    }

    private void initView() {
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backTv = findViewById(R.id.tv_exit);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(VerfySuccessActivity.this, GuanLianActivity.class);
                startActivity(intent);
            }
        });
        button1_tv = findViewById(R.id.button1_tv);
        Intent intent = getIntent();
        agent = intent.getIntExtra("agent", 0);
        artist = intent.getIntExtra("artist", 0);
        intent.getIntExtra("visible", 0);
        String bindString = intent.getStringExtra("bind");
        // Without a bind extra, or with an empty array, both texts keep their layout values.
        if (ObjectUtils.isNotEmpty(bindString)) {
            List<BindDto> list = JSON.parseArray(bindString, BindDto.class);
            if (ObjectUtils.isNotEmpty(list)) {
                BindDto bindDto = list.get(0);
                backTv.setText(bindDto.getButton());
                button1_tv.setText(bindDto.getTips());
            }
        }

        RelativeLayout nextRl = findViewById(R.id.next_rl);
        nextRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Artist routing: 0 opens UserVerActivity with type 4 and 1 opens
                // ArtistPassActivity. 2 reopens this screen without extras, so the new screen
                // reads both statuses as 0. 3 or any other value opens ArtistVerfyActivity with
                // type 1, and this screen finishes in every case.
                if (artist == 0) {
                    intent = new Intent(VerfySuccessActivity.this, UserVerActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else if (artist == 1) {
                    intent = new Intent(VerfySuccessActivity.this, ArtistPassActivity.class);
                    startActivity(intent);
                } else if (artist == 2) {
                    intent = new Intent(VerfySuccessActivity.this, VerfySuccessActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(VerfySuccessActivity.this, ArtistVerfyActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                finish();
            }
        });
        RelativeLayout nextTwoRl = findViewById(R.id.next_two_rl);
        artTv = findViewById(R.id.art_tv);
        agentTv = findViewById(R.id.agent_tv);
        // Values outside 0 to 3 match no case and leave the label as laid out, while the click
        // handlers treat them like 3.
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

        nextTwoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Agent routing follows the artist row: 0 opens AgentEditActivity with type 5, 1
                // opens AgentRefuseActivity without a type, and 2 reopens this screen. Any other
                // value opens AgentRefuseActivity with type 1.
                if (agent == 0) {
                    intent = new Intent(VerfySuccessActivity.this, AgentEditActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else if (agent == 1) {
                    intent = new Intent(VerfySuccessActivity.this, AgentRefuseActivity.class);
                    startActivity(intent);
                } else if (agent == 2) {
                    intent = new Intent(VerfySuccessActivity.this, VerfySuccessActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(VerfySuccessActivity.this, AgentRefuseActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

}
