/*
 * Binds shop listings to RecyclerView cells that hold a scaled cover image, a title, a price,
 * sales and rating labels, and seller badges. onBindViewHolder sizes each cell from its first
 * picture and the screen width, then sets each label's text and visibility from the item's comment
 * stats and seller fields. Three click listeners route the user on the is_wares flag: the sales
 * label, the rating label and the cell itself each lead to a different screen. Every label has its
 * visibility set on every bind because ViewHolder instances are recycled between positions.
 */
package com.quareto.sociax.live.adapter;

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

public class SearchThreeAdapter extends RecyclerView.Adapter<SearchThreeAdapter.ViewHolder> {

    private Context context;
    private List<NewShopData.ListBean> list;

    public SearchThreeAdapter(Context context, List<NewShopData.ListBean> list
    ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchThreeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchThreeAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchThreeAdapter.ViewHolder holder, int position) {
        // Column width in pixels is half the window width minus 18dp converted to pixels.
        int windowWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18.0F);

        // Each item needs at least one picture, since getPics().get(0) is read for the height, the
        // width and the URL.
        int height = list.get(position).getPics().get(0).getHeight();

        int width = list.get(position).getPics().get(0).getWidth();
        // Scale the picture height to the column width; zero when the size is unknown
        int h = 0;
        // The height is scaled by column width over picture width. For example, a 600×800 picture
        // in a 450px column gives 800×450/600 = 600. If the height, the column or the width is
        // zero, the height stays 0.
        if (height * windowWidth != 0 && width != 0){
            h = height * windowWidth / width;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, h);
        holder.rl_home.setLayoutParams(layoutParams);
        Glide.with(context).load(list.get(position).getPics().get(0).getUrl()).into(holder.image_zhu_tu);
        holder.tv_title.setText(list.get(position).getProduct_code());
        holder.tv_price.setText("¥" + list.get(position).getPromotion_price());


        // The bid area is hidden for every item this adapter binds.
        holder.chujia_ll.setVisibility(View.GONE);
        NewShopData.ListBean nowList = list.get(position);
        List<Integer> comment = nowList.getComment();
        int is_wares = nowList.getIs_wares();
        NewShopData.ListBean.SellerBean seller = nowList.getSeller();
        // This button acts only for items whose is_wares is 0. It opens ChengjiaoZuopingActivity
        // with the seller's name, uid and avatar, and a tap does nothing otherwise.
        holder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_wares == 0){
                    Intent intent = new Intent();
                    intent.setClass(context, ChengjiaoZuopingActivity.class);
                    intent.putExtra("name",seller.getUname());
                    intent.putExtra("uid",seller.getUid());
                    intent.putExtra("url",seller.getAvatar());
                    context. startActivity(intent);
                }
            }
        });
        holder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again from the list by the bound position when the user clicks.
                // For 0 the review list gets the seller's uid; otherwise it gets the goods id
                // under the same "uid" key, plus type 1.
                int is_wares11 = list.get(position).getIs_wares();
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                if (is_wares11 == 0){
                    intent.putExtra("uid",nowList.getSeller().getUid());
                }else {
                    intent.putExtra("uid",nowList.getGoods_id());
                    intent.putExtra("type",1);
                }
                context.startActivity(intent);
            }
        });
        // When the list is non-empty, it must hold at least three entries, because index 0 and
        // index 2 are both read.
        if (ObjectUtils.isNotEmpty(comment)){
            Integer stats_0 = comment.get(0);
            // A zero count hides the sales label. A nonzero count shows "hot-selling N pieces"
            // when is_wares is 1 and "N deals" otherwise.
            if (stats_0 != 0){
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setVisibility(View.VISIBLE);
                if (is_wares == 1){
                    holder.chengjiao_tv.setText("热销" + stats_0 + "件");
                }else {
                    holder.chengjiao_tv.setText("成交" + stats_0 + "单");
                }
            }else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }
            // This check decides the final visibility of the rating label, overriding the VISIBLE
            // set above, so a zero rating hides it even when sales are shown.
            Integer stats_2 = comment.get(2);
            if (stats_2 == 0){
                holder.haoping_tv.setVisibility(View.GONE);
            }else {
                holder.haoping_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }
        NewShopData.ListBean.SellerBean seller1 = list.get(position).getSeller();
        int vip_level = seller1.getVip_level();
        int canIPublish = seller1.getCanIPublish();
        double caution = seller1.getCaution();
        // Each seller badge is shown or hidden on every bind. The VIP tag appears for any nonzero
        // level and the second tag for any nonzero caution.
        if (vip_level == 0){
            holder.vip_tv.setVisibility(View.GONE);
        }else {
            holder.vip_tv.setVisibility(View.VISIBLE);
        }
        if (caution == 0){
            holder.show_tv.setVisibility(View.GONE);
        }else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        // canIPublish 2 labels the seller as artist and 3 as agent; any other value hides the
        // label.
        if (canIPublish == 2){
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3){
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }


        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_wares 0 opens ActivityShopDetails with the id converted to a String. Any
                // other value opens ActivityPaintShopDetails with the id unconverted and the
                // seller serialized to JSON by fastjson, so each receiver must read the extra with
                // the matching type.
                int is_wares1 = list.get(position).getIs_wares();
                Intent intent;
                if (is_wares1 == 0){
                    intent = new Intent(context, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(list.get(position).getGoods_id()));
                }else {
                    intent = new Intent(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id",list.get(position).getGoods_id());
                    intent.putExtra("seller",JSON.toJSONString(list.get(position).getSeller()));
                }
                context.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The constructor resolves every child view once, including ones this adapter never sets, such
     * as li_home, image_sign and tv_chujia.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout chujia_ll,li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu,image_sign;
        private TextView tv_title,tv_price,tv_chujia,chengjiao_tv,haoping_tv,vip_tv,show_tv,art_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            chujia_ll = (LinearLayout) itemView.findViewById(R.id.chujia_ll);
            li_home = (LinearLayout) itemView.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) itemView.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) itemView.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) itemView.findViewById(R.id.image_sign);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_chujia = (TextView) itemView.findViewById(R.id.tv_chujia);
            chengjiao_tv = (TextView) itemView.findViewById(R.id.chengjiao_tv);
            haoping_tv = (TextView) itemView.findViewById(R.id.haoping_tv);
            vip_tv = (TextView) itemView.findViewById(R.id.vip_tv);
            show_tv = (TextView) itemView.findViewById(R.id.show_tv);
            art_tv = (TextView) itemView.findViewById(R.id.art_tv);
        }
    }
}
