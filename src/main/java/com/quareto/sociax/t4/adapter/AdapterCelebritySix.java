/*
 * Binds a list of top users to rows that show an avatar, a name, a membership badge, a follow
 * button and up to six thumbnails taken from the user's goods and feeds. getView inflates a row
 * and caches its child views in a ViewHolder on the first pass. On every pass it rebinds the data,
 * styles the follow button from the follow state and sets the click listeners. Thumbnails come
 * from one picture list built goods first, feeds after, and a parallel id list lets each thumbnail
 * tap open either the shop detail or the feed detail screen. Follow taps go to
 * FunctionChangeFollowConcern when a user is logged in and to the login screen otherwise.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class AdapterCelebritySix extends BaseAdapter {
    /**
     * Rows held by reference as passed in; getCount, getItem and getView all read it by position,
     * so it must not be null.
     */
    private List<PublicHomePage.TopUserNewBean> list;
    private Context context;
    /**
     * Assigned from the application context on each follow tap and used there only to check
     * whether a user is logged in.
     */
    protected Quareto app;

    public AdapterCelebritySix(Context c, List<PublicHomePage.TopUserNewBean> l) {
        this.context = c;
        this.list = l;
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
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is built only when no recycled view is offered; a recycled row reuses the holder
        // stored as its tag and skips every findViewById lookup.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_celebrity_six, null);
            holder = new ViewHolder();

            holder.image_head = convertView.findViewById(R.id.image_head);
            holder.image_member = convertView.findViewById(R.id.image_member);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.image_guanzhu_002 = convertView.findViewById(R.id.image_guanzhu_002);

            holder.li_001 = convertView.findViewById(R.id.li_001);
            holder.li_002 = convertView.findViewById(R.id.li_002);

            holder.image_001 = convertView.findViewById(R.id.image_001);
            holder.image_002 = convertView.findViewById(R.id.image_002);
            holder.image_003 = convertView.findViewById(R.id.image_003);
            holder.image_004 = convertView.findViewById(R.id.image_004);
            holder.image_005 = convertView.findViewById(R.id.image_005);
            holder.image_006 = convertView.findViewById(R.id.image_006);
            // Both thumbnail rows get a height of one third of the window width, e.g. a 1080 px
            // wide window gives two rows of 360 px each.
            int width = UnitSociax.getWindowWidth(context);
            int height = width / 3;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    height);
            holder.li_001.setLayoutParams(params);
            holder.li_002.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(list.get(position).getUname());
        // Badge and title styling are delegated to UnitSociax, based on the user's VIP level and
        // icon.
        UnitSociax.Member(context, list.get(position).getVip_level()
                , list.get(position).getUser_icon(), holder.image_member, holder.tv_title);
        Picasso.with(context)
                .load(list.get(position).getAvatar())
                .into(holder.image_head);

        //画关注
        holder.image_guanzhu_002.setTag(R.id.tag_position, position);
        holder.image_guanzhu_002.setTag(R.id.tag_follow, getItem(position));

        // A following value of 0 means not followed, so the button offers to follow in 14 sp text.
        // Any other value shows the followed label in smaller 13 sp text with a different colour.
        if (list.get(position).getFollow_state().getFollowing() == 0) {
            holder.image_guanzhu_002.setText(R.string.fav_add_follow);
            holder.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
            holder.image_guanzhu_002.setTextSize(14);
        } else {
            holder.image_guanzhu_002.setText(R.string.fav_followed);
            holder.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
            holder.image_guanzhu_002.setTextSize(13);
        }
        holder.image_guanzhu_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) context.getApplicationContext();
                if (app.HasLoginUser()) {
                    // Taps on the button stop before the follow change starts, so a second tap
                    // cannot start another. The row's current following value and uid go with it.
                    v.setClickable(false);
                    FunctionChangeFollowConcern functionChangeFollowConcern = new FunctionChangeFollowConcern(
                            context, AdapterCelebritySix.this, v,
                            list.get(position).getFollow_state().getFollowing(), list.get(position).getUid());
                    functionChangeFollowConcern.changeListFollow();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityLogin.class);
                    context.startActivity(intent);
                }
            }
        });

        // sum counts both sources and decides how many of the six thumbnails show. Items beyond
        // six are still added to the lists but never displayed.
        final int sum = list.get(position).getGoods().size() + list.get(position).getFeeds().size();

        // pics and ids stay index-aligned: index i is the i-th good while i is below the goods
        // count, and a feed after that.
        final List<String> pics = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.get(position).getGoods().size(); i++) {
            // Only the first picture of each good is used, so every good needs at least one
            // picture or this line throws.
            pics.add(list.get(position).getGoods().get(i).getPic().get(0).getSmallpic());
            ids.add(list.get(position).getGoods().get(i).getGoods_id());
        }
        for (int i = 0; i < list.get(position).getFeeds().size(); i++) {
            pics.add(list.get(position).getFeeds().get(i).getSmallpic());
            ids.add(list.get(position).getFeeds().get(i).getFeed_id());
        }
        // Thumbnail k (0 to 5) is shown and loaded only when sum > k and hidden otherwise. For
        // example, 2 goods and 3 feeds give sum 5, which shows image_001 to image_005 and hides
        // image_006. Setting GONE matters for recycled rows that showed more images before.
        if (sum > 0) {
            holder.image_001.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(0))
                    .into(holder.image_001);
        } else {
            holder.image_001.setVisibility(View.GONE);
        }
        if (sum > 1) {
            holder.image_002.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(1))
                    .into(holder.image_002);
        } else {
            holder.image_002.setVisibility(View.GONE);
        }
        if (sum > 2) {
            holder.image_003.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(2))
                    .into(holder.image_003);
        } else {
            holder.image_003.setVisibility(View.GONE);
        }
        if (sum > 3) {
            holder.image_004.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(3))
                    .into(holder.image_004);

        } else {
            holder.image_004.setVisibility(View.GONE);
        }
        if (sum > 4) {
            holder.image_005.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(4))
                    .into(holder.image_005);
        } else {
            holder.image_005.setVisibility(View.GONE);
        }
        if (sum > 5) {
            holder.image_006.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(pics.get(5))
                    .into(holder.image_006);
        } else {
            holder.image_006.setVisibility(View.GONE);
        }

        // A tap opens the good at this index when the index is below the goods count, and
        // otherwise the feed at that index. Because ids holds both kinds in one order, the same
        // index picks the right id. A GONE thumbnail takes no taps, so ids is only read for
        // indexes below sum.
        holder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    if (list.get(position).getGoods().size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        // Shop details receive the goods id as a String extra named id, while feed
                        // details receive an int weibo_id inside a Bundle.
                        intent.putExtra("id", String.valueOf(ids.get(0)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(
                                context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(0));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        holder.image_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    if (list.get(position).getGoods().size() > 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(ids.get(1)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(1));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        holder.image_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    // For example, with 2 goods and 3 feeds, image_003 fails the goods size > 2
                    // test and opens the feed at ids.get(2), which is the first feed.
                    if (list.get(position).getGoods().size() > 2) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(ids.get(2)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(2));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.image_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    if (list.get(position).getGoods().size() > 3) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(ids.get(3)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(3));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.image_005.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    if (list.get(position).getGoods().size() > 4) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(ids.get(4)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(4));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.image_006.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sum > 0) {
                    if (list.get(position).getGoods().size() > 5) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityShopDetails.class);
                        intent.putExtra("id", String.valueOf(ids.get(5)));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActivityWeiboDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("weibo_id", ids.get(5));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one row's looked-up child views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView image_head;
        public ImageView image_member;
        public TextView tv_title;
        /**
         * This is a TextView despite its name; the follow label, its colour and its size are set
         * on it.
         */
        public TextView image_guanzhu_002;

        public LinearLayout li_001;
        public LinearLayout li_002;

        public ImageView image_001;
        public ImageView image_002;
        public ImageView image_003;
        public ImageView image_004;
        public ImageView image_005;
        public ImageView image_006;
    }
}
