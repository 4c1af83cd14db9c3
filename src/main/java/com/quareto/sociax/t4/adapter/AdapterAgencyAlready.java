/*
 * Shows agency works in a RecyclerView. Each image is sized to half the window width minus 18dp,
 * with its height following the picture's aspect ratio, and is loaded with Picasso. Text lines
 * show the title, price, commission percentage and how many users took the work. Row taps go from
 * each ViewHolder to the MyItemOnClickListener that the adapter held when that holder was created.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.gson.AgencyWorkHome;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterAgencyAlready extends RecyclerView.Adapter<AdapterAgencyAlready.ViewHolder> {
    private Context context;
    private List<AgencyWorkHome> list;
    /**
     * Handed to each holder in onCreateViewHolder, so it must be set before holders are created;
     * holders made earlier keep the old value, which may be null.
     */
    private MyItemOnClickListener mMyItemOnClickListener = null;

    public AdapterAgencyAlready(Context context, List<AgencyWorkHome> list) {
        this.context = context;
        this.list = list;
    }


    public void setItemOnClickListener(MyItemOnClickListener mMyItemOnClickListener) {
        this.mMyItemOnClickListener = mMyItemOnClickListener;
    }


    public interface MyItemOnClickListener{
        void onItemClick(View view, int positon);
    }



    @Override
    public AdapterAgencyAlready.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterAgencyAlready.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agency_already, parent, false),
                mMyItemOnClickListener);
    }

    @Override
    public void onBindViewHolder(AdapterAgencyAlready.ViewHolder holder, final int position) {
        // With a 1080px window and a density of 3, s = 540 - 54 = 486. A picture 800 wide and 600
        // high then gets a height of 486*600/800 = 364 after integer division. A pic_width of 0
        // throws ArithmeticException.
        int s = UnitSociax.getWindowWidth(context) / 2 - UnitSociax.dip2px(context, 18);
        int he = ((s * list.get(position).getPic_height()) / list.get(position).getPic_width());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(s, he);
        holder.img_agency_home.setLayoutParams(lp);
        // Picasso loads the image asynchronously into the resized view.
        Picasso.with(context).load(list.get(position).getPic_url()).into(holder.img_agency_home);
        holder.tv_title.setText("作品: " + list.get(position).getTitle());
        holder.tv_price.setText("代理价: " + list.get(position).getPromotion_price());
        holder.tv_ratio.setText("代理佣金: " + list.get(position).getAgent_ratio() + "%");
        holder.tv_number.setText("已被"+list.get(position).getSelect_count()+"人代理");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views and forwards taps on the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundCornerImageView img_agency_home;
        TextView tv_title, tv_price, tv_ratio, tv_number;


        MyItemOnClickListener mListener;

        public ViewHolder(View itemView, MyItemOnClickListener mListener) {
            super(itemView);
            img_agency_home = (RoundCornerImageView) itemView.findViewById(R.id.img_agency_home);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ratio = itemView.findViewById(R.id.tv_ratio);
            tv_number = itemView.findViewById(R.id.tv_number);

            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null){
                // Reports the holder's current position, which can be -1
                // (RecyclerView.NO_POSITION) if the item has just been removed.
                mListener.onItemClick(view,getPosition());
            }
        }
    }
}
