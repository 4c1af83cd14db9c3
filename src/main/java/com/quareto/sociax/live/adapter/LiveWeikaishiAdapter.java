/*
 * Binds a list of auction items to list rows, filling one row layout with each item's picture,
 * title, prices, deposit and a date. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag. On every bind it reattaches each click handler and picks which action buttons show
 * from the item's is_live, is_over and is_del values. Callers register one callback per action
 * through the setters, and each tap passes the tapped item and its position to that callback. A
 * tap on an action with no registered callback does nothing.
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

public class LiveWeikaishiAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and read directly by getCount, getItem and getView, so
     * changes to it appear only after the widget is told that the data changed.
     */
    private List<LiveAuctionReseponse> reponses;
    private Context context;

    public LiveWeikaishiAdapter(Context context, List<LiveAuctionReseponse> reponses) {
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
        // Returns 0 for every position, so item ids do not tell rows apart; the item and position
        // passed to the callbacks are what identify a tapped row.
        return 0;
    }

    /**
     * Each listener field starts null until its setter runs. getView checks the field when the tap
     * happens, not when the row is bound, so a listener set after rows are on screen still
     * receives taps.
     */
    public OnAuctionClickListenner auctionClickListenner;
    public void setOnAuctionClickListenner(OnAuctionClickListenner auctionClickListenner){
        this.auctionClickListenner = auctionClickListenner;
    }

    public OnXiajiaClickListenner xiajiaClickListenner;
    public void setOnXiajiaClickListenner(OnXiajiaClickListenner xiajiaClickListenner){
        this.xiajiaClickListenner = xiajiaClickListenner;
    }
    public OnCheckClickListenner checkClickListenner;
    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner){
        this.checkClickListenner = checkClickListenner;

    }
    public OnEditClickListenner editClickListenner;
    public void setOnEditClickListenner(OnEditClickListenner editClickListenner){
        this.editClickListenner = editClickListenner;
    }
    public OnDeleteClickListenner deleteClickListenner;

    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }
    public OnShareClickListenner shareClickListenner;

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public OnGenghuanClickListenner clickListenner;
    public void setOnGenghuanClickListenner(OnGenghuanClickListenner clickListenner){
        this.clickListenner = clickListenner;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once; otherwise the holder saved in the tag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_repaizhong, null);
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
            // The tag carries the holder so the else branch can recover the same child views when
            // this row is recycled for another position.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click handlers below can capture it. The handlers are reattached on every
        // bind because a recycled row would otherwise still report the item and position it showed
        // before.
        final LiveAuctionReseponse liveRoomReponse = reponses.get(position);
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(deleteClickListenner)){
                    deleteClickListenner.onClick(liveRoomReponse,position);
                }
            }

        });
        holder.tv_islive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(checkClickListenner)){
                    checkClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        holder.xiajiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(xiajiaClickListenner)){
                    xiajiaClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });

        // With no picture object, the image view is cleared so a recycled row shows no earlier picture.
        if (liveRoomReponse.getPic() != null) {
            Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(holder.image_001);
        } else {
            Glide.clear(holder.image_001);
        }
        holder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(auctionClickListenner)){
                    auctionClickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        // getStime is multiplied by 1000 to turn seconds into milliseconds, so 86400 becomes
        // 86,400,000. The long literal makes the product a long, so large second counts do not
        // overflow int. The result is formatted as yyyy-MM-dd.
        String s = TimeUtils.millis2String(liveRoomReponse.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
        holder.tv_islive.setText("关联直播间:" + s);
        holder.jiajiaTv.setText("加价幅度:¥ " + liveRoomReponse.getIncre_price());
        holder.baozhenTv.setText("保证金:¥ " + liveRoomReponse.getDeposit_price());
        holder.title.setText(liveRoomReponse.getTitle());
        holder.genghuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    clickListenner.onClick(liveRoomReponse,position);
                }
            }
        });
        // These three status values alone decide the row's button layout below.
        int is_del = liveRoomReponse.getIs_del();
        int is_live = liveRoomReponse.getIs_live();
        liveRoomReponse.getIs_ok();

        int is_over = liveRoomReponse.getIs_over();

        // dangqianTv is hidden on every bind, and no branch below shows it again.
        holder.dangqianTv.setVisibility(View.GONE);

        holder.editTv.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(liveRoomReponse, position);
                }

            }
        }));
        // Branches are tried in order and the first match wins. The edit layout shows start price,
        // change, edit and delete and hides the status line and xiajia. It appears for is_over 2
        // or is_live 1, whatever is_del is; for example, is_over 2 with is_live 3 reaches the
        // second branch and still gets it. The bid layout needs is_live above 1, is_over 1 or 0,
        // and is_del other than 2.
        if (is_live == 1 && is_del == 2 && is_over == 1) {
            holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());

            holder.tv_islive.setVisibility(View.GONE);
            holder.genghuanTv.setVisibility(View.VISIBLE);
            holder.editTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.VISIBLE);
            holder.xiajiaTv.setVisibility(View.GONE);

        } else if (is_over == 2 || is_live == 1) {
            holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());

            holder.tv_islive.setVisibility(View.GONE);
            holder.genghuanTv.setVisibility(View.VISIBLE);
            holder.editTv.setVisibility(View.VISIBLE);
            holder.deleteTv.setVisibility(View.VISIBLE);//删除

            holder.xiajiaTv.setVisibility(View.GONE);
        } else if (is_over == 1 && is_live > 1) {
            // is_del 2 falls back to the edit layout even while is_live is above 1. Any other
            // is_del shows the bid count, the dated status line and xiajia, and hides change, edit
            // and delete; for example, is_over 1, is_live 3 and is_del 1 shows the bid count.
            if (is_del != 2) {
                holder.qipaiTv.setText("加价次数:" + liveRoomReponse.getAuction_count());
                holder.tv_islive.setVisibility(View.VISIBLE);
                holder.genghuanTv.setVisibility(View.GONE);
                holder.editTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.GONE);
                holder.xiajiaTv.setVisibility(View.VISIBLE);
            } else {
                holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
                holder.tv_islive.setVisibility(View.GONE);
                holder.genghuanTv.setVisibility(View.VISIBLE);
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            }

        } else if (is_over == 0 && is_live > 1) {
            // Makes the same choice as the is_over 1 case above, for items whose is_over is 0.
            if (is_del != 2) {
                holder.qipaiTv.setText("加价次数:" + liveRoomReponse.getAuction_count());
                holder.tv_islive.setVisibility(View.VISIBLE);
                holder.genghuanTv.setVisibility(View.GONE);
                holder.editTv.setVisibility(View.GONE);
                holder.deleteTv.setVisibility(View.GONE);
                holder.xiajiaTv.setVisibility(View.VISIBLE);
            } else {
                holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
                holder.tv_islive.setVisibility(View.GONE);
                holder.genghuanTv.setVisibility(View.VISIBLE);
                holder.editTv.setVisibility(View.VISIBLE);
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.xiajiaTv.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * One instance is created per inflated row and stored in that row's tag, so each field points
     * only into that row.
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
    }

    /**
     * Every callback has the same shape: the bound item and the row position it had when bound.
     */
    public interface OnAuctionClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnCheckClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnDeleteClickListenner{
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnGenghuanClickListenner{
        void  onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnShareClickListenner {
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnXiajiaClickListenner {
        void onClick(LiveAuctionReseponse reponses,int postion);
    }
    public interface OnEditClickListenner{
        void  onClick(LiveAuctionReseponse reponses,int postion);
    }

}
