/*
 * ListView adapter that reads the caller's ViewBody list directly; each row shows getIamgePath()
 * through Glide and getRealName() as text, so changes to the list show after notifyDataSetChanged.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.verify.model.ViewBody;

import java.util.List;

/**
 * 已通过的代理授权：每行授权书图片和授权艺术家姓名。
 */
public class AgentRefuseAdapter extends BaseAdapter {
    private List<ViewBody> viewBodyList;
    private Context context;

    public AgentRefuseAdapter(List<ViewBody> viewBodyList, Context context) {
        this.viewBodyList = viewBodyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewBodyList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewBodyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.p6_item_pic_name, null);
        }
        ViewBody viewBody = viewBodyList.get(position);
        // Loading into a recycled row's ImageView replaces that view's earlier Glide request, so a
        // late image from the previous item does not land here.
        Glide.with(context).load(viewBody.getIamgePath()).into((ImageView) convertView.findViewById(R.id.p6_pic_iv));
        ((TextView) convertView.findViewById(R.id.p6_name_tv)).setText(viewBody.getRealName());
        return convertView;
    }
}
