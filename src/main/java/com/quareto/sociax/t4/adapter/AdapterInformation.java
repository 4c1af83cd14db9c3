/*
 * Binds information entries from a ListBaseAdapter to rows of item_information_list, each showing
 * a rounded icon image, a subject and an abstract. Rows are recycled through a holder stored under
 * tag_viewholder. Each row is also tagged with its current item under tag_information, so code
 * handling the row can read the item back from the view.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quareto.sociax.t4.component.GlideRoundTransform;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelInformationCateList;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

public class AdapterInformation extends ListBaseAdapter<ModelInformationCateList> {

    public AdapterInformation(Context context) {
        super(context);

    }

    @Override
    protected View getRealView(final int position, View convertView,
                               ViewGroup parent) {
        HolderSociax holder = null;
        // A recycled view is reused only if it carries a holder under tag_viewholder; a view
        // without one is replaced by a freshly inflated row.
        if (convertView != null
                && convertView.getTag(R.id.tag_viewholder) != null) {
            holder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        } else {
            LayoutInflater inflater = getLayoutInflater(mContext);
            holder = new HolderSociax();
            convertView = inflater.inflate(R.layout.item_information_list,
                    null);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.tv_subject = convertView.findViewById(R.id.tv_subject);
            holder.tv_abstract = convertView.findViewById(R.id.tv_abstract);

            convertView.setTag(R.id.tag_viewholder, holder);
        }
        // The item tag is set on every bind, reused rows included, so it always points at the
        // entry now shown rather than an earlier one.
        convertView.setTag(R.id.tag_information, getItem(position));

        ModelInformationCateList item = getItem(position);
        {
            // icon
            Glide.with(mContext)
                    .load(item.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image200x172)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext)})
                    .crossFade()
                    .into(holder.iv_icon);
            // 简介
            String subject = item.getSubject();
            String abstracts = item.getAbstracts();
            // Both texts go through setTextCheck, so a missing field clears the TextView instead
            // of leaving a recycled row's old text.
            setTextCheck(holder.tv_subject, subject);
            setTextCheck(holder.tv_abstract, abstracts);
        }
        return convertView;
    }

    /**
     * Treats null, the literal string "null" and "" alike as no content and sets empty text; for
     * example an abstract of "null" shows blank rather than the word.
     */
    public void setTextCheck(TextView v, String content) {
        if (content != null && !content.equals("null") && !content.equals("")) {
            v.setText(content);
        } else {
            v.setText("");
        }
    }
}
