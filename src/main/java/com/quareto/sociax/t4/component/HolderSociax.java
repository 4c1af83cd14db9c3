/*
 * A plain holder of public view references for list rows, with no methods. Adapters assign only
 * the fields their own row layout has, and the others stay at Java's default of null. Fields are
 * grouped by the kind of row they serve.
 */
package com.quareto.sociax.t4.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareto.sociax.t4.android.widget.roundimageview.RoundedImageView;

/**
 * 列表行的视图持有者，各适配器只用到其中一部分
 */
public class HolderSociax {
	public RoundedImageView img_channel_icon;
	public TextView tv_channel_name, tv_channel_des, tv_channel_follow;
	public TextView tv_topic_type, tv_topic_name, tv_topic_des;
	public ImageView iv_medal;
	public TextView tv_medal_name;
	public ImageView iv_my_gift;
	public TextView tv_my_gift_name, tv_my_gift_username;
	public ImageView iv_task_complete, iv_task_medal;
	public TextView tv_main_task_name, tv_main_task_detail_content, tv_main_task_detail_goal, tv_main_task_complete_state;
	public View view_progress;
	public TextView tv_tag_cloud;
	public TextView tv_comment_content;
	public TextView tv_id, tv_del;
	public ImageView iv_icon;
	public TextView tv_subject, tv_abstract;
	/**
	 * This is an ImageView despite its tv prefix.
	 */
	public ImageView tv_user_photo;
	public TextView tv_user_name, tv_user_content, tv_user_add;
	public TextView tv_post_info;
	public LinearLayout ll_from_weibo_content;
	public ImageView iv_weibo_user_head;
	public TextView tv_weibo_user_name, tv_weibo_content, tv_weibo_ctime;
}
