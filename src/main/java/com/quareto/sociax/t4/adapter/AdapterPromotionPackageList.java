/*
 * Fills the nested list inside each promotion package row with one line per content entry, showing
 * the entry's title and its count followed by its unit of measure.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.MediaPackageList;

import java.util.List;

/**
 * 推广套餐
 */
public class AdapterPromotionPackageList extends BaseAdapter {

    private Context context;
    private List<MediaPackageList.PackageBean.ContentBean> list_package;

    public AdapterPromotionPackageList(Context context, List<MediaPackageList.PackageBean.ContentBean> list_package) {
        this.context = context;
        this.list_package = list_package;
    }

    @Override
    public int getCount() {
        return list_package.size();
    }

    @Override
    public Object getItem(int position) {
        return list_package.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per new row and cached in the tag, so recycled rows reuse them.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_promotion_package_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_ci = (TextView) convertView.findViewById(R.id.tv_ci);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_title.setText(list_package.get(position).getTitle());
        // Count and measure are joined with no space between them, so a count of 3 and a measure
        // of "次" read as "3次".
        viewHolder.tv_ci.setText(list_package.get(position).getCount() + list_package.get(position).getMeasure());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;
        public TextView tv_ci;
    }
}
