/*
 * Lays out sold items from SellerSoldDto.ListBean as half-width cards whose height follows each
 * picture's aspect ratio, for a two-column staggered list. onBindViewHolder sizes the card, loads
 * the big picture with Glide, and sets the name and the formatted time. It also wires the card to
 * open ShoucangDetailsActivity. Sizing is recomputed on every bind because a recycled card may
 * have held a picture of a different shape.
 */
package com.quareto.sociax.yaoqing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.model.SellerSoldDto;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.util.List;

/**
 * 列表
 */

public class SellerSoldAdapter extends RecyclerView.Adapter<SellerSoldAdapter.ViewHolder> {
    private Context context;
    private List<SellerSoldDto.ListBean> list;

    public SellerSoldAdapter(Context context, List<SellerSoldDto.ListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_seller_sold, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }
    /**
     * description：设置瀑布流
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final  int position) {



        int window_width = UnitSociax.getWindowWidth(context);//屏幕宽度
        // Card width is half the window minus 18 dp in pixels; for example, a 1080 px window with
        // 18 dp converting to 54 px gives 540 - 54 = 486.
        int width = (window_width / 2 - UnitSociax.dip2px(context, 18f));


        // The picture height is multiplied by the card width before dividing, which keeps integer
        // precision; dividing first would truncate the ratio to a whole number.
        int bigpic_height = list.get(position).getPics().getBigpic_height()*width;
        int bigpic_wight = list.get(position).getPics().getBigpic_width();
        int height =0;
        // A zero dimension skips the division, avoiding ArithmeticException, and leaves height at
        // 0. For example, a picture 600 wide and 800 high with a width of 486 gives 800*486 =
        // 388800, and 388800 / 600 = 648.
        if (bigpic_height !=0 && bigpic_wight!=0){
            height = bigpic_height / bigpic_wight;
        }


        // The params class has to fit the layout that holds rl_home, because Android's parent
        // layouts cast their children's params to their own type.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        viewHolder.rl_home.setLayoutParams(layoutParams);

        // Glide loads asynchronously and ties the request to the context's lifecycle; a newer load
        // into the same ImageView replaces the earlier one, so recycled cards show their own
        // picture.
        Glide.with(context)
                .load(list.get(position).getPics().getBigpic())
                .into(viewHolder.image_zhu_tu);

        
        viewHolder.tv_title.setText(list.get(position).getReal_name());
        viewHolder.li_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at tap time from the captured position, so the extras
                // come from whatever is at that index when the card is clicked.
                SellerSoldDto.ListBean listBean = list.get(position);
                Intent intent = new Intent(context, ShoucangDetailsActivity.class);
                intent.putExtra("goods_id",listBean.getGoods_id());
                intent.putExtra("order_id",listBean.getOrder_id());
                intent.putExtra("type",listBean.getType());
                context.startActivity(intent);
            }
        });

        // time holds seconds and is scaled to milliseconds for formatting; for example, 1 becomes
        // 1000.
        String time = TimeUtils.millis2String(list.get(position).getTime() * 1000L, "yyyy-MM-dd HH:mm");

        viewHolder.time_tv.setText(time);


    }
    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_chujia;
        private TextView time_tv;
        private ImageView image_zhu_tu;
        private ImageView image_sign;
        private LinearLayout li_home;
        private RelativeLayout rl_home;

        public ViewHolder(View itemView) {
            super(itemView);

            li_home = ((LinearLayout) itemView.findViewById(R.id.li_home));
            rl_home = ((RelativeLayout) itemView.findViewById(R.id.rl_home));
            image_zhu_tu = ((ImageView) itemView.findViewById(R.id.image_zhu_tu));
            image_sign = ((ImageView) itemView.findViewById(R.id.image_sign));
            tv_title = ((TextView) itemView.findViewById(R.id.tv_title));
            tv_price = ((TextView) itemView.findViewById(R.id.tv_price));
            tv_chujia = ((TextView) itemView.findViewById(R.id.tv_chujia));
            time_tv = ((TextView) itemView.findViewById(R.id.time_tv));
        }
    }

}
