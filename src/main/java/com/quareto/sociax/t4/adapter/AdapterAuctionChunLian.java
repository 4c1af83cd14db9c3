/*
 * Binds auction entries to rows showing the first picture, scaled to the full window width, along
 * with the title, the starting price, and either a "taken" label or a status with a time. The
 * picture height comes from its height-to-width ratio, with very wide and very tall pictures given
 * fixed heights. Entries with no winner compare the current time in seconds with the entry's start
 * and end times to decide the status. Each entry must have at least one picture.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.ChunLianList;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class AdapterAuctionChunLian extends BaseAdapter {
    private Context context;
    /**
     * A single formatter instance is shared by all rows of this adapter.
     */
    private Date_U date_u = new Date_U();
    private List<ChunLianList.AuctionListBean> list;

    public AdapterAuctionChunLian(Context context, List<ChunLianList.AuctionListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_auction_chunlian, null);
            viewHolder = new ViewHolder();
            viewHolder.image_zhu = (ImageView) view.findViewById(R.id.image_zhu);
            viewHolder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.li_get = (LinearLayout) view.findViewById(R.id.li_get);
            viewHolder.tv_get = (TextView) view.findViewById(R.id.tv_get);
            viewHolder.tv_read = (TextView) view.findViewById(R.id.tv_read);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The window width becomes the row's picture width.
        int w = UnitSociax.getWindowWidth(context);
        // Height is cast to double first so the ratio keeps its fraction. A width of 0 gives
        // Infinity, which takes the tall branch, or NaN when the height is also 0, which fails
        // both tests and gives a height of 0.
        double bl = ((double) list.get(i).getPic_urls().get(0).getHeight() / list.get(i).getPic_urls().get(0).getWidth());

        // Worked example with w = 1080: ratio 0.2 gives 1080*120/375 = 345 by integer division,
        // ratio 2 gives 1080*517/375 = 1488, and ratio 0.5 takes the last branch and gives 540.
        if (bl < 0.32) {

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, w * 120 / 375);
            viewHolder.image_zhu.setLayoutParams(linearParams);
            Glide.with(context)
                    .load(list.get(i).getPic_urls().get(0).getUrl())
                    .into(viewHolder.image_zhu);
        } else if (bl > 1) {

            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, w * 517 / 375);
            viewHolder.image_zhu.setLayoutParams(linearParams);
            Glide.with(context)
                    .load(list.get(i).getPic_urls().get(0).getUrl())
                    .into(viewHolder.image_zhu);
        } else {

            // Ratios from 0.32 to 1 keep the picture's own proportions, truncated to whole pixels.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, (int) (w * bl));
            viewHolder.image_zhu.setLayoutParams(linearParams);
            Glide.with(context)
                    .load(list.get(i).getPic_urls().get(0).getUrl())
                    .into(viewHolder.image_zhu);
        }

        // A positive winner id means the item has been claimed, so the status block is replaced by
        // the taken label.
        if (list.get(i).getWin_uid() > 0) {
            viewHolder.li_get.setVisibility(View.GONE);
            viewHolder.tv_get.setVisibility(View.VISIBLE);

        } else {

            viewHolder.li_get.setVisibility(View.VISIBLE);
            viewHolder.tv_get.setVisibility(View.GONE);
            // Dividing by 1000 gives seconds, which matches the unit the comparisons below assume
            // for stime and etime.
            long current = System.currentTimeMillis()/1000;//获取当前系统时间

            // The three checks are separate ifs. The ends are inclusive, so current equal to stime
            // or etime counts as in progress. For example, with stime 100, etime 200 and current
            // 200, the entry shows as in progress with its end time.
            if (current >= list.get(i).getStime() && current <= list.get(i).getEtime()) {
                //判断是否开始
                viewHolder.tv_start.setText("领取中");
                String mm = date_u.timet(list.get(i).getEtime() + "");
                viewHolder.tv_time.setText("结束时间： " + mm);
            }
            // Before the start the row shows the start time instead of the end time.
            if (current < list.get(i).getStime()) {
                //判断是否开始
                viewHolder.tv_start.setText("未开始");
                String mm = date_u.timet(list.get(i).getStime() + "");
                viewHolder.tv_time.setText("开始时间： " + mm);
            }
            // After the end the row shows the end time with the finished status.
            if (current > list.get(i).getEtime()) {
                viewHolder.tv_start.setText("已结束");
                String mm = date_u.timet(list.get(i).getEtime() + "");
                viewHolder.tv_time.setText("结束时间： " + mm);
            }

        }
        viewHolder.tv_title.setText(list.get(i).getTitle());
        // Only the starting price is shown, after a fixed price label.
        viewHolder.tv_price.setText("价格：¥" + list.get(i).getStart_price());
        return view;
    }

    public class ViewHolder {
        public ImageView image_zhu;
        public TextView tv_start, tv_time;
        public TextView tv_title;//标题
        public TextView tv_price;//价格
        public LinearLayout li_get;
        public TextView tv_get;
        public TextView tv_read;
    }
}
