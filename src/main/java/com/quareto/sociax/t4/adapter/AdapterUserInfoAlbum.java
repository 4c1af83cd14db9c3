/*
 * Abstract paged list for a user's album; it adds nothing to its base except a constructor that
 * takes only a fragment.
 */
package com.quareto.sociax.t4.adapter;

import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

/**
 * 用户资料页的相册列表；资料更新后页面会刷新它
 */
public abstract class AdapterUserInfoAlbum extends AdapterSociaxList {

	public AdapterUserInfoAlbum(FragmentSociax fragment, ListData<SociaxItem> list) {
		super(fragment, list);
	}
}
