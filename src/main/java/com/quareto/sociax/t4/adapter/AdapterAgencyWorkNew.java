/*
 * Lets the user pick agency works from a RecyclerView. Images are sized to half the window width
 * minus 18dp, with the height following the aspect ratio. Selection state is held in listboolean
 * on the hosting ActivityAgencyWorkNew, indexed by adapter position, so the constructor's context
 * must be that activity or the casts throw. Tapping a row flips its flag, dims it to half opacity
 * and shows a cancel icon, then calls the activity's Num() so it can react to the change.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.agency.ActivityAgencyWorkNew;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.gson.AgencyWorkNew;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterAgencyWorkNew extends RecyclerView.Adapter<AdapterAgencyWorkNew.ViewHolder> {
    private Context context;
    private List<AgencyWorkNew.DataBean> list;

    public AdapterAgencyWorkNew(Context context, List<AgencyWorkNew.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AdapterAgencyWorkNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterAgencyWorkNew.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agency_work, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdapterAgencyWorkNew.ViewHolder holder, final int position) {
        // Same sizing as elsewhere: a 1080px window at density 3 gives s = 486. A pic_width of 0
        // throws ArithmeticException.
        int s = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        int he = ((s * list.get(position).getPic_height()) / list.get(position).getPic_width());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(s, he);
        holder.img_agency_home.setLayoutParams(lp);
        Picasso.with(context).load(list.get(position).getPic_url()).into(holder.img_agency_home);
        holder.tv_title.setText("作品: " + list.get(position).getTitle());
        holder.tv_price.setText("代理价: " + list.get(position).getPromotion_price());
        // listboolean needs at least as many entries as the list; otherwise get throws. Reading it
        // on every bind makes a reused row show the right state.
        boolean selected = ((ActivityAgencyWorkNew) context).listboolean.get(position);
        holder.li_001.setAlpha(selected ? 0.5f : 1f);
        holder.image_cancel_one.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener keeps the position from bind time and updates the views directly instead of
        // notifying the adapter; Num() runs after every toggle.
        holder.li_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((ActivityAgencyWorkNew) context).listboolean.get(position)) {
                    ((ActivityAgencyWorkNew) context).listboolean.set(position, false);
                    holder.li_001.setAlpha(1f);
                    holder.image_cancel_one.setVisibility(View.GONE);
                } else {
                    ((ActivityAgencyWorkNew) context).listboolean.set(position, true);
                    holder.li_001.setAlpha(0.5f);
                    holder.image_cancel_one.setVisibility(View.VISIBLE);
                }
                ((ActivityAgencyWorkNew) context).Num();



            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the image, texts, tappable container and cancel icon of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView img_agency_home;
        TextView tv_title, tv_price;
        LinearLayout li_001;
        ImageView image_cancel_one;

        public ViewHolder(View itemView) {
            super(itemView);
            img_agency_home = (RoundCornerImageView) itemView.findViewById(R.id.img_agency_home);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            li_001 = itemView.findViewById(R.id.li_001);
            image_cancel_one = itemView.findViewById(R.id.image_cancel_one);

        }
    }

}
