/*
 * Shows a list of article records as ListView rows, with the cover image, author avatar and name,
 * read, comment and like counts, title and a friendly post time. A row layout is inflated only
 * when no view is offered for reuse, and its child views are cached in a ViewHolder stored as the
 * view's tag. Each getView call reads the DataBean at that position and refills every field, so a
 * reused row never keeps content from an earlier item. The list is kept by reference and not
 * copied, so getCount and getView always read the caller's current list.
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
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;

import java.util.List;

/**
 * 吧内文章列表
 */

public class AdapterWeibaArticle extends BaseAdapter {
    private Context context;
    private List<ArtsPosts.DataBean> data;

    public AdapterWeibaArticle(Context context, List<ArtsPosts.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child lookups run only for a new row; a reused row gets the same holder back from its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.adapter_my_article, null);
            holder = new ViewHolder();
            holder.image_my_article = (ImageView) convertView.findViewById(R.id.image_my_article);
            holder.img_user_header = (ImageView) convertView.findViewById(R.id.img_user_header);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.tv_digg = (TextView) convertView.findViewById(R.id.tv_digg);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null, empty or literal "null" picture value means no cover, and GONE removes the
        // image's space from the row.
        if (data.get(position).getPic() == null || data.get(position).getPic().equals("") || data.get(position).getPic().equals("null")) {
            holder.image_my_article.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a reused row may have been hidden by an
            // earlier item with no picture.
            holder.image_my_article.setVisibility(View.VISIBLE);
            Picasso.with(context).load(data.get(position).getPic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.image_my_article);
        }
        // Both are forced visible on every bind so a reused row always shows the author, whatever
        // state it was left in.
        holder.img_user_header.setVisibility(View.VISIBLE);
        holder.tv_name.setVisibility(View.VISIBLE);
        // Uses the same null, empty or "null" test as the cover; getMember and getAvatar must both
        // return non-null or this line throws.
        if (data.get(position).getMember().getAvatar().getAvatar_middle() == null || data.get(position).getMember().getAvatar().getAvatar_middle().equals("") || data.get(position).getMember().getAvatar().getAvatar_middle().equals("null")) {
            // The default avatar is set directly, so no Picasso request is made for a missing
            // avatar.
            holder.img_user_header.setImageResource(R.drawable.default_user);
        } else {
            Picasso.with(context).load(data.get(position).getMember().getAvatar().getAvatar_middle()).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(holder.img_user_header);
        }
        holder.tv_name.setText(data.get(position).getMember().getUname());
        holder.tv_read.setText("阅读量" + data.get(position).getRead_count());
        holder.tv_comment.setText("评论" + data.get(position).getReply_count());
        holder.tv_digg.setText("赞" + data.get(position).getPraise());
        holder.tv_title.setText(data.get(position).getTitle());
        // Appending "" turns the post time into a String, which is then passed to
        // TimeHelper.friendlyTime.
        holder.tv_time.setText(TimeHelper.friendlyTime(data.get(position).getPost_time() + ""));
        return convertView;
    }

    /**
     * Holds the eight child views of one row so they are found once per inflated layout.
     */
    public class ViewHolder {

        public ImageView image_my_article;
        public ImageView img_user_header;
        public TextView tv_name;
        public TextView tv_read;
        public TextView tv_comment;
        public TextView tv_digg;
        public TextView tv_title;
        public TextView tv_time;
    }
}
