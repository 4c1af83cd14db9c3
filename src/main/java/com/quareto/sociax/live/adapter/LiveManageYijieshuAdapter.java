/*
 * Fills a ListView with LiveRoomReponse rows showing a cover, formatted start and end times, the
 * view count and one check action. getView inflates item_yijieshu once per row and keeps its views
 * in a ViewHolder stored in the tag. On each call it rebinds those views for the room at position.
 * Tapping the check text passes the room and position to checkClickListenner when it is set.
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

public class LiveManageYijieshuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list for getCount, getItem and getView; the adapter holds the caller's list
     * reference.
     */
    private List<LiveRoomReponse> reponses;
    public LiveManageYijieshuAdapter(Context context, List<LiveRoomReponse> reponses) {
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
     * Optional: a tap on the check text is ignored while this is null.
     */
    public OnCheckClickListenner checkClickListenner;

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public OnDeleteClickListenner deleteClickListenner;

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public OnShareClickListenner shareClickListenner;

    /**
     * This overloads the setter above by parameter type. Passing an OnShareClickListenner stores
     * it in shareClickListenner, and passing an OnDeleteClickListenner stores it in
     * deleteClickListenner.
     */
    public void setOnDeleteClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public interface OnCheckClickListenner {
        void
        onClick(LiveRoomReponse liveRoom, int position);
    }

    public interface OnDeleteClickListenner {
        void onClick(LiveRoomReponse liveRoom, int position);
    }

    public interface OnShareClickListenner {
        void onClick(LiveRoomReponse liveRoom, int position);
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView startTv;
        public TextView endTv;
        public TextView fireTv;
        public TextView checkTv;
        public TextView deleteTv;
        public TextView shareTv;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the check callback's position is what identifies the row.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row returns its
        // holder through getTag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_yijieshu, null);
            holder = new ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.iv);
            holder.startTv = convertView.findViewById(R.id.start_tv);
            holder.endTv = convertView.findViewById(R.id.end_tv);
            holder.fireTv = convertView.findViewById(R.id.fire_tv);
            holder.checkTv = convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveRoomReponse liveRoomReponse = reponses.get(position);

        // The listener is replaced on each bind so a recycled row reports the room it now shows,
        // not an earlier one.
        holder.checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(checkClickListenner)) {
                    checkClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        if (liveRoomReponse.getCover_url() != null) {
            Glide.with(context).load(liveRoomReponse.getCover_url()).into(holder.image_001);
        } else {
            // A null model cancels any pending load on this view and clears the recycled image.
            Glide.with(context).load((String) null).into(holder.image_001);
        }
        // Stored times are seconds, so each is multiplied by 1000L into long milliseconds before
        // formatting, e.g. 60 s becomes 60,000 ms. The new SimpleDateFormat uses the device's
        // default time zone.
        holder.startTv.setText("开始时间： " + TimeUtils.millis2String(liveRoomReponse.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        holder.endTv.setText("结束时间： " + TimeUtils.millis2String(liveRoomReponse.getEtime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        // Concatenating with "" makes the count a String, so setText displays the number instead
        // of treating an int as a resource id.
        holder.fireTv.setText("" + liveRoomReponse.getView_count());

        return convertView;
    }
}
