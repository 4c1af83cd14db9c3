/*
 * Binds a list of comments to rows showing the commenter's avatar and name, the reviewed goods
 * title, the comment text, a star rating and a horizontal strip of attached pictures. Rows are
 * reused through a ViewHolder stored in the view tag. Each bind rebuilds the picture strip's
 * adapter from that comment's own pics.
 */
package com.quareto.sociax.pingjia.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;

import java.util.List;

public class PingjiaGoodsDetailsAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so it must be non-null.
     */
    private List<CommentDto.LatestBean> pathList;
    private Context context;
    private int type;
    /**
     * Overwritten on each bind of a row that has pictures, so it refers only to the adapter of the
     * most recently bound such row.
     */
    private PingjiaPictureAdapter adapter;

    public PingjiaGoodsDetailsAdapter(List<CommentDto.LatestBean> list, Context context) {
        pathList = list;
        this.context = context;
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
            // A null root means the layout is inflated unattached, leaving attachToRoot without
            // effect.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pj_details, null, true);
            holder.googds_iv = (ImageView) convertView.findViewById(R.id.img_user_header);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.pj_goods_tv = (TextView) convertView.findViewById(R.id.pj_goods_tv);
            holder.pj_content_tv = (TextView) convertView.findViewById(R.id.pj_content_tv);
            holder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.pj_pic_rcv = (RecyclerView) convertView.findViewById(R.id.pj_pic_rcv);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        final CommentDto.LatestBean bean = pathList.get(position);
        String goods_title = bean.getGoods_title();
        // The raw quality_star value passes through TextViewLinesUtil.getRatingbar before it
        // reaches the RatingBar.
        holder.ratingbar.setRating(TextViewLinesUtil.getRatingbar(bean.getQuality_star()));
        holder.tv_name.setText(bean.getUname());
        holder.pj_goods_tv.setText(goods_title);
        holder.pj_content_tv.setText(bean.getContent());
        // isNotEmpty is false for a null or empty pics collection, and then the strip's adapter is
        // cleared so a recycled row does not keep the previous comment's pictures. Otherwise each
        // bind attaches a fresh PingjiaPictureAdapter and a new horizontal LinearLayoutManager.
        if (ObjectUtils.isNotEmpty(bean.getPics())) {
            adapter = new PingjiaPictureAdapter(context,bean.getPics());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.pj_pic_rcv.setLayoutManager(manager);
            holder.pj_pic_rcv.setAdapter(adapter);
        } else {
            holder.pj_pic_rcv.setAdapter(null);
        }


        // Picasso loads the avatar URL into the header image and shows default_error if the load
        // fails.
        Picasso.with(context).load(bean.getAvatar()).error(R.drawable.default_error).into(holder.googds_iv);
        return convertView;
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        private ImageView googds_iv;//用户头像
        private TextView tv_name;//用户名
        private TextView pj_goods_tv;//标题
        private TextView pj_tv;
        private TextView pj_content_tv;
        private RatingBar ratingbar;
        private RecyclerView pj_pic_rcv;

    }
}
