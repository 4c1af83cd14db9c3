/*
 * Binds the pictures of one Paint.ListBean into a GridView laid out as a single horizontal row of
 * equally sized tiles, where a tap on a tile opens a screen chosen by that picture's type. The
 * constructor fixes the tile height at 120dp and derives the tile width from the bean's
 * width-to-height ratio. getCount then widens the GridView and sets one column per picture, so the
 * row grows sideways instead of wrapping. getView uses the same ratio to size each inflated
 * ImageView, loads the picture URL with Glide and attaches the tap routing.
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

import cn.zhenji.R;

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

/**
 * Describe: 书画专场商家主页横横布局
 */

public class AdapterPaintHomeFour extends BaseAdapter{

    /**
     * Used for Glide loads and to start every Intent fired from a tap.
     */
    private Context           context;
    /**
     * Supplies the picture list and the width and height whose ratio sizes every tile; the
     * reference is read on each call.
     */
    private Paint.ListBean    list;
    /**
     * The GridView that getCount resizes, so it must be the same view this adapter is set on, or a
     * different view gets resized.
     */
    private GridView          gridView;
    /**
     * Tile width in pixels, derived once in the constructor; it is also the unit used to compute
     * the row's total width.
     */
    private int               viewWidth;
    private int               viewHeight;
    /**
     * Pixel gap between neighbouring tiles, added n-1 times to the row width.
     */
    private int               horizontalSpacing;

    public AdapterPaintHomeFour(Context context, Paint.ListBean list, GridView gridView) {
        this.context           = context;
        this.list              = list;
        this.gridView          = gridView;
        this.horizontalSpacing = UnitSociax.dip2px(context,12);
        this.viewHeight        = DensityUtil.dip2px(context,120);
        // Keeps the bean's aspect ratio, and the multiplication runs before the integer division:
        // with a 360px height and a 200x100 bean, the width is 360*200/100 = 720. A bean height of
        // zero throws ArithmeticException here.
        this.viewWidth         = viewHeight*list.getWidth()/list.getHeight();
    }

    @Override
    public int getCount() {
        // One row of n tiles plus n-1 gaps: 3 tiles of 720px with 36px gaps give 2160 + 72 =
        // 2232px.
        int width = viewWidth*list.getPic().size()+horizontalSpacing*(list.getPic().size()-1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,viewHeight);
        // Runs on every getCount call, so the GridView's width and column count follow the current
        // picture list each time the view asks for the count.
        gridView.setLayoutParams(params);
        // One column per picture keeps every tile on a single row.
        gridView.setNumColumns(list.getPic().size());
        return list.getPic().size();
    }

    @Override
    public Object getItem(int i) {
        return list.getPic().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Sizing happens only when a view is inflated; recycled views keep that size, which stays
        // correct because every tile uses the same bean ratio.
        if (view==null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_paint_home_four_grid,null);
            holder = new ViewHolder();
            holder.image_four = (ImageView) view.findViewById(R.id.image_four);
            int width   = list.getWidth();
            int height  = list.getHeight();
            int heightL = viewHeight;
            // Uses the same formula as the constructor, so each ImageView matches the viewWidth
            // that getCount assumed for the row width.
            int widthL  = heightL*width/height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthL,heightL);
            holder.image_four.setLayoutParams(params);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Loaded on every bind, not just on inflation, because a recycled view may still show
        // another position's picture.
        Glide.with(context)
             .load(list.getPic().get(i).getPic_url())
             .into(holder.image_four);

        // A new listener is set on each bind so that the captured position i matches the picture
        // now shown.
        holder.image_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // String.valueOf followed by parseInt turns the type into an int; a non-numeric
                // type throws NumberFormatException inside the click. Type 4 and any unlisted
                // value fall to default and do nothing.
                switch (Integer.parseInt(String.valueOf(list.getPic().get(i).getType()))){
                    // Types 3, 6, 7 and 11 pass type_id on as a string; every other route parses
                    // it as an int.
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
                        // The regex [|] matches a literal pipe, so a type_id of 100|500 gives
                        // min_price 100 and max_price 500; a value without a pipe has no price[1]
                        // and throws ArrayIndexOutOfBoundsException.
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
     * Caches the one ImageView looked up at inflation and is stored as the view's tag.
     */
    public class ViewHolder {
        public ImageView image_four;
    }
}
