/*
 * Binds exhibition entries to RecyclerView cards. Each card gets a cover image sized to half the
 * window width and scaled to the entry's image proportions, a title, and either a countdown or an
 * ended label. A tap opens one of two screens depending on the entry's type. onCreateViewHolder
 * inflates a card and ViewHolder looks up its four views once. onBindViewHolder then fills those
 * views from the shared list by position, and getItemCount reads the same list, so both see
 * whatever the list holds at that moment.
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
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.gson.ExhibitionList;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

/**
 * 展会列表页面列表
 */
public class AdapterExhibitionList extends RecyclerView.Adapter<AdapterExhibitionList.ViewHolder> {
    private Context context;
    private List<ExhibitionList> list = null;
    private Date_U date_u = new Date_U();

    public AdapterExhibitionList(Context context, List<ExhibitionList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_exhibition_list, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Width is half of getWindowWidth minus dip2px(context, 18); e.g. if these return 1080 and
        // 54, the cover is 540 - 54 = 486 pixels wide.
        int viewWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        // Height stays 0 when the entry reports a width of 0, which keeps the division below from
        // running on zero. Otherwise it follows the image ratio, e.g. 800 wide and 600 high gives
        // 486 * 600 / 800 = 364 after integer division.
        int viewHeight = 0;
        if (list.get(position).getWidth() > 0) {
            viewHeight = viewWidth * list.get(position).getHeight() / list.get(position).getWidth();
        }

        // New params are set on every bind because a recycled holder still carries the size of the
        // entry it showed before.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        holder.image_cover.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(list.get(position).getImg())
                .into(holder.image_cover);
        holder.tv_title.setText(list.get(position).getTitle());
        // Term time is compared in seconds, so the millisecond clock is divided by 1000. With now
        // at 1000 and a term time of 91000, 90000 seconds go to updateTextViewDayTwo. Once now
        // reaches or passes the term time, the ended label is shown.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime < list.get(position).getTerm_time()) {
            long time = list.get(position).getTerm_time() - currentTime;
            holder.tv_time.setText(date_u.updateTextViewDayTwo(time));
        } else {
            holder.tv_time.setText("已结束");
        }

        // The listener keeps the bound position and reads the list only when tapped, so it uses
        // whatever entry sits at that index at click time.
        holder.li_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null; //实例化Intent
                // A type above 0 opens the exhibition details screen and 0 or below opens the vote
                // home page; both get the same vote_id extra.
                if (list.get(position).getType() > 0) {
                    intent = new Intent(context, ActivityExhibitionDetails.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());
                } else {
                    intent = new Intent();
                    intent.setClass(context, VoteHomePage.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());
                }
                context.startActivity(intent); //启动Activity
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's views so each bind skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout li_cover;
        public RoundCornerImageView image_cover;
        public TextView tv_title;
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            li_cover = (LinearLayout) itemView.findViewById(R.id.li_cover);
            image_cover = (RoundCornerImageView) itemView.findViewById(R.id.image_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
