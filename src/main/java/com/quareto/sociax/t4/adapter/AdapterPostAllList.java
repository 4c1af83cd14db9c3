/*
 * Pages through all posts of the board held in weiba_id by calling getApi().getPostAll in pages of
 * 20. Header and new refreshes ask for the first page with max id 0. Footer refreshes pass
 * getMaxid() to continue after the items already loaded. If the call throws
 * ExceptionIllegalParameter, the stack trace is printed and null is returned.
 */
package com.quareto.sociax.t4.adapter;

import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

/**
 * 帖子列表
 */
public class AdapterPostAllList extends AdapterPostList {

    public AdapterPostAllList(FragmentSociax context, ListData<SociaxItem> list, int type) {
        // Passes null as the parent constructor's fourth argument.
        super(context, list, type, null);
    }

    @Override
    public ListData<SociaxItem> refreshHeader(SociaxItem maxData) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException  {
        // Header refresh ignores maxData and reloads the first page through refreshNew.
        return refreshNew(20);
    }

    @Override
    public ListData<SociaxItem> refreshFooter(SociaxItem minData) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException  {
        try {
            // getMaxid() is the paging cursor, so the next page starts after the items already
            // loaded.
            return getApi().getPostAll(weiba_id, 20, getMaxid());
        } catch (ExceptionIllegalParameter exceptionIllegalParameter) {
            exceptionIllegalParameter.printStackTrace();
        }
        return null;
    }

    @Override
    public ListData<SociaxItem> refreshNew(int count) throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
        try {
            // Page size is fixed at 20 and max id 0 requests the first page.
            return getApi().getPostAll(weiba_id, 20, 0);
        } catch (ExceptionIllegalParameter exceptionIllegalParameter) {
            exceptionIllegalParameter.printStackTrace();
        }
        return null;
    }
}
