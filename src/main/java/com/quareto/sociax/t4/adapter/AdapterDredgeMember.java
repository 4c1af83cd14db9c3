/*
 * Binds a single list row that holds three membership price cards and tracks which card the user
 * has picked. The cards show the month, three-month and year prices from a DredgeMember.LevelBean.
 * getView fills in the prices, the struck-through full prices and the discount labels, and colours
 * the card backgrounds by member type. It also wires click listeners that update select, call the
 * hosting ActivityDredgeMember's select(), and restyle all three cards in place. At the end of
 * getView, the current user's VIP level, read once in the constructor, decides whether the plain
 * prices or the ...Again prices are shown.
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

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.member.ActivityDredgeMember;
import com.quareto.sociax.t4.gson.DredgeMember;
import com.quareto.sociax.t4.model.ModelUser;

public class AdapterDredgeMember extends BaseAdapter{

    /**
     * Currently chosen card, 1 to 3. The constructor sets it to 2, so the middle card starts
     * selected whatever this initializer says.
     */
    private int select=0;
    /**
     * Member type given by the caller. Backgrounds are only assigned for 0 and 1; any other value
     * leaves the inflated or earlier background in place.
     */
    private int member=1;
    /**
     * When 1, the first two cards start out showing only the full price on a white background. Any
     * other value shows the discounted prices with member backgrounds.
     */
    private int date=0;
    private Context context;
    private  DredgeMember.LevelBean dredgeMember;
    /**
     * Current user, read once at construction, so a later change to the VIP level is only seen by
     * a new adapter.
     */
    private final ModelUser user;


    /**
     * The context must be an ActivityDredgeMember, because each card's click listener casts it to
     * that type. Any other context fails with ClassCastException on the first click.
     */
    public AdapterDredgeMember(Context cont,DredgeMember.LevelBean dredgeMember,int member,int dates){
        this.context=cont;
        this.dredgeMember=dredgeMember;
        this.member=member;
        this.date=dates;
        this.select=2;
        user= Quareto.getMy();
    }

    //选中为1 2 3
    //member 0是会员 1是高级会员

    public int getSelect() {
        // Returns 2 until a different card is clicked. Each click handler sets select before
        // calling the activity's select(), so the new value is already visible here during that
        // call.
        return select;
    }

    @Override
    public int getCount() {
        // One row carries all three cards, so the list always reports exactly one item, whatever
        // the price data.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing item object; the row is built entirely from the LevelBean, member,
        // date and select.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // Views are looked up only on first inflation and cached in the tagged ViewHolder. A
        // recycled row reuses them, so every property set below has to be set again on each bind.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.adapter_dredge_member, null);
            holder = new ViewHolder();
            holder.rl_background_001=(RelativeLayout) convertView.findViewById(R.id.rl_background_001);
            holder.image_background_001=(ImageView) convertView.findViewById(R.id.image_background_001);
            holder.rl_check_001=(RelativeLayout) convertView.findViewById(R.id.rl_check_001);
            holder.tv_titile_001=(TextView) convertView.findViewById(R.id.tv_titile_001);
            holder.tv_price_001=(TextView) convertView.findViewById(R.id.tv_price_001);
            holder.tv_price_full_001=(TextView) convertView.findViewById(R.id.tv_price_full_001);
            holder.tv_tian_001=(TextView) convertView.findViewById(R.id.tv_tian_001);
            holder.image_check_001=(ImageView) convertView.findViewById(R.id.image_check_001);

            holder.rl_background_002=(RelativeLayout) convertView.findViewById(R.id.rl_background_002);
            holder.image_background_002=(ImageView) convertView.findViewById(R.id.image_background_002);
            holder.rl_check_002=(RelativeLayout) convertView.findViewById(R.id.rl_check_002);
            holder.tv_titile_002=(TextView) convertView.findViewById(R.id.tv_titile_002);
            holder.tv_price_002=(TextView) convertView.findViewById(R.id.tv_price_002);
            holder.tv_price_full_002=(TextView) convertView.findViewById(R.id.tv_price_full_002);
            holder.tv_tian_002=(TextView) convertView.findViewById(R.id.tv_tian_002);
            holder.image_check_002=(ImageView) convertView.findViewById(R.id.image_check_002);

            holder.rl_background_003=(RelativeLayout) convertView.findViewById(R.id.rl_background_003);
            holder.image_background_003=(ImageView) convertView.findViewById(R.id.image_background_003);
            holder.rl_check_003=(RelativeLayout) convertView.findViewById(R.id.rl_check_003);
            holder.tv_titile_003=(TextView) convertView.findViewById(R.id.tv_titile_003);
            holder.tv_price_003=(TextView) convertView.findViewById(R.id.tv_price_003);
            holder.tv_price_full_003=(TextView) convertView.findViewById(R.id.tv_price_full_003);
            holder.tv_tian_003=(TextView) convertView.findViewById(R.id.tv_tian_003);
            holder.image_check_003=(ImageView) convertView.findViewById(R.id.image_check_003);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // First card, month price. In the discounted branch the label is price divided by full
        // price, times ten. For example, 24 over 30 gives 0.8, shown as 8.0折.
        if(date==1){
            holder.tv_price_001.setText("¥" + dredgeMember.getPriceMonthFull());
            holder.tv_price_full_001.setVisibility(View.GONE);
            holder.tv_tian_001.setVisibility(View.GONE);
            holder.image_background_001.setBackgroundResource(R.drawable.roundbackground_white);
        }else{
            holder.tv_price_001.setText("¥" + dredgeMember.getPriceMonth());
            holder.tv_price_full_001.setVisibility(View.VISIBLE);
            holder.tv_price_full_001.setText("¥" + dredgeMember.getPriceMonthFull());
            // Strike-through is added to the paint's existing flag set.
            holder.tv_price_full_001.getPaint().setFlags(holder.tv_price_full_001.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.tv_tian_001.setVisibility(View.VISIBLE);
            // Both prices must parse as numbers, otherwise parseDouble throws. A zero full price
            // yields Infinity or NaN in the label rather than an exception.
            double a=Double.parseDouble(dredgeMember.getPriceMonth())/Double.parseDouble(dredgeMember.getPriceMonthFull());
            holder.tv_tian_001.setText(String.format("%.1f",  a*10)+"折");
            if (member == 0) {
                holder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
            }else if (member == 1) {
                holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
            }
        }


        // The listeners capture this holder, so a click restyles this row's views directly,
        // without a data-set change notification.
        final ViewHolder finalHolder = holder;
        holder.rl_background_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the card that is already chosen returns early, so the activity's
                // select() is not called again for the same choice.
                if(select==1){
                    return;
                }
                select=1;
                ((ActivityDredgeMember) context).select();
                finalHolder.image_check_001.setImageResource(R.drawable.img_selected);
                finalHolder.image_check_002.setImageResource(R.drawable.img_noselected);
                finalHolder.image_check_003.setImageResource(R.drawable.img_noselected);
                // The year card's white background is overwritten just below when member is 0 or
                // 1; it only stays for other member values.
                finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
                if (member == 0) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_member_t);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_member_f);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_member_f);
                }else if (member == 1) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_t);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_f);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_senior_member_f);
                }

            }
        });



        // Second card, three-month price, built the same way as the first card but with the Triple
        // getters.
        if(date==1){
            holder.tv_price_002.setText("¥" + dredgeMember.getPriceTripleFull());
            holder.tv_price_full_002.setVisibility(View.GONE);
            holder.tv_tian_002.setVisibility(View.GONE);
            holder.image_background_002.setBackgroundResource(R.drawable.roundbackground_white);
        }else{
            holder.tv_price_002.setText("¥" + dredgeMember.getPriceTriple());
            holder.tv_price_full_002.setVisibility(View.VISIBLE);
            holder.tv_price_full_002.setText("¥" + dredgeMember.getPriceTripleFull());
            holder.tv_price_full_002.getPaint().setFlags(holder.tv_price_full_002.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.tv_tian_002.setVisibility(View.VISIBLE);
            double a=Double.parseDouble(dredgeMember.getPriceTriple())/Double.parseDouble(dredgeMember.getPriceTripleFull());
            holder.tv_tian_002.setText(String.format("%.1f",  a*10)+"折");
            if (member == 0) {
                holder.image_background_002.setBackgroundResource(R.drawable.image_member_f);
            }else if (member == 1) {
                holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_f);
            }
        }


        // Restores the middle card's selected look on each rebind while select is 2. Only the
        // second check image is set here; the other two keep whatever image they already had.
        if(select==2){
            holder.image_check_002.setImageResource(R.drawable.img_selected);
            if(date==1){
                holder.image_background_002.setBackgroundResource(R.drawable.roundbackground_grey_f);
            }else{
                if (member == 0) {
                    holder.image_background_002.setBackgroundResource(R.drawable.image_member_t);
                }else if (member == 1) {
                    holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_t);
                }
            }
        }

        // Follows the same steps as the first card: guard, update select, notify the activity,
        // then mark card 2 and unmark the others.
        holder.rl_background_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(select==2){
                    return;
                }
                select=2;
                ((ActivityDredgeMember) context).select();
                finalHolder.image_check_001.setImageResource(R.drawable.img_noselected);
                finalHolder.image_check_002.setImageResource(R.drawable.img_selected);
                finalHolder.image_check_003.setImageResource(R.drawable.img_noselected);
                finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
                if (member == 0) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_member_t);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_member_f);
                }else if (member == 1) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_t);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_senior_member_f);
                }
            }
        });

        // The year card has no date switch. Its background is reset to white and its plain year
        // price is set on every bind.
        holder.image_background_003.setBackgroundResource(R.drawable.roundbackground_white);
        holder.tv_price_003.setText("¥" + dredgeMember.getPriceYear());
        holder.rl_background_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(select==3){
                    return;
                }
                select=3;
                ((ActivityDredgeMember) context).select();
                finalHolder.image_check_001.setImageResource(R.drawable.img_noselected);
                finalHolder.image_check_002.setImageResource(R.drawable.img_noselected);
                finalHolder.image_check_003.setImageResource(R.drawable.img_selected);
                // Grey marks the chosen year card, but for member 0 or 1 the lines below replace
                // it with the member background.
                finalHolder.image_background_003.setBackgroundResource(R.drawable.roundbackground_grey_f);
                if (member == 0) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_member_f);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_member_t);
                }else if (member == 1) {
                    finalHolder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
                    finalHolder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_f);
                    finalHolder.image_background_003.setBackgroundResource(R.drawable.image_senior_member_t);
                }
            }
        });


        // Runs for every date value, so the first card's struck full price and discount label end
        // up visible in the returned view even when date is 1 hid them above.
        holder.tv_price_full_001.setVisibility(View.VISIBLE);
        holder.tv_price_full_001.setText("¥"+dredgeMember.getPriceMonthFull());
        holder.tv_price_full_001.getPaint().setFlags(holder.tv_price_full_001.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tv_tian_001.setVisibility(View.VISIBLE);
        double a=Double.parseDouble(dredgeMember.getPriceMonth())/Double.parseDouble(dredgeMember.getPriceMonthFull());
        holder.tv_tian_001.setText(String.format("%.1f",  a*10)+"折");


        // Same as for the first card: the second card's full price and discount are made visible
        // for every date value.
        holder.tv_price_full_002.setVisibility(View.VISIBLE);
        holder.tv_price_full_002.setText("¥" + dredgeMember.getPriceTripleFull());
        holder.tv_price_full_002.getPaint().setFlags(holder.tv_price_full_002.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tv_tian_002.setVisibility(View.VISIBLE);
        double b=Double.parseDouble(dredgeMember.getPriceTriple())/Double.parseDouble(dredgeMember.getPriceTripleFull());
        holder.tv_tian_002.setText(String.format("%.1f",  b*10)+"折");


        // The year card's full price and discount label are always set; the visibility of its full
        // price is left as inflated.
        holder.tv_price_full_003.setText("¥" + dredgeMember.getPriceYearFull());
        holder.tv_price_full_003.getPaint().setFlags(holder.tv_price_full_003.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        double c=Double.parseDouble(dredgeMember.getPriceYear())/Double.parseDouble(dredgeMember.getPriceYearFull());
        holder.tv_tian_003.setText(String.format("%.1f",  c*10)+"折");

        // Final pricing pass. With VIP level 0, the plain prices are written again. For member 0
        // or 1, the backgrounds are then reset with the middle card highlighted, whatever select
        // holds, and the method returns early; the check images are left unchanged.
        if (user.getVip().getLevel()==0) {
            holder.tv_price_001.setText("¥" + dredgeMember.getPriceMonth());
            holder.tv_price_full_001.setText("¥" + dredgeMember.getPriceMonthFull());
            holder.tv_price_002.setText("¥" + dredgeMember.getPriceTriple());
            holder.tv_price_003.setText("¥" + dredgeMember.getPriceYear());
            if (member == 0) {
                holder.image_background_001.setBackgroundResource(R.drawable.image_member_f);
                holder.image_background_002.setBackgroundResource(R.drawable.image_member_t);
                holder.image_background_003.setBackgroundResource(R.drawable.image_member_f);
                return convertView;
            }else if (member == 1) {
                holder.image_background_001.setBackgroundResource(R.drawable.image_senior_member_f);
                holder.image_background_002.setBackgroundResource(R.drawable.image_senior_member_t);
                holder.image_background_003.setBackgroundResource(R.drawable.image_senior_member_f);
                return convertView;
            }
        }else if(member == 1){
            holder.tv_price_001.setText("¥" + dredgeMember.getPriceMonthAgain());
            holder.tv_price_full_001.setText("¥" + dredgeMember.getPriceMonthFull());
            holder.tv_price_002.setText("¥" + dredgeMember.getPriceTripleAgain());
            holder.tv_price_003.setText("¥" + dredgeMember.getPriceYearAgain());
        }
        return convertView;
    }

    /**
     * Caches one card's views per numeric suffix: 001 is the month card, 002 the three-month card
     * and 003 the year card, matching the price getters used in getView.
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
