/*
 * Binds completed-auction items to list rows, showing each item's picture, title, start price, bid
 * count and price. For finished items that have bids, it also shows a payment status. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag. The holder also records the
 * status text and the delete and xiajia visibility that the layout had when first inflated, so
 * each bind can reset them before deciding. Four tap targets forward the bound item and its
 * position to callbacks registered through the setters, and a tap with no callback registered is
 * ignored.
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
import com.bumptech.glide.Glide;
import com.quareto.sociax.live.model.LiveAuctionReseponse;

import java.util.List;

public class   LiveYichengjiaoAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor and read directly by getCount and getView, so changes
     * to it appear once the widget is told that the data changed.
     */
    private List<LiveAuctionReseponse> reponses;
    private Context context;

    public LiveYichengjiaoAdapter(Context context, List<LiveAuctionReseponse> reponses) {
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
        // Returns 0 for every position; taps identify rows by the item and position given to the
        // callbacks.
        return 0;
    }
    public OnAuctionClickListenner auctionClickListenner;
    public void setOnAuctionClickListenner(OnAuctionClickListenner auctionClickListenner){
        this.auctionClickListenner = auctionClickListenner;
    }
    public OnCheckClickListenner checkClickListenner;
    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner){
        this.checkClickListenner = checkClickListenner;
    }
    public OnDeleteClickListenner deleteClickListenner;

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public OnShareClickListenner shareClickListenner;

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_yichengjiao, null);
            holder = new ViewHolder();
            holder.image_001 = convertView.findViewById(R.id.iv);
            holder.qipaiTv = convertView.findViewById(R.id.tv_qipai);
            holder.jiajiaTv = convertView.findViewById(R.id.tv_jiajia);
            holder.baozhenTv = convertView.findViewById(R.id.tv_baozhen);
            holder.dangqianTv = convertView.findViewById(R.id.tv_dangqian);
            holder.deleteTv = convertView.findViewById(R.id.tv_delete);
            holder.xiajiaTv = convertView.findViewById(R.id.tv_xiajia);
            holder.genghuanTv = convertView.findViewById(R.id.tv_genghuan);
            holder.editTv = convertView.findViewById(R.id.tv_edit);
            holder.tv_islive = convertView.findViewById(R.id.tv_islive);
            holder.title = convertView.findViewById(R.id.tv_title);
            // Captured only at inflation, before any bind changes these views, so the values are
            // the layout's own and can restore a recycled row that last showed a payment status.
            holder.defaultIsliveText = holder.tv_islive.getText();
            holder.defaultDeleteVisibility = holder.deleteTv.getVisibility();
            holder.defaultXiajiaVisibility = holder.xiajiaTv.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the handlers below can capture it. The handlers are replaced on every bind so
        // that a recycled row reports its current item and position.
        final LiveAuctionReseponse liveRoomReponse = reponses.get(position);
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)){
                    deleteClickListenner.onClick(liveRoomReponse,position);
                }
            }

        });
        // The genghuan button reports to the check listener, and the xiajia button below reports
        // to the share listener.
        holder.genghuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        holder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(auctionClickListenner)){
                    auctionClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        holder.xiajiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(shareClickListenner)){
                    shareClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        if (liveRoomReponse.getPic() != null) {
            Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(holder.image_001);
        } else {
            Glide.clear(holder.image_001);
        }

        // Views are reused for different values here: jiajiaTv shows the bid count and baozhenTv
        // shows getCurrent_price.
        holder.qipaiTv.setText("起拍价格:¥ " + liveRoomReponse.getStart_price());
        holder.jiajiaTv.setText("加价次数: " + liveRoomReponse.getAuction_count());
        holder.baozhenTv.setText("成交价格:¥ " + liveRoomReponse.getCurrent_price());
        holder.title.setText(liveRoomReponse.getTitle());

        liveRoomReponse.getIs_del();
        liveRoomReponse.getIs_live();
        int is_ok = liveRoomReponse.getIs_ok();

        int is_over = liveRoomReponse.getIs_over();

        // The status line and delete/xiajia visibility are set only for items with is_over 2 and
        // at least one auction. is_ok 0 and 2 show delete and hide xiajia; is_ok 1 shows xiajia
        // and hides delete. Other rows get the layout's initial status text and visibility.
        holder.tv_islive.setText(holder.defaultIsliveText);
        holder.deleteTv.setVisibility(holder.defaultDeleteVisibility);
        holder.xiajiaTv.setVisibility(holder.defaultXiajiaVisibility);
        // For example, is_over 2 with 3 bids and is_ok 1 shows the second status text and xiajia,
        // with delete hidden. Either is_over 2 with 0 bids or an is_ok outside 0 to 2 leaves the
        // defaults that were just restored.
        if (is_over == 2&&liveRoomReponse.getAuction_count()>0) {
            if (is_ok == 0) {
                holder.tv_islive.setText("等待支付");
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            } else if (is_ok == 1) {
                holder.tv_islive.setText("支付成功");
                holder.deleteTv.setVisibility(View.GONE);
                holder.xiajiaTv.setVisibility(View.VISIBLE);
            } else if (is_ok == 2) {
                holder.tv_islive.setText("支付超时");
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * One instance per inflated row, stored in its tag. Besides the child views, it holds the
     * three defaults read at inflation.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView title;
        public TextView qipaiTv;
        public TextView jiajiaTv;
        public TextView baozhenTv;
        public TextView dangqianTv;
        public TextView deleteTv;
        public TextView xiajiaTv;
        public TextView genghuanTv;
        public TextView editTv;
        public TextView tv_islive;
        public CharSequence defaultIsliveText;
        public int defaultDeleteVisibility;
        public int defaultXiajiaVisibility;
    }
    /**
     * Each callback receives the bound item and its position.
     */
    public interface OnDeleteClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface  OnShareClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface  OnAuctionClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface  OnCheckClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
}
