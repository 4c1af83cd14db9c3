/*
 * Binds album entries to card views in a list, each card showing a cover image, the album name and
 * its picture count. Cards are inflated once and then reused through a ViewHolder. Their
 * full-width 16:9 size and 12 dp margins are set only when a card is inflated.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.gson.UserCover;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

public class AdapterCoverShowreel extends BaseAdapter{

    private Context context;
    private List<UserCover.DataBean.AlbumListBean> coList;

    public AdapterCoverShowreel(Context context, List<UserCover.DataBean.AlbumListBean> coList) {
        this.context = context;
        this.coList = coList;
    }

    @Override
    public int getCount() {
        return coList.size();
    }

    @Override
    public Object getItem(int position) {
        return coList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_portfolio_item, null);
            viewHolder = new ViewHolder();
            //作品集卡片
            viewHolder.rl_certification = (RelativeLayout) convertView.findViewById(R.id.rl_certification);
            viewHolder.round_image = (RoundCornerImageView) convertView.findViewById(R.id.round_image);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_zhang = (TextView) convertView.findViewById(R.id.tv_zhang);

            // Card width is the window width less 24 dp, and the height is 0.5625 of that (16:9);
            // a 1080 px window where 24 dp is 72 px gives 1008 by 567, the height cut to an int.
            int widthReal = UnitSociax.getWindowWidth(context) - UnitSociax.dip2px(context, 24);
            double heightReal = widthReal * 0.5625;

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(widthReal, (int)heightReal); //创建LayoutParams对象
            int margin = UnitSociax.dip2px(context, 12);
            // 12 dp on each side, so the left and right margins together fill the 24 dp taken off
            // the width.
            param.setMargins(margin, margin, margin, margin);
            viewHolder.rl_certification.setLayoutParams(param);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null, empty or literal "null" URL uses the bundled default cover instead of a Picasso
        // load, so every bound card gets an image set.
        if (coList.get(position).getCover_url() == null || coList.get(position).getCover_url().equals("") || coList.get(position).getCover_url().equals("null")) {
            viewHolder.round_image.setImageResource(R.drawable.image_work_cover);
        } else {
            Picasso.with(context)
                    .load(coList.get(position).getCover_url())
                    .into(viewHolder.round_image);
        }

        viewHolder.tv_title.setText(coList.get(position).getName());
        // Puts the count inside the fixed text 共…张, so 12 pictures shows 共12张.
        viewHolder.tv_zhang.setText("共" + coList.get(position).getPic_count() + "张");

        return convertView;
    }

    public class ViewHolder {
        // 作品集
        public RoundCornerImageView round_image;
        public TextView tv_title, tv_zhang;
        public RelativeLayout rl_certification;
    }
}
