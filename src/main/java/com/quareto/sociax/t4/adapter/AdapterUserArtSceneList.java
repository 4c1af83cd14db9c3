/*
 * Binds a list of ModelWeibo posts to rows showing attached images, an attached video, a reposted
 * post, the text, a posting time, and like and comment counts. The optional parts sit in ViewStubs
 * that DynamicInflateForWeibo fills, and each part is hidden when the post lacks it. Tapping the
 * row background or tv_dian opens ActivityWeiboDetailTwo, with the post passed as a Serializable
 * extra under "weibo".
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetailTwo;
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.model.ModelVideo;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.DynamicInflateForWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.TimeIsOutFriendly;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class AdapterUserArtSceneList extends BaseAdapter {
    /**
     * The posts are read by position on every bind and again inside the click handlers, so
     * changing this list changes what a later tap opens.
     */
    private List<ModelWeibo> list;
    private Context context;

    public AdapterUserArtSceneList(Context context, List<ModelWeibo> list) {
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
        // The position doubles as the id, so ids do not follow a post if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The layout is inflated once per new view, and its children, including the four
        // ViewStubs, are cached in the ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_user_art_scenelist, null);
            holder = new ViewHolder();
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_dian = (TextView) convertView.findViewById(R.id.tv_dian);
            holder.li_background = (LinearLayout) convertView.findViewById(R.id.li_background);
            holder.stub_media = (ViewStub) convertView.findViewById(R.id.stub_media);
            holder.stub_transport = (ViewStub) convertView.findViewById(R.id.stub_transport);
            holder.stub_image_scene = (ViewStub) convertView.findViewById(R.id.stub_image_scene);
            holder.stub_weiba_transport = (ViewStub) convertView.findViewById(R.id.stub_weiba_transport);
            holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
            holder.tv_dig_num = (TextView) convertView.findViewById(R.id.tv_dig_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Images are shown only when the post both reports images and has a non-null attachment
        // list; otherwise the image stub is hidden.
        if (list.get(position).hasImage() && list.get(position).getAttachImage() != null) {
            // The attachments are copied into a new list before being handed to addImageGroup
            // together with the post's uid.
            List<ModelImageAttach> imageList = new ArrayList<>();
            for (int i = 0; i < list.get(position).getAttachImage().size(); i++) {
                imageList.add(list.get(position).getAttachImage().get(i));
            }
            // The available width is the window width minus 62dp; for example, a 1080 px window
            // with 62dp at 186 px leaves 894 px.
            int maxWidth = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 62);
            DynamicInflateForWeibo.addImageGroup(context, holder.stub_image_scene, imageList, maxWidth,list.get(position).getUid());
        } else {
            holder.stub_image_scene.setVisibility(View.GONE);
        }
        ModelVideo video = list.get(position).getAttachVideo();
        if (list.get(position).hasVideo() && video != null) {
            int maxWidth = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 62);
            int maxHeight = maxWidth / 16;
            // The media stub's height is set to the same value as the width before addMedia fills
            // it.
            holder.stub_media.getLayoutParams().height = maxWidth;
            DynamicInflateForWeibo.addMedia(context, holder.stub_media, video, null, position);

        } else {
            holder.stub_media.setVisibility(View.GONE);
        }
        // A repost block appears when isNullForTranspond() is true or getIsRepost() is positive.
        // Type "weiba_repost" selects the weiba stub and any other type selects the weibo stub;
        // the stub not chosen is hidden.
        if (list.get(position).isNullForTranspond() || list.get(position).getIsRepost() > 0) {

            if (list.get(position).getType().equals("weiba_repost")) {
                DynamicInflateForWeibo.addTransportWeiba(holder.stub_weiba_transport, list.get(position));
                holder.stub_transport.setVisibility(View.GONE);
            } else {
                DynamicInflateForWeibo.addTransportWeibo(holder.stub_transport, list.get(position));
                holder.stub_weiba_transport.setVisibility(View.GONE);
            }

        } else {
            holder.stub_transport.setVisibility(View.GONE);
            holder.stub_weiba_transport.setVisibility(View.GONE);
        }
        // Content that is null, empty or the literal text "null" hides tv_details rather than
        // showing blank or "null".
        String content=list.get(position).getContent();
        if(content!=null&&!content.equals("null")&&!content.equals("")){
            //内容正则
        UnitSociax.showContentLinkViewAndLinkMovement(content, holder.tv_details);
        holder.tv_details.setVisibility(View.VISIBLE);}else{
            holder.tv_details.setVisibility(View.GONE);
        }
        // If friendlyTime throws TimeIsOutFriendly for the timestamp, the row falls back to the
        // raw getCtime() string.
        try {
            holder.tv_date.setText(TimeHelper.friendlyTime(list.get(position).getTimestamp()));
        } catch (TimeIsOutFriendly timeIsOutFriendly) {
            holder.tv_date.setText(list.get(position).getCtime());
        }
        // tv_dian and the row background open the same detail screen; the post is fetched from the
        // list at click time using the captured position.
        holder.tv_dian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityWeiboDetailTwo.class);
                Bundle bundle = new Bundle();
                ModelWeibo weibo = list.get(position);
                bundle.putSerializable("weibo", weibo);
                // A null entry ends the click without starting the activity, and the bundle built
                // above is dropped.
                if (weibo == null) {
                    return;
                }
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
        holder.li_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityWeiboDetailTwo.class);
                Bundle bundle = new Bundle();
                ModelWeibo weibo = list.get(position);
                bundle.putSerializable("weibo", weibo);
                if (weibo == null) {
                    return;
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The counts appear directly after their labels, for example "赞12" and "评论3".
        int diggNum = list.get(position).getDiggNum();
        holder.tv_dig_num.setText("赞" + diggNum + "");
        holder.tv_comment_num.setText("评论" + list.get(position).getCommentCount() );
        return convertView;
    }

    /**
     * Holds the views looked up at inflation, so rebinding a recycled row reuses them.
     */
    public class ViewHolder {
        public ViewStub stub_image_scene;
        public RoundCornerImageView stub_image;

        public TextView tv_details;
        public TextView tv_date;
        public TextView tv_dian;
        public LinearLayout li_background;
        public ViewStub stub_media;
        public ViewStub stub_transport;
        public ViewStub stub_weiba_transport;
        public TextView tv_comment_num;
        public TextView tv_dig_num;

    }
}
