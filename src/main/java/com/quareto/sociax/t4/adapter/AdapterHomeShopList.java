/*
 * Renders one goods card per GoodsBean: a cover image scaled to the screen width, title, a
 * category/size/seller line, price, seller avatar and name, a follow button, membership badge,
 * role icon and counts. Tapping the follow button loads the Quareto application and checks for a
 * logged-in user. With a user, it disables the button and hands the button, this adapter, the
 * item's follow state and member id to FunctionChangeFollowConcern.changeListFollow. Without one,
 * it opens ActivityLogin. Most views are set in every branch because rows are recycled and would
 * otherwise keep the previous item's state.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.GoodsUser;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterHomeShopList extends BaseAdapter {

    /**
     * Set only inside the follow click handler, not in the constructor.
     */
    protected Quareto app;
    private Context context;
    private List<GoodsUser.GoodsBean> list;

    public AdapterHomeShopList(Context context, List<GoodsUser.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_home_shop_list, null);
            holder = new ViewHolder();
            holder.rl_top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.image_header_one = (ImageView) convertView.findViewById(R.id.image_header_one);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.image_photo = (RoundImageView) convertView.findViewById(R.id.image_photo);
            holder.unnames = (TextView) convertView.findViewById(R.id.unnames);
            holder.image_add = (TextView) convertView.findViewById(R.id.image_add);
            holder.image_member_001 = (ImageView) convertView.findViewById(R.id.image_member_001);
            holder.agentIv = (ImageView) convertView.findViewById(R.id.agent_iv);
            holder.artistIv = (ImageView) convertView.findViewById(R.id.artist_iv);

            holder.tv_number_works = (TextView) convertView.findViewById(R.id.tv_number_works);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 按图片宽高比计算顶部图片高度，无尺寸时按16:9
        int windowWidth = UnitSociax.getWindowWidth(context);
        // A 1080px window and an 800×600 picture give 600 × 1080 / 800 = 810px. A missing
        // dimension (0) falls back to 16:9, giving 1080 × 9 / 16 = 607px.
        int imageHeight = windowWidth * 9 / 16;
        if (list.get(position).getPic_height() == 0 || list.get(position).getPic_width() == 0) {
            imageHeight = windowWidth * 9 / 16;
        } else {
            imageHeight = list.get(position).getPic_height() * windowWidth / list.get(position).getPic_width();
        }
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(windowWidth, imageHeight);
        holder.rl_top.setLayoutParams(layoutParams1);
        Picasso.with(context).load(list.get(position).getPic_url()).into(holder.image_header_one);
        holder.tv_title.setText(list.get(position).getGoods_name());
        // Builds text such as category/60X80cm/seller from the category, width, height and seller
        // name.
        holder.tv_uname.setText(list.get(position).getCategory_name() + "/" + list.get(position).getWidth() + "X" + list.get(position).getHeight() + "cm/" + list.get(position).getSeller_name());
        // Prefixes the promotion price with the yuan sign.
        holder.tv_price.setText("¥" + list.get(position).getPromotion_price());

        // A null, empty or literal "null" avatar counts as none.
        if (list.get(position).getSeller_avatar() != null && !list.get(position).getSeller_avatar().equals("") && !list.get(position).getSeller_avatar().equals("null")) {
            Picasso.with(context).load(list.get(position).getSeller_avatar()).into(holder.image_photo);
        } else {
            // Cancels any pending load into this recycled view before clearing it, so a late image
            // from an earlier row cannot appear.
            Picasso.with(context).cancelRequest(holder.image_photo);
            holder.image_photo.setImageDrawable(null);
        }

        holder.unnames.setText(list.get(position).getSeller_name());

        int is_follow = list.get(position).getIs_follow();
        // Tags are refreshed on each bind so a recycled button carries this row's position and
        // item, not the previous row's.
        holder.image_add.setTag(R.id.tag_position, position);
        holder.image_add.setTag(R.id.tag_follow, getItem(position));
        // 0 means not followed and shows the add-follow label at size 14; any other value shows
        // the followed label at size 13.
        if (is_follow == 0) {
            holder.image_add.setText(R.string.fav_add_follow);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_add.setTextSize(14);
        } else {
            holder.image_add.setText(R.string.fav_followed);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_add.setTextSize(13);
        }




        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) context.getApplicationContext();
                boolean isLogin = app.HasLoginUser();
                if (isLogin) {
                    // The button is made unclickable before the follow change starts, so a second
                    // tap does not start another one.
                    v.setClickable(false);
                    // The follow state and member id are read when the button is tapped, not when
                    // the row was bound.
                    new FunctionChangeFollowConcern(context, AdapterHomeShopList.this,
                            v, list.get(position).getIs_follow(), list.get(position).getMember_id())
                            .changeListFollow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });



        GoodsUser.GoodsBean goodBean=list.get(position);
        // Level 0 hides the badge and uses the smallFont colour. Levels 1 and 2 show the user icon
        // via Glide and colour the name pink or golden.
        if (list.get(position).getVip_level()==0) {
            holder.image_member_001.setVisibility(View.GONE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.smallFont));
        } else  if (list.get(position).getVip_level() == 1){
            holder.image_member_001.setVisibility(View.VISIBLE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.memberPink));
            Glide.with(context).load(list.get(position).getUser_icon()).into(holder.image_member_001);
        } else if (list.get(position).getVip_level() == 2){
            holder.image_member_001.setVisibility(View.VISIBLE);
            holder.unnames.setTextColor(context.getResources().getColor(R.color.memberGolden));
            Glide.with(context).load(list.get(position).getUser_icon()).into(holder.image_member_001);
        }

        int image_member_001 = goodBean.getCanIPublish();
        // A value of 3 shows only agentIv, 2 shows only artistIv, and any other value hides both.
        if (image_member_001 == 3) {
            holder.agentIv.setVisibility(View.VISIBLE);
            holder.artistIv.setVisibility(View.GONE);
        } else if (image_member_001 == 2){
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.VISIBLE);
        } else {
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.GONE);
        }

        // Shows follower, works and share counts with Chinese labels, for example 粉丝12 作品3 分享5.
        holder.tv_number_works.setText("粉丝" + goodBean.getFollower_count() + " 作品" + goodBean.getGoods_count() + " 分享" + goodBean.getPost_count());



        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout rl_top;
        public ImageView image_header_one;
        public TextView tv_title;
        public TextView tv_uname;
        public TextView tv_price;
        public RoundImageView image_photo;
        public TextView unnames;
        public TextView image_add;
        public ImageView image_member_001;
        public ImageView agentIv;
        public ImageView artistIv;
        public TextView tv_number_works;
    }
}
