/*
 * Turns a list of LiveRoomAuction records into ListView rows. getView inflates item_room_chengjiao
 * only when there is no recycled row, caches its views in a ViewHolder kept as the row's tag, and
 * then fills the image, title, prices, bid count and formatted end date. It then uses getIs_ok to
 * decide whether checkTv or conTv is shown. Callers register listeners through the setters, and
 * each click hands the listener the row's record and position. The adapter keeps the caller's list
 * by reference, so the caller's later edits appear after the next refresh.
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
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveRoomAuction;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveRoomChengjiaoAdapter extends BaseAdapter {
    /**
     * Used for Glide requests; row inflation uses the parent's context instead.
     */
    private Context context;
    /**
     * Shared with the caller, not copied; it must be non-null, because getCount and getView index
     * into it directly.
     */
    private List<LiveRoomAuction> reponses;

    /**
     * These public fields are the same slots the set...Listenner methods write, so either route
     * replaces the current listener.
     */
    public LiveRoomChengjiaoAdapter.OnCheckClickListenner checkClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;

    public LiveRoomChengjiaoAdapter(Context context, List<LiveRoomAuction> reponses) {
        this.context=context;
        this.reponses=reponses;
    }

    @Override
    public int getCount() {
        // The row count follows the live size of the caller's list, so adding or removing records
        // changes it.
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    public void setOnCheckClickListenner(LiveRoomChengjiaoAdapter.OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for a new row; a recycled row reuses the views its
        // holder already found.
        if (convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.item_room_chengjiao, null);
            holder = new LiveRoomChengjiaoAdapter.ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.iv);
            holder.qipaiTv = convertView.findViewById(R.id.tv_qipai);
            holder.jiajiaTv = convertView.findViewById(R.id.tv_jiajia);
            holder.baozhenTv = convertView.findViewById(R.id.tv_baozhen);
            holder.dangqianTv = convertView.findViewById(R.id.tv_dangqian);
            holder.checkTv=convertView.findViewById(R.id.tv_check);
            holder.genghuanTv=convertView.findViewById(R.id.tv_genghuan);
            holder.tv_islive=convertView.findViewById(R.id.tv_islive);
            holder.title=convertView.findViewById(R.id.tv_title);
            holder.conTv=convertView.findViewById(R.id.tv_connect);
            // The holder is stored in the tag so that the else branch can recover it without
            // searching the view tree again.
            convertView.setTag(holder);
        }else {
            holder = (LiveRoomChengjiaoAdapter.ViewHolder) convertView.getTag();

        }

        // The position must lie inside the list. It is final so the click handlers below can
        // capture this record.
        final LiveRoomAuction liveRoomReponse = reponses.get(position);
        // With no picture, Glide is given a null model, which drops any earlier request and clears
        // the image a recycled row last showed.
        if (liveRoomReponse.getPic() != null) {
            Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(holder.image_001);
        } else {
            Glide.with(context).load((String) null).into(holder.image_001);
        }
        // etime is passed to TimeUtils as milliseconds since the epoch and formatted in the
        // device's default time zone. For example, 86400000 gives 1970-01-02 in a UTC zone.
        long etime = liveRoomReponse.getEtime();
        // A new formatter is built for each bind, so no SimpleDateFormat instance is shared
        // between rows.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        String etimes = TimeUtils.millis2String(etime,ft);

        holder.tv_islive.setText("成交时间:"+etimes);
        // Prices and counts are joined into the label string as-is, so no rounding or currency
        // formatting is applied here.
        holder.qipaiTv.setText("起拍价格:¥ "+liveRoomReponse.getStart_price());
        holder.jiajiaTv.setText("加价幅度:¥ "+liveRoomReponse.getIncre_price());
        holder.baozhenTv.setText("出价次数: "+ liveRoomReponse.getAuction_count());
        holder.title.setText(liveRoomReponse.getTitle());
        liveRoomReponse.getIs_del();
        liveRoomReponse.getIs_live();
        // Of the flags read here, only is_ok decides anything in this row.
        int is_ok = liveRoomReponse.getIs_ok();
        liveRoomReponse.getIs_over();
        holder.dangqianTv.setText("成交价格:¥ "+liveRoomReponse.getCurrent_price());
        // Only the value 1 shows checkTv and hides conTv; any other value, such as 0, does the
        // reverse, so exactly one of the two is visible.
        if (is_ok==1){
            holder.checkTv.setVisibility(View.VISIBLE);
            holder.conTv.setVisibility(View.GONE);
        }else{
            holder.checkTv.setVisibility(View.GONE);
            holder.conTv.setVisibility(View.VISIBLE);
        }

        // Handlers are set again on every bind so that a recycled row forwards its current record
        // and position, not those of the row it showed before.
        holder.conTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no share listener registered, a tap on conTv does nothing.
                if (ObjectUtils.isNotEmpty(shareClickListenner)){
                    shareClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });

        holder.checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured record and its position to the registered check listener.
                checkClickListenner.onClick(liveRoomReponse,position);
            }
        });


        return convertView;
    }
    /**
     * Holds the views of one inflated row. Its fields are assigned only in getView's inflate
     * branch.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView qipaiTv,jiajiaTv,baozhenTv,dangqianTv,checkTv,genghuanTv,tv_islive,title,editTv,deleteTv,conTv;
    }

    /**
     * Callbacks that receive the tapped record and its position in the list.
     */
    public interface OnCheckClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }

    public interface OnDeleteClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }
    public interface OnShareClickListenner {
        public void onClick(LiveRoomAuction room, int position);
    }
}
