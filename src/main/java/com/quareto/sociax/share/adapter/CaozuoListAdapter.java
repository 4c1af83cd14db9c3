/*
 * CaozuoListAdapter shows a list of HandBookListDto items as single-line rows in item_caozuo_list,
 * recycling rows through a ViewHolder tag. When an item's number is nonzero, the number is placed
 * in front of its title.
 */
package com.quareto.sociax.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.share.model.HandBookListDto;

import java.util.List;

public class CaozuoListAdapter extends BaseAdapter {
    private Context context;
    private List<HandBookListDto> pathList;

    public CaozuoListAdapter(List<HandBookListDto> pathList, Context context) {
        this.pathList = pathList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int i) {
        return pathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only name_tv is looked up, since it is the only child this adapter writes to.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_caozuo_list, null, true);
            viewHolder.name_tv = convertView.findViewById(R.id.name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HandBookListDto handBookListDto = pathList.get(i);
        int no = handBookListDto.getNo();
        // A number of 0 means no prefix. Otherwise number 3 with title "Intro" shows "3.Intro".
        if (no==0){
            viewHolder.name_tv.setText(handBookListDto.getTitle());
        }else{
            viewHolder.name_tv.setText(handBookListDto.getNo()+"."+handBookListDto.getTitle());
        }
        return convertView;
    }


    class ViewHolder {

        private ImageView imageView_item_listview_headpic;
        private TextView name_tv;
    }

}
