/*
 * Binds a list of donation records to the rows of an Android list view. getView inflates a row
 * layout only when no recycled view is passed in, caches its three views in a ViewHolder stored as
 * the row's tag, and then fills them from the record at that position. A record with a nonzero uid
 * shows the donor's avatar and a title with the name highlighted. Other records show a fixed round
 * icon chosen by user_type.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.model.ModeDonate;
import com.quareto.sociax.thinksnsbase.bean.ListData;

//打赏记录
public class AdapterDonate extends BaseAdapter {
    private Context context;
    /**
     * The adapter reads this list on every call instead of holding its own copy, so changes to the
     * list show up on the next refresh.
     */
    private ListData<ModeDonate> list;

    public AdapterDonate(Context context, ListData<ModeDonate> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id does not stay with a record if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AdapterDonate.ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // the tag is reused, which avoids repeated findViewById lookups while scrolling.
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.adapter_donate_item, null);
            holder = new AdapterDonate.ViewHolder();
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.image = (ImageView) convertView.findViewById(R.id.image_top);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (AdapterDonate.ViewHolder) convertView.getTag();
        }
        // A uid of zero marks a record with no user account, which the else branch handles by
        // user_type.
        if(list.get(position).getUid() !=0){
            Glide.with(context)
                    .load(list.get(position).getAvatar_small())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(context))
                    .crossFade()
                    .into(holder.image);
            String zan =list.get(position).getUname()+" 赞赏了文章";
            SpannableStringBuilder style=new SpannableStringBuilder(zan);
            // The color span runs from index 0 to the name's length, end exclusive, so for the
            // name "abc" only characters 0 to 2 are colored and the fixed suffix keeps the default
            // color.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shop_tab_coint)),0,list.get(position).getUname().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_title.setText(style);
        }else {
            // Only user_type 1 and 2 set the image and the title; both load a fixed round drawable
            // and the same fixed text.
            if(list.get(position).getUser_type()==1){
                Glide.with(context)
                        .load(R.drawable.ic_top_up_wechat_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform(context))
                        .crossFade()
                        .into(holder.image);
                String zan ="一位没有留下痕迹的读者 赞赏了文章";
                holder.tv_title.setText(zan);
            }else if(list.get(position).getUser_type()==2){
                Glide.with(context)
                        .load(R.drawable.ic_top_up_zfb_round)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform(context))
                        .crossFade()
                        .into(holder.image);
                String zan ="一位没有留下痕迹的读者 赞赏了文章";
                holder.tv_title.setText(zan);
            }
        }
        // The date is set for every row, whichever branch ran above.
        holder.tv_date.setText(list.get(position).getPtime());
        return convertView;
    }

    /**
     * Holds a row's views so that a recycled row can be refilled without looking them up again.
     */
    public class ViewHolder {
        public ImageView image;
        public TextView tv_date, tv_title;
    }
}
