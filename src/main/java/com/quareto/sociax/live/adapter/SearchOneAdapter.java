/*
 * A RecyclerView adapter for a grid of auction items. onBindViewHolder sizes each card to half the
 * window width less 18dp, scaling the height from the first picture's aspect ratio. It then binds
 * the cover image with Glide, a title that starts with an inline icon, size, badges, sales and
 * rating, current price, bid count and a struck-through original price. The sales text opens
 * ChengjiaoZuopingActivity, the rating text opens MaijiaPjListActivity, and the card opens
 * ActivityAuctionDetails for the item's auction id. Every item must have at least one picture,
 * because index 0 of pic_urls is read unconditionally.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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

public class SearchOneAdapter extends RecyclerView.Adapter<SearchOneAdapter.ViewHolder> {
    private Context context;
    private List<MainTuijianAuctionList.ListBean> list;
    private int inflate;

    public SearchOneAdapter(Context context, List<MainTuijianAuctionList.ListBean> list, int inflate) {
        this.context = context;
        this.list = list;
        this.inflate = inflate;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tujian_auction_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Card width example: a 1080px-wide window with 18dp equal to 54px gives 540 − 54 = 486px.
        int win = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);//item宽
        // get(0) needs a non-empty picture list for every item; an empty list throws during
        // binding.
        int itemHeight = list.get(position).getPic_urls().get(0).getHeight();
        int itemWidth = list.get(position).getPic_urls().get(0).getWidth();
        // The height keeps the picture's aspect ratio at the card width. For an 800×600 picture
        // and a width of 486: 600 × 486 = 291600, and 291600 / 800 = 364px. The multiply is done
        // before the divide so integer division does not round the ratio away.
        int height = itemHeight * win;
        int xx = 0;
        // A zero picture width or height leaves the card height at 0 and avoids dividing by zero.
        if (height != 0 && itemWidth != 0) {
            xx = height / itemWidth;//根据imageview的width来设置height的比例方法
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(win, xx);
        holder.rl_home.setLayoutParams(params);
        final MainTuijianAuctionList.ListBean listBean = list.get(position);
        int vipLevel = listBean.getVip_level();//是否是vip
        int video_id = listBean.getVideo_id();//是否有视频
        int canIPublish = listBean.getCanIPublish(); //是否是艺术家 2
        int is_show = listBean.getIs_show();//是否是秀才
        int stime_time = listBean.getStime();//开始时间
        int etime_time = listBean.getEtime();//结束时间
        long now = TimeUtils.getNowMills() / 1000;//当前时间

        String title = list.get(position).getTitle();
        String size = listBean.getSize();//尺寸
        // The two leading spaces give the span room: characters 0 to 1 are replaced by the icon,
        // and one space remains between the icon and the title.
        SpannableString ss = new SpannableString("  " + title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.repai_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new VerticalImageSpan(drawable);
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_title.setText(ss);
        holder.size_tv.setText(size);
        // Each visibility is set in both branches, so a recycled holder never keeps the previous
        // item's state.
        if (is_show == 0) {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        // canIPublish 2 shows the "艺术家" badge, 3 shows "代理", and any other value hides it.
        if (canIPublish == 2) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }
        // The comment list holds the sales count at index 0 and the positive-rating percent at
        // index 2, so a non-empty list must have at least three entries. When it is empty, both
        // views are hidden.
        List<Integer> comment = listBean.getComment();
        // The sales view shows only a non-zero count, e.g. 7 gives "成交7单". The rating view shows
        // only a non-zero percent, e.g. 95 gives "好评率95%".
        if (ObjectUtils.isNotEmpty(comment)) {
            int sales = comment.get(0);//销售成交量
            if (sales != 0) {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.chengjiao_tv.setText("成交" + sales + "单");//成交
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }
            if (comment.get(2) == 0) {
                holder.haoping_tv.setVisibility(View.GONE);//好评率
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);//好评率
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }

        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }
        Glide.with(context).load(list.get(position).getPic_urls().get(0).getUrl()).into(holder.image_zhu_tu);
        // The current price is printed after a "¥" sign, with no formatting of its own.
        holder.tv_price.setText("¥" + list.get(position).getCurrent_price());
        holder.tv_chujia.setText(list.get(position).getAuction_count() + "");
        int original_price = list.get(position).getOriginal_price();
        // A zero or negative original price hides the view. A positive one is shown with the
        // strike-through flag OR'ed into the existing paint flags, so other paint flags are kept.
        if (original_price > 0) {//原价
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + original_price);
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so each one acts on the item currently bound to
        // this holder.
        holder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", listBean.getAuthor());
                intent.putExtra("uid", listBean.getUid());//uid
                // The URL passed on is the first picture's, the same one shown as the cover.
                intent.putExtra("url", listBean.getPic_urls().get(0).getUrl());
                context.startActivity(intent);

            }
        });
        /*
        好评率
         */
        holder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                intent.putExtra("uid", listBean.getUid());//uid
                context.startActivity(intent);

            }
        });
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityAuctionDetails.class);
                // The list is read at click time at the bind-time position, so the id comes from
                // whatever item that index holds when tapped.
                intent.putExtra("id", list.get(position).getAuction_id());//拍品id
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the views once when the holder is created; onBindViewHolder then only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_home;
        private LinearLayout li_home;
        private TextView tv_title, tv_price, tv_chujia, tv_original_price, chengjiao_tv, haoping_tv;//title 标题、tv_price 价格、tv_chujia 出价、tv_original_price原价
        private ImageView image_zhu_tu, image_sign, video_iv, repai_iv;
        private TextView vip_tv, show_tv, art_tv;
        private TextView size_tv;//size尺寸
        HtmlTextView htmlTextView;

        public ViewHolder(View view) {
            super(view);
            li_home = view.findViewById(R.id.li_home);
            rl_home = view.findViewById(R.id.rl_home);
            image_zhu_tu = view.findViewById(R.id.image_zhu_tu);
            image_sign = view.findViewById(R.id.image_sign);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_chujia = view.findViewById(R.id.tv_chujia);
            chengjiao_tv = view.findViewById(R.id.chengjiao_tv);
            haoping_tv = view.findViewById(R.id.haoping_tv);
            video_iv = view.findViewById(R.id.video_iv);
            tv_original_price = view.findViewById(R.id.tv_original_price);
            vip_tv = view.findViewById(R.id.vip_tv);
            show_tv = view.findViewById(R.id.show_tv);
            art_tv = view.findViewById(R.id.art_tv);
            htmlTextView = view.findViewById(R.id.html_text);
            repai_iv = view.findViewById(R.id.repai_iv);
            size_tv = view.findViewById(R.id.size_tv);
        }
    }
}
