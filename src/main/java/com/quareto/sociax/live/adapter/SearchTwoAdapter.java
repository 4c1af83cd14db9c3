/*
 * Binds flash-sale goods from a list of MiaoshaMainDto.ListBean.DataBean into
 * item_miaosha_goods_list rows of a RecyclerView, with a live countdown to each item's end time.
 * onCreateViewHolder inflates a row and ViewHolder caches its views; onBindViewHolder then fills
 * them, sizing the cover to half the screen width at the picture's aspect ratio. Countdown timers
 * are kept in countDownCounters, keyed by the hash of the row's countdown TextView. That lets a
 * recycled row find and cancel the timer started for its earlier item before a new one begins.
 * Tapping a row opens a seller or goods flash-sale screen chosen by is_wares.
 */
package com.quareto.sociax.live.adapter;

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
 * 万能搜索适配
 */
public class SearchTwoAdapter extends RecyclerView.Adapter<SearchTwoAdapter.ViewHolder> {


    /**
     * Used for inflation, image loading, resources and starting activities.
     */
    private Context context;
    /**
     * Backs getItemCount and is read by position both while binding and when a row is tapped, so
     * it must not be null.
     */
    private List<MiaoshaMainDto.ListBean.DataBean> list;
    /**
     * Holds one timer per row view, keyed by ju_tv.hashCode(). A rebind of the same row overwrites
     * its entry with the new timer.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public SearchTwoAdapter(Context context, List<MiaoshaMainDto.ListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        countDownCounters = new SparseArray<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the XML layout params are resolved against it.
        ViewHolder vHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_miaosha_goods_list, parent, false));
        return vHolder;

    }

    // 剩余秒数格式化为倒计时文本
    private String getTime(long time) {
        // Negative input gives an empty string. Otherwise the seconds are split into h:m:s without
        // zero padding. The hour term (hour / 24) * 24 + hour % 24 equals hour, so whole days stay
        // counted as hours. Example: 90061 gives hour 25, minute 1, second 1, shown as "距结束
        // 25:1:1".
        if (time < 0) {
            return "";
        }
        long thedatetimeg = time;
        long hour = thedatetimeg / 3600;
        long minute = (thedatetimeg - hour * 3600) / 60;
        long second = thedatetimeg - hour * 3600 - minute * 60;

        return "距结束 " + ((hour / 24) * 24 + (hour % 24)) + ":" + minute + ":" + second;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Recomputed on every bind as half the window width minus 18dp converted to pixels.
        int x = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(
                context, 18);
        // Height keeps the picture's aspect ratio, computed as x * height / width. Example: x =
        // 486 and an 800x600 picture give 364. If either factor is 0, the height stays 0.
        int j = x * list.get(position).getPic().getHeight();
        int k = list.get(position).getPic().getWidth();
        int i = 0;
        if (j != 0 && k != 0) {
            i = j / k;
        }

        MiaoshaMainDto.ListBean.DataBean data = list.get(position);

        //2、调用LayoutParams的构造方法，设置宽高。
        //3、组件设置该布局的对象
        LinearLayout.LayoutParams layoutName1 = new LinearLayout.LayoutParams(x, i);
        holder.rl_home.setLayoutParams(layoutName1);
        Glide.with(context).load(data.getPic().getUrl()).into(holder.image_zhu_tu);
        holder.tv_price.setText("¥" + list.get(position).getPprice());

        // The original price shows only when non-empty. It is struck through by OR-ing the flag
        // into the existing paint flags, so the other flags are kept.
        if (!StringUtils.isEmpty(list.get(position).getSprice())) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + list.get(position).getSprice());
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        holder.chujia_ll.setVisibility(View.GONE);

        MiaoshaMainDto.ListBean.DataBean bean = list.get(position);
        List comment = bean.getComment();
        int is_wares = bean.getIs_wares();

        // End time is in seconds, so it is compared with now in seconds and then converted to
        // milliseconds for the timer. Example: an end time 3725 s ahead gives a leftTime of about
        // 3,725,000 ms, and the first ticks read about "距结束 1:2:5".
        long now = TimeUtils.getNowMills() / 1000;
        long end_time = data.getDyw_time();

        CountDownTimer timer = countDownCounters.get(holder.ju_tv.hashCode());

        // An earlier timer is always cancelled; otherwise it would keep writing into the reused
        // ju_tv. A new one is started only while the end time is still ahead.
        if (timer != null) {
            timer.cancel();
        }
        if (now < end_time) {
            long leftTime = end_time * 1000 - TimeUtils.getNowMills();

            // Ticks once a second and writes the remaining whole seconds through getTime; when
            // time runs out it shows "结束".
            CountDownTimer temCount = new CountDownTimer(leftTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.ju_tv.setText(getTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    holder.ju_tv.setText("结束");
                }
            }.start();
            // Stored under the same key used for the lookup above, so the next bind of this row
            // can cancel it.
            countDownCounters.put(holder.ju_tv.hashCode(), temCount);
        }

        // Index 0 of the comment list is a sales count and index 2 a good-rating percentage, both
        // cast to Integer. A non-zero count shows both badges before index 2 decides the rating
        // badge, and an empty list hides both.
        if (ObjectUtils.isNotEmpty(comment)) {
            if ((Integer) comment.get(0) != 0) {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setVisibility(View.VISIBLE);

                if (is_wares == 1) {
                    holder.chengjiao_tv.setText("热销" + comment.get(0) + "件");
                } else {
                    holder.chengjiao_tv.setText("成交" + comment.get(0) + "单");
                }
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }
            if ((Integer) comment.get(2) == 0) {
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }

        int canIPublish = data.getCanIPublish();
        double caution = data.getCaution();
        // The size row shows only when is_wares is not 1. A non-zero caution shows show_tv, and
        // canIPublish 2 or 3 labels art_tv as "艺术家" or "代理".
        if (is_wares == 1) {
            holder.size_rl.setVisibility(View.GONE);
        } else {
            holder.size_rl.setVisibility(View.VISIBLE);
        }


        if (caution == 0.0) {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }

        holder.size_tv.setText(data.getSize());

        // Items with a video get the video_flag icon before the title, placed by an image span
        // over the first of two leading spaces so one space separates icon and title. Bounds are
        // set because a drawable has empty bounds until set, and the span would draw nothing.
        if (data.getVideo_id() > 0) {
            SpannableString ss = new SpannableString("  " + data.getTitle());
            Drawable d = context.getResources().getDrawable(R.drawable.video_flag);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

            ss.setSpan(new VerticalImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(ss);
        } else {
            holder.tv_title.setText(data.getTitle());
        }

        // The tap reads list.get(position) using the position bound here. Seller items (is_wares
        // 0) get the id as a String; goods items get the raw id.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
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
     * Looks up every view of a row once, when it is inflated, so each bind reuses the fields
     * instead of searching the hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_zhu_tu, image_sign;
        private TextView tv_title, tv_price, tv_chujia, chengjiao_tv, haoping_tv, vip_tv, show_tv, art_tv, ju_tv;
        private RelativeLayout rl_home, size_rl;
        private LinearLayout li_home, chujia_ll;
        private TextView size_tv, tv_original_price;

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
