/*
 * Shows one logistics tracking step per item_return_wuliu row by putting the entry's context text
 * and its time string into two TextViews. No click handling is set up.
 */
package com.quareto.sociax.returngoods.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.returngoods.model.WuliuStatusDto;

import java.util.List;

public class WuliuStatusAdapter extends BaseQuickAdapter<WuliuStatusDto.ExpressDto,BaseViewHolder> {

    private int x;

    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * The Context argument is not stored. Only the data list and the layout reach
     * BaseQuickAdapter.
     */
    public WuliuStatusAdapter(@Nullable List<WuliuStatusDto.ExpressDto> data, Context context) {
        super(R.layout.item_return_wuliu, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final WuliuStatusDto.ExpressDto item) {
        // A null entry returns before either TextView is set.
        if (ObjectUtils.isEmpty(item)) return;
        TextView content_tv=helper.getView(R.id.content_tv);
        TextView time_tv=helper.getView(R.id.time_tv);

        content_tv.setText(item.getContext());
        time_tv.setText(item.getTime());
    }
}
