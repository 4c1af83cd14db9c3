/*
 * Binds a list of shop categories to menu rows that show a title, an image and a background color.
 * Each row's view is inflated once, and its child views are cached in a ViewHolder stored as the
 * view tag, so recycled rows skip findViewById. The highlighted row is picked by the static
 * ActivityClassificationMenu.backg index, so the list must be redrawn whenever that value changes.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.task.ActivityClassificationMenu;
import com.quareto.sociax.t4.gson.ShopCategory;

import java.util.ArrayList;
import java.util.List;

public class AdapterMenu extends BaseAdapter {


    /**
     * The constructor replaces this empty list with the caller's list reference, so edits to that
     * list show after the adapter is notified.
     */
    private List<ShopCategory> shopCategory = new ArrayList<>();
    private Context context;

    public AdapterMenu(Context context, List<ShopCategory> shopCategory) {
        this.context = context;
        this.shopCategory = shopCategory;
    }

    @Override
    public int getCount() {
        return shopCategory.size();
    }

    @Override
    public Object getItem(int i) {
        return shopCategory.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // View.inflate is static, so calling it through the null view reference is legal and
            // inflates a fresh row.
            view = view.inflate(viewGroup.getContext(), R.layout.item_shop_menu, null);
            holder.tv_title = (TextView) view.findViewById(R.id.txt_landscape);
            holder.image = view.findViewById(R.id.tv_radbtn_landscape);
            holder.rl_cor = view.findViewById(R.id.rl_cor);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // Only the row whose position equals backg gets the totalTitle background, and every other
        // row is reset to grays, which also clears a highlight left on a recycled view.
        if (ActivityClassificationMenu.backg==i){
            holder.rl_cor.setBackgroundResource(R.color.totalTitle);
        }else{
            holder.rl_cor.setBackgroundResource(R.color.grays);
        }
        // A null or empty picture URL falls back to the image327x327 drawable; any other value is
        // loaded by Picasso.
        if (shopCategory.get(i).getPic()!=null) {
            if (!shopCategory.get(i).getPic().equals("")) {
                Picasso.with(context).load(shopCategory.get(i).getPic()).into(holder.image);
            }else {
                holder.image.setImageResource(R.drawable.image327x327);
            }
        }else {
            holder.image.setImageResource(R.drawable.image327x327);
        }
        holder.tv_title.setText(shopCategory.get(i).getTitle());


        return view;
    }

    public class ViewHolder {


        public TextView tv_title;

        public ImageView image;
        private RelativeLayout rl_cor;
    }
}
