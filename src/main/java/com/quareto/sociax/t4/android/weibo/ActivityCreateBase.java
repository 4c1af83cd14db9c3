/*
 * Template for compose screens. onCreate wires a WordCount watcher to the input and counter, and
 * the title bar's right button checks the limit before handing the trimmed text to the subclass's
 * send. The layout must provide p5_et_input and p5_tv_count.
 */
package com.quareto.sociax.t4.android.weibo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.thinksnsbase.utils.WordCount;

import cn.zhenji.R;

/**
 * 写一段文字发出去的页面：输入框带字数限制，标题栏右边“发送”。超过字数时提示，不发送；
 * 否则交给子类的 send。
 */
public abstract class ActivityCreateBase extends QuaretoAbscractActivity {
    protected EditText et_content;
    protected WordCount mWordCount;

    /** 发送输入的内容（已去掉首尾空白） */
    protected abstract void send(String content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_content = (EditText) findViewById(R.id.p5_et_input);
        TextView tv_count = (TextView) findViewById(R.id.p5_tv_count);
        // WordCount watches the input and updates the counter view as the text changes.
        mWordCount = new WordCount(et_content, tv_count);
        // Before any typing, the counter shows the full limit.
        tv_count.setText(String.valueOf(mWordCount.getMaxCount()));
        et_content.addTextChangedListener(mWordCount);
        title.getRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Over the limit, a toast is shown and the button stays enabled, so the user can
                // edit and try again.
                if (!mWordCount.inputValid()) {
                    Toast.makeText(ActivityCreateBase.this, "内容长度不能超过" + mWordCount.getMaxCount(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disables the send button before send runs, which blocks repeat taps; nothing
                // here enables it again.
                v.setEnabled(false);
                // The length check counts the raw text, but send receives it trimmed.
                send(et_content.getText().toString().trim());
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, "发送");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_edit;
    }
}
