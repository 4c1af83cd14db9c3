/*
 * Shows a list of goods rows in a BaseAdapter, each with the first picture's small image, the
 * goods name and a fixed-price line. getView inflates a row once and caches its views in a
 * ViewHolder kept in the view's tag. On each call it rebinds those cached views from reponses. A
 * tap on the row's buy text hands the item and its position to onChujiaClickListenner, which
 * setOnChujiaClickListenner sets before the list is shown.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveGoodsList;

import java.util.List;

public class LiveBottomYkjAdapter extends BaseAdapter {

    private Context context;
    private boolean isMe;
    /**
     * Backing list read by getCount, getItem and getView; the adapter holds the caller's list
     * reference, so edits to that list appear once the adapter is told the data changed.
     */
    private List<LiveGoodsList> reponses;

    public LiveBottomYkjAdapter(Context context, List<LiveGoodsList> reponses) {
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


    /**
     * Receives the goods item and its row position when the row's buy text is tapped.
     */
    public  OnChujiaClickListenner onChujiaClickListenner;
    public  interface OnChujiaClickListenner {
        void onClick(LiveGoodsList liveRoom , int position);
    }

    public void setOnChujiaClickListenner(OnChujiaClickListenner onChujiaClickListenner) {
        this.onChujiaClickListenner = onChujiaClickListenner;
    }

    /**
     * Each of these callback slots receives the item and its position when its action fires.
     */
    public  OnTuijianClickListenner checkClickListenner;
    public  interface OnTuijianClickListenner {
        void onClick(LiveGoodsList liveRoom , int position);
    }

    public void setOOnTuijianClickListenner(OnTuijianClickListenner  checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public  OnWenhaoClickListenner deleteClickListenner;
    public  interface OnWenhaoClickListenner {
        void onClick(LiveGoodsList liveRoom , int position);
    }

    public void setOnWenhaoClickListenner(OnWenhaoClickListenner  deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }


    public  OnShareClickListenner shareClickListenner;
    public  interface OnShareClickListenner {
        void onClick(LiveGoodsList liveRoom , int position);
    }

    public void setOnShareClickListenner(OnShareClickListenner  shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView name_tv;
        public TextView current_tv;
        public TextView buyTv;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callbacks identify a row by the position and item they
        // receive.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is free, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused without new
        // findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_live_bottom_ykj, null);
            holder = new ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.auction_iv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.current_tv = convertView.findViewById(R.id.current_tv);
            holder.buyTv = convertView.findViewById(R.id.intro_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveGoodsList liveGoodsList = reponses.get(position);
        // Only the first picture's small image is loaded. With a null or empty picture list a null
        // load replaces any earlier request, so the ImageView is cleared.
        if(liveGoodsList.getPic()!=null && !liveGoodsList.getPic().isEmpty()) {
            Glide.with(context).load(liveGoodsList.getPic().get(0).getSmallpic()).into(holder.image_001);
        } else {
            Glide.with(context).load((String) null).into(holder.image_001);
        }
        holder.name_tv.setText(liveGoodsList.getGoods_name());
        // The price is joined as text after the label and the ¥ sign, e.g. a promotion price of 99
        // ends in "¥ 99".
        holder.current_tv.setText("一口价: ¥ "+liveGoodsList.getPromotion_price());
        // The listener is set again on every bind, so a recycled row calls back with the item and
        // position it now shows, not those from its earlier use.
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChujiaClickListenner.onClick(liveGoodsList ,position);

            }
        });


        return convertView;
    }
}
