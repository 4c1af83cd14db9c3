/*
 * Binds a caller-supplied list of LiveRoomAuction items to rows of one inflated layout, caching
 * each row's views in a ViewHolder kept as the view's tag. getView fills the title, price and
 * deposit texts and loads the picture with Glide. It then picks one display state from is_del, the
 * start and end times compared with the device clock, the bid count and is_ok, and that state
 * decides which action labels are visible and what they say. Taps on the picture and on the
 * delete, xiajia, edit and chakandd labels pass the row's item and position to whichever listener
 * the caller has set, so setters can be called at any time before the taps.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveRoomAuction;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference, not copied, so getCount, getItem and getView see whatever the caller has
     * put in the list. It must be non-null, because getCount calls size() on it directly.
     */
    private List<LiveRoomAuction> reponses;

    /**
     * Each listener stays null until assigned, either directly or through its setter; the click
     * handlers in getView check for that before calling it.
     */
    public OnCheckClickListenner checkClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnChakanClickListenner chakanClickListenner;
    public OnShareClickListenner shareClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;

    public LiveRoomAdapter(Context context, List<LiveRoomAuction> reponses) {
        this.context = context;
        this.reponses = reponses;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is not guarded here, so the list's own
        // IndexOutOfBoundsException propagates.
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0 whatever its position.
        return 0;
    }

    public void setOnChakanClickListenner(OnChakanClickListenner listenner) {
        this.chakanClickListenner = listenner;
    }

    public void setOnCheckClickListenner(OnCheckClickListenner listenner) {
        this.checkClickListenner = listenner;
    }

    public void setOnEditClickListenner(OnEditClickListenner listenner) {
        this.editClickListenner = listenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner listenner) {
        this.deleteClickListenner = listenner;
    }

    public void setOnShareClickListenner(OnShareClickListenner listenner) {
        this.shareClickListenner = listenner;
    }

    public void setOnXiajiaClickListenner(OnXiajiaClickListenner listenner) {
        this.xiajiaClickListenner = listenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up only when the list offers no recycled
        // view; the holder is then stored as the tag so later binds skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_repaizhong, null);
            viewHolder = new ViewHolder();
            viewHolder.image_001 = convertView.findViewById(R.id.iv);
            viewHolder.qipaiTv = convertView.findViewById(R.id.tv_qipai);
            viewHolder.jiajiaTv = convertView.findViewById(R.id.tv_jiajia);
            viewHolder.baozhenTv = convertView.findViewById(R.id.tv_baozhen);
            viewHolder.dangqianTv = convertView.findViewById(R.id.tv_dangqian);
            viewHolder.deleteTv = convertView.findViewById(R.id.tv_delete);
            viewHolder.xiajiaTv = convertView.findViewById(R.id.tv_xiajia);
            viewHolder.genghuanTv = convertView.findViewById(R.id.tv_genghuan);
            viewHolder.editTv = convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_islive = convertView.findViewById(R.id.tv_islive);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.lpTv = convertView.findViewById(R.id.tv_liupai);
            viewHolder.chakandd = convertView.findViewById(R.id.tv_chakandd);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the ViewHolder set in the branch above, so the cast
            // holds.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LiveRoomAuction liveRoomReponse = reponses.get(position);
        // The bid count is read once and decides between the zero-bid state and the three states
        // that need at least one bid.
        int count = liveRoomReponse.getAuction_count();
        // Click handlers are replaced on every bind so each closure captures this row's current
        // item and position; a recycled row would otherwise report the item it showed before.
        viewHolder.xiajiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ObjectUtils.isEmpty is true for null, so a tap before a listener is set does
                // nothing.
                if (!ObjectUtils.isEmpty(xiajiaClickListenner)) {
                    xiajiaClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });
        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(deleteClickListenner)) {
                    deleteClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        viewHolder.chakandd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(chakanClickListenner)) {
                    chakanClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        // When the item has no picture object, a null load clears the image view.
        if (liveRoomReponse.getPic() != null) {
            Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(viewHolder.image_001);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.image_001);
        }
        // Defaults for every row. Every state below overwrites tv_islive, and the ended states
        // also overwrite jiajiaTv with the bid count.
        viewHolder.tv_islive.setText("关联直播间:" + liveRoomReponse.getIs_live());
        viewHolder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
        viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
        viewHolder.title.setText(liveRoomReponse.getTitle());

        viewHolder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(editClickListenner)) {
                    editClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        int is_del = liveRoomReponse.getIs_del();
        liveRoomReponse.getIs_live();
        int is_ok = liveRoomReponse.getIs_ok();
        liveRoomReponse.getIs_over();

        viewHolder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ObjectUtils.isEmpty(checkClickListenner)) {
                    checkClickListenner.onClick(liveRoomReponse, position);
                }

            }
        });


        // Stored times are treated as seconds and scaled to milliseconds to match
        // TimeUtils.getNowMills. The long literal makes the product long, so 2,000,000,000 becomes
        // 2,000,000,000,000 without int overflow.
        long stime = liveRoomReponse.getStime() * 1000l;
        long etime = liveRoomReponse.getEtime() * 1000l;
        long now = TimeUtils.getNowMills();
        // Only the date part is shown, formatted in the device's default time zone.
        String stimeStr = TimeUtils.millis2String(stime, new SimpleDateFormat("yyyy-MM-dd"));
        String etimeStr = TimeUtils.millis2String(etime, new SimpleDateFormat("yyyy-MM-dd"));

        //草稿
        if (is_del == 2) {
            // is_del == 2 is tested first, so it applies whatever the times are. It is the only
            // state that shows the edit and delete labels and hides the current price.
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.GONE);
            viewHolder.editTv.setVisibility(View.VISIBLE);
            viewHolder.deleteTv.setVisibility(View.VISIBLE);
            viewHolder.xiajiaTv.setVisibility(View.GONE);
            viewHolder.lpTv.setVisibility(View.GONE);
            viewHolder.chakandd.setVisibility(View.GONE);
            viewHolder.tv_islive.setText("关联直播间:" + stimeStr);
        }
        //待拍卖
        else if (is_del == 0 && stime > now) {
            // Requires is_del 0 and a start time still after now. It shows the start and current
            // prices and the xiajia label.
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.VISIBLE);
            viewHolder.dangqianTv.setText("当前价格:¥ " + liveRoomReponse.getCurrent_price());
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.VISIBLE);
            viewHolder.tv_islive.setText("关联直播间:" + stimeStr);
            viewHolder.lpTv.setVisibility(View.GONE);
            viewHolder.chakandd.setVisibility(View.GONE);
        }
        //拍卖中
        else if (is_del == 0 && stime <= now && now < etime) {
            // stime equal to now falls here because the test is <=. qipaiTv shows the bid count
            // instead of the start price, and xiajia stays visible as in the previous state.
            viewHolder.qipaiTv.setText("出价次数: " + liveRoomReponse.getAuction_count());
            viewHolder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.VISIBLE);
            viewHolder.dangqianTv.setText("当前价格:¥ " + liveRoomReponse.getCurrent_price());
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.VISIBLE);
            viewHolder.tv_islive.setText("关联直播间:" + stimeStr);
            viewHolder.lpTv.setVisibility(View.GONE);
            viewHolder.chakandd.setVisibility(View.GONE);
        }
        //流拍
        else if (is_del == 0 && now >= etime && count == 0) {
            // The end time has passed with zero bids. lpTv becomes visible with its own text and
            // grey text color, and every action label is hidden.
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.GONE);
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.GONE);
            viewHolder.lpTv.setVisibility(View.VISIBLE);
            viewHolder.lpTv.setText("流拍");
            viewHolder.lpTv.setTextColor(Color.parseColor("#979797"));
            viewHolder.chakandd.setVisibility(View.GONE);
            viewHolder.tv_islive.setText("关联直播间:" + stimeStr);
        }

        //拍卖结束
        else if (is_del == 0 && now >= etime && count > 0 && is_ok == 1) {
            // The end time has passed with at least one bid and is_ok is 1. It is the only state
            // that shows chakandd; lpTv is hidden, and tv_islive switches to the end date.
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("出价次数:" + liveRoomReponse.getAuction_count());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.VISIBLE);
            viewHolder.dangqianTv.setText("成交价格:¥ " + liveRoomReponse.getCurrent_price());
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.GONE);
            viewHolder.lpTv.setVisibility(View.GONE);
            viewHolder.lpTv.setText("流拍");
            viewHolder.lpTv.setTextColor(Color.parseColor("#979797"));
            viewHolder.chakandd.setVisibility(View.VISIBLE);
            viewHolder.tv_islive.setText("成交时间:" + etimeStr);

        }

        //欠款支付中
        else if (is_del == 0 && now >= etime && count > 0 && is_ok == 0) {
            // The is_ok 0 and is_ok 2 states differ only in lpTv's text and color. Both show the
            // end date and the final price.
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("出价次数:" + liveRoomReponse.getAuction_count());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.VISIBLE);
            viewHolder.dangqianTv.setText("成交价格:¥ " + liveRoomReponse.getCurrent_price());
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.GONE);
            viewHolder.lpTv.setVisibility(View.VISIBLE);
            viewHolder.lpTv.setText("等待支付");
            viewHolder.lpTv.setTextColor(Color.parseColor("#5893F8"));
            viewHolder.tv_islive.setText("成交时间:" + etimeStr);
            viewHolder.chakandd.setVisibility(View.GONE);

        }

        //支付超时
        else if (is_del == 0 && now >= etime && count > 0 && is_ok == 2) {
            viewHolder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
            viewHolder.jiajiaTv.setText("出价次数:" + liveRoomReponse.getAuction_count());
            viewHolder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
            viewHolder.dangqianTv.setVisibility(View.VISIBLE);
            viewHolder.dangqianTv.setText("成交价格:¥ " + liveRoomReponse.getCurrent_price());
            viewHolder.editTv.setVisibility(View.GONE);
            viewHolder.deleteTv.setVisibility(View.GONE);
            viewHolder.xiajiaTv.setVisibility(View.GONE);
            viewHolder.lpTv.setVisibility(View.VISIBLE);
            viewHolder.lpTv.setText("支付超时");
            viewHolder.lpTv.setTextColor(Color.parseColor("#EB4344"));
            viewHolder.tv_islive.setText("成交时间:" + etimeStr);
            viewHolder.chakandd.setVisibility(View.GONE);

        }

        // Applied after the state chain for every row. A row that matches no state, for example
        // is_del other than 0 or 2, or is_ok outside 0 to 2 after the end time with bids, keeps
        // the qipaiTv text, dangqianTv and the label visibilities left on the recycled view by its
        // previous item.
        viewHolder.genghuanTv.setVisibility(View.GONE);
        viewHolder.tv_islive.setVisibility(View.VISIBLE);







        return convertView;
    }

    /**
     * Holds one row's looked-up views. It is created once per inflated row and reused through the
     * view's tag.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView qipaiTv;
        public TextView jiajiaTv;
        public TextView baozhenTv;
        public TextView dangqianTv;
        public TextView title;
        public TextView deleteTv;
        public TextView xiajiaTv;
        public TextView genghuanTv;
        public TextView editTv;
        public TextView tv_islive;
        public TextView lpTv;
        public TextView chakandd;


    }

    /**
     * Each of these interfaces receives the bound item and the adapter position captured when the
     * row was last bound.
     */
    public interface OnCheckClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }

    public interface OnEditClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }

    public interface OnDeleteClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }

    public interface OnChakanClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }

    public interface OnShareClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }

    public interface OnXiajiaClickListenner {
        void onClick(LiveRoomAuction reponse, int position);
    }
}
