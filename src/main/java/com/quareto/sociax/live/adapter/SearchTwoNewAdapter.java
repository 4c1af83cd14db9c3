/*
 * Binds flash-sale goods into item_miaosha_two_search cells through BaseQuickAdapter, which calls
 * convert for each visible item on reused rows. A cell gets a cover at width x with the picture's
 * aspect ratio, a current and a struck-through original price, and sales and rating badges from
 * the comment list. It also gets seller badges, a size row for seller items, and a title with a
 * video icon when the item has a video. The width x is computed once in the two-argument
 * constructor. Tapping a cell opens a seller or goods flash-sale screen chosen by is_wares.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.live.model.MiaoshaMainDto;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class SearchTwoNewAdapter extends BaseQuickAdapter<MiaoshaMainDto.ListBean.DataBean, BaseViewHolder> {
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Cell width in pixels shared by every bind, set to half the window width minus 18dp converted
     * to pixels. The no-argument constructor leaves it at 0.
     */
    private int x;

    public SearchTwoNewAdapter() {
        super(R.layout.item_miaosha_two_search, null);
    }

    public SearchTwoNewAdapter(@Nullable List<MiaoshaMainDto.ListBean.DataBean> data, Context context) {
        super(R.layout.item_miaosha_two_search, data);
        countDownCounters = new SparseArray<>();
        x = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
    }

    /**
     * Turns remaining seconds into "距结束 h:m:s" without zero padding, or into "" for negative
     * input. Example: 3725 gives "距结束 1:2:5". The hour term reduces to hour itself, so days show
     * as hours.
     */
    private String getTime(long time) {
        if (time < 0) {
            return "";
        }
        long thedatetimeg = time;
        long hour = thedatetimeg / 3600;
        long minute = (thedatetimeg - hour * 3600) / 60;
        long second = thedatetimeg - hour * 3600 - minute * 60;

        return "距结束 " + ((hour / 24) * 24 + (hour % 24)) + ":" + minute + ":" + second;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MiaoshaMainDto.ListBean.DataBean item) {

        ImageView image_zhu_tu = holder.getView(R.id.image_zhu_tu);
        // Height keeps the picture's aspect ratio as x * height / width. Example: x = 486 and an
        // 800x600 picture give 364. If either factor is 0, the height stays 0.
        int j = x * item.getPic().getHeight();
        int k = item.getPic().getWidth();
        int i = 0;
        if (j != 0 && k != 0) {
            i = j / k;
        }

        // Views are fetched by id through the holder on each bind because the row may have last
        // shown another item.
        RelativeLayout size_rl = holder.getView(R.id.size_rl);

        RelativeLayout rl_home = holder.getView(R.id.rl_home);

        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_original_price = holder.getView(R.id.tv_original_price);
        LinearLayout chujia_ll = holder.getView(R.id.chujia_ll);
        TextView ju_tv = holder.getView(R.id.ju_tv);
        TextView chengjiao_tv = holder.getView(R.id.chengjiao_tv);
        TextView haoping_tv = holder.getView(R.id.haoping_tv);
        TextView show_tv = holder.getView(R.id.show_tv);
        TextView art_tv = holder.getView(R.id.art_tv);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView size_tv = holder.getView(R.id.size_tv);

        LinearLayout.LayoutParams layoutName1 = new LinearLayout.LayoutParams(x, i);
        rl_home.setLayoutParams(layoutName1);
        Glide.with(mContext).load(item.getPic().getUrl()).into(image_zhu_tu);
        tv_price.setText("¥" + item.getPprice());

        // The original price shows only when non-empty. The strike-through flag is OR-ed into the
        // existing paint flags so the others are kept.
        if (!StringUtils.isEmpty(item.getSprice())) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("¥" + item.getSprice());
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

        chujia_ll.setVisibility(View.GONE);

        // Index 0 of the comment list is a count and index 2 a percentage, both cast to Integer. A
        // non-empty list therefore needs Integers at those positions.
        List comment = item.getComment();
        int is_wares = item.getIs_wares();

        long now = TimeUtils.getNowMills() / 1000;
        long end_time = item.getDyw_time();


        if (ObjectUtils.isNotEmpty(comment)) {
            if ((Integer) comment.get(0) != 0) {
                chengjiao_tv.setVisibility(View.VISIBLE);
                haoping_tv.setVisibility(View.VISIBLE);

                // Goods (is_wares 1) read as hot sales "热销N件"; other items read as completed
                // orders "成交N单". Example: a count of 12 gives "热销12件" or "成交12单".
                if (is_wares == 1) {
                    chengjiao_tv.setText("热销" + comment.get(0) + "件");
                } else {
                    chengjiao_tv.setText("成交" + comment.get(0) + "单");
                }
            } else {
                chengjiao_tv.setVisibility(View.GONE);
            }
            if ((Integer) comment.get(2) == 0) {
                haoping_tv.setVisibility(View.GONE);
            } else {
                haoping_tv.setVisibility(View.VISIBLE);
                haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            chengjiao_tv.setVisibility(View.GONE);
            haoping_tv.setVisibility(View.GONE);
        }

        int canIPublish = item.getCanIPublish();
        double caution = item.getCaution();
        // The size row shows only when is_wares is not 1. A non-zero caution shows show_tv, and
        // canIPublish 2 or 3 labels art_tv as "艺术家" or "代理".
        if (is_wares == 1) {
            size_rl.setVisibility(View.GONE);
        } else {
            size_rl.setVisibility(View.VISIBLE);
        }


        if (caution == 0.0) {
            show_tv.setVisibility(View.GONE);
        } else {
            show_tv.setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("代理");
        } else {
            art_tv.setVisibility(View.GONE);
        }

        size_tv.setText(item.getSize());

        // The video icon replaces the first of two leading spaces through an image span, leaving
        // one space before the title. Bounds are set first because the span draws the drawable at
        // its bounds.
        if (item.getVideo_id() > 0) {
            SpannableString ss = new SpannableString("  " + item.getTitle());
            Drawable d = mContext.getResources().getDrawable(R.drawable.video_flag);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

            ss.setSpan(new VerticalImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(ss);
        } else {
            tv_title.setText(item.getTitle());
        }

        // Seller items (is_wares 0) open MiaoshaShopZuopingActivity with the id as a String. Goods
        // items open MiaoshaHuacaiActivity with the raw id. The kind is read again from the item
        // at tap time.
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (item.getIs_wares() == 0) {
                    intent = new Intent(mContext, MiaoshaShopZuopingActivity.class);
                    intent.putExtra("id", String.valueOf(item.getId()));
                } else {
                    intent = new Intent(mContext, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", item.getId());
                }

                mContext.startActivity(intent);
            }
        });
    }
}
