/*
 * Lists winner entries, each with a user name, an amount suffixed with "元", an avatar and an
 * hour-and-minute time. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder reads the DataBean at the position from the caller's list and fills the four
 * views the ViewHolder looks up. The list is held by reference, so changes to it show only after
 * the RecyclerView is notified.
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
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.FastOptionsDto;
import com.quareto.sociax.live.model.HongbaoWinnerListDto;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LiveRoomHongbaoDetailsListAdapter extends RecyclerView.Adapter<LiveRoomHongbaoDetailsListAdapter.ViewHolder> {
    private Context context;
    private List<HongbaoWinnerListDto.DataBean> list;
    private onItemClickListenner clickListenner;

    public LiveRoomHongbaoDetailsListAdapter(List<HongbaoWinnerListDto.DataBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hb_details, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HongbaoWinnerListDto.DataBean dataBean = list.get(position);
        // Concatenating with "" turns a null user name into the text "null" instead of passing
        // null to setText.
        String title = dataBean.getUsername() + "";
        holder.title_tv.setText(title);
        holder.name_tv.setText(dataBean.getMoney() + "元");
        long ctime = dataBean.getCtime();

        long nowMills = TimeUtils.getNowMills();
        // Picasso loads the image from the face URL asynchronously, so the row is bound before the
        // avatar arrives.
        Picasso.with(context).load(dataBean.getFace()).into(holder.user_iv);
        // ctime is in seconds and is a long, so multiplying by 1000 gives milliseconds without int
        // overflow; e.g. 1,600,000,000 becomes 1,600,000,000,000. Only hour and minute are shown,
        // so the date is dropped.
        String s = TimeUtils.millis2String(ctime * 1000, "HH:mm");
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
        private RoundImageView user_iv;
        private TextView time_tv;
        private RelativeLayout chujia_rl;
        private ImageView jiao_iv;
        private ImageView iv;

        public ViewHolder(View view) {
            super(view);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            user_iv = (RoundImageView) view.findViewById(R.id.user_iv);
        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, FastOptionsDto.IncrePriceBean bean);
    }

    /**
     * Returns the adapter's own list, so edits made through it change what later binds show.
     */
    public List<HongbaoWinnerListDto.DataBean> getList() {
        return list;
    }
}
