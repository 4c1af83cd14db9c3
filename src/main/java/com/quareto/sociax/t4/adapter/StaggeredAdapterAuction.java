/*
 * Shows auction items as cards in a staggered RecyclerView grid: each string map is parsed for its
 * size fields, the image view is sized to the source aspect ratio and "tupian" is loaded with
 * Picasso. Taps are not bound per item; each holder registers itself as the click listener of its
 * whole item view and forwards the view and its position to the MyItemOnClickListener it received
 * when it was created.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;

/**
 * 瀑布流适配器
 */
public class StaggeredAdapterAuction extends RecyclerView.Adapter<StaggeredAdapterAuction.ViewHolder> {
    private List<HashMap<String, String>> list;
    private Context context;
    private int i;
    private int uid;

    //声明接口
    public interface MyItemOnClickListener {
        public void onItemClick(View view, int postion);
    }

    //创建接口变量
    private MyItemOnClickListener mMyItemOnClickListener = null;

    public StaggeredAdapterAuction(Context context, List<HashMap<String, String>> list, int uid) {
        this.context = context;
        this.list = list;
        this.uid = uid;
    }

    //自定义设置点击事件监听方法
    public void setItemOnClickListener(MyItemOnClickListener itemOnClickListener) {
        this.mMyItemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_home, parent, false), mMyItemOnClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final int position = i;
        final int screenWidth;
        final int screenHeight;

        //根据reclerview 宽度动态设置imageview大小
        int recyclerviewWidth = DensityUtil.dip2px(context, 18);
        // Width is "kuan" minus 18dp converted to pixels; a missing or non-numeric "kuan" makes
        // parseInt throw.
        screenWidth = Integer.parseInt(list.get(position).get("kuan")) - recyclerviewWidth;
        // Height keeps the source ratio: with kuan 720 and dip2px giving 54, the width is 666, and
        // a 600x400 source gives 666 / 600 * 400 = 444.
        screenHeight = (int) ((float) screenWidth / Integer.valueOf(list.get(position).get("width")) * Integer.valueOf(list.get(position).get("height")));

        holder.tv_shop_works.setText(list.get(position).get("zuoping"));
        holder.tv_shop_price.setText("¥ " + list.get(position).get("jiage"));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img_shop_home.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        holder.img_shop_home.setLayoutParams(params);
        Picasso.with(context).load(list.get(position).get("tupian")).resize(screenWidth, screenHeight)
                .placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.img_shop_home);


        // The parsed "id" is discarded, but the call still throws NumberFormatException when the
        // id is missing or not an integer, so every item needs a numeric id.
        Integer.parseInt(list.get(position).get("id"));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundCornerImageView img_shop_home;
        TextView tv_shop_works;
        TextView tv_shop_price;
        LinearLayout li_shop;
        MyItemOnClickListener mListener;

        public ViewHolder(View itemView, MyItemOnClickListener listener) {
            super(itemView);
            img_shop_home = (RoundCornerImageView) itemView.findViewById(R.id.img_shop_home);
            tv_shop_works = (TextView) itemView.findViewById(R.id.tv_shop_works);
            tv_shop_price = (TextView) itemView.findViewById(R.id.tv_shop_price);
            li_shop = (LinearLayout) itemView.findViewById(R.id.li_shop);

            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps on the item do nothing.
            if (mListener != null) {
                // getPosition gives the holder's position when the tap happens, not one captured
                // at bind time.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

}
