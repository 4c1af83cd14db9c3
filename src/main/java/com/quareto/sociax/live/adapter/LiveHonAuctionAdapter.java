/*
 * Binds auction entries into a RecyclerView, where each cell shows the entry's current price after
 * a ¥ sign and a picture loaded by Glide from getPic().getUrl(). onCreateViewHolder inflates the
 * cell, and the ViewHolder looks up the text and image views once. onBindViewHolder then fills
 * them from list. A tap on the image passes the position and entry to the listener set with
 * setOnItemClickListenner.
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
import com.quareto.sociax.live.model.LiveRoomListResponse;

import java.util.List;

public class LiveHonAuctionAdapter extends RecyclerView.Adapter<LiveHonAuctionAdapter.ViewHolder> {

    private Context context ;
    private List<LiveRoomListResponse.AuctionListBean> list ;


    public LiveHonAuctionAdapter(Context context, List<LiveRoomListResponse.AuctionListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Receives the bound position and the auction entry when a cell's image is tapped.
     */
    private onItemClickListenner clickListenner ;
    public  interface onItemClickListenner{
        void onItemClick(int pos , LiveRoomListResponse.AuctionListBean teacher);
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner ){
        this.clickListenner = clickListenner ;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell layout params from the
        // RecyclerView, which attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LiveRoomListResponse.AuctionListBean teacherListBean = list.get(position);
        holder.tv.setText("¥" + teacherListBean.getCurrent_price());
        Glide.with(context).load(teacherListBean.getPic().getUrl()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this cell was bound; binding the cell to
                // another entry replaces this listener.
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
