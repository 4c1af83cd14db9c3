/*
 * Binds each refund goods entry to an item_retun_goods_list row, filling in the title, the spec
 * value after a 尺寸 label, the unit price after a ¥ label, and a picture loaded by Picasso. Tapping
 * the picture opens ActivityViewPager with a one-photo list built from that same URL, so the
 * viewer shows only this item's image.
 */
package com.quareto.sociax.returngoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.returngoods.model.RefundDetail;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<RefundDetail.DataBean.GoodsBean,BaseViewHolder> {

    private int x;

    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * The Context argument is not kept. Picasso and the viewer launch use mContext, which comes
     * from BaseQuickAdapter.
     */
    public GoodsAdapter(@Nullable List<RefundDetail.DataBean.GoodsBean> data, Context context) {
        super(R.layout.item_retun_goods_list, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RefundDetail.DataBean.GoodsBean item) {
        // A null item returns before any view in the row is touched.
        if (ObjectUtils.isEmpty(item)) return;
        TextView title_tv=helper.getView(R.id.title_tv);
        TextView size_tv=helper.getView(R.id.size_tv);
        ImageView goods_iv=helper.getView(R.id.goods_iv);
        TextView price_tv=helper.getView(R.id.price_tv);

        title_tv.setText(item.getGoods_title());
        size_tv.setText("尺寸："+item.getSpec_value());
        price_tv.setText("单价：¥"+item.getPrice());
        // item.getPic() must be non-null here. Its URL is read a second time below for the click
        // handler.
        Picasso.with(mContext)
                .load(item.getPic().getUrl())
                .into(goods_iv);

        // Kept in a local so the anonymous listener can capture it as effectively final.
        String pic_url = item.getPic().getUrl();
        //查看图片
        goods_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityViewPager.class);
                // The index is passed as the string "0", which points at the single photo in the
                // list.
                intent.putExtra("index", "0");
                List<ModelPhoto> photoList = new ArrayList<>();
                // All three URL fields get the same address, so whichever one the viewer reads, it
                // loads the same picture.
                ModelPhoto photoInfo = new ModelPhoto();
                photoInfo.setUrl(pic_url);
                photoInfo.setOriUrl(pic_url);
                photoInfo.setMiddleUrl(pic_url);
                photoList.add(photoInfo);
                // The cast holds because photoList was created as an ArrayList.
                intent.putParcelableArrayListExtra("photolist", (ArrayList<ModelPhoto>) photoList);
                mContext.startActivity(intent);
            }
        });
    }
}
