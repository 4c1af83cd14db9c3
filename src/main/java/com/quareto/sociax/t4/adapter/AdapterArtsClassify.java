/*
 * Shows a row of category labels in which exactly one, the index held in classify, is drawn with
 * the highlighted colour and background. Tapping a label passes its position to the fragment's
 * refresh method. Changing the highlight takes a call to classify followed by a rebind of the
 * rows, because the adapter does not redraw on its own.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewAll;

import java.util.List;

public class AdapterArtsClassify extends BaseAdapter {
    private List<String> list;
    private Context context;
    /**
     * Starts at 0, so the first label is highlighted until classify is called. An index outside
     * the list highlights nothing.
     */
    private int classify = 0;
    private FragmentWeiboListViewAll fragment;

    public AdapterArtsClassify(Context context, List<String> list, FragmentWeiboListViewAll fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }


    /**
     * Only stores the index, and takes effect the next time the rows are bound.
     */
    public void classify(int classify) {
        this.classify = classify;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_arts_classify, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_001 = (TextView) view.findViewById(R.id.tv_001);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_001.setText(list.get(position));
        // Both branches set the colour and the background, so a recycled label never keeps the
        // highlight of the row it showed before.
        if (position == classify) {
            viewHolder.tv_001.setTextColor(context.getResources().getColor(R.color.trans_fant_color));
            viewHolder.tv_001.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roundbackground_white));
        } else {
            viewHolder.tv_001.setTextColor(context.getResources().getColor(R.color.totalTitle));
            viewHolder.tv_001.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roundbackground_black_666));
        }
        // The listener is on the label rather than the row, and keeps this binding's position, so
        // it reports the category currently shown.
        viewHolder.tv_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.refresh(position);
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView tv_001;
    }

}
