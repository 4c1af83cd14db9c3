/*
 * Renders recommended auction items as cards from item_tujian_auction_list in a RecyclerView.
 * onBindViewHolder sizes each card to half the screen width and keeps the first picture's aspect
 * ratio. It puts an icon before the title, chosen by whether the auction is live now, whether it
 * has a video, and the inflate mode. It then fills in the prices, size, badges and seller figures
 * taken from the comment list. Taps start other screens through Intents: the seller's completed
 * deals, the seller's reviews and the auction details. Every item must have at least one entry in
 * pic_urls, since the first one is read for sizing, the image and one Intent extra.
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

public class MainTuijianAuctionListAdapter extends RecyclerView.Adapter<MainTuijianAuctionListAdapter.ViewHolder> {

    private Context context;
    private List<MainTuijianAuctionList.ListBean> list;
    /**
     * Only compared with 1: value 1 picks one set of title icons, and any other value picks the
     * second set.
     */
    private int inflate;

    public MainTuijianAuctionListAdapter(Context context, List<MainTuijianAuctionList.ListBean> list, int inflate) {
        this.context = context;
        this.list = list;
        this.inflate = inflate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tujian_auction_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The card width is half the window width less 18dp. For example, on a 1080px screen where
        // 18dp is 54px, the width is 540 - 54 = 486.
        int widthPixels = UnitSociax.getWindowWidth(context);
        int width = widthPixels / 2 - UnitSociax.dip2px(context, 18);
        // The height is picture height × card width / picture width, using integer division. A
        // 600×800 picture at width 486 gives 800×486/600 = 648. A zero product or a zero picture
        // width gives height 0, which also avoids dividing by zero.
        int height = list.get(position).getPic_urls().get(0).getHeight() * width;
        int width1 = list.get(position).getPic_urls().get(0).getWidth();
        int hei;
        if ( height==0||width1==0) {
            hei = 0;
        }else {
            hei = height / width1;
        }
        LinearLayout.LayoutParams linearParams =new  LinearLayout.LayoutParams(width,hei);
        holder.rl_home.setLayoutParams(linearParams);

        final MainTuijianAuctionList.ListBean listBean = list.get(position);
        listBean.getVip_level();

        int video_id = listBean.getVideo_id();
        int canIPublish = listBean.getCanIPublish();
        int is_show = listBean.getIs_show();
        long stime = listBean.getStime();
        long etime = listBean.getEtime();
        // Converted to seconds because stime and etime are compared in seconds.
        long currentTimeMillis = TimeUtils.getNowMills() / 1000;
        String title = list.get(position).getTitle();
        String size = listBean.getSize();
        // The two leading spaces give the icon span a character to cover. The span replaces the
        // first space, and the second keeps the icon apart from the title text.
        SpannableString spannableString = new SpannableString("  " + title);
        // The auction counts as live when stime <= now < etime. The single & evaluates both
        // comparisons, but on booleans it gives the same result as &&.
        if (stime<=currentTimeMillis
                &currentTimeMillis<etime){
            if (video_id != 0) {
                if (inflate == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.three_pic);
                    // An ImageSpan draws its drawable at its bounds, so without setBounds the icon
                    // would have no size. The same holds for each branch below.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);

                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.two_r_v);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);

                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                }
            } else {
                if (inflate == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.two_r_s);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.repai_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                }
            }
        }else{
            if (video_id != 0) {
                if (inflate == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.two_s_v);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);

                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.video_flag);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);

                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                }
            } else {
                if (inflate == 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.shuangbei_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_title.setText(spannableString);
                } else {
                    // Not live, with no video and inflate other than 1: the plain title is shown
                    // with no icon and no leading spaces.
                    holder.tv_title.setText(title);
                }
            }
        }
        holder.size_tv.setText(size);
        if (is_show == 0) {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        // A value of 2 or 3 shows the badge with a different label. Any other value hides it.
        if (canIPublish == 2) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        }else {
            holder.art_tv.setVisibility(View.GONE);
        }

        // Entry 0 is the number of completed deals, and entry 2 is a percentage rating; entry 1 is
        // not read. A non-empty list needs at least three entries. For example, [12, 5, 98] shows
        // the deal label with 12 and the rating label with 98%. A value of 0 hides that label.
        List<Integer> comment = listBean.getComment();
        if (ObjectUtils.isNotEmpty(comment)) {
            int transation_num = comment.get(0);
            if (transation_num != 0) {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.chengjiao_tv.setText("成交" + transation_num + "单");
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }
            int level = comment.get(2);
            if (level == 0) {
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);
                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }

        // Always loads the first picture, the same one used above for sizing.
        Glide.with(context).load(list.get(position).getPic_urls().get(0).getUrl()).into(holder.image_zhu_tu);
        holder.tv_price.setText("¥" + list.get(position).getCurrent_price());
        holder.tv_chujia.setText("" + list.get(position).getAuction_count());
        //原价
        int original_price = list.get(position).getOriginal_price();
        // The original price shows only when it is positive. The strike-through flag is OR-ed into
        // the paint's flags, which keeps the other paint flags.
        if (original_price > 0) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + original_price);
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        //成交作品
        holder.chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", listBean.getAuthor());
                intent.putExtra("uid", listBean.getUid());
                intent.putExtra("url", listBean.getPic_urls().get(0).getUrl());
                context.startActivity(intent);
            }
        });
        //好评率
        holder.haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MaijiaPjListActivity.class);
                intent.putExtra("uid", listBean.getUid());
                context.startActivity(intent);
            }
        });
        // Unlike the handlers above, this one reads the list at tap time, at the position captured
        // when the card was bound, to get the auction id for the details screen.
        holder.rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Looks up every view once when the holder is created, so onBindViewHolder only sets values
     * and handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_home;
        private RelativeLayout rl_home;
        private ImageView image_zhu_tu;        //拍品图片
        private ImageView image_sign;
        private TextView tv_title;         //拍品名称
        private TextView tv_price;         //当前价
        private TextView tv_chujia;        //出价数
        private TextView chengjiao_tv;    //成交
        private TextView haoping_tv;     //好评
        private ImageView video_iv;        //视频标识
        private TextView tv_original_price;    //原价
        private TextView vip_tv;    //vip
        private TextView show_tv;
        private TextView art_tv;
        private ImageView repai_iv;
        private TextView size_tv;  //尺寸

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
