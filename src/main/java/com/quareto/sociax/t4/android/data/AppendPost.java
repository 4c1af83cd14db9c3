/*
 * Row helper for post lists. initHolder finds three text views in a row and keeps them in a
 * HolderSociax, and appendPostListData later writes a ModelPost into that holder, so initHolder
 * must run first on the same row.
 */
package com.quareto.sociax.t4.android.data;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelPost;

/**
 * 帖子列表行（listitem_post）的视图查找与数据填充：标题、内容摘要、所在微吧与阅读/回复数
 */
public class AppendPost {

	public AppendPost(Context context) {
	}

	public HolderSociax initHolder(View convertView) {
		HolderSociax holder = new HolderSociax();
		holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
		holder.tv_abstract = (TextView) convertView.findViewById(R.id.tv_abstract);
		holder.tv_post_info = (TextView) convertView.findViewById(R.id.tv_post_info);
		return holder;
	}

	public void appendPostListData(HolderSociax holder, ModelPost post) {
		holder.tv_subject.setText(post.getTitle());
		// Null content becomes an empty string; other content has its HTML converted to plain
		// text.
		String content = post.getContent() == null ? "" : Html.fromHtml(post.getContent()).toString();
		holder.tv_abstract.setText(content);
		// E.g. weiba "Ink" with 12 reads and 3 replies shows "Ink  阅读 12  回复 3".
		holder.tv_post_info.setText(post.getWeiba_name() + "  阅读 " + post.getRead_count() + "  回复 " + post.getReply_count());
	}
}
