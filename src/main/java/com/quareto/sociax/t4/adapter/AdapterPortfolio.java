/*
 * Shows portfolio entries as cover cards, each with a name and a picture count. The card container
 * is sized only when a row is first inflated: screen width minus 24dp, at a 16:9 ratio, with 12dp
 * margins. On each bind the cover is loaded with Picasso, or replaced by a default drawable when
 * the URL is missing.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

public class AdapterPortfolio extends BaseAdapter {
    private Context context;
    private List<SampleReels.DataBean> list;

    public AdapterPortfolio(Context context, List<SampleReels.DataBean> list) {
        this.context = context;
        this.list = list;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_portfolio_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_certification = (RelativeLayout) convertView.findViewById(R.id.rl_certification);
            viewHolder.round_image = (RoundCornerImageView) convertView.findViewById(R.id.round_image);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_zhang = (TextView) convertView.findViewById(R.id.tv_zhang);
            //设置图片背景高度
            int width = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24);
            // 0.5625 is 9/16, so the card is 16:9. Example: a 1080px window at 3x density gives
            // 1080 - 72 = 1008px wide and 567px high.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,(int) (width * 0.5625));
            // 12dp on each side adds up to the 24dp taken off the width, so the card fills the row
            // between its margins.
            param.setMargins(UnitSociax.dip2px(context,12),UnitSociax.dip2px(context,12),UnitSociax.dip2px(context,12),UnitSociax.dip2px(context,12));
            viewHolder.rl_certification.setLayoutParams(param);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A cover URL counts as missing when it is null, empty, or the literal text "null".
        if(list.get(position).getCover_url() != null && !list.get(position).getCover_url().equals("")
                && !list.get(position).getCover_url().equals("null")){
            Picasso.with(context).load(list.get(position).getCover_url()).into(viewHolder.round_image);
        }else {
            // Cancelling any pending load and setting the default explicitly keeps a recycled card
            // from showing the previous row's cover.
            Picasso.with(context).cancelRequest(viewHolder.round_image);
            viewHolder.round_image.setImageResource(R.drawable.image_work_cover);
        }
        viewHolder.tv_title.setText(list.get(position).getName());
        // The picture count is wrapped in a fixed prefix and a fixed suffix.
        viewHolder.tv_zhang.setText("共" + list.get(position).getPic_count() + "张");
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout rl_certification;
        public RoundCornerImageView round_image;
        public TextView tv_title;
        public TextView tv_zhang;
    }
}
