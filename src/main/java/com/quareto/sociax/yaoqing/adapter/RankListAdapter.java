/*
 * Builds a ranking list from YqYlDto.RankBean entries; each row shows a rank number, an avatar, a
 * name and a total whose unit depends on the type given to the constructor. Rows use
 * item_yaoqing_rank, and ViewHolder caches their views. Taps go out through two separate
 * callbacks, one for the total label and one for the avatar. Each callback is registered with its
 * own setter and must be in place before a row can be tapped.
 */
package com.quareto.sociax.yaoqing.adapter;

import android.content.Context;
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
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.yaoqing.model.YqYlDto;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {
    /**
     * Fixed once by the constructor: 1 formats totals as money in 元, and any other value formats
     * them as a whole count in 幅.
     */
    private int type;
    private Context context;
    private List<YqYlDto.RankBean> list;
    public RankListAdapter.OnClickListnenner onClickListnenner;
    public RankListAdapter.OnUserClickListenner onUserClickListnenner;

    public RankListAdapter(Context context, List<YqYlDto.RankBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RankListAdapter.ViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_yaoqing_rank, parent, false);
        holder = new RankListAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RankListAdapter.ViewHolder holder, final int position) {

        YqYlDto.RankBean dto = list.get(position);
        String avatar = dto.getAvatar();
        double total = dto.getTotal();
        String uname = dto.getUname();
        // String concatenation turns the rank into text, so the CharSequence form of setText is
        // used rather than the int resource-id form.
        holder.sort_tv.setText(dto.getRank() + "");


        Picasso.with(context).load(avatar).into(holder.one_iv);
        // For type 1, a total of 12.5 shows as "12.5元". For other types the cast truncates toward
        // zero, so 3.9 shows as "3幅".
        if (type==1){
            holder.gongxian_tv.setText(total + "元");
        }else{
            holder.gongxian_tv.setText((int)total + "幅");
        }

        holder.name_tv.setText(uname);

        // Listeners are attached on every bind, so a recycled view reports the entry it now shows;
        // dto and position are the values captured at bind time.
        holder.gongxian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickListnenner is used without a check, so setOnClickListnenner must have
                // been called before the total label can be tapped.
                onClickListnenner.onClick(dto,position);
            }
        });

        holder.one_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, setOnUserClickListnenner must have been called before the avatar can
                // be tapped.
                onUserClickListnenner.onClick(dto,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * description：定义点击事件方法回调接口
     */
    public void setOnClickListnenner(RankListAdapter.OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }
    public void setOnUserClickListnenner(RankListAdapter.OnUserClickListenner onUserClickListnenner) {
        this.onUserClickListnenner = onUserClickListnenner;
    }

    /**
     * description：定义接口
     */
    public  interface OnClickListnenner {
        void onClick(YqYlDto.RankBean rankBean, int position);
    }
    /**
     * Has the same signature as OnClickListnenner but is its own type, so avatar taps and total
     * taps can go to different handlers.
     */
    public  interface OnUserClickListenner {
        void onClick(YqYlDto.RankBean rankBean, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_tv;
        private TextView shiyong_tv;
        private TextView gongxian_tv;
        private TextView date_tv;
        private TextView sort_tv;
        private ImageView image_zhu_tu;
        private ImageView guoqi_iv;
        private LinearLayout li_home;
        public TextView use_tv;
        public RoundImageView one_iv;
        private RelativeLayout all_rl;
        public ViewHolder(View itemView) {
            super(itemView);

            name_tv = ((TextView) itemView.findViewById(R.id.name_tv));
            gongxian_tv = ((TextView) itemView.findViewById(R.id.gongxian_tv));
            one_iv = itemView.findViewById(R.id.one_iv);
            sort_tv = itemView.findViewById(R.id.sort_tv);
            all_rl = itemView.findViewById(R.id.all_rl);
        }
    }
}
