/*
 * Lists board names as plain text rows, inflating a new row on every getView call. getCount always
 * reports five rows, so listMode must hold at least five entries. getItem returns null for every
 * position.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.model.ModelWeiba;

import java.util.List;

public class AdapterPostClassify extends BaseAdapter {
    private Context context;
    private List<ModelWeiba> listMode;

    public AdapterPostClassify(Context context, List<ModelWeiba> listMode) {
        this.context = context;
        this.listMode = listMode;

    }

    @Override
    public int getCount() {
        // getView reads listMode at indices 0 to 4, so a shorter list throws
        // IndexOutOfBoundsException.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = new ViewHoder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_post_class, null);
        hoder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        // The name is trimmed before display, so getWeiba_name must not return null.
        hoder.tv_title.setText(listMode.get(position).getWeiba_name().trim());
        return convertView;
    }


    public class ViewHoder {
        public TextView tv_title;

    }
}
