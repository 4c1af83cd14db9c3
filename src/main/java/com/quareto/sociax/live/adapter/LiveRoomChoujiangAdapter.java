/*
 * Binds a list of IncrePriceBean options to RecyclerView cells built from item_live_jiajia, one
 * cell per option showing getCode. Each bind styles the cell from the bean's isSelect flag, with
 * one drawable and text color when selected and another otherwise. A tap passes the position and
 * bean to the listener. getList returns the adapter's own list object, so a caller can change
 * selection flags in place and then notify the adapter to restyle the cells.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.model.FastOptionsDto;

import java.util.List;

public class LiveRoomChoujiangAdapter  extends RecyclerView.Adapter<LiveRoomChoujiangAdapter.ViewHolder> {
    private Context context;
    private List<FastOptionsDto.IncrePriceBean> list;
    /**
     * Must be set through setOnItemClickListenner before any cell is tapped, because the click
     * handler calls it directly.
     */
    private onItemClickListenner clickListenner;

    public LiveRoomChoujiangAdapter(Context context, List<FastOptionsDto.IncrePriceBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public LiveRoomChoujiangAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates into the parent with attachToRoot false, which keeps the layout's parameters
        // while leaving attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_jiajia, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveRoomChoujiangAdapter.ViewHolder holder, final int position) {
        final FastOptionsDto.IncrePriceBean nowBean = list.get(position);
        holder.chujia_tv.setText(nowBean.getCode());

        // Both branches set a background and a color, so a recycled cell never keeps the styling
        // of the option it showed before.
        if (nowBean.isSelect()){
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_choujiang_one);
            holder.chujia_tv.setTextColor(Color.parseColor("#F25542"));
        }else{
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_kuai_two);
            holder.chujia_tv.setTextColor(Color.parseColor("#5B5E63"));
        }

        holder.chujia_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time and is passed together with the
                // bean read at that moment.
                clickListenner.onItemClick(position,nowBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView jiao_iv,shandianIv;
        private TextView chujia_tv,timeTv;
        private RelativeLayout chujia_rl;
        /**
         * Only chujia_tv and chujia_rl are looked up; the other declared views are never assigned.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            chujia_tv = itemView.findViewById(R.id.chujia_tv);
            chujia_rl = itemView.findViewById(R.id.chujia_rl);
        }
    }

    public List<FastOptionsDto.IncrePriceBean> getList() {
        return list;
    }

    public interface onItemClickListenner {
        public void onItemClick(int position, FastOptionsDto.IncrePriceBean data);
    }


}
