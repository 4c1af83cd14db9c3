/*
 * ListView adapter that loads one image path per row with Glide, reusing the picture-and-name
 * layout but leaving its name view untouched.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已通过的艺术家认证：逐张显示证书图片。
 */
public class ArtistPassAdapter extends BaseAdapter {
    private List<String> pathList;
    private Context context;

    public ArtistPassAdapter(List<String> pathList, Context context) {
        this.pathList = pathList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when ListView offers no recycled view, and with a null
            // parent, so the root's XML layout params are not applied.
            convertView = View.inflate(context, R.layout.p6_item_pic_name, null);
        }
        ImageView pic_iv = (ImageView) convertView.findViewById(R.id.p6_pic_iv);
        // The string goes to Glide unchanged.
        Glide.with(context).load(pathList.get(position)).into(pic_iv);
        return convertView;
    }
}
