/*
 * Binds topic rows: each shows the topic name between # marks and its discussion count, and a row
 * flagged as first also shows a section header. getMaxId gives the last topic's id, or 0 when the
 * list is empty.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelTopic;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

public class AdapterTopicList extends ListBaseAdapter<ModelTopic> {

	public AdapterTopicList(Context context) {
		super(context);
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		HolderSociax holder;
		// Inflates a new row unless the recycled one already holds a HolderSociax under
		// tag_viewholder.
		if (convertView != null && null != convertView.getTag(R.id.tag_viewholder)) {
			holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		} else {
			holder = new HolderSociax();
			convertView = getLayoutInflater(mContext).inflate(R.layout.listitem_topiclist, null);
			holder.tv_topic_type = (TextView) convertView.findViewById(R.id.tv_topic_type);
			holder.tv_topic_name = (TextView) convertView.findViewById(R.id.tv_topic_name);
			holder.tv_topic_des = (TextView) convertView.findViewById(R.id.tv_topic_des);
			convertView.setTag(R.id.tag_viewholder, holder);
		}
		// Stored on every bind so that a reused row's tag follows its current item.
		convertView.setTag(R.id.tag_topic, getItem(position));

		// The header reads 热门话题 when recommend is "1" and 最新话题 otherwise; other rows hide it with
		// GONE so it takes no space.
		if (getItem(position).isFirst()) {
			holder.tv_topic_type
					.setText(getItem(position).getRecommend().equals("1") ? "热门话题" : "最新话题");
			holder.tv_topic_type.setVisibility(View.VISIBLE);
		} else {
			holder.tv_topic_type.setVisibility(View.GONE);
		}
		holder.tv_topic_type.setClickable(false);
		holder.tv_topic_name.setText("#" + getItem(position).getTopic_name() + "#");
		// An empty count string is shown as 0, giving 0条讨论.
		holder.tv_topic_des.setText((getItem(position).getCount().equals("")?"0":getItem(position).getCount()) + "条讨论");
		return convertView;
	}

	@Override
	public int getMaxId() {
		if(getLast()==null){
			return 0;
		}else{
		return getLast().getTopic_id();}
	}
}
