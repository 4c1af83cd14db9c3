/*
 * Binds each GoingItemsDto.DataBean into a row with title, author, size and picture, plus edit,
 * delete and list icons. The picture opens the full-screen viewer and the edit icon opens the
 * picture editor for the item. Delete and list taps are only registered as child clicks, so their
 * effect comes from the listener the owning screen sets on this adapter.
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
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.show.model.GoingItemsDto;
import com.quareto.sociax.t4.android.show.view.EditUpdatePictureActivity;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row uses item_geshow_manage_three. The Context given to the constructor is not kept; the
 * base adapter's mContext is used.
 */
public class GeshowManageThreeAdapter extends BaseQuickAdapter<GoingItemsDto.DataBean, BaseViewHolder> {



    private int position;

    private SparseArray<CountDownTimer> countDownCounters;

    public GeshowManageThreeAdapter(@Nullable List<GoingItemsDto.DataBean> data, Context mContext) {
        super(R.layout.item_geshow_manage_three, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final GoingItemsDto.DataBean listBean) {

        // ObjectUtils.isEmpty covers null, so no field of a missing bean is read.
        if(ObjectUtils.isEmpty(listBean)){
            return;
        }
        // These ids are reported through BaseQuickAdapter's OnItemChildClickListener with the row
        // position. The edit icon is not registered here because it gets its own listener further
        // down.
        helper
                .addOnClickListener(R.id.delete_iv)
                .addOnClickListener(R.id.shangjia_iv)
        ;
        RelativeLayout rl_home= (RelativeLayout) helper.getView(R.id.rl_home);
        TextView  tv_name= (TextView) helper.getView(R.id.name_tv);
        TextView  tv_title= (TextView) helper.getView(R.id.title_tv);
        TextView  tv_size= (TextView) helper.getView(R.id.size_tv);
        ImageView imageView= (ImageView) helper.getView(R.id.imageView);
        ImageView edit_iv= (ImageView) helper.getView(R.id.edit_iv);
        ImageView delete_iv= (ImageView) helper.getView(R.id.delete_iv);
        ImageView shangjia_iv= (ImageView) helper.getView(R.id.shangjia_iv);

        tv_title.setText(listBean.getTitle());
        tv_name.setText(listBean.getAuthor());

        // Width and height are concatenated as given. For example, 30 and 45 show "30X45CM".
        tv_size.setText(listBean.getWidth() +"X"+listBean.getHeight()+"CM");
        // Glide loads the same URL that is then kept for the viewer.
        Glide.with(mContext)
                .load(listBean.getPic())
                .into(imageView);
        final String pic_url=listBean.getPic();
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer is started with a single photo built from the picture URL in
                        // all three size fields, and the index "0" as a String.
                        Intent intent=new Intent(mContext, ActivityViewPager.class);
                        intent.putExtra("index", "0");
                        List<ModelPhoto> list = new ArrayList<ModelPhoto>();
                        ModelPhoto modelPhoto = new ModelPhoto();
                        modelPhoto.setUrl(pic_url);
                        modelPhoto.setOriUrl(pic_url);
                        modelPhoto.setMiddleUrl(pic_url);
                        list.add(modelPhoto);
                        intent.putParcelableArrayListExtra("photolist",(ArrayList<? extends Parcelable>) list);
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
                // The editor is keyed by the item id under "id", read from the bean captured when
                // the row was bound.
                Intent intent=new Intent(mContext,  EditUpdatePictureActivity.class);
                intent.putExtra("id",listBean.getItem_id());
                mContext.startActivity(intent);
            }
        });


    }
}
