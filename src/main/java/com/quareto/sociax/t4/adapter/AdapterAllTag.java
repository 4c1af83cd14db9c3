/*
 * Supplies a ListView or GridView with one tag title per row, reusing inflated views through a
 * HolderSociax stored under a keyed tag. The delete label in each row is hidden as soon as the row
 * is inflated. The constructor also reads the application object as Quareto.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelAllTag;

import java.util.ArrayList;

public class AdapterAllTag extends BaseAdapter{
    Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so this list is never filled
     * in place.
     */
    ArrayList<ModelAllTag> tag_list=new ArrayList<ModelAllTag>();
    private Quareto application;

    public AdapterAllTag(Context context, ArrayList<ModelAllTag> tag_list) {
        this.context = context;
        this.tag_list = tag_list;
        // The application object must be a Quareto, or this cast throws.
        this.application= (Quareto) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return tag_list.size();
    }

    @Override
    public ModelAllTag getItem(int position) {
        return tag_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderSociax holder=null;
        if (convertView == null){
            holder=new HolderSociax();
            // The row is inflated without a parent, so the layout's root parameters are not
            // applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.list_item_tag_cloud,null);
            holder.tv_tag_cloud= (TextView) convertView.findViewById(R.id.tv_tag_cloud);
            holder.tv_del= (TextView) convertView.findViewById(R.id.tv_del);
            // The delete label is hidden once at inflation, and nothing in this adapter shows it
            // again.
            holder.tv_del.setVisibility(View.GONE);
            // Storing the holder under R.id.tag_viewholder leaves the view's plain tag free; a
            // reused view must come from this method, or the cast below fails.
            convertView.setTag(R.id.tag_viewholder,holder);
        }else {holder=(HolderSociax) convertView.getTag(R.id.tag_viewholder);}

            // Only the title is bound, so an empty title leaves an empty row.
            ModelAllTag item=getItem(position);
            holder.tv_tag_cloud.setText(item.getTitle());


        return convertView;
    }

}
