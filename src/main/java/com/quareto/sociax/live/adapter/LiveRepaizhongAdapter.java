/*
 * Binds a list of LiveAuctionReseponse items to recycled list rows, filling title, price, deposit
 * and date text and loading each item's picture with Glide. Clicks on a row's image and action
 * texts hand that row's item and position to optional callbacks registered through the setters. A
 * callback that was never set is skipped. The item's is_del, is_live and is_over values decide
 * which action texts are visible and whether the first price line shows the start price or the
 * auction count.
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

/**
 * Rows reuse inflated views through ViewHolder, so text, visibility and click handlers are set
 * again on each bind to replace what the previous item left.
 */
public class LiveRepaizhongAdapter extends BaseAdapter {

    private Context context;
    /**
     * Keeps the caller's list reference rather than a copy, so the caller changes this list and
     * then calls notifyDataSetChanged to refresh the rows; it must not be null because getCount
     * reads its size.
     */
    private List<LiveAuctionReseponse> reponses;


    /**
     * These callback fields are public and may stay null; each click checks its field at click
     * time, so a listener set after rows were bound still receives later clicks.
     */
    public OnAuctionClickListenner auctionClickListenner;

    public OnEditClickListenner editClickListenner;

    public OnCheckClickListenner checkClickListenner;
    public OnXiajiaClickListenner xiajiaClickListenner;
    public OnDeleteClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;
    public OnGenghuanClickListenner clickListenner;





    public LiveRepaizhongAdapter(Context context, List<LiveAuctionReseponse> responses) {
        this.context = context;
        this.reponses = responses;
    }

    public void setOnAuctionClickListenner(OnAuctionClickListenner auctionClickListenner) {
        this.auctionClickListenner = auctionClickListenner;
    }

    @Override
    public int getCount() {
        // The row count is the size of the backing list; an empty list gives zero rows and getView
        // is not called.
        return reponses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw item as Object, so callers cast it to LiveAuctionReseponse.
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setOnEditClickListenner(OnEditClickListenner editClickListenner) {
        this.editClickListenner = editClickListenner;
    }


    public void setOnXiajiaClickListenner(OnXiajiaClickListenner xiajiaClickListenner) {
        this.xiajiaClickListenner = xiajiaClickListenner;
    }

    public void setOnCheckClickListenner(OnCheckClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }


    public void setOnDeleteClickListenner(OnDeleteClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    public void setOnGenghuanClickListenner(OnGenghuanClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent creates a detached row; the ListView attaches it after
            // getView returns.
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
            holder.title= (TextView) convertView.findViewById(R.id.tv_title);

            // Storing the holder as the tag lets later binds skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final, like position, so the anonymous click handlers below can capture the
        // item of this bind.
        final LiveAuctionReseponse liveRoomReponse = reponses.get(position);

        // A new handler is set on every bind, replacing the one from the item this recycled view
        // showed before.
        holder.image_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(auctionClickListenner)) {
                    auctionClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(editClickListenner)) {
                    editClickListenner.onClick(liveRoomReponse, position);
                }
            }
        });

        holder.tv_islive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(checkClickListenner)) {
                    checkClickListenner.onClick(liveRoomReponse, position);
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


        //拍品图片
          if(liveRoomReponse.getPic()!=null){
              Glide.with(context).load(liveRoomReponse.getPic().getUrl()).into(holder.image_001);
          }else {
              // Loading null through Glide clears the target, so a recycled row whose new item has
              // no picture does not keep the previous item's image.
              Glide.with(context).load((String) null).into(holder.image_001);
          }
        // The start time is multiplied by 1000L, converting seconds to milliseconds in long
        // arithmetic so large values do not overflow int; for example, 86400 becomes 86400000 ms,
        // one day after the epoch, formatted in the device time zone as yyyy-MM-dd.
        String date = TimeUtils.millis2String(liveRoomReponse.getStime() * 1000L, new SimpleDateFormat("yyyy-MM-dd"));

        holder.tv_islive.setText("关联直播间:" + date);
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

        // These status codes choose the layout below and are only compared, never changed, by the
        // adapter.
        int isDel = liveRoomReponse.getIs_del();  //是否删除
        int islive = liveRoomReponse.getIs_live();// 是否直播
        int isok = liveRoomReponse.getIs_ok();// 是否已上架
        int isover = liveRoomReponse.getIs_over();  //是否结束



        // When isDel is 2 the current price line is hidden; any other value shows it with the
        // item's current price.
        if (isDel==2) {
            holder.dangqianTv.setVisibility(View.GONE);

        }else {
            holder.dangqianTv.setVisibility(View.VISIBLE);
            holder.dangqianTv.setText("当前价格:¥ " + liveRoomReponse.getCurrent_price());
        }

       // 根据拍卖状态切换显示的信息和按钮
       if(isover==1&&islive>1){
           if(isDel==2){
               holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
               holder.tv_islive.setVisibility(View.GONE);
               holder.genghuanTv.setVisibility(View.VISIBLE);
               holder.editTv.setVisibility(View.VISIBLE);
               holder.deleteTv.setVisibility(View.VISIBLE);
               holder.xiajiaTv.setVisibility(View.GONE);
           }else {
               holder.qipaiTv.setText("加价次数:" + liveRoomReponse.getAuction_count());
               holder.tv_islive.setVisibility(View.VISIBLE);
               holder.genghuanTv.setVisibility(View.GONE);
               holder.editTv.setVisibility(View.GONE);
               holder.deleteTv.setVisibility(View.GONE);
               holder.xiajiaTv.setVisibility(View.VISIBLE);
           }

       }else if(isover==0&&islive>1){

           if(isDel==2){
               holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
               holder.tv_islive.setVisibility(View.GONE);
               holder.genghuanTv.setVisibility(View.VISIBLE);
               holder.editTv.setVisibility(View.VISIBLE);
               holder.deleteTv.setVisibility(View.VISIBLE);
               holder.xiajiaTv.setVisibility(View.GONE);
           }else {
               holder.qipaiTv.setText("加价次数:¥ " + liveRoomReponse.getAuction_count());
               holder.tv_islive.setVisibility(View.VISIBLE);
               holder.genghuanTv.setVisibility(View.GONE);
               holder.editTv.setVisibility(View.GONE);
               holder.deleteTv.setVisibility(View.GONE);
               holder.xiajiaTv.setVisibility(View.VISIBLE);
           }

        }else if(isover==2||islive==1){
         holder.qipaiTv.setText("起拍:¥ " + liveRoomReponse.getStart_price());
           holder.tv_islive.setVisibility(View.GONE);
           holder.genghuanTv.setVisibility(View.VISIBLE);
           holder.editTv.setVisibility(View.VISIBLE);
           holder.deleteTv.setVisibility(View.VISIBLE);
           holder.xiajiaTv.setVisibility(View.GONE);
       }



        // Returns the reused or newly inflated row so the ListView can recycle it for later
        // positions.
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row, so rebinding only sets text, visibility
     * and handlers.
     */
    public class ViewHolder {
        public ImageView image_001;
        public TextView qipaiTv, jiajiaTv, baozhenTv, dangqianTv,
                xiajiaTv, deleteTv, genghuanTv, editTv, tv_islive,title;
    }


    //拍品
    public interface OnAuctionClickListenner {
        /**
         * Every callback interface in this adapter has this same signature, receiving the item and
         * position captured when the clicked row was last bound.
         */
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //分享
    public interface OnShareClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //编辑
    public interface OnEditClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //查看
    public interface OnCheckClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //下架
    public interface OnXiajiaClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //删除
    public interface OnDeleteClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }

    //更换商品
    public interface OnGenghuanClickListenner {
        public void onClick(LiveAuctionReseponse liveRoomReponse, int position);
    }


}
