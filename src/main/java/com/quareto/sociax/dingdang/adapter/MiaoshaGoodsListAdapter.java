package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.MiaoshaMainDto;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * Renders flash-sale entries with a sized picture, price and optional struck-through original
 * price, badges, counts, a size row and a title that may carry a video icon. Each row whose end
 * time is still ahead runs a CountDownTimer that rewrites ju_tv every second. Timers are kept in
 * countDownCounters, keyed by the ju_tv hash code, so rebinding a recycled holder cancels its old
 * timer first, and cancelAllTimers stops them all. A tap on the picture opens one of two detail
 * activities depending on is_wares.
 */
public class MiaoshaGoodsListAdapter extends RecyclerView.Adapter<MiaoshaGoodsListAdapter.ViewHolder> {

    private Context context;
    private List<MiaoshaMainDto.ListBean.DataBean> list;

    /** 用于存放倒计时时间 */
    private SparseArray<CountDownTimer> countDownCounters;

    public MiaoshaGoodsListAdapter(Context context, List<MiaoshaMainDto.ListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // Starts empty. Entries are added only in onBindViewHolder, one per holder, because the
        // key repeats.
        countDownCounters = new SparseArray<>();
    }

    /**
     * Cancels every stored timer. The host calls this when it is destroyed or replaces this
     * adapter, so no countdown keeps writing into row views.
     */
    public void cancelAllTimers() {
        // Cancels the timers but leaves them in the map. Running this more than once only cancels
        // already-stopped timers again.
        for (int i = 0; i < countDownCounters.size(); i++) {
            countDownCounters.valueAt(i).cancel();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_miaosha_goods_list, parent, false));
    }

    /**
     * Takes the remaining time in seconds. Days are folded into the hour figure, and minutes and
     * seconds are not zero-padded. For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1
     * second, shown as 25:1:1. A negative input returns an empty string.
     */
    private String getTime(long countTime) {
        // 剩余秒数
        if (countTime >= 0) {
            long day = countTime / (60 * 60 * 24);
            long hour = (countTime - day * 60 * 60 * 24) / 3600;
            long minute = (countTime - day * 60 * 60 * 24 -hour * 3600) / 60;
            long second = (countTime - day * 60 * 60 * 24 - hour * 3600- minute * 60);
            return "距结束 " + (day * 24 + hour) + ":" + minute + ":" + second;
        } else {
            return "";
        }

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        int windowsWidth = UnitSociax.getWindowWidth(context);

        MiaoshaMainDto.ListBean.DataBean dataBean = list.get(position);

        // Without a picture, rl_home gets zero height and the image is cleared.
        if (ObjectUtils.isNotEmpty(dataBean.getPic())) {
            // Same width rule as the other goods list: half the window minus 18dp. The height then
            // follows the picture's aspect ratio, and it stays 0 when either dimension is zero.
            int widthLeft = windowsWidth / 2 - UnitSociax.dip2px(context, 18);

            int height = list.get(position).getPic().getHeight();
            int width = list.get(position).getPic().getWidth();

            int imageHeight = 0;
            if (height != 0 && width != 0) {
                imageHeight = widthLeft * height / width;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthLeft, imageHeight);
            holder.rl_home.setLayoutParams(layoutParams);

            Glide.with(context).load(dataBean.getPic().getUrl()).into(holder.image_zhu_tu);
        } else {
            // Keeps the column width but gives zero height. The image is cleared so a recycled
            // holder does not show the previous row's picture.
            holder.rl_home.setLayoutParams(new LinearLayout.LayoutParams(windowsWidth / 2 - UnitSociax.dip2px(context, 18), 0));
            holder.image_zhu_tu.setImageDrawable(null);
        }

        holder.tv_price.setText("¥" + list.get(position).getPprice());

        // The original price row appears only when sprice is non-empty, and it is hidden otherwise
        // so a recycled row does not keep an old value.
        if (!StringUtils.isEmpty(list.get(position).getSprice())) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + list.get(position).getSprice());
            // Strike-through is added to the paint's existing flag set.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        // Hidden on every bind. Nothing in this adapter shows it.
        holder.chujia_ll.setVisibility(View.GONE);

        MiaoshaMainDto.ListBean.DataBean dataBean1 = list.get(position);
        // comment[0] 成交，comment[2] 好评率
        List<Integer> comment = dataBean1.getComment();
        // 是否字画 1是画材 0是字画
        int is_wares = dataBean1.getIs_wares();


        // Both sides of the comparison at 548 are in seconds: the current time divided by 1000,
        // and dyw_time, which is scaled by 1000 at 550 as seconds.
        long time = TimeUtils.getNowMills() / 1000;
        long dyw_time = dataBean.getDyw_time();

        // A holder keeps the same ju_tv across binds, so its hash code finds the timer started for
        // this holder's previous row. Cancelling it stops two timers from writing into one text
        // view.
        CountDownTimer countDownTimer = countDownCounters.get(holder.ju_tv.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (time < dyw_time)
        {
            // Remaining milliseconds until the end time, always positive in this branch.
            long l = dyw_time * 1000 - TimeUtils.getNowMills();

            // Ticks once per second. millisUntilFinished / 1000 truncates, so 2,999 ms displays as
            // 2 seconds.
            countDownTimer = new CountDownTimer(l, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.ju_tv.setText(getTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    holder.ju_tv.setText("结束");
                }
            }.start();

            // Stored under the same key it was looked up with, which replaces the entry for this
            // holder.
            countDownCounters.put(holder.ju_tv.hashCode(), countDownTimer);

        } else {
            // When the end time has passed or is now, the text is set directly and no timer is
            // stored.
            holder.ju_tv.setText("结束");
        }


        if (ObjectUtils.isNotEmpty(comment))
        {
            Integer integer = comment.get(0);   // 成交
            // A non-zero deal count also makes haoping_tv visible, but the rating check at 591
            // sets its final visibility.
            if (integer != 0)
            {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setVisibility(View.VISIBLE);

                // Entries with is_wares 1 use the sold-count wording, and all others use the deals
                // wording.
                if (is_wares == 1) {
                    holder.chengjiao_tv.setText("热销" + integer + "件");
                } else {
                    holder.chengjiao_tv.setText("成交" + integer + "单");
                }

            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }

            Integer integer1 = comment.get(2);  // 好评率
            if (integer1 == 0)
            {
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);

                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }

        // Unlike the other goods adapter, canIPublish and caution are read from the entry itself,
        // not from a seller object.
        int canIPublish = dataBean.getCanIPublish();

        double caution = dataBean.getCaution();
        // The size row is hidden for is_wares 1 and shown for every other value.
        if (is_wares == 1) {
            holder.size_rl.setVisibility(View.GONE);
        } else {
            holder.size_rl.setVisibility(View.VISIBLE);
        }

        if (caution == 0)  // 秀肆佰
        {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) // canIPublish 1 普通会员 2画家 3代理人
        {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3)
        {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }

        holder.size_tv.setText(dataBean.getSize());

        if (dataBean.getVideo_id() > 0)
        {
            // Two leading spaces are added so the first character can be replaced by the video
            // icon while the title stays intact.
            SpannableString ss = new SpannableString("  " + dataBean.getTitle());
            Drawable d = context.getResources().getDrawable(R.drawable.video_flag);
            // Bounds are required before the drawable can be drawn inside the span. The minimum
            // size keeps the icon at its intrinsic dimensions.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            VerticalImageSpan span = new VerticalImageSpan(d);
            // The span covers index 0 up to 1, because "1".length() is 1. Only the first space is
            // replaced, and the second one separates the icon from the title.
            ss.setSpan(span, 0, "1".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(ss);
        } else {
            holder.tv_title.setText(dataBean.getTitle());
        }

        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                // is_wares 0 opens the work detail screen with the id as a String. Any other value
                // opens the other screen with the id in its own type, so each receiving activity
                // must read the extra as that matching type.
                if (list.get(position).getIs_wares() == 0) {
                    intent = new Intent(context, MiaoshaShopZuopingActivity.class);
                    intent.putExtra("id", String.valueOf(list.get(position).getId()));
                } else {
                    intent = new Intent(context, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                }
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every child view used by onBindViewHolder, plus a few this adapter never binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView size_tv;
        private LinearLayout chujia_ll;
        private TextView tv_original_price;
        private RelativeLayout size_rl;
        private LinearLayout li_home;
        private RelativeLayout rl_home; // 图片布局
        private ImageView image_zhu_tu; // 主图
        private ImageView image_sign;   // 标签
        private TextView tv_title;      // 标题
        private TextView tv_price;      // 价格
        private TextView tv_chujia;      // 价格
        private TextView chengjiao_tv;  // 成交量
        private TextView haoping_tv;    // 好评率
        private TextView vip_tv;        // vip标记
        private TextView show_tv;       // 秀肆佰
        private TextView art_tv;        // 艺术家
        private TextView ju_tv;         // 距结束


        public ViewHolder(View view) {
            super(view);
            size_tv = (TextView) view.findViewById(R.id.size_tv);
            chujia_ll = (LinearLayout) view.findViewById(R.id.chujia_ll);
            tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
            size_rl = (RelativeLayout) view.findViewById(R.id.size_rl);
            li_home = (LinearLayout) view.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) view.findViewById(R.id.image_sign);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_chujia = (TextView) view.findViewById(R.id.tv_chujia);
            chengjiao_tv = (TextView) view.findViewById(R.id.chengjiao_tv);
            haoping_tv = (TextView) view.findViewById(R.id.haoping_tv);
            vip_tv = (TextView) view.findViewById(R.id.vip_tv);
            show_tv = (TextView) view.findViewById(R.id.show_tv);
            art_tv = (TextView) view.findViewById(R.id.art_tv);
            ju_tv = (TextView) view.findViewById(R.id.ju_tv);
        }
    }
}
