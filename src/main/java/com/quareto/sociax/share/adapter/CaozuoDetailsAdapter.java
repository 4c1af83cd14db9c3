/*
 * CaozuoDetailsAdapter turns a list of ContentBean entries into rows of item_handbook_details.
 * Each row shows c1 as a title, c2 as an optional subtitle, and an image loaded with Glide from
 * the entry's url. Rows are recycled through a ViewHolder stored as the view's tag, so each bind
 * must reset every field it uses.
 */
package com.quareto.sociax.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.share.model.ContentBean;

import java.util.List;

public class CaozuoDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<ContentBean> pathList;

    public CaozuoDetailsAdapter(List<ContentBean> pathList, Context context) {
        this.pathList = pathList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int i) {
        return pathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root the attach flag has no effect, and the row is not attached to the
            // parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_handbook_details, null, true);
            viewHolder.title1 = convertView.findViewById(R.id.title1);
            viewHolder.title2 = convertView.findViewById(R.id.title2);
            viewHolder.view = convertView.findViewById(R.id.view1);
            viewHolder.imageview = convertView.findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String c2 = pathList.get(i).getC2();
        // title2 is set on both branches because a recycled row may still carry the previous
        // entry's visibility. StringUtils.isEmpty treats both null and "" as empty.
        if (StringUtils.isEmpty(c2)) {
            viewHolder.title2.setVisibility(View.GONE);
        } else {
            viewHolder.title2.setVisibility(View.VISIBLE);
            viewHolder.title2.setText(c2);
        }

        viewHolder.title1.setText(pathList.get(i).getC1());


        // Reloading on every bind replaces the image a recycled row still shows.
        Glide.with(context).load(pathList.get(i).getUrl()).into(viewHolder.imageview);
        return convertView;
    }

    class ViewHolder {

        private TextView title1, title2;
        private ImageView imageview;
        private View view;
    }

}
