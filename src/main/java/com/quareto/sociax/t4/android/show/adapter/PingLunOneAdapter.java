/*
 * Binds each pending comment into a row with its text, the commenter's name, the time and a round
 * avatar. Tapping the avatar opens it in the full-screen viewer. The delete and show icons are
 * only registered as child clicks, so the owning screen's OnItemChildClickListener decides what
 * they do for that position.
 */
package com.quareto.sociax.t4.android.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.show.model.PendingCommentsDto;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use item_geshow_pinglun_one.
 */
public class PingLunOneAdapter extends BaseQuickAdapter<PendingCommentsDto.DataBean, BaseViewHolder> {

    private int position;

    private SparseArray<CountDownTimer> countDownCounters;

    public PingLunOneAdapter(@Nullable List<PendingCommentsDto.DataBean> data, Context mContext) {
        super(R.layout.item_geshow_pinglun_one, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final PendingCommentsDto.DataBean listBean) {

        // A null entry returns before any getter is called.
        if (ObjectUtils.isEmpty(listBean)) {
            return;
        }
        // Taps on these ids go to the adapter's OnItemChildClickListener with the row position,
        // not to handlers in this class.
        helper
                .addOnClickListener(R.id.del_iv)
                .addOnClickListener(R.id.zhanshi_iv)
        ;
        RelativeLayout rl_home = (RelativeLayout) helper.getView(R.id.rl_home);
        TextView tv_des = (TextView) helper.getView(R.id.des_tv);
        TextView tv_title = (TextView) helper.getView(R.id.title_tv);
        TextView tv_time = (TextView) helper.getView(R.id.time_tv);
        RoundImageView imageView = (RoundImageView) helper.getView(R.id.imageView);
        ImageView del_iv = (ImageView) helper.getView(R.id.del_iv);
        ImageView zhanshi_iv = (ImageView) helper.getView(R.id.zhanshi_iv);

        tv_des.setText(listBean.getContent());
        tv_title.setText(listBean.getUname());
        tv_time.setText(listBean.getCtime());
        // A null avatar, or one that is blank after trimming, is passed as null. Picasso then
        // makes no request and clears the view, whereas an empty or blank path would make load
        // throw.
        Picasso.with(mContext).load(listBean.getAvatar() == null || listBean.getAvatar().trim().isEmpty()
                ? null : listBean.getAvatar()).into(imageView);
        final String pic_url = listBean.getAvatar();
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar URL fills all three size fields of a single-photo list. The
                        // viewer starts at index "0", passed as a String.
                        Intent intent = new Intent(mContext, ActivityViewPager.class);
                        intent.putExtra("index", "0");
                        List<ModelPhoto> list = new ArrayList<ModelPhoto>();
                        ModelPhoto modelPhoto = new ModelPhoto();
                        modelPhoto.setUrl(pic_url);
                        modelPhoto.setOriUrl(pic_url);
                        modelPhoto.setMiddleUrl(pic_url);
                        list.add(modelPhoto);
                        intent.putParcelableArrayListExtra("photolist",
                                (ArrayList<? extends Parcelable>) list);
                        mContext.startActivity(intent);
                    }
                });

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }
}
