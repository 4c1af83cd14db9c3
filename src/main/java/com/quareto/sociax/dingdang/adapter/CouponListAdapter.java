/*
 * Binds a list of coupon records to rows that show the amount, the spending limit, the tips text,
 * the end date and a scope label chosen by coupon type. The adapter-wide type value picks one of
 * three button states for every row: a use button, a used button, or a hidden button with an image
 * shown instead. A tap on the button passes that row's record to the listener registered through
 * setOnClickListnenner.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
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
import com.quareto.sociax.dingdang.model.CouponListDto;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    /**
     * Fixed for the life of the adapter, so every row takes the same branch in onBindViewHolder: 0
     * shows the use button, 1 shows the used button, and any other value hides the button and
     * shows guoqi_iv.
     */
    private int type;
    private Context context;
    private List<CouponListDto> list;

    /**
     * Set through setOnClickListnenner. The click handler in onBindViewHolder calls it directly,
     * so it has to be assigned before a button can be tapped.
     */
    public OnClickListnenner onClickListnenner;

    public CouponListAdapter(Context context, List<CouponListDto> list, int type) {
        this.type = type;
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_youhuiquan_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Captured as final so the click listener created below hands back the record bound at
        // this moment.
        final CouponListDto couponListDto = list.get(position);

        holder.money_tv.setText(String.valueOf(couponListDto.getCoupon_amount()));
        holder.keyong_tv.setText("满" + couponListDto.getCoupon_limit() + "元可用");
        holder.nor_man.setText(couponListDto.getTips());
        // The end time is treated as seconds and scaled to milliseconds for TimeUtils. The long
        // literal makes the product a long, so a value such as 2,000,000,000 seconds does not wrap
        // the way an int multiplication would.
        String time = TimeUtils.millis2String(couponListDto.getEnd_time() * 1000L, "yyyy/MM/dd");
        holder.date_tv.setText("有效期至 " + time);
        int coupon_type = couponListDto.getCoupon_type();
        String tips = "";
        // Only 0, 1 and 2 have their own labels. Any other value, including a negative one, falls
        // through to the last label.
        if (coupon_type == 0) {
            tips = "全场通用";
        } else if (coupon_type == 1) {
            tips = "仅限一口价作品";
        } else if (coupon_type == 2) {
            tips = "仅限画材";
        } else {
            tips = "仅限拍卖";
        }

        holder.shiyong_tv.setText("适用范围：" + tips);


        // Each branch sets visibility on the views it needs, because holders are recycled. A row
        // that left a view untouched would keep whatever state an earlier row gave it.
        if (type == 0) {
            holder.guoqi_iv.setVisibility(View.GONE);
            holder.use_tv.setVisibility(View.VISIBLE);
            holder.use_tv.setClickable(true);
            holder.use_tv.setBackgroundResource(R.drawable.shape_yhq_tv);
            holder.use_tv.setText("立即使用");
        } else if (type == 1)
        {
            holder.use_tv.setVisibility(View.VISIBLE);
            holder.guoqi_iv.setVisibility(View.GONE);
            holder.use_tv.setBackgroundResource(R.drawable.shape_ysy);
            holder.use_tv.setText("已使用");
            holder.use_tv.setClickable(true);
        } else {

            holder.use_tv.setVisibility(View.GONE);
            holder.guoqi_iv.setVisibility(View.VISIBLE);
            holder.use_tv.setClickable(true);
        }

        // The listener is attached again on every bind so that it refers to the current record. In
        // the third state use_tv is GONE, so no tap reaches it.
        holder.use_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListnenner.onClick(couponListDto);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once at creation so that binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout li_home;
        private RelativeLayout rl_home; // 图片布局
        private ImageView image_zhu_tu; // 主图
        private TextView money_tv;       //优惠价格
        private TextView keyong_tv;      // 可用多钱
        private TextView nor_man;
        private TextView date_tv;        // 有效期至多长
        private TextView shiyong_tv;     // 使用范围
        public TextView use_tv;          // 使用按钮
        private ImageView guoqi_iv; // 过期


        public ViewHolder(View view) {
            super(view);
            li_home = (LinearLayout) view.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            money_tv = (TextView) view.findViewById(R.id.money_tv);
            keyong_tv = (TextView) view.findViewById(R.id.keyong_tv);
            nor_man = (TextView) view.findViewById(R.id.nor_man);
            date_tv = (TextView) view.findViewById(R.id.date_tv);
            shiyong_tv = (TextView) view.findViewById(R.id.shiyong_tv);
            use_tv = (TextView) view.findViewById(R.id.use_tv);
            guoqi_iv = (ImageView) view.findViewById(R.id.guoqi_iv);
        }
    }

    /**
     * Callback that receives the coupon record behind the tapped button.
     */
    public interface OnClickListnenner {
        void onClick(CouponListDto couponListDto);
    }

    public void setOnClickListnenner(OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

}
