/*
 * Lists bargain log entries in a ListView, one row per entry. Each row shows an avatar loaded with
 * Picasso, a user name and a money amount, and rows are recycled through a holder stored in the
 * view's tag.
 */
package com.quareto.sociax.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class KanjiaLogAdapter extends BaseAdapter {
    private List<KanjiaDetailsDto.LogBean> pathList;
    private Context context;

    public KanjiaLogAdapter(List<KanjiaDetailsDto.LogBean> pathList, Context context) {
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
        ViewHolder viewHolder;
        // A new row is inflated and its views are cached in a holder stored as the view's tag. A
        // recycled row reuses that holder, so findViewById runs only once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent the attach flag has no effect, and the root layout parameters
            // from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kanjia_log, null, true);
            viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.roundImageView = (RoundImageView) convertView.findViewById(R.id.round_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final KanjiaDetailsDto.LogBean logBean = pathList.get(position);

        Picasso.with(context).load(logBean.getAvatar()).into(viewHolder.roundImageView);
        viewHolder.name_tv.setText(logBean.getUname());
        // The amount is wrapped in fixed Chinese text: "cut" before it and the yuan unit after it.
        viewHolder.price_tv.setText("砍掉"+logBean.getMoney()+"元");


        return convertView;
    }

    class ViewHolder {
        private  RoundImageView roundImageView;
        private TextView name_tv, price_tv;
        private ImageView imageView_item_listview_headpic;
    }
}
