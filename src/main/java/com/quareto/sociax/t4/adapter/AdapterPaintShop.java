/*
 * Binds a list of PaintListDetail items to RecyclerView cards showing an image, a title and a
 * price. Tapping a card opens ActivityPaintShopDetails with that item's wares id. Each ViewHolder
 * sizes its image as a square once, when the holder is created, so rebinding does not redo the
 * layout.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.gson.PaintListDetail;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

public class AdapterPaintShop extends RecyclerView.Adapter<AdapterPaintShop.ViewHolder> {
    private Context context;
    private List<PaintListDetail> listDetails;

    public AdapterPaintShop(Context context, List<PaintListDetail> listDetails) {
        this.context = context;
        this.listDetails = listDetails;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach set to false keeps the XML layout params and
        // leaves attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_paint_shop, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        Glide.with(context).load(listDetails.get(i).getPic()).into(viewHolder.image_head);
        viewHolder.tv_title.setText(listDetails.get(i).getTitle());
        // The sale price is shown behind a fullwidth yuan sign by string concatenation.
        viewHolder.tv_price.setText("￥" + listDetails.get(i).getSale_price());
        // The click listener is replaced on every bind. It captures the bound index i and reads
        // listDetails when the tap happens.
        viewHolder.li_paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityPaintShopDetails.class);
                intent.putExtra("id", listDetails.get(i).getWares_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_head;
        private TextView tv_title;
        private TextView tv_price;
        private LinearLayout li_paint;

        public ViewHolder(View itemView) {
            super(itemView);
            image_head = itemView.findViewById(R.id.image_head);
            // The square side is half the window width minus 18dp. Example: a 1080px window at 3x
            // density gives 540 - 54 = 486px.
            int height = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
            image_head.setLayoutParams(new LinearLayout.LayoutParams(height, height));
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            li_paint = itemView.findViewById(R.id.li_paint);
        }
    }

}
