/*
 * Lists sent records, each with an amount suffixed with "元", an opened-over-total count and a full
 * date and time. onBindViewHolder reads the ListBean at the position from the caller's list and
 * writes to the three views the ViewHolder looks up. The list is held by reference, so changes to
 * it show only after the RecyclerView is notified.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.quareto.sociax.live.model.FastOptionsDto;
import com.quareto.sociax.live.model.HongbaoSendDto;

import java.util.List;

public class LiveRoomHongbaoJiluAdapter extends RecyclerView.Adapter<LiveRoomHongbaoJiluAdapter.ViewHolder> {
    private Context context;
    private List<HongbaoSendDto.DataBean.ListBean> list;
    private onItemClickListenner clickListenner;

    public LiveRoomHongbaoJiluAdapter(List<HongbaoSendDto.DataBean.ListBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hongbao_jilu, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HongbaoSendDto.DataBean.ListBean dataBean = list.get(position);
        // Prefixing "" turns the amount into a string, whatever its numeric type, before "元" is
        // appended.
        String money = "" + dataBean.getMoney();
        holder.name_tv.setText(money + "元");
        long ptime = dataBean.getPtime();
        int unopen_num = dataBean.getUnopen_num();
        int number = dataBean.getNumber();
        // The opened count is the total minus the unopened count, so number 10 and unopen_num 3
        // give the status "7/10".
        int i = number - unopen_num;
        holder.status_tv.setText(i + "/" + number);

        // ptime is in seconds; multiplying the long by 1000 gives milliseconds, which are
        // formatted with both the date and the time to the minute.
        String s = TimeUtils.millis2String(ptime * 1000, "yyyy-MM-dd HH:mm");
        holder.time_tv.setText(s);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv;
        private TextView name_tv;
        private TextView status_tv;
        private TextView time_tv;
        private RelativeLayout chujia_rl;
        private ImageView jiao_iv;
        private ImageView iv;

        public ViewHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            status_tv = (TextView) view.findViewById(R.id.status_tv);
        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, FastOptionsDto.IncrePriceBean bean);
    }

    /**
     * Returns the adapter's own list, so edits made through it change what later binds show.
     */
    public List<HongbaoSendDto.DataBean.ListBean> getList() {
        return list;
    }
}
