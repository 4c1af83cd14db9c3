/*
 * Shows a list of audience members, each row with an avatar, a username and a check mark that
 * reflects the item's isSelect flag. getView reuses cached views through the view tag and sets
 * every bound view on each call, so recycled rows carry nothing over. The listener setters only
 * store callbacks in public fields; getView wires none of them.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.ActiveAudienceDto;
import com.quareto.sociax.live.model.LiveGoodsList;

import java.util.List;

public class LiveRoomMiaoshaUserAdapter extends BaseAdapter {

    /**
     * Not assigned by the constructor, so it holds its default false.
     */
    private boolean isMe;
    /**
     * Backing list read directly by getCount and getItem, so it must not be null.
     */
    private List<ActiveAudienceDto.DataBean> reponses;
    private Context context;


    public LiveRoomMiaoshaUserAdapter(Context context, List<ActiveAudienceDto.DataBean> reponses) {
        this.context = context;
        this.reponses = reponses;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public ActiveAudienceDto.DataBean getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public OnChujiaClickListenner onChujiaClickListenner;
    public OnTuijianClickListenner checkClickListenner;
    public OnWenhaoClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;

    public void setOnChujiaClickListenner(OnChujiaClickListenner onChujiaClickListenner) {
        this.onChujiaClickListenner = onChujiaClickListenner;
    }

    public void setOOnTuijianClickListenner(OnTuijianClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnWenhaoClickListenner(OnWenhaoClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Each new row inflates item_miaosha_user_list and stores its ViewHolder in the tag;
            // later calls read it back.
            convertView = View.inflate(parent.getContext(), R.layout.item_miaosha_user_list, null);
            holder = new ViewHolder();
            holder.userIv = (ImageView) convertView.findViewById(R.id.user_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.yes_iv = (ImageView) convertView.findViewById(R.id.yes_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActiveAudienceDto.DataBean dataBean = reponses.get(position);
        // Picasso shows image_shop_details while loading and again if the load fails. When the
        // face URL is null, no request is made and the image view shows image_shop_details.
        if (dataBean.getFace() != null) {
            Picasso.with(context)
                    .load(dataBean.getFace())
                    .placeholder(R.drawable.image_shop_details)
                    .error(R.drawable.image_shop_details)
                    .into(holder.userIv);
        } else {
            // Cancelling first stops an earlier load for this recycled view from landing after the
            // default image is set.
            Picasso.with(context).cancelRequest(holder.userIv);
            holder.userIv.setImageResource(R.drawable.image_shop_details);
        }
        holder.name_tv.setText(dataBean.getUsername());
        // The mark follows isSelect on each bind, so a changed flag shows only after the row is
        // rebound.
        if (dataBean.isSelect()) {
            holder.yes_iv.setVisibility(View.VISIBLE);
        }else {
            holder.yes_iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView buyTv, current_tv, name_tv;
        public ImageView userIv,yes_iv;

    }

    public interface OnChujiaClickListenner {
        public void onClick(LiveGoodsList id, int position);
    }

    public interface OnTuijianClickListenner {
        public void onClick(LiveGoodsList id, int position);
    }

    public interface OnWenhaoClickListenner {
        public void onClick(LiveGoodsList id, int position);
    }

    public interface OnShareClickListenner {
        public void onClick(LiveGoodsList postData, int position);
    }

}
