/*
 * Shows invited users from InvitationDto.ListBean entries; each row has an avatar, a name and a
 * label that appears only for paying entries. onCreateViewHolder inflates item_my_invitation, and
 * ViewHolder looks up the three views that get bound. onBindViewHolder then fills those views for
 * a given position. The list is kept by reference, so getItemCount and each bind follow its
 * current contents.
 */
package com.quareto.sociax.yaoqing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.dingdang.model.CouponListDto;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.yaoqing.model.InvitationDto;

import java.util.List;

public class MyInvitationAdapter extends RecyclerView.Adapter<MyInvitationAdapter.ViewHolder> {
    private int type;
    private Context context;
    private List<InvitationDto.ListBean> list;
    public MyInvitationAdapter.OnClickListnenner onClickListnenner;
    public MyInvitationAdapter(Context context, List<InvitationDto.ListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyInvitationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyInvitationAdapter.ViewHolder  holder;
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_invitation, parent, false);
        holder = new MyInvitationAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyInvitationAdapter.ViewHolder holder, final int position) {

        InvitationDto.ListBean dto = list.get(position);
        String avatar = dto.getAvatar();
        int pay = dto.getPay();
        String uname = dto.getUname();

        // Both branches set visibility because row views are recycled. Without the GONE branch, a
        // row that showed the label for pay 1 would keep it when rebound to an entry with pay 0 or
        // any other value.
        if (pay == 1){
            holder.gongxian_tv.setVisibility(View.VISIBLE);
        }else{
            holder.gongxian_tv.setVisibility(View.GONE);
        }

        // Picasso loads the avatar URL off the main thread and then sets it on one_iv. It cancels
        // any earlier request for the same target view, so a recycled row ends up with this
        // entry's picture.
        Picasso.with(context).load(avatar).into(holder.one_iv);

        // The name is set on every bind, so a reused row never keeps the previous user's name.
        holder.name_tv.setText(uname);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * description：定义点击事件方法回调接口
     */
    public void setOnClickListnenner(MyInvitationAdapter.OnClickListnenner onClickListnenner) {
        this.onClickListnenner = onClickListnenner;
    }

    /**
     * description：定义接口
     */
    public interface OnClickListnenner {
        void onClick(CouponListDto couponListDto);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_tv;
        private TextView shiyong_tv;
        private TextView nor_man;
        private TextView gongxian_tv;
        private TextView date_tv;
        private ImageView image_zhu_tu;
        private ImageView guoqi_iv;
        private LinearLayout li_home;
        public TextView use_tv;
        public RoundImageView one_iv;
        private RelativeLayout rl_home;
        public ViewHolder(View itemView) {
            super(itemView);

            name_tv = ((TextView) itemView.findViewById(R.id.name_tv));
            gongxian_tv = ((TextView) itemView.findViewById(R.id.gongxian_tv));
            // No cast is written here because findViewById is generic on newer Android APIs and
            // infers RoundImageView from the field's type.
            one_iv = itemView.findViewById(R.id.one_iv);
        }
    }
}
