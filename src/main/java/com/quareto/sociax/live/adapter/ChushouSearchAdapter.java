/*
 * Binds search-result rows of two kinds into a RecyclerView through BaseMultiItemQuickAdapter:
 * view type 1 is a flash-sale or fixed-price goods row and view type 2 is an auction row, each
 * with its own layout. convert dispatches on the holder's view type to renderMiaosha or
 * renderPaimai. Each of these fills the texts, hides a set of status views and then reveals only
 * those that match the item's status fields, and wires click handlers. Row actions such as
 * take-down, delete, edit, relist, contact, go-to and QR are forwarded to public listener fields
 * that the hosting screen sets through the setters. Image taps open a one-photo viewer, and taps
 * on the top area of a type-1 row open a goods preview.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quareto.sociax.live.model.MultipleSearch;
import com.quareto.sociax.live.model.SearchUserGoodsDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row is a MultipleSearch wrapper whose SearchUserGoodsDto.ListBean carries the fields read
 * by both render paths.
 */
public class ChushouSearchAdapter extends BaseMultiItemQuickAdapter<MultipleSearch, BaseViewHolder> {
    /**
     * Used by Glide to load images and to start the viewer and preview activities, so it must be
     * able to start activities.
     */
    private Context context;

    public ChushouSearchAdapter(Context context, List<MultipleSearch> list) {
        super(list);
        this.context = context;
        // The keys 1 and 2 must match the case labels in convert, because the base adapter picks
        // the layout by item type and convert picks the render path by the same value.
        addItemType(1, R.layout.item_main_miaosha_new);
        addItemType(2, R.layout.item_day_auction);
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only logs the requested view type; creating the holder is left entirely to the base
        // adapter.
        Log.i(TAG, "onCreateViewHolder1111: "+viewType);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultipleSearch item) {

        // A view type other than 1 or 2 matches no case, so its holder is left unbound.
        switch (helper.getItemViewType()) {
            case 1://秒杀
                renderMiaosha(helper, item);
                break;
            case 2://拍卖
                renderPaimai(helper, item);
                break;
        }

    }

    /**
     * Fills an auction row. Texts are set first, then every status view is hidden, and then the
     * branch for the status value shows its views, so a recycled holder never keeps badges from an
     * earlier item.
     */
    private void renderPaimai(BaseViewHolder baseViewHolder, MultipleSearch item) {
        TextView tv_size = baseViewHolder.getView(R.id.tv_size);
        ImageView image_001 = baseViewHolder.getView(R.id.image_001);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_merchant = baseViewHolder.getView(R.id.tv_merchant);
        TextView tv_cash_deposit = baseViewHolder.getView(R.id.tv_cash_deposit);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        TextView tv_circusee = baseViewHolder.getView(R.id.tv_circusee);
        TextView tv_mark_up = baseViewHolder.getView(R.id.tv_mark_up);
        TextView tv_asking_price = baseViewHolder.getView(R.id.tv_asking_price);
        TextView tv_chenjiao = baseViewHolder.getView(R.id.tv_chenjiao);//成交
        TextView tv_aucting = baseViewHolder.getView(R.id.tv_aucting);//竞拍中
        TextView tv_nostart = baseViewHolder.getView(R.id.tv_nostart);//未开始
        TextView tv_liupai = baseViewHolder.getView(R.id.tv_liupai);
        TextView tv_approvaling = baseViewHolder.getView(R.id.tv_approvaling);//审核中
        TextView tv_approval_fail = baseViewHolder.getView(R.id.tv_approval_fail);//"会场拍卖未通过"
        TextView tv_overtime = baseViewHolder.getView(R.id.tv_overtime);//"流拍"
        TextView tv_wait = baseViewHolder.getView(R.id.tv_wait);//待支付
        TextView tv_deal = baseViewHolder.getView(R.id.tv_deal);//已完成
        TextView tv_yixiajia = baseViewHolder.getView(R.id.tv_yixiajia);//已下架
        TextView tv_delete = baseViewHolder.getView(R.id.tv_delete);
        TextView tv_normal = baseViewHolder.getView(R.id.tv_normal);//普通商品
        TextView tv_edit = baseViewHolder.getView(R.id.tv_edit);
        TextView tv_tag = baseViewHolder.getView(R.id.tv_tag);
        TextView tv_shangjia = baseViewHolder.getView(R.id.tv_shangjia);
        TextView tv_xiajia = baseViewHolder.getView(R.id.tv_xiajia);
        TextView tv_connect = baseViewHolder.getView(R.id.tv_connect);
        TextView tv_goto = baseViewHolder.getView(R.id.tv_goto);
        TextView tv_success = baseViewHolder.getView(R.id.tv_success);
        TextView tv_current = baseViewHolder.getView(R.id.tv_current);
        // Read once at bind time and passed to every listener. A handler therefore reports the
        // row's position as it was when this holder was last bound.
        int position = baseViewHolder.getAdapterPosition();
        SearchUserGoodsDto.ListBean manageListDto = item.getDataBean();

        tv_size.setText("尺寸:"+manageListDto.getSize());
        // Each action handler checks its listener with ObjectUtils.isNotEmpty before calling it,
        // so taps are ignored until the matching setter has been called.
        tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(xiaJiaClickListenner)) {
                    xiaJiaClickListenner.onClick(manageListDto, position, item);
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)) {
                    deleteClickListenner.onClick(manageListDto, position, item);
                }
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(manageListDto, position);
                }
            }
        });
        tv_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(shangjiaClickListenner)) {
                    shangjiaClickListenner.onClick(manageListDto, position, item);
                }
            }
        });
        tv_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(connectClickListenner)) {
                    connectClickListenner.onClick(manageListDto, position);
                }
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(gotoClickListenner)) {
                    gotoClickListenner.onClick(manageListDto, position);
                }
            }
        });

        // This value is overwritten below by getSt, so the visibility logic is driven by getSt and
        // not by getStatus.
        int st = manageListDto.getStatus();
        int isover = manageListDto.getIs_over();
        int is_del = manageListDto.getIs_del();
        int count = manageListDto.getAuction_count();
        int is_ok = manageListDto.getIs_ok();
        tv_title.setText(manageListDto.getTitle());

        if (manageListDto.getPic() != null) {
            Glide.with(context).load(manageListDto.getPic().getUrl()).into(image_001);//图片
        }

        // Bid count, deposit and current price share one bean. Prices go through getDoubleString,
        // so 200.0 shows as "200" and 199.5 as "199.50".
        tv_merchant.setText(count + "次出价");/*出价次数*/
        tv_cash_deposit.setText("保证金¥" + getDoubleString(manageListDto.getDeposit_price()));/*保证金*/
        tv_asking_price.setText("当前价¥" + getDoubleString(manageListDto.getCurrent_price()));/*当前价*/
        st = manageListDto.getSt();

        tv_chenjiao.setText("" + getDoubleString(manageListDto.getCurrent_price()));/*成交价格*/
        tv_tag.setText(manageListDto.getTag());
        // Start time arrives in seconds and is scaled to milliseconds in long arithmetic to
        // compare with TimeUtils.getNowMills. For example, 1,700,000,000 s becomes
        // 1,700,000,000,000 ms, which would not fit in an int.
        long stime = (manageListDto.getStime() * 1000L);//拍卖开始时间
        long currentTime = TimeUtils.getNowMills();

        // Only a value of 1 reveals the relist button, and it does so only in the status-2 branch.
        int repub = manageListDto.getRepub();//是否可以上架

        tv_current.setText(getDoubleString(manageListDto.getCurrent_price()));
        SearchUserGoodsDto.ListBean bean = manageListDto;
        /**************************审核************************************/
        tv_approval_fail.setVisibility(View.GONE);
        tv_success.setVisibility(View.GONE);
        tv_goto.setVisibility(View.GONE);
        tv_chenjiao.setVisibility(View.GONE);
        tv_deal.setVisibility(View.GONE);
        tv_overtime.setVisibility(View.GONE);
        tv_wait.setVisibility(View.GONE);
        tv_shangjia.setVisibility(View.GONE);
        tv_yixiajia.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        tv_aucting.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        tv_xiajia.setVisibility(View.GONE);
        tv_nostart.setVisibility(View.GONE);
        tv_current.setVisibility(View.GONE);
        tv_normal.setVisibility(View.GONE);

        // These checks are separate ifs, but st holds one value, so at most one of them fires.
        // Status 5 is handled further down, and any value other than 0 to 7 leaves every view
        // hidden.
        if (st == 0) {//审核不通过
            tv_approval_fail.setVisibility(View.VISIBLE);
        }
        if (st == 1) {//已完成
            tv_success.setVisibility(View.VISIBLE);
            tv_goto.setVisibility(View.VISIBLE);
            tv_chenjiao.setVisibility(View.VISIBLE);
            tv_deal.setVisibility(View.VISIBLE);
        }
        if (st == 2) {//流拍
            tv_overtime.setVisibility(View.VISIBLE);
            tv_chenjiao.setVisibility(View.VISIBLE);
            tv_deal.setVisibility(View.VISIBLE);
            if (repub == 1) {
                tv_shangjia.setVisibility(View.VISIBLE);
            }
        }
        if (st == 3) {//待支付
            tv_wait.setVisibility(View.VISIBLE);
            tv_chenjiao.setVisibility(View.VISIBLE);
            tv_deal.setVisibility(View.VISIBLE);
        }
        // Status 4 shows the taken-down badge together with the relist and delete actions.
        if (st == 4) {
            tv_shangjia.setVisibility(View.VISIBLE);
            tv_yixiajia.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        }
        if (st == 6) {//审核通过
            tv_aucting.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            tv_current.setVisibility(View.VISIBLE);
            tv_normal.setVisibility(View.VISIBLE);
        }
        if (st == 7) {//在售状态
            tv_xiajia.setVisibility(View.VISIBLE);
            // While st is 7, a start time still in the future shows the not-started badge;
            // otherwise the in-auction badge is shown. The take-down action and the tag are
            // visible in both cases.
            if (stime > currentTime) {//未开始
                tv_nostart.setVisibility(View.VISIBLE);
            } else {//竞拍中
                tv_aucting.setVisibility(View.VISIBLE);
                tv_nostart.setVisibility(View.GONE);
            }
            tv_tag.setVisibility(View.VISIBLE);
        }

        // Only status 5 shows the start time. Every other status, including the hidden-everything
        // cases, shows the end time taken from getEtime, formatted as yyyy-MM-dd HH:mm in the
        // device's default time zone.
        String timeStartOrLeft = "";

        if (st == 5) {
            tv_xiajia.setVisibility(View.VISIBLE);
            // The badge is set visible first and then reset by the time check, so in the end it
            // depends only on whether the start time is still ahead.
            tv_nostart.setVisibility(View.VISIBLE);
            if (stime > currentTime) {//未开始
                tv_nostart.setVisibility(View.VISIBLE);
            } else {
                tv_nostart.setVisibility(View.GONE);
            }
            tv_tag.setVisibility(View.VISIBLE);
            timeStartOrLeft = "开始时间： " + TimeUtils.millis2String(bean.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        } else {
            timeStartOrLeft = "结束时间： " + TimeUtils.millis2String(bean.getEtime() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        }
        tv_price.setText(timeStartOrLeft);
        tv_circusee.setText(bean.getView_count() + "人围观");
        tv_mark_up.setText("加价幅度¥" + getDoubleString(bean.getIncre_price()));
        SearchUserGoodsDto.ListBean beanForPic = bean;
        // The bean is read at tap time. A missing picture makes the tap do nothing; otherwise the
        // viewer gets a one-element list in which the middle, original and plain URLs are all the
        // same string, with index "0" passed as text.
        image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanForPic.getPic() == null) {
                    return;
                }
                String url = beanForPic.getPic().getUrl();
                Intent intent = new Intent(context, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> px = new ArrayList<>();
                ModelPhoto mp = new ModelPhoto();
                mp.setMiddleUrl(url);
                mp.setOriUrl(url);
                mp.setUrl(url);
                px.add(mp);

                intent.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) px);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Truncates the value both to an int and to thousandths, and prints it without decimals only
     * when those two agree. For example, 12.0 gives 12 and 12000, so it returns "12". For 12.5 the
     * values are 12 and 12500, so it formats to "12.50". For 12.0004 the truncated thousandths are
     * 12000, so it returns "12". At 3,000,000.0, i*1000 wraps in int arithmetic to -1294967296
     * while j saturates at 2147483647, so the result is "3000000.00".
     */
    public static String getDoubleString(double a) {
        int i = (int) a;
        int j = (int) (a * 1000);
        if (i * 1000 == j) {
            return String.valueOf(i);
        } else {
            // The pattern always prints at least one integer digit and exactly two decimals.
            // Rounding follows DecimalFormat's default half-even mode.
            DecimalFormat df = new DecimalFormat("######0.00");
            return df.format(a);
        }
    }

    /**
     * Fills a flash-sale or fixed-price row. Texts come first, then one of three mutually
     * exclusive status branches, then the click handlers.
     */
    private void renderMiaosha(BaseViewHolder baseViewHolder, MultipleSearch item) {
        ImageView image_view = baseViewHolder.getView(R.id.image_view);
        TextView title_tv = baseViewHolder.getView(R.id.title_tv);
        TextView chicun_tv = baseViewHolder.getView(R.id.chicun_tv);
        TextView miaosha_tv = baseViewHolder.getView(R.id.miaosha_tv);
        TextView yuan_tv = baseViewHolder.getView(R.id.yuan_tv);
        TextView time_tv = baseViewHolder.getView(R.id.time_tv);
        TextView wei_tv = baseViewHolder.getView(R.id.wei_tv);
        RelativeLayout top_rl = baseViewHolder.getView(R.id.top_rl);
        RelativeLayout mid_rl = baseViewHolder.getView(R.id.mid_rl);
        TextView xiajia_tv = baseViewHolder.getView(R.id.xiajia_tv);
        TextView delete_tv = baseViewHolder.getView(R.id.delete_tv);
        TextView edit_tv = baseViewHolder.getView(R.id.edit_tv);
        TextView fahuo_tv = baseViewHolder.getView(R.id.fahuo_tv);
        TextView chakan_tv = baseViewHolder.getView(R.id.chakan_tv);
        //拍卖商品标示
        TextView tv_tag = baseViewHolder.getView(R.id.tv_tag);
        TextView tv_aucting = baseViewHolder.getView(R.id.tv_aucting);//竞拍中
        TextView tv_success = baseViewHolder.getView(R.id.tv_success);
        TextView tv_deal = baseViewHolder.getView(R.id.tv_deal);
        TextView tv_chenjiao = baseViewHolder.getView(R.id.tv_chenjiao);
        TextView tv_yixiajia = baseViewHolder.getView(R.id.tv_yixiajia);//已下架

        int position = baseViewHolder.getAdapterPosition();
        SearchUserGoodsDto.ListBean dataBean = item.getDataBean();
        // This is a second read of the same getter. Both names are used below, one for the end
        // time, the title and the image, the other for the other fields.
        SearchUserGoodsDto.ListBean dataBean1 = item.getDataBean();
        int on_sale = dataBean.getOn_sale();
        int gtype = dataBean.getGtype();
        int is_got = dataBean.getOrder_status();
        int order_id_earnest = dataBean.getFrom_order_id();
        int order_id =  dataBean.getOrder_id();

        chicun_tv.setText("尺寸" + dataBean.getSize());
        yuan_tv.setText("市场价￥" + dataBean.getSale_price());
        // Dyw_time is in seconds and is scaled to milliseconds before it is formatted as the end
        // time.
        time_tv.setText("结束时间：" + TimeUtils.millis2String(dataBean1.getDyw_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        wei_tv.setText(dataBean.getView_times() + "人围观");

        // A gtype of 2 switches to the fixed-price label and hides the middle block; any other
        // gtype gets the flash-sale label with the block shown.
        if (gtype == 2) {//一口价
            miaosha_tv.setText("售价（含运费):￥" + dataBean.getPromotion_price());
            mid_rl.setVisibility(View.GONE);
        } else {//秒杀
            miaosha_tv.setText("秒杀价（含运费):￥" + dataBean.getPromotion_price());
            mid_rl.setVisibility(View.VISIBLE);
        }
        tv_tag.setText(dataBean.getTag());

        // A positive order id takes priority over the sale flag. Each branch first hides the same
        // ten views through setVisibleOrGone and then shows its own set: the sold views plus view,
        // the taken-down views plus delete and edit, or the tag, the on-sale badge and take-down.
        if (order_id>0) {
            setVisibleOrGone(tv_success, tv_chenjiao, tv_deal, tv_yixiajia, delete_tv, tv_aucting, tv_tag, edit_tv, chakan_tv, xiajia_tv);
            tv_success.setVisibility(View.VISIBLE);
            tv_chenjiao.setVisibility(View.VISIBLE);
            tv_deal.setVisibility(View.VISIBLE);
            tv_chenjiao.setText(dataBean.getPromotion_price());
            chakan_tv.setVisibility(View.VISIBLE);
        }else if (on_sale == 2) {//已下架
            setVisibleOrGone(tv_success, tv_chenjiao, tv_deal, tv_yixiajia, delete_tv, tv_aucting, tv_tag, edit_tv, chakan_tv, xiajia_tv);
            tv_yixiajia.setVisibility(View.VISIBLE);//已下架
            delete_tv.setVisibility(View.VISIBLE);
            edit_tv.setVisibility(View.VISIBLE);
        } else {//未下架
            setVisibleOrGone(tv_success, tv_chenjiao, tv_deal, tv_yixiajia, delete_tv, tv_aucting, tv_tag, edit_tv, chakan_tv, xiajia_tv);
            tv_tag.setVisibility(View.VISIBLE);
            tv_aucting.setVisibility(View.VISIBLE);
            xiajia_tv.setVisibility(View.VISIBLE);
        }
        // These copies are effectively final so the anonymous click listeners below can capture
        // them.
        SearchUserGoodsDto.ListBean yikoujiaListData = dataBean;
        edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the auction row, the type-1 handlers call their listeners with no null
                // check. The edit, go-to, QR, delete and take-down listeners must therefore be set
                // before taps reach these rows.
                editClickListenner.onClick(yikoujiaListData, position);
            }
        });

        SearchUserGoodsDto.ListBean YikoujiaListData = dataBean1;
        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YikoujiaListData.getPic() == null) {
                    return;
                }
                String url = YikoujiaListData.getPic().getUrl();
                Intent intent = new Intent(context, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> px = new ArrayList<>();
                ModelPhoto mp = new ModelPhoto();
                mp.setMiddleUrl(url);
                mp.setOriUrl(url);
                mp.setUrl(url);
                px.add(mp);

                intent.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) px);
                context.startActivity(intent);
            }
        });

        // Captured at bind time. A tap on the top area shows a toast while on_sale is 2 and
        // otherwise opens the preview for this bean.
        int finalOn_sale = on_sale;
        top_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = yikoujiaListData.getGtype();
                if (finalOn_sale == 2) {
                    ToastUtils.showShort("当前作品未上架");
                } else {
                    gotoPreview(yikoujiaListData);
                }
            }
        });
        chakan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoClickListenner.onClick(yikoujiaListData, position);
            }
        });
        fahuo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR listener's method is onClikc, spelled as the interface declares it.
                onQrClickListenner.onClikc(yikoujiaListData, position);
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClickListenner.onClick(yikoujiaListData, position, item);
            }
        });
        xiajia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaJiaClickListenner.onClick(yikoujiaListData, position, item);
            }
        });
        title_tv.setText(YikoujiaListData.getTitle());

        // The image is loaded only when a picture object exists. Otherwise the view keeps whatever
        // image it last held.
        if (YikoujiaListData.getPic() != null) {
            Glide.with(context).load(YikoujiaListData.getPic().getUrl()).into(image_view);//图片
        }
    }

    /**
     * A gtype of 5 opens MiaoshaShopZuopingActivity with extra type 1; every other gtype opens
     * ActivityShopDetailsPreview. Both activities receive the goods id as a string extra named
     * "id".
     */
    private void gotoPreview(SearchUserGoodsDto.ListBean data) {
        Intent intent;
        if (data.getGtype() == 5) {
            intent = new Intent();
            intent.setClass(context, MiaoshaShopZuopingActivity.class);
            intent.putExtra("id", "" + data.getGoods_id());
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else {
            intent = new Intent();
            intent.setClass(context, ActivityShopDetailsPreview.class);
            intent.putExtra("id", "" + data.getGoods_id());
            context.startActivity(intent);
        }
    }

    /**
     * The listener fields are public and null until set. renderPaimai checks them before each
     * call, but renderMiaosha calls them directly.
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;

    public OnEditClickListenner editClickListenner;

    public OnShangjiaClickListenner shangjiaClickListenner;

    public OnConnectClickListenner connectClickListenner;

    public OnGotoClickListenner gotoClickListenner;

    public OnQrClickListenner onQrClickListenner;

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }


    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }


    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }


    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }

    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }


    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        this.gotoClickListenner = gotoClickListenner;
    }

    public void setOnQrClickListenner(OnQrClickListenner onQrClickListenner) {
        this.onQrClickListenner = onQrClickListenner;
    }

    /**
     * Take-down, delete and relist callbacks also receive the row's MultipleSearch wrapper along
     * with the bean and the position.
     */
    public interface OnXiaJiaClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position, MultipleSearch data);
    }

    public interface OnDeleteClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position, MultipleSearch data);
    }


    /**
     * Edit, connect and go-to callbacks receive only the bean and the position captured at bind
     * time.
     */
    public interface OnEditClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position);
    }

    public interface OnShangjiaClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position, MultipleSearch data);
    }

    public interface OnConnectClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position);
    }

    public interface OnGotoClickListenner {
        void onClick(SearchUserGoodsDto.ListBean listBean, int position);
    }

    public interface OnQrClickListenner {
        void onClikc(SearchUserGoodsDto.ListBean listBean, int position);
    }

    /**
     * Despite its name, this only hides: every one of the ten views is set to GONE, and callers
     * then reveal the ones they need.
     */
    private void setVisibleOrGone(TextView tv_success, TextView tv_chenjiao, TextView tv_deal, TextView tv_yixiajia, TextView delete_tv, TextView tv_aucting, TextView tv_tag, TextView edit_tv, TextView chakan_tv, TextView xiajia_tv) {
        tv_success.setVisibility(View.GONE);
        tv_chenjiao.setVisibility(View.GONE);
        tv_deal.setVisibility(View.GONE);
        tv_yixiajia.setVisibility(View.GONE);
        delete_tv.setVisibility(View.GONE);
        tv_aucting.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        edit_tv.setVisibility(View.GONE);
        chakan_tv.setVisibility(View.GONE);
        xiajia_tv.setVisibility(View.GONE);
    }

    /**
     * 根据时间戳来计算时间间隔
     */
    private String getTime(long time) {
        // The input is a span in seconds. It is split into days, hours, minutes and seconds, and
        // the days are folded back into the hour count, with no zero padding. For example, 90061
        // gives days 1, hours 1, remainder 61, minute 1 and second 1, which yields "距结束 25:1:1". A
        // negative span returns the empty string.
        String countStr = "";
        if (time >= 0) {
            long days = time / (24 * 3600L);
            long day_remainder = time - days * 3600 * 24;
            long hours = day_remainder / 3600L;
            long hours_remainder = time - days * 3600 * 24 - hours * 3600;
            long minute = hours_remainder / 60L;
            long second = hours_remainder - minute * 60;//秒
            countStr = "距结束 " + ((hours + days * 24) + ":" + minute + ":" + second);
        }
        return countStr;
    }
}
