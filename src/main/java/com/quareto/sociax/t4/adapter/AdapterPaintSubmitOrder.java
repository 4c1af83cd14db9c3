/*
 * Shows the line items of an order. Each row is read from a map with the keys "image", "title",
 * "price", "name", "size" and "quantity". getView inflates a new row on every call and ignores
 * convertView, so no state from an earlier row carries over. A missing key makes HashMap.get
 * return null, and that null is what gets bound.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapterPaintSubmitOrder extends BaseAdapter {
    private Context context;
    private List<HashMap<String, String>> list;
    public String[] edit;

    public AdapterPaintSubmitOrder(List<HashMap<String, String>> list
            , Context context) {
        this.list = list;
        this.context = context;
        edit = new String[list.size()];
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = new ViewHoder();
        // Inflating with a null root drops the layout_ attributes of the layout's root element.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_paint_submit_order, null);
        hoder.img_submit_works = (ImageView) convertView.findViewById(R.id.img_submit_works);
        hoder.tv_submit_works = (TextView) convertView.findViewById(R.id.tv_submit_works);
        hoder.tv_submit_price = (TextView) convertView.findViewById(R.id.tv_submit_price);
        hoder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        hoder.tv_size_work = (TextView) convertView.findViewById(R.id.tv_size_work);
        hoder.tv_quantity_work = (TextView) convertView.findViewById(R.id.tv_quantity_work);
        // The same drawable serves as placeholder while loading and as the image shown when
        // loading fails.
        Picasso.with(context).load(list.get(position).get("image")).placeholder(R.drawable.image327x327)
                .error(R.drawable.image327x327)
                .into(hoder.img_submit_works);
        hoder.tv_submit_works.setText(list.get(position).get("title"));
        hoder.tv_submit_price.setText(list.get(position).get("price"));
        // The seller name follows a fixed label prefix.
        hoder.tv_name.setText("来自卖家： " + list.get(position).get("name"));
        hoder.tv_size_work.setText(list.get(position).get("size"));
        // The quantity gets an "x" prefix; a value of "2" shows as "x2".
        hoder.tv_quantity_work.setText("x" + list.get(position).get("quantity"));

        return convertView;
    }

    public class ViewHoder {
        private ImageView img_submit_works;
        private TextView tv_submit_works;
        private TextView tv_submit_price;
        private TextView tv_name;
        private TextView tv_size_work;
        private TextView tv_quantity_work;

    }
}
