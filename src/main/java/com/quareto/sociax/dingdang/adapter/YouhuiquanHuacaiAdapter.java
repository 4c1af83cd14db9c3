/*
 * Lays out a list of wares as cards using the item_adapter_weekly_auction layout. Each card has a
 * picture frame sized to the first picture's aspect ratio, the product code, the price and seller
 * badges. Sizing and badge rules are evaluated on each bind. Instead of starting activities, taps
 * on the card or its picture are forwarded to one listener set through setOnClickListnenner. That
 * listener has to be registered before the first tap, since both click handlers call it without a
 * check.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.model.XinrenYhqData;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 优惠券的画册列表
 */


public class YouhuiquanHuacaiAdapter extends RecyclerView.Adapter<YouhuiquanHuacaiAdapter.ViewHolder> {
    private Context context;
    private List<XinrenYhqData.WaresBean> list;


    public YouhuiquanHuacaiAdapter(Context context, List<XinrenYhqData.WaresBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * tv_art, tv_vip and tv_show are bound to the art_tv, vip_tv and show_tv ids of the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu, image_sign;
        private TextView tv_title, tv_price, tv_art, tv_vip, tv_show;

        public ViewHolder(View view) {
            super(view);

            li_home = (LinearLayout) view.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) view.findViewById(R.id.image_sign);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_art = (TextView) view.findViewById(R.id.art_tv);
            tv_vip = (TextView) view.findViewById(R.id.vip_tv);
            tv_show = (TextView) view.findViewById(R.id.show_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_adapter_weekly_auction, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        //图片显示宽度：半个屏幕宽度减去边距
        int windowWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        //获取主页图的高度
        int iamge_height = list.get(position).getPics().get(0).getHeight();
        int iamge_width = list.get(position).getPics().get(0).getWidth();
        // Multiplying before dividing keeps integer precision. A picture 600 wide and 900 high at
        // windowWidth 486 gives 900 * 486 / 600 = 729 px. A zero width yields height 0 instead of
        // a division by zero. Each ware needs at least one picture, or get(0) throws.
        int height = iamge_width != 0 ? iamge_height * windowWidth / iamge_width : 0;

        // Set on every bind so a recycled frame never keeps the previous ware's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth, height);
        viewHolder.rl_home.setLayoutParams(params);

        Glide.with(context).load(list.get(position).getPics().get(0).getUrl()).into(viewHolder.image_zhu_tu);
        viewHolder.tv_title.setText(list.get(position).getProduct_code());
        viewHolder.tv_price.setText("¥" + list.get(position).getPromotion_price());

        // Both the card and its picture report the ware at the bound position to the same
        // registered listener.
        viewHolder.li_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListnenner.onClick(list.get(position));
            }
        });
        viewHolder.image_zhu_tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListnenner.onClick(list.get(position));
            }
        });

        XinrenYhqData.WaresBean.SellerBean seller = list.get(position).getSeller();
        int vip_level = seller.getVip_level();
        double caution = seller.getCaution();
        int canIPublish = seller.getCanIPublish();
        // Each visibility is set in both branches so a recycled holder shows only the current
        // seller's badges. Any non-zero vip_level or caution shows its badge.
        if (vip_level == 0) {
            viewHolder.tv_vip.setVisibility(View.GONE);
        } else {
            viewHolder.tv_vip.setVisibility(View.VISIBLE);
        }
        if (caution == 0) {
            viewHolder.tv_show.setVisibility(View.GONE);
        } else {
            viewHolder.tv_show.setVisibility(View.VISIBLE);
        }
        // canIPublish 2 labels the seller 艺术家 (artist), 3 labels 代理 (agent), and other values hide
        // the label.
        if (canIPublish == 2) {
            viewHolder.tv_art.setVisibility(View.VISIBLE);
            viewHolder.tv_art.setText("艺术家");
        } else if (canIPublish == 3) {
            viewHolder.tv_art.setVisibility(View.VISIBLE);
            viewHolder.tv_art.setText("代理");
        } else {
            viewHolder.tv_art.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces any earlier listener. Call it before items can be tapped.
     */
    public void setOnClickListnenner(OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

    public interface OnClickListnenner {
        void onClick(XinrenYhqData.WaresBean item);
    }

    public OnClickListnenner onClickListnenner;
}
