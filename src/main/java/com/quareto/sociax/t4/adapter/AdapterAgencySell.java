/*
 * Shows works that have been sold through the agency scheme in a RecyclerView, loading each
 * picture with Picasso at the layout's own size. Text lines show the title, agency price and
 * commission percentage. A sale label depends on agent_uid and stock. There is no click handling,
 * and the list is read on each bind rather than copied.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.gson.AgencyWorkHome;

import java.util.List;

public class AdapterAgencySell extends RecyclerView.Adapter<AdapterAgencySell.ViewHolder> {
    private Context context;
    private List<AgencyWorkHome> list;

    public AdapterAgencySell(Context context, List<AgencyWorkHome> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AdapterAgencySell.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterAgencySell.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_agency_sell, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterAgencySell.ViewHolder holder, final int position) {
        Picasso.with(context).load(list.get(position).getPic_url()).into(holder.img_agency_home);
        holder.tv_title.setText("作品: " + list.get(position).getTitle());
        holder.tv_price.setText("代理价: " + list.get(position).getPromotion_price());
        holder.tv_ratio.setText("代理佣金: " + list.get(position).getAgent_ratio() + "%");
        // A nonzero agent_uid means the work was sold by an agent. Zero with stock 0 means it sold
        // from the home page. Zero with stock above 0 leaves tv_number unchanged.
        if (list.get(position).getAgent_uid()!=0){
            holder.tv_number.setText("已被代理售出");
        }else if (list.get(position).getAgent_uid()==0&&list.get(position).getStock()==0){
            holder.tv_number.setText("主页售出");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the image and the four text views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_agency_home;
        TextView tv_title, tv_price, tv_ratio, tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            img_agency_home = (ImageView) itemView.findViewById(R.id.img_agency_home);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_ratio = itemView.findViewById(R.id.tv_ratio);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
