/*
 * Binds channels to list rows that show an icon, a name, a content count and a follow button, and
 * reuses rows through a HolderSociax stored under a view tag. Follow button taps are passed,
 * together with the row's channel, to the ChannelViewInterface given at construction. getMaxId
 * exposes the id of the last channel.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.android.data.AppendChannelList;
import com.quareto.sociax.t4.android.interfaces.ChannelViewInterface;
import com.quareto.sociax.t4.android.widget.roundimageview.RoundedImageView;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelChannel;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

public class AdapterChannelList extends ListBaseAdapter<ModelChannel> {

    protected AppendChannelList append;
    protected ChannelViewInterface listener;

    @Override
    public int getMaxId() {
        // An empty list yields 0 instead of reading an id from a last item that does not exist.
        if (getLast() == null) {
            return 0;
        }
        return getLast().getId();
    }


    public AdapterChannelList(Context context, ChannelViewInterface listener) {
        super(context);
        append = new AppendChannelList(context);
        this.listener=listener;
    }


    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        HolderSociax holder = null;
        // A recycled view is reused only if it carries a holder under tag_viewholder; a view
        // without one, or no view, leads to a fresh inflate.
        if (convertView != null && convertView.getTag(R.id.tag_viewholder) != null)
            holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        else {
            holder = new HolderSociax();
            convertView = getLayoutInflater(mContext).inflate(R.layout.listitem_channel,
                    null);
            holder.img_channel_icon = (RoundedImageView) convertView.findViewById(R.id.img_channel_icon);

            holder.tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
            holder.tv_channel_des = (TextView) convertView.findViewById(R.id.tv_channel_des);
            holder.tv_channel_follow = (TextView) convertView.findViewById(R.id.channel_follow);//关注

            // The follow button is made visible when the row is built, whatever the layout's
            // default.
            holder.tv_channel_follow.setVisibility(View.VISIBLE);

            convertView.setTag(R.id.tag_viewholder, holder);

        }

        // This is set on every bind, not only on inflate, so the tag always names the channel a
        // recycled row now shows.
        convertView.setTag(R.id.tag_channel,getItem(position));

        final ModelChannel channel = getItem(position);
        Glide.with(mContext)
                .load(channel.getUserChannelImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image80x80yuanjiao)
                .crossFade()
                .into(holder.img_channel_icon);

        holder.tv_channel_name.setText(channel.getcName());

        //画关注
        if (channel.getIs_follow() == 1) {
            holder.tv_channel_follow.setBackgroundResource(R.drawable.roundbackground_fav_true);
            holder.tv_channel_follow.setText(R.string.fav_followed);
            holder.tv_channel_follow.setTextColor(mContext.getResources().getColor(R.color.fav_text_true));
        } else {
            holder.tv_channel_follow.setBackgroundResource(R.drawable.roundbackground_green_digg);
            holder.tv_channel_follow.setText(R.string.fav_add_follow);
            holder.tv_channel_follow.setTextColor(mContext.getResources().getColor(R.color.fav_border));
        }

        // The channel's count is formatted into the channel_content_count string resource.
        String content = String.format(mContext.getResources().getString(R.string.channel_content_count),channel.getCount());
        holder.tv_channel_des.setText(content);

        holder.tv_channel_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap does nothing.
                if(listener!=null){
                    listener.postAddFollow(v,channel);
                }
            }
        });
        return convertView;
    }
}
