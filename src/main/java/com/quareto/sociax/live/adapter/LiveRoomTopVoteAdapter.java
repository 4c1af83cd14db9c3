/*
 * Fills a ListView with one row per BindVoteDto, and each row shows only the item's code. getView
 * inflates a row only when no recycled view is offered and keeps its looked-up view in a
 * tag-stored ViewHolder, so later binds just rewrite the text. The public listener fields, set
 * through matching setters, hold callbacks that each take a LiveRoomAuction and a row position.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.model.BindVoteDto;
import com.quareto.sociax.live.model.LiveRoomAuction;

import java.util.List;

public class LiveRoomTopVoteAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; getCount and getItem read it directly, so it must not
     * be null.
     */
    private List<BindVoteDto> reponses;

    private Context context;


    public LiveRoomTopVoteAdapter(Context context, List<BindVoteDto> reponses) {
        this.context = context;
        this.reponses = reponses;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }
    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    /**
     * Each field stays null until its setter is called, and the fields are public, so callers can
     * read them directly.
     */
    public OnEditClickListenner editClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnChakanClickListenner chakanClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;
    public OnCheckClickListenner checkClickListenner;
    public OnShareClickListenner shareClickListenner;

    public void setOnChakanClickListenner(OnChakanClickListenner chakanClickListenner) {
        this.chakanClickListenner = chakanClickListenner;
    }
    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }
    public void setOnXiajiaClickListenner(OnXiajiaClickListenner xiajiaClickListenner) {
        this.xiajiaClickListenner = xiajiaClickListenner;
    }

    /**
     * Every callback interface here has the same shape: the lot plus the row position it came
     * from.
     */
    public interface OnCheckClickListenner{
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }
    public interface OnChakanClickListenner {
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }

    public interface OnEditClickListenner {
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }

    public interface OnDeleteClickListenner {
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }

    public interface OnShareClickListenner {
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }

    public interface OnXiajiaClickListenner {
        void onClick(LiveRoomAuction liveRoomAuction, int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the lookup run only for a fresh row, and name_tv is the only holder field
        // filled in.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.item_live_room_vote,null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Read fresh on every call, so a recycled row never keeps the previous item's code.
        BindVoteDto bindVoteDto = reponses.get(position);
        holder.name_tv.setText(bindVoteDto.getCode());

        return convertView;

    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Only name_tv is assigned in getView, and the holder instance lives in the row's tag for
     * reuse.
     */
    public class ViewHolder {
        public TextView title;
        public ImageView image_001;
        public TextView name_tv;
        public TextView dangqianTv;
        public TextView tv_islive;
        public TextView jiajiaTv;
        public TextView chakandd;
        public TextView genghuanTv;
        public TextView deleteTv;
        public TextView xiajiaTv;
        public TextView baozhenTv;
        public TextView lpTv;
        public TextView editTv;
    }
}
