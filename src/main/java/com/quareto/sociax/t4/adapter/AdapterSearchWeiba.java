/*
 * Feeds a weiba list with search results for the name given at construction, fetched through
 * Api.WeibaApi.findWeiba in pages of MAX_COUNT. A header refresh delegates to refreshNew, which
 * always passes 0 in the id slot, while a footer load passes getMaxid() there to ask for a
 * following page.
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

/**
 * 搜索话题adapter
 */
public class AdapterSearchWeiba extends AdapterWeibaList {

    /**
     * Search keyword sent with every request; it is set only in the constructor.
     */
    private String name;

    public AdapterSearchWeiba(FragmentSociax context, ListData<SociaxItem> list, String name) {
        super(context, list);
        this.name = name;
    }

    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem maxItem) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        return refreshNew(20);
    }

    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem maxItem) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        return new Api.WeibaApi().findWeiba(20,name,getMaxid(),MAX_COUNT,httpListener);
    }

    @Override
    public ListData<SociaxItem> refreshNew(int min) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        return new Api.WeibaApi().findWeiba(20,name,0,MAX_COUNT,httpListener);
    }

    /**
     * Page size: each request asks for at most five items.
     */
    private static final int MAX_COUNT = 5;
}
