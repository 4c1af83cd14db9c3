/*
 * Shows a static waiting screen from its layout, where both the back icon and the exit text close
 * the activity and return to the previous screen.
 */
package com.quareto.sociax.verify.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.video.BaseActivity;

public class PaintingWaitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_wait);
        initView();
    }

    /**
     * Both listeners only call finish, so leaving this screen has no other effect.
     */
    private void initView() {
        ImageView iv_back = findViewById(R.id.back_iv);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_exit = findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int intExtra = getIntent().getIntExtra("visible",0);
        RelativeLayout nextRL = findViewById(R.id.next_rl);

    }
}
