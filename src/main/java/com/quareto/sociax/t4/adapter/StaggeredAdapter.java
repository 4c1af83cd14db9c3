/*
 * Lays out shop items in a staggered RecyclerView grid, each card with a title, a price and an
 * image sized to keep the source image's aspect ratio. Every item is a map of strings;
 * onBindViewHolder parses its size fields, sizes the image view, loads "tupian" through Picasso at
 * that size, and makes the image open MiaoshaShopZuopingActivity with the item's "id".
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
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 瀑布流适配器
 */
public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.ViewHolder> {
    private List<HashMap<String, String>> list;
    private Context context;
    private int i;
    private int uid;


    public StaggeredAdapter(Context context, List<HashMap<String, String>> list, int uid) {
        this.context = context;
        this.list = list;
        this.uid = uid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final int position = i;
        final int screenWidth;
        final int screenHeight;

        //根据reclerview 宽度动态设置imageview大小
        int recyclerviewWidth = DensityUtil.dip2px(context, 18);
        // Card image width is the item's "kuan" value minus 18dp converted to pixels; "kuan",
        // "width" and "height" must all hold integers, since a missing key or non-numeric text
        // makes the parse throw.
        screenWidth = Integer.parseInt(list.get(position).get("kuan")) - recyclerviewWidth;
        // Height scales the source height by the same factor as the width, truncated to int: if
        // kuan is 540 and dip2px returns 36, the width is 504, and a 1000x1500 source gives 504 /
        // 1000 * 1500 = 756. A "width" of 0 makes the float division infinite, which the cast
        // turns into Integer.MAX_VALUE.
        screenHeight = (int) ((float) screenWidth / Integer.valueOf(list.get(position).get("width")) * Integer.valueOf(list.get(position).get("height")));

        holder.tv_shop_works.setText(list.get(position).get("zuoping"));
        holder.tv_shop_price.setText("¥ " + list.get(position).get("jiage"));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img_shop_home.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        holder.img_shop_home.setLayoutParams(params);
        // Resizing to the same pixels set on the layout params keeps the decoded bitmap matched to
        // the view's box; the placeholder also stands in on a load error.
        Picasso.with(context).load(list.get(position).get("tupian")).resize(screenWidth, screenHeight)
                .placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.img_shop_home);


        final String id = list.get(position).get("id");
        holder.img_shop_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MiaoshaShopZuopingActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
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
