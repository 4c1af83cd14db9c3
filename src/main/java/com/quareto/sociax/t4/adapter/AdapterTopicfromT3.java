/*
 * Turns a list of recent topics into single-line rows, each showing the topic name between #
 * marks, and reports the last topic's id as the maximum id, or 0 when the list is empty.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.modle.RecentTopic;
import com.quareto.sociax.thinksnsbase.base.ListBaseAdapter;

public class AdapterTopicfromT3 extends ListBaseAdapter<RecentTopic> {

    public AdapterTopicfromT3(Context context) {
        super(context);
    }

    private class ViewHolder {
        TextView textView;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when it holds a ViewHolder under tag_viewholder; otherwise
        // a new row is inflated and tagged.
        if (convertView != null && null != convertView.getTag(R.id.tag_viewholder)) {
            holder = (ViewHolder) convertView.getTag(R.id.tag_viewholder);
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.topic_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(R.id.tag_viewholder, holder);
        }

        RecentTopic topic = getItem(position);
        // A null item leaves the reused row's previous text in place, while an empty name clears
        // the text so no stale name survives recycling.
        if (null != topic) {
            if(!TextUtils.isEmpty(topic.getName())){
                holder.textView.setText("#" + topic.getName() + "#");
            }else {
                holder.textView.setText("");
            }
        }

        return convertView;
    }

    @Override
    public int getMaxId() {
        if (getLast() == null) {
            return 0;
        } else {
            return getLast().getTopic_id();
        }
    }
}
