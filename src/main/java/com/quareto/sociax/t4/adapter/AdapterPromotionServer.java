/*
 * Lists a user's promotion services. Each row shows a title, the share of the service's content
 * items that are finished, and a progress bar sized to that share. A service with an empty package
 * title is labelled as custom promotion; otherwise it is labelled as a package with its title.
 * Tapping either the examine text or its surrounding layout opens ActivityPromotionServeDetails
 * with the service passed as a Parcelable extra, so each PromotionServer must be Parcelable at run
 * time.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.member.ActivityPromotionServeDetails;
import com.quareto.sociax.t4.gson.PromotionServer;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

/**
 * 推广服务
 */
public class AdapterPromotionServer extends BaseAdapter {

    private Context context;
    private List<PromotionServer> list_promotion;

    public AdapterPromotionServer(Context context,List<PromotionServer> list_promotion) {
        this.context = context;
        this.list_promotion = list_promotion;
    }

    @Override
    public int getCount() {
        return list_promotion.size();
    }

    @Override
    public Object getItem(int position) {
        return list_promotion.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_promotion_server, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
            viewHolder.tv_pct = (TextView) convertView.findViewById(R.id.tv_pct);
            viewHolder.tv_examine = (TextView) convertView.findViewById(R.id.tv_examine);
            viewHolder.rl_examine = (RelativeLayout) convertView.findViewById(R.id.rl_examine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getPackage_title() must not be null here, because equals is called on it.
        if (list_promotion.get(position).getPackage_title().equals("")) {
            viewHolder.tv_title.setText("自定义推广");
        } else {
            viewHolder.tv_title.setText("推广套餐"+list_promotion.get(position).getPackage_title());
        }

        int count = (list_promotion.get(position).getContent().size());
        float how=0;
        for (int i = 0; i < count; i++) {
            // Only status 3 counts as finished; any other status adds nothing to the share.
            if (list_promotion.get(position).getContent().get(i).getStatus() == 3) {
                how++;
            }
        }

        // For example, 3 of 4 gives 0.75 and "已完成75.0%". An empty content list gives 0,
        // which shows "0.0%" and a bar width of 0.
        float finish = count == 0 ? 0 : how / ((float) count);
        // The share is multiplied by 100 and formatted to one decimal place.
        viewHolder.tv_finish.setText("已完成" + String.format("%.1f", finish * 100) + "%");
        // The bar's full width is the window width less 52dp. For a 1080px window where 52dp is
        // 156px, this leaves 924px, so a share of 0.75 gives a 693px bar.
        int width = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 52);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tv_pct.getLayoutParams();
        // The cast to int drops any fraction of a pixel.
        layoutParams.width = (int) (finish * width);
        viewHolder.tv_pct.setLayoutParams(layoutParams);

        // Both listeners launch the same detail screen, so the whole examine area responds to a
        // tap.
        viewHolder.tv_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityPromotionServeDetails.class);
                intent.putExtra("promotion", (Parcelable) list_promotion.get(position));
                context.startActivity(intent);
            }
        });
        viewHolder.rl_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityPromotionServeDetails.class);
                intent.putExtra("promotion", (Parcelable) list_promotion.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;
        public TextView tv_finish;
        public TextView tv_pct;
        public TextView tv_examine;
        public RelativeLayout rl_examine;
    }
}
