/*
 * Shows a confirmation screen after a submission: once the superclass onCreate has run, the
 * heading view is bolded and tapping the finish text closes the activity. The three overrides give
 * a back-arrow title bar, the centre title text and the layout id.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

public class ActivityExhibitionSubmitSuccessfully extends QuaretoAbscractActivity {
    private TextView tv_001;
    private TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // initListener must follow initview, since it attaches the click handler to the tv_finish
        // that initview looks up.
        initListener();
    }

    private void initview() {
        tv_001 = (TextView) findViewById(R.id.tv_001);
        // Fake bold thickens the drawn strokes, so no bold typeface is needed.
        tv_001.getPaint().setFakeBoldText(true);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
    }

    private void initListener() {
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,ActivityExhibitionSubmitSuccessfully.this);
    }

    @Override
    public String getTitleCenter() {
        return "提交成功";
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_exhibition_submit_successfully;
    }
}
