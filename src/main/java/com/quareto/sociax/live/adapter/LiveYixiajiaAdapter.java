/*
 * Binds a list of LiveAuctionReseponse items into rows of the item_repaizhong layout and keeps row
 * views for reuse through a ViewHolder stored in each row's tag. getView fills in the picture, a
 * date, the prices and the title. It then reads is_del, is_live and is_over to choose which price
 * label shows and which action text views are visible. Taps on the action views pass the row's
 * item and position to whichever listener the host set through the matching setter. A listener
 * left null is skipped, and each handler reads its field when tapped, so setters may be called
 * before or after rows are drawn.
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
import com.quareto.sociax.live.model.LiveAuctionReseponse;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveYixiajiaAdapter extends BaseAdapter {

    private Context context;
    private List<LiveAuctionReseponse> reponses;

    public LiveYixiajiaAdapter(Context context, List<LiveAuctionReseponse> reponses) {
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
        return 0;
    }

    /**
     * Read by the edit view's click handler at tap time; stays null until the setter is called.
     */
    public OnEditClickListenner editClickListenner;

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner){
        this.editClickListenner = editClickListenner;
    }

    /**
     * Read by the xiajia view's click handler; a null value makes the tap do nothing.
     */
    public OnXiajiaClickListenner xiajiaClickListenner;

    public void  setOnXiajiaClickListenner(OnXiajiaClickListenner xiajiaClickListenner){
        this.xiajiaClickListenner = xiajiaClickListenner;
    }
    /**
     * Receives taps on the tv_islive line, the one showing the date.
     */
    public OnCheckClickListenner checkClickListenner;
    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }
    public OnDeleteClickListenner deleteClickListenner;
    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    /**
     * Stored by its setter; getView attaches no click handler that reads this field.
     */
    public OnShareClickListenner shareClickListenner;
    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }
    /**
     * Receives taps on the genghuan view.
     */
    public OnGenghuanClickListenner clickListenner;
    public void  setOnGenghuanClickListenner(OnGenghuanClickListenner clickListenner){
        this.clickListenner = clickListenner;
    }
    /**
     * Inflates a row and caches its views only when no recycled view is supplied; otherwise it
     * reuses the holder from the tag. Because rows are recycled, every visibility and text set
     * below must be set again on each call, or a row keeps the state of the item it showed before.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_repaizhong, null);
            holder = new ViewHolder();
            holder.image_001 = (ImageView) convertView.findViewById(R.id.iv);
            holder.qipaiTv = (TextView) convertView.findViewById(R.id.tv_qipai);
            holder.jiajiaTv = (TextView) convertView.findViewById(R.id.tv_jiajia);
            holder.baozhenTv = (TextView) convertView.findViewById(R.id.tv_baozhen);
            holder.dangqianTv = (TextView) convertView.findViewById(R.id.tv_dangqian);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.xiajiaTv = (TextView) convertView.findViewById(R.id.tv_xiajia);
            holder.genghuanTv = (TextView) convertView.findViewById(R.id.tv_genghuan);
            holder.editTv = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_islive = (TextView) convertView.findViewById(R.id.tv_islive);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click handlers created below report this item and position, not
        // the item a recycled row showed earlier.
        final LiveAuctionReseponse liveRoomReponse = reponses.get(position);
        // A new listener is attached on every bind and replaces the one from the row's previous
        // item.
        holder.tv_islive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        holder.xiajiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(xiajiaClickListenner)) {
                    xiajiaClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });
        // With no picture, Glide is not called, so a recycled ImageView keeps whatever image it
        // last showed.
        if (liveRoomReponse.getPic() != null) {
            Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(holder.image_001);
        }
        // stime is in seconds and is scaled to milliseconds. The L suffix keeps the multiply in
        // long, so large second counts do not overflow int. The date is formatted in the device's
        // default time zone.
        String dangqian = TimeUtils.millis2String(liveRoomReponse.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
        holder.tv_islive.setText("关联直播间:" + dangqian + "");
        holder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
        holder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
        holder.title.setText(liveRoomReponse.getTitle());
        holder.genghuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    clickListenner.onClick(liveRoomReponse, position);
                }
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)) {
                    deleteClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        //商品的状态
        int is_del = liveRoomReponse.getIs_del();
        int is_live = liveRoomReponse.getIs_live();
        liveRoomReponse.getIs_ok();
        int is_over = liveRoomReponse.getIs_over();
        // When is_del is 2, the current price is hidden; any other value shows it.
        if(is_del==2){
            holder.dangqianTv.setVisibility(View.GONE);
        }else{
            holder.dangqianTv.setVisibility(View.VISIBLE);
            holder.dangqianTv.setText("当前价格:¥ " + liveRoomReponse.getCurrent_price());
        }

        // is_over values 1 and 0 with is_live above 1 lead to the same two layouts. When is_del is
        // 2, the row shows the starting price with edit, delete and genghuan. Otherwise it shows
        // the bid count, the date line and xiajia.
        if (is_over == 1
                && is_live > 1) {
            if (is_del == 2) {
                holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
                holder.tv_islive.setVisibility(View.GONE);
                holder.genghuanTv.setVisibility(View.VISIBLE);
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            } else {
                holder.qipaiTv.setText("加价次数:" + liveRoomReponse.getAuction_count());
                holder.tv_islive.setVisibility(View.VISIBLE);
                holder.genghuanTv.setVisibility(View.GONE);
                holder.editTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.GONE);
                holder.xiajiaTv.setVisibility(View.VISIBLE);
            }

        } else if (is_over == 0
                && is_live > 1) {
            if (is_del == 2) {
                holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
                holder.tv_islive.setVisibility(View.GONE);
                holder.genghuanTv.setVisibility(View.VISIBLE);
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            } else {
                holder.qipaiTv.setText("加价次数:" + liveRoomReponse.getAuction_count());
                holder.tv_islive.setVisibility(View.VISIBLE);
                holder.genghuanTv.setVisibility(View.GONE);
                holder.editTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.GONE);
                holder.xiajiaTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Only is_over 2 or is_live 1 reach this layout. Another combination, such as is_over
            // 3 with is_live 2, or is_live 0, sets none of these views, so the row keeps whatever
            // a recycled view had.
            if (is_over == 2 ||
                    is_live == 1
                    ) {

                holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
                holder.tv_islive.setVisibility(View.GONE);
                holder.genghuanTv.setVisibility(View.VISIBLE);
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            }
        }

        // Runs after every branch, so the xiajia view ends up hidden whatever the state checks
        // chose above.
        holder.xiajiaTv.setVisibility(View.GONE);
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so rebinding a row avoids
     * repeated findViewById calls.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView title;
        public TextView qipaiTv;
        public TextView jiajiaTv;
        public TextView baozhenTv;
        public TextView dangqianTv;
        public TextView deleteTv;
        public TextView genghuanTv;
        public TextView xiajiaTv;
        public TextView editTv;
        public TextView tv_islive;
    }

    /**
     * Each callback receives the tapped row's item and its adapter position as captured when the
     * row was bound.
     */
    public interface OnGenghuanClickListenner {
        void onClick(LiveAuctionReseponse auction, int position);
    }
    public interface OnShareClickListenner{
        void  onClick(LiveAuctionReseponse auction,int position);
    }
    public interface OnDeleteClickListenner {
        void onClick(LiveAuctionReseponse auction, int position);
    }

    public interface OnXiajiaClickListenner {
        void onClick(LiveAuctionReseponse auction, int position);
    }

    public interface OnCheckClickListenner {
        void onClick(LiveAuctionReseponse auction, int position);
    }

    public interface OnEditClickListenner {
        void onClick(LiveAuctionReseponse auction, int position);
    }
}
