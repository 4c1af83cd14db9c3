/*
 * Binds draft articles to rows that always show a selection marker, along with an optional cover,
 * the title and a relative update time. The tick states sit in a Boolean list that the adapter
 * receives through setListBooleans, indexed like the data list. Each tap flips one entry, updates
 * that row's icon, and passes the whole list to the fragment, which must be a
 * FragmentMyUserArticleThree. setListBooleans has to be called with a list at least as long as the
 * data before any row is bound, or getView fails on a null or short list.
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
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.mymaterial.FragmentMyUserArticleThree;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

public class AdapterArticleEditRecommend extends BaseAdapter {
    private Context context;
    private List<ArtsPosts.DataBean> data;
    /**
     * Holds the caller's list object itself, not a copy, so the adapter's toggles are also visible
     * to every other holder of that list.
     */
    private List<Boolean> booleans;
    private FragmentSociax fragment;

    public AdapterArticleEditRecommend(Context context, List<ArtsPosts.DataBean> data,FragmentSociax fragment) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
    }

    //接收勾选状态
    public void setListBooleans(List<Boolean> booleans){
        this.booleans = booleans;
    }
    //返回勾选状态
    public List<Boolean> getListBooleans(){
        return booleans;
    }


    @Override
    public int getCount() {
        // The row count comes from the data alone, so booleans must grow and shrink along with it.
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
        final ViewHolder viewHolder;
        // Reuses the recycled row and its tagged holder when one is given, and only inflates and
        // looks up the views otherwise.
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
        // A null, empty, or literal "null" cover hides the image view, so a recycled row never
        // keeps showing an earlier cover.
        if (data.get(position).getPic() == null || data.get(position).getPic().equals("") || data.get(position).getPic().equals("null")) {
            viewHolder.image_my_article.setVisibility(View.GONE);
        } else {
            viewHolder.image_my_article.setVisibility(View.VISIBLE);
            Picasso.with(context).load(data.get(position).getPic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(viewHolder.image_my_article);
        }
        viewHolder.tv_digg.setVisibility(View.GONE);
        viewHolder.tv_read.setVisibility(View.GONE);
        viewHolder.tv_comment.setVisibility(View.GONE);
        viewHolder.tv_title.setText(data.get(position).getTitle());
        // The post time is turned into a string by adding "" before being formatted as a relative
        // time.
        viewHolder.tv_time.setText("未发布 " + "更新于" + TimeHelper.friendlyTime(data.get(position).getPost_time() + ""));

        // The marker is always visible here because this adapter has no mode without selection.
        viewHolder.radion_address.setVisibility(View.VISIBLE);
        if (booleans.get(position)) {
            viewHolder.radion_address.setImageResource(R.drawable.img_selected);
        } else {
            viewHolder.radion_address.setImageResource(R.drawable.img_noselected);
        }
        // The listener is attached on every bind and keeps this binding's position, so a recycled
        // view toggles the entry of the row it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the stored state, sets the matching icon directly without
                // rebinding the list, and then passes the updated list to the fragment.
                if (booleans.get(position)) {
                    viewHolder.radion_address.setImageResource(R.drawable.img_noselected);
                    booleans.set(position, false);
                } else {
                    viewHolder.radion_address.setImageResource(R.drawable.img_selected);
                    booleans.set(position, true);
                }
                ((FragmentMyUserArticleThree)fragment).ListBooleans(booleans);

            }
        });

        return view;
    }

    /**
     * Holds one row's child views for reuse.
     */
    public class ViewHolder {
        public ImageView image_my_article;
        public TextView tv_read, tv_comment, tv_digg;
        public TextView tv_title, tv_time;
        private ImageView radion_address;
    }


}
