/*
 * Binds the user's article posts to list rows that show an optional cover image, read, comment and
 * praise counts, the title, and a time line whose prefix reflects the contribution review status.
 * When periodical_select is on, each row also shows a selection marker and becomes clickable to
 * toggle a flag in the hosting ActivityMyArticle's booleanList, which is indexed by the same
 * positions as data. That mode therefore needs the context to be an ActivityMyArticle and
 * booleanList to hold at least as many entries as data. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.article.ActivityMyArticle;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

public class AdapterMyArticle extends BaseAdapter {
    private List<ArtsPosts.DataBean> data;
    private Context context;
    /**
     * Selection mode flag, set through periodical_select(boolean) and read on each getView, so the
     * list must be redrawn after a change for rows to pick it up.
     */
    private boolean periodical_select = false;

    public AdapterMyArticle(Context context, List<ArtsPosts.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void periodical_select(boolean periodical_select) {
        this.periodical_select = periodical_select;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // View.inflate is static, so calling it through the null view reference is legal.
            view = view.inflate(viewGroup.getContext(), R.layout.adapter_my_article, null);
            holder = new ViewHolder();
            holder.image_my_article = view.findViewById(R.id.image_my_article);
            holder.tv_read = view.findViewById(R.id.tv_read);
            holder.tv_comment = view.findViewById(R.id.tv_comment);
            holder.tv_digg = view.findViewById(R.id.tv_digg);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.radion_address = view.findViewById(R.id.radion_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // The image is hidden when the URL is null, empty, or the literal text "null"; otherwise
        // Picasso shows image327x327 while loading and on error.
        if (data.get(position).getPic() != null) {
            if (!data.get(position).getPic().equals("") && !data.get(position).getPic().equals("null")) {
                holder.image_my_article.setVisibility(View.VISIBLE);
                Picasso.with(context).load(data.get(position).getPic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_my_article);
            } else {
                holder.image_my_article.setVisibility(View.GONE);
            }
        }else{
            holder.image_my_article.setVisibility(View.GONE);
        }
        // Each count is appended to a fixed text label.
        holder.tv_read.setText("阅读量" + data.get(position).getRead_count());
        holder.tv_comment.setText("评论" + data.get(position).getReply_count());
        holder.tv_digg.setText("赞" + data.get(position).getPraise());
        holder.tv_title.setText(data.get(position).getTitle());


        // Contributed posts (is_contrib 1) get a status label before the friendly post time, with
        // contrib_status 0, 1 and 2 each choosing a different label; concatenating with "" turns
        // the post time into the string that friendlyTime takes.
        if (data.get(position).getIs_contrib() == 1) {
            switch (data.get(position).getContrib_status()) {
                case 0:
                    holder.tv_time.setText("审核中 " + TimeHelper.friendlyTime("" + data.get(position).getPost_time()));
                    break;
                case 1:
                    holder.tv_time.setText("已精选 " + TimeHelper.friendlyTime("" + data.get(position).getPost_time()));

                    // Rebuilds the shown text as a spannable and colors characters 0 to 3, which
                    // is the three-character status label, with bg_apply_red, while the time after
                    // it keeps the default color; case 0 gets no coloring.
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.tv_time.getText().toString());
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_apply_red)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_time.setText(style);
                    break;
                case 2:
                    holder.tv_time.setText("未收录 " + TimeHelper.friendlyTime("" + data.get(position).getPost_time()));
                    style = new SpannableStringBuilder(holder.tv_time.getText().toString());
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_apply_red)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_time.setText(style);
                    break;
            }
        } else {
            holder.tv_time.setText(TimeHelper.friendlyTime("" + data.get(position).getPost_time()));
        }
        // In selection mode the marker is set from booleanList at this position, so a recycled
        // view shows the right state.
        if (periodical_select) {
            holder.radion_address.setVisibility(View.VISIBLE);
            if (((ActivityMyArticle) context).booleanList.get(position)) {
                holder.radion_address.setImageResource(R.drawable.img_selected);
            } else {
                holder.radion_address.setImageResource(R.drawable.img_noselected);
            }
            // holder is copied to a final local so the anonymous listener can capture it.
            final ViewHolder finalViewHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only posts not yet contributed (is_contrib 0) can be toggled, so clicks on
                    // contributed rows do nothing; the marker image and the booleanList entry are
                    // flipped together to stay in step.
                    if (data.get(position).getIs_contrib() == 0) {
                        if (((ActivityMyArticle) context).booleanList.get(position)) {
                            finalViewHolder.radion_address.setImageResource(R.drawable.img_noselected);
                            ((ActivityMyArticle) context).booleanList.set(position, false);
                        } else {
                            finalViewHolder.radion_address.setImageResource(R.drawable.img_selected);
                            ((ActivityMyArticle) context).booleanList.set(position, true);
                        }
                    }
                }
            });
        } else {
            // Outside selection mode the marker is hidden and the listener removed, so a recycled
            // view does not keep toggling from an earlier selection-mode bind.
            holder.radion_address.setVisibility(View.GONE);
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView image_my_article;
        public TextView tv_read;
        public TextView tv_comment;
        public TextView tv_digg;
        public TextView tv_title;
        public TextView tv_time;
        private ImageView radion_address;
    }
}
