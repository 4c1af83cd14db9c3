/*
 * Lists blacklisted users, each row showing avatar, name and intro plus a remove button. The users
 * come from the shared mDatas of ListBaseAdapter. Tapping the button passes the button, this
 * adapter and the data list to FunctionChangeBlackList for removal. Tapping the row opens
 * SkipToActivity for that user. getLast and getMaxId report the final loaded user and its
 * follow_id, and getMaxId gives 0 when the list is empty.
 */
package com.quareto.sociax.t4.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quareto.sociax.t4.android.function.FunctionChangeBlackList;
import com.quareto.sociax.t4.component.GlideCircleTransform;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelSearchUser;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.view.SkipToActivity;

public class AdapterBlackList extends ListBaseAdapter<ModelSearchUser> {
    protected int uid;

    public AdapterBlackList(Context context) {
        super(context);
    }

    @Override
    public View getRealView(final int position, View convertView, final ViewGroup parent) {
        HolderSociax holderSociax;
        // The holder is stored under the tag_viewholder key, so a recycled view without that tag
        // is inflated again rather than cast.
        if (convertView == null || convertView.getTag(R.id.tag_viewholder) == null) {
            holderSociax = new HolderSociax();

            convertView = getLayoutInflater(mContext).inflate(R.layout.listitem_user, null);
            holderSociax.tv_user_photo = (ImageView) convertView.findViewById(R.id.image_photo);
            holderSociax.tv_user_name = (TextView) convertView.findViewById(R.id.unnames);
            holderSociax.tv_user_content = (TextView) convertView.findViewById(R.id.uncontent);
            holderSociax.tv_user_add = (TextView) convertView.findViewById(R.id.image_add);
            convertView.setTag(R.id.tag_viewholder, holderSociax);
        } else holderSociax = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        // The bound user is also tagged on the row itself, under tag_search_user, separately from
        // the holder.
        convertView.setTag(R.id.tag_search_user, getItem(position));
        // 设置图片头像
        Glide.with(mContext).load(getItem(position).getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(mContext)).crossFade().into(holderSociax.tv_user_photo);
        // A non-empty remark replaces the user name as the displayed name.
        if (!TextUtils.isEmpty(getItem(position).getRemark()))
            holderSociax.tv_user_name.setText(getItem(position).getRemark());
        else holderSociax.tv_user_name.setText(getItem(position).getUname());
        holderSociax.tv_user_content.setText(getItem(position).getIntro());
        holderSociax.tv_user_add.setVisibility(View.VISIBLE);
        holderSociax.tv_user_add.setBackgroundResource(R.drawable.roundbackground_fav_true);
        holderSociax.tv_user_add.setTextColor(mContext.getResources().getColor(R.color.fav_text_true));
        holderSociax.tv_user_add.setText("解除");
        // The button carries its position and user as tags, and that is how the handler learns
        // which row was tapped. The listener captures nothing specific to this row.
        holderSociax.tv_user_add.setTag(R.id.tag_position, position);
        holderSociax.tv_user_add.setTag(R.id.tag_follow, getItem(position));
        holderSociax.tv_user_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FunctionChangeBlackList(mContext, AdapterBlackList.this, view, mDatas).deleteFromBlackList();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                data.putInt("uid", getItem(position).getUid());
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // context or a row tap throws ClassCastException.
                ActivityStack.startActivity((Activity) mContext, SkipToActivity.class, data);
            }
        });

        return convertView;
    }

    //获取最后一个item的id
    @Override
    public int getMaxId() {
        // With no users loaded this returns 0; otherwise it returns the follow_id of the last
        // user.
        if (getLast() == null) return 0;
        return getLast().getFollow_id();
    }

    //获取最后一个用户数据
    @Override
    public ModelSearchUser getLast() {
        return mDatas.size() > 0 ? mDatas.get(mDatas.size() - 1) : null;
    }
}
