/*
 * Collects MenuItem entries and display flags through chained setters. showAsDropDown then builds
 * a fresh white vertical list of rows (optional icon plus text) inside a focusable PopupWindow
 * placed under the anchor. Each row dismisses the popup and reports its index in items. When
 * dimming is on, the activity window's alpha drops to 0.7 while the menu shows and goes back to 1
 * on dismiss.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareto.sociax.t4.android.widget.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单：每项一行（图标 + 文字），点一项关闭菜单并回调它的位置。
 * 各 set 方法返回自己，以便连写。
 */
public class PopuoWindwTopRightMenu {
	private Activity activity;
	/**
	 * Items pile up across addMenuItem and addMenuList and are never cleared, so each show lists
	 * everything added so far.
	 */
	private List<MenuItem> items = new ArrayList<>();
	private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int height = LinearLayout.LayoutParams.WRAP_CONTENT;
	private boolean showIcon = true;
	private boolean dimBackground = true;
	private boolean needAnimationStyle = true;
	/**
	 * 0 means no style was set; it is used only when needAnimationStyle is also true.
	 */
	private int animationStyle;
	private OnMenuItemClickListener listener;

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position);
	}

	public PopuoWindwTopRightMenu(Activity activity) {
		this.activity = activity;
	}

	public PopuoWindwTopRightMenu setHeight(int height) {
		this.height = height;
		return this;
	}

	public PopuoWindwTopRightMenu setWidth(int width) {
		this.width = width;
		return this;
	}

	public PopuoWindwTopRightMenu showIcon(boolean showIcon) {
		this.showIcon = showIcon;
		return this;
	}

	/** 弹出时把页面调暗 */
	public PopuoWindwTopRightMenu dimBackground(boolean dimBackground) {
		this.dimBackground = dimBackground;
		return this;
	}

	public PopuoWindwTopRightMenu needAnimationStyle(boolean needAnimationStyle) {
		this.needAnimationStyle = needAnimationStyle;
		return this;
	}

	public PopuoWindwTopRightMenu setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
		return this;
	}

	public PopuoWindwTopRightMenu addMenuList(List<MenuItem> list) {
		items.addAll(list);
		return this;
	}

	public PopuoWindwTopRightMenu addMenuItem(MenuItem item) {
		items.add(item);
		return this;
	}

	public PopuoWindwTopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	public PopuoWindwTopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// The last argument makes the popup focusable, so it gets key events such as back.
		final PopupWindow popup = new PopupWindow(content, width, height, true);
		// 12 dp converted to pixels; for example, density 2.0 gives 24 px of padding on each side.
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.size(); i++) {
			LinearLayout row = new LinearLayout(activity);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			// With icons off, the icon view is left out and getIcon is never called.
			if (showIcon) {
				ImageView icon = new ImageView(activity);
				icon.setImageResource(items.get(i).getIcon());
				row.addView(icon);
			}
			TextView text = new TextView(activity);
			text.setText(items.get(i).getText());
			text.setPadding(pad, 0, 0, 0);
			row.addView(text);
			// A final copy of i for the click listener; it is the item's index in items.
			final int position = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					if (listener != null) {
						listener.onMenuItemClick(position);
					}
				}
			});
			content.addView(row);
		}
		// A background drawable is set so touches outside and back can dismiss the popup; being
		// transparent, it leaves the white content as the only visible part.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		if (needAnimationStyle && animationStyle != 0) {
			popup.setAnimationStyle(animationStyle);
		}
		// The dismiss listener resets alpha however the popup closes, whether by a row tap, a
		// touch outside or back.
		if (dimBackground) {
			setAlpha(0.7f);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setAlpha(1f);
				}
			});
		}
		popup.showAsDropDown(anchor, xoff, yoff);
		return this;
	}

	/**
	 * This changes the alpha of the whole activity window, not only the area behind the popup.
	 */
	private void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
