/*
 * Lists the goods of one customer order, one row per goods entry in the supplied list. Each row
 * shows the item's small picture loaded by Picasso, its title, its first spec value and its
 * quantity. Views are cached in a ViewHolder kept in the row's tag.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.gson.ClienteleOrder;

import java.util.List;

public class AdapterSellerDetails extends BaseAdapter {
    private Context context;
    private List<ClienteleOrder.ListBean.DataBean.GoodsBean> list;

    public AdapterSellerDetails(Context context, List<ClienteleOrder.ListBean.DataBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null. Its size is the row count, and an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is replaced by the cached one when a row
        // is recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_order_detail, null);
            holder.img_submit_works = convertView.findViewById(R.id.img_submit_works);
            holder.tv_submit_works = convertView.findViewById(R.id.tv_submit_works);
            holder.tv_size_work = convertView.findViewById(R.id.tv_size_work);
            holder.tv_quantity_work = convertView.findViewById(R.id.tv_quantity_work);
            holder.tv_submit_price = convertView.findViewById(R.id.tv_submit_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position).getSmallpic())
                .into(holder.img_submit_works);
        holder.tv_submit_works.setText(list.get(position).getGoods_title());
        // Made visible on every bind, whatever state the layout or an earlier bind left.
        holder.tv_size_work.setVisibility(View.VISIBLE);
        // Only the first spec value is shown. The spec list must hold at least one element, and
        // that element must be a CharSequence or the cast throws.
        holder.tv_size_work.setText((CharSequence) list.get(position).getSpec_value().get(0));
        holder.tv_quantity_work.setVisibility(View.VISIBLE);
        // A quantity of 3 is shown as "x 3".
        holder.tv_quantity_work.setText("x " + list.get(position).getQuantity());
        return convertView;
    }

    public class ViewHolder {
        private ImageView img_submit_works;
        private TextView tv_submit_works, tv_size_work, tv_quantity_work, tv_submit_price;
    }
}
