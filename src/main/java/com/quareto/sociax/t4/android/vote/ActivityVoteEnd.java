/*
 * Final screen after signing up for a vote event; its only action closes the page.
 */
package com.quareto.sociax.t4.android.vote;

import android.os.Bundle;
import android.view.View;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/**
 * 投票活动报名提交成功后的提示页，点“完成”或返回关闭。
 */
public class ActivityVoteEnd extends QuaretoAbscractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes only this page; whatever screen is beneath it shows again.
        findViewById(R.id.vote_end_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // The back icon also closes the page.
        return new LeftAndRightTitle(R.drawable.img_back, ActivityVoteEnd.this);
    }

    @Override
    public String getTitleCenter() {
        return "报名成功";
    }

    @Override
    protected int getLayoutId() {
        // Uses the vote-end layout, which holds the finish button.
        return R.layout.activity_vote_end;
    }
}
