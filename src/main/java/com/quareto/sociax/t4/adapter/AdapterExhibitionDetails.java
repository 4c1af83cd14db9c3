/*
 * Shows similar exhibitions as a single horizontally laid-out row of a GridView. Besides returning
 * the size, getCount resizes the GridView so that every item gets its own fixed-width column.
 * getView binds each item's cover image via Glide and its title, plus either its remaining time or
 * 已结束 once its term time has passed. Tapping an item with a positive type opens
 * ActivityExhibitionDetails with its vote_id.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.gson.ExhibitionGather;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

/**
 * 类描述：推荐展会
 */

public class AdapterExhibitionDetails extends BaseAdapter {

    private Context context;
    private Date_U date_u=new Date_U();
    private List<ExhibitionGather.DataBean.SimilarBean> list;
    private GridView gridView;
    private int gridViewHeight;
    /**
     * The cell width, gap and grid height are converted from dp to pixels once, in the
     * constructor.
     */
    private int imgWidth=0;
    private int horizontalSpacing;
    public AdapterExhibitionDetails(Context cont, GridView gridView2, List<ExhibitionGather.DataBean.SimilarBean> list2){
        this.context=cont;
        this.gridView=gridView2;
        this.list=list2;
        imgWidth= UnitSociax.dip2px(context,120);
        horizontalSpacing= UnitSociax.dip2px(context,12);
        gridViewHeight= UnitSociax.dip2px(context,255);
    }

    @Override
    public int getCount() {
        // The width fits all items plus the gaps between them. For example, three items give
        // 3×120dp + 2×12dp = 384dp, in pixels. An empty list would give −12dp, which Math.max
        // clamps to 0.
        int a=Math.max(0,list.size()*imgWidth+(list.size()-1)*horizontalSpacing);
        //设置单元格参数
        LinearLayout.LayoutParams gridViewParam=new LinearLayout.LayoutParams(a, gridViewHeight);
        // getCount runs on every adapter query, so these layout params are reapplied each time.
        // They are LinearLayout params, so the GridView is expected to sit in a LinearLayout.
        gridView.setLayoutParams(gridViewParam);
        // One column per item keeps every item on the single row. At least one column is kept,
        // since an empty list would otherwise give zero.
        gridView.setNumColumns(Math.max(1,list.size()));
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

        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.adapter_exhibition_specia_list, null);
            holder = new ViewHolder();
            holder.li_cover=(LinearLayout) convertView.findViewById(R.id.li_cover);
            holder.image_cover=(RoundCornerImageView)convertView.findViewById(R.id.image_cover);
            holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The cover is loaded into the recycled image view, so it replaces whatever the view
        // showed for its previous item.
        Glide.with(context).load(list.get(position).getPic_url()).into(holder.image_cover);

        holder.tv_title.setText(list.get(position).getTitle());
        // Seconds since the epoch, compared against getTerm_time, which this comparison treats as
        // seconds too. The remaining seconds go to updateTextViewDayTwo, and a term time equal to
        // now already counts as ended.
        long a=System.currentTimeMillis()/1000;
        if(a<list.get(position).getTerm_time()){
            holder.tv_time.setText(date_u.updateTextViewDayTwo(list.get(position).getTerm_time()-a));
        }else{
            holder.tv_time.setText("已结束");
        }
        holder.li_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items with a type of 0 or below do nothing when tapped.
                if(list.get(position).getType()>0){
                    Intent intent=new Intent(context,ActivityExhibitionDetails.class);
                    intent.putExtra("vote_id",list.get(position).getVote_id());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public LinearLayout li_cover;
        public RoundCornerImageView image_cover;
        public TextView tv_title;
        public TextView tv_time;
    }
}
