/*
 * Lists exhibition groups, one row per ListBeanX. Each row shows the group title and a horizontal
 * RecyclerView of that group's entries through ExhibitionNewAdapter. Tapping the row's jump area
 * opens ActivityExhibitionSpecial with the group's title, type and category id as the extras
 * title, type and cid.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.adapter.ExhibitionNewAdapter;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionSpecial;
import com.quareto.sociax.t4.gson.ExhibitionHome;

import java.util.List;

public class AdapterExhibition extends BaseAdapter {

    private Context context;
    /**
     * Read directly by every method, so it must not be null.
     */
    private List<ExhibitionHome.ListBeanX> list;
    private AdapterExhibitionSpecialList adapterExhibitionSpecialList;
    public AdapterExhibition(Context cont, List<ExhibitionHome.ListBeanX> listBeanX){
        this.context=cont;
        this.list=listBeanX;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are looked up only when a row is first inflated; recycled rows reuse the tagged
        // holder.
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.adapter_exhibition_list_item, null);
            holder = new ViewHolder();
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            holder.rl_jump=(RelativeLayout)convertView.findViewById(R.id.rl_jump);
            holder.grid_view=(GridView)convertView.findViewById(R.id.grid_view);
            holder.recyclerView=(RecyclerView) convertView.findViewById(R.id.recycler_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(list.get(position).getTitle());
        //跳转页面
        holder.rl_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the row this listener was set for. The listener is replaced on each
                // bind, so a recycled row opens the group it currently shows.
                Intent intent =  new Intent(context,ActivityExhibitionSpecial.class);
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("type",list.get(position).getType());
                intent.putExtra("cid",list.get(position).getCategory_id());
                context.startActivity(intent);
            }
        });



        // A new adapter and layout manager are created on every bind, so the nested list always
        // matches the current position even when the row view is recycled.
        final ExhibitionNewAdapter adapter = new ExhibitionNewAdapter(context,list.get(position).getList());

        LinearLayoutManager manager=new LinearLayoutManager(context);
        // Horizontal orientation makes each group's entries scroll sideways inside the vertical
        // outer list.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);


        return convertView;
    }

    public class ViewHolder{
        public TextView tv_title;
        public RelativeLayout rl_jump;
        public GridView grid_view;
        public RecyclerView recyclerView;

    }
}
