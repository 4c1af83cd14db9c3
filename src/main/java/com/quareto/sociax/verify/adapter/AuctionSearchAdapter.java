/*
 * ListView adapter over search results showing each getUname() in the name view of the
 * name-and-intro row layout; the intro view is not set.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.verify.model.AuctionSearchReponse;

import java.util.List;

/**
 * 搜索到的艺术家列表，每行一个用户名。
 */
public class AuctionSearchAdapter extends BaseAdapter {
    private List<AuctionSearchReponse> list;
    private Context context;

    public AuctionSearchAdapter(List<AuctionSearchReponse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so a null list throws here and changes show after
        // notifyDataSetChanged.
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
        if (convertView == null) {
            // Inflated only for new rows; recycled ones keep their views and just get new text.
            convertView = View.inflate(context, R.layout.p6_item_name_intro, null);
        }
        TextView name_tv = (TextView) convertView.findViewById(R.id.p6_name_tv);
        name_tv.setText(list.get(position).getUname());
        return convertView;
    }
}
