/*
 * Binds article records into a ListView that uses two row layouts: the first num positions use the
 * card layout with a follow button, and the remaining positions use a compact article layout with
 * an author header, time and description. getItemViewType picks the layout from num. getView
 * inflates the matching layout into one ViewHolder class that has fields for both layouts and
 * stores it as the view's tag, so recycled views are refilled without new lookups. The list
 * reference is kept as given and read on every call. The follow button either hands the change to
 * FunctionChangeFollowConcern or opens the login screen.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

public class AdapterListViewArtUnionSon extends BaseAdapter {

    private Context context;
    private List<ArtsPosts.DataBean> list;
    protected Quareto app;
    /**
     * The two type values are 0 and 1 because ListView expects view types from 0 up to
     * getViewTypeCount() minus one.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public AdapterListViewArtUnionSon(Context context, List<ArtsPosts.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Number of leading positions drawn with the card layout; 0 means none.
     */
    private  int num=0;


    /**
     * Only stores the count; the rows show the new split once the caller refreshes the list, for
     * example with notifyDataSetChanged.
     */
    public void num(int num){
        this.num=num;
    }




    /**
     * 根据不同的条例返回不同的显示布局
     */
    @Override
    public int getItemViewType(int position) {
        // With num 3, positions 0, 1 and 2 get TYPE_2 and position 3 onward gets TYPE_1. With num
        // 0 or a negative num, every position gets TYPE_1.
        if (num != 0 ) {
            if (position < num)
                return TYPE_2;
            else {
                return TYPE_1;
            }
        }
        return TYPE_1;
    }


    @Override
    public int getViewTypeCount() {
        // Must stay 2 to match the two type values, so the ListView keeps a separate recycle pool
        // for each layout.
        return 2;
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
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();

        // The type is worked out before the recycle check. ListView hands back only views of the
        // same type, so a recycled holder has the fields of this layout filled.
        int type = getItemViewType(position);

        // Each case looks up only the children of its own layout. The holder's fields for the
        // other layout stay null and are never read for this type.
        if (view == null) {
            switch (type) {
                case TYPE_1:

                    view = View.inflate(viewGroup.getContext(), R.layout.adapter_my_article, null);

                    holder.image_my_article = (ImageView) view.findViewById(R.id.image_my_article);

                    holder.tv_read = (TextView) view.findViewById(R.id.tv_read);
                    holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
                    holder.tv_digg = (TextView) view.findViewById(R.id.tv_digg);

                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder.tv_time = (TextView) view.findViewById(R.id.tv_time);


                    holder.img_user_header = (ImageView) view.findViewById(R.id.img_user_header);
                    holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                    holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);


                    view.setTag(holder);

                    break;

                case TYPE_2:

                    view = View.inflate(viewGroup.getContext(), R.layout.item_list_art_union, null);

                    holder.image_details = (ImageView) view.findViewById(R.id.image_details);

                    holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                    holder.tv_read_comment_digg = (TextView) view.findViewById(R.id.tv_read_comment_digg);

                    holder.image_user_photo = (ImageView) view.findViewById(R.id.image_photo);
                    holder.unnames = (TextView) view.findViewById(R.id.unnames);

                    holder.uncontent = (TextView) view.findViewById(R.id.uncontent);
                    holder.image_add = (TextView) view.findViewById(R.id.image_add);
                    holder.tv_contribute = (TextView) view.findViewById(R.id.tv_contribute);

                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }
        switch (type) {
            case TYPE_1:
                // A picture also counts as missing when it is the literal string "null". A missing
                // picture hides the image view entirely, while a load that fails shows the default
                // image.
                if (list.get(position).getPic() != null && !list.get(position).getPic().equals("") && !list.get(position).getPic().equals("null")) {
                    holder.image_my_article.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(list.get(position).getPic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_my_article);
                }else {
                    holder.image_my_article.setVisibility(View.GONE);
                }



                // The header, name and description views are set visible on every bind, whatever
                // the record holds.
                holder.img_user_header.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_desc.setVisibility(View.VISIBLE);

                holder.tv_read.setText("阅读量"+list.get(position).getRead_count());
                holder.tv_comment.setText("/评论" + list.get(position).getReply_count());
                holder.tv_digg.setText("/赞" + list.get(position).getPraise());
                holder.tv_title.setText(list.get(position).getTitle());
                // The post time is turned into a string by concatenating it with "" before
                // TimeHelper.friendlyTime formats it.
                holder.tv_time.setText(TimeHelper.friendlyTime(list.get(position).getPost_time() + ""));


                Picasso.with(context).load(list.get(position).getMember().getAvatar().getAvatar_middle()).into(holder.img_user_header);
                holder.tv_name.setText(list.get(position).getMember().getUname());
                holder.tv_desc.setText(list.get(position).getDesc());

                break;

            case TYPE_2:

                holder.tv_title.setText(list.get(position).getTitle());
                Picasso.with(context).load(list.get(position).getMember().getAvatar().getAvatar_middle()).into(holder.image_user_photo);
                holder.unnames.setText(list.get(position).getMember().getUname());
                holder.uncontent.setText("粉丝" + list.get(position).getMember().getFollower_count() + " 文章" + list.get(position).getMember().getPost_count());
                // Card rows hide the contribution label that this shared layout also contains.
                holder.tv_contribute.setVisibility(View.GONE);
                // A null or empty picture shows the shop-details drawable; otherwise Picasso shows
                // that same drawable while loading and if the load fails.
                if (list.get(position).getPic() != null) {
                    if (!list.get(position).getPic().equals("")) {
                        Picasso.with(context).load(list.get(position).getPic()).error(R.drawable.image_shop_details).placeholder(R.drawable.image_shop_details).into(holder.image_details);
                    } else {
                        holder.image_details.setImageResource(R.drawable.image_shop_details);
                    }
                } else {
                    holder.image_details.setImageResource(R.drawable.image_shop_details);
                }

                // For 10 reads, 2 replies and 5 likes this gives "阅读10/评论2/点赞5".
                holder.tv_read_comment_digg.setText("阅读" + list.get(position).getRead_count() + "/" + "评论" + list.get(position).getReply_count() +
                        "/" + "点赞" + list.get(position).getPraise());

                // The position and the record are tagged on the button under separate keys, so
                // code that is given only the view can find its row and record.
                holder.image_add.setTag(R.id.tag_position, position);
                holder.image_add.setTag(R.id.tag_follow, getItem(position));
                // An is_follow value of 0 shows the add-follow label at size 14; any other value
                // shows the followed label at size 13. Both branches restyle fully because
                // recycled card rows keep old styling.
                if (list.get(position).getMember().getIs_follow() == 0) {
                    holder.image_add.setText(R.string.fav_add_follow);
                    holder.image_add.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
                    holder.image_add.setTextSize(14);
                } else {
                    holder.image_add.setText(R.string.fav_followed);
                    holder.image_add.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
                    holder.image_add.setTextSize(13);
                }
                //加关注
                holder.image_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app = (Quareto) context.getApplicationContext();
                        if (app.HasLoginUser()) {
                            // Clicks on the button are turned off before the follow change starts,
                            // so a second tap cannot start another change.
                            view.setClickable(false);
                            // The is_follow flag and uid are read from the list at tap time and
                            // passed with this adapter and the tapped view.
                            FunctionChangeFollowConcern func = new FunctionChangeFollowConcern(context, AdapterListViewArtUnionSon.this, view,
                                    list.get(position).getMember().getIs_follow(), list.get(position).getMember().getUid());
                            func.changeListFollow();
                        } else {
                            // With no logged-in user the tap opens ActivityLogin instead of
                            // changing the follow state.
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityLogin.class);
                            context.startActivity(intent);
                        }
                    }
                });

                break;
        }


        return view;
    }


    /**
     * One holder class serves both layouts: image_details through tv_contribute belong to card
     * rows, and image_my_article through tv_desc belong to compact rows.
     */
    public class ViewHolder {
        public ImageView image_details;
        public TextView tv_title;
        public TextView tv_read_comment_digg;

        public ImageView image_user_photo;
        public TextView unnames;
        public TextView uncontent;
        public TextView image_add;

        public TextView tv_contribute;


        public ImageView image_my_article;

        public TextView tv_read;
        public TextView tv_comment;
        public TextView tv_digg;
        public TextView tv_time;
        public ImageView img_user_header;
        public TextView tv_name;
        public TextView tv_desc;

    }
}
