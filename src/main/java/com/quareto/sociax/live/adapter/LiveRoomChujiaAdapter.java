/*
 * Binds IncrePriceBean options to RecyclerView cells inflated from item_live_jiajia, each showing
 * the option's code. The cell style depends on isSelect: a selected option gets the
 * shape_live_kuai_three background with white text, and any other gets shape_live_kuai_two with
 * gray text. Tapping a cell sends its position and bean to the registered listener. getList
 * returns the list object the adapter reads from, so flags changed there show on the next bind.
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

import com.quareto.sociax.live.model.FastOptionsDto;

import java.util.List;

public class LiveRoomChujiaAdapter  extends RecyclerView.Adapter<LiveRoomChujiaAdapter.ViewHolder> {
    private Context context;
    private List<FastOptionsDto.IncrePriceBean> list;
    /**
     * Must be registered before the first tap, since the click handler does not check it for null.
     */
    private onItemClickListenner clickListenner;

    public LiveRoomChujiaAdapter(Context context, List<FastOptionsDto.IncrePriceBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public LiveRoomChujiaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false here because the RecyclerView attaches each item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_jiajia, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveRoomChujiaAdapter.ViewHolder holder, final int position) {
        final FastOptionsDto.IncrePriceBean nowBean = list.get(position);
        holder.chujia_tv.setText(nowBean.getCode());

        // Both branches set a background and a text color, so a reused cell always picks up the
        // current option's selection state.
        if (nowBean.isSelect()){
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_kuai_three);
            holder.chujia_tv.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            holder.chujia_rl.setBackgroundResource(R.drawable.shape_live_kuai_two);
            holder.chujia_tv.setTextColor(Color.parseColor("#5B5E63"));
        }

        holder.chujia_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Sends the bind-time position and bean to the listener.
               clickListenner.onItemClick(position,nowBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView jiao_iv,shandianIv;
        private TextView chujia_tv,timeTv;
        private RelativeLayout chujia_rl;
        /**
         * Looks up only the text and its container; the remaining fields stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            chujia_tv = itemView.findViewById(R.id.chujia_tv);
            chujia_rl = itemView.findViewById(R.id.chujia_rl);
        }
    }

    public List<FastOptionsDto.IncrePriceBean> getList() {
        return list;
    }

    public interface onItemClickListenner {
        public void onItemClick(int position, FastOptionsDto.IncrePriceBean data);
    }


}
