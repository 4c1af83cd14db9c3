/*
 * Binds each pending comment into a row showing its text, the commenter's name, the time and a
 * round avatar loaded with Picasso. No row action is wired up beyond an empty click handler on the
 * row container.
 */
package com.quareto.sociax.t4.android.show.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;

import java.util.List;

/**
 * Each row uses item_geshow_pinglun_list.
 */
public class GeShowPinglunAdapter extends BaseQuickAdapter<PendingCommentsDto.DataBean, BaseViewHolder> {

    private int position;

    private SparseArray<CountDownTimer> countDownCounters;

    public GeShowPinglunAdapter(@Nullable List<PendingCommentsDto.DataBean> data, Context mContext) {
        super(R.layout.item_geshow_pinglun_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final PendingCommentsDto.DataBean listBean) {

        // A null entry is skipped before any getter is called.
        if (ObjectUtils.isEmpty(listBean)) {
            return;
        }
        RelativeLayout rl_home = (RelativeLayout) helper.getView(R.id.rl_home);
        TextView tv_des = (TextView) helper.getView(R.id.des_tv);
        TextView tv_title = (TextView) helper.getView(R.id.title_tv);
        TextView tv_time = (TextView) helper.getView(R.id.time_tv);
        RoundImageView imageView = (RoundImageView) helper.getView(R.id.imageView);

        tv_des.setText(listBean.getContent());
        tv_title.setText(listBean.getUname());
        tv_time.setText(listBean.getCtime());
        // An empty avatar string is turned into null because Picasso rejects an empty path but
        // treats null as "no image" and simply clears the target. A string of spaces is not empty
        // to ObjectUtils, so it still reaches Picasso.
        Picasso.with(mContext).load(ObjectUtils.isEmpty(listBean.getAvatar()) ? null : listBean.getAvatar()).into(imageView);
        final String pic_url = listBean.getAvatar();

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }
}
