/*
 * Binds the user's auction entries to rows showing the first picture, the title, the current price
 * and the user's own price, plus a pay button that opens ActivityAuctionPay. The end flag given to
 * the constructor, together with each entry's is_ok and win_uid, decides whether that button is
 * shown. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionPay;
import com.quareto.sociax.t4.gson.AuctionMe;

import java.util.List;

public class AdapterMyAuction extends BaseAdapter {

    private List<AuctionMe> listauction;
    private Context context;
    /**
     * Mode flag; only the value 1 lets the pay button appear.
     */
    private int end;

    public AdapterMyAuction(Context context, int end, List<AuctionMe> listauction) {
        this.context = context;
        this.end = end;
        this.listauction = listauction;
    }

    @Override
    public int getCount() {
        return listauction.size();
    }

    @Override
    public Object getItem(int i) {
        return listauction.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = view.inflate(viewGroup.getContext(), R.layout.item_my_auction, null);
            holder = new ViewHolder();
            holder.image_top = view.findViewById(R.id.image_top);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_price_current = view.findViewById(R.id.tv_price_current);
            holder.tv_price_first = view.findViewById(R.id.tv_price_first);
            holder.tv_start_skip = view.findViewById(R.id.tv_start_skip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // The pay button shows only when end is 1, the entry's is_ok is 0 and its win_uid equals
        // the logged-in user's uid from Quareto.getMy(); otherwise it is hidden, which also resets
        // recycled rows.
        if (end == 1 && listauction.get(position).getIs_ok() == 0 && listauction.get(position).getWin_uid() == (Quareto.getMy().getUid())) {
            holder.tv_start_skip.setVisibility(View.VISIBLE);
        } else {
            holder.tv_start_skip.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind so it captures this row's position even on a
        // recycled view, and it can only be clicked while the button is visible.
        holder.tv_start_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the seller, a spec string built from width and height (width 50
                // and height 70 give "50x70cm"), the auction id, the current price as amount and
                // the deposit as money.
                Intent data = new Intent(context, ActivityAuctionPay.class);
                data.putExtra("seller_id", listauction.get(position).getUid());//发布者id
                data.putExtra("spec_valu", listauction.get(position).getWidth() + "x" + listauction.get(position).getHeight() + "cm");//竞拍的规格
                data.putExtra("auction_id", listauction.get(position).getAuction_id());
                data.putExtra("amount", listauction.get(position).getCurrent_price());
                data.putExtra("money", listauction.get(position).getDeposit_price());
                context.startActivity(data);
            }
        });
        // getPic_urls() must hold at least one entry, since an empty list makes get(0) throw.
        Glide.with(context).load(listauction.get(position).getPic_urls().get(0).getUrl()).into(holder.image_top);
        holder.tv_title.setText(listauction.get(position).getTitle());
        // Both prices are shown after a space and the ¥ sign, so 1200 becomes " ¥1200".
        holder.tv_price_current.setText(" ¥" + listauction.get(position).getCurrent_price());
        holder.tv_price_first.setText(" ¥" + listauction.get(position).getMy_price());

        return view;
    }

    public class ViewHolder {


        public ImageView image_top;
        public TextView tv_title;
        public TextView tv_price_current;
        public TextView tv_price_first;
        public TextView tv_start_skip;
    }
}
