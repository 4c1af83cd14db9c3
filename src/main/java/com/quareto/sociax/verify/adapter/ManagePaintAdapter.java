/*
 * Backs a list widget with one row per PaintListReponse, showing its text fields, formatted end
 * time and picture, plus a set of action buttons. getView inflates a row once and caches its views
 * in a ViewHolder stored as the row's tag, then rebinds that holder on each call. Which buttons
 * are visible depends on the item's on_sale and stick_time values. Clicks on the buttons go to
 * eight optional callback fields, set through their setters and read only at click time. Each
 * callback receives the row's item and position.
 */
package com.quareto.sociax.verify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.verify.model.PaintListReponse;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The list reference passed in is kept as is, so getCount and getView always read the caller's
 * current list contents.
 */
public class ManagePaintAdapter extends BaseAdapter {
    /**
     * Used only as the Glide request context; row inflation uses the parent's context instead.
     */
    private Context context;
    private List<PaintListReponse> PaintListReponses;

    public ManagePaintAdapter(Context context, List<PaintListReponse> PaintListReponses) {
        this.context = context;
        this.PaintListReponses = PaintListReponses;
    }

    /**
     * Each callback field is public and stays null until its setter runs. A click with no callback
     * registered does nothing.
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }

    public interface OnXiaJiaClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnEditClickListenner editClickListenner;

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }

    public interface OnEditClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnChuShouClickListenner ChuShouClickListenner;

    public void setOnChushouClickListenner(OnChuShouClickListenner ChuShouClickListenner) {
        this.ChuShouClickListenner = ChuShouClickListenner;
    }

    public interface OnChuShouClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnDeleteClickListenner deleteClickListenner;

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public interface OnDeleteClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnZhiDingClickListenner ZhiDingClickListenner;

    public void setOnZhiDingClickListenner(OnZhiDingClickListenner ZhiDingListenner) {
        this.ZhiDingClickListenner = ZhiDingListenner;
    }

    public interface OnZhiDingClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnZhiDingDianpuClickListenner ZhiDingDianpu;

    public void setOnZhiDingDianpuClickListenner(OnZhiDingDianpuClickListenner ZhiDingListenner) {
        this.ZhiDingDianpu = ZhiDingListenner;
    }

    public interface OnZhiDingDianpuClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnNewEditClickListenner neweditclickListenner;

    public void setOnNewEditClickListenner(OnNewEditClickListenner neweditclickListenner) {
        this.neweditclickListenner = neweditclickListenner;
    }

    public interface OnNewEditClickListenner {
        void onClick(PaintListReponse list, int position);
    }

    public OnQuxiaoZhiDingClickListenner QuxiaoZhiDingClickListenner;

    public void setOnQuxiaoZhiDingClickListenner(OnQuxiaoZhiDingClickListenner ZhiDingListenner) {
        this.QuxiaoZhiDingClickListenner = ZhiDingListenner;
    }

    public interface OnQuxiaoZhiDingClickListenner {
        void onClick(PaintListReponse list, int position);
    }


    /**
     * Reads the list size on every call, so the list must not be null and changes show up once the
     * widget refreshes.
     */
    @Override
    public int getCount() {
        return PaintListReponses.size();
    }

    @Override
    public Object getItem(int position) {
        return PaintListReponses.get(position);
    }

    /**
     * Ids are just positions, so an item's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and all
        // its subviews are looked up once.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_manage_paint, null);
            holder = new ViewHolder();
            holder.image_001 = (ImageView) convertView.findViewById(R.id.image_001);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_merchant = (TextView) convertView.findViewById(R.id.tv_merchant);
            holder.tv_cash_deposit = (TextView) convertView.findViewById(R.id.tv_cash_deposit);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_circusee = (TextView) convertView.findViewById(R.id.tv_circusee);
            holder.tv_mark_up = (TextView) convertView.findViewById(R.id.tv_mark_up);
            holder.tv_asking_price = (TextView) convertView.findViewById(R.id.tv_asking_price);
            // Several holder fields are bound to ids with different names (tv_chushou to
            // tv_aucting, tv_zhiding to tv_nostart, tv_editshangjia to tv_edit, tv_zhidingdianpu
            // to tv_shangjia, tv_quxiaozhiding to tv_connect), so change the matching id when
            // editing a button.
            holder.tv_chushou = (TextView) convertView.findViewById(R.id.tv_aucting);
            holder.tv_zhiding = (TextView) convertView.findViewById(R.id.tv_nostart);
            holder.tv_yuan = (TextView) convertView.findViewById(R.id.tv_yuan);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.wei_tv = (TextView) convertView.findViewById(R.id.wei_tv);
            holder.tv_yixiajia = (TextView) convertView.findViewById(R.id.tv_yixiajia);
            holder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
            holder.tv_editshangjia = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_zhidingdianpu = (TextView) convertView.findViewById(R.id.tv_shangjia);
            holder.tv_xiajia = (TextView) convertView.findViewById(R.id.tv_xiajia);
            holder.tv_quxiaozhiding = (TextView) convertView.findViewById(R.id.tv_connect);
            holder.tv_newedit = (TextView) convertView.findViewById(R.id.tv_newedit);
            // Storing the holder as the tag lets recycled rows skip the findViewById calls in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This item and the position parameter are captured by the click handlers below, so each
        // handler reports the row as it was bound.
        PaintListReponse list = PaintListReponses.get(position);
        holder.tv_yuan.setText("市场价￥" + list.getFactory_price());
        int mstatrus = list.getOn_sale();
        int stratus = list.getStick_time();
        // Every branch sets all nine buttons explicitly, because a recycled row may still show the
        // buttons of the last item it displayed. With on_sale 0, only tv_newedit, tv_yixiajia and
        // tv_cancel are shown.
        if (mstatrus == 0) {
            holder.tv_newedit.setVisibility(View.VISIBLE);
            holder.tv_yixiajia.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.VISIBLE);
            holder.tv_editshangjia.setVisibility(View.GONE);
            holder.tv_chushou.setVisibility(View.GONE);
            holder.tv_zhiding.setVisibility(View.GONE);
            holder.tv_zhidingdianpu.setVisibility(View.GONE);
            holder.tv_quxiaozhiding.setVisibility(View.GONE);
            holder.tv_xiajia.setVisibility(View.GONE);
        } else if (mstatrus == 1 && stratus == 0) {
            holder.tv_newedit.setVisibility(View.GONE);
            holder.tv_yixiajia.setVisibility(View.GONE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_editshangjia.setVisibility(View.GONE);
            holder.tv_chushou.setVisibility(View.VISIBLE);
            holder.tv_zhiding.setVisibility(View.GONE);
            holder.tv_zhidingdianpu.setVisibility(View.VISIBLE);
            holder.tv_quxiaozhiding.setVisibility(View.GONE);
            holder.tv_xiajia.setVisibility(View.VISIBLE);
        } else if (mstatrus == 1 && stratus > 0) {
            holder.tv_newedit.setVisibility(View.GONE);
            holder.tv_yixiajia.setVisibility(View.GONE);
            holder.tv_cancel.setVisibility(View.GONE);
            holder.tv_editshangjia.setVisibility(View.GONE);
            holder.tv_chushou.setVisibility(View.VISIBLE);
            holder.tv_zhiding.setVisibility(View.VISIBLE);
            holder.tv_zhidingdianpu.setVisibility(View.GONE);
            holder.tv_quxiaozhiding.setVisibility(View.VISIBLE);
            holder.tv_xiajia.setVisibility(View.VISIBLE);
        }
        // The stored time is in seconds and is scaled to milliseconds; the 1000L literal makes
        // this long arithmetic. For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms,
        // which is far past the int range.
        long aa = list.getDyw_time() * 1000L;
        // A new formatter is built on each bind and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time_tv.setText("结束时间 " + TimeUtils.millis2String(aa, sdf));
        // Glide loads the picture asynchronously into the row's image view. A recycled row
        // therefore gets a new request for the current item's picture.
        Glide.with(context).load(list.getPic()).into(holder.image_001);
        holder.tv_merchant.setText("品牌:" + list.getBrand());
        holder.tv_cash_deposit.setText("分类:" + list.getCategory_name());
        holder.tv_asking_price.setText("秒杀价￥" + list.getSale_price());
        holder.tv_mark_up.setText("库存:" + list.getStock_total());
        // Handlers are replaced on every bind rather than only at inflation, so a recycled row
        // never reports an earlier item or position.
        holder.tv_newedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback field is read when the click happens, so a callback set after
                // binding still receives clicks.
                if (ObjectUtils.isNotEmpty(neweditclickListenner)) {
                    neweditclickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_title.setText(list.getTitle());
        holder.tv_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(xiaJiaClickListenner)) {
                    xiaJiaClickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)) {
                    deleteClickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_chushou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(ChuShouClickListenner)) {
                    ChuShouClickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(ZhiDingClickListenner)) {
                    ZhiDingClickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_editshangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(list, position);
                }
            }
        });
        holder.tv_zhidingdianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(ZhiDingDianpu)) {
                    ZhiDingDianpu.onClick(list, position);
                }
            }
        });
        holder.tv_quxiaozhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(QuxiaoZhiDingClickListenner)) {
                    QuxiaoZhiDingClickListenner.onClick(list, position);
                }
            }
        });

        return convertView;

    }

    /**
     * Caches the row's subviews so rebinding avoids repeated lookups; getView fills in only the
     * fields it assigns at inflation.
     */
    public class ViewHolder {

        public ImageView image_001;
        public TextView tv_title, tv_merchant, tv_cash_deposit, tv_price, tv_circusee, tv_mark_up, wei_tv, tv_asking_price,
                tv_quxiaozhiding, time_tv, tv_yixiajia, tv_newedit, tv_cancel, tv_chushou, tv_zhidingdianpu, tv_xiajia,
                tv_delete, tv_zhiding, tv_editshangjia, tv_btn, tv_state, tv_yuan, tv_right_price;
    }
}
