/*
 * Binds a ranked list of users to RecyclerView rows that show an avatar, a name, a deal count with
 * a positive-rating percentage, and a rank marker. The constructor stores the list and a type flag
 * that picks the wording of the stats line. onCreateViewHolder inflates a row, and its ViewHolder
 * looks up the child views once. onBindViewHolder then fills those views by position. The top
 * three positions get medal images and the rest a numeric rank, and tapping a row opens
 * SkipToActivity for that user's uid.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.MainSearchPageDto;
import com.quareto.sociax.live.model.SponsorNewModel;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class SearchRankAdapter extends RecyclerView.Adapter<SearchRankAdapter.ViewHolder> {

    private Context context;
    private List<MainSearchPageDto.RankListBean.ListBean> list;
    /**
     * Picks the stats wording in onBindViewHolder: 1 gives the "recent deals" text, and any other
     * value gives the "cumulative deals" text.
     */
    private int type;

    public void setOnItemClickListenner(SearchRankAdapter.onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    private SearchRankAdapter.onItemClickListenner clickListenner;

    public interface onItemClickListenner{
        void onItemClick(int position, SponsorNewModel categoryCard);
    }

    public SearchRankAdapter(Context context, List<MainSearchPageDto.RankListBean.ListBean> list, int type) {
        this.type = type;
        this.context = context;
        this.list = list;

    }

    @Override
    public SearchRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new SearchRankAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_rank_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchRankAdapter.ViewHolder holder, int position) {
        final MainSearchPageDto.RankListBean.ListBean nowBean = list.get(position);
        Picasso.with(context).load(nowBean.getAvatar()).into(holder.user_iv);
        holder.name_tv.setText(nowBean.getUname());
        // The stats list must hold at least three entries: index 0 is shown as the deal count and
        // index 2 as the rating percentage, and a shorter list makes get throw
        // IndexOutOfBoundsException.
        List<Integer> stats = nowBean.getStats();
        Integer stats_0 = stats.get(0);
        Integer stats_2 = stats.get(2);
        if (type == 1){
            holder.dan_tv.setText("最近成交" + stats_0 + "单，" + "好评率" + stats_2 + "%");
        }else {
            holder.dan_tv.setText("累计成交" + stats_0 + "单，" + "好评率" + stats_2 + "%");
        }
        // Every branch sets the visibility of both rank views, because a recycled holder may still
        // carry the state of a row at another position.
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
            // The addition runs before the string concatenation, so position 3 shows "4", not
            // "31".
            holder.rank_tv.setText(position + 1 + "");
        }
        // nowBean is captured at each bind, and rebinding replaces the listener, so a tap opens
        // the profile of the item the row currently shows.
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
     * Returns the same list reference the adapter renders, so changes made through it appear once
     * the adapter is notified.
     */
    public List<MainSearchPageDto.RankListBean.ListBean> getList() {
        return list;
    }

    /**
     * Holds the row's child views, found once per inflated row, so each rebind only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rcvRl;
        private TextView rank_tv,dan_tv,name_tv;
        private ImageView rank_iv;
        private RoundImageView user_iv;
        private LinearLayout main_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            rank_tv = (TextView) itemView.findViewById(R.id.rank_tv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            dan_tv = (TextView) itemView.findViewById(R.id.dan_tv);
            rank_iv = (ImageView) itemView.findViewById(R.id.rank_iv);
            user_iv = (RoundImageView) itemView.findViewById(R.id.user_iv);
            main_ll = (LinearLayout) itemView.findViewById(R.id.main_ll);
        }
    }
}
