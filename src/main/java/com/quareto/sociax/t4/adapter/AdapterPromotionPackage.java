/*
 * Shows promotion packages, each row holding a nested ListView of the package's contents filled by
 * AdapterPromotionPackageList. The price block depends on the current user's VIP state from
 * Quareto.getMy(). Users with level and isH both above 0 see the struck-through full price and an
 * 80% member price; others see the full price and an offer to upgrade. The price chosen for a row
 * is captured for its buy button, which opens ActivityBuyPackage with the package id, a
 * distinguish value of 1 and that money string. The discount text opens the membership intro for
 * non-members, or the upgrade screen for members with 0 advanced-member days.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.member.ActivityBuyPackage;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.gson.MediaPackageList;

import java.util.List;

/**
 * 推广套餐
 */
public class AdapterPromotionPackage extends BaseAdapter {

    private Context context;
    private List<MediaPackageList.PackageBean> list_package;
    /**
     * Holds only the adapter built for the most recently bound row; each nested list keeps its own
     * adapter.
     */
    private AdapterPromotionPackageList adapterPromotionPackageList;

    public AdapterPromotionPackage(Context context, List<MediaPackageList.PackageBean> list_package) {
        this.context = context;
        this.list_package = list_package;
    }

    @Override
    public int getCount() {
        return list_package.size();
    }

    @Override
    public Object getItem(int position) {
        return list_package.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_promotion_package, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_artists = (TextView) convertView.findViewById(R.id.tv_artists);
            viewHolder.list_view = (ListView) convertView.findViewById(R.id.list_view);
            viewHolder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);
            viewHolder.tv_member_price = (TextView) convertView.findViewById(R.id.tv_member_price);
            viewHolder.tv_001 = (TextView) convertView.findViewById(R.id.tv_001);
            viewHolder.tv_submit = (TextView) convertView.findViewById(R.id.tv_submit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_artists.setText("推广套餐" + list_package.get(position).getTitle());
        // A new nested adapter is made on every bind, so a recycled row's inner list is replaced
        // with this package's contents.
        adapterPromotionPackageList = new AdapterPromotionPackageList(context, list_package.get(position).getContent());
        viewHolder.list_view.setAdapter(adapterPromotionPackageList);

        final String finalMoney;

        // Both checks must hold for the discount: a level above 0 with isH of 0 gets the
        // non-member layout.
        if (Quareto.getMy().getVip().getLevel() > 0 && Quareto.getMy().getVip().getIsH() > 0) {
            // Adds the strike-through flag with a bitwise OR so the other paint flags stay set.
            viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_original_price.setTextColor(context.getResources().getColor(R.color.timeColor));

            viewHolder.tv_member_price.setVisibility(View.VISIBLE);
            viewHolder.tv_001.setText("高级会员8折");
            viewHolder.tv_original_price.setText("原价 ¥" + list_package.get(position).getPriceFull() + "元");
            // The full price arrives as a string: "100" gives 80.0, shown as "¥80.0元" and passed
            // on as "80.0". A string that is not a number throws NumberFormatException here.
            double memberPrice = Float.parseFloat(list_package.get(position).getPriceFull()) * 0.8;
            viewHolder.tv_member_price.setText("¥" + memberPrice + "元");
            finalMoney = String.valueOf(memberPrice);
        } else {
            viewHolder.tv_original_price.setTextColor(context.getResources().getColor(R.color.shop_price));

            viewHolder.tv_member_price.setVisibility(View.GONE);
            viewHolder.tv_001.setText("开通高级会员8折");
            viewHolder.tv_original_price.setText("累计 ¥" + list_package.get(position).getPriceFull() + "元");
            viewHolder.tv_001.setTextColor(context.getResources().getColor(R.color.shop_tab_coint));
            // Without the discount, the buy screen gets the full price string unchanged.
            finalMoney = String.valueOf(list_package.get(position).getPriceFull());
        }

        viewHolder.tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityBuyPackage.class);
                intent.putExtra("sort", list_package.get(position).getMedia_package_id());
                intent.putExtra("distinguish", 1);
                intent.putExtra("money", finalMoney);
                context.startActivity(intent);
            }
        });
        viewHolder.tv_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 0 means not a member and leads to the member intro page. A member with 0
                // advanced days goes to the upgrade page with class 2 and both day counts. Other
                // users get no action on this click.
                if (Quareto.getMy().getVip().getLevel() == 0) {
                    Intent intent = new Intent(context, ActivityMemberKnow.class);
                    context.startActivity(intent);
                } else if (Quareto.getMy().getVip().getLevel() > 0 && Quareto.getMy().getVip().getLevelHDays() == 0) {
                    Intent intent = new Intent(context, ActivityMemberUpdate.class);
                    intent.putExtra("class", 2);
                    intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                    intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_artists;
        public ListView list_view;
        public TextView tv_original_price;
        public TextView tv_member_price;
        public TextView tv_001;
        public TextView tv_submit;
    }
}
