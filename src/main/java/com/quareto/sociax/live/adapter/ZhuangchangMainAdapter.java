/*
 * Binds SoloLogDto auction sessions to list rows that show the cover, the owner's avatar and name,
 * counts, a follow button and a live countdown. getView fills each row. For a running session it
 * starts a CountDownTimer that rewrites the row's time text every second, and it stores that timer
 * in countDownCounters under a key taken from the row's time view. Because rows are recycled, each
 * bind first looks up and cancels any timer left on that view, and cancelAllTimers stops all of
 * them at once. Taps on the name area open SkipToActivity, and taps on the follow button are
 * passed to checkClickListenner.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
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
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveAuctionReseponse;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.model.SoloLogDto;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class ZhuangchangMainAdapter extends BaseAdapter {

    private Context context;
    private List<SoloLogDto> reponses;
    public OnCheckClickListenner checkClickListenner;
    /**
     * Typed with LiveRepaizhongAdapter's interfaces rather than the nested ones declared below.
     */
    public LiveRepaizhongAdapter.OnDeleteClickListenner deleteClickListenner;
    public LiveRepaizhongAdapter.OnShareClickListenner shareClickListenner;
    private int countdown = 0;
    private int time_countdown;
    /**
     * Keyed by the hashCode of a row's time_tv, so the key follows the recycled view rather than
     * the item; a rebind finds the timer that view's previous item started.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public ZhuangchangMainAdapter(Context context, List<SoloLogDto> reponses) {
        this.context = context;
        this.reponses = reponses;
        this.countDownCounters  = new SparseArray<>();
    }

    /**
     * Cancels every stored timer so none keeps writing to rows; the entries stay in the map, and a
     * later bind that cancels one again changes nothing.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer counter = countDownCounters.get(countDownCounters.keyAt(i));
            if (counter != null) {
                counter.cancel();
            }
        }
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }


    public interface OnCheckClickListenner {
        void onClick(SoloLogDto repaizhongResponse, int position, TextView tv, ModelUser modelUser);
    }

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public interface OnDeleteClickListenner {
        void onClick(LiveAuctionReseponse repaizhongResponse, int position);
    }

    public void setOnDeleteClickListenner(LiveRepaizhongAdapter.OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public interface OnShareClickListenner {
        void onClick(LiveAuctionReseponse repaizhongResponse, int position);
    }

    /**
     * This overload has the delete setter's name but takes a share listener and stores it in
     * shareClickListenner.
     */
    public void setOnDeleteClickListenner(LiveRepaizhongAdapter.OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }


        @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_zhuangchang_mai_list, null);
            viewHolder = new ViewHolder();
            viewHolder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
            viewHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
            viewHolder.time_tv = (TextView) view.findViewById(R.id.time_tv);

            viewHolder.status_tv = (TextView) view.findViewById(R.id.status_tv);
            viewHolder.baozheng_tv = (TextView) view.findViewById(R.id.baozheng_tv);
            viewHolder.paipingshu_tv = (TextView) view.findViewById(R.id.paipingshu_tv);
            viewHolder.chujia_tv = (TextView) view.findViewById(R.id.chujia_tv);
            viewHolder.wei_tv = (TextView) view.findViewById(R.id.wei_tv);
            viewHolder.tag_tv = (TextView) view.findViewById(R.id.tag_tv);
            viewHolder.main_status_tv = (TextView) view.findViewById(R.id.main_status_tv);
            viewHolder.new_iv=view.findViewById(R.id.new_iv);
            viewHolder.new_ll_name_tv=view.findViewById(R.id.new_ll_name_tv);
            viewHolder.guanzhu_rl= view.findViewById(R.id.yishukongjian_rl);
            viewHolder.name_rl= view.findViewById(R.id.name_rl);
            viewHolder.image_guanzhu=view.findViewById(R.id.image_guanzhu);
            viewHolder.status_one_tv=view.findViewById(R.id.status_one_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        final  SoloLogDto manageListDto= reponses.get(position);

        // Final copy for the follow-button listener below, which cannot capture the non-final
        // viewHolder.
        final   ViewHolder finalviewHolder=viewHolder;
        // getCover() must be non-null for every item; only a non-null URL is handed to Glide.
        String url=manageListDto.getCover().getUrl();
        if (url != null) {
            Glide.with(context).load(url).into(viewHolder.pic_iv);
        }
        // The owner's avatar loads through Picasso, while the cover above uses Glide.
        Picasso.with(context).load(manageListDto.getAvatar()).into(viewHolder.new_iv);
        viewHolder.new_ll_name_tv.setText(manageListDto.getUname());

        int type = manageListDto.getType();

        //标题
        String title =manageListDto.getTitle();
        //开始时间
        long stime =manageListDto.getStime();
        //结束时间
        long etime =manageListDto.getEtime();

        long currentSeconds = TimeUtils.getNowMills() / 1000;
        //前台状态 0正常 1编辑删除 2 驳回 3提交审核 4审核通过
        final int is_del =manageListDto.getIs_del();
        //拍品数
        int stock =manageListDto.getStock();
        //出价次数
        int auction_count =manageListDto.getAuction_count();
        //围观数量
        int view_count =manageListDto.getView_count();
        //保证金
        int   deposit_price =manageListDto.getCaution();

        viewHolder.wei_tv.setText("围观数"+view_count);
        viewHolder.chujia_tv.setText("出价次数"+auction_count);
        viewHolder.paipingshu_tv.setText("拍品数"+stock);
        // The deposit shown here comes from getCaution().
        viewHolder.baozheng_tv.setText("保证金"+deposit_price);

        // Seconds are scaled to milliseconds for formatting, e.g. 60 s becomes 60000 ms.
        String startTime = TimeUtils.millis2String(stime * 1000, "yyyy-MM-dd HH:mm");
        String endTime = TimeUtils.millis2String(etime * 1000, "yyyy-MM-dd HH:mm");


        viewHolder.time_tv.setText(startTime + " 至 " + endTime);
        viewHolder.title_tv.setText(title);



        //倒计时定时器
        CountDownTimer timer = countDownCounters.get(viewHolder.time_tv.hashCode());
        // The timer is looked up before branching so that every branch can stop a countdown left
        // on this recycled row; otherwise the old timer would keep overwriting time_tv for a
        // different item.
        if (currentSeconds >= stime && currentSeconds < etime) {

            // 进行中
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.status_one_tv.setText("");
                // setBackground exists from API 16 on, hence the version check.
                viewHolder.status_one_tv.setBackground(context.getResources().getDrawable(R.drawable.repai_icon));
            }

            //进行中，启动倒计时
            //参数countDownInterval指时间的间隔，在onTick()函数中用到  
            long nowTime = TimeUtils.getNowMills();

            // 截止时间的毫秒数 需* 1000
            long bidStopTime = etime * 1000;
            // 剩余时间
            long msLeftTime = bidStopTime - nowTime;

            // 每次根据定时器是否空来判断是否主动取消定时器
            if (timer != null) {
                // Cancel before replacing, because put overwrites the map entry and an uncancelled
                // old timer would go on ticking on this view unseen.
                timer.cancel();
            }
            final   ViewHolder timefinalviewHolder=viewHolder;
            // msLeftTime is positive here, since currentSeconds < etime means the clock is before
            // etime * 1000. Ticks come every 1000 ms; for example, with 90061000 ms left the text
            // reads 距结束：1天1时1分1秒.
            timer = new CountDownTimer(msLeftTime, 1000) {

                // Runs once when the remaining time reaches zero, replacing the countdown text.
                @Override
                public void onFinish() {
                    //倒计时完成，自动调用  
                    timefinalviewHolder.time_tv.setText("结束");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    //millisUntilFinished是剩余时间，每过interval毫秒会在这里更新一次  
                    //用于在时间栏上显示剩余时间
                    timefinalviewHolder.time_tv.setText(getTime(millisUntilFinished / 1000));
                }
            }.start();
            //保存定时器到集合中
            countDownCounters.put(viewHolder.time_tv.hashCode(), timer);
        } else if(currentSeconds < stime) {
                // Not started: stop any countdown on this row and write the date range again,
                // because a timer may have replaced it.
                if (ObjectUtils.isNotEmpty(timer)){
                    timer.cancel();
                }
            viewHolder.status_one_tv.setBackgroundResource(R.drawable.shape_yupai);
            viewHolder.time_tv.setText(startTime + " 至 " + endTime);
            viewHolder.status_one_tv.setText("未开始");
        }else if(currentSeconds >= etime) {

            // Ended: stop the countdown; time_tv keeps the range written above.
            if (ObjectUtils.isNotEmpty(timer)) {
                timer.cancel();
            }
            viewHolder.status_one_tv.setBackgroundResource(R.drawable.shape_yupai);
            viewHolder.status_one_tv.setText("已结束");
        }

            // The review badge is hidden for every row in this list.
            viewHolder.main_status_tv.setVisibility(View.GONE);


        // Only type 21 shows the tag; both branches are needed because a recycled row keeps its
        // old visibility.
        if (type == 21) {
            viewHolder.tag_tv.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tag_tv.setVisibility(View.GONE);
        }

        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; the uid and uname
        // extras identify whose page to open.
        viewHolder.name_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, SkipToActivity.class);
                i.putExtra("uid",manageListDto.getUid());
                i.putExtra("uname",manageListDto.getUname());

                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        });

        viewHolder.image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ModelUser user = new ModelUser();
                // checkClickListenner must be set before the button is tapped. Each tap passes a
                // fresh ModelUser and the button itself, so the callback can restyle it.
                checkClickListenner.onClick( manageListDto, position ,finalviewHolder.image_guanzhu,user);
            }
        });



        boolean blackList = manageListDto. isInBlackList();//是否是黑名单
        int isFolled = manageListDto.getIs_follow();//是否关注







        // Visibility is set in both branches because of recycling; a row whose owner uid matches
        // Quareto.getMy().getUid() gets no follow button.
        if (manageListDto.getUid() == Quareto.getMy().getUid()) {
            viewHolder.image_guanzhu.setVisibility(View.GONE);
        } else {
            viewHolder.image_guanzhu.setVisibility(View.VISIBLE);
        }

        // Only is_follow == 1 counts as followed. Text, colour, size and background are all reset
        // in each branch so recycled rows never mix the two styles.
        if (isFolled == 1) {
            viewHolder.image_guanzhu.setText(R.string.fav_followed);
            viewHolder.image_guanzhu.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            viewHolder.image_guanzhu.setTextSize(13);
            viewHolder. image_guanzhu.setBackgroundResource(R.drawable.shape_zc_yiguanzhu);

        } else {
            viewHolder.image_guanzhu.setText(R.string.fav_add_follow);
            viewHolder.image_guanzhu.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.image_guanzhu.setTextSize(14);
            viewHolder.image_guanzhu.setBackgroundResource(R.drawable.shape_yishukongjian);
        }
        return view;
    }

    /**
     * Splits a second count into days, hours, minutes and seconds. For example, 90061 gives 1 day
     * with 3661 left, then 1 hour with 61 left, then 1 minute and 1 second. A negative input
     * returns an empty string.
     */
    private  String getTime(long totalsecond) {
        String daystr = "";

        if (totalsecond >= 0) {
            long day = totalsecond / (3600 * 24);
            long hour = (totalsecond-day*3600*24) / 3600;
            long minute = (totalsecond-day*3600*24-3600*hour) / 60;
            // This is the remainder after whole minutes, the same as totalsecond % 60.
            long second = (totalsecond-day*3600*24-3600*hour) - 60 * minute;

            daystr = "距结束：" + day + "天" + hour  + "时" + minute  + "分" + second + "秒";

            return daystr;
        }else {

            return  "";
        }
    }

    /**
     * Holds a row's views so recycled rows skip findViewById; only the fields assigned in getView
     * are non-null.
     */
    public class ViewHolder
    {
      public   TextView status_tv,  main_status_tv ;//前台状态
        public   ImageView pic_iv;
        public   TextView title_tv;
        public   TextView time_tv;
        public   TextView baozheng_tv;
        public   TextView paipingshu_tv;
        public   TextView chujia_tv;
        public   TextView wei_tv;
        public   TextView tag_tv;
        public RoundImageView new_iv;
        public TextView new_ll_name_tv,image_guanzhu,statusTv,timeTv,titleTv,status_one_tv,reduTv,tv1,tv2,tv3,tv4,tv_asking_price,tv_mark_up;
        public ImageView coverIv,iv1,iv2,iv3,iv4;
        public RecyclerView recyclerView;

        public RelativeLayout guanzhu_rl,name_rl,rl1,rl3,rl4;
        public TextView inntroTv;   public LinearLayout linearLayout;
    }
}
