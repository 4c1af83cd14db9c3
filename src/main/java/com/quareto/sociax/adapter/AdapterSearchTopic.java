/*
 * Fills a post list with topic search results. Both the header refresh and the new-item refresh
 * query the API's searchTopic with the name given at construction. The footer refresh returns null
 * instead of a further page.
 */
package com.quareto.sociax.adapter;

import com.quareto.sociax.t4.adapter.AdapterPostRecommendList;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

public class AdapterSearchTopic extends AdapterPostRecommendList{
	private String name;
	public AdapterSearchTopic(FragmentSociax fragment, ListData<SociaxItem> list,
			String name) {
		super(fragment, list);
		this.name = name;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem sociax)throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		// The 0 passed here has no effect, because refreshNew never reads max_id.
		return this.refreshNew(0);
	}

	@Override
	public ListData<SociaxItem> refreshNew(int max_id) throws VerifyErrorException, ApiException, ListAreEmptyException {
		// The search depends only on name, so each refresh repeats the same query and returns a
		// fresh first result set.
		return getApi().searchTopic(name, httpListener);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem sociax)throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		return null;
	}
}
