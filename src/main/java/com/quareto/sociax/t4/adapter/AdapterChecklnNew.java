/*
 * Renders a row of day cells from an int array, one cell per value, and marks where a selected day
 * falls in that row. setSelectItem turns a 1-based day count into a cell index that wraps within
 * seven cells. getView compares each position with that index: cells before it, at it, and after
 * it get different text placement and backgrounds. The last cell gets its own branch in both the
 * text and background steps.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.unit.UnitSociax;

public class AdapterChecklnNew extends BaseAdapter{
    private Context context;
    /**
     * Each value is shown as text in its cell, and the array length sets the cell count.
     */
    private int[] values;
    /**
     * Zero-based index of the highlighted cell, compared with each position in getView.
     */
    private int selectItem;
    public AdapterChecklnNew(Context context,int[] values) {
        this.context=context;
        this.values=values;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a 1-based day count to an index: 3 gives 2, 7 gives 6, 8 gives (8-1)%7 = 0 and 9
     * gives 1. An input of 0 gives -1, so no cell matches and every cell takes the grey,
     * not-yet-reached style.
     */
    public void setSelectItem(int selectItem) {
        //超过7天时按一周循环取当天的位置
        if (selectItem > 7) {
            selectItem = (selectItem - 1) % 7;
        } else {
            selectItem = selectItem - 1;
        }
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_adapter_checklnnew, null);
            holder = new ViewHolder();
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
            holder.image_one = (TextView) convertView.findViewById(R.id.image_one);
            holder.image_two = (TextView) convertView.findViewById(R.id.image_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int width= UnitSociax.dip2px(context,45);
        int heigh=UnitSociax.dip2px(context,20);
        // Cleared on every bind because recycled views can still hold a previous cell's top text.
        holder.tv_top.setText("");
        // The selected cell moves its value to the top label and blanks the bottom one.
        if (selectItem == position) {
            holder.tv_top.setText(values[position]+"");
            holder.tv_bottom.setText("");
            holder.tv_bottom.setLayoutParams(new LinearLayout.LayoutParams(width, heigh));
        } else if ((values.length - 1) <= position) {
            holder.tv_bottom.setText(values[position]+"");
        } else {
            holder.tv_bottom.setText(values[position]+"");
            holder.tv_bottom.setLayoutParams(new LinearLayout.LayoutParams(width, heigh));
        }
        // Cells before the selection use the black sign with a transparent connector, and cells
        // after it use the grey sign.
        if (selectItem == position) {
            holder.image_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_sign_checked));
            holder.image_two.setBackgroundColor(context.getResources().getColor(R.color.sub_bg_color));
        } else if (selectItem > position) {
            holder.image_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_sign_black));
            holder.image_two.setBackgroundColor(context.getResources().getColor(R.color.trans_fant_color));
        } else if (values.length - 1 <= position) {
            holder.image_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_sign_grey));
        } else {
            holder.image_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_sign_grey));
            holder.image_two.setBackgroundColor(context.getResources().getColor(R.color.sub_bg_color));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_top, tv_bottom, image_one, image_two;
    }
}
