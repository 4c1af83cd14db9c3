/*
 * Shows the user's credit. onCreate wires the tips link, then a background thread calls
 * Credit.getCredit and passes the raw result to mHandler as message.obj. handleMessage runs on the
 * main thread, parses the result with fastjson into CreditModel, and fills the two TextViews. Any
 * failure leaves the texts as laid out.
 */
package com.quareto.sociax.t4.android.gift;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.live.model.CreditModel;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.verify.view.JifenTipsActivity;

/**
 * 我的积分：当前可用积分与累计积分（Credit/getCredit），可看积分说明。
 */
public class ActivityMyScore extends QuaretoAbscractActivity {
    private TextView tv_credit, tv_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_credit = (TextView) findViewById(R.id.my_score_credit);
        tv_all = (TextView) findViewById(R.id.my_score_all);
        findViewById(R.id.my_score_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMyScore.this, JifenTipsActivity.class));
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // obj stays null if getCredit throws; the message is still sent, and the handler
                // returns early on null.
                Message message = new Message();
                try {
                    message.obj = new Api.Credit().getCredit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mHandler is assigned by its field initializer during construction, before
                // onCreate runs, so it is set here.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and may
     * update the TextViews.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            try {
                // Example: a reply with credit 120 and creditAll 300 shows "120" and "累计获得 300
                // 积分"; a parse error is caught and the texts stay unchanged.
                CreditModel creditModel = JSON.parseObject(msg.obj.toString(), CreditModel.class);
                tv_credit.setText(String.valueOf(creditModel.getCredit()));
                tv_all.setText("累计获得 " + creditModel.getCreditAll() + " 积分");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, ActivityMyScore.this);
    }

    @Override
    public String getTitleCenter() {
        return "我的积分";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score;
    }
}
