/*
 * Binds a ranked user list to RecyclerView rows that show an avatar, a name, a star rating and a
 * rank marker. The row layout, item_search_rank_three, is inflated in onCreateViewHolder, and
 * ViewHolder caches its views, including a RatingBar. onBindViewHolder reads each item's stats
 * list to derive the rating and uses the position to choose between a medal image for the first
 * three rows and a plain number for the rest. Tapping a row starts SkipToActivity with the item's
 * uid as an extra. getList exposes the backing list to callers.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.MainSearchPageDto;
import com.quareto.sociax.live.model.SponsorNewModel;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class SearchRankThreeAdapter extends RecyclerView.Adapter<SearchRankThreeAdapter.ViewHolder> {

    private Context context;
    private List<MainSearchPageDto.RankListBean.ListBean> list;

    public void setOnItemClickListenner(SearchRankThreeAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    private SearchRankThreeAdapter.onItemClickListenner clickListenner;

    public interface onItemClickListenner{
        void onItemClick(int position, SponsorNewModel categoryCard);
    }

    public SearchRankThreeAdapter(Context context, List<MainSearchPageDto.RankListBean.ListBean> list
                            ) {
        this.context = context;
        this.list = list;

    }

    @Override
    public SearchRankThreeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the row to its parent itself.
        return new SearchRankThreeAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_rank_three, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchRankThreeAdapter.ViewHolder holder, int position) {
        final MainSearchPageDto.RankListBean.ListBean nowBean = list.get(position);
        Picasso.with(context).load(nowBean.getAvatar()).into(holder.user_iv);
        holder.name_tv.setText(nowBean.getUname());
        // Both index 0 and index 1 are read, so each item's stats list needs at least two entries
        // or get throws.
        List<Integer> stats = nowBean.getStats();
        Integer stats_0 = stats.get(0);
        // The Integer unboxes and is divided by a float, so 90 gives 4.5f and 100 gives 5.0f. That
        // value then passes through TextViewLinesUtil.getRatingbar before it reaches the
        // RatingBar.
        float stats_3 = stats.get(1) / 20.0f;
        holder.ratingbar.setRating(TextViewLinesUtil.getRatingbar(stats_3));
        // Positions 0, 1 and 2 show the first, second and third medal drawables with the number
        // hidden. Every branch sets both views because holders are reused across positions.
        if (position == 0){
            holder.rank_iv.setVisibility(View.VISIBLE);
            holder.rank_iv.setImageResource(R.drawable.search_rank_one);
            holder.rank_tv.setVisibility(View.GONE);
        }else if (position == 1){
            holder.rank_iv.setVisibility(View.VISIBLE);
            holder.rank_tv.setVisibility(View.GONE);
            holder.rank_iv.setImageResource(R.drawable.search_rank_two);
        }else if (position == 2){
            holder.rank_iv.setVisibility(View.VISIBLE);
            holder.rank_tv.setVisibility(View.GONE);
            holder.rank_iv.setImageResource(R.drawable.search_rank_three);
        } else {
            holder.rank_iv.setVisibility(View.GONE);
            holder.rank_tv.setVisibility(View.VISIBLE);
            // The int sum is built before the empty string is appended, so position 5 shows "6".
            holder.rank_tv.setText(position + 1 + "");
        }
        // The listener is set again on every bind and closes over this bind's nowBean, so a reused
        // row never opens a previous item's uid.
        holder.main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SkipToActivity.class);
                intent.putExtra("uid",nowBean.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Hands out the adapter's own list, so callers that change it must notify the adapter for rows
     * to update.
     */
    public List<MainSearchPageDto.RankListBean.ListBean> getList() {
        return list;
    }

    /**
     * The child views are looked up once in the constructor and reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rcvRl;
        private TextView rank_tv,dan_tv,name_tv;
        private RatingBar ratingbar;
        private ImageView rank_iv;
        private RoundImageView user_iv;
        private LinearLayout main_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            rank_tv = (TextView) itemView.findViewById(R.id.rank_tv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            dan_tv = (TextView) itemView.findViewById(R.id.dan_tv);
            ratingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            rank_iv = (ImageView) itemView.findViewById(R.id.rank_iv);
            user_iv = (RoundImageView) itemView.findViewById(R.id.user_iv);
            main_ll = (LinearLayout) itemView.findViewById(R.id.main_ll);
        }
    }
}
