/*
 * RecyclerView adapter that shows a row of time slots and labels each one as upcoming, running or
 * ended by comparing its start and end timestamps with the current clock. Selected rows are styled
 * by phase, and unselected rows share one dark style. Taps on a row's container go to the listener
 * set through setOnItemClickListenner. The adapter keeps the list it was given, and getList
 * returns that same list.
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

import com.blankj.utilcode.util.TimeUtils;
import com.quareto.sociax.live.model.PublicData;

import java.util.List;

public class MainTujianTimeAdapter extends RecyclerView.Adapter<MainTujianTimeAdapter.ViewHolder> {
    private Context context;
    private List<PublicData.TimelineBean> list;
    /**
     * This listener must be set before any row is tapped, because the click handler calls it
     * without checking for null.
     */
    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    public MainTujianTimeAdapter(Context context, List<PublicData.TimelineBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.itme_main_tuijian, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PublicData.TimelineBean timelineBean = list.get(position);
        holder.timeTv.setText(timelineBean.getT1() + " " + timelineBean.getT2());
        holder.rcvRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler looks up the item again by the position captured at bind time, so it
                // reads whatever element is at that index when the tap happens.
                clickListenner.onItemClick(position, list.get(position));
            }
        });
        /**
         * timelineBean.getSelect()     1选中 0未选中
         * */
        int select = timelineBean.getSelect();                // 选中状态
        // The timestamps are in seconds, and multiplying by a long 1000L turns them into
        // milliseconds without int overflow. For example, 1,600,000,000 s becomes
        // 1,600,000,000,000 ms, which can be compared directly with getNowMills().
        long sort = 1000L * timelineBean.getSort();           // end_time
        long sort2 = 1000L * timelineBean.getSort2();         // start_time
        String status_two = "热拍中";
        String status_three = "已结束";
        long now = TimeUtils.getNowMills();
        // The three phases cover every case: before start (start > now), running (start <= now <
        // end), and ended (end <= now). With start 100 s, end 200 s and now 150,000 ms, the middle
        // branch runs.
        if (sort2 > now) {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText("预拍中");
            holder.firstTv.setText(timelineBean.getT1());
        } else if (sort2 <= now && now < sort) {
            holder.timeTv.setText(status_two);
            // In the running phase the time label is hidden, and the selected branch below never
            // shows it again.
            holder.timeTv.setVisibility(View.GONE);
            holder.firstTv.setText("进行中");
        } else if (sort <= now) {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.firstTv.setText(status_three);
            holder.timeTv.setText(status_three);
        }
        // The lightning icon is hidden on every bind because holders are recycled; only a selected
        // row in the running phase turns it back on.
        holder.shandianIv.setVisibility(View.GONE);
        // Each selected branch sets the label background, both text colours and the row
        // background. This keeps a recycled holder from showing another row's colours.
        if (select == 1) {                      // 选中状态
            holder.jiao_iv.setVisibility(View.VISIBLE);
            timelineBean.getStime();
            timelineBean.getEtime();
            if (sort2 > now) {
                holder.timeTv.setText("预拍中");
                holder.timeTv.setBackgroundResource(R.drawable.shape_yupai_two);
                holder.firstTv.setTextColor(Color.parseColor("#333333"));
                holder.timeTv.setTextColor(Color.parseColor("#333333"));
                holder.rcvRl.setBackgroundColor(Color.parseColor("#E0E0E0"));
            } else if (sort2 <= now && now < sort) {
                holder.timeTv.setText(status_two);
                holder.timeTv.setBackgroundResource(R.drawable.shape_yupai_two);
                holder.timeTv.setTextColor(Color.parseColor("#D7482E"));
                holder.shandianIv.setVisibility(View.VISIBLE);
                holder.firstTv.setTextColor(Color.parseColor("#ffffff"));
                holder.timeTv.setTextColor(Color.parseColor("#D7482E"));
                holder.rcvRl.setBackgroundColor(Color.parseColor("#D7482E"));
            } else if (sort <= now) {
                holder.timeTv.setBackgroundResource(R.drawable.shape_yupai_two);
                holder.firstTv.setTextColor(Color.parseColor("#333333"));
                holder.timeTv.setTextColor(Color.parseColor("#333333"));
                holder.rcvRl.setBackgroundColor(Color.parseColor("#E0E0E0"));
                holder.timeTv.setText(status_three);
            }

        } else {
            // Unselected rows reset every style property that the selected branches change,
            // including the corner mark, whatever their phase.
            holder.jiao_iv.setVisibility(View.GONE);
            holder.timeTv.setBackgroundResource(R.drawable.shape_yupai_one);
            holder.firstTv.setTextColor(Color.parseColor("#ffffff"));
            holder.timeTv.setTextColor(Color.parseColor("#ffffff"));
            holder.rcvRl.setBackgroundColor(Color.parseColor("#333333"));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the views of the item layout once per holder, and time_rl is the tappable container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv, firstTv;
        private RelativeLayout rcvRl;
        private ImageView shandianIv;
        private ImageView jiao_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            firstTv = (TextView) itemView.findViewById(R.id.first_tv);
            rcvRl = (RelativeLayout) itemView.findViewById(R.id.time_rl);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            shandianIv = (ImageView) itemView.findViewById(R.id.shandian_iv);
            jiao_iv = (ImageView) itemView.findViewById(R.id.jiao_iv);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made to it show up on the next
     * bind.
     */
    public List<PublicData.TimelineBean> getList() {
        return list;
    }

    /**
     * Gets the tapped position and the element found at that position when the tap happens.
     */
    public interface onItemClickListenner {
        void onItemClick(int position, PublicData.TimelineBean timelineBean);
    }
}
