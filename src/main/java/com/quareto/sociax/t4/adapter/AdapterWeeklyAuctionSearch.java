/*
 * Feeds a RecyclerView with search-result auction cards built from AuctionSearch.DataBean items.
 * Each bind sizes the picture area from the picture's own dimensions, loads it with Glide, and
 * builds a title that may start with an icon. The icon depends on whether the auction is running
 * now and whether it has a video. Price, original price, bid count, deal count, positive-rating
 * rate and tags are filled in next. Click listeners open the deal list, the rating list or the
 * auction details, each with ids taken from the bound item.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.gson.AuctionSearch;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AdapterWeeklyAuctionSearch extends RecyclerView.Adapter<AdapterWeeklyAuctionSearch.ViewHolder> {
    private List<AuctionSearch.DataBean> list;
    private Context context;

    public AdapterWeeklyAuctionSearch(Context context, List<AuctionSearch.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_adapter_weekly_auction, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int windowWidth = UnitSociax.getWindowWidth(context);
        // Same column width as the weekly list: 1080px window and 54px margin gives 486.
        int width = (windowWidth / 2) - UnitSociax.dip2px(context, 18);
        // Holds width * picture height for now; dividing comes after the zero check. E.g. 486 *
        // 800 = 388800, and with picWidth 600 this becomes 648.
        int height = width * list.get(position).getPic().getHeight();
        int picWidth = list.get(position).getPic().getWidth();
        // 图片尺寸缺失时高度为 0，避免除以 0
        if (height == 0 || picWidth == 0) {
            height = 0;
        } else {
            height = height / picWidth;
        }

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
        holder.rl_home.setLayoutParams(lp2);

        // Final so the click listeners below can capture this item.
        final AuctionSearch.DataBean listBean = this.list.get(position);
        long stime = listBean.getStime();
        long etime = listBean.getEtime();
        // stime and etime are compared in seconds, hence millis / 1000.
        long now = TimeUtils.getNowMills() / 1000;
        String title = list.get(position).getTitle();
        String size = listBean.getSize();
        int video_id = listBean.getVideo_id();

        // Two leading spaces give the icon span a character to cover at index 0 and leave index 1
        // as a gap before the title.
        SpannableString spannableString = new SpannableString("  " + title);
        // Icon choice: running now (stime <= now < etime) with a video gives two_r_v, running
        // without one gives repai_icon. Outside that window a video gives video_flag. Otherwise
        // the plain title is shown with no leading spaces.
        if (stime <= now && now < etime) {
            if (video_id != 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.two_r_v);
                // A drawable needs bounds before an image span can size it; its minimum size is
                // used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_title.setText(spannableString);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.repai_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_title.setText(spannableString);
            }

        } else if (video_id != 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.video_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_title.setText(spannableString);
        } else {
            holder.tv_title.setText(title);
        }

        holder.size_tv.setText(size);

        // A failed load shows default_error instead of leaving the view blank.
        Glide
                .with(context)
                .load(list.get(position).getPic().getUrl())
                .error(R.drawable.default_error)    //异常加载本地图片
                .into(holder.image_zhu_tu);
        // 当前价
        String format = "¥" + list.get(position).getCurrent_price();
        holder.tv_price.setText(format);
        // Concatenating with "" turns the count into text.
        holder.tv_chujia.setText(list.get(position).getAuction_count() + "");

        // Index 0 holds the deal count and index 2 the positive-rating rate; index 1 is not read
        // here.
        List<Integer> comment = list.get(position).getComment();
        if (ObjectUtils.isNotEmpty(comment)) {// 成交信息
            int num = comment.get(0); // 总成交数量
            if (num != 0) {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.chengjiao_tv.setText("成交" + num + "单");
                // view_empty is shown or hidden together with the deal count.
                holder.view_empty.setVisibility(View.VISIBLE);
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
                holder.view_empty.setVisibility(View.GONE);
            }
            if (comment.get(2) == 0) {// 好评率
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }

        } else {
            // With no deal info, all three views are hidden so a recycled holder does not keep old
            // values.
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.view_empty.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }
        // Shown, with a strike-through, only when greater than 0.
        Integer original_price = list.get(position).getOriginal_price(); // 是否展示原价
        if (original_price > 0) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            String trim1 = "¥" + original_price;
            holder.tv_original_price.setText(trim1);
            // OR-ing keeps the paint's existing flags and adds strike-through.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        int level = listBean.getVip_level();
        int show = listBean.getCanIPublish();
        // The caution flag here comes from getCaution.
        int caution = listBean.getCaution();
        if (level == 0) {
            holder.vip_tv.setVisibility(View.GONE);
        } else {
            holder.vip_tv.setVisibility(View.VISIBLE);
        }
        if (caution == 0) {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        // Codes 2 and 3 show the tag with their own labels; any other value hides it.
        if (show == 2) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (show == 3) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }

        // Opens ChengjiaoZuopingActivity with the item's uname, uid and avatar as extras.
        holder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(context, ChengjiaoZuopingActivity.class);
                intent2.putExtra("name", listBean.getUname());
                intent2.putExtra("uid", listBean.getUid());
                intent2.putExtra("url", listBean.getAvatar());
                context.startActivity(intent2);
            }
        });
        // Opens MaijiaPjListActivity with the item's uid.
        holder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                intent.putExtra("uid", listBean.getUid());
                context.startActivity(intent);
            }
        });
        // Details open from rl_home here, reading the position captured at bind time.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityAuctionDetails.class);
                intent.putExtra("id", list.get(position).getAuction_id());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every child view once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu;
        private ImageView image_sign;
        private TextView tv_title;
        private TextView tv_price, chengjiao_tv, haoping_tv;

        private ImageView video_iv;

        private TextView tv_original_price, tv_chujia;
        private TextView vip_tv, show_tv, art_tv, size_tv;
        private View view_empty;

        HtmlTextView htmlTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            li_home = itemView.findViewById(R.id.li_home);
            rl_home = itemView.findViewById(R.id.rl_home);
            image_zhu_tu = itemView.findViewById(R.id.image_zhu_tu);
            image_sign = itemView.findViewById(R.id.image_sign);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);

            chengjiao_tv = itemView.findViewById(R.id.chengjiao_tv);
            haoping_tv = itemView.findViewById(R.id.haoping_tv);

            video_iv = itemView.findViewById(R.id.video_iv);

            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_chujia = itemView.findViewById(R.id.tv_chujia);

            vip_tv = itemView.findViewById(R.id.vip_tv);
            show_tv = itemView.findViewById(R.id.show_tv);
            art_tv = itemView.findViewById(R.id.art_tv);

            size_tv = itemView.findViewById(R.id.size_tv);
            view_empty = itemView.findViewById(R.id.view_empty);

            htmlTextView = itemView.findViewById(R.id.html_text);

        }

    }
}
