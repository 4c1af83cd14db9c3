/*
 * Binds a list of promotion content items to rows that show a title, a demand value with its
 * measure, and a check label. Rows are recycled through a ViewHolder stored as the row's tag. The
 * check label's inflated text is kept as that TextView's own tag, so a reused row can be put back
 * to the default label when its item's status is not 3.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.gson.PromotionServer;

import java.util.List;

public class AdapterPromotionServerList extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * list.
     */
    private List<PromotionServer.ContentBean> list_content;

    public AdapterPromotionServerList(Context context, List<PromotionServer.ContentBean> list_content) {
        this.context = context;
        this.list_content = list_content;

    }

    @Override
    public int getCount() {
        return list_content.size();
    }

    @Override
    public Object getItem(int i) {
        return list_content.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than item identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_promotion_server_list,
                    null);
            holder = new ViewHolder();

            holder.tv_titile = (TextView) view.findViewById(R.id.tv_titile);
            holder.tv_tian = (TextView) view.findViewById(R.id.tv_tian);
            holder.tv_check = (TextView) view.findViewById(R.id.tv_check);
            // Runs only once per inflated row, before any setText. The tag therefore keeps the
            // layout's default label even after the row has shown a status-3 item.
            holder.tv_check.setTag(holder.tv_check.getText());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_titile.setText(list_content.get(i).getTitle());
        // Demand and measure are concatenated as strings with no separator between them.
        holder.tv_tian.setText(list_content.get(i).getDemand() + list_content.get(i).getMeasure());
        // Status 3 writes the finished label; rows with any other status get back the text
        // tv_check had when the layout was inflated.
        if(list_content.get(i).getStatus() == 3){
            holder.tv_check.setText("已完成");
        } else {
            holder.tv_check.setText((CharSequence) holder.tv_check.getTag());
        }

        return view;
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {

        public TextView tv_titile, tv_tian, tv_examine, tv_check;
    }


}
