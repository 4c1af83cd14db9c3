/*
 * Draws a single list row that offers three paid membership periods side by side, each with a
 * renewal price, a struck-through full price and a discount derived from the two. The chosen
 * period lives in the select field (1, 2 or 3, starting at 2); getView reads it to paint the
 * checked option, and getSelect exposes it. Clicking an option updates select, notifies the
 * hosting ActivityMemberUpdate, and repaints the check marks and backgrounds in place. The member
 * flag picks regular or senior artwork for the first two options.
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

import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.gson.DredgeMember;

public class AdapterUpdateMember extends BaseAdapter {
    /**
     * Supplies the three price pairs as strings; getView parses them as numbers, so each one must
     * be numeric text.
     */
    private DredgeMember.LevelBean dredgeMember;
    private Context context;
    /**
     * getView reads this on each bind and getSelect returns it; after construction only the click
     * listeners change it.
     */
    private int select = 0;//选择的编号，2为默认值
    /**
     * A value other than 0 or 1 matches no branch, so the first two option backgrounds are then
     * left unchanged in getView.
     */
    private int member = 1;//0为普通会员，1为高级会员

    /**
     * Each click listener later casts this context to ActivityMemberUpdate, so it must be that
     * activity or the first click throws ClassCastException.
     */
    public AdapterUpdateMember(Context context, DredgeMember.LevelBean dredgeMember, int member) {
        super();
        this.context = context;
        this.dredgeMember = dredgeMember;
        this.member = member;
        select = 2;//默认选择季度
    }

    @Override
    public int getCount() {
        // All three options sit inside one inflated row, so the list always has exactly one item,
        // and getItem and getItemId return placeholders.
        return 1;
    }

    /**
     * Returns 1, 2 or 3 for the first, second or third option, matching the select branches in
     * getView.
     */
    public int getSelect() {
        return select;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder is kept in the view's default tag; a convertView from this adapter carries it
        // because every newly inflated row is tagged before it is returned.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_dredge_member, null);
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

        //第一个续费
        if (member == 0) {//为普通会员
            holder.image_background_001.setBackgroundResource(R.drawable.image_member_renew_f);
        } else if (member == 1) {
            holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_renew_f);
        }
        holder.tv_price_001.setText("¥" + dredgeMember.getPriceMonthAgain());
        holder.tv_price_full_001.setText("¥" + dredgeMember.getPriceMonthFull());
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags and
        // has no further effect when the same view is bound again.
        holder.tv_price_full_001.getPaint().setFlags(holder.tv_price_full_001.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // The discount is the renewal price divided by the full price, times ten, to one decimal
        // place: a renewal of 90 against a full 100 gives 0.9 × 10 = 9.0, shown as 9.0折. A
        // non-numeric price makes parseDouble throw NumberFormatException, and a full price of 0
        // yields Infinity or NaN.
        double price = Double.parseDouble(dredgeMember.getPriceMonthAgain()) / Double.parseDouble(dredgeMember.getPriceMonthFull());
        holder.tv_tian_001.setText(String.format("%.1f", price * 10) + "折");
        // At bind time only the selected option gets a check image; the check images of the other
        // options keep whatever image the view already shows.
        if (select == 1) {
            holder.image_check_001.setImageResource(R.drawable.img_selected);
            if (member == 0) {//为普通会员
                holder.image_background_001.setBackgroundResource(R.drawable.image_member_renew_t);
            } else if (member == 1) {//为高级会员
                holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_renew_t);
            }
        }
        holder.rl_background_001.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the option that is already selected does nothing. select is assigned
                // before the activity callback, so a getSelect call made during that callback
                // already returns the new value.
                if (select != 1) {
                    select = 1;
                    ((ActivityMemberUpdate) context).select();
                    // The row is repainted directly through the holder without notifying the
                    // adapter, so these calls must set every check mark and background that the
                    // new selection changes.
                    holder.image_check_001.setImageResource(R.drawable.img_selected);
                    holder.image_check_002.setImageResource(R.drawable.img_noselected);
                    holder.image_check_003.setImageResource(R.drawable.img_noselected);

                    // Option three's background goes back to white because it is the only one that
                    // turns grey when it is selected.
                    holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);

                    if (member == 0) {//为普通会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_member_renew_t);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_member_renew_f);
                    } else if (member == 1) {//为高级会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_renew_t);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_renew_f);
                    }

                }
            }
        });

        //第二个续费
        if (member == 0) {//为普通会员
            holder.image_background_002.setBackgroundResource(R.drawable.image_member_renew_f);
        } else if (member == 1) {//为高级会员
            holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_renew_f);
        }
        holder.tv_price_002.setText("¥" + dredgeMember.getPriceTripleAgain());
        holder.tv_price_full_002.setText("¥" + dredgeMember.getPriceTripleFull());
        holder.tv_price_full_002.getPaint().setFlags(holder.tv_price_full_002.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Uses the same discount calculation as the first option, applied to the Triple prices.
        double price2 = Double.parseDouble(dredgeMember.getPriceTripleAgain()) / Double.parseDouble(dredgeMember.getPriceTripleFull());
        holder.tv_tian_002.setText(String.format("%.1f", price2 * 10) + "折");
        // At bind time, the current selection is drawn as checked. Selection 2 matches the
        // constructor default.
        if (select == 2) {
            holder.image_check_002.setImageResource(R.drawable.img_selected);
            if (member == 0) {//为普通会员
                holder.image_background_002.setBackgroundResource(R.drawable.image_member_renew_t);
            } else if (member == 1) {//为高级会员
                holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_renew_t);
            }
        }

        holder.rl_background_002.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the first option's handler with option two checked; both of the first
                // two backgrounds are set because the previous selection may have highlighted or
                // greyed either of them.
                if (select != 2) {
                    select = 2;
                    ((ActivityMemberUpdate) context).select();
                    holder.image_check_001.setImageResource(R.drawable.img_noselected);
                    holder.image_check_002.setImageResource(R.drawable.img_selected);
                    holder.image_check_003.setImageResource(R.drawable.img_noselected);

                    holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);

                    if (member == 0) {//为普通会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_member_renew_f);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_member_renew_t);
                    } else if (member == 1) {//为高级会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_renew_f);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_renew_t);
                    }
                }
            }
        });

        //第三个续费
        holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
        holder.tv_price_003.setText("¥" + dredgeMember.getPriceYearAgain());
        holder.tv_price_full_003.setText("¥" + dredgeMember.getPriceYearFull());
        holder.tv_price_full_003.getPaint().setFlags(holder.tv_price_full_003.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Uses the same ratio on the Year prices; for example, 300 against 400 gives 0.75 × 10 =
        // 7.5折.
        double price3 = Double.parseDouble(dredgeMember.getPriceYearAgain()) / Double.parseDouble(dredgeMember.getPriceYearFull());
        holder.tv_tian_003.setText(String.format("%.1f", price3 * 10) + "折");
        // Selecting option three greys its own background and switches the first two options to
        // the image_member_f or image_senior_member_f drawables instead of their renew variants.
        if (select == 3) {
            holder.image_check_003.setImageResource(R.drawable.img_selected);
            holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_grey_f);
            if (member == 0) {//为普通会员
                holder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
                holder.image_background_002.setBackgroundResource(R.drawable.image_member_f);
            } else if (member == 1) {//为高级会员
                holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
                holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_f);
            }
        }

        holder.rl_background_003.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking option three repaints the same state that getView draws for select 3
                // and unchecks the first two options.
                if (select != 3) {
                    select = 3;
                    ((ActivityMemberUpdate) context).select();
                    holder.image_check_001.setImageResource(R.drawable.img_noselected);
                    holder.image_check_002.setImageResource(R.drawable.img_noselected);
                    holder.image_check_003.setImageResource(R.drawable.img_selected);
                    holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_grey_f);
                    if (member == 0) {//为普通会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_member_f);
                    } else if (member == 1) {//为高级会员
                        holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
                        holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_f);
                    }
                }
            }
        });

        return convertView;

    }

    /**
     * Holds the same eight views for each of the three options; the suffixes 001 to 003 match the
     * select values 1 to 3.
     */
    public class ViewHolder {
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
