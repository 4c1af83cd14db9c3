/*
 * Shows artworks in a staggered RecyclerView grid and, whenever the list is not empty, appends one
 * extra card after the last artwork. Artwork cards are sized from each string map's size fields,
 * load "tupian" with Picasso and open either ActivityShopDetails or, when uid equals the uid from
 * Quareto.getMy(), ActivityShopDetailsPreview, passing the item's "id". The extra card shows a
 * fixed drawable with its texts hidden and opens ActivityVoteShop with vid.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.vote.ActivityVoteShop;

import java.util.HashMap;
import java.util.List;

/**
 * 作品瀑布流适配器，末尾附加一个入口项
 */
public class StaggeredArtWorkAdapter extends RecyclerView.Adapter<StaggeredArtWorkAdapter.ViewHolder> {
    private List<HashMap<String, String>> list;
    private Context context;
    private int i;
    private int uid;
    /**
     * Passed on to ActivityVoteShop only by the extra card.
     */
    private int vid;

    public StaggeredArtWorkAdapter(Context context, List<HashMap<String, String>> list, int uid, int vid) {
        this.context = context;
        this.list = list;
        this.uid = uid;
        this.vid = vid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final int position = i;
        // Positions below list.size() are artworks; the single position equal to list.size() is
        // the extra card, which getItemCount adds only when the list has items.
        if (position < list.size()) {
            final int screenWidth;
            final int screenHeight;

            //根据reclerview 宽度动态设置imageview大小
            int recyclerviewWidth = DensityUtil.dip2px(context, 18);
            screenWidth = Integer.parseInt(list.get(position).get("kuan")) - recyclerviewWidth;
            // Height keeps the source ratio after subtracting 18dp from "kuan": with kuan 400 and
            // dip2px giving 27, the width is 373, and a 500x250 source gives 373 / 500 * 250 =
            // 186.5, truncated to 186.
            screenHeight = (int) ((float) screenWidth / Integer.valueOf(list.get(position).get("width")) * Integer.valueOf(list.get(position).get("height")));

            // Holders are recycled between artwork and extra positions, so both texts are made
            // visible again here after the extra card may have hidden them.
            holder.tv_shop_works.setVisibility(View.VISIBLE);
            holder.tv_shop_price.setVisibility(View.VISIBLE);
            holder.tv_shop_works.setText(list.get(position).get("zuoping"));
            holder.tv_shop_price.setText("¥ " + list.get(position).get("jiage"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img_shop_home.getLayoutParams();
            params.width = screenWidth;
            params.height = screenHeight;
            holder.img_shop_home.setLayoutParams(params);
            Picasso.with(context).load(list.get(position).get("tupian")).resize(screenWidth, screenHeight)
                    .placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.img_shop_home);


            final String id = list.get(position).get("id");
            holder.img_shop_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uid is compared with the value from Quareto.getMy() at tap time, not at bind
                    // time.
                    if (uid != Quareto.getMy().getUid()) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetailsPreview.class);
                        intent.putExtra("id", id);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.tv_shop_works.setVisibility(View.GONE);
            holder.tv_shop_price.setVisibility(View.GONE);
            // Cancelling any pending Picasso load for this recycled view keeps an earlier artwork
            // request from replacing the fixed drawable when it finishes.
            Picasso.with(context).cancelRequest(holder.img_shop_home);
            holder.img_shop_home.setImageResource(R.drawable.image_examine_art);
            holder.img_shop_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityVoteShop.class);
                    intent.putExtra("vid", vid);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // An empty list yields no items at all, so the extra card never appears alone.
        if (list.size() == 0) return 0;
        return list.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView img_shop_home;
        TextView tv_shop_works;
        TextView tv_shop_price;
        LinearLayout li_shop;

        public ViewHolder(View itemView) {
            super(itemView);
            img_shop_home = (RoundCornerImageView) itemView.findViewById(R.id.img_shop_home);
            tv_shop_works = (TextView) itemView.findViewById(R.id.tv_shop_works);
            tv_shop_price = (TextView) itemView.findViewById(R.id.tv_shop_price);
            li_shop = (LinearLayout) itemView.findViewById(R.id.li_shop);
        }
    }

}
