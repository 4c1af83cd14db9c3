/*
 * Renders a list of live rooms, each row showing host name and avatar, cover, title, view count, a
 * status badge and a horizontal strip of the room's auctions. getView reuses a row's ViewHolder
 * through the view tag. It derives the status by comparing the room's start and end seconds,
 * scaled to milliseconds, against the current time, then binds user, images and the nested auction
 * RecyclerView. A row tap goes to the OnCheckClickListenner set beforehand, and an auction tap
 * opens ActivityAuctionDetails with that auction's id. The list is held by reference, so the
 * caller's later changes show after a data-set change notification.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.live.model.LiveRoomListResponse;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LiveRoomListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list; getCount and getItem read it directly, so it must not be null and positions
     * index straight into it.
     */
    private List<LiveRoomListResponse> reponses;

    public LiveRoomListAdapter(Context context, List<LiveRoomListResponse> reponses) {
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
        // Every row reports id 0, so item ids don't tell rows apart.
        return 0;
    }

    public OnCheckClickListenner checkClickListenner;
    public LiveRepaizhongAdapter.OnDeleteClickListenner deleteClickListenner;
    public LiveRepaizhongAdapter.OnShareClickListenner shareClickListenner;

    /**
     * Call this before rows are bound: getView attaches the row click only when this listener is
     * present at bind time.
     */
    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnDeleteClickListenner(LiveRepaizhongAdapter.OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    /**
     * Shares its name with the delete setter but takes the share listener type and stores it in
     * shareClickListenner; Java picks the overload by argument type.
     */
    public void setOnDeleteClickListenner(LiveRepaizhongAdapter.OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row builds its ViewHolder and caches it in the tag; a recycled row reads it back
        // and skips the findViewById lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_live_list, null);
            holder = new ViewHolder();
            holder.roomRl = (RelativeLayout) convertView.findViewById(R.id.room_rl);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.headerIv = (RoundImageView) convertView.findViewById(R.id.img_user_header);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.inntroTv = (TextView) convertView.findViewById(R.id.intro_tv);
            holder.reduTv = (TextView) convertView.findViewById(R.id.redu_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverIv = (ImageView) convertView.findViewById(R.id.cover_iv);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
            holder.iv4 = (ImageView) convertView.findViewById(R.id.iv4);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.rl2 = (RelativeLayout) convertView.findViewById(R.id.rl2);
            holder.rl3 = (RelativeLayout) convertView.findViewById(R.id.rl3);
            holder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl4);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.bottom_ll);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveRoomListResponse liveRoomReponse = reponses.get(position);
        // Stime and etime are seconds; the 1000L factor gives milliseconds as a long, to match
        // TimeUtils.getNowMills. Example: stime 100 and etime 200 become 100000 and 200000 ms.
        long startTime = liveRoomReponse.getStime() * 1000L;
        long currentTimeMillis = TimeUtils.getNowMills();
        long endTime = liveRoomReponse.getEtime() * 1000L;
        // timeTv gets the start-time description on every bind, though only the preview branch
        // leaves it visible.
        String descriptiveData = LiveTimeUtil.descriptiveData(startTime);
        holder.timeTv.setText(descriptiveData);
        // With start 100000 and end 200000 ms, now 50000 gives the preview badge with timeTv
        // shown. Now 100000 or 200000 gives the live badge, since both bounds are inclusive, and
        // now 200001 gives the ended badge. Each branch sets visibility, text and background, so a
        // recycled row never keeps an old state.
        if (startTime > currentTimeMillis) {
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.reduTv.setVisibility(View.GONE);
            holder.statusTv.setText("预展中");
            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status);
        } else if (startTime <= currentTimeMillis && currentTimeMillis <= endTime) {
            holder.timeTv.setVisibility(View.GONE);
            holder.reduTv.setVisibility(View.VISIBLE);
            holder.statusTv.setText("直播中");
            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status2);
        } else {
            holder.timeTv.setVisibility(View.GONE);
            holder.reduTv.setVisibility(View.VISIBLE);
            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status3);
            holder.statusTv.setText("已结束");
        }

        // The handler captures this row's item and position; rows bound before a listener is set
        // get no handler until they are rebound.
        if (ObjectUtils.isNotEmpty(checkClickListenner)) {
            holder.roomRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkClickListenner.onClick(liveRoomReponse, position);
                }
            });
        }
        // isNotEmpty is false for null, so a missing user clears nameTv.
        LiveRoomListResponse.UserBean user = liveRoomReponse.getUser();
        if (ObjectUtils.isNotEmpty(user)) {
            holder.nameTv.setText(user.getUsername());
        } else {
            holder.nameTv.setText("");
        }
        // The view count becomes text by string concatenation; reduTv is hidden only in the
        // preview state.
        holder.reduTv.setText(liveRoomReponse.getView_count() + "");
        holder.inntroTv.setText(liveRoomReponse.getPosition());
        if (liveRoomReponse.getCover_url() != null) {
            Glide.with(context).load(liveRoomReponse.getCover_url()).into(holder.coverIv);
        }
        // With no user, the pending Picasso load is cancelled before the avatar is cleared, so a
        // late load for the row's previous room can't fill it.
        if (liveRoomReponse.getUser() != null) {
            Picasso.with(context).load(liveRoomReponse.getUser().getFace()).into(holder.headerIv);
        } else {
            Picasso.with(context).cancelRequest(holder.headerIv);
            holder.headerIv.setImageDrawable(null);
        }
        holder.titleTv.setText(liveRoomReponse.getTitle());
        List<LiveRoomListResponse.AuctionListBean> auction_list = liveRoomReponse.getAuction_list();
        // A fresh adapter and horizontal layout manager are created on every bind, replacing
        // whatever the recycled RecyclerView held; an empty or null list hides the strip.
        if (ObjectUtils.isNotEmpty(auction_list)) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            LiveHonAuctionAdapter adapter = new LiveHonAuctionAdapter(context, auction_list);
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(context);
            linearlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置 recyclerview 布局方式为横向布局
            holder.recyclerView.setLayoutManager(linearlayoutmanager);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListenner(new LiveHonAuctionAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int position, LiveRoomListResponse.AuctionListBean auctionListBean) {
                    Intent intent = new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id", auctionListBean.getAuction_id());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView timeTv, nameTv, inntroTv, reduTv, statusTv, titleTv;
        public LinearLayout linearLayout;
        public RecyclerView recyclerView;
        public RoundImageView headerIv;
        public RelativeLayout roomRl;
        public ImageView coverIv, iv1, iv2, iv3, iv4;
        public TextView tv1, tv2, tv3, tv4;
        public RelativeLayout rl1, rl2, rl3, rl4;
    }

    /**
     * Receives the tapped room and its row position.
     */
    public interface OnCheckClickListenner {
        public void onClick(LiveRoomListResponse id, int position);
    }

    public interface OnDeleteClickListenner {
        public void onClick(LiveAuctionReseponse id, int position);
    }

    public interface OnShareClickListenner {
        public void onClick(LiveAuctionReseponse postData, int position);
    }

}
