/*
 * Supplies ListView rows for a list of live rooms. Each row shows the host's name and avatar, a
 * cover image, the title, the position text, the view count and a status label worked out from the
 * room's start and end times. getView reuses convertView when one is given and keeps the looked-up
 * views in a ViewHolder stored as the view's tag. Because rows are reused, every bind resets each
 * field, including clearing images when a room has no cover or user. Tapping the cover calls the
 * listener set with setOnCheckClickListenner, passing the room and its position.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.HomeLiveBean;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.component.GlideRoundTransform;

import java.util.List;

public class HomeLiveListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, kept by reference; count, item lookup and binding all read it live.
     */
    private List<HomeLiveBean.LiveBean> reponses;


    /**
     * Receives the room whose cover was tapped and its row index.
     */
    public interface OnCheckClickListenner {
        void onClick(HomeLiveBean.LiveBean liveRoom, int position);
    }
    public OnCheckClickListenner checkClickListenner;
    public interface OnDeleteClickListenner {
        void onClick(LiveAuctionReseponse liveRoom, int position);
    }
    public OnDeleteClickListenner deleteClickListenner;

    public interface OnShareClickListenner {
        void onClick(LiveAuctionReseponse liveRoom, int position);
    }
    public OnShareClickListenner shareClickListenner;
    public HomeLiveListAdapter(Context context, List<HomeLiveBean.LiveBean> reponses) {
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

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnDeleteClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root; the list attaches the row itself.
            convertView = View.inflate(parent.getContext(), R.layout.item_home_live_list,null);
            holder= new ViewHolder ();
            holder.image_001=(RoundImageView) convertView.findViewById(R.id.img_user_header);
            holder.nameTv=(TextView) convertView.findViewById(R.id.name_tv);
            holder.inntroTv=(TextView) convertView.findViewById(R.id.intro_tv);
            holder.reduTv=(TextView) convertView.findViewById(R.id.redu_tv);
            holder.statusTv=(TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv=(TextView) convertView.findViewById(R.id.title_tv);
            holder.coverIv=(ImageView) convertView.findViewById(R.id.cover_iv);
            holder.iv1=(ImageView) convertView.findViewById(R.id.iv1);
            holder.iv2=(ImageView) convertView.findViewById(R.id.iv2);
            holder.iv3=(ImageView) convertView.findViewById(R.id.iv3);
            holder.iv4=(ImageView) convertView.findViewById(R.id.iv4);
            // Storing the holder as the tag lets the else branch skip the lookups for recycled
            // rows.
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag ();
        }

        final HomeLiveBean.LiveBean liveRoomReponse=reponses.get (position);

        final HomeLiveBean.LiveBean.UserBean user = liveRoomReponse.getUser ();
        // A missing user gives an empty name rather than leaving the previous room's text on a
        // reused row.
        if(ObjectUtils.isNotEmpty(user)){
            holder.nameTv.setText (user.getUsername ());
        }else {
            holder.nameTv.setText ("");
        }
        // Start and end are scaled from seconds to milliseconds, and the long literal keeps the
        // arithmetic in long. For example, 1,600,000,000 s becomes 1,600,000,000,000 ms, which is
        // beyond int range.
        long stimeTimestamp=  liveRoomReponse.getStime ()*1000L;
        long endTimestamp= liveRoomReponse.getEtime ()*1000L;
        long nowMills = TimeUtils.getNowMills ();
        // status by start/end time: preview, live, ended
        if (stimeTimestamp> nowMills){
            holder.statusTv.setText ("预展中");
            holder.statusTv.setBackgroundResource (R.drawable.shape_live_status);
        }else if (stimeTimestamp<= nowMills&&nowMills<= endTimestamp){
            holder.statusTv.setText ("直播中");
            holder.statusTv.setBackgroundResource (R.drawable.shape_live_status2);
        }else {
            holder.statusTv.setBackgroundResource (R.drawable.shape_live_status3);
            holder.statusTv.setText ("已结束");
        }
        holder.inntroTv.setText (liveRoomReponse.getPosition ());
        // Prefixing an empty string turns the count into text; a bare int passed to setText would
        // be read as a resource id.
        holder.reduTv.setText (""+liveRoomReponse.getView_count ());
        if(liveRoomReponse.getCover_url ()!=null){
            // Center-crop runs before the rounding transform with radius 10, so the corners are
            // rounded on the already cropped image. A failed load shows the error drawable.
            Glide.with (context).load (liveRoomReponse.getCover_url ())
                    .transform (new CenterCrop(context),new GlideRoundTransform(context,10))
                    .error (R.drawable.default_error)
                    .into (holder.coverIv);
        }else {
            // Clearing the Glide target cancels any pending load from the row's previous room, so
            // that load cannot land after the image is blanked.
            Glide.clear (holder.coverIv);
            holder.coverIv.setImageDrawable (null);
        }

        if (liveRoomReponse.getUser ()!=null){
            Picasso.with (context).load(liveRoomReponse.getUser ().getFace ()).into (holder.image_001);
        }else {
            // Cancelling the Picasso request keeps a slow avatar load for the previous room from
            // appearing on this reused row.
            Picasso.with (context).cancelRequest (holder.image_001);
            holder.image_001.setImageDrawable (null);
        }
        holder.titleTv.setText (liveRoomReponse.getTitle ());
        // The listener is rebuilt on each bind and captures this row's room and position.
        holder.coverIv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick (liveRoomReponse,position);
                }
            }
        });

        return convertView;
    }
    public class ViewHolder {
        public TextView nameTv;
        public TextView reduTv;
        public TextView statusTv;
        public ImageView coverIv;
        public TextView titleTv;
        public RoundImageView image_001;

        public TextView inntroTv;
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public ImageView iv4;

    }
}
