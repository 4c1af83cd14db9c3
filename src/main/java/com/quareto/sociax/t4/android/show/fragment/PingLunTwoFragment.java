/*
 * Shows the comments that are already displayed by reusing all of PingLunOneFragment's paging,
 * dialog and click handling, swapping only the adapter and the endpoint. getInstance is redefined
 * here because static methods are not overridden.
 */
package com.quareto.sociax.t4.android.show.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.show.adapter.PingLunTwoAdapter;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;

import java.util.List;

/**
 * 个展评论管理：已展示的评论，可删除。
 */
public class PingLunTwoFragment extends PingLunOneFragment {

    public static PingLunTwoFragment getInstance() {
        return new PingLunTwoFragment();
    }

    @Override
    protected BaseQuickAdapter<PendingCommentsDto.DataBean, BaseViewHolder> createAdapter(List<PendingCommentsDto.DataBean> list) {
        return new PingLunTwoAdapter(list, getContext());
    }

    @Override
    protected String loadPage(int id, int maxId) throws Exception {
        // Uses the same id and maxId cursor as the parent, so this reply must also be a bare array
        // of PendingCommentsDto.DataBean.
        return new Api.Auction().getCommentList(id, maxId);
    }
}
