/*
 * Row helper for weibo lists. initHolder looks up the row's views into a HolderSociax.
 * appendWeiboItemDataWithNoBackGround then fills in the name, content and time from a ModelWeibo
 * and loads the avatar with Glide. The stored context is the only state, and only Glide uses it.
 */
package com.quareto.sociax.t4.android.data;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelWeibo;

/**
 * 微博列表行（listitem_weibo_nobackground）的视图查找与数据填充：头像、作者、正文、时间
 */
public class AppendWeibo {

	private Context context;

	/**
	 * The adapter argument is accepted but not kept.
	 */
	public AppendWeibo(Context context, BaseAdapter adapter) {
		this.context = context;
	}

	/**
	 * The listener is ignored; this only delegates to the two-argument constructor.
	 */
	public AppendWeibo(Context context, BaseAdapter adapter, WeiboListViewClickListener listener) {
		this(context, adapter);
	}

	public HolderSociax initHolder(View convertView) {
		HolderSociax holder = new HolderSociax();
		// This container is looked up here but nothing in this class fills it.
		holder.ll_from_weibo_content = (LinearLayout) convertView.findViewById(R.id.ll_from_weibo_content);
		holder.iv_weibo_user_head = (ImageView) convertView.findViewById(R.id.iv_weibo_user_head);
		holder.tv_weibo_user_name = (TextView) convertView.findViewById(R.id.tv_weibo_user_name);
		holder.tv_weibo_content = (TextView) convertView.findViewById(R.id.tv_weibo_content);
		holder.tv_weibo_ctime = (TextView) convertView.findViewById(R.id.tv_weibo_ctime);
		return holder;
	}

	/**
	 * position is not used.
	 */
	public void appendWeiboItemDataWithNoBackGround(int position, HolderSociax holder, ModelWeibo weibo) {
		holder.tv_weibo_user_name.setText(weibo.getUsername());
		holder.tv_weibo_content.setText(weibo.getContent());
		holder.tv_weibo_ctime.setText(weibo.getCtime());
		// GlideCircleTransform crops the avatar into a circle before it is shown.
		Glide.with(context).load(weibo.getUserface()).transform(new GlideCircleTransform(context)).into(holder.iv_weibo_user_head);
	}
}
