/*
 * Shows a list of ModelWeibo posts, where each row is built and filled by an AppendWeibo helper
 * that is tied to this adapter. The list itself, the parent's getLast() and the inflater come from
 * AdapterSociaxList. Subclasses pick which timeline to fetch, using getApiWeibo(), which builds a
 * new Api.WeiboApi on every call.
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.AppendWeibo;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 微博列表，子类决定取哪条时间线。
 * isHideFootToast 为真时没有更多数据不提示。
 */
public abstract class AdapterWeiboList extends AdapterSociaxList {

	protected boolean isHideFootToast = false;
	protected AppendWeibo append;

	public AdapterWeiboList(QuaretoAbscractActivity context, ListData<SociaxItem> list, int listViewType) {
		super(context, list);
		// The helper receives the adapter itself, so it can read this adapter's state when it
		// fills a row.
		append = new AppendWeibo(context, this);
	}

	public AdapterWeiboList(FragmentSociax fragment, ListData<SociaxItem> list, int listViewType) {
		super(fragment, list);
		append = new AppendWeibo(context, this);
	}

	protected Api.WeiboApi getApiWeibo() {
		return new Api.WeiboApi();
	}

	@Override
	public ModelWeibo getItem(int position) {
		// The cast means every entry in the list must be a ModelWeibo; any other SociaxItem throws
		// ClassCastException here and also in getMaxid.
		return (ModelWeibo) list.get(position);
	}

	/**
	 * 最后一条微博的 id，列表为空时为 0
	 */
	@Override
	public int getMaxid() {
		SociaxItem last = getLast();
		return last == null ? 0 : ((ModelWeibo) last).getWeiboId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderSociax holder;
		if (convertView == null) {
			// The row is inflated with no parent. The holder is stored under R.id.tag_viewholder
			// so that a recycled row skips the inflate and initHolder steps.
			convertView = inflater.inflate(R.layout.listitem_weibo_nobackground, null);
			holder = append.initHolder(convertView);
			convertView.setTag(R.id.tag_viewholder, holder);
		} else {
			holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		}
		// This runs for new and recycled rows alike, so every field a row shows must be reset here
		// from the item at this position.
		append.appendWeiboItemDataWithNoBackGround(position, holder, getItem(position));
		return convertView;
	}
}
