/*
 * Binds a list of LianmaiListDto.DataBean entries to rows inflated from item_lianmai_yaoqing_list,
 * one row per entry. getView reuses a recycled row through the ViewHolder kept in its tag, fills
 * text, visibility and the avatar from the entry at that position, and attaches four click
 * handlers that each start an activity with values taken from that entry. The adapter keeps the
 * caller's list by reference, so later changes to it, including those made through
 * getManageListDtos, show only after notifyDataSetChanged.
 */
package com.quareto.sociax.live.livetx.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.livetx.ui.model.LianmaiListDto;
import com.quareto.sociax.live.view.LiveRoomNewActivity;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.homephoto.ActivityUserIntroduction;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class LianmaiListAdapter extends BaseAdapter {
    /**
     * Same list instance the caller passed in; getCount, getItem and getView read it on every
     * call, so a null list makes getCount throw NullPointerException.
     */
    private List<LianmaiListDto.DataBean> manageListDtos;
    private Context context;
    /**
     * Public callback fields that can also be assigned through the matching setters below; each is
     * null until set.
     */
    public OnDeleteClickListenner deleteClickListenner;
    public OnXiaJiaClickListenner xiaJiaClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnShangjiaClickListenner shangjiaClickListenner;
    public OnConnectClickListenner connectClickListenner;
    public OnGotoClickListenner gotoClickListenner;
    public LianmaiListAdapter(Context context,List<LianmaiListDto.DataBean> manageListDtos){
        this.context = context;
        this.manageListDtos = manageListDtos;
    }
    @Override
    public int getCount() {
        // The row count is the list size, so an empty list yields a view with no rows.
        return manageListDtos.size();
    }

    @Override
    public Object getItem(int i) {
        return manageListDtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id shifts when entries are inserted or
        // removed before it.
        return i;
    }

    /**
     * Returns the live list rather than a copy, so edits through it change what the adapter shows
     * once notifyDataSetChanged is called.
     */
    public List<LianmaiListDto.DataBean> getManageListDtos() {
        return manageListDtos;
    }
    public void setOnXiaJiaClickListenner(OnXiaJiaClickListenner xiaJiaClickListenner){
        this.xiaJiaClickListenner = xiaJiaClickListenner;
    }
    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner){
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner){
        this.editClickListenner = editClickListenner;
    }
    public void setOnShangjiaClickListenner(OnShangjiaClickListenner shangjiaClickListenner){
        this.shangjiaClickListenner = shangjiaClickListenner;
    }
    public void setOnConnectClickListenner(OnConnectClickListenner connectClickListenner){
        this.connectClickListenner = connectClickListenner;
    }
    public void setOnGotoClickListenner(OnGotoClickListenner gotoClickListenner){
        this.gotoClickListenner = gotoClickListenner;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final LianmaiListAdapter.ViewHolder holder;

        // Only a fresh row inflates the layout and runs findViewById; a recycled row gets its
        // holder back from the tag. Because a recycled row keeps its old state, every branch below
        // sets visibility both ways.
        if (convertView == null) {
            // Inflated with no parent because the list attaches the returned row itself.
            convertView = View.inflate(viewGroup.getContext(), R.layout.item_lianmai_yaoqing_list,null);
            holder = new LianmaiListAdapter.ViewHolder();
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.zhibo_tv = convertView.findViewById(R.id.zhibo_tv);
            holder.city_tv = convertView.findViewById(R.id.city_tv);
            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.image_sign =  convertView.findViewById(R.id.user_iv);
            holder.status_tv = convertView.findViewById(R.id.status_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.zhuye_tv = convertView.findViewById(R.id.zhuye_tv);
            holder.ge_tv = convertView.findViewById(R.id.ge_tv);
            holder.jianjie_tv = convertView.findViewById(R.id.jianjie_tv);
            holder.join_tv = convertView.findViewById(R.id.join_tv);
            holder.view1 = convertView.findViewById(R.id.view1);
            holder.view2 = convertView.findViewById(R.id.view2);

            // The tag is the only link from a recycled row to its holder; without it the else
            // branch would get null and the first setText would throw.
            convertView.setTag(holder);
        } else {
            holder = (LianmaiListAdapter.ViewHolder) convertView.getTag();
        }

        // 设置数据
        final LianmaiListDto.DataBean manageListDto = manageListDtos.get(i);
        holder.name_tv.setText(manageListDto.getUsername());
        holder.city_tv.setText(manageListDto.getCity_names());
        // StringUtils.isEmpty treats null and "" alike, so either hides tv1. The else branch must
        // restore VISIBLE, because a reused row may have been hidden for an earlier entry.
        if (StringUtils.isEmpty(manageListDto.getTitle())){
            holder.tv1.setVisibility(View.GONE);
        }else {
            holder.tv1.setText(manageListDto.getTitle());
            holder.tv1.setVisibility(View.VISIBLE);
        }
        // Only going == 0 takes this branch. Any other value, including a negative one, shows
        // join_tv with the 直播中 label and the second background.
        if (manageListDto.getGoing()==0){
            holder.join_tv.setVisibility(View.GONE);
            holder.status_tv.setText("预展");
            holder.status_tv.setBackgroundResource(R.drawable.shape_live_status);
        }else {
            holder.join_tv.setVisibility(View.VISIBLE);
            holder.status_tv.setText("直播中");
            holder.status_tv.setBackgroundResource(R.drawable.shape_live_status2);
        }
        // flag == 1 shows zhibo_tv, view1 and view2 together; every other value, such as 0 or 2,
        // hides all three.
        if (manageListDto.getFlag()==1){
            holder.zhibo_tv.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        }else {
            holder.zhibo_tv.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }

        // Picasso loads the avatar URL asynchronously into the RoundImageView; a later request
        // into the same view replaces any pending one, so a fast-scrolled row does not end up with
        // an older entry's image.
        Picasso.with(context).load(manageListDto.getAvatar()).into(holder.image_sign);
        holder.time_tv.setText(manageListDto.getStime());
        // Handlers are attached again on every bind so each closure captures the entry now shown,
        // not the one the row displayed when first inflated.
        holder.zhuye_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toProfile = new Intent(context,
                        SkipToActivity.class);
                toProfile.putExtra("uid", manageListDto.getUid());
                context.startActivity(toProfile);
            }
        });
        // A vote_id above zero shows ge_tv; 0 or any negative value hides it, and with it the only
        // route from this row to ActivityExhibitionDetails.
        int vote_id = manageListDto.getVote_id();
        if (vote_id>0){
            holder.ge_tv.setVisibility(View.VISIBLE);
        }else {
            holder.ge_tv.setVisibility(View.GONE);
        }
        // This handler can only fire when going is nonzero, since join_tv is GONE otherwise. It
        // passes the room id under "id".
        holder.join_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        LiveRoomNewActivity.class);
                intent.putExtra("id", manageListDto.getRoom_id());
                context.startActivity(intent);
            }
        });
        holder.ge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toProfile = new Intent(context,
                        ActivityExhibitionDetails.class);
                // vote_id is an effectively final local, so the value read at bind time is sent.
                toProfile.putExtra("vote_id",vote_id);
                context.startActivity(toProfile);
            }
        });
        holder.jianjie_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ModelUser carries only name and uid and is passed as a Serializable in a
                // Bundle under "user".
                ModelUser modelUser = new ModelUser();
                modelUser.setUserName(manageListDto.getUsername());
                modelUser.setUid(manageListDto.getUid());
                // 传递用户信息到用户个人秀
                Intent intent = new Intent(context,
                        ActivityUserIntroduction.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", modelUser);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds the child views looked up once per inflation. getView fills thirteen of these fields,
     * and the rest stay null.
     */
    public class ViewHolder {
        public TextView name_tv;
        public TextView zhuye_tv;
        public TextView tv_nostart;
        public RoundImageView image_sign;
        public TextView zhibo_tv;
        public TextView ge_tv;
        public TextView jianjie_tv;
        public TextView join_tv;
        public ImageView image_001;
        public TextView tv_approvaling;
        public TextView tv_aucting;
        public TextView tv1;
        public TextView tv_liupai;
        public TextView tv2;
        public TextView city_tv;
        public TextView status_tv;
        public TextView time_tv;
        public View view1;
        public View view2;
    }
    /**
     * Each callback type receives an entry together with its position in the list.
     */
    public interface OnDeleteClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnXiaJiaClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnEditClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnShangjiaClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnConnectClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
    public interface OnGotoClickListenner {
        void onClick(LianmaiListDto.DataBean manageListDto, int position);
    }
}
