/*
 * Supplies the labels of a tab row. The tab whose index equals the stored selection gets a grey
 * bottom border and the highlight color, and every other tab gets no background and the small-font
 * color. setSelect only stores the index, so a tab's look changes only when getView runs for it
 * again, and a refresh has to follow the call.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import java.util.List;

/**
 *展会首页菜单导航
 */
public class AdapterExhibitionTab extends BaseAdapter {

    private Context context;
    private List<String> list;

    /**
     * Index of the highlighted tab, 0 by default; an index outside the list leaves every tab
     * unhighlighted.
     */
    private int select = 0;

    public AdapterExhibitionTab(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelect(int select) {
        this.select = select;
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
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_adapter_exhibition_tab, null);
            hoder = new ViewHoder();
            hoder.rl_recommend = (RelativeLayout) convertView.findViewById(R.id.rl_recommend);
            hoder.rad_btn_recommend = (TextView) convertView.findViewById(R.id.rad_btn_recommend);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        TextView textView;
        Resources resources;
        int colorId;
        // Both branches set the background and the color because a recycled view may still carry
        // the other state.
        if (position == select) {
            hoder.rl_recommend.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_border_grey));
            textView = hoder.rad_btn_recommend;
            resources = context.getResources();
            colorId = R.color.shop_tab_home;
        } else {
            hoder.rl_recommend.setBackgroundDrawable(null);
            textView = hoder.rad_btn_recommend;
            resources = context.getResources();
            colorId = R.color.smallFont;
        }
        textView.setTextColor(resources.getColor(colorId));
        hoder.rad_btn_recommend.setText(list.get(position));
        return convertView;
    }


    public class ViewHoder {
        private RelativeLayout rl_recommend;
        private TextView rad_btn_recommend;
    }
}
