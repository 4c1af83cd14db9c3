/*
 * A RecyclerView adapter that shows a list of users. Each row gets an avatar loaded with Picasso,
 * a name, an optional recent-deals and rating line, and a follow icon that is hidden when the user
 * is already followed. Tapping the row opens SkipToActivity with the user's uid and uname. Tapping
 * the follow icon passes the row position and its item to the listener set through
 * setOnGuanzhuClickListenner. The list is stored by reference, so getList and the adapter share
 * one instance, and changes made to it must be followed by a notify call.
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

import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.live.model.SearchFourDto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class SearchFourAdapter extends RecyclerView.Adapter<SearchFourAdapter.ViewHolder> {
    private Context context;
    private List<SearchFourDto.DataBean> list;
    private onItemClickListenner clickListenner;//点击事件

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    /**
     * 条目点击
     */
    public interface onItemClickListenner {
        void onItemClick(int position, SearchFourDto.DataBean data);
    }

    /**
     * Follow callback. It can be null: the icon's click handler checks it and does nothing until a
     * listener has been set.
     */
    private onGuanzhuClickListenner guanzhuClickListenner;//关注的事件

    public void setOnGuanzhuClickListenner(onGuanzhuClickListenner listenner) {
        this.guanzhuClickListenner = listenner;
    }

    /**
     * 关注
     */
    public interface onGuanzhuClickListenner {
        void onItemClick(int position, SearchFourDto.DataBean data);
    }

    /**
     * The list is kept as given, not copied, and getItemCount calls size() on it, so it must not
     * be null.
     */
    public SearchFourAdapter(Context context, List<SearchFourDto.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_four, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item and the bind-time position are captured as finals for the click handlers below,
        // so the follow listener receives the position from the last bind of this holder.
        final SearchFourDto.DataBean nowBean = list.get(position);
        Picasso.with(context).load(nowBean.getAvatar()).into(holder.user_iv);//头像
        holder.name_tv.setText(nowBean.getUname());//名字
        SearchFourDto.DataBean.CommentBean stats = nowBean.getComment();
        // Stats text is bound only when the comment block is present, and cleared otherwise.
        // Follow-button visibility and both click handlers are always bound.
        if (ObjectUtils.isNotEmpty(stats)) {
            SearchFourDto.DataBean.CommentBean.StatsBean sales_stats = stats.getStats();
            // These are boxed Integers; string concatenation prints a missing value as "null". For
            // example, sales 12 and prize 98 give "最近成交12单，好评率98%".
            Integer sales = sales_stats.getSales();
            Integer prize = sales_stats.getPrize();
            holder.dan_tv.setText("最近成交" + sales + "单，好评率" + prize + "%");
        } else {
            // Clearing the text keeps a recycled holder from showing the previous item's figures.
            holder.dan_tv.setText("");
        }
        // Only the value 1 hides the follow icon; 0 or any other value shows it, and the else
        // branch undoes a GONE left on a recycled holder.
        if (nowBean.getIs_follow() == 1) {
            holder.guanzhu_iv.setVisibility(View.GONE);
        } else {
            holder.guanzhu_iv.setVisibility(View.VISIBLE);
        }
        holder.main_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SkipToActivity.class);
                intent.putExtra("uid", nowBean.getUid());
                intent.putExtra("uname", nowBean.getUname());
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.guanzhu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(guanzhuClickListenner)) {
                    guanzhuClickListenner.onItemClick(position, nowBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title_tv, name_tv, dan_tv;
        private RoundImageView user_iv;
        private RelativeLayout main_rl;
        private ImageView guanzhu_iv;

        public ViewHolder(View view) {
            super(view);
            title_tv = view.findViewById(R.id.title_tv);
            name_tv = view.findViewById(R.id.name_tv);
            dan_tv = view.findViewById(R.id.dan_tv);
            user_iv = view.findViewById(R.id.user_iv);
            main_rl = view.findViewById(R.id.main_rl);
            guanzhu_iv = view.findViewById(R.id.guanzhu_iv);
        }
    }

    public List<SearchFourDto.DataBean> getList() {
        return list;
    }
}
