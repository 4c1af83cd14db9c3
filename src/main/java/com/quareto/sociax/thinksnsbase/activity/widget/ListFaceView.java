/*
 * An eight-column grid of sixteen emoji strings. Tapping one inserts it into the edit text passed
 * to initSmileView; taps before that call do nothing.
 */
package com.quareto.sociax.thinksnsbase.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * 表情面板：一格一个表情，点一下插到 initSmileView 给的输入框的光标处。
 */
public class ListFaceView extends GridView {
	private static final String[] FACES = {"😀", "😂", "😊", "😍", "😘", "😜", "😎", "😭",
			"😡", "😱", "👍", "👏", "🙏", "💪", "🌹", "❤"};
	private EditText editText;

	public ListFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(8);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, FACES));
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (editText != null) {
					// getSelectionStart returns -1 when there is no selection, so the clamp
					// inserts at the start instead. position indexes FACES directly because the
					// adapter holds the same array.
					int start = Math.max(editText.getSelectionStart(), 0);
					editText.getText().insert(start, FACES[position]);
				}
			}
		});
	}

	public void initSmileView(EditText editText) {
		this.editText = editText;
	}
}
