/*
 * Fills a ListView with BeibohuiModel rows, each showing preformatted start and end time texts
 * behind fixed labels. getView inflates item_beibohui once per row and caches its views in a
 * ViewHolder stored in the view tag. On each call it rebinds the texts and click handlers. Tapping
 * the check text forwards the model and position to checkClickListenner when one is set, and
 * tapping the connect text forwards them to shareClickListenner.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.live.model.BeibohuiModel;

import java.util.List;

public class LiveManageBeibohuiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list for getCount, getItem and getView; the adapter keeps the caller's reference
     * rather than its own list.
     */
    private List<BeibohuiModel> reponses;

    public LiveManageBeibohuiAdapter(Context context, List<BeibohuiModel> reponses) {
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
     * Optional: a check tap is dropped while this is unset, because ObjectUtils.isNotEmpty treats
     * a null object as empty.
     */
    public  OnCheckClickListenner checkClickListenner;
    public  interface OnCheckClickListenner {
        void onClick(BeibohuiModel liveRoom , int position);
    }

    public void setOnCheckClickListenner(OnCheckClickListenner  checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public  OnDeleteClickListenner deleteClickListenner;
    public  interface OnDeleteClickListenner {
        void onClick(BeibohuiModel liveRoom , int position);
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner  deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }


    /**
     * Called from the connect text's tap in getView with the row's model and position.
     */
    public  OnShareClickListenner shareClickListenner;
    public  interface OnShareClickListenner {
        void onClick(BeibohuiModel liveRoom , int position);
    }

    public void setOnShareClickListenner(OnShareClickListenner  shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public class ViewHolder {
        public ImageView image_001;
        public TextView startTv;
        public TextView endTv;
        public TextView fireTv;
        public TextView checkTv;
        public TextView conTv;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the listeners identify rows by the position and model they
        // receive.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a fresh row; a recycled row brings its
        // ViewHolder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_beibohui, null);
            holder = new ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.iv);
            holder.startTv = convertView.findViewById(R.id.start_tv);
            holder.endTv = convertView.findViewById(R.id.end_tv);
            holder.fireTv = convertView.findViewById(R.id.fire_tv);
            holder.checkTv = convertView.findViewById(R.id.tv_check);
            holder.conTv = convertView.findViewById(R.id.tv_connect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BeibohuiModel liveRoomReponse = reponses.get(position);
        // Listeners are replaced on every bind so that a recycled row reports its current model
        // and position.
        holder.checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick(liveRoomReponse ,position);
                }
            }
        });

        holder.conTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClickListenner.onClick(liveRoomReponse ,position);
            }
        });


        // The time texts come already formatted from getStime_str and getEtime_str and are not
        // parsed here.
        holder.startTv.setText("开始时间： "  +liveRoomReponse.getStime_str());
        holder.endTv.setText("结束时间： "  +liveRoomReponse.getEtime_str());

        return convertView;
    }
}
