/*
 * Shows a ZhuangshouDetails picture list as preview images in item_live_auction cells. Each image
 * tap is reported to a listener registered through setOnItemClickListenner, passing the adapter
 * position and the picture. No navigation happens here: the owner decides what a tap does and must
 * set the listener before the first tap.
 */
package com.quareto.sociax.dingdang.adapter;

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
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;

import java.util.List;

public class ZhuangshouPictureAdapter extends RecyclerView.Adapter<ZhuangshouPictureAdapter.ViewHolder> {
    private List<ZhuangshouDetails.DataBean.PicsBean> list;
    private Context context;

    private onItemClickListenner clickListenner;

    /**
     * Receives the adapter position and the picture bean of a tapped image.
     */
    public interface onItemClickListenner {
        void onItemClick(int i, ZhuangshouDetails.DataBean.PicsBean item);
    }

    /**
     * Replaces any earlier listener. Only the latest one is called.
     */
    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    public ZhuangshouPictureAdapter(Context context, List<ZhuangshouDetails.DataBean.PicsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_live_auction, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The bean and position are copied into finals so the anonymous listener can capture them.
        // They hold the values from this bind.
        final ZhuangshouDetails.DataBean.PicsBean auctionListBean = list.get(i);
        final int position = i;

        Glide.with(context).load(auctionListBean.getPreview()).into(holder.iv);

        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the position as well as the bean lets the owner locate the picture
                // within its own copy of the list.
                clickListenner.onItemClick(position, auctionListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the tv1 and iv1 views of item_live_auction. Binding fills only iv.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rcvRl;
        private View view;
        private TextView tv;
        private ImageView iv;

        public ViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv1);
            iv = (ImageView) view.findViewById(R.id.iv1);
        }
    }
}
