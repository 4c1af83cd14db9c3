/*
 * Once added to its EditText as a TextWatcher, it rewrites the count label after every edit with
 * 140 minus the text length; inputValid checks the same limit directly on the EditText.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入字数限制：计数标签显示还能输入的字数，超出时变成负数并标红。
 */
public class WordCount implements TextWatcher {
    private static final int MAX_COUNT = 140;
    private EditText editText;
    private TextView countView;

    public WordCount(EditText editText, TextView countView) {
        this.editText = editText;
        this.countView = countView;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    /** 内容没有超过最大字数 */
    public boolean inputValid() {
        return editText.getText().length() <= MAX_COUNT;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts UTF-16 chars: 150 chars give -10, so the label shows -10 in red, while
        // exactly 140 gives 0 and keeps the normal colour.
        int left = MAX_COUNT - s.length();
        countView.setText(String.valueOf(left));
        countView.setTextColor(left < 0 ? 0xFFFF0000 : 0xFF999999);
    }
}
