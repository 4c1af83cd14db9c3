/*
 * Fills a ListView with the auction lots of a live room, showing price details and a countdown for
 * each row to the lot's end time. getView reuses convertView through a tag-stored ViewHolder,
 * shows host or bidder buttons according to isMe, and passes taps to listeners the caller
 * registers through the setters. Countdown timers are kept in a SparseArray keyed by the hash code
 * of the row's time TextView, so binding a recycled row cancels that view's old timer before
 * starting a new one. getTime turns the remaining seconds into an hours:minutes:seconds string.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveRoomAuctionDto;
import com.quareto.sociax.live.model.LiveRoomInfo;
import com.quareto.sociax.t4.android.Quareto;

import java.util.List;

public class LiveRoomPaimaiAdapter extends BaseAdapter {

    /**
     * Shared with the caller; getCount, getItem and getView index into it directly.
     */
    private List<LiveRoomAuctionDto.DataBean> reponses;

    private Context context;
    /**
     * When true, each row shows the recommend toggle instead of the bid button.
     */
    private boolean isMe;


    public LiveRoomPaimaiAdapter(Context context, List<LiveRoomAuctionDto.DataBean> reponses, boolean isMe) {
        this.context = context;
        this.reponses = reponses;
        this.isMe = isMe;
        // Created in the constructor because getView reads it on the first bind.
        countDownCounters = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public OnChujiaClickListenner onChujiaClickListenner;
    public OnTuijianClickListenner checkClickListenner;
    public OnWenhaoClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;
    /**
     * Maps the hash code of a row's time TextView to the timer currently updating that view.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    public void setOnChujiaClickListenner(OnChujiaClickListenner onChujiaClickListenner) {
        this.onChujiaClickListenner = onChujiaClickListenner;
    }

    public void setOOnTuijianClickListenner(OnTuijianClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }
    public void setOnWenhaoClickListenner(OnWenhaoClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public interface OnChujiaClickListenner {
        void onClick(LiveRoomAuctionDto.DataBean liveRoomAuction, int position);
    }

    public interface OnTuijianClickListenner {
        void onClick(LiveRoomAuctionDto.DataBean auction, int position);
    }

    public interface OnWenhaoClickListenner {
        void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoomAuction, int position);
    }

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public interface OnShareClickListenner {
        void onClick(LiveRoomAuctionDto.DataBean liveRoomAuction, int position);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.item_new_live_room_pai_one,null);
            holder = new ViewHolder();

            holder.image_001 = (ImageView) convertView.findViewById(R.id.auction_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.current_tv = (TextView) convertView.findViewById(R.id.current_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.chicung_tv = (TextView) convertView.findViewById(R.id.chicung_tv);
            holder.jiajia_tv = (TextView) convertView.findViewById(R.id.jiajia_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tuijian_tv = (TextView) convertView.findViewById(R.id.tuijian_tv);
            holder.chujia_tv = (TextView) convertView.findViewById(R.id.chujia_tv);
            holder.jiage_tv = (TextView) convertView.findViewById(R.id.jiage_tv);
            holder.chujia_count_tv = (TextView) convertView.findViewById(R.id.chujia_count_tv);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both states are set every time because a recycled row keeps its last visibility.
        if (isMe){
            holder.tuijian_tv.setVisibility(View.VISIBLE);
            holder.chujia_tv.setVisibility(View.GONE);
        }else{
            holder.tuijian_tv.setVisibility(View.GONE);
            holder.chujia_tv.setVisibility(View.VISIBLE);
        }

        Quareto.getMy().getUid();



        final LiveRoomAuctionDto.DataBean LiveRoomAuction = reponses.get(position);
        int is_live = LiveRoomAuction.getIs_live();
        // An is_live above 0 marks the lot as featured. The status badge shows and the recommend
        // button offers to cancel. Otherwise the badge is hidden and the button offers to feature
        // the lot.
        if (is_live>0){
            holder.status_tv.setVisibility(View.VISIBLE);
            holder.tuijian_tv.setText("取消精选");
        }else{
            holder.status_tv.setVisibility(View.GONE);
            holder.tuijian_tv.setText("精选");
        }

        holder.chujia_count_tv.setText("出价"+LiveRoomAuction.getAuction_count()  + "次当前价 ￥");

        LiveRoomAuction.getWin_uid();
        holder.jiajia_tv.setText("加价幅度: ¥ " + LiveRoomAuction.getIncre_price());
        holder.chicung_tv.setText("尺寸 "+LiveRoomAuction.getSize());

        holder.name_tv.setText(LiveRoomAuction.getTitle());

        holder.jiage_tv.setText(" "+LiveRoomAuction.getCurrent_price());
        // The listeners are rebuilt on each bind so they capture this row's lot and position. A
        // recommend tap does nothing when no listener is registered.
        holder.tuijian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)) {
                    checkClickListenner.onClick(LiveRoomAuction, position);

                }
            }
        });
        holder.chujia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChujiaClickListenner.onClick(LiveRoomAuction,position);
            }
        });
        holder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClickListenner.onClick(LiveRoomAuction,position);
            }
        });

        if(LiveRoomAuction.getPic() != null){
            Glide.with(context).load(LiveRoomAuction.getPic().getUrl()).into(holder.image_001);
        }
        // etime is in seconds. The decision compares it in seconds (sign), and the timer length
        // uses milliseconds (endTime). For example, etime 1,000,100 and now 1,000,000,500 ms give
        // sign 1,000,000, which is below etime, and a run of about 99,500 ms.
        long etime = LiveRoomAuction.getEtime();
        long aLong = TimeUtils.getNowMills();
        long endTime = etime * 1000;
        long sign = aLong / 1000;
        // A recycled view keeps the same hash code, so this lookup finds the timer that view last
        // ran, whichever lot it showed then.
        CountDownTimer timer = countDownCounters.get(holder.time_tv.hashCode());
        if (sign < etime) {
            // The clock is read again here, so the countdown length is measured from this moment.
            long timeLong = endTime - TimeUtils.getNowMills();
            // Cancelling first stops two timers from writing into the same TextView.
            if(timer != null){
                timer.cancel();
            }
            final ViewHolder finalHolder = holder;
            // Ticks once per second and shows the remaining whole seconds through getTime.
            // onFinish switches the text to the ended label.
            final CountDownTimer newTimer = new CountDownTimer(timeLong, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    finalHolder.time_tv.setText(getTime(millisUntilFinished / 1000));
                }
                @Override
                public void onFinish() {
                    finalHolder.time_tv.setText("结束");
                }
            }.start();
            // Replaces this view's entry so the next rebind can cancel the timer.
            countDownCounters.put(holder.time_tv.hashCode(), newTimer);
        } else {
            // For a lot that has ended, a leftover timer is cancelled so it cannot overwrite the
            // ended label later.
            if(ObjectUtils.isNotEmpty(timer)){
                timer.cancel();
            }
            holder.time_tv.setText("结束");
        }
        return convertView;
    }
    /**
     * Days are folded into the hours field (day*24+hour), and no field is zero-padded. For
     * example, 90061 s gives day 1, hour 1, min 1, sec 1 and returns "25:1:1". A negative input
     * returns an empty string.
     */
    private String getTime(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        // 一个小时的时间数
        long hourTime = 60 * 60;
        // 一天的时间数
        long dayTime = 24 * 60 * 60;
        if (time >= 0) {
            // 获取天数
            long day = time / dayTime;
            time = time - day * dayTime;
            // 获取小时数
            long hour = time / hourTime;
            // 获取分钟数
            time = time - hourTime * hour;
            long min = time / 60;
            // 获取秒数
            long sec = time - 60 * min;
            stringBuilder.append(day * 24 + hour).append(":").
                    append(min).append(":").append(sec);
        }
        return stringBuilder.toString();
    }
    public class ViewHolder {
        public ImageView image_001;
        public TextView name_tv;
        public TextView current_tv;
        public TextView status_tv;
        public TextView chicung_tv;
        public TextView jiajia_tv;
        private TextView time_tv;
        private TextView tuijian_tv;
        private TextView chujia_tv;
        private TextView jiage_tv;
        private TextView chujia_count_tv;
        public ImageView live_wenhao_iv;

        RelativeLayout yonghuRl;
        RelativeLayout yonghuCjRl;
        RelativeLayout yonghuYiRl;
        RelativeLayout zhuboRl;//主播

    }
}
