/*
 * Shows one text label per kind entry, taken from its code, and marks the entries whose select
 * flag is true with darker bold text and a visible indicator view. The selection state lives in
 * the beans, and this adapter only reads it. To move the highlight, the caller changes the flags
 * and refreshes the adapter. A tap on a row reports its position and bean to the registered
 * listener.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.dingdang.model.GoodsListDto;

import java.util.List;

public class GoodsHorAdapter extends RecyclerView.Adapter<GoodsHorAdapter.ViewHolder> {

    private Context context;
    private List<GoodsListDto.KindBean> list;

    public GoodsHorAdapter(Context context, List<GoodsListDto.KindBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Assigned through setOnItemClickListenner. The row click handler calls it directly, so it
     * must be set before rows are tapped.
     */
    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hor_rev, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.typeTv.setText(list.get(position).getCode());


        // Both branches set the colour, the bold flag and the indicator, so a recycled holder
        // never keeps the selected look of the row it showed before.
        boolean select = list.get(position).isSelect();
        if (select == true) {
            holder.typeTv.setTextColor(Color.parseColor("#FF333333"));
            holder.typeTv.getPaint().setFakeBoldText(true);
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.typeTv.setTextColor(Color.parseColor("#FF555555"));
            holder.typeTv.getPaint().setFakeBoldText(false);
            holder.view.setVisibility(View.GONE);
        }


        // The position is captured when the row is bound, and the bean at that position is read
        // from the list when the tap happens.
        holder.rcvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListenner.onItemClick(position, list.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rcvRl;
        private TextView typeTv;
        private View view;

        public ViewHolder(View view) {
            super(view);

            // This field holds the bg_veiw indicator, not the row root. Inside the constructor the
            // parameter named view is the root, and it hides the field.
            this.view = view.findViewById(R.id.bg_veiw);
            typeTv = (TextView) view.findViewById(R.id.time_tv);
            rcvRl = (RelativeLayout) view.findViewById(R.id.rev_rl);


        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, GoodsListDto.KindBean kindBean);
    }
}
