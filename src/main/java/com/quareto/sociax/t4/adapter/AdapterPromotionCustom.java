/*
 * Lists custom promotion options and records the user's choices in the static lists
 * ActivityPromotion.list_boolean and list_integer, indexed by row position. After each change it
 * calls the activity's calculation(). Options with a type above 0 are bought by the day through a
 * wheel picker of 0 to 10 days, and the rest are on/off toggles stored as a count of 1. The
 * context must be an ActivityPromotion, because clicks cast it for the picker and for
 * calculation(). Both static lists need an entry for every row of list_media. The example link
 * opens ActivityMemberRule with the option's description.
 */
package com.quareto.sociax.t4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.member.ActivityMemberRule;
import com.quareto.sociax.t4.android.member.ActivityPromotion;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.gson.MediaList;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义推广功能表
 */
public class AdapterPromotionCustom extends BaseAdapter {

    private Context context;
    private List<MediaList> list_media = new ArrayList<>();
    /**
     * Picker labels "0天" through "10天": each label's index equals its number of days, so index 0
     * stands for no selection.
     */
    private List<String> list_int = new ArrayList<>();

    public AdapterPromotionCustom(Context context, List<MediaList> list_media) {
        this.context = context;
        this.list_media = list_media;
        // Eleven entries give the day choices 0 through 10.
        for (int i = 0; i < 11; i++) {
            list_int.add(i + "天");
        }
    }

    @Override
    public int getCount() {
        return list_media.size();
    }

    @Override
    public Object getItem(int position) {
        return list_media.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_promotion_custom, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_titile = (TextView) convertView.findViewById(R.id.tv_titile);
            viewHolder.tv_tian = (TextView) convertView.findViewById(R.id.tv_tian);
            viewHolder.tv_chakan = (TextView) convertView.findViewById(R.id.tv_chakan);
            viewHolder.image_check = (ImageView) convertView.findViewById(R.id.image_check);
            viewHolder.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
            viewHolder.rl_001 = (RelativeLayout) convertView.findViewById(R.id.rl_001);
            viewHolder.rl_002 = (RelativeLayout) convertView.findViewById(R.id.rl_002);
            viewHolder.tv_shili = (TextView) convertView.findViewById(R.id.tv_shili);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The click handlers below update this holder's views directly instead of waiting for the
        // list to redraw.
        final ViewHolder finalHolder = viewHolder;
        viewHolder.tv_titile.setText(list_media.get(position).getTitle());
        // The price text reads as price, then "/", then the measure.
        viewHolder.tv_tian.setText(list_media.get(position).getPrice() + "/" + list_media.get(position).getMeasure());
        // Selection state is read back from the shared lists on every bind, so a recycled row
        // shows its own position's choice rather than the previous row's.
        boolean selected = ActivityPromotion.list_boolean.get(position);
        viewHolder.rl_001.setBackgroundResource(selected ? R.drawable.roundbackground_grey_f : R.drawable.roundbackground_white);
        if (list_media.get(position).getType() > 0) {
            viewHolder.tv_check.setVisibility(View.VISIBLE);
            viewHolder.image_check.setVisibility(View.GONE);
            // A stored day count of 0 shows the prompt "选择"; a stored 3 shows "3天".
            int count = ActivityPromotion.list_integer.get(position);
            viewHolder.tv_check.setText(count == 0 ? "选择" : count + "天");
        } else {
            viewHolder.tv_check.setVisibility(View.GONE);
            viewHolder.image_check.setVisibility(View.VISIBLE);
            viewHolder.image_check.setImageResource(selected ? R.drawable.img_selected : R.drawable.img_noselected);
        }
        viewHolder.rl_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list_media.get(position).getType() > 0) {
                    // The picker always opens at index 0, whatever was chosen before.
                    OptionPicker picker = new OptionPicker((Activity) context, list_int);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0f));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            String stringBuffer;
                            // Choosing "0天" clears the option: flag false, days 0, white
                            // background and the prompt text again.
                            if (index == 0) {
                                ActivityPromotion.list_boolean.set(position, false);
                                ActivityPromotion.list_integer.set(position, 0);
                                finalHolder.rl_001.setBackgroundResource(R.drawable.roundbackground_white);
                                stringBuffer = "选择";
                                finalHolder.tv_check.setText(stringBuffer);
                            } else {
                                // Any other index stores that many days; picking "4天" stores 4,
                                // greys the row and shows "4天" as the label.
                                ActivityPromotion.list_boolean.set(position, true);
                                ActivityPromotion.list_integer.set(position, index);
                                finalHolder.rl_001.setBackgroundResource(R.drawable.roundbackground_grey_f);
                                stringBuffer = item;
                                finalHolder.tv_check.setText(stringBuffer);
                            }
                            ((ActivityPromotion) context).calculation();
                        }
                    });
                    picker.show();
                } else {
                    // Toggle options flip between off with a count of 0 and on with a count of 1,
                    // kept in the same list as the day counts of picker options.
                    if (ActivityPromotion.list_boolean.get(position)) {
                        ActivityPromotion.list_boolean.set(position, false);
                        ActivityPromotion.list_integer.set(position, 0);
                        finalHolder.rl_001.setBackgroundResource(R.drawable.roundbackground_white);
                        finalHolder.image_check.setImageResource(R.drawable.img_noselected);
                    } else {
                        ActivityPromotion.list_boolean.set(position, true);
                        ActivityPromotion.list_integer.set(position, 1);
                        finalHolder.rl_001.setBackgroundResource(R.drawable.roundbackground_grey_f);
                        finalHolder.image_check.setImageResource(R.drawable.img_selected);
                    }
                    ((ActivityPromotion) context).calculation();
                }
            }
        });
        viewHolder.tv_shili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option's description is passed as the "desc" extra.
                Intent intent = new Intent(context, ActivityMemberRule.class);
                intent.putExtra("desc", list_media.get(position).getDesc());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_shili;
        public TextView tv_titile;
        public TextView tv_tian;
        public TextView tv_chakan;
        public ImageView image_check;
        public TextView tv_check;
        public RelativeLayout rl_001;
        public RelativeLayout rl_002;
    }
}
