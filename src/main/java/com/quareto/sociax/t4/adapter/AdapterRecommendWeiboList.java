/*
 * Variant of the weibo list adapter that loads the recommended timeline. Head and full refreshes
 * request the first 20 items from the API. Loading more uses the API when online, and the
 * RECOMMEND_WEIBO local cache when offline. Each load calls completeListener.onRefreshComplete in
 * a finally block, so the listener hears about failures and exceptions as well.
 */
package com.quareto.sociax.t4.adapter;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.AppendWeibo;
import com.quareto.sociax.t4.android.db.DbHelperManager;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

public class AdapterRecommendWeiboList extends AdapterWeiboList {



	public AdapterRecommendWeiboList(QuaretoAbscractActivity context, ListData<SociaxItem> list, int listViewType) {
		super(context, list, listViewType);
	}

	/**
	 * Only this fragment constructor creates AppendWeibo and suppresses the footer toast; the
	 * activity constructor leaves append null.
	 */
	public AdapterRecommendWeiboList(FragmentSociax context,
			ListData<SociaxItem> list, int listViewType) {
		super(context, list, listViewType);
		append = new AppendWeibo(this.context, this);
		isHideFootToast = true;
	}

	AppendWeibo append;

	@Override
	public ListData<SociaxItem> refreshNew(int sinceId) throws VerifyErrorException,
	ApiException, ListAreEmptyException, DataInvalidException {
		try {
			// sinceId is ignored: the request always asks for 20 items with offset 0. An
			// ExceptionIllegalParameter is printed and yields null.
			return getApiWeibo().recommendTimeline(20, 0, httpListener);
		} catch (ExceptionIllegalParameter e) {
			e.printStackTrace();
			return null;
		} finally{
			if (completeListener != null)
				completeListener.onRefreshComplete();
		}
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		try {
			if (!UnitSociax.isNetWorkON(context))				
				return DbHelperManager.getInstance(context, ListData.DataType.RECOMMEND_WEIBO).getFooterData(10, getMaxid());
			return getApiWeibo().recommendTimeline(20, getMaxid(), httpListener);
		} catch (ExceptionIllegalParameter e) {
			e.printStackTrace();
			return null;
		}finally{
			if (completeListener != null)
				completeListener.onRefreshComplete();
		}  
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException,
			ListAreEmptyException, DataInvalidException {
		// obj is ignored, and the 20 passed as sinceId is not used by refreshNew.
		return refreshNew(20);
	}


}
