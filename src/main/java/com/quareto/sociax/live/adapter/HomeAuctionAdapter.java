/*
 * Adapts a list of live sessions for an AdapterView, inflating item_home_live_list and caching its
 * views in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. Each bind sets
 * the host name, a status badge, the getPosition text, the view count, a rounded cover through
 * Glide and an avatar through Picasso. The status badge comes from comparing the session's start
 * and end times with the current time. A tap on the cover is forwarded to the check listener. A
 * non-empty auction list is shown in a nested horizontal RecyclerView whose items open auction
 * details.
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
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.component.GlideRoundTransform;
import com.quareto.sociax.t4.gson.PaintLive;

import java.util.List;

public class HomeAuctionAdapter extends BaseAdapter {

    private Context context;
    private List<PaintLive.LiveBean> reponses;

    public HomeAuctionAdapter(Context context, List<PaintLive.LiveBean> reponses) {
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

    /**
     * 点击
     */
    public OnCheckClickListenner checkClickListenner;

    /**
     * 删除
     */
    public OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    /**
     * This overload takes the share listener type and stores it in shareClickListenner; Java
     * chooses between the two setters by argument type.
     */
    public void setOnDeleteClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated, its views are cached in a holder,
        // and the holder is attached as the tag. Otherwise the cached holder is read back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_home_live_list, null);
            holder = new ViewHolder();
            holder.image_001 = (RoundImageView) convertView.findViewById(R.id.img_user_header);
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

            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PaintLive.LiveBean liveRoomReponse = reponses.get(position);
        PaintLive.LiveBean.UserBean userBean = liveRoomReponse.getUser();
        // A missing user clears the name so a recycled row does not keep the previous host's name.
        if (ObjectUtils.isNotEmpty(userBean)) {
            holder.nameTv.setText(userBean.getUsername());
        } else {
            holder.nameTv.setText("");
        }

        // Start and end are stored in seconds and scaled to milliseconds to match getNowMills.
        long begin = liveRoomReponse.getStime() * 1000;
        long now = TimeUtils.getNowMills();
        long end = liveRoomReponse.getEtime() * 1000;


        // For example, a start one hour ahead shows preview; a start in the past with the end not
        // yet reached shows live; both ends of the live range are inclusive.
        if (begin > now) {
            holder.statusTv.setText("预展中");
            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status);
        } else if (begin <= now && now <= end) {
            holder.statusTv.setText("直播中");
            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status2);
        } else {

            holder.statusTv.setBackgroundResource(R.drawable.shape_live_status3);
            holder.statusTv.setText("已结束");

        }

        holder.inntroTv.setText(liveRoomReponse.getPosition());
        holder.reduTv.setText(liveRoomReponse.getView_count() + "");
        if (liveRoomReponse.getCover_url() != null) {
            Glide.with(context).load(liveRoomReponse.getCover_url())
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 10)})
                    .error(R.drawable.default_error)
                    .into(holder.coverIv);
        } else {
            // Clearing the pending Glide load and the drawable stops a recycled row from showing
            // an older cover.
            Glide.clear(holder.coverIv);
            holder.coverIv.setImageDrawable(null);
        }


        final ViewHolder finalHolder = holder;
        if (liveRoomReponse.getUser() != null) {

            Picasso.with(context).load(liveRoomReponse.getUser().getFace()).into(finalHolder.image_001);
        } else {
            // The Picasso request is cancelled and the avatar cleared so a late load cannot land
            // on a recycled row.
            Picasso.with(context).cancelRequest(finalHolder.image_001);
            finalHolder.image_001.setImageDrawable(null);
        }

        holder.titleTv.setText(liveRoomReponse.getTitle());
        // The listener is set again on every bind so it captures this row's item and position.
        holder.coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered check listener, a tap does nothing.
                if (ObjectUtils.isNotEmpty(checkClickListenner)) {
                    checkClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        final List<PaintLive.LiveBean.AuctionListBean> auction_list = liveRoomReponse.getAuction_list();
        if (ObjectUtils.isNotEmpty(auction_list)) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new inner adapter and layout manager are created on each bind, each holding this
            // session's auction list.
            LiveHonAuctionTwoAdapter adapter = new LiveHonAuctionTwoAdapter(context, auction_list);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListenner(new LiveHonAuctionTwoAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int position, PaintLive.LiveBean.AuctionListBean auctionListBean) {
                    Intent intent = new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id", auctionListBean.getAuction_id());
                    context.startActivity(intent);
                }
            });
        } else {
            // An empty or null auction list hides the nested list so a recycled row does not show
            // the previous session's auctions.
            holder.recyclerView.setVisibility(View.GONE);
        }


        return convertView;
    }

    public class ViewHolder {

        public RoundImageView image_001;
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public ImageView iv4;
        public ImageView coverIv;
        public TextView nameTv;
        public TextView statusTv;
        public TextView inntroTv;
        public TextView reduTv;

        public RecyclerView recyclerView;

        public TextView titleTv;
    }

    public interface OnCheckClickListenner {
        void onClick(PaintLive.LiveBean liveRoomReponse, int position);
    }

    /**
     * Unlike the check callback, the delete and share callbacks receive a LiveAuctionReseponse
     * rather than a LiveBean.
     */
    public interface OnDeleteClickListenner {
        void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    public interface OnShareClickListenner {
        void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }
}
