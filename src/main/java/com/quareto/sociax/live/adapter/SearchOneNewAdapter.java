/*
 * A BaseQuickAdapter that binds the same auction grid card as SearchOneAdapter. The base class
 * inflates the layout and calls convert once per item, and convert finds its views through the
 * BaseViewHolder. The card width is computed once in the data constructor rather than on every
 * bind. Empty items are skipped, items without pictures get zero height and a null picture URL,
 * and the first picture's URL is captured once for both the cover image and the sales click.
 * getTime turns a number of seconds into a "距结束" hours:minutes:seconds string. A SparseArray of
 * CountDownTimer is also created in the data constructor.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

public class SearchOneNewAdapter extends BaseQuickAdapter<MainTuijianAuctionList.ListBean, BaseViewHolder> {
    private SparseArray<CountDownTimer> countDownCounters;
    private int itemWidth;

    /**
     * This constructor passes null data and sets neither field, so countDownCounters stays null
     * and itemWidth stays 0. convert uses itemWidth for both the card width and the height
     * calculation.
     */
    public SearchOneNewAdapter() {
        super(R.layout.item_tujian_auction_list, null);
    }

    public SearchOneNewAdapter(@Nullable List<MainTuijianAuctionList.ListBean> data, Context context) {
        super(R.layout.item_tujian_auction_list, data);
        countDownCounters = new SparseArray<>();
        // The width is half the window less 18dp, e.g. 540 − 54 = 486px for a 1080px window where
        // 18dp is 54px.
        itemWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);//item宽
    }

    /**
     * Splits a number of seconds into days, hours, minutes and seconds, then folds the days into
     * the hour count. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as "距结束
     * 25:1:1". Fields are not zero-padded, so 5 gives "距结束 0:0:5", and a negative value gives an
     * empty string.
     */
    private String getTime(long time) {
        String countTime;
        if (time >= 0) {
            long day = time / (24 * 60 * 60);
            long hour = (time - day * 24 * 60 * 60) / (60 * 60);
            long min = (time - day * 24 * 60 * 60 - hour * 60 * 60) / 60;
            long second = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            countTime = "距结束 " + ((day * 24) + hour) + ":" + min + ":" + second;
        } else {
            countTime = "";
        }
        return countTime;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MainTuijianAuctionList.ListBean listBean) {
        // An empty item is skipped. An item with no pictures is bound with zero height and no
        // picture.
        if (ObjectUtils.isEmpty(listBean)) {
            return;
        }
        boolean hasPic = ObjectUtils.isNotEmpty(listBean.getPic_urls());
        // picUrl is final so the sales click handler can reuse it. It is null when the item has no
        // pictures.
        final String picUrl = hasPic ? listBean.getPic_urls().get(0).getUrl() : null;
        int itemHeight = hasPic ? listBean.getPic_urls().get(0).getHeight() : 0;
        int itemWidth1 = hasPic ? listBean.getPic_urls().get(0).getWidth() : 0;
        // This is the picture height times the card width. For an 800×600 picture at 486px: 600 ×
        // 486 / 800 = 364px. With no picture or a zero dimension, the card height stays 0 and
        // there is no division by zero.
        int height = itemHeight * itemWidth;
        int xx = 0;
        if (height != 0 && itemWidth1 != 0) {
            xx = height / itemWidth1;//根据imageview的width来设置height的比例方法
        }
        // getView on BaseViewHolder returns the view with that id from this item's layout.
        RelativeLayout rl_home = helper.getView(R.id.rl_home);//主布局
        TextView tv_price = helper.getView(R.id.tv_price);//价格
        TextView titleTv = helper.getView(R.id.tv_title);//标题
        TextView sizeTv = helper.getView(R.id.size_tv);//尺寸
        TextView showTv = helper.getView(R.id.show_tv);//秀才
        TextView artTv = helper.getView(R.id.art_tv);//艺术家、代理
        TextView chengjiaoTv = helper.getView(R.id.chengjiao_tv);//成交
        TextView haopingTv = helper.getView(R.id.haoping_tv);//好评率
        TextView chujiaTv = helper.getView(R.id.tv_chujia);//出价
        TextView originalPriceTv = helper.getView(R.id.tv_original_price);//原价
        ImageView image_zhu_tu = helper.getView(R.id.image_zhu_tu);//主图
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, xx);//item宽
        rl_home.setLayoutParams(params);
        int vipLevel = listBean.getVip_level();//是否是vip
        int video_id = listBean.getVideo_id();//是否有视频
        int canIPublish = listBean.getCanIPublish(); //是否是艺术家 2
        int is_show = listBean.getIs_show();//是否是秀才

        int stime_time = listBean.getStime();//开始时间
        int etime_time = listBean.getEtime();//结束时间
        long now = TimeUtils.getNowMills() / 1000;//当前时间

        String title = listBean.getTitle();
        String size = listBean.getSize();//尺寸
        // The icon span covers character 0 of the two leading spaces, leaving one space before the
        // title.
        SpannableString ss = new SpannableString("  " + title);
        // mContext is supplied by BaseQuickAdapter, not by this class.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.repai_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new VerticalImageSpan(drawable);
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(ss);
        sizeTv.setText(size);
        if (is_show == 0) {
            showTv.setVisibility(View.GONE);
        } else {
            showTv.setVisibility(View.VISIBLE);
        }
        // 2 shows "艺术家", 3 shows "代理", and anything else hides the badge. Both branches set
        // visibility so recycled views are reset.
        if (canIPublish == 2) {
            artTv.setVisibility(View.VISIBLE);
            artTv.setText("艺术家");
        } else if (canIPublish == 3) {
            artTv.setVisibility(View.VISIBLE);
            artTv.setText("代理");
        } else {
            artTv.setVisibility(View.GONE);
        }

        // Index 0 is the sales count and index 2 the positive-rating percent, so a non-empty list
        // needs at least three entries. An empty list hides both views.
        List<Integer> comment = listBean.getComment();
        if (ObjectUtils.isNotEmpty(comment)) {
            int sales = comment.get(0);//销售成交量
            if (sales != 0) {
                chengjiaoTv.setVisibility(View.VISIBLE);
                chengjiaoTv.setText("成交" + sales + "单");//成交
            } else {
                chengjiaoTv.setVisibility(View.GONE);
            }
            if (comment.get(2) == 0) {
                haopingTv.setVisibility(View.GONE);//好评率
            } else {
                haopingTv.setVisibility(View.VISIBLE);//好评率
                haopingTv.setText("好评率" + comment.get(2) + "%");
            }

        } else {
            chengjiaoTv.setVisibility(View.GONE);
            haopingTv.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(picUrl).into(image_zhu_tu);
        tv_price.setText("¥" + listBean.getCurrent_price());
        chujiaTv.setText(listBean.getAuction_count() + "");
        int original_price = listBean.getOriginal_price();
        // A positive original price is shown after "¥" with the strike-through flag added to the
        // paint; zero or less hides the view.
        if (original_price > 0) {//原价
            originalPriceTv.setVisibility(View.VISIBLE);
            originalPriceTv.setText("¥" + original_price);
            originalPriceTv.getPaint().setFlags(originalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalPriceTv.setVisibility(View.GONE);
        }
        // The click handlers close over this item's listBean and picUrl, and are replaced on each
        // convert call for the view.
        chengjiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", listBean.getAuthor());
                intent.putExtra("uid", listBean.getUid());//uid
                intent.putExtra("url", picUrl);
                mContext.startActivity(intent);

            }
        });
        haopingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaijiaPjListActivity.class);
                intent.putExtra("uid", listBean.getUid());//uid
                mContext.startActivity(intent);

            }
        });
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAuctionDetails.class);
                // The auction id is read from the item captured at bind time, not looked up by
                // position.
                intent.putExtra("id", listBean.getAuction_id());//拍品id
                mContext.startActivity(intent);
            }
        });
    }
}
