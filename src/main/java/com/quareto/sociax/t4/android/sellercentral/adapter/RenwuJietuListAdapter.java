/*
 * Binds screenshot task rows from RenwuJietuDto.DataBean into item_youjian_renwu_list through
 * BaseQuickAdapter. Each row shows a numbered caption built from the adapter position and the item
 * title, and loads the item's URL into an image. Tapping the image opens ActivityViewPager with a
 * one-photo list built from that URL.
 */
package com.quareto.sociax.t4.android.sellercentral.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.sellercentral.model.RenwuJietuDto;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class RenwuJietuListAdapter extends BaseQuickAdapter<RenwuJietuDto.DataBean, BaseViewHolder> {

    private int x;
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * The context argument is not stored; Glide and the tap handler use the base class's mContext
     * instead.
     */
    public RenwuJietuListAdapter(@Nullable List<RenwuJietuDto.DataBean> data, Context context) {
        super(R.layout.item_youjian_renwu_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RenwuJietuDto.DataBean listBean) {
        // A null or empty item returns early, leaving the recycled row's caption, image and click
        // handler unchanged.
        if(ObjectUtils.isEmpty(listBean)){
            return;
        }
        TextView tvTile = helper.getView(R.id.title_tv);
        ImageView ivJietu = helper.getView(R.id.iv);
        String jietuUrl = listBean.getUrl();
        // Without a URL no load is started, so the image keeps whatever the recycled row last
        // showed.
        if(ObjectUtils.isNotEmpty(jietuUrl)){
            Glide.with(mContext).load(jietuUrl).into(ivJietu);
        }
        // Numbering is one-based from the adapter position. Example: position 2 gives the caption
        // "第3张截屏:" followed by the title and the fixed hint.
        tvTile.setText("第"+ (helper.getAdapterPosition() + 1) +"张截屏:"+listBean.getTitle()+"(右侧为示意图,点击图片放大查看)");
        ivJietu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the bound item at tap time. The viewer gets it as the
                // middle, original and plain URL of a single photo.
                String jietuUrl = listBean.getUrl();
                Intent intentt = new Intent(mContext, ActivityViewPager.class);
                intentt.putExtra("index","0");
                List<ModelPhoto> Pquanlist = new ArrayList<ModelPhoto>();
                ModelPhoto photos = new ModelPhoto();
                photos.setMiddleUrl(jietuUrl);
                photos.setOriUrl(jietuUrl);
                photos.setUrl(jietuUrl);
                Pquanlist.add(photos);
                // The cast works because the list was created as an ArrayList.
                intentt.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) Pquanlist);
                mContext.startActivity(intentt);
            }
        });
    }
}
