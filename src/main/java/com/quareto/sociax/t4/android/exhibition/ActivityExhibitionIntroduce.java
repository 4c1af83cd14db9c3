/*
 * Shows the text passed in the "str" Intent extra in a single TextView, under a title bar with a
 * back button.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.os.Bundle;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/**
 * <pre>
 *     desc   : 展览简介Activity
 * </pre>
 */

public class ActivityExhibitionIntroduce extends QuaretoAbscractActivity {

    private TextView tv_details;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Null when the launcher supplied no "str" extra; TextView.setText treats null as empty
        // text.
        String str = getIntent().getStringExtra("str");

        tv_details = (TextView) findViewById(R.id.tv_details);

        tv_details.setText(str);
    }


    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "展览介绍";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_introduce;
    }
}
