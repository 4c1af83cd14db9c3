/*
 * Renders post rows by inflating listitem_post and handing both holder creation and data binding
 * to one AppendPost built in the constructor. Each row's click is forwarded to the parent ListView
 * as an item click, so list-level listeners receive taps on the row.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.data.AppendPost;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

public class AdapterBasePostList extends ListBaseAdapter<ModelPost> {

	public AdapterBasePostList(Context context) {
		super(context);
		append = new AppendPost(context);
	}

	private AppendPost append;

	@Override
	protected View getRealView(int position, View convertView, final ViewGroup parent) {
		HolderSociax holder;
		// A recycled view that has no holder under tag_viewholder is inflated again rather than
		// reused, because binding needs that holder.
		if (convertView == null || convertView.getTag(R.id.tag_viewholder) == null) {
			convertView = getLayoutInflater(mContext).inflate(R.layout.listitem_post, null);

			holder = append.initHolder(convertView);

			convertView.setTag(R.id.tag_viewholder, holder);
		} else {
			holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		}

		append.appendPostListData(holder, getItem(position));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListView) parent).performItemClick(v, position, position);
			}
		});
		return convertView;
	}

}
