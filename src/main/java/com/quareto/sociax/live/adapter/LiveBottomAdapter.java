/*
 * Fills rows for a list of auction lots in a live room, each with a picture, title, current price,
 * increment and a bid area. The isMe flag, fixed at construction, chooses between the zhuboRl
 * panel and the yonghuRl panel for every row. The first row gets a different set of visible
 * controls. Comparing the signed-in user's uid with the lot's win_uid chooses between yonghuYiRl
 * and yonghuCjRl. Rows are recycled through a ViewHolder kept as the view tag, so each bind sets
 * every visibility explicitly. Taps on the intro text, the wenhao icon, the send button and the
 * picture go to four listeners set through their own setters.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveRoomInfo;
import com.quareto.sociax.t4.android.Quareto;

import java.util.List;

public class LiveBottomAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference and read live by count, lookup and binding.
     */
    private List<LiveRoomInfo.DataBean.AuctionListBean> reponses;
    /**
     * Fixed for the adapter's life, so every row makes the same panel choice.
     */
    private boolean isMe;

    public interface OnChujiaClickListenner {
        void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position, String price);
    }
    /**
     * Receives the lot, its position and the trimmed text of the row's price field when send is
     * tapped.
     */
    public OnChujiaClickListenner onChujiaClickListenner;

    public interface OnTuijianClickListenner {
        void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position);
    }
    public OnTuijianClickListenner checkClickListenner;
    public interface OnWenhaoClickListenner {
        void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position);
    }
    public OnWenhaoClickListenner deleteClickListenner;

    public interface OnShareClickListenner {
        void onClick(LiveRoomInfo.DataBean.AuctionListBean liveRoom, int position);
    }
    public OnShareClickListenner shareClickListenner;
    public LiveBottomAdapter(Context context, List<LiveRoomInfo.DataBean.AuctionListBean> reponses, boolean isMe) {
        this.context = context;
        this.reponses = reponses;
        this.isMe=isMe;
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
        // Every row reports id 0.
        return 0;
    }

    public void setOnChujiaClickListenner(OnChujiaClickListenner checkClickListenner) {
        this.onChujiaClickListenner = checkClickListenner;
    }

    public void setOOnTuijianClickListenner(OnTuijianClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnWenhaoClickListenner(OnWenhaoClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root; the list attaches the row itself.
            convertView = View.inflate(parent.getContext(), R.layout.item_live_bottom,null);
            holder= new ViewHolder ();
            holder.image_001=(ImageView) convertView.findViewById(R.id.auction_iv);
            holder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
            holder.current_tv=(TextView) convertView.findViewById(R.id.current_tv);
            holder.in_tv=(TextView) convertView.findViewById(R.id.in_tv);
            holder.yitui_tv=(TextView) convertView.findViewById(R.id.yitui_tv);
            holder.intro_tv=(TextView) convertView.findViewById(R.id.intro_tv);
            holder.live_wenhao_iv=(ImageView) convertView.findViewById(R.id.live_wenhao_iv);
            holder.zhuboRl=(RelativeLayout) convertView.findViewById(R.id.zhubo_rl);
            holder.yonghuCjRl=(RelativeLayout) convertView.findViewById(R.id.yonghu_cj_rl);
            holder.yonghuYiRl=(RelativeLayout) convertView.findViewById(R.id.yonghu_ycj_rl);
            holder.yonghuRl=(RelativeLayout) convertView.findViewById(R.id.yonghu_rl);

            holder.myJiaTv=(TextView) convertView.findViewById(R.id.nor_cj_tv);
            holder.jiageTv=(EditText) convertView.findViewById(R.id.chujia_et);
            holder.chujiaTv=(TextView) convertView.findViewById(R.id.send_cj_tv);

            // Storing the holder as the tag lets recycled rows skip the lookups in the else
            // branch.
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag ();
        }
        // Both branches set both panels, so a recycled row never keeps the other mode's
        // visibility.
        if(isMe){
            holder.zhuboRl.setVisibility(View.VISIBLE);
            holder.yonghuRl.setVisibility(View.GONE);
        }else{
            holder.zhuboRl.setVisibility(View.GONE);
            holder.yonghuRl.setVisibility(View.VISIBLE);
        }
        // Read fresh on each bind rather than cached in the adapter.
        int thisUserId = Quareto.getMy().getUid();
        // Row 0 shows yitui_tv and hides the wenhao icon and intro text; every other row does the
        // reverse.
        if(position == 0){
            holder.live_wenhao_iv.setVisibility(View.GONE);
            holder.yitui_tv.setVisibility(View.VISIBLE);
            holder.intro_tv.setVisibility(View.GONE);
        }else{
            holder.live_wenhao_iv.setVisibility(View.VISIBLE);
            holder.yitui_tv.setVisibility(View.GONE);
            holder.intro_tv.setVisibility(View.VISIBLE);
        }
        final LiveRoomInfo.DataBean.AuctionListBean LiveRoomAuction=reponses.get (position);
        // When the signed-in user holds the lead, the yonghuYiRl panel replaces the yonghuCjRl bid
        // panel.
        if(thisUserId == LiveRoomAuction.getWin_uid()){ //领头的是我
            holder.yonghuYiRl.setVisibility(View.VISIBLE);
            holder.yonghuCjRl.setVisibility(View.GONE);
        }else{
            holder.yonghuYiRl.setVisibility(View.GONE);
            holder.yonghuCjRl.setVisibility(View.VISIBLE);
        }
        holder.myJiaTv.setText("我的出价: "+"¥"+" "+LiveRoomAuction.getCurrent_price()+"");
        // The field is prefilled with the next bid, the current price plus the increment; for
        // example, 500 and 50 suggest 550. The user may overwrite it before sending.
        holder.jiageTv.setText((LiveRoomAuction.getCurrent_price()+LiveRoomAuction.getIncre_price())+"");
        holder.name_tv.setText (LiveRoomAuction.getTitle ());
        holder.current_tv.setText ("当前价格: "+"¥"+" "+LiveRoomAuction.getCurrent_price());
        holder.in_tv.setText ("加价幅度: "+"¥"+" "+(LiveRoomAuction.getIncre_price()));
        // Intro taps are dropped while no listener is set.
        holder.intro_tv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick (LiveRoomAuction,position);
                }
            }
        });
        // Passes the lot and position to the listener set with setOnWenhaoClickListenner.
        holder.live_wenhao_iv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                deleteClickListenner.onClick (LiveRoomAuction,position);
            }
        });

        // The text is read when the bid is clicked, so the click passes on what the user typed.
        final EditText jiageEt = holder.jiageTv;

        // The price is read and trimmed at tap time, so spaces around the typed value are removed
        // and an empty field gives an empty string.
        holder.chujiaTv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onChujiaClickListenner.onClick(LiveRoomAuction,position,jiageEt.getText ().toString ().trim ());
            }
        });


        // A tap on the picture goes to the listener set with setOnShareClickListenner.
        holder.image_001.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                shareClickListenner.onClick(LiveRoomAuction,position);
            }
        });
        // Loading a null model still goes through Glide, which drops this reused view's earlier
        // request instead of leaving another lot's picture.
        if(LiveRoomAuction.getPic()!=null){
            Glide.with (context).load (LiveRoomAuction.getPic ().getUrl ()).into (holder.image_001);
        }else{
            Glide.with (context).load ((String) null).into (holder.image_001);
        }

        return convertView;
    }

    /**
     * Its package-private and private fields are reachable from getView because it is an inner
     * class of the adapter.
     */
    public class ViewHolder {
        public TextView name_tv;
        public TextView current_tv;
        public TextView in_tv;
        public TextView intro_tv;
        public ImageView image_001;

        public ImageView live_wenhao_iv;

        public TextView yitui_tv;

        RelativeLayout zhuboRl;
        RelativeLayout yonghuCjRl;
        RelativeLayout yonghuYiRl;
        RelativeLayout yonghuRl;


        private TextView myJiaTv;
        private EditText jiageTv;
        private TextView chujiaTv;
    }
}
