/*
 * Lists flash-sale goods in a live room with picture, title, promotion price, size and stock, and
 * chooses which action views each row shows. The choice depends on the item's is_live value, on
 * whether its goods_id equals the goodsId given to the constructor, and on isMe. The room's own
 * user gets a feature toggle, and others get the intro_tv action. Taps on the toggle and on
 * intro_tv go to listeners that callers set through the setters.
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
import com.quareto.sociax.live.model.LiveGoodsList;
import com.quareto.sociax.live.model.MiaoshaGoodsListDto;

import java.util.List;

public class LiveRoomMiaoshaAdapter extends BaseAdapter {

    /**
     * Passed in at construction. When true, rows show tuijian_tv instead of intro_tv, except when
     * is_live exceeds 1, where neither shows.
     */
    private boolean isMe;
    private List<MiaoshaGoodsListDto.DataBean> reponses;
    private Context context;
    /**
     * Goods id of the item marked with status_tv; compared with each row's goods_id.
     */
    private int goodsId;

    public LiveRoomMiaoshaAdapter(Context context, List<MiaoshaGoodsListDto.DataBean> reponses, boolean isMe, int goodsId) {
        this.isMe = isMe;
        this.context = context;
        this.reponses = reponses;
        this.goodsId = goodsId;
    }

    @Override
    public int getCount() {
        return reponses.size();
    }

    @Override
    public MiaoshaGoodsListDto.DataBean getItem(int position) {
        return reponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public OnChujiaClickListenner onChujiaClickListenner;
    public OnTuijianClickListenner checkClickListenner;
    public OnWenhaoClickListenner deleteClickListenner;
    public OnShareClickListenner shareClickListenner;

    public void setOnChujiaClickListenner(OnChujiaClickListenner onChujiaClickListenner) {
        this.onChujiaClickListenner = onChujiaClickListenner;
    }

    public void setOOnTuijianClickListenner(OnTuijianClickListenner checkClickListenner) {
        this.checkClickListenner = checkClickListenner;
    }

    public void setOnWenhaoClickListenner(OnWenhaoClickListenner deleteClickListenner) {
        this.deleteClickListenner = deleteClickListenner;
    }

    public void setOnShareClickListenner(OnShareClickListenner shareClickListenner) {
        this.shareClickListenner = shareClickListenner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_live_new_miaosha, null);
            holder = new ViewHolder();
            holder.auctionIv = (ImageView) convertView.findViewById(R.id.auction_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.sidan_tv = (TextView) convertView.findViewById(R.id.sidan_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
            holder.size_tv = (TextView) convertView.findViewById(R.id.size_tv);
            holder.kucun_tv = (TextView) convertView.findViewById(R.id.kucun_tv);
            holder.intro_tv = (TextView) convertView.findViewById(R.id.intro_tv);
            holder.tuijian_tv = (TextView) convertView.findViewById(R.id.tuijian_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MiaoshaGoodsListDto.DataBean liveGoodsList = reponses.get(position);
        holder.kucun_tv.setText("库存 " + liveGoodsList.getStock());
        // Without a picture, Glide is still called with a null model, which replaces the row's
        // previous request so a recycled view doesn't go on loading the earlier image.
        if (liveGoodsList.getPic() != null) {
            Glide.with(context).load(liveGoodsList.getPic().getUrl()).into(holder.auctionIv);
        } else {
            Glide.with(context).load((String) null).into(holder.auctionIv);
        }
        holder.name_tv.setText(liveGoodsList.getTitle());
        // The price becomes text by concatenation, so it shows as the getter's value without
        // formatting.
        holder.money_tv.setText(liveGoodsList.getPromotion_price() + "");
        holder.size_tv.setText("尺寸 " + liveGoodsList.getSize());
        // Any is_live above 1 shows sidan_tv and hides status_tv and tuijian_tv; intro_tv ends up
        // visible only for non-owners.
        if (liveGoodsList.getIs_live() > 1) {
            holder.tuijian_tv.setVisibility(View.GONE);
            holder.intro_tv.setVisibility(View.GONE);
            holder.sidan_tv.setVisibility(View.VISIBLE);
            holder.status_tv.setVisibility(View.GONE);
            if (!isMe) {
                holder.tuijian_tv.setVisibility(View.GONE);
                holder.intro_tv.setVisibility(View.VISIBLE);
            } else {
                holder.tuijian_tv.setVisibility(View.GONE);
                holder.intro_tv.setVisibility(View.GONE);
            }
        } else {
            holder.sidan_tv.setVisibility(View.GONE);
            int isLive = liveGoodsList.getIs_live();
            // Example: goodsId 7, row goods_id 7, is_live 1 and isMe true shows status_tv and a
            // tuijian_tv with the cancel-feature label. With goods_id 8, status_tv is hidden and
            // the toggle gets the feature label instead. Non-owners see intro_tv in both cases.
            if (goodsId == liveGoodsList.getGoods_id()) {
                holder.status_tv.setVisibility(View.VISIBLE);
                if (!isMe) {
                    holder.tuijian_tv.setVisibility(View.GONE);
                    holder.intro_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.tuijian_tv.setText("取消精选");
                    holder.tuijian_tv.setVisibility(View.VISIBLE);
                    holder.intro_tv.setVisibility(View.GONE);
                }
            } else {
                holder.status_tv.setVisibility(View.GONE);
                if (!isMe) {
                    holder.tuijian_tv.setVisibility(View.GONE);
                    holder.intro_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.tuijian_tv.setText("精选");
                    holder.tuijian_tv.setVisibility(View.VISIBLE);
                    holder.intro_tv.setVisibility(View.GONE);
                }
            }
        }


        // holder is assigned in two branches, so it isn't effectively final; this copy lets the
        // anonymous listener read it.
        ViewHolder finalHolder = holder;
        holder.tuijian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(checkClickListenner)) {
                    // Passing the label text tells the listener whether the tap means feature or
                    // cancel-feature, since both use the same view.
                    checkClickListenner.onClick(liveGoodsList, position, finalHolder.tuijian_tv.getText().toString());
                }
            }
        });

        holder.intro_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnChujiaClickListenner must be called before
                // any intro_tv can be tapped.
                onChujiaClickListenner.onClick(liveGoodsList, position);
            }
        });


        return convertView;
    }

    public class ViewHolder {
        public TextView kucun_tv, name_tv, sidan_tv, money_tv, text_tv, intro_tv, size_tv, tuijian_tv, status_tv;
        public ImageView auctionIv;

    }

    public interface OnChujiaClickListenner {
        public void onClick(MiaoshaGoodsListDto.DataBean id, int position);
    }

    /**
     * Text is the toggle's current label as set in getView.
     */
    public interface OnTuijianClickListenner {
        public void onClick(MiaoshaGoodsListDto.DataBean id, int position, String text);
    }

    public interface OnWenhaoClickListenner {
        public void onClick(MiaoshaGoodsListDto.DataBean id, int position);
    }

    public interface OnShareClickListenner {
        public void onClick(LiveGoodsList postData, int position);
    }

}
