/*
 * ListView adapter for product listings that shows each item's title, size, market price,
 * promotion price, end time and view count. It also shows a set of status labels and action
 * buttons chosen from the item's order id and on-sale flag. The edit, delete, take-down, view and
 * QR buttons each pass the item and position to their own listener. Tapping the image opens a
 * photo pager, and tapping the header opens a detail screen unless the item is off sale. Row views
 * are reused through a ViewHolder kept in the view's tag, and setVisibleOrGone hides the status
 * views before each state shows its own.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.shop.ActivityShopDetailsPreview;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MiaoshaAdapter extends BaseAdapter {
    private List<YikoujiaListData> YikoujiaListDatas;
    private Context context;
    /**
     * Click handlers call these listeners with no null check, so a listener must be set before its
     * button can be tapped.
     */
    public OnEditClickListenner editClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnGotoClickListenner gotoClickListenner;
    public OnQrClickListenner onQrClickListenner;
    private int type = 0;

    public MiaoshaAdapter(Context context, List<YikoujiaListData> YikoujiaListDatas) {
        this.context = context;
        this.YikoujiaListDatas = YikoujiaListDatas;
    }

    public MiaoshaAdapter(Context context, List<YikoujiaListData> YikoujiaListDatas, int tp) {
        this.context = context;
        this.YikoujiaListDatas = YikoujiaListDatas;
        this.type = tp;
    }

    @Override
    public int getCount() {
        return this.YikoujiaListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.YikoujiaListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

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

    @Override
    public View getView(final int position, View converview, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The first time a row is needed, the layout is inflated and its views are looked up and
        // cached. After that the holder is read back from the recycled view's tag.
        if (converview == null) {
            converview = View.inflate(parent.getContext(), R.layout.item_main_miaosha_new, null);
            viewHolder = new ViewHolder();
            viewHolder.image_001 = (ImageView) converview.findViewById(R.id.image_view);
            viewHolder.tv_title = (TextView) converview.findViewById(R.id.title_tv);
            viewHolder.tv_merchant = (TextView) converview.findViewById(R.id.chicun_tv);
            viewHolder.miaosha_tv = (TextView) converview.findViewById(R.id.miaosha_tv);
            viewHolder.yuan_tv = (TextView) converview.findViewById(R.id.yuan_tv);
            viewHolder.time_tv = (TextView) converview.findViewById(R.id.time_tv);
            viewHolder.wei_tv = (TextView) converview.findViewById(R.id.wei_tv);
            viewHolder.top_rl = converview.findViewById(R.id.top_rl);
            viewHolder.mid_rl = converview.findViewById(R.id.mid_rl);
            viewHolder.xiajia_tv = converview.findViewById(R.id.xiajia_tv);
            viewHolder.delete_tv = converview.findViewById(R.id.delete_tv);
            viewHolder.edit_tv = converview.findViewById(R.id.edit_tv);
            viewHolder.fahuo_tv = converview.findViewById(R.id.fahuo_tv);
            viewHolder.chakan_tv = converview.findViewById(R.id.chakan_tv);

            viewHolder.tv_tag = converview.findViewById(R.id.tv_tag);
            viewHolder.tv_aucting = converview.findViewById(R.id.tv_aucting);
            viewHolder.tv_success = converview.findViewById(R.id.tv_success);
            viewHolder.tv_deal = converview.findViewById(R.id.tv_deal);
            viewHolder.tv_chenjiao = converview.findViewById(R.id.tv_chenjiao);
            viewHolder.tv_yixiajia = converview.findViewById(R.id.tv_yixiajia);

            // The holder is stored in the tag so that later calls with this convertView skip every
            // findViewById lookup.
            converview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converview.getTag();
        }

        // Both local variables point to the same list element at this position, and the handlers
        // below use them interchangeably.
        final YikoujiaListData YikoujiaListData = YikoujiaListDatas.get(position);
        final YikoujiaListData yikoujiaListData = this.YikoujiaListDatas.get(position);
        final int on_sale = yikoujiaListData.getOn_sale();//是否在售 2：下架
        final int gtype = yikoujiaListData.getGtype();
        yikoujiaListData.getOrder_status();
        yikoujiaListData.getFrom_order_id();
        final int order_id = yikoujiaListData.getOrder_id();
        viewHolder.tv_merchant.setText("尺寸" + yikoujiaListData.getSize());
        viewHolder.yuan_tv.setText("市场价￥" + yikoujiaListData.getSale_price());
        //10位后面多补了三个0
        viewHolder.time_tv.setText("结束时间：" + TimeUtils.millis2String(YikoujiaListData.getDyw_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        viewHolder.wei_tv.setText(yikoujiaListData.getView_times() + "人围观");
        // Type 2 labels the price as a plain sale price and hides mid_rl, while every other type
        // labels it as a flash-sale price and shows mid_rl. Both branches set the visibility
        // because rows are recycled.
        if (gtype == 2) {
            viewHolder.miaosha_tv.setText("售价（含运费):￥" + yikoujiaListData.getPromotion_price());
            viewHolder.mid_rl.setVisibility(View.GONE);
        } else {
            viewHolder.miaosha_tv.setText("秒杀价（含运费):￥" + yikoujiaListData.getPromotion_price());
            viewHolder.mid_rl.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_tag.setText(yikoujiaListData.getTag());
        // An order id greater than zero takes priority over the on-sale flag. For example,
        // order_id 15 with on_sale 2 still shows the deal labels and the view button, not the
        // off-sale state.
        if (order_id > 0) {
            // Every state first hides the ten status and action views, then shows only its own, so
            // a recycled row keeps nothing from its previous state.
            setVisibleOrGone(viewHolder);
            viewHolder.tv_success.setVisibility(View.VISIBLE);
            viewHolder.tv_chenjiao.setVisibility(View.VISIBLE);
            viewHolder.tv_deal.setVisibility(View.VISIBLE);
            // The deal amount shown is the promotion price.
            viewHolder.tv_chenjiao.setText(yikoujiaListData.getPromotion_price());
            viewHolder.chakan_tv.setVisibility(View.VISIBLE);
        } else {
            // With no order, on_sale 2 shows the off-sale label with delete and edit, and any
            // other value shows the tag, the in-progress label and the take-down button.
            if (on_sale == 2) {
                setVisibleOrGone(viewHolder);
                viewHolder.tv_yixiajia.setVisibility(View.VISIBLE);
                viewHolder.delete_tv.setVisibility(View.VISIBLE);
                viewHolder.edit_tv.setVisibility(View.VISIBLE);
            } else {
                setVisibleOrGone(viewHolder);
                viewHolder.tv_tag.setVisibility(View.VISIBLE);
                viewHolder.tv_aucting.setVisibility(View.VISIBLE);
                viewHolder.xiajia_tv.setVisibility(View.VISIBLE);
            }
        }


        // Handlers are attached again on every bind so that the position and item they capture
        // belong to the row now shown.
        viewHolder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClickListenner.onClick(yikoujiaListData, position);
            }
        });
        viewHolder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no picture the tap is ignored, so the pager never gets an empty
                // URL.
                if (YikoujiaListData.getPic() == null) {
                    return;
                }
                String url = YikoujiaListData.getPic().getUrl();
                Intent intent = new Intent(context, ActivityViewPager.class);
                // The pager gets its start index as the string "0", which points to the single
                // photo in the list.
                intent.putExtra("index", "0");
                List<ModelPhoto> photos = new ArrayList<>();
                ModelPhoto modelPhoto = new ModelPhoto();
                modelPhoto.setMiddleUrl(url);
                modelPhoto.setOriUrl(url);
                modelPhoto.setUrl(url);
                photos.add(modelPhoto);
                // One photo is built with the same URL for its middle, original and default
                // fields. The cast works because photos was created as an ArrayList.
                intent.putParcelableArrayListExtra("photolist", (ArrayList<ModelPhoto>) photos);
                context.startActivity(intent);
            }
        });
        viewHolder.top_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int gTYPE = yikoujiaListData.getGtype();
                // The on-sale value is the one captured at bind time, and an off-sale item shows a
                // toast instead of opening the preview.
                if (on_sale == 2) {
                    ToastUtils.showShort("当前作品未上架");
                } else {
                    gotoPreview(yikoujiaListData);
                }
            }
        });
        viewHolder.chakan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoClickListenner.onClick(yikoujiaListData, position);
            }
        });
        viewHolder.fahuo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR listener's method is named onClikc and is called under that name.
                onQrClickListenner.onClikc(yikoujiaListData, position);
            }
        });

        viewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClickListenner.onClick(yikoujiaListData, position);
            }
        });
        viewHolder.xiajia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaJiaClickListenner.onClick(yikoujiaListData, position);
            }
        });


        viewHolder.tv_title.setText(YikoujiaListData.getTitle());
        // With no pic, a null load cancels any earlier request and clears the image view.
        if (YikoujiaListData.getPic() != null) {
            Glide.with(context)
                    .load(YikoujiaListData.getPic().getUrl())
                    .into(viewHolder.image_001);
        } else {
            Glide.with(context)
                    .load((String) null)
                    .into(viewHolder.image_001);
        }
        return converview;
    }

    /**
     * Hides the success, deal, off-sale, delete, in-progress, tag, edit, view and take-down views
     * so that each state starts from a blank slate.
     */
    private void setVisibleOrGone(ViewHolder viewHolder) {
        viewHolder.tv_success.setVisibility(View.GONE);
        viewHolder.tv_chenjiao.setVisibility(View.GONE);
        viewHolder.tv_deal.setVisibility(View.GONE);
        viewHolder.tv_yixiajia.setVisibility(View.GONE);
        viewHolder.delete_tv.setVisibility(View.GONE);
        viewHolder.tv_aucting.setVisibility(View.GONE);
        viewHolder.tv_tag.setVisibility(View.GONE);
        viewHolder.edit_tv.setVisibility(View.GONE);
        viewHolder.chakan_tv.setVisibility(View.GONE);
        viewHolder.xiajia_tv.setVisibility(View.GONE);
    }

    /**
     * Type 5 opens MiaoshaShopZuopingActivity with type 1, and every other type opens
     * ActivityShopDetailsPreview. Both screens get the goods id as a string made by concatenation,
     * for example 42 becomes "42".
     */
    private void gotoPreview(YikoujiaListData list) {
        Intent intent;
        if (list.getGtype() == 5) {
            intent = new Intent();
            intent.setClass(context, MiaoshaShopZuopingActivity.class);
            intent.putExtra("id", list.getGoods_id() + "");
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else {
            intent = new Intent();
            intent.setClass(context, ActivityShopDetailsPreview.class);
            intent.putExtra("id", list.getGoods_id() + "");
            context.startActivity(intent);
        }
    }

    /**
     * Holds the views found once per inflated row and is stored in the row's tag for reuse.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView tv_title;
        public TextView tv_merchant;
        public TextView miaosha_tv;
        public TextView yuan_tv;
        public TextView time_tv;
        public TextView wei_tv;
        public TextView tv_asking_price, tv_right_price, tv_mark_up, tv_shangjia, tv_xiajia, tv_delete, tv_connect, tv_cancel;
        public TextView tv_circusee, tv_cash_deposit, tv_liupai, tv_aucting, tv_btn, tv_edit, tv_nostart, tv_price, tv_state;
        public TextView xiajia_tv, delete_tv, edit_tv, chakan_tv, fahuo_tv, status_tv;
        public RelativeLayout top_rl, mid_rl;
        public TextView tv_success, tv_chenjiao, tv_deal, tv_yixiajia, tv_tag;
    }

    /**
     * Each action interface gets the item and its position in the list.
     */
    public interface OnDeleteClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnEditClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnShangjiaClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnXiaJiaClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnConnectClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnGotoClickListenner {
        void onClick(YikoujiaListData list, int position);
    }

    public interface OnQrClickListenner {
        void onClikc(YikoujiaListData list, int position);
    }
}
