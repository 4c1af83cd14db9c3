/*
 * Binds a list of exhibition entries into RecyclerView rows inflated from item_new_exhibition.
 * Each row shows a cover loaded with Glide, a title, and either a countdown or an ended label. The
 * countdown comes from comparing the current time in seconds with the entry's term time. Tapping
 * the cover opens ActivityExhibitionDetails when the entry's type is above zero and VoteHomePage
 * otherwise, passing the vote id either way. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionDetails;
import com.quareto.sociax.t4.android.vote.VoteHomePage;
import com.quareto.sociax.t4.gson.ExhibitionHome;
import com.quareto.sociax.thinksnsbase.utils.Date_U;

import java.util.List;

public class ExhibitionNewAdapter extends RecyclerView.Adapter<ExhibitionNewAdapter.ViewHolder> {
    private Context context;
    /**
     * One formatter is shared by every row to turn remaining seconds into countdown text.
     */
    private Date_U date_u = new Date_U();

    private List<ExhibitionHome.ListBeanX.ListBean> list;

    public ExhibitionNewAdapter(Context context, List<ExhibitionHome.ListBeanX.ListBean> beanList) {
        this.context = context;
        this.list = beanList;

    }

    private onItemClickListenner clickListenner;

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_exhibition, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The entry is captured as a final local so the click callbacks can reach it after
        // binding.
        final ExhibitionHome.ListBeanX.ListBean auctionListBean = list.get(position);
        Glide.with(context).load(auctionListBean.getImg()).into(holder.iv);


        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenner.onItemClick(position, auctionListBean);

            }
        });
        holder.titletv.setText(list.get(position).getTitle());


        // Term time is in seconds, so the current milliseconds are divided by 1000. For example, a
        // term time 3600 s ahead passes 3600 to updateTextViewDayTwo.
        long currentTime = System.currentTimeMillis() / 1000;
        // The comparison is strict, so at exactly the term time the row already shows the ended
        // label.
        if (currentTime < list.get(position).getTerm_time()) {
            holder.timeTv.setText(date_u.updateTextViewDayTwo((list.get(position).getTerm_time() - currentTime)));
        } else {
            holder.timeTv.setText("已结束");

        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // A type above zero goes to the exhibition details screen; zero or negative goes
                // to the vote home page.
                if (list.get(position).getType() > 0) {

                     intent = new Intent(context, ActivityExhibitionDetails.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());

                } else {

                    intent = new Intent();
                    intent.setClass(context, VoteHomePage.class);
                    intent.putExtra("vote_id", list.get(position).getVote_id());
                }
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the adapter expects an Activity context.
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListenner {
        void onItemClick(int position, ExhibitionHome.ListBeanX.ListBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView titletv;
        private ImageView iv;
        private TextView timeTv;

        private RelativeLayout rcvRl;

        /**
         * Only the title, time and cover views are looked up here, once per inflated row.
         */
        public ViewHolder(View view) {
            super(view);
            titletv = (TextView) view.findViewById(R.id.tv_title);
            timeTv = (TextView) view.findViewById(R.id.tv_time);
            iv = (ImageView) view.findViewById(R.id.image_cover);
        }
    }
}
