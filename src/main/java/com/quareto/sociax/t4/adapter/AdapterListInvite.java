/*
 * Shows invited friends as a grid of round avatars, padded with grey placeholder cells up to a
 * multiple of 20. getCount sets the padded size; getView hides all three image views and then
 * shows one: the blue-ringed avatar for users whose verified value is 2, the plain round avatar
 * for others, or the grey placeholder for positions past the end of the list. Tapping a real
 * avatar opens SkipToActivity with that friend's uid.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.gson.InviteFriends;
import com.quareto.sociax.t4.view.RoundImageViewBlue;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

/**
 * Description :邀请列表
 */

public class AdapterListInvite extends BaseAdapter {

    private Context context;
    private List<InviteFriends.DataBean> list;


    public AdapterListInvite(Context context, List<InviteFriends.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        // The count is padded up to the next multiple of 20: 0 items gives 20, 40 items gives 40,
        // and 23 items gives 20 * (1 + 23 / 20) = 40, leaving 17 placeholder cells.
        if (list.size() == 0) {
            return 20;
        } else if (list.size() % 20 == 0) {
            return list.size();
        } else {
            return 20 * (1 + list.size() / 20);
        }
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, since padded positions have no backing entry; callers must
        // read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_invite, null);
            viewHolder = new ViewHolder();

            viewHolder.roundImageViewBlue = view.findViewById(R.id.round_lan);
            viewHolder.roundImageView = view.findViewById(R.id.round_white);
            viewHolder.xcRoundImageView = view.findViewById(R.id.round_grey);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }


        // All three views are hidden first so a recycled cell never shows two at once or keeps the
        // previous position's choice.
        viewHolder.roundImageViewBlue.setVisibility(View.GONE);
        viewHolder.roundImageView.setVisibility(View.GONE);
        viewHolder.xcRoundImageView.setVisibility(View.GONE);
        // Positions below the list size are real friends; the rest are padding from getCount.
        if (position < list.size()) {

            // A verified value of 2 selects the blue round view; any other value uses the plain
            // round view, and both load avatar_small and open the same profile screen on tap.
            if (list.get(position).getVerified() == 2) {

                viewHolder.roundImageViewBlue.setVisibility(View.VISIBLE);
                Picasso.with(context).load(list.get(position).getAvatar().getAvatar_small())
                        .into(viewHolder.roundImageViewBlue);
                viewHolder.roundImageViewBlue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, SkipToActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        context.startActivity(intent);
                    }
                });
            } else {

                viewHolder.roundImageView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(list.get(position).getAvatar().getAvatar_small())
                        .into(viewHolder.roundImageView);
                viewHolder.roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, SkipToActivity.class);
                        intent.putExtra("uid", list.get(position).getUid());
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // Placeholder cells get no image load and no click listener here.
            viewHolder.xcRoundImageView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class ViewHolder {
        public RoundImageViewBlue roundImageViewBlue;
        public RoundImageView roundImageView;
        public ImageView xcRoundImageView;


    }
}
