/*
 * Binds auction entries to recycled rows of adapter_user_auction, caching views in a ViewHolder
 * kept as the row's tag. Each bind has Picasso resize the cover to the full width and to a height
 * kept in the picture's aspect ratio. It then sets the title, starting price, bid count, view
 * count, and a status label with its start or end time. The status logic matches
 * AdapterAuctionGood, without the is_del handling or the bounded image height.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.gson.AuctionHome;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

/**
 * 网拍
 */
public class AdapterAuctionHome extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getView read it directly, so changes the caller makes show
     * after the adapter is notified.
     */
    private List<AuctionHome.DataBean> userAuction;
    private boolean periodical_select = false;
    private Date_U date_u = new Date_U();

    public AdapterAuctionHome(Context context, List<AuctionHome.DataBean> list) {
        this.context = context;
        this.userAuction = list;
    }

    public void periodical_select(boolean periodical_select) {
        this.periodical_select = periodical_select;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_user_auction, null);
            holder = new ViewHolder();

            holder.image_top = (ImageView) convertView.findViewById(R.id.image_top);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.li_auction_time = (LinearLayout) convertView.findViewById(R.id.li_auction_time);
            holder.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //页面宽度
        int width = UnitSociax.getWindowWidth(context);
        //根据高宽比计算显示高度
        int height = userAuction.get(position).getPic().getHeight() * width / userAuction.get(position).getPic().getWidth();
        Picasso.with(context).load(userAuction.get(position).getPic().getUrl()).resize(width, height).into(holder.image_top);
        // Made visible on every bind, so a recycled row shows the time area whatever the layout or
        // an earlier bind left.
        holder.li_time.setVisibility(View.VISIBLE);
        holder.tv_title.setText(userAuction.get(position).getTitle());
        holder.tv_price.setText("起拍价：¥" + userAuction.get(position).getStart_price());
        holder.tv_num.setText(userAuction.get(position).getAuction_count() + "次出价");
        //当前时间
        long l = System.currentTimeMillis() / 1000;
        if (l >= userAuction.get(position).getStime() && l <= userAuction.get(position).getOver_time()) {
            holder.tv_start.setText("热拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_price));

            String s = date_u.timet(userAuction.get(position).getOver_time() + "");
            holder.tv_time.setText("结束时间： " + s);
        }
        if (l < userAuction.get(position).getStime()) {
            holder.tv_start.setText("预拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_tab_coint));

            String s = date_u.timet(userAuction.get(position).getStime() + "");
            holder.tv_time.setText("开始时间： " + s);
        }
        if (l > userAuction.get(position).getOver_time()) {
            holder.tv_start.setText("已结束");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.cerulean_grey));

            String s = date_u.timet(userAuction.get(position).getOver_time() + "");
            holder.tv_time.setText("结束时间： " + s);
        }
        // Also forced visible on each bind, for the same recycling reason as li_time.
        holder.tv_read.setVisibility(View.VISIBLE);
        holder.tv_read.setText(userAuction.get(position).getView_count() + "人围观");
        return convertView;
    }

    public class ViewHolder {
        public ImageView image_top;
        public TextView tv_start;
        public TextView tv_read;
        public TextView tv_time;
        public LinearLayout li_auction_time;
        public LinearLayout li_time;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_num;
    }
}
