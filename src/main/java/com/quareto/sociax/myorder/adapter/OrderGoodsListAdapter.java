/*
 * Fills ListView rows for the goods in an order with a thumbnail, title, first spec value with
 * quantity, and price. Tapping the thumbnail opens a screen chosen by the goods type; for type 5
 * the choice also depends on the order status given to the constructor. Any other type opens a
 * full-screen viewer showing only the thumbnail. Rows are recycled through a holder stored in the
 * view tag.
 */
package com.quareto.sociax.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.share.model.OrderDetailDto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsListAdapter extends BaseAdapter {
    private List<OrderDetailDto.DataBean.GoodsBean> pathList;
    private Context context;
    /**
     * Order status. The values 3, 4 and 5 send type-5 goods to ShoucangDetailsActivity, and any
     * other value sends them to MiaoshaShopZuopingActivity.
     */
    private int status;

    public OrderGoodsListAdapter(List<OrderDetailDto.DataBean.GoodsBean> pathList, Context context, int status) {
        this.pathList = pathList;
        this.context = context;
        this.status = status;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent the root layout parameters from the XML are not applied. The
            // holder keeps the looked-up views for recycled rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null, true);
            viewHolder.imageView= (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.title_tv= (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.size_tv =(TextView) convertView.findViewById(R.id.size_tv);
            viewHolder.jiage_tv =(TextView)convertView.findViewById(R.id.jiage_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderDetailDto.DataBean.GoodsBean goodsBean = pathList.get(position);

        // If the load fails, the add drawable is shown instead.
        Glide.with(context).load(goodsBean.getSmallpic()).error(R.drawable.add).into(viewHolder.imageView);
        viewHolder.title_tv.setText(goodsBean.getGoods_title());
        // Assumes at least one spec value. For example, spec "Red" with quantity 2 displays as
        // "Red × 2".
        viewHolder.size_tv .setText(goodsBean.getSpec_value().get(0)+" × "+goodsBean.getQuantity());
        viewHolder.jiage_tv.setText("￥ "+goodsBean.getPrice()+"");

        final int type = goodsBean.getType();

        // Both flags are fixed at bind time from the constructor's status, and exactly one of them
        // is true.
        final boolean isRefound = (status==5 || status==4 || status==3);

        final boolean isRefound2 = !(status==5 || status==4 || status==3);

        // A final copy lets the listener read the thumbnail's measured size at the moment it is
        // tapped.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent();

                // Branches are tested in order. Types 1, 3 and 6 pass the goods id as returned,
                // while type 2 and type 5 without refund status pass it converted to a String.
                if(type == 1){
                    intent.setClass(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id", goodsBean.getGoods_id());
                }
                else if(type == 2){
                    intent.setClass(context, ActivityShopDetailsPreview.class);
                    intent.putExtra("id",goodsBean.getGoods_id()+"");
                }
                else if(type ==3){
                    // Builds a new Intent with the class instead of calling setClass; the result
                    // is the same explicit intent.
                    intent=new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id",goodsBean.getGoods_id());
                }
                else if(type == 5 && isRefound ){

                    int is_auction =0;
                    if(goodsBean.getType()==3){
                        is_auction=1;
                    }

                    intent.setClass(context, ShoucangDetailsActivity.class);

                    intent.putExtra("goods_id",goodsBean.getGoods_id());
                    intent.putExtra("order_id",goodsBean.getOrder_id());
                    intent.putExtra("type",is_auction);
                }
                else if(type ==5 && isRefound2){
                    intent.setClass(context, MiaoshaShopZuopingActivity.class);
                    intent.putExtra("id",goodsBean.getGoods_id()+"");
                }
                else if(type ==6){
                    intent.setClass(context, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", goodsBean.getGoods_id());
                }
                else {
                    intent.setClass(context, ActivityViewPager.class);
                    intent.putExtra("index", "0");

                    List<ModelPhoto> listPhoto = new ArrayList<>();
                    ModelPhoto modelPhoto = new ModelPhoto();
                    modelPhoto.setId(0);
                    modelPhoto.setMiddleUrl(goodsBean.getSmallpic());
                    modelPhoto.setOriUrl(goodsBean.getSmallpic());
                    modelPhoto.setUrl(goodsBean.getSmallpic());
                    listPhoto.add(modelPhoto);
                    // The cast holds because listPhoto was created as an ArrayList just above.
                    intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) listPhoto);
                    // The thumbnail's measured pixel size is stored in a static field of
                    // ActivityViewPager before the activity starts.
                    ActivityViewPager.imageSize = new ImageSize(finalViewHolder.imageView.getMeasuredWidth(), finalViewHolder.imageView.getMeasuredHeight());
                }
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView title_tv,size_tv,jiage_tv;
    }
}
