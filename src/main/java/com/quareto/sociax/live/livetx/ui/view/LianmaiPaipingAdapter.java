/*
 * Binds LianmaiPaiDto.DataBean entries to rows inflated from item_lianmai_paiping, using the same
 * holder-in-tag reuse as the other list adapters. A new row looks up its eight views once, and
 * every bind overwrites all their text and the picture, so a recycled row keeps nothing from its
 * earlier entry. Tapping the user name opens SkipToActivity with that entry's user uid. The
 * caller's list is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.live.livetx.ui.model.LianmaiListDto;
import com.quareto.sociax.live.livetx.ui.model.LianmaiPaiDto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class LianmaiPaipingAdapter extends BaseAdapter {
    private List<LianmaiPaiDto.DataBean> manageListDtos;
    private Context context;
    public OnDeleteClickListenner deleteClickListenner;
    public OnXiaJiaClickListenner xiaJiaClickListenner;


    public LianmaiPaipingAdapter(Context context,List<LianmaiPaiDto.DataBean> manageListDtos){
        this.context = context;
        this.manageListDtos = manageListDtos;
    }
    @Override
    public int getCount() {
        // The row count follows the live list size; an empty list yields no rows.
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int i) {
        return manageListDtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable across inserts or removals.
        return i;
    }

    public List<LianmaiPaiDto.DataBean> getManageListDtos() {
        return manageListDtos;
    }
    public void setOnXiaJiaClickListenner(LianmaiPaipingAdapter.OnXiaJiaClickListenner xiaJiaClickListenner){
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }
    public void setOnDeleteClickListenner(LianmaiPaipingAdapter.OnDeleteClickListenner deleteClickListenner){
        this.deleteClickListenner = deleteClickListenner;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final LianmaiPaipingAdapter.ViewHolder holder;

        // A fresh row inflates the layout and caches its eight views in a new holder; a recycled
        // row reads that holder back from its tag.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_lianmai_paiping,null);
            holder = new LianmaiPaipingAdapter.ViewHolder();
            holder.user_tv = convertView.findViewById(R.id.user_tv);
            holder.status_tv = convertView.findViewById(R.id.status_tv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.chicung_tv = convertView.findViewById(R.id.chicung_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.tv4 = convertView.findViewById(R.id.tv4);
            holder.iv = convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (LianmaiPaipingAdapter.ViewHolder) convertView.getTag();
        }

        // 设置数据
        final LianmaiPaiDto.DataBean manageListDto = manageListDtos.get(i);
        // getUser() and getPic() are dereferenced without checks, so each entry needs both a user
        // and a pic, or binding throws NullPointerException.
        holder.user_tv.setText(manageListDto.getUser().getUsername());
        holder.name_tv.setText(manageListDto.getTitle());
        holder.chicung_tv.setText(manageListDto.getSize());
        // The deal time follows the fixed label 成交时间: and a space.
        holder.time_tv.setText("成交时间: "+manageListDto.getCtime());
        holder.tv4.setText(manageListDto.getPrice());
        holder.tv1.setText(manageListDto.getCommission());
        // Glide ties the request to the context's lifecycle and cancels any pending load for the
        // same ImageView, so a reused row shows only the current entry's picture.
        Glide.with(context).load(manageListDto.getPic().getUrl()).into(holder.iv);
        holder.status_tv.setText(manageListDto.getStatus());
        // Attached again on each bind so the click sends the uid of the entry now shown.
        holder.user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toProfile = new Intent(context,
                        SkipToActivity.class);
                toProfile.putExtra("uid", manageListDto.getUser().getUid());
                context.startActivity(toProfile);
            }
        });
        return convertView;
    }
    /**
     * Caches the row's views; getView fills eight of these fields, and the others stay null.
     */
    public class ViewHolder {
        public TextView user_tv;
        public TextView name_tv;
        public TextView title_tv;
        public TextView jianjie_tv;
        public TextView zhuye_tv;
        public TextView tv2;
        public RoundImageView image_sign;
        public TextView zhibo_tv;
        public TextView ge_tv;
        public TextView join_tv;
        public TextView chicung_tv;
        public TextView city_tv;
        public TextView tv1;
        public TextView status_tv;
        public ImageView iv;
        public TextView time_tv;
        public TextView tv4;
    }
    /**
     * Both callback types take a LianmaiListDto.DataBean and a position. They are stored through
     * the setters above.
     */
    public interface OnDeleteClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnXiaJiaClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }

}
