/*
 * Fills a ranking list of RankBean entries with a rank number, an avatar, a name and a money total
 * in 元. Rows reuse item_yaoqing_rank and a ViewHolder that caches its views. onBindViewHolder
 * passes each total through getDoubleString, which prints whole amounts without decimals and all
 * others with two decimal places.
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

import java.text.DecimalFormat;
import java.util.List;

public class YaoqingRankAdapter extends RecyclerView.Adapter<YaoqingRankAdapter.ViewHolder> {
    private int type;
    private Context context;
    private List<YqYlDto.RankBean> list;
    public YaoqingRankAdapter.OnClickListnenner onClickListnenner;
    public YaoqingRankAdapter(Context context, List<YqYlDto.RankBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public YaoqingRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YaoqingRankAdapter.ViewHolder  holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_yaoqing_rank, parent, false);
        holder = new YaoqingRankAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final YaoqingRankAdapter.ViewHolder holder, final int position) {

        YqYlDto.RankBean dto = list.get(position);
        String avatar = dto.getAvatar();
        double total = dto.getTotal();
        String uname = dto.getUname();
        // Concatenation makes the rank text, so setText takes its CharSequence form instead of
        // treating a number as a resource id.
        holder.sort_tv.setText(dto.getRank() + "");


        // Picasso replaces any pending load on one_iv, so a recycled row shows this entry's
        // avatar.
        Picasso.with(context).load(avatar).into(holder.one_iv);
        holder.gongxian_tv.setText(getDoubleString(total) + "元");

        holder.name_tv.setText(uname);

        holder.all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    /**
     * Compares the integer part, scaled by 1000, with the value times 1000 truncated; they match
     * only when the first three decimals are zero. For example, 12.0 gives 12000 and 12000, so the
     * result is "12". 12.5 gives 12000 and 12500, so it is "12.50". 12.0004 truncates to 12000, so
     * it also prints as "12".
     */
    public String getDoubleString(double value){
        int one = (int)value;
        int two = (int)(value*1000);
        if(one*1000 == two)
            return String.valueOf(one);
        else{
            // The pattern forces at least one integer digit and exactly two decimals, so 0.5
            // becomes "0.50" and 3.14159 becomes "3.14". DecimalFormat rounds HALF_EVEN by
            // default.
            DecimalFormat df = new DecimalFormat("######0.00");
            return df.format(value);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so the list must not be null.
        return list.size();
    }

    /**
     * description：定义点击事件方法回调接口
     */
    public void setOnClickListnenner(YaoqingRankAdapter.OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

    /**
     * description：定义接口
     */
    public interface OnClickListnenner {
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
