/*
 * Binds OrderForShippingDto.OrderBean orders to rows inflated from item_jd_goods, each showing a
 * picture, title, size and deal time, with recycled rows reusing their cached views. Each row has
 * three tap targets. cancel_tv hands the order and its position to the delete callback when one is
 * set, name_rl opens ActivitySellerOrderDetails for that order, and the picture opens
 * ActivityViewPager with a one-photo list. That viewer also gets the picture's measured size
 * through a static field written just before startActivity, so that assignment must stay ahead of
 * the launch.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.live.livetx.ui.model.LianmaiListDto;
import com.quareto.sociax.t4.android.data.OrderForShippingDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class ShipingJdAdapter extends BaseAdapter {
    /**
     * Caller's list held by reference; the adapter reads it on every call and never copies it.
     */
    private List<OrderForShippingDto.OrderBean> manageListDtos;
    private Context context;
    public OnDeleteClickListenner deleteClickListenner;
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    public OnGotoClickListenner gotoClickListenner;
    public ShipingJdAdapter(Context context, List<OrderForShippingDto.OrderBean> manageListDtos){
        this.context = context;
        this.manageListDtos = manageListDtos;
    }
    @Override
    public int getCount() {
        return manageListDtos.size();
    }

    @Override
    public OrderForShippingDto.OrderBean getItem(int i) {
        return manageListDtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when orders are inserted or removed.
        return i;
    }

    public List<OrderForShippingDto.OrderBean> getManageListDtos() {
        return manageListDtos;
    }
    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner){
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }
    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner){
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner){
        this.editClickListenner = editClickListenner;
    }
    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner){
        this.shangjiaClickListenner = shangjiaClickListenner;
    }
    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner){
        this.connectClickListenner = connectClickListenner;
    }
    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner){
        this.gotoClickListenner = gotoClickListenner;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ShipingJdAdapter.ViewHolder holder;

        // Only a new row inflates and looks up its six views; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_jd_goods,null);
            holder = new ShipingJdAdapter.ViewHolder();
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.chicung_tv = convertView.findViewById(R.id.chicung_tv);
            holder.cancel_tv = convertView.findViewById(R.id.cancel_tv);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.name_rl = convertView.findViewById(R.id.name_rl);
            convertView.setTag(holder);
        } else {
            holder = (ShipingJdAdapter.ViewHolder) convertView.getTag();
        }

        // 设置数据
        final OrderForShippingDto.OrderBean manageListDto = manageListDtos.get(i);
        // getPic() must be non-null. If the URL fails to load, Glide shows default_error instead.
        Glide.with(context).load(manageListDto.getPic().getUrl()).error(R.drawable.default_error).into(holder.iv);
        holder.name_tv.setText(manageListDto.getGoods_title());
        // The size and time are prefixed with fixed labels that use a full-width colon.
        holder.chicung_tv.setText("尺寸："+manageListDto.getSpec_value());
        holder.time_tv.setText("成交时间："+manageListDto.getTime_txt());
        // Attached again on each bind so the callback gets the order now shown, not the one the
        // row was inflated for.
        holder.cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ObjectUtils.isNotEmpty on a listener acts as a null check, so with no delete
                // callback set the tap does nothing.
                if (ObjectUtils.isNotEmpty(deleteClickListenner)){

                    // Passes the position captured at bind time along with the order.
                    deleteClickListenner.onClick(manageListDto,i);
                }
            }
        });
        holder.name_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context ,ActivitySellerOrderDetails.class);
                // The detail screen is keyed by order_sn, and type is sent as 1 with it.
                intent.putExtra("order_sn",manageListDto.getOrder_sn());
                intent.putExtra("type",1);
                context.startActivity(intent);
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityViewPager.class);
                // index is sent as the String "0", not an int, so the receiver has to read it as a
                // string extra.
                intent.putExtra("index", "0");
                // The list holds a single ModelPhoto whose middle, original and plain URLs are all
                // the same picture URL.
                List<ModelPhoto> photoList=new ArrayList<>();
                ModelPhoto modelPhoto=new ModelPhoto();
                String url = manageListDto.getPic().getUrl();
                modelPhoto.setMiddleUrl(url);
                modelPhoto.setOriUrl(url);
                modelPhoto.setUrl(url);
                photoList.add(modelPhoto);
                // The cast is valid because photoList was built as an ArrayList, and ModelPhoto
                // must be Parcelable for this extra.
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
                // Stores the measured size of iv at tap time in a static field of
                // ActivityViewPager before the launch. A view not yet laid out reports 0 by 0.
                ActivityViewPager.imageSize=new ImageSize(holder.iv.getMeasuredWidth(),holder.iv.getMeasuredHeight());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views; getView fills six of these fields, and the others stay null.
     */
    public class ViewHolder {
        public TextView name_tv;
        public TextView zhuye_tv;
        public TextView tv_nostart;
        public TextView ge_tv;
        public TextView jianjie_tv;
        public TextView join_tv;
        public ImageView iv;
        public TextView tv_approvaling;
        public TextView tv_aucting;
        public TextView tv1;
        public TextView tv_liupai;
        public TextView city_tv;
        public TextView status_tv;
        public TextView time_tv;
        public TextView cancel_tv;
        public TextView chicung_tv;
        public View view1;
        public View view2;
        public RelativeLayout name_rl;
    }
    /**
     * Only the delete callback takes an OrderBean; the other five callback types take a
     * LianmaiListDto.DataBean and a position.
     */
    public interface OnDeleteClickListenner {
        void onClick(OrderForShippingDto.OrderBean manageListDto, int position);
    }
    public interface OnXiaJiaClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnEditClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnShangjiaClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnConnectClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnGotoClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
}
