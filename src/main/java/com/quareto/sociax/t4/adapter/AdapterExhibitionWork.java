/*
 * Binds exhibition works to RecyclerView cards. Each card shows a cover scaled to the work's
 * picture proportions, plus its title and author. A tap opens the work details screen with the
 * work's item_id and vote_id. onCreateViewHolder inflates a card and ViewHolder resolves its four
 * views once. onBindViewHolder reads the shared list by position, and getItemCount returns that
 * list's current size.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionWorkDetails;
import com.quareto.sociax.t4.gson.ExhibitionGather;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

/**
 * 展会作品列表
 */
public class AdapterExhibitionWork extends RecyclerView.Adapter<AdapterExhibitionWork.ViewHolder> {
    private Context context;
    private List<ExhibitionGather.DataBean.ListBean> list = null;


    public AdapterExhibitionWork(Context context, List<ExhibitionGather.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_exhibition_work, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Cover width is half of getWindowWidth minus dip2px(context, 18); with 1080 and 54 that
        // is 486 pixels.
        int viewWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        // Height stays 0 if the picture width is 0, which keeps the division from running on zero.
        // Otherwise it keeps the ratio, e.g. 600 wide and 900 high gives 486 * 900 / 600 = 729.
        int viewHeight = 0;
        if (list.get(position).getPic_width() > 0) {
            viewHeight = viewWidth * list.get(position).getPic_height() / list.get(position).getPic_width();
        }

        // Set on every bind because a recycled holder keeps the previous work's size otherwise.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        holder.image_cover.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(list.get(position).getPic())
                .into(holder.image_cover);

        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_author.setText(list.get(position).getAuthor());
        // Both ids are read from the list at the bound position when the tap happens, not when the
        // card is bound.
        holder.li_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityExhibitionWorkDetails.class); //实例化Intent
                intent.putExtra("item_id", list.get(position).getItem_id());
                intent.putExtra("vote_id",list.get(position).getVote_id());
                context.startActivity(intent); //启动Activity
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views so binding skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout li_cover;
        public RoundCornerImageView image_cover;
        public TextView tv_title;
        public TextView tv_author;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            image_cover = (RoundCornerImageView) itemView.findViewById(R.id.image_cover);
            li_cover = (LinearLayout) itemView.findViewById(R.id.li_cover);
        }
    }
}
