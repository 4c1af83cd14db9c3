/*
 * Fills a list of a seller's customer orders, one row per KehuOrderDto.ListBean, and routes row
 * taps either to other screens or to two callbacks the host supplies. getView binds each row. The
 * bean's show_* flags choose which buttons appear. When the order has haggle entries, the first
 * entry drives a per-second countdown in time_tv. Countdowns are kept in countDownCounters, keyed
 * by the row's time_tv, so a recycled row cancels its old timer before starting a new one, and
 * cancelAllTimers stops them all. An order whose status text contains 退款 sends detail taps to the
 * return-goods screen instead of the order details screen.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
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
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.myorder.model.KehuOrderDto;
import com.quareto.sociax.myorder.model.OrderListDto;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.model.ModelPhoto;

import java.util.ArrayList;
import java.util.List;

public class AdapterCustomerOrder extends BaseAdapter {
    /**
     * The constructor replaces this with its argument, so the adapter shows, and getList returns,
     * the caller's list object itself. Changes to that list appear after notifyDataSetChanged.
     */
    private List<KehuOrderDto.ListBean> list = new ArrayList<>();
    private Context context;
    private ActivityClienteleOrder activity;
    /**
     * Running countdowns keyed by time_tv.hashCode(), with one entry per row view that has shown a
     * countdown. When that view is rebound for another order, its entry is replaced.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Called with the row's bean when kj_tv or bot_ll is tapped. Both handlers call it without a
     * null check, so it must be set before those views can be tapped.
     */
    public OnCheckClickListenner checkClickListenner;
    /**
     * Called with the row's bean when btn_deliver_goods is tapped. That handler skips the call
     * while this is null.
     */
    public OnFahuoClickListenner fahuoClickListenner;

    public AdapterCustomerOrder(Context context, ActivityClienteleOrder activity, List<KehuOrderDto.ListBean> list) {
        this.context = context;
        this.list = list;
        this.activity = activity;
        countDownCounters = new SparseArray<>();
    }


    /**
     * Cancels every stored timer. The host calls this when it is destroyed, so no countdown keeps
     * writing into row views.
     */
    public void cancelAllTimers() {
        for (int i = 0; i < countDownCounters.size(); i++) {
            countDownCounters.valueAt(i).cancel();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when the list changes.
        return position;
    }

    public List<KehuOrderDto.ListBean> getList() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Child views are looked up only when a new row is inflated. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_customer_order, null);
            holder.btn_details = (TextView) convertView.findViewById(R.id.btn_details);
            holder.btn_deliver_goods = (TextView) convertView.findViewById(R.id.btn_deliver_goods);
            holder.btn_after_sale = (TextView) convertView.findViewById(R.id.btn_after_sale);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.image_photo = (ImageView) convertView.findViewById(R.id.image_photo);
            holder.view = convertView.findViewById(R.id.view);
            holder.bot_ll = (LinearLayout) convertView.findViewById(R.id.bot_ll);
            holder.btn_fahuo = (TextView) convertView.findViewById(R.id.btn_fahuo);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.kan_price_tv = (TextView) convertView.findViewById(R.id.kan_price_tv);
            holder.home_rl = (RelativeLayout) convertView.findViewById(R.id.home_rl);
            holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.kj_tv = (TextView) convertView.findViewById(R.id.kj_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KehuOrderDto.ListBean bean = list.get(position);
        int  show_detail=bean.getShow_detail();
        bean.getShow_cert();
        int  show_haggle=bean.getShow_haggle();
        int  show_refund=bean.getShow_refund();
        int  show_ship=bean.getShow_ship();
        // The divider view and bot_ll show only when the order has at least one haggle entry.
        if (ObjectUtils.isNotEmpty(bean.getHaggle())) {
            holder.view.setVisibility(View.VISIBLE);
            holder.bot_ll.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
            holder.bot_ll.setVisibility(View.GONE);
        }
        // Each show_* flag shows its control only when it equals 1. Any other value hides the
        // control, so a recycled row never keeps the previous row's visibility.
        if(show_ship==1){
            holder.btn_deliver_goods.setVisibility(View.VISIBLE);
        }else {
            holder.btn_deliver_goods.setVisibility(View.GONE);
        }
        if(show_detail==1){
            holder.btn_details.setVisibility(View.VISIBLE);
        }else {
            holder.btn_details.setVisibility(View.GONE);
        }
        if(show_refund==1){
            holder.btn_after_sale.setVisibility(View.VISIBLE);
        }else {
            holder.btn_after_sale.setVisibility(View.GONE);
        }
        if(show_haggle==1){
            holder.kj_tv.setVisibility(View.VISIBLE);
        }else {
            holder.kj_tv.setVisibility(View.GONE);
        }
        holder.tv_size.setText("尺寸: "+list.get(position).getSpec_value());
        holder.tv_price.setText("¥ " + list.get(position).getGoods_money());
        List<OrderListDto.ListBean.HaggleBean> haggle = bean.getHaggle();
        // Current time in whole seconds, compared below with the haggle's etime, which is treated
        // as seconds.
        long mills = TimeUtils.getNowMills() / 1000;
        // Timer left on this row view by an earlier bind, or null. It is cancelled before a new
        // timer starts writing to the same time_tv.
        CountDownTimer countDownTimer = countDownCounters.get(holder.time_tv.hashCode());
        if (ObjectUtils.isNotEmpty(haggle)) {
            OrderListDto.ListBean.HaggleBean haggleBean = haggle.get(0);
            // A finished haggle cancels the timer and shows the ended text. The etime check below
            // then takes its else branch and does the same again.
            if (haggleBean.getIs_over() > 0) {
                if (ObjectUtils.isNotEmpty(countDownTimer)) {
                    countDownTimer.cancel();
                }
                holder.time_tv.setText("返现已结束");
            }
            if (ObjectUtils.isNotEmpty(haggleBean)) {
                haggleBean.getCtime();
                long etime = haggleBean.getEtime();
                if (mills < etime && haggleBean.getIs_over() <= 0) {
                    // Remaining milliseconds. For example, etime 1000 s at a current time of
                    // 990500 ms gives 1000000 - 990500 = 9500 ms, so the first tick shows
                    // 00:00:09.
                    long end_time = etime * 1000L - TimeUtils.getNowMills();
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    ViewHolder finalHolder = holder;
                    // Ticks once a second. onTick shows the remaining time through getTime, and
                    // onFinish shows the ended text. finalHolder lets the anonymous class reach
                    // the holder.
                    CountDownTimer counter = new CountDownTimer(end_time, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            finalHolder.time_tv.setText(getTime(millisUntilFinished / 1000));
                        }
                        @Override
                        public void onFinish() {
                            finalHolder.time_tv.setText("返现已结束");
                        }
                    }.start();
                    // Stored under the same key used for the lookup above, replacing the cancelled
                    // timer for this view.
                    countDownCounters.put(holder.time_tv.hashCode(), counter);
                } else {
                    if (ObjectUtils.isNotEmpty(countDownTimer)) {
                        countDownTimer.cancel();
                    }
                    holder.time_tv.setText("返现已结束");
                }
                holder.kan_price_tv.setText(haggleBean.getStatus_txt());
            }
        }
        Picasso.with(context).load(list.get(position).getPic().getUrl())
                .placeholder(R.drawable.image327x327).error(R.drawable.image327x327)
                .into(holder.image_photo);
        // Listeners are reattached on every bind so each one captures the current position. The
        // handlers read list.get(position) when the tap happens.
        holder.kj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkClickListenner.onClick( list.get(position));
            }
        });
        // Opens the photo viewer with a single photo built from the order picture, starting at
        // index "0". The picture's size is written to the static ActivityViewPager.imageSize
        // before the activity starts.
        holder.image_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KehuOrderDto.ListBean bean = list.get(position);
                bean.getIs_auction();
                bean.getIs_wares();
                bean.getGoods_id();
                Intent newIntent = new Intent(context, ActivityViewPager.class);
                newIntent.putExtra("index","0");
                List<ModelPhoto> listPhoto = new ArrayList<>();
                ModelPhoto modelPhoto = new ModelPhoto();
                modelPhoto.setId(1);
                modelPhoto.setMiddleUrl(bean.getPic().getUrl());
                modelPhoto.setOriUrl(bean.getPic().getUrl());
                modelPhoto.setUrl(bean.getPic().getUrl());
                listPhoto.add(modelPhoto);
                newIntent.putParcelableArrayListExtra("photolist", (ArrayList<ModelPhoto>) listPhoto);
                ActivityViewPager.imageSize = new ImageSize(bean.getPic().getWidth(), bean.getPic().getHeight());
                context.startActivity(newIntent);
            }
        });
        holder.home_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when LiveTimeUtil.isFastClick() returns true; otherwise the tap
                // is dropped without feedback. btn_after_sale shows a toast in that case instead.
                boolean fastClick = LiveTimeUtil.isFastClick();
                if(!fastClick) return;
                Intent mIntent = new Intent();
                // Refund orders go to the return details screen and stop here. Other orders open
                // seller order details with type 0.
                boolean b = toReturnDetails(mIntent, position);
                if(b) return;
                mIntent.setClass(context, ActivitySellerOrderDetails.class);
                mIntent.putExtra("order_sn",list.get( position).getOrder_sn());
                mIntent.putExtra("type",0);
                context.startActivity(mIntent);
            }
        });
        holder.tv_title.setText(list.get(position).getGoods_title());
        holder.tv_status.setText(list.get(position).getStatus_txt());
        holder.tv_date.setText(list.get(position).getTime_txt());
        switch (list.get(position).getStatus_txt()) {
            case "已同意退款":
            case "PAID":
            case "待发货":
            case "待付款":
            case "交易成功":
            case "退款中":
            default:
                break;
        }
        holder.btn_deliver_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(fahuoClickListenner))
                    fahuoClickListenner.onClick(list.get(position));
            }
        });
        // Same routing as home_rl, but the order details screen gets no type extra.
        holder.btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fastClick = LiveTimeUtil.isFastClick();
                if(!fastClick) return;
                Intent mIntent = new Intent();
                boolean b = toReturnDetails(mIntent, position);
                if(b) return;
                mIntent.setClass(context, ActivitySellerOrderDetails.class);
                mIntent.putExtra("order_sn",list.get( position).getOrder_sn());
                context.startActivity(mIntent);
            }
        });
        holder.btn_after_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fastClick = LiveTimeUtil.isFastClick();
                if(!fastClick){
                    ToastUtils.showShort("请勿重复点击");
                    return;
                }
                //卖家点击退款之后跳转至退款订单详情
                    Intent mIntent = new Intent();
                    // Same routing, except the order details screen also receives order_id.
                    boolean b = toReturnDetails(mIntent, position);
                    if(b) return;
                    mIntent.setClass(context, ActivitySellerOrderDetails.class);
                mIntent.putExtra("order_sn",list.get( position).getOrder_sn());
                mIntent.putExtra("order_id",list.get( position).getOrder_id());
                context.startActivity(mIntent);

            }
        });
        holder.bot_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkClickListenner.onClick(list.get(position));
            }
        });
        return convertView;
    }

    /**
     * When the status text contains 退款, starts the return-goods details screen with order_sn,
     * order_id and type 0, then returns true so the caller stops. Otherwise it leaves mIntent
     * untouched and returns false, and the caller fills in the order details screen.
     */
    private boolean toReturnDetails(Intent mIntent, int position) {
        if(list.get(position).getStatus_txt().contains("退款")) {
            mIntent.setClass(context, SellerReturnGoodsDetailsActivity.class);
            mIntent.putExtra("order_sn",list.get(position).getOrder_sn());
            mIntent.putExtra("order_id",list.get(position).getOrder_id());
            mIntent.putExtra("type",0);
            context.startActivity(mIntent);
            return true;
        }
        return false;
    }

    /**
     * Formats a count of seconds as " HH:MM:SS" with a leading space, folding whole days into the
     * hours. For example, 90061 gives day 1, hour 1, min 1, sec 1, so the result is " 25:01:01".
     * Negative input returns an empty string.
     */
    private String getTime(long time) {
        if (time >= 0) {
            long day = time / (3600 * 24);
            long hour = (time - day * 3600 * 24) / 3600;
            long min = (time - day * 3600 * 24 - 3600 * hour) / 60;
            long sec = (time - day * 3600 * 24 - 3600 * hour - min * 60);
            StringBuilder sb = new StringBuilder();
            // Because hours include whole days, this field can exceed 23 and grow past two digits.
            String str = (hour + day * 24) < 10 ? "0" + ((hour + day * 24) + "") : ((hour + day * 24) + "");
            String str1 = min < 10 ? "0" + (min + "") : (min + "");
            String str2 = sec < 10 ? "0" + (sec + "") : (sec + "");
            Log.i("andkkkk", "getTime: "+sec);
            sb.append(" " + str + ":" + str1 + ":" + str2);
            return sb.toString();
        } else {
            return "";
        }
    }

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnFahuoClickListenner(OnFahuoClickListenner fahuoClickListenner) {
        this.fahuoClickListenner = fahuoClickListenner;
    }

    /**
     * Receives the row's bean when kj_tv or bot_ll is tapped.
     */
    public interface OnCheckClickListenner {
        void onClick(KehuOrderDto.ListBean item);
    }

    public interface OnFahuoClickListenner {
        void onClick(KehuOrderDto.ListBean item);
    }

    /**
     * Caches a row's child views and is stored as the convertView tag.
     */
    public class ViewHolder {
        private TextView btn_after_sale;
        private TextView btn_deliver_goods;
        private TextView btn_details;
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_status;
        private TextView tv_price;
        private View view;
        private ImageView image_photo;
        private LinearLayout bot_ll;
        private TextView btn_fahuo;
        private TextView time_tv;
        private RelativeLayout home_rl;
        private TextView kan_price_tv;
        private TextView tv_size;
        private TextView kj_tv;
    }
}
