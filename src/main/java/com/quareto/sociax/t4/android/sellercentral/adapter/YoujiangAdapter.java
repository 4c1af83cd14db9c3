/*
 * Binds each LogListDto.DataBean record into one row of item_youjiang_list. Each row gets an audit
 * tag whose background depends on the audit code, a time, and a prize row shown only for a
 * positive prize. It also gets a reason line for audit code 2 and up to three thumbnails loaded
 * through Glide. Rows are recycled, so convert clears all three image slots before binding new
 * ones. Tapping a filled thumbnail passes its URL to toImage, which opens ActivityViewPager on a
 * one-photo list.
 */
package com.quareto.sociax.t4.android.sellercentral.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.quareto.sociax.t4.android.sellercentral.model.LogListDto;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class YoujiangAdapter extends BaseQuickAdapter<LogListDto.DataBean, BaseViewHolder> {
    private SparseArray<CountDownTimer> sparseArray;
    private int x;

    /**
     * The context argument is not stored; Glide and toImage use the base adapter's mContext
     * instead.
     */
    public YoujiangAdapter(@Nullable List<LogListDto.DataBean> data, Context context) {
        super(R.layout.item_youjiang_list, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, LogListDto.DataBean item) {
        // A null or empty item returns before any view is touched, so the row keeps whatever it
        // showed before.
        if (ObjectUtils.isEmpty(item)) {
            return;
        }
        TextView tag_tv = helper.getView(R.id.tag_tv);
        TextView time_tv = helper.getView(R.id.time_tv);
        TextView money_tv = helper.getView(R.id.money_tv);
        TextView tips_tv = helper.getView(R.id.tips_tv);
        ImageView iv_1 = helper.getView(R.id.iv1);
        ImageView iv_2 = helper.getView(R.id.iv2);
        ImageView iv_3 = helper.getView(R.id.iv3);
        RelativeLayout jiangli_rl = helper.getView(R.id.jiangli_rl);

        final int audit = item.getAudit();
        tag_tv.setText(item.getAudit_txt());
        // Only codes 0, 1 and 2 pick a background; any other code sets none, and the tag keeps the
        // background already on the view.
        if (audit == 0) {
            tag_tv.setBackgroundResource(R.drawable.shape_youjiang_three);
        } else if (audit == 1) {
            tag_tv.setBackgroundResource(R.drawable.shape_youjiang_four);
        } else if (audit == 2) {
            tag_tv.setBackgroundResource(R.drawable.shape_youjiang_five);
        }

        final String reason = item.getReason();
        time_tv.setText(item.getCtime());
        double prize = item.getPrize();
        // The double is concatenated as is, so a prize of 5 shows as "5.0元" and a prize of 0 or
        // less hides the whole prize row.
        if (prize > 0) {
            jiangli_rl.setVisibility(View.VISIBLE);
            money_tv.setText(prize + "元");
        } else {
            jiangli_rl.setVisibility(View.GONE);
        }
        // The reason is shown only for code 2, the same code that gets shape_youjiang_five above.
        if (audit == 2) {
            tips_tv.setText(reason);
            tips_tv.setVisibility(View.VISIBLE);
        } else {
            tips_tv.setVisibility(View.GONE);
        }
        // At most the first three images are bound, and extra entries are ignored. Every slot is
        // cleared first, so with an empty or null list no image or click listener remains.
        final List<LogListDto.DataBean.ImgsBean> imgs = item.getImgs();
        for (ImageView iv : new ImageView[]{iv_1, iv_2, iv_3}) {
            // Loading a null model makes Glide cancel any earlier request into this view and clear
            // it, so a late load from a recycled row cannot fill the slot.
            Glide.with(mContext).load((String) null).into(iv);
            iv.setOnClickListener(null);
        }
        if (ObjectUtils.isNotEmpty(imgs)) {
            LogListDto.DataBean.ImgsBean imgsBean = imgs.get(0);
            if (ObjectUtils.isNotEmpty(imgsBean)) {
                Glide.with(mContext).load(imgsBean.getUrl()).into(iv_1);
            }
            if (imgs.size() > 1) {
                LogListDto.DataBean.ImgsBean imgsBean1 = imgs.get(1);
                if (ObjectUtils.isNotEmpty(imgsBean1)) {
                    Glide.with(mContext).load(imgsBean1.getUrl()).into(iv_2);
                }
            }
            if (imgs.size() > 2) {
                LogListDto.DataBean.ImgsBean imgsBean2 = imgs.get(2);
                if (ObjectUtils.isNotEmpty(imgsBean2)) {
                    Glide.with(mContext).load(imgsBean2.getUrl()).into(iv_3);
                }
            }
            // Listeners are set on all three slots whenever the list is non-empty. Each one checks
            // the size again on click, so with two images a tap on iv_3 does nothing.
            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgs.size() > 0) {
                        LogListDto.DataBean.ImgsBean imgsBean = imgs.get(0);
                        if (ObjectUtils.isNotEmpty(imgsBean)) {
                            String url = imgsBean.getUrl();
                            toImage(url);
                        }
                    }
                }
            });
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgs.size() > 1) {
                        LogListDto.DataBean.ImgsBean imgsBean = imgs.get(1);
                        if (ObjectUtils.isNotEmpty(imgsBean)) {
                            String url = imgsBean.getUrl();
                            toImage(url);
                        }
                    }
                }
            });
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgs.size() > 2) {
                        LogListDto.DataBean.ImgsBean imgsBean = imgs.get(2);
                        if (ObjectUtils.isNotEmpty(imgsBean)) {
                            String url = imgsBean.getUrl();
                            toImage(url);
                        }
                    }
                }
            });

        }
    }

    /**
     * Wraps one URL in a single ModelPhoto, using it as the middle, original and plain URL. It
     * then starts the viewer at index "0", passed as a String extra, with that one-item list as
     * "photolist".
     */
    private void toImage(String url) {
        Intent intent = new Intent(mContext,ActivityViewPager.class);
        intent.putExtra("index","0");
        List<ModelPhoto> list = new ArrayList<ModelPhoto>();
        ModelPhoto photo = new ModelPhoto();
        photo.setMiddleUrl(url);
        photo.setOriUrl(url);
        photo.setUrl(url);
        list.add(photo);
        intent.putParcelableArrayListExtra("photolist", (ArrayList<ModelPhoto>) list);
        mContext.startActivity(intent);
    }
}
