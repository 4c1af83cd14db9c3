/*
 * Binds LianmaiLogDto.DataBean records to item_lianmai_history rows, one record per row. Each row
 * shows the user name, city, title, labelled start and end times, and an avatar loaded by Picasso.
 * The list is held by reference as passed in, so the caller's later changes appear after
 * notifyDataSetChanged. Rows reuse inflated views through ViewHolder tags.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.livetx.ui.model.LianmaiListDto;
import com.quareto.sociax.live.livetx.ui.model.LianmaiLogDto;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LianmaiHistoryAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy. Count and rows read it directly, so it must not be
     * null.
     */
    private List<LianmaiLogDto.DataBean> manageListDtos;
    private Context context ;
    public LianmaiHistoryAdapter(Context context,List<LianmaiLogDto.DataBean> manageListDtos){
        this.context=context;
        this.manageListDtos=manageListDtos;
    }
    @Override
    public int getCount() {
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return manageListDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }

    /**
     * Returns the same list the adapter draws from; changes made through it appear after
     * notifyDataSetChanged.
     */
    public List<LianmaiLogDto.DataBean> getManageListDtos() {
        return manageListDtos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_lianmai_history, null);
            viewHolder=new ViewHolder();
            viewHolder.name_tv=convertView.findViewById(R.id.name_tv);
            viewHolder.title_tv=convertView.findViewById(R.id.title_tv);
            viewHolder.city_tv=convertView.findViewById(R.id.city_tv);
            viewHolder.time_one_tv=convertView.findViewById(R.id.time_one_tv);
            viewHolder.time_two_tv=convertView.findViewById(R.id.time_two_tv);
            viewHolder.image_sign=convertView.findViewById(R.id.user_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final LianmaiLogDto.DataBean manageListDto=manageListDtos.get(position);
        viewHolder.name_tv.setText(manageListDto.getUsername());
        viewHolder.city_tv.setText(manageListDto.getCity_names());
        viewHolder.title_tv.setText(manageListDto.getTitle());
        // Start and end are shown as fixed labels followed by ctime and etime exactly as received,
        // with no formatting.
        viewHolder.time_one_tv.setText("连麦开始时间："+manageListDto.getCtime());
        viewHolder.time_two_tv.setText("连麦结束时间："+manageListDto.getEtime());
        // Picasso loads the avatar URL asynchronously into the RoundImageView. A new request for
        // the same view replaces any earlier one left from the row's previous use.
        Picasso.with(context).load(manageListDto.getAvatar()).into(viewHolder.image_sign);

        return convertView;
    }


    public interface OnXiaJiaClickListenner{
        void onClick(LianmaiListDto.DataBean dataBean,int postion);
    }

    public interface OnDeleteClickListenner{
        void onClick(LianmaiListDto.DataBean dataBean,int postion);
    }

    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;

    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner) {
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    /**
     * Cached child views of one row. Only the fields bound in getView are filled.
     */
    public class ViewHolder {
        public TextView name_tv;
        public TextView ge_tv;
        public TextView zhibo_tv;
        public   RoundImageView image_sign;
        public TextView time_tv,city_tv,title_tv;
        public ImageView  image_001;
        public TextView  join_tv,status_tv;
        public TextView tv_approvaling ;
        public TextView  zhuye_tv;
        public TextView   jianjie_tv,tv1,tv2;
        public TextView  time_one_tv,time_two_tv;
    }
}
