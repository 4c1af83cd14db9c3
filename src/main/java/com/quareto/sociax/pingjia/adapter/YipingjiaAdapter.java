/*
 * Binds a list of PingjiaShaidanDto.GoingBean entries to ListView rows showing the goods image,
 * title, status text, review content and star rating, and makes each row two entry points. Tapping
 * the image opens a detail screen chosen by the entry's type. Tapping the action label opens
 * either the first-review form or the follow-up form, passing the order, seller and goods ids. The
 * list is kept by reference, so a caller that appends to it and calls notifyDataSetChanged sees
 * the new rows without building a new adapter.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.pingjia.model.PingjiaShaidanDto;
import com.quareto.sociax.pingjia.model.ZhuipingDataDto;
import com.quareto.sociax.pingjia.view.PingjiaBiaodanActivity;
import com.quareto.sociax.pingjia.view.ZhuiPingBiaodanActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;

import java.util.List;

public class YipingjiaAdapter extends BaseAdapter{
    private Context context;
    /**
     * Only the value 1 matters here: at 1 the action label starts out visible, and any other value
     * hides it, before comment_status can override that choice in getView.
     */
    private int type;//1 时显示评价按钮
    private List<PingjiaShaidanDto.GoingBean> pathList;
    public YipingjiaAdapter(List<PingjiaShaidanDto.GoingBean> pathList, Context context, int type){
        this.pathList=pathList;
        this.context=context;
        this.type=type;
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
        // Rows are recycled. A null convertView is inflated and its child views cached in a
        // ViewHolder tag, while a reused one only has its holder read back, so every setter below
        // must run on each call to overwrite what the previous item left.
        ViewHolder holder=null;
        View rowView = convertView;

        if (convertView == null) {
            holder=new ViewHolder();
            rowView=LayoutInflater.from(context).inflate(R.layout.item_yipingjia,null,true);
            holder.googds_iv=(ImageView) rowView.findViewById(R.id.goods_iv);
            holder.title_tv=(TextView) rowView.findViewById(R.id.title_tv);
            holder.des_tv=(TextView)rowView.findViewById(R.id.des_tv);
            holder.pj_tv=(TextView)rowView.findViewById(R.id.pj_tv);
            holder.ratingBar=(RatingBar)rowView.findViewById(R.id.pj_rt);
            holder.content_tv=(TextView)rowView.findViewById(R.id.content_tv);
            rowView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        PingjiaShaidanDto.GoingBean goingBean=pathList.get(position);
        String name=goingBean.getGoods_title();
        final int comment_status=goingBean.getComment_status();
        // Visibility is decided in two steps. Status 0 keeps the choice made here from type,
        // status 1 forces the label visible for a follow-up, and any other status hides it.
        // Example: type 0 with status 1 still shows the label, while type 1 with status 2 hides
        // it.
        if(type==1){
            holder.pj_tv.setVisibility(View.VISIBLE);//显示评价按钮
        }else{//不显示评价按钮
            holder.pj_tv.setVisibility(View.GONE);
        }
        if(comment_status==0){
            holder.des_tv.setText("评价完可得"+goingBean.getCredit()+"积分");
            holder.pj_tv.setText("评价");
        }else if(comment_status==1){
            holder.des_tv.setText("已评价");
            holder.pj_tv.setText("追评");
            holder.pj_tv.setVisibility(View.VISIBLE);
        }else{
            holder.pj_tv.setVisibility(View.GONE);
            holder.des_tv.setText("感谢您的用心评价");
        }
        // The goods type picks the detail screen: 1 and 2 have their own screens, and every other
        // value falls to ActivityAuctionDetails. Only the type-2 branch converts the id to a
        // String; the others pass the getter's value unconverted.
        final int modelType=goingBean.getType();
        ZhuipingDataDto.CommentBean comment=goingBean.getComment();
        holder.content_tv.setText(comment.getContent());
        holder.googds_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(modelType==1){//艺术品
                    Intent intent=new Intent();
                    intent.setClass(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id", goingBean.getGoods_id());
                    context.startActivity(intent);
                }else if(modelType==2){//寄卖
                    Intent intent=new Intent(context, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(goingBean.getGoods_id()));
                    context.startActivity(intent);
                }else{//拍卖
                    Intent intent=new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id", goingBean.getGoods_id());
                    context.startActivity(intent);
                }

            }
        });
        // The listener is set again on each bind so that it captures this row's comment_status and
        // bean. Status 0 opens the first-review form and any other status opens the follow-up
        // form, both with the same oid, sid and gid extras.
        holder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(comment_status==0){//去评价
                    Intent intent=new Intent(context, PingjiaBiaodanActivity.class);
                    intent.putExtra("oid", goingBean.getOrder_id());
                    intent.putExtra("sid",goingBean.getSeller_id());
                    intent.putExtra("gid",goingBean.getGoods_id());
                    context.startActivity(intent);
                }else{//追评
                    Intent intent=new Intent(context, ZhuiPingBiaodanActivity.class);
                    intent.putExtra("oid", goingBean.getOrder_id());
                    intent.putExtra("sid",goingBean.getSeller_id());
                    intent.putExtra("gid",goingBean.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.title_tv.setText(name);
        // If the image fails to load, the default_error drawable is shown instead.
        Glide.with(context).load(pathList.get(position).getPic().getUrl()).error(R.drawable.default_error).into(holder.googds_iv);
        float rate=comment.getQuality_star();
        // Any exception from setting the rating is only logged, and the row is still returned.
        try {
            holder.ratingBar.setRating(rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        private ImageView googds_iv;
        private TextView title_tv;
        private TextView des_tv;
        private TextView pj_tv;
        private TextView content_tv;
        private RatingBar ratingBar;
    }
}
