/*
 * Renders haggle order rows from HaggleOrderListDto.ListBean into item_haggle_list views, choosing
 * colors, texts and which of kanjia_tv, fanxian_tv, tixian_tv and share_tv show from the row's
 * state (0 to 3) and its t value. For state 1 with a future etime it runs a one-second
 * CountDownTimer. Timers are kept in a SparseArray keyed by the row's time_tv hash code, so
 * rebinding a recycled view can cancel the timer it was running. Taps on kanjia_tv, fanxian_tv and
 * share_tv go to listeners set from outside, while the title row, tixian_tv and the image start
 * activities directly. The constructor's type only changes the prefix getTime puts before a
 * countdown.
 */
package com.quareto.sociax.t4.android.sellercentral.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.HaggleOrderListDto;
import com.quareto.sociax.myorder.view.MyOrderDetailsActivity;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellCentral;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.verify.model.ManageListDto;

import java.util.ArrayList;
import java.util.List;

public class HaggleOrderListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and handed out as-is by getManageListDtos, so changes made
     * through either reference are what getCount and getItem see.
     */
    private List<HaggleOrderListDto.ListBean> manageListDtos;
    private Context context;
    /**
     * Read only in getTime: 2 adds the "距开始：" prefix, 3 adds "支付倒计时：", and any other value adds no
     * prefix.
     */
    private int type;
    /**
     * One entry per distinct time_tv hash code; put under an existing key replaces the old entry,
     * so the map grows only with the number of inflated rows, not with binds.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    public HaggleOrderListAdapter(Context context, List<HaggleOrderListDto.ListBean> manageListDtos, int type) {
        this.context = context;
        this.manageListDtos = manageListDtos;
        this.type = type;
        countDownCounters = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return manageListDtos.get(position);
    }

    public List<HaggleOrderListDto.ListBean> getManageListDtos() {
        return manageListDtos;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }


    /**
     * Called directly from every kanjia_tv tap with no null check, so it is expected to be set
     * before rows can be tapped.
     */
    public OnDeleteClickListenner deleteClickListenner;

    public interface OnDeleteClickListenner {
        void onClick(HaggleOrderListDto.ListBean item, int position);
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }




    /**
     * 编辑
     */
    public OnEditClickListenner editClickListenner;

    /**
     * The edit listener is called from fanxian_tv taps, also without a null check.
     */
    public interface OnEditClickListenner {
        void onClick(HaggleOrderListDto.ListBean item, int position);
    }

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }


    /**
     * 下架
     */
    public OnXiaJiaClickListenner xiaJiaClickListenner;

    /**
     * The xiaJia listener receives share_tv taps; that handler checks for null, so leaving it
     * unset makes the tap do nothing.
     */
    public interface OnXiaJiaClickListenner {
        void onClick(HaggleOrderListDto.ListBean item, int position);
    }

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }



    /**
     * 上架
     */
    public OnShangjiaClickListenner shangjiaClickListenner;

    public interface OnShangjiaClickListenner {
        void onClick(ManageListDto item, int position);
    }

    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner) {
        this.shangjiaClickListenner = shangjiaClickListenner;
    }



    /**
     * 联系按钮点击监听
     */
    public OnConnectClickListenner connectClickListenner;

    public interface OnConnectClickListenner {
        void onClick(ManageListDto item, int position);
    }

    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner) {
        this.connectClickListenner = connectClickListenner;
    }


    public OnGotoClickListenner gotoClickListenner;

    public interface OnGotoClickListenner {
        void onClick(ListMeDto.DataBean item, int position);
    }

    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner) {
        this.gotoClickListenner = gotoClickListenner;
    }



    /**
     * Filled once per inflated row and stored as the view's tag, so recycled rows reuse the
     * lookups instead of calling findViewById again.
     */
    public class ViewHolder {
        public TextView title_tv;
        public TextView tv_mark_up;
        public TextView status_tv;
        public TextView text_tv;
        public TextView share_tv;
        public TextView tv_asking_price;
        public LinearLayout all_ll;
        public RelativeLayout rl3;
        public TextView sn_tv;
        public TextView kanjia_tv;
        public RelativeLayout time_rl;
        public TextView time_tv;
        public RelativeLayout title_rl;
        public TextView fanxian_tv;
        public TextView tixian_tv;
        public ImageView imageView;
        public TextView money_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied against the list.
            convertView = View.inflate(parent.getContext(), R.layout.item_haggle_list, null);
            holder = new ViewHolder();
            holder.status_tv = convertView.findViewById(R.id.status_tv);
            holder.text_tv = convertView.findViewById(R.id.text_tv);
            holder.title_tv = convertView.findViewById(R.id.title_tv);
            holder.share_tv = convertView.findViewById(R.id.share_tv);
            holder.kanjia_tv = convertView.findViewById(R.id.kanjia_tv);
            holder.time_rl = convertView.findViewById(R.id.time_rl);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.title_rl = convertView.findViewById(R.id.title_rl);
            holder.fanxian_tv = convertView.findViewById(R.id.fanxian_tv);
            holder.tixian_tv = convertView.findViewById(R.id.tixian_tv);
            holder.imageView = convertView.findViewById(R.id.imageView);
            holder.money_tv = convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HaggleOrderListDto.ListBean manageListDto = (HaggleOrderListDto.ListBean)getItem(position);
        holder.title_tv.setText(manageListDto.getGoods_title());
        //商品图片
        Glide.with(context).load(manageListDto.getPic().getUrl()).into(holder.imageView);
        int state = manageListDto.getState();
        holder.text_tv.setText(manageListDto.getStatus_txt());
        holder.status_tv.setText(manageListDto.getPrice_txt());

        //倒计时按时间控件缓存，控件复用时先取消旧的
        CountDownTimer timer = countDownCounters.get(holder.time_tv.hashCode());


        // Reset on every bind because only state 1 shows it again; without this a recycled row
        // from state 1 would keep the button.
        holder.share_tv.setVisibility(View.GONE);


        // In states 0 and 1, t == 0 shows kanjia_tv and any other value shows fanxian_tv; the
        // title click opens one screen for 0, another for 1, and nothing for other values.
        int dealType = manageListDto.getT();
        // A state that is not 0 to 3 skips every branch, leaving colors, visibility, time text and
        // any running timer as the recycled view last had them.
        if (state == 0) {
            if (ObjectUtils.isNotEmpty(timer)) {
                timer.cancel();
            }
            holder.status_tv.setTextColor(Color.parseColor("#FD9C28"));
            holder.money_tv.setTextColor(Color.parseColor("#FD9C28"));
            holder.text_tv.setTextColor(Color.parseColor("#ffff6969"));
            holder.time_tv.setText("未开始");
            holder.time_rl.setBackgroundResource(R.drawable.shape_haggle_two);
            // State 0 shows the getEntire amount, while states 1 to 3 show getAcquire.
            holder.money_tv.setText("¥" + manageListDto.getEntire());

            if (dealType == 0) {
                holder.kanjia_tv.setVisibility(View.VISIBLE);
                holder.fanxian_tv.setVisibility(View.GONE);
                holder.tixian_tv.setVisibility(View.GONE);
            } else {
                holder.kanjia_tv.setVisibility(View.GONE);
                holder.fanxian_tv.setVisibility(View.VISIBLE);
                holder.tixian_tv.setVisibility(View.GONE);
            }

        } else if (state == 1) {
            holder.status_tv.setTextColor(Color.parseColor("#FF6969"));
            holder.money_tv.setTextColor(Color.parseColor("#FF6969"));
            holder.share_tv.setVisibility(View.VISIBLE);
            holder.time_rl.setBackgroundResource(R.drawable.shape_haggle_two);
            holder.text_tv.setTextColor(Color.parseColor("#ffff6969"));
            if (dealType == 0) {
                holder.kanjia_tv.setVisibility(View.VISIBLE);
                holder.fanxian_tv.setVisibility(View.GONE);
                holder.tixian_tv.setVisibility(View.GONE);
            } else {
                holder.kanjia_tv.setVisibility(View.GONE);
                holder.fanxian_tv.setVisibility(View.VISIBLE);
                holder.tixian_tv.setVisibility(View.GONE);
            }
            long etime = manageListDto.getEtime();
            // etime is in seconds, so the current time is divided by 1000 before comparing.
            // Example: now 1,700,000,000,000 ms and etime 1,700,000,090 s give millis = 90,000, a
            // 90-second countdown.
            if (TimeUtils.getNowMills()/1000 < etime) {
                long millis = etime * 1000 - TimeUtils.getNowMills();
                // Cancelling first keeps two timers from writing into the same TextView after the
                // view is recycled.
                if (null != timer)
                    timer.cancel();
                // The anonymous timer needs an effectively final reference, and holder is
                // reassigned earlier in the method.
                ViewHolder finalHolder = holder;
                timer = new CountDownTimer(millis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds are passed on; with 89,500 ms left, getTime(89) shows
                        // "0:1:29" when type is neither 2 nor 3.
                        finalHolder.time_tv.setText(getTime(millisUntilFinished/1000));
                    }
                    @Override
                    public void onFinish() {
                        finalHolder.time_tv.setText("已结束");
                    }
                }.start();

                // The timer keeps running after its row scrolls away and is only cancelled when
                // this same TextView is bound again.
                countDownCounters.put(holder.time_tv.hashCode(), timer);
            } else {
                // Past the deadline no timer is started, and any old one is stopped so it cannot
                // overwrite "已结束".
                if (null != timer)
                    timer.cancel();
                holder.time_tv.setText("已结束");
            }

            holder.money_tv.setText("¥" + manageListDto.getAcquire());
        } else if (state == 2) {
            if (ObjectUtils.isNotEmpty(timer)) {
                timer.cancel();
            }
            // State 2 leaves only tixian_tv visible, which opens ActivitySellCentral.
            holder.time_rl.setBackgroundResource(R.drawable.shape_haggle_three);
            holder.status_tv.setTextColor(Color.parseColor("#FF6969"));
            holder.money_tv.setTextColor(Color.parseColor("#FF6969"));
            holder.text_tv.setTextColor(Color.parseColor("#ffff6969"));
            holder.kanjia_tv.setVisibility(View.GONE);
            holder.fanxian_tv.setVisibility(View.GONE);
            holder.tixian_tv.setVisibility(View.VISIBLE);
            holder.time_tv.setText("已结束");
            holder.money_tv.setText("¥" + manageListDto.getAcquire());

        }else if (state == 3) {
            if (ObjectUtils.isNotEmpty(timer)) {
                timer.cancel();
            }
            // State 3 greys the texts and hides all three action buttons.
            holder.status_tv.setTextColor(Color.parseColor("#7A7A7A"));
            holder.money_tv.setTextColor(Color.parseColor("#7A7A7A"));
            holder.time_rl.setBackgroundResource(R.drawable.shape_haggle_three);
            holder.fanxian_tv.setVisibility(View.GONE);
            holder.kanjia_tv.setVisibility(View.GONE);
            holder.tixian_tv.setVisibility(View.GONE);
            holder.money_tv.setText("¥" + manageListDto.getAcquire());
            holder.time_tv.setText("已结束");
            holder.text_tv.setTextColor(Color.parseColor("#7E7E7E"));
        }
        // Listeners are rebuilt on every bind so they capture the current item and position rather
        // than those of the view's earlier item.
        holder.kanjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClickListenner.onClick(manageListDto, position);
            }
        });
        holder.title_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // t is read again at tap time from the item captured at bind.
                int dealType = manageListDto.getT();
                if (dealType == 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, MyOrderDetailsActivity.class);
                    // The t == 0 path passes the order id with fixed status and newType values,
                    // while the t == 1 path passes the order serial number instead.
                    intent.putExtra("status", "CONFIRMED");
                    intent.putExtra("order_id", manageListDto.getOrder_id());
                    intent.putExtra("newType", 0);
                    context.startActivity(intent);
                } else if (dealType == 1) {

                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySellerOrderDetails.class);
                    intent.putExtra("order_sn", manageListDto.getOrder_sn());
                    intent.putExtra("type", 0);
                    context.startActivity(intent);

                }
            }
        });
        holder.fanxian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClickListenner.onClick(manageListDto, position);
            }
        });
        holder.tixian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the seller screen without any item data.
                Intent intent = new Intent(context, ActivitySellCentral.class);
                context.startActivity(intent);
            }
        });

        holder.share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(xiaJiaClickListenner)){
                    xiaJiaClickListenner.onClick(manageListDto,position);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentt = new Intent(context, ActivityViewPager.class);
                intentt.putExtra("index","0");
                // The viewer gets a single-photo list whose middle, original and plain URLs are
                // all the item's picture URL, starting at index "0".
                List<ModelPhoto> Pquanlist = new ArrayList<ModelPhoto>();
                ModelPhoto photos = new ModelPhoto();
                HaggleOrderListDto.ListBean.PicBean pic = manageListDto.getPic();
                photos.setMiddleUrl(manageListDto.getPic().getUrl());
                photos.setOriUrl(pic.getUrl());
                photos.setUrl(pic.getUrl());
                Pquanlist.add(photos);
                // The cast works because the list was created as an ArrayList.
                intentt.putParcelableArrayListExtra("photolist",
                        (ArrayList<? extends Parcelable>) Pquanlist);
                context.startActivity(intentt);
            }
        });
        return convertView;
    }



    /**
     * Splits seconds into days, hours, minutes and seconds but folds days into the hour field,
     * with no zero padding. Example: 90,061 s gives day 1, rest 3,661; hour 1, rest 61; min 1; sec
     * 1, printed as "25:1:1". A negative input returns an empty string, without a prefix.
     */
    private String getTime(long seconds){
        StringBuilder str = new StringBuilder();
        if(seconds>=0){
            long day = seconds / 86400;
            seconds = seconds - day*60*60*24;
            long hour = seconds / 3600;
            seconds = seconds-hour*60*60;
            long min = seconds / 60;
            seconds = seconds-min*60;

            long sen = seconds;
            if(type == 2){
                str.append("距开始：");
            }else if(type == 3){
                str.append("支付倒计时：");
            }
            str.append(hour+day*24);
            str.append(":");
            str.append(min);
            str.append(":");
            str.append(sen);
        }
        return str.toString();
    }

}
