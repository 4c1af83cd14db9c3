/*
 * Keeps the fragments and the tab buttons of a paged screen in matching order. addButtons takes
 * the RadioGroup's children and tags each one with its index. One listener can then be set on all
 * of them. setDefaultUI marks only the button at the given index as chosen.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题按钮与分页的对应：第 i 个按钮（RadioGroup 的第 i 个子项，tag 为 i）对应第 i 个 Fragment。
 */
public class TabUtils {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<View> buttons = new ArrayList<View>();

	public void addFragments(Fragment... list) {
		fragments.addAll(Arrays.asList(list));
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	/** 取 group 的子项作按钮，tag 记下各自的页号 */
	public void addButtons(RadioGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View button = group.getChildAt(i);
			// The index tag lets a shared click listener map the tapped button to a page. Calling
			// addButtons again appends the children a second time, with repeated tags.
			button.setTag(i);
			buttons.add(button);
		}
	}

	public void setButtonOnClickListener(View.OnClickListener listener) {
		for (View button : buttons) {
			button.setOnClickListener(listener);
		}
	}

	/** 选中第 position 个按钮（翻页时让按钮跟着变） */
	public void setDefaultUI(Context context, int position) {
		for (int i = 0; i < buttons.size(); i++) {
			View button = buttons.get(i);
			// Checkable buttons use the checked state and other views use the selected state.
			// Every other button is cleared, and a position outside the list clears all of them.
			if (button instanceof CompoundButton) {
				((CompoundButton) button).setChecked(i == position);
			} else {
				button.setSelected(i == position);
			}
		}
	}
}
