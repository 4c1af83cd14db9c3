/*
 * Shows a list of LiveFanseDto.DataBean users as ListView rows from item_live_fanse_list. getView
 * creates or reuses a row, caches its views in a ViewHolder stored as the tag, and shows the user
 * name. The avatar is loaded with Picasso into a RoundImageView, with default_error shown if the
 * load fails. Three badges, agent, artist and vip, are each shown only when the matching count is
 * above zero. The caller's list is read by reference on every call, so its size and contents drive
 * the rows.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.LiveFanseDto;
import com.quareto.sociax.live.model.LiveRoomAuction;
import com.quareto.sociax.t4.android.img.RoundImageView;

import java.util.List;

public class LiveRoomFanseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; it must be non-null, since getCount and getView read it directly.
     */
    private List<LiveFanseDto.DataBean> reponses;

    public LiveRoomFanseAdapter.OnCheckClickListenner checkClickListenner;
    public LiveRoomFanseAdapter.OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnChakanClickListenner chakanClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;

    public LiveRoomFanseAdapter(Context context, List<LiveFanseDto.DataBean> reponses) {
        this.context=context;
        this.reponses=reponses;
    }

    @Override
    public int getCount() {
        // Returns the current size of the caller's list, so rows track its later changes.
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    public void setOnChakanClickListenner(LiveRoomFanseAdapter.OnChakanClickListenner chakanClickListenner) {
        this.chakanClickListenner = chakanClickListenner;
    }

    public void setOnCheckClickListenner(LiveRoomFanseAdapter.OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }
    public void setOnDeleteClickListenner(LiveRoomFanseAdapter.OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public void setOnXiajiaClickListenner(OnXiajiaClickListenner xiajiaClickListenner) {
        this.xiajiaClickListenner = xiajiaClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Layout inflation and view lookup happen only when the ListView has no row to recycle.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_live_fanse_list, null);
            holder = new ViewHolder();
            holder.one_iv = convertView.findViewById(R.id.one_iv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.image_member=convertView.findViewById(R.id.image_member);
            holder.agent_iv=convertView.findViewById(R.id.agent_iv);
            holder.artist_iv=convertView.findViewById(R.id.artist_iv);

            // The tag carries the holder, so recycled rows skip findViewById.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position must be within the list's bounds.
        final LiveFanseDto.DataBean dataBean = reponses.get(position);


        int agent = dataBean.getAgent();
        int artist = dataBean.getArtist();
        dataBean.getBase();
        String face = dataBean.getFace();
        int vip = dataBean.getVip();
        String uname = dataBean.getUname();


        holder.name_tv.setText(uname);
        // default_error replaces the avatar when loading the face path fails. The load is issued
        // on every bind, so a recycled row gets the current user's picture.
        Picasso.with(context).load(face).error(R.drawable.default_error).into(holder.one_iv);

        // Any positive value shows the badge; 0 or a negative value hides it. For example, agent 2
        // gives a visible icon, and 0 gives GONE.
        if (agent>0){
            holder.agent_iv.setVisibility(View.VISIBLE);
        }else{
            holder.agent_iv.setVisibility(View.GONE);
        }
        if (artist>0){
            holder.artist_iv.setVisibility(View.VISIBLE);
        }else{
            holder.artist_iv.setVisibility(View.GONE);
        }

        // As with the other badges, both branches set visibility, so a reused row never keeps a
        // badge from an earlier user.
        if (vip>0){
            holder.image_member.setVisibility(View.VISIBLE);
        }else{
            holder.image_member.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's views; it is filled only while the row is being inflated.
     */
    public class ViewHolder {
        public RoundImageView one_iv;
        public TextView name_tv;
        private ImageView image_member;
        private ImageView agent_iv,artist_iv;
    }

    /**
     * Callback types that take an auction record and a position.
     */
    public interface OnChakanClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }

    public interface OnCheckClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }
    public interface OnXiajiaClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }

    public interface OnEditClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }

    public interface OnDeleteClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }
    public interface OnShareClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }
}
