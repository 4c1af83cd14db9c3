/*
 * Binds a mixed home feed in a RecyclerView. Each MultipleItem's view type picks a layout in the
 * constructor and a render method in convert. Each render method reads the item's GoodsListDto
 * data bean, sizes the cover to a half-screen column, fills the labels and sets click listeners
 * that start detail activities. Fixed-price, flash-sale and auction rows follow one pattern: scale
 * the first picture, show deal-count and good-rating labels from a positional list, and tag the
 * seller by canIPublish. Flash-sale rows run per-second CountDownTimers kept in a SparseArray, so
 * rebinding a recycled row cancels its old timer, and cancelAllTimers stops any that are still
 * stored.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.dingdang.model.NewShopData;
import com.quareto.sociax.live.model.GoodsListDto;
import com.quareto.sociax.live.model.MultipleItem;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.live.view.GerenListActivity;
import com.quareto.sociax.live.view.GuangfangListActivity;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewGuanzhongActivity;
import com.quareto.sociax.live.view.LiveRoomPreviewZhuboActivity;
import com.quareto.sociax.live.view.VerticalImageSpan;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;

import java.util.List;

/**
 * Row views are recycled within a view type, so the render methods set visibility in both branches
 * of a check. Any view a method leaves alone keeps whatever an earlier bind of the same type gave
 * it.
 */
public class FirstPageAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Width in pixels of one of two feed columns: half of UnitSociax.getWindowWidth minus
     * UnitSociax.dip2px(context, 18), fixed at construction. With a 1080 window and 54 from dip2px
     * it is 540 - 54 = 486. renderExhibition computes its own copy instead of reading this one.
     */
    private int columnWidth;
    /**
     * Context passed to the constructor. renderExhibition, renderLive and the enter buttons of
     * types 5 and 6 use it for image loading and starting activities; the other handlers use the
     * base adapter's mContext.
     */
    private Context context;
    /**
     * Only renderExhibition uses it, to turn the seconds left before an exhibition's term time
     * into text.
     */
    private Date_U date_u = new Date_U();

    /**
     * Flash-sale countdown timers, keyed by the hash code of the countdown TextView they write to.
     * A recycled row brings back the same TextView, so renderMiaosha looks up this key to cancel
     * the old row's timer before it may start a new one. Entries are replaced but never removed.
     */
    private final SparseArray<CountDownTimer> countDownCounters;

    /**
     * data goes straight to the base adapter. convert binds only the view types listed in its
     * switch.
     */
    public FirstPageAdapter(Context context, List data) {
        super(data);
        this.countDownCounters = new SparseArray<>();
        columnWidth = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        this.context = context;
        // Types 3, 4 and 102 share one auction layout, and types 5 and 6 share another. The view
        // type, not the layout, decides what convert does.
        this.addItemType(1, R.layout.item_shop_bottom);
        this.addItemType(2, R.layout.item_miaosha_goods_list);
        this.addItemType(3, R.layout.item_tujian_auction_list);
        this.addItemType(4, R.layout.item_tujian_auction_list);
        this.addItemType(5, R.layout.item_auction_geren_show);
        this.addItemType(6, R.layout.item_auction_geren_show);
        this.addItemType(100, R.layout.item_exhibition_list);
        this.addItemType(101, R.layout.item_live_list_new);
        this.addItemType(102, R.layout.item_tujian_auction_list);
        this.addItemType(1000, R.layout.item_first_empty);
    }

    /**
     * Cancels every stored timer. The host calls this when it is destroyed or replaces this
     * adapter, so no countdown keeps writing into row views.
     */
    public void cancelAllTimers() {
        // Cancels each stored timer but removes none, so the array still holds the stopped timers
        // afterwards.
        for (int i = 0; i < countDownCounters.size(); i++) {
            countDownCounters.valueAt(i).cancel();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs each view type as a holder is created, under the base adapter's TAG. It then lets
        // the base adapter inflate the layout registered for that type.
        Log.i(TAG, "onCreateViewHolder1111: " + viewType);
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Dispatches on the holder's view type. Types 5 and 6 first run the shared auction binding and
     * then adjust its result. Type 102 binds nothing, so its row shows the inflated auction layout
     * unchanged, and type 1000 calls an empty method. A type not listed here is left unbound.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultipleItem multiItem) {
        switch (helper.getItemViewType()) {
            case 1://一口价
                renderYikoujia(helper, multiItem);
                break;
            case 2://秒杀
                renderMiaosha(helper, multiItem);
                break;
            case 6:
                renderAucitonThree(helper, multiItem);
                break;
            case 5:
                renderAucitonTwo(helper, multiItem);
                break;
            case 3:
            case 4:
                renderAuciton(helper, multiItem);
                break;
            case 100:
                renderExhibition(helper, multiItem);
                break;
            case 101://直播
                renderLive(helper, multiItem);
                break;
            case 102:
                break;
            case 1000:
                renderEmpty();
                break;
        }
    }

    /**
     * The local columnWidth shadows the field and is computed with the thinksnsbase UnitSociax,
     * not the imported one.
     */
    private void renderExhibition(BaseViewHolder holder, MultipleItem multiItem) {
        int columnWidth = com.quareto.sociax.thinksnsbase.utils.UnitSociax.getWindowWidth(context) / 2 - com.quareto.sociax.thinksnsbase.utils.UnitSociax.dip2px(context, 18);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView image = holder.getView(R.id.image_cover);
        LinearLayout li = holder.getView(R.id.li_cover);
        GoodsListDto.ListBean.DataBean dataBean = multiItem.getDataBean();
        int height = 0;
        // The cover keeps the image's aspect ratio. Multiplying before dividing keeps integer
        // precision: height 600, width 800 and a 486 column give 291600 / 800 = 364. A width of
        // zero or less leaves the height at 0.
        if (dataBean.getWidth() > 0) {
            height = dataBean.getHeight() * columnWidth / dataBean.getWidth();
        }
        image.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, height));
        Glide.with(context).load(dataBean.getImg()).into(image);
        tvTitle.setText(dataBean.getTitle());
        // term_time is compared in seconds, because now is milliseconds divided by 1000. While
        // time remains, the difference in seconds goes to date_u; otherwise the row shows "已结束".
        long now = System.currentTimeMillis() / 1000;
        tvTime.setText(now < dataBean.getTerm_time() ?  date_u.updateTextViewDayTwo(dataBean.getTerm_time()-now) : "已结束");
        li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A positive type opens ActivityExhibitionDetails, and any other type opens
                // VoteHomePage. Both receive the same vote_id extra.
                if(dataBean.getType()>0) {
                    intent = new Intent(context, ActivityExhibitionDetails.class);
                    intent.putExtra("vote_id", dataBean.getVote_id());
                } else{
                    intent = new Intent();
                    intent.setClass(context, VoteHomePage.class);
                    intent.putExtra(
                            "vote_id", dataBean.getVote_id());
                }

                context.startActivity(intent);
            }
        });
    }

    /**
     * Binds a live-stream card. The stream's start and end are stored in seconds and scaled to
     * milliseconds so they compare with TimeUtils.getNowMills. The status badge is chosen at bind
     * time, while the click handler repeats the checks with the time of the tap. A card bound
     * before a stream starts therefore still opens the live room once the stream has begun.
     */
    private void renderLive(BaseViewHolder holder, MultipleItem multiItem) {
        GoodsListDto.ListBean.DataBean listBean = multiItem.getDataBean();
        GoodsListDto.ListBean.DataBean.UserBean user = listBean.getUser();

        ImageView title_iv = (ImageView) holder.getView(R.id.title_iv);
        RoundImageView user_iv = (RoundImageView) holder.getView(R.id.user_iv);
        TextView city_tv = (TextView) holder.getView(R.id.city_tv);
        TextView name_tv = (TextView) holder.getView(R.id.name_tv);
        TextView title_tv = (TextView) holder.getView(R.id.title_tv);
        TextView redu_tv = (TextView) holder.getView(R.id.redu_tv);
        TextView status_tv = (TextView) holder.getView(R.id.status_tv);
        ImageView chou_iv = (ImageView) holder.getView(R.id.chou_iv);
        ImageView hongbao_iv = (ImageView) holder.getView(R.id.hongbao_iv);
        LinearLayout all_ll = (LinearLayout) holder.getView(R.id.all_ll);

        Glide.with(context).load(listBean.getCover_url()).into(title_iv);
        // The avatar comes from the same user bean read above and is loaded with Picasso into the
        // round image view.
        Picasso.with(context).load(listBean.getUser().getFace()).into(user_iv);
        city_tv.setText(listBean.getCity_names());
        name_tv.setText(user.getUsername());
        title_tv.setText(listBean.getTitle());
        int hongbao = listBean.getHongbao();
        int gift = listBean.getGift();
        long stime = listBean.getStime() * 1000L;
        long nowMills = TimeUtils.getNowMills();
        int uid = user.getUid();
        long etime = listBean.getEtime() * 1000L;
        long millis = stime;
        LiveTimeUtil.descriptiveData(millis);
        // Three states at bind time. A start in the future is a preview and shows the start as
        // MM-dd HH:mm. A reached start with the end not yet passed (end inclusive) is live.
        // Anything else is ended, and live and ended both show the view count as heat. With start
        // 1000 s, now 1,500,000 ms and end 2000 s, the row is live.
        if (millis > nowMills) {//预展
            redu_tv.setText(TimeUtils.millis2String(millis, "MM-dd HH:mm"));
            status_tv.setText("预展");
            status_tv.setBackgroundResource(R.drawable.shape_live_status);
        } else if (millis <= nowMills && nowMills <= etime) {//热播
            redu_tv.setText(listBean.getView_count() + " 热度");
            status_tv.setText("热播");
            status_tv.setBackgroundResource(R.drawable.shape_live_status2);
        } else {//结束
            redu_tv.setText(listBean.getView_count() + " 热度");
            status_tv.setText("结束");
            status_tv.setBackgroundResource(R.drawable.shape_live_status3);
        }

        // hongbao_iv shows when hongbao is positive and chou_iv when gift is positive. Both are
        // reset to GONE otherwise, because the recycled view may have shown them for a previous
        // stream.
        if (hongbao > 0) {
            hongbao_iv.setVisibility(View.VISIBLE);
        } else {
            hongbao_iv.setVisibility(View.GONE);
        }

        if (gift > 0) {
            chou_iv.setVisibility(View.VISIBLE);
        } else {
            chou_iv.setVisibility(View.GONE);
        }
        // lianmai is captured at bind time and decides which live room class a tap opens.
        int lianmai = listBean.getLianmai();

        all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time is read when the row is tapped, so every check in this handler
                // uses click time. A tap on an ended stream only shows a toast.
                long clickMills = TimeUtils.getNowMills();
                // Here an end time equal to the tap time already counts as ended, while the badge
                // treats that instant as live.
                if (etime <= clickMills) {
                    ToastUtils.showShort("直播已结束");
                    return;
                }
                Intent intent;
                int my_id = Quareto.getMy().getUid();
                // Before the start, the stream's own user (uid equal to the uid from
                // Quareto.getMy) gets LiveRoomPreviewZhuboActivity and anyone else gets
                // LiveRoomPreviewGuanzhongActivity. Both receive the room id.
                if (millis > clickMills) {
                    //预展
                    if (uid == my_id) {
                        intent = new Intent(context, LiveRoomPreviewZhuboActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                    } else {
                        intent = new Intent(context, LiveRoomPreviewGuanzhongActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                    }
                } else {
                    // After the start, lianmai 0 opens LiveRoomActivity and any other value opens
                    // LiveRoomNewActivity. Each receives the room id and the push URL.
                    if (lianmai == 0) {
                        intent = new Intent(context, LiveRoomActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        intent.putExtra("url", listBean.getPush_url());
                    } else {
                        intent = new Intent(context, LiveRoomNewActivity.class);
                        intent.putExtra("id", listBean.getRoom_id());
                        intent.putExtra("url", listBean.getPush_url());
                    }
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Runs the shared auction binding, then hides the avatar and name and relabels the enter
     * button; these later steps run even when renderAuciton returned early. Holders are pooled per
     * view type, so hiding views here never reaches type 5 rows, which share the layout but not
     * the holders.
     */
    private void renderAucitonThree(BaseViewHolder helper, MultipleItem multiItem) {
        renderAuciton(helper,multiItem);
        GoodsListDto.ListBean.DataBean dataBean = multiItem.getDataBean();

        RoundImageView iv = (RoundImageView) helper.getView(R.id.round_iv);
        iv.setVisibility(View.GONE);
        View view = helper.getView(R.id.name_tv);
        view.setVisibility(View.GONE);
        TextView jinru = (TextView) helper.getView(R.id.tv_jinru);
        jinru.setText("进入官方专场");
        jinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GuangfangListActivity receives the item's category id as cid.
                Intent intent = new Intent(context,GuangfangListActivity.class);
                intent.putExtra("cid",dataBean.getCategory_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Runs the shared auction binding, then shows the seller's name and avatar, falling back to
     * default_error if Picasso fails to load it. The enter button keeps the layout's text and
     * opens GerenListActivity with the category id as cid.
     */
    private void renderAucitonTwo(BaseViewHolder helper, MultipleItem multiItem) {

        renderAuciton(helper,multiItem);
        GoodsListDto.ListBean.DataBean dataBean = multiItem.getDataBean();

        RoundImageView iv = (RoundImageView) helper.getView(R.id.round_iv);
        helper.setText(R.id.name_tv,dataBean.getUname());
        TextView jinru = (TextView) helper.getView(R.id.tv_jinru);
        Picasso.with(context).load(dataBean.getAvatar()).error(R.drawable.default_error).into(iv);
        jinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,GerenListActivity.class);
                intent.putExtra("cid",dataBean.getCategory_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shared binding for auction rows of types 3 to 6. It stops early when the data bean or its
     * picture list is empty (ObjectUtils.isEmpty also covers null), leaving the recycled views as
     * the last bind set them. Otherwise the first picture sizes the container and is loaded, and
     * the title, price, labels and three click targets are set.
     */
    private void renderAuciton(BaseViewHolder helper, MultipleItem multiItem) {
        GoodsListDto.ListBean.DataBean dataBean = multiItem.getDataBean();
        if (ObjectUtils.isEmpty(dataBean)) {
            return;
        }
        if (ObjectUtils.isEmpty(dataBean.getPic_urls())) {
            return;
        }

        // The container height is columnWidth times the picture height divided by the picture
        // width, so a 486 column and an 800 x 600 picture give 486 * 600 / 800 = 364. If either
        // factor is zero the height stays 0. The container width is always the column width.
        int height = columnWidth * dataBean.getPic_urls().get(0).getHeight();
        int width = dataBean.getPic_urls().get(0).getWidth();
        int i = 0;
        if (height != 0 && width != 0) {
            i = height / width;
        }
        RelativeLayout rl_home = helper.getView(R.id.rl_home);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView size_tv = helper.getView(R.id.size_tv);
        TextView show_tv = helper.getView(R.id.show_tv);
        TextView art_tv = helper.getView(R.id.art_tv);
        TextView chengjiao_tv = helper.getView(R.id.chengjiao_tv);
        TextView haoping_tv = helper.getView(R.id.haoping_tv);
        TextView tv_chujia = helper.getView(R.id.tv_chujia);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        ImageView image_zhu = helper.getView(R.id.image_zhu_tu);
        rl_home.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, i));

        int vip_level = dataBean.getVip_level();
        dataBean.getVideo_id();
        int canIPublish = dataBean.getCanIPublish();
        int is_show = dataBean.getIs_show();
        long stime = dataBean.getStime();
        long etime = dataBean.getEtime();
        long currentTimeInLong = TimeUtils.getNowMills() / 1000;

        String title = dataBean.getTitle();
        String size = dataBean.getSize();

        // The title gets two leading spaces. The image span replaces the first, over the range [0,
        // 1), and the second stays as a gap before the title text. Bounds are set to the
        // drawable's minimum size because an image span draws within the drawable's bounds.
        SpannableString sb = new SpannableString("  "+title);
        Drawable drawable=mContext.getResources().getDrawable(R.drawable.repai_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
//创建一个 ImageSpan 对象 imageSpan替换文字。
        VerticalImageSpan imageSpan=new VerticalImageSpan(drawable);
//利用 SpannableString 对象的 setSpan() 方法把 ImageSpan        对象   imageSpan 插入到 SpannableString 对象中替换内容
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(sb);//标题
        size_tv.setText("尺寸:"+size);
        // is_show 0 hides the show tag; any other value shows it.
        if(is_show==0){
            show_tv.setVisibility(View.GONE);
        }else {
            show_tv.setVisibility(View.VISIBLE);
        }

        // canIPublish 2 labels the seller "艺术家" and 3 labels it "代理". Any other value hides the
        // tag.
        if (canIPublish == 2) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("代理");
        } else {
            art_tv.setVisibility(View.GONE);
        }

        // comment is read by position: index 0 is the deal count and index 2 the good-rating
        // percentage, so a non-empty list needs at least three entries. When the list is empty,
        // both labels are hidden.
        List<Integer> comment = dataBean.getComment();
        if (ObjectUtils.isNotEmpty(comment)) {
            int count = comment.get(0);
            // A zero deal count hides only the deal label. The rating label is decided separately
            // from index 2.
            if (count != 0) {
                chengjiao_tv.setVisibility(View.VISIBLE);
                chengjiao_tv.setText("成交" + count + "单");
            } else {
                chengjiao_tv.setVisibility(View.GONE);
            }

            int haoping = comment.get(2);
            if (haoping == 0) {
                haoping_tv.setVisibility(View.GONE);
            } else {
                haoping_tv.setVisibility(View.VISIBLE);
                haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            chengjiao_tv.setVisibility(View.GONE);
            haoping_tv.setVisibility(View.GONE);
        }

        // The first picture is safe to index here because the early return already ruled out an
        // empty list.
        String url = dataBean.getPic_urls().get(0).getUrl();
        Picasso.with(context).load(url).into(image_zhu);
        tv_price.setText("¥" + dataBean.getCurrent_price());
        tv_chujia.setText(dataBean.getAuction_count() + "");
        int original_price = dataBean.getOriginal_price();
        // The strike-through flag is ORed into the paint flags and not cleared in the else branch.
        // The view is hidden there, and the flag is set again each time the view is shown.
        if (original_price > 0) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("¥" + original_price);
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        } else {
            tv_original_price.setVisibility(View.GONE);
        }
        // The three listeners are replaced on each full bind, so a recycled view opens the screen
        // for the row it now shows. The deal label opens ChengjiaoZuopingActivity with the author,
        // uid and first picture URL. The rating label opens MaijiaPjListActivity with the uid, and
        // the image area opens the auction detail with the auction id.
        chengjiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,
                        ChengjiaoZuopingActivity.class);
                intent.putExtra("name", dataBean.getAuthor());
                intent.putExtra("uid",
                        dataBean.getUid());
                intent.putExtra("url",
                        dataBean.getPic_urls().get(0).getUrl());
                mContext.startActivity(intent);
            }
        });
        haoping_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, MaijiaPjListActivity.class);
                intent.putExtra("uid", dataBean.getUid());
                mContext.startActivity(intent);
            }
        });
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAuctionDetails.class);
                intent.putExtra("id", dataBean.getAuction_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Formats a count of seconds as "距结束 H:M:S", with hours not wrapped at 24 and no zero padding.
     * hour holds whole days, sec the whole hours left in that day, seco the minutes and secon the
     * seconds. For 90061 this gives 1 day, remainder 3661, 1 hour, remainder 61, 1 minute and 1
     * second, so "距结束 25:1:1". A negative input returns an empty string.
     */
    private String getTime(long time) {
        if (time < 0) {
            return "";
        }
        long hour = time / 60 / 60 / 24;
        long min = time - hour * 60 * 60 * 24;
        long sec = min / 60 / 60;
        long second = min - sec * 60 * 60;
        long seco = second / 60;
        long secon = second - seco * 60;
        return "距结束 " + (hour * 24 + sec) + ":" + seco + ":" + secon;
    }

    /**
     * Binds a flash-sale card. It sets the picture and container size when a picture exists, the
     * sale price and struck-through old price, the deal and rating labels, the tags, the size row
     * and the title with an optional video icon. It also runs a per-second countdown to dyw_time
     * and sets a tap that picks one of two detail screens by is_wares.
     */
    private void renderMiaosha(BaseViewHolder helper, MultipleItem multiItem) {
        GoodsListDto.ListBean.DataBean dataBean = multiItem.getDataBean();
        GoodsListDto.ListBean.DataBean.PicUrlsBean pic = dataBean.getPic();
        // Without a picture, the image and container size stay as the previous bind set them. The
        // height follows the same rule as the auction card: columnWidth * height / width, or 0
        // when either is zero.
        if (ObjectUtils.isNotEmpty(pic)) {
            ImageView image_zhu = helper.getView(R.id.image_zhu_tu);
            Glide.with(mContext).load(pic.getUrl()).into(image_zhu);
            int height = columnWidth * pic.getHeight();
            int width = pic.getWidth();
            int i = 0;
            if (height != 0 && width != 0) {
                i = height / width;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, i);
            RelativeLayout rl_home = helper.getView(R.id.rl_home);
            rl_home.setLayoutParams(layoutParams);
        }

        // 尺寸
        RelativeLayout size_rl = helper.getView(R.id.size_rl);
        // Fetched again because the copy in the picture branch is scoped to that block, and the
        // click listener below needs it in every case.
        RelativeLayout rl_home = helper.getView(R.id.rl_home);
        // price
        TextView tv_price = helper.getView(R.id.tv_price);
        // 原价
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // 出价ll
        LinearLayout chujia_ll = helper.getView(R.id.chujia_ll);
        // 剩余时间
        TextView ju_tv = helper.getView(R.id.ju_tv);
        // 成交
        TextView chengjiao_tv = helper.getView(R.id.chengjiao_tv);
        //好评
        TextView haoping_tv = helper.getView(R.id.haoping_tv);
        TextView show_tv = helper.getView(R.id.show_tv);

        // 艺术家
        TextView art_tv = helper.getView(R.id.art_tv);
        // title
        TextView mTxtTitle = helper.getView(R.id.tv_title);
        // size
        TextView mTxtSize = helper.getView(R.id.size_tv);

        /**
         * 渲染价格
         */
        tv_price.setText("¥" + dataBean.getPprice());
        // sprice is shown as a struck-through old price only when positive. The flag handling
        // matches the auction card.
        int sprice = dataBean.getSprice();
        if (sprice > 0) {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText("¥" + sprice);
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中间横线
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

        /**
         * 隐藏出价次数
         */
        chujia_ll.setVisibility(View.GONE);


        List<Integer> comment = dataBean.getComment();

        int is_wares = dataBean.getIs_wares();

        long currentTimeInLong = TimeUtils.getNowMills() / 1000;
        long dywTime = dataBean.getDyw_time();
        // Cancels the timer last started for this TextView whether or not a new one follows. The
        // lookup key is the view's hash code, the same key the put below uses.
        final CountDownTimer prevTimer = countDownCounters.get(ju_tv.hashCode());
        if (prevTimer != null) prevTimer.cancel();
        if (currentTimeInLong < dywTime) {
            // Remaining milliseconds come from dyw_time in seconds. With dyw_time 1000 s after
            // now, the timer runs 1,000,000 ms, each tick shows the whole seconds left through
            // getTime, and onFinish shows "结束".
            final long time = dywTime * 1000 - TimeUtils.getNowMills();
            final CountDownTimer start = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    long showTime = millisUntilFinished / 1000;
                    ju_tv.setText(getTime(showTime));
                }

                @Override
                public void onFinish() {
                    ju_tv.setText("结束");
                }
            }.start();
            // Stored under the same key so the next bind of this view can cancel it. It replaces
            // the cancelled entry.
            countDownCounters.put(ju_tv.hashCode(), start);
        }
        // Same positional list as the auction card: index 0 is the count and index 2 the rating. A
        // non-zero count shows both labels before the rating check may hide its own. is_wares 1
        // words the count as "热销N件" and other values as "成交N单".
        if (ObjectUtils.isNotEmpty(comment)) {
            int count = comment.get(0);
            if (count != 0) {
                chengjiao_tv.setVisibility(View.VISIBLE);
                haoping_tv.setVisibility(View.VISIBLE);
                if (is_wares == 1) {
                    chengjiao_tv.setText("热销" + count + "件");
                } else {
                    chengjiao_tv.setText("成交" + count + "单");
                }
            } else {
                chengjiao_tv.setVisibility(View.GONE);
            }

            int haoping = comment.get(2);
            if (haoping == 0) {
                haoping_tv.setVisibility(View.GONE);
            } else {
                haoping_tv.setVisibility(View.VISIBLE);
                haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            chengjiao_tv.setVisibility(View.GONE);
            haoping_tv.setVisibility(View.GONE);
        }

        /**
         * 渲染标签
         */
        int canIPublish = dataBean.getCanIPublish();
        // caution is a double compared with 0, so any non-zero amount shows the show tag.
        double caution = dataBean.getCaution();

        // is_wares 1 hides the size row, but the size text is still set below either way.
        if (is_wares == 1) {
            size_rl.setVisibility(View.GONE);
        } else {
            size_rl.setVisibility(View.VISIBLE);
        }

        if (caution == 0) {
            show_tv.setVisibility(View.GONE);
        } else {
            show_tv.setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("艺术家");
        } else if (canIPublish == 3) {
            art_tv.setVisibility(View.VISIBLE);
            art_tv.setText("代理");
        } else {
            art_tv.setVisibility(View.GONE);
        }

        /**
         * 渲染尺寸
         */
        String size = dataBean.getSize();
        mTxtSize.setText("尺寸:" + size);


        /**
         * 渲染title
         */
        CharSequence sb;
        // A positive video_id prefixes the title with the video_flag icon, using the same
        // two-space span as the auction title; otherwise the plain title is set. sb is a
        // CharSequence so both branches share one setText.
        if (dataBean.getVideo_id() > 0) {
            SpannableString spannable = new SpannableString("  " + dataBean.getTitle());
            sb = spannable;
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.video_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 创建一个 ImageSpan 对象 imageSpan替换文字。
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            // 利用 SpannableString 对象的 setSpan() 方法把 ImageSpan        对象   imageSpan 插入到 SpannableString 对象中替换内容
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sb = dataBean.getTitle();
        }
        mTxtTitle.setText(sb);

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // is_wares is read again at tap time. For 0 the id is passed as a String; for
                // other values it is passed in the bean's own type, so the two target screens
                // receive the extra with different types.
                if (dataBean.getIs_wares() == 0) {
                    // 作品详情
                    intent = new Intent(mContext, MiaoshaShopZuopingActivity.class);
                    intent.putExtra("id", String.valueOf(dataBean.getId()));
                } else {
                    // 画材详情
                    intent = new Intent(mContext, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", dataBean.getId());
                }

                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds a fixed-price card. Its pictures arrive as a JSON array string, which fastjson parses,
     * and only the first entry is used for the image and the container size. The title shows the
     * product code, and the tags come from the seller bean, not the item.
     */
    private void renderYikoujia(BaseViewHolder helper, MultipleItem multiItem) {
        GoodsListDto.ListBean.DataBean listBean = multiItem.getDataBean();

        String pics = listBean.getPics();
        if (!StringUtils.isEmpty(pics)) {
            List<NewShopData.ListBean.PicsBean> picsBeans = JSON.parseArray(pics, NewShopData.ListBean.PicsBean.class);
            ImageView image_zhu = helper.getView(R.id.image_zhu_tu);
            Glide.with(mContext).load(picsBeans.get(0).getUrl()).into(image_zhu);

            // Scales like the other cards: column width times picture height over picture width,
            // or 0 when either is zero.
            int height = columnWidth * picsBeans.get(0).getHeight();
            int width = picsBeans.get(0).getWidth();
            int i = 0;
            if (height != 0 && width != 0) {
                i = height / width;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, i);
            RelativeLayout rl_home = helper.getView(R.id.rl_home);
            rl_home.setLayoutParams(layoutParams);
        }

        helper.setText(R.id.tv_title, listBean.getProduct_code());

        /**
         * 渲染价格
         */
        helper.setText(R.id.tv_price, "¥" + listBean.getPromotion_price());

        helper.getView(R.id.chujia_ll).setVisibility(View.GONE);

        List<Integer> comment = listBean.getComment();

        int is_wares = listBean.getIs_wares();
        GoodsListDto.ListBean.DataBean.SellerBean seller = listBean.getSeller();
        // The deal label acts only when is_wares, captured at bind time, is 0. It then opens
        // ChengjiaoZuopingActivity with the seller's name, uid and avatar; for other values a tap
        // does nothing.
        helper.getView(R.id.chengjiao_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_wares == 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext,
                            ChengjiaoZuopingActivity.class);
                    intent.putExtra("name", seller.getUname());
                    intent.putExtra("uid", seller.getUid());
                    intent.putExtra("url", seller.getAvatar());
                    mContext.startActivity(intent);
                }
            }
        });
        helper.getView(R.id.haoping_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads is_wares at tap time. For 0 the rating screen gets the seller's uid.
                // Otherwise it gets goods_id under the same "uid" key plus type 1, and that type
                // extra is the only thing marking the id as a goods id.
                int is_wares = listBean.getIs_wares();
                Intent intent = new Intent(mContext,
                        MaijiaPjListActivity.class);
                if (is_wares == 0) {
                    intent.putExtra("uid", listBean.getSeller().getUid());
                } else {
                    intent.putExtra("uid", listBean.getGoods_id());
                    intent.putExtra("type", 1);
                }
                mContext.startActivity(intent);
            }
        });

        // Same count and rating rules as the flash-sale card, with each label fetched through the
        // helper every time.
        if (ObjectUtils.isNotEmpty(comment)) {
            int count = comment.get(0);
            if (count != 0) {
                helper.getView(R.id.chengjiao_tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.haoping_tv).setVisibility(View.VISIBLE);
                if (is_wares == 1) {
                    helper.setText(R.id.chengjiao_tv, "热销" + count + "件");
                } else {
                    helper.setText(R.id.chengjiao_tv, "成交" + count + "单");
                }
            } else {
                helper.getView(R.id.chengjiao_tv).setVisibility(View.GONE);
            }

            int haoping = comment.get(2);
            if (haoping == 0) {
                helper.getView(R.id.haoping_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.haoping_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.haoping_tv, "好评率" + comment.get(2) + "%");
            }
        } else {
            helper.getView(R.id.chengjiao_tv).setVisibility(View.GONE);
            helper.getView(R.id.haoping_tv).setVisibility(View.GONE);
        }

        /**
         * 渲染标签
         */
        GoodsListDto.ListBean.DataBean.SellerBean user = listBean.getSeller();
        int vip_level = user.getVip_level();
        int canIPublish = user.getCanIPublish();
        double caution = user.getCaution();

        if (vip_level == 0) {
            helper.getView(R.id.vip_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.vip_tv).setVisibility(View.VISIBLE);
        }

        if (caution == 0) {
            helper.getView(R.id.show_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.show_tv).setVisibility(View.VISIBLE);
        }
        if (canIPublish == 2) {
            helper.getView(R.id.art_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.art_tv, "艺术家");
        } else if (canIPublish == 3) {
            helper.getView(R.id.art_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.art_tv, "代理");
        } else {
            helper.getView(R.id.art_tv).setVisibility(View.GONE);
        }

        // is_wares 0 opens ActivityShopDetails with the goods id as a String. Other values open
        // ActivityPaintShopDetails with the raw id and the seller serialized to a JSON string by
        // fastjson.
        helper.getView(R.id.rl_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (listBean.getIs_wares() == 0) {
                    intent = new Intent(mContext, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(listBean.getGoods_id()));
                } else {
                    intent = new Intent(mContext, ActivityPaintShopDetails.class);
                    intent.putExtra("id", listBean.getGoods_id());
                    intent.putExtra("seller", JSON.toJSONString(listBean.getSeller()));
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Nothing to bind, so type 1000 rows show item_first_empty exactly as inflated.
     */
    private void renderEmpty() {
    }
}
