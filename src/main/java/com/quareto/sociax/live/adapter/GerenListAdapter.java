/*
 * Binds recommended auction items into RecyclerView rows built from item_tujian_auction_list. Each
 * row's image container is sized to half the window width minus a margin, with a height that keeps
 * the first picture's aspect ratio. The title gets a leading icon chosen from two facts: whether
 * the item is inside its start-to-end time window, and whether it has a video. The row also shows
 * size, a seller role label, deal count and positive-rating share from the comment list, a
 * struck-through original price, the current price and the bid count. Taps open the deal works
 * list, the seller review list or the auction details.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GerenListAdapter extends RecyclerView.Adapter<GerenListAdapter.ViewHolder> {
    private Context context;
    private List<MainTuijianAuctionList.ListBean> list;

    public GerenListAdapter(Context context, List<MainTuijianAuctionList.ListBean> beanList) {
        this.context = context;
        this.list = beanList;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tujian_auction_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //根据控件宽高比设置宽高比
        int tupianwidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        // Multiplying before dividing keeps integer precision. For example, with a width of 486
        // and a first picture 800 wide and 600 high, the product is 291600, and dividing by 800
        // gives a height of 364. Every item must have at least one picture entry, since index 0 is
        // read without a check.
        int height = list.get(position).getPic_urls().get(0).getHeight() * tupianwidth;
        int widthic = list.get(position).getPic_urls().get(0).getWidth();
        int tupianheigt;
        // A zero height or zero width gives a height of 0 rather than dividing by zero.
        if (height != 0 && widthic != 0) {
            tupianheigt = height / widthic;
        } else {
            tupianheigt = 0;
        }
        // LinearLayout.LayoutParams is used, so rl_home's parent in the layout must be a
        // LinearLayout.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(tupianwidth, tupianheigt); //这句就是设置宽高
        holder.rl_home.setLayoutParams(linearParams);


        final MainTuijianAuctionList.ListBean listBean = list.get(position);
        listBean.getVip_level();
        int video_id = listBean.getVideo_id();
        int can_i_publish = listBean.getCanIPublish();
        int is_show = listBean.getIs_show();
        long stime = listBean.getStime();
        long etime = listBean.getEtime();
        long time = TimeUtils.getNowMills();
        // Start and end times are compared in seconds, so the current milliseconds are divided by
        // 1000.
        long l_time = time / 1000;


        String name = list.get(position).getTitle();
        String size = listBean.getSize();
        // Two leading spaces are added so the first one can be replaced by an icon span while the
        // second keeps a gap before the title.
        SpannableString spannableString = new SpannableString("  " + name);
        // The window includes its start second and excludes its end second.
        if (stime <= l_time && l_time < etime) {

            // Inside the window, items with a video get the two_r_v icon and items without one get
            // repai_icon.
            if (video_id != 0) {

                Drawable d = context.getResources().getDrawable(
                        R.drawable.two_r_v);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                spannableString.setSpan(new VerticalImageSpan(d), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(spannableString);
            } else {
                Drawable d2 = context.getResources().getDrawable(
                        R.drawable.repai_icon);
                d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                spannableString.setSpan(new VerticalImageSpan(d2), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(spannableString);
            }


        } else {
            // Outside the window only video items get an icon, video_flag; other items show the
            // plain title without the space prefix.
            if (video_id != 0) {
                Drawable d2 = context.getResources().getDrawable(
                        R.drawable.video_flag);
                d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                spannableString.setSpan(new VerticalImageSpan(d2), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(spannableString);

            } else {

                holder.tv_title.setText(name);
            }

        }


        holder.size_tv.setText(size);
        // is_show of zero hides the show label; any other value shows it.
        if (is_show == 0) {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }


        // Role code 2 shows the artist label, 3 shows the agent label, and any other value hides
        // the label.
        if (can_i_publish == 2) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (can_i_publish == 3) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }


        List<Integer> comment = listBean.getComment();
        // A null or empty comment list hides both the deal and rating labels.
        if (ObjectUtils.isNotEmpty(comment)) {
            // Index 0 holds the deal count. For example, [5, x, 98] shows 成交5单 and 好评率98%.
            int count = comment.get(0);
            if (count != 0) {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.chengjiao_tv.setText("成交" + count + "单");
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }
            // Index 2 holds the positive-rating percentage, so a non-empty comment list must have
            // at least three entries.
            int haoping = comment.get(2);
            if (haoping == 0) {
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }

        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }
        int original_price = list.get(position).getOriginal_price();
        if (original_price > 0) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + original_price);
            // The strike-through flag is ORed onto the existing paint flags so other paint flags
            // are kept.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }


        Glide.with(context)
                .load(list.get(position).getPic_urls().get(0).getUrl())
                .into(holder.image_zhu_tu);
        holder.tv_price.setText("¥" + list.get(position).getCurrent_price());
        // Concatenating with an empty string turns the bid count into text, so setText is not
        // given an int resource id.
        holder.tv_chujia.setText("" + list.get(position).getAuction_count());
        // The deal and rating listeners capture listBean, so they act on the item bound at this
        // time.
        holder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", listBean.getAuthor());
                intent.putExtra("uid", listBean.getUid());
                // The first picture's URL is passed along with the author name and uid.
                intent.putExtra("url", listBean.getPic_urls().get(0).getUrl());

                context.startActivity(intent);
            }
        });
        holder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                intent.putExtra("uid", listBean.getUid());
                context.startActivity(intent);
            }
        });

        // The position is fixed when the row is bound, and the item is read from the list again at
        // tap time.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_web = new Intent(context, ActivityAuctionDetails.class);
                intent_web.putExtra("id", list.get(position).getAuction_id());

                context.startActivity(intent_web);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vip_tv;


        private ImageView image_sign;
        private ImageView repai_iv;
        private TextView tv_price, show_tv;


        private LinearLayout li_home;

        private ImageView image_zhu_tu;

        HtmlTextView htmlTextView;
        private TextView tv_title;

        private RelativeLayout rl_home;
        private TextView tv_chujia;
        private TextView size_tv, chengjiao_tv, haoping_tv, tv_original_price, art_tv;

        /**
         * All views are looked up once per inflated row and reused on every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            li_home = (LinearLayout) view.findViewById(R.id.li_home);

            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);


            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) view.findViewById(R.id.image_sign);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_chujia = (TextView) view.findViewById(R.id.tv_chujia);
            chengjiao_tv = (TextView) view.findViewById(R.id.chengjiao_tv);
            haoping_tv = (TextView) view.findViewById(R.id.haoping_tv);
            tv_original_price = (TextView) view.findViewById(R.id.tv_original_price);
            vip_tv = (TextView) view.findViewById(R.id.vip_tv);
            show_tv = (TextView) view.findViewById(R.id.show_tv);
            art_tv = (TextView) view.findViewById(R.id.art_tv);
            htmlTextView = (HtmlTextView) view.findViewById(R.id.html_text);
            repai_iv = (ImageView) view.findViewById(R.id.repai_iv);
            size_tv = (TextView) view.findViewById(R.id.size_tv);
        }

    }


}
