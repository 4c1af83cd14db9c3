/*
 * Binds search-recommended posts to list rows, each showing a picture, a title and a description.
 * The adapter keeps the caller's list by reference, so getCount and getView read whatever it holds
 * at call time. Row views are recycled through a ViewHolder stored in the view tag.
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
import com.quareto.sociax.t4.gson.SearchRecommend;

import java.util.List;

public class AdapterSeekArticle extends BaseAdapter {
    private Context context;
    private List<SearchRecommend.PostsBean> list;

    public AdapterSeekArticle(Context context, List<SearchRecommend.PostsBean> b) {
        this.context = context;
        this.list = b;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);    }
    @Override
    public long getItemId(int arg0) {
        // Position serves as the row id.
        return arg0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Inflate and look up the child views only for a fresh row; recycled rows reuse the cached
        // holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(arg2.getContext(), R.layout.item_seek_work, null);
            holder = new ViewHolder();
            holder.image_arts_001 = (ImageView) convertView.findViewById(R.id.image_arts_001);
            holder.tv_arts_001 = (TextView) convertView.findViewById(R.id.tv_arts_001);
            holder.tv_arts_002 = (TextView) convertView.findViewById(R.id.tv_arts_002);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty picture URL skips the network load and shows the default image directly.
        if (!list.get(position).getPic().equals("")) {
            // Picasso shows the default image while loading and if the load fails, and it replaces
            // any request still pending on a recycled ImageView.
            Picasso.with(context).load(list.get(position).getPic()).error(R.drawable.image327x327).placeholder(R.drawable.image327x327).into(holder.image_arts_001);
        } else {
            holder.image_arts_001.setImageResource(R.drawable.image327x327);
        }
        holder.tv_arts_001.setText(list.get(position).getTitle());
        holder.tv_arts_002.setText(list.get(position).getDesc());

        return convertView;
    }
    public class ViewHolder {
        public ImageView image_arts_001;
        public TextView tv_arts_001;
        public TextView tv_arts_002;
    }
}
