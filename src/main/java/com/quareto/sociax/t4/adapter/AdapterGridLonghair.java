/*
 * Feeds a GridView with one cell per official-list entry, showing the avatar through Picasso and
 * the user name. Tapping the avatar opens a shop screen or a general profile screen, depending on
 * the entry's agent value. Either way, the entry's uid goes along under the "uid" extra.
 */
package com.quareto.sociax.t4.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class AdapterGridLonghair extends BaseAdapter{

    private Context context;
    private Activity activity;
    private List<PublicHomePage.OfficialListNewBean> list;
    private GridView mgridViwew;
    public AdapterGridLonghair(Context context, Activity activity, List<PublicHomePage.OfficialListNewBean> list,GridView mgridViwew){
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.mgridViwew=mgridViwew;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // This new holder matters only when a view is inflated; recycled views reuse the holder
        // stored as their tag.
        ViewHolder holder = new ViewHolder();
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_grid_longhair,null);
            holder.tv_uname = (TextView)convertView.findViewById(R.id.tv_uname);
            holder.image_arts_001=(RoundImageView)convertView.findViewById(R.id.image_arts_001);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Picasso.with(context).load(list.get(position).getAvatar_big()).into(holder.image_arts_001);
        holder.tv_uname.setText(list.get(position).getUname());
        // The listener is replaced on every bind, so a recycled view always opens the entry for
        // its current position rather than the one it showed before.
        holder.image_arts_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it;
                // The entry is read from list when the tap happens, not when the cell is bound, so
                // it is whatever sits at that position at click time.
                PublicHomePage.OfficialListNewBean bean=list.get(position);
                // Only an agent value of 2 opens MyShopActivity. Every other value, for example 0
                // or 1, goes to SkipToActivity.
                if (bean.getAgent()==2){
                    //跳转商铺
                    it = new Intent(context, MyShopActivity.class);
                    it.putExtra("uid", bean.getUid());
                    context.startActivity(it);
                }else {
                    it = new Intent(context, SkipToActivity.class);
                    it.putExtra("uid", bean.getUid());
                    context.startActivity(it);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public RoundImageView image_arts_001;
        private TextView tv_uname;
    }
}
