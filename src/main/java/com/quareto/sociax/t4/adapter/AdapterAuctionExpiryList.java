/*
 * Shows auction cover images in a list, each with a badge telling whether the auction has not
 * started, is running, or has ended. Row sizes are fixed when a row is first inflated and kept
 * with its ViewHolder, so recycled rows are not resized. On every bind Picasso loads the cover
 * URL, and the badge is chosen by comparing the current time in seconds with the entry's stime and
 * etime.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.gson.AuctionFeaturesList;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

public class AdapterAuctionExpiryList extends BaseAdapter {
    private Context context;
    private List<AuctionFeaturesList.DataBean> list;

    public AdapterAuctionExpiryList(Context context, List<AuctionFeaturesList.DataBean> list) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_expiry_list_item, null);
            holder = new ViewHolder();
            holder.round_image = (RoundCornerImageView) convertView.findViewById(R.id.round_image);
            holder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            //设置高度
            int i1 = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i1, (int) (i1 * 0.5625));
            int dip = UnitSociax.dip2px(context, 12);
            params.setMargins(dip, dip, dip, dip);
            holder.round_image.setLayoutParams(params);

            // The badge is sized with dip2px from the t4.unit UnitSociax, while the lines above
            // use the imported thinksnsbase.utils one.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(com.quareto.sociax.t4.unit.UnitSociax.dip2px(context, 70), com.quareto.sociax.t4.unit.UnitSociax.dip2px(context, 70));
            params2.setMargins(dip, dip, dip, dip);
            holder.image_001.setLayoutParams(params2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position).getCover_url()).into(holder.round_image);
        //当前时间
        long l = System.currentTimeMillis() / 1000;
        if (l < list.get(position).getStime()) {
            holder.image_001.setImageDrawable(context.getResources().getDrawable(R.drawable.image_auction_start));
        } else if (l > list.get(position).getEtime()) {
            holder.image_001.setImageDrawable(context.getResources().getDrawable(R.drawable.image_auction_end));
        } else {
            holder.image_001.setImageDrawable(context.getResources().getDrawable(R.drawable.image_auction_middle));
        }

        return convertView;
    }

    public class ViewHolder {
        public RoundCornerImageView round_image;
        public ImageView image_001;
    }
}
