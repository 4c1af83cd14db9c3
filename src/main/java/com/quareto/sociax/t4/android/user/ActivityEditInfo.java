/*
 * Single-field editor. The title comes from a static field set by the caller, and the extra "type"
 * chooses special handling: type 124 prefills the current intro. Saving trims the text, returns it
 * as the result and finishes.
 */
package com.quareto.sociax.t4.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.verify.model.PaintInfoEvent;

import org.greenrobot.eventbus.EventBus;

import cn.zhenji.R;

/**
 * 修改一项资料：标题由打开它的页面放在 CENTER_TITLE；extra "type" 124 为简介，输入框先填上现在的简介。
 * 点“保存”把输入的文字放在结果的 "input" 里返回（RESULT_OK），由打开它的页面保存；
 * 简介另以 PaintInfoEvent 发出，店铺页（MyShopActivity）收到后保存。
 */
public class ActivityEditInfo extends QuaretoAbscractActivity {
    /**
     * Shared by every instance, so the last value set before launch wins.
     */
    public static String CENTER_TITLE = "";
    private EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_input = (EditText) findViewById(R.id.p5_et_input);
        // The prefill needs a logged-in user with a non-null intro; otherwise the field starts
        // empty.
        if (getIntent().getIntExtra("type", 0) == 124 && Quareto.getMy() != null && Quareto.getMy().getIntro() != null) {
            et_input.setText(Quareto.getMy().getIntro());
        }
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Leading and trailing spaces are removed before returning; the event below gets
                // the same trimmed text.
                data.putExtra("input", et_input.getText().toString().trim());
                setResult(RESULT_OK, data);
                if (getIntent().getIntExtra("type", 0) == 124) {
                    EventBus.getDefault().post(new PaintInfoEvent(et_input.getText().toString().trim()));
                }
                // The result is set before finish, so the caller receives it in onActivityResult.
                finish();
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, "保存");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_edit;
    }

    @Override
    public String getTitleCenter() {
        return CENTER_TITLE;
    }
}
