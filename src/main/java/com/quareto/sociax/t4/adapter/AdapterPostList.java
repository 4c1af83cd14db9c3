/*
 * Base for post lists in a weiba. It binds each row through an AppendPost helper, uses the last
 * post's id as the paging cursor, and forwards row taps to the ListView's item click handling.
 * Subclasses supply the fetch methods and can build requests from getApi and weiba_id.
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.data.AppendPost;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 帖子列表（微吧帖子）。weiba_id 为所在微吧，点一行转给 listView 的行点击。
 * 子类决定取哪一页的帖子。
 */
public abstract class AdapterPostList extends AdapterSociaxList {

	protected int weiba_id;
	protected AppendPost append;
	protected ListView listView;

	public AdapterPostList(FragmentSociax fragment, ListData<SociaxItem> list, int weiba_id, ListView listView) {
		super(fragment, list);
		this.weiba_id = weiba_id;
		this.listView = listView;
		// context is already set by the super constructor, so the helper can be built here.
		append = new AppendPost(context);
	}

	public AdapterPostList(FragmentSociax fragment, ListData<SociaxItem> list, ListView listView) {
		// Without a weiba id, weiba_id is 0.
		this(fragment, list, 0, listView);
	}

	protected Api.WeibaApi getApi() {
		return new Api.WeibaApi();
	}

	@Override
	public ModelPost getItem(int position) {
		return (ModelPost) list.get(position);
	}

	/**
	 * 最后一条帖子的 id，列表为空时为 0
	 */
	@Override
	public int getMaxid() {
		SociaxItem last = getLast();
		return last == null ? 0 : ((ModelPost) last).getPost_id();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderSociax holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_post, null);
			holder = append.initHolder(convertView);
			// The holder is stored under a tag id, which leaves the view's plain tag free.
			convertView.setTag(R.id.tag_viewholder, holder);
		} else {
			holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		}
		append.appendPostListData(holder, getItem(position));
		if (listView != null) {
			// A new listener is set on each bind so that it carries this row's position. The
			// position is passed as both position and id, which matches getItemId.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.performItemClick(v, position, position);
				}
			});
		}
		return convertView;
	}
}
