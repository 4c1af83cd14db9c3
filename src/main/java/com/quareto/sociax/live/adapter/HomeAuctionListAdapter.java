/*
 * Binds a list of auction records into RecyclerView cards. Each card shows a picture scaled to
 * screen width, the title, current price, bid count, viewer count, seller avatar and name, an
 * auction-state label with a matching time, and a follow button. onCreateViewHolder inflates a
 * card, and the ViewHolder looks up its views once. onBindViewHolder then fills those views from
 * the record at that position on every bind. The list belongs to the caller and is held by
 * reference. A tap on the follow button is passed, with its position and record, to the listener
 * set through setOnItemClickListenner.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.img.UIImageLoader;
import com.quareto.sociax.t4.gson.AuctionBottomRecommendList;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class HomeAuctionListAdapter extends RecyclerView.Adapter<HomeAuctionListAdapter.ViewHolder> {
    private final Date_U date_u;
    /**
     * Held by reference from the constructor, so changes the caller makes to the same list are
     * what getItemCount and every bind read.
     */
    List<AuctionBottomRecommendList.DataBean> userAuction;
    private Context context;

    public interface OnItemClickListenner{
        void onItemClickListenner(int position, AuctionBottomRecommendList.DataBean bean);

    }

    /**
     * Stays null until setOnItemClickListenner is called, and follow taps are ignored while it is
     * empty.
     */
    public OnItemClickListenner onItemClickListenner;
    public HomeAuctionListAdapter(Context context, List<AuctionBottomRecommendList.DataBean> auctionList) {
        date_u = new Date_U();
        this.context= context;
        this.userAuction= auctionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to its parent itself.
        return new ViewHolder (LayoutInflater.from (context).inflate(R.layout.adapter_home_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final  int position) {
        int windowWidth = UnitSociax.getWindowWidth (context);
        // Keeps the picture's aspect ratio at full screen width, multiplying before dividing so
        // integer math loses less precision. For example, an 800 by 600 picture on a 1080-pixel
        // screen gives 600*1080/800 = 810.
        final int itemHeight = userAuction.get (position).getPic ().getHeight ()*windowWidth/userAuction.get (position).getPic ().getWidth ();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams (windowWidth , itemHeight);
        // Picasso resizes to the same width and height, so the decoded bitmap matches the card's
        // computed size.
        Picasso.with (context).load(userAuction.get(position).getPic().getUrl())
                .resize(windowWidth,itemHeight)
                .into(holder.image_top);
        holder.li_time.setVisibility (View.VISIBLE);
        holder.tv_title.setText (userAuction.get (position).getTitle ());
        holder.tv_price.setText ("当前价：¥"+userAuction.get (position).getCurrent_price ());
        holder.tv_num.setText (userAuction.get (position).getAuction_count ()+"次出价");

        // Current time in whole seconds, compared directly against the record's start and end
        // values.
        long stime2 = System.currentTimeMillis () / 1000;
        //热拍中
        if (stime2>= userAuction.get (position).getStime ()&&stime2<= userAuction.get (position).getOver_time ()){
            holder.tv_start.setText ("热拍中");
            holder.tv_start.setTextColor (context.getResources ().getColor (R.color.shop_price));
            String timet = date_u.timet (String.valueOf (userAuction.get (position).getOver_time ()));
            holder.tv_time.setText ("结束时间："+timet);
        }

        //预拍中
        if (stime2< userAuction.get (position).getStime ()){
            holder.tv_start.setText ("预拍中");
            holder.tv_start.setTextColor (context.getResources ().getColor (R.color.shop_tab_coint));
            String timet = date_u.timet (String.valueOf (userAuction.get (position).getStime ()));
            holder.tv_time.setText ("开始时间："+timet);
        }

        //已结束

        if (stime2> userAuction.get (position).getOver_time ()){
            holder.tv_start.setText ("已结束");
            holder.tv_start.setTextColor (context.getResources ().getColor (R.color.cerulean_grey));
            String timet = date_u.timet (String.valueOf (userAuction.get (position).getOver_time ()));
            holder.tv_time.setText ("结束时间："+timet);
        }
        holder.tv_read.setVisibility (View.VISIBLE);
        holder.tv_read.setText (userAuction.get (position).getView_count ()+"人围观");
        UIImageLoader.getInstance(context).displayImage(userAuction.get (position).getAvatar (), holder.iv_weibo_user_head);
        holder.tv_weibo_user_name.setText (userAuction.get (position).getUname ());
        // The position and record are also stored as view tags, so code holding only the button
        // can recover them.
        holder.image_guanzhu.setTag(R.id.tag_position, position);
        holder.image_guanzhu.setTag(R.id.tag_follow,userAuction.get (position) );
        // Zero means not followed, and any other value shows the followed text. Both branches set
        // text, colour and size because a recycled holder would otherwise keep the other state's
        // styling.
        if (userAuction.get (position).getIs_follow ()==0){
            holder.image_guanzhu.setText (R.string.fav_add_follow);
            holder.image_guanzhu.setTextColor (context.getResources ().getColor (R.color.shop_tab_home));
            holder.image_guanzhu.setTextSize (14);
        }
        else {
            holder.image_guanzhu.setText (R.string.fav_followed);
            holder.image_guanzhu.setTextColor (context.getResources ().getColor (R.color.bg_apply_aaa));
            holder.image_guanzhu.setTextSize (13);
        }
        // A new listener is attached on every bind and captures this bind's position, so a reused
        // button reports the row it now shows.
        holder.image_guanzhu.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(onItemClickListenner)){
                    onItemClickListenner.onItemClickListenner (position, userAuction.get (position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return userAuction.size();
    }

    /**
     * Looks up each view once per inflated card, so binds do not repeat findViewById.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        public ImageView image_top;
        public TextView tv_start;
        public TextView tv_read;
        public TextView tv_time;
        public LinearLayout li_auction_time;
        public LinearLayout li_time;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_num;
        public RoundImageView iv_weibo_user_head;
        public TextView tv_weibo_user_name;
        public TextView image_guanzhu;

        public ViewHolder(View itemView) {
            super(itemView);
            image_top = itemView.findViewById(R.id.image_top);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_read = itemView.findViewById(R.id.tv_read);
            tv_time = itemView.findViewById(R.id.tv_time);
            li_auction_time = itemView.findViewById(R.id.li_auction_time);
            li_time = itemView.findViewById(R.id.li_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            iv_weibo_user_head = itemView.findViewById(R.id.iv_weibo_user_head);
            tv_weibo_user_name = itemView.findViewById(R.id.tv_weibo_user_name);
            image_guanzhu = itemView.findViewById(R.id.image_guanzhu);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes follow taps no-ops because the click
     * checks for emptiness first.
     */
    public void setOnItemClickListenner(OnItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }
}
