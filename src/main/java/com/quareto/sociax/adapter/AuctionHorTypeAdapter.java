/*
 * Renders a horizontal row of auction-type tabs, one per AuctionTypeReponse, labelled with each
 * entry's code. Entries whose isSelect flag is true get dark bold text and a visible indicator
 * bar. A tap on a card only forwards the position and entry to the listener registered through
 * setOnItemClickListenner. The highlight moves only when the entries' flags change and the rows
 * are rebound.
 */
package com.quareto.sociax.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.verify.model.AuctionTypeReponse;

import java.util.List;

/**
 * 横向的Tab Adapter
 * time_tv：标签文字
 * view：选中条
 * rev_rl：卡片布局
 * */

public class AuctionHorTypeAdapter extends RecyclerView.Adapter<AuctionHorTypeAdapter.ViewHolder> {
    private Context context;
    private List<AuctionTypeReponse> list;
    /**
     * This is null until setOnItemClickListenner is called, so a tab tap before then throws
     * NullPointerException.
     */
    private onItemClickListenner clickListenner;
    //type 1 使用 item_hor_rev 布局，其他使用 item_two_hor_rev 布局
    private int type = 0;

    public AuctionHorTypeAdapter(Context context, List<AuctionTypeReponse> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListenner(onItemClickListenner listenner) {
        this.clickListenner = listenner;
    }

    public interface onItemClickListenner {
        void onItemClick(int position, AuctionTypeReponse data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The constructor's type picks one layout for every row, and the view-type argument i is
        // not used. Both layouts must contain bg_veiw, time_tv and rev_rl, because ViewHolder
        // looks up all three.
        if (type == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hor_rev, viewGroup,false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_two_hor_rev, viewGroup,false));
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.typeTv.setText(list.get(position).getCode());
        // Both branches set the colour, the bold flag and the indicator. This stops a recycled
        // holder from keeping the previous row's style: #FF333333 bold with indicator when
        // selected, #FF555555 plain with indicator GONE otherwise.
        if (list.get(position).isSelect()) {
            viewHolder.typeTv.setTextColor(Color.parseColor("#FF333333"));
            viewHolder.typeTv.getPaint().setFakeBoldText(true);
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.typeTv.setTextColor(Color.parseColor("#FF555555"));
            viewHolder.typeTv.getPaint().setFakeBoldText(false);
            viewHolder.view.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures the position of that bind. If the
        // list changes without a rebind, the tap reports the old index.
        viewHolder.rcvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenner.onItemClick(position, list.get(position));
            }
        });
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeTv;
        private View view;
        private RelativeLayout rcvRl;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.bg_veiw);
            typeTv = (TextView) itemView.findViewById(R.id.time_tv);
            rcvRl = (RelativeLayout) itemView.findViewById(R.id.rev_rl);
        }
    }
}
