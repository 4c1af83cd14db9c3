/*
 * Lists gift log entries, each with a title, a user name, an end time, a picture loaded by Glide
 * and a status that depends on the going code. onBindViewHolder reads the DataBean at the position
 * from the caller's list and fills the five views the ViewHolder looks up. The going code decides
 * whether the status label shows, what text it carries and which colour the name uses.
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

import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.FastOptionsDto;
import com.quareto.sociax.live.model.GiftLogDto;

import java.util.List;

public class LiveRoomKaijiangListAdapter extends RecyclerView.Adapter<LiveRoomKaijiangListAdapter.ViewHolder> {
    private Context context;
    private List<GiftLogDto.DataBean> list;
    private onItemClickListenner clickListenner;

    public LiveRoomKaijiangListAdapter(List<GiftLogDto.DataBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kaijiang_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GiftLogDto.DataBean dataBean = list.get(position);
        // getPic must return a non-null value, since getUrl is called on it without a check.
        GiftLogDto.DataBean.PicBean pic = dataBean.getPic();
        String title = dataBean.getTitle();
        String uname = dataBean.getUname();
        holder.title_tv.setText(title);
        holder.name_tv.setText(uname);
        // etime is already a string and is shown as given, without formatting.
        String etime = dataBean.getEtime();
        holder.time_tv.setText(etime);
        String url = pic.getUrl();
        Glide.with(context).load(url).into(holder.iv);
        int going = dataBean.getGoing();
        // going 0 hides the status label and uses the first name colour, while 1, 2 and 3 show the
        // label with its own text and the second colour. The next if is not chained to this one,
        // but 0 cannot match it, so at most one branch runs.
        if (going == 0) {
            holder.status_tv.setVisibility(View.GONE);

            holder.name_tv.setTextColor(Color.parseColor("#F25542"));

        }
        // For any going value outside 0 to 3 no branch runs, so a reused holder keeps the
        // visibility, text and colour from its last bind; going 2, for example, shows the label
        // "未领奖".
        if (going == 1) {
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setTextColor(Color.parseColor("#06121E"));
            holder.status_tv.setText("已领奖");

        } else if (going == 2) {
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setTextColor(Color.parseColor("#06121E"));
            holder.status_tv.setText("未领奖");

        } else if (going == 3) {
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setTextColor(Color.parseColor("#06121E"));
            holder.status_tv.setText("失效");
        }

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
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }


    public interface onItemClickListenner {
        void onItemClick(int position, FastOptionsDto.IncrePriceBean bean);
    }

    /**
     * Returns the adapter's own list, so edits made through it change what later binds show.
     */
    public List<GiftLogDto.DataBean> getList() {
        return list;
    }
}
