/*
 * Fills one row per record of a list with its title, category, item count, term, like, comment and
 * heat figures and a points-reward line. It also shows or hides the row's action icons according
 * to the record's going state. The base adapter calls convert for each visible row, and every
 * value is read from the bean at that moment. The picture opens a full-screen viewer; the preview,
 * edit and comment icons each start their own screen, keyed by the record's vote id.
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.show.model.GeshowManageOneList;
import com.quareto.sociax.t4.android.show.view.EditGeshowActivity;
import com.quareto.sociax.t4.android.show.view.PinglunManageActivity;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row inflates item_geshow_manage_one and is bound from one GeshowManageOneList.DataBean of
 * the list passed to the constructor.
 */
public class GeShowManageOneAdapter extends BaseQuickAdapter<GeshowManageOneList.DataBean, BaseViewHolder> {

    private int position;

    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * Only the layout and data reach the base class. Glide and the click handlers below use the
     * base adapter's own mContext field, not this argument.
     */
    public GeShowManageOneAdapter(@Nullable List<GeshowManageOneList.DataBean> data, Context mContext) {
        super(R.layout.item_geshow_manage_one, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final GeshowManageOneList.DataBean listBean) {

        // ObjectUtils.isEmpty is true for null, so a missing entry returns before any getter below
        // is called on it.
        if (ObjectUtils.isEmpty(listBean)) {
            return;
        }
        RelativeLayout rl_home = (RelativeLayout) helper.getView(R.id.rl_home);
        TextView tv_jian = (TextView) helper.getView(R.id.jian_tv);
        TextView tv_title = (TextView) helper.getView(R.id.title_tv);
        TextView tv_time = (TextView) helper.getView(R.id.time_tv);
        TextView tv_redu = (TextView) helper.getView(R.id.redu_tv);
        TextView tv_guohua = (TextView) helper.getView(R.id.guohua_tv);
        TextView tv_end = (TextView) helper.getView(R.id.end_tv);
        TextView tv_zang_comment = (TextView) helper.getView(R.id.zang_tv);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);
        ImageView showing_iv = (ImageView) helper.getView(R.id.showing_iv);
        ImageView preview_iv = (ImageView) helper.getView(R.id.preview_iv);
        ImageView edit_iv = (ImageView) helper.getView(R.id.edit_iv);
        ImageView ping_iv = (ImageView) helper.getView(R.id.ping_iv);
        // Going value 1 shows all four icons and hides the end label. Value 2 keeps only preview
        // and shows the end label. Any other value leaves these views' visibility unchanged.
        int isGoing = listBean.getGoing();
        if (isGoing == 1) {
            preview_iv.setVisibility(View.VISIBLE);
            edit_iv.setVisibility(View.VISIBLE);
            ping_iv.setVisibility(View.VISIBLE);
            showing_iv.setVisibility(View.VISIBLE);
            tv_end.setVisibility(View.GONE);
        } else if (isGoing == 2) {
            preview_iv.setVisibility(View.VISIBLE);
            edit_iv.setVisibility(View.GONE);
            ping_iv.setVisibility(View.GONE);
            showing_iv.setVisibility(View.GONE);
            tv_end.setVisibility(View.VISIBLE);
        }

        tv_guohua.setText(listBean.getCategory_id());
        tv_title.setText(listBean.getTitle());
        tv_jian.setText("共" + listBean.getTotal());
        tv_time.setText(listBean.getTerm_time());
        // The stats list is read by position as likes, comments and heat, so it needs at least
        // three entries or get throws IndexOutOfBoundsException. For example, stats [12, 3, 88]
        // gives "12赞，3评论，88热度".
        tv_zang_comment.setText(String.valueOf(listBean.getStats().get(0)) + "赞，" + String.valueOf(listBean.getStats().get(1)) + "评论，" + String.valueOf(listBean.getStats().get(2)) + "热度");
        int reward = listBean.getReward();
        int win = listBean.getWin();

        // The branches are tested in order, so an ended record (going 2) or a zero reward hides
        // the line even when win is positive. The line is also cleared, so a recycled row shows no
        // stale text.
        if (isGoing == 2 || reward == 0) {
            tv_redu.setVisibility(View.GONE);
            tv_redu.setText("");
        } else if (reward > 0 && win == 0) {
            tv_redu.setText("热度达" + listBean.getTarget() + "可赢得" + listBean.getReward() + "积分奖励");
            tv_redu.setVisibility(View.VISIBLE);
        } else if (win > 0) {
            tv_redu.setText("已获得" + listBean.getWin() + "积分奖励");
            tv_redu.setVisibility(View.VISIBLE);
        }


        // Glide loads the picture URL asynchronously into the thumbnail, tied to the context's
        // lifecycle.
        Glide.with(mContext)
                .load(listBean.getPic_url())
                .into(imageView);
        // The URL is held in a final local so the click listener below can capture the value seen
        // at bind time.
        final String pic_url = listBean.getPic_url();
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a one-element list whose URL, original URL and middle
                        // URL are all the same picture. The start index is passed as the String
                        // "0", not as an int.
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

        preview_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview screen receives the record's vote id under "vote_id", plus type 1.
                Intent intent = new Intent(mContext, ActivityExhibitionDetails.class);
                intent.putExtra("vote_id", listBean.getVote_id());
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        });

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor receives the vote id under the key "id", not "vote_id" as the preview
                // does.
                Intent intent = new Intent(mContext, EditGeshowActivity.class);
                intent.putExtra("id", listBean.getVote_id());
                mContext.startActivity(intent);
            }
        });


        ping_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comment management is opened for this record, again with its vote id under "id".
                Intent intent = new Intent(mContext, PinglunManageActivity.class);
                intent.putExtra("id", listBean.getVote_id());
                mContext.startActivity(intent);
            }
        });


    }
}
