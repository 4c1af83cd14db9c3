/*
 * Shows one RecyclerView row per SponsorNewModel. Each row's label is built from the first entry
 * of the model's integer list, and its text color and background depend on the model's select
 * flag. A tap on the row passes the position and the model to the listener. The adapter only reads
 * the select flags. A caller that changes them must tell the adapter the data changed before the
 * styling updates.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.model.SponsorNewModel;

import java.util.List;

public class SponsorOptionsAdapter extends RecyclerView.Adapter<SponsorOptionsAdapter.ViewHolder> {
    private Context context;
    private List<SponsorNewModel> list;

    public List<SponsorNewModel> getList() {
        return list;
    }

    private onItemClickListenner clickListenner;

    public SponsorOptionsAdapter(Context context,List<SponsorNewModel> list){
        this.context = context;
        this.list = list;

    }
    public void setOnItemClickListenner(onItemClickListenner clickListenner){
        this.clickListenner = clickListenner;
    }

    @Override
    public SponsorOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SponsorOptionsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sponsor, parent, false));
    }

    @Override
    public void onBindViewHolder(final SponsorOptionsAdapter.ViewHolder holder, int position) {
        final SponsorNewModel nowBean = list.get(position);
        // Raw List. Element 0 is read unconditionally, so every model's list needs at least one
        // entry, or the bind throws IndexOutOfBoundsException. For example, a list starting with 5
        // gives the label "送5朵".
        List integerList = nowBean.getIntegerList();
        boolean select = nowBean.isSelect();

        holder.firstTv.setText("送"+integerList.get(0)+"朵");
        // Both branches set the text color and the background. Rows are reused, so without the
        // else branch a row that once showed a selected item would keep that look for an
        // unselected one.
        if (select){
            holder.firstTv.setTextColor(Color.parseColor("#ffea6f5a"));
            holder.rcvRl.setBackgroundResource(R.drawable.shape_songhua);
        }else{
            holder.firstTv.setTextColor(Color.parseColor("#ff979797"));
            holder.rcvRl.setBackgroundResource(R.drawable.shape_songhua_normal);
        }

        // The listener is called without a null check, so setOnItemClickListenner must run before
        // any row can be tapped. It is replaced on every bind, so it always reports the row's
        // current position and model.
        holder.rcvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenner.onItemClick(position,nowBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListenner{
        void onItemClick(int poistion, SponsorNewModel nowBean);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView statusTv;
        private TextView timeTv;
        private TextView firstTv;
        private RelativeLayout rcvRl;

        public ViewHolder(View view) {
            super(view);
            firstTv = (TextView) view.findViewById(R.id.song_tv);
            rcvRl = (RelativeLayout) view.findViewById(R.id.one_rl);

        }
    }

}
