/*
 * Builds one list row per map, filling two text views from its time and context values.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each row comes from one map in list; keys other than time and context are never read.
 */
public class AdapterExpress extends BaseAdapter {
    /**
     * List传递的集合
     */
    private List<HashMap<String, String>> list;
    /**
     * 传递过来的上下文环境
     */
    private Context context;

    public AdapterExpress(List<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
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
        // A new row is inflated on every call and convertView is ignored, so no row is reused.
        ViewHoder hoder = new ViewHoder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_express, null);
        hoder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        hoder.tv_context = (TextView) view.findViewById(R.id.tv_context);

        // A map lacking either key yields null from get, and that null is what setText receives.
        hoder.tv_time.setText(list.get(position).get("time"));
        hoder.tv_context.setText(list.get(position).get("context"));

        return view;
    }

    public class ViewHoder {
        public TextView tv_time;
        public TextView tv_context;
    }
}
