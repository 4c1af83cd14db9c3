/*
 * Binds auction bid-log entries to list rows, one row per AuctionLogBean. getView inflates
 * adapter_auction_list_item only when no row is recycled, caches its views in a ViewHolder stored
 * as the view tag, then fills the phone, price and time text. The entry at position 0 is styled as
 * the leading bid (领先), with a taller row and red colors. Every other entry gets a shorter row, a
 * blue badge (紧跟) and the small-font color.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterAuctionDetailsLis extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the
     * adapter is notified.
     */
    private List<AuctionDetails.AuctionLogBean> list;

    public AdapterAuctionDetailsLis(Context context, List<AuctionDetails.AuctionLogBean> list) {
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
        // The id is just the index, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_auction_list_item, null);
            holder = new ViewHolder();
            holder.li_001 = (LinearLayout) convertView.findViewById(R.id.li_001);
            holder.tv_001 = (TextView) convertView.findViewById(R.id.tv_001);
            holder.tv_002 = (TextView) convertView.findViewById(R.id.tv_002);
            holder.tv_003 = (TextView) convertView.findViewById(R.id.tv_003);
            holder.tv_004 = (TextView) convertView.findViewById(R.id.tv_004);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row is as wide as the value UnitSociax.getWindowWidth returns; only the height
        // differs between the two branches below.
        int i1 = UnitSociax.getWindowWidth(context);
        // Both branches set the same properties, so a row recycled from position 0 loses its red
        // leading style when it is rebound to a later position, and the reverse also holds.
        if (position == 0) {
            //是
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(i1, UnitSociax.dip2px(context, 58));
            holder.li_001.setLayoutParams(params1);
            holder.tv_001.setBackgroundResource(R.drawable.roundbackground_red_7);
            holder.tv_001.setText("领先");
            holder.tv_002.setTextColor(context.getResources().getColor(R.color.bg_apply_red));
            holder.tv_002.setText(list.get(position).getPhone());
            holder.tv_003.setTextColor(context.getResources().getColor(R.color.bg_apply_red));
            holder.tv_003.setText("¥" + list.get(position).getPrice());
            holder.tv_004.setTextColor(context.getResources().getColor(R.color.bg_apply_red));
            // Concatenating with an empty string turns the time into text before setText receives
            // it.
            holder.tv_004.setText("" + list.get(position).getCtime());
        } else {
            //否
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(i1, UnitSociax.dip2px(context, 48));
            holder.li_001.setLayoutParams(params1);
            holder.tv_001.setBackgroundResource(R.drawable.roundbackground_blue_9);
            holder.tv_001.setText("紧跟");
            holder.tv_002.setTextColor(context.getResources().getColor(R.color.smallFont));
            holder.tv_002.setText(list.get(position).getPhone());
            holder.tv_003.setTextColor(context.getResources().getColor(R.color.smallFont));
            holder.tv_003.setText("¥" + list.get(position).getPrice());
            holder.tv_004.setTextColor(context.getResources().getColor(R.color.smallFont));
            holder.tv_004.setText("" + list.get(position).getCtime());
        }

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout li_001;
        public TextView tv_001;
        public TextView tv_002;
        public TextView tv_003;
        public TextView tv_004;
    }
}
