/*
 * Turns a list of shop listings into half-screen-width cards. Each card has a picture frame sized
 * from the first picture's aspect ratio, the product code, the price, sales and rating badges, and
 * seller badges. onCreateViewHolder inflates item_shop_bottom for each new holder.
 * onBindViewHolder redraws every field and reattaches every click listener on each bind, because
 * holders are reused across positions. The listing's is_wares flag chooses both the badge wording
 * and which activity a tap opens. The adapter keeps the caller's list reference, so getItemCount
 * follows any changes the owner makes to that list.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.model.NewShopData;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

public class ShopBottomListAdapter extends RecyclerView.Adapter<ShopBottomListAdapter.ViewHolder> {
    /**
     * Used to inflate rows, to start Glide loads and to launch every activity opened from a card.
     */
    private Context context;
    private List<NewShopData.ListBean> list;

    public ShopBottomListAdapter(Context context, List<NewShopData.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches the item_shop_bottom views once per holder so that binding does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout chujia_ll, li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu, image_sign;
        private TextView tv_title, tv_price, tv_chujia, chengjiao_tv, haoping_tv, vip_tv, show_tv, art_tv;

        public ViewHolder(View view) {
            super(view);

            chujia_ll = (LinearLayout) view.findViewById(R.id.chujia_ll);
            li_home = (LinearLayout) view.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) view.findViewById(R.id.image_sign);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_chujia = (TextView) view.findViewById(R.id.tv_chujia);
            chengjiao_tv = (TextView) view.findViewById(R.id.chengjiao_tv);
            haoping_tv = (TextView) view.findViewById(R.id.haoping_tv);
            vip_tv = (TextView) view.findViewById(R.id.vip_tv);
            show_tv = (TextView) view.findViewById(R.id.show_tv);
            art_tv = (TextView) view.findViewById(R.id.art_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_shop_bottom, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //图片显示宽度：半个屏幕宽度减去边距
        int windowWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        //按原图宽高比计算主页图的显示高度
        int iamge_height = list.get(position).getPics().get(0).getHeight() * windowWidth;
        // iamge_height already holds the picture height multiplied by windowWidth. For example, a
        // 1080 px screen at density 3 gives windowWidth 540 - 54 = 486, and a picture 800 wide and
        // 1200 high gives 1200 * 486 = 583200. Each listing must have at least one picture, or
        // get(0) throws.
        int iamge_width = list.get(position).getPics().get(0).getWidth();
        int height = 0;
        // Dividing by the picture width gives a display height that keeps the aspect ratio: 583200
        // / 800 = 729 px. A zero width, or a zero product, leaves height at 0 and skips the
        // division.
        if (iamge_height != 0 && iamge_width != 0) {
            height = iamge_height / iamge_width;
        }

        // The size is applied on every bind, so a recycled frame never keeps the height of the
        // listing it showed before.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, height);
        viewHolder.rl_home.setLayoutParams(params);

        Glide.with(context).load(list.get(position).getPics().get(0).getUrl()).into(viewHolder.image_zhu_tu);
        viewHolder.tv_title.setText(list.get(position).getProduct_code());
        viewHolder.tv_price.setText("¥" + list.get(position).getPromotion_price());
        // The chujia_ll row is hidden on every bind in this list.
        viewHolder.chujia_ll.setVisibility(View.GONE);
        // Declared final so the click handlers below can capture it.
        final NewShopData.ListBean.SellerBean seller = list.get(position).getSeller();

        final NewShopData.ListBean listBean = list.get(position);
        List<Integer> comment = listBean.getComment();
        //是否现货
        int is_wares = listBean.getIs_wares();
        // A tap opens ChengjiaoZuopingActivity with the seller's name, uid and avatar, but only
        // for listings whose is_wares is 0. For any other value the tap does nothing. is_wares is
        // captured as it was at bind time.
        viewHolder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_wares == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, ChengjiaoZuopingActivity.class);
                    intent.putExtra("name", seller.getUname());
                    intent.putExtra("uid", seller.getUid());
                    intent.putExtra("url", seller.getAvatar());
                    context.startActivity(intent);
                }
            }
        });

        // Opens MaijiaPjListActivity. For is_wares 0 the "uid" extra is the seller uid. Otherwise
        // the same key carries the goods id, together with type 1. This handler rereads is_wares
        // from the list at tap time, using the bound position.
        viewHolder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int is_wares = list.get(position).getIs_wares();
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                if (is_wares == 0) {
                    intent.putExtra("uid", listBean.getSeller().getUid());
                } else {
                    intent.putExtra("uid", listBean.getGoods_id());
                    intent.putExtra("type", 1);
                }
                context.startActivity(intent);
            }
        });

        // Index 0 of comment is shown as the sales count and index 2 as the positive-rating
        // percent. A non-empty list must therefore hold at least three entries. ObjectUtils treats
        // null and empty alike, and both hide the two badges.
        if (ObjectUtils.isNotEmpty(comment)) {
            // A non-zero count shows the sales badge, worded by is_wares. A value of 1 gives 热销N件
            // (N hot-selling items), and any other value gives 成交N单 (N deals closed). For example,
            // comment [12, x, 98] with is_wares 1 shows 热销12件 and 好评率98%.
            if (comment.get(0) != 0) {
                viewHolder.chengjiao_tv.setVisibility(View.VISIBLE);
                viewHolder.haoping_tv.setVisibility(View.VISIBLE);
                if (is_wares == 1) {
                    viewHolder.chengjiao_tv.setText("热销" + comment.get(0) + "件");
                } else {
                    viewHolder.chengjiao_tv.setText("成交" + comment.get(0) + "单");
                }
            } else {
                viewHolder.chengjiao_tv.setVisibility(View.GONE);
            }
            // Rating visibility is decided here from index 2 alone, overriding the VISIBLE set
            // above. A listing with sales but a rating of 0 therefore shows only the sales badge.
            if (comment.get(2) == 0) {
                viewHolder.haoping_tv.setVisibility(View.GONE);
            } else {
                viewHolder.haoping_tv.setVisibility(View.VISIBLE);
                viewHolder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }


        } else {
            viewHolder.chengjiao_tv.setVisibility(View.GONE);
            viewHolder.haoping_tv.setVisibility(View.GONE);
        }

        NewShopData.ListBean.SellerBean seller2 = list.get(position).getSeller();
        int vip_level = seller2.getVip_level();
        int canIPublish = seller2.getCanIPublish();
        double caution = seller2.getCaution();
        // Each badge is set to VISIBLE or GONE on every bind so that a recycled holder never keeps
        // an earlier seller's badges. Any non-zero vip_level shows vip_tv, and any non-zero
        // caution shows show_tv.
        if (vip_level == 0) {
            viewHolder.vip_tv.setVisibility(View.GONE);
        } else {
            viewHolder.vip_tv.setVisibility(View.VISIBLE);
        }
        if (caution == 0) {
            viewHolder.show_tv.setVisibility(View.GONE);
        } else {
            viewHolder.show_tv.setVisibility(View.VISIBLE);
        }
        // canIPublish picks the role label: 2 shows 艺术家 (artist), 3 shows 代理 (agent), and any
        // other value hides it.
        if (canIPublish == 2) {
            viewHolder.art_tv.setVisibility(View.VISIBLE);
            viewHolder.art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            viewHolder.art_tv.setVisibility(View.VISIBLE);
            viewHolder.art_tv.setText("代理");
        } else {
            viewHolder.art_tv.setVisibility(View.GONE);
        }
        // For is_wares 0 the detail screen is ActivityShopDetails, which receives the goods id as
        // a String. Otherwise it is ActivityPaintShopDetails, which receives the raw goods id plus
        // the seller serialized to JSON by fastjson. So the "id" extra has a different type in
        // each case.
        viewHolder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (list.get(position).getIs_wares() == 0) {
                    intent = new Intent(context, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(list.get(position).getGoods_id()));
                } else {
                    intent = new Intent(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id", list.get(position).getGoods_id());
                    intent.putExtra("seller", JSON.toJSONString(list.get(position).getSeller()));
                }
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
