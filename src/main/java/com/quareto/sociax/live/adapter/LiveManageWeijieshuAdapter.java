/*
 * Fills a ListView with LiveRoomReponse rows showing a cover, a status label, formatted start and
 * end times and the view count, plus enter, check, share and delete actions. getView reuses a
 * ViewHolder kept in the row's tag. It picks the status label from getStatus and from the start
 * time measured against the current clock, and it shows the enter text only for status 1. Each of
 * the four action texts forwards the room and position to its own listener, set through the
 * matching setter. A tap is ignored while that listener is null.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveRoomReponse;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveManageWeijieshuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list for getCount, getItem and getView; the caller's reference is stored as is.
     */
    private List<LiveRoomReponse> reponses;

    public LiveManageWeijieshuAdapter(Context context, List<LiveRoomReponse> reponses) {
        this.context = context;
        this.reponses = reponses;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }


    /**
     * Receives the room and position when the enter text is tapped; that text is visible only for
     * status 1.
     */
    public  OnjinruClickListenner onjinruClickListenner;
    public  interface OnjinruClickListenner {
        void onClick(LiveRoomReponse liveRoom , int position);
    }
    public void setOOnjinruClickListenner(OnjinruClickListenner  onjinruClickListenner) {
        this.onjinruClickListenner = onjinruClickListenner;
    }

    public  OnCheckClickListenner checkClickListenner;
    public  interface OnCheckClickListenner {
        void onClick(LiveRoomReponse liveRoom , int position);
    }

    public void setOnCheckClickListenner(OnCheckClickListenner  checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public  OnDeleteClickListenner deleteClickListenner;
    public  interface OnDeleteClickListenner {
        void onClick(LiveRoomReponse liveRoom , int position);
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner  deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }


    public  OnShareClickListenner shareClickListenner;
    public  interface OnShareClickListenner {
        void onClick(LiveRoomReponse liveRoom , int position);
    }

    public void setOnShareClickListenner(OnShareClickListenner  shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView startTv;
        public TextView endTv;
        public TextView fireTv;
        public TextView checkTv;
        public TextView deleteTv;
        public TextView shareTv;
        public TextView statusTv;
        public TextView jinruRl;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; callers rely on the position passed to the listeners.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_weijieshu, null);
            holder = new ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.iv);
            holder.startTv = convertView.findViewById(R.id.start_tv);
            holder.endTv = convertView.findViewById(R.id.end_tv);
            holder.fireTv = convertView.findViewById(R.id.fire_tv);
            holder.checkTv = convertView.findViewById(R.id.tv_check);
            holder.deleteTv = convertView.findViewById(R.id.tv_delete);
            holder.shareTv = convertView.findViewById(R.id.tv_share);
            holder.statusTv = convertView.findViewById(R.id.live_status_tv);
            holder.jinruRl = convertView.findViewById(R.id.tv_jinru);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveRoomReponse liveRoomReponse = reponses.get(position);
        int status = liveRoomReponse.getStatus();
        // getStime is read as seconds and scaled to milliseconds to match TimeUtils.getNowMills.
        // The long literal keeps the product in long arithmetic, e.g. 1,000 s becomes 1,000,000
        // ms.
        long startTime = liveRoomReponse.getStime() * 1000L;
        long etime = liveRoomReponse.getEtime();
        long nowMills = TimeUtils.getNowMills();
        String startTimeStr = TimeUtils.millis2String(startTime);

        // Status 0 is checked before the clock, so such a room keeps the first label even after
        // its start time. Otherwise a start before now selects the second label and any later
        // start the third. For example, stime 1,000 gives 1,000,000 ms, which is earlier than the
        // current clock, so the second label shows.
        if(status==0){
            holder.statusTv.setText("审核中");
        }else if(startTime < nowMills){
            holder.statusTv.setText("进行中");
        }else {
            holder.statusTv.setText("未开始");
        }

        // Visibility is set on every bind, so a recycled row that last showed status 1 hides the
        // enter text again for any other status.
        holder.jinruRl.setVisibility(status==1?View.VISIBLE:View.GONE);

        // All four click listeners are replaced on every bind, so a recycled row reports the room
        // and position it currently shows.
        holder.jinruRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(onjinruClickListenner)){
                    onjinruClickListenner.onClick(liveRoomReponse ,position);
                }
            }
        });

        holder.checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick(liveRoomReponse ,position);
                }
            }
        });
        holder.shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(shareClickListenner)){
                    shareClickListenner.onClick(liveRoomReponse ,position);
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(deleteClickListenner)){
                    deleteClickListenner.onClick(liveRoomReponse ,position);
                }
            }
        });

        if(liveRoomReponse.getCover_url()!=null) {
            Glide.with(context).load(liveRoomReponse.getCover_url()).into(holder.image_001);
        }
        // Each time goes from seconds to milliseconds and is printed with a new yyyy-MM-dd HH:mm
        // formatter, which uses the device's default time zone.
        holder.startTv.setText("开始时间： "   +   TimeUtils.millis2String(liveRoomReponse.getStime()*1000L , new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.endTv.setText("结束时间： " +TimeUtils.millis2String(liveRoomReponse.getEtime()*1000L , new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Concatenating with "" turns the count into a String, so setText shows the number instead
        // of reading an int as a resource id.
        holder.fireTv.setText(""+liveRoomReponse.getView_count());

        return convertView;
    }
}
