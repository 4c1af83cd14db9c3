/*
 * Binds a list of order items to rows showing the goods picture, the title and a review state, and
 * turns taps into navigation. getView reuses inflated rows through a ViewHolder kept in the view
 * tag. It then sets each description view's visibility and text from the item's comment_status,
 * and the review label's visibility from the adapter's type. Tapping the picture opens a details
 * screen chosen by the item's own type, unless the click flag turns this off. Tapping the review
 * label opens either the first-review form or the follow-up form, passing the order, seller and
 * goods ids.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.pingjia.model.PingjiaShaidanDto;
import com.quareto.sociax.pingjia.view.PingjiaBiaodanActivity;
import com.quareto.sociax.pingjia.view.ZhuiPingBiaodanActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;

import java.util.List;

public class PingjiaAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so getCount and getView read the caller's current list
     * contents.
     */
    private List<PingjiaShaidanDto.GoingBean> pathList;
    private Context context;
    /**
     * Only the value 1 shows the review label pj_tv on each row; any other value hides it.
     */
    private int type;
    /**
     * Set from the constructor's flag; when it is 1, taps on the goods picture do nothing.
     */
    private int clickType;

    /**
     * The third argument becomes type and the fourth becomes clickType; for example, new
     * PingjiaAdapter(list, ctx, 1, 1) shows the review label but disables picture taps.
     */
    public PingjiaAdapter(List<PingjiaShaidanDto.GoingBean> list, Context context, int type, int flag) {
        pathList = list;
        this.context = context;
        this.clickType = flag;
        this.type = type;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the attachToRoot argument has no effect and the inflated view is
            // returned unattached, for the list to add.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pingjia, null, true);
            holder.googds_iv = (ImageView) convertView.findViewById(R.id.goods_iv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
            holder.pj_tv = (TextView) convertView.findViewById(R.id.pj_tv);
            holder.des_one_tv = (TextView) convertView.findViewById(R.id.des_one_tv);
            // Saves the layout's original text for des_one_tv once per inflated row, so a recycled
            // row that showed another status can have that text restored when it is rebound to a
            // status-0 item.
            holder.des_one_text = holder.des_one_tv.getText();
            holder.des_two_tv = (TextView) convertView.findViewById(R.id.des_two_tv);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        final PingjiaShaidanDto.GoingBean bean = pathList.get(position);
        String goods_title = bean.getGoods_title();
        final int comment_status = bean.getComment_status();
        if (type == 1) {
            holder.pj_tv.setVisibility(View.VISIBLE);
        } else {
            holder.pj_tv.setVisibility(View.GONE);
        }
        // Every branch sets the visibility of all three description views, because a recycled row
        // may still carry another item's state. Status 0 shows the credit in des_tv and labels
        // pj_tv 评价; status 1 hides the credit and labels it 追评.
        if (comment_status == 0) {
            holder.des_one_tv.setVisibility(View.VISIBLE);
            holder.des_tv.setVisibility(View.VISIBLE);
            holder.des_two_tv.setVisibility(View.VISIBLE);
            holder.des_tv.setText("" + bean.getCredit());
            holder.des_one_tv.setText(holder.des_one_text);
            holder.pj_tv.setText("评价");
        } else if (comment_status == 1) {
            holder.des_one_tv.setVisibility(View.VISIBLE);
            holder.des_tv.setVisibility(View.GONE);
            holder.des_two_tv.setVisibility(View.GONE);
            holder.des_one_tv.setText("已评价");
            holder.pj_tv.setText("追评");
        } else {
            holder.des_one_tv.setVisibility(View.VISIBLE);
            holder.des_tv.setVisibility(View.GONE);
            holder.des_two_tv.setVisibility(View.GONE);
            holder.des_one_tv.setText("感谢您的用心评价");
        }
        final int modelType = bean.getType();
        // Each bind installs a new listener that replaces the one from the row's previous item, so
        // the captured bean and modelType belong to this position.
        holder.googds_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickType==1){
                    return;
                }
                Intent intent;
                // modelType 1 and the fallback branch put goods_id into the extra as the bean
                // returns it, while modelType 2 first wraps it in String.valueOf.
                if (modelType == 1) {
                    intent = new Intent();
                    intent.setClass(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id", bean.getGoods_id());
                    context.startActivity(intent);
                } else if (modelType == 2) {
                    intent = new Intent(context, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(bean.getGoods_id()));
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, ActivityAuctionDetails.class);
                    intent.putExtra("id", bean.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
        // Status 0 opens the first-review form; every other status, including values above 1,
        // opens the follow-up form. Both intents carry the same oid, sid and gid extras.
        holder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (comment_status == 0) {
                    intent = new Intent(context, PingjiaBiaodanActivity.class);
                    intent.putExtra("oid", bean.getOrder_id());
                    intent.putExtra("sid", bean.getSeller_id());
                    intent.putExtra("gid", bean.getGoods_id());
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, ZhuiPingBiaodanActivity.class);
                    intent.putExtra("oid", bean.getOrder_id());
                    intent.putExtra("sid", bean.getSeller_id());
                    intent.putExtra("gid", bean.getGoods_id());
                    context.startActivity(intent);
                }
            }
        });
        holder.title_tv.setText(goods_title);
        // Loads the item's picture URL into the goods image and falls back to default_error if the
        // load fails; getPic() is dereferenced directly, so each item needs a pic object.
        Glide.with(context).load(pathList.get(position).getPic().getUrl()).error(R.drawable.default_error).into(holder.googds_iv);
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView googds_iv;//商品图标
        private TextView title_tv;//标题
        private TextView des_tv;//积分  或其他
        private TextView pj_tv;
        private TextView des_two_tv;
        private TextView des_one_tv;
        private CharSequence des_one_text;
    }
}
