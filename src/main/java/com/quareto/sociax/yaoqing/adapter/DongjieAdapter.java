/*
 * Renders a list of DongjieDto records as transaction rows, one item_dongjie layout per entry.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its text views in ViewHolder.
 * It then calls onBindViewHolder to fill those views from the record at a position. The list
 * passed to the constructor is held by reference and read on every bind and count, so changes to
 * it only show once the RecyclerView is told to refresh.
 */
package com.quareto.sociax.yaoqing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.TimeUtils;
import com.quareto.sociax.dingdang.model.CouponListDto;
import com.quareto.sociax.yaoqing.model.DongjieDto;

import java.util.List;

public class DongjieAdapter extends RecyclerView.Adapter<DongjieAdapter.ViewHolder> {
    private int type;
    private Context context;
    /**
     * Backing data for every bind and for getItemCount, so it must not be null.
     */
    private List<DongjieDto> list;
    public DongjieAdapter.OnClickListnenner onClickListnenner;
    public DongjieAdapter(Context context, List<DongjieDto> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public DongjieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DongjieAdapter.ViewHolder  holder;
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the
        // parent's layout params still apply to the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dongjie, parent, false);
        holder = new DongjieAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final DongjieAdapter.ViewHolder holder, final int position) {

        DongjieDto dto = list.get(position);
        String amount = dto.getAmount();
        long ctime = dto.getCtime();
        String remark = dto.getRemark();
        String sn = dto.getSn();
        String title = dto.getTitle();
        // ctime holds seconds, so it is scaled to milliseconds before formatting; for example, a
        // ctime of 60 becomes 60000 ms.
        String time = TimeUtils.millis2String(ctime * 1000L, "yyyy/MM/dd HH:mm");
        // amount must be a numeric string, since parseDouble throws NumberFormatException
        // otherwise; the round trip through double changes the text, so "5" shows as 5.0 and
        // "12.50" as 12.5.
        double amountDouble = Double.parseDouble(amount);
        // Only the exact code "income" gets a plus sign; any other code, including one that
        // differs only in letter case, is shown as negative. The payment code must not be null,
        // because equals is called on it.
        if (dto.getPayment_code().equals("income")){
            holder.money_tv.setText("+" + amountDouble);
        }else{
            holder.money_tv .setText("-" + amountDouble);
        }

        holder.liushui_tv.setText("交易流水号：" + sn);
        holder.shouru_tv.setText(title);
        holder.status_tv.setText(remark);
        holder.date_tv.setText(time);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * description：定义点击事件方法回调接口
     */
    public void setOnClickListnenner(DongjieAdapter.OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

    /**
     * description：定义接口
     */
    public interface OnClickListnenner {
        void onClick(CouponListDto couponListDto);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView date_tv;
        private TextView shouru_tv;
        private TextView liushui_tv;
        private TextView status_tv;
        private TextView money_tv;
        private ImageView image_zhu_tu;
        private ImageView guoqi_iv;
        private LinearLayout li_home;
        public TextView use_tv;
        private RelativeLayout rl_home;
        public ViewHolder(View itemView) {
            super(itemView);

            date_tv = ((TextView) itemView.findViewById(R.id.date_tv));
            shouru_tv = ((TextView) itemView.findViewById(R.id.shouru_tv));
            liushui_tv = ((TextView) itemView.findViewById(R.id.liushui_tv));
            status_tv = ((TextView) itemView.findViewById(R.id.status_tv));
            money_tv = ((TextView) itemView.findViewById(R.id.money_tv));

        }
    }
}
