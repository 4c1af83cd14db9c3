/*
 * Feeds a list of suggestion strings to an AdapterView, with one inflated row per string. getView
 * reuses convertView when one is passed in and keeps the looked-up views in a ViewHolder stored as
 * the view's tag. Only the name text is filled from the data; the row's other three TextViews are
 * looked up and left as the layout defines them.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.List;

public class SearchSuggestAdapter extends BaseAdapter {
    /**
     * 列表数据
     */
    private List<String> auctionSearchReponseList;

    private Context context;

    public SearchSuggestAdapter(List<String> auctionSearchReponseList, Context context) {
        this.auctionSearchReponseList = auctionSearchReponseList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size is read on each call, so the count follows changes to the shared list once
        // notifyDataSetChanged is called.
        return auctionSearchReponseList.size();
    }

    @Override
    public Object getItem(int position) {
        return auctionSearchReponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids identify slots rather than particular strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row is inflated only when the AdapterView has no view to recycle, and the holder
        // is attached as its tag. Recycled rows get their holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the inflater returns the layout's root view itself and the true
            // flag has no effect.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_auction, null, true);

            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);

            holder.vip_tv = (TextView) convertView.findViewById(R.id.vip_tv);
            holder.show_tv = (TextView) convertView.findViewById(R.id.show_tv);
            holder.art_tv = (TextView) convertView.findViewById(R.id.art_tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, new or recycled, so a reused row never keeps a previous
        // string.
        String auctionSearchReponse = auctionSearchReponseList.get(position);
        holder.nameTv.setText(auctionSearchReponse);
        return convertView;
    }

    class ViewHolder{
        private TextView nameTv,vip_tv,show_tv,art_tv;

    }
}
