/*
 * Lists every weiba by extending AdapterWeibaList, fetching pages of 20 through
 * Api.WeibaApi.getAllWeibaList. Header refresh and refreshNew pass 0 as the max id, while footer
 * loading passes getMaxid() to continue from the loaded data.
 */
package com.quareto.sociax.t4.adapter;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

public class AdapterWeibaAll extends AdapterWeibaList {
	public AdapterWeibaAll(FragmentSociax context,
			ListData<SociaxItem> listData) {
		super(context, listData);
		// Turns off the parent's foot toast and its show-all mode for this list.
		isHideFootToast = true;
		isShowAll = false;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// The requested count has no effect, because refreshNew always asks for 20.
		return refreshNew(20);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// Pages on from getMaxid(), the max id inherited from AdapterWeibaList.
		return new Api.WeibaApi().getAllWeibaList(20, getMaxid(), httpListener);
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		return new Api.WeibaApi().getAllWeibaList(20, 0, httpListener);
	}

	@Override
	public void addHeader(ListData<SociaxItem> data) {
		super.addHeader(data);
	}

	@Override
	public void addFooter(ListData<SociaxItem> data) {
		super.addFooter(data);
	}
}
