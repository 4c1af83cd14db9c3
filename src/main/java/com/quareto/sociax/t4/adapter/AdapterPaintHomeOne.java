/*
 * Supplies image tiles for the pictures of one Paint.ListBean, sizing each tile as a quarter of
 * the window width minus the gaps, with a height that keeps the bean's aspect ratio. getView
 * inflates and sizes a tile once, caches its ImageView in a ViewHolder kept as the view tag,
 * reloads the picture through Glide on every bind and attaches a tap handler. The handler parses
 * the picture's type and starts the screen mapped to it, passing type_id as an extra. Unlike a
 * container-resizing adapter, it never changes the size or column count of the view it feeds.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.view.GoodsListActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShop;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.weibo.NetActivity;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;

public class AdapterPaintHomeOne extends BaseAdapter{
    private Context        context;
    /**
     * Supplies the picture list and the ratio source; it is read on every call, so the adapter
     * reflects the bean's current pictures.
     */
    private Paint.ListBean list;

    public AdapterPaintHomeOne(Context context, Paint.ListBean list) {
        this.context    = context;
        this.list       = list;
    }

    @Override
    public int getCount() {
        // The count is the picture count alone; nothing is resized here.
        return list.getPic().size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // Tile size is fixed only when the view is inflated; recycled views keep it, which stays
        // correct because all tiles share the same window width and bean ratio.
        if (view==null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_paint_home_one_grid,null);
            holder.image_one = (ImageView) view.findViewById(R.id.image_one);
            int spacing = UnitSociax.dip2px(context,1); //图片间距
            int columd  = 4;  //图片列数
            // Four tiles and three 1dp gaps share the window width: with a 1080px window and a 3px
            // gap, (1080 - 9) / 4 = 267px after integer division.
            int width   = (UnitSociax.getWindowWidth(context)-spacing*(columd-1))/columd;
            // The height follows the bean's ratio, multiplying first: a 200x100 bean gives
            // 100*267/200 = 133px. A bean width of zero throws ArithmeticException.
            int height  = (list.getHeight()*width)/list.getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            holder.image_one.setLayoutParams(params);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Loaded on each bind so that a recycled tile never keeps a picture from another position.
        Glide.with(context)
             .load(list.getPic().get(i).getPic_url())
             .into(holder.image_one);

        // Set again on each bind so that the captured i matches the picture now shown.
        holder.image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The type is parsed straight from getType; a non-numeric value throws
                // NumberFormatException inside the click, and type 4 or any unlisted type does
                // nothing.
                switch (Integer.parseInt(list.getPic().get(i).getType())){
                    case 1:
                        intent = new Intent(context,ActivityPaintShopDetails.class);
                        intent.putExtra("id",Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context,ActivityPaintShop.class);
                        intent.putExtra("cid",Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    // Types 3, 6, 7 and 11 pass type_id on as a string; every other route parses
                    // it as an int.
                    case 3:
                        intent = new Intent(context, ActivityPaintShop.class);
                        intent.putExtra("search",list.getPic().get(i).getType_id());
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("post_id", Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(context, NetActivity.class);
                        intent.putExtra("url", list.getPic().get(i).getType_id());
                        intent.putExtra("flag", 0);
                        context.startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(context,ActivityShopDetails.class);
                        intent.putExtra("id",list.getPic().get(i).getType_id());
                        context.startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(context,GoodsListActivity.class);
                        intent.putExtra("catp",Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(context,GoodsListActivity.class);
                        intent.putExtra("catc",Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(context,GoodsListActivity.class);
                        // Splits on a literal pipe: 20|80 sets min_price 20 and max_price 80;
                        // without a pipe there is no price[1] and the click throws
                        // ArrayIndexOutOfBoundsException.
                        String[] price = list.getPic().get(i).getType_id().split("[|]");
                        intent.putExtra("min_price",Integer.parseInt(price[0]));
                        intent.putExtra("max_price",Integer.parseInt(price[1]));
                        context.startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(context,GoodsListActivity.class);
                        intent.putExtra("search",list.getPic().get(i).getType_id());
                        context.startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(context,ActivityAuctionDetails.class);
                        intent.putExtra("id",Integer.parseInt(list.getPic().get(i).getType_id()));
                        context.startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(context,ActivityWeeklyAuction.class);
                        // The weekly auction route sends the category as an int, alongside a title
                        // extra.
                        intent.putExtra("category_id",Integer.parseInt(list.getPic().get(i).getType_id()));
                        intent.putExtra("title","");
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Holds the tile ImageView found at inflation and is kept as the view tag for reuse.
     */
    public class ViewHolder {
        public ImageView image_one;
    }
}
