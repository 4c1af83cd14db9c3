/*
 * Binds a list of unpublished article drafts to rows, each showing an optional cover image, the
 * title and a relative update time, with the read, comment and like counters hidden. When
 * selection mode is switched on, each row also shows a tick marker. Tapping a row flips that row's
 * entry in the hosting ActivityArticleDraft's booleanList, which is read by the same position as
 * the data list. In this mode the Context must be that activity, and booleanList must have at
 * least as many entries as the data.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.article.ActivityArticleDraft;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

public class AdapterArticleEdit extends BaseAdapter {
    private Context context;
    private List<ArtsPosts.DataBean> data;
    /**
     * Starts false, so rows show no marker and are not clickable until selection mode is switched
     * on.
     */
    private boolean periodical_select = false;

    public AdapterArticleEdit(Context context, List<ArtsPosts.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only stores the flag, so rows already on screen keep their old look until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void periodical_select(boolean periodical_select){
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
        // The id is just the position, so ids move when items are added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view, and its holder is kept in the tag
        // so later bindings skip the findViewById calls.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_my_article, null);
            viewHolder = new ViewHolder();
            viewHolder.image_my_article = (ImageView) view.findViewById(R.id.image_my_article);

            viewHolder.tv_read = (TextView) view.findViewById(R.id.tv_read);
            viewHolder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            viewHolder.tv_digg = (TextView) view.findViewById(R.id.tv_digg);

            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.radion_address = (ImageView) view.findViewById(R.id.radion_address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A cover counts as missing when it is null, empty, or the literal text "null". The null
        // check comes first so that equals is never called on null.
        if (data.get(position).getPic() == null || data.get(position).getPic().equals("") || data.get(position).getPic().equals("null")) {
            viewHolder.image_my_article.setVisibility(View.GONE);
        } else {
            viewHolder.image_my_article.setVisibility(View.VISIBLE);
            // The same drawable is used while loading and on a failed load.
            Picasso.with(context).load(data.get(position).getPic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(viewHolder.image_my_article);
        }
        viewHolder.tv_digg.setVisibility(View.GONE);
        viewHolder.tv_read.setVisibility(View.GONE);
        viewHolder.tv_comment.setVisibility(View.GONE);
        viewHolder.tv_title.setText(data.get(position).getTitle());
        // Adding "" turns the post time into the string that friendlyTime takes, and the fixed
        // prefix marks the row as unpublished.
        viewHolder.tv_time.setText("未发布 "+"更新于" + TimeHelper.friendlyTime(data.get(position).getPost_time() + ""));

        // Recycled views may come from either mode, so both branches set the marker's visibility
        // and the click listener.
        if (periodical_select) {
            viewHolder.radion_address.setVisibility(View.VISIBLE);
            // The cast needs the Context to be ActivityArticleDraft, and booleanList.get(position)
            // needs an entry for every row.
            if (((ActivityArticleDraft) context).booleanList.get(position)) {
                viewHolder.radion_address.setImageResource(R.drawable.img_selected);
            } else {
                viewHolder.radion_address.setImageResource(R.drawable.img_noselected);
            }
            // A new listener is attached on each bind and keeps this binding's position and
            // holder. A recycled view therefore always toggles the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is changed in place, without a notifyDataSetChanged, and the new
                    // state is written back to the activity's list.
                    if (((ActivityArticleDraft) context).booleanList.get(position)) {
                        viewHolder.radion_address.setImageResource(R.drawable.img_noselected);
                        ((ActivityArticleDraft) context).booleanList.set(position, false);
                    } else {
                        viewHolder.radion_address.setImageResource(R.drawable.img_selected);
                        ((ActivityArticleDraft) context).booleanList.set(position, true);
                    }

                }
            });

        } else {
            viewHolder.radion_address.setVisibility(View.GONE);
            // Removes any listener left over from selection mode, so a recycled row does nothing
            // when tapped.
            view.setOnClickListener(null);
            view.setClickable(false);
        }

        return view;
    }

    /**
     * Holds the looked-up child views of one inflated row so they can be reused.
     */
    public class ViewHolder {
        public ImageView image_my_article;
        public TextView tv_read, tv_comment, tv_digg;
        public TextView tv_title, tv_time;
        private ImageView radion_address;
    }


}
