/*
 * AuctionRepaiAdapter fills item_auction_repai rows in a ListView from a list of
 * ListMeDto.DataBean auction entries. getView binds the texts and image, then sets status and
 * buttons in a fixed order: isOk uses the payment flag, timeDao uses the current time against
 * stime and etime, and the type branches adjust both. timeDao starts a CountDownTimer that
 * rewrites the countdown text every second through getTime. Running timers are kept in
 * countDownCounters so that a recycled row cancels its old timer before binding a new item. Clicks
 * open the dialer, payment, profile or detail screens, or pass the row to gotoClickListenner.
 */
package com.quareto.sociax.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionPay;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class AuctionRepaiAdapter extends BaseAdapter {

    /**
     * Keyed by the hash code of a row's jieshu_tv. A recycled row brings back the same TextView,
     * so getView finds the timer last started for it and timeDao can cancel that timer.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Held by reference, not copied. getManageListDtos returns this same list, so changes made
     * through it show up once the adapter is notified.
     */
    private List<ListMeDto.DataBean> manageListDtos;
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    /**
     * Called from the chakan_tv click with the row's item and position. While it is null, that
     * click does nothing.
     */
    public OnGotoClickListenner gotoClickListenner;
    private Context context;
    /**
     * List mode set by the caller. getView branches on 1, 2 and 3, and timeDao checks 2 and 4. Any
     * other value leaves only the time and payment rules in force.
     */
    private int type;


    /**
     * The list must be non-null, because getCount and getView call it directly.
     */
    public AuctionRepaiAdapter(Context context, List<ListMeDto.DataBean> manageListDtos, int type) {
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

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    public List<ListMeDto.DataBean> getManageListDtos() {
        return manageListDtos;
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

    /**
     * Each step below can overwrite the visibility and status set by the one before it: isOk runs
     * first, then timeDao, then the type branch, then the final payment-button rule. Reordering
     * them changes what the row shows.
     */
    @Override
    public View getView(int position,   View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Children are looked up only when a new row is inflated. The holder is stored as the
        // view's tag so that recycled rows skip findViewById.
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.item_auction_repai, null);

            holder = new ViewHolder();
            holder.iv = (ImageView) view.findViewById(R.id.iv);//图片
            holder.user_tv= (TextView) view.findViewById(R.id.user_tv);//名字
            holder.status_tv = view.findViewById(R.id.status_tv);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);//标题
            holder.chicung_tv = (TextView) view.findViewById(R.id.chicung_tv);//尺寸
            holder.weiguang_tv = (TextView) view.findViewById(R.id.weiguang_tv);//围观人数
            holder.jieshu_tv = (TextView) view.findViewById(R.id.jieshu_tv);//距结束
            holder.rl3 = view.findViewById(R.id.rl3);
            holder.zhifu_tv = view.findViewById(R.id.zhifu_tv);
            holder.kefu_tv = view.findViewById(R.id.kefu_tv);
            holder.chakan_tv = view.findViewById(R.id.chakan_tv);
            holder.chujia_tv = view.findViewById(R.id.chujia_tv);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            holder.tv2 = (TextView) view.findViewById(R.id.tv2);
            holder.tv3 = (TextView) view.findViewById(R.id.tv3);
            holder.tv4 = (TextView) view.findViewById(R.id.tv4);
            holder.tv5 = (TextView) view.findViewById(R.id.tv5);
            holder.tv6 = (TextView) view.findViewById(R.id.tv6);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final ListMeDto.DataBean manageListDto = manageListDtos.get(position);


        // Read by isOk: 0 unpaid, 1 paid, 2 payment timed out.
        int is_ok = manageListDto.getIs_ok();//付款标记
        // etime, stime and pay_limit are in seconds. They are multiplied by 1000 wherever they
        // meet millisecond clocks.
        long etime = manageListDto.getEtime();//结束时间小于当前时间证明已结束倒计时
        long stime = manageListDto.getStime();//开始时间大于当前时间证明未开始
        long pay_limit = manageListDto.getPay_limit();//支付时间
        String title = manageListDto.getTitle();
        String userName = manageListDto.getUname();
        int auction_id = manageListDto.getAuction_id();
        int uid = manageListDto.getUid();
        manageListDto.getCurrent_price();
        int win_uid = manageListDto.getWin_uid();
        manageListDto.getDeposit_price();

        // getPic() must be non-null. When only the url is null, loading is skipped and a recycled
        // ImageView keeps the previous row's picture.
        String url = manageListDto.getPic().getUrl();
        if (url!=null){
            Glide.with(context).load(url).into(holder.iv);
        }

        holder.user_tv.setText(userName);

        holder.name_tv.setText(title);

        holder.chicung_tv.setText("尺寸："+manageListDto.getSize());//尺寸
        holder.weiguang_tv.setText("围观人数 " + manageListDto.getView_count());
        holder.jieshu_tv.setText("距结束");//距结束
        holder.tv4.setText(manageListDto.getPrice() + "");
        holder.tv1.setText(manageListDto.getCurrent_price() + "");

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        holder.kefu_tv.setOnClickListener(v -> {
            Intent phoneIntent = new  Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + "400-0000-000"));
            context.startActivity(phoneIntent);
        });

        holder.chakan_tv.setOnClickListener(v -> {

            // ObjectUtils.isNotEmpty serves as a null check on the listener.
            if (ObjectUtils.isNotEmpty(gotoClickListenner)){
                gotoClickListenner.onClick(manageListDto,position);
            };
        });

        // Sets the first status text and button visibilities from the payment flag. timeDao and
        // the type branches below may replace them.
        isOk(holder, is_ok);

        // Formats etime to minute precision. timeDao shows this text in its not-started and ended
        // branches.
        String timeStr = TimeUtils.millis2String(etime * 1000, "yyyy-MM-dd HH:mm");
        long nowMills = TimeUtils.getNowMills();
        // Converted to seconds so it compares directly with etime and stime.
        long nowTime = nowMills / 1000;
        // Null when no timer has been started for this TextView yet.
        CountDownTimer countDownTimer = countDownCounters.get(holder.jieshu_tv.hashCode());
        //倒计时
        timeDao(holder, etime, stime, pay_limit, win_uid, timeStr, nowTime, countDownTimer, holder);




        // Mode 1 forces the status to the running-auction text and colour, whatever phase timeDao
        // chose.
        if (type == 1) {
            holder.status_tv.setText("热拍中");
            holder.status_tv.setTextColor(Color.parseColor("#D66873"));

        } else if (type == 2) {
            holder.chujia_tv.setVisibility(View.GONE);
            holder.chakan_tv.setVisibility(View.GONE);
            holder.zhifu_tv.setVisibility(View.GONE);
            holder.kefu_tv.setVisibility(View.GONE);
        } else if (type == 3) {
            holder.tv4.setVisibility(View.GONE);
            holder.tv5.setVisibility(View.GONE);
            holder.tv6.setVisibility(View.GONE);
            holder.tv3.setText("成交价");
            isOk(holder, is_ok);

        }

        //已结束、我中标且未付款时显示去支付
        holder.zhifu_tv.setVisibility(etime < nowTime && win_uid == Quareto.getMy().getUid() && is_ok == 0 ? View.VISIBLE : View.GONE);
        // The size extra is built from the picture's width and height; for example, 60 and 80 give
        // "60x80cm". The prices and inflate values are read from the item at click time.
        holder.zhifu_tv.setOnClickListener(v -> {
            Intent intent = new  Intent(context, ActivityAuctionPay.class);
            intent.putExtra("seller_id", manageListDto.getUid());//卖家ID
            intent.putExtra("spec_valu", manageListDto.getPic().getWidth() + "x" + manageListDto.getPic().getHeight() + "cm");
            intent.putExtra("auction_id", manageListDto.getAuction_id());//拍卖品ID
            intent.putExtra("amount", manageListDto.getCurrent_price());//竞拍价格
            intent.putExtra("money", manageListDto.getDeposit_price());//保证金
            intent.putExtra("inflate", manageListDto.getInflate());
            intent.putExtra("deposit_price_inflate", manageListDto.getDeposit_price_inflate());
            context.startActivity(intent);
        });

        // Opens SkipToActivity with the seller's uid and name, captured when the row was bound.
        holder.user_tv.setOnClickListener(v -> {
            Intent it = new Intent();
            it.setClass(context, SkipToActivity.class);
            it.putExtra("uid", uid);
            it.putExtra("uname", userName);
            context.startActivity(it);
        });
        // Opens the auction details with auction_id passed under the key "id"; the chujia_tv click
        // below does the same.
        holder.iv.setOnClickListener(v -> {
            Intent it = new Intent();
            it = new Intent(context, ActivityAuctionDetails.class);
            it.putExtra("id", auction_id);
            context.startActivity(it);
        });



        holder.chujia_tv.setOnClickListener(v -> {
            Intent it = new Intent();
            it = new Intent(context, ActivityAuctionDetails.class);
            it.putExtra("id", auction_id);
            context.startActivity(it);
        });

        return view;
    }

    /**
     * Chooses a phase. Running means stime < now < etime; not started means now < stime; ended
     * means now >= etime. For running and not-started, and for a winner who still has time to pay,
     * it starts a one-second CountDownTimer. getView passes the same holder as both holder and
     * finalHolder.
     */
    private void timeDao(ViewHolder holder, long etime, long stime, long pay_limit, int win_uid, String timeStr, long nowTime, CountDownTimer countDownTimer, ViewHolder finalHolder) {
        // Running: only the bid button shows. For example, etime 90 s ahead gives about 90000 ms,
        // and ticks show "距结束：0:1:30" counting down.
        if (nowTime > stime && nowTime < etime) {
            if (type == 4) {
                holder.rl3.setVisibility(View.VISIBLE);
            }
            holder.chujia_tv.setVisibility(View.VISIBLE);
            holder.chakan_tv.setVisibility(View.GONE);
            holder.zhifu_tv.setVisibility(View.GONE);
            holder.kefu_tv.setVisibility(View.GONE);

            holder.status_tv.setText("热拍中");
            holder.status_tv.setTextColor(Color.parseColor("#D66873"));
            long millisUntilFinished = etime * 1000 - TimeUtils.getNowMills();
            // Cancelling first stops two timers from writing to the same recycled TextView.
            if (countDownTimer != null) {
                countDownTimer.cancel(); //如果计时器已在运行，请在启动新计时器之前取消它
            }
            CountDownTimer mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    finalHolder.jieshu_tv.setText(getTime(time,1));
                }

                @Override
                public void onFinish() {
                    finalHolder.jieshu_tv.setText("结束");
                }
            }.start();
            // Replaces the map entry so that the next bind of this TextView finds and cancels this
            // timer.
            countDownCounters.put(holder.jieshu_tv.hashCode(), mCountdownTimer);
        } else if (nowTime >= stime && nowTime <= etime) {
            // 正好处于开始或结束时刻，不做处理
        } else if (nowTime < stime) {
            // Cancels any earlier timer before switching the row to the not-started texts.
            if (ObjectUtils.isNotEmpty(countDownTimer)) {
                countDownTimer.cancel();
            }
            holder.status_tv.setText("未开始");
            holder.status_tv.setTextColor(Color.parseColor("#5B5E63"));
            holder.jieshu_tv.setText("开始时间 " + timeStr);
            if (type == 4) {
                holder.rl3.setVisibility(View.GONE);
            }
            holder.status_tv.setText("未开始");
            // Counts down to stime. onFinish only writes the end text; the row moves to the
            // running phase the next time getView binds it.
            long millisUntilFinished = stime * 1000 - TimeUtils.getNowMills();
            CountDownTimer mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    finalHolder.jieshu_tv.setText(getTime(time,2));
                }

                @Override
                public void onFinish() {
                    finalHolder.jieshu_tv.setText("结束");
                }
            }.start();
            countDownCounters.put(holder.jieshu_tv.hashCode(), mCountdownTimer);
        } else if (nowTime >= etime) {
            // Cancelling here keeps an earlier countdown from overwriting the ended text.
            if (ObjectUtils.isNotEmpty(countDownTimer)) {
                countDownTimer.cancel();
            }
            if (type == 4) {
                holder.rl3.setVisibility(View.GONE);
            }
            holder.status_tv.setText("已结束");
            holder.status_tv.setTextColor(Color.parseColor("#5B5E63"));
            // In mode 2 the ended status uses the "out" text instead.
            holder.status_tv.setText(type == 2?"已出局":"已结束");
            holder.jieshu_tv.setText("结束于 " + timeStr);
            // Only when the current user from Quareto.getMy() is the winner and pay_limit is still
            // ahead does a payment countdown replace the "ended at" text.
            if (win_uid == Quareto.getMy().getUid() && etime < nowTime && pay_limit > nowTime) {
                long millisUntilFinished = pay_limit * 1000 - TimeUtils.getNowMills();
                CountDownTimer mCountdownTimer = new CountDownTimer(millisUntilFinished, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long time = millisUntilFinished / 1000;
                        finalHolder.jieshu_tv.setText(getTime(time,3));
                    }

                    @Override
                    public void onFinish() {
                        finalHolder.jieshu_tv.setText("结束");
                    }
                }.start();
                countDownCounters.put(holder.jieshu_tv.hashCode(), mCountdownTimer);
            }
        }
    }

    /**
     * Maps flags 0, 1 and 2 to a status text and colour, showing one button: payment for 0,
     * chakan_tv for 1, kefu_tv for 2. Any other value changes nothing.
     */
    private void isOk(ViewHolder holder, int is_ok) {
        if (is_ok == 0) {//0未付款 1已付款 2支付超时
            holder.status_tv.setText("待付款");
            holder.status_tv.setTextColor(Color.parseColor("#D66873"));

            holder.chujia_tv.setVisibility(View.GONE);
            holder.chakan_tv.setVisibility(View.GONE);
            holder.zhifu_tv.setVisibility(View.VISIBLE);
            holder.kefu_tv.setVisibility(View.GONE);
        } else if (is_ok == 1) {
            holder.status_tv.setText("已支付");
            holder.status_tv.setTextColor(Color.parseColor("#5B5E63"));

            holder.chujia_tv.setVisibility(View.GONE);
            holder.chakan_tv.setVisibility(View.VISIBLE);
            holder.zhifu_tv.setVisibility(View.GONE);
            holder.kefu_tv.setVisibility(View.GONE);
        } else if (is_ok == 2) {
            holder.status_tv.setText("支付超时");
            holder.status_tv.setTextColor(Color.parseColor("#D66873"));

            holder.chujia_tv.setVisibility(View.GONE);
            holder.chakan_tv.setVisibility(View.GONE);
            holder.zhifu_tv.setVisibility(View.GONE);
            holder.kefu_tv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * @param t    剩余秒数
     * @param type 1 距结束 2 距开始 3 支付倒计时
     * @return 带前缀的 时:分:秒 文本，t 为负时返回空串
     */
    private String getTime(long t,int type) {

        // Splits seconds into days, hours, minutes and seconds, then folds days back into hours.
        // For example, 90061 gives 1 day, 1 h, 1 min, 1 s, shown as "25:1:1". Fields are not
        // zero-padded.
        if (t >= 0) {
            long time = t;
            long day = time / (24 * 60 * 60);
            long hour = (time - day * 24 * 3600) / 3600;
            long minute = (time - day * 24 * 3600 - hour * 3600) / 60;
            long second = (time - day * 24 * 3600 - hour * 3600 - minute * 60);
//        数据展示
            String timess = (day * 24 + hour) + ":" + minute + ":" + second;
            String title = "";
            // Here type is the parameter, which shadows the adapter's field; any value other than
            // 2 or 3 gets the time-to-end prefix.
            switch (type){
                case 2:
                    title = "距开始：";
                    break;
                case 3:
                    title = "支付倒计时：";
                    break;
                default:
                    title = "距结束：";
                    break;
            }

            return title + timess;
        }else {

            return "";
        }
    }


    /**
     * getView fills only some of these fields; the others stay null.
     */
    public class ViewHolder {
        public TextView user_tv,status_tv, name_tv,
                tv_asking_price, tv_mark_up, tv_success, tv_goto,
                tv_xiajia,
                tv_btn,
                tv_current,
                tv_shangjia,
                tv_connect,
                chicung_tv,
                tv_delete,
                tv_edit,
                tv_right_price,
                weiguang_tv,
        jieshu_tv,zhifu_tv,kefu_tv,chakan_tv,chujia_tv,tv1,tv2,tv3,tv4,tv5,tv6;
        public RelativeLayout rl3;
        public ImageView iv;
    }

    /**
     * Five of these interfaces take ManageListDto. OnGotoClickListenner takes ListMeDto.DataBean,
     * the type this adapter holds.
     */
    public interface OnXiaJiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public interface OnDeleteClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public interface OnEditClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public interface OnShangjiaClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public interface OnConnectClickListenner {
        void onClick(ManageListDto manageListDto, int position);
    }

    public interface OnGotoClickListenner {
        void onClick(ListMeDto.DataBean dataBean, int position);
    }

}
