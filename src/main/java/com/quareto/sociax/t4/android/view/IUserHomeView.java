package com.quareto.sociax.t4.android.view;

import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 用户主页的界面，由 UserHomePresenter 回调。
 */
public interface IUserHomeView {
	/** 用户信息取到了，list 里第一项是 ModelUser */
	void loadUserInfoComplete(ListData<SociaxItem> list);

	void loadUserInfoError(String error);

	void setUserHeadInfo(ModelUser user);

	/** 关注/取消关注的结果：followType 为 1 成功、-1 失败；followed 为现在是否已关注 */
	void setUserFollow(int followType, boolean followed);

	/** 拉黑/取消拉黑的结果 */
	void setUserBlackList(boolean isInBlackList, boolean success);

	/** 能否给该用户发私信 */
	void setUserMessagePower(int power);
}
