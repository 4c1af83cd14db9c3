/*
 * Comment record whose server-provided values are read-only, while comment_id, type and
 * commentType have setters so a comment added locally can be changed in place.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 微博评论。本地刚发出、还没有服务器 id 的评论 type 为 SENDING，commentType 为 "weibo"（评论微博）或 "comment"（回复评论）
 */
public class ModelComment extends SociaxItem {
	private int comment_id;
	private String uid;
	private String uname;
	private String userface;
	private String content;
	private String ctime;
	private int replyCommentId;
	/**
	 * Starts null, not SENDING or SUCCESS, until setType is called; a switch on a null enum throws
	 * NullPointerException, so check it first.
	 */
	private Type type;
	/**
	 * A free String with no check, so a typo such as "Weibo" is stored exactly as given.
	 */
	private String commentType;

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getUserface() {
		return userface;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public int getReplyCommentId() {
		return replyCommentId;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public enum Type {
		SENDING, SUCCESS
	}

	@Override
	public boolean checkValid() {
		return true;
	}
}
