/*
 * Feeds an auction recommendation list in which each row shows a picture scaled to the full window
 * width, title, current price, bid count and viewer count. Each row also shows an auction status
 * worked out from the current time, and the seller's avatar, name and a follow label. getView
 * reuses a ViewHolder kept in the row's tag and rebinds every shown field from the DataBean at
 * that position. Tapping the follow label passes the adapter, the label, the row's follow state
 * and its uid to FunctionChangeFollowConcern when a user is logged in; otherwise it opens
 * ActivityLogin.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.img.UIImageLoader;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.AuctionBottomRecommendList;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class AdapterAuctionHomeBottom extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show after
     * notifyDataSetChanged; getCount, getItem and getView all index into it.
     */
    private List<AuctionBottomRecommendList.DataBean> userAuction;

    public void periodical_select(boolean periodical_select) {
        this.periodical_select = periodical_select;
    }

    private boolean periodical_select = false;

    public AdapterAuctionHomeBottom(Context context, List<AuctionBottomRecommendList.DataBean> userAuction) {
        this.context = context;
        this.userAuction = userAuction;
    }


    @Override
    public int getCount() {
        return userAuction.size();
    }

    @Override
    public Object getItem(int position) {
        return userAuction.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are recycled, so every shown field below is rebound on each call; a newly inflated
        // view stores its holder as the tag, and a reused one reads it back.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_home_auction, null);
            holder = new ViewHolder();

            holder.image_top = (ImageView) convertView.findViewById(R.id.image_top);//上面的图片
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);//拍卖状态标志（热拍中、预拍中或已结束）
            holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);//围观人数
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//开始或结束时间
            holder.li_auction_time = (LinearLayout) convertView.findViewById(R.id.li_auction_time);//显示拍卖
            holder.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);//显示时间
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//标题
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);//当前价
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);//出价次数
            holder.iv_weibo_user_head = (RoundImageView) convertView.findViewById(R.id.iv_weibo_user_head);//头像
            holder.tv_weibo_user_name = (TextView) convertView.findViewById(R.id.tv_weibo_user_name);//名字
            holder.image_guanzhu = (TextView) convertView.findViewById(R.id.image_guanzhu);//关注按钮

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int windowWidth = UnitSociax.getWindowWidth(context);
        // Keeps the picture's aspect ratio at full window width: an 800x600 picture on a
        // 1080-pixel window gives 600*1080/800 = 810. Multiplying before dividing keeps the
        // fraction, and the picture width must be nonzero for the integer division.
        int height = userAuction.get(position).getPic().getHeight() * windowWidth / userAuction.get(position).getPic().getWidth();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, height);
        holder.image_top.setLayoutParams(layoutParams);

        // Picasso resizes to the same box as the layout params just set, so the decoded bitmap
        // matches the view size.
        Picasso.with(context).load(userAuction.get(position).getPic().getUrl()).resize(windowWidth, height).into(holder.image_top);//大图
        holder.li_time.setVisibility(View.VISIBLE);//显示时间
        holder.tv_title.setText(userAuction.get(position).getTitle());//标题
        holder.tv_price.setText("当前价：" + "¥" + userAuction.get(position).getCurrent_price());
        holder.tv_num.setText(userAuction.get(position).getAuction_count() + "次出价");

        //判断是否开始
        long currentTime = System.currentTimeMillis() / 1000;

        // Times are compared in whole seconds and both bounds are inclusive: with stime 1000 and
        // over_time 2000, a current time of 1000 or 2000 shows 热拍中 with the end time. The three
        // checks are independent ifs and at least one always matches, so a recycled row's old
        // status is always replaced; when stime ≤ over_time, exactly one matches.
        if ((currentTime >= userAuction.get(position).getStime()) && (currentTime <= userAuction.get(position).getOver_time())) {
            //在开始时间到结束时间之内
            holder.tv_start.setText("热拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_price));
            String time = date_u.timet(String.valueOf(userAuction.get(position).getOver_time()));
            holder.tv_time.setText("结束时间：" + time);
        }

        if (currentTime < userAuction.get(position).getStime()) {
            //在开始时间之前
            holder.tv_start.setText("预拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_tab_coint));
            String time = date_u.timet(String.valueOf(userAuction.get(position).getStime()));
            holder.tv_time.setText("开始时间：" + time);
        }

        if (currentTime > userAuction.get(position).getOver_time()) {
            //在结束时间之后
            holder.tv_start.setText("已结束");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.cerulean_grey));
            String time = date_u.timet(String.valueOf(userAuction.get(position).getOver_time()));
            holder.tv_time.setText("结束时间：" + time);
        }

        holder.tv_read.setVisibility(View.VISIBLE);
        holder.tv_read.setText(userAuction.get(position).getView_count() + "人围观");

        //加载头像
        UIImageLoader.getInstance(context).displayImage(userAuction.get(position).getAvatar(), holder.iv_weibo_user_head);
        holder.tv_weibo_user_name.setText(userAuction.get(position).getUname());

        //添加关注
        holder.image_guanzhu.setTag(R.id.tag_position, position);
        holder.image_guanzhu.setTag(R.id.tag_follow, getItem(position));

        // is_follow 0 shows the add-follow text at 14sp; any other value shows the followed text
        // at 13sp.
        if (userAuction.get(position).getIs_follow() == 0) {
            holder.image_guanzhu.setText(R.string.fav_add_follow);
            holder.image_guanzhu.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_guanzhu.setTextSize(14f);
        } else {
            holder.image_guanzhu.setText(R.string.fav_followed);
            holder.image_guanzhu.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_guanzhu.setTextSize(13f);
        }

        holder.image_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login is checked at tap time rather than bind time, so a user who logs in later
                // can follow without the list being rebound.
                if (((Quareto) context.getApplicationContext()).HasLoginUser()) {
                    // Turns off further taps on this label before the request starts, so one label
                    // cannot send the change twice; the follow state and uid are read from the
                    // list at tap time.
                    v.setClickable(false);
                    new FunctionChangeFollowConcern(context, AdapterAuctionHomeBottom.this, v, userAuction.get(position).getIs_follow(),
                            userAuction.get(position).getUid()).changeListFollow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Set when the adapter is constructed, so it exists before any getView call even though it is
     * declared after it.
     */
    Date_U date_u = new Date_U();

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        public ImageView image_top; //上面的图片
        public TextView tv_start; //拍卖状态标志（热拍中、预拍中或已结束）
        public TextView tv_read; //围观人数
        public TextView tv_time; //开始或结束时间
        public LinearLayout li_auction_time;//显示拍卖
        public LinearLayout li_time;//显示时间
        public TextView tv_title; //标题
        public TextView tv_price; //当前价
        public TextView tv_num; //出价次数
        public RoundImageView iv_weibo_user_head; //头像
        public TextView tv_weibo_user_name; //名字
        public TextView image_guanzhu; //关注按钮

    }
}
