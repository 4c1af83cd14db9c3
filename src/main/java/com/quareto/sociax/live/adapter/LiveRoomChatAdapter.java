/*
 * Binds chat entries (LiveRoomInfo.ChatsBean.ListBean) to rows of one inflated layout, reusing
 * rows through a ViewHolder stored as the view's tag. getView hides the message on rows with empty
 * content. Otherwise it shows the face image through Picasso when one is given, then styles the
 * text color and background from getAuctionBid: values 1 to 3 show the bare content, and other
 * values prefix the user name, colored only for vip rows.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.live.model.LiveRoomInfo;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LiveRoomChatAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference and read on every getCount and getView, so it must be non-null.
     */
    private List<LiveRoomInfo.ChatsBean.ListBean> reponses;

    public OnCheckClickListenner checkClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;

    public LiveRoomChatAdapter(Context context, List<LiveRoomInfo.ChatsBean.ListBean> reponses) {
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
        // Every row reports id 0.
        return 0;
    }

    public void setOnCheckClickListenner(OnCheckClickListenner listenner) {
        this.checkClickListenner = listenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner listenner) {
        this.deleteClickListenner = listenner;
    }

    /**
     * This overload is picked by its OnShareClickListenner argument type and stores
     * shareClickListenner.
     */
    public void setOnDeleteClickListenner(OnShareClickListenner listenner) {
        this.shareClickListenner = listenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and view lookup happen only for a new row. A recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_room_chat, null);
            viewHolder = new ViewHolder();
            viewHolder.msgTv = convertView.findViewById(R.id.msg_tv);
            viewHolder.nameTv = convertView.findViewById(R.id.name_tv);
            viewHolder.roundImageView = convertView.findViewById(R.id.ronund_iv);
            viewHolder.chat_rl = convertView.findViewById(R.id.chat_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LiveRoomInfo.ChatsBean.ListBean auctionReseponse = reponses.get(position);
        String content = auctionReseponse.getContent();
        int vip = auctionReseponse.getVip();

        // ObjectUtils.isNotEmpty is false for null or empty content, which routes the row to the
        // branch that hides msgTv.
        if (ObjectUtils.isNotEmpty(content)) {
            viewHolder.msgTv.setVisibility(View.VISIBLE);
            int typeNo = auctionReseponse.getAuctionBid();
            // Avatar visibility is set before the type check, so it applies to every bid type.
            // Rows with no face hide the image rather than keep a recycled one.
            if (!StringUtils.isEmpty(auctionReseponse.getFace())) {
                viewHolder.roundImageView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(auctionReseponse.getFace()).into(viewHolder.roundImageView);
            } else {
                viewHolder.roundImageView.setVisibility(View.GONE);
            }

            // Types 1 to 3 show only the content with no name. Each sets its own text color and
            // background because recycled rows may carry another type's styling.
            if (typeNo == 1) {
                viewHolder.msgTv.setText(content);
                viewHolder.msgTv.setTextColor(Color.parseColor("#FFD090"));
                viewHolder.chat_rl.setBackgroundResource(R.drawable.shape_live_room);
            } else if (typeNo == 2) {
                Picasso.with(context).load(auctionReseponse.getFace()).into(viewHolder.roundImageView);
                viewHolder.msgTv.setText(content);
                viewHolder.msgTv.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.chat_rl.setBackgroundResource(R.drawable.shape_live_room_two);
            } else if (typeNo == 3) {
                Picasso.with(context).load(auctionReseponse.getFace()).into(viewHolder.roundImageView);
                viewHolder.msgTv.setText(content);
                viewHolder.msgTv.setTextColor(Color.parseColor("#E1D800"));
                viewHolder.chat_rl.setBackgroundResource(R.drawable.shape_live_room_three);
            } else {
                // Any other getAuctionBid value, such as 0, uses the first background and shows
                // "name:content".
                viewHolder.chat_rl.setBackgroundResource(R.drawable.shape_live_room);
                if (vip == 0) {
                    viewHolder.msgTv.setText(auctionReseponse.getUname() + ":" + content);
                    viewHolder.msgTv.setTextColor(Color.parseColor("#FFFFFF"));
                } else {

                    // For vip rows only the name and colon are colored. With uname "ab" the prefix
                    // "ab:" has length 3, so the span covers characters 0 to 2, and the content
                    // is drawn in white.
                    String name = auctionReseponse.getUname() + ":";
                    String allStr = name + content;
                    SpannableString spannableString = new SpannableString(allStr);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD090")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // White is the base color, so only the span from the prefix above draws in the
                    // other color.
                    viewHolder.msgTv.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.msgTv.setText(spannableString);
                }
            }


        } else {
            // The text is cleared as well as hidden so a recycled row keeps no old message. The
            // avatar and background keep whatever state they had before.
            viewHolder.msgTv.setVisibility(View.GONE);
            viewHolder.msgTv.setText("");
        }
        return convertView;
    }

    /**
     * Filled for each inflated row with msgTv, nameTv, chat_rl and roundImageView, then stored as
     * the row's tag.
     */
    public class ViewHolder {
        public TextView msgTv;
        public TextView nameTv;
        public ImageView image_001;
        public TextView jiajiaTv;
        public TextView baozhenTv;
        public TextView dangqianTv;
        public TextView title;
        public TextView deleteTv;
        public TextView xiajiaTv;
        public TextView genghuanTv;
        public TextView editTv;
        public TextView tv_islive;
        public RelativeLayout chat_rl;
        public RoundImageView roundImageView;
    }

    /**
     * These callbacks take a LiveAuctionReseponse and the row position, not the chat entry type
     * this adapter binds.
     */
    public interface OnCheckClickListenner {
        void onClick(LiveAuctionReseponse reponse, int position);
    }

    public interface OnDeleteClickListenner {
        void onClick(LiveAuctionReseponse reponse, int position);
    }

    public interface OnShareClickListenner {
        void onClick(LiveAuctionReseponse reponse, int position);
    }
}
