/*
 * ListView adapter that fills the name and intro views of the shared row layout from each
 * DataBean's getReal_name() and getIntro().
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.verify.model.AuthorizationListData;

import java.util.List;

/**
 * 授权我代理的艺术家列表：姓名与简介。
 */
public class AuthorizationAdapter extends BaseAdapter {
    private List<AuthorizationListData.DataBean> list;
    private Context context;

    public AuthorizationAdapter(List<AuthorizationListData.DataBean> list, Context context) {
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
        // The id is the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.p6_item_name_intro, null);
        }
        // Both texts are set on every bind, so a recycled row never shows the previous entry's
        // intro; a null value shows as empty text.
        AuthorizationListData.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.p6_name_tv)).setText(bean.getReal_name());
        ((TextView) convertView.findViewById(R.id.p6_intro_tv)).setText(bean.getIntro());
        return convertView;
    }
}
