/*
 * Shows a list of image strings in a RecyclerView, with each row inflated from
 * item_grid_home_bottom and filled by Picasso. Tapping an image forwards its position and string
 * to the registered onItemClickListenner. The listener is called unconditionally, so it has to be
 * set before any row can be tapped. getList returns the live list backing getItemCount, so edits
 * to it must be followed by a notify call.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;

import java.util.List;

public class ImageSceneAdapter extends RecyclerView.Adapter<ImageSceneAdapter.ViewHolder> {
    private Context context;

    private List<String> list;

    private onItemClickListenner clickListenner;

    public ImageSceneAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListenner(onItemClickListenner onItemClick) {
        this.clickListenner = onItemClick;
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_grid_home_bottom, parent, false);
        ViewHolder holder = new ImageSceneAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind starts a Picasso load keyed to this holder's image view, so a rebound row
        // shows the new string's image.
        Picasso.with(context).load(list.get(position)).into(holder.image_title_001);
        // A fresh listener replaces the old one on every bind. A recycled holder therefore reports
        // its current position, not its previous one.
        holder.image_title_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenner.onItemClick(position, list.get(position));
            }
        });

    }

    /**
     * The constructor sets only the image view. The text, layout and view fields are never
     * assigned here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView typeTv;
        private RoundCornerImageView image_title_001;
        private RelativeLayout rcvRl;

        public ViewHolder(View view) {
            super(view);

            this.image_title_001 = (RoundCornerImageView) view.findViewById(R.id.image_title_001);

        }
    }

    public interface onItemClickListenner {
        void onItemClick(int position, String path);
    }

    @Override
    public int getItemCount() {
        // The item count tracks the list size directly. An empty list shows no rows and never
        // reaches onBindViewHolder.
        return list.size();
    }
}
