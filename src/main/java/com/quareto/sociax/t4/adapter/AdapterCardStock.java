/*
 * Shows the coupons a user can apply, plus an optional points row, in one list. getCount adds one
 * row after the coupons whenever credit is positive, and getView binds that extra index,
 * listdata.size(), as the points row. setcredit supplies the points values but does not refresh
 * the list, so the caller must notify the adapter afterwards. While price_favorable is nonzero,
 * coupons whose spending threshold exceeds it are hidden.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

public class AdapterCardStock extends BaseAdapter{
    private Context context;
    /**
     * When false, every row is drawn at half opacity.
     */
    private boolean hide;
    private int credit = 0,creditAll = 0;
    private List<CouponUserAvail.DataBean> listdata;
    /**
     * The price each coupon's limit is compared against; a value of 0 turns off coupon hiding.
     */
    private double price_favorable;
    public AdapterCardStock(Context context, boolean hide, List<CouponUserAvail.DataBean> listdata, double price_favorable){
        this.context = context;
        this.hide = hide;
        this.listdata = listdata;
        this.price_favorable = price_favorable;
    }
    public void setcredit(int credit, int creditAll){
        this.credit = credit;
        this.creditAll = creditAll;
    }


    @Override
    public int getCount() {
        // For example, 3 coupons and credit 250 give 4 rows, while credit 0 gives 3. The points
        // row exists only while credit is positive.
        if(credit>0)
            return listdata.size()+1;
        else
            return listdata.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position returns an empty string, so callers cannot fetch a coupon through
        // getItem.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_card_stock,null);
            holder = new ViewHolder();
            holder.tv_exclusive = (TextView)view.findViewById(R.id.tv_exclusive);
            holder.tv_card_stock_date = (TextView)view.findViewById(R.id.tv_card_stock_date);
            holder.tv_card_stock_price = (TextView)view.findViewById(R.id.tv_card_stock_price);
            holder.tv_card_stock_price_max = (TextView)view.findViewById(R.id.tv_card_stock_price_max);
            holder.tv_explain = (TextView)view.findViewById(R.id.tv_explain);
            holder.tv_explain_002 = (TextView)view.findViewById(R.id.tv_explain_002);
            holder.tv_jifen_yuer = (TextView)view.findViewById(R.id.tv_jifen_yuer);

            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        if(!hide){
            view.setAlpha(0.5f);
        }

        if(i<listdata.size()){
            holder.tv_exclusive.setText(listdata.get(i).getCoupon_title());
            holder.tv_card_stock_date.setText("有效期至"+TimeHelper.getStandardTimeWithYeay(listdata.get(i).getEnd_time()));
            holder.tv_card_stock_price.setText(""+listdata.get(i).getCoupon_amount());
            holder.tv_card_stock_price_max.setText("单件满"+listdata.get(i).getCoupon_limit()+"可用");
            holder.tv_explain_002.setVisibility(View.GONE);
            holder.tv_jifen_yuer.setVisibility(View.GONE);
            // Tips text marks line breaks with the word ENTER, which is turned into real newlines
            // here.
            String s = listdata.get(i).getTips()
                    .replaceAll("ENTER","\n");
            holder.tv_explain.setText(s);

            // Visibility is reset first because a recycled row may have been hidden. For example,
            // limit 500 against price_favorable 300 hides the row, while price_favorable 0 keeps
            // it.
            view.setVisibility(View.VISIBLE);
            if(listdata.get(i).getCoupon_limit()>price_favorable && price_favorable!=0){
                view.setVisibility(View.GONE);
            }
        }else{
            view.setVisibility(View.VISIBLE);
            holder.tv_exclusive.setText("真迹积分");
            holder.tv_card_stock_date.setText("共"+creditAll+"积分");
            holder.tv_explain.setText("最多能抵扣订单金额的10%");
            holder.tv_explain_002.setVisibility(View.VISIBLE);
            // Points are shown as money at 100 points per unit: credit 250 shows 2.5, and with
            // creditAll 1000 the remaining line reads 750.
            holder.tv_card_stock_price.setText(""+(double) credit/100);
            holder.tv_card_stock_price_max.setText("此订单能用"+credit+"积分");
            holder.tv_jifen_yuer.setVisibility(View.VISIBLE);
            holder.tv_jifen_yuer.setText("剩余"+(creditAll-credit)+"积分");
        }

        return view;
    }

    public class ViewHolder{
        public TextView tv_exclusive,tv_card_stock_date,tv_card_stock_price,tv_card_stock_price_max,tv_explain,tv_explain_002,tv_jifen_yuer;
    }
}
