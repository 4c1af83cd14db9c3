/*
 * Binds each GoingItemsDto.DataBean into a row showing title, author, size and picture. Picture
 * and preview clicks are handled here. The remove and pin icons are only registered as child
 * clicks, so whoever sets the adapter's child-click listener decides what they do.
 */
package com.quareto.sociax.t4.android.show.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionWorkDetails;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.show.model.GoingItemsDto;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row uses item_geshow_manage_two. The list and its order come from the constructor's data
 * and later base-adapter updates.
 */
public class GeShowManageTwoAdapter extends BaseQuickAdapter<GoingItemsDto.DataBean, BaseViewHolder> {



    /**
     * The Context parameter is not stored; the bindings use the base adapter's mContext instead.
     */
    public GeShowManageTwoAdapter(@Nullable List<GoingItemsDto.DataBean> data, Context mContext) {
        super(R.layout.item_geshow_manage_two, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final GoingItemsDto.DataBean listBean) {

        // A null bean returns before any field of it is read.
        if(ObjectUtils.isEmpty(listBean)){
            return;
        }
        // addOnClickListener is a BaseQuickAdapter feature. Taps on these two ids are forwarded to
        // the adapter's OnItemChildClickListener together with the row position, so their handling
        // lives with the screen that owns this adapter.
        helper
                .addOnClickListener(R.id.xiajia_iv)
                .addOnClickListener(R.id.zhiding_iv)
        ;
        RelativeLayout rl_home= (RelativeLayout) helper.getView(R.id.rl_home);
        TextView  tv_name= (TextView) helper.getView(R.id.name_tv);
        TextView  tv_title= (TextView) helper.getView(R.id.title_tv);
        TextView  tv_size= (TextView) helper.getView(R.id.size_tv);
        ImageView imageView= (ImageView) helper.getView(R.id.imageView);
        ImageView preview_iv= (ImageView) helper.getView(R.id.preview_iv);
        ImageView zhiding_iv= (ImageView) helper.getView(R.id.zhiding_iv);
        ImageView xiajia_iv= (ImageView) helper.getView(R.id.xiajia_iv);

        tv_title.setText(listBean.getTitle());
        tv_name.setText(listBean.getAuthor());

        // Width and height are joined as they come. For example, 60 and 40 give "60X40CM".
        tv_size.setText(listBean.getWidth() +"X"+listBean.getHeight()+"CM");

        // Glide loads getPic into the thumbnail; the same URL is captured below for the viewer.
        Glide.with(mContext)
                .load(listBean.getPic())
                .into(imageView);
        final String pic_url=listBean.getPic();
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full-screen viewer gets a one-photo list using the same URL for
                        // every size, with start index "0" as a String.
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

        preview_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen needs both the item id and its vote id; type 1 is passed as an
                // int.
                Intent intent=new Intent(mContext,  ActivityExhibitionWorkDetails.class);
                intent.putExtra("item_id",listBean.getItem_id());
                intent.putExtra("vote_id",listBean.getVote_id());
                intent.putExtra("type",1);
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
