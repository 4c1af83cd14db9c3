/*
 * Feeds a GridView with one cell per active user and stretches the grid into a single row as wide
 * as all cells together. Each cell shows the user's name, VIP badge, avatar, a follow toggle and
 * up to three thumbnails, taken from the user's goods first and then feeds. getCount resizes the
 * grid each time the adapter is asked for its size. getView rebinds every child view and listener
 * because cells are recycled. Taps lead to login, FunctionChangeFollowConcern, ActivityShopDetails
 * or ActivityWeiboDetail, depending on the login state and which view was hit.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class AdapterActive extends BaseAdapter {

    /**
     * Filled from the application context on each follow tap and used only to check for a
     * logged-in user.
     */
    protected Quareto app;
    private Context context;
    private List<PublicHomePage.ActiveUserBean> list;
    /**
     * Size of one cell in pixels, converted from 162 by 304 dp at construction; getCount uses both
     * values to size the grid.
     */
    private int viewHeight;
    private int viewWidth;
    private GridView gridView;
    /**
     * Gap between cells in pixels (20 dp), counted once between each pair of neighbouring cells.
     */
    private int horizontalSpacing;

    public AdapterActive(Context context, List<PublicHomePage.ActiveUserBean> list, GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
        horizontalSpacing = UnitSociax.dip2px(context, 20);
        viewHeight = DensityUtil.dip2px(context, 162);
        viewWidth = DensityUtil.dip2px(context, 304);
    }

    @Override
    public int getCount() {

        // Lays all cells out in one row: the total width is n cells plus n−1 gaps, so 3 users give
        // 3×304 + 2×20 = 952 dp in pixels, and the column count equals n. This runs on every
        // getCount call, so the grid's layout params are replaced whenever the adapter is queried.
        int itemsWidth = viewWidth * list.size() + horizontalSpacing * (list.size() - 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsWidth, viewHeight);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(list.size());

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
    public View getView(final int position, View view, final ViewGroup parent) {

        final ViewHolder holder;
        if (view == null) {
            // A new row inflates the layout and caches its child views in a ViewHolder stored as
            // the view's tag; a recycled row takes the holder back from the tag.
            view = View.inflate(parent.getContext(), R.layout.adapter_active, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.image_member = (ImageView) view.findViewById(R.id.image_member);
            holder.image_guanzhu_002 = (TextView) view.findViewById(R.id.image_guanzhu_002);
            holder.image_head = (ImageView) view.findViewById(R.id.image_head);
            holder.image_title_001 = (ImageView) view.findViewById(R.id.image_title_001);
            holder.image_title_002 = (ImageView) view.findViewById(R.id.image_title_002);
            holder.image_title_003 = (ImageView) view.findViewById(R.id.image_title_003);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // position is always below list.size() here since getCount returns that size, so position
        // % list.size() selects the same user as position.
        holder.tv_title.setText(list.get(position % list.size()).getUname());

        UnitSociax.Member(context,
                list.get(position % list.size()).getVip_level(),
                list.get(position % list.size()).getUser_icon(),
                holder.image_member,
                holder.tv_title);

        Picasso.with(context).load(list.get(position % list.size()).getAvatar()).into(holder.image_head);

        // The row's position and user bean ride on the follow button as tags, so the button later
        // passed to FunctionChangeFollowConcern carries them.
        holder.image_guanzhu_002.setTag(R.id.tag_position, position);
        holder.image_guanzhu_002.setTag(R.id.tag_follow, getItem(position));
        // Both branches set text, colour and size so a recycled row never keeps the previous
        // user's follow styling. A following value of 0 shows the add-follow label at 14sp; any
        // other value shows the followed label at 13sp.
        if (list.get(position).getFollow_state().getFollowing() == 0) {
            holder.image_guanzhu_002.setText(R.string.fav_add_follow);
            holder.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_guanzhu_002.setTextSize(14);
        } else {
            holder.image_guanzhu_002.setText(R.string.fav_followed);
            holder.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_guanzhu_002.setTextSize(13);
        }

        //关注
        holder.image_guanzhu_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                app = (Quareto) context.getApplicationContext();
                // With a logged-in user, the button is made unclickable and handed, with this
                // adapter and the user's current following flag and uid, to
                // FunctionChangeFollowConcern; otherwise the login screen opens.
                if (app.HasLoginUser()) {
                    v.setClickable(false);
                    FunctionChangeFollowConcern functionChangeFollowConcern = new FunctionChangeFollowConcern(context, AdapterActive.this, v, list.get(position).getFollow_state().getFollowing(), list.get(position).getUid());
                    functionChangeFollowConcern.changeListFollow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });

        // Thumbnails list goods before feeds. Each good contributes the small form of its first
        // picture, so every good needs at least one pic, plus its goods_id; each feed contributes
        // its smallpic and feed_id. This keeps imgs and ids index-aligned. With 2 goods and 3
        // feeds, sum is 5 and the slots show good 0, good 1 and feed 0.
        final int sum = (list.get(position).getGoods().size() + list.get(position).getFeeds().size());


        final List<String> imgs = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();

        for (int i = 0; i < list.get(position).getGoods().size(); i++) {
            imgs.add(list.get(position).getGoods().get(i).getPic().get(0).getSmallpic());
            ids.add(list.get(position).getGoods().get(i).getGoods_id());
        }
        for (int i = 0; i < list.get(position).getFeeds().size(); i++) {
            imgs.add(list.get(position).getFeeds().get(i).getSmallpic());
            ids.add(list.get(position).getFeeds().get(i).getFeed_id());
        }


        // Slots beyond sum cancel any pending Picasso load and clear the image, since a recycled
        // row could otherwise show, or later receive, another user's thumbnail.
        if (sum > 0) {
            Picasso.with(context).load(imgs.get(0)).into(holder.image_title_001);
        } else {
            Picasso.with(context).cancelRequest(holder.image_title_001);
            holder.image_title_001.setImageDrawable(null);
        }

        if (sum > 1) {
            Picasso.with(context).load(imgs.get(1)).into(holder.image_title_002);
        } else {
            Picasso.with(context).cancelRequest(holder.image_title_002);
            holder.image_title_002.setImageDrawable(null);
        }

        if (sum > 2) {
            Picasso.with(context).load(imgs.get(2)).into(holder.image_title_003);
        } else {
            Picasso.with(context).cancelRequest(holder.image_title_003);
            holder.image_title_003.setImageDrawable(null);
        }


        // Listeners are replaced on every bind so they capture this row's position, sum and ids.
        // Because goods fill the front of the list, slot k is a good exactly when there are more
        // than k goods, and it opens ActivityShopDetails with that good's id as a string extra.
        // Otherwise ActivityWeiboDetail gets ids.get(k) as the int extra weibo_id. An empty slot
        // ignores taps.
        holder.image_title_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    Intent intent;
                    if (list.get(position % list.size()).getGoods().size() > 0) {
                        intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(0).getGoods_id()));
                    } else {
                        intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(0));
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }
            }
        });

        // Same rule for slot 1: with 1 good and 2 feeds, it opens the weibo whose id is
        // ids.get(1), the first feed.
        holder.image_title_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 1) {
                    Intent intent;
                    if (list.get(position % list.size()).getGoods().size() > 1) {
                        intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(1).getGoods_id()));
                    } else {
                        intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(1));
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }
            }
        });

        // Same rule for slot 2: with 2 goods and 3 feeds, the goods count is not above 2, so
        // ids.get(2), the first feed's id, is sent.
        holder.image_title_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 2) {
                    Intent intent;
                    if (list.get(position % list.size()).getGoods().size() > 2) {
                        intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(2).getGoods_id()));
                    } else {
                        intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(2));
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }
            }
        });


        return view;
    }

    /**
     * Holds the child views found once per inflated row so rebinding skips findViewById; only
     * getView fills these fields.
     */
    public class ViewHolder {

        public TextView tv_title;
        public ImageView image_member;
        public TextView image_guanzhu_002;
        public ImageView image_head;
        public ImageView image_title_001;
        public ImageView image_title_002;
        public ImageView image_title_003;


    }
}
