/*
 * Callback contract for the share-detail page. Setters fill the page, while the *UI methods report
 * the outcome of a like, comment or collect request through a code, so the view can update without
 * doing any network work.
 */
package com.quareto.sociax.t4.android.view;

import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 分享详情的界面，由 WeiboDetailsPresenter 回调（在主线程）。
 */
public interface IWeiboDetailsView {
	/**
	 * Supplies the detail data that fills the page.
	 */
	void setWeiboContent(ModelWeibo weibo);

	void setDiggUsers(ListData<ModelUser> digg);

	void setWeiboComments(ListData<SociaxItem> list);

	void addCommentWeibo(ModelComment comment);

	/** 点赞/取消点赞的结果：1 成功，其他为失败 */
	void digWeiboUI(int res_code);

	/** 评论的结果：res_id 为新评论的 id，0 为失败；ctime 是评论时间 */
	void commentWeiboUI(int res_id, String ctime);
	/** 收藏/取消收藏的结果：1 成功，其他为失败 */
	void collectWeiboUI(int res_code);
	/** 取详情出错时的提示 */
	void setErrorData(String errorMessage);
}
