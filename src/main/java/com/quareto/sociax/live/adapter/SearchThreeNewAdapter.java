/*
 * Binds shop search results into item_shop_bottom cards through BaseQuickAdapter, which calls
 * convert once for each visible item on reused rows. Each card gets a cover sized to width x that
 * keeps the picture's aspect ratio, plus title, price, sales and rating badges, seller badges and
 * three tap targets. The width x is computed once in the two-argument constructor and shared by
 * every bind; the no-argument constructor leaves it at 0. The field is_wares picks the item kind:
 * 0 routes taps to seller-oriented screens and any other value routes them to goods-oriented ones.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.dingdang.model.NewShopData;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

public class SearchThreeNewAdapter extends BaseQuickAdapter<NewShopData.ListBean, BaseViewHolder> {
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);  // 设置文字下划线
        }

        @Override
        public void onClick(View widget) {

        }
    };
    /**
     * Card width in pixels is half the window width minus 18dp converted by UnitSociax. For
     * example, if 18dp converts to 54px, a 1080px window gives 540 - 54 = 486.
     */
    private int x;

    public SearchThreeNewAdapter() {
        super(R.layout.item_shop_bottom, null);
    }

    public SearchThreeNewAdapter(@Nullable List<NewShopData.ListBean> data, Context context) {
        super(R.layout.item_shop_bottom, data);
        // The context is needed only here; binds and clicks later use the base class's mContext.
        x = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewShopData.ListBean item) {
        ImageView image_zhu_tu = holder.getView(R.id.image_zhu_tu);
        // Only the first picture is shown, and it also drives the height below, so each item needs
        // at least one entry in getPics().
        Glide.with(mContext).load(item.getPics().get(0).getUrl()).into(image_zhu_tu);
        holder.setText(R.id.tv_title, item.getProduct_code());
        holder.setText(R.id.tv_price, "¥" + item.getPromotion_price());
        // The bid row is hidden for every item in this adapter.
        holder.getView(R.id.chujia_ll).setVisibility(View.GONE);
        // The comment list is read by position. Index 0 is a count shown as sales and index 2 is a
        // percentage shown as the good-rating rate. Both are cast to Integer, so a non-empty list
        // needs Integers at those two positions.
        List comment = item.getComment();
        int is_wares = item.getIs_wares();
        NewShopData.ListBean.SellerBean seller = item.getSeller();

        // The is_wares and seller values are captured at bind time. For goods (is_wares non-zero)
        // the tap does nothing. For sellers it opens ChengjiaoZuopingActivity with the seller's
        // name, uid and avatar URL.
        holder.getView(R.id.chengjiao_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_wares == 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ChengjiaoZuopingActivity.class);
                    intent.putExtra("name", seller.getUname());
                    intent.putExtra("uid", seller.getUid());
                    intent.putExtra("url", seller.getAvatar());
                    mContext.startActivity(intent);
                }
            }
        });

        holder.getView(R.id.haoping_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int is_wares = item.getIs_wares();

                // Seller items pass the seller uid. Goods items pass the goods id under the same
                // "uid" key, plus type 1 so the receiving screen can tell which kind it got.
                Intent intent = new Intent(mContext, MaijiaPjListActivity.class);
                if (is_wares == 0) {
                    intent.putExtra("uid", item.getSeller().getUid());
                } else {
                    intent.putExtra("uid", item.getGoods_id());
                    intent.putExtra("type", 1);
                }

                mContext.startActivity(intent);
            }
        });

        if (ObjectUtils.isNotEmpty(comment)) {
            // A non-zero count shows both badges, and the rating badge is then re-decided by index
            // 2 below. Example: comment [12, ?, 98] on goods (is_wares 1) gives "热销12件" and
            // "好评率98%"; on a seller item the first badge reads "成交12单".
            if ((Integer) comment.get(0) != 0) {
                holder.getView(R.id.chengjiao_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.haoping_tv).setVisibility(View.VISIBLE);

                if (is_wares == 1) {
                    holder.setText(R.id.chengjiao_tv, "热销" + comment.get(0) + "件");
                } else {
                    holder.setText(R.id.chengjiao_tv, "成交" + comment.get(0) + "单");
                }
            } else {
                // Every branch sets visibility explicitly because rows are recycled and would
                // otherwise keep the previous item's state.
                holder.getView(R.id.chengjiao_tv).setVisibility(View.GONE);
            }
            if ((Integer) comment.get(2) == 0) {
                holder.getView(R.id.haoping_tv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.haoping_tv).setVisibility(View.VISIBLE);
                holder.setText(R.id.haoping_tv, "好评率" + comment.get(2) + "%");
            }
        } else {
            holder.getView(R.id.chengjiao_tv).setVisibility(View.GONE);
            holder.getView(R.id.haoping_tv).setVisibility(View.GONE);
        }

        NewShopData.ListBean.SellerBean sellerdata = item.getSeller();

        int vip_level = sellerdata.getVip_level();
        int canIPublish = sellerdata.getCanIPublish();
        double caution = sellerdata.getCaution();
        // Seller badges: vip_tv shows for any non-zero vip_level, show_tv for any non-zero
        // caution, and art_tv shows "艺术家" for canIPublish 2, "代理" for 3, and is hidden otherwise.
        if (vip_level == 0) {
            holder.getView(R.id.vip_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.vip_tv).setVisibility(View.VISIBLE);
        }

        if (caution == 0.0) {
            holder.getView(R.id.show_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.show_tv).setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) {
            holder.getView(R.id.art_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.art_tv, "艺术家");
        } else if (canIPublish == 3) {
            holder.getView(R.id.art_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.art_tv, "代理");
        } else {
            holder.getView(R.id.art_tv).setVisibility(View.GONE);
        }


        // Height keeps the first picture's aspect ratio at width x, using i = x * height / width,
        // with the multiplication done first so integer division loses less. Example: x = 486 and
        // an 800x600 picture give 291600 / 800 = 364. If either factor is 0, the height stays 0.
        int j = x * item.getPics().get(0).getHeight();
        int k = item.getPics().get(0).getWidth();
        int i = 0;
        if (j != 0 && k != 0) {
            i = j / k;
        }

        //2、调用LayoutParams的构造方法，设置宽高。
        LinearLayout.LayoutParams layoutName1 = new LinearLayout.LayoutParams(x, i);

        //3、组件设置该布局的对象
        holder.getView(R.id.rl_home).setLayoutParams(layoutName1);

        // Seller items open ActivityShopDetails with the goods id as a String. Goods items open
        // ActivityPaintShopDetails with the raw id and the seller serialised to JSON by fastjson.
        // The kind is read again from the item at tap time.
        holder.getView(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (item.getIs_wares() == 0) {
                    intent = new Intent(mContext, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(item.getGoods_id()));
                } else {
                    intent = new Intent(mContext, ActivityPaintShopDetails.class);
                    intent.putExtra("id", item.getGoods_id());
                    intent.putExtra("seller", JSON.toJSONString(item.getSeller()));
                }

                mContext.startActivity(intent);
            }
        });
    }
}
