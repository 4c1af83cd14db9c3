/*
 * Shows YqYlDto.MenuBean entries as cards with a title, a tip and three award texts, using
 * item_yjhd_one. ViewHolder caches the views, and onBindViewHolder fills them from the entry at
 * each position. A tap anywhere on a card's all_rl passes that card's MenuBean to the listener
 * registered through setOnClickListnenner.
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

import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.yaoqing.model.YqYlDto;

import java.util.List;

public class YjhdOneAdapter extends RecyclerView.Adapter<YjhdOneAdapter.ViewHolder> {

    private int type;
    private Context context;
    private List<YqYlDto.MenuBean> list;
    public YjhdOneAdapter.OnClickListnenner onClickListnenner;

    public  YjhdOneAdapter(Context context, List<YqYlDto.MenuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public YjhdOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YjhdOneAdapter.ViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_yjhd_one, parent, false);
        holder = new YjhdOneAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final YjhdOneAdapter.ViewHolder holder, final int position) {

        YqYlDto.MenuBean dto = list.get(position);

        holder.title_one.setText(dto.getTitle());
        holder.tip_one.setText(dto.getTip());
        // award must hold at least three strings; with fewer, get throws IndexOutOfBoundsException
        // during bind.
        List<String> award = dto.getAward();

        // Entries are not mapped in index order: index 0 fills award_two, index 1 fills award_one
        // and index 2 fills award_three. Keep this mapping in step with any change to the layout
        // or to the order of the data.
        holder.award_two.setText(award.get(0));
        holder.award_one.setText(award.get(1));
        holder.award_three.setText(award.get(2));

        // The click listener is set again on every bind, so a recycled card reports the entry it
        // now shows.
        holder.all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a check, so setOnClickListnenner must be called
                // before the first tap; it receives the entry captured when this row was bound.
                onClickListnenner.onClick(dto);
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
    public void setOnClickListnenner(YjhdOneAdapter.OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

    /**
     * description：定义接口
     */
    public interface OnClickListnenner {
        /**
         * Receives only the tapped entry, not its position in the list.
         */
        void onClick(YqYlDto.MenuBean menuBean);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title_one;
        private TextView tip_one;
        private TextView award_two;
        private TextView award_three;
        private TextView award_one;
        private ImageView image_zhu_tu;
        private ImageView guoqi_iv;
        private LinearLayout li_home;
        public TextView use_tv;
        public RoundImageView one_iv;
        private RelativeLayout all_rl;
        public ViewHolder(View itemView) {
            super(itemView);

            title_one = ((TextView) itemView.findViewById(R.id.title_one));
            tip_one = ((TextView) itemView.findViewById(R.id.tip_one));
            award_two = ((TextView) itemView.findViewById(R.id.award_two));
            award_three = ((TextView) itemView.findViewById(R.id.award_three));
            award_one = itemView.findViewById(R.id.award_one);
            all_rl = itemView.findViewById(R.id.all_rl);
        }
    }
}
