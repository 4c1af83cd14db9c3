/*
 * Binds a list of recommended-post records into ListView rows, one row per list element in list
 * order. getView inflates the row layout only when no view is passed in, keeps the looked-up child
 * views in a ViewHolder stored as the view's tag, and then refills every field from the element at
 * that position: cover image, counters, author avatar and stats, member badge, certification icons
 * and a follow button. The adapter keeps the caller's list reference and reads it on every call,
 * so rows change when the caller edits that list and notifies the adapter. A tap on the follow
 * button either hands the change to FunctionChangeFollowConcern or opens the login screen.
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
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.CargoRecommend;

import java.util.List;

public class AdapterListViewArtUnion extends BaseAdapter {

    private Context context;
    private List<CargoRecommend.DataBean>list;
    /**
     * Application object, assigned only inside the follow click handler, where it is used to check
     * for a logged-in user.
     */
    protected Quareto app;

    public AdapterListViewArtUnion(Context context, List<CargoRecommend.DataBean> list) {
        this.context = context;
        this.list=list;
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
        // Row ids are just positions, so an id identifies a record only while the list keeps its
        // order.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=new ViewHolder();
        // A null view means a new row: the layout is inflated and its children are looked up once;
        // otherwise the holder saved in the tag supplies the same children without new lookups.
        if (view==null){
            view =View.inflate(viewGroup.getContext(), R.layout.item_list_art_union,null);

            holder.image_details = (RoundCornerImageView) view.findViewById(R.id.image_details);

            holder.tv_title=(TextView)view.findViewById(R.id.tv_title);
            holder.tv_read_comment_digg =(TextView)view.findViewById(R.id.tv_read_comment_digg);

            holder.image_user_photo= (ImageView)view.findViewById(R.id.image_photo);
            holder.unnames=(TextView)view.findViewById(R.id.unnames);

            holder. uncontent=(TextView)view.findViewById(R.id.uncontent);
            holder. image_add =(TextView)view.findViewById(R.id.image_add);
            holder. tv_contribute=(TextView)view.findViewById(R.id.tv_contribute);
            holder.image_member_001 = (ImageView) view.findViewById(R.id.image_member);
            holder.agentIv= (ImageView) view.findViewById(R.id.agent_iv);
            holder.artistIv= (ImageView) view.findViewById(R.id.artist_iv);


            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }

        holder.tv_title.setText(list.get(position).getTitle());
        // A null or empty picture URL shows the bundled default image, and any other value is
        // loaded by Picasso. Both branches set an image because a recycled row still shows the
        // picture of the row it last held.
        if(list.get(position).getPic()==null || list.get(position).getPic().equals("")) {
            holder.image_details.setImageResource(R.drawable.image327x327);
        }else {
            Picasso.with(context).load(list.get(position).getPic()).into(holder.image_details);
        }

        // For 10 reads, 2 replies and 5 likes this gives "阅读10/评论2/点赞5".
        holder.tv_read_comment_digg.setText("阅读"+list.get(position).getRead_count()+"/"+"评论"+list.get(position).getReply_count()+
                "/"+"点赞"+list.get(position).getPraise());
        holder.tv_contribute.setText(list.get(position).getWeiba_name());

        Picasso.with(context).load(list.get(position).getUser().getAvatar_middle()).into(holder.image_user_photo);
        holder.unnames.setText(list.get(position).getUser().getUname());
        // For 30 followers and 4 posts this gives "粉丝30 文章4".
        holder.uncontent.setText("粉丝"+list.get(position).getUser().getFollower_count()+" 文章"+list.get(position).getUser().getPost_count());

        // The position and the record are stored on the button under separate tag keys, so code
        // that receives only the view can tell which row and record it belongs to.
        holder.image_add.setTag(R.id.tag_position, position);
        holder.image_add.setTag(R.id.tag_follow, getItem(position));
        // A following value of 0 gives the add-follow label at size 14; any other value gives the
        // followed label and colour at size 13. Text, colour and size are all set in both branches
        // because recycled views keep the previous row's styling.
        if (list.get(position).getUser().getFollow_state().getFollowing()==0){
            holder.image_add.setText(R.string.fav_add_follow);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_add.setTextSize(14);
        }else {
            holder.image_add.setText(R.string.fav_followed);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_add.setTextSize(13);
        }

        CargoRecommend.DataBean.UserBean user = list.get(position).getUser();
        // Level 0 hides the member badge and uses the small-font colour; level 1 shows the badge
        // with a pink name and level 2 with a golden name.
        if (user.getVip_level() == 0) {
            holder.image_member_001.setVisibility(View.GONE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.smallFont));
        } else if (user.getVip_level() == 1) {
            holder.image_member_001.setVisibility(View.VISIBLE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.memberPink));
        } else if (user.getVip_level() == 2) {
            holder.image_member_001.setVisibility(View.VISIBLE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.memberGolden));
        }

        //认证
        int canIPublish =user.getCanIPublish();
        // canIPublish 2 shows only the artist icon, 3 shows only the agent icon, and any other
        // value hides both.
        if (canIPublish==2)
        {
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.VISIBLE);
        }else if (canIPublish==3){
            holder.agentIv.setVisibility(View.VISIBLE);
            holder.artistIv.setVisibility(View.GONE);
        }else {
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.GONE);
        }

        //加关注
        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on tap with the position captured when this row was bound, so the handler
                // reads the record of that row from the list at tap time.
                app = (Quareto) context.getApplicationContext();
                if (app.HasLoginUser()) {
                    // Clicks on the button are turned off before the follow change starts, so a
                    // second tap cannot start another change on the same view.
                    view.setClickable(false);
                    // The follow state and uid are read from the list when the tap happens, not
                    // when the row was bound, and are passed with this adapter and the tapped
                    // view.
                    FunctionChangeFollowConcern func = new FunctionChangeFollowConcern(context, AdapterListViewArtUnion.this, view,
                            list.get(position).getUser().getFollow_state().getFollowing(), list.get(position).getUser().getUid());
                    func.changeListFollow();
                } else {
                    // With no logged-in user the tap opens ActivityLogin instead, and the follow
                    // state is not touched.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Child views of one row, found once at inflation and reused for as long as the view is
     * recycled.
     */
    public class ViewHolder {
        public RoundCornerImageView image_details;
        public TextView tv_title;
        public TextView tv_read_comment_digg;
        public TextView tv_number_works;

        public ImageView image_user_photo;
        public TextView unnames;
        public TextView uncontent;
        public TextView image_add;

        public TextView tv_contribute;
        public ImageView image_member_001;
        public ImageView agentIv;
        public ImageView artistIv;

    }
}
