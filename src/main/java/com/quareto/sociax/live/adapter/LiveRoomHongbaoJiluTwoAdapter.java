/*
 * Lists received records, each with a user name, an amount suffixed with "元" and a full date and
 * time. onBindViewHolder reads the ListBean at the position from the caller's list and fills the
 * name, amount and time views. The holder also looks up status_tv, which binding leaves as the
 * layout sets it.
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
import com.quareto.sociax.live.model.HongbaoReceiveDto;

import java.util.List;

public class LiveRoomHongbaoJiluTwoAdapter extends RecyclerView.Adapter<LiveRoomHongbaoJiluTwoAdapter.ViewHolder> {
    private Context context;
    private List<HongbaoReceiveDto.DataBean.ListBean> list;
    private onItemClickListenner clickListenner;

    public LiveRoomHongbaoJiluTwoAdapter(List<HongbaoReceiveDto.DataBean.ListBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hongbao_jilu_two, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HongbaoReceiveDto.DataBean.ListBean dataBean = list.get(position);
        // Concatenating with "" shows a null user name as the text "null".
        String title = dataBean.getUsername() + "";
        holder.title_tv.setText(title);
        holder.name_tv.setText(dataBean.getMoney() + "元");
        long ctime = dataBean.getCtime();

        // ctime is in seconds; the long is multiplied by 1000 to get milliseconds before
        // formatting, e.g. 1,600,000,000 becomes 1,600,000,000,000.
        String s = TimeUtils.millis2String(ctime * 1000, "yyyy-MM-dd HH:mm");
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
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            status_tv = (TextView) view.findViewById(R.id.status_tv);
        }
    }


    /**
     * The callback takes the same ListBean type that this adapter lists.
     */
    public interface onItemClickListenner {
        void onItemClick(int position, HongbaoReceiveDto.DataBean.ListBean bean);
    }

    /**
     * Returns the adapter's own list, so edits made through it change what later binds show.
     */
    public List<HongbaoReceiveDto.DataBean.ListBean> getList() {
        return list;
    }
}
