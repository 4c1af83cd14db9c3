/*
 * Shows auction items as RecyclerView cards. Each card is half the window width, with a height
 * that keeps the first picture's aspect ratio, and shows the current price, the first picture and,
 * when positive, a struck-through original price. Tapping a card opens ActivityAuctionDetails with
 * the item's auction id as the "id" extra. The list given to the constructor is read on every bind
 * and count, not copied.
 */
package com.quareto.sociax.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class KanjiaAuctionAdapter extends RecyclerView.Adapter<KanjiaAuctionAdapter.ViewHolder> {

    private Context context;
    private List<MainTuijianAuctionList.ListBean> list;

    public KanjiaAuctionAdapter(Context context, List<MainTuijianAuctionList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kanjia_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MainTuijianAuctionList.ListBean bean;
        //动态设置小图片的高度
        int imageWidth,imageHeight;
        // Card width is half the window width minus 18dp converted to pixels.
        imageWidth= UnitSociax.getWindowWidth(context)/2-UnitSociax.dip2px(context,18);
        // The picture height is multiplied by the card width before dividing, so integer division
        // loses less. For example, imageWidth 486 and an 800x600 picture give 600*486=291600, then
        // 291600/800=364 pixels. Every item needs at least one picture, or get(0) throws.
        imageHeight = list.get(position).getPic_urls().get(0).getHeight() * imageWidth;
        int picWidth = list.get(position).getPic_urls().get(0).getWidth();
        //设置本图的宽高
        imageHeight = imageHeight != 0 && picWidth != 0 ? imageHeight / picWidth : 0;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        holder.rl_home.setLayoutParams(params2);
        bean = list.get(position);
        int original_price = list.get(position).getOriginal_price();
        holder.tv_title.setText(bean.getCurrent_price() + "");
        Glide.with(context).load(list.get(position).getPic_urls().get(0).getUrl()).into(holder.image_zhu_tu);

        // Both branches set visibility because recycled holders keep the previous item's state.
        // The strike-through flag is OR-ed into the existing paint flags so the other flags stay
        // set.
        if (original_price>0){
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥"+original_price);
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.tv_original_price.setVisibility(View.GONE);
        }

        // The listener captures the bind position, so the id comes from whatever item is at that
        // index when the card is tapped.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityAuctionDetails.class);
                intent.putExtra("id",list.get(position).getAuction_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Resolves the card's views by id once per inflated layout, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu;
        private TextView tv_title,size_tv, price_tv,zhekou_tv,show_tv,art_tv,tv_original_price;
        private TextView chengjiao_tv,haoping_tv,vip_tv;
        private ImageView image_sign,repai_iv;
        private LinearLayout li_home;

        public ViewHolder(View view) {
            super(view);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            price_tv = (TextView) view.findViewById(R.id.price_tv);
            zhekou_tv = (TextView) view.findViewById(R.id.zhekou_tv);
            tv_original_price= (TextView) view.findViewById(R.id.tv_original_price);

        }
    }
}
