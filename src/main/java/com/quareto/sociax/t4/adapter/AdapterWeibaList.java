/*
 * Base for weiba lists. Each row shows a weiba's name and logo, and the last weiba's id is the
 * cursor for fetching the next page. Subclasses provide the fetch methods.
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 微吧列表：每行微吧头像与名称。子类决定取哪些微吧。
 * isHideFootToast 为真时没有更多数据不提示；isShowAll 为假时只列出取到的微吧。
 */
public abstract class AdapterWeibaList extends AdapterSociaxList {

	protected boolean isHideFootToast = false;
	protected boolean isShowAll = true;

	public AdapterWeibaList(FragmentSociax fragment, ListData<SociaxItem> list) {
		super(fragment, list);
	}

	@Override
	public ModelWeiba getItem(int position) {
		// Items must be ModelWeiba; any other SociaxItem causes a ClassCastException here and in
		// getMaxid.
		return (ModelWeiba) list.get(position);
	}

	/**
	 * 最后一个微吧的 id，列表为空时为 0
	 */
	@Override
	public int getMaxid() {
		SociaxItem last = getLast();
		return last == null ? 0 : ((ModelWeiba) last).getWeiba_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and the name and logo are rebound every time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_weiba_row, null);
		}
		ModelWeiba weiba = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_subject)).setText(weiba.getWeiba_name());
		// The logo is loaded with Glide using the adapter's context.
		Glide.with(context).load(weiba.getLogo()).into((ImageView) convertView.findViewById(R.id.iv_icon));
		return convertView;
	}
}
