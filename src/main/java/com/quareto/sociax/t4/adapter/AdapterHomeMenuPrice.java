/*
 * Lists price option strings and highlights at most one of them: the position last passed to
 * Count. The selected row shows tv_tou and uses the shop_tab_coint colour, while every other row
 * hides tv_tou and uses trans_fant_color. Count only stores the position, so the caller has to
 * refresh the list before the highlight moves.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.List;

public class AdapterHomeMenuPrice extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at -1, which matches no position, so nothing is highlighted until Count is called.
     */
    private int Count = -1;//选中条目的位置

    public AdapterHomeMenuPrice(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old highlight until
     * the adapter is refreshed.
     */
    public void Count(int count) {
        Count = count;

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
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_menu_price, parent, false);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_tou = (TextView) view.findViewById(R.id.tv_tou);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_price.setText(list.get(position));

        // Both branches set visibility and colour, because a recycled row may still carry the
        // previous row's highlight.
        if (Count == position) {
            holder.tv_tou.setVisibility(View.VISIBLE);
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.shop_tab_coint));
        } else {
            holder.tv_tou.setVisibility(View.GONE);
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.trans_fant_color));
        }

        return view;
    }

    public class ViewHolder {
        public TextView tv_price;
        public TextView tv_tou;

    }
}
