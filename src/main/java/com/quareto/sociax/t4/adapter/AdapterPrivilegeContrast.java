/*
 * Builds a privilege comparison table where each row is one privilege id. list_id fixes the order
 * and number of rows, and hashMapTotal gives each id's title. An id's presence as a key in
 * hashMapMember or hashMapAdvancedMember shows the mark in that tier's column. The values of those
 * two maps are never read.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.HashMap;
import java.util.List;

/**
 * 特权对比
 */
public class AdapterPrivilegeContrast extends BaseAdapter {

    private Context context;
    private List<Integer> list_id;
    /**
     * These empty maps are replaced by the constructor's arguments, so the caller's maps are the
     * ones read while binding.
     */
    private HashMap<Integer, String> hashMapTotal = new HashMap<>();
    private HashMap<Integer, String> hashMapMember = new HashMap<>();
    private HashMap<Integer, String> hashMapAdvancedMember = new HashMap<>();

    public AdapterPrivilegeContrast(Context context, List<Integer> list_id, HashMap<Integer, String> hashMapTotal, HashMap<Integer, String> hashMapMember, HashMap<Integer, String> hashMapAdvancedMember) {
        this.context = context;
        this.hashMapTotal = hashMapTotal;
        this.hashMapMember = hashMapMember;
        this.hashMapAdvancedMember = hashMapAdvancedMember;
        this.list_id = list_id;
    }

    @Override
    public int getCount() {
        // One row per id in list_id; the sizes of the maps do not affect the count.
        return list_id.size();
    }

    @Override
    public Object getItem(int position) {
        return list_id.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_privilege_contrast, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.view_member = convertView.findViewById(R.id.view_member);
            viewHolder.view_advance_member = convertView.findViewById(R.id.view_advance_member);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is looked up in hashMapTotal by the id at this position, not by the position
        // itself.
        viewHolder.tv_title.setText(hashMapTotal.get(list_id.get(position)));
        // Only the key matters: an id 5 mapped to any text in hashMapMember shows the member mark.
        // An absent id hides it with GONE, which also resets a recycled row that showed it before.
        if (hashMapMember.containsKey(list_id.get(position))) {
            viewHolder.view_member.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_member.setVisibility(View.GONE);
        }
        if (hashMapAdvancedMember.containsKey(list_id.get(position))) {
            viewHolder.view_advance_member.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_advance_member.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;
        public View view_member;
        public View view_advance_member;
    }
}
