/*
 * Feeds a RecyclerView with auction cards built from a caller-supplied list of AuctionListBean
 * items. Each bind sizes the card's picture area to half the window width minus a margin, keeping
 * the first picture's aspect ratio. It then loads that picture with Glide and fills in the title,
 * price, end-of-auction sign and tags. Tapping a card opens ActivityAuctionDetails with that
 * item's auction id.
 */
package com.quareto.sociax.t4.adapter;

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

import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.AuctionListNewModel;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 一周一集
 */
public class AdapterWeeklyAuction extends RecyclerView.Adapter<AdapterWeeklyAuction.ViewHolder> {
    /**
     * Stored as given by the constructor; getItemCount and every bind read it directly, so changes
     * to it need an adapter notify before they show.
     */
    private List<AuctionListNewModel.AuctionListBean> list;
    private Context context;

    public AdapterWeeklyAuction(Context context, List<AuctionListNewModel.AuctionListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_weekly_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int windowWidth = UnitSociax.getWindowWidth(context);
        // Two columns per screen: for a 1080px window where dip2px(context, 18) gives 54, width =
        // 540 - 54 = 486.
        int width = (windowWidth / 2) - UnitSociax.dip2px(context, 18);
        // Keeps the first picture's aspect ratio, multiplying before dividing so integer division
        // loses less; e.g. 486 * 800 / 600 = 648. Only index 0 of getPic_urls is used.
        int height = width * list.get(position).getPic_urls().get(0).getHeight() / list.get(position).getPic_urls().get(0).getWidth();
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
        holder.rl_home.setLayoutParams(lp2);

        Glide
                .with(context)
                .load(list.get(position).getPic_urls().get(0).getUrl())
                .into(holder.image_zhu_tu);
        holder.tv_title.setText(list.get(position).getTitle());

        String format = "¥" + list.get(position).getCurrent_price();
        holder.tv_price.setText(format);

        // etime is compared in seconds, hence millis / 1000; once the end time has passed a sign
        // is shown, otherwise it is hidden so a recycled view does not keep the previous item's
        // sign.
        if (list.get(position).getEtime() < System.currentTimeMillis() / 1000) {
            holder.image_sign.setVisibility(View.VISIBLE);
            // A positive win uid picks the deal drawable; zero or less picks the abortive-auction
            // drawable.
            if (list.get(position).getWin_uid() > 0) {
                // 成交
                holder.image_sign.setImageDrawable(context.getResources().getDrawable(R.drawable.image_auction_deal));
            } else {
                // 流拍
                holder.image_sign.setImageDrawable(context.getResources().getDrawable(R.drawable.image_abortive_auction));
            }
        } else {
            holder.image_sign.setVisibility(View.GONE);
        }

        // The listener reads the position captured at bind time, not the holder's current
        // position.
        holder.li_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityAuctionDetails.class);
                intent.putExtra("id", list.get(position).getAuction_id());
                context.startActivity(intent);
            }
        });

        AuctionListNewModel.AuctionListBean auction = this.list.get(position);
        int level = auction.getVip_level();
        int caution = auction.getIs_show();
        int show = auction.getCanIPublish();
        // Each tag is set both ways on every bind, because recycled holders keep the last item's
        // visibility.
        if (level == 0) {
            holder.tv_vip.setVisibility(View.GONE);
        } else {
            holder.tv_vip.setVisibility(View.VISIBLE);
        }
        if (caution == 0) {
            holder.tv_show.setVisibility(View.GONE);
        } else {
            holder.tv_show.setVisibility(View.VISIBLE);
        }

        // Only codes 2 and 3 show this tag, each with its own label; any other value hides it.
        if (show == 2) {
            holder.tv_art.setVisibility(View.VISIBLE);
            holder.tv_art.setText("艺术家");
        } else if (show == 3) {
            holder.tv_art.setVisibility(View.VISIBLE);
            holder.tv_art.setText("代理");
        } else {
            holder.tv_art.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once, so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu;
        private ImageView image_sign;
        private TextView tv_title;
        private TextView tv_price;

        private TextView tv_art, tv_vip, tv_show;

        public ViewHolder(View itemView) {
            super(itemView);
            li_home = (LinearLayout) itemView.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) itemView.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) itemView.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) itemView.findViewById(R.id.image_sign);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_art = (TextView) itemView.findViewById(R.id.art_tv);
            tv_vip = (TextView) itemView.findViewById(R.id.vip_tv);
            tv_show = (TextView) itemView.findViewById(R.id.show_tv);
        }

    }
}
