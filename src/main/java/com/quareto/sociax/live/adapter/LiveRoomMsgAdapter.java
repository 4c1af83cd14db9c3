/*
 * Shows a list of plain message strings, one per row, in message_tv. getView inflates
 * item_room_message_list only when no view is recycled, caches the TextView in a ViewHolder stored
 * as the view tag, then sets the row's string. The six listener setters store callbacks typed on
 * LiveRoomAuction in public fields; getView binds only the text.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.live.model.LiveRoomAuction;

import java.util.List;

public class LiveRoomMsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Strings are shown as given; getCount and getItem read this list directly, so it must not be
     * null.
     */
    private List<String> reponses;

    public LiveRoomMsgAdapter(Context context, List<String> reponses) {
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

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public OnChakanClickListenner chakanClickListenner;
    public OnCheckClickListenner checkClickListenner;
    public OnEditClickListenner editClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;
    /**
     * Each setter replaces the stored listener, and passing null clears it.
     */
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_room_message_list, null);
            holder = new ViewHolder();
            holder.message_tv = (TextView) convertView.findViewById(R.id.message_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setText runs on every bind, so a recycled row always shows the message for its new
        // position.
        holder.message_tv.setText(reponses.get(position));

        return convertView;
    }

    /**
     * Only message_tv is looked up; the other views stay null in this adapter.
     */
    public class ViewHolder {
        public TextView chakandd, deleteTv, editTv, xiajiaTv, message_tv, title,
                lpTv, jiajiaTv,tv_islive ;
        public TextView genghuanTv,baozhenTv, dangqianTv;
        public ImageView image;
    }

    public interface OnXiajiaClickListenner {
        public void onClick(LiveRoomAuction id, int position);
    }


    public interface OnCheckClickListenner {
        public void onClick(LiveRoomAuction id, int position);
    }

    public interface OnEditClickListenner {
        public void onClick(LiveRoomAuction id, int position);
    }
    public interface OnDeleteClickListenner {
        public void onClick(LiveRoomAuction id, int position);
    }

    public interface OnShareClickListenner {
        public void onClick(LiveRoomAuction postData, int position);
    }

    public interface OnChakanClickListenner {
        public void onClick(LiveRoomAuction postData, int position);
    }
}
