/*
 * Binds PaintLive.LiveBean.AuctionListBean entries into a RecyclerView using the item_live_auction
 * cell. Each cell shows a ¥ sign before the current price, and Glide loads the picture from
 * getPic().getUrl(). The ViewHolder looks up the text and image views once per cell, and
 * onBindViewHolder fills them for each position. Tapping the image reports the position and entry
 * through the listener from setOnItemClickListenner.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.PaintLive;

import java.util.List;

public class LiveHonAuctionTwoAdapter extends RecyclerView.Adapter<LiveHonAuctionTwoAdapter.ViewHolder> {

    private Context context ;
    private List<PaintLive.LiveBean.AuctionListBean> list ;


    public LiveHonAuctionTwoAdapter(Context context, List<PaintLive.LiveBean.AuctionListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Gets the position and entry of the cell whose image was tapped.
     */
    private onItemClickListenner clickListenner ;
    public  interface onItemClickListenner{
        void onItemClick(int pos , PaintLive.LiveBean.AuctionListBean teacher);
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner ){
        this.clickListenner = clickListenner ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell to itself; parent is passed
        // only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PaintLive.LiveBean.AuctionListBean teacherListBean = list.get(position);
        holder.tv.setText("¥" + teacherListBean.getCurrent_price());
        // Each bind starts a new Glide load into iv, which replaces the request a recycled cell
        // still carries from its earlier entry.
        Glide.with(context).load(teacherListBean.getPic().getUrl()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with that bind's entry.
                clickListenner.onItemClick(position ,teacherListBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private  View view ;
        private ImageView iv;
        private  TextView tv;
        private RelativeLayout rcvRl ;
        public ViewHolder(View view) {
            super(view);
           tv = view.findViewById(R.id.tv1);
            iv = view.findViewById(R.id.iv1);

        }

    }
}
