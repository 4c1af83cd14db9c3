/*
 * Binds recommended users into rows with avatar, name, role and VIP badges, up to three work
 * thumbnails and a follow button. getView reuses a ViewHolder whose thumbnail cells are sized
 * once, when the row is inflated. It then fills badges, images and follow state from the user bean
 * at that position. The follow button is tagged with its position and bean so
 * FunctionChangeFollows, given this adapter, can act on the tapped row. The app field is filled
 * only when that button is tapped.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionChangeFollows;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class AdapterCelebrityRec extends BaseAdapter{
    private Context context;
    private List<PublicHomePage.TopUserNewBean> listUserTop;
    /**
     * The application object, looked up on each follow tap to check for a logged-in user.
     */
    protected Quareto app;

    public AdapterCelebrityRec( Context context, List<PublicHomePage.TopUserNewBean> listUserTop){
        this.context = context;
        this.listUserTop = listUserTop;
    }


    @Override
    public int getCount() {
        return listUserTop.size();
    }

    @Override
    public Object getItem(int i) {
        return listUserTop.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_celebrity_rec,null);

            holder = new ViewHolder();
            holder.image_add  = (TextView) view.findViewById(R.id.image_add);
            holder.image_url = (RoundImageView) view.findViewById(R.id.image_url);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            holder.image_001 = (ImageView) view.findViewById(R.id.image_001);
            holder.image_002 = (ImageView) view.findViewById(R.id.image_002);
            holder.image_003 = (ImageView) view.findViewById(R.id.image_003);
            // Cells are square thirds of the window width less 2dp; for example, a 1080 px window
            // with a 6 px margin gives 358 px cells. This runs only when a row is inflated, and
            // recycled rows keep these params.
            int ggWidth =  UnitSociax.getWindowWidth(context)-UnitSociax.dip2px(context,2);
            int ggWidthThird =  ggWidth/3;
            LinearLayout.LayoutParams fl;
            fl = new LinearLayout.LayoutParams(ggWidthThird,ggWidthThird);
            holder.image_001.setLayoutParams(fl);
            holder.image_002.setLayoutParams(fl);
            holder.image_003.setLayoutParams(fl);
            holder.image_member = (ImageView) view.findViewById(R.id.image_member);
            holder.agentIv = (ImageView) view.findViewById(R.id.agent_iv);
            holder.artistIv = (ImageView) view.findViewById(R.id.artist_iv);
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Only 3 and 2 show a role badge. Any other value hides both badges.
        int canIPublish = listUserTop.get(i).getCanIPublish();
        if (canIPublish == 3){//经纪人
            holder.agentIv.setVisibility(View.VISIBLE);
            holder.artistIv.setVisibility(View.GONE);
        }else if (canIPublish == 2){//画家
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.VISIBLE);
        }else {
            holder.agentIv.setVisibility(View.GONE);
            holder.artistIv.setVisibility(View.GONE);
        }

        int level = listUserTop.get(i).getVip_level();
        // Levels 1 and 2 show the same member badge, and 0 hides it.
        if (level==0){
            holder.image_member.setVisibility(View.GONE);
        }else if (level==1){
            holder.image_member.setVisibility(View.VISIBLE);
        }else if (level==2){
            holder.image_member.setVisibility(View.VISIBLE);
        }

        Picasso.with(context).load(listUserTop.get(i).getAvatar()).into(holder.image_url);
        holder.tv_name.setText(listUserTop.get(i).getUname());

        // imagesize equals the number of URLs collected below, goods first and then feeds, so it
        // bounds the index checks for the three cells.
        int imagesize = listUserTop.get(i).getGoods().size()+listUserTop.get(i).getFeeds().size();
        List<String> listimgurl = new ArrayList<>();
        List<Integer> listimgid = new ArrayList<>();
        for(int a=0;a<listUserTop.get(i).getGoods().size();a++){
                // Each goods entry uses the small picture of its first pic, so every goods item
                // needs at least one picture.
                listimgurl.add(listUserTop.get(i).getGoods().get(a).getPic().get(0).getSmallpic());
                listimgid.add(listUserTop.get(i).getGoods().get(a).getGoods_id());
        }
        for(int a=0;a<listUserTop.get(i).getFeeds().size();a++){
            listimgurl.add(listUserTop.get(i).getFeeds().get(a).getSmallpic());
            listimgid.add(listUserTop.get(i).getFeeds().get(a).getFeed_id());
        }
        // Image views beyond imagesize have pending loads cancelled and are cleared.
        if(imagesize>0){
            // Only the first three URLs are shown. For example, with 2 goods and 1 feed, the third
            // cell gets the feed image.
            Picasso.with(context).load(listimgurl.get(0)).into(holder.image_001);
        }else {
            Picasso.with(context).cancelRequest(holder.image_001);
            holder.image_001.setImageDrawable(null);
        }
        if(imagesize>1){
            Picasso.with(context).load(listimgurl.get(1)).into(holder.image_002);
        }else {
            Picasso.with(context).cancelRequest(holder.image_002);
            holder.image_002.setImageDrawable(null);
        }
        if(imagesize>2){
            Picasso.with(context).load(listimgurl.get(2)).into(holder.image_003);
        }else {
            Picasso.with(context).cancelRequest(holder.image_003);
            holder.image_003.setImageDrawable(null);
        }


        holder.image_add.setTag(R.id.tag_position, i);
        holder.image_add.setTag(R.id.tag_follow, getItem(i));
        // A following value of 0 shows the add-follow label in 14sp text; any other value shows
        // the followed label in 13sp.
        if (listUserTop.get(i).getFollow_state().getFollowing() == 0) {
            holder.image_add.setText(R.string.fav_add_follow);
            holder.image_add.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_add.setTextSize(14);
        } else {
            holder.image_add.setText(R.string.fav_followed);
            holder.image_add.setTextColor(view.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_add.setTextSize(13);
        }

        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app = (Quareto) context.getApplicationContext(); // 全局应用程序Application
                if (app.HasLoginUser()) {
                    // The button is made unclickable before the follow change starts, so further
                    // taps on it are ignored from this point.
                    view.setClickable(false);
                    new FunctionChangeFollows(context, AdapterCelebrityRec.this, view).changeListFollow();
                } else {

                    // Without a logged-in user, the tap opens ActivityLogin instead of changing
                    // the follow state.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });




        return view;
    }

    /**
     * Holds the row's views. image_001 to image_003 are the thumbnail cells whose layout params
     * are set once, at inflation.
     */
    public class ViewHolder{
        public TextView image_add,tv_name;
        public RoundImageView image_url;
        public ImageView image_001,image_002,image_003,image_member;
        public ImageView agentIv;
        public ImageView artistIv;
    }
}
