/*
 * Binds goods entries to rows whose picture box is sized to about half the window width, keeping
 * the first picture's aspect ratio. Each row shows the title, price and seller name, seller badges
 * based on vip level, caution and canIPublish, and deal and rating counts from the comment list. A
 * tap on the row passes its position and bean to the registered listener.
 */
package com.quareto.sociax.dingdang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.dingdang.model.GoodsListDto;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private Context context;
    private List<GoodsListDto.ListBean> list;

    public GoodsListAdapter(Context context, List<GoodsListDto.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Set through setOnItemClickListenner. The row click handler calls it without a check, so it
     * must be assigned before rows are tapped.
     */
    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        int windowsWidth = UnitSociax.getWindowWidth(context);
        // The picture width is half the window width minus 18dp, converted by dip2px. For example,
        // a 1080 px window with dip2px returning 54 gives 540 − 54 = 486.
        int widthLeft = windowsWidth / 2 - UnitSociax.dip2px(context, 18);

        // Only the first picture is used, so each entry needs a non-empty pics list.
        int height = list.get(position).getPics().get(0).getHeight();
        int width = list.get(position).getPics().get(0).getWidth();

        int imageHeight = 0;
        // If either dimension is zero, the height stays 0 and the picture box collapses. This
        // check also keeps the division below from dividing by zero.
        if (height != 0 && width != 0) {
            // Keeps the picture's aspect ratio using integer arithmetic. A 486 px box with an 800
            // wide by 600 high picture gives 486 × 600 / 800 = 364, with the fraction .5 dropped.
            imageHeight = widthLeft * height / width;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthLeft, imageHeight);
        holder.rl_home.setLayoutParams(layoutParams);

        Glide.with(context).load(list.get(position).getPics().get(0).getUrl()).into(holder.image_zhu_tu);
        // The title text comes from the product code field.
        holder.tv_title.setText(list.get(position).getProduct_code());
        holder.tv_price.setText("¥" + list.get(position).getPromotion_price());
        holder.tv_seller.setText(list.get(position).getSeller().getUname());

        GoodsListDto.ListBean.SellerBean seller = list.get(position).getSeller();
        int vipLevel = seller.getVip_level();
        int canIPublish = seller.getCanIPublish();
        int caution = seller.getCaution();

        // Any non-zero vip level shows the badge.
        if (vipLevel == 0)
        {
            holder.vip_tv.setVisibility(View.GONE);
        } else {
            holder.vip_tv.setVisibility(View.VISIBLE);
        }
        // Any non-zero caution value shows show_tv.
        if (caution == 0)  // 秀肆佰
        {
            holder.show_tv.setVisibility(View.GONE);
        } else {
            holder.show_tv.setVisibility(View.VISIBLE);
        }
        // Only 2 and 3 have their own labels. A value of 1 or any other value hides art_tv.
        if (canIPublish == 2) // canIPublish 1 普通会员 2画家 3代理人
        {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("艺术家");
        } else if (canIPublish == 3)
        {
            holder.art_tv.setVisibility(View.VISIBLE);
            holder.art_tv.setText("代理");
        } else {
            holder.art_tv.setVisibility(View.GONE);
        }

        // comment[0] 成交，comment[2] 好评率
        List<Integer> comment = list.get(position).getComment();

        // Index 2 is read, so a non-empty list needs at least three entries. When comment is null
        // or empty, both text views are hidden.
        if (ObjectUtils.isNotEmpty(comment))
        {
            // The Integer is unboxed for the comparison, so a null entry in the list would throw
            // here. A count of zero hides the deal text.
            Integer integer = comment.get(0);   // 成交
            if (integer != 0)
            {
                holder.chengjiao_tv.setVisibility(View.VISIBLE);
                holder.chengjiao_tv.setText("成交" + integer + "单");
            } else {
                holder.chengjiao_tv.setVisibility(View.GONE);
            }

            // A rating value of zero hides the rating view. Any other value is shown followed by a
            // percent sign.
            Integer integer1 = comment.get(2);  // 好评率
            if (integer1 == 0)
            {
                holder.haoping_tv.setVisibility(View.GONE);
            } else {
                holder.haoping_tv.setVisibility(View.VISIBLE);

                holder.haoping_tv.setText("好评率" + comment.get(2) + "%");
            }
        } else {
            holder.chengjiao_tv.setVisibility(View.GONE);
            holder.haoping_tv.setVisibility(View.GONE);
        }

        // The click target is the whole row layout li_home, and it reports the position captured
        // at bind time.
        holder.li_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListenner.onItemClick(position, list.get(position));

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout li_home;
        private RelativeLayout rl_home; // 图片布局
        private ImageView image_zhu_tu; // 主图
        private ImageView image_sign;   // 标签
        private TextView tv_title;      // 标题
        private TextView tv_price;      // 价格
        private TextView tv_seller;     // 卖家
        private TextView vip_tv;        // vip标记
        private TextView show_tv;       // 秀肆佰
        private TextView art_tv;        // 艺术家
        private TextView chengjiao_tv;  // 成交量
        private TextView haoping_tv;    // 好评率


        public ViewHolder(View view) {
            super(view);
            li_home = (LinearLayout) view.findViewById(R.id.li_home);
            rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);
            image_zhu_tu = (ImageView) view.findViewById(R.id.image_zhu_tu);
            image_sign = (ImageView) view.findViewById(R.id.image_sign);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_seller = (TextView) view.findViewById(R.id.tv_seller);
            vip_tv = (TextView) view.findViewById(R.id.vip_tv);
            show_tv = (TextView) view.findViewById(R.id.show_tv);
            art_tv = (TextView) view.findViewById(R.id.art_tv);
            chengjiao_tv = (TextView) view.findViewById(R.id.chengjiao_tv);
            haoping_tv = (TextView) view.findViewById(R.id.haoping_tv);

        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, GoodsListDto.ListBean listBean);
    }
}
