/*
 * Renders a user's bill history into item_bill rows and opens a details screen when a row is
 * tapped. Each row is a string map. getView reuses the recycled row's ViewHolder and formats the
 * date. It then takes the amount sign, account label and remark line from the row's type value,
 * and shows a withdrawal status only for withdraw rows. Because rows are recycled, every branch
 * sets the visibility of the optional views itself. The click listener is rebuilt on each bind and
 * reads the same map through the captured position.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.sellercentral.ActivityMyBillDetails;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.HashMap;
import java.util.List;

public class AdapterBill extends BaseAdapter {
    /**
     * Backing rows, shared with the caller. The keys read here are type, date, price, bank, title,
     * remark, transaction, payment_code, withdraw_status, t and id.
     */
    private List<HashMap<String, String>> list;
    private Context context;
    private Date_U date_u = new Date_U();

    public AdapterBill(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay with a row if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_bill,
                    null);
            holder = new ViewHolder();
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_bank = (TextView) view.findViewById(R.id.tv_bank);
            holder.tv_transaction = (TextView) view
                    .findViewById(R.id.tv_transaction);
            holder.tv_being_processed = (TextView) view
                    .findViewById(R.id.tv_being_processed);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_cause = (TextView) view.findViewById(R.id.tv_cause);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every row must carry type, because it is compared with equals below and a missing value
        // throws.
        String key = list.get(position).get("type");
        // date is parsed as a numeric timestamp. If it is missing or not a number, parseLong
        // throws and the raw value is shown instead, which for a missing key prints the text null.
        try {
            String date = TimeHelper.getStandardMin(Long.parseLong(list.get(position).get("date")));
            holder.tv_date.setText(date);
        }catch (Exception e){
            holder.tv_date.setText(""+list.get(position).get("date"));
        }
        // withdraw, consume, and other types whose payment_code is cost get a minus prefix; the
        // rest get a plus. For example, a withdraw row with price 12.50 shows -12.50.
        if (key.equals("withdraw")) {

            holder.tv_price.setText("-" + list.get(position).get("price"));
            // The literal string null, not a Java null, is treated as no bank account, so the
            // wallet label is shown instead of a bank number.
            if(list.get(position).get("bank").equals("null")){
                holder.tv_bank.setText("账户钱包");
            }else{
                holder.tv_bank.setText("银行账号 " + list.get(position).get("bank"));
            }
            holder.tv_time.setVisibility(View.GONE);
        } else if(key.equals("income")){
            holder.tv_price.setText("+" + list.get(position).get("price"));
            holder.tv_bank.setText(list.get(position).get("title"));
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(list.get(position).get("remark"));
        } else if(key.equals("consume")){
            holder.tv_price.setText("-" + list.get(position).get("price"));
            // The prefix of the transaction number picks the purchase label. MOUNT, MEDIA and VIP
            // are checked in that order, and any other prefix falls back to the wallet label.
            if(list.get(position).get("transaction").startsWith("MOUNT")){
                holder.tv_bank.setText("购买装裱 ");
            }else if(list.get(position).get("transaction").startsWith("MEDIA")){
                holder.tv_bank.setText("购买推广 ");
            }else if(list.get(position).get("transaction").startsWith("VIP")){
                holder.tv_bank.setText("购买会员 ");
            }else{
                holder.tv_bank.setText("账户钱包");
            }
            holder.tv_time.setVisibility(View.GONE);
        } else if(key.equals("bonus")){
            holder.tv_price.setText("+" + list.get(position).get("price"));
            holder.tv_bank.setText(list.get(position).get("title"));
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(list.get(position).get("remark"));
        } else if(key.equals("reward")){
            holder.tv_price.setText("+" + list.get(position).get("price"));
            holder.tv_bank.setText(list.get(position).get("title"));
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(list.get(position).get("remark"));
        } else{
            // Any type not listed above needs payment_code. cost is shown as outgoing and every
            // other value as incoming; both hide the remark line.
            if(list.get(position).get("payment_code").equals("cost")){
                holder.tv_price.setText("-" + list.get(position).get("price"));
                holder.tv_bank.setText(list.get(position).get("title"));
                holder.tv_time.setVisibility(View.GONE);
            }else{
                holder.tv_price.setText("+" + list.get(position).get("price"));
                holder.tv_bank.setText(list.get(position).get("title"));
                holder.tv_time.setVisibility(View.GONE);
            }

        }

        // The transaction number is shown for every type, so every row needs a transaction value.
        holder.tv_transaction.setText("交易号 "
                + list.get(position).get("transaction"));

        //处理提现状态
        if(list.get(position).get("withdraw_status").equals("0") && key.equals("withdraw")){
            //处理中
            holder.tv_being_processed.setVisibility(View.VISIBLE);
            holder.tv_cause.setVisibility(View.GONE);
            holder.tv_being_processed.setText("处理中");
        }else if(list.get(position).get("withdraw_status").equals("1") && key.equals("withdraw")){
            //成功
            holder.tv_being_processed.setVisibility(View.VISIBLE);
            holder.tv_cause.setVisibility(View.GONE);
            holder.tv_cause.setText(list.get(position).get("remark"));
            holder.tv_being_processed.setText("提款成功");
        }else if(list.get(position).get("withdraw_status").equals("2") && key.equals("withdraw")){
            //失败
            holder.tv_being_processed.setVisibility(View.VISIBLE);
            // Only a failed withdrawal shows the cause line, and its text comes from remark.
            holder.tv_cause.setVisibility(View.VISIBLE);
            holder.tv_cause.setText(list.get(position).get("remark"));
            holder.tv_being_processed.setText("提款失败");
        }else{
            // Non-withdraw rows, and withdraw rows with any other status, land here and hide both
            // status views, so a recycled row does not keep an old status. withdraw_status is
            // looked up for every row, so each row must carry it.
            holder.tv_being_processed.setVisibility(View.GONE);
            holder.tv_cause.setVisibility(View.GONE);
        }


        //跳转详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // t must be an integer string. Rows whose t is 5, 7, 9, 12, 14 or 15 do nothing on
                // tap. All others open ActivityMyBillDetails with id as a string extra and t as an
                // int extra.
                int t = Integer.parseInt(list.get(position).get("t"));
                if (t != 5 && t != 7 && t != 9 && t != 12 && t != 14 && t != 15 ) {

                    Intent intent = new Intent(context,ActivityMyBillDetails.class);
                    intent.putExtra("id",list.get(position).get("id"));
                    intent.putExtra("t",t);
                    context.startActivity(intent);

                }
            }
        });
        return view;
    }






    /**
     * Caches the row's seven TextViews so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public TextView tv_date;
        public TextView tv_price;
        public TextView tv_bank;
        public TextView tv_transaction;
        public TextView tv_being_processed;
        public TextView tv_time;
        public TextView tv_cause;// 原因
    }
}
