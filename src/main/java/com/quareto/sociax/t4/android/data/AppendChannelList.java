/*
 * Holds nothing: the constructor ignores its Context, and the class has no other members.
 */
package com.quareto.sociax.t4.android.data;

import android.content.Context;

/**
 * 频道列表的行数据辅助；频道行目前由 AdapterChannelList 自己填充
 */
public class AppendChannelList {

	public AppendChannelList(Context context) {
	}
}
