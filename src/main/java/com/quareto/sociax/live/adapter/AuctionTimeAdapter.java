/*
 * RecyclerView adapter that shows one cell per time period from a list of NowBean and highlights
 * the cell at the selected index. A tap on a cell stores its position in selected and passes the
 * position and bean to the listener, if one is registered. The list is held by reference and
 * exposed through getList, so changes to it show only after the adapter is notified.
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

import com.quareto.sociax.live.model.AuctionListNewModel;

import java.util.List;

/**
 * 专题拍卖的时间条（往期、本期、下期）。点中的一格高亮。
 */
public class AuctionTimeAdapter extends RecyclerView.Adapter<AuctionTimeAdapter.ViewHolder> {
    private Context context;
    private List<AuctionListNewModel.TimeMapBean.NowBean> list;
    private onItemClickListenner clickListenner;
    /**
     * -1 means no cell is highlighted, since positions start at 0.
     */
    private int selected = -1;

    public AuctionTimeAdapter(Context context, List<AuctionListNewModel.TimeMapBean.NowBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    public List<AuctionListNewModel.TimeMapBean.NowBean> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the itme_main_tuijian row layout; its time text and icon are hidden at bind, so
        // only the title shows.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.itme_main_tuijian, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AuctionListNewModel.TimeMapBean.NowBean nowBean = list.get(position);
        holder.firstTv.setText(nowBean.getTitle());
        holder.timeTv.setVisibility(View.GONE);
        holder.shandianIv.setVisibility(View.GONE);
        // Selected and unselected cells differ only in the corner icon and the background colour;
        // the text is white in both.
        if (position == selected) {
            holder.jiao_iv.setVisibility(View.VISIBLE);
            holder.firstTv.setTextColor(Color.parseColor("#ffffff"));
            holder.rcvRl.setBackgroundColor(Color.parseColor("#D7482E"));
        } else {
            holder.jiao_iv.setVisibility(View.GONE);
            holder.firstTv.setTextColor(Color.parseColor("#ffffff"));
            holder.rcvRl.setBackgroundColor(Color.parseColor("#333333"));
        }
        // The click listener is set again on every bind, so position and nowBean refer to what
        // this row last showed.
        holder.rcvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stores the index; colours change when rows are next bound, so the old and
                // new cells keep their look until then.
                selected = position;
                if (clickListenner != null) {
                    clickListenner.onItemClick(position, nowBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in is null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv, firstTv;
        private RelativeLayout rcvRl;
        private ImageView shandianIv;
        private ImageView jiao_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            firstTv = (TextView) itemView.findViewById(R.id.first_tv);
            rcvRl = (RelativeLayout) itemView.findViewById(R.id.time_rl);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            shandianIv = (ImageView) itemView.findViewById(R.id.shandian_iv);
            jiao_iv = (ImageView) itemView.findViewById(R.id.jiao_iv);
        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, AuctionListNewModel.TimeMapBean.NowBean nowBean);
    }
}
