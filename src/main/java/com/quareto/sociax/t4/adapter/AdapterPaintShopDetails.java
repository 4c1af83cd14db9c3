/*
 * Fills a list or grid with the similar wares from a paint's details, each shown as a square image
 * with a title and a price. The image URL comes from the item's pics object when that is present,
 * and from its plain pic field otherwise. Sizing and view lookups run only when a row is first
 * inflated, and recycled rows reuse the holder stored in their tag.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.gson.MiaoshaPaintDto;
import com.quareto.sociax.t4.gson.PaintDetails;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterPaintShopDetails extends BaseAdapter {
    private Context context;
    private List<PaintDetails.SimilarWaresBean> listDetails;

    public AdapterPaintShopDetails(Context context, List<PaintDetails.SimilarWaresBean> listDetails) {
        this.context = context;
        this.listDetails = listDetails;

    }

    @Override
    public int getCount() {
        return listDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return listDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but on a recycled row it is replaced by the
        // tagged one, so only holders of newly inflated rows are kept.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_paint_shop_details, null);
            viewHolder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            // The side is half of the window width minus 36dp. Example: a 1080px window at 3x
            // density gives (1080 - 108) / 2 = 486px.
            int height = (UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context,36)) / 2;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(height , height);
            viewHolder.image_001.setLayoutParams(param);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaintDetails.SimilarWaresBean similarWaresBean = listDetails.get(position);
        MiaoshaPaintDto.DataBean.PicsContentBean pics = similarWaresBean.getPics();
        String pic;
        // ObjectUtils.isNotEmpty decides between the pics URL and the fallback pic field, so a
        // null pics object uses the fallback.
        if(ObjectUtils.isNotEmpty(pics)){
            pic = pics.getUrl();
        }else {
            pic = similarWaresBean.getPic();
        }
        // Loading runs on every bind, so a recycled image view is pointed at the current row's
        // picture.
        Picasso.with(context).load(pic).into(viewHolder.image_001);
        viewHolder.tv_title.setText(listDetails.get(position).getTitle());
        viewHolder.tv_price.setText("￥" + listDetails.get(position).getSale_price());

        return convertView;
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView tv_title;
        public TextView tv_price;

    }
}
