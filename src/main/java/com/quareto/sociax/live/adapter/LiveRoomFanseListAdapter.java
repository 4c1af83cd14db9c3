/*
 * Builds ranked user rows for a ListView from LiveFanseDto.DataBean items, using
 * item_live_fanse_list_two. Rows are recycled through a ViewHolder kept in each row's tag. Each
 * bind sets the name and the rank number, colored by rank, and loads the avatar with Picasso,
 * falling back to default_error. The like and flower counts are shown only when non-zero, and the
 * agent, artist and vip badges only when their values are above zero. The caller's list is held by
 * reference, so its size and order decide which user appears at each position.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class LiveRoomFanseListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the caller and read on every call; a null list would fail in getCount.
     */
    private List<LiveFanseDto.DataBean> reponses;

    public LiveRoomFanseListAdapter.OnCheckClickListenner checkClickListenner;
    public LiveRoomFanseListAdapter.OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnChakanClickListenner chakanClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;

    public LiveRoomFanseListAdapter(Context context, List<LiveFanseDto.DataBean> reponses) {
        this.context=context;
        this.reponses=reponses;
    }

    @Override
    public int getCount() {
        // Returns the live size of the caller's list.
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All positions return the same id, 0.
        return 0;
    }

    public void setOnChakanClickListenner(LiveRoomFanseListAdapter.OnChakanClickListenner chakanClickListenner) {
        this.chakanClickListenner = chakanClickListenner;
    }

    public void setOnCheckClickListenner(LiveRoomFanseListAdapter.OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }
    public void setOnDeleteClickListenner(LiveRoomFanseListAdapter.OnDeleteClickListenner deleteClickListenner) {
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
        // A new row is inflated and its eight views are looked up once; recycled rows reuse them
        // through the tag.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_live_fanse_list_two, null);
            holder = new ViewHolder();
            holder.one_iv = convertView.findViewById(R.id.one_iv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.image_member=convertView.findViewById(R.id.image_member);
            holder.agent_iv=convertView.findViewById(R.id.agent_iv);
            holder.artist_iv=convertView.findViewById(R.id.artist_iv);
            holder.like_tv=convertView.findViewById(R.id.like_tv);
            holder.flower_tv=convertView.findViewById(R.id.flower_tv);
            holder.sort_tv=convertView.findViewById(R.id.sort_tv);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The index must be valid for the caller's list.
        final LiveFanseDto.DataBean dataBean = reponses.get(position);


        int agent = dataBean.getAgent();
        int artist = dataBean.getArtist();
        dataBean.getBase();
        String face = dataBean.getFace();
        int vip = dataBean.getVip();
        String uname = dataBean.getUname();

        holder.name_tv.setText(uname);
        int rank = dataBean.getRank();
        // Joining the int to an empty string makes a String, so the setText(CharSequence) overload
        // is used. Passing the int on its own would select setText(int) and treat the rank as a
        // string resource id.
        holder.sort_tv.setText(""+rank);
        // Ranks 1, 2 and 3 each get their own color; every other value, such as 4 or 0, falls to
        // the else color. The else branch also resets a recycled row that last showed a top-three
        // rank.
        if (rank==1){
            holder.sort_tv.setTextColor(Color.parseColor("#F10A0A"));
        }else if (rank==2){
            holder.sort_tv.setTextColor(Color.parseColor("#FF8000"));
        }else if (rank==3){
            holder.sort_tv.setTextColor(Color.parseColor("#E1D800"));
        }else{
            holder.sort_tv.setTextColor(Color.parseColor("#ffffffff"));
        }
        // The avatar is requested on every bind, and default_error is shown if the face path fails
        // to load.
        Picasso.with(context).load(face).error(R.drawable.default_error).into(holder.one_iv);

        int like = dataBean.getLike();
        int flower = dataBean.getFlower();
        // A count of exactly 0 hides the label; any other value, negative ones included, is shown
        // as text. For example, like 3 shows "3".
        if (like==0){
            holder.like_tv.setVisibility(View.GONE);
        }else{
            holder.like_tv.setVisibility(View.VISIBLE);
            // The same String conversion as for the rank applies, so the count is not taken as a
            // resource id.
            holder.like_tv.setText(""+like);
        }
        // Flower counts follow the same rule: 0 hides the label, and any other value shows the
        // number.
        if (flower==0){
            holder.flower_tv.setVisibility(View.GONE);
        }else{
            holder.flower_tv.setVisibility(View.VISIBLE);
            holder.flower_tv.setText(""+flower);
        }


        // A strictly positive value shows the badge, and 0 or below hides it. Because both
        // branches set visibility, recycled rows are reset.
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

        // The vip badge follows the same rule: a value above zero shows it.
        if (vip>0){
            holder.image_member.setVisibility(View.VISIBLE);
        }else{
            holder.image_member.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Row view cache, filled only in getView's inflate branch.
     */
    public class ViewHolder {
        public RoundImageView one_iv;
        public TextView name_tv;
        private ImageView image_member;
        private ImageView agent_iv,artist_iv;
        /**
         * These counters are hidden or filled on each bind according to their values.
         */
        public TextView like_tv,flower_tv;
        public TextView sort_tv;
    }

    /**
     * Callback types that receive an auction record and a position.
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
