/*
 * Shows the lines of an order as list rows, one string map per row, with a picture loaded by
 * Picasso from "Smallpic" and the title from "Title". Two fields of the map decide which extra
 * fields appear: "is_wares" equal to 1 shows price, size and quantity, and "is_auction" equal to 1
 * shows three labelled amount lines. Rows are recycled through a ViewHolder kept as the view's
 * tag, so each getView call sets the visibility and text of every optional field on both branches.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AdapterOrderdetail extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, so the row count and contents follow whatever the caller's list holds
     * when the view next asks.
     */
    private List<HashMap<String,String>> list;

    public AdapterOrderdetail(Context context, List<HashMap<String,String>> list){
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when the ListView hands back no recycled view; otherwise the
        // cached holder is read from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            View view = View.inflate(viewGroup.getContext(), R.layout.item_order_detail, null);


            holder.img_submit_works = (ImageView) view.findViewById(R.id.img_submit_works);
            holder.tv_submit_works = (TextView) view.findViewById(R.id.tv_submit_works);
            holder.chengjiaoTv = (TextView) view.findViewById(R.id.chengjiao_tv);
            holder.baozhenTv = (TextView) view.findViewById(R.id.baozhen_tv);
            holder.jifenTv = (TextView) view.findViewById(R.id.jifen_tv);

            holder.tv_size_work= (TextView) view.findViewById(R.id.tv_size_work);
            holder.tv_quantity_work= (TextView) view.findViewById(R.id.tv_quantity_work);
            holder.tv_submit_price= (TextView) view.findViewById(R.id.tv_submit_price);


            // The tag is the only link to the holder, which the else branch casts back on reuse.
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Picasso.with(context).load(list.get(position).get("Smallpic")).into(holder.img_submit_works);
        holder.tv_submit_works.setText(list.get(position).get("Title"));

        // A missing "is_wares" hides the three fields; a present but non-numeric value throws from
        // parseInt, because unlike "is_auction" this parse is not caught.
        if(list.get(position).get("is_wares")!=null){
            if(Integer.parseInt(list.get(position).get("is_wares"))==1){
                holder.tv_submit_price.setVisibility(View.VISIBLE);
                holder.tv_size_work.setVisibility(View.VISIBLE);
                holder.tv_quantity_work.setVisibility(View.VISIBLE);

                holder.tv_submit_price.setText(list.get(position).get("price"));
                holder.tv_size_work.setText(list.get(position).get("size"));
                // A quantity of "3" is shown as "x3".
                holder.tv_quantity_work.setText("x"+list.get(position).get("quantity"));


            }else{
                // Hiding is set explicitly because a recycled row may still be VISIBLE from an
                // earlier item.
                holder.tv_submit_price.setVisibility(View.GONE);
                holder.tv_size_work.setVisibility(View.GONE);
                holder.tv_quantity_work.setVisibility(View.GONE);
            }
        }else{
            holder.tv_submit_price.setVisibility(View.GONE);
            holder.tv_size_work.setVisibility(View.GONE);
            holder.tv_quantity_work.setVisibility(View.GONE);
        }


        String price = list.get(position).get("price");
        String depo = list.get(position).get("depo");
        String credit = list.get(position).get("credit");
        // Defaults to 0, so a missing value (parseInt throws on null) or an unparsable value falls
        // through to the hidden branch.
        int is_auction = 0;
        try {
            is_auction = Integer.parseInt(list.get(position).get("is_auction"));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(is_auction == 1){
            holder.chengjiaoTv.setVisibility(View.VISIBLE);
            holder.baozhenTv.setVisibility(View.VISIBLE);
            holder.jifenTv.setVisibility(View.VISIBLE);
        }else{
            holder.chengjiaoTv.setVisibility(View.GONE);
            holder.baozhenTv.setVisibility(View.GONE);
            holder.jifenTv.setVisibility(View.GONE);
        }

        // isNotEmpty treats both null and "" as empty; the text is then cleared so a recycled row
        // does not keep an old amount. A price of "200" becomes the label followed by "¥200".
        if(ObjectUtils.isNotEmpty(price)){
            holder.chengjiaoTv.setText("成交价：¥"+price);
        }else{
            holder.chengjiaoTv.setText("");
        }

        if(ObjectUtils.isNotEmpty(depo)){
            holder.baozhenTv.setText("参加保证金扣除：¥"+depo);
        }else{
            holder.baozhenTv.setText("");
        }

        if(ObjectUtils.isNotEmpty(credit)){
            holder.jifenTv.setText("积分抵扣：¥"+credit);
        }else{
            holder.jifenTv.setText("");
        }
        return convertView;
    }

    /**
     * Caches the found views so findViewById runs only once for each inflated row.
     */
    public class ViewHolder {
        private ImageView img_submit_works;
        private TextView tv_submit_works;
        private TextView chengjiaoTv;
        private TextView baozhenTv;
        private TextView jifenTv;
        private TextView tv_size_work;
        private TextView tv_quantity_work;
        private TextView tv_submit_price;
    }
}
