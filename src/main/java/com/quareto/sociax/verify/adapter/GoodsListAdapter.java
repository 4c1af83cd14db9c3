/*
 * ListView adapter for shipping addresses that looks up a new row's four TextViews once, keeps
 * them in a ViewHolder set as the row's tag, and refills them from the address at each position.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.verify.model.GoodsAddressReponse;

import java.util.List;

/**
 * 收货地址列表：收货人、手机、地区加街道，默认地址带“默认”标记。
 */
public class GoodsListAdapter extends BaseAdapter {
    private List<GoodsAddressReponse> reponses;
    private Context context;

    public GoodsListAdapter(List<GoodsAddressReponse> reponses, Context context) {
        this.reponses = reponses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.p6_item_goods_address, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.p6_name_tv);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.p6_phone_tv);
            holder.default_tv = (TextView) convertView.findViewById(R.id.p6_default_tv);
            holder.address_tv = (TextView) convertView.findViewById(R.id.p6_address_tv);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter gets back was created above with a
            // ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsAddressReponse reponse = reponses.get(position);
        holder.name_tv.setText(reponse.getName());
        holder.phone_tv.setText(reponse.getMobile());
        // Concatenation turns a null part into the text "null"; city names "A" and street "B 1"
        // give "A B 1".
        holder.address_tv.setText(reponse.getCity_names() + " " + reponse.getStreet());
        // Only is_default 1 shows the marker; any other value uses GONE so the row closes the gap,
        // and resetting it on each bind clears a marker left by a recycled default row.
        holder.default_tv.setVisibility(reponse.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView name_tv, phone_tv, default_tv, address_tv;
    }
}
