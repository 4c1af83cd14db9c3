/*
 * Shows live-room entries as RecyclerView cards and, on a tap, opens a screen chosen from the
 * room's time window, the signed-in user and the lianmai flag. onCreateViewHolder inflates one
 * card layout per row, the ViewHolder looks up its child views once, and onBindViewHolder fills
 * them from the entry at that position and sets the click handler. Start and end times come in
 * seconds and are scaled to milliseconds, then compared with a device-clock reading taken once per
 * bind. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveRoomNewDto;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewGuanzhongActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewZhuboActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LiveRoomNewListAdapter extends RecyclerView.Adapter<LiveRoomNewListAdapter.ViewHolder> {
     /**
      * Shared with the caller; getItemCount and onBindViewHolder read it directly, so it must not
      * be null.
      */
     private List<LiveRoomNewDto.ListBean> list;
     private Context context;




    public LiveRoomNewListAdapter(Context context, List<LiveRoomNewDto.ListBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item layout's params apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_list_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveRoomNewDto.ListBean listBean = list.get(position);
        LiveRoomNewDto.ListBean.UserBean user = listBean.getUser();
        // Kept final so the click handler can compare it with the signed-in user's uid when the
        // card is tapped.
        final int uid = user.getUid();
        Glide.with(context).load(list.get(position).getCover_url()).into(holder.image_zhu_tu);
        Picasso.with(context).load(list.get(position).getUser().getFace()).into(holder.image_sign);
        holder.city_tv.setText(listBean.getCity_names());
        holder.name_tv.setText(user.getUsername());
        holder.title_tv.setText(listBean.getTitle());
        int hongbao = listBean.getHongbao();
        int gift = listBean.getGift();
        // The long literal makes the seconds-to-milliseconds multiply run in long arithmetic, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms with no int overflow.
        final long stime = listBean.getStime()*1000l;
        // The clock is read once at bind time, and the click handler reuses this snapshot rather
        // than reading the clock again.
        final long nowMills = TimeUtils.getNowMills();
        final long etime = listBean.getEtime()*1000l;
        LiveTimeUtil.descriptiveData(stime);
        // Picks one of three states. Before start, the card shows the start time as month-day
        // hour:minute with the preview label. From start to end inclusive, it shows the view count
        // with the live label. After end, it shows the view count with the ended label. For
        // example, stime 10:00 and now 09:30 takes the first branch.
        if(stime > nowMills){
            holder.redu_tv.setText(TimeUtils.millis2String(stime, "MM-dd HH:mm"));
            holder.status_tv.setText("预展");
            holder.status_tv.setBackgroundResource(R.drawable.shape_live_status);
        }else if(stime <= nowMills && nowMills <= etime){
            holder.redu_tv.setText(listBean.getView_count()+ " 热度");
            holder.status_tv.setText("热播");
            holder.status_tv.setBackgroundResource(R.drawable.shape_live_status2);
        }else{
            holder.redu_tv.setText(listBean.getView_count()+ " 热度");
            holder.status_tv.setText("结束");
            holder.status_tv.setBackgroundResource(R.drawable.shape_live_status3);
        }
        // Both branches set visibility because a recycled holder keeps whatever the previous entry
        // left.
        if (hongbao>0){
            holder.hongbao_iv.setVisibility(View.VISIBLE);
        }else{
            holder.hongbao_iv.setVisibility(View.GONE);
        }
        if (gift>0){
            holder.chou_iv.setVisibility(View.VISIBLE);
        }else{
            holder.chou_iv.setVisibility(View.GONE);
        }
        final int lianmai = listBean.getLianmai();

        // The handler is replaced on every bind, so a recycled card always acts on its current
        // entry.
        holder.all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an ended room the handler only shows a toast and starts nothing.
                if(etime <= nowMills){
                    ToastUtils.showShort("直播已结束");
                    return;
                }

                final int myuid = Quareto.getMy().getUid();

                // A room that has not started opens a preview screen that gets only the room id.
                // The host version opens when the entry's uid equals the signed-in user's uid, and
                // the audience version opens otherwise.
                if(stime > nowMills){
                    Intent intent;
                    if(uid == myuid){
                         intent = new Intent(context, LiveRoomPreviewZhuboActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        context.startActivity(intent);
                    }else {
                         intent = new Intent(context, LiveRoomPreviewGuanzhongActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        context.startActivity(intent);
                    }
                }else {
                    Intent intent;
                    // A started room opens LiveRoomActivity when lianmai is 0 and
                    // LiveRoomNewActivity for any other value. Both receive the room id and
                    // push_url under "url".
                    if(lianmai == 0){
                         intent = new Intent(context, LiveRoomActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        intent.putExtra("url", listBean.getPush_url());
                        context.startActivity(intent);
                    }else {
                         intent = new Intent(context, LiveRoomNewActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        intent.putExtra("url", listBean.getPush_url());
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's child views so each bind avoids findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private RoundImageView image_sign;
        private ImageView image_zhu_tu;
        private TextView name_tv;
        private TextView title_tv;
        private TextView redu_tv;
        private TextView status_tv;
        private TextView city_tv;
        private ImageView hongbao_iv;
        private ImageView chou_iv;
        private LinearLayout all_ll;


        private RelativeLayout rl_home;
        private TextView show_tv;
        private TextView size_tv;
        private TextView art_tv;
        private TextView chengjiao_tv;
        private TextView haoping_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            // all_ll covers the whole card and carries the click handler set in onBindViewHolder.
            all_ll = (LinearLayout) itemView.findViewById(R.id.all_ll);
            image_zhu_tu = (ImageView) itemView.findViewById(R.id.title_iv);
            image_sign = (RoundImageView) itemView.findViewById(R.id.user_iv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            city_tv = (TextView) itemView.findViewById(R.id.city_tv);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
            redu_tv = (TextView) itemView.findViewById(R.id.redu_tv);
            hongbao_iv = (ImageView) itemView.findViewById(R.id.hongbao_iv);
            chou_iv = (ImageView) itemView.findViewById(R.id.chou_iv);
        }
    }

}
