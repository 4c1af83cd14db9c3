/*
 * Callback pair for the two buttons of a popup window.
 */
package com.quareto.sociax.t4.android.interfaces;

public interface OnPopupWindowClickListener {
	/**
	 * 弹窗的第一个按钮被点击。
	 */
	void firstButtonClick();

	/**
	 * 弹窗的第二个按钮被点击。
	 */
	void secondButtonClick();
}
