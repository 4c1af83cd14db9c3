/*
 * Fills auction listing rows with a cover image, a status label, a start or end time, view and bid
 * counts, the title and the starting price. Unlike the other adapters here, it inflates
 * item_auction_good and builds a new ViewHolder on every getView call, so each row starts from the
 * layout's defaults. The image height follows the picture's aspect ratio within set bounds. The
 * status comes from comparing the current time in seconds with stime and over_time, and is_del can
 * override it.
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

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.AuctionList;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class AdapterAuctionGood extends BaseAdapter {
    private Context context;
    private List<AuctionList.AuctionListBean> list;
    /**
     * One Date_U per adapter, used to turn the stime and over_time values into the text shown
     * after the time labels.
     */
    private Date_U date_u = new Date_U();

    public AdapterAuctionGood(Context context, List<AuctionList.AuctionListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten without being checked, so no state from an earlier bind can
        // carry into this row.
        convertView = View.inflate(parent.getContext(), R.layout.item_auction_good, null);
        ViewHolder holder = new ViewHolder();
        convertView.setTag(holder);
        holder.image_zhu = (ImageView) convertView.findViewById(R.id.image_zhu);
        holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
        holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        holder.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
        holder.tv_wire = (TextView) convertView.findViewById(R.id.tv_wire);

        int width = UnitSociax.getWindowWidth(context);
        //按照高宽比放大缩小
        double v = (double) list.get(position).getPic().getHeight() / list.get(position).getPic().getWidth();
        if (v < 0.32) {
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, width * 120 / 375);
            holder.image_zhu.setLayoutParams(params5);
            Glide.with(context).load(list.get(position).getPic().getUrl()).into(holder.image_zhu);
        } else if (v > 1) {
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, width * 517 / 375);
            holder.image_zhu.setLayoutParams(params5);
            Glide.with(context).load(list.get(position).getPic().getUrl()).into(holder.image_zhu);
        } else {
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, (int) (width * v));
            holder.image_zhu.setLayoutParams(params5);
            Glide.with(context).load(list.get(position).getPic().getUrl()).into(holder.image_zhu);
        }
        //当前时间
        long l = System.currentTimeMillis() / 1000;
        // These three checks are separate ifs, so when more than one holds, the last one written
        // stays; when stime is not after over_time, exactly one of them matches.
        if (l >= list.get(position).getStime() && l <= list.get(position).getOver_time()) {
            holder.tv_start.setText("热拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_price));

            String s = date_u.timet(list.get(position).getOver_time() + "");
            holder.tv_time.setText("结束时间： " + s);
        }
        if (l < list.get(position).getStime()) {
            holder.tv_start.setText("预拍中");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.shop_tab_coint));

            String s = date_u.timet(list.get(position).getStime() + "");
            holder.tv_time.setText("开始时间： " + s);
        }
        if (l > list.get(position).getOver_time()) {
            holder.tv_start.setText("已结束");
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.cerulean_grey));

            String s = date_u.timet(list.get(position).getOver_time() + "");
            holder.tv_time.setText("结束时间： " + s);
        }

        holder.tv_read.setText(list.get(position).getView_count() + "人围观");
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_price.setText("起拍价：¥" + list.get(position).getStart_price());
        holder.tv_num.setText(list.get(position).getAuction_count() + "次出价");

        //判断是否删除
        if (list.get(position).getIs_del() == 0) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_wire.setVisibility(View.VISIBLE);
        } else if (list.get(position).getIs_del() == 2) {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_wire.setVisibility(View.GONE);
            holder.tv_start.setText("已下架");
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image_zhu;
        public TextView tv_start;
        public TextView tv_read;
        public TextView tv_time;
        public LinearLayout li_time;
        public TextView tv_wire;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_num;
    }
}
