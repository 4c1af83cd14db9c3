/*
 * Fills a GridView with recommended exhibition items, each showing a cover image, a title and a
 * countdown or ended label. A tap opens one of two screens depending on the item's type. getView
 * reuses a recycled row when one is passed in, taking its views from the ViewHolder stored as the
 * row's tag; otherwise it inflates a new row and tags it. The constructor also keeps the grid and
 * converts three sizes with dip2px once, at creation.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.gson.ExhibitionHome;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

/**
 * 展会首页推荐爆款列表
 */
public class AdapterExhibitionSpecialList extends BaseAdapter {
    private Context context;
    private List<ExhibitionHome.ListBeanX.ListBean> list = null;
    private Date_U date_u = new Date_U();
    private GridView gridView;
    private int imgWidth = 0;

    private int horizontalSpacing;
    private int gridViewHeight;

    public AdapterExhibitionSpecialList(Context context, GridView gridView, List<ExhibitionHome.ListBeanX.ListBean> list) {
        this.context = context;
        this.gridView = gridView;
        this.list = list;
        // These sizes are fixed for the adapter's lifetime, taken from dip2px with the context
        // given to the constructor.
        imgWidth = UnitSociax.dip2px(context, 120);
        horizontalSpacing = UnitSociax.dip2px(context, 12);
        gridViewHeight = UnitSociax.dip2px(context, 255);
    }

    @Override
    public int getCount() {
        list.size();
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hoder = null;
        // A null convertView means nothing can be recycled, so a row is inflated and its views are
        // cached in a ViewHolder saved as the tag. Otherwise that holder is read back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_exhibition_specia_list, null);
            hoder = new ViewHolder();
            hoder.li_cover = (LinearLayout) convertView.findViewById(R.id.li_cover);
            hoder.image_cover = (RoundCornerImageView) convertView.findViewById(R.id.image_cover);
            hoder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            hoder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }

        // Every field is set again on each call because a recycled row still shows the previous
        // item's image, title and time.
        Glide.with(context)
                .load(list.get(position).getImg())
                .into(hoder.image_cover);
        hoder.tv_title.setText(list.get(position).getTitle());
        // Seconds are compared with term time. If now is before it, the remaining difference is
        // formatted; at or after it, the ended label is shown.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime < list.get(position).getTerm_time()) {
            long time = list.get(position).getTerm_time() - currentTime;
            hoder.tv_time.setText(date_u.updateTextViewDayTwo(time));
        } else {
            hoder.tv_time.setText("已结束");
        }

        // Each call replaces the row's listener, so a recycled row opens the item now at this
        // position rather than the one it showed before.
        hoder.li_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null; //实例化Intent
                // A type above 0 leads to exhibition details and any other value to the vote home
                // page, both with the item's vote_id.
                if (list.get(position).getType() > 0) {
                    intent = new Intent(context, ActivityExhibitionDetails.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());
                } else {
                    intent = new Intent();
                    intent.setClass(context, VoteHomePage.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());
                }
                context.startActivity(intent); //启动Activity
            }
        });
        return convertView;
    }

    /**
     * Row views cached on the row's tag between getView calls.
     */
    public class ViewHolder {
        public LinearLayout li_cover;
        public RoundCornerImageView image_cover;
        public TextView tv_title;
        public TextView tv_time;
    }
}
