/*
 * Shows a list of avatar URLs as round images loaded by Picasso, with a default drawable while
 * loading and on failure.
 */
package com.quareto.sociax.t4.android.show.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

/**
 * Each element is a plain URL string bound into item_like_avater.
 */
public class LikeAvaterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LikeAvaterAdapter(@Nullable List<String> data, Context mContext) {
        super(R.layout.item_like_avater, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final String listBean) {

        // A null or zero-length string returns early, so no image request is made for it.
        if(ObjectUtils.isEmpty(listBean)){
            return;
        }

        RoundImageView imageView= (RoundImageView) helper.getView(R.id.imageView);

        // The default_error drawable appears while loading and stays if the load fails.
        Picasso.with(mContext).load(    StringUtils.isEmpty(listBean)?"http://back.": listBean)
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error).into(imageView);


    }
}
