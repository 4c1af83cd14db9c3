/*
 * The Builder inflates popup_list_dialog, fills its ListView with the given strings and shows it
 * as a full-screen PopupWindow at the bottom of the activity's decor view. Tapping an item calls
 * the caller's listener and then closes the list; a tap elsewhere on the content view also closes
 * it.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import cn.zhenji.R;

/**
 * 从屏幕底部弹出的选项列表（如 本地 / 拍照 / 取消）。点一项先回调，再关闭列表。
 */
public class PopupWindowListDialog extends PopupWindow {

	public PopupWindowListDialog(View contentView) {
		// The full-screen size plus a black background at alpha 0x80 (128 of 255, about half) dims
		// the whole screen behind the list.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}

	public static class Builder {
		private Context context;
		private AdapterView.OnItemClickListener listener;
		/**
		 * Holds the latest popup so dimss can close it; it stays null until create runs.
		 */
		private PopupWindowListDialog popup;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			this.listener = listener;
			return this;
		}

		/** 用这些文字作选项，显示在屏幕底部 */
		public void create(List<String> items) {
			View view = LayoutInflater.from(context).inflate(R.layout.popup_list_dialog, null);
			ListView list = (ListView) view.findViewById(R.id.list_dialog_items);
			list.setAdapter(new ArrayAdapter<String>(context, R.layout.popup_list_dialog_item, items));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (listener != null) {
						listener.onItemClick(parent, view, position, id);
					}
					dimss();
				}
			});
			popup = new PopupWindowListDialog(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dimss();
				}
			});
			// The context must be an Activity, or this cast throws ClassCastException.
			popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}

		/** 关闭列表 */
		public void dimss() {
			// Does nothing before create has run or once the popup is already closed.
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
		}
	}
}
