package com.quareto.sociax.t4.android.db;

import android.content.Context;

import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 微博列表的离线数据（按 ListData.DataType 分）。本程序不在本地保存微博列表，
 * 所以没有网络时取到的是空列表。
 */
public class DbHelperManager {

	public static DbHelperManager getInstance(Context context, ListData.DataType type) {
		return new DbHelperManager();
	}

	/**
	 * 最新的 count 条
	 */
	public ListData<SociaxItem> getHeaderData(int count) {
		return new ListData<SociaxItem>();
	}

	/**
	 * id 小于 maxId 的 count 条
	 */
	public ListData<SociaxItem> getFooterData(int count, int maxId) {
		return new ListData<SociaxItem>();
	}

	/**
	 * 取消关注 uid 后删去本地保存的他的微博；本程序不保存微博列表，没有要删的
	 */
	public void deleteSomeOne(int uid, int myUid) {
	}
}
