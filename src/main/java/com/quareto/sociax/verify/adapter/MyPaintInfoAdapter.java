/*
 * Feeds a RecyclerView with one card per ListBean, showing a picture, title and price. Each card
 * is sized to about half the window width, with its height scaled to the picture's stored aspect
 * ratio. Taps on a card go to an optional callback along with the bound item and position.
 */
package com.quareto.sociax.verify.adapter;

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

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.verify.model.MyPaintInfoResponse;

import java.util.List;

/**
 * The list reference is kept as given, so later changes to it appear after the RecyclerView is
 * told to refresh.
 */
public class MyPaintInfoAdapter extends RecyclerView.Adapter<MyPaintInfoAdapter.ViewHolder> {
    private Context context;
    private List<MyPaintInfoResponse.DataBean.ListBean> list;

    public MyPaintInfoAdapter(Context context, List<MyPaintInfoResponse.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu, image_sign;
        private TextView tv_title, tv_vip, tv_art, tv_show, tv_price;

        /**
         * Looks up the card's views once, when the holder is created, so binding does no
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            li_home = (LinearLayout) itemView.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) itemView.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) itemView.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) itemView.findViewById(R.id.image_sign);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false applies the parent's layout params but leaves attaching
        // to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_paint_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The width is half the window minus UnitSociax.dip2px(context, 18). The height keeps the
        // picture's ratio: if the window is 1080 wide and dip2px returns 54, width is 486, and a
        // 800 by 600 picture gives 486 * 600 / 800 = 364 after integer division. Multiplying
        // before dividing keeps that integer result precise.
        int with = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        int heiht = with * list.get(position).getPic_height() / list.get(position).getPic_width();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, heiht);
        holder.rl_home.setLayoutParams(params);
        Glide.with(context).load(list.get(position).getPic()).into(holder.image_zhu_tu);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_price.setText("¥" + list.get(position).getSale_price());

        // The handler captures the position given at bind time, so it reports that index even if
        // items move later without a rebind.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback field is read at tap time, so a callback set after binding still
                // gets the event.
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    clickListenner.onClick(list.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OnClickListenner clickListenner;

    public void setOnClickListenner(OnClickListenner listenner) {
        this.clickListenner = listenner;

    }

    public interface OnClickListenner {
        void onClick(MyPaintInfoResponse.DataBean.ListBean listBean, int position);
    }


}
