/*
 * Shows the pictures of one Paint.ListBean as a single row of equal-size tiles in a GridView, and
 * turns a tap on a tile into opening a screen chosen by that picture's type code. The constructor
 * fixes the tile height at 130dp and derives the tile width from the bean's width-to-height ratio.
 * getCount then resizes the grid so that every picture fits in one row. getView puts a time-based
 * status label on type-13 pictures, loads the image with Glide, and attaches a click handler that
 * switches on the same type code.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.view.GoodsListActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.weibo.NetActivity;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;

public class AdapterPaintHomeSix extends BaseAdapter {
    private Context context;
    private GridView gridView;
    private Paint.ListBean list;
    /**
     * Gap in pixels between neighbouring tiles; getCount counts it once per pair of tiles when it
     * sums up the grid width.
     */
    private int horizontalSpacing;
    private int viewHeight;
    private int viewWidth;

    public AdapterPaintHomeSix(Context context, Paint.ListBean list,GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
        horizontalSpacing = UnitSociax.dip2px(context, 12);
        viewHeight = DensityUtil.dip2px(context, 130);
        // Keeps the bean's aspect ratio at the fixed tile height. Multiplying before dividing
        // keeps integer precision. Example: a 390px height (130dp at 3x density) and a 400x300
        // bean give 390*400/300 = 520px.
        viewWidth = viewHeight * list.getWidth() / list.getHeight();
    }

    @Override
    public int getCount() {
        // Besides counting, this resizes the grid to n tiles plus n-1 gaps and sets n columns, so
        // all pictures sit in one row. Example: 3 pictures of 520px with 36px gaps give 3*520 +
        // 2*36 = 1632px. An empty picture list leaves the grid untouched and returns 0.
        int count = 0;
        if (list.getPic().size() > 0){
            int width = viewWidth * list.getPic().size() + (list.getPic().size() - 1) * horizontalSpacing;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, viewHeight);
            gridView.setLayoutParams(layoutParams);
            gridView.setNumColumns(list.getPic().size());
            count = list.getPic().size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.getPic().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A new row gets a holder stored as its tag, and a recycled row reads that holder back, so
        // findViewById runs only once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_new_four_grid, null);
            vHolder = new ViewHolder();
            vHolder.statusTv = convertView.findViewById(R.id.status_tv);
            vHolder.image_four = convertView.findViewById(R.id.image_four);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        Paint.ListBean.PicBean indexPic = list.getPic().get(position);
        // The type is turned into text and parsed again, so it must print as a plain integer; any
        // other text throws NumberFormatException.
        int picType = Integer.parseInt(String.valueOf(indexPic.getType()));
        // Start and end times are in seconds. Multiplying by 1000L gives milliseconds that compare
        // with the clock, and the long literal keeps the product from overflowing int.
        long stime = indexPic.getStime() * 1000L;
        long nowTime = TimeUtils.getNowMills();
        long etime = indexPic.getEtime() * 1000L;
        // For type 13 the label follows the window [stime, etime): one text before the start,
        // another inside the window, a third at or after the end. Example: stime 1000s, etime
        // 2000s and now 1500000ms give the middle branch. Every other type hides the label, so a
        // recycled row does not keep an old status.
        if (picType == 13 && stime > nowTime) {
            vHolder.statusTv.setVisibility(View.VISIBLE);
            vHolder.statusTv.setText("筹备中");
            vHolder.statusTv.setBackgroundResource(R.drawable.shape_choubei);
        } else if(picType == 13 && stime <= nowTime && nowTime < etime) {
            vHolder.statusTv.setVisibility(View.VISIBLE);
            vHolder.statusTv.setText("热拍中");
            vHolder.statusTv.setBackgroundResource(R.drawable.shape_repai);
        } else if (picType == 13 && etime <= nowTime) {
            vHolder.statusTv.setVisibility(View.VISIBLE);
            vHolder.statusTv.setText("已结束");
            vHolder.statusTv.setBackgroundResource(R.drawable.shape_yijieshu);
        } else {
            vHolder.statusTv.setVisibility(View.GONE);
        }
        // Glide gets the current position's URL on every bind, so a recycled tile is loaded with
        // its new picture.
        Glide.with(context).load(list.getPic().get(position).getPic_url()).into(vHolder.image_four);
        // The listener is set again on every bind, so a recycled tile opens the item at its
        // current position.
        vHolder.image_four.setOnClickListener(v -> {
             Intent intent;
            // Type 0, and any code with no case here, does nothing on a tap. Cases that parse
            // type_id with Integer.parseInt need numeric text. Cases 3, 6, 7 and 11 pass type_id
            // on as a string.
            switch (Integer.parseInt(String.valueOf(list.getPic().get(position).getType()))) {
                case 0:
                    break;
                case 1:
                    intent = new Intent(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(context, ActivityPaintShop.class);
                    intent.putExtra("cid",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(context, ActivityPaintShop.class);
                    intent.putExtra("search",list.getPic().get(position).getType_id());
                    context.startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(context, ActivityPostDetail.class);
                    intent.putExtra("post_id",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(context, NetActivity.class);
                    intent.putExtra("url",list.getPic().get(position).getType_id());
                    intent.putExtra("flag",0);
                    context.startActivity(intent);
                    break;
                case 7:
                    intent = new Intent(context, ActivityShopDetails.class);
                    intent.putExtra("id",list.getPic().get(position).getType_id());
                    context.startActivity(intent);
                    break;
                case 8:
                    intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("catp",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 9:
                    intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("catc",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 10:
                    intent = new Intent(context, GoodsListActivity.class);
                    // For type 10, type_id holds two integers separated by a bar, and the regex
                    // "[|]" matches the bar literally. Example: "100|500" gives min_price 100 and
                    // max_price 500. Text with no bar leaves id[1] missing and throws
                    // ArrayIndexOutOfBoundsException.
                    String[] id = list.getPic().get(position).getType_id().split("[|]");
                    intent.putExtra("min_price",Integer.parseInt(id[0]));
                    intent.putExtra("max_price",Integer.parseInt(id[1]));
                    context.startActivity(intent);
                    break;
                case 11:
                    intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("search",list.getPic().get(position).getType_id());
                    context.startActivity(intent);
                    break;
                case 12:
                    intent = new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id",Integer.parseInt(list.getPic().get(position).getType_id()));
                    context.startActivity(intent);
                    break;
                case 13:
                    intent = new Intent(context, ActivityWeeklyAuction.class);
                    intent.putExtra("category_id", Integer.parseInt(list.getPic().get(position).getType_id()));
                    intent.putExtra("title","");
                    context.startActivity(intent);
                    break;
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView image_four;
        /**
         * Private, but the enclosing adapter can still reach it because ViewHolder is an inner
         * class.
         */
        private TextView statusTv;
    }
}
