/*
 * Shows a single list row offering three upgrade plans side by side. Each plan shows its sale
 * price, its full price struck through, and the sale-to-full ratio written as a 折 figure. Clicking
 * a plan stores its number (1, 2 or 3) in select, calls select() on the hosting
 * ActivityMemberUpgrade, and repaints the check marks and backgrounds of all three plans. The
 * activity then reads the chosen plan through getSelect(), which stays -1 until the first click.
 * The tian value given to the constructor decides which plans are visible at all.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.member.ActivityMemberUpgrade;
import com.quareto.sociax.t4.gson.DredgeMember;

public class AdapterUpdateMemberTwo extends BaseAdapter {
    /**
     * dredgeMember supplies both price sources: getUpgrade() at indices 1 to 3 for the sale
     * prices, and getLevel().get(1) for the full month, triple and year prices.
     */
    private DredgeMember dredgeMember;
    private Context context;
    /**
     * A value of -1 means no plan is chosen; the click handlers set it to 1, 2 or 3, matching the
     * _001, _002 and _003 views.
     */
    private int select = -1;
    /**
     * Day count compared against 31, 91 and 366 at the end of getView to decide which plans stay
     * visible.
     */
    private int tian;
    /**
     * The activity can call this inside its select() callback, because each handler stores the new
     * value before making that call.
     */
    public int getSelect() {
        return select;
    }
    /**
     * context must be an ActivityMemberUpgrade, because every click handler casts it to that type
     * to call select(); any other Context fails with ClassCastException on the first click.
     */
    public AdapterUpdateMemberTwo(Context context, DredgeMember dredgeMember,int tian) {
        this.context = context;
        this.dredgeMember = dredgeMember;
        this.tian=tian;
        this.select = -1;

    }

    @Override
    public int getCount() {
        // All three plans live in one inflated layout, so the list always has exactly one row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // With a single row there is no backing item, so null and id 0 are returned for any
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The layout is inflated once, and its 24 child views (eight per plan) are cached in a
        // ViewHolder tag, so a recycled view skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_dredge_member_two, null);
            holder = new ViewHolder();
            holder.rl_background_001 = (RelativeLayout) convertView.findViewById(R.id.rl_background_001);
            holder.image_background_001 = (ImageView) convertView.findViewById(R.id.image_background_001);
            holder.rl_check_001 = (RelativeLayout) convertView.findViewById(R.id.rl_check_001);
            holder.tv_titile_001 = (TextView) convertView.findViewById(R.id.tv_titile_001);
            holder.tv_price_001 = (TextView) convertView.findViewById(R.id.tv_price_001);
            holder.tv_price_full_001 = (TextView) convertView.findViewById(R.id.tv_price_full_001);
            holder.tv_tian_001 = (TextView) convertView.findViewById(R.id.tv_tian_001);
            holder.image_check_001 = (ImageView) convertView.findViewById(R.id.image_check_001);
            holder.rl_background_002 = (RelativeLayout) convertView.findViewById(R.id.rl_background_002);
            holder.image_background_002 = (ImageView) convertView.findViewById(R.id.image_background_002);
            holder.rl_check_002 = (RelativeLayout) convertView.findViewById(R.id.rl_check_002);
            holder.tv_titile_002 = (TextView) convertView.findViewById(R.id.tv_titile_002);
            holder.tv_price_002 = (TextView) convertView.findViewById(R.id.tv_price_002);
            holder.tv_price_full_002 = (TextView) convertView.findViewById(R.id.tv_price_full_002);
            holder.tv_tian_002 = (TextView) convertView.findViewById(R.id.tv_tian_002);
            holder.image_check_002 = (ImageView) convertView.findViewById(R.id.image_check_002);
            holder.rl_background_003 = (RelativeLayout) convertView.findViewById(R.id.rl_background_003);
            holder.image_background_003 = (ImageView) convertView.findViewById(R.id.image_background_003);
            holder.rl_check_003 = (RelativeLayout) convertView.findViewById(R.id.rl_check_003);
            holder.tv_titile_003 = (TextView) convertView.findViewById(R.id.tv_titile_003);
            holder.tv_price_003 = (TextView) convertView.findViewById(R.id.tv_price_003);
            holder.tv_price_full_003 = (TextView) convertView.findViewById(R.id.tv_price_full_003);
            holder.tv_tian_003 = (TextView) convertView.findViewById(R.id.tv_tian_003);
            holder.image_check_003 = (ImageView) convertView.findViewById(R.id.image_check_003);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // On rebind, plan 1's highlight is restored from select, separately from the click
        // handler.
        holder.image_background_001.setBackgroundResource(select==1?R.drawable.roundbackground_grey_f:R.drawable.roundbackground_white);
        // The sale price comes from index 1 of getUpgrade(); since indices 1 to 3 are read, that
        // list needs at least four entries.
        holder.tv_price_001.setText("¥"+String.valueOf(dredgeMember.getUpgrade().get(1)));
        holder.tv_price_full_001.setText("¥"+dredgeMember.getLevel().get(1).getPriceMonthFull());
        // ORing the strike-through flag into the existing paint flags keeps the other flags, so
        // repeated rebinding changes nothing further.
        holder.tv_price_full_001.getPaint().setFlags(holder.tv_price_full_001.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Ratio of sale price to full price. The full price is a string parsed here, so a
        // non-numeric value throws NumberFormatException out of getView. Example: sale 45 against
        // full "90" gives 0.5.
        double a=(int)dredgeMember.getUpgrade().get(1)/Double.parseDouble(dredgeMember.getLevel().get(1).getPriceMonthFull());
        // Scaling by ten turns the ratio into the 折 figure: 0.5 becomes "5.0折" and 0.75 becomes
        // "7.5折". String.format uses the default locale, so the decimal separator follows it.
        holder.tv_tian_001.setText(String.format("%.1f",a*10)+"折");

        final ViewHolder finalHolder = holder;
        // Each handler acts only when the clicked plan differs from select, so clicking the chosen
        // plan again doesn't call the activity a second time.
        holder.rl_background_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select != 1) {
                    // select is assigned before the activity callback, so getSelect() already
                    // returns the new plan while select() runs.
                    select = 1;
                    ((ActivityMemberUpgrade) context).select();
                    // All three check marks and backgrounds are repainted, not just the clicked
                    // one, so after a click only one plan shows as chosen.
                    finalHolder.image_check_001.setImageResource(R.drawable.img_selected);
                    finalHolder.image_check_002.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_check_003.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.roundbackground_grey_f);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.roundbackground_white);
                }
            }
        });

        // Plan 2 is first reset to white and then turned grey below if it is the chosen plan.
        holder.image_background_002.setBackgroundResource(R.drawable.roundbackground_white);
        holder.tv_price_002.setText("¥"+String.valueOf(dredgeMember.getUpgrade().get(2)));
        holder.tv_price_full_002.setText("¥"+dredgeMember.getLevel().get(1).getPriceTripleFull());
        holder.tv_price_full_002.getPaint().setFlags(holder.tv_price_full_002.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Same ratio as plan 1, but against the triple full price of level 1; for example, sale
        // 240 against "300" gives 0.8, shown as "8.0折".
        double b=(int)dredgeMember.getUpgrade().get(2)/Double.parseDouble(dredgeMember.getLevel().get(1).getPriceTripleFull());
        holder.tv_tian_002.setText(String.format("%.1f",b*10)+"折");

        // On rebind, the chosen option restores the roundbackground_grey_f background that the
        // click handlers use.
        if(select==2){
            holder.image_check_002.setImageResource(R.drawable.img_selected);
            holder.image_background_002.setBackgroundResource(R.drawable.roundbackground_grey_f);
        }

        holder.rl_background_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select!=2){
                    select = 2;
                    ((ActivityMemberUpgrade)context).select();
                    finalHolder.image_check_001.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_check_002.setImageResource(R.drawable.img_selected);
                    finalHolder.image_check_003.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.roundbackground_white);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.roundbackground_grey_f);
                }
            }
        });


        // Plan 3 restores its grey background from select on rebind, the same way plan 1 does.
        holder.image_background_003.setBackgroundResource(select==3?R.drawable.roundbackground_grey_f:R.drawable.roundbackground_white);
        holder.tv_price_003.setText("¥"+String.valueOf(dredgeMember.getUpgrade().get(3)));
        holder.tv_price_full_003.setText("¥"+dredgeMember.getLevel().get(1).getPriceYearFull());
        holder.tv_price_full_003.getPaint().setFlags(holder.tv_price_full_003.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Year plan ratio: sale 600 against "1000" gives 0.6, shown as "6.0折".
        double c=(int)dredgeMember.getUpgrade().get(3)/Double.parseDouble(dredgeMember.getLevel().get(1).getPriceYearFull());
        holder.tv_tian_003.setText(String.format("%.1f",c*10)+"折");


        holder.rl_background_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(select!=3){
                    select=3;
                    ((ActivityMemberUpgrade)context).select();
                    finalHolder.image_check_001.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_check_002.setImageResource(R.drawable.img_noselected);
                    finalHolder.image_check_003.setImageResource(R.drawable.img_selected);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_grey_f);
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.roundbackground_white);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.roundbackground_white);
                }
            }
        });

        // Show only the options that cover at least the remaining days
        if(tian<31){
            holder.rl_background_001.setVisibility(View.VISIBLE);
            holder.rl_background_002.setVisibility(View.VISIBLE);
            holder.rl_background_003.setVisibility(View.VISIBLE);
        }else if(tian<91){
            holder.rl_background_001.setVisibility(View.GONE);
            holder.rl_background_002.setVisibility(View.VISIBLE);
            holder.rl_background_003.setVisibility(View.VISIBLE);
        }else if(tian<366){
            holder.rl_background_001.setVisibility(View.GONE);
            holder.rl_background_002.setVisibility(View.GONE);
            holder.rl_background_003.setVisibility(View.VISIBLE);
        }else{
            holder.rl_background_001.setVisibility(View.GONE);
            holder.rl_background_002.setVisibility(View.GONE);
            holder.rl_background_003.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The suffixes _001, _002 and _003 group the views of plans 1, 2 and 3; the click handlers
     * reach them through the holder captured in getView.
     */
    public class ViewHolder{
        public RelativeLayout rl_background_001;
        public ImageView image_background_001;
        public RelativeLayout rl_check_001;
        public TextView tv_titile_001;
        public TextView tv_price_001;
        public TextView tv_price_full_001;
        public TextView tv_tian_001;
        public ImageView image_check_001;
        public RelativeLayout rl_background_002;
        public ImageView image_background_002;
        public RelativeLayout rl_check_002;
        public TextView tv_titile_002;
        public TextView tv_price_002;
        public TextView tv_price_full_002;
        public TextView tv_tian_002;
        public ImageView image_check_002;
        public RelativeLayout rl_background_003;
        public ImageView image_background_003;
        public RelativeLayout rl_check_003;
        public TextView tv_titile_003;
        public TextView tv_price_003;
        public TextView tv_price_full_003;
        public TextView tv_tian_003;
        public ImageView image_check_003;
    }
}
