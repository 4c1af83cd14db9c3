/*
 * Contract for one contact list entry: it supplies only the text shown for it.
 */
package com.quareto.sociax.t4.android.widget;

/**
 * 联系人列表的一项：显示的文字
 */
public interface ContactItemInterface {

	String getDisplayInfo();
}
