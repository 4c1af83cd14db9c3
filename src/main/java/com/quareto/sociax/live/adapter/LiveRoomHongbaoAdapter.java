/*
 * Shows a list of MoneyBean options as tappable tiles, each showing an amount and a people count
 * taken from the bean's code list. onCreateViewHolder inflates one tile layout per holder, and
 * onBindViewHolder fills it from the bean at that position, styles it by the bean's isSelect flag
 * and routes taps to the registered listener. The adapter keeps the caller's list itself, so
 * selection flags changed on those beans, through getList or elsewhere, show only after the
 * RecyclerView is told to rebind.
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

import com.quareto.sociax.live.model.HongbaoOptionDto;

import java.util.List;

public class LiveRoomHongbaoAdapter extends RecyclerView.Adapter<LiveRoomHongbaoAdapter.ViewHolder> {
    private Context context;
    private List<HongbaoOptionDto.MoneyBean> list;
    /**
     * Called from every tile tap without a null check, so it must be set before the list can be
     * tapped.
     */
    private onItemClickListenner clickListenner;

    public LiveRoomHongbaoAdapter(Context context, List<HongbaoOptionDto.MoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_hongbao_one, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HongbaoOptionDto.MoneyBean nowBean = list.get(position);
        // The code list must hold at least two entries, with index 0 the amount and index 1 the
        // people count; for code [10, 5] the tile reads "10" and "元/5人".
        final List<Integer> code = nowBean.getCode();
        final boolean select = nowBean.isSelect();
        Integer money = code.get(0);
        Integer people = code.get(1);
        holder.one_money_tv.setText(money + "");
        holder.chujia_tv.setText("元" + "/" + people + "人");

        // Both branches set the background and both text colours because holders are reused, so a
        // tile last bound as selected must be reset when it is bound to an unselected bean.
        if (select) {
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_choujiang_one);
            holder.chujia_tv.setTextColor(Color.parseColor("#F25542"));
            holder.one_money_tv.setTextColor(Color.parseColor("#F25542"));

        } else {
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_kuai_two);
            holder.chujia_tv.setTextColor(Color.parseColor("#5B5E63"));
            holder.one_money_tv.setTextColor(Color.parseColor("#5B5E63"));
        }

        // Each bind replaces the previous click listener, and the new one reports the position and
        // bean captured at bind time.
        holder.chujia_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenner.onItemClick(position, nowBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView one_money_tv;
        private RelativeLayout chujia_rl;
        private TextView chujia_tv;
        private ImageView jiao_iv;
        private ImageView shandianIv;

        public ViewHolder(View view) {
            super(view);
            chujia_tv = (TextView) view.findViewById(R.id.chujia_tv);
            chujia_rl = (RelativeLayout) view.findViewById(R.id.chujia_rl);
            one_money_tv = (TextView) view.findViewById(R.id.one_money_tv);

        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, HongbaoOptionDto.MoneyBean bean);
    }

    /**
     * Returns the adapter's own list rather than a copy, so flags changed on its beans are what
     * the next bind reads.
     */
    public List<HongbaoOptionDto.MoneyBean> getList() {
        return list;
    }
}
