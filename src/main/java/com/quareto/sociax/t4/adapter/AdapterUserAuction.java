/*
 * Binds auction entries to cards showing a cover image sized to the screen width, a title and a
 * view count. Entries that are not donations also show a status with a start or end time. Cover
 * height follows the cover's own aspect ratio for donate == 4 entries and is 16:9 otherwise. The
 * status comes from comparing the current Unix time in seconds against each entry's stime and
 * etime.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.UserAuction;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class AdapterUserAuction extends BaseAdapter {
    private List<UserAuction> userAuction;
    private Context context;
    private boolean periodical_select = false;
    /**
     * One Date_U instance formats the stime and etime values for every row.
     */
    private Date_U date_u=new Date_U();
    public AdapterUserAuction(Context context, List<UserAuction> userAuction) {
        this.context = context;
        this.userAuction = userAuction;
    }
    public void periodical_select(boolean periodical_select){
        this.periodical_select = periodical_select;
    }

    @Override
    public int getCount() {
        return userAuction.size();
    }

    @Override
    public Object getItem(int i) {
        return userAuction.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_user_auction, null);
            holder = new ViewHolder();
            holder.rl_auction_subject = (RelativeLayout) convertView.findViewById(R.id.rl_auction_subject);
            holder.image_top = (ImageView) convertView.findViewById(R.id.image_top);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.li_time = (LinearLayout) convertView.findViewById(R.id.li_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The card width is the full window width in pixels, and the height below is derived from
        // it.
        int screenWidth = UnitSociax.getWindowWidth(context);
        int height;
        // For donate == 4, the height follows the cover's aspect ratio. For example, 1080 * 600 /
        // 800 = 810. A cover width of 0 or less falls back to 16:9.
        if(userAuction.get(i).getDonate()==4&&userAuction.get(i).getCover_width()>0){
            //捐赠拍卖
            height = screenWidth*userAuction.get(i).getCover_height()/userAuction.get(i).getCover_width();
        }else{
            //竞拍专题
            height = screenWidth*9/16;
        }
        // The parent of rl_auction_subject must be a LinearLayout, since the card's layout params
        // are replaced with LinearLayout.LayoutParams.
        LinearLayout.LayoutParams baseHeight = new LinearLayout.LayoutParams(screenWidth,height);
        holder.rl_auction_subject.setLayoutParams(baseHeight);
        // Glide loads the cover URL into image_top on each bind, and a newer load replaces any
        // earlier request for the same ImageView.
        Glide.with(context).load(userAuction.get(i).getCover_url()).into(holder.image_top);
        holder.tv_title.setText(userAuction.get(i).getTitle());
        // Donation entries (donate == 4) hide the whole time row; other entries show a status and
        // a time.
        if(userAuction.get(i).getDonate()==4){
            //捐赠拍卖
            holder.li_time.setVisibility(View.GONE);
        }else{
            //竞拍专题
            holder.li_time.setVisibility(View.VISIBLE);
            //是否热拍结束
            long nowtime =System.currentTimeMillis()/1000;
            // The window is inclusive at both ends: with stime 100 and etime 200, a now of 100 or
            // 200 counts as in progress. The three checks are separate ifs, so if stime exceeds
            // etime more than one can match, and the last one sets the text.
            if(nowtime>=userAuction.get(i).getStime()&&nowtime<=userAuction.get(i).getEtime()){
                holder.tv_start.setText("热拍中");
                // The timestamp is turned into a string before Date_U.timet formats it for
                // display.
                String stime=date_u.timet(String.valueOf(userAuction.get(i).getEtime()));
                holder.tv_time.setText("结束时间： "+stime);
            }
            if(nowtime<userAuction.get(i).getStime()){
                holder.tv_start.setText("未开始");
                String stime=date_u.timet(String.valueOf(userAuction.get(i).getStime()));
                holder.tv_time.setText("开始时间： "+stime);
            }
            if(nowtime>userAuction.get(i).getEtime()){
                holder.tv_start.setText("已结束");
                String stime=date_u.timet(String.valueOf(userAuction.get(i).getEtime()));
                holder.tv_time.setText("结束时间： "+stime);
            }
        }
        // The view count is followed by 人围观, for example "35人围观".
        holder.tv_read.setText(userAuction.get(i).getView_count()+"人围观");
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout rl_auction_subject;
        public ImageView image_top;
        public TextView tv_title;
        public TextView tv_start;
        public TextView tv_read;
        public TextView tv_time;
        public LinearLayout li_time;
    }
}
