/*
 * Shows a list of strings in a RecyclerView, one row per string, with the string placed in the
 * row's text view. The adapter keeps the caller's list object itself, not a copy, and getList
 * hands that same object back. A tap on a row's text passes the row's position and string to the
 * listener set through setOnItemClickListenner. Until a listener is set, taps do nothing.
 */
package com.quareto.sociax.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public class SearchZuijinAdapter extends RecyclerView.Adapter<SearchZuijinAdapter.ViewHolder> {
    private Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null. Changes made to
     * it elsewhere appear the next time rows are bound.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    /**
     * Null until setOnItemClickListenner runs. It is read when a tap happens, not when a row is
     * bound, so a listener set after rows are on screen still receives taps.
     */
    private onItemClickListenner clickListenner;

    public SearchZuijinAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }

    @Override
    public SearchZuijinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new SearchZuijinAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_zuijin, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchZuijinAdapter.ViewHolder holder, int position) {
        final String certBean = list.get(position);
        holder.pj_tv.setText(certBean);
        // A new listener is set on every bind and replaces the one left from the row's earlier
        // position. A recycled row therefore reports its current position and string.
        holder.pj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ObjectUtils.isNotEmpty(clickListenner)){
                    clickListenner.onItemClick(position,certBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListenner {
        void onItemClick(int poistion, String item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView imageView;
        private TextView pj_tv;
        private RelativeLayout rcvRl;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.zhenshu_iv);
            pj_tv = (TextView) view.findViewById(R.id.pj_tv);

        }
    }

}
