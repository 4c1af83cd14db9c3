/*
 * RecyclerView adapter for a row of tabs that shows each tab's title. A tab whose isSelect flag is
 * true gets darker, fake-bold text. Taps go to the listener set through setOnItemClickListenner.
 * Because the style is read from the flags on each bind, a change in the flags only shows after
 * the rows are bound again.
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

import com.quareto.sociax.live.model.MiaoshaTabsDto;

import java.util.List;

public class MiaoshaTabsAdapter extends RecyclerView.Adapter<MiaoshaTabsAdapter.ViewHolder> {
    private Context context;
    private List<MiaoshaTabsDto.TabsBean> list;
    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    public MiaoshaTabsAdapter(Context context, List<MiaoshaTabsDto.TabsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_miaosha_tabs, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MiaoshaTabsDto.TabsBean timelineBean = list.get(position);
        holder.title_tv.setText(timelineBean.getTitle());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is read from the list again at tap time, using the position captured
                // when the row was bound.
                clickListenner.onItemClick(position, list.get(position));
            }
        });
        // Both branches set the colour and the bold flag so a recycled holder never keeps the
        // previous tab's style. The colours are opaque ARGB: #FF333333 when selected and #FF555555
        // otherwise.
        if (list.get(position).isSelect()) {
            holder.title_tv.setTextColor(Color.parseColor("#FF333333"));
            holder.title_tv.getPaint().setFakeBoldText(true);
        } else {
            holder.title_tv.setTextColor(Color.parseColor("#FF555555"));
            holder.title_tv.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only title_tv and the clickable container rl are looked up from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv, title_tv;
        private RelativeLayout rl;
        private ImageView shandianIv;
        private ImageView jiao_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Returns the adapter's own list, so isSelect flags changed through it are picked up on the
     * next bind.
     */
    public List<MiaoshaTabsDto.TabsBean> getList() {
        return list;
    }

    public interface onItemClickListenner {
        void onItemClick(int position, MiaoshaTabsDto.TabsBean timelineBean);
    }
}
