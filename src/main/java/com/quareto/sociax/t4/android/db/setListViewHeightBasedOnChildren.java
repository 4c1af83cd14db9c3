/*
 * The constructor does all the work: it builds each row fresh from the adapter, measures it
 * off-screen, adds up the heights and writes the total back into the list's own layout params.
 */
package com.quareto.sociax.t4.android.db;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView 要把所有行都显示出来：把它的高度设为各行高度、分隔线与 extra（px）之和。
 */
public class setListViewHeightBasedOnChildren {

	public setListViewHeightBasedOnChildren(ListView listView, int extra) {
		ListAdapter adapter = listView.getAdapter();
		// With no adapter the list's layout params are left untouched.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Rows may be no wider than the list's current width, so wrapped text gets its real height
		// only if the list has already been laid out.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			ViewGroup.LayoutParams lp = item.getLayoutParams();
			// A positive fixed row height is measured exactly; MATCH_PARENT, WRAP_CONTENT or
			// missing params are measured with no height limit.
			int heightSpec = lp != null && lp.height > 0
					? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			item.measure(widthSpec, heightSpec);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 100px, a 2px divider and extra 10 give 300 + 4
		// + 10 = 314; an empty adapter gives just extra.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + extra;
		listView.setLayoutParams(params);
	}
}
