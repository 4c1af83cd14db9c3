/*
 * Base adapter backed by the ListData list mDatas. Count, item lookup and position lookup all read
 * from that list, and getView hands each row to the subclass's getRealView. The adapter itself
 * never adds items; subclasses fill mDatas.
 */
package com.quareto.sociax.thinksnsbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.util.List;

/**
 * 列表适配器基类：持有数据 mDatas，子类实现 getRealView 与 getMaxId
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected ListData<T> mDatas = new ListData<T>();

	public ListBaseAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	public T getLast() {
		// Returns null for an empty list instead of throwing.
		return mDatas.size() > 0 ? mDatas.get(mDatas.size() - 1) : null;
	}

	/**
	 * 数据在列表中的位置，没有时为 -1
	 */
	public int getItemForPosition(T item) {
		// indexOf compares with equals, so the first equal item is the one found.
		return mDatas.indexOf(item);
	}

	/**
	 * 加载更多时使用的最后一条数据 id，列表不分页时为 0
	 */
	public int getMaxId() {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRealView(position, convertView, parent);
	}

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}
}
